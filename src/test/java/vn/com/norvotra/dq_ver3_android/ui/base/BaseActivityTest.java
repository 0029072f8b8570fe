/*
 * Checks two behaviours read through real screens: the language taken from stored preferences, and
 * the log that GatewayListActivity writes on start only after storage permission is granted.
 * signInLabel builds a fresh sign-in screen on each call, so its label shows the language in
 * effect at that moment. The log test denies permission first and then grants it, so the file must
 * contain exactly the lines from the later starts.
 */
package vn.com.norvotra.dq_ver3_android.ui.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.AppTest;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.login_aws.LoginAWSActivity;
import vn.com.norvotra.dq_ver3_android.utils.L;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseActivityTest extends AppTest {

    /**
     * The order matters: assertArrayEquals compares position by position, and the same array is
     * handed back as the permission result.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static String signInLabel() {
        // A new screen per call, so a language change made since the previous call shows in its
        // label.
        LoginAWSActivity screen = Robolectric.buildActivity(LoginAWSActivity.class).setup().get();
        return ((TextView) screen.findViewById(R.id.tvLogin)).getText().toString();
    }

    /** Screens follow PREF_LANGUAGE_CODE (default vi); changeLanguage stores a new code and says whether it changed. */
    @Test
    public void screenInStoredLanguageAndChangeLanguage() {
        App app = App.getInstance();
        assertEquals("vi", app.getCurrentLang());
        // The Vietnamese label confirms the default applies when no code is stored.
        assertEquals("Đăng nhập", signInLabel());

        assertTrue(app.changeLanguage("en"));
        assertEquals("en", app.getAppConfigPreference().getString("PREF_LANGUAGE_CODE", null));
        assertEquals("Sign in", signInLabel());
        // Changing to the code already stored reports false and leaves it in place.
        assertFalse(app.changeLanguage("en"));
        assertEquals("en", app.getCurrentLang());
    }

    /**
     * The gateway list logs its mode as it starts: without storage permission it asks for it and
     * writes nothing (a refusal is explained); with it, each start appends a dated line.
     */
    @Test
    public void writeLogAsksWithoutPermissionAndAppendsWithIt() throws Exception {
        App app = App.getInstance();
        // The path is derived from the app's log folder and file name, so it is the file each
        // start appends to.
        File log = new File(L.getAppLogFolder(), app.getFileLogName());
        GatewayListActivity screen = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        // Permission has been asked for but not granted, so nothing may have been written yet.
        assertFalse(log.exists());
        // Both permissions denied, in the order they were requested; the screen must answer with
        // an AlertDialog carrying the storage explanation.
        screen.onRequestPermissionsResult(asked.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.request_phone_storage_permission),
                shadowOf(alert).getMessage().toString());

        shadowOf(app).grantPermissions(STORAGE);
        // The entry each start is expected to log in this setup, formatted with "No, it isn't".
        String mode = screen.getString(R.string.log_mess_check_app_mode, "No, it isn't");
        // Two starts with permission granted; the earlier denied start must have added nothing, so
        // exactly two matching lines are expected.
        for (int i = 0; i < 2; i++) {
            Robolectric.buildActivity(GatewayListActivity.class).setup();
        }
        int found = 0;
        for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
            // Each line is a two-digit, two-digit, four-digit date, a time with seconds, a comma
            // and space, then the message.
            assertTrue(line, line.matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d, .+"));
            if (line.endsWith(", " + mode)) found++;
        }
        assertEquals(2, found);
    }
}

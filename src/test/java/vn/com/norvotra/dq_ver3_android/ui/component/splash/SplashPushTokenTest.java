/*
 * Runs the splash with Firebase unable to get a token offline. It checks that the failure is
 * written to the app log file, that no firebase_token is stored, and that the splash still opens
 * sign-in. Storage permissions are granted first, and the test polls the looper, the started
 * intent and the log file until both outcomes appear or 10 s pass.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.AppTest;
import vn.com.norvotra.dq_ver3_android.ui.component.login_aws.LoginAWSActivity;
import vn.com.norvotra.dq_ver3_android.utils.L;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashPushTokenTest extends AppTest {

    /** Offline, Firebase's token request fails: the splash logs it, stores no token and still routes. */
    @Test
    public void tokenRequestFailsOfflineIsLoggedAndSplashRoutes() throws Exception {
        App app = App.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        File log = new File(L.getAppLogFolder(), app.getFileLogName());
        String text = "";
        Intent next = null;
        // Polls every 20 ms for up to 10 s, ending early once a route is captured and the log
        // holds the failure. The route is read once, because getNextStartedActivity consumes it.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && (next == null || !text.contains("FCM getInstanceId failed")); Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (next == null) next = shadowOf(splash).getNextStartedActivity();
            text = log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
        }
        // Passes the log text as the message, so a failure prints what was logged.
        assertTrue(text, text.contains("FCM getInstanceId failed: MISSING_INSTANCEID_SERVICE"));
        // A failed request leaves no token in the config preferences.
        assertNull(app.getAppConfigPreference().getString("firebase_token", null));
        // With no AWS token saved, the route is sign-in.
        assertEquals(LoginAWSActivity.class.getName(), next.getComponent().getClassName());
    }
}

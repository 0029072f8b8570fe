/*
 * One Robolectric test of the log files: it seeds the app-log, zip and gateway-log folders with
 * aged files, starts the gateway list screen to trigger cleanup, then taps the app-log menu item
 * and opens the encrypted zip it writes.
 */
package vn.com.norvotra.dq_ver3_android.utils;

import android.Manifest;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.lingala.zip4j.core.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.AppTest;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LTest extends AppTest {

    /**
     * Writes a small file and sets its modification time ageMillis in the past, which is how a log
     * is made to look several days old.
     */
    private static File file(File folder, String name, long ageMillis) throws Exception {
        folder.mkdirs();
        File f = new File(folder, name);
        Files.write(f.toPath(), (name + "\n").getBytes(StandardCharsets.UTF_8));
        f.setLastModified(System.currentTimeMillis() - ageMillis);
        return f;
    }

    /**
     * The gateway list, on start, clears the log folder's zips and logs older than four days, the
     * day's mail zip and the gateway logs; its app-log item then zips the log folder, with the
     * account's password, to the day's file.
     */
    @Test
    public void gatewayListClearsOldLogsAndAppLogIsZippedWithPassword() throws Exception {
        App app = App.getInstance();
        app.userPool.getCurrentUser().signOut();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long day = 24 * 60 * 60 * 1000L;
        File logs = L.getAppLogFolder();
        // At five days and three days old, these sit on either side of the four-day limit, so only
        // the first should be removed.
        File old = file(logs, "01012020_log.txt", 5 * day);
        File recent = file(logs, "02012020_log.txt", 3 * day);
        // A .zipLogs file is expected to go whatever its age.
        File oldZip = file(logs, "report.zipLogs", 0);
        File dayZip = new File(L.getZipLogFolder(), app.getString(R.string.attached_file_name,
                new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date())));
        file(dayZip.getParentFile(), dayZip.getName(), 0);
        File gatewayLog = file(L.getGWLogFolder(), "gw.log", 0);

        UserUtils.saveAWSToken("saved-token");
        GatewayListActivity screen = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        // Cleanup may finish after setup returns, so the test polls every 20 ms for up to 10
        // seconds, idling the main looper each time, until the old log is gone.
        for (long end = System.currentTimeMillis() + 10_000; old.exists() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertFalse(oldZip.exists());
        assertFalse(dayZip.exists());
        // The whole gateway log folder is removed, not only its file.
        assertFalse(gatewayLog.getParentFile().exists());

        app.setAccountId("acc-1");
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_app_log, 0);
        assertEquals(dayZip, L.getAppLogFileZip());
        ZipFile zip = new ZipFile(dayZip);
        assertTrue(zip.isEncrypted());
        // The password is the prefix dqsmart followed by the account id set above.
        zip.setPassword("dqsmartacc-1");
        File out = Files.createTempDirectory("applog").toFile();
        zip.extractAll(out.getAbsolutePath());
        File today = new File(out, logs.getName() + "/" + app.getFileLogName());
        // Entries sit under the log folder's name; today's log, named by getFileLogName, must hold
        // the line written when the screen was created.
        assertTrue(new String(Files.readAllBytes(today.toPath()), StandardCharsets.UTF_8).contains("GatewayListActivity onCreate"));
        assertTrue(new File(out, logs.getName() + "/" + recent.getName()).exists());
    }
}

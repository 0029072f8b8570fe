/*
 * Drives MyFirebaseMessagingService directly, as the system would: Robolectric creates it, and it
 * is then given a token or a RemoteMessage built from a data Bundle. The effects are read back
 * from shadows of the notification manager, the package manager, local broadcasts and started
 * activities. push sends a message with a fixed title, body and badge and returns the newest
 * notification. tap fires that notification's content intent and returns the activity it started,
 * so the two chain to test routing.
 */
package vn.com.norvotra.dq_ver3_android.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.AppTest;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.main.MainActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.splash.SplashActivity;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The system's part of a push: it creates the declared service and hands it the token or message. */
public class MyFirebaseMessagingServiceTest extends AppTest {

    /**
     * create() runs the service's onCreate, so it accepts onNewToken and onMessageReceived without
     * being bound or started.
     */
    private static MyFirebaseMessagingService startService() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** Delivers a data message and returns the notification it posted (the latest one). */
    private static Notification push(MyFirebaseMessagingService service, String oid, String nid) {
        Bundle data = new Bundle();
        data.putString("title", "Gateway alarm");
        data.putString("body", "Door opened");
        data.putString("badge", "7");
        data.putString("oid", oid);
        data.putString("nid", nid);
        // The Bundle carries only data keys, so every value the service shows has to come from
        // these entries.
        service.onMessageReceived(new RemoteMessage(data));
        // Runs any work the service posted to the main thread before the notification list is
        // read.
        ShadowLooper.idleMainLooper();
        List<Notification> all = shadowOf(notificationManager()).getAllNotifications();
        // Throws IndexOutOfBoundsException if the service posted nothing.
        return all.get(all.size() - 1);
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Taps the notification and returns the screen it opens. */
    private static Intent tap(Notification n) throws Exception {
        // Sends the PendingIntent as a tap would; the activity it starts is recorded on the
        // application, not on any screen.
        n.contentIntent.send();
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }

    @Test
    public void newTokenIsStoredAndDataMessageNotifiesBadgesAndBroadcasts() {
        App app = App.getInstance();
        // A launcher that takes badge counts, as the device's home screen would.
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        // Registering a receiver with the badge action lets a package-manager query for that
        // action find one, as it would on a device whose launcher supports badges.
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher,
                new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        final List<Intent> local = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent);
            }
        }, new IntentFilter("ACTION_PUSH_NOTIFICATION"));

        MyFirebaseMessagingService service = startService();
        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", app.getAppConfigPreference().getString("firebase_token", null));

        Notification n = push(service, "", "n-1");
        String channel = app.getString(R.string.app_name);
        assertEquals("Gateway alarm", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Door opened", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The badge string "7" becomes the notification's number.
        assertEquals(7, n.number);
        assertEquals(channel, n.getChannelId());
        // The channel's id and name are both the app's display name.
        assertEquals(channel, notificationManager().getNotificationChannel(channel).getName().toString());
        // Exactly one local broadcast with the ACTION_PUSH_NOTIFICATION action was sent for the
        // message.
        assertEquals(1, local.size());
        Intent badge = null;
        // If several badge broadcasts were sent, the last one is checked.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) badge = sent;
        }
        assertNotNull(badge);
        // The default of -1 makes a missing extra fail instead of passing as zero.
        assertEquals(7, badge.getIntExtra("badge_count", -1));
        assertEquals(app.getPackageName(), badge.getStringExtra("badge_count_package_name"));
    }

    @Test
    public void messageWithoutBadgeStillNotifies() {
        Bundle data = new Bundle();
        data.putString("body", "Door opened");
        // The looper is not idled here, so the notification has to be posted during
        // onMessageReceived itself; without a badge key, number keeps its default of 0.
        startService().onMessageReceived(new RemoteMessage(data));
        List<Notification> all = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(1, all.size());
        assertEquals(0, all.get(0).number);
    }

    @Test
    public void tapOpensListPageOrSplash() throws Exception {
        MyFirebaseMessagingService service = startService();
        // With a saved token the tap routes by oid: an empty oid opens the gateway list.
        UserUtils.saveAWSToken("saved-token");
        Intent list = tap(push(service, "", "n-1"));
        assertEquals(GatewayListActivity.class.getName(), list.getComponent().getClassName());

        // A non-empty oid opens MainActivity, and nid is passed on as the url extra.
        Intent page = tap(push(service, "gw-7", "https://gw.example/alarm"));
        assertEquals(MainActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://gw.example/alarm", page.getStringExtra("url"));

        // Once the token is cleared, even a gateway push opens the splash screen.
        UserUtils.clearAWSToken();
        Intent splash = tap(push(service, "gw-7", "n-3"));
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
    }
}

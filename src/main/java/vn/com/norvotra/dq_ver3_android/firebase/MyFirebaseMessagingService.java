/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed registration token is saved to the app
 * config preferences, and each message with a data payload becomes a system notification.
 * sendNotification picks the activity that a tap opens, based on the AWS token and the "oid" key.
 * It then sends an in-process "ACTION_PUSH_NOTIFICATION" broadcast, sets the launcher badge and
 * posts the notification on a high-importance channel named after the app. The static
 * notificationId counter is shared by every instance of the service, so each notification gets a
 * new id and none replaces an earlier one while the process lives.
 */
package vn.com.norvotra.dq_ver3_android.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.leolin.shortcutbadger.ShortcutBadger;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.main.MainActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.splash.SplashActivity;
import vn.com.norvotra.dq_ver3_android.utils.L;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    final String TAG = "FCM";
    /**
     * Incremented before use, so the first id handed out is 1; it restarts from 0 when the process
     * restarts.
     */
    private final static AtomicInteger notificationId = new AtomicInteger(0);

    public MyFirebaseMessagingService() {
        super();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        L.dLog(TAG, "Refreshed token: " + token);
        // Stored under "firebase_token" with apply(), which writes to disk asynchronously while
        // the in-memory value updates at once.
        App.getInstance().getAppConfigPreference().edit().putString("firebase_token", token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        L.eLog(TAG, "From: " + message.getFrom());
        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            L.dLog(TAG, "Message data payload: " + message.getData());
            // Only the data payload produces a notification here; a notification payload is just
            // logged below.
            sendNotification(message.getData());
        }

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            L.dLog(TAG, "Message Notification Body: " + message.getNotification().getBody());
        }
    }

    /**
     * Reads the data keys "click_action", "title", "body", "badge", "oid" and "nid". A missing or
     * non-integer "badge" counts as 0.
     */
    private void sendNotification(Map<String, String> data) {

        {
            SharedPreferences.Editor editor = App.getInstance().getSettingPreference().edit();
            // The stored badge number is reset to 0 on every data message, whatever the "badge"
            // key holds.
            editor.putInt("PREF_BADGE_NUMBER", 0);
            editor.apply();
        }
        Intent intent;
        String click_action = data.get("click_action");
        String title = data.get("title");
        String body = data.get("body");
        Integer badge = 0;
        try {
            badge = Integer.parseInt(data.get("badge"));
        } catch (NumberFormatException e) {
            // no usable badge: the count stays 0
        }
        String oid = data.get("oid");
        String nid = data.get("nid");
        TaskStackBuilder stackBuilder = null;
        // With a non-empty AWS token, an empty or missing "oid" opens GatewayListActivity and any
        // other value opens MainActivity, both with "nid" passed as "url". The parent stack lets
        // Back reach the declared parent activity. Without a token, SplashActivity opens alone.
        if (!TextUtils.isEmpty(UserUtils.getAWSToken())) {
            if (TextUtils.isEmpty(oid)) {
                intent = new Intent(this, GatewayListActivity.class);
                intent.putExtra("url", nid);
            } else {
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("url", nid);
            }
            stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(intent);
        } else {
            intent = new Intent(this, SplashActivity.class);
        }
        Intent pushIntent = new Intent();
        pushIntent.setAction("ACTION_PUSH_NOTIFICATION");
        // Sent before the notification is posted, and reaches only receivers registered with
        // LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("click_action", click_action);
        intent.putExtra("oid", oid);
        intent.putExtra("nid", nid);
        // The extras above are set before this PendingIntent is made. Request code 0 with
        // FLAG_UPDATE_CURRENT means a later notification for the same activity replaces the extras
        // in the earlier one's PendingIntent, because extras do not count when PendingIntents are
        // matched.
        PendingIntent pendingIntent = (stackBuilder != null ? stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT) : PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // The channel id is the app_name string, matching the channel created below; an empty
        // title becomes null, so no title line is shown.
        Notification notification = new NotificationCompat.Builder(this, getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setContentText(body)
                .setContentTitle(TextUtils.isEmpty(title) ? null : title)
                .setContentIntent(pendingIntent)
                .setChannelId(getString(R.string.app_name))
                .setNumber(badge)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .build();
        ShortcutBadger.applyCount(getApplicationContext(), badge);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // These defaults take effect only below Android O; from O on, sound and vibration follow
        // the channel's settings.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; creating one whose id already exists does not reset
            // settings the user has changed.
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.app_name), getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notificationId.incrementAndGet(), notification);
    }
}

/*
 * Exercises the gateway list with alice signed in before each test. Rows come from her cloud
 * account and from locally saved gateways, each row's popup menu offers actions, and the drawer
 * handles account info, the app log, password change and sign-out. Rows are read by laying out the
 * RecyclerView at a fixed size and collecting each row's name. Menus are driven through the latest
 * PopupWindow. GatewayStub and VendorApiStub control how gateways and the vendor service answer,
 * and GatewayStub's refusing flag is reset after every test.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.gateways;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.GatewayStub;
import stubs.VendorApiStub;
import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.AppTest;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.firebase.MyFirebaseMessagingService;
import vn.com.norvotra.dq_ver3_android.models.Gateway;
import vn.com.norvotra.dq_ver3_android.ui.component.change_password.ChangePasswordActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.login_aws.LoginAWSActivity;
import vn.com.norvotra.dq_ver3_android.utils.L;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GatewayListActivityTest extends AppTest {
    /**
     * The expected order: alice's two cloud gateways first, then the local one.
     */
    private static final List<String> ALICE_AND_LAB = Arrays.asList("Alice Home", "Alice Office", "Lab");

    @Before
    public void signInAlice() throws Exception {
        signIn(signInScreen(), "alice", "Secret123");
    }

    @After
    public void gatewayAnswers() {
        // The refusal flag is static, so without this reset it would carry over into later tests.
        GatewayStub.setRefusing(false);
    }

    @Test
    public void listShowsCloudThenLocalGatewaysCachesThemRefreshesAndSubscribesPushToken() throws Exception {
        // A push token stored before the list opens, so the list can subscribe it for alice later.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("push-list");
        UserUtils.saveLocalGateway(Collections.singletonList(new Gateway("Lab", "http://127.0.0.1/")));
        // The token is cleared so the screen has to refresh the session on start; the await below
        // waits for that refresh to store a new token.
        UserUtils.clearAWSToken();
        online(false);
        ActivityController<GatewayListActivity> first = Robolectric.buildActivity(GatewayListActivity.class).setup();
        await(() -> UserUtils.getAWSToken() != null);
        Thread.sleep(200); // the refreshed session's requests fail offline
        // Runs the main-thread work queued by those failed requests, after which only the local
        // gateway is listed.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("Lab"), rows(first.get()));

        online(true);
        // Back online, a pull to refresh fetches the cloud gateways.
        pull(first.get());
        await(() -> rows(first.get()).equals(ALICE_AND_LAB));
        // The first screen is destroyed before the second is built, and the second's rows are
        // checked without waiting. Its rows must therefore come from what was cached, not from a
        // fresh fetch.
        first.pause().stop().destroy();

        GatewayListActivity second = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        assertEquals(ALICE_AND_LAB, rows(second));
        // The token's subscription happens asynchronously, so it is awaited rather than asserted
        // at once.
        await(() -> VendorApiStub.subscriptions("alice").contains("push-list"));
    }

    @Test
    public void actionsShowInfoRestartTheGatewayAndMailItsLog() throws Exception {
        GatewayListActivity activity = listWithAlice();
        // Without the debug preference the add button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.imgAddLocal).getVisibility());

        menu(activity, "Alice Home", R.string.gateway_info);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("SN-0001", text(info, R.id.tvSerialNumber));
        assertEquals("3.2.1", text(info, R.id.tvGatewayVersion));
        // Without the debug preference the device id, local IP and remote URL rows and their
        // titles are all hidden.
        for (int id : new int[]{R.id.tvDeviceId, R.id.tvDeviceIdTitle, R.id.tvLocalIp, R.id.tvLocalIpTitle,
                R.id.tvRemoteUrl, R.id.tvRemoteUrlTitle}) {
            assertEquals(View.GONE, info.findViewById(id).getVisibility());
        }
        info.findViewById(R.id.btnClose).performClick();
        assertFalse(info.isShowing());

        restart(activity, "Alice Home");
        await(() -> resultShown(activity, R.string.mess_restart_success));

        menu(activity, "Alice Home", R.string.gateway_logs);
        // The started intent is a chooser wrapping the mail intent in EXTRA_INTENT.
        Intent chooser = waitForStarted(activity);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Two attachments: the gateway's log first, then the app log zip.
        assertEquals(2, files.size());
        for (Uri uri : files) assertEquals("vn.com.norvotra.dq_ver3_android.fileProvider", uri.getAuthority());
        assertTrue(files.get(0).getLastPathSegment().matches("gateway-\\d+\\.log"));
        assertEquals(L.getAppLogFileZip().getName(), files.get(1).getLastPathSegment());
        // The attachment's name locates the saved file in the gateway log folder, and its content
        // has to include the log request command.
        File log = new File(L.getGWLogFolder(), files.get(0).getLastPathSegment());
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("command request_log"));
        // The sizes the FileProvider reports must match the files on disk, and the zip must not be
        // empty.
        assertEquals(log.length(), sizeOf(files.get(0)));
        assertEquals(L.getAppLogFileZip().length(), sizeOf(files.get(1)));
        assertTrue(L.getAppLogFileZip().length() > 0);
    }

    @Test
    public void restartAndLogsFailWhenTheGatewayRefusesOrIsUnreachable() throws Exception {
        GatewayListActivity activity = listWithAlice();
        // The first pass makes Alice Home refuse. The second leaves refusal off for Alice Office,
        // which must still fail both actions.
        for (String gateway : new String[]{"Alice Home", "Alice Office"}) {
            GatewayStub.setRefusing(gateway.equals("Alice Home"));
            restart(activity, gateway);
            await(() -> resultShown(activity, R.string.mess_restart_failure));
            // The result dialog is closed before the next action, so resultShown reads the new
            // dialog rather than this one.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
            menu(activity, gateway, R.string.gateway_logs);
            await(() -> resultShown(activity, R.string.mess_request_log_failure));
            ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
            // A failed log request must not open a mail chooser.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void editAndDeleteAreOfferedOnlyForLocalGatewaysAndSaved() throws Exception {
        UserUtils.saveLocalGateway(Collections.singletonList(new Gateway("Lab", "http://127.0.0.1/")));
        GatewayListActivity activity = listWithAlice();
        // A cloud gateway offers only info, restart and logs; the local one offers five items,
        // including edit and delete.
        assertEquals(Arrays.asList(activity.getString(R.string.gateway_info), activity.getString(R.string.restart_gateway),
                activity.getString(R.string.gateway_logs)), menu(activity, "Alice Home", 0));
        assertEquals(5, menu(activity, "Lab", 0).size());

        menu(activity, "Lab", R.string.edit_gateway);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Lab", text(edit, R.id.etGatewayName));
        ((EditText) edit.findViewById(R.id.etGatewayName)).setText("Lab 2");
        ((EditText) edit.findViewById(R.id.etServer)).setText("http://127.0.0.1:8080");
        edit.findViewById(R.id.tvAccept).performClick();
        assertEquals(Arrays.asList("Alice Home", "Alice Office", "Lab 2"), rows(activity));
        // The server typed without a trailing slash is saved with one.
        assertEquals("http://127.0.0.1:8080/", UserUtils.getLocalGateway().get(0).getDomain());

        menu(activity, "Lab 2", R.string.delete_gateway);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the deletion posted by the confirmation before the rows are read.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Alice Home", "Alice Office"), rows(activity));
        assertTrue(UserUtils.getLocalGateway().isEmpty());
    }

    @Test
    public void debugModeAddsCheckedLocalGatewaysAndShowsAllInfo() throws Exception {
        // With debug mode on, every info row and the add button are shown.
        App.getInstance().getAppConfigPreference().edit().putBoolean("PREF_IS_ENABLE_DEBUG_MODE", true).apply();
        GatewayListActivity activity = listWithAlice();
        menu(activity, "Alice Office", R.string.gateway_info);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("dq-gw-0002", text(info, R.id.tvDeviceId));
        assertEquals("127.0.0.2", text(info, R.id.tvLocalIp));
        assertEquals("http://127.0.0.2:1", text(info, R.id.tvRemoteUrl));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tvRemoteUrlTitle).getVisibility());
        info.findViewById(R.id.btnClose).performClick();

        View add = activity.findViewById(R.id.imgAddLocal);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's click debouncing is let go by a posted task
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pairs of name and server, each refused with the message at the same index: empty name,
        // empty server, then an ftp scheme.
        String[][] refused = {{"", "http://127.0.0.1"}, {"Home Lab", ""}, {"Home Lab", "ftp://127.0.0.1"}};
        int[] messages = {R.string.empty_hint_name, R.string.empty_domain, R.string.invalid_domain};
        for (int i = 0; i < refused.length; i++) {
            ((EditText) dialog.findViewById(R.id.etGatewayName)).setText(refused[i][0]);
            ((EditText) dialog.findViewById(R.id.etServer)).setText(refused[i][1]);
            dialog.findViewById(R.id.tvAccept).performClick();
            assertEquals(activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            // A refused entry keeps the dialog open for correction.
            assertTrue(dialog.isShowing());
        }
        ((EditText) dialog.findViewById(R.id.etServer)).setText("http://127.0.0.1");
        // Only the server was replaced, so the name Home Lab from the last refused case is
        // accepted with it.
        dialog.findViewById(R.id.tvAccept).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Alice Home", "Alice Office", "Home Lab"), rows(activity));
        // Index 0 because Home Lab is the only local gateway saved.
        assertEquals("http://127.0.0.1/", UserUtils.getLocalGateway().get(0).getDomain());
    }

    @Test
    public void refusedListRequestIsReadAsAGatewayReply() throws Exception {
        GatewayListActivity activity = listWithAlice();
        // With this token the next list request is refused, and the list must end up empty rather
        // than keep its old rows.
        UserUtils.saveAWSToken("expired-token");
        pull(activity);
        await(() -> rows(activity).isEmpty());
    }

    @Test
    public void drawerShowsAccountMailsAppLogOpensChangePasswordAndLogsOut() throws Exception {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("push-drawer");
        GatewayListActivity activity = listWithAlice();
        // The token must be subscribed before sign-out so that its removal can be checked at the
        // end.
        await(() -> VendorApiStub.subscriptions("alice").contains("push-drawer"));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals("alice@example.com", nav.getMenu().findItem(R.id.nav_acc_info).getTitle().toString());

        // performIdentifierAction runs the drawer's handler for the item as a tap would.
        nav.getMenu().performIdentifierAction(R.id.nav_app_log, 0);
        Intent mail = waitForStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        Uri zip = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("vn.com.norvotra.dq_ver3_android.fileProvider", zip.getAuthority());
        assertEquals(L.getAppLogFileZip().getName(), zip.getLastPathSegment());

        nav.getMenu().performIdentifierAction(R.id.nav_change_pass, 0);
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        logOut(activity);
        // Signing out removes this token's subscription for alice.
        assertFalse(VendorApiStub.subscriptions("alice").contains("push-drawer"));
    }

    @Test
    public void logOutWithoutPushTokenStillSignsOut() throws Exception {
        // No push token was stored here, so sign-out has to complete without one.
        logOut(listWithAlice());
    }

    /**
     * Confirms the sign-out dialog, then requires the sign-in screen to start, this screen to
     * finish and the token to be cleared.
     */
    private static void logOut(GatewayListActivity activity) throws Exception {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted before waiting for the next screen.
        ShadowLooper.idleMainLooper();
        Intent next = waitForStarted(activity);
        assertEquals(LoginAWSActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(UserUtils.getAWSToken());
    }

    // Helpers

    private static GatewayListActivity listWithAlice() throws Exception {
        // Waits only for the two cloud rows, so tests that add local gateways can use it too.
        GatewayListActivity activity = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        await(() -> rows(activity).containsAll(Arrays.asList("Alice Home", "Alice Office")));
        return activity;
    }

    private static void restart(GatewayListActivity activity, String gateway) {
        menu(activity, gateway, R.string.restart_gateway);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * True once the latest dialog is showing and its tvContent holds the given message; a dialog
     * without tvContent never matches.
     */
    private static boolean resultShown(GatewayListActivity activity, int message) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tvContent) != null
                && activity.getString(message).equals(text(d, R.id.tvContent));
    }

    /**
     * A forced measure and layout at 1080 by 1920 makes the RecyclerView create its visible
     * children. Only rows that fit in that height are returned, top to bottom.
     */
    private static List<String> rows(GatewayListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvDomainSetting);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvGateName)).getText().toString());
        }
        return names;
    }

    /** Opens the row's settings menu, taps the item titled tap (none for 0) and returns the titles offered. */
    private static List<String> menu(GatewayListActivity activity, String gateway, int tap) {
        RecyclerView list = activity.findViewById(R.id.rvDomainSetting);
        // The index from rows is used as the child index; this holds because rows has just laid
        // out the same children.
        list.getChildAt(rows(activity).indexOf(gateway)).findViewById(R.id.imgSetting).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        ListView items = find(popup.getContentView(), ListView.class);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) items.getAdapter().getItem(i)).getTitle().toString());
        }
        // -1 when tap is 0. A title absent from the menu fails the assertion, which names what was
        // offered.
        int item = tap == 0 ? -1 : titles.indexOf(activity.getString(tap));
        assertTrue(gateway + " offers " + titles, tap == 0 || item >= 0);
        // Clicking by position calls the list's item listener. With nothing to tap, the popup is
        // dismissed so none is left open.
        if (item >= 0) items.performItemClick(null, item, item);
        else popup.dismiss();
        ShadowLooper.idleMainLooper();
        return titles;
    }

    /**
     * Depth-first search that returns the first view of the given type, or null when there is
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void pull(GatewayListActivity activity) throws Exception {
        // SwipeRefreshLayout has no public getter for its listener, so it is read by reflection
        // from the mListener field and called directly, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    private static void online(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; otherwise the active network is a connected
        // Wi-Fi one.
        shadowOf(manager).setActiveNetworkInfo(!connected ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The size the FileProvider gives a receiving app for the URI. */
    private static long sizeOf(Uri uri) {
        try (Cursor c = App.getInstance().getContentResolver().query(uri, null, null, null, null)) {
            // Fails if the provider returns no row for the URI.
            assertTrue(c.moveToFirst());
            return c.getLong(c.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    private static Intent waitForStarted(GatewayListActivity activity) throws Exception {
        Intent[] next = new Intent[1];
        // Checking next[0] first stops a later poll that returns null from overwriting an intent
        // already found.
        await(() -> next[0] != null
                || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}

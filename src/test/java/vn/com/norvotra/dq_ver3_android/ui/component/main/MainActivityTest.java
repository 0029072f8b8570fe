/*
 * Robolectric tests for the gateway web page screen, run after signing in alice. MainActivity is
 * opened from a gateway list row or from getStartIntent with a URL. The page probe's result is
 * checked in the app log file through appLog. WebView load errors and JavaScript dialogs are fed
 * straight to the WebView's clients, and results are read from the latest alert dialog, the view's
 * visibility and the next started intent. The setting preferences and the log file are shared app
 * state these tests read.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.AppTest;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;
import vn.com.norvotra.dq_ver3_android.utils.L;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    /**
     * The page opened by alice's first gateway row, reachable here, so the probe logs success.
     */
    private static final String WORKING_PAGE = "http://127.0.0.1?lang=vi";

    @Before
    public void signInAlice() throws Exception {
        // The returned intent is ignored; the sign-in gives the gateway list an account whose rows
        // it shows.
        signIn(signInScreen(), "alice", "Secret123");
    }

    @Test
    public void tapOpensTheGatewayPageWhichProbesItAndHomeReturnsToTheList() throws Exception {
        GatewayListActivity list = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvDomainSetting);
        // Measures and lays out the list at a fixed 1080x1920 on every check, so rows that arrive
        // later are bound as child views. The wait ends when exactly two rows are attached.
        await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() == 2;
        });
        View first = rows.getChildAt(0);
        assertEquals("Alice Home", ((TextView) first.findViewById(R.id.tvGateName)).getText().toString());
        first.findViewById(R.id.vContent).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), page.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, page).setup().get();
        // The activity loads the row's URL as given, including its lang query.
        assertEquals(WORKING_PAGE, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        // The probe's outcome is visible only in the log file.
        await(() -> appLog().contains("Golive work: true"));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // Passes if no alert was ever created or the latest one is closed.
        assertTrue("no error dialog", shown == null || !shown.isShowing());

        activity.findViewById(R.id.imgHome).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's click debouncing is let go by a posted task
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(GatewayListActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP returns to an existing list screen instead of stacking a new one above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreachableGatewayShowsTheConnectionDialogAndOkReturnsToTheList() throws Exception {
        // Writes a marker so the final check proves the preferences were cleared, not merely
        // empty.
        App.getInstance().getSettingPreference().edit().putString("gateway_setting", "kept").commit();
        // Nothing listens on port 1, so the probe fails and the connection dialog appears.
        MainActivity activity = open("http://127.0.0.2:1?lang=vi");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.connection), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.err_mess_failed_connect), shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(GatewayListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Confirming the dialog empties the setting preferences.
        assertTrue(App.getInstance().getSettingPreference().getAll().isEmpty());
    }

    @Test
    public void webViewErrorsShowTheirTitledDialogsAndUnknownCodesNone() throws Exception {
        MainActivity activity = open(WORKING_PAGE);
        await(() -> appLog().contains("Golive work: true"));
        WebView webview = activity.findViewById(R.id.webview);
        // Keys are WebViewClient error codes: -8 timeout, -2 host lookup, -11 SSL handshake, -6
        // connect. Map.of has no set order, so each pass resets its own state.
        Map<Integer, Integer> titles = Map.of(-8, R.string.err_title_timeout, -2, R.string.err_title_host_lookup,
                -11, R.string.err_title_failed_ssl, -6, R.string.connection);
        for (Map.Entry<Integer, Integer> error : titles.entrySet()) {
            // Made visible again because each handled error hides the WebView.
            webview.setVisibility(View.VISIBLE);
            shadowOf(webview).getWebViewClient().onReceivedError(webview, error.getKey(), "failed", WORKING_PAGE);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(error.getValue()), shadowOf(dialog).getTitle().toString());
            assertEquals(View.GONE, webview.getVisibility());
            // The negative button closes the dialog without finishing the activity.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(!dialog.isShowing() && !activity.isFinishing());
        }
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // -3, an unsupported auth scheme code missing from the map, creates no dialog, so the
        // latest one is unchanged and still closed.
        shadowOf(webview).getWebViewClient().onReceivedError(webview, -3, "failed", WORKING_PAGE);
        assertEquals(last, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(!last.isShowing());

        // A failed image on the page: the page stays, with no dialog.
        webview.setVisibility(View.VISIBLE);
        // Uses the request-based overload with isForMainFrame false. The same -8 code that gave a
        // timeout dialog above leaves the page shown here.
        shadowOf(webview).getWebViewClient().onReceivedError(webview, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(WORKING_PAGE + "&img=logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return -8; }
            public CharSequence getDescription() { return "timed out"; }
        });
        assertEquals(last, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, webview.getVisibility());
    }

    @Test
    public void scriptDialogsClosedWithBackStillAnswerThePage() {
        MainActivity activity = open(WORKING_PAGE);
        WebView webview = activity.findViewById(R.id.webview);
        WebChromeClient chrome = shadowOf(webview).getWebChromeClient();
        List<JsResult> confirmed = new ArrayList<>();
        // Each result adds itself to the list when the page's dialog is answered.
        JsResult alert = new JsResult(confirmed::add), confirm = new JsResult(confirmed::add);
        chrome.onJsAlert(webview, WORKING_PAGE, "Saved", alert);
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        chrome.onJsConfirm(webview, WORKING_PAGE, "Delete?", confirm);
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        // Back on the alert still confirms it, so only the alert is in the list, while back on the
        // confirm dialog cancels it.
        assertEquals(Collections.singletonList(alert), confirmed);
        assertTrue(shadowOf(confirm).wasCancelled());
    }

    @Test
    public void backBeforeAnyPageLeaves() {
        MainActivity activity = open(null); // a push that names no page
        // With no page loaded, back finishes the activity instead of navigating the WebView.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static MainActivity open(String url) {
        // getStartIntent carries the URL, which may be null, into the intent MainActivity reads.
        return Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(App.getInstance(), url))
                .setup().get();
    }

    private static String appLog() {
        try {
            File log = new File(L.getAppLogFolder(), App.getInstance().getFileLogName());
            // A missing log file reads as empty, so await conditions stay false until it appears.
            // Read errors fail the test with their cause.
            return log.isFile() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}

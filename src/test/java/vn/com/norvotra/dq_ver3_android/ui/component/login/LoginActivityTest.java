/*
 * Robolectric tests for the gateway login screen. Each test starts LoginActivity against a local
 * gateway address. The success paths first make its hidden WebView report the gateway's authorize
 * page, then fill the form and click login. Outcomes are read from the latest toast, the next
 * started intent, and the app's config and setting preferences. The App server and flow values are
 * static and are set again before every test, and one test changes them midway.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.AppTest;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.component.main.MainActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.url_setting.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {
    private static final String GATEWAY = "http://127.0.0.1/";
    /**
     * Preference key where the screen finds the saved password. Storing "old" under it fills
     * etPassword on start, and signing in without saving must remove it.
     */
    private static final String PASSWORD_KEY = "1a42c1ba-8b8a-47ca-abf8-b5f26d6966cb";

    @Before
    public void pointAtGateway() {
        // Resets the values a sign-in fills in, such as the flow id and code checked as non-empty
        // after success, so each test begins with no login in progress.
        App.setServerDomain(GATEWAY);
        App.setUrlLogged("");
        App.setServerFlowId("");
        App.setServerCode("");
    }

    /** Starts the screen as the system does, through its manifest declaration. */
    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(App.getInstance(), LoginActivity.class)).setup().get();
    }

    /** The hidden WebView finishes the gateway's sign-in page, which carries the flow's state. */
    private static void finishScannerPage(LoginActivity activity, String state) {
        WebView scanner = activity.findViewById(R.id.webScanner);
        // Confirms the screen itself loaded the server domain into the scanner before the test
        // fakes that page finishing.
        assertEquals(App.getServerDomain(), shadowOf(scanner).getLastLoadedUrl());
        // Builds the page the gateway redirects to. For state "st=8/x", Uri.encode gives
        // "st%3D8%2Fx", and the success test expects the logged URL to carry it back as "st=8/x".
        shadowOf(scanner).getWebViewClient().onPageFinished(scanner, App.getServerDomain()
                + "auth/authorize?response_type=code&client_id=" + Uri.encode(App.getServerDomain())
                + "&state=" + Uri.encode(state));
    }

    private static void submit(Activity activity, String user, String password, boolean save) {
        ((EditText) activity.findViewById(R.id.etAccount)).setText(user);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cbSavePassword)).setChecked(save);
        // Sets all three fields before the click, so the screen reads the account, password and
        // save choice together.
        activity.findViewById(R.id.tvLogin).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper has run
    }

    private static String lastToast() {
        // With no toast yet this yields the text "null", which never equals a resource string, so
        // await conditions stay false instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static SharedPreferences config() {
        // Holds the access token, the save_password flag, the username and the saved password that
        // these tests write and check.
        return App.getInstance().getAppConfigPreference();
    }

    @Test
    public void signsInToGatewayAndOpensItsPage() throws Exception {
        LoginActivity activity = start();
        // The flow state must reach the screen before the first submit, because the logged URL
        // built after success echoes it.
        finishScannerPage(activity, "st=8/x");

        // The empty-field toast is checked without await, so it is shown during the click, before
        // any request.
        submit(activity, "", "", false);
        assertEquals(activity.getString(R.string.empty), lastToast());

        submit(activity, "admin", "wrong", false);
        await(() -> activity.getString(R.string.try_again).equals(lastToast()));
        // A refused login starts no activity; getNextStartedActivity also consumes any pending
        // intent.
        assertNull(shadowOf(activity).getNextStartedActivity());

        submit(activity, "admin", "admin123", true);
        // Waits for both the started screen and the stored token, since the assertions below need
        // both.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null
                && config().getString("PREF_ACCESS_TOKEN", null) != null);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.hasExtra("url")); // so MainActivity loads App.getUrlLogged()
        assertTrue(activity.isFinishing());
        // The in-memory token must equal the one persisted in config preferences.
        assertEquals(config().getString("PREF_ACCESS_TOKEN", null), App.getInstance().getAccessToken());

        String logged = App.getInstance().getSettingPreference().getString("PREF_URL_LOGGED", "");
        Uri url = Uri.parse(logged);
        assertEquals(GATEWAY, logged.substring(0, logged.indexOf('?')));
        assertEquals("1", url.getQueryParameter("auth_callback"));
        assertFalse(App.getServerFlowId().isEmpty());
        // The code in the logged URL is the one the exchange stored in App.
        assertEquals(App.getServerCode(), url.getQueryParameter("code"));
        assertEquals("st=8/x", url.getQueryParameter("state"));
        assertEquals(logged, App.getUrlLogged());

        // Next start: the saved login forwards at once, with the saved credentials filled in.
        LoginActivity again = start();
        assertEquals("admin", ((EditText) again.findViewById(R.id.etAccount)).getText().toString());
        assertEquals("admin123", ((EditText) again.findViewById(R.id.etPassword)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cbSavePassword)).isChecked());
        // No finishScannerPage call precedes this, so the forward comes from the saved login
        // alone.
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());

    }

    @Test
    public void refusedTokenExchangeIsShown() throws Exception {
        LoginActivity activity = start();
        // Calls the presenter directly, skipping the form and scanner, with a code the gateway
        // rejects.
        activity.presenter.sendRequestGetTokenAfterLogin(GATEWAY, "unknown-code");
        await(() -> activity.getString(R.string.try_again).equals(lastToast()));
    }

    @Test
    public void signInWithoutSavingForgetsSavedPassword() throws Exception {
        // commit writes synchronously, so the values exist when the screen reads them during
        // start.
        config().edit().putBoolean("save_password", true).putString("username", "admin")
                .putString(PASSWORD_KEY, "old").commit();
        LoginActivity activity = start();
        assertEquals("old", ((EditText) activity.findViewById(R.id.etPassword)).getText().toString());
        finishScannerPage(activity, "s1");
        submit(activity, "admin", "admin123", false);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null
                && config().getString("PREF_ACCESS_TOKEN", null) != null);
        // Default true makes the assertion prove that false was written.
        assertFalse(config().getBoolean("save_password", true));
        assertNull(config().getString(PASSWORD_KEY, null));
    }

    @Test
    public void unreachableServerOrNoNetworkLeavesUserOnScreen() throws Exception {
        // Port 1 on loopback has no listener, so the request fails and the screen shows try_again.
        App.setServerDomain("http://127.0.0.1:1/");
        LoginActivity activity = start();
        submit(activity, "admin", "admin123", false);
        await(() -> activity.getString(R.string.try_again).equals(lastToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        ConnectivityManager cm = App.getInstance().getSystemService(ConnectivityManager.class);
        // A null active network makes the screen see no connection. The domain and flow are then
        // reset, so connectivity is the only thing that can stop this submit.
        shadowOf(cm).setActiveNetworkInfo(null);
        App.setServerDomain(GATEWAY);
        App.setUrlLogged("");
        App.setServerFlowId("");
        App.setServerCode("");
        submit(activity, "admin", "admin123", false);
        // Checked without await: the no-connection toast appears during the click.
        assertEquals(activity.getString(R.string.err_no_connected), lastToast());
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The code stays empty, so no token exchange ran after the looper was idled.
        assertEquals("", App.getServerCode());
    }

    @Test
    public void settingsChangeReloadsScanner() {
        LoginActivity activity = start();
        WebView scanner = activity.findViewById(R.id.webScanner);
        activity.findViewById(R.id.imgSetting).performClick();
        // The settings icon starts SettingActivity for a result, which this intent is reused to
        // build.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvDomainSetting);
        // Relies on setup having laid out the list, since the holder lookup returns null for a
        // position with no bound view.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vContent).performClick();
        screen.findViewById(R.id.imgClose).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again, for the next test too
        assertTrue(screen.isFinishing());
        // Hands the settings result back to the login screen by hand, because the two activities
        // were built separately.
        shadowOf(activity).receiveResult(settings, shadowOf(screen).getResultCode(), null);
        // The scanner reloads with the domain of the first settings row.
        assertEquals("https://iot-gateway.example/", shadowOf(scanner).getLastLoadedUrl());
    }
}

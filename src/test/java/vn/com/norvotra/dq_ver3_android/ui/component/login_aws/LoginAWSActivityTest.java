package vn.com.norvotra.dq_ver3_android.ui.component.login_aws;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.AppTest;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginAWSActivityTest extends AppTest {

    /** Idles the main looper until done holds (the SDK and HTTP answer on other threads), at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap; idling afterwards re-arms ButterKnife's click debouncing for the next tap. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Signs in on the sign-in screen; returns the started screen, or null with the refusal on tvMessage. */
    public static Intent signIn(LoginAWSActivity activity, String account, String password) throws InterruptedException {
        type(activity, R.id.etAccount, account);
        type(activity, R.id.etPassword, password);
        App.getInstance().setAccountId(null);
        tap(activity, R.id.tvLogin);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || !text(activity, R.id.tvMessage).isEmpty());
        // The account's details come after the next screen has opened: wait, so none arrives in a later test.
        if (next[0] != null) await(() -> App.getInstance().getAccountId() != null);
        return next[0];
    }

    /** The user has let the app keep its log (else each message opens the permission request). */
    public static void grantStorage() {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The sign-in screen, signed out. */
    public static LoginAWSActivity signInScreen() {
        grantStorage();
        UserUtils.clearAWSToken();
        return Robolectric.buildActivity(LoginAWSActivity.class).setup().get();
    }

    @Test
    public void signIn() throws Exception {
        LoginAWSActivity activity = signInScreen();
        assertNull(signIn(activity, "alice", "Wrong123"));
        assertEquals(activity.getString(R.string.account_not_existed), text(activity, R.id.tvMessage));
        assertNull(UserUtils.getAWSToken());

        Intent next = signIn(activity, "alice", "Secret123");
        assertEquals(GatewayListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(3, UserUtils.getAWSToken().split("\\.").length);
        assertTrue(App.getInstance().credentialsProvider != null);
        assertEquals("alice@example.com", App.getInstance().getAccountInfo());
        assertEquals("7c1f0b3e-2a4d-4e8f-9b61-0d5a3c8e1f42", App.getInstance().getAccountId());
    }

    /** Refusals before and from Cognito: empty fields stop before any call; an unknown account has its own message. */
    @Test
    public void refusals() throws Exception {
        LoginAWSActivity activity = signInScreen();
        String empty = activity.getString(R.string.err_mess_empty_username_or_password);
        tap(activity, R.id.tvLogin);
        assertEquals(empty, text(activity, R.id.tvMessage));
        type(activity, R.id.etAccount, "alice");
        tap(activity, R.id.tvLogin);
        assertEquals(empty, text(activity, R.id.tvMessage));
        type(activity, R.id.etAccount, " ");
        type(activity, R.id.etPassword, "Secret123");
        tap(activity, R.id.tvLogin);
        assertEquals(empty, text(activity, R.id.tvMessage));
        assertNull(ShadowDialog.getLatestDialog());

        assertNull(signIn(activity, "nobody", "Secret123"));
        assertEquals(activity.getString(R.string.account_not_found), text(activity, R.id.tvMessage));
        assertNull(UserUtils.getAWSToken());
    }
}

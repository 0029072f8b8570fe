/*
 * Drives ChangePasswordActivity through its form and checks what the screen reports in tvMessage
 * and what happens to the session afterwards. fill types all three passwords and submits.
 * asksForPassword probes the SDK's current user to learn whether a session is still held. The
 * first test signs dave in with Changeme321, leaves his password as Changed654, and proves it by
 * signing in again with each password.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.change_password;

import android.content.Intent;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.AppTest;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;
import vn.com.norvotra.dq_ver3_android.utils.ParamsConstants;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangePasswordActivityTest extends AppTest {

    /**
     * Sets old, new and verify in that order before tapping, so each call replaces all three
     * fields.
     */
    private static void fill(ChangePasswordActivity activity, String old, String next, String verify) {
        type(activity, R.id.etPasswordOld, old);
        type(activity, R.id.etPasswordNew, next);
        type(activity, R.id.etPasswordVerify, verify);
        tap(activity, R.id.tvChangePassword);
    }

    /** Whether the SDK's current user has no session left and so would ask for the password. */
    private static boolean asksForPassword() {
        // An array so the anonymous handler can set the flag; it is read as soon as getSession
        // returns, so only a synchronous call to getAuthenticationDetails counts.
        boolean[] asked = {false};
        App.getInstance().userPool.getCurrentUser().getSession(new AuthenticationHandler() {
            public void onSuccess(CognitoUserSession session, CognitoDevice device) { }
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) { asked[0] = true; }
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) { }
            public void authenticationChallenge(ChallengeContinuation continuation) { }
            public void onFailure(Exception exception) { }
        });
        return asked[0];
    }

    @Test
    public void changePassword() throws Exception {
        assertNotNull(signIn(signInScreen(), "dave", "Changeme321"));
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        fill(activity, "Wrong0000", "Changed654", "Changed654");
        // The progress dialog closing marks the answer to the request.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.current_password_wrong), text(activity, R.id.tvMessage));
        fill(activity, "Changeme321", "Short1", "Short1"); // the pool's policy refuses it: an "other" error
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.try_again), text(activity, R.id.tvMessage));
        // After the two failed attempts the stored token and the SDK session are both kept.
        assertNotNull(UserUtils.getAWSToken());
        assertFalse(asksForPassword());

        // Stored before the successful change so the test can check that the change removes it.
        App.getInstance().getAppConfigPreference().edit()
                .putString(ParamsConstants.PREF_LOGIN_PASSWORD, "admin123").commit(); // a saved sign-in password
        fill(activity, "Changeme321", "Changed654", "Changed654");
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(GatewayListActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A successful change clears the token, the saved password and the SDK session, so the
        // user has to sign in again.
        assertNull(UserUtils.getAWSToken());
        assertNull(App.getInstance().getAppConfigPreference().getString(ParamsConstants.PREF_LOGIN_PASSWORD, null));
        assertTrue(asksForPassword());

        // The old password is now refused and the new one accepted.
        assertNull(signIn(signInScreen(), "dave", "Changeme321"));
        assertNotNull(signIn(signInScreen(), "dave", "Changed654"));
    }

    /** The screen's checks, in their order, before any request: empty fields, same as the old one, mismatch. */
    @Test
    public void fieldChecks() {
        grantStorage();
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each row holds old, new, verify and the message expected. The rows follow the check
        // order, since each later check is reached only when the earlier fields pass.
        Object[][] cases = {
                {"", "", "", R.string.err_mess_empty_old_password},
                {"Old11111", "", "", R.string.err_mess_empty_new_password},
                {"Old11111", "New22222", "", R.string.err_mess_empty_verify_password},
                {"Old11111", "Old11111", "Other333", R.string.err_mess_duplicate_pass},
                {"Old11111", "New22222", "New22223", R.string.err_mess_verify_pass_wrong},
        };
        for (Object[] c : cases) {
            fill(activity, (String) c[0], (String) c[1], (String) c[2]);
            assertEquals(activity.getString((Integer) c[3]), text(activity, R.id.tvMessage));
        }
        // No dialog at all means none of the cases reached a request.
        assertNull(ShadowDialog.getLatestDialog());
    }
}

/*
 * Robolectric tests for the Cognito sign-in screen, driven through AppTest's helpers. signIn
 * returns the started intent, or null when the screen refuses the login. Results are read from the
 * tvMessage text, the AWS token kept by UserUtils, and the account values on App.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.login_aws;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.AppTest;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginAWSActivityTest extends AppTest {

    @Test
    public void signIn() throws Exception {
        LoginAWSActivity activity = signInScreen();
        // A known user with a wrong password stays on the screen with account_not_existed and
        // stores no token.
        assertNull(signIn(activity, "alice", "Wrong123"));
        assertEquals(activity.getString(R.string.account_not_existed), text(activity, R.id.tvMessage));
        assertNull(UserUtils.getAWSToken());

        Intent next = signIn(activity, "alice", "Secret123");
        assertEquals(GatewayListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // split takes a regex, so the dot is escaped; a bare "." matches every character and
        // leaves no parts. Three parts is the header.payload.signature shape of a JWT.
        assertEquals(3, UserUtils.getAWSToken().split("\\.").length);
        assertTrue(App.getInstance().credentialsProvider != null);
        // Account email and id come from the signed-in user's attributes.
        assertEquals("alice@example.com", App.getInstance().getAccountInfo());
        assertEquals("7c1f0b3e-2a4d-4e8f-9b61-0d5a3c8e1f42", App.getInstance().getAccountId());
    }

    /** Refusals before and from Cognito: empty fields stop before any call; an unknown account has its own message. */
    @Test
    public void refusals() throws Exception {
        LoginAWSActivity activity = signInScreen();
        // The same message covers an empty username, an empty password, and a username of only a
        // space.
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
        // None of the three taps opened any dialog.
        assertNull(ShadowDialog.getLatestDialog());

        assertNull(signIn(activity, "nobody", "Secret123"));
        // An unknown user gets account_not_found, a different message from the wrong-password
        // case.
        assertEquals(activity.getString(R.string.account_not_found), text(activity, R.id.tvMessage));
        assertNull(UserUtils.getAWSToken());
    }
}

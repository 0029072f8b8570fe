/*
 * Follows the reset flow from the sign-in screen's link. It requests a code for an account, reads
 * the code written to a per-user file, then submits it with a new password. awaitAnswer treats the
 * latest dialog closing as the end of a request, so it must only follow a request that was
 * actually sent. The successful path ends on the sign-in screen and signs carol in with the new
 * password.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.forgot_password;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import vn.com.norvotra.dq_ver3_android.AppTest;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.login_aws.LoginAWSActivity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordActivityTest extends AppTest {

    /** Where the stand-in "e-mails" a user's reset code. */
    private static File codeFile(String user) {
        // The folder comes from the stubs.dir system property, defaulting to target/stubs relative
        // to the working directory.
        return new File(System.getProperty("stubs.dir", "target/stubs"), "reset-code-" + user + ".txt");
    }

    /** The reset screen as the sign-in screen's "forgot password" link opens it. */
    private static ForgotPasswordActivity resetScreen() {
        LoginAWSActivity login = signInScreen();
        tap(login, R.id.tvForgotPassword);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // Checks that the link opens this screen, then builds it from the same intent so any
        // extras it carries are kept.
        assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
    }

    private static void requestCode(ForgotPasswordActivity activity, String account) throws InterruptedException {
        type(activity, R.id.etAccount, account);
        tap(activity, R.id.tvForgotPassword);
        awaitAnswer();
    }

    /** Until the progress dialog shown for a request to Cognito is closed by its answer. */
    private static void awaitAnswer() throws InterruptedException {
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resetPassword() throws Exception {
        ForgotPasswordActivity activity = resetScreen();
        requestCode(activity, "nobody");
        // An unknown account is reported in tvMessageForgot, and the verification part stays
        // hidden.
        assertEquals(activity.getString(R.string.username_not_found), text(activity, R.id.tvMessageForgot));
        assertEquals(View.GONE, activity.findViewById(R.id.llContentVerify).getVisibility());

        // Deleted first so the read below can only see a code written by this request.
        codeFile("carol").delete();
        requestCode(activity, "carol");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llContentVerify).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llContentForgot).getVisibility());
        String code = new String(Files.readAllBytes(codeFile("carol").toPath()), UTF_8).trim();

        // A code sure to differ from the real one: 000000, or 111111 when the real code is 000000.
        type(activity, R.id.etVerifiedCode, code.equals("000000") ? "111111" : "000000");
        type(activity, R.id.etPassword, "Renewed2024");
        tap(activity, R.id.tvChangePassword);
        awaitAnswer();
        assertEquals(activity.getString(R.string.invalid_verify_code), text(activity, R.id.tvMessage));

        type(activity, R.id.etVerifiedCode, code);
        tap(activity, R.id.tvChangePassword);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LoginAWSActivity.class.getName(), next[0].getComponent().getClassName());

        // The sign-in screen is built from the intent the reset screen started, then carol signs
        // in with the new password.
        Intent list = signIn(Robolectric.buildActivity(LoginAWSActivity.class, next[0]).setup().get(), "carol", "Renewed2024");
        assertEquals(GatewayListActivity.class.getName(), list.getComponent().getClassName());
    }

    /** Empty fields are refused on the screen, without a request: the account, then the code, then the password. */
    @Test
    public void emptyFieldsAreRefused() throws Exception {
        ForgotPasswordActivity activity = resetScreen();
        // An empty account field must not send anything, so no dialog exists yet.
        tap(activity, R.id.tvForgotPassword);
        assertEquals(activity.getString(R.string.empty_email), text(activity, R.id.tvMessageForgot));
        assertNull(ShadowDialog.getLatestDialog());

        // A real request, so the verification fields appear and its progress dialog becomes the
        // latest.
        requestCode(activity, "carol");
        android.app.Dialog requestDialog = ShadowDialog.getLatestDialog();
        type(activity, R.id.etPassword, "Renewed2024");
        tap(activity, R.id.tvChangePassword);
        assertEquals(activity.getString(R.string.empty_verify_code), text(activity, R.id.tvMessage));
        type(activity, R.id.etVerifiedCode, "123456");
        type(activity, R.id.etPassword, "");
        tap(activity, R.id.tvChangePassword);
        assertEquals(activity.getString(R.string.empty_new_password), text(activity, R.id.tvMessage));
        // The latest dialog is still the one from the code request, so neither empty case sent a
        // request, and no screen was opened.
        assertSame(requestDialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

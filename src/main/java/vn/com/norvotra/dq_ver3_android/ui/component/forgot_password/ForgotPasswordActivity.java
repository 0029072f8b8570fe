/*
 * Runs the two-step password reset screen. The first panel takes an account name and asks the
 * presenter to start a reset. The second panel takes a verification code and a new password and
 * passes them to the presenter to finish the reset. The presenter answers through the View
 * contract: forgotPasswordNextHandle swaps to the second panel, the failure callbacks go through
 * showErrorMessage, and success opens the login screen with the task cleared. isVerify records
 * which panel is showing, so Back returns from the code panel to the account panel instead of
 * closing the screen.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.forgot_password;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.login_aws.LoginAWSActivity;

public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordContract.View {

    /**
     * Callers open this screen with this intent; it carries no extras.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, ForgotPasswordActivity.class);
    }

    final String TAG = "ForgotPasswordActivity";

    /**
     * onActivityResult checks for this request code, and shows the returned message when the
     * result is RESULT_CANCELED.
     */
    final int VERIFY_EMAIL_REQ_CODE = 113;

    @BindView(R.id.llContentForgot)
    View llContentForgot;

    @BindView(R.id.llContentVerify)
    View llContentVerify;

    @BindView(R.id.etAccount)
    EditText etAccount;

    @BindView(R.id.etVerifiedCode)
    EditText etVerifiedCode;

    @BindView(R.id.etPassword)
    EditText etPassword;

    @BindView(R.id.tvMessage)
    TextView tvMessage;

    @BindView(R.id.tvMessageForgot)
    TextView tvMessageForgot;

    @Inject
    ForgotPasswordPresenter presenter;

    /**
     * True only while the verification panel is visible. forgotPasswordNextHandle sets it and
     * onBackPressed clears it.
     */
    boolean isVerify = false;

    @Override
    protected void initializeDagger() {
        ((App) getApplicationContext()).getMainComponent().inject(this);
    }

    @Override
    protected void initializePresenter() {
        // Hands the injected presenter to the base class, so the field must already be filled by
        // injection when this runs.
        super.presenter = presenter;
        presenter.setView(this);

        // getExtra keeps this activity in the presenter only because it is a BaseActivity.
        presenter.getExtra(this);
        presenter.setActivity(this);

        //----- init
        llContentForgot.setVisibility(View.VISIBLE);
        // Each start of the screen shows the account panel, whatever step a previous visit
        // reached.
        llContentVerify.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @OnClick({R.id.tvForgotPassword, R.id.tvChangePassword, R.id.imgClose})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgClose: {
                onBackPressed();
                break;
            }
            case R.id.tvForgotPassword: {
                // When offline, this case only logs the message, and the change-password case
                // below returns without any output.
                if (!isInternetConnected()) {
                    writeLog(getString(R.string.err_no_connected));
                    return;
                }

                String strEmail = etAccount.getText().toString();
                // Only emptiness is checked, so an account made only of spaces still goes to the
                // presenter.
                if (!TextUtils.isEmpty(strEmail)) {
                    presenter.forgotPasswordAWS(strEmail);
                    showToast("");
                } else {
                    showErrorMessage(getString(R.string.empty_email));
                }

                break;
            }
            case R.id.tvChangePassword: {
                if (!isInternetConnected()) {
                    return;
                }

                String verifyCode = etVerifiedCode.getText().toString();
                String newPass = etPassword.getText().toString();

                // The code is checked before the password, so when both are empty only the
                // empty-code message appears.
                if (TextUtils.isEmpty(verifyCode)) {
                    showErrorMessage(getString(R.string.empty_verify_code));
                } else if (TextUtils.isEmpty(newPass)) {
                    showErrorMessage(getString(R.string.empty_new_password));
                } else {
                    // The presenter does nothing here unless an earlier request reached the code
                    // step and stored its continuation.
                    presenter.verify(verifyCode, newPass);
                    showToast("");
                }
                break;
            }
        }
    }

    @Override
    public void forgotPasswordNextHandle() {
        showToast("");
        llContentForgot.setVisibility(View.GONE);
        llContentVerify.setVisibility(View.VISIBLE);
        isVerify = true;
    }

    @Override
    public void userNotFound(int resId) {
        // Puts the account text as typed into the format string, so the log names the account that
        // was looked up.
        writeLog(String.format(getString(R.string.log_err_account_not_existed), etAccount.getText()));
        showErrorMessage(getString(resId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result that carries data shows its EXTRA_MESSAGE; other results from
        // this request are ignored.
        if(requestCode == VERIFY_EMAIL_REQ_CODE){
            if(resultCode == RESULT_CANCELED){
                if(data != null) {
                    String message = data.getStringExtra("EXTRA_MESSAGE");
                    showErrorMessage(message);
                }
            }
        }
    }

    /**
     * Writes the same text into the views of both panels, so whichever panel is visible shows it;
     * the text also goes to a toast and the log.
     */
    void showErrorMessage(String message){
        tvMessage.setText(message);
        tvMessageForgot.setText(message);
        showToast(message);
        writeLog(message);
    }

    @Override
    public void forgotPasswordFailed(int resId) {
        showErrorMessage(getString(resId));
    }

    @Override
    public void forgotPasswordSuccessful() {
        writeLog(String.format(getString(R.string.mess_reset_password_success)));
        Intent startActivity = LoginAWSActivity.getStartIntent(this);
        // CLEAR_TOP removes the activities above an existing login screen in the task, this one
        // included; this method never calls finish itself.
        startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startActivity);
    }

    @Override
    public void forgotPasswordFailed(String errorMessage) {
        showErrorMessage(errorMessage);
    }

    @Override
    public void onBackPressed() {
        // The presenter keeps its stored continuation, so leaving the code panel this way does not
        // cancel the pending reset.
        if(isVerify){
            llContentForgot.setVisibility(View.VISIBLE);
            llContentVerify.setVisibility(View.GONE);
            isVerify = false;
        } else {
            super.onBackPressed();
        }
    }
}

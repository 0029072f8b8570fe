/*
 * Passes the trimmed account and the password to LoginAWSPresenter, which answers through the View
 * methods: loginSuccessful opens the gateway list, showErrorMessage shows a refusal.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.login_aws;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.forgot_password.ForgotPasswordActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

/**
 * Cognito sign-in: account and password, a message line for refusals, and a way to the password
 * reset screen. A saved token or a successful sign-in opens the gateway list.
 */
public class LoginAWSActivity extends BaseActivity implements LoginAWSContract.View {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LoginAWSActivity.class);
    }

    @Inject
    LoginAWSPresenter presenter;

    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.tvMessage)
    TextView tvMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_aws;
    }

    @Override
    protected void initializeDagger() {
        ((App) getApplicationContext()).getMainComponent().inject(this);
    }

    @Override
    protected void initializePresenter() {
        // BaseActivity works through its own presenter field, so that field is pointed at the
        // injected presenter before the presenter is given its view and activity.
        super.presenter = presenter;
        presenter.setView(this);
        presenter.getExtra(this);
        presenter.setActivity(this);
    }

    @OnClick({R.id.tvLogin, R.id.tvForgotPassword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLogin:
                // With no connection nothing is sent and the previous message stays on screen.
                if (isInternetConnected()) {
                    // Clearing first means any message seen after this tap belongs to this
                    // attempt; the tests wait for tvMessage to become non-empty as the sign of a
                    // refusal.
                    tvMessage.setText("");
                    presenter.loginAWS(getUsername(), getPassword());
                }
                break;
            case R.id.tvForgotPassword:
                startActivity(ForgotPasswordActivity.getStartIntent(this));
                break;
        }
    }

    @Override
    public void checkLogin() {
        // Any non-empty saved token counts as signed in; whether the token is still valid is not
        // checked here.
        if (!TextUtils.isEmpty(UserUtils.getAWSToken())) {
            loginSuccessful();
        }
    }

    @Override
    public void showErrorMessage(int messageId) {
        tvMessage.setText(messageId);
        // The refusal also goes to the log, in the text of the current locale.
        writeLog(getString(messageId));
    }

    @Override
    public void loginSuccessful() {
        startActivity(GatewayListActivity.getStartIntent(this));
        // finish removes the sign-in screen from the back stack, so Back from the gateway list
        // does not return to it.
        finish();
    }

    @Override
    public String getUsername() {
        // Spaces around the account are trimmed; the password is not trimmed, so any spaces in it
        // are sent as typed.
        return etAccount.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }
}

/*
 * Lets a signed-in user change the password by entering the old one, a new one and its repeat.
 * handleChangePassword checks the three fields locally and only then passes old and new to the
 * injected ChangePasswordPresenter, which answers through the ChangePasswordContract.View methods
 * here. After a successful change, or when the push-token unsubscribe result arrives,
 * navigateToLogin clears stored sign-in data and replaces this screen with the gateway list.
 * Errors go to showErrorMessage. The progress dialog is built in code and held in one field, so a
 * newer dialog replaces the older one.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.change_password;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;
import vn.com.norvotra.dq_ver3_android.utils.ObjectUtil;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordContract.View {

    /**
     * Set by initializeDagger through the main component's inject. initializePresenter reads it,
     * so injection must already have run.
     */
    @Inject
    ChangePasswordPresenter presenter;

    @BindView(R.id.tvChangePassword)
    TextView tvChangePassword;
    @BindView(R.id.tvMessage)
    TextView tvMessage;

    @BindView(R.id.etPasswordNew)
    EditText etPasswordNew;

    @BindView(R.id.etPasswordOld)
    EditText etPasswordOld;
    @BindView(R.id.etPasswordVerify)
    EditText etPasswordVerify;
    /**
     * Read once when the activity object is created. navigateToLogin removes one key from it, and
     * the presenter reads the push token from the same app-config store.
     */
    private SharedPreferences sharedPreferences = App.getInstance().getAppConfigPreference();

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ChangePasswordActivity.class);
    }

    /**
     * Null until showProgressDialog first runs, which is why dismissProgressDialog checks for
     * null.
     */
    private AlertDialog dialog = null;

    @Override
    protected void initializeDagger() {
        ((App) getApplicationContext()).getMainComponent().inject(this);
    }

    @Override
    protected void initializePresenter() {
        // Hands the presenter to the base activity's field. setView comes before the other
        // presenter calls so the presenter has a view to call back.
        super.presenter = this.presenter;
        this.presenter.setView(this);
        this.presenter.getExtra(this);
        this.presenter.setActivity(this);
    }

    @OnClick({R.id.tvChangePassword, R.id.imgClose})
    public void onClick(View view) {
        switch (view.getId()) {
            // finish activity
            case R.id.imgClose:
                onBackPressed();
                break;

            // handle change password
            case R.id.tvChangePassword:
                handleChangePassword();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleChangePassword() {
        String oldPassword = etPasswordOld.getText().toString();
        String newPassword = etPasswordNew.getText().toString();
        String verifyPassword = etPasswordVerify.getText().toString();

        // Only the first empty field is reported, checked in the order old, new, verify. For
        // example, empty old and new fields give only the empty-old message.
        if (ObjectUtil.isEmptyStr(oldPassword) || ObjectUtil.isEmptyStr(newPassword)
                || ObjectUtil.isEmptyStr(verifyPassword)) {
            if (ObjectUtil.isEmptyStr(oldPassword)) {
                showErrorMessage(getString(R.string.err_mess_empty_old_password));
            } else if (ObjectUtil.isEmptyStr(newPassword)) {
                showErrorMessage(getString(R.string.err_mess_empty_new_password));
            } else {
                showErrorMessage(getString(R.string.err_mess_empty_verify_password));
            }
        } else {
            // Sameness with the old password is checked before the repeat. So old "abc", new "abc"
            // and repeat "xyz" reports the duplicate message, not the mismatch. The request
            // reaches the presenter only when the new password differs from the old one and equals
            // the repeat.
            if (newPassword.equals(oldPassword)) {
                showErrorMessage(getString(R.string.err_mess_duplicate_pass));
            } else if (newPassword.equals(verifyPassword)) {
                presenter.changePassword(oldPassword, newPassword);
            } else {
                showErrorMessage(getString(R.string.err_mess_verify_pass_wrong));
            }
        }
    }

    @Override
    public void changePasswordSuccess(String username, String password) {
        // Logs the success text, then leaves through navigateToLogin, which clears stored sign-in
        // data.
        writeLog(String.format(getString(R.string.mess_change_password_success)));
        navigateToLogin();
    }

    /**
     * Clears the saved sign-in password and the Cognito session before leaving, so the next screen
     * starts signed out.
     */
    @Override
    public void navigateToLogin() {
        // remove old token
        if (!ObjectUtil.isNull(sharedPreferences)) {
            // apply() writes asynchronously, so navigation does not wait for this removal. Other
            // app-config entries stay.
            sharedPreferences.edit().remove("1a42c1ba-8b8a-47ca-abf8-b5f26d6966cb").apply();
        }

        // clear token cognito info
        UserUtils.clearAWSToken();

        Intent intent = GatewayListActivity.getStartIntent(this);
        // CLEAR_TOP removes activities above an existing gateway list, and finish() drops this
        // screen, so back does not return to the password form.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the dialog in code: a horizontal row holding a spinner and a text, sized to wrap its
     * content. Each call closes the dialog still shown and keeps the new one in dialog.
     */
    @Override
    public void showProgressDialog() {
        dismissProgressDialog();
        LinearLayout parent = new LinearLayout(this);
        parent.setOrientation(LinearLayout.HORIZONTAL);
        // setPadding takes raw pixels, so the spacing does not scale with screen density.
        parent.setPadding(30, 30, 30, 30);
        parent.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parentParams.gravity = Gravity.CENTER;
        parent.setLayoutParams(parentParams);
        // progressBar
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(parentParams);
        // tv message
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.gravity = Gravity.CENTER;
        TextView tvText = new TextView(this);
        tvText.setText(getString(R.string.configuaration));
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(tvParams);
        // add progressBar and tv message to parent linear layout
        parent.addView(progressBar);
        parent.addView(tvText);
        // builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(parent);

        dialog = builder.create();
        // After show(), the width and height are switched to wrap content so the dialog fits the
        // row instead of the theme width. copyFrom keeps every other current attribute.
        dialog.show();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when no dialog was built yet or the current one is already closed.
        if (!ObjectUtil.isNull(dialog) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showErrorChangePass(int messageId) {
        // Turns the resource id chosen by the presenter's failure mapping into text.
        showErrorMessage(getString(messageId));
    }

    @Override
    public void unsubscribeFCMTokenResult(String message) {
        // Logs the sign-out with the signed user, then leaves the same way as after a password
        // change.
        writeLog(String.format(getString(R.string.log_logout_app), App.getInstance().signedUser));

        navigateToLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Shows one message three ways: the tvMessage label, a toast and the log.
     */
    void showErrorMessage(String mess) {
        tvMessage.setText(mess);
        showToast(mess);
        writeLog(mess);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id the view binding looks up, or binding throws.
        return R.layout.activity_change_password;
    }
}

/*
 * Runs the login screen. It loads the server domain in a WebView to capture a "state" query
 * parameter, reads the username and password, and passes them to LoginPresenter, which makes the
 * network calls and reports back through the LoginContract.View methods here. initializePresenter
 * wires up the presenter, sets up the WebView and restores saved credentials. Each finished
 * WebView page stores its state parameter in App, and the presenter later reads that value to
 * build the logged-in URL. Credentials live in the app config preferences, while the logged-in URL
 * that checkLogin uses to skip this screen lives in the setting preferences.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.main.MainActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.url_setting.SettingActivity;
import vn.com.norvotra.dq_ver3_android.utils.CommonUtils;
import vn.com.norvotra.dq_ver3_android.utils.L;
import vn.com.norvotra.dq_ver3_android.utils.ObjectUtil;

public class LoginActivity extends BaseActivity implements LoginContract.View {

    /**
     * Filled by LoginActivity_MembersInjector; initializePresenter reads it, so injection must
     * already have run.
     */
    @Inject
    LoginPresenter presenter;

    /**
     * LoginActivity_ViewBinding sets these fields: webScanner, etAccount, etPassword and
     * cbSavePassword are looked up as optional and may be null, while tvLogin and imgSetting are
     * required.
     */
    @BindView(R.id.webScanner)
    WebView webScanner;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.imgSetting)
    ImageView imgSetting;
    @BindView(R.id.cbSavePassword)
    CheckBox cbSavePassword;

    /**
     * Holds the progress dialog most recently built by showProgressDialog so that
     * dismissProgressDialog can close it; null until the first show.
     */
    private AlertDialog dialog = null;
    private SharedPreferences sharedPreferences;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initializeDagger() {
        ((App) getApplicationContext()).getMainComponent().inject(this);
    }

    @Override
    protected void initializePresenter() {
        // Copies this presenter into the BaseActivity field of the same name, which this class's
        // own field hides.
        super.presenter = this.presenter;
        // The view must be set before any presenter call that uses getView.
        this.presenter.setView(this);
        this.presenter.getExtra(this);
        this.presenter.setActivity(this);
        WebSettings webSetting = webScanner.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webScanner.getSettings().setAllowFileAccess(true);
        // Cached resources are used whenever present, even if expired, and the network is used
        // only otherwise.
        webScanner.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webScanner.getSettings().setAppCacheEnabled(true);
        webScanner.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSetting.setDomStorageEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webScanner.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // Runs for every page that finishes, redirects included; a page whose URL has no state
            // parameter stores null in App and replaces any earlier value.
            @Override
            public void onPageFinished(WebView view, String url) {
                L.eLog("WebScanner", url);
                Uri uri = Uri.parse(url);
                getParamsFromURL(uri);
            }

            // Keeps every navigation inside this WebView; returning true tells the system the URL
            // has been handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // This first load starts the chain that lets onPageFinished capture the state before the
        // user logs in.
        webScanner.loadUrl(App.getServerDomain());

        sharedPreferences = App.getInstance().getAppConfigPreference();
        // The flag is written by loginSuccessful. The password is read under the same fixed key
        // that loginSuccessful writes, and missing keys default to empty text.
        if (sharedPreferences.getBoolean("save_password", false)) {
            etAccount.setText(sharedPreferences.getString("username", ""));
            etPassword.setText(sharedPreferences.getString("1a42c1ba-8b8a-47ca-abf8-b5f26d6966cb", ""));
            cbSavePassword.setChecked(true);
        }
    }

    /**
     * Logs the query parameter names and stores "state" in App. For example, for a URL ending in
     * "?state=abc&x=1" the log lists state and x, and App receives "abc".
     */
    void getParamsFromURL(Uri params) {
        Set set = params.getQueryParameterNames();
        String state = params.getQueryParameter("state");
        L.eLog("WebScanner", "params: " + set.toString());
        L.eLog("WebScanner", "state: " + state);
        App.getInstance().setUrlState(state);
    }

    @OnClick({R.id.tvLogin, R.id.imgSetting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgSetting:
                showDomainSetting();
                break;
            case R.id.tvLogin:
                // Login is attempted only when isInternetConnected returns true; otherwise this
                // handler does nothing further.
                if (isInternetConnected()) {
                    handleLogin();
                }
                break;
        }
    }

    private void showDomainSetting() {
        Intent settingIntent = SettingActivity.getStartIntent(LoginActivity.this);
        // onActivityResult does not check this request code; any RESULT_OK reloads the WebView.
        startActivityForResult(settingIntent, 1123);
    }

    /**
     * Both fields must be non-empty according to ObjectUtil.isEmptyStr, otherwise a toast is
     * shown. The map starts with username and password, and sendRequestGetCode later adds
     * client_id to the same map.
     */
    @Override
    public void handleLogin() {

        String userName = etAccount.getText().toString();
        String pass = etPassword.getText().toString();

        if (!ObjectUtil.isEmptyStr(userName) && !ObjectUtil.isEmptyStr(pass)) {
            Map<String, String> mapParams = new HashMap<>();
            mapParams.put("username", userName);
            mapParams.put("password", pass);
            presenter.sendRequestGetFlowId(mapParams);
        } else {
            showToast(R.string.empty);
        }
    }

    /**
     * Called by the presenter after navigateToMainActivity and reads the field text at that
     * moment. When the box is unchecked, the password is removed and the flag is cleared, but the
     * username stays; initializePresenter shows it only when the flag is true.
     */
    @Override
    public void loginSuccessful() {

        String userName = etAccount.getText().toString();
        String pass = etPassword.getText().toString();
        SharedPreferences prefs = App.getInstance().getAppConfigPreference();
        if (cbSavePassword.isChecked()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("username", userName);
            editor.putString("1a42c1ba-8b8a-47ca-abf8-b5f26d6966cb", pass);
            editor.putBoolean("save_password", true);
            editor.apply();
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("1a42c1ba-8b8a-47ca-abf8-b5f26d6966cb");
            editor.putBoolean("save_password", false);
            editor.apply();
        }
    }

    /**
     * finish removes this screen from the back stack, so pressing back in MainActivity does not
     * return here.
     */
    @Override
    public void navigateToMainActivity() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Save login url to prefrence
     *
     * @param urlLogged: request url after login
     */
    @Override
    public void savePreferencesLogin(String urlLogged) {
        // Stored in the setting preferences under PREF_URL_LOGGED, which checkLogin reads on the
        // next start.
        SharedPreferences.Editor editor = App.getInstance().getSettingPreference().edit();
        editor.putString("PREF_URL_LOGGED", urlLogged);
        editor.commit();
        editor.apply();
    }

    /**
     * Any existing dialog is closed first, so the dialog field always tracks the single one on
     * screen. The layout is a horizontal row with a spinner and a label, padded by 30 pixels and
     * with a text size of 20 sp. It is cancelable, so the user can close it with back.
     */
    @Override
    public void showProgressDialog() {
        dismissProgressDialog();
        LinearLayout llPadding = new LinearLayout(this);
        llPadding.setOrientation(LinearLayout.HORIZONTAL);
        llPadding.setPadding(30, 30, 30, 30);
        llPadding.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        llPadding.setLayoutParams(llParam);
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(llParam);
        // The text view gets a new params object because the first one is already attached to
        // llPadding and progressBar.
        llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView tv = new TextView(this);
        tv.setText(getString(R.string.configuaration));
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setTextSize(20);
        tv.setLayoutParams(llParam);
        llPadding.addView(progressBar);
        llPadding.addView(tv);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(llPadding);
        dialog = builder.create();
        dialog.show();

        // Copies the window's current attributes and changes only the width and height to wrap
        // content, so the dialog shrinks to fit the row.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Does nothing when no dialog has been built or it is already hidden; the reference is kept
     * after dismissal.
     */
    @Override
    public void dismissProgressDialog() {
        if (!ObjectUtil.isNull(dialog)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Called from LoginPresenter.initialize. A stored non-empty URL is passed to App and the
     * screen goes straight to MainActivity; the empty default keeps the user on the login screen.
     */
    @Override
    public void checkLogin() {
        String urlLogged = App.getInstance().getSettingPreference().getString(
                "PREF_URL_LOGGED", "");
        if (!ObjectUtil.isEmptyStr(urlLogged)) {
            App.setUrlLogged(urlLogged);
            navigateToMainActivity();
        }
    }

    /**
     * Shows a dialog for editing the server domain, filled in with the current domain.
     */
    @Override
    public void showConfigurateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_configuage_domain_server, null);
        builder.setView(view);
        final EditText etServer = view.findViewById(R.id.etServer);
        final TextView tvAccept = view.findViewById(R.id.tvAccept);
        final TextView tvCancel = view.findViewById(R.id.tvCancel);
        etServer.setText(App.getServerDomain());
        final AlertDialog alertDialog = builder.create();
        // Not cancelable, so only Cancel or an accepted non-empty value closes it.
        alertDialog.setCancelable(false);
        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and leaves the dialog open.
                if (ObjectUtil.isEmptyStr(etServer.getText().toString())) {
                    CommonUtils.showAppToast(LoginActivity.this, R.string.empty);
                } else {
                    alertDialog.dismiss();
                    String server = etServer.getText().toString();
                    if (!server.endsWith(File.separator)) {
                        server += File.separator;
                    }
                    App.setServerDomain(server);
                    webScanner.loadUrl(App.getServerDomain());
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the current domain after SettingActivity returns RESULT_OK, so the page is
        // fetched again and a new state is captured.
        if (resultCode == RESULT_OK) {
            webScanner.loadUrl(App.getServerDomain());
        }
    }
}

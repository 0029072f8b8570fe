/*
 * Shows a gateway's web page in a WebView and sends the user back to the gateway list when loading
 * fails. Setup is split across the base-class hooks: initializeDagger injects the presenter,
 * initializePresenter wires it to this view and refreshes the AWS token, and initializeFinal loads
 * the URL. Each load hides the WebView until the page finishes and starts a GatewayLiveChecking
 * probe alongside it. WebView errors and a failed probe both end in showErrorDialog, whose OK
 * button clears the saved settings and opens the gateway list.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;
import vn.com.norvotra.dq_ver3_android.utils.L;
import vn.com.norvotra.dq_ver3_android.utils.ObjectUtil;

public class MainActivity extends BaseActivity implements MainContract.View {
    private static final int NORMAL_CLOSURE_STATUS = 1000;

    /**
     * The "url" extra set here is what initializeFinal loads in place of the last logged URL.
     */
    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    private static final int MY_PERMISSIONS_REQUEST = 3510;

    @Inject
    MainPresenter presenter;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.imgHome)
    ImageView imgHome;


    private AlertDialog dialog = null;
    private Handler handler = null;
    private SharedPreferences settingPreference;

    /**
     * Points to this activity once initializeDagger runs; it serves as the context for the
     * keyboard listener and the confirm dialogs.
     */
    BaseActivity activity;
    /**
     * Holds the last URL passed to displayWebview, not pages reached by in-page navigation;
     * isCurrentHostReachable resolves its host.
     */
    private String currentLink = "";
    private GatewayLiveChecking gatewayLiveChecking;

    @Override
    protected void initializeDagger() {
        ((App) getApplicationContext())
                .getMainComponent()
                .inject(this);
        activity = this;
    }

    @Override
    protected void initializePresenter() {
        super.presenter = presenter;
        presenter.setView(this);
        presenter.getExtra(this);
        presenter.setActivity(this);
        presenter.refreshAWSToken();
    }

    @Override
    protected void initializeFinal() {
        super.initializeFinal();
        // An explicit URL in the intent takes priority over App.getUrlLogged.
        if (getIntent().hasExtra("url")) {
            displayWebview(getIntent().getStringExtra("url"));
        } else {
            displayWebview(App.getUrlLogged());
        }
        KeyboardVisibilityEvent.setEventListener(activity, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Hides the home button while the soft keyboard is open so the button does not sit
                // over the page.
                imgHome.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void displayWebview(String url) {
        // All settings and both clients are set up again on every call, with new client objects
        // each time.
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setSaveFormData(true);
        webSettings.setLoadWithOverviewMode(true);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.loadUrl(url);
        L.eLog("HTTP_LOG", "Weblink: " + url);
        L.writeLog("HTTP_LOG Weblink: " + url);
        currentLink = url;
        webview.requestFocus();
        // The page stays invisible until onPageFinished shows it; the error paths set it to GONE
        // instead.
        webview.setVisibility(View.INVISIBLE);

        // A new probe starts on every load. onDestroy can only cancel the latest one held in
        // gatewayLiveChecking.
        gatewayLiveChecking = new GatewayLiveChecking(this);
        gatewayLiveChecking.execute(currentLink);
    }

    @Override
    public void navigateToLoginActivity() {
        // Settings are cleared before the gateway list starts, and finish removes this screen so
        // Back cannot return to it.
        clearData();
        startActivity(GatewayListActivity.getStartIntent(this));
        finish();
    }

    @Override
    public void loadTokenSuccessful() {

    }

    @OnClick({R.id.imgHome})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgHome:
                Intent intent = GatewayListActivity.getStartIntent(this);
                // CLEAR_TOP brings an existing gateway list to the front and removes the
                // activities above it. Unlike navigateToLoginActivity, this keeps the saved
                // settings.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void clearData() {
        // commit writes synchronously, so the preferences are already empty when the method
        // returns.
        App.getInstance().getSettingPreference().edit().clear().commit();
        App.setUrlLogged("");
        App.setServerCode("");
        App.setServerFlowId("");
    }


    private class MyWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            // The binding treats webview as optional and unbind sets it to null, hence this check
            // before showing it.
            if (!ObjectUtil.isNull(webview)) {
                webview.setVisibility(View.VISIBLE);
                Log.e("HTTP_LOG", "onPageFinished: " + url);
                L.writeLog("HTTP_LOG onPageFinished: " + url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("HTTP_LOG", "onPageStarted: " + url);
            L.writeLog("HTTP_LOG", "onPageStarted: " + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("HTTP_LOG", "shouldOverrideUrlLoading: " + url);
            L.writeLog("HTTP_LOG", "shouldOverrideUrlLoading: " + url);
            // Loading the URL into the same view and returning true keeps every link inside this
            // WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                // Whether or not showError throws, the page is hidden afterwards.
                showError(MainActivity.this,errorCode, failingUrl);
            } catch (Throwable e) {
                L.writeLog(ClassName, e.getMessage());
            }
            view.setVisibility(View.GONE);
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The request-based overload forwards the page's own errors to the code-based one, so
            // both share one error path; a failed sub-resource leaves the page shown.
            if (request.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }
    }



    class MyWebChromeClient extends WebChromeClient {

        /**
         * Returning true makes the page wait until result.confirm() or result.cancel() is called
         * from the dialog buttons; dismissing the dialog cancels.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Uses the activity rather than view.getContext() as the dialog context.
            new AlertDialog.Builder(activity)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> result.confirm())
                    .setNegativeButton(android.R.string.cancel,
                            (dialog, which) -> result.cancel())
                    .setOnCancelListener(dialog -> result.cancel())
                    .create()
                    .show();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // OK and cancel both call confirm, because an alert has only one outcome for the page.
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        result.confirm();
                    })
                    .setCancelable(true)
                    .setOnCancelListener(dialog -> result.confirm())
                    .show();
            return true;
        }
    }


    public boolean isCurrentHostReachable() {
        try {
            // Waits up to 15000 ms and does network work, so it must not run on the main thread.
            // An empty or malformed currentLink throws MalformedURLException, an IOException, and
            // gives false.
            return InetAddress.getByName(new URL(currentLink).getHost()).isReachable(15000);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // On the dashboard URLs (for example one ending in "lovelace/0", compared in lower case)
        // or on the authorize page, Back leaves the activity instead of walking the web history.
        if (webview.getUrl() != null && (webview.getUrl().toLowerCase().endsWith("lovelace")
                || webview.getUrl().toLowerCase().endsWith("lovelace/0")
                || webview.getUrl().toUpperCase().contains("authorize.html?response_type=code".toUpperCase()))) {
            super.onBackPressed();
        } else if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Maps a WebViewClient error code to a title and message. Codes not listed leave msg null, so
     * they are only logged and no dialog appears.
     */
    private void showError(Context context, int errorCode, String failingUrl) {

        String msg = null;
        String title = null;

        if (errorCode == WebViewClient.ERROR_AUTHENTICATION) {
            msg = getString(R.string.errr_mess_author_serrver);
            title = getString(R.string.err_title_auth);

        }
        else if (errorCode == WebViewClient.ERROR_TIMEOUT) {
            msg = getString(R.string.err_mess_timeout);
            title = getString(R.string.err_title_timeout);
        }
        else if (errorCode == WebViewClient.ERROR_TOO_MANY_REQUESTS) {
            msg = getString(R.string.err_mess_too_many_req);
            title = getString(R.string.err_title_too_many_request);
        }
        else if (errorCode == WebViewClient.ERROR_UNKNOWN) {
            msg = getString(R.string.err_mess_failed_connect);
            title = getString(R.string.connection);
        }
        else if (errorCode == WebViewClient.ERROR_BAD_URL) {
            msg = getString(R.string.err_mess_check_url);
            title = getString(R.string.err_title_malformed_url);
        }
        else if (errorCode == WebViewClient.ERROR_CONNECT) {
            msg = getString(R.string.err_mess_failed_connect);
            title = getString(R.string.connection);
        }
        else if (errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE) {
            msg = getString(R.string.err_mess_failed_ssl);
            title = getString(R.string.err_title_failed_ssl);
        }
        else if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            msg = getString(R.string.err_mess_server_falied);
            title = getString(R.string.err_title_host_lookup);
        }
        else if (errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION) {
            msg = getString(R.string.err_mess_proxy_author);
            title = getString(R.string.err_title_proxy_author);

        }
        else if (errorCode == WebViewClient.ERROR_REDIRECT_LOOP) {
            msg = getString(R.string.err_mess_too_many_redirects);
            title = getString(R.string.err_title_redirect);
        }
        else if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
            msg = getString(R.string.err_mess_unsuport_url);
            title = getString(R.string.err_title_url_scheme);
        }
        else if (errorCode == WebViewClient.ERROR_FILE) {
            msg = getString(R.string.err_mess_file_io);
            title = getString(R.string.file);
        }
        else if (errorCode == WebViewClient.ERROR_IO) {
            msg = getString(R.string.err_mess_failed_connect);
            title = getString(R.string.err_title_io);
        }

        L.writeLog("HTTP_LOG", "Webview: showError title: " + title + ", message: " + msg);
        if (msg != null) showErrorDialog(title, msg);
    }

    AlertDialog errorAlertDialog;

    public void showErrorDialog(String title, String message) {
        // Only one error dialog shows at a time; a later error arriving while it is open is
        // dropped and does not hide the page.
        if (errorAlertDialog != null && errorAlertDialog.isShowing()) return;

        errorAlertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(title)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK clears settings and leaves for the gateway list; Ignore only closes
                        // the dialog and leaves the WebView hidden.
                        navigateToLoginActivity();
                    }
                })
                .setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
        webview.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.webview_activity;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the most recent probe is checked, and only while it is running. cancel(true) also
        // interrupts its thread, and onPostExecute then does not run.
        if (!ObjectUtil.isNull(gatewayLiveChecking) && gatewayLiveChecking.getStatus().equals(AsyncTask.Status.RUNNING)) {
            gatewayLiveChecking.cancel(true);
        }
    }
}

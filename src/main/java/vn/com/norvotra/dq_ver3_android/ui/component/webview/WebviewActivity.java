/*
 * Shows a web page inside the app. getStartIntent packs the URL as the "redirect_uri" extra, and
 * initializeFinal configures the WebView before loading that URL. Links followed inside the page
 * load in the same WebView. The starting URL and each finished page's URL are passed to L.eLog and
 * L.writeLog.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.webview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;
import vn.com.norvotra.dq_ver3_android.utils.L;

public class WebviewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    String currentUrl;
    final String TAG = "WebviewActivity";
    /**
     * The extra key must match the one initializeFinal reads.
     */
    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("redirect_uri", url);
        return intent;
    }

    @Override
    protected void initializeDagger() {

    }

    @Override
    protected void initializePresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Turns on JavaScript, DOM storage and file access. The cache mode uses cached content even
     * when it is stale and goes to the network only when nothing is cached.
     */
    void setupWebview() {
        WebSettings webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.getSettings().setAppCacheEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                L.eLog(TAG, url);
                L.writeLog(TAG, url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    protected void initializeFinal() {
        super.initializeFinal();
        // The settings and client must be in place before loadUrl, so the first page already uses
        // them.
        setupWebview();
        currentUrl = getIntent().getStringExtra("redirect_uri");
        webview.loadUrl(currentUrl);
        L.eLog(TAG, "Current Url: " + currentUrl);
        L.writeLog(TAG, "Current Url: " + currentUrl);
    }
}

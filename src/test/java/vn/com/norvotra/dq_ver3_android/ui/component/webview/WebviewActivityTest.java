/*
 * Robolectric test of the web screen: it must load the URL given as the redirect_uri extra
 * unchanged, and its WebViewClient must keep followed links inside the same WebView.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.webview;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.AppTest;
import vn.com.norvotra.dq_ver3_android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebviewActivityTest extends AppTest {

    @Test
    public void loadsRedirectUriAndFollowsLinksInPlace() {
        String page = "http://127.0.0.1/?auth_callback=1&code=abc";
        Intent intent = new Intent(App.getInstance(), WebviewActivity.class).putExtra("redirect_uri", page);
        WebView webview = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get().findViewById(R.id.webview);
        assertEquals(page, shadowOf(webview).getLastLoadedUrl());

        // A link on the page opens in the same screen.
        assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, "http://127.0.0.1/local/info.html"));
        // Returning true tells the WebView not to handle the link itself; the client loads it into
        // the same view instead.
        assertEquals("http://127.0.0.1/local/info.html", shadowOf(webview).getLastLoadedUrl());
    }
}

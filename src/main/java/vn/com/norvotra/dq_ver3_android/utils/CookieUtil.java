/*
 * A lazily created singleton whose initCookieHandler installs one process-wide CookieManager, with
 * its in-memory store, that accepts every cookie.
 */
package vn.com.norvotra.dq_ver3_android.utils;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Keeps the cookies that servers set for the app's HTTP connections.
 */
public class CookieUtil {
    private static CookieUtil cookieUtil;

    private CookieUtil(Context context) {
    }

    /**
     * synchronized so that two threads can't create two instances; the context passed in is not
     * used.
     */
    public static synchronized CookieUtil getCookieUtil(Context context) {
        if (cookieUtil == null) {
            cookieUtil = new CookieUtil(context);
        }
        return cookieUtil;
    }

    public void initCookieHandler() {
        // An existing default handler is kept, so calling this again changes nothing.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
    }
}

/*
 * Looks up drawables and strings through an application context and theme captured once when the
 * class loads; on Lollipop and later, drawables are resolved against that theme.
 */
package vn.com.norvotra.dq_ver3_android.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import vn.com.norvotra.dq_ver3_android.App;

public class ResourcesUtil {
    private static Context context;
    private static Resources.Theme theme;

    static {
        // Runs on first use of the class, so App.getContext() must already return a non-null
        // context.
        context = App.getContext();
        theme = App.getContext().getTheme();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable getDrawableById(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The two-argument getDrawable exists only from API 21; older devices use the
            // theme-less form below.
            return context.getResources().getDrawable(resId, theme);
        } else {
            return context.getResources().getDrawable(resId);
        }
    }

    public static String getString(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            return context.getResources().getString(resId);
        } else {
            return context.getResources().getString(resId);
        }
    }
}

/*
 * Reads the app's display label.
 */
package vn.com.norvotra.dq_ver3_android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class EUtils {
    /**
     * The application's label, as the manifest gives it.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // A zero labelRes means a literal label; if that is null too, the result is the text
        // "null".
        return info.labelRes == 0 ? String.valueOf(info.nonLocalizedLabel) : context.getString(info.labelRes);
    }
}

/*
 * Builds URL query strings from a map.
 */
package vn.com.norvotra.dq_ver3_android.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class MapQuery {
    /**
     * A URL's query part, "?k1=v1&k2=v2", each key and value encoded as UTF-8.
     */
    public static String urlEncodeUTF8(Map<?, ?> map) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // The first entry gets "?" and later ones "&": {a=1, b=x y} gives "?a=1&b=x+y",
            // URLEncoder writing spaces as plus. An empty map gives "", and null keys or values
            // become "null".
            query.append(query.length() == 0 ? "?" : "&")
                    .append(urlEncodeUTF8(String.valueOf(entry.getKey())))
                    .append("=")
                    .append(urlEncodeUTF8(String.valueOf(entry.getValue())));
        }
        return query.toString();
    }

    private static String urlEncodeUTF8(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}

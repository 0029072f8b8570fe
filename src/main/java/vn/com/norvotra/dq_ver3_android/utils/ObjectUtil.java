/*
 * Null-safe emptiness checks: each isEmpty method returns true for null as well as for a
 * zero-length value, and isNull tests only for null.
 */
package vn.com.norvotra.dq_ver3_android.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectUtil {
    public static boolean isEmptyStr(String str){
        // TextUtils.isEmpty counts only length 0, so a string of spaces is not empty.
        return TextUtils.isEmpty(str);
    }

    public static boolean isEmptyBytes(byte[] array){
        return array == null || array.length == 0;
    }

    public static boolean isEmptyList(List<?> list){
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyHashMap(HashMap<?, ?> hashMap){
        return hashMap == null || hashMap.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> hashMap){
        return hashMap == null || hashMap.isEmpty();
    }

    public static boolean isNull(Object object){
        return object == null;
    }
}

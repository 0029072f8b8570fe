/*
 * Turns strings into fixed-length lowercase hex digests (SHA-256, MD5) or Base64 text; every
 * method is static and keeps no state.
 */
package vn.com.norvotra.dq_ver3_android.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtils {
    public static String hashSHA256(String clearString) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(clearString.getBytes("UTF-8"));
        byte[] messageDigest = digest.digest();

        // Signum 1 reads the 32 digest bytes as an unsigned number, and %064x pads to 64 hex
        // digits, so a digest starting with byte 0x0a still prints as "0a...".
        return String.format("%064x", new java.math.BigInteger(1, messageDigest));
    }

    public static String hashMD5(String clearString) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(clearString.getBytes());
            final byte[] resultByte = messageDigest.digest();
            final StringBuilder result = new StringBuilder();
            for (final byte b : resultByte) {
                // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
                // "ffffffff"; the loop then pads a single digit such as "a" to "0a".
                String encode = Integer.toHexString(0xFF & b);
                while (encode.length() < 2) {
                    encode = "0" + encode;
                }
                result.append(encode);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        // Reached only when MD5 is unavailable.
        return "";
    }

    public static String hashBase64(String clearString) {
        // Null or empty input gives "", and Base64.DEFAULT output contains line breaks.
        if (TextUtils.isEmpty(clearString)) return "";
        String result = "";
        try {
            result = android.util.Base64.encodeToString(clearString.getBytes("UTF-8"), android.util.Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}

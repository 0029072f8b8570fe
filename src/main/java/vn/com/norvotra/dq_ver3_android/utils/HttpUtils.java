/*
 * Fetches a URL's body as text: getContents opens the connection with time limits, then
 * convertStreamToString reads it to the end and closes the stream. Connect, timeout and read
 * failures reach the caller as exceptions.
 */
package vn.com.norvotra.dq_ver3_android.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils {
    public static String getContents(String aURL) throws Exception {
        URL url = new URL(aURL);
        URLConnection conn = url.openConnection();
        // Each limit is 15000 ms (15 s) and applies on its own: one to opening the connection, one
        // to each wait for data.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        // For an http or https URL this sends the request, and an error status throws here instead
        // of returning a body.
        InputStream responseStream = conn.getInputStream();
        return convertStreamToString(responseStream);
    }

    /**
     * Decodes as UTF-8 and ends every line, the last one too, with "\n". A read failure is printed
     * and thrown on.
     */
    private static String convertStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        } finally {
            try {
                // Runs whether or not reading failed; a close failure is only printed.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}

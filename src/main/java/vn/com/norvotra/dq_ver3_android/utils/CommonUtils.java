/*
 * Toast helpers, plus an AsyncTask that copies a gateway log from a URL into the log folder.
 */
package vn.com.norvotra.dq_ver3_android.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class CommonUtils {

    public static void showAppToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showAppToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public interface OnTaskCompleted {
        void onTaskCompleted(String filePath);
    }

    /**
     * Downloads a gateway's log into the gateway log folder under the given file name, then hands
     * the file's path to the context, which must be an OnTaskCompleted. A failed download hands on
     * nothing.
     */
    public static class DownloadFileFromURL extends AsyncTask<String, Void, String> {
        private final Context context;
        private final String fileName;

        public DownloadFileFromURL(Context context, String fileName) {
            this.context = context;
            this.fileName = fileName;
        }

        @Override
        protected String doInBackground(String... urls) {
            File folder = L.getGWLogFolder();
            // mkdirs returns false when the folder already exists, so its result is not checked;
            // if the folder cannot be made, opening the file fails and is logged below.
            folder.mkdirs();
            File file = new File(folder, fileName);
            try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 only at the end of the stream and may fill less than the 8 KB
                // buffer, so exactly n bytes are written on each pass.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return file.getAbsolutePath();
            } catch (Exception e) {
                // Every failure is logged with its URL and becomes null, which onPostExecute reads
                // as a failed download.
                L.writeLog("DownloadFileFromURL " + urls[0] + ": " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String path) {
            // onPostExecute runs on the main thread, so the listener may update the UI directly.
            if (path != null) {
                ((OnTaskCompleted) context).onTaskCompleted(path);
            }
        }
    }
}

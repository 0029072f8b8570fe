/*
 * Checks in the background whether the server behind a page URL answers. doInBackground cuts the
 * URL down to scheme, host and optional port, fetches /local/info.html from that root and reports
 * live only if the body contains "WORKS". onPostExecute runs on the UI thread and shows
 * MainActivity's connection error dialog when the check fails.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.main;

import android.os.AsyncTask;

import java.net.MalformedURLException;
import java.net.URL;

import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.utils.HttpUtils;
import vn.com.norvotra.dq_ver3_android.utils.L;

public class GatewayLiveChecking extends AsyncTask<String,Void,Boolean> {
    MainActivity activity;

    GatewayLiveChecking(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        try {
            URL url = new URL(urls[0]);
            L.writeLog("HTTP_LOG Golive URL "+url);
            String infoUrl = url.getProtocol()+"://"+ url.getHost()+(url.getPort() == -1 ? "" : ":"+url.getPort())+"/local/info.html";
            String response = HttpUtils.getContents(infoUrl);
            L.writeLog("HTTP_LOG Golive " + infoUrl);
            L.writeLog("HTTP_LOG Golive " + response);
            L.writeLog("HTTP_LOG Golive work: " + response.contains("WORKS"));
            return response.contains("WORKS");
        } catch (MalformedURLException e) {
            L.writeLog("HTTP_LOG Golive error: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e){
            L.writeLog("HTTP_LOG Golive error: " + e.getMessage());
            e.printStackTrace();
        }
        // Any failure, including a null response that makes contains throw, ends here and counts
        // as not live.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean isLive) {
        super.onPostExecute(isLive);
        // isLive is never null, because every path in doInBackground returns a value. A cancelled
        // task gets onCancelled instead of this method, so it shows no dialog.
        if (!isLive) {
            L.writeLog("HTTP_LOG", "Webview: showError title: " + activity.getString(R.string.connection) + ", message: " + activity.getString(R.string.err_mess_failed_connect));
            activity.showErrorDialog(activity.getString(R.string.connection), activity.getString(R.string.err_mess_failed_connect));
        }
    }
}

package vn.com.norvotra.dq_ver3_android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.com.norvotra.dq_ver3_android.models.base.EObject;
import vn.com.norvotra.dq_ver3_android.models.base.ERespond;

/**
 * The log file a gateway writes on request_log; it is then downloaded from /local/logs/.
 */
public class GatewayLog extends EObject {
    @SerializedName("filename")
    @Expose
    private String filename;

    public String getFilename() {
        return filename;
    }

    public static class GatewayLogRespond extends ERespond {
        @SerializedName("data")
        @Expose
        private GatewayLog data;

        public GatewayLog getData() {
            return data;
        }
    }
}

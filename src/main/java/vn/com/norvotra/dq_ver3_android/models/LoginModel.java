package vn.com.norvotra.dq_ver3_android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.com.norvotra.dq_ver3_android.models.base.ERespond;

/**
 * A step of the gateway's login flow: the flow id it opens, and the code ("result") that the
 * credentials step answers.
 */
public class LoginModel extends ERespond {
    @SerializedName("flow_id")
    @Expose
    private String flow_id;
    @SerializedName("result")
    @Expose
    private String result;

    public String getFlow_id() {
        return flow_id;
    }

    public String getResult() {
        return result;
    }
}

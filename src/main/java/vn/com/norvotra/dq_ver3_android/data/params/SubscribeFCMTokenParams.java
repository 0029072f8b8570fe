/*
 * Request body holding a token and a platform tag, serialized through Gson's exposed fields; the
 * constructor sets the token and always tags it as gcm, never fcm.
 */
package vn.com.norvotra.dq_ver3_android.data.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.com.norvotra.dq_ver3_android.models.base.BaseObject;

public class SubscribeFCMTokenParams extends BaseObject {

    @Expose
    @SerializedName("token")
    String token;

    @Expose
    @SerializedName("platform")
    Platform platform;

    public SubscribeFCMTokenParams(String token){
        this.token = token;
        this.platform = Platform.gcm;
    }

    enum Platform{
        fcm,
        gcm
    }
}

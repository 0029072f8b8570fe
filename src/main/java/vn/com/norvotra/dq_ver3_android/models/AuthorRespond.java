/*
 * Reads the access_token of the token reply beside the inherited status and message; a reply
 * without that key leaves getAccessToken null.
 */
package vn.com.norvotra.dq_ver3_android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.com.norvotra.dq_ver3_android.models.base.ERespond;

/**
 * The gateway's answer to auth/token.
 */
public class AuthorRespond extends ERespond {
    @SerializedName("access_token")
    @Expose
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}

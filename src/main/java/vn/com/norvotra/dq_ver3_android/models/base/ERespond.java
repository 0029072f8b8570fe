package vn.com.norvotra.dq_ver3_android.models.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the API's replies: a status code and a message, beside the data of each subclass.
 */
public class ERespond extends EObject {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

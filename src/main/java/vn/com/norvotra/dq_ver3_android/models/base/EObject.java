/*
 * Adds a server id, mapped to the JSON key "_id" and marked @Expose for BaseObject's filtering
 * Gson, to the models that extend it.
 */
package vn.com.norvotra.dq_ver3_android.models.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EObject extends BaseObject {
    @Expose
    @SerializedName("_id")
    String _id;

    public EObject() {
    }

    public EObject(String id) {
        this._id = id;
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }
}

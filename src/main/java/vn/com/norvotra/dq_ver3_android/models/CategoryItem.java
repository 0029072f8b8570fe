/*
 * Gson model for one category, with every field kept as the raw string from JSON, including
 * ordinal, is_active and the times. CategoryRespond wraps a single item as ERespond data.
 */
package vn.com.norvotra.dq_ver3_android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.com.norvotra.dq_ver3_android.models.base.EObject;
import vn.com.norvotra.dq_ver3_android.models.base.ERespond;

public class CategoryItem extends EObject {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("plain_name")
    @Expose
    private String plain_name;
    @SerializedName("_key")
    @Expose
    private String _key;
    /**
     * A string, so sorting by it compares text: "10" sorts before "9" unless callers parse it
     * first.
     */
    @SerializedName("ordinal")
    @Expose
    private String ordinal;
    /**
     * Kept as text; no conversion to boolean happens here, so callers must compare the string
     * value.
     */
    @SerializedName("is_active")
    @Expose
    private String is_active;
    @SerializedName("tree_index")
    @Expose
    private String tree_index;
    @SerializedName("create_time")
    @Expose
    private String create_time;
    @SerializedName("update_time")
    @Expose
    private String update_time;
    /**
     * Stored as a string alongside create_time; nothing here parses or checks either value.
     */
    @SerializedName("create_time_mi")
    @Expose
    private String create_time_mi;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlain_name() {
        return plain_name;
    }

    public void setPlain_name(String plain_name) {
        this.plain_name = plain_name;
    }

    /**
     * Accessor names follow the JSON keys, hence get_key for the "_key" field.
     */
    public String get_key() {
        return _key;
    }

    public void set_key(String _key) {
        this._key = _key;
    }

    public String getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(String ordinal) {
        this.ordinal = ordinal;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getTree_index() {
        return tree_index;
    }

    public void setTree_index(String tree_index) {
        this.tree_index = tree_index;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCreate_time_mi() {
        return create_time_mi;
    }

    public void setCreate_time_mi(String create_time_mi) {
        this.create_time_mi = create_time_mi;
    }

    /**
     * Holds one CategoryItem; getData returns null when the response carried none.
     */
    public static class CategoryRespond extends ERespond {
        CategoryItem data;

        public CategoryItem getData() {
            return data;
        }

        public void setData(CategoryItem data) {
            this.data = data;
        }
    }
}

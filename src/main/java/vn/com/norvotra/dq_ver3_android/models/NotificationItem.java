/*
 * Gson model of one notification entry that is also Serializable, so it can be put into an Intent
 * or Bundle as an extra. Read state and the builder flag are ints, and the creation time appears
 * both as a string and as a long.
 */
package vn.com.norvotra.dq_ver3_android.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.com.norvotra.dq_ver3_android.models.base.EObject;

public class NotificationItem extends EObject implements Serializable {
    @SerializedName("action_key")
    private String action_key;
    /**
     * The JSON keys "_title" and "_content" map to the fields title and content.
     */
    @SerializedName("_title")
    private String title;
    @SerializedName("date")
    private String date;
    @SerializedName("_content")
    private String content;
    @SerializedName("screen")
    private String screen;
    @SerializedName("obj_id")
    private String obj_id;
    @SerializedName("is_read")
    private int isRead;
    @SerializedName("isBuilderNotif")
    private int isBuilderNotif;
    @SerializedName("create_time")
    private String create_time;
    /**
     * A long, so values past the int range fit; it reads 0 when the key is absent.
     */
    @SerializedName("create_time_mi")
    private long create_time_mi;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getAction_key() {
        return action_key;
    }

    public void setAction_key(String action_key) {
        this.action_key = action_key;
    }

    /**
     * Returns the raw int, for callers that need the stored value rather than the yes/no from
     * isRead.
     */
    public int getIsRead() {
        return isRead;
    }
    /**
     * True only when is_read is exactly 1; 0, a missing key or any other number counts as unread.
     */
    public boolean isRead() {
        return isRead == 1;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsBuilderNotif() {
        return isBuilderNotif;
    }

    public void setIsBuilderNotif(int isBuilderNotif) {
        this.isBuilderNotif = isBuilderNotif;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public long getCreate_time_mi() {
        return create_time_mi;
    }

    public void setCreate_time_mi(long create_time_mi) {
        this.create_time_mi = create_time_mi;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }
}

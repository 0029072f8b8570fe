/*
 * Gson model of a notification list response: an unread count plus the NotificationItem list,
 * wrapped as ERespond data by NotificationDataRespond.
 */
package vn.com.norvotra.dq_ver3_android.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.com.norvotra.dq_ver3_android.models.base.EObject;
import vn.com.norvotra.dq_ver3_android.models.base.ERespond;

public class NotificationData extends EObject {
    /**
     * An int, so it reads 0 when nothing sets it.
     */
    @SerializedName("total_unread")
    private int total_unread;
    /**
     * May be null when the JSON has no "data_notification" key; callers should check before
     * iterating.
     */
    @SerializedName("data_notification")
    private List<NotificationItem> data_notification;

    public int getTotal_unread() {
        return total_unread;
    }

    public void setTotal_unread(int total_unread) {
        this.total_unread = total_unread;
    }

    public List<NotificationItem> getData_notification() {
        return data_notification;
    }

    public void setData_notification(List<NotificationItem> data_notification) {
        this.data_notification = data_notification;
    }

    public static class NotificationDataRespond extends ERespond {
        NotificationData data;

        public NotificationData getData() {
            return data;
        }

        public void setData(NotificationData data) {
            this.data = data;
        }
    }
}

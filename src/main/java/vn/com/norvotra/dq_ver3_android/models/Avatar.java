/*
 * Gson model pairing a cropped and an original image source string, with AvatarRespond carrying
 * one Avatar as the data of an ERespond envelope.
 */
package vn.com.norvotra.dq_ver3_android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.com.norvotra.dq_ver3_android.models.base.EObject;
import vn.com.norvotra.dq_ver3_android.models.base.ERespond;

/**
 * Gson model for an avatar.
 */
public class Avatar  extends EObject {
    @SerializedName("crop_img_src")
    @Expose
    private String crop_img_src;
    @SerializedName("img_src")
    @Expose
    private String img_src;

    /**
     * Sets both sources directly; neither is checked, so either may be null.
     */
    public Avatar(String crop_img_src, String img_src) {
        this.crop_img_src = crop_img_src;
        this.img_src = img_src;
    }

    public String getCrop_img_src() {
        return crop_img_src;
    }

    public void setCrop_img_src(String crop_img_src) {
        this.crop_img_src = crop_img_src;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }


    /**
     * Response wrapper whose data holds a single Avatar; it stays null until set or filled from
     * JSON.
     */
    public static class AvatarRespond extends ERespond {
        Avatar data;

        public Avatar getData() {
            return data;
        }

        public void setData(Avatar data) {
            this.data = data;
        }
    }
}

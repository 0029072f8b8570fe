/*
 * Gson model holding the file and image fields of a single record, all as strings exactly as
 * received, with FileTMPRespond wrapping one instance as ERespond data. Nothing in the class
 * parses, validates or derives values; each getter returns the stored field unchanged.
 */
package vn.com.norvotra.dq_ver3_android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.com.norvotra.dq_ver3_android.models.base.EObject;
import vn.com.norvotra.dq_ver3_android.models.base.ERespond;

public class FileTMP extends EObject {
    @SerializedName("file_name")
    @Expose
    private String file_name;
    @SerializedName("file_type")
    @Expose
    private String file_type;
    @SerializedName("full_path")
    @Expose
    private String full_path;
    @SerializedName("raw_name")
    @Expose
    private String raw_name;
    @SerializedName("orig_name")
    @Expose
    private String orig_name;
    @SerializedName("client_name")
    @Expose
    private String client_name;
    @SerializedName("file_ext")
    @Expose
    private String file_ext;
    /**
     * A string, so size arithmetic needs parsing first; a missing key leaves it null.
     */
    @SerializedName("file_size")
    @Expose
    private String file_size;
    /**
     * Text rather than a boolean; callers decide which string values mean an image.
     */
    @SerializedName("is_image")
    @Expose
    private String is_image;
    /**
     * Width and height are strings, so comparing them as text puts "900" after "1200"; parse them
     * before comparing.
     */
    @SerializedName("image_width")
    @Expose
    private String image_width;
    @SerializedName("image_height")
    @Expose
    private String image_height;
    @SerializedName("image_type")
    @Expose
    private String image_type;
    /**
     * Stored as given; nothing here builds it from image_width and image_height.
     */
    @SerializedName("image_size_str")
    @Expose
    private String image_size_str;
    @SerializedName("img_src")
    @Expose
    private String img_src;

    /**
     * A no-argument constructor lets Gson build instances through it; all fields start null.
     */
    public FileTMP() {

    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFull_path() {
        return full_path;
    }

    public void setFull_path(String full_path) {
        this.full_path = full_path;
    }

    public String getRaw_name() {
        return raw_name;
    }

    public void setRaw_name(String raw_name) {
        this.raw_name = raw_name;
    }

    public String getOrig_name() {
        return orig_name;
    }

    public void setOrig_name(String orig_name) {
        this.orig_name = orig_name;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getFile_ext() {
        return file_ext;
    }

    public void setFile_ext(String file_ext) {
        this.file_ext = file_ext;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getIs_image() {
        return is_image;
    }

    public void setIs_image(String is_image) {
        this.is_image = is_image;
    }

    public String getImage_width() {
        return image_width;
    }

    public void setImage_width(String image_width) {
        this.image_width = image_width;
    }

    public String getImage_height() {
        return image_height;
    }

    public void setImage_height(String image_height) {
        this.image_height = image_height;
    }

    public String getImage_type() {
        return image_type;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    public String getImage_size_str() {
        return image_size_str;
    }

    public void setImage_size_str(String image_size_str) {
        this.image_size_str = image_size_str;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    /**
     * Response wrapper whose data holds one FileTMP, null until set or read from JSON.
     */
    public static class FileTMPRespond extends ERespond {
        FileTMP data;

        /**
         * Explicit no-argument constructor, available to Gson when it creates the wrapper.
         */
        public FileTMPRespond() {

        }

        public FileTMP getData() {
            return data;
        }

        public void setData(FileTMP data) {
            this.data = data;
        }
    }
}

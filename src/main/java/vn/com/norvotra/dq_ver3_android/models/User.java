/*
 * Models a signed-in account as a Gson-mapped object whose exposed fields mirror the server's JSON
 * keys, and keeps it on the device. A login reply arrives as a UserRespond wrapping a User.
 * saveLoginInfo copies that user's non-empty fields into SharedPreferences and makes it App's
 * signedUser. clearLoginInfo wipes the settings preferences and drops that user. A few getters
 * normalise their raw strings: the token gains a "Bearer " prefix, an empty point reads as "0" and
 * is_work is parsed to an int.
 */
package vn.com.norvotra.dq_ver3_android.models;

import android.content.SharedPreferences;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.models.base.EObject;
import vn.com.norvotra.dq_ver3_android.models.base.ERespond;
import vn.com.norvotra.dq_ver3_android.utils.ObjectUtil;

@SuppressWarnings("ALL")
public class User extends EObject {

	/**
	 * type_name holds one of these names as a plain string, e.g. "CLIENT", and nothing in this
	 * class converts it back to the enum.
	 */
	public enum UserType {CLIENT, TECHNICAL}

	@Expose
	@SerializedName("username")
	private String username;

	@Expose
	@SerializedName("type_name")
	private String type_name = String.valueOf(UserType.CLIENT);

	@Expose
	@SerializedName("email")
	private String email;

	@Expose
	@SerializedName("fullname")
	private String fullname;

	@Expose
	@SerializedName("address")
	private String address;

	@Expose
	@SerializedName("phone")
	private String phone;

	@Expose
	@SerializedName("language_code")
	private String language_code;

	@Expose
	@SerializedName("social_type")
	private String social_type;

	@Expose
	@SerializedName("img_src")
	private String imgSrc;

	@Expose
	@SerializedName("phone_code")
	private String phone_code;

	@Expose
	@SerializedName("phone_ref")
	private String phone_ref;

	@Expose
	@SerializedName("phone_code_ref")
	private String phone_code_ref;

	@Expose
	@SerializedName("short_name_phone")
	private String short_name_phone;

	@Expose
	@SerializedName("short_name_phone_ref")
	private String short_name_phone_ref;

	@Expose
	@SerializedName("crop_img_src")
	private String crop_img_src;


	@Expose
	@SerializedName("social_img_src")
	private String social_img_src;

	@Expose
	@SerializedName("jwt")
	private String jwt;

	@Expose
	@SerializedName("point")
	private String point;

	@Expose
	@SerializedName("gender")
	private String gender;

	@Expose
	@SerializedName("certificate_number")
	private String certificate;

	@Expose
	@SerializedName("is_work")
	private String is_work;


	@Expose
	@SerializedName("about_content")
	private String about_content;

	public User() {

	}

	/**
	 * Sets only these three fields; the id and the other fields stay null, and type_name keeps its
	 * "CLIENT" default.
	 */
	public User(String fullname, String address, String phone) {
		this.fullname = fullname;
		this.address = address;
		this.phone = phone;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLanguage_code() {
		return language_code;
	}

	public void setLanguage_code(String language_code) {
		this.language_code = language_code;
	}

	public String getSocial_type() {
		return social_type;
	}

	public void setSocial_type(String social_type) {
		this.social_type = social_type;
	}

	/**
	 * Always adds the prefix, so an unset token comes back as "Bearer null", never null;
	 * saveLoginInfo stores this prefixed form.
	 */
	public String getJwt() {
		return "Bearer " + this.jwt;
	}

	public void setJwt(String jwt) {
		this.jwt = jwt;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCrop_img_src() {
		return crop_img_src;
	}

	public void setCrop_img_src(String crop_img_src) {
		this.crop_img_src = crop_img_src;
	}


	public String getSocial_img_src() {
		return social_img_src;
	}

	public void setSocial_img_src(String social_img_src) {
		this.social_img_src = social_img_src;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	/**
	 * An empty or missing point reads as "0", while setPoint stores whatever it is given.
	 */
	public String getPoint() {
		if (ObjectUtil.isEmptyStr(point)) {
			return "0";
		}
		return point;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getPhone_code() {
		return phone_code;
	}

	public void setPhone_code(String phone_code) {
		this.phone_code = phone_code;
	}

	public String getPhone_ref() {
		return phone_ref;
	}

	public void setPhone_ref(String phone_ref) {
		this.phone_ref = phone_ref;
	}

	public String getPhone_code_ref() {
		return phone_code_ref;
	}

	public void setPhone_code_ref(String phone_code_ref) {
		this.phone_code_ref = phone_code_ref;
	}

	public String getShort_name_phone() {
		return short_name_phone;
	}

	public void setShort_name_phone(String short_name_phone) {
		this.short_name_phone = short_name_phone;
	}

	public String getAbout_content() {
		return about_content;
	}

	public void setAbout_content(String about_content) {
		this.about_content = about_content;
	}

	public String getShort_name_phone_ref() {
		return short_name_phone_ref;
	}

	/**
	 * Parses is_work as a decimal int, e.g. "12" gives 12; empty gives 0, and any value that fails
	 * to parse, such as "yes" or " 1", also gives 0.
	 */
	public int getIs_work() {
		try {
			if (ObjectUtil.isEmptyStr(is_work)) return 0;
			return Integer.valueOf(is_work);
		} catch (Exception e) {
			// non-numeric value counts as not working
		}
		return 0;
	}

	public void setIs_work(String is_work) {
		// Empty input is stored as "0", so getIs_work reads it as 0.
		if (ObjectUtil.isEmptyStr(is_work)) {
			this.is_work = "0";
			return;
		}
		this.is_work = is_work;
	}

	public void setShort_name_phone_ref(String short_name_phone_ref) {
		this.short_name_phone_ref = short_name_phone_ref;
	}


	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	/**
	 * Writes nothing and leaves signedUser as it is unless pref, respond, its data and the data's
	 * id are all present. Each optional field is written only when non-empty, so a key saved by an
	 * earlier login keeps its old value when a new reply omits that field.
	 */
	public static void saveLoginInfo(SharedPreferences pref, User.UserRespond respond) {
		if (pref != null) {
			SharedPreferences.Editor pEdit = pref.edit();

			if (!ObjectUtil.isNull(respond) && !ObjectUtil.isNull(respond.getData()) && !ObjectUtil.isEmptyStr(respond.getData().getId())) {
				if (!ObjectUtil.isEmptyStr(respond.getData().getId())) {
					pEdit.putString("PREF_USER_ID", respond.getData().getId());
				}

				if (!ObjectUtil.isEmptyStr(respond.getData().getFullname())) {
					pEdit.putString("PREF_FULLNAME", respond.getData().getFullname());
				}


				if (!ObjectUtil.isEmptyStr(respond.getData().getEmail())) {
					pEdit.putString("PREF_EMAIL", respond.getData().getEmail());
				}

				if (!ObjectUtil.isEmptyStr(respond.getData().getPhone())) {
					pEdit.putString("PREF_PHONE", respond.getData().getPhone());
				}

				if(!ObjectUtil.isEmptyStr(respond.getData().getPhone_ref())){
					pEdit.putString("PREF_PHONE_REF",respond.getData().getPhone_ref());
				}

				if(!ObjectUtil.isEmptyStr(respond.getData().getPhone_code())){
					pEdit.putString("PREF_PHONE_CODE",respond.getData().getPhone_code());
				}

				if(!ObjectUtil.isEmptyStr(respond.getData().getPhone_code_ref())){
					pEdit.putString("PREF_PHONE_CODE_REF",respond.getData().getPhone_code_ref());
				}

				if (!ObjectUtil.isEmptyStr(respond.getData().getLanguage_code())) {
					pEdit.putString("PREF_LANGUAGE_CODE", respond.getData().getLanguage_code());
				}

				if (!ObjectUtil.isEmptyStr(respond.getData().getSocial_type())) {
					pEdit.putString("PREF_SOCIAL_TYPE", respond.getData().getSocial_type());
				}

				// Because of the prefix, getJwt never returns an empty string, so the "null" check
				// is what skips an unset token, which reads as "Bearer null".
				if (!ObjectUtil.isEmptyStr(respond.getData().getJwt()) && !respond.getData().getJwt().contains("null")) {
					pEdit.putString("PREF_JWT", respond.getData().getJwt());
				}

				// Checks the raw field rather than getPoint, which would turn empty into "0", so a
				// missing point leaves PREF_POINT as it was.
				if (!ObjectUtil.isEmptyStr(respond.getData().point)) {
					pEdit.putString("PREF_POINT", respond.getData().getPoint());
				}

				if(!ObjectUtil.isEmptyStr(respond.getData().getType_name())){
					 pEdit.putString("PREF_TYPE_USER",respond.getData().getType_name());
				}
				// This key is written on every save: an is_work of 0, empty or non-numeric gives
				// false, and any other number gives true, e.g. "1" gives true.
				if(respond.getData().getIs_work() == 0){
					pEdit.putBoolean("PREF_IS_FINDING_JOB",false);
				}
				else{
					pEdit.putBoolean("PREF_IS_FINDING_JOB",true);
				}

				if(!ObjectUtil.isEmptyStr(respond.getData().getCertificate())){
					pEdit.putString("PREF_CERTIFICATE",respond.getData().getCertificate());
				}
				// signedUser is set before apply; apply updates the in-memory preferences at once
				// and writes to disk in the background.
				App.getInstance().signedUser = respond.getData();

				pEdit.apply();
			}
		}
	}

	public static void clearLoginInfo() {
		// Removes every key in the setting preferences, not only the login keys saved above, then
		// drops signedUser.
		App.getInstance().getSettingPreference().edit().clear().apply();
		App.getInstance().signedUser = null;
	}

	/**
	 * Wraps a login reply; saveLoginInfo reads the user from its data.
	 */
	public static class UserRespond extends ERespond {
		User data;

		public User getData() {
			return data;
		}

		public void setData(User data) {
			this.data = data;
		}
	}
}

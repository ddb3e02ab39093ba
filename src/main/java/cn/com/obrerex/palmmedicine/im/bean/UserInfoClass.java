/*
 * Holds the user's profile as strings. It is filled from the patient-info response and passed
 * whole as a Serializable extra to the edit screen. Every field has a getter and a setter, so the
 * editor can read values, change them and send the object back.
 */
package cn.com.obrerex.palmmedicine.im.bean;

import java.io.Serializable;

/**
 * 个人资料（/user/getPatientInfo 的返回，由 JsonUtil 按键名填充；作为 extra "userInfo" 传给编辑页）
 */
public class UserInfoClass implements Serializable {

	/**
	 * Fixed, so an instance written by one build of the class can still be read by another while
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;
	private String nameString; // 昵称
	/**
	 * Stored as the string "0" or "1", not a number or enum, so compare it with equals.
	 */
	private String gender; // 0 男 1 女
	private String birthday; // yyyy-MM-dd
	/**
	 * The same birthday as milliseconds in a string, kept beside the formatted birthday field; the
	 * two are not kept in sync here.
	 */
	private String birthdayDate; // 生日毫秒数
	/**
	 * Province and city code; province and city hold the matching names separately.
	 */
	private String areaCode; // 省市编码
	private String province;
	private String city;
	private String phone;
	/**
	 * height and weight stay strings; parse them before doing any arithmetic.
	 */
	private String height;
	private String weight;
	private String headPict; // 头像路径

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNameString() {
		return nameString;
	}

	public void setNameString(String nameString) {
		this.nameString = nameString;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthdayDate() {
		return birthdayDate;
	}

	public void setBirthdayDate(String birthdayDate) {
		this.birthdayDate = birthdayDate;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getHeadPict() {
		return headPict;
	}

	public void setHeadPict(String headPict) {
		this.headPict = headPict;
	}
}

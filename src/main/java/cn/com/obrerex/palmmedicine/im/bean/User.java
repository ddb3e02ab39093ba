/*
 * Serializable user profile with public string fields; sex starts as "M" and every other field is
 * null until set.
 */
package cn.com.obrerex.palmmedicine.im.bean;

import java.io.Serializable;

public class User implements Serializable {
	public String userId;
	public String phone;
	public String name;
	public String cityId;
	public String cityName;
	public String provinceId;
	public String provinceName;

	public String birthDay;
	public String sex = "M";
	public String height;

}

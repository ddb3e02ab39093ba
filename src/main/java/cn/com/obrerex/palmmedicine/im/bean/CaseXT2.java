/*
 * Holds one blood sugar reading as a date string and a value string.
 */
package cn.com.obrerex.palmmedicine.im.bean;

/**
 * 一次血糖记录（日期、数值）
 */
public class CaseXT2 {

	String date;
	String value;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

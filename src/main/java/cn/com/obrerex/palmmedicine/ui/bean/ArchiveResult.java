/*
 * Holds the hypertension archive summary, filled either from a JSONObject or through setters after
 * the empty constructor. The JSON constructor copies six keys, reading the high reading and the
 * label counts as ints and the low reading, date and label name as strings.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import org.json.JSONObject;

/**
 * 高血压档案首页返回的结果
 * 
 */
public class ArchiveResult {
	private int bloodPressureHigh;
	private String bloodPressureLow;
	private String recordDate;
	private String userLabelName;
	private int userLabelNum;
	private int userLabePersent;

	/**
	 * Each key must match the JSON spelling exactly, including userLabePersent. optInt and
	 * optString do not throw, so a missing or non-numeric int key gives 0 and a missing string key
	 * gives an empty string.
	 */
	public ArchiveResult(JSONObject res) {
		bloodPressureHigh = res.optInt("bloodPressureHigh");
		bloodPressureLow = res.optString("bloodPressureLow");
		recordDate = res.optString("recordDate");
		userLabelName = res.optString("userLabelName");
		userLabelNum = res.optInt("userLabelNum");
		userLabePersent=res.optInt("userLabePersent");
	}

	/**
	 * Leaves the ints at 0 and the strings at null, unlike the JSON constructor, which yields
	 * empty strings for absent keys.
	 */
	public ArchiveResult() {
	}

	public int getBloodPressureHigh() {
		return bloodPressureHigh;
	}

	public void setBloodPressureHigh(int bloodPressureHigh) {
		this.bloodPressureHigh = bloodPressureHigh;
	}

	public int getUserLabelNum() {
		return userLabelNum;
	}

	public void setUserLabelNum(int userLabelNum) {
		this.userLabelNum = userLabelNum;
	}

	public String getBloodPressureLow() {
		return bloodPressureLow;
	}

	public void setBloodPressureLow(String bloodPressureLow) {
		this.bloodPressureLow = bloodPressureLow;
	}

	public String getUserLabelName() {
		return userLabelName;
	}

	public void setUserLabelName(String userLabelName) {
		this.userLabelName = userLabelName;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public int getUserLabePersent() {
		return userLabePersent;
	}

	public void setUserLabePersent(int userLabePersent) {
		this.userLabePersent = userLabePersent;
	}

	
	
}

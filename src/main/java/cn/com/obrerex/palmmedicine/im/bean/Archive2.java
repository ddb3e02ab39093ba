/*
 * Holds the latest record of one archive category for the archive home page, with the category
 * given by type as a numeric string. id and rate have setters but no getters, so they can be
 * filled but not read through this class.
 */
package cn.com.obrerex.palmmedicine.im.bean;

/**
 * 档案首页每类最新的一条记录（1 血压 2 血糖 3 体重 4 吃药 5 运动）
 */
public class Archive2 {

	String type;
	String date;
	String id;
	String time;
	String high;
	String low;
	String rate;
	String value;
	/**
	 * Like every field here, it is a raw string taken as delivered, not parsed or checked.
	 */
	String timeLength;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}
}

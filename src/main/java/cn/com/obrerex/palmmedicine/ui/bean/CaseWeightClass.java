/*
 * Holds one weight record; the weight is a string in value, and time and type have setters but no
 * getters.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

/**
 * 一条体重记录（/record/list type=3），value 为体重
 */
public class CaseWeightClass {

	private String createTime;
	private String date;
	private String id;
	private String time;
	private String type;
	private String value;

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

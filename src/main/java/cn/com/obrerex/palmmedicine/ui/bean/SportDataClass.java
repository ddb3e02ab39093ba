/*
 * One sport record: creation time, date, id, time and type strings, plus the SportsRecord it
 * describes in value. Fields are stored unchanged.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

/**
 * 一条运动记录（手动记录或有效步行），value 为运动内容
 */
public class SportDataClass {

	private String createTime;
	private String date;
	private String id;
	private String time;
	private String type;
	/**
	 * Stays null until setValue runs, so getValue callers must handle null when no record content
	 * was set.
	 */
	private SportsRecord value;

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public SportsRecord getValue() {
		return value;
	}

	public void setValue(SportsRecord value) {
		this.value = value;
	}
}

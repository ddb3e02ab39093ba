/*
 * Holds one medication record with a list of Record entries as its value. It is Serializable, so
 * serializing it also serializes the list and every Record, and each must itself be Serializable.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条吃药记录（/record/list type=4），value 为所吃的药
 */
public class CaseTakeMedicineClass implements Serializable {

	private static final long serialVersionUID = 1L;

	private String createTime;
	private String date;
	private String id;
	/**
	 * A time code string, not a clock time; getters exist only for date, time and value.
	 */
	private String time; // 服药时间编码
	private String type;
	private List<Record> value;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<Record> getValue() {
		return value;
	}

	public void setValue(List<Record> value) {
		this.value = value;
	}
}

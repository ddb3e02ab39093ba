/*
 * Holds blood pressure statistics for one period. It stores counts, stability and three triplets
 * of high, low and delta values, plus a list of Case2 entries. Every value is kept as the string
 * it arrived as, with no parsing.
 */
package cn.com.obrerex.palmmedicine.im.bean;

import java.util.List;

/**
 * 血压一段时间的统计（早上或晚上）：记录数、异常数、稳定度，平均/最高/最低的高压、低压、脉压差
 */
public class Case1 {

	/**
	 * Nested Case2 entries belonging to this period.
	 */
	List<Case2> case2;
	String bloodPressureRecords; // 记录总数
	String exceptionCount; // 异常数
	String stability; // 稳定度
	String high; // 平均
	String low;
	/**
	 * delta is the difference between this triplet's high and low values.
	 */
	String delta;
	/**
	 * Same layout as high/low/delta: suffix 2 is the maximum triplet, suffix 3 the minimum.
	 */
	String high2; // 最高
	String low2;
	String delta2;
	String high3; // 最低
	String low3;
	String delta3;

	public List<Case2> getCase2() {
		return case2;
	}

	public void setCase2(List<Case2> case2) {
		this.case2 = case2;
	}

	public String getBloodPressureRecords() {
		return bloodPressureRecords;
	}

	public void setBloodPressureRecords(String bloodPressureRecords) {
		this.bloodPressureRecords = bloodPressureRecords;
	}

	public String getExceptionCount() {
		return exceptionCount;
	}

	public void setExceptionCount(String exceptionCount) {
		this.exceptionCount = exceptionCount;
	}

	public String getStability() {
		return stability;
	}

	public void setStability(String stability) {
		this.stability = stability;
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

	public String getDelta() {
		return delta;
	}

	public void setDelta(String delta) {
		this.delta = delta;
	}

	public String getHigh2() {
		return high2;
	}

	public void setHigh2(String high2) {
		this.high2 = high2;
	}

	public String getLow2() {
		return low2;
	}

	public void setLow2(String low2) {
		this.low2 = low2;
	}

	public String getDelta2() {
		return delta2;
	}

	public void setDelta2(String delta2) {
		this.delta2 = delta2;
	}

	public String getHigh3() {
		return high3;
	}

	public void setHigh3(String high3) {
		this.high3 = high3;
	}

	public String getLow3() {
		return low3;
	}

	public void setLow3(String low3) {
		this.low3 = low3;
	}

	public String getDelta3() {
		return delta3;
	}

	public void setDelta3(String delta3) {
		this.delta3 = delta3;
	}
}

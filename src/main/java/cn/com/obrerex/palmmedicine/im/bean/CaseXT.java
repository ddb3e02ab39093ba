/*
 * Mutable record of one named set of figures: max, min, stability, average, three numbered values,
 * an exception count and a record length. Each is kept as a String, so callers must parse any
 * number themselves. It also holds a list of CaseXT2 entries. All fields are package-private and
 * exposed only through matching getters and setters, with nothing validated or derived between
 * them.
 */
package cn.com.obrerex.palmmedicine.im.bean;

import java.util.List;

public class CaseXT {

	String name;
	String max;
	String min;
	String stability;
	String average;
	String value1;
	String value2;
	String value3;
	String exceptionCount;
	/**
	 * Kept as text like the other figures, so a count here is not a number until a caller converts
	 * it.
	 */
	String bloodSugarRecords_length;

	public List<CaseXT2> getCaseXT2() {
		return caseXT2;
	}

	public void setCaseXT2(List<CaseXT2> caseXT2) {
		this.caseXT2 = caseXT2;
	}

	/**
	 * Declared after its accessors and never initialized, so getCaseXT2 returns null until
	 * setCaseXT2 has been called.
	 */
	List<CaseXT2> caseXT2;

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getValue3() {
		return value3;
	}

	public void setValue3(String value3) {
		this.value3 = value3;
	}

	public String getStability() {
		return stability;
	}

	public void setStability(String stability) {
		this.stability = stability;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExceptionCount() {
		return exceptionCount;
	}

	public void setExceptionCount(String exceptionCount) {
		this.exceptionCount = exceptionCount;
	}

	public String getBloodSugarRecords_length() {
		return bloodSugarRecords_length;
	}

	public void setBloodSugarRecords_length(String bloodSugarRecords_length) {
		this.bloodSugarRecords_length = bloodSugarRecords_length;
	}

}

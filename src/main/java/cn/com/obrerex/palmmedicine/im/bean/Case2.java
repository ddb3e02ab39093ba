/*
 * Holds three strings (dates, highs, lows) behind plain getters and setters, with no parsing or
 * checks.
 */
package cn.com.obrerex.palmmedicine.im.bean;

public class Case2 {

	String dates;
	String highs;
	String lows;

	public String getDates() {
		return dates;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public String getHighs() {
		return highs;
	}

	public void setHighs(String highs) {
		this.highs = highs;
	}

	public String getLows() {
		return lows;
	}

	public void setLows(String lows) {
		this.lows = lows;
	}

}

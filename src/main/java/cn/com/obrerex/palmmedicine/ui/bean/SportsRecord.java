/*
 * Holds one sport entry as four Strings: sport type, time length, wcxx and mbxx, each read and
 * written only through its own accessor pair.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

public class SportsRecord {
	private String sportType;
	private String timeLength;
	public String getSportType() {
		return sportType;
	}
	public String getWcxx() {
		return wcxx;
	}
	public void setWcxx(String wcxx) {
		this.wcxx = wcxx;
	}
	public String getMbxx() {
		return mbxx;
	}
	public void setMbxx(String mbxx) {
		this.mbxx = mbxx;
	}
	public void setSportType(String sportType) {
		this.sportType = sportType;
	}
	public String getTimeLength() {
		return timeLength;
	}
	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}
	/**
	 * Declared after the accessors that use them, which Java allows.
	 */
	private String wcxx;
	private String mbxx;
	
}

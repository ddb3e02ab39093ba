/*
 * Holds one recommended scheme for display: its name, matched degree, source, period and suitable
 * people, all as Strings stored and returned unchanged.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

public class RecommendSchemeMoreBean {
	private String name;
	/**
	 * Kept as text, so a degree such as a percentage is shown as received, and a caller must parse
	 * it before comparing or sorting.
	 */
	private String matchedDegree;
	private String schemeSource;
	private String schemePeriod;
	private String suitablePeople;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMatchedDegree() {
		return matchedDegree;
	}

	public void setMatchedDegree(String matchedDegree) {
		this.matchedDegree = matchedDegree;
	}

	public String getSchemeSource() {
		return schemeSource;
	}

	public void setSchemeSource(String schemeSource) {
		this.schemeSource = schemeSource;
	}

	public String getSchemePeriod() {
		return schemePeriod;
	}

	public void setSchemePeriod(String schemePeriod) {
		this.schemePeriod = schemePeriod;
	}

	public String getSuitablePeople() {
		return suitablePeople;
	}

	public void setSuitablePeople(String suitablePeople) {
		this.suitablePeople = suitablePeople;
	}

}

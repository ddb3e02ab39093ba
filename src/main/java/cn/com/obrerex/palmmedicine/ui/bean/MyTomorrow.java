/*
 * Holds six String values for side-by-side display: a body age, a health cost, and complication
 * risk and organ risk. Each risk is given twice, once as the user's own figure and once as the
 * normal figure, and all are stored and returned as text with no parsing.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

public class MyTomorrow {
	/**
	 * Fields have package-private access, so classes in this package can read or write them
	 * without going through the accessors.
	 */
	String bodyAge;
	String healthyCost;
	String myComplicationRisk;
	String myOrganRisk;
	String normalComplicationRisk;
	String normalOrganRisk;
	public String getBodyAge() {
		return bodyAge;
	}
	public void setBodyAge(String bodyAge) {
		this.bodyAge = bodyAge;
	}
	public String getHealthyCost() {
		return healthyCost;
	}
	public void setHealthyCost(String healthyCost) {
		this.healthyCost = healthyCost;
	}
	public String getMyComplicationRisk() {
		return myComplicationRisk;
	}
	public void setMyComplicationRisk(String myComplicationRisk) {
		this.myComplicationRisk = myComplicationRisk;
	}
	public String getMyOrganRisk() {
		return myOrganRisk;
	}
	public void setMyOrganRisk(String myOrganRisk) {
		this.myOrganRisk = myOrganRisk;
	}
	public String getNormalComplicationRisk() {
		return normalComplicationRisk;
	}
	public void setNormalComplicationRisk(String normalComplicationRisk) {
		this.normalComplicationRisk = normalComplicationRisk;
	}
	public String getNormalOrganRisk() {
		return normalOrganRisk;
	}
	public void setNormalOrganRisk(String normalOrganRisk) {
		this.normalOrganRisk = normalOrganRisk;
	}

}

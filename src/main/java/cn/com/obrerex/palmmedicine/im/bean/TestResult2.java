/*
 * A second test-result holder made only of string fields, including the score, the all-tested
 * flag, the probabilities and the cost. Each field has a plain getter and setter with no
 * conversion, so numeric and yes/no values stay text for callers to interpret. The fields are
 * package-private, so code in the same package can also read them directly.
 */
package cn.com.obrerex.palmmedicine.im.bean;

/**
 * @description 测试结果2
 * 
 */
public class TestResult2 {

	String eatHabits;
	String liveHabits;
	String quota;
	String sport;
	String weight;
	String evalScore;
	/**
	 * The all-tested flag is stored as a String rather than a boolean, so callers compare its
	 * text.
	 */
	String isAllTesting;
	/**
	 * A separate field from eatHabits; setting one never changes the other.
	 */
	String eatHabits2;
	String desc;
	String type;
	String organProbability;
	String cost;
	String compliProbability;
	String healthyStatus;
	
	
	
	public String getEatHabits() {
		return eatHabits;
	}
	public void setEatHabits(String eatHabits) {
		this.eatHabits = eatHabits;
	}
	public String getLiveHabits() {
		return liveHabits;
	}
	public void setLiveHabits(String liveHabits) {
		this.liveHabits = liveHabits;
	}
	public String getQuota() {
		return quota;
	}
	public void setQuota(String quota) {
		this.quota = quota;
	}
	public String getSport() {
		return sport;
	}
	public void setSport(String sport) {
		this.sport = sport;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getEvalScore() {
		return evalScore;
	}
	public void setEvalScore(String evalScore) {
		this.evalScore = evalScore;
	}
	public String getIsAllTesting() {
		return isAllTesting;
	}
	public void setIsAllTesting(String isAllTesting) {
		this.isAllTesting = isAllTesting;
	}
	public String getEatHabits2() {
		return eatHabits2;
	}
	public void setEatHabits2(String eatHabits2) {
		this.eatHabits2 = eatHabits2;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCompliProbability() {
		return compliProbability;
	}
	public void setCompliProbability(String compliProbability) {
		this.compliProbability = compliProbability;
	}
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public String getHealthyStatus() {
		return healthyStatus;
	}
	public void setHealthyStatus(String healthyStatus) {
		this.healthyStatus = healthyStatus;
	}
	
	
	
	/**
	 * Placed last, but it pairs with the organProbability field declared above like every other
	 * accessor pair.
	 */
	public String getOrganProbability() {
		return organProbability;
	}
	public void setOrganProbability(String organProbability) {
		this.organProbability = organProbability;
	}

}

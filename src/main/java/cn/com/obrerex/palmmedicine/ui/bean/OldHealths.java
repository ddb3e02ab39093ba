/*
 * Pairs reference descriptions with the user's own values for eating habits, living habits, quota,
 * sport and weight, plus an age span description. Each topic is stored twice, once as a plain
 * field and once as a my_ prefixed field, and every value is a String kept exactly as set.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

public class OldHealths {
	String ageSpanDesc;
	String eatHabits;
	String liveHabits;
	String my_eatHabits;
	public String getMy_eatHabits() {
		return my_eatHabits;
	}
	public void setMy_eatHabits(String my_eatHabits) {
		this.my_eatHabits = my_eatHabits;
	}
	/**
	 * Fields such as my_liveHabits are declared further down; Java lets methods refer to fields
	 * declared later in the class.
	 */
	public String getMy_liveHabits() {
		return my_liveHabits;
	}
	public void setMy_liveHabits(String my_liveHabits) {
		this.my_liveHabits = my_liveHabits;
	}
	public String getMy_quota() {
		return my_quota;
	}
	public void setMy_quota(String my_quota) {
		this.my_quota = my_quota;
	}
	public String getMy_sport() {
		return my_sport;
	}
	public void setMy_sport(String my_sport) {
		this.my_sport = my_sport;
	}
	public String getMy_weight() {
		return my_weight;
	}
	public void setMy_weight(String my_weight) {
		this.my_weight = my_weight;
	}

	/**
	 * Package-private, like every field here, so code in the same package can set them without the
	 * setters.
	 */
	String quota;
	String sport;
	String weight;

	String my_liveHabits;

	String my_quota;

	String my_sport;
	String my_weight;

	public String getAgeSpanDesc() {
		return ageSpanDesc;
	}
	public void setAgeSpanDesc(String ageSpanDesc) {
		this.ageSpanDesc = ageSpanDesc;
	}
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

}

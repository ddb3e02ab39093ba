/*
 * Holds a health assessment result as package-private string fields, grouped by the comments into
 * custom, diet, test result and living habit sections, each with a plain getter and setter.
 * Nothing is parsed, computed or validated, so every value, including counts and scores, stays as
 * the text it was given.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

public class HealthResult {
	// 自定义参数
	String unknownProblems;//其他未知的问题及建议
	// 膳食
	String dimension; // 健康维度
	/**
	 * evalScore and the probability fields are strings, so a score like "85" must be parsed before
	 * arithmetic, and Integer.parseInt throws NumberFormatException on null or non-numeric text.
	 */
	String evalScore; // 本次评估分数
	/**
	 * isAllTesting is a string, not a boolean, so callers compare text rather than test true or
	 * false.
	 */
	String isAllTesting; // 是否全测试结果参数
	String recordTime; // 客户端传过来的记录时间测试结果
	String riskFactor; // 风险因子测试结果
	String organProbability; // 器官故障的概率测试结果
	String cost; // 药品花费测试结果
	String compliProbability; // 并发症风险测试结果
	String healthyStatus; // 健康状态测试结果
	/**
	 * quota and quota1 are separate fields, and setting one leaves the other unchanged.
	 */
	String quota;

	// 测试结果
	String type1; // 问题一结果参数
	String desc1; // 对问题一描述结果
	String type2; // 问题二结果参数
	String desc2; // 对问题二描述结果
	String type3; // 问题三结果参数
	String desc3; // 对问题三描述结果
	String type4; // 问题四结果参数
	String desc4; // 对问题四描述结果

	// 居住习惯
	String sickness; // 一天睡眠时间
	String liveHabits; // 早起时间
	/**
	 * Counts such as cigarettes per day or rest days per week are kept as text, so a value like
	 * "10" needs parsing before comparison.
	 */
	String smoking;// 一天吸烟支数
	String rest;// 一周休息天数
	String drink;// 一天饮食杯数
	String sport;// 一周体育时长
	String quota1;
	/**
	 * weight and eatHabits are plain strings, with no unit or format enforced here.
	 */
	String weight;
	String eatHabits;
	/**
	 * liveHabits1 is independent of liveHabits above, and neither setter touches the other field.
	 */
	String liveHabits1;

	/**
	 * Fields have package access, so other classes in this package can bypass these accessors and
	 * assign directly.
	 */
	public String getUnknownProblems() {
		return unknownProblems;
	}
	public void setUnknownProblems(String unknownProblems) {
		this.unknownProblems = unknownProblems;
	}
	public String getDimension() {
		return dimension;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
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

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public String getRiskFactor() {
		return riskFactor;
	}

	public void setRiskFactor(String riskFactor) {
		this.riskFactor = riskFactor;
	}

	public String getOrganProbability() {
		return organProbability;
	}

	public void setOrganProbability(String organProbability) {
		this.organProbability = organProbability;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getCompliProbability() {
		return compliProbability;
	}

	public void setCompliProbability(String compliProbability) {
		this.compliProbability = compliProbability;
	}

	public String getHealthyStatus() {
		return healthyStatus;
	}

	public void setHealthyStatus(String healthyStatus) {
		this.healthyStatus = healthyStatus;
	}

	public String getQuota() {
		return quota;
	}

	public void setQuota(String quota) {
		this.quota = quota;
	}

	public String getSickness() {
		return sickness;
	}

	public void setSickness(String sickness) {
		this.sickness = sickness;
	}

	public String getLiveHabits() {
		return liveHabits;
	}

	public void setLiveHabits(String liveHabits) {
		this.liveHabits = liveHabits;
	}

	public String getSmoking() {
		return smoking;
	}

	public void setSmoking(String smoking) {
		this.smoking = smoking;
	}

	public String getRest() {
		return rest;
	}

	public void setRest(String rest) {
		this.rest = rest;
	}

	public String getDrink() {
		return drink;
	}

	public void setDrink(String drink) {
		this.drink = drink;
	}

	public String getSport() {
		return sport;
	}

	public void setSport(String sport) {
		this.sport = sport;
	}

	public String getQuota1() {
		return quota1;
	}

	public void setQuota1(String quota1) {
		this.quota1 = quota1;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getEatHabits() {
		return eatHabits;
	}

	public void setEatHabits(String eatHabits) {
		this.eatHabits = eatHabits;
	}

	public String getLiveHabits1() {
		return liveHabits1;
	}

	public void setLiveHabits1(String liveHabits1) {
		this.liveHabits1 = liveHabits1;
	}

	/**
	 * The question getters return exactly what the setters stored, or null if a value was never
	 * set.
	 */
	public String getType1() {
		return type1;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public String getDesc1() {
		return desc1;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}

	public String getType2() {
		return type2;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public String getDesc2() {
		return desc2;
	}

	public void setDesc2(String desc2) {
		this.desc2 = desc2;
	}

	public String getType3() {
		return type3;
	}

	public void setType3(String type3) {
		this.type3 = type3;
	}

	public String getDesc3() {
		return desc3;
	}

	public void setDesc3(String desc3) {
		this.desc3 = desc3;
	}

	public String getType4() {
		return type4;
	}

	public void setType4(String type4) {
		this.type4 = type4;
	}

	public String getDesc4() {
		return desc4;
	}

	public void setDesc4(String desc4) {
		this.desc4 = desc4;
	}

}

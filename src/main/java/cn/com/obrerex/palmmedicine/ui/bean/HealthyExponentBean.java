/*
 * Bundles a health index string, the current symptom, and lists of assessed problems and recipes,
 * all behind plain accessors.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.util.List;

public class HealthyExponentBean {

	/**
	 * Stored unconverted, so "0.24" stays that string, and turning it into the displayed 24 is
	 * left to callers.
	 */
	private String healthyExponent; // 健康指数，如0.24,只显示修改后面的24%

	/**
	 * Both lists are held by reference, so changes to the caller's list show through the getters.
	 */
	private List<String> healthyProblemList; // 评估问题

	private String riskSymptom; // 当前症状，如头晕

	private List<String> recipelList; // 健康食谱

	public String getHealthyExponent() {
		return healthyExponent;
	}

	public void setHealthyExponent(String healthExponent) {
		this.healthyExponent = healthExponent;
	}

	public List<String> getHealthyProblemList() {
		return healthyProblemList;
	}

	public void setHealthyProblemList(List<String> healthyProblemList) {
		this.healthyProblemList = healthyProblemList;
	}

	public String getRiskSymptom() {
		return riskSymptom;
	}

	public void setRiskSymptom(String riskSymptom) {
		this.riskSymptom = riskSymptom;
	}

	public List<String> getRecipelList() {
		return recipelList;
	}

	public void setRecipelList(List<String> recipelList) {
		this.recipelList = recipelList;
	}

}

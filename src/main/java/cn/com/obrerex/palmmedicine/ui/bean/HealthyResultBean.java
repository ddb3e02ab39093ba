/*
 * Carries a user's health index plus a Results object holding diet, habit, weight, sports time and
 * high blood pressure strings, all through plain accessors.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.io.Serializable;

/**
 * Implements Serializable, and the inner Results class does too, so instances with non-null
 * results can be serialized.
 */
public class HealthyResultBean implements Serializable {

	/**
	 * Changing this value makes previously serialized HealthyResultBean data fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;
	private String healthyExponent;
	private Results results;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHealthyExponent() {
		return healthyExponent;
	}

	public void setHealthyExponent(String healthyExponent) {
		this.healthyExponent = healthyExponent;
	}

	public Results getResults() {
		return results;
	}

	public void setResults(Results results) {
		this.results = results;
	}

	/**
	 * Static accessor that only returns the constant above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Being non-static, a Results instance holds a hidden reference to its HealthyResultBean, so
	 * serializing a Results alone also writes that outer bean. With no serialVersionUID of its
	 * own, it uses the computed default, which shifts when its members change.
	 */
	public class Results implements Serializable {

		private String DIET; // 膳食
		private String HABIT; // 居住习惯
		private String WEIGHT; // 体重测试
		private String SPORTS_TIME; // 体育锻炼时长
		private String BLOOD_PRESS_HIGH; // 血压高标准
		
		

		public String getDIET() {
			return DIET;
		}

		public void setDIET(String dIET) {
			DIET = dIET;
		}

		public String getHABIT() {
			return HABIT;
		}

		public void setHABIT(String hABIT) {
			HABIT = hABIT;
		}

		public String getWEIGHT() {
			return WEIGHT;
		}

		public void setWEIGHT(String wEIGHT) {
			WEIGHT = wEIGHT;
		}

		public String getSPORTS_TIME() {
			return SPORTS_TIME;
		}

		public void setSPORTS_TIME(String sPORTS_TIME) {
			SPORTS_TIME = sPORTS_TIME;
		}

		public String getBLOOD_PRESS_HIGH() {
			return BLOOD_PRESS_HIGH;
		}

		public void setBLOOD_PRESS_HIGH(String bLOOD_PRESS_HIGH) {
			BLOOD_PRESS_HIGH = bLOOD_PRESS_HIGH;
		}
		
		
	}
}

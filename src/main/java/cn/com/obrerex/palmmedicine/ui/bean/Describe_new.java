/*
 * Holds an assessment's risk-factor texts plus a list of disease risks; every field has a setter
 * and none has a getter.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.util.List;

/**
 * 测评的风险因素说明
 */
public class Describe_new {

	private String sport;
	private String weight;
	private String drink;
	private String rest;
	private String smoking;
	private List<Sickness> sickness;

	public void setSport(String sport) {
		this.sport = sport;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setDrink(String drink) {
		this.drink = drink;
	}

	public void setRest(String rest) {
		this.rest = rest;
	}

	public void setSmoking(String smoking) {
		this.smoking = smoking;
	}

	public void setSickness(List<Sickness> sickness) {
		this.sickness = sickness;
	}

	/**
	 * 疾病风险
	 */
	public class Sickness {

		private String desc;

		public void setDesc(String desc) {
			this.desc = desc;
		}
	}
}

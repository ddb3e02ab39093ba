/*
 * Holds a service summary for one solution: its name, period, days of execution and task implement
 * exponent. Four measures are each recorded twice, as a source value and a current value: healthy
 * exponent, BMI, blood pressure and blood sugar. Per-category task figures are held two ways, as a
 * list of key/value pairs and as one object with a fixed field per category. Every value,
 * numeric-looking ones included, is a String, so callers must parse before any arithmetic.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.util.List;

public class ServiceBean {

	private String solutionName;
	/**
	 * Stored as text here, while HomeBean.Result holds a value of the same name as an int.
	 */
	private String taskImplementExponent;
	private String implementDays;

	private String solutionPeriod;

	private String currentHealthyExponent;

	private String sourceHealthyExponent;

	private String currentBMI;

	private String sourceBMI;

	private String sourceBloodPress;

	private String currentBloodPress;

	private String sourceBloodSugar;

	private String currentBloodSugar;

	/**
	 * Open-ended: holds any number of pairs in stored order and keeps duplicate keys, while the
	 * field below holds only its five fixed categories.
	 */
	private List<TaskImplementExponentList> taskImplementExponentList;
	private TaskImplementExponentByType taskImplementExponentByType;

	/**
	 * The fully qualified return type names the same nested class as TaskImplementExponentByType.
	 */
	public cn.com.obrerex.palmmedicine.ui.bean.ServiceBean.TaskImplementExponentByType getTaskImplementExponentByType() {
		return taskImplementExponentByType;
	}

	public void setTaskImplementExponentByType(
			cn.com.obrerex.palmmedicine.ui.bean.ServiceBean.TaskImplementExponentByType taskImplementExponentByType) {
		this.taskImplementExponentByType = taskImplementExponentByType;
	}

	public String getSolutionName() {
		return solutionName;
	}

	public void setSolutionName(String solutionName) {
		this.solutionName = solutionName;
	}

	public List<TaskImplementExponentList> getTaskImplementExponentList() {
		return taskImplementExponentList;
	}

	public void setTaskImplementExponentList(
			List<TaskImplementExponentList> taskImplementExponentList) {
		this.taskImplementExponentList = taskImplementExponentList;
	}

	public String getTaskImplementExponent() {
		return taskImplementExponent;
	}

	public void setTaskImplementExponent(String taskImplementExponent) {
		this.taskImplementExponent = taskImplementExponent;
	}

	public String getImplementDays() {
		return implementDays;
	}

	public void setImplementDays(String implementDays) {
		this.implementDays = implementDays;
	}

	public String getSolutionPeriod() {
		return solutionPeriod;
	}

	public void setSolutionPeriod(String solutionPeriod) {
		this.solutionPeriod = solutionPeriod;
	}

	public String getCurrentHealthyExponent() {
		return currentHealthyExponent;
	}

	public void setCurrentHealthyExponent(String currentHealthyExponent) {
		this.currentHealthyExponent = currentHealthyExponent;
	}

	public String getSourceHealthyExponent() {
		return sourceHealthyExponent;
	}

	public void setSourceHealthyExponent(String sourceHealthyExponent) {
		this.sourceHealthyExponent = sourceHealthyExponent;
	}

	public String getCurrentBMI() {
		return currentBMI;
	}

	public void setCurrentBMI(String currentBMI) {
		this.currentBMI = currentBMI;
	}

	public String getSourceBMI() {
		return sourceBMI;
	}

	public void setSourceBMI(String sourceBMI) {
		this.sourceBMI = sourceBMI;
	}

	public String getSourceBloodPress() {
		return sourceBloodPress;
	}

	public void setSourceBloodPress(String sourceBloodPress) {
		this.sourceBloodPress = sourceBloodPress;
	}

	public String getCurrentBloodPress() {
		return currentBloodPress;
	}

	public void setCurrentBloodPress(String currentBloodPress) {
		this.currentBloodPress = currentBloodPress;
	}

	public String getSourceBloodSugar() {
		return sourceBloodSugar;
	}

	public void setSourceBloodSugar(String sourceBloodSugar) {
		this.sourceBloodSugar = sourceBloodSugar;
	}

	public String getCurrentBloodSugar() {
		return currentBloodSugar;
	}

	public void setCurrentBloodSugar(String currentBloodSugar) {
		this.currentBloodSugar = currentBloodSugar;
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing ServiceBean, as in service.new
	 * TaskImplementExponentByType().
	 */
	public class TaskImplementExponentByType {

		private String READ;
		private String BLOOD_PRESSURE;
		private String BLOOD_SUGAR;
		private String WEIGHT;
		private String SPORTS;//运动

		public String getREAD() {
			return READ;
		}

		/**
		 * The parameter differs from the field only in letter case, which is why the assignment
		 * needs no this. Renaming the parameter to READ would make this line assign the parameter
		 * to itself and leave the field unchanged.
		 */
		public void setREAD(String rEAD) {
			READ = rEAD;
		}

		public String getBLOOD_PRESSURE() {
			return BLOOD_PRESSURE;
		}

		public void setBLOOD_PRESSURE(String bLOOD_PRESSURE) {
			BLOOD_PRESSURE = bLOOD_PRESSURE;
		}

		public String getBLOOD_SUGAR() {
			return BLOOD_SUGAR;
		}

		public void setBLOOD_SUGAR(String bLOOD_SUGAR) {
			BLOOD_SUGAR = bLOOD_SUGAR;
		}

		public String getWEIGHT() {
			return WEIGHT;
		}

		public void setWEIGHT(String wEIGHT) {
			WEIGHT = wEIGHT;
		}

		public String getSPORTS() {
			return SPORTS;
		}

		public void setSPORTS(String sPORTS) {
			SPORTS = sPORTS;
		}

	}

	/**
	 * Key and value are both Strings, and nothing checks them for null or for unique keys.
	 */
	public class TaskImplementExponentList {
		private String key;
		private String value;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}

}

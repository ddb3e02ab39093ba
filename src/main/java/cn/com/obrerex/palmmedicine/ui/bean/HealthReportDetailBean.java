/*
 * Wraps one weekly health report object, exposed through a single getter and setter pair. The
 * inner report keeps its days as fourteen numbered fields, seven health index strings and seven
 * blood pressure ints, rather than arrays. Because the inner class is non-static, creating a
 * report requires an existing HealthReportDetailBean, for example outer.new HealthyWeeklyReport().
 */
package cn.com.obrerex.palmmedicine.ui.bean;

public class HealthReportDetailBean {

	/**
	 * Stays null until setHealthyWeeklyReport runs, because no constructor fills it.
	 */
	private HealthyWeeklyReport healthyWeeklyReport;

	public HealthyWeeklyReport getHealthyWeeklyReport() {
		return healthyWeeklyReport;
	}

	public void setHealthyWeeklyReport(HealthyWeeklyReport healthyWeeklyReport) {
		this.healthyWeeklyReport = healthyWeeklyReport;
	}

	public class HealthyWeeklyReport {

		/**
		 * code and name are stored alongside the descriptive fields but are not derived from them.
		 */
		private String code;
		private String name;

		private String patient; // 患者
		private String period; // 出院后周期
		/**
		 * Dates are strings, so comparing or sorting them is textual unless a caller parses them
		 * first.
		 */
		private String startDate; // 开始时间
		private String endDate; // 结束时间
		private String solution; // 执行方案
		/**
		 * Kept as a string like the daily health indexes, so numeric use needs parsing, and
		 * Float.parseFloat throws on null or malformed text.
		 */
		private String implementExponent; // 执行指数
		/**
		 * Suffix 1 marks Monday, as the note says. There is no array, so a loop over the week
		 * needs a switch or seven separate getter calls.
		 */
		private String healthyExponent1; // 星期一健康指数
		private String healthyExponent2;
		private String healthyExponent3;
		private String healthyExponent4;
		private String healthyExponent5;
		private String healthyExponent6;
		private String healthyExponent7;
		/**
		 * The level is an int, and the mapping from numbers to the high, middle and low states in
		 * the note is not defined in this class.
		 */
		private int bloodPressure1; // 星期一血压情况，高表示异常，中表示偏高，低表示正常
		private int bloodPressure2;
		private int bloodPressure3;
		private int bloodPressure4;
		private int bloodPressure5;
		private int bloodPressure6;
		private int bloodPressure7;

		public String getPeriod() {
			return period;
		}

		public void setPeriod(String period) {
			this.period = period;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPatient() {
			return patient;
		}

		public void setPatient(String patient) {
			this.patient = patient;
		}

		public String getSolution() {
			return solution;
		}

		public void setSolution(String solution) {
			this.solution = solution;
		}

		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public String getImplementExponent() {
			return implementExponent;
		}

		public void setImplementExponent(String implementExponent) {
			this.implementExponent = implementExponent;
		}

		/**
		 * Each numbered getter returns only its own day's field and never falls back to another
		 * day when the value is null.
		 */
		public String getHealthyExponent1() {
			return healthyExponent1;
		}

		public void setHealthyExponent1(String healthyExponent1) {
			this.healthyExponent1 = healthyExponent1;
		}

		public String getHealthyExponent2() {
			return healthyExponent2;
		}

		public void setHealthyExponent2(String healthyExponent2) {
			this.healthyExponent2 = healthyExponent2;
		}

		public String getHealthyExponent3() {
			return healthyExponent3;
		}

		public void setHealthyExponent3(String healthyExponent3) {
			this.healthyExponent3 = healthyExponent3;
		}

		public String getHealthyExponent4() {
			return healthyExponent4;
		}

		public void setHealthyExponent4(String healthyExponent4) {
			this.healthyExponent4 = healthyExponent4;
		}

		public String getHealthyExponent5() {
			return healthyExponent5;
		}

		public void setHealthyExponent5(String healthyExponent5) {
			this.healthyExponent5 = healthyExponent5;
		}

		public String getHealthyExponent6() {
			return healthyExponent6;
		}

		public void setHealthyExponent6(String healthyExponent6) {
			this.healthyExponent6 = healthyExponent6;
		}

		public String getHealthyExponent7() {
			return healthyExponent7;
		}

		public void setHealthyExponent7(String healthyExponent7) {
			this.healthyExponent7 = healthyExponent7;
		}

		public int getBloodPressure1() {
			return bloodPressure1;
		}

		public void setBloodPressure1(int bloodPressure1) {
			this.bloodPressure1 = bloodPressure1;
		}

		public int getBloodPressure2() {
			return bloodPressure2;
		}

		public void setBloodPressure2(int bloodPressure2) {
			this.bloodPressure2 = bloodPressure2;
		}

		public int getBloodPressure3() {
			return bloodPressure3;
		}

		public void setBloodPressure3(int bloodPressure3) {
			this.bloodPressure3 = bloodPressure3;
		}

		public int getBloodPressure4() {
			return bloodPressure4;
		}

		public void setBloodPressure4(int bloodPressure4) {
			this.bloodPressure4 = bloodPressure4;
		}

		public int getBloodPressure5() {
			return bloodPressure5;
		}

		public void setBloodPressure5(int bloodPressure5) {
			this.bloodPressure5 = bloodPressure5;
		}

		public int getBloodPressure6() {
			return bloodPressure6;
		}

		public void setBloodPressure6(int bloodPressure6) {
			this.bloodPressure6 = bloodPressure6;
		}

		public int getBloodPressure7() {
			return bloodPressure7;
		}

		public void setBloodPressure7(int bloodPressure7) {
			this.bloodPressure7 = bloodPressure7;
		}

	}
}

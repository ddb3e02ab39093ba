/*
 * Holds the execution record of one ordered plan (start and end time, days carried out, execution
 * level, order method and order time) together with the user's review text and score. Every value
 * is kept as a string exactly as set, with no parsing or checks.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

/**
 * 订购方案的详情（执行情况和我的评价）
 */
public class MyHealthResultContent {

	private String startTime;
	private String endTime;
	/**
	 * The day count and level stay strings, so any arithmetic or comparison needs parsing by
	 * whoever reads them.
	 */
	private String execDays;
	private String execLevel;
	private String orderMethod;
	private String orderTime;
	private String content; // 评价内容
	/**
	 * The score is a string too, and may be null when never set.
	 */
	private String totalScore; // 评分

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getExecDays() {
		return execDays;
	}

	public void setExecDays(String execDays) {
		this.execDays = execDays;
	}

	public String getExecLevel() {
		return execLevel;
	}

	public void setExecLevel(String execLevel) {
		this.execLevel = execLevel;
	}

	public void setOrderMethod(String orderMethod) {
		this.orderMethod = orderMethod;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}
}

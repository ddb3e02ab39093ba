/*
 * Holds one plan order in the user's plan list, with every value as a string.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

/**
 * 我的方案列表中的一项（订购记录）
 */
public class MyHealthResult {

	/**
	 * Identifies the order, which is different from solutionId, the plan that was ordered; two
	 * orders of one plan share solutionId.
	 */
	private String id; // 订购id
	private String solutionId;
	private String cycleLength;
	private String name;
	private String pictUrl;
	private String solutionProviderName;
	/**
	 * Compare it as a string, for example "0".equals(status) for in progress, since it is not
	 * stored as an int.
	 */
	private String status; // 0 进行中 1 已终止 2 已结束 3 未使用 4 已评价

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSolutionId() {
		return solutionId;
	}

	public void setSolutionId(String solutionId) {
		this.solutionId = solutionId;
	}

	public String getCycleLength() {
		return cycleLength;
	}

	public void setCycleLength(String cycleLength) {
		this.cycleLength = cycleLength;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPictUrl() {
		return pictUrl;
	}

	public void setPictUrl(String pictUrl) {
		this.pictUrl = pictUrl;
	}

	public String getSolutionProviderName() {
		return solutionProviderName;
	}

	public void setSolutionProviderName(String solutionProviderName) {
		this.solutionProviderName = solutionProviderName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

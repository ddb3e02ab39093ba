/*
 * Holds string fields for a home-page entry: solution id, cycle, description, executed days,
 * status, icon, solution goal and two numbered name and type fields. Each field has a plain getter
 * and setter. Nothing is parsed, checked or combined, so numeric-looking values such as cycle or
 * execdays stay text.
 */
package cn.com.obrerex.palmmedicine.im.bean;

public class FirstHomePage2 {

	String solutionId;
	String cycle;
	String desc;// 描述
	String execdays;
	/**
	 * Its accessors keep the underscore name, getStatus_id and setStatus_id, so any code that maps
	 * by property name must match this spelling.
	 */
	String status_id;
	String icon;
	String solutionGoal;// 控制目标
	/**
	 * name2 and type2 are separate fields that no other member reads or writes.
	 */
	String name2;
	String type2;

	public String getStatus_id() {
		return status_id;
	}

	public void setStatus_id(String status_id) {
		this.status_id = status_id;
	}

	public String getSolutionId() {
		return solutionId;
	}

	public void setSolutionId(String solutionId) {
		this.solutionId = solutionId;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public String getExecdays() {
		return execdays;
	}

	public void setExecdays(String execdays) {
		this.execdays = execdays;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSolutionGoal() {
		return solutionGoal;
	}

	public void setSolutionGoal(String solutionGoal) {
		this.solutionGoal = solutionGoal;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public String getType2() {
		return type2;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

}

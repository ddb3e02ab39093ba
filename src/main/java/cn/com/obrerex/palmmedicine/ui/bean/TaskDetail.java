/*
 * Holds the name and education text of a health education task as plain strings, passed through
 * unchanged and null until set.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

/**
 * 健康教育任务详情（taskDetailVO，由 JsonUtil 填充）
 */
public class TaskDetail {

	private String name;
	private String educationContent;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEducationContent() {
		return educationContent;
	}

	public void setEducationContent(String educationContent) {
		this.educationContent = educationContent;
	}
}

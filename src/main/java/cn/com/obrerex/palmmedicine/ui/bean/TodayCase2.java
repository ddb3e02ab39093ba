/*
 * Holds the detail of one task: content, cover icon, creator, id, provider, status code and status
 * name, summary, title and type, all as strings. Only content, summary and title can be read back
 * through this class; the other fields can only be set.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

/**
 * 任务详情（/solution/getTaskDetail）
 */
public class TodayCase2 {

	/**
	 * Content is returned exactly as set; nothing here trims, escapes or checks it.
	 */
	private String content;
	private String coverIcon;
	private String createMan;
	private String id;
	private String providerId;
	private String status;
	private String statusName;
	private String summary;
	private String title;
	private String type;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCoverIcon(String coverIcon) {
		this.coverIcon = coverIcon;
	}

	public void setCreateMan(String createMan) {
		this.createMan = createMan;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}
}

/*
 * Holds the content of a news-type message: id, title, icon path and summary, all as strings.
 */
package cn.com.obrerex.palmmedicine.im.bean;

/**
 * 资讯类消息的内容（id、标题、图标、摘要）
 */
public class ConItem {

	String id;
	String name;
	String icon;
	String summary;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

}

/*
 * Holds one article from the discover list, read from a JSON object; no setters exist, so the
 * fields are fixed once constructed.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import org.json.JSONObject;

/**
 * 发现页的一篇文章（/discover/list 的一项）
 */
public class FindData {
	private String id;
	private String title;
	private String createTime;
	private String summary;
	private String content; // HTML 正文
	private String coverIcon; // 封面图片路径

	public FindData(JSONObject res) {
		// optString returns "" for a missing key, so fields from this constructor are never null;
		// a null JSONObject throws NullPointerException.
		id = res.optString("id");
		title = res.optString("title");
		createTime = res.optString("createTime");
		summary = res.optString("summary");
		content = res.optString("content");
		coverIcon = res.optString("coverIcon");
	}

	/**
	 * Leaves every field null, and with no setters they stay that way.
	 */
	public FindData() {
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getSummary() {
		return summary;
	}

	public String getContent() {
		return content;
	}

	public String getCoverIcon() {
		return coverIcon;
	}
}

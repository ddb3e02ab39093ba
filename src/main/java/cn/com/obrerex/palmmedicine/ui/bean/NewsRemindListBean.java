/*
 * Read-only row for the message reminder list: name, text, time and count strings plus an int icon
 * resource id. Only getters exist, so this class never writes its fields itself.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

/**
 * 消息提醒列表的一项
 */
public class NewsRemindListBean {

	private String name;
	private String content;
	private int icon; // 图标资源id
	private String time;
	/**
	 * Count is kept as a string, not a number.
	 */
	private String count;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public int getIcon() {
		return icon;
	}

	public String getTime() {
		return time;
	}

	public String getCount() {
		return count;
	}
}

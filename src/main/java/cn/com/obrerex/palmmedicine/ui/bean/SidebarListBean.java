/*
 * Service account entry for the message center, holding id, type, name, unread count, time,
 * description, icon and user id. It is Serializable, so the whole object can be passed as an
 * Intent extra.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.io.Serializable;

/**
 * 消息中心的一个服务号（作为 extra "sLB" 传递）
 */
public class SidebarListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private int type;
	private String name;
	/**
	 * As an int the count defaults to 0 when never set, so 0 covers both no unread messages and a
	 * value that was never filled in.
	 */
	private int count; // 未读数
	private String time;
	private String desc;
	private String icon;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

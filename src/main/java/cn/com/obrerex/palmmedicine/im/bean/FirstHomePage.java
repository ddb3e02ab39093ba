/*
 * Holds one platform task from the home page response. Every field has a setter and none has a
 * getter, so the parser can fill it but callers cannot read it through this class.
 */
package cn.com.obrerex.palmmedicine.im.bean;

/**
 * 首页平台任务（/user/firstPage 的 platformContent 一项）
 */
public class FirstHomePage {

	String catlog;
	String createTime;
	String id;
	String name;
	String taskDesc;
	String title;
	String type;
	String userId;
	/**
	 * Kept as a string, with no set of status values defined here.
	 */
	String status;

	public void setCatlog(String catlog) {
		this.catlog = catlog;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

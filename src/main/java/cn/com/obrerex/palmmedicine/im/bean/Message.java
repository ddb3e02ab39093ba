/*
 * Holds one message: when type is 0 the text is in content, and for any other value the news item
 * is in items.
 */
package cn.com.obrerex.palmmedicine.im.bean;

/**
 * 一条消息：type 0 为文字，其他为资讯（items）
 */
public class Message {

	String id;
	String acceptTime;
	/**
	 * An int flag, unlike the string fields; isRead, providerId and userId have setters only.
	 */
	int isRead;
	String providerId;
	int type;
	String userId;
	String content;
	/**
	 * Read when type is not 0; for a text message it is null unless it was set.
	 */
	ConItem items;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAcceptTime() {
		return acceptTime;
	}

	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ConItem getItems() {
		return items;
	}

	public void setItems(ConItem items) {
		this.items = items;
	}

}

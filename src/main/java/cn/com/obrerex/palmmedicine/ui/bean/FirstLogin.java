/*
 * Plain holder for first-login account data: account type, creation time, telnetCode and user id,
 * all strings.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

public class FirstLogin {
	
	/**
	 * Fields have package access, so classes in this package can read or write them directly
	 * without the setters.
	 */
	String accoutType;
	
	String createTime;
	
	String telnetCode;
	
	String userId;

	public String getAccoutType() {
		return accoutType;
	}

	public void setAccoutType(String accoutType) {
		this.accoutType = accoutType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTelnetCode() {
		return telnetCode;
	}

	public void setTelnetCode(String telnetCode) {
		this.telnetCode = telnetCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	
	
	
	
	
	
	
	

}

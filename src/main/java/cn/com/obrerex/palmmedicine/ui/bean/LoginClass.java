/*
 * Carries one account's login identity as four Strings: user id, login name, account type and
 * telnetCode. They are filled one at a time through the setters or all at once through the
 * four-argument constructor.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

public class LoginClass {
	private String userId;
	private String loginName;

	private String accoutType;
	private String telnetCode; //手机号码
	public String getTelnetCode() {
		return telnetCode;
	}

	public void setTelnetCode(String telnetCode) {
		this.telnetCode = telnetCode;
	}

	public LoginClass() {
		super();
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getAccoutType() {
		return accoutType;
	}

	public void setAccoutType(String accoutType) {
		this.accoutType = accoutType;
	}

	/**
	 * All arguments are Strings, taken in the order userId, loginName, accoutType, telnetCode;
	 * swapped arguments still compile, so check the order at each call site.
	 */
	public LoginClass(String userId, String loginName, String accoutType, String telnetCode) {
		super();
		this.userId = userId;
		this.loginName = loginName;
		this.accoutType = accoutType;
		this.telnetCode = telnetCode;
	}



}

package com.cysavo.alarm.bean;

/**
 * The sender's mailbox: address (also the login user), password and SMTP host, as read from and
 * written to trap_setting.xml, plus the result of the last login test.
 */
public class EmailSenderInfo {

	/**
	 * Used both as the SMTP login name and as the From address of every alarm mail.
	 */
	private String userName;
	private String password;
	private String mailServerHost;
	/**
	 * Goes into java.util.Properties as "mail.smtp.port", which rejects null; the file has no port,
	 * so the standard SMTP port is used.
	 */
	private String mailServerPort = "25";
	/**
	 * Set by EmailManagerImpl.login() after each test; sendEmail sends nothing while it is false,
	 * which is the default.
	 */
	private boolean login;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMailServerHost() {
		return mailServerHost;
	}

	public void setMailServerHost(String mailServerHost) {
		this.mailServerHost = mailServerHost;
	}

	public String getMailServerPort() {
		return mailServerPort;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}
}

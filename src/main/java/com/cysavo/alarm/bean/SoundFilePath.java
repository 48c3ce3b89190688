/*
 * A plain mutable holder for three sound file paths (warn, major and critical), a delay on/off
 * flag with a delay time, and a login name. It has no constructor logic and does no checks, so
 * strings stay null and the flag stays false until set.
 */
package com.cysavo.alarm.bean;

public class SoundFilePath {
	
	private String warnFilePath;
	private String majorFilePath;
	private String criticalFilePath;
	private boolean delayEnable;
	/**
	 * Kept as text, so any parsing into a number falls to the caller; nothing here ties it to
	 * delayEnable.
	 */
	private String delayTime;
	private String loginName;
	
	public String getWarnFilePath() {
		return warnFilePath;
	}
	public void setWarnFilePath(String warnFilePath) {
		this.warnFilePath = warnFilePath;
	}
	public String getMajorFilePath() {
		return majorFilePath;
	}
	public void setMajorFilePath(String majorFilePath) {
		this.majorFilePath = majorFilePath;
	}
	public String getCriticalFilePath() {
		return criticalFilePath;
	}
	public void setCriticalFilePath(String criticalFilePath) {
		this.criticalFilePath = criticalFilePath;
	}
	public boolean isDelayEnable() {
		return delayEnable;
	}
	public void setDelayEnable(boolean delayEnable) {
		this.delayEnable = delayEnable;
	}
	public String getDelayTime() {
		return delayTime;
	}
	public void setDelayTime(String delayTime) {
		this.delayTime = delayTime;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	
}

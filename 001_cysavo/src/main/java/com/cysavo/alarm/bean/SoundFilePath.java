/*
 * Holds one sound file path for each of three alarm severities (warn, major and critical) as plain
 * settable strings, all null until set and never checked here.
 */
package com.cysavo.alarm.bean;

public class SoundFilePath {

	private String warnFilePath;
	private String majorFilePath;
	private String criticalFilePath;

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

}

/*
 * Holds one operation record as two strings; toString joins time and description with a space and
 * prints null for an unset part.
 */
package com.cysavo.common.base.record.bean;

/**
 * 操作记录：时间和描述
 */
public class RecordInfo {

	private String time;
	private String description;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return time + " " + description;
	}
}

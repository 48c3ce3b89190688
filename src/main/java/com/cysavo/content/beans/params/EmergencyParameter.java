/*
 * Holds one emergency broadcast entry as a plain bean: numeric disaster code, level, location code
 * and authority, with text fields for names, date, position, characteristic and message. Numeric
 * fields start at -1 and strings at null, and no setter checks its argument, so nothing keeps a
 * name in step with its code.
 */
package com.cysavo.content.beans.params;

/**
 * 一条应急广播: 灾害代码、等级、地区代码、发布机构及其文字信息。
 */
public class EmergencyParameter {

	// 灾害代码
	private int disasterCode = -1;
	// 灾害名称
	private String disasterName = null;
	// 灾害等级
	private int disasterLevel = -1;
	// 地区代码
	private int locationCode = -1;
	// 地区名称
	private String locationCodeName = null;
	// 发布机构
	private int authority = -1;
	// 灾害日期
	private String disasterDate = null;
	// 灾害位置
	private String disasterPosition = null;
	// 灾害特征
	private String disasterCharacteristic = null;
	// 信息
	private String informationMessage = null;

	/**
	 * Code and name are separate fields; setting one leaves the other unchanged.
	 */
	public int getDisasterCode() {
		return disasterCode;
	}

	public void setDisasterCode(int disasterCode) {
		this.disasterCode = disasterCode;
	}

	public String getDisasterName() {
		return disasterName;
	}

	public void setDisasterName(String disasterName) {
		this.disasterName = disasterName;
	}

	public int getDisasterLevel() {
		return disasterLevel;
	}

	public void setDisasterLevel(int disasterLevel) {
		this.disasterLevel = disasterLevel;
	}

	public int getLocationCode() {
		return locationCode;
	}

	/**
	 * Location code and location name are likewise independent, so both must be set to keep them
	 * consistent.
	 */
	public void setLocationCode(int locationCode) {
		this.locationCode = locationCode;
	}

	public String getLocationCodeName() {
		return locationCodeName;
	}

	public void setLocationCodeName(String locationCodeName) {
		this.locationCodeName = locationCodeName;
	}

	public int getAuthority() {
		return authority;
	}

	public void setAuthority(int authority) {
		this.authority = authority;
	}

	/**
	 * The date is kept as a string exactly as given; nothing here parses or checks its format.
	 */
	public String getDisasterDate() {
		return disasterDate;
	}

	public void setDisasterDate(String disasterDate) {
		this.disasterDate = disasterDate;
	}

	public String getDisasterPosition() {
		return disasterPosition;
	}

	public void setDisasterPosition(String disasterPosition) {
		this.disasterPosition = disasterPosition;
	}

	public String getDisasterCharacteristic() {
		return disasterCharacteristic;
	}

	public void setDisasterCharacteristic(String disasterCharacteristic) {
		this.disasterCharacteristic = disasterCharacteristic;
	}

	public String getInformationMessage() {
		return informationMessage;
	}

	public void setInformationMessage(String informationMessage) {
		this.informationMessage = informationMessage;
	}

}

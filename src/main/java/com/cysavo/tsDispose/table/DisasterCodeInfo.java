/*
 * Holds one disaster code record: an authority value, a numeric code, and name, position, date and
 * characteristic texts, each text paired with an int length field.
 */
package com.cysavo.tsDispose.table;

public class DisasterCodeInfo {

	private int authority;
	/**
	 * Each length field is stored apart from its text; no setter works one out from the other, so
	 * a caller must keep them in step itself.
	 */
	private int lengthDisasterCode;
	private String disasterCodeName;
	private int lengthDisasterPostion;
	private String disasterPostion;
	private int lengthDisasterDate;
	private String disasterDate;
	private int lengthDisasterCharacteristic;
	private String disasterCharacteristic;
	private int disasterCode;

	public int getAuthority() {
		return authority;
	}

	public void setAuthority(int authority) {
		this.authority = authority;
	}

	public String getDisasterCharacteristic() {
		return disasterCharacteristic;
	}

	public void setDisasterCharacteristic(String disasterCharacteristic) {
		this.disasterCharacteristic = disasterCharacteristic;
	}

	public int getDisasterCode() {
		return disasterCode;
	}

	public void setDisasterCode(int disasterCode) {
		this.disasterCode = disasterCode;
	}

	public String getDisasterCodeName() {
		return disasterCodeName;
	}

	public void setDisasterCodeName(String disasterCodeName) {
		this.disasterCodeName = disasterCodeName;
	}

	public String getDisasterDate() {
		return disasterDate;
	}

	public void setDisasterDate(String disasterDate) {
		this.disasterDate = disasterDate;
	}

	public String getDisasterPostion() {
		return disasterPostion;
	}

	public void setDisasterPostion(String disasterPostion) {
		this.disasterPostion = disasterPostion;
	}

	public int getLengthDisasterCharacteristic() {
		return lengthDisasterCharacteristic;
	}

	public void setLengthDisasterCharacteristic(int lengthDisasterCharacteristic) {
		this.lengthDisasterCharacteristic = lengthDisasterCharacteristic;
	}

	public int getLengthDisasterCode() {
		return lengthDisasterCode;
	}

	public void setLengthDisasterCode(int lengthDisasterCode) {
		this.lengthDisasterCode = lengthDisasterCode;
	}

	public int getLengthDisasterDate() {
		return lengthDisasterDate;
	}

	public void setLengthDisasterDate(int lengthDisasterDate) {
		this.lengthDisasterDate = lengthDisasterDate;
	}

	public int getLengthDisasterPostion() {
		return lengthDisasterPostion;
	}

	public void setLengthDisasterPostion(int lengthDisasterPostion) {
		this.lengthDisasterPostion = lengthDisasterPostion;
	}

}

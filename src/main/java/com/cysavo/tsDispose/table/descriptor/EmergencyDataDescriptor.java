/*
 * Holds the fields of an emergency data descriptor: an authority, level, location and type codes,
 * and four strings, each paired with its own length field. Every setter stores its argument as
 * given and none derives one value from another, so a caller that changes a string must also set
 * the matching length itself. The constructor presets only the tag.
 */
package com.cysavo.tsDispose.table.descriptor;

/**
 * EmergencyDataDescriptor
 * 
 */
public class EmergencyDataDescriptor extends Descriptor {

	/**
	 * Stored as given; no range is enforced on this or the other int codes.
	 */
	private int authority;

	/**
	 * disaster_level_code
	 */
	private int disasterLevel;
	/**
	 * disaster_position_code
	 */
	private int locationCode;
	/**
	 * disaster_type_code
	 */
	private int disasterCode;
	/**
	 * length disaster_position
	 */
	private int lengthDisasterPosition;
	/**
	 * disaster_position
	 */
	private String disasterPosition;

	/**
	 * length disaster_date
	 */
	private int lengthDisasterDate;
	/**
	 * disaster_date紧急信息的时间
	 */
	private String disasterDate;

	/**
	 * length disaster_characteristic
	 */
	private int lengthDisasterCharacteristic;
	/**
	 * disaster_characteristic
	 */
	private String disasterCharacteristic;

	// length information_message
	private int lengthInformationMessage;
	/**
	 * information_message
	 */
	private String informationMessage;

	/**
	 * Sets only the tag, to 0xA1; the int fields start at zero and the strings at null.
	 */
	public EmergencyDataDescriptor() {
		descriptorTag = 0xA1; 
	}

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

	public String getDisasterDate() {
		return disasterDate;
	}

	public void setDisasterDate(String disasterDate) {
		this.disasterDate = disasterDate;
	}

	public int getDisasterLevel() {
		return disasterLevel;
	}

	public void setDisasterLevel(int disasterLevel) {
		this.disasterLevel = disasterLevel;
	}

	public String getDisasterPosition() {
		return disasterPosition;
	}

	public void setDisasterPosition(String disasterPosition) {
		this.disasterPosition = disasterPosition;
	}

	public String getInformationMessage() {
		return informationMessage;
	}

	public void setInformationMessage(String informationMessage) {
		this.informationMessage = informationMessage;
	}

	public int getLengthDisasterCharacteristic() {
		return lengthDisasterCharacteristic;
	}

	public void setLengthDisasterCharacteristic(int lengthDisasterCharacteristic) {
		this.lengthDisasterCharacteristic = lengthDisasterCharacteristic;
	}

	public int getLengthDisasterDate() {
		return lengthDisasterDate;
	}

	public void setLengthDisasterDate(int lengthDisasterDate) {
		this.lengthDisasterDate = lengthDisasterDate;
	}

	public int getLengthDisasterPosition() {
		return lengthDisasterPosition;
	}

	/**
	 * Nothing checks this against the byte length of disasterPosition, unlike
	 * ChannelList.setChannelListName, which derives its length from the name.
	 */
	public void setLengthDisasterPosition(int lengthDisasterPosition) {
		this.lengthDisasterPosition = lengthDisasterPosition;
	}

	public int getLengthInformationMessage() {
		return lengthInformationMessage;
	}

	/**
	 * Kept as given even when it does not match informationMessage, as with the other length
	 * setters.
	 */
	public void setLengthInformationMessage(int lengthInformationMessage) {
		this.lengthInformationMessage = lengthInformationMessage;
	}

	public int getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(int locationCode) {
		this.locationCode = locationCode;
	}
}

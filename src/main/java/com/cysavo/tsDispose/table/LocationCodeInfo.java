/*
 * Holds one location code entry: the code value, a length and a name. The setters store values as
 * given, and nothing here checks that the length matches the name.
 */
package com.cysavo.tsDispose.table;

/**
 * 地理位置信息类型<p>
 * 用于解析紧急广播中的告警信息Location_Code_Info内容
 */
public class LocationCodeInfo {
	private int locationCode;	//8比特
	private int lengthLocationCode;
	private String locationCodeName;
	public int getLengthLocationCode() {
		return lengthLocationCode;
	}
	public void setLengthLocationCode(int lengthLocationCode) {
		this.lengthLocationCode = lengthLocationCode;
	}
	public int getLocationCode() {
		return locationCode;
	}
	public void setLocationCode(int location_code) {
		this.locationCode = location_code;
	}
	public String getLocationCodeName() {
		return locationCodeName;
	}
	public void setLocationCodeName(String locationCodeName) {
		this.locationCodeName = locationCodeName;
	}
	
	
	
}

/*
 * Holds state for two remux channels: an int enable flag for each, and two bit-rate strings for
 * each, labelled valid and total. Flags start at -1 and strings at the empty string, and setters
 * overwrite them without checks.
 */
package com.cysavo.app.content.agent2200P.contentmodel;

public class DeviceRemuxStatusInfo {

	/**
	 * Enable flags are plain ints, not booleans, so values other than 0 and 1 are stored as given.
	 */
	private int remux_1_en = -1;
	private int remux_2_en = -1;
	
	/**
	 * Valid and total rates are two independent text fields; no code here relates one to the other
	 * or parses either.
	 */
	private String remux_1_validBitRates = "";
	private String remux_1_totalBitRates = "";
	
	private String remux_2_validBitRates = "";
	private String remux_2_totalBitRates = "";
	
	public int getRemux_1_en() {
		return remux_1_en;
	}
	public void setRemux_1_en(int remux_1_en) {
		this.remux_1_en = remux_1_en;
	}
	public int getRemux_2_en() {
		return remux_2_en;
	}
	public void setRemux_2_en(int remux_2_en) {
		this.remux_2_en = remux_2_en;
	}
	public String getRemux_1_validBitRates() {
		return remux_1_validBitRates;
	}
	public void setRemux_1_validBitRates(String remux_1_validBitRates) {
		this.remux_1_validBitRates = remux_1_validBitRates;
	}
	public String getRemux_1_totalBitRates() {
		return remux_1_totalBitRates;
	}
	public void setRemux_1_totalBitRates(String remux_1_totalBitRates) {
		this.remux_1_totalBitRates = remux_1_totalBitRates;
	}
	public String getRemux_2_validBitRates() {
		return remux_2_validBitRates;
	}
	public void setRemux_2_validBitRates(String remux_2_validBitRates) {
		this.remux_2_validBitRates = remux_2_validBitRates;
	}
	public String getRemux_2_totalBitRates() {
		return remux_2_totalBitRates;
	}
	public void setRemux_2_totalBitRates(String remux_2_totalBitRates) {
		this.remux_2_totalBitRates = remux_2_totalBitRates;
	}
	
	
}

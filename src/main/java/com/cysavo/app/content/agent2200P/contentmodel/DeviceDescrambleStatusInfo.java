/*
 * Holds three int descramble indicators, each starting at -1 through its field initializer and
 * replaced verbatim by its setter, with no range check and no other logic.
 */
package com.cysavo.app.content.agent2200P.contentmodel;

public class DeviceDescrambleStatusInfo {
	private int cam_1_insert = -1;
	private int cam_2_insert = -1;
	private int biss_mode = -1;

	
	public int getCam_1_insert() {
		return cam_1_insert;
	}
	public void setCam_1_insert(int cam_1_insert) {
		this.cam_1_insert = cam_1_insert;
	}
	public int getCam_2_insert() {
		return cam_2_insert;
	}
	public void setCam_2_insert(int cam_2_insert) {
		this.cam_2_insert = cam_2_insert;
	}
	public int getBiss_mode() {
		return biss_mode;
	}
	public void setBiss_mode(int biss_mode) {
		this.biss_mode = biss_mode;
	}

	
}

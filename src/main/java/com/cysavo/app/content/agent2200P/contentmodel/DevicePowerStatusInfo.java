/*
 * Holds two int power indicators, both -1 until their setters store a value, which is then kept
 * unchanged.
 */
package com.cysavo.app.content.agent2200P.contentmodel;

public class DevicePowerStatusInfo {
	private int power_1 = -1;
	private int power_2 = -1;
	
	public int getPower_1() {
		return power_1;
	}
	public void setPower_1(int power_1) {
		this.power_1 = power_1;
	}
	public int getPower_2() {
		return power_2;
	}
	public void setPower_2(int power_2) {
		this.power_2 = power_2;
	}



	
}

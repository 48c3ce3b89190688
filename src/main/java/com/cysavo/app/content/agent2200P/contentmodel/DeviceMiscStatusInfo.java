/*
 * Holds two int display-related indicators, each -1 until its setter replaces it; getters and
 * setters pass values through unchanged, with no range checks.
 */
package com.cysavo.app.content.agent2200P.contentmodel;

public class DeviceMiscStatusInfo {
	private int monitor_display_status = -1;
	private int lcd_Backlight = -1;
	public int getMonitor_display_status() {
		return monitor_display_status;
	}
	public void setMonitor_display_status(int monitor_display_status) {
		this.monitor_display_status = monitor_display_status;
	}
	public int getLcd_Backlight() {
		return lcd_Backlight;
	}
	public void setLcd_Backlight(int lcd_Backlight) {
		this.lcd_Backlight = lcd_Backlight;
	}
}

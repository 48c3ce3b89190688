/*
 * Holds general device state: text labels, a serial, a fan status, a free-form data string, and
 * four int indicators for power supply in and out and two tuner LEDs. Ints start at -1 through
 * field initializers and strings at the empty string through the constructor. Setters store values
 * as given.
 */
package com.cysavo.app.content.agent2200P.contentmodel;

public class DeviceStatusInfo {
	
	private String device_label;
	private String device_sn;
	private String led1_label;
	private String led2_label;
	private String fan_status ;
	/**
	 * Kept as an opaque string; nothing here parses or interprets it.
	 */
	private String data ;

	private int power_supply_status_in = -1;
	private int power_supply_status_out = -1;
	private int led_tuner1 = -1;
	private int led_tuner2 = -1;


	/**
	 * Field initializers run before this body, so by its end every int is -1 and every string is
	 * empty, not null, until a setter stores null.
	 */
	public DeviceStatusInfo(){
		device_label = "";
		device_sn = "";
		led1_label = "";
		led2_label = "";
		fan_status = "";
		data = "";

	}
	public String getDevice_label() {
		return device_label;
	}
	public void setDevice_label(String device_label) {
		this.device_label = device_label;
	}
	public String getDevice_sn() {
		return device_sn;
	}
	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;
	}
	public String getLed1_label() {
		return led1_label;
	}
	public void setLed1_label(String led1_label) {
		this.led1_label = led1_label;
	}
	public String getLed2_label() {
		return led2_label;
	}
	public void setLed2_label(String led2_label) {
		this.led2_label = led2_label;
	}
	public String getFan_status() {
		return fan_status;
	}
	public void setFan_status(String fan_status) {
		this.fan_status = fan_status;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public int getPower_supply_status_in() {
		return power_supply_status_in;
	}
	public void setPower_supply_status_in(int power_supply_status_in) {
		this.power_supply_status_in = power_supply_status_in;
	}
	public int getPower_supply_status_out() {
		return power_supply_status_out;
	}
	public void setPower_supply_status_out(int power_supply_status_out) {
		this.power_supply_status_out = power_supply_status_out;
	}
	public int getLed_tuner1() {
		return led_tuner1;
	}
	public void setLed_tuner1(int ledTuner1) {
		this.led_tuner1 = ledTuner1;
	}
	public int getLed_tuner2() {
		return led_tuner2;
	}
	public void setLed_tuner2(int ledTuner2) {
		this.led_tuner2 = ledTuner2;
	}


	
}

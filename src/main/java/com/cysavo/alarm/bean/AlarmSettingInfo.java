/*
 * Per-alarm notification settings: whether the alarm is displayed and whether sound, email or SMS
 * alerts go out, all off by default. It also holds string fields that describe the trap.
 * AlarmManagerImpl.checkOldDeviceAlarmUpdate compares contrary_oid with a stored alarm's OID to
 * decide whether an incoming level 0 trap clears that alarm.
 */
package com.cysavo.alarm.bean;

import com.cysavo.common.base.log.LogManager;

public class AlarmSettingInfo implements Cloneable {

	private boolean display = false;
	private boolean audio_alarm = false;
	private boolean email_alarm = false;
	private boolean sms_alarm = false;

	private String oid;
	private String trap_type;
	/**
	 * Kept as a String here, while SoundInfo keeps its trap level as an int.
	 */
	private String trap_level;
	private String trap_operation;
	/**
	 * Must be non-null when checkOldDeviceAlarmUpdate reaches the OID comparison, or that check
	 * ends early through its catch.
	 */
	private String contrary_oid;

	public boolean isAudio_alarm() {
		return audio_alarm;
	}

	public void setAudio_alarm(boolean audio_alarm) {
		this.audio_alarm = audio_alarm;
	}

	public boolean isEmail_alarm() {
		return email_alarm;
	}

	public void setEmail_alarm(boolean email_alarm) {
		this.email_alarm = email_alarm;
	}

	public boolean isSms_alarm() {
		return sms_alarm;
	}

	public void setSms_alarm(boolean sms_alarm) {
		this.sms_alarm = sms_alarm;
	}

	public String getTrap_level() {
		return trap_level;
	}

	public void setTrap_level(String trap_level) {
		this.trap_level = trap_level;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getTrap_type() {
		return trap_type;
	}

	public void setTrap_type(String trap_type) {
		this.trap_type = trap_type;
	}

	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

	public String getContrary_oid() {
		return contrary_oid;
	}

	public void setContrary_oid(String contrary_oid) {
		this.contrary_oid = contrary_oid;
	}

	public String getTrap_operation() {
		return trap_operation;
	}

	public void setTrap_operation(String trap_operation) {
		this.trap_operation = trap_operation;
	}

	@Override
	public Object clone() {
		AlarmSettingInfo alarmSettingInfo = null;
		try {
			alarmSettingInfo = (AlarmSettingInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(getClass()).error(e);
		}
		return alarmSettingInfo;
	}

}

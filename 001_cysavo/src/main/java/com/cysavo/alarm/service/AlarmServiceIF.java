/*
 * Declares the alarm service's entry points: accessors for its alarm, setting, email, sound and
 * base-service parts, a hook that turns a device status into an alarm, a dialog opener and
 * persisting.
 */
package com.cysavo.alarm.service;

import com.cysavo.alarm.email.EmailManagerIF;
import com.cysavo.alarm.manager.AlarmManagerIF;
import com.cysavo.alarm.setting.AlarmSettingIF;
import com.cysavo.alarm.sound.SoundManagerIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.service.BaseServiceIF;

import java.awt.Window;

public abstract interface AlarmServiceIF {

	AlarmManagerIF getAlarmManagerIF();

	AlarmSettingIF getAlarmSettingIF();

	EmailManagerIF getAlarmEmailManagerIF();

	SoundManagerIF getSoundManagerIF();

	BaseServiceIF getBaseServiceIF();

	/**
	 * In the implementation shown, status 1 becomes trap OID "2" and status 3 becomes OID "1".
	 */
	void agentDelegateStatusAlarm(AgentDelegate argDelegate, int argStatus);

	void openAlarmUI(Window argWin);

	void save();
}

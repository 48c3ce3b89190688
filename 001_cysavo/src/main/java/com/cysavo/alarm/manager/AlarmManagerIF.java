/*
 * Contract for the alarm store: callers add incoming alarms, search or delete them, and register
 * listeners. The four check methods let a clearing trap resolve matching open alarms, each using
 * its own matching rule. Implementations keep at most MAX_HANDLE_ALARM_COUNT alarms.
 */
package com.cysavo.alarm.manager;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.manager.observer.AlarmListener;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.util.List;

public interface AlarmManagerIF {

	/**
	 * AlarmManagerImpl trims its list back to this many entries after each addTrap.
	 */
	public int MAX_HANDLE_ALARM_COUNT = 100;

	/**
	 * 增加告警信息
	 */
	void addTrap(AlarmInfo obj);

	public List<AlarmInfo> getTraps();

	/**
	 * Accepts either an AlarmInfo or an IP string, so the parameter is typed Object.
	 */
	public boolean deleteTrap(Object obj);

	List<AlarmInfo> searchByIp(String ip);
	
	List<AlarmInfo> searchAlarmsByIpAndChannel(String ip, int channel);

	void alarmUpdateDisplayListener(List<AlarmInfo> newAlarmInfos);

	void addAlarmListener(AlarmListener alarmObserver);

	public void clear();

	public boolean checkServerSeriesAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo);

	public boolean checkDeviceStatusAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo);

	public boolean checkOldDeviceAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo);

	public boolean checkNewDeviceAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo);

	public void updateAlarmStatus();

	public int getNotSeeAlarmCount();
}

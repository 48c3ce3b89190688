/*
 * Callback contract for components told when alarms are added, updated, change status or are
 * redisplayed as a list.
 */
package com.cysavo.alarm.manager.observer;

import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.util.List;

public interface AlarmListener {
	
	public void addAlarm(AlarmInfo alarmInfo);
	
	public void updateAlarm(AlarmInfo alarmInfo_source, AlarmInfo info);
	
	public void updateAlarmStatus();
	
	public void updateAllAlarmDisplay(List<AlarmInfo> alarmList);

}

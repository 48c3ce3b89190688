package com.cysavo.alarm.manager;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.manager.observer.AlarmListener;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.util.List;

/**
 * Holds received alarms and tells registered listeners when one is added or resolved.
 */
public interface AlarmManagerIF {

	/**
	 * Maximum number of alarms
	 */
	public static final int MAX_HANDLE_ALARM_COUNT = 1000;

	/* Save the device's alarm information */
	public void addTrap(AlarmInfo alarmInfo);

	/* remove a trap from the alarmList */
	public boolean deleteTrap(Object obj);

	/* Access to the device on the alarm information */
	public List<AlarmInfo> getTraps();

	/**
	 * Removes every stored alarm without notifying listeners.
	 */
	public void clear();

	/**
	 * Each check method marks matching open alarms as resolved and reports whether any matched.
	 */
	public boolean checkOldDeviceAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo);

	public boolean checkNewDeviceAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo);

	public boolean checkServerSeriesAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo);

	public boolean checkDeviceStatusAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo);

	/**
	 * Matches on exact IP text; returns a new list, so changing it leaves the stored alarms alone.
	 */
	public List<AlarmInfo> searchByIp(String ip);

	public List<AlarmInfo> searchAlarmsByIpAndChannel(String ip, int deviceConChannelNo);

	/* add the alarm's listener */
	public void addAlarmListener(AlarmListener alarmObserver);

	/* Update the alarm listener */
	public void alarmUpdateDisplayListener(List<AlarmInfo> alarmInfos);

	public void updateAlarmStatus();

	/**
	 * Counts stored alarms whose seen flag is still false.
	 */
	public int getNotSeeAlarmCount();

}

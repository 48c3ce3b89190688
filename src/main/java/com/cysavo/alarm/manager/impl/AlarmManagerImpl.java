/*
 * Keeps an in-memory list of alarms, newest first, and tells registered listeners and the device
 * manager's agent for the alarm's IP when one is added or resolved. addTrap inserts at index 0,
 * notifies, asks listeners to refresh status, then trims the list to MAX_HANDLE_ALARM_COUNT so the
 * oldest entries drop off the end. The four check methods scan open (not complete) alarms that an
 * incoming clearing or info alarm matches. Each match is resolved through update, which snapshots
 * the old state, marks the alarm complete and notifies listeners. getTraps returns the internal
 * list itself, so changes made through it act on this manager.
 */
package com.cysavo.alarm.manager.impl;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.manager.AlarmManagerIF;
import com.cysavo.alarm.manager.observer.AlarmListener;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AlarmManagerImpl implements AlarmManagerIF {

	/**
	 * Ordered newest first because addTrap inserts at index 0; cleanUpAlarmInfos relies on that
	 * order to drop the oldest.
	 */
	private List<AlarmInfo> alarmInfos = new ArrayList<AlarmInfo>();

	private LinkedList<AlarmListener> alarmListeners = new LinkedList<AlarmListener>();

	private BaseServiceIF baseServiceIF;

	/**
	 * Trap OID that checkDeviceStatusAlarmUpdate requires on the stored alarm before resolving it.
	 */
	private static final String DEVICE_OFF_OID = "1";

	/**
	 * The manager's construction mode
	 */
	public AlarmManagerImpl(BaseServiceIF baseServiceIF) {
		this.baseServiceIF = baseServiceIF;
	}

	@Override
	public void addTrap(AlarmInfo alarmInfo) {

		// With 1000 entries already held, the list briefly has 1001 until cleanUpAlarmInfos
		// removes index 1000.
		alarmInfos.add(0, alarmInfo);
		LogManager.getInstance().getLog(getClass()).info("alarmInfos.size = " + alarmInfos.size());
		alarmAddListener(alarmInfo);

		updateAlarmStatus();

		// Trimming runs last, so listeners and the agent see the new alarm first; alarms dropped
		// here get no notification.
		cleanUpAlarmInfos();
	}

	@Override
	public void clear() {
		alarmInfos.clear();
	}

	@Override
	public boolean deleteTrap(Object obj) {
		if (obj == null)
			return false;

		if (obj instanceof AlarmInfo) {
			AlarmInfo alarmInfo = (AlarmInfo) obj;
			// Matches by AlarmInfo.equals and removes one occurrence; returns false when nothing
			// equal is held.
			return alarmInfos.remove(alarmInfo);
		} else if (obj instanceof String) {
			String ip = (String) obj;

			// searchByIp builds a new list, so removing from it while iterating leaves alarmInfos'
			// iteration untouched. Returns true even when no alarm has that IP.
			List<AlarmInfo> temAlarmList = searchByIp(ip);
			Iterator<AlarmInfo> its = temAlarmList.iterator();
			while (its.hasNext()) {
				alarmInfos.remove(its.next());
				its.remove();
			}

			return true;
		}

		return false;

	}

	@Override
	public List<AlarmInfo> getTraps() {
		return alarmInfos;
	}

	/**
	 *  检查旧设备的报警更新
	 */
	@Override
	public boolean checkOldDeviceAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo) {
		boolean flag = false;
		try {
			int size = alarmInfos.size();
			for (int i = 0; i < size; i++) {
				AlarmInfo alarm = alarmInfos.get(i);

				if (alarm.isComplete())
					continue;
				if (!alarm.getTrapIp().equals(alarmInfo.getTrapIp()))
					continue;
				// Channel -1 on either side means no channel, and such alarms are never matched
				// here.
				if (alarm.getTrapChannel() == -1 || alarmInfo.getTrapChannel() == -1)
					continue;
				if (alarm.getTrapChannel() != alarmInfo.getTrapChannel())
					continue;
				String alarm_oid = alarm.getTrapOid();
				// Every open alarm on the same IP and channel whose OID equals the setting's
				// contrary OID is resolved, not only the first, and only by an info-level incoming
				// alarm.
				if (alarmInfo.getTrapLevel() == AlarmInfo.TRAP_LEVEL_IS_INFO
						&& alarmSettingInfo.getContrary_oid().equals(alarm_oid)) {
					update(alarm, alarmInfo);
					flag = true;
				}
			}
			return flag;
		} catch (Exception e) {
			// The exception is printed and the flag so far is returned; alarms already resolved
			// stay resolved.
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 检查更新新设备中的报警信息
	 */
	@Override
	public boolean checkNewDeviceAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo) {
		boolean flag = false;
		try {
			int size = alarmInfos.size();
			for (int i = 0; i < size; i++) {
				AlarmInfo alarm = alarmInfos.get(i);
				if (alarm.isComplete())
					continue;
				if (!alarm.getTrapIp().equals(alarmInfo.getTrapIp()))
					continue;
				if (alarmInfo.getTrapLevel() != AlarmInfo.TRAP_LEVEL_IS_CLEAR)
					continue;
				if (alarmInfo.getTrapOid().equals(alarm.getTrapOid())) {
					// Both branches resolve the alarm, so a clearing alarm with equal IP and OID
					// resolves each open match whatever its device type.
					if (alarmInfo.getDeviceType() == 10
							&& alarmInfo.getSubTypePosition() == alarm.getSubTypePosition()) {
						update(alarm, alarmInfo);
					} else {
						update(alarm, alarmInfo);
					}
					flag = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// True when at least one alarm was resolved.
		return flag;
	}

	/**
	 * 服务器系列的告警更新
	 */
	@Override
	public boolean checkServerSeriesAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo) {
		boolean flag = false;
		try {
			// Scans a copy, so listener callbacks from update that change alarmInfos cannot shift
			// the indexes being read.
			List<AlarmInfo> tmpAlarmInfos = new ArrayList<AlarmInfo>();
			tmpAlarmInfos.addAll(alarmInfos);
			int size = tmpAlarmInfos.size();

			for (int i = 0; i < size; i++) {
				AlarmInfo alarm = tmpAlarmInfos.get(i);

				if (alarm.isComplete())
					continue;
				if (!alarm.getTrapIp().equals(alarmInfo.getTrapIp()))
					continue;
				if (alarmInfo.getTrapLevel() != AlarmInfo.TRAP_LEVEL_IS_INFO)
					continue;
				// Matching here is by channel id rather than channel number; a null id on either
				// side skips the alarm.
				if (alarmInfo.getTrapChannelId() == null || alarm.getTrapChannelId() == null)
					continue;
				if (!alarmInfo.getTrapChannelId().equals(alarm.getTrapChannelId()))
					continue;
				// Only warning, major and critical alarms resolve; open alarms of other levels on
				// the same channel stay open.
				switch (alarm.getTrapLevel()) {
				case AlarmInfo.TRAP_LEVEL_IS_WARNING:
				case AlarmInfo.TRAP_LEVEL_IS_MAJOR:
				case AlarmInfo.TRAP_LEVEL_IS_CRITICAL:
					update(alarm, alarmInfo);
					flag = true;
					break;
				default:
					break;
				}

			}
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 检查指定设备的报警信息是否被更新
	 */
	@Override
	public boolean checkDeviceStatusAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo) {
		List<AlarmInfo> tmpAlarmInfos = new ArrayList<AlarmInfo>();
		tmpAlarmInfos.addAll(alarmInfos);
		int size = tmpAlarmInfos.size();

		for (int i = 0; i < size; i++) {
			AlarmInfo alarm = tmpAlarmInfos.get(i);
			if (alarm == null)
				continue;
			if (alarm.isComplete())
				continue;
			if (!alarm.getTrapMac().equals(alarmInfo.getTrapMac()))
				continue;
			if (!alarm.getTrapIp().equals(alarmInfo.getTrapIp()))
				continue;
			// The incoming alarm must be clear or info and the stored one must not be; e.g. an
			// info trap with the same MAC and IP resolves an open critical alarm whose OID is "1".
			if (alarmInfo.getTrapLevel() != AlarmInfo.TRAP_LEVEL_IS_CLEAR
					&& alarmInfo.getTrapLevel() != AlarmInfo.TRAP_LEVEL_IS_INFO)
				continue;
			if (alarm.getTrapLevel() == AlarmInfo.TRAP_LEVEL_IS_CLEAR
					|| alarm.getTrapLevel() == AlarmInfo.TRAP_LEVEL_IS_INFO)
				continue;
			// Returns at the first match in newest-first order, so at most one alarm is resolved
			// per call. With no catch here, an exception from these comparisons reaches the
			// caller.
			if (alarm.getTrapOid().equals(DEVICE_OFF_OID)) {
				update(alarm, alarmInfo);
				return true;
			}
		}
		return false;
	}

	/**
	 *  检查报警信息是否更新
	 */
	private boolean isUpdate(List<AlarmInfo> alarmInfos, AlarmInfo alarmInfo) {

		DateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		if (!alarmInfos.isEmpty()) {
			String maxOccurrenceTime = alarmInfos.get(0).getTrapOccurrenceTime();
			AlarmInfo alarm = alarmInfos.get(0);

			int alarmInfoSize = alarmInfos.size();
			if (alarmInfoSize >= 1) {
				// Keeps the alarm with the latest occurrence time, replacing it only on a strictly
				// later time, so ties keep the lower index. Any unparsable time returns false and
				// nothing is resolved.
				for (int i = 1; i < alarmInfoSize; i++) {
					AlarmInfo alarms = alarmInfos.get(i);
					String alarmCurrentTime = alarms.getTrapOccurrenceTime();
					try {
						Date temptime = time.parse(maxOccurrenceTime);
						Date currentTime = time.parse(alarmCurrentTime);
						int result = temptime.compareTo(currentTime);
						if (result < 0) {
							maxOccurrenceTime = alarmCurrentTime;
							alarm = alarms;
						}
					} catch (ParseException e) {
						e.printStackTrace();
						return false;
					}
				}

			}

			update(alarm, alarmInfo);
			return true;
		}
		return false;
	}

	/**
	 * Lookup point device warning information
	 */
	@Override
	public List<AlarmInfo> searchByIp(String ip) {
		List<AlarmInfo> temAlarmInfos = new ArrayList<AlarmInfo>();

		for (AlarmInfo alarmInfo : alarmInfos) {
			// A null ip argument matches nothing, since equals(null) is false.
			if (alarmInfo.getTrapIp().equals(ip)) {
				temAlarmInfos.add(alarmInfo);
			}
		}

		return temAlarmInfos;
	}

	/**
	 * Query the information specified channel warning
	 */
	@Override
	public List<AlarmInfo> searchAlarmsByIpAndChannel(String ip, int channel) {
		List<AlarmInfo> list = new ArrayList<AlarmInfo>();

		for (AlarmInfo alarmInfo : alarmInfos) {
			if (alarmInfo.getTrapIp().equals(ip) && alarmInfo.getTrapChannel() == channel) {
				list.add(alarmInfo);
			}
		}
		return list;
	}

	/**
	 * Notify watchers news alarm
	 */
	public void alarmAddListener(AlarmInfo alarmInfo) {
		for (AlarmListener alarmObserver : alarmListeners) {
			alarmObserver.addAlarm(alarmInfo);
		}

		informAgent(alarmInfo);
	}

	private void informAgent(AlarmInfo alarmInfo) {
		// An empty agent list leaves agentIF null, so no agent is updated.
		List<AgentDelegateIF> agentList = baseServiceIF.getDevicesManagerIF()
				.getAgentDelegateByIp(alarmInfo.getTrapIp());
		AgentDelegateIF agentIF = null;

		// Only the last agent for this IP is used
		for (AgentDelegateIF oldAgentIF : agentList)
			agentIF = oldAgentIF;
		if (agentIF != null) {
			baseServiceIF.getDevicesManagerIF().updateAgentDelegateAlarm(agentIF, alarmInfo);
		}
	}

	/**
	 * Notify the listener alarm update
	 */
	private void alarmUpdateListener(AlarmInfo oldAlarmInfo, AlarmInfo newAlarmInfo) {
		for (AlarmListener alarmObserver : alarmListeners) {
			alarmObserver.updateAlarm(oldAlarmInfo, newAlarmInfo);
		}

		informAgent(newAlarmInfo);
	}

	@Override
	public void alarmUpdateDisplayListener(List<AlarmInfo> alarmInfos) {
		for (AlarmListener alarmObserver : alarmListeners) {
			alarmObserver.updateAllAlarmDisplay(alarmInfos);
		}

	}

	/**
	 * add the alarm's listener
	 */
	@Override
	public void addAlarmListener(AlarmListener alarmObserver) {
		alarmListeners.add(alarmObserver);
	}

	/**
	 * The alarm to update the device information
	 */
	private void update(AlarmInfo alarm, AlarmInfo alarmInfo) {
		// The clone is taken before the changes so listeners receive the prior state alongside the
		// same, now resolved, object. The resolution time is the incoming alarm's occurrence time.
		AlarmInfo oldAlarmInfo = (AlarmInfo) alarm.clone();
		alarm.setTrapResolutionTime(alarmInfo.getTrapOccurrenceTime());
		alarm.setTrapRecoveryLevel(AlarmInfo.TRAP_LEVEL_IS_CLEAR);
		alarm.setTrapDescription(alarmInfo.getTrapDescription());
		// Each check method skips complete alarms, so an alarm is resolved at most once through
		// them.
		alarm.setComplete(true);

		alarmUpdateListener(oldAlarmInfo, alarm);
	}

	@Override
	public int getNotSeeAlarmCount() {
		int count = 0;

		for (AlarmInfo alarmInfo : alarmInfos) {
			if (!alarmInfo.isSee()) {
				count++;
			}
		}
		return count;
	}

	@Override
	public void updateAlarmStatus() {

		for (AlarmListener alarmListener : alarmListeners) {
			alarmListener.updateAlarmStatus();
		}
	}

	// delete the excess information
	private void cleanUpAlarmInfos() {
		int count = alarmInfos.size();
		// Removes from the end down to index MAX_HANDLE_ALARM_COUNT, so 1000 remain; e.g. with
		// 1003 entries, indexes 1002, 1001 and 1000 go. Going backwards keeps the indexes still to
		// be removed from shifting.
		for (int i = count - 1; i >= MAX_HANDLE_ALARM_COUNT; i--) {
			alarmInfos.remove(i);
		}
	}
}

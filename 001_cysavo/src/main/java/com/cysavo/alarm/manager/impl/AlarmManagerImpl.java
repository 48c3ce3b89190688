/*
 * Keeps the in-memory alarm list, newest first and capped at MAX_HANDLE_ALARM_COUNT, and resolves
 * open alarms when a matching clearing trap arrives. addTrap stores an alarm, tells every listener
 * and the device agent for its IP, asks listeners to refresh status, then trims the oldest
 * entries. Each check method scans for incomplete alarms that the incoming one clears and passes
 * each match to update. update marks the match complete and reports an old/new pair to listeners
 * and the agent. Listeners are notified in the order they were registered.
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
	 * getTraps hands out this list itself, so changes a caller makes to it show up here too.
	 */
	private List<AlarmInfo> alarmInfos = new ArrayList<AlarmInfo>();
	private LinkedList<AlarmListener> alarmListeners = new LinkedList<AlarmListener>();

	/**
	 * Used here only to reach the devices manager when an alarm is added or resolved.
	 */
	private BaseServiceIF baseServiceIF;

	public AlarmManagerImpl(BaseServiceIF baseServiceIF) {
		this.baseServiceIF = baseServiceIF;
	}

	@Override
	public void addTrap(AlarmInfo alarmInfo) {
		// Inserting at index 0 keeps the list newest first, which cleanUpAlarmInfos relies on when
		// it drops from the end.
		alarmInfos.add(0, alarmInfo);
		LogManager.getInstance().getLog(getClass()).info("alarmInfos.size = " + alarmInfos.size());

		alarmAddListener(alarmInfo);
		updateAlarmStatus();
		// Trimming comes last, so the new alarm at index 0 is never the one removed. For example,
		// 100 entries plus one makes 101, and only index 100, the oldest, is dropped.
		cleanUpAlarmInfos();
	}

	/**
	 * 清空告警信息
	 */
	@Override
	public void clear() {
		alarmInfos.clear();
	}

	/**
	 * 删除告警信息，这里的删除特指用户手动执行的删除操作
	 * 
	 * @param obj
	 *            是AlarmInfo或IP地址
	 * @return
	 */
	@Override
	public boolean deleteTrap(Object obj) {
		// An AlarmInfo removes only its first equal entry. A String is taken as an IP and removes
		// every alarm with that IP, returning true even when none matched. Any other type returns
		// false.
		if (obj == null) {
			return false;
		} else if (obj instanceof AlarmInfo) {
			AlarmInfo alarmInfo = (AlarmInfo) obj;

			return alarmInfos.remove(alarmInfo);

		} else if (obj instanceof String) {
			String ip = (String) obj;

			// Matches are collected into a separate list first, so removing them does not disturb
			// the walk over alarmInfos.
			List<AlarmInfo> temAlarmList = searchByIp(ip);

			Iterator<AlarmInfo> its = temAlarmList.iterator();
			while (its.hasNext()) {
				alarmInfos.remove(its.next());
			}
			return true;
		}
		return false;
	}

	@Override
	public List<AlarmInfo> getTraps() {
		return alarmInfos;
	}

	//主动警报
	@Override
	public boolean checkOldDeviceAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo) {
		// Resolves every incomplete alarm on the same IP and the same channel, with neither
		// channel being -1. This happens only when the incoming level is 0 and the setting's
		// contrary OID equals the stored alarm's OID. Returns true if any alarm was resolved.
		boolean flag = false;
		try {
			int size = alarmInfos.size();
			for (int i = 0; i < size; ++i) {
				AlarmInfo alarm = alarmInfos.get(i);
				if (!alarm.isComplete()) {
					// 说明不是完成的
					// 首先判断ip地址是否相等
					if (alarm.getTrapIp().equals(alarmInfo.getTrapIp())) {
						if (alarm.getTrapChannel() != -1 && alarmInfo.getTrapChannel() != -1) {
							if (alarm.getTrapChannel() == alarmInfo.getTrapChannel()) {
								String alarm_oid = alarm.getTrapOid();
								if (alarmInfo.getTrapLevel() == 0) {
									// 此时需要判断是否需要更新告警信息了
									if (alarmSettingInfo.getContrary_oid().equals(alarm_oid)) {
										update(alarm, alarmInfo);
										flag = true;
									}
								}
							}
						}
					}
				}
			}
			return flag;
		} catch (Exception e) {
			// Any exception, such as a null IP or contrary OID, is printed. Matches resolved
			// before it stay resolved, and their flag is returned.
			e.printStackTrace();
		}

		return flag;
	}

	//被动警报
	@Override
	public boolean checkNewDeviceAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo) {
		// Only an incoming level 5 alarm can clear here. It resolves the first incomplete alarm
		// with the same IP and OID, which is the newest one, and stops, so older duplicates stay
		// open.
		try {
			int size = alarmInfos.size();
			for (int i = 0; i < size; ++i) {
				AlarmInfo alarm = alarmInfos.get(i);
				if (!alarm.isComplete()) {
					// 说明不是完成的
					if (alarm.getTrapIp().equals(alarmInfo.getTrapIp())) {
						if (alarmInfo.getTrapLevel() == 5) {
							String oid = alarmInfo.getTrapOid();
							String inner_oid = alarm.getTrapOid();
							if (oid.equals(inner_oid)) {
								update(alarm, alarmInfo);
								return true;
							}
						}
					}
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean checkServerSeriesAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo) {

		// Resolves every incomplete alarm with the same IP and an equal, non-null channel id whose
		// stored level is 1, 2 or 3, provided the incoming level is 0.
		boolean flag = false;
		try {
			// The loop walks a copy, so a change to alarmInfos during update does not affect which
			// entries are visited.
			List<AlarmInfo> tmpAlarmInfos = new ArrayList<AlarmInfo>();
			tmpAlarmInfos.addAll(alarmInfos);
			int size = tmpAlarmInfos.size();
			for (int i = 0; i < size; ++i) {
				AlarmInfo alarm = tmpAlarmInfos.get(i);
				if (!alarm.isComplete()) {
					// 说明不是完成的
					if (alarm.getTrapIp().equals(alarmInfo.getTrapIp())) {
						if (alarmInfo.getTrapLevel() == 0) {
							if (alarmInfo.getTrapChannelId() != null && alarm.getTrapChannelId() != null
							    && alarmInfo.getTrapChannelId().equals(alarm.getTrapChannelId())) {
								switch (alarm.getTrapLevel()) {
									case 1:
									case 2:
									case 3:
										update(alarm, alarmInfo);
										flag = true;
										break;
									default:
										break;
								}
							}
						}
					}
				}
			}
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	@Override
	public boolean checkDeviceStatusAlarmUpdate(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo) {
		// Needs the same MAC and IP, an incoming level of 5 or 0, and a stored level that is
		// neither. It resolves the first such open alarm and returns true. Unlike the other
		// checks, exceptions are not caught here and reach the caller.
		List<AlarmInfo> tmpAlarmInfos = new ArrayList<AlarmInfo>();
		tmpAlarmInfos.addAll(alarmInfos);

		int size = tmpAlarmInfos.size();
		for (int i = 0; i < size; ++i) {
			AlarmInfo alarm = tmpAlarmInfos.get(i);
			if (alarm == null) {
				continue;
			}
			if (!alarm.isComplete()) {
				// 说明不是完成的
				if (alarm.getTrapMac().equals(alarmInfo.getTrapMac()) && alarm.getTrapIp().equals(alarmInfo.getTrapIp())) {
					if (alarmInfo.getTrapLevel() == 5 || alarmInfo.getTrapLevel() == 0) {
						if (alarm.getTrapLevel() != 5 && alarm.getTrapLevel() != 0) {
							update(alarm, alarmInfo);
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * 判断是否需要更新
	 * 
	 * @param alarmInfos
	 * @param alarmInfo
	 * @return
	 */
	private boolean isUpdate(List<AlarmInfo> alarmInfos, AlarmInfo alarmInfo) {

		final DateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		if (!alarmInfos.isEmpty()) {
			String maxOccurrenceTime = alarmInfos.get(0).getTrapOccurrenceTime();
			AlarmInfo alarm = alarmInfos.get(0);
			int alarmInfoSize = alarmInfos.size();
			if (alarmInfoSize >= 1) {
				for (int i = 1; i < alarmInfoSize; ++i) {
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

	@Override
	public List<AlarmInfo> searchByIp(String ip) {
		// Returns a new list in stored order, newest first, or an empty list when nothing matches.
		// Every stored alarm needs a non-null IP for the equals call.
		List<AlarmInfo> temAlarmInfos = new ArrayList<AlarmInfo>();
		for (AlarmInfo alarmInfo : alarmInfos) {
			if (alarmInfo.getTrapIp().equals(ip)) {
				temAlarmInfos.add(alarmInfo);
			}
		}
		return temAlarmInfos;
	}

	@Override
	public List<AlarmInfo> searchAlarmsByIpAndChannel(String ip, int channel) {
		List<AlarmInfo> list = new ArrayList<AlarmInfo>();
		for (AlarmInfo alarmInfo : alarmInfos) {
			// Channels are compared exactly, so a channel of -1 matches only alarms stored with
			// -1.
			if (alarmInfo.getTrapIp().equals(ip) && alarmInfo.getTrapChannel() == channel) {
				list.add(alarmInfo);
			}
		}
		return list;
	}

	/**
	 * Listeners are told first, then the device agent registered for the alarm's IP.
	 */
	public void alarmAddListener(AlarmInfo alarmInfo) {
		for (AlarmListener alarmObserver : alarmListeners) {
			alarmObserver.addAlarm(alarmInfo);
		}

		informAgent(alarmInfo);
	}

	private void informAgent(AlarmInfo alarmInfo) {
		AgentDelegateIF agentIF = null;
		// When several agents share the IP, the loop leaves the last one, so only that agent gets
		// the alarm. With none, nothing is updated.
		List<AgentDelegateIF> agentList = baseServiceIF.getDevicesManagerIF().getAgentDelegateByIp(alarmInfo.getTrapIp());
		for (AgentDelegateIF oldAgentIF : agentList) {
			agentIF = oldAgentIF;
		}
		if (agentIF != null) {
			baseServiceIF.getDevicesManagerIF().updateAgentDelegateAlarm(agentIF, alarmInfo);
		}
	}

	/**
	 * update calls this with a clone taken before resolution and the resolved alarm itself; the
	 * agent gets only the resolved one.
	 */
	public void alarmUpdateListener(AlarmInfo oldAlarmInfo, AlarmInfo newAlarmInfo) {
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

	@Override
	public void addAlarmListener(AlarmListener alarmObserver) {
		alarmListeners.add(alarmObserver);
	}

	/**
	 * 更新逻辑
	 * 
	 * @param alarm
	 *            此时alarm信息需要被更新为complete等等
	 * @param alarmInfo
	 */
	private void update(AlarmInfo alarm, AlarmInfo alarmInfo) {
		// The clone is taken before any setter runs, so listeners receive the alarm both as it was
		// and as it now is.
		AlarmInfo oldAlarmInfo = (AlarmInfo) alarm.clone();
		// The resolution time is the clearing alarm's occurrence time, the recovery level becomes
		// 5, and the clearing alarm's description replaces the stored one.
		alarm.setTrapResolutionTime(alarmInfo.getTrapOccurrenceTime());
		alarm.setTrapRecoveryLevel(5);
		alarm.setTrapDescription(alarmInfo.getTrapDescription());
		alarm.setComplete(true);
		alarmUpdateListener(oldAlarmInfo, alarm);
	}

	@Override
	public int getNotSeeAlarmCount() {
		int count = 0;
		for (AlarmInfo alarmInfo : alarmInfos) {
			if (alarmInfo.isSee() == false) {
				count++;
			}
		}
		return count;
	}

	@Override
	public void updateAlarmStatus() {
		// Only notifies listeners; no stored alarm changes.
		for(AlarmListener alarmListener : alarmListeners){
			alarmListener.updateAlarmStatus();
		}
	}
	
	private void cleanUpAlarmInfos(){
		int count = alarmInfos.size();
		// Walks down from the last index, so each removal cannot shift an index still to be
		// visited. With 100 or fewer entries the loop does not run.
		for (int i = count - 1; i >= MAX_HANDLE_ALARM_COUNT; i--) {
			alarmInfos.remove(i);
		}
	}
}

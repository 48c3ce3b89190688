/*
 * Callbacks for device events: updates with a status code, deletion, alarms raised and cleared,
 * raw CI data, and tab focus changes. The alive, death and tab callbacks have empty defaults, so a
 * listener overrides only the ones it needs.
 */
package com.cysavo.common.base.devices.agent;

import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

/**
 * 设备事件监听：由DevicesManagerIF注册和通知。
 */
public interface DeviceListener {

	/**
	 * @param type 状态码，见AbstractAgentDelegate(ALIVE, GETDATA, DEAD, UPDATE)
	 */
	void fireDeviceUpdate(AgentDelegateIF agentDelegateIF, int type);

	void fireDeviceDelete(AgentDelegateIF agentDelegateIF);

	void fireDeviceAlarmGenerate(AgentDelegateIF agentDelegateIF, AlarmInfo alarmInfo);

	void fireDeviceAlarmRecovery(AgentDelegateIF agentDelegateIF, AlarmInfo alarmInfo);

	/**
	 * CI(CAM)模块上报的数据
	 */
	void fireDeviceCIAlarmGenerate(AgentDelegateIF agentDelegateIF, byte[] data);

	default void fireDeviceAlive(AgentDelegateIF agentDelegateIF) {
	}

	default void fireDeviceDeath(AgentDelegateIF agentDelegateIF) {
	}

	/**
	 * 设备标签页切换到该设备
	 */
	default void fireDeviceTabChangedStart() {
	}

	/**
	 * 设备标签页离开该设备
	 */
	default void fireDeviceTabChangedStop() {
	}
}

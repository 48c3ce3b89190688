/*
 * Keeps a registry of device agent delegates keyed by id, plus a list of listeners that are told
 * about device changes and alarms. createAndUpdateAgentDelegate is the main entry: it looks a
 * device up by MAC address. A new device is created, registered and has its data collection
 * started, while a known one has its fields refreshed and update events fired. Deletion, alarm
 * updates and direct fire calls all go through the listener list. Every lookup casts stored
 * entries to AgentDelegate, so only that class may be registered.
 */
package com.cysavo.common.base.devices.impl;

import com.cysavo.common.base.devices.DevicesManagerIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.DeviceListener;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.devices.task.AgentDelegateGetDataTask;
import com.cysavo.common.base.service.BaseServiceIF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 设备注册信息
 * 
 */
public class DevicesManagerImpl implements DevicesManagerIF {

	// 设备代理类
	private Map<String, AgentDelegateIF> agentDelegates = null;
	/**
	 * Listeners are notified in the order they were added. Duplicates are not rejected, so a
	 * listener added twice gets each event twice.
	 */
	private List<DeviceListener> listeners = null;
	
	public DevicesManagerImpl() {

		// Each call on the map is synchronized, and the LinkedHashMap keeps values in insertion
		// order, which is the order the lookups and the snapshot return them in.
		this.agentDelegates = (Map<String, AgentDelegateIF>) Collections.synchronizedMap(new LinkedHashMap<String, AgentDelegateIF>());
		this.listeners = new ArrayList<DeviceListener>();
	}
	
	/* (non-Javadoc)
	 * @see com.cysavo.common.base.devices.DevicesManagerIF#getAgentDelegateByIp(java.lang.String)
	 */
	@Override
	public List<AgentDelegateIF> getAgentDelegateByIp(String ip) {
		
		List<AgentDelegateIF> agentList = new ArrayList<AgentDelegateIF>();
		// Matches by equals on each delegate's ip. The result is a new list, empty rather than
		// null when nothing matches, and several delegates can share one ip.
		Iterator<AgentDelegateIF> agents = this.agentDelegates.values().iterator();
		while(agents.hasNext()){
			AgentDelegate agent = (AgentDelegate) agents.next();
			
			if (agent.getIp().equals(ip)) {
				agentList.add(agent);
			}
		}	
		return agentList;
	}
	
	/* (non-Javadoc)
	 * @see com.cysavo.common.base.devices.DevicesManagerIF#getAgentDelegateByType(int)
	 */
	@Override
	public List<AgentDelegateIF> getAgentDelegateByType(int type) {
		
		List<AgentDelegateIF> agentList = new ArrayList<AgentDelegateIF>();
		Iterator<AgentDelegateIF> agents = this.agentDelegates.values().iterator();
		while(agents.hasNext()){
			// A delegate is returned only when its role is -1, so a matching type with any other
			// role is skipped.
			AgentDelegate agent = (AgentDelegate) agents.next();
			
			//剔除前端设备下所属级联设备
			if (agent.getDeviceType() == type && agent.getDevice_role() == -1) {
				agentList.add(agent);
			}
		}	
		return agentList;
	}
	
	/* (non-Javadoc)
	 * @see com.cysavo.common.base.devices.DevicesManagerIF#getAgentDelegateByRole(int)
	 */
	@Override
	public List<AgentDelegateIF> getAgentDelegateByRole(int role) {
		
		List<AgentDelegateIF> agentList = new ArrayList<AgentDelegateIF>();
		Iterator<AgentDelegateIF> agents = this.agentDelegates.values().iterator();
		while(agents.hasNext()){
			AgentDelegate agent = (AgentDelegate) agents.next();
			
			if (agent.getDevice_role() == role) {
				agentList.add(agent);
			}
		}	
		return agentList;
	}

	/* (non-Javadoc)
	 * @see com.cysavo.common.base.devices.DevicesManagerIF#addAgentDelegate(com.cysavo.common.base.devices.agent.AgentDelegateIF)
	 */
	@Override
	public void addAgentDelegate(AgentDelegateIF agentIF) {
		
		AgentDelegate agent = (AgentDelegate)agentIF;
		// The map is keyed by getId, so the id must be set before this call. An existing entry
		// with the same id is replaced in place and keeps its original position. No listener is
		// notified here.
		this.agentDelegates.put(agent.getId(), agentIF);
	}

	/* (non-Javadoc)
	 * @see com.cysavo.common.base.devices.DevicesManagerIF#deleteAgentDelegate(com.cysavo.common.base.devices.agent.AgentDelegateIF)
	 */
	@Override
	public AgentDelegateIF deleteAgentDelegate(AgentDelegateIF agentIF) {
		
		AgentDelegate agent = (AgentDelegate) agentIF;
		// The delete event fires even when no entry had that id, and the object passed in is
		// returned.
		this.agentDelegates.remove(agent.getId());
		// 通知设备删除
		this.fireDeviceListener(agentIF, 4);

		return agentIF;
	}

	/* (non-Javadoc)
	 * @see com.cysavo.common.base.devices.DevicesManagerIF#getAgentDelegate(java.lang.String)
	 */
	@Override
	public AgentDelegateIF getAgentDelegate(String id) {
		return this.agentDelegates.get(id);
	}

	/* (non-Javadoc)
	 * @see com.cysavo.common.base.devices.DevicesManagerIF#getAgentDelegates()
	 */
	@Override
	public Iterator<AgentDelegateIF> getAgentDelegates() {
		// Copies the values into a LinkedList so callers iterate a snapshot. Later map changes do
		// not affect it, and removing through this iterator does not touch the map.
		return new LinkedList<AgentDelegateIF>(this.agentDelegates.values()).iterator();
	}

	/* (non-Javadoc)
	 * @see com.cysavo.common.base.devices.DevicesManagerIF#hasContained(java.lang.String)
	 */
	@Override
	public boolean hasContained(String id) {
		return this.agentDelegates.containsKey(id);
	}

	/* (non-Javadoc)
	 * @see com.cysavo.common.base.devices.DevicesManagerIF#addDeviceListener(com.cysavo.common.base.devices.agent.DeviceListener)
	 */
	@Override
	public void addDeviceListener(DeviceListener deviceOnlineListener) {
		this.listeners.add(deviceOnlineListener);
	}

	@Override
	public AgentDelegateIF createAndUpdateAgentDelegate(int deviceType, String ip, String port, String macAddress, 
			String deviceName, String sysUptime, int productNameFlag, String productName, int moduleNameFlag, String moduleName, BaseServiceIF baseServiceIF) {

		AgentDelegateIF agentIF = null;

		// Records whether the delegate was created in this call, which chooses registration plus
		// data collection below instead of the reconnect events.
		boolean flag = false;
		if (this.hasContained(macAddress)) {
			agentIF = this.getAgentDelegate(macAddress);
		} else {
			// 创建 Agent delegate
			agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(deviceType, baseServiceIF);
			flag = true;
		}
		
		// Agent delegate存在时，更新Agent Delegate Agent content为最新内容
		if (agentIF != null) {
			AgentDelegate agent = (AgentDelegate)agentIF;
			agent.setDeviceType(deviceType);
			// setId must run before addAgentDelegate below, which keys the map by getId. For
			// example, a new device with MAC A is stored under A only because its id was set here.
			agent.setId(macAddress);
			agent.setIp(ip);
			agent.setName(deviceName);
			agent.setPort(port);
			agent.setSystem_sysUpTime(sysUptime);
			agent.setProductNameFlag(productNameFlag);
			agent.setProductName(productName);
			agent.setModuleNameFlag(moduleNameFlag);
			agent.setModuleName(moduleName);
			
			// 初次创建
			if(flag) {
				this.addAgentDelegate(agentIF);
				// 数据采集
				AgentDelegateGetDataTask agentDelegateGetDataTask = agent.getAgentDelegateGetDataTask();
				if (agentDelegateGetDataTask == null) {
					agentDelegateGetDataTask = new AgentDelegateGetDataTask(agent, 1);
				}
				agentDelegateGetDataTask.setMode(1);
				baseServiceIF.getThreadPoolManagerIF().getDeviceGetDataFixedThreadPool().execute(agentDelegateGetDataTask);
			} else {		
				// 重新登录, agent delegate更新。
				this.fireDeviceListener(agentIF, 5);	
				
				// 若ip重复, 更改状态为在线状态
				if (agent.getStatus() == 3) {
					// A device found in status 3 is set to 1, and a type 1 event follows the type
					// 5 event already fired, so it produces two events in that order.
					agent.setStatus(1);
					this.fireDeviceListener(agentIF, 1);
				}
			}
		}
		return agentIF;
	}
	
	/**
	 * When isComplete is true the alarm goes to the recovery callback, otherwise to the generate
	 * callback.
	 */
	@Override
	public void updateAgentDelegateAlarm(AgentDelegateIF agentIF, AlarmInfo alarmInfo) {

		// 触发告警事件
		fireDeviceAlarm(agentIF, alarmInfo, alarmInfo.isComplete());		
	}

	/* (non-Javadoc)
	 * @see com.cysavo.common.base.devices.DevicesManagerIF#clear()
	 */
	@Override
	public void clear() {
		// Empties the registry without firing delete events to listeners.
		this.agentDelegates.clear();
	}

	/* (non-Javadoc)
	 * @see com.cysavo.common.base.devices.DevicesManagerIF#removeDeviceListener(com.cysavo.common.base.devices.agent.DeviceListener)
	 */
	@Override
	public void removeDeviceListener(DeviceListener deviceOnlineListener) {
		
		if (this.listeners.contains(deviceOnlineListener)) {
			this.listeners.remove(deviceOnlineListener);
		}
	}

	/* (non-Javadoc)
	 * @see com.cysavo.common.base.devices.DevicesManagerIF#fireDeviceCIAlarmListeners(com.cysavo.common.base.devices.agent.AgentDelegateIF, byte[])
	 */
	@Override
	public void fireDeviceCIAlarmListeners(AgentDelegateIF agentIF,byte[] data){
		// Iterates the live listener list rather than a copy.
		for (DeviceListener listener : this.listeners) {
			listener.fireDeviceCIAlarmGenerate(agentIF, data);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.cysavo.common.base.devices.DevicesManagerIF#fireDeviceListener(com.cysavo.common.base.devices.agent.AgentDelegateIF, int)
	 */
	@Override
	public void fireDeviceListener(AgentDelegateIF agentIF, int type) {
		
		// Dispatches over a copy, so listeners added or removed during dispatch do not disturb
		// this loop. Type 4 goes to fireDeviceDelete, and any other value, such as 1 or 5 from
		// createAndUpdateAgentDelegate, goes to fireDeviceUpdate with that type.
		List<DeviceListener> tmpListeners = new ArrayList<DeviceListener>(this.listeners);
		for (DeviceListener listener : tmpListeners) {
			if (listener != null) {
				switch (type) {
				// 设备删除
				case 4:
					listener.fireDeviceDelete(agentIF);
					break;
				default:
					listener.fireDeviceUpdate(agentIF, type);
					break;
				}	
			}
		}
	}

	/**
	 * 触发设备告警事件
	 * 
	 * @param agentIF 设备	
	 * @param alarmInfo 告警信息
	 * @param recovery 是否告警恢复
	 */
	private void fireDeviceAlarm(AgentDelegateIF agentIF, AlarmInfo alarmInfo, boolean recovery) {
			
		// Copies the listener list for the same reason as fireDeviceListener, and skips null
		// entries.
		List<DeviceListener> tmpListeners = new ArrayList<DeviceListener>(this.listeners);
		for (DeviceListener listener : tmpListeners) {
			if (listener != null) {
				// 触发告警
				if (recovery) {
					// 触发告警恢复事件
					listener.fireDeviceAlarmRecovery(agentIF, alarmInfo);
				} else {						
					// 触发告警事件
					listener.fireDeviceAlarmGenerate(agentIF, alarmInfo);
				}
			}
		}
	}
}

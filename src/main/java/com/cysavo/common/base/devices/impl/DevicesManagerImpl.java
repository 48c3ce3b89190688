/*
 * Keeps an insertion-ordered registry of agent delegates keyed by id and relays device events to
 * registered listeners. createAndUpdateAgentDelegate uses the MAC address as that id: an unknown
 * address gets a new delegate from the factory, which is registered and has its data-fetch task
 * run on the device thread pool, while a known one is refreshed and announced. Listener callbacks
 * are picked by an integer code, where 4 means deletion and any other code goes to
 * fireDeviceUpdate. Every lookup casts stored delegates to AgentDelegate, so the map must hold
 * only that class.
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

public class DevicesManagerImpl implements DevicesManagerIF {

	private Map<String, AgentDelegateIF> agentDelegates = Collections
			.synchronizedMap(new LinkedHashMap<String, AgentDelegateIF>());

	/**
	 * A plain list; fireDeviceListener and fireDeviceAlarm iterate over a copy, so a listener may
	 * add or remove listeners during a callback, while fireDeviceCIAlarmListeners iterates it
	 * directly.
	 */
	private List<DeviceListener> listeners = new ArrayList<DeviceListener>();

	/**
	 * Returns a new list, empty when no agent has an equal ip, in the map's insertion order.
	 */
	public List<AgentDelegateIF> getAgentDelegateByIp(String ip) {
		List<AgentDelegateIF> agentList = new ArrayList<AgentDelegateIF>();
		for (Iterator<AgentDelegateIF> agents = agentDelegates.values()
				.iterator(); agents.hasNext();) {
			AgentDelegate agent = (AgentDelegate) agents.next();
			if (agent.getIp().equals(ip)) {
				agentList.add(agent);
			}
		}
		return agentList;
	}

	public List<AgentDelegateIF> getAgentDelegateByType(int type) {
		List<AgentDelegateIF> agentList = new ArrayList<AgentDelegateIF>();
		for (Iterator<AgentDelegateIF> agents = agentDelegates.values()
				.iterator(); agents.hasNext();) {
			AgentDelegate agent = (AgentDelegate) agents.next();
			// only agents without an assigned role
			if (agent.getDeviceType() == type
					&& agent.getDevice_role() == -1) {
				agentList.add(agent);
			}
		}
		return agentList;
	}
	
	public List<AgentDelegateIF> getAgentDelegateByRole(int role) {
		List<AgentDelegateIF> agentList = new ArrayList<AgentDelegateIF>();
		for (Iterator<AgentDelegateIF> agents = agentDelegates.values()
				.iterator(); agents.hasNext();) {
			AgentDelegate agent = (AgentDelegate) agents.next();
			if (agent.getDevice_role() == role) {
				agentList.add(agent);
			}
		}
		return agentList;
	}
	
	/**
	 * Keyed by getId(); an id already present is replaced in place, keeping its original insertion
	 * position, and no listener is told.
	 */
	public void addAgentDelegate(AgentDelegateIF agentIF) {
		AgentDelegate agent = (AgentDelegate) agentIF;
		agentDelegates.put(agent.getId(), agentIF);
	}

	/**
	 * Fires delete code 4 even when the id was not registered, and returns the argument rather
	 * than the removed entry.
	 */
	public AgentDelegateIF deleteAgentDelegate(AgentDelegateIF agentIF) {
		AgentDelegate agent = (AgentDelegate) agentIF;
		agentDelegates.remove(agent.getId());
		fireDeviceListener(agentIF, 4);
		return agentIF;
	}

	public AgentDelegateIF getAgentDelegate(String id) {
		return agentDelegates.get(id);
	}

	/**
	 * Iterates a copy, so registry changes after this call are not seen and removal through the
	 * iterator leaves the registry untouched.
	 */
	public Iterator<AgentDelegateIF> getAgentDelegates() {
		return new LinkedList<AgentDelegateIF>(agentDelegates.values())
				.iterator();
	}

	public boolean hasContained(String id) {
		return agentDelegates.containsKey(id);
	}

	public void addDeviceListener(DeviceListener deviceOnlineListener) {
		listeners.add(deviceOnlineListener);
	}

	public AgentDelegateIF createAndUpdateAgentDelegate(int deviceType,
			String ip, String port, String macAddress, String deviceName,
			String sysUptime, int productNameFlag, String productName,
			int moduleNameFlag, String moduleName, BaseServiceIF baseServiceIF) {
		AgentDelegateIF agentIF = null;
		boolean flag = false;
		// Example: a second announce with the same MAC address finds the entry, so there is no
		// factory call and no new task, and listeners receive code 5, then code 1 if the agent's
		// status was 3.
		if (hasContained(macAddress)) {
			agentIF = getAgentDelegate(macAddress);
		} else {
			agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(
					deviceType, baseServiceIF);
			flag = true;
		}
		// If the factory returns null, nothing is registered, no listener fires and null is
		// returned.
		if (agentIF != null) {
			AgentDelegate agent = (AgentDelegate) agentIF;
			agent.setDeviceType(deviceType);
			// The id is set before addAgentDelegate, which keys the map by getId(), so the MAC
			// address becomes the key.
			agent.setId(macAddress);
			agent.setIp(ip);
			agent.setName(deviceName);
			agent.setPort(port);
			agent.setSystem_sysUpTime(sysUptime);
			agent.setProductNameFlag(productNameFlag);
			agent.setProductName(productName);
			agent.setModuleNameFlag(moduleNameFlag);
			agent.setModuleName(moduleName);

			if (flag) {
				addAgentDelegate(agentIF);
				AgentDelegateGetDataTask agentDelegateGetDataTask = agent
						.getAgentDelegateGetDataTask();
				if (agentDelegateGetDataTask == null) {
					agentDelegateGetDataTask = new AgentDelegateGetDataTask(
							agent, 1);
				}
				// A task reused from the agent is forced into mode 1 as well, like a freshly built
				// one.
				agentDelegateGetDataTask
						.setMode(1);
				baseServiceIF.getThreadPoolManagerIF()
						.getDeviceGetDataFixedThreadPool()
						.execute(agentDelegateGetDataTask);
			} else {
				fireDeviceListener(agentIF,
						5);
				// a known agent that was offline comes back online
				if (agent.getStatus() == 3) {
					agent.setStatus(1);
					fireDeviceListener(agentIF,
							1);
				}
			}
		}
		return agentIF;
	}

	public void updateAgentDelegateAlarm(AgentDelegateIF agentIF,
			AlarmInfo alarmInfo) {
		// isComplete() picks the callback: true reports recovery, false a new alarm.
		fireDeviceAlarm(agentIF, alarmInfo, alarmInfo.isComplete());
	}

	public void clear() {
		agentDelegates.clear();
	}

	/**
	 * remove drops only the first equal entry, so a listener added twice keeps being called once.
	 */
	public void removeDeviceListener(DeviceListener deviceOnlineListener) {
		if (listeners.contains(deviceOnlineListener)) {
			listeners.remove(deviceOnlineListener);
		}
	}

	@Override
	public void fireDeviceCIAlarmListeners(AgentDelegateIF agentIF,byte []data){
		for (DeviceListener listener : listeners) {
			listener.fireDeviceCIAlarmGenerate(agentIF, data);
		}
	}

	@Override
	public void fireDeviceInsertPullOutAlarmListener(AgentDelegateIF agentIF){
		// Tells no listeners; it only asks the agent's mux service to fetch its data.
		agentIF.getAgentDelegateService().getMuxServiceIF().getData();
	}

	public void fireDeviceListener(AgentDelegateIF agentIF, int type) {
		List<DeviceListener> tmpListeners = new ArrayList<DeviceListener>(
				listeners);
		for (DeviceListener listener : tmpListeners) {
			if (listener != null) {
				switch (type) {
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

	private void fireDeviceAlarm(AgentDelegateIF agentIF, AlarmInfo alarmInfo,
			boolean recovery) {
		List<DeviceListener> tmpListeners = new ArrayList<DeviceListener>(
				listeners);

		for (DeviceListener listener : tmpListeners) {
			if (listener != null) {
				if (recovery) {
					listener.fireDeviceAlarmRecovery(agentIF, alarmInfo);
				} else {
					listener.fireDeviceAlarmGenerate(agentIF, alarmInfo);
				}
			}
		}
	}
}

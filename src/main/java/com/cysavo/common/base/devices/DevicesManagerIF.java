/*
 * Declares the registry contract for device agent delegates: look them up by id, IP, role or
 * device type, add, delete, list or create-and-refresh them, and run listener registration and the
 * alarm and status events they raise. An implementation owns the set of delegates and the listener
 * list.
 */
package com.cysavo.common.base.devices;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.DeviceListener;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.service.BaseServiceIF;

import java.util.Iterator;
import java.util.List;

/**
 * 设备管理器接口
 */
public interface DevicesManagerIF {
    
	/**
	 * 根据id获取AgentDelegate
	 * 
	 * @param id
	 * @return
	 */
	public AgentDelegateIF getAgentDelegate(String id);
	
	/**
	 * 根据ip获取AgentDelegate集合
	 * 
	 * @param ip
	 * @return
	 */
	public List<AgentDelegateIF> getAgentDelegateByIp(String ip);

	/**
	 * 根据设备角色获取AgentDelegate
	 * 
	 * @param role
	 * @return AgentDelegate对象集合
	 */
	public List<AgentDelegateIF> getAgentDelegateByRole(int role);

	/**
	 * 根据设备类型获取AgentDelegate
	 * 
	 * @param deviceType
	 * @return
	 */
	public List<AgentDelegateIF> getAgentDelegateByType(int deviceType);

	/**
	 * 添加一个AgentDelegate
	 * 
	 * @param agentDelegate
	 */
	public void addAgentDelegate(AgentDelegateIF agentDelegate);

	/**
	 * 删除一个AgentDelegate
	 * 
	 * @param agentDelegate
	 * @return
	 */
	public AgentDelegateIF deleteAgentDelegate(AgentDelegateIF agentDelegate);

	/**
	 * 判断设备是否已经被加入
	 * 
	 * @param id
	 * @return
	 */
	public boolean hasContained(String id);

	/**
	 * 获取所有的设备
	 * 
	 * @return
	 */
	public Iterator<AgentDelegateIF> getAgentDelegates();

	/**
	 * 刷新或生成一个AgentDelegate并返回
	 * 
	 * @param id
	 * @return
	 */
	public AgentDelegateIF createAndUpdateAgentDelegate(int deviceType, String id, String mac, String name, String port, String community, int ver, String reader,int role,String pid,BaseServiceIF baseServiceiF);
	
	/**
	 * Ties an AlarmInfo to the delegate it came from; AbstractAgentDelegate keeps its alarms in a
	 * map keyed by the AlarmInfo id.
	 */
	public void updateAgentDelegateAlarm(AgentDelegateIF agentDelegate, AlarmInfo alarmInfo);
	
	/**
	 * Pairs with removeDeviceListener; the fire methods below are the calls that reach registered
	 * listeners.
	 */
	public void addDeviceListener(DeviceListener listener);
	
	public void removeDeviceListener(DeviceListener listener);
	
	/**
	 * 触发设备CI告警事件
	 * 
	 * @param agentDelegate
	 * @param stsData
	 */
	public void fireDeviceCIAlarmListeners(AgentDelegateIF agentDelegate, byte[] stsData);
	
	/**
	 * Unlike the CI alarm event, this passes only the delegate and no raw status bytes.
	 */
	public void fireDeviceInsertPullOutAlarmListener(AgentDelegateIF agentDelegate);
	
	/**
	 * status is a plain int; the status codes defined in the shown code are
	 * AbstractAgentDelegate's byte constants ALIVE (1) through UPDATE (5).
	 */
	public void fireDeviceListener(AgentDelegateIF agentDelegate, int status);
	
	public void clear();
}

/*
 * Callbacks that TopologyServiceImpl runs on each registered listener. The fire method called, and
 * for agents and groups its int code, picks which callback runs.
 */
package com.cysavo.topology.service.event;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;

import java.util.List;

public interface TopologyListener {

	public abstract void fireAddAgentDelegate(AgentDelegate agent);

	public abstract void fireAddGroupInfo(GroupInfo groupInfo,GroupInfo oldGroupInfo);

	public abstract void fireRemoveGroupInfo(GroupInfo groupInfo);
	
	public abstract void fireSelectedList(List<Object> selectedList,boolean isTree);
	
	public abstract void fireAgentDelegateAndGroupToGroupInfo(Object value, String pid);
	
	public abstract void fireRenameByGroupInfo(GroupInfo groupInfo);

	public abstract void openAgentDelegate(AgentDelegate agent);
	
	public abstract void reloadAgentDelegate(AgentDelegate agent);

	public abstract void openGroupInfo(GroupInfo groupInfo);
	
	public abstract void fireTopologyAlarm(AgentDelegate agent, boolean alarm);
	
	/**
	 * Called by load after the cell values are rebound but before the new map is installed.
	 */
	public abstract void updateTopology();

}

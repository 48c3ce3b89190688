/*
 * Lists the callbacks a topology service makes on each registered listener, one for each event
 * kind: agents added, opened or reloaded, groups added, removed, renamed or opened, moves between
 * groups, alarms and selections.
 */
package com.cysavo.topology.service.event;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;

import java.util.List;

public interface TopologyListener {

	public void fireAddAgentDelegate(AgentDelegate agent);

	public void fireAddGroupInfo(GroupInfo groupInfo);

	public void fireRemoveGroupInfo(GroupInfo groupInfo);

	/**
	 * isTree tells whether the selection came from the device tree.
	 */
	public void fireSelectedList(List<Object> selectedList,boolean isTree);

	public void fireAgentDelegateAndGroupToGroupInfo(Object value,String pid);

	public void fireRenameByGroupInfo(GroupInfo groupInfo);

	public void openAgentDelegate(AgentDelegate agent);
	
	public void reloadAgentDelegate(AgentDelegate agent);

	public void openGroupInfo(GroupInfo groupInfo);

	public void fireTopologyAlarm(AgentDelegate agent, boolean isAlarm);

}

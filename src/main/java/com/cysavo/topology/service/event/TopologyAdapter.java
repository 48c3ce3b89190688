/*
 * Gives every TopologyListener callback an empty body, so a subclass overrides only the events it
 * handles and every other event returns at once.
 */
package com.cysavo.topology.service.event;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;

import java.util.List;

public class TopologyAdapter implements TopologyListener {
	public void fireAddGroupInfo(GroupInfo groupInfo,GroupInfo oldGroupInfo) {

	}

	public void fireRemoveGroupInfo(GroupInfo groupInfo) {
		
	}

	public void fireRenameByGroupInfo(GroupInfo groupInfo) {
	}

	public void openAgentDelegate(AgentDelegate agent) {
	}

	public void openGroupInfo(GroupInfo groupInfo) {
	}

	public void fireAddAgentDelegate(AgentDelegate agent) {
		
	}
	
	public void fireAgentDelegateAndGroupToGroupInfo(Object value, String pid) {
	}

	public void fireTopologyAlarm(AgentDelegate agent, boolean alarm) {
	}

	public void reloadAgentDelegate(AgentDelegate agent) {

	}

	public void fireSelectedList(List<Object> selectedList,boolean isTree) {
	}

	/**
	 * Runs after TopologyServiceImpl.load has rebound the saved cells; by default nothing is
	 * redrawn.
	 */
	@Override
	public void updateTopology() {
		
	}
}

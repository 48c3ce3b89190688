/*
 * Gives every TopologyListener callback an empty body, so a subclass can override only the events
 * it handles and ignore the rest.
 */
package com.cysavo.topology.service.event;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;

import java.util.List;

public class TopologyAdapter implements TopologyListener {

	public void fireAddGroupInfo(GroupInfo groupInfo) {
		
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

	/**
	 * value may be a GroupInfo or an AgentDelegate that is moving under the group whose id is pid.
	 */
	public void fireAgentDelegateAndGroupToGroupInfo(Object value,String pid) {
		
	}

	public void fireTopologyAlarm(AgentDelegate agent, boolean isAlarm) {
		
	}

	public void reloadAgentDelegate(AgentDelegate agent) {
		
	}

	public void fireSelectedList(List<Object> selectedList,boolean isTree) {
		
	}

}

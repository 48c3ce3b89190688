/*
 * Declares a topology service that relays changes to registered TopologyListener objects and keeps
 * saved graph cells in a map keyed by group id. The int constants pick which listener callback an
 * agent or group fire method invokes. Agent codes run 1 to 5 and group codes 10 to 14. The cell
 * map is read and written one id at a time through putCells, getCellsByGroupId and removeCells, or
 * replaced whole through setCells and load.
 */
package com.cysavo.topology.service;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.ui.model.IF.NDeviceTreeModelIF;
import com.cysavo.topology.service.event.TopologyListener;

import java.util.List;
import java.util.Map;

public interface TopologyServiceIF {

	/**
	 * Codes for fireTopologyListenerByAgentDelegate; TopologyServiceImpl maps OPEN, ADD and RELOAD
	 * to callbacks and does nothing for any other value.
	 */
	static final int AGENTDELEGATE_OPEN = 1;

	static final int AGENTDELEGATE_SELECTED = 2;

	static final int AGENTDELEGATE_TO_GROUP = 3;
	
	static final int AGENTDELEGATE_ADD = 4;
	
	static final int AGENTDELEGATE_RELOAD = 5;

	/**
	 * Codes for fireTopologyListenerByGroup; TopologyServiceImpl maps ADD, REMOVE, RENAME and
	 * CURRENT_UPDATE to callbacks.
	 */
	static final int GROUP_ADD = 10;

	static final int GROUP_REMOVE = 11;

	static final int GROUP_SELECTED = 12;
	
	static final int GROUP_RENAME = 13;
	
	static final int GROUP_CURRENT_UPDATE = 14;

	public abstract void addTopologyListener(TopologyListener topologyListener);

	public abstract void removeTopologyListener(TopologyListener topologyListener);

	public abstract void fireTopologyListenerByAgentDelegate(AgentDelegate agent, int type);
	
	public abstract void fireTopologyListenerByAgentDelegateAndGroupToGroup(Object value, String pid);
	
	public abstract void fireTopologyListenerByGroup(GroupInfo groupInfo, GroupInfo oldGroupInfo, int type);
	
	public abstract void fireTopologyListenerByAgentDelegateAlarm(AgentDelegate agent,boolean alarm);
	
	public abstract void fireTopologyListenerSelectedList(List<Object> selectedList,boolean isTree);
	
	public abstract void openTopologyGroup(GroupInfo groupInfo);

	public abstract BaseServiceIF getBaseServiceIF();

	public abstract NDeviceTreeModelIF getnDeviceTreeModelIF();
	
	public abstract void putCells(String id,Object[] cells);
	
	public abstract Object[] getCellsByGroupId(String id);
	
	public abstract void removeCells(String id);
	
	public abstract Map<String,Object[]> getCells();
	
	public abstract void setCells(Map<String,Object[]> cells);
	
	public abstract void load(Map<String,Object[]> tempTopologyMap);

}

/*
 * Declares a topology service that keeps registered TopologyListener objects, passes agent, group,
 * alarm and selection events on to them, and stores graph cells by group id. Event kinds reach the
 * two typed fire methods as int codes: 1 to 5 for agents and 10 to 14 for groups. The service also
 * hands out the shared BaseServiceIF and device tree model, and load takes a map of group id to
 * saved cells.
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
	
	public void addTopologyListener(TopologyListener topologyListener);

	public void removeTopologyListener(TopologyListener topologyListener);

	/**
	 * Agent event codes, passed as the type to fireTopologyListenerByAgentDelegate; they stay
	 * below the group codes, which start at 10.
	 */
	public static final int AGENTDELEGATE_OPEN = 1;
	
	public static final int AGENTDELEGATE_SELECTED = 2;
	
	public static final int AGENTDELEGATE_TO_GROUP = 3;
	
	public static final int AGENTDELEGATE_ADD = 4;
	
	public static final int AGENTDELEGATE_RELOAD = 5;

	public void fireTopologyListenerByAgentDelegate(AgentDelegate agent, int type);
	
	public void fireTopologyListenerByAgentDelegateAndGroupToGroup(Object value,String pid);
	
	public void fireTopologyListenerByAgentDelegateAlarm(AgentDelegate agent, boolean isAlarm);
	
	/**
	 * Group event codes, passed as the type to fireTopologyListenerByGroup.
	 */
	public static final int GROUP_ADD = 10;
	
	public static final int GROUP_REMOVE = 11;

	public static final int GROUP_SELECTED = 12;
	
	public static final int GROUP_RENAME = 13;
	
	public static final int GROUP_CURRENT_UPDATE = 14;

	public void fireTopologyListenerByGroup(GroupInfo groupInfo, int type);

	public BaseServiceIF getBaseServiceIF();

	public NDeviceTreeModelIF getnDeviceTreeModelIF();

	/**
	 * Cells are stored by group id, so a later put for the same id replaces the earlier array.
	 */
	public void putCells(String id, Object[] cells);
	
	public Object[] getCellsByGroupId(String id);

	public void removeCells(String id);

	public Map<String, Object[]> getCells();

	public void setCells(Map<String, Object[]> groupCells);
	
	public void fireTopologyListenerSelectedList(List<Object> selectedList,boolean isTree);
	
	public void load(Map<String, Object[]> tempTopologyMap);

}

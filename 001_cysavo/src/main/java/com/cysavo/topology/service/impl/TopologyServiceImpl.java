/*
 * Keeps a duplicate-free list of TopologyListener objects and a map from group id to that group's
 * saved graph cells. Each fire method goes through the listeners in the order they were registered
 * and calls one callback on each; the two typed methods choose that callback from an int code.
 * load swaps each saved cell's value for the matching object from the tree model or the device
 * manager, then adopts the map as the store.
 */
package com.cysavo.topology.service.impl;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.ui.model.IF.NDeviceTreeModelIF;
import com.cysavo.topology.service.TopologyServiceIF;
import com.cysavo.topology.service.event.TopologyListener;
import com.cysavo.topology.ui.graph.model.AgentDelegateCell;
import com.cysavo.topology.ui.graph.model.GroupCell;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TopologyServiceImpl implements TopologyServiceIF {

	/**
	 * Delivery follows registration order, and add and remove check contains first, so each
	 * listener is held at most once.
	 */
	private final LinkedList<TopologyListener> topologyIFList = new LinkedList<TopologyListener>();
	/**
	 * Replaced as a whole by setCells and load.
	 */
	private Map<String, Object[]> groupCells = new HashMap<String, Object[]>();

	private BaseServiceIF baseServiceIF;

	private NDeviceTreeModelIF nDeviceTreeModelIF;

	public TopologyServiceImpl(BaseServiceIF baseServiceIF, NDeviceTreeModelIF nDeviceTreeModelIF) {
		this.baseServiceIF = baseServiceIF;
		this.nDeviceTreeModelIF = nDeviceTreeModelIF;
	}

	public void addTopologyListener(TopologyListener topologyListener) {
		if (!topologyIFList.contains(topologyListener)) {
			topologyIFList.add(topologyListener);
		}
	}

	public void removeTopologyListener(TopologyListener topologyListener) {
		if (topologyIFList.contains(topologyListener)) {
			topologyIFList.remove(topologyListener);
		}
	}

	/**
	 * Each listener gets the callback that matches type in turn; any code without a case falls to
	 * default and calls nothing.
	 */
	public void fireTopologyListenerByAgentDelegate(AgentDelegate agent, int type) {
		Iterator<TopologyListener> iterator = topologyIFList.iterator();
		while (iterator.hasNext()) {
			TopologyListener topologyListener = iterator.next();
			switch (type) {
			case AGENTDELEGATE_OPEN: {
				topologyListener.openAgentDelegate(agent);
				break;
			}

			case AGENTDELEGATE_ADD: {
				topologyListener.fireAddAgentDelegate(agent);
				break;
			}

			case AGENTDELEGATE_RELOAD: {
				topologyListener.reloadAgentDelegate(agent);
				break;
			}

			default:
				break;
			}
		}
	}

	public void fireTopologyListenerByGroup(GroupInfo groupInfo, int type) {
		Iterator<TopologyListener> iterator = topologyIFList.iterator();
		while (iterator.hasNext()) {
			TopologyListener topologyListener = iterator.next();
			switch (type) {
			case GROUP_ADD: {
				topologyListener.fireAddGroupInfo(groupInfo);
				break;
			}

			case GROUP_REMOVE: {
				topologyListener.fireRemoveGroupInfo(groupInfo);
				break;
			}

			case GROUP_RENAME: {
				topologyListener.fireRenameByGroupInfo(groupInfo);
				break;
			}

			case GROUP_CURRENT_UPDATE: {
				topologyListener.openGroupInfo(groupInfo);
				break;
			}

			default:
				break;
			}
		}
	}

	public BaseServiceIF getBaseServiceIF() {
		return baseServiceIF;
	}

	public NDeviceTreeModelIF getnDeviceTreeModelIF() {
		return nDeviceTreeModelIF;
	}

	/**
	 * A repeated groupId overwrites its entry, because HashMap keeps only the last array for each
	 * key.
	 */
	public void putCells(String groupId, Object[] cells) {
		groupCells.put(groupId, cells);
	}

	/**
	 * Returns null when nothing was saved for groupId; TopologyMainUI.init then falls back to the
	 * group's children.
	 */
	public Object[] getCellsByGroupId(String groupId) {
		return groupCells.get(groupId);
	}

	public void removeCells(String id) {
		if (groupCells.containsKey(id)) {
			groupCells.remove(id);
		}
	}

	public void fireTopologyListenerByAgentDelegateAndGroupToGroup(Object value,String pid) {
		for (TopologyListener topologyListener : topologyIFList) {
			topologyListener.fireAgentDelegateAndGroupToGroupInfo(value,pid);
		}
	}

	/**
	 * Returns the live map, not a copy, so the caller's changes reach the service.
	 */
	public Map<String, Object[]> getCells() {
		return groupCells;
	}

	/**
	 * Keeps the given map itself, so later putCells calls write into the caller's map.
	 */
	public void setCells(Map<String, Object[]> groupCells) {
		this.groupCells = groupCells;
	}

	public void fireTopologyListenerByAgentDelegateAlarm(AgentDelegate agent, boolean isAlarm) {
		for (TopologyListener topologyListener : topologyIFList) {
			topologyListener.fireTopologyAlarm(agent, isAlarm);
		}
	}

	public void fireTopologyListenerSelectedList(List<Object> selectedList,boolean isTree) {
		for (TopologyListener topologyListener : topologyIFList) {
			topologyListener.fireSelectedList(selectedList,isTree);
		}
	}

	/**
	 * Each GroupCell or AgentDelegateCell value is replaced by the object with the same id, taken
	 * from the tree model or the device manager. Later updates that look objects up by id then act
	 * on those same instances. Other cells, and cells whose value is null or of another type, are
	 * left unchanged.
	 */
	public void load(Map<String, Object[]> tempTopologyMap){
		Set<String> keys = tempTopologyMap.keySet();
		for (String id : keys) {
			Object[] values = tempTopologyMap.get(id);
			// An entry whose array is null makes this loop throw NullPointerException.
			for (Object cell : values) {
				if(cell instanceof GroupCell){
					GroupCell gcell = (GroupCell)cell;
					Object value = gcell.getValue();
					if(value!=null && value instanceof GroupInfo){
						GroupInfo groupInfo = (GroupInfo)value;
						GroupInfo tempGroupInfo = (GroupInfo)nDeviceTreeModelIF.findNodeUserObjectByID(groupInfo.getId());
						gcell.setValue(tempGroupInfo);
					}
				}else if(cell instanceof AgentDelegateCell){
					AgentDelegateCell acell = (AgentDelegateCell)cell;
					Object value = acell.getValue();
					if(value!=null && value instanceof AgentDelegate){
						AgentDelegate agent = (AgentDelegate)value;
						AgentDelegate tempAgent = (AgentDelegate)baseServiceIF.getDevicesManagerIF().getAgentDelegate(agent.getId());
						acell.setValue(tempAgent);
					}
				}
			}
		}
		// The passed map becomes the store only after the rebinding, and it replaces any earlier
		// cells.
		this.setCells(tempTopologyMap);
	}
}

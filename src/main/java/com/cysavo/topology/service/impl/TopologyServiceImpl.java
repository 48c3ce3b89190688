/*
 * Keeps listeners in a list and saved graph cells in a map keyed by group id, and forwards each
 * fire call to every listener in registration order. Agent and group events carry an int code that
 * a switch maps to one callback; the other fire methods call a fixed callback. load points the
 * values held by saved GroupCell and AgentDelegateCell objects at the current GroupInfo and
 * AgentDelegate found by id, notifies listeners, and only then installs the map. A listener must
 * not add or remove listeners during a fire call, since the LinkedList iterator would then throw
 * ConcurrentModificationException.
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

	private BaseServiceIF baseServiceIF;

	/**
	 * Registration order is notification order; addTopologyListener skips a listener already
	 * present by equals, so each one is notified once per event.
	 */
	private final LinkedList<TopologyListener> topologyIFList = new LinkedList<TopologyListener>();

	private NDeviceTreeModelIF nDeviceTreeModelIF;

	/**
	 * Each value is an array of cells taken from an mxGraphModel. setCells and load replace the
	 * whole map, so a map obtained earlier from getCells no longer receives updates.
	 */
	private Map<String, Object[]> groupCells;

	public TopologyServiceImpl(BaseServiceIF baseServiceIF, NDeviceTreeModelIF nDeviceTreeModelIF) {
		// Starts empty, so getCellsByGroupId returns null for any id until putCells or load
		// supplies it.
		this.groupCells = new HashMap<String, Object[]>();
		this.baseServiceIF = baseServiceIF;
		this.nDeviceTreeModelIF = nDeviceTreeModelIF;
	}

	@Override
	public void addTopologyListener(TopologyListener topologyIF) {
		if (!topologyIFList.contains(topologyIF)) {
			topologyIFList.add(topologyIF);
		}
	}

	@Override
	public void removeTopologyListener(TopologyListener topologyIF) {
		if (topologyIFList.contains(topologyIF)) {
			topologyIFList.remove(topologyIF);
		}
	}

	@Override
	public void fireTopologyListenerByAgentDelegate(AgentDelegate agent, int type) {
		// Each listener gets the single callback matching type; for example type 4 calls
		// fireAddAgentDelegate, and a value with no case calls nothing.
		for (Iterator iterator = topologyIFList.iterator(); iterator.hasNext();) {
			TopologyListener topologyIF = (TopologyListener) iterator.next();
			switch (type) {
			case AGENTDELEGATE_OPEN:
				topologyIF.openAgentDelegate(agent);
				break;
			case AGENTDELEGATE_ADD:
				topologyIF.fireAddAgentDelegate(agent);
				break;
			case AGENTDELEGATE_RELOAD:
				topologyIF.reloadAgentDelegate(agent);
				break;
			default:
				break;
			}
		}
	}
	
	public void fireTopologyListenerByGroup(GroupInfo groupInfo, GroupInfo oldGroupInfo, int type) {
		for (Iterator iterator = topologyIFList.iterator(); iterator.hasNext();) {
			TopologyListener topologyIF = (TopologyListener) iterator.next();
			// oldGroupInfo reaches listeners only for GROUP_ADD; GROUP_CURRENT_UPDATE uses
			// openGroupInfo, the same callback as openTopologyGroup.
			switch (type) {
			case GROUP_ADD:
				topologyIF.fireAddGroupInfo(groupInfo, oldGroupInfo);
				break;
			case GROUP_REMOVE:
				topologyIF.fireRemoveGroupInfo(groupInfo);
				break;
			case GROUP_RENAME:
				topologyIF.fireRenameByGroupInfo(groupInfo);
				break;
			case GROUP_CURRENT_UPDATE:
				topologyIF.openGroupInfo(groupInfo);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public BaseServiceIF getBaseServiceIF() {
		return baseServiceIF;
	}

	@Override
	public NDeviceTreeModelIF getnDeviceTreeModelIF() {
		return nDeviceTreeModelIF;
	}

	@Override
	public void putCells(String id, Object[] cells) {
		groupCells.put(id, cells);
	}

	@Override
	public Object[] getCellsByGroupId(String id) {
		return groupCells.get(id);
	}

	@Override
	public void removeCells(String id) {
		// An id that is absent leaves the map unchanged.
		if (groupCells.containsKey(id)) {
			groupCells.remove(id);
		}
	}

	@Override
	public void fireTopologyListenerByAgentDelegateAndGroupToGroup(Object value, String pid) {
		for (TopologyListener topologyIF : topologyIFList) {
			topologyIF.fireAgentDelegateAndGroupToGroupInfo(value, pid);
		}
	}

	@Override
	public Map<String, Object[]> getCells() {
		// Returns the live map, so changes made through it are seen by getCellsByGroupId.
		return groupCells;
	}
	
	@Override
	public void setCells(Map<String, Object[]> cells) {
		// Keeps the reference as given; a null map would make later puts and gets throw
		// NullPointerException.
		this.groupCells = cells;
	}

	@Override
	public void fireTopologyListenerByAgentDelegateAlarm(AgentDelegate agent, boolean alarm) {
		for (TopologyListener topologyIF : topologyIFList) {
			topologyIF.fireTopologyAlarm(agent, alarm);
		}
	}

	@Override
	public void fireTopologyListenerSelectedList(List<Object> selectedList, boolean isTree) {
		for (TopologyListener topologyIF : topologyIFList) {
			topologyIF.fireSelectedList(selectedList, isTree);
		}
	}

	@Override
	public void openTopologyGroup(GroupInfo groupInfo) {
		for (TopologyListener topologyIF : topologyIFList) {
			topologyIF.openGroupInfo(groupInfo);
		}
	}

	@Override
	public void load(Map<String, Object[]> tempTopologyMap) {
		// Each cell's value is replaced in place with the object the tree model or device manager
		// holds for the same id. For example, a GroupCell holding a GroupInfo with id "g1" is
		// given the tree node whose id is "g1". Cells of any other type are left unchanged.
		Set<String> keys = tempTopologyMap.keySet();
		for (String id : keys) {
			Object[] cells = tempTopologyMap.get(id);
			// A null array stored under an id throws NullPointerException here.
			for (Object cell : cells) {
				if (cell instanceof GroupCell) {
					GroupCell gcell = (GroupCell) cell;
					Object value = gcell.getValue();
					if ((value != null) && (value instanceof GroupInfo)) {
						GroupInfo groupInfo = (GroupInfo) value;
						GroupInfo tempGroupInfo = (GroupInfo) nDeviceTreeModelIF.findNodeUserObjectByID(groupInfo.getId());
						gcell.setValue(tempGroupInfo);
					}
				} else if (cell instanceof AgentDelegateCell) {
					AgentDelegateCell acell = (AgentDelegateCell) cell;
					Object value = acell.getValue();
					if ((value != null) && (value instanceof AgentDelegate)) {
						AgentDelegate agent = (AgentDelegate) value;
						AgentDelegate tempAgent = (AgentDelegate) baseServiceIF.getDevicesManagerIF().getAgentDelegate(agent.getId());
						acell.setValue(tempAgent);
					}
				}
			}
		}
		// Listeners run before setCells, so during updateTopology getCellsByGroupId still reads
		// the previous map.
		for (TopologyListener topologyIF : topologyIFList) {
			topologyIF.updateTopology();
		}
		setCells(tempTopologyMap);
	}

}

/*
 * Carries out graph actions requested by the popup menu and other callers, working on the
 * selection and the current group of one shared graph component. Group navigation swaps the shown
 * cells: moving between groups with inGroup caches the current cells under the old group id in the
 * topology service, and restores cached cells for the new group when there are any. Device and
 * group changes are not applied to the graph here but passed to the topology service as events
 * with numeric codes.
 */
package com.cysavo.topology.ui.listener;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGraphModel;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.topology.ui.graph.CreateGroupInfoDialog;
import com.cysavo.topology.ui.graph.EditEdgeDialog;
import com.cysavo.topology.ui.graph.NGraphComponent;
import com.cysavo.topology.ui.graph.model.AgentDelegateCell;
import com.cysavo.topology.ui.graph.model.EdgeCell;
import com.cysavo.topology.ui.graph.model.GroupCell;

import javax.swing.SwingUtilities;

/**
 * GraphViewer action 监听
 * 
 * 
 */
public class GraphListener {

	private NGraphComponent graphComponent;

	public GraphListener(NGraphComponent graphComponent) {
		this.graphComponent = graphComponent;
	}

	/**
	 * Saves the model's cells under the old group id before switching, since addCells replaces the
	 * view; on a later visit those cached cells are reused, and the child list is used only on a
	 * cache miss.
	 */
	private void inGroup(GroupInfo ogroupInfo, GroupInfo ngroupInfo) {

		graphComponent.getTopologyServiceIF().putCells(ogroupInfo.getId(),
				((mxGraphModel) graphComponent.getGraph().getModel()).getCells().values().toArray());

		graphComponent.setCurrentGroupInfo(ngroupInfo);

		Object[] cells = graphComponent.getTopologyServiceIF().getCellsByGroupId(ngroupInfo.getId());
		if (cells == null) {
			graphComponent.addCells(ngroupInfo.getChildList());
		} else {
			graphComponent.addCells(cells, ngroupInfo);
		}
		graphComponent.getGraph().clearSelection();
	}

	public void home() {
		GroupInfo rootGroupInfo = graphComponent.getTopologyServiceIF().getnDeviceTreeModelIF().getRootGroupInfo();
		homeGroup(rootGroupInfo);
	}

	/**
	 * Unlike inGroup, this does not cache the current cells, and it always rebuilds the view from
	 * the group's child list.
	 */
	private void homeGroup(GroupInfo ngroupInfo) {
		graphComponent.setCurrentGroupInfo(ngroupInfo);
		graphComponent.addCells(ngroupInfo.getChildList());
		graphComponent.getGraph().clearSelection();
	}

	/**
	 * Looks up the parent by the current group's pid; when no GroupInfo is found, nothing changes.
	 */
	public void exitGroup() {
		GroupInfo cgroupInfo = graphComponent.getCurrentGroupInfo();
		Object bo = graphComponent.getTopologyServiceIF().getnDeviceTreeModelIF()
				.findNodeUserObjectByID(cgroupInfo.getPid());
		if (bo != null && bo instanceof GroupInfo) {
			GroupInfo ngroupInfo = (GroupInfo) bo;
			inGroup(cgroupInfo, ngroupInfo);
		}
	}

	/**
	 * Enters only a selected GroupCell whose value is a GroupInfo; otherwise nothing happens.
	 */
	public void enterGroup() {
		Object cell = graphComponent.getGraph().getSelectionCell();
		if (cell != null && cell instanceof GroupCell) {
			GroupInfo cgroupInfo = graphComponent.getCurrentGroupInfo();
			Object value = ((mxCell) cell).getValue();
			if (value != null && value instanceof GroupInfo) {
				GroupInfo ngroupInfo = (GroupInfo) value;
				inGroup(cgroupInfo, ngroupInfo);
			}
		}
	}

	public void editGroup() {
		Object cell = graphComponent.getGraph().getSelectionCell();
		if (cell != null && cell instanceof GroupCell) {
			GroupCell gcell = (GroupCell) cell;
			Object value = gcell.getValue();
			if (value != null && value instanceof GroupInfo) {

				GroupInfo groupInfo = (GroupInfo) value;
				CreateGroupInfoDialog createGroupInfoDialog = new CreateGroupInfoDialog(
						SwingUtilities.windowForComponent(graphComponent),
						LanguageProSet.getInstance().getLanProperty("Edit Group Info"), groupInfo);
				createGroupInfoDialog.setTopologyServiceIF(graphComponent.getTopologyServiceIF());
				// The group currently shown is passed to the dialog as the parent group.
				createGroupInfoDialog.setpGroupInfo(graphComponent.getCurrentGroupInfo());
				createGroupInfoDialog.setVisible();
			}
		}
	}

	public void createGroup() {
		CreateGroupInfoDialog createGroupInfoDialog = new CreateGroupInfoDialog(
				SwingUtilities.windowForComponent(graphComponent),
				LanguageProSet.getInstance().getLanProperty("Create Group Info"));
		createGroupInfoDialog.setTopologyServiceIF(graphComponent.getTopologyServiceIF());
		createGroupInfoDialog.setpGroupInfo(graphComponent.getCurrentGroupInfo());
		createGroupInfoDialog.setVisible();
	}

	/**
	 * Handles every selected cell: devices go to the devices manager, groups drop their cached
	 * cells and raise event code 11, and any other cell is removed from the model directly.
	 */
	public void delete() {
		Object[] cells = graphComponent.getGraph().getSelectionCells();
		if (cells != null) {
			for (Object cell : cells) {
				Object userObj = ((mxCell) cell).getValue();
				if (userObj instanceof AgentDelegate) {
					AgentDelegate agent = (AgentDelegate) userObj;
					graphComponent.getTopologyServiceIF().getBaseServiceIF().getDevicesManagerIF()
							.deleteAgentDelegate(agent);
				} else if (userObj instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo) userObj;
					graphComponent.getTopologyServiceIF().removeCells(groupInfo.getId());
					graphComponent.getTopologyServiceIF().fireTopologyListenerByGroup(groupInfo, groupInfo, 11);
				} else {
					((mxGraphModel) graphComponent.getGraph().getModel()).remove(cell);
				}
			}
		}
	}

	/**
	 * Lays out after every refresh, whether or not auto layout is on.
	 */
	public void refresh() {
		graphComponent.getGraph().refresh();
		graphComponent.autoLayout();
	}

	/**
	 * Stores the flag and lays out at once only when it is turned on.
	 */
	public void autoLayout(boolean selected) {
		graphComponent.setAutoLayout(selected);
		if (selected) {
			graphComponent.autoLayout();
		}
	}

	/**
	 * Lays out only while auto layout is on.
	 */
	public void manualLayout() {
		if (graphComponent.isAutoLayout()) {
			graphComponent.autoLayout();
		}
	}

	/**
	 * Raises event code 1 for the selected device; reloadDevice does the same with code 5.
	 */
	public void openDevice() {
		Object cell = graphComponent.getGraph().getSelectionCell();
		if (cell instanceof AgentDelegateCell) {
			AgentDelegateCell acell = (AgentDelegateCell) cell;
			Object value = acell.getValue();
			if (value instanceof AgentDelegate) {
				AgentDelegate agent = (AgentDelegate) value;
				graphComponent.getTopologyServiceIF().fireTopologyListenerByAgentDelegate(agent, 1);
			}
		}
	}

	public void reloadDevice() {
		Object cell = graphComponent.getGraph().getSelectionCell();
		if (cell instanceof AgentDelegateCell) {
			AgentDelegateCell acell = (AgentDelegateCell) cell;
			Object userObject = acell.getValue();
			if (userObject != null && userObject instanceof AgentDelegate) {
				AgentDelegate agent = (AgentDelegate) userObject;
				graphComponent.getTopologyServiceIF().fireTopologyListenerByAgentDelegate(agent, 5);
			}
		}
	}

	public void addPoint(int x, int y) {
		graphComponent.addLinePoint(x, y);
	}

	public void deletePoint(int x, int y) {
		graphComponent.deleteLinePoint(x, y);
	}

	public void editLine() {
		Object cell = graphComponent.getGraph().getSelectionCell();
		if (cell != null && cell instanceof EdgeCell) {
			EdgeCell ecell = (EdgeCell) cell;
			EditEdgeDialog editEdgeDialog = new EditEdgeDialog(SwingUtilities.windowForComponent(graphComponent),
					"Edit Line", ecell);
			editEdgeDialog.setVisible();
		}
	}

	/**
	 * Fires only if the cell is still selected, so a call for a deselected cell raises nothing. A
	 * group is passed as both arguments with code 12, and a device with code 2.
	 */
	public void selectedCell(Object cell) {
		if (graphComponent.getGraph().isCellSelected(cell)) {
			Object v = ((mxCell) cell).getValue();
			if (v instanceof AgentDelegate) {
				graphComponent.getTopologyServiceIF().fireTopologyListenerByAgentDelegate((AgentDelegate) v, 2);
			} else if (v instanceof GroupInfo) {
				graphComponent.getTopologyServiceIF().fireTopologyListenerByGroup((GroupInfo) v, (GroupInfo) v, 12);
			}
		}
	}

}

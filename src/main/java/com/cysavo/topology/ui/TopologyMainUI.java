/*
 * Swing panel that draws one group's topology graph below a toolbar and keeps the drawing in step
 * with service and device events. It registers as a TopologyListener and a DeviceListener. On each
 * event it edits the mxGraph model, reruns auto layout when that is on, and saves a snapshot of
 * the model's cells in the service. The snapshot is keyed by the current group's id, or by the
 * root's id when the view switches groups. buildUI must run first, because it creates graph and
 * graphComponent, which the later constructor steps use.
 */
package com.cysavo.topology.ui;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGraphModel;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.DeviceListener;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.topology.service.TopologyServiceIF;
import com.cysavo.topology.service.event.TopologyListener;
import com.cysavo.topology.ui.graph.NGraph;
import com.cysavo.topology.ui.graph.NGraphComponent;
import com.cysavo.topology.ui.graph.model.AgentDelegateCell;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TopologyMainUI extends NPanel implements TopologyListener, DeviceListener {

	private static final long serialVersionUID = 1L;

	private NGraph graph;

	private NGraphComponent graphComponent;

	private TopologyServiceIF topologyServiceIF;

	private TopologyToolBar topologyToolBar;

	public TopologyToolBar getTopologyToolBar() {
		return topologyToolBar;
	}

	public TopologyMainUI(TopologyServiceIF topologyServiceIF) {
		super(true, true, true);
		this.topologyServiceIF = topologyServiceIF;
		buildUI();
		// Listeners are registered before init draws the root group, so events fired while init
		// runs already reach this panel.
		initListener();
		init();
	}

	private void initListener() {
		this.topologyServiceIF.addTopologyListener(this);
		topologyServiceIF.getBaseServiceIF().getDevicesManagerIF().addDeviceListener(this);
	}

	private void init() {
		// Restores the root group's saved cells if the service has them; otherwise it builds cells
		// from the root's children.
		GroupInfo rootGroup = topologyServiceIF.getnDeviceTreeModelIF().getRootGroupInfo();
		Object[] cells = topologyServiceIF.getCellsByGroupId(rootGroup.getId());
		if (cells != null) {
			graphComponent.addCells(cells, rootGroup);
		} else {
			graphComponent.addCells(rootGroup.getChildList());
		}
	}

	private void buildUI() {
		setLayout(new BorderLayout());
		add(buildCenterPanel(), BorderLayout.CENTER);
		add(buildNorthPanel(), BorderLayout.NORTH);
	}

	private TopologyToolBar buildNorthPanel() {
		topologyToolBar = new TopologyToolBar(this);
		topologyToolBar.setOpaque(true);
		return topologyToolBar;
	}

	private NGraphComponent buildCenterPanel() {
		graph = new NGraph();
		graphComponent = new NGraphComponent(graph, topologyServiceIF, this);
		graphComponent.setOpaque(true);
		return graphComponent;
	}

	@Override
	public void fireAddGroupInfo(GroupInfo groupInfo, GroupInfo oldGroupInfo) {
		// Saves a snapshot of every cell in the model under the root's id before the view switches
		// to oldGroupInfo's children.
		GroupInfo rootGroupInfo = graphComponent.getTopologyServiceIF().getnDeviceTreeModelIF().getRootGroupInfo();
		// 先保存根
		graphComponent.getTopologyServiceIF().putCells(rootGroupInfo.getId(), ((mxGraphModel) graphComponent.getGraph().getModel()).getCells().values().toArray());
		graphComponent.getTopologyServiceIF().getCellsByGroupId(oldGroupInfo.getId());
		// 然后切换结点
		graphComponent.addCells(oldGroupInfo.getChildList());
		// 应该清除选中状态
		graphComponent.getGraph().clearSelection();
	}

	@Override
	public void fireRemoveGroupInfo(GroupInfo groupInfo) {
		GroupInfo rootGroupInfo = graphComponent.getTopologyServiceIF().getnDeviceTreeModelIF().getRootGroupInfo();
		// Makes root the current group before redrawing root's children, so later saves are keyed
		// by the root id.
		graphComponent.setCurrentGroupInfo(rootGroupInfo);
		graphComponent.addCells(rootGroupInfo.getChildList());
		// 应该清除选中状态
		graphComponent.getGraph().clearSelection();
	}

	@Override
	public void fireSelectedList(List<Object> selectedList, boolean isTree) {
		// Only selections that come from the tree are mirrored into the graph; others are ignored
		// here.
		if (isTree) {
			// 直接选中
			cellSelected(selectedList);
		}
	}

	private void cellSelected(List<Object> selectedList) {
		// Clears first so the selection ends up as exactly the listed items. Cell ids match
		// GroupInfo and AgentDelegate ids. Items of any other type, or ids with no cell in the
		// model, are skipped.
		graph.clearSelection();
		for (Iterator iterator = selectedList.iterator(); iterator.hasNext();) {
			Object obj = iterator.next();
			String id = null;
			if (obj instanceof GroupInfo) {
				GroupInfo groupInfo = (GroupInfo) obj;
				id = groupInfo.getId();
			} else if (obj instanceof AgentDelegate) {
				AgentDelegate agent = (AgentDelegate) obj;
				id = agent.getId();
			}
			if (id != null) {
				Object cell = ((mxGraphModel) graph.getModel()).getCell(id);
				if (cell != null && (cell instanceof mxCell)) {
					if (!graph.isCellSelected(cell)) {
						graph.addSelectionCell(cell);
					}
				}
			}
		}
	}

	@Override
	public void fireAgentDelegateAndGroupToGroupInfo(Object value, String pid) {
		// 如果已经存在某个大的group，需要将其删除
		if (value instanceof GroupInfo) {
			// The group's cell is removed from this view by id and the layout is rerun;
			// updateCellParentByAgentDelegateAndGroup runs even if no cell was found.
			GroupInfo groupInfo = (GroupInfo) value;
			Object cell = ((mxGraphModel) graph.getModel()).getCell(groupInfo.getId());
			if (cell != null) {
				graph.removeCells(new Object[] { cell });
				if (graphComponent.isAutoLayout()) {
					graphComponent.autoLayout();
				}
			}
			graphComponent.updateCellParentByAgentDelegateAndGroup(groupInfo);
		} else if (value instanceof AgentDelegate) {
			AgentDelegate agent = (AgentDelegate) value;
			// 先更新
			topologyServiceIF.getnDeviceTreeModelIF().updateAgent(agent);
			// 然后移除
			Object cell = ((mxGraphModel) graph.getModel()).getCell(agent.getId());
			if (cell != null) {
				graph.removeCells(new Object[] { cell });
				if (graphComponent.isAutoLayout()) {
					graphComponent.autoLayout();
				}
			}
			// 放到新地方
			graphComponent.updateCellParentByAgentDelegateAndGroup(agent);
		}
		// After either branch, the cell whose id is pid is refreshed and the current group's model
		// is saved. getCurrentGroupInfo must not be null here, or the save throws.
		graphComponent.updateCellById(pid);
		graphComponent.getTopologyServiceIF().putCells(graphComponent.getCurrentGroupInfo().getId(), ((mxGraphModel) graph.getModel()).getCells().values().toArray());
	}

	@Override
	public void fireRenameByGroupInfo(GroupInfo groupInfo) {
		graphComponent.updateCellParentByAgentDelegateAndGroup(groupInfo);
	}

	@Override
	public void fireDeviceAlarmGenerate(AgentDelegateIF agentDelegateIF, AlarmInfo alarmInfo) {
	}

	@Override
	public void fireDeviceAlarmRecovery(AgentDelegateIF agentDelegateIF, AlarmInfo alarmInfo) {
	}

	@Override
	public void fireDeviceCIAlarmGenerate(AgentDelegateIF agentDelegateIF, byte[] data) {

	}

	@Override
	public void fireDeviceDelete(AgentDelegateIF agentDelegateIF) {
		// 这时候顺势移除
		AgentDelegate agent = (AgentDelegate) agentDelegateIF;
		// 然后移除
		mxCell cell = (mxCell) ((mxGraphModel) graph.getModel()).getCell(agent.getId());
		// The model is saved only when a cell was actually removed;
		// updateCellParentByAgentDelegateAndGroup runs in both cases.
		if (cell != null) {
			graph.removeCells(new Object[] { cell });
			if (graphComponent.isAutoLayout()) {
				graphComponent.autoLayout();
			}
			graphComponent.getTopologyServiceIF().putCells(graphComponent.getCurrentGroupInfo().getId(), ((mxGraphModel) graph.getModel()).getCells().values().toArray());
		}
		graphComponent.updateCellParentByAgentDelegateAndGroup(agent);
	}

	@Override
	public void openAgentDelegate(AgentDelegate agent) {

	}

	@Override
	public void openGroupInfo(GroupInfo groupInfo) {
		// Saves the current view under the root's id, then draws groupInfo's children and clears
		// the selection.
		GroupInfo rootGroupInfo = graphComponent.getTopologyServiceIF().getnDeviceTreeModelIF().getRootGroupInfo();
		graphComponent.getTopologyServiceIF().putCells(rootGroupInfo.getId(), ((mxGraphModel) graphComponent.getGraph().getModel()).getCells().values().toArray());
		graphComponent.getTopologyServiceIF().getCellsByGroupId(groupInfo.getId());
		graphComponent.addCells(groupInfo.getChildList());
		graphComponent.getGraph().clearSelection();
	}

	@Override
	public void fireDeviceUpdate(AgentDelegateIF agentDelegateIF, int type) {
		AgentDelegate agent = (AgentDelegate) agentDelegateIF;
		Object cell = ((mxGraphModel) graph.getModel()).getCell(agent.getId());
		if (cell != null) {
			// Assumes any cell carrying an agent's id is an AgentDelegateCell.
			AgentDelegateCell acell = (AgentDelegateCell) cell;
			// For types 1 to 3, only the status is redrawn, and only when validateStatus(type) is
			// true. For type 5, the whole cell is refreshed when validate is true. Any other type
			// does nothing.
			switch (type) {
			case 1:
			case 2:
			case 3:
				if (acell.validateStatus(type)) {
					graph.updateAgentDelegateStatus(agent);
				}
				break;
			case 5:
				if (acell.validate()) {
					graphComponent.updateCellById(agent.getId());
				}
				break;
			default:
				break;
			}
		} else {
			// 这时候可能不存在自节点，我就需要判断父节点
			cell = ((mxGraphModel) graph.getModel()).getCell(agent.getPid());
			if (cell != null) {
				switch (type) {
				case 1:
				case 2:
				case 3:
					graphComponent.updateCellParentByAgentDelegateAndGroup(agent);
					break;
				default:
					break;
				}
			}
		}
	}

	public NGraphComponent getGraphComponent() {
		return graphComponent;
	}

	public void fireAddAgentDelegate(AgentDelegate agent) {
		// Runs only when no cell has the agent's id, so a repeated add event does nothing. With no
		// current group the cell is always drawn. Otherwise it is drawn only if the agent's pid
		// equals the current group's id; for example, pid "g2" while viewing "g1" draws nothing.
		Object cell = ((mxGraphModel) graph.getModel()).getCell(agent.getId());
		if (cell == null) {
			GroupInfo groupInfo = graphComponent.getCurrentGroupInfo();
			if (groupInfo == null) {
				graph.createAgentDelegateCell(agent);
				if (graphComponent.isAutoLayout()) {
					graphComponent.autoLayout();
				}
			} else if (agent.getPid().equals(groupInfo.getId())) {
				graph.createAgentDelegateCell(agent);
				if (graphComponent.isAutoLayout()) {
					graphComponent.autoLayout();
				}
			}
			graphComponent.updateCellParentByAgentDelegateAndGroup(agent);
			// Saving is keyed by the current group's id, so it is skipped when no group is current.
			if (groupInfo != null) {
				graphComponent.getTopologyServiceIF().putCells(groupInfo.getId(), ((mxGraphModel) graph.getModel()).getCells().values().toArray());
			}
		}
	}

	public void saveCurrentTopology() {
		// Requires a current group. It saves the live model's cells so that a later
		// getCellsByGroupId for this group can restore the view.
		topologyServiceIF.putCells(graphComponent.getCurrentGroupInfo().getId(), ((mxGraphModel) graph.getModel()).getCells().values().toArray());
	}

	@Override
	public void fireTopologyAlarm(AgentDelegate agent, boolean alarm) {
		// On alarm, passes the agent's alarm values copied into a new list, keyed by the agent id;
		// otherwise it clears that id through alarmRecovery.
		if (alarm) {
			graphComponent.alarm(agent.getId(), new ArrayList<>(agent.getAlarmInfos().values()));
		} else {
			graphComponent.alarmRecovery(agent.getId());
		}
	}

	@Override
	public void reloadAgentDelegate(AgentDelegate agent) {

	}

	@Override
	public void updateTopology() {
		// Runs after load and always redraws the root group's children, whichever group was
		// showing before.
		GroupInfo rootGroup = topologyServiceIF.getnDeviceTreeModelIF().getRootGroupInfo();
		graphComponent.addCells(rootGroup.getChildList());
	}

}

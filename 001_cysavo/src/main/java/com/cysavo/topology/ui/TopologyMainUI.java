/*
 * Swing panel that draws the current group's topology in an NGraph, with a toolbar above it, and
 * keeps the graph in step with service and device events. It registers as a TopologyListener with
 * the topology service and as a DeviceListener with the device manager. It then fills the graph
 * from the root group's saved cells or, if none were saved, from the root group's children. The
 * handlers find cells in the mxGraphModel by the id of the GroupInfo or AgentDelegate, re-run auto
 * layout when it is on, and save the model's cells under the current group's id.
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
import java.util.List;

public class TopologyMainUI extends NPanel implements TopologyListener, DeviceListener {

	private static final long serialVersionUID = 1L;

	private NGraph graph;

	private NGraphComponent graphComponent;

	private TopologyServiceIF topologyServiceIF;

	public TopologyToolBar getTopologyToolBar() {
		return topologyToolBar;
	}

	private TopologyToolBar topologyToolBar;

	/**
	 * buildUI runs first because init and every handler use graph and graphComponent, which it
	 * creates.
	 */
	public TopologyMainUI(TopologyServiceIF topologyServiceIF) {
		super(true, true, true);
		this.topologyServiceIF = topologyServiceIF;
		buildUI();
		initListener();
		init();
	}

	private void initListener() {
		this.topologyServiceIF.addTopologyListener(this);
		this.topologyServiceIF.getBaseServiceIF().getDevicesManagerIF().addDeviceListener(this);
	}

	/**
	 * Saved cells for the root group win; only when none exist are the root group's children drawn
	 * fresh.
	 */
	private void init() {
		GroupInfo rootGroup = this.topologyServiceIF.getnDeviceTreeModelIF().getRootGroupInfo();
		Object[] cells = this.topologyServiceIF.getCellsByGroupId(rootGroup.getId());
		if(cells!=null){
			graphComponent.addCells(cells, rootGroup);
		}else{
			graphComponent.addCells(rootGroup.getChildList());
		}
	}

	private void buildUI() {
		this.setLayout(new BorderLayout());
		this.add(buildCenterPanel(), BorderLayout.CENTER);
		this.add(buildNorthPanel(), BorderLayout.NORTH);
	}

	private TopologyToolBar buildNorthPanel() {
		topologyToolBar = new TopologyToolBar(this);
		topologyToolBar.setOpaque(true);
		return topologyToolBar;
	}

	private NScrollPane buildCenterPanel() {
		graph = new NGraph();
		graphComponent = new NGraphComponent(graph, topologyServiceIF, this);
		graphComponent.setOpaque(true);
		return graphComponent;
	}

	/**
	 * A new group gets a cell only when its pid equals the shown group's id (for example pid g1
	 * while g1 is current); the parent update runs in either case.
	 */
	public void fireAddGroupInfo(GroupInfo groupInfo) {
		if(groupInfo.getPid().equals(graphComponent.getCurrentGroupInfo().getId())){
			graph.createGroupCell(groupInfo);
			if(graphComponent.isAutoLayout()){
				graphComponent.autoLayout();
			}
		}
		graphComponent.updateCellParentByAgentDelegateAndGroup(groupInfo);
	}

	/**
	 * If the group is not drawn, only the parent update and the removal of the group's saved cells
	 * take place.
	 */
	public void fireRemoveGroupInfo(GroupInfo groupInfo) {
		mxCell cell = (mxCell)(((mxGraphModel)graph.getModel()).getCell(groupInfo.getId()));
		if(cell != null){
			graph.removeCells(new Object[]{cell});
			if(graphComponent.isAutoLayout()){
				graphComponent.autoLayout();
			}
		}
		graphComponent.updateCellParentByAgentDelegateAndGroup(groupInfo);
		graphComponent.getTopologyServiceIF().removeCells(groupInfo.getId());
	}

	/**
	 * Only selections from the tree are copied into the graph, so a selection made in the graph is
	 * not applied to it again.
	 */
	public void fireSelectedList(List<Object> selectedList,boolean isTree) {
		if(isTree){
			cellSelected(selectedList);
		}
	}

	/**
	 * Rebuilds the graph selection from the ids of the selected GroupInfo and AgentDelegate
	 * objects; other objects and ids with no cell are skipped.
	 */
	private void cellSelected(List<Object> selectedList) {
		graph.clearSelection();
		for (Object obj : selectedList) {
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
				if (cell != null && cell instanceof mxCell) {
					if(!graph.isCellSelected(cell)){
						graph.addSelectionCell(cell);
					}
				}
			}
		}
	}

	/**
	 * The moved object's cell leaves the current view, the cell with id pid is refreshed, and the
	 * current group's cells are then saved; for an agent the tree model is updated first.
	 */
	public void fireAgentDelegateAndGroupToGroupInfo(Object value,String pid) {
		if(value instanceof GroupInfo){
			GroupInfo groupInfo = (GroupInfo)value;
			Object cell = ((mxGraphModel)graph.getModel()).getCell(groupInfo.getId());
			if(cell!=null){
				graph.removeCells(new Object[]{cell});
				if(graphComponent.isAutoLayout()){
					graphComponent.autoLayout();
				}
			}
			graphComponent.updateCellParentByAgentDelegateAndGroup(groupInfo);
		}else if(value instanceof AgentDelegate){
			AgentDelegate agent = (AgentDelegate)value;
			topologyServiceIF.getnDeviceTreeModelIF().updateAgent(agent);
			Object cell = ((mxGraphModel)graph.getModel()).getCell(agent.getId());
			if(cell!=null){
				graph.removeCells(new Object[]{cell});
				if(graphComponent.isAutoLayout()){
					graphComponent.autoLayout();
				}
			}
			graphComponent.updateCellParentByAgentDelegateAndGroup(agent);
		}
		graphComponent.updateCellById(pid);
		graphComponent.getTopologyServiceIF().putCells(graphComponent.getCurrentGroupInfo().getId(),((mxGraphModel)graph.getModel()).getCells().values().toArray());
	}

	public void fireRenameByGroupInfo(GroupInfo groupInfo) {
		graphComponent.updateCellParentByAgentDelegateAndGroup(groupInfo);
	}

	public void fireDeviceAlarmGenerate(AgentDelegateIF agentDelegateIF, AlarmInfo alarmInfo) {

	}

	public void fireDeviceAlarmRecovery(AgentDelegateIF agentDelegateIF, AlarmInfo alarmInfo) {

	}

	public void fireDeviceCIAlarmGenerate(AgentDelegateIF agentDelegateIF, byte[] fminfo) {

	}

	/**
	 * The current group's cells are saved only if a cell was actually removed; the parent update
	 * always runs.
	 */
	public void fireDeviceDelete(AgentDelegateIF agentDelegateIF) {
		AgentDelegate agent = (AgentDelegate)agentDelegateIF;
		mxCell cell = (mxCell)(((mxGraphModel)graph.getModel()).getCell(agent.getId()));
		if(cell != null){
			graph.removeCells(new Object[]{cell});
			if(graphComponent.isAutoLayout()){
				graphComponent.autoLayout();
			}
			graphComponent.getTopologyServiceIF().putCells(graphComponent.getCurrentGroupInfo().getId(),((mxGraphModel)graph.getModel()).getCells().values().toArray());
		}
		graphComponent.updateCellParentByAgentDelegateAndGroup(agent);
	}

	/**
	 * When the agent's cell is shown, codes 1, 2 and 3 redraw its status if validateStatus accepts
	 * the code, and code 5 refreshes the whole cell if validate returns true. When only the cell
	 * under the agent's pid is shown, codes 1 to 3 update that parent; other codes change nothing.
	 */
	public void fireDeviceUpdate(AgentDelegateIF agentDelegateIF, int type) {

		AgentDelegate agent = (AgentDelegate) agentDelegateIF;

		Object cell = ((mxGraphModel) graph.getModel()).getCell(agent.getId());
		if (cell != null) {
			AgentDelegateCell acell = (AgentDelegateCell) cell;
			switch (type) {

			case 1: {
				if (acell.validateStatus(type)) {
					graph.updateAgentDelegateStatus(agent);
				}
				break;
			}

			case 5: {
				if (acell.validate()) {
					graphComponent.updateCellById(agent.getId());
				}
				break;
			}

			case 2: {
				if (acell.validateStatus(type)) {
					graph.updateAgentDelegateStatus(agent);
				}
				break;
			}

			case 3: {
				if (acell.validateStatus(type)) {
					graph.updateAgentDelegateStatus(agent);
				}
				break;
			}
			}
		} else {
			cell = ((mxGraphModel) graph.getModel()).getCell(agent.getPid());
			if (cell != null) {
				switch (type) {
				case 1: {
					graphComponent.updateCellParentByAgentDelegateAndGroup(agent);
					break;
				}
				case 2: {
					graphComponent.updateCellParentByAgentDelegateAndGroup(agent);
					break;
				}
				case 3: {
					graphComponent.updateCellParentByAgentDelegateAndGroup(agent);
					break;
				}
				}
			}
		}
	}

	public void openAgentDelegate(AgentDelegate agent) {
		
	}

	public void openGroupInfo(GroupInfo groupInfo) {
		
	}

	public NGraphComponent getGraphComponent() {
		return graphComponent;
	}

	/**
	 * Only an agent with no cell yet is handled, so a repeated add does nothing; the agent is
	 * drawn when no group is current or when its pid equals the current group's id.
	 */
	public void fireAddAgentDelegate(AgentDelegate agent) {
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
				graphComponent.getTopologyServiceIF().putCells(groupInfo.getId(),((mxGraphModel) graph.getModel()).getCells().values().toArray());
			}
		}
	}

	public void reloadAgentDelegate(AgentDelegate agent) {
		
	}

	/**
	 * Needs a current group; it overwrites that group's saved cells with every cell now in the
	 * model.
	 */
	public void saveCurrentTopology() {
		topologyServiceIF.putCells(graphComponent.getCurrentGroupInfo().getId(),((mxGraphModel) graph.getModel()).getCells().values().toArray());
	}

	/**
	 * On alarm the agent's AlarmInfo values are copied into a new list for the component;
	 * otherwise alarmRecovery clears the agent's cell by id.
	 */
	public void fireTopologyAlarm(AgentDelegate agent, boolean alarm) {
		if(alarm){
			graphComponent.alarm(agent.getId(),new ArrayList<AlarmInfo>(agent.getAlarmInfos().values()));
		}else{
			graphComponent.alarmRecovery(agent.getId());
		}
	}

}

/*
 * Builds and shows a right-click menu for the topology graph, based on the current selection and
 * the clicked point. With several cells selected, the constructor builds a short menu that can
 * move them into a group or remove them. Otherwise it builds the full menu: every context item
 * starts disabled, and the type of the cell under the pointer (group, device, line or empty area)
 * decides which items are enabled. Most items are stored in fields, and actionPerformed matches
 * the event source against them and forwards the action to the graph listener. The group-move
 * items carry their own listeners, which reparent the selected objects and remove their cells from
 * the view.
 */
package com.cysavo.topology.ui.graph;

import com.mxgraph.model.mxCell;
import com.mxgraph.swing.handler.mxEdgeHandler;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.topology.ui.graph.model.AgentDelegateCell;
import com.cysavo.topology.ui.graph.model.EdgeCell;
import com.cysavo.topology.ui.graph.model.GroupCell;
import com.pc.common.ui.NMenu;
import com.pc.common.ui.NMenuItem;
import com.pc.common.ui.NPopupMenu;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;

public class NGraphPopupMenu extends NPopupMenu implements ActionListener{
	private static final long serialVersionUID = 1L;
	private NGraphComponent graphComponent;
	/**
	 * The first selected cell or the cell under the click, depending on the constructor branch; it
	 * is null when an empty area is clicked, and initGroupOption then builds no group items.
	 */
	private Object cell;
	private NMenuItem jmiDelete;
	private NMenuItem jmiOpenAgentDelegate;
	private NMenuItem jmiEnterGroup;
	private NMenuItem jmiAddEditPoint;
	private NMenuItem jmiDeletePoint;
	private NMenuItem jmiAutoLayout;
	private NMenuItem jmiHome;
	private NMenuItem jmiCreateGroup;
	private NMenuItem jmiExitGroup;
	private NMenuItem jmiEditGroup;
	private NMenuItem jmiEdgeConfig;
	private NMenuItem jmiRefresh;
	private NMenuItem jmiReload;
	private NMenuItem jmRemoveAll;
	private JCheckBoxMenuItem ncbIpShow;
	private JCheckBoxMenuItem ncbNameShow;
	private JCheckBoxMenuItem ncbAutoLayout;
	private JCheckBoxMenuItem ncbOtherName;
	
	/**
	 * Click position in graph component coordinates; used to place the menu, to look up an edge
	 * handle under the pointer, and for adding or deleting a point.
	 */
	private int x;
	private int y;
	
	public NGraphPopupMenu(NGraphComponent graphComponent,int x,int y) {
		this.graphComponent = graphComponent;
		this.x = x;
		this.y = y;
		Object[] cells = graphComponent.getGraph().getSelectionCells();
		// With more than one selected cell, the short multi-selection menu is built. The cell
		// field then holds the first selected cell, which initGroupOption uses to pick targets.
		if (cells != null && cells.length >1) {
			cell = cells[0];
			buildUI1();
		} else {
			cell =graphComponent.getCellAt(x, y);
			buildUI();
		}
		setCursor(Cursor.getDefaultCursor());
		setBorderPainted(true);
		// The menu displays itself here, so creating an instance is enough to open it; all items
		// must already be built by this point.
		show(graphComponent,x,y);
	}

	/**
	 * Multi-selection menu; Remove All sends the same delete() call as the Delete item in the full
	 * menu.
	 */
	private void buildUI1() {
		
		NMenu jmGroupOption = new NMenu("Group Option");
		jmGroupOption.setIcon(ImageTools.N_TOPOLOGY_GROUP_OPTION_ICON);
		initGroupOption(jmGroupOption);
		add(jmGroupOption);
		
		jmRemoveAll = new NMenuItem("Remove All",ImageTools.N_TOPOLOGY_DELETE_ICON);
		jmRemoveAll.addActionListener(this);
		add(jmRemoveAll);
	}

	/**
	 * 画UI
	 */
	private void buildUI() {
		// Items are created disabled; the cell-type checks at the end of this method enable only
		// those that fit. For example, a device cell enables Delete, Group Option and the Device
		// submenu.
		jmiHome = new NMenuItem("Home",ImageTools.N_TOPOLOGY_HOME_ICON);
		jmiHome.addActionListener(this);
		jmiHome.setEnabled(false);
		add(jmiHome);
		addSeparator();
		
	    jmiExitGroup = new NMenuItem("Exit Group",ImageTools.N_TOPOLOGY_EXIT_GROUP_ICON);
	    jmiExitGroup.addActionListener(this);
	    jmiExitGroup.setEnabled(false);
	    add(jmiExitGroup);
	    
		jmiEnterGroup = new NMenuItem("Enter Group",ImageTools.N_TOPOLOGY_ENTER_GROUP_ICON);
		jmiEnterGroup.addActionListener(this);
		jmiEnterGroup.setEnabled(false);
		add(jmiEnterGroup);

		jmiEditGroup = new NMenuItem("Edit Group",ImageTools.N_TOPOLOGY_GROUP_EDIT_ICON);
		jmiEditGroup.setEnabled(false);
		jmiEditGroup.addActionListener(this);
		add(jmiEditGroup);
	    
	    jmiCreateGroup = new NMenuItem("Create Group",ImageTools.N_TOPOLOGY_GROUP_ADD_ICON);
	    jmiCreateGroup.addActionListener(this);
	    jmiCreateGroup.setEnabled(false);
	    add(jmiCreateGroup);
	    
	    addSeparator();
	    
	    //设备
	    NMenu jmDevice = new NMenu("Device");
	    jmDevice.setIcon(ImageTools.N_TOPOLOGY_DEVICE_ICON);
	    jmDevice.setEnabled(false);
	    add(jmDevice);
	   	    
	    addSeparator();
	    
		//分组
	    NMenu jmGroupOption = new NMenu("Group Option");
	    jmGroupOption.setIcon(ImageTools.N_TOPOLOGY_GROUP_OPTION_ICON);
	    jmGroupOption.setEnabled(false);
	    initGroupOption(jmGroupOption);
	    add(jmGroupOption);
	    
	    addSeparator();
	    
	    //线
	    NMenu jmLine = new NMenu("Line");
	    jmLine.setIcon(ImageTools.N_TOPOLOGY_LINE_ICON);
	    jmLine.setEnabled(false);
	    add(jmLine);
	    
	    addSeparator();
	    
	    jmiDelete = new NMenuItem("Delete",ImageTools.N_TOPOLOGY_DELETE_ICON);
	    jmiDelete.addActionListener(this);
	    jmiDelete.setEnabled(false);
	    add(jmiDelete);	
	    
	    addSeparator();
	    
	    NMenu jmLayout = new NMenu("Topology Layout");
	    jmLayout.setIcon(ImageTools.N_TOPOLOGY_GROUP_LAYOUT_ICON);
	    ncbAutoLayout = new JCheckBoxMenuItem("Auto Layout");
	    ncbAutoLayout.addActionListener(this);
	    // The checkbox shows the component's current auto-layout setting and passes the new state
	    // to the listener; the Manual Layout item below runs one layout pass through
	    // jmiAutoLayout.
	    ncbAutoLayout.setSelected(graphComponent.isAutoLayout());
	    jmLayout.add(ncbAutoLayout);
	    jmiAutoLayout = new NMenuItem("Manual Layout");
	    jmiAutoLayout.addActionListener(this);
	    jmLayout.add(jmiAutoLayout);
	    add(jmLayout);
	    
	    jmiRefresh = new NMenuItem("Refresh", ImageTools.N_TOPOLOGY_REFRESH_ICON);
	    jmiRefresh.addActionListener(this);
	    add(jmiRefresh);
	    
	    // A group of type 2 also enables Delete, Group Option and Edit Group; a group of any type
	    // can be entered.
	    if (cell instanceof GroupCell) {//如果是组
	    	GroupCell gcell = (GroupCell) cell;
	    	GroupInfo ginfo = (GroupInfo) gcell.getValue();
	    	buildGroupCellItems(ginfo);
		    switch (ginfo.getType()) {
		    case 2:
		    	jmiDelete.setEnabled(true);
		    	jmGroupOption.setEnabled(true);
		    	jmiEditGroup.setEnabled(true);
			    break;
		    default:
		        break;
			}
		    
		    jmiEnterGroup.setEnabled(true);
	    } else if (cell instanceof AgentDelegateCell) {//如果是设备
	    	AgentDelegateCell acell = (AgentDelegateCell) cell;
	    	
	    	buildAgentDelegateCellItems(jmDevice,acell);
	    	
	    	jmiDelete.setEnabled(true);
	    	jmGroupOption.setEnabled(true);
	    } else if (cell instanceof EdgeCell) {//如果是线
	    	jmLine.setEnabled(true);
	    	buildEdgeCellItems(jmLine,(EdgeCell)cell);
	    } else {//空白部分
	    	// Empty area: the current group's type decides. Type 0 enables only Create Group, type
	    	// 1 enables Home and Exit Group, type 2 enables both of those plus Create Group and
	    	// Group Option. Any other type leaves only layout and Refresh usable.
	    	GroupInfo groupInfo = graphComponent.getCurrentGroupInfo();
	    	switch (groupInfo.getType()) {
	    	case 0:
	    		jmiCreateGroup.setEnabled(true);
	    		break;
		    case 1:
		    	jmiHome.setEnabled(true);
		    	jmiExitGroup.setEnabled(true);
			    break;
	    	case 2:
	    		jmGroupOption.setEnabled(true);
	    		jmiHome.setEnabled(true);
		    	jmiExitGroup.setEnabled(true);
		    	jmiCreateGroup.setEnabled(true);
		        break;
	    	default:
	    		break;
			}
	    }
	}

	/**
	 * Adds one item for each type-2 group that could receive the clicked cell. Groups are skipped
	 * if they are the cell's current parent (its pid equals the group id) or the cell's own
	 * GroupInfo. Only the first or clicked cell is used for this filter, but the chosen action
	 * then applies to every selected cell.
	 */
	private void initGroupOption(NMenu jmGroupOption) {
	    //1.判断是否有组,并是否是组，不记录自身
		if (cell == null) {
			return ;
		}
	    List<GroupInfo> groupList = graphComponent.getTopologyServiceIF().getnDeviceTreeModelIF().getGroupNodes();
		for(final GroupInfo groupInfo : groupList) {
			Object obj = ((mxCell)cell).getValue();
			
			if (obj instanceof AgentDelegate) {
				AgentDelegate agent = (AgentDelegate) obj;
				if (agent.getPid().equals(groupInfo.getId())) {
					continue;
				}
			} 
			
			if (obj instanceof GroupInfo) {
				GroupInfo ginfo = (GroupInfo) obj;
				if (ginfo.getPid().equals(groupInfo.getId())) {
					continue;
				}
			} 
			
			// Identity check that stops a group from being offered as a target for itself.
			if (groupInfo == obj) {
				continue;
			}
			
			if (groupInfo.getType() == 2) {
				NMenuItem jmiGroup = new NMenuItem(groupInfo.toString());
				jmiGroup.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						// The selection is read again when the item is clicked, so every cell
						// selected at that moment is moved, not only the cell stored in the field.
						Object[] cells = graphComponent.getGraph().getSelectionCells();
						if (cells != null) {
							for (Object obj : cells) {
								Object value = ((mxCell)obj).getValue();
								if (value instanceof GroupInfo) {
									GroupInfo ginfo = (GroupInfo) value;
									// A group cannot be moved under itself or one of its own
									// subgroups.
									if (isInGroup(groupInfo, ginfo)) {
										continue;
									}
									// The tree node is deleted while ginfo still has its old pid
									// and added again after pid points to the target group.
									// tempPid keeps the old parent id for the listener event.
									String tempPid = ginfo.getPid();
									graphComponent.getTopologyServiceIF().getnDeviceTreeModelIF().deleteGroupTreeNode(ginfo);
									ginfo.setPid(groupInfo.getId());
									graphComponent.getTopologyServiceIF().getnDeviceTreeModelIF().addGroup(ginfo);
									graphComponent.getTopologyServiceIF().fireTopologyListenerByAgentDelegateAndGroupToGroup(ginfo,tempPid);
								} else if (value instanceof AgentDelegate) {
									AgentDelegate agent = (AgentDelegate) value;
									String tempPid = agent.getPid();
									agent.setPid(groupInfo.getId());
									graphComponent.getTopologyServiceIF().getnDeviceTreeModelIF().updateAgent(agent);
									graphComponent.getTopologyServiceIF().fireTopologyListenerByAgentDelegateAndGroupToGroup(agent,tempPid);
								}
								// Each cell handled in this loop is removed from the current view,
								// including cells that are neither groups nor devices and were not
								// reparented. A group skipped by isInGroup bypasses this because
								// of the continue. When auto layout is on, a layout runs after
								// each removal.
								graphComponent.getGraph().removeCells(new Object[]{obj});
								if (graphComponent.isAutoLayout()) {
									graphComponent.autoLayout();
								}
							}											
						}
					}
				});
				jmGroupOption.add(jmiGroup);
			}
		}	
	}

	/**
	 * Tells whether target is group itself or one of the groups below it.
	 */
	private boolean isInGroup(GroupInfo target, GroupInfo group) {
		// Matches by reference or by equal id, then searches child groups recursively. Example: if
		// group A lists child B and target has B's id, isInGroup(target, A) recurses into B and
		// returns true, so A cannot be moved into B.
		if (target == group || target.getId().equals(group.getId())) {
			return true;
		}
		// Only GroupInfo children are followed; other child entries are ignored.
		for (Object o : group.getChildList()) {
			if (o instanceof GroupInfo && isInGroup(target, (GroupInfo) o)) {
				return true;
			}
		}
		return false;
	}

	private void buildGroupCellItems(GroupInfo groupInfo) {
	}
	/**
	 * Fills the Device submenu with Open and Reload, plus a Show submenu whose checkboxes reflect
	 * the cell's label flags.
	 */
	private void buildAgentDelegateCellItems(NMenu jmDevice,AgentDelegateCell acell) {
		jmDevice.setEnabled(true);
		jmiOpenAgentDelegate = new NMenuItem("Open");
		jmiOpenAgentDelegate.addActionListener(this);
		jmDevice.add(jmiOpenAgentDelegate);
		jmiReload = new NMenuItem("Reload");
		jmiReload.addActionListener(this);
		jmDevice.add(jmiReload);
		
		NMenu jmShow = new NMenu("Show");
		ncbIpShow = new JCheckBoxMenuItem("Ip");
		ncbIpShow.addActionListener(this);
		ncbIpShow.setSelected(acell.isIp_show());
		jmShow.add(ncbIpShow);
		ncbNameShow = new JCheckBoxMenuItem("Name");
		ncbNameShow.addActionListener(this);
		ncbNameShow.setSelected(acell.isName_show());
		jmShow.add(ncbNameShow);
		ncbOtherName = new JCheckBoxMenuItem("Other Name");
		ncbOtherName.addActionListener(this);
		AgentDelegate agent = (AgentDelegate) acell.getValue();
		boolean isUseOtherName = agent.isUseOtherName();
		// When the agent uses its other name, the Ip and Name boxes appear unchecked whatever the
		// cell's flags are. This matches actionPerformed, which clears those flags whenever Other
		// Name is toggled.
		if (isUseOtherName) {
			ncbIpShow.setSelected(false);
			ncbNameShow.setSelected(false);
		}
		ncbOtherName.setSelected(isUseOtherName);
		jmShow.add(ncbOtherName);
		
		jmDevice.add(jmShow);
		
	}
	private void buildEdgeCellItems(NMenu jmLine,EdgeCell edgeCell) {
		jmiAddEditPoint = new NMenuItem("Add Point");
		jmiAddEditPoint.addActionListener(this);
		jmiAddEditPoint.setEnabled(false);
		jmLine.add(jmiAddEditPoint);
		jmiDeletePoint = new NMenuItem("Delete Point");
		jmiDeletePoint.addActionListener(this);
		jmiDeletePoint.setEnabled(false);
		jmLine.add(jmiDeletePoint);
		jmiEdgeConfig = new NMenuItem("Edit Line");
		jmiEdgeConfig.addActionListener(this);
		jmiEdgeConfig.setEnabled(false);
		jmLine.add(jmiEdgeConfig);
		
		// The selection handler only has handlers for selected cells, so if this edge is not
		// selected, all three line items stay disabled.
		mxEdgeHandler edgeHandler = (mxEdgeHandler) graphComponent.getSelectionCellsHandler().getHandler(edgeCell);
		if (edgeHandler != null) {
			// getIndexAt gives the index of the edge handle under the click, or a negative value
			// when none is there. A miss offers Add Point, and a hit offers Delete Point.
			int index = edgeHandler.getIndexAt(x, y);
			if (index < 0) {
				jmiAddEditPoint.setEnabled(true);
			} else {
				jmiDeletePoint.setEnabled(true);
			}
			jmiEdgeConfig.setEnabled(true);
		}
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatch compares by identity. Fields for items not built in this menu stay null and
		// never equal a real event source, so those branches never run.
		Object o = e.getSource();
		if (o == jmiHome) {
			//返回到主界面
			graphComponent.getGraphListener().home();
			graphComponent.getTopologyMainUI().getTopologyToolBar().setSelectedCell(null);
		} else if (o == jmiExitGroup) {
			//退出组
			graphComponent.getGraphListener().exitGroup();
			graphComponent.getTopologyMainUI().getTopologyToolBar().setSelectedCell(null);
		} else if (o == jmiEnterGroup) {
			//进入组
			graphComponent.getGraphListener().enterGroup();
			graphComponent.getTopologyMainUI().getTopologyToolBar().setSelectedCell(null);
		} else if (o == jmiDelete) {
			//删除
			graphComponent.getGraphListener().delete();
		} else if (o == jmiAutoLayout) {
			//手动布局
			graphComponent.autoLayout();
		} else if (o == jmiAddEditPoint) {
			graphComponent.getGraphListener().addPoint(x,y);
		} else if (o == jmiDeletePoint) {
			graphComponent.getGraphListener().deletePoint(x,y);
		} else if (o == ncbAutoLayout) {
			graphComponent.getGraphListener().autoLayout(ncbAutoLayout.isSelected());
		} else if (o == ncbIpShow) {
			// The Show checkboxes are created only for a device cell, so cell holds an
			// AgentDelegateCell whenever they fire. labelChanged is called with the unchanged
			// value so that the label is redrawn with the new flags.
			AgentDelegateCell ecell = (AgentDelegateCell)cell;
			boolean ip_show = ncbIpShow.isSelected();
			ecell.setIp_show(ip_show);
			graphComponent.labelChanged(ecell, ecell.getValue(), null);
		} else if (o == ncbNameShow) {
			AgentDelegateCell ecell = (AgentDelegateCell)cell;
			boolean name_show = ncbNameShow.isSelected();
			ecell.setName_show(name_show);
			graphComponent.labelChanged(ecell, ecell.getValue(), null);
		} else if (o == ncbOtherName) {
			// Ip and Name are cleared on both the checkboxes and the cell whether Other Name is
			// being checked or unchecked, so unchecking it leaves all three label options off.
			AgentDelegateCell ecell = (AgentDelegateCell)cell;
			ncbIpShow.setSelected(false);
			ncbNameShow.setSelected(false);
			ecell.setIp_show(false);
			ecell.setName_show(false);
			AgentDelegate agent = (AgentDelegate) ecell.getValue();
			boolean useOtherName = ncbOtherName.isSelected();
			agent.setUseOtherName(useOtherName);
			graphComponent.labelChanged(ecell, ecell.getValue(), null);
		} else if (o == jmiCreateGroup) {
			graphComponent.getGraphListener().createGroup();
		} else if (o == jmiEditGroup) {
			graphComponent.getGraphListener().editGroup();
		} else if (o == jmiOpenAgentDelegate) {
			graphComponent.getGraphListener().openDevice();
		} else if (o == jmiEdgeConfig) {
			graphComponent.getGraphListener().editLine();
		} else if (o == jmiRefresh) {
			graphComponent.getGraphListener().refresh();
		} else if (o == jmiReload) {
			graphComponent.getGraphListener().reloadDevice();
		} else if (o == jmRemoveAll) {
			// Remove All forwards to the same listener delete() call as the single-cell Delete
			// item.
			graphComponent.getGraphListener().delete();
		}
	}

}

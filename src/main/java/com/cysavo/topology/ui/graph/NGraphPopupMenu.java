/*
 * Builds and shows the right-click menu for the topology graph. Its items depend on what lies
 * under the pointer or, when several cells are selected, it offers only group moves and removal.
 * The constructor reads the user's role once, picks the cell, builds the items and shows the menu
 * at the click point. Most items route clicks through actionPerformed to the component's
 * GraphListener. Each group-move entry carries its own listener, which rewrites parent ids in the
 * device tree model and drops the moved cells from the graph, and checkRrole gates the changing
 * actions on the role read at construction.
 */
package com.cysavo.topology.ui.graph;

import com.mxgraph.model.mxCell;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.topology.ui.graph.model.AgentDelegateCell;
import com.cysavo.topology.ui.graph.model.GroupCell;
import com.pc.common.ui.NMenu;
import com.pc.common.ui.NMenuItem;
import com.pc.common.ui.NPopupMenu;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;

public class NGraphPopupMenu extends NPopupMenu implements ActionListener {

	private static final long serialVersionUID = 1L;

	private NGraphComponent graphComponent;

	/**
	 * The cell the menu was opened for: the first selected cell for a multi-selection, otherwise
	 * the cell at the click point, or null on empty canvas. Both buildUI and initGroupOption read
	 * it, so it must be set before either runs.
	 */
	private Object cell;

	/**
	 * Item fields stay null unless the chosen build path creates them; actionPerformed compares
	 * the event source by identity, so a null field never matches.
	 */
	private NMenuItem jmiDelete;
	private NMenuItem jmiOpenAgentDelegate;
	private NMenuItem jmiHome;
	private NMenuItem jmiEditGroup;
	private NMenuItem jmiRefresh;
	private NMenuItem jmiReload;
	private NMenuItem jmRemoveAll;

	/**
	 * Click position in graph component coordinates, used to find the cell and to place the menu.
	 */
	private int x;
	private int y;

	/**
	 * Role of the current user, read once in the constructor; checkRrole refuses the value 2.
	 */
	private int role;

	public NGraphPopupMenu(NGraphComponent graphComponent, int x, int y) {
		super();
		this.graphComponent = graphComponent;
		this.x = x;
		this.y = y;
		role = graphComponent.getTopologyServiceIF().getBaseServiceIF().getUserIF().getCurrentUser().getRole();

		Object[] cells = graphComponent.getGraph().getSelectionCells();
		// With more than one cell selected, only the move-to-group submenu and Remove All are
		// offered. The cell field then holds the first selected cell, which initGroupOption uses
		// to pick targets.
		if (cells != null && cells.length > 1) {
			cell = cells[0];
			buildUI1();
		} else {
			cell = graphComponent.getCellAt(x, y);
			buildUI();
		}
		setCursor(Cursor.getDefaultCursor());
		setBorderPainted(true);

		show(graphComponent, x, y);
	}

	/**
	 * Builds the multi-selection menu. The Group Option submenu lists the targets for the first
	 * selected cell.
	 */
	private void buildUI1() {

		NMenu jmGroupOption = new NMenu("Group Option");
		jmGroupOption.setIcon(ImageTools.N_TOPOLOGY_GROUP_OPTION_ICON);
		initGroupOption(jmGroupOption);
		add(jmGroupOption);

		jmRemoveAll = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Remove All"),
				ImageTools.N_TOPOLOGY_DELETE_ICON);
		jmRemoveAll.addActionListener(this);
		add(jmRemoveAll);
	}

	/**
	 * Builds the single-cell menu: Home, Edit Group, Device, Group Option and Delete start
	 * disabled, and the branch below enables the ones that fit the clicked cell.
	 */
	private void buildUI() {

		jmiHome = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Home"), ImageTools.N_TOPOLOGY_HOME_ICON);
		jmiHome.addActionListener(this);
		jmiHome.setEnabled(false);
		add(jmiHome);

		this.addSeparator();

		jmiEditGroup = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Edit Group"),
				ImageTools.N_TOPOLOGY_GROUP_EDIT_ICON);
		jmiEditGroup.setEnabled(false);
		jmiEditGroup.addActionListener(this);
		add(jmiEditGroup);

		this.addSeparator();

		NMenu jmDevice = new NMenu(LanguageProSet.getInstance().getLanProperty("Device"));
		jmDevice.setIcon(ImageTools.N_TOPOLOGY_DEVICE_ICON);
		jmDevice.setEnabled(false);
		add(jmDevice);

		this.addSeparator();

		NMenu jmGroupOption = new NMenu("Group Option");
		jmGroupOption.setIcon(ImageTools.N_TOPOLOGY_GROUP_OPTION_ICON);
		jmGroupOption.setEnabled(false);
		initGroupOption(jmGroupOption);
		add(jmGroupOption);

		this.addSeparator();

		// the delete item is created and enabled as needed but not shown in the menu
		jmiDelete = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Delete"),
				ImageTools.N_TOPOLOGY_DELETE_ICON);
		jmiDelete.addActionListener(this);
		jmiDelete.setEnabled(false);

		jmiRefresh = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Refresh"),
				ImageTools.N_TOPOLOGY_REFRESH_ICON);
		jmiRefresh.addActionListener(this);
		add(jmiRefresh);

		// Only GROUPTYPE_INPUT group cells can be deleted, edited or moved to another group. Other
		// group types leave all three disabled.
		if (cell instanceof GroupCell) {
			GroupCell gcell = (GroupCell) cell;
			GroupInfo ginfo = (GroupInfo) gcell.getValue();
			buildGroupCellItems(ginfo);
			switch (ginfo.getType()) {
			case GroupInfo.GROUPTYPE_INPUT:
				jmiDelete.setEnabled(true);
				jmGroupOption.setEnabled(true);
				jmiEditGroup.setEnabled(true);
				break;
			default:
				break;
			}
		} else if (cell instanceof AgentDelegateCell) {
			AgentDelegateCell acell = (AgentDelegateCell) cell;
			buildAgentDelegateCellItems(jmDevice, acell);
			jmiDelete.setEnabled(true);
			jmGroupOption.setEnabled(true);
		} else {
			GroupInfo groupInfo = graphComponent.getCurrentGroupInfo();
			switch (groupInfo.getType()) {
			case GroupInfo.GROUPTYPE_ROOT:
				jmiHome.setEnabled(true);
				break;
			case GroupInfo.GROUPTYPE_AUTO:
				jmiHome.setEnabled(true);
				break;
			case GroupInfo.GROUPTYPE_INPUT:
				jmGroupOption.setEnabled(true);
				jmiHome.setEnabled(true);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Fills the submenu with one item per GROUPTYPE_INPUT group that the clicked cell could be moved
	 * into. It does nothing when no cell was clicked.
	 */
	private void initGroupOption(NMenu jmGroupOption) {
		if (cell == null) {
			return;
		}

		// For each group, skip the one already holding the cell (its pid equals the group id),
		// skip the cell's own group object by identity, and keep only input groups. Example: a
		// device with pid g1 and input groups g1 and g2 gets a single entry, for g2.
		List<GroupInfo> groupList = graphComponent.getTopologyServiceIF().getnDeviceTreeModelIF().getGroupNodes();
		for (GroupInfo groupInfo : groupList) {
			Object obj = ((mxCell) cell).getValue();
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

			if (groupInfo != obj) {
				if (groupInfo.getType() == GroupInfo.GROUPTYPE_INPUT) {
					NMenuItem jmiGroup = new NMenuItem(groupInfo.toString());
					jmiGroup.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							if (checkRrole()) {
								Object[] cells = graphComponent.getGraph().getSelectionCells();
								if (cells != null) {
									for (Object obj : cells) {
										Object value = ((mxCell) obj).getValue();
										if (value instanceof GroupInfo) {
											GroupInfo ginfo = (GroupInfo) value;
											// A group cannot be moved under itself or one of its
											// own subgroups.
											if (isInGroup(groupInfo, ginfo)) {
												continue;
											}
											// The old pid is kept so the listeners learn where the
											// group came from; the tree node is removed before the
											// pid changes and added again afterwards, so the model
											// places it under the new parent.
											String tempPid = ginfo.getPid();
											graphComponent.getTopologyServiceIF().getnDeviceTreeModelIF()
													.deleteGroupTreeNode(ginfo);
											ginfo.setPid(groupInfo.getId());

											graphComponent.getTopologyServiceIF().getnDeviceTreeModelIF()
													.addGroup(ginfo);
											graphComponent.getTopologyServiceIF()
													.fireTopologyListenerByAgentDelegateAndGroupToGroup(ginfo,
															tempPid);
										} else if (value instanceof AgentDelegate) {
											AgentDelegate agent = (AgentDelegate) value;
											String tempPid = agent.getPid();

											agent.setPid(groupInfo.getId());

											graphComponent.getTopologyServiceIF().getnDeviceTreeModelIF()
													.updateAgent(agent);
											graphComponent.getTopologyServiceIF()
													.fireTopologyListenerByAgentDelegateAndGroupToGroup(agent,
															tempPid);
										}
										// The moved cell leaves the current view, and autoLayout
										// runs once per moved cell while auto layout is on.
										graphComponent.getGraph().removeCells(new Object[] { obj });
										if (graphComponent.isAutoLayout()) {
											graphComponent.autoLayout();
										}
									}
								}
							}
						}
					});
					jmGroupOption.add(jmiGroup);
				}
			}
		}
	}

	/**
	 * Tells whether target is group itself or one of the groups below it.
	 */
	private boolean isInGroup(GroupInfo target, GroupInfo group) {
		// Matches by identity or by equal id, then recurses through the child lists, looking only
		// at GroupInfo children. Example: for group g1 holding g2, which holds g3, a target of g3
		// returns true two levels down, and a device child is skipped.
		if (target == group || target.getId().equals(group.getId())) {
			return true;
		}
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
	 * Creates the Open and Reload items only for device cells, so those fields stay null in every
	 * other menu.
	 */
	private void buildAgentDelegateCellItems(NMenu jmDevice, AgentDelegateCell acell) {
		jmDevice.setEnabled(true);
		jmiOpenAgentDelegate = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Open"));
		jmiOpenAgentDelegate.addActionListener(this);
		jmDevice.add(jmiOpenAgentDelegate);

		jmiReload = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Reload"));
		jmiReload.addActionListener(this);
		jmDevice.add(jmiReload);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jmiHome) {
			graphComponent.getGraphListener().home();
			graphComponent.getTopologyMainUI().getTopologyToolBar().setSelectedCell(null);
		} else if (o == jmiDelete) {
			if (checkRrole()) {
				graphComponent.getGraphListener().delete();
			}
		} else if (o == jmiEditGroup) {
			if (checkRrole()) {
				graphComponent.getGraphListener().editGroup();
			}
		} else if (o == jmiOpenAgentDelegate) {
			graphComponent.getGraphListener().openDevice();
		} else if (o == jmiRefresh) {
			graphComponent.getGraphListener().refresh();
		} else if (o == jmiReload) {
			graphComponent.getGraphListener().reloadDevice();
		} else if (o == jmRemoveAll) {
			if (checkRrole()) {
				graphComponent.getGraphListener().delete();
			}
		}
	}

	/**
	 * Returns true for any role but 2; for role 2 it shows a No Permissions warning over the main
	 * UI and returns false, so the caller skips the change.
	 */
	private boolean checkRrole() {
		if (role != 2) {
			return true;
		} else {
			MyOptionPane.showMessageDialog(graphComponent.getTopologyMainUI(),
					LanguageProSet.getInstance().getLanProperty("No Permissions"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
	}
}

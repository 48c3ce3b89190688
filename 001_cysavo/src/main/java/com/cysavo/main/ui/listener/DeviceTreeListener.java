/*
 * Handles mouse input and popup-menu commands for the device tree, whose nodes hold either devices
 * (AgentDelegate) or groups (GroupInfo). A left double-click opens the device's tab. A right-click
 * builds a popup menu that depends on the node type and the number of selected nodes. Each time a
 * menu is built, the item fields are replaced, and actionPerformed finds the clicked command by
 * comparing the event source with those fields. Commands read the tree selection at the moment
 * they run, and they move, delete, reload or reboot nodes through the tree model, the device
 * manager and the topology service.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.base.devices.task.AgentDelegateGetDataTask;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.content.device.ui.factory.DeviceContentUIFactory;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.ui.AgentDeleageSettingUI;
import com.cysavo.main.ui.AgentShowSettingUI;
import com.cysavo.main.ui.MainFrame;
import com.cysavo.main.ui.model.DeviceTreeModel;
import com.cysavo.topology.ui.graph.CreateGroupInfoDialog;
import com.pc.common.ui.NMenu;
import com.pc.common.ui.NMenuItem;
import com.pc.common.ui.NPopupMenu;
import com.pc.common.ui.NTree;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * 
 * 
 * deviceTree 设备列表树的监听 The Class DeviceTreeListener.
 *
 */
public class DeviceTreeListener extends MouseAdapter implements
		ActionListener {

	/** The device tree. */
	private NTree deviceTree;

	/** The jm delete. */
	// -----------------------弹出菜单
	private NMenuItem jmDelete;

	/** The jm alarm setting. */
	private NMenuItem jmAlarmSetting;

	/** The jm show setting. */
	private NMenuItem jmShowSetting;

	/** The jm open. */
	private NMenuItem jmOpen;

	/** The jm add group. */
	private NMenuItem jmAddGroup;

	/** The jm edit group. */
	private NMenuItem jmEditGroup;

	/** The jm reload. */
	private NMenuItem jmReload;

	/** The jm remove all. */
	private NMenuItem jmRemoveAll;

	/** The jm reboot. */
	private NMenuItem jmReboot;

	/**************************************
	 * 构造函数
	 * 
	 *************************************/
	public DeviceTreeListener(NTree deviceTree) {
		super();
		this.deviceTree = deviceTree;
		// The listener registers itself on the tree, so the caller only needs to construct it.
		deviceTree.addMouseListener(this);
	}
	
	/**
	 * 鼠标事件
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		if (SwingUtilities.isLeftMouseButton(e))
		{
			// Single clicks are ignored, and only a click count of exactly 2 opens a device; a
			// triple click does nothing.
			switch (e.getClickCount()) {
			case 1:// <=== 单击
				break;
			case 2:// <=== 双击
				openAgentContentPane(x, y);
				break;
			}
		} else if (SwingUtilities.isRightMouseButton(e)) {// 右击
			rightClickMouse(x, y);
		}
	}

	/**
	 * 右击时的相应事件
	 * @param x
	 * @param y
	 */
	private void rightClickMouse(int x, int y) // ==右击
	{
		// If nothing is selected, the row under the pointer is selected and the method calls
		// itself once more, and that second call sees a non-null selection. A right-click on empty
		// space, where the row is -1, shows no menu.
		TreePath paths[] = deviceTree.getSelectionPaths();
		if (paths != null) {
			rightMouseSelectedEvent(paths, x, y);
		} else {
			// 如果没有设置选中行时
			int selRow = deviceTree.getRowForLocation(x, y);
			if (selRow != -1) {
				TreePath selPath = deviceTree.getPathForLocation(x, y);
				deviceTree.setSelectionPath(selPath);
				rightClickMouse(x, y);
			}
		}
	}

	/**
	 * 
	 * rightMouseSelectedEvent:
	 * 
	 * 鼠标右击时，根据选择的节点来显示相应的菜单 void
	 *
	 * @param paths
	 *            所有被选择的节点
	 * @param x
	 *            当前鼠标右击的x坐标
	 * @param y
	 *            当前鼠标右击的y坐标
	 */
	private void rightMouseSelectedEvent(TreePath paths[], int x, int y) {

		switch (paths.length) {
		case 1: {
			// zbpath is the node under the pointer and stpath is the current selection. If the
			// pointer is over a different row, the selection moves there and the menu is built for
			// that node. A right-click off any row shows nothing.
			TreePath zbpath = deviceTree.getPathForLocation(x, y);
			TreePath stpath = paths[0];

			if (null == stpath || null == zbpath) {
				break;
			}

			DefaultMutableTreeNode zbNode = (DefaultMutableTreeNode) zbpath
					.getLastPathComponent();
			DefaultMutableTreeNode stNode = (DefaultMutableTreeNode) stpath
					.getLastPathComponent();
			if (stNode != null && zbNode != null) {
				if (zbNode != stNode) {
					deviceTree.setSelectionPath(zbpath);
				}

				Object userObject = zbNode.getUserObject();
				showPop(x, y, userObject);
			}
			break;
		}
		// Two or more selected paths get a shared menu with only the group moves and Remove All.
		default: {
			// 可能含多个节点被选择
			NPopupMenu.setDefaultLightWeightPopupEnabled(false);
			NPopupMenu np = new NPopupMenu();
			
			// 添加分组菜单
			NMenu jmGroupOption = buildGroupOption();
			np.add(jmGroupOption);
			
			// 发送删除节点的命令
			jmRemoveAll = new NMenuItem("Remove All");
			jmRemoveAll.addActionListener(this);
			np.add(jmRemoveAll);

			np.show(deviceTree, x, y);
		}
			break;
		}
	}

	/**
	 * 建立分组菜单
	 * @return
	 */
	private NMenu buildGroupOption() {
		// Only groups of type 2 appear as targets. Each item's listener reads the selection when
		// it is clicked, so every node selected at that moment is moved under the chosen group.
		NMenu jmGroupOption = new NMenu("Group Option");
		List<GroupInfo> groupList = DeviceTreeModel
				.getInstance().getGroupNodes();
		for (GroupInfo groupInfo : groupList) {
			if (groupInfo.getType() != 2) {
				continue;
			}
			final NMenuItem jmiGroup = new NMenuItem(groupInfo.toString());
			jmiGroup.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					TreePath paths[] = deviceTree.getSelectionPaths();
					if (null == paths) {
						return;
					}
					for (TreePath treePath : paths) {
						DefaultMutableTreeNode dmtNode = (DefaultMutableTreeNode) treePath
								.getLastPathComponent();

						Object userObject = dmtNode.getUserObject();
						if (userObject instanceof AgentDelegate) {
							AgentDelegate agent = (AgentDelegate) userObject;
							// The old parent id is kept so the topology can be told where the
							// device came from.
							String temPid = agent.getPid();
							agent.setPid(groupInfo.getId());
							DeviceTreeModel.getInstance()
									.updateAgent(agent);

							// 2、更新拓扑
							ServiceFactory
									.getInstance()
									.getTopologyServiceIF()
									.fireTopologyListenerByAgentDelegateAndGroupToGroup(
											agent, temPid);
						} else if (userObject instanceof GroupInfo) {
							GroupInfo gInfo = (GroupInfo) userObject;
							// A group cannot be moved under itself or one of its own subgroups.
							if (containsGroup(dmtNode, groupInfo)) {
								continue;
							}
							// The tree node is removed while gInfo still holds its old pid, then
							// it is re-added after the pid changes to the target group's id.
							String temPid = gInfo.getPid();
							DeviceTreeModel.getInstance()
									.deleteGroupTreeNode(gInfo);
							gInfo.setPid(groupInfo.getId());
							DeviceTreeModel.getInstance().addGroup(gInfo);

							// 2、更新拓扑
							ServiceFactory
									.getInstance()
									.getTopologyServiceIF()
									.fireTopologyListenerByAgentDelegateAndGroupToGroup(
											gInfo, temPid);
						}
					}
				}
			});
			jmGroupOption.add(jmiGroup);
		}
		return jmGroupOption;
	}

	/**
	 * 判断节点本身或其子节点是否为指定分组
	 */
	private boolean containsGroup(DefaultMutableTreeNode node, GroupInfo target) {
		// The breadth-first walk includes node itself. A match is either the same object or a
		// GroupInfo with an equal non-null id. For example, moving group A into its child B finds
		// B in A's subtree and returns true. A target with a null id matches only by identity.
		Enumeration<?> en = node.breadthFirstEnumeration();
		while (en.hasMoreElements()) {
			Object n = en.nextElement();
			if (n instanceof DefaultMutableTreeNode) {
				Object o = ((DefaultMutableTreeNode) n).getUserObject();
				if (o == target || (o instanceof GroupInfo && target.getId() != null
						&& target.getId().equals(((GroupInfo) o).getId()))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 
	 * showPop:根据节点的类型显示相应的右键菜单 void
	 * 
	 * @param x
	 *            x
	 * @param y
	 *            y
	 * @param obj
	 *            obj
	 */
	private void showPop(int x, int y, Object obj) {
		// The group submenu is built on every popup, even for group types that never add it.
		NPopupMenu.setDefaultLightWeightPopupEnabled(false);
		NPopupMenu popupMenu = new NPopupMenu();
		NMenu jmGroupOption = buildGroupOption();

		if (obj instanceof AgentDelegate) {
			AgentDelegate agent = (AgentDelegate) obj;
			int status = agent.getStatus();

			// ==新建界面
			jmOpen = new NMenuItem("Open");
			jmOpen.addActionListener(this);
			popupMenu.add(jmOpen);

			jmReload = new NMenuItem("Reload");
			jmReload.addActionListener(this);
			// Reload is enabled only while the device status is 1. In every other status it is
			// shown disabled.
			switch (status) {
			case 1:
				jmReload.setEnabled(true);
				break;
			default:
				jmReload.setEnabled(false);
				break;
			}
			popupMenu.add(jmReload);

			// ==设置
			NMenu jmuSetting = new NMenu("Settings");
			jmShowSetting = new NMenuItem("Show Setting");
			jmShowSetting.addActionListener(this);
			jmuSetting.add(jmShowSetting);

			jmAlarmSetting = new NMenuItem("Alarm Setting");
			jmAlarmSetting.addActionListener(this);
			jmuSetting.add(jmAlarmSetting);
			popupMenu.add(jmuSetting);
			popupMenu.add(jmGroupOption);
			// ==删除
			jmDelete = new NMenuItem("Delete");
			jmDelete.addActionListener(this);
			popupMenu.add(jmDelete);

			// 根据设备类型调整菜单
			int deviceType = agent.getDeviceType();
			// Only device type 45 gets a Reboot item, and that item is enabled only at status 1.
			switch (deviceType) {
			case 45:
				jmReboot = new NMenuItem("Reboot");
				jmReboot.addActionListener(this);
				switch (status) {
				case 1:
					jmReboot.setEnabled(true);
					break;
				default:
					jmReboot.setEnabled(false);
					break;
				}
				popupMenu.add(jmReboot);
				break;
			default:
				break;
			}
		} else if (obj instanceof GroupInfo) {
			GroupInfo groupInfo = (GroupInfo) obj;
			// Types 0 and 2 get Add Group, while only type 2 also gets Edit Group, the group moves
			// and Delete. Any other type, or a node holding neither kind of object, still shows an
			// empty popup.
			switch (groupInfo.getType()) {
			case 0:
			case 2: {
				// Add
				jmAddGroup = new NMenuItem(
						LanguageProSet.getInstance().getLanProperty("Add Group"));
				jmAddGroup.addActionListener(this);
				popupMenu.add(jmAddGroup);
			}
				break;
			default:
				break;
			}
			switch (groupInfo.getType()) {
			case 2: {
				// edit
				jmEditGroup = new NMenuItem("Edit Group");
				jmEditGroup.addActionListener(this);
				popupMenu.add(jmEditGroup);
				popupMenu.add(jmGroupOption);
				
				jmDelete = new NMenuItem("Delete");
				jmDelete.addActionListener(this);
				popupMenu.add(jmDelete);
			}
				break;
			default:
				break;
			}
		}

		// 显示菜单
		popupMenu.show(deviceTree, x, y);
	}

	/**
	 * 双击时显示相应的界面
	 * 
	 * @param x
	 * @param y
	 */
	private void openAgentContentPane(int x, int y) {
		TreePath locationPath = deviceTree.getPathForLocation(
				x, y);
		TreePath selectionPath = deviceTree
				.getSelectionPath();
		if (locationPath != null && selectionPath != null) {
			// The paths are compared by reference, so whenever they are different objects the
			// selected path is the one opened. A double-click where either path is null opens
			// nothing.
			if (locationPath != selectionPath) {
				locationPath = selectionPath;
			}
			Object pathComponent = locationPath
					.getLastPathComponent();
			if (pathComponent instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) pathComponent;
				Object obj = node.getUserObject();
				if (obj instanceof AgentDelegateIF) {
					AgentDelegateIF agentIF = (AgentDelegateIF) obj;
					AgentDelegate agent = (AgentDelegate) agentIF;
					openAgent(agent);
				}
			}
		}
	}

	/**
	 * openAgent:打开指定的设备，已打开则选中其标签页 void
	 *
	 * @param agent
	 */
	public void openAgent(AgentDelegate agent) {
		// If a tab for this device already exists it is brought to the front. Otherwise a tab is
		// created only when the status is 1 and the factory returns a panel, so a device in any
		// other status opens nothing.
		if (MainFrame.getInstance().getConentManagerUI()
				.containTabTitle(agent)) {
			MainFrame.getInstance().getConentManagerUI()
					.setSetSelectedTabByTitle(agent);
		} else {
			// 未查询到该设备1、判断状态，状态连接，则查询该设备
			if (agent.getStatus() == 1) {
				//创建
				JComponent contentPane = DeviceContentUIFactory.getInstance().initAgentContentPanels(agent);
				if (null != contentPane) {
					//添加并选中
					MainFrame.getInstance().getConentManagerUI().addTabDevice(agent,contentPane,agent.toString());
				}
			}
		}
	}

	/**
	 * reloadAgent:重新加载设备 void
	 *
	 * @param agent
	 */
	public void reloadAgent(AgentDelegate agent) {
		// 移除tab
		MainFrame.getInstance().getConentManagerUI()
				.removeTabByTitle(agent);
		// The device's tab is removed first, then the data load runs on the fixed pool. The task's
		// init hook shows the progress dialog and its cancel hook disposes of it.
		final ProgressDialog progressDialog = new ProgressDialog(
				MainFrame.getInstance());
		progressDialog.setIndeterminate(true);
		progressDialog.setString("Reload...");

		// 执行线程池
		ServiceFactory
				.getInstance()
				.getBaseServiceIF()
				.getThreadPoolManagerIF()
				.getFixedThreadPool()
				.execute(
						new AgentDelegateGetDataTask(agent, 0) {
								@Override
								protected void init() {
									// The superclass init runs before the dialog becomes visible.
									super.init();
									progressDialog.setVisible();
								}
	
								@Override
								protected void cancel() {
									super.cancel();
									progressDialog.dispose();
								}
						});
	}

	/**
	 * 实现菜单的监听事件
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Each menu item field is overwritten whenever a popup is built, so only items from the
		// most recent popup match here. Every branch except Remove All acts on the lead selection
		// path.
		Object o = e.getSource();
		if (o == jmShowSetting) {
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode dmtNode = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = dmtNode.getUserObject();
				if (userObject instanceof AgentDelegate) {
					AgentDelegate agent = (AgentDelegate) userObject;
					Window window = SwingUtilities.windowForComponent(deviceTree);
					AgentShowSettingUI agentShowSettingUI = new AgentShowSettingUI(
							window, agent);
					agentShowSettingUI.setVisible();
				}
			}
		} else if (o == jmAlarmSetting) {
			// 设备报警设置
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode dmtNode = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = dmtNode.getUserObject();
				if (userObject instanceof AgentDelegate) {
					AgentDelegate agent = (AgentDelegate) userObject;
					new AgentDeleageSettingUI(agent).setVisible();
				}
			}
		} else if (o == jmOpen) {
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode dmtNode = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = dmtNode.getUserObject();
				if (userObject instanceof AgentDelegate) {
					AgentDelegate agent = (AgentDelegate) userObject;
					openAgent(agent);
				}
			}
		} else if (o == jmAddGroup) {
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode dmtNode = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = dmtNode.getUserObject();
				if (userObject instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo) userObject;
					// The selected group is passed in as the parent of the new group.
					CreateGroupInfoDialog createGroupInfoDialog = new CreateGroupInfoDialog(SwingUtilities.windowForComponent(deviceTree),
							LanguageProSet.getInstance().getLanProperty("Create Group Info"));
					createGroupInfoDialog
							.setTopologyServiceIF(ServiceFactory
									.getInstance().getTopologyServiceIF());
					createGroupInfoDialog.setpGroupInfo(groupInfo);
					createGroupInfoDialog.setVisible();
				}
			}
		} else if (o == jmEditGroup) {
			// 编辑分组信息,即修改分组名称
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode dmtNode = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = dmtNode.getUserObject();
				if (userObject instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo) userObject;
					// The edit dialog gets the group both through its constructor and through
					// setpGroupInfo.
					CreateGroupInfoDialog createGroupInfoDialog = new CreateGroupInfoDialog(
							SwingUtilities.windowForComponent(deviceTree),
							LanguageProSet.getInstance().getLanProperty("Edit Group Info"), groupInfo);
					createGroupInfoDialog
							.setTopologyServiceIF(ServiceFactory
									.getInstance().getTopologyServiceIF());
					createGroupInfoDialog.setpGroupInfo(groupInfo);
					createGroupInfoDialog.setVisible();
				}
			}
		} else if (o == jmReload) {
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode dmtNode = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = dmtNode.getUserObject();
				if (userObject instanceof AgentDelegate) {
					AgentDelegate agent = (AgentDelegate) userObject;
					reloadAgent(agent);
				}
			}
		} else if (o == jmRemoveAll) {
			deleteAllSelectedNode();
		} else if (o == jmDelete) {
			deleteOneNode();
		} else if (o == jmReboot) {
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode dmtNode = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = dmtNode.getUserObject();
				if (userObject instanceof AgentDelegate) {
					final AgentDelegate agent = (AgentDelegate) userObject;
					int result = MyOptionPane.showConfirmDialog(MainFrame.getInstance(),
							"Are you sure to reboot?", "Confirm", 0);
					// A result of 0 is taken as confirmation, and any other result cancels the
					// reboot.
					if (result == 0) {
						final ProgressDialog progressDialog = new ProgressDialog(MainFrame.getInstance());
						progressDialog.setIndeterminate(true);
						progressDialog.setString("Reboot...");
						progressDialog.setVisible();
						// The reboot call runs off the event thread and then waits 10 seconds so
						// that the dialog stays up. done runs on the event thread and disposes of
						// the dialog even if doInBackground threw.
						SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
							@Override
							protected Void doInBackground() throws Exception {
								agent.getAgentDelegateService()
										.getSystemServiceIF().rebootDevice();
								Thread.currentThread();
								Thread.sleep(10000L);
								return null;
							}

							@Override
							protected void done() {
								super.done();
								progressDialog.dispose();
							}
						};
						worker.execute();
					}
				}
			}

		}
	}

	/**
	 * deleteOneNode:删除单个节点 void
	 */
	private void deleteOneNode() {
		// If the node holds neither a device nor a group, the confirmation message stays empty and
		// delete then does nothing.
		String message = "";
		// ===Delete
		TreePath treePath = deviceTree.getSelectionPath();
		if (treePath != null) {
			DefaultMutableTreeNode dmtNode = (DefaultMutableTreeNode) treePath
					.getLastPathComponent();
			Object obj = dmtNode.getUserObject();
			if (obj instanceof AgentDelegateIF) {
				message = "Are you sure to delete this device?";
			} else if (obj instanceof GroupInfo) {
				message = "Are you sure to delete this group?";
			}
			int result = MyOptionPane.showConfirmDialog(MainFrame.getInstance(),
					message, "Confirm", 0);
			if (result == 0) {
				delete(treePath);
			}
		}
	}

	/**
	 * deleteAllSelectedNode:删除所有选择的节点 void
	 */
	private void deleteAllSelectedNode() {
		// ----删除所有选择的节点------------
		String message;
		// Only devices and groups are counted, so two devices and one group give "3 nodes". Any
		// other selected node is passed to delete, which ignores it.
		int selectedCount = 0;
		TreePath paths[] = deviceTree.getSelectionPaths();
		if (null == paths) {
			return;
		}
		// 获取需要删除的个数
		for (TreePath treePath : paths) {
			DefaultMutableTreeNode dmtNode = (DefaultMutableTreeNode) treePath
					.getLastPathComponent();
			Object obj = dmtNode.getUserObject();
			if (obj instanceof AgentDelegateIF) {
				selectedCount++;
			} else if (obj instanceof GroupInfo) {
				selectedCount++;
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append("Are you sure to delete the selected ");
		sb.append(selectedCount);
		sb.append(" nodes?");
		sb.trimToSize();

		message = sb.toString();

		// 确认对话框
		int result = MyOptionPane.showConfirmDialog(MainFrame.getInstance(),
				message, "Confirm", 0);
		if (result == 0) {
			// Paths are deleted in the order they were selected.
			for (TreePath treePath : paths) {
				delete(treePath);
			}
		}
	}

	/**
	 * 根据选择的对象删除该对象
	 * @param treePath
	 */
	private void delete(TreePath treePath) {
		// Devices are removed through the device manager and groups through a topology event with
		// code 11. The tree nodes themselves are not edited here.
		DefaultMutableTreeNode dmtNode = (DefaultMutableTreeNode) treePath
				.getLastPathComponent();
		Object obj = dmtNode.getUserObject();
		if (obj instanceof AgentDelegateIF) {
			AgentDelegateIF agentIF = (AgentDelegateIF) obj;
			// 1、设备管理者删除设备
			ServiceFactory.getInstance().getBaseServiceIF()
					.getDevicesManagerIF()
					.deleteAgentDelegate(agentIF);
		} else if (obj instanceof GroupInfo) {
			GroupInfo groupInfo = (GroupInfo) obj;
			// 删除分组
			ServiceFactory
					.getInstance()
					.getTopologyServiceIF()
					.fireTopologyListenerByGroup(groupInfo, 11);
		}
	}

}

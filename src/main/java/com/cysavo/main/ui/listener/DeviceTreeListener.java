/*
 * Handles mouse clicks on the device tree, which holds AgentDelegate and GroupInfo nodes, and the
 * commands of the popup menus it builds for them. The constructor registers this listener on the
 * tree. A right click builds a new popup from the clicked node's user object, and actionPerformed
 * runs the chosen item against the tree's current selection. Menu items are stored in fields so
 * that actionPerformed can recognise the source by identity. Reboots and reloads run off the event
 * thread behind a ProgressDialog, and most actions that change state first pass checkRrole.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.base.devices.task.AgentDelegateGetDataTask;
import com.cysavo.common.base.user.UserManagerIF;
import com.cysavo.common.base.user.bean.UserInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.content.device.ui.factory.DeviceContentUIFactory;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.ui.AgentDeleageSettingUI;
import com.cysavo.main.ui.AgentShowSettingUI;
import com.cysavo.main.ui.BatchExportUI;
import com.cysavo.main.ui.BatchUpgradeUI;
import com.cysavo.main.ui.DeviceLogUI;
import com.cysavo.main.ui.DeviceStatusUI;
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
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class DeviceTreeListener extends MouseAdapter implements ActionListener {

	private NTree deviceTree;
	/**
	 * Every menu item field holds the instance from the most recent popup, because each popup
	 * creates new items. Only items of the menu built last can match in actionPerformed. The
	 * fields stay null until a popup first builds them.
	 */
	private NMenuItem jmDelete;
	private NMenuItem jmAlarmSetting;
	private NMenuItem jmShowSetting;
	private NMenuItem jmOpen;
	private NMenuItem jmAddGroup;
	private NMenuItem jmEditGroup;
	private NMenuItem jmReload;

	/**
	 * Built only by the menu shown when several nodes are selected.
	 */
	private NMenuItem jmRemoveAll;

	private NMenuItem jmReboot;// 设备重启
	private NMenuItem jmBatchExport;// 批量导出
	private NMenuItem jmBatchReboot;// 批量重启
	private NMenuItem jmBatchUpgrade;// 批量升级
	private NMenuItem jmDeviceStatus;// 状态查看
	private NMenuItem jmDeviceLog;// 设备日志

	/**
	 * Read once from the current user at construction, so checkRrole never sees a later change of
	 * user. A value of 2 blocks every role-checked action.
	 */
	private int role;

	public DeviceTreeListener(NTree deviceTree) {
		super();
		this.deviceTree = deviceTree;
		// The listener attaches itself here, so each new instance adds another handler to the same
		// tree.
		deviceTree.addMouseListener(this);
		role = ServiceFactory.getInstance().getUserManagerIF().getCurrentUser().getRole();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int x = e.getX(), y = e.getY();
		// A left button click acts only when the click count is exactly 2; a single or triple
		// click does nothing. A right click shows a menu on any count.
		if (SwingUtilities.isLeftMouseButton(e)) {
			switch (e.getClickCount()) {
			case 2:
				openAgentContentPane(x, y);
				break;
			default:
				break;
			}
		} else if (SwingUtilities.isRightMouseButton(e)) {
			rightClickMouse(x, y);
		}
	}

	/**
	 * Shows a popup for the current selection. With nothing selected, it first selects the row
	 * under the cursor and calls itself again. On that second call the selection is no longer
	 * null, so the recursion stops after one step. If the cursor is over no row, no menu appears.
	 */
	private void rightClickMouse(int x, int y) {
		TreePath[] paths = deviceTree.getSelectionPaths();
		if (paths != null) {
			rightMouseSelectedEvent(paths, x, y);
		} else {
			int selRow = deviceTree.getRowForLocation(x, y);
			if (selRow != -1) {
				TreePath selPath = deviceTree.getPathForLocation(x, y);
				deviceTree.setSelectionPath(selPath);
				rightClickMouse(x, y);
			}
		}
	}

	/**
	 * A single selection gets a menu for the node under the cursor. Any larger selection gets a
	 * shared menu that works on the whole selection, wherever the click was.
	 */
	private void rightMouseSelectedEvent(TreePath[] paths, int x, int y) {
		switch (paths.length) {
		case 1:// 单个节点被选中
			// If the cursor is over no node, zbpath is null and no menu is shown for a single
			// selection.
			TreePath zbpath = deviceTree.getPathForLocation(x, y);
			TreePath stpath = paths[0];
			if (stpath != null && zbpath != null) {
				DefaultMutableTreeNode zbNode = (DefaultMutableTreeNode) zbpath
						.getLastPathComponent();
				DefaultMutableTreeNode stNode = (DefaultMutableTreeNode) stpath
						.getLastPathComponent();
				if (stNode != null && zbNode != null) {
					// Moves the selection to the right-clicked node, so the menu actions, which
					// read the selection, act on the node that was clicked.
					if (zbNode != stNode) {
						deviceTree.setSelectionPath(zbpath);
					}
					Object userObject = zbNode.getUserObject();
					showPop(x, y, userObject);
				}
			}
			break;
		default:// 多个节点被选中
			// Set before the popup is created, so it applies to this menu.
			NPopupMenu.setDefaultLightWeightPopupEnabled(false);
			NPopupMenu np = new NPopupMenu();
			NMenu jmGroupOption = buildGroupOption();
			np.add(jmGroupOption);
			jmRemoveAll = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Remove All"));
			jmRemoveAll.addActionListener(this);
			np.add(jmRemoveAll);
			np.show(deviceTree, x, y);
			break;
		}
	}

	/**
	 * Builds one menu item per GROUPTYPE_INPUT group, the only type accepted as a move target. Each
	 * item re-parents every selected agent or group under that group and notifies the topology
	 * service with the old parent id.
	 */
	private NMenu buildGroupOption() {
		NMenu jmGroupOption = new NMenu("Group Option");
		List<GroupInfo> groupList = DeviceTreeModel.getInstance().getGroupNodes();
		for (final GroupInfo groupInfo : groupList) {
			if (groupInfo.getType() != GroupInfo.GROUPTYPE_INPUT) {
				continue;
			}
			// The selection is read when the item is clicked, not when the menu is built, so every
			// node selected at that moment is moved.
			NMenuItem jmiGroup = new NMenuItem(groupInfo.toString());
			jmiGroup.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (!checkRrole()) {
						return;
					}
					TreePath[] treePaths = deviceTree.getSelectionPaths();
					if (treePaths != null) {
						for (TreePath treePath : treePaths) {
							DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
									.getLastPathComponent();
							Object userObject = node.getUserObject();
							if (userObject instanceof AgentDelegate) {
								AgentDelegate agent = (AgentDelegate) userObject;
								// The old parent id is saved before setPid overwrites it, because
								// the topology listener needs both the new and the previous
								// parent.
								String temPid = agent.getPid();
								agent.setPid(groupInfo.getId());
								DeviceTreeModel.getInstance().updateAgent(agent);
								ServiceFactory.getInstance().getTopologyServiceIF()
										.fireTopologyListenerByAgentDelegateAndGroupToGroup(agent,
												temPid);
							} else if (userObject instanceof GroupInfo) {
								GroupInfo gInfo = (GroupInfo) userObject;
								// A group cannot be moved under itself or one of its own subgroups.
								if (containsGroup(node, groupInfo)) {
									continue;
								}
								String temPid = gInfo.getPid();
								// The group is removed from the tree while it still carries its
								// old pid, and only then re-added under the new parent.
								DeviceTreeModel.getInstance().deleteGroupTreeNode(gInfo);
								gInfo.setPid(groupInfo.getId());
								DeviceTreeModel.getInstance().addGroup(gInfo);
								ServiceFactory
										.getInstance()
										.getTopologyServiceIF()
										.fireTopologyListenerByAgentDelegateAndGroupToGroup(gInfo,
												temPid);
							}
						}
					}
				}
			});
			jmGroupOption.add(jmiGroup);
		}
		return jmGroupOption;
	}

	/**
	 * Tells whether the node itself or one of the nodes below it holds the given group.
	 */
	private boolean containsGroup(DefaultMutableTreeNode node, GroupInfo target) {
		// The breadth-first walk starts at the node itself, so a move onto itself is caught. For
		// example, moving group A onto its child B visits A, then B; B's id equals the target's
		// id, so the method returns true and A is skipped. When the target id is null, only an
		// identical object matches.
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
	 * Builds the popup for one node. Agents get Open, Reload, Settings, Group Option and Delete,
	 * plus items that depend on the device type. Root groups get only Add Group. Input groups get
	 * Add Group, Edit Group, the batch items, Group Option and Delete.
	 */
	private void showPop(int x, int y, Object obj) {
		NPopupMenu.setDefaultLightWeightPopupEnabled(false);
		NPopupMenu popupMenu = new NPopupMenu();
		int status;
		// Built in advance for both branches, but added only to agent menus and input-group menus.
		NMenu jmGroupOption = buildGroupOption();
		if (obj instanceof AgentDelegate) {
			AgentDelegate agent = (AgentDelegate) obj;
			status = agent.getStatus();
			// Open
			jmOpen = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Open"));
			jmOpen.addActionListener(this);
			popupMenu.add(jmOpen);
			// Reload
			jmReload = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Reload"));
			jmReload.addActionListener(this);
			// Reload is always shown but is enabled only when the agent status is 1; the same rule
			// applies to Reboot below.
			switch (status) {
			case 1:
				jmReload.setEnabled(true);
				break;
			default:
				jmReload.setEnabled(false);
				break;
			}
			popupMenu.add(jmReload);
			// Settings

			NMenu jmuSetting = new NMenu(LanguageProSet.getInstance().getLanProperty("Settings"));
			jmShowSetting = new NMenuItem(LanguageProSet.getInstance().getLanProperty(
					"Show Setting"));
			jmShowSetting.addActionListener(this);
			jmuSetting.add(jmShowSetting);
			jmAlarmSetting = new NMenuItem(LanguageProSet.getInstance()
					.getLanProperty("Alarm Setting"));
			jmAlarmSetting.addActionListener(this);
			jmuSetting.add(jmAlarmSetting);
			popupMenu.add(jmuSetting);

			// Group Operation
			popupMenu.add(jmGroupOption);
			// Delete
			jmDelete = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Delete"));
			jmDelete.addActionListener(this);
			popupMenu.add(jmDelete);
			int deviceType = agent.getDeviceType();
			// Only device types 10 and 45 get Reboot, and only type 6200 gets Device Log. Any
			// other type adds neither item.
			switch (deviceType) {
			case 10:
			case 45:
				// Reboot
				jmReboot = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Reboot"));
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
			case 6200:
				jmDeviceLog = new NMenuItem(LanguageProSet.getInstance().getLanProperty(
						"Device Log"));
				jmDeviceLog.addActionListener(this);
				popupMenu.add(jmDeviceLog);
				break;
			default:
				break;
			}
		} else if (obj instanceof GroupInfo) {
			GroupInfo groupInfo = (GroupInfo) obj;
			// Add Group appears for root and input groups. Edit Group, the batch items and Delete
			// appear only for input groups.
			switch (groupInfo.getType()) {
			case GroupInfo.GROUPTYPE_ROOT:
			case GroupInfo.GROUPTYPE_INPUT:
				jmAddGroup = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Add Group"));
				jmAddGroup.addActionListener(this);
				popupMenu.add(jmAddGroup);
				break;
			default:
				break;
			}
			switch (groupInfo.getType()) {
			case GroupInfo.GROUPTYPE_INPUT:
				jmEditGroup = new NMenuItem(LanguageProSet.getInstance().getLanProperty(
						"Edit Group"));
				jmEditGroup.addActionListener(this);
				popupMenu.add(jmEditGroup);
				// flag6000: every child is a type 6200 device; flag3000: every child is one of the batch-rebootable types
				boolean flag6000 = true;
				boolean flag3000 = true;
				// Each loop stops at the first child that breaks its rule. In that branch obj is
				// always a GroupInfo, so any child that is not an AgentDelegate also clears the
				// flag.
				if (groupInfo.getChildList().size() > 0) {
					for (Object value : groupInfo.getChildList()) {
						if (value instanceof AgentDelegate) {
							AgentDelegate agent = (AgentDelegate) value;
							if (agent.getDeviceType() == 6200) {
								continue;
							} else {
								flag6000 = false;
								break;
							}
						} else if (obj instanceof GroupInfo) {
							flag6000 = false;
							break;
						}
					}

					// A child passes only if its device type is one of the eight values listed.
					// For example, children of types 1151 and 1201 keep flag3000 true, but a
					// single child of type 6200 clears it.
					for (Object value : groupInfo.getChildList()) {
						if (value instanceof AgentDelegate) {
							AgentDelegate agent = (AgentDelegate) value;
							if (agent.getDeviceType() == 1151
									|| agent.getDeviceType() == 1152
									|| agent.getDeviceType() == 1155
									|| agent.getDeviceType() == 1156
									|| agent.getDeviceType() == 1154
									|| agent.getDeviceType() == 1153
									|| agent.getDeviceType() == 1211
									|| agent.getDeviceType() == 1201) {
								continue;
							} else {
								flag3000 = false;
								break;
							}
						} else if (obj instanceof GroupInfo) {
							flag3000 = false;
							break;
						}
					}
				} else {
					// An empty group shows none of the batch items.
					flag6000 = false;
					flag3000 = false;
				}
				popupMenu.addSeparator();

				jmDeviceStatus = new NMenuItem(LanguageProSet.getInstance().getLanProperty(
						"Device Status"));
				jmBatchExport = new NMenuItem(LanguageProSet.getInstance().getLanProperty(
						"Batch Export"));
				jmBatchUpgrade = new NMenuItem(LanguageProSet.getInstance().getLanProperty(
						"Batch Upgrade"));
				jmBatchReboot = new NMenuItem(LanguageProSet.getInstance().getLanProperty(
						"Batch Reboot"));

				// flag6000 takes precedence. All children of type 6200 give Device Status, Batch
				// Export and Batch Upgrade. Children that all pass the second check give only
				// Batch Reboot. A mix, such as one 6200 and one 1151, gives neither.
				if (flag6000) {
					jmDeviceStatus.addActionListener(this);
					popupMenu.add(jmDeviceStatus);

					jmBatchExport.addActionListener(this);
					popupMenu.add(jmBatchExport);

					jmBatchUpgrade.addActionListener(this);
					popupMenu.add(jmBatchUpgrade);
					popupMenu.addSeparator();
				} else if (flag3000) {
					jmBatchReboot.addActionListener(this);
					popupMenu.add(jmBatchReboot);
					popupMenu.addSeparator();
				}
				popupMenu.add(jmGroupOption);

				jmDelete = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Delete"));
				jmDelete.addActionListener(this);
				popupMenu.add(jmDelete);

				break;
			default:
				break;
			}
		}
		// For a group whose type is neither root nor input, this shows a popup with no items.
		popupMenu.show(deviceTree, x, y);
	}

	/**
	 * Opens the selected node after a double click. The cursor must be over a row and a selection
	 * must exist, but it is the selection path that gets opened.
	 */
	private void openAgentContentPane(int x, int y) {
		TreePath locationPath = deviceTree.getPathForLocation(x, y);
		TreePath selectionPath = deviceTree.getSelectionPath();
		if (locationPath != null && selectionPath != null) {
			if (locationPath != selectionPath) {
				locationPath = selectionPath;
			}
			Object pathComponent = locationPath.getLastPathComponent();
			if (pathComponent instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) pathComponent;
				Object obj = node.getUserObject();
				// An agent opens as a content tab; a group is passed to the topology service to be
				// opened.
				if (obj instanceof AgentDelegateIF) {
					AgentDelegateIF agentIF = (AgentDelegateIF) obj;
					AgentDelegate agent = (AgentDelegate) agentIF;
					openAgent(agent);
				} else if (obj instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo) obj;
					ServiceFactory.getInstance().getTopologyServiceIF()
							.openTopologyGroup(groupInfo);
				}
			}
		}
	}

	/**
	 * Copies the current user onto the agent's own user service before any tab is touched. If the
	 * agent already has a tab, that tab is selected. Otherwise a tab is added only when the status
	 * is 1 and the factory returns a pane; in every other case nothing visible happens.
	 */
	public void openAgent(AgentDelegate agent) {
		UserManagerIF userManagerIF = ServiceFactory.getInstance().getUserManagerIF();
		UserInfo currentUser = userManagerIF.getCurrentUser();
		agent.getBaseServiceIF().getUserIF().setCurrentUser(currentUser);
		if (MainFrame.getInstance().getConentManagerUI().containTabTitle(agent)) {
			MainFrame.getInstance().getConentManagerUI().setSetSelectedTabByTitle(agent);
		} else {
			if (agent.getStatus() == 1) {
				JComponent contentPane = DeviceContentUIFactory.getInstance()
						.initAgentContentPanels(agent);
				if (contentPane != null) {
					MainFrame.getInstance().getConentManagerUI()
							.addTabDevice(agent, contentPane, agent.toString());
				}
			}
		}
	}

	public void reloadAgent(AgentDelegate agent) {
		// Closes the agent's existing tab first; this method does not reopen it.
		MainFrame.getInstance().getConentManagerUI().removeTabByTitle(agent);

		final ProgressDialog progressDialog = new ProgressDialog(MainFrame.getInstance());
		progressDialog.setIndeterminate(true);
		progressDialog.setString("Reload...");

		// The task runs on the shared fixed thread pool. The dialog is shown when the task's init
		// runs and disposed when its cancel runs, so those two overrides control the dialog's
		// lifetime.
		ServiceFactory
				.getInstance()
				.getBaseServiceIF()
				.getThreadPoolManagerIF()
				.getFixedThreadPool()
				.execute(new AgentDelegateGetDataTask(agent, 0) {

					@Override
					protected void init() {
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

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Matches the event source by identity against the items of the last popup. Each branch
		// then acts on the tree's current selection, not on the point that was clicked.
		if (o == jmShowSetting) {
			// show Setting
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = node.getUserObject();
				if (userObject instanceof AgentDelegate) {
					AgentDelegate agent = (AgentDelegate) userObject;
					Window window = SwingUtilities.windowForComponent(deviceTree);
					AgentShowSettingUI agentShowSettingUI = new AgentShowSettingUI(window, agent);
					agentShowSettingUI.setVisible();
				}
			}
		} else if (o == jmAlarmSetting) {
			// show Alarm Setting
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = node.getUserObject();
				if (userObject instanceof AgentDelegate) {
					AgentDelegate agent = (AgentDelegate) userObject;
					new AgentDeleageSettingUI(agent).setVisible();
				}
			}
		} else if (o == jmOpen) {
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = node.getUserObject();
				if (userObject instanceof AgentDelegate) {
					AgentDelegate agent = (AgentDelegate) userObject;
					openAgent(agent);
					
				}
			}
		} else if (o == jmAddGroup) {
			// Adding or editing a group, batch export, batch reboot, batch upgrade, reload, delete
			// and reboot all require checkRrole. Settings, Open, Device Status and Device Log do
			// not.
			if (!checkRrole()) {
				return;
			}
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = node.getUserObject();
				if (userObject instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo) userObject;
					CreateGroupInfoDialog createGroupInfoDialog = new CreateGroupInfoDialog(
							SwingUtilities.windowForComponent(deviceTree),
							LanguageProSet.getInstance().getLanProperty("Create Group Info"));
					createGroupInfoDialog.setTopologyServiceIF(ServiceFactory.getInstance()
							.getTopologyServiceIF());
					// The selected group is passed as the parent of the new group.
					createGroupInfoDialog.setpGroupInfo(groupInfo);
					createGroupInfoDialog.setVisible();
				}
			}
		} else if (o == jmEditGroup) {
			if (!checkRrole()) {
				return;
			}
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = node.getUserObject();
				if (userObject instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo) userObject;
					// In the edit case the same group is passed both to the constructor and to
					// setpGroupInfo.
					CreateGroupInfoDialog createGroupInfoDialog = new CreateGroupInfoDialog(
							SwingUtilities.windowForComponent(deviceTree),
							LanguageProSet.getInstance().getLanProperty("Edit Group Info"),
							groupInfo);
					createGroupInfoDialog.setTopologyServiceIF(ServiceFactory.getInstance()
							.getTopologyServiceIF());
					createGroupInfoDialog.setpGroupInfo(groupInfo);
					createGroupInfoDialog.setVisible();
				}
			}
		} else if (o == jmBatchExport) {
			if (!checkRrole()) {
				return;
			}
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = node.getUserObject();
				if (userObject instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo) userObject;

					BatchExportUI batchExportUI = new BatchExportUI(MainFrame.getInstance(),
							groupInfo);
					batchExportUI.setVisible();

				}
			}
		} else if (o == jmBatchReboot) {

			if (!checkRrole()) {
				return;
			}

			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = node.getUserObject();
				if (userObject instanceof GroupInfo) {
					final GroupInfo groupInfo = (GroupInfo) userObject;
					int result = MyOptionPane.showConfirmDialog(
							MainFrame.getInstance(),
							LanguageProSet.getInstance().getLanProperty("Are you sure to reboot"),
							LanguageProSet.getInstance().getLanProperty("Question"),
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					// Any answer other than Yes, including closing the dialog, does nothing.
					if (result == JOptionPane.YES_OPTION) {
						final ProgressDialog progressDialog = new ProgressDialog(
								MainFrame.getInstance());
						progressDialog.setIndeterminate(true);
						progressDialog.setString(LanguageProSet.getInstance().getLanProperty(
								"Reboot..."));
						progressDialog.setVisible();

						// The reboots run in doInBackground, off the event thread. The dialog was
						// made visible before the worker starts, and done, which runs on the event
						// thread, closes it.
						SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

							@Override
							protected Void doInBackground() throws Exception {
								// Only the first failure is kept, so every child is still tried.
								// For example, with three children where the second throws, all
								// three get a reboot call, about 1.5 s is spent sleeping, and the
								// second device's exception is reported at the end.
								Exception failure = null;
								for (Object obj : groupInfo.getChildList()) {
									AgentDelegate agent = (AgentDelegate) obj;
									try {
										agent.getAgentDelegateService().getSystemServiceIF()
												.rebootDevice();
									} catch (Exception ex) {
										if (failure == null) {
											failure = ex;
										}
									}
									Thread.currentThread();
									// The 500 ms pause follows every device, including one whose
									// reboot failed.
									Thread.sleep(500);
								}
								if (failure != null) {
									// Rethrowing makes the worker finish with an exception, which
									// get() in done then reports.
									throw failure;
								}
								return null;
							}

							@Override
							protected void done() {
								super.done();
								progressDialog.dispose();
								// get() rethrows a background failure wrapped in an
								// ExecutionException, so the warning shows that wrapper's message.
								try {
									get();
								} catch (Exception ex) {
									MyOptionPane.showMessageDialog(MainFrame.getInstance(),
											ex.getMessage(), LanguageProSet.getInstance()
													.getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
								}
							}
						};
						worker.execute();
					}
				}
			}

		} else if (o == jmBatchUpgrade) {

			if (!checkRrole()) {
				return;
			}
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = node.getUserObject();
				if (userObject instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo) userObject;
					BatchUpgradeUI batchUpgradeUI = new BatchUpgradeUI(MainFrame.getInstance(),
							groupInfo);
					batchUpgradeUI.setVisible();
				}
			}

		} else if (o == jmDeviceStatus) {
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = node.getUserObject();
				if (userObject instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo) userObject;
					DeviceStatusUI deviceStatusUI = new DeviceStatusUI(MainFrame.getInstance(),
							groupInfo);
					deviceStatusUI.setVisible();
				}
			}
		} else if (o == jmDeviceLog) {
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = node.getUserObject();
				if (userObject instanceof AgentDelegate) {
					AgentDelegate agent = (AgentDelegate) userObject;
					DeviceLogUI deviceLogUI = new DeviceLogUI(MainFrame.getInstance(), agent, null);
					deviceLogUI.setVisible();
				} else if (userObject instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo) userObject;
					DeviceLogUI deviceLogUI = new DeviceLogUI(MainFrame.getInstance(), null,
							groupInfo);
					deviceLogUI.setVisible();
				}
			}
		} else if (o == jmReload) {
			if (!checkRrole()) {
				return;
			}
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = node.getUserObject();
				if (userObject instanceof AgentDelegate) {
					AgentDelegate agent = (AgentDelegate) userObject;
					reloadAgent(agent);
				}
			}
		} else if (o == jmRemoveAll) {
			if (!checkRrole()) {
				return;
			}
			deleteAllSelectedNode();
		} else if (o == jmDelete) {
			if (!checkRrole()) {
				return;
			}
			deleteOneNode();
		} else if (o == jmReboot) {

			if (!checkRrole()) {
				return;
			}

			// Reboots one agent after a Yes answer. The dialog stays up until rebootDevice returns
			// and a further 10 s have passed, or until rebootDevice throws.
			TreePath treePath = deviceTree.getSelectionPath();
			if (treePath != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object userObject = node.getUserObject();
				if (userObject instanceof AgentDelegate) {
					final AgentDelegate agent = (AgentDelegate) userObject;
					int result = MyOptionPane.showConfirmDialog(MainFrame.getInstance(),
							LanguageProSet.getInstance().getLanProperty("Are you sure to reboot"),
							LanguageProSet.getInstance().getLanProperty("Confirm"),
							JOptionPane.YES_NO_OPTION);
					if (result == JOptionPane.YES_OPTION) {
						final ProgressDialog progressDialog = new ProgressDialog(
								MainFrame.getInstance());
						progressDialog.setIndeterminate(true);
						progressDialog.setString("Reboot...");
						progressDialog.setVisible();

						SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

							@Override
							protected Void doInBackground() throws Exception {
								agent.getAgentDelegateService().getSystemServiceIF().rebootDevice();
								Thread.currentThread();
								Thread.sleep(10 * 1000);
								return null;
							}

							@Override
							protected void done() {
								super.done();
								// done only closes the dialog; the worker's result is never read.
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
	 * Shows a warning and returns false when the role read at construction is 2; otherwise it
	 * returns true.
	 */
	private boolean checkRrole() {
		if (role == 2) {
			MyOptionPane.showMessageDialog(
					MainFrame.getInstance(),
					LanguageProSet.getInstance().getLanProperty("No Permissions"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Asks for confirmation for the single selected node. A node that is neither an agent nor a
	 * group keeps the empty message, yet the dialog still appears and Yes still calls delete,
	 * which ignores that node.
	 */
	private void deleteOneNode() {
		String message = "";
		TreePath treePath = deviceTree.getSelectionPath();
		if (treePath != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
					.getLastPathComponent();
			Object obj = node.getUserObject();
			if (obj instanceof AgentDelegateIF) {
				message = "Are you sure to delete this device?";
			} else if (obj instanceof GroupInfo) {
				message = "Are you sure to delete this group?";
			}
			int result = MyOptionPane.showConfirmDialog(MainFrame.getInstance(), message, "Confirm",
					JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.YES_OPTION) {
				delete(treePath);
			}
		}
	}

	/**
	 * Counts only agent and group nodes for the message. For example, two agents and one group
	 * give "Are you sure to delete the selected 3 nodes?".
	 */
	private void deleteAllSelectedNode() {
		int selectedCount = 0;
		TreePath[] treePaths = deviceTree.getSelectionPaths();
		if (treePaths != null) {
			for (TreePath treePath : treePaths) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
						.getLastPathComponent();
				Object obj = node.getUserObject();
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
			int result = MyOptionPane.showConfirmDialog(MainFrame.getInstance(), sb.toString(),
					"Confirm", JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.YES_OPTION) {
				// Deletes in selection order. Every path is passed on, and delete skips any node
				// that is neither an agent nor a group.
				for (TreePath treePath : treePaths) {
					delete(treePath);
				}
			}
		}
	}

	/**
	 * Agents are removed through the devices manager. Groups are not removed here; they are
	 * announced to the topology listeners, with the group given as both arguments and the code 11.
	 */
	private void delete(TreePath treePath) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
		Object obj = node.getUserObject();
		if (obj instanceof AgentDelegateIF) {
			AgentDelegateIF agentIF = (AgentDelegateIF) obj;
			ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF()
					.deleteAgentDelegate(agentIF);
		} else if (obj instanceof GroupInfo) {
			GroupInfo groupInfo = (GroupInfo) obj;
			ServiceFactory.getInstance().getTopologyServiceIF()
					.fireTopologyListenerByGroup(groupInfo, groupInfo, 11);
		}
	}

}

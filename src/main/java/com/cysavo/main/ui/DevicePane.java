/*
 * Shows the managed devices and their groups in a tree backed by the shared DeviceTreeModel
 * singleton, with a search field and a "More" button above it. The constructor runs in a fixed
 * order: buildUI creates the tree and controls, initListener wires listeners to them, and init
 * loads the existing agents and then subscribes to device events. Device, group and alarm events
 * change the model and then call updateTreeUI, which moves the repaint onto the event dispatch
 * thread when needed. Selection is mirrored with the topology service in both directions, flagged
 * by isTree so the pane does not react to its own events. Alarms at levels 1 to 3 start one shared
 * one-second repaint task, which a later recovery cancels once no agent in the model still reports
 * an alarm.
 */
package com.cysavo.main.ui;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.DeviceListener;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.ui.tools.JSearchField;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.ui.listener.DeviceToolbarListener;
import com.cysavo.main.ui.listener.DeviceTreeCellRenderer;
import com.cysavo.main.ui.listener.DeviceTreeListener;
import com.cysavo.main.ui.listener.DocsTreeTransferHanlder;
import com.cysavo.main.ui.model.DeviceTreeModel;
import com.cysavo.topology.service.event.TopologyListener;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DevicePane extends NPanel implements DeviceListener, ActionListener, TopologyListener {

	private static final long serialVersionUID = 1L;

	private NTree deviceTree;
	private NButton jbtMoreSetting;
	private JSearchField jtfSearch;

	private DeviceToolbarListener deviceToolbarListener;

	/**
	 * Single handle for the repeating repaint task shared by all agents; null means no task is
	 * scheduled.
	 */
	private ScheduledFuture<?> alarmScheduledFuture;
	/**
	 * The same Runnable instance is passed to the scheduler every time a repaint task is started.
	 */
	private UpdateTreeAlarm updateTreeAlarm = new UpdateTreeAlarm();
	/** 设备树模型 */
	private DeviceTreeModel deviceTreeModel;

	private DeviceTreeListener deviceTreeListener;

	/**
	 * Set after the first agent added through fireDeviceUpdate, so the automatic expansion of the
	 * top rows happens only once.
	 */
	private boolean firstExpand = false;

	/**
	 * buildUI must run first because initListener and init dereference deviceTree, jtfSearch and
	 * jbtMoreSetting; init subscribes to device events only after the initial agents are in the
	 * model.
	 */
	public DevicePane() {
		super();
		this.buildUI();
		this.initListener();
		this.init();
	}

	/**
	 * initListener:初始化监听. <br/>
	 */
	private void initListener() {
		deviceTreeListener = new DeviceTreeListener(deviceTree);
		deviceToolbarListener = new DeviceToolbarListener(this);
		deviceTree.setCellRenderer(new DeviceTreeCellRenderer());

		jtfSearch.getSearchButton().addActionListener(this);
		jbtMoreSetting.addActionListener(this);
		ServiceFactory.getInstance().getTopologyServiceIF().addTopologyListener(this);
		deviceTree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// 发布选择事件
				TreePath[] treePaths = deviceTree.getSelectionPaths();
				// getSelectionPaths returns null when nothing is selected, so clearing the
				// selection publishes an empty list; the true flag lets fireSelectedList recognise
				// events from this tree.
				List<Object> selectedList = new ArrayList<Object>();
				if (treePaths != null) {
					for (TreePath treePath : treePaths) {
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
						Object userObject = node.getUserObject();
						selectedList.add(userObject);
					}
				}
				ServiceFactory.getInstance().getTopologyServiceIF().fireTopologyListenerSelectedList(selectedList, true);
			}
		});
	}
	

	/**
	 * init:初始化. <br/>
	 */
	private void init() {
		Iterator<AgentDelegateIF> abstractAgentDelegate = ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF().getAgentDelegates();
		while (abstractAgentDelegate.hasNext()) {
			// Every delegate is cast to AgentDelegate; any other implementation would throw
			// ClassCastException here.
			AgentDelegate agent = (AgentDelegate) abstractAgentDelegate.next();
			getDeviceTreeModel().addAgent(agent);
		}
		updateTreeUI();
		deviceTree.expandRow(0);
		ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF().addDeviceListener(this);

	}

	/**
	 * buildUI: 构造UI. <br/>
	 */
	private void buildUI() {
		this.setLayout(new BorderLayout());
		this.add(this.buildTopPanel(), BorderLayout.NORTH);
		this.add(this.buildCenterPane(), BorderLayout.CENTER);
	}

	/**
	 * 顶部组件
	 */
	private NPanel buildTopPanel() {
		NPanel topPane = new NPanel(false, false, true);
		topPane.setLayout(new BorderLayout());
		topPane.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
		// search
		this.jtfSearch = new JSearchField();
		// The search field sits in the CENTER region, which stretches it to the remaining width,
		// so only the 25-pixel height matters in practice.
		jtfSearch.setPreferredSize(new Dimension(topPane.getWidth(), 25));
		jtfSearch.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, Color.BLACK));
		topPane.add(jtfSearch, BorderLayout.CENTER);
		jbtMoreSetting = new NButton(ImageTools.DEVICE_MORE_FUNCTION_ICOM);
		// The button is 5 pixels wider than its icon and exactly as tall.
		jbtMoreSetting.setPreferredSize(new Dimension(jbtMoreSetting.getIconWidth() + 5, jbtMoreSetting.getIconHeight()));
		jbtMoreSetting.setBorderPainted(false);
		jbtMoreSetting.setFocusPainted(false);
		jbtMoreSetting.setContentAreaFilled(false);
		jbtMoreSetting.setToolTipText("More");
		topPane.add(jbtMoreSetting, BorderLayout.EAST);
		return topPane;
	}

	/**
	 * 中部组件
	 */
	private NScrollPane buildCenterPane() {
		deviceTree = new NTree();
		// The model is a singleton, and setTree gives it a back reference to this tree.
		deviceTreeModel = DeviceTreeModel.getInstance();
		deviceTreeModel.setTree(deviceTree);
		deviceTree.setModel(deviceTreeModel);
		// Discontiguous mode allows several unrelated nodes to be selected, and each of them is
		// published by the selection listener.
		deviceTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		deviceTree.setEditable(false);
		deviceTree.setDragEnabled(true);
		int role = ServiceFactory.getInstance().getUserManagerIF().getCurrentUser().getRole();
		// Users with role 2 keep the tree's default transfer handler; if the custom handler's
		// constructor throws ClassNotFoundException the default also stays and the stack trace is
		// printed.
		if(role != 2) {
			try {
				deviceTree.setTransferHandler(new DocsTreeTransferHanlder(deviceTree));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		NScrollPane jsppane = new NScrollPane(deviceTree, true, true);
		jsppane.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.BLACK));
		return jsppane;
	}

	@Override
	protected void printComponent(Graphics g) {
		super.printComponent(g);
		System.out.println(getWidth() + "  " + getHeight());
	}

	/**
	 * Standalone launcher; the constructor queries ServiceFactory, so its services and a current
	 * user must already be available.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.add(new DevicePane());
		frame.setSize(new Dimension(500, 500));
		frame.setVisible(true);
	}

	/**
	 * Does nothing before the tree exists; off the event dispatch thread it re-invokes itself
	 * through invokeLater, so pool threads such as the alarm timer still repaint on the dispatch
	 * thread.
	 */
	public void updateTreeUI() {
		if (deviceTree != null) {
			if (SwingUtilities.isEventDispatchThread()) {
				deviceTree.updateUI();
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						updateTreeUI();
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jtfSearch.getSearchButton()) {
			deviceToolbarListener.fuzzyQuery(jtfSearch.getContent());
		} else if (o == jbtMoreSetting) {
			// Adds the button's offset within its parent to the main frame's origin, e.g. a frame
			// at x 100 and a button at x 270 give 370.
			int x = MainFrame.getInstance().getX() + jbtMoreSetting.getX();
			int y = MainFrame.getInstance().getY() + jbtMoreSetting.getY();
			deviceToolbarListener.moreSetting(x, y);
		}
	}

	public NTree getDeviceTree() {
		return deviceTree;
	}

	/**
	 * Runs on a scheduler thread once per second while alarms are active and hands the repaint to
	 * updateTreeUI.
	 */
	class UpdateTreeAlarm implements Runnable {

		@Override
		public void run() {
			updateTreeUI();
		}

	}

	@Override
	public void fireDeviceCIAlarmGenerate(AgentDelegateIF agentDelegateIF, byte[] data) {

	}

	@Override
	public void fireDeviceAlarmGenerate(AgentDelegateIF agentDelegateIF, AlarmInfo alarmInfo) {
		AgentDelegate agent = (AgentDelegate) agentDelegateIF;
		// Only trap levels 1 to 3 are recorded; completed alarms and all other levels change
		// nothing.
		switch (alarmInfo.getTrapLevel()) {
		case 1:
		case 2:
		case 3:
			if (alarmInfo.isComplete()) {
				return;
			}
			agent.addAlarmInfo(alarmInfo);
			// The repaint timer starts only when this agent's alarm count goes from 0 to 1. There
			// is a single future field for all agents, so a new task is scheduled only when no
			// task is already running.
			if (agent.getAlarmInfos().size() == 1 && alarmScheduledFuture == null) {
				// Zero initial delay makes the first repaint immediate, then one follows every
				// second.
				alarmScheduledFuture = ServiceFactory.getInstance().getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool().scheduleAtFixedRate(updateTreeAlarm, 0, 1, TimeUnit.SECONDS);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void fireDeviceAlarmRecovery(AgentDelegateIF agentDelegateIF, AlarmInfo alarmInfo) {
		AgentDelegate agent = (AgentDelegate) agentDelegateIF;
		// Removal is by id and happens for any trap level.
		agent.removeAlarmInfoById(alarmInfo.getId());
		// The shared timer stops once no agent in the tree has an alarm left.
		boolean alarm = false;
		for (AgentDelegate treeAgent : getDeviceTreeModel().getAgents()) {
			// Once alarm is true, the || skips the remaining isAlarm calls.
			alarm = alarm || treeAgent.isAlarm();
		}
		if (!alarm && alarmScheduledFuture != null) {
			// cancel(true) may interrupt a repaint in progress, so the final updateTreeUI below
			// draws the recovered state.
			alarmScheduledFuture.cancel(true);
			alarmScheduledFuture = null;
		}
		this.updateTreeUI();
	}

	@Override
	public void fireDeviceDelete(AgentDelegateIF agentDelegateIF) {
		AgentDelegate agent = (AgentDelegate) agentDelegateIF;
		getDeviceTreeModel().deleteAgentDelegate(agent);
		updateTreeUI();
	}

	@Override
	public void fireDeviceUpdate(AgentDelegateIF agentDelegateIF, int type) {
		AgentDelegate agent = (AgentDelegate) agentDelegateIF;
		// Only type 1 adds the agent; types 1 and 3 both report a status alarm after the repaint,
		// and other types only repaint.
		switch (type) {
		case 3:
			break;
		case 1:
			getDeviceTreeModel().addAgent(agent);
			if (!firstExpand) {
				deviceTree.expandRow(0);
				// Row 1 exists only when the root has a visible child, e.g. root plus one group
				// gives a row count of 2.
				if (deviceTree.getRowCount() > 1) {
					deviceTree.expandRow(1);
				}
				firstExpand = true;
			}
			break;
		default:
			break;
		}
		updateTreeUI();
		switch (type) {
		case 3:
		case 1:
			ServiceFactory.getInstance().getAlarmServiceIF().agentDelegateStatusAlarm(agent, type);
			break;
		default:
			break;
		}
	}

	public DeviceToolbarListener getDeviceToolbarListener() {
		return deviceToolbarListener;
	}

	public DeviceTreeModel getDeviceTreeModel() {
		return deviceTreeModel;
	}

	public void fireAddGroupInfo(GroupInfo groupInfo, GroupInfo oldGroupInfo) {
		getDeviceTreeModel().addGroup(groupInfo);
		// The home tab title is refreshed from oldGroupInfo, not from the newly added group.
		MainFrame.getInstance().getConentManagerUI().updateHomeTabTitle(oldGroupInfo);
		updateTreeUI();
	}

	public void fireRemoveGroupInfo(GroupInfo groupInfo) {
		getDeviceTreeModel().deleteGroupInfo(groupInfo);
		updateTreeUI();
	}

	public void frieFragGroupInfo(GroupInfo groupInfo) {
		getDeviceTreeModel().dragGroupInfo(groupInfo);
		updateTreeUI();
	}

	public void fireAgentDelegateAndGroupToGroupInfo(Object value, String pid) {
		updateTreeUI();
	}

	public void fireRenameByGroupInfo(GroupInfo groupInfo) {
		updateTreeUI();
	}

	public void openAgentDelegate(AgentDelegate agent) {
		deviceTreeListener.openAgent(agent);
	}

	@Override
	public void fireAddAgentDelegate(AgentDelegate agent) {
	}
	
	public void openGroupInfo(GroupInfo groupInfo) {
		MainFrame.getInstance().getConentManagerUI().updateHomeTabTitle(groupInfo);
	}

	@Override
	public void updateTopology() {
		
	}

	@Override
	public void fireTopologyAlarm(AgentDelegate agent, boolean alarm) {
		
	}

	@Override
	public void reloadAgentDelegate(AgentDelegate agent) {
		deviceTreeListener.reloadAgent(agent);
	}

	@Override
	public void fireSelectedList(List<Object> selectedList, boolean isTree) {
		// clearSelection and addSelectionPath fire this pane's own selection listener, which
		// republishes with isTree true, and this check keeps that echo from being processed again.
		if(!isTree) {
			deviceTree.clearSelection();
			for(Object obj : selectedList) {
				String id = null;
				// Objects that are neither groups nor agents, and ids with no matching node under
				// the root, are skipped.
				if(obj instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo)obj;
					id = groupInfo.getId();
				}else if(obj instanceof AgentDelegate) {
					AgentDelegate agent = (AgentDelegate)obj;
					id = agent.getId();
				}
				if(id != null) {
					DefaultMutableTreeNode node = getDeviceTreeModel().findNodeById(getDeviceTreeModel().getTreeRootNode(), id);
					if(node != null) {
						deviceTree.addSelectionPath(new TreePath(node.getPath()));
					}
				}
			}
		}
		
	}
	
}

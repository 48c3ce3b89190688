/*
 * Handles the device pane's toolbar actions on its device tree: a text search that selects
 * matching group and agent nodes, an expand/collapse toggle, four re-sort actions, deletion of
 * selected nodes and opening a settings dialog near a point. Each sort action takes the agent and
 * group lists from the tree model, clears the root, sorts the agents with the shared comparator,
 * re-adds the groups and then the agents, refreshes the pane and calls expandAll with true. The
 * boolean fields carry state between clicks: each sort flag is passed to the comparator and then
 * flipped, and isExpand holds the value the next toggle will pass.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.tools.DevicesSort;
import com.cysavo.main.ui.DeviceMoreSettingUI;
import com.cysavo.main.ui.DevicePane;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class DeviceToolbarListener {
	public DevicePane devicePane;
	/**
	 * Value passed to expandAll on the next toggle; it is flipped after each toggle, and every
	 * sort forces it to true before toggling, so after a sort it is left false.
	 */
	public boolean isExpand = false;
	public boolean sortIp = true;
	public boolean sortStatus =false;
	public boolean sortType =false;
	public boolean sortName =false;
	/**
	 * One comparator serves all sort actions; sortCriteria is set right before each
	 * Collections.sort, so each sort uses the criterion set just before it.
	 */
	private DevicesSort devicesSort=new DevicesSort();
	public DeviceToolbarListener(DevicePane devicePane) {
		this.devicePane = devicePane;
		
	}

	public void fuzzyQuery(String content){
		// Selection is cleared before the empty check, so a null or empty query leaves nothing
		// selected.
		devicePane.getDeviceTree().clearSelection();
		if(content==null||content.equals("")){
			return;
		}
		Enumeration<?> nodes = devicePane.getDeviceTreeModel().getTreeRootNode().breadthFirstEnumeration();
		List<DefaultMutableTreeNode> seletedNodes = new ArrayList<DefaultMutableTreeNode>();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			String nodeName = node.toString();
			// Case-sensitive substring match on the node's text with the query trimmed; a
			// whitespace-only query trims to "", which indexOf finds at 0, so every node matches.
			if (nodeName.indexOf(content.trim()) != -1) {
				seletedNodes.add(node);
			}
		}

		List<TreePath> treePathList = new ArrayList<TreePath>();
		for (int i = 0; i < seletedNodes.size(); i++) {
			DefaultMutableTreeNode node = seletedNodes.get(i);
			Object userObject = node.getUserObject();
			// Only group and agent nodes are selected; other nodes, such as plain text nodes, are
			// dropped even when their text matches.
			if ((userObject instanceof GroupInfo) || (userObject instanceof AgentDelegate)) {
				treePathList.add(new TreePath(node.getPath()));
			}

		}
		if (treePathList.size() > 0) {
			TreePath[] treePaths = new TreePath[treePathList.size()];
			treePathList.toArray(treePaths);
			// Matches are collected breadth-first, so the path scrolled into view is the last
			// match in that order.
			devicePane.getDeviceTree().scrollPathToVisible(treePaths[(treePaths.length - 1)]);
			devicePane.getDeviceTree().setSelectionPaths(treePaths);
		}
	}
	
	public void expandAndCollapse() {
		// Passes the current isExpand, then flips it so the next click passes the opposite value.
		devicePane.getDeviceTreeModel().expandAll(devicePane.getDeviceTree(), new TreePath(devicePane.getDeviceTreeModel().getTreeRootNode()), isExpand);
		isExpand = !isExpand;
	}
	
	public void sortIp(){
		// Both lists are read before the root's children are removed, and the tree is rebuilt only
		// from them.
		List<AgentDelegate> agents = devicePane.getDeviceTreeModel().getAgents();
		List<GroupInfo> groups = devicePane.getDeviceTreeModel().getGroupNodes();
		devicePane.getDeviceTreeModel().getTreeRootNode().removeAllChildren();
		// Criterion 1 with the current sortIp value; the flag is flipped right after sorting, so a
		// second click passes the opposite value.
		devicesSort.sortCriteria(1,sortIp);
		Collections.sort(agents,devicesSort);
		sortIp=!sortIp;

		for (GroupInfo group : groups) {
			// Each group's child list is emptied before the group is re-added, so agents come back
			// only through addAgent, in sorted order.
			group.getChildList().clear();
			devicePane.getDeviceTreeModel().addGroup(group);
		}
		for (AgentDelegate agent : agents) {
			devicePane.getDeviceTreeModel().addAgent(agent);
		}
		
		devicePane.updateTreeUI();

		// Forcing true makes the call below pass true to expandAll and leaves isExpand false for
		// the next toolbar toggle.
		isExpand = true;
		expandAndCollapse();
	}

	public void sortType(){
		List<AgentDelegate> agents = devicePane.getDeviceTreeModel().getAgents();
		List<GroupInfo> groups = devicePane.getDeviceTreeModel().getGroupNodes();
		devicePane.getDeviceTreeModel().getTreeRootNode().removeAllChildren();
		// Same rebuild as sortIp, with criterion 3 and the sortType flag.
		devicesSort.sortCriteria(3,sortType);
		Collections.sort(agents,devicesSort);
		sortType=!sortType;

		for (GroupInfo group : groups) {
			group.getChildList().clear();
			devicePane.getDeviceTreeModel().addGroup(group);
		}
		for (AgentDelegate agent : agents) {
			devicePane.getDeviceTreeModel().addAgent(agent);
		}
		devicePane.updateTreeUI();

		isExpand = true;
		expandAndCollapse();
	}

	public void sortStatus(){
		List<AgentDelegate> agents = devicePane.getDeviceTreeModel().getAgents();
		List<GroupInfo> groups = devicePane.getDeviceTreeModel().getGroupNodes();
		devicePane.getDeviceTreeModel().getTreeRootNode().removeAllChildren();
		// Same rebuild as sortIp, with criterion 2 and the sortStatus flag.
		devicesSort.sortCriteria(2,sortStatus);
		Collections.sort(agents,devicesSort);
		sortStatus=!sortStatus;

		for (GroupInfo group : groups) {
			group.getChildList().clear();
			devicePane.getDeviceTreeModel().addGroup(group);
		}
		for (AgentDelegate agent : agents) {
			devicePane.getDeviceTreeModel().addAgent(agent);
		}
		devicePane.updateTreeUI();

		isExpand = true;
		expandAndCollapse();
	}

	public void sortName(){
		List<AgentDelegate> agents = devicePane.getDeviceTreeModel().getAgents();
		List<GroupInfo> groups = devicePane.getDeviceTreeModel().getGroupNodes();
		devicePane.getDeviceTreeModel().getTreeRootNode().removeAllChildren();
		// When sortName is true, the list is reversed in the order the model returns it instead of
		// being sorted again.
		if(sortName){
			Collections.reverse(agents);
		}else{
			// Collections.sort is stable, so in these three passes, all run with sortName false,
			// criterion 5 becomes the primary key, 4 breaks its ties and 6 breaks the rest: two
			// agents equal under 5 and 4 keep the order the criterion 6 pass gave them.
			devicesSort.sortCriteria(6,sortName);
			Collections.sort(agents,devicesSort);
			devicesSort.sortCriteria(4,sortName);
			Collections.sort(agents,devicesSort);
			devicesSort.sortCriteria(5,sortName);
			Collections.sort(agents,devicesSort);
		}
		sortName=!sortName;
		for (GroupInfo group : groups) {
			group.getChildList().clear();
			devicePane.getDeviceTreeModel().addGroup(group);
		}
		for (AgentDelegate agent : agents) {
			devicePane.getDeviceTreeModel().addAgent(agent);
		}
		devicePane.updateTreeUI();
		isExpand = true;
		expandAndCollapse();
	}
	
	public void delete(){
		TreePath[] treePaths = devicePane.getDeviceTree().getSelectionPaths();
		// getSelectionPaths returns null when nothing is selected.
		if ((treePaths != null) && (treePaths.length > 0)) {
			for (TreePath treePath : treePaths) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
				Object userObject = node.getUserObject();
				if ((userObject instanceof AgentDelegate)) {
					AgentDelegate agent = (AgentDelegate) userObject;
					DefaultMutableTreeNode pNode = (DefaultMutableTreeNode) node.getParent();
					Object pUserObject = pNode.getUserObject();
					// Only agent nodes whose parent holds a group are removed from the model; the
					// delete service call below runs for every selected agent either way.
					if ((pUserObject instanceof GroupInfo)) {
						GroupInfo groupNode = (GroupInfo) pUserObject;
						devicePane.getDeviceTreeModel().removeNodeFromParent(node);
					}
					ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF().deleteAgentDelegate(agent);
				} else if ((userObject instanceof GroupInfo)) {
					// A selected group keeps its own node; only its children are removed, directly
					// on the node rather than through the model, and updateTreeUI below redraws
					// the tree.
					node.removeAllChildren();
				}
			}
			devicePane.updateTreeUI();
		}
	}
	public void moreSetting(int x,int y){
		Window window = SwingUtilities.windowForComponent(devicePane);
		DeviceMoreSettingUI deviceMoreSetting = new DeviceMoreSettingUI(window, devicePane);
		// The dialog is offset from the given point, so (100, 50) places it at (130, 140).
		deviceMoreSetting.setLocation(x+30, y+90);
		deviceMoreSetting.setVisible();
	}
}

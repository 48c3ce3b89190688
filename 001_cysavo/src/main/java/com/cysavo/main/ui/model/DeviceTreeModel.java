/*
 * Maintains one shared Swing tree model of device groups and devices, and keeps each GroupInfo's
 * child list in step with the tree nodes. The root carries a root GroupInfo. Below it sit group
 * nodes and agent nodes, and each agent node has four text leaves. An agent is filed under the
 * group whose id equals its pid; failing that, it goes under an automatic group named from its IP,
 * which is created under the root if needed. Lookups walk the tree recursively by id, name or
 * type. Every removal through the model goes through the overridden removeNodeFromParent, which
 * also cleans the parent GroupInfo's list. setTree must be called before updateTreeUI.
 */
package com.cysavo.main.ui.model;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.DeviceProTools;
import com.cysavo.common.tools.Tools;
import com.cysavo.common.ui.model.IF.NDeviceTreeModelIF;
import com.cysavo.common.ui.model.NDefaultTreeModel;
import com.cysavo.main.service.ServiceFactory;
import com.pc.common.ui.NTree;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class DeviceTreeModel extends NDefaultTreeModel implements
		NDeviceTreeModelIF {
	private static final long serialVersionUID = 1L;
	/**
	 * Eagerly created singleton; the constructor is private, so getInstance is the only way to
	 * reach it.
	 */
	private static final DeviceTreeModel deviceTreeModel = new DeviceTreeModel();
	/**
	 * The view refreshed by updateTreeUI; it stays null until setTree is called, and the queued
	 * runnable dereferences it.
	 */
	private NTree tree;

	private DeviceTreeModel() {
		// The superclass needs a root up front; it is replaced at once by a root carrying group id
		// "0", the id that addGroup treats as top level.
		super(new DefaultMutableTreeNode());
		GroupInfo groupInfo = new GroupInfo();
		groupInfo.setId("0");
		groupInfo.setGroupName("Devices List");
		groupInfo.setPid("-1");
		groupInfo.setType(GroupInfo.GROUPTYPE_ROOT);
		this.setRoot(new DefaultMutableTreeNode(groupInfo));
	}

	public static DeviceTreeModel getInstance() {
		return deviceTreeModel;
	}

	/**
	 * Does nothing if any agent node anywhere already has this agent's id. The four leaves are
	 * plain strings, so the id searches never match them.
	 */
	public void addAgent(AgentDelegate agent) {
		if (!hasContained(agent)) {
			DefaultMutableTreeNode agent_node = new DefaultMutableTreeNode(agent);
			DefaultMutableTreeNode sysUpTime = new DefaultMutableTreeNode(
					"Device Uptime:" + agent.getSystem_sysUpTime());
			agent_node.add(sysUpTime);
			DefaultMutableTreeNode devType = new DefaultMutableTreeNode(
					"Device Type:"
							+ DeviceProTools.getInstance().getProductName(agent));
			agent_node.add(devType);
			DefaultMutableTreeNode devIp = new DefaultMutableTreeNode(
					"Device IP:" + agent.getIp());
			agent_node.add(devIp);
			DefaultMutableTreeNode devMac = new DefaultMutableTreeNode(
					"Device MAC:" + agent.getId());
			agent_node.add(devMac);
			// 查找此设备所属的GROUP
			DefaultMutableTreeNode node = findNodeById(getTreeRootNode(),
					agent.getPid());
			// Stays null when the node found for the pid holds something other than a GroupInfo;
			// in that case the agent node is not inserted and the pid is left unchanged.
			GroupInfo groupNode = null;
			if (node == null) {
				String[] ips = agent.getIp().split("\\.");
				String groupIp = ips[0] + "." + ips[1] + "." + ips[2] + "."
						+ "1";
				// 此设备需要自动分类
				node = findGroupNodeByName(getTreeRootNode(), groupIp);
				// The name search covers the whole tree, so any group with that name is reused, at
				// any depth and whatever its type.
				if (node == null) {
					// 需要进行自动新建分类
					groupNode = new GroupInfo();
					groupNode.setId(Tools.getID());
					groupNode.setGroupName(groupIp);
					groupNode.setType(GroupInfo.GROUPTYPE_AUTO);
					node = new DefaultMutableTreeNode(groupNode);
					// The new auto group is appended as the last child of the root, with this
					// agent as its first child.
					getTreeRootNode().insert(node, getTreeRootNode().getChildCount());
					node.insert(agent_node, node.getChildCount());
					
					DefaultMutableTreeNode p = (DefaultMutableTreeNode) this.getRoot();
					GroupInfo pGroupInfo = (GroupInfo) p.getUserObject();
					// The auto group enters the root GroupInfo's list only when its pid equals the
					// root id, and it is never added twice.
					if(pGroupInfo.getId().equals(groupNode.getPid())){
						if(!pGroupInfo.getChildList().contains(groupNode)) pGroupInfo.getChildList().add(groupNode);
					}
					//TOPO发布
					ServiceFactory.getInstance().getTopologyServiceIF()
					.fireTopologyListenerByGroup(groupNode, 10);
				} else {
					Object obj = node.getUserObject();
					if (obj instanceof GroupInfo) {
						groupNode = (GroupInfo) obj;
						// 已有分类
						node.insert(agent_node, node.getChildCount());
					}
				}
			} else {
				Object obj = node.getUserObject();
				if (obj instanceof GroupInfo) {
					groupNode = (GroupInfo) obj;
					// 已有分类
					node.insert(agent_node, node.getChildCount());
				}
			}

			// Records the agent in the chosen group's list without duplicates and rewrites its pid
			// to that group's id, so a later updateAgent finds the same group directly by pid.
			if (groupNode != null) {
				if (!groupNode.getChildList().contains(agent))
					groupNode.getChildList().add(agent);
				agent.setPid(groupNode.getId());
			}
			//TOPO发布
			ServiceFactory.getInstance().getTopologyServiceIF()
					.fireTopologyListenerByAgentDelegate(agent, 4);
		} 
	}

	/**
	 * Group names act as unique keys: a name that already exists anywhere in the tree makes this a
	 * no-op. If a non-root parent id is not found, nothing is added.
	 */
	public void addGroup(GroupInfo groupNode) {
		if (findGroupNodeByName(getTreeRootNode(), groupNode.getGroupName()) == null) {
			if (groupNode.getPid().equals("0")) {
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(
						groupNode);
				GroupInfo rootGroupInfo = (GroupInfo) getTreeRootNode()
						.getUserObject();
				getTreeRootNode()
						.insert(node, getTreeRootNode().getChildCount());
				// Rebuilds the subtree from the GroupInfo's own child list; groups nest
				// recursively and agents are placed by addAgent.
				addGroupChilds(groupNode, node);
				if (!rootGroupInfo.getChildList().contains(groupNode))
					rootGroupInfo.getChildList().add(groupNode);
			} else {
				DefaultMutableTreeNode gnode = findNodeById(getTreeRootNode(),
						groupNode.getPid());
				if (gnode != null) {
					GroupInfo groupInfo = (GroupInfo) gnode.getUserObject();
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(
							groupNode);
					gnode.insert(node, gnode.getChildCount());
					addGroupChilds(groupNode, node);
					if (!groupInfo.getChildList().contains(groupNode))
						groupInfo.getChildList().add(groupNode);
				}
			}
		}
	}

	/**
	 * Re-files the agent by detaching its node and calling addAgent, which places it by its
	 * current pid, so changing the pid first moves the device.
	 */
	public void updateAgent(AgentDelegate agent) {
		DefaultMutableTreeNode node = findNodeById(getTreeRootNode(), agent.getId());
		if (node != null) {
			DefaultMutableTreeNode pNode = (DefaultMutableTreeNode) node.getParent();
			if (pNode != null) {
				Object pObj = pNode.getUserObject();
				if (pObj instanceof GroupInfo) {
					GroupInfo groupNode = (GroupInfo) pObj;
					// pNode.remove below acts on the node directly and skips the model override,
					// so the parent's list is cleaned here by hand.
					groupNode.getChildList().remove(agent);
				}
				pNode.remove(node);
				this.addAgent(agent);
			}
		}
	}

	/**
	 * Finds the group by name and detaches it; the override removes it from its parent's list.
	 * updateGroup then handles its former members.
	 */
	public void deleteGroupInfo(GroupInfo groupInfo) {
		DefaultMutableTreeNode node = findGroupNodeByName(getTreeRootNode(),
				groupInfo.getGroupName());
		if (node != null) {
			node.removeAllChildren();
			this.removeNodeFromParent(node);
			this.updateGroup(groupInfo);
		}
	}

	/**
	 * Depth-first, pre-order list of every group below the root; the root group itself is not
	 * included.
	 */
	public List<GroupInfo> getGroupNodes() {
		List<GroupInfo> groups = new ArrayList<GroupInfo>();
		DefaultMutableTreeNode group = getTreeRootNode();
		for (int i = 0; i < group.getChildCount(); i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) group
			.getChildAt(i);
			Object userObject = node.getUserObject();
			if (userObject instanceof GroupInfo) {
				GroupInfo groupNode = (GroupInfo) userObject;
				groups.add(groupNode);
				getGroup(groups, node);
			}
		}
		return groups;
	}
	
	/**
	 *查找GroupNode和AgentDelegate 
	 */
	public Object findNodeUserObjectByID(String id) {
		// Checked first because findNodeById tests only descendants of the node it starts from,
		// never that node itself.
		GroupInfo groupInfo = getRootGroupInfo();
		if(groupInfo.getId().equals(id)) return groupInfo;
		DefaultMutableTreeNode node = findNodeById(getTreeRootNode(), id);
		if(node != null){
			return node.getUserObject();
		}
		return null;
	}	
	
	public GroupInfo getRootGroupInfo(){//获取root对象
		return (GroupInfo) ((DefaultMutableTreeNode) this.getRoot()).getUserObject();
	}

	public void updateTreeUI() {//更新ui
		Runnable run = new Runnable() {
			public void run() {
				tree.updateUI();
			}
		};
		// Queued on the Swing event thread, so callers on other threads can request a refresh.
		SwingUtilities.invokeLater(run);
	}
	
	/**
	 * Cleans the parent group's list via the pid and then calls the superclass method directly,
	 * skipping the override's own list cleanup.
	 */
	public void deleteGroupTreeNode(GroupInfo groupInfo) {
		DefaultMutableTreeNode node = findNodeById(getTreeRootNode(),
				groupInfo.getId());
		Object userObject = findNodeUserObjectByID(groupInfo.getPid());
		if (userObject instanceof GroupInfo) {
			GroupInfo pgroupInfo = (GroupInfo) userObject;
			if (pgroupInfo.getChildList().contains(groupInfo))
				pgroupInfo.getChildList().remove(groupInfo);
		}			
		super.removeNodeFromParent(node);
	}				
	
	/**
	 * Collects agents at any depth in tree order; text leaves are ignored.
	 */
	public List<AgentDelegate> getAgents() {
		List<AgentDelegate> agents = new ArrayList<AgentDelegate>();
		DefaultMutableTreeNode group = getTreeRootNode();
		for (int i = 0; i < group.getChildCount(); i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) group
					.getChildAt(i);
			Object userObject = node.getUserObject();
			if (userObject instanceof GroupInfo) {
				this.recursiveAgent(agents, node);
			} else if (userObject instanceof AgentDelegate) {
				AgentDelegate agent = (AgentDelegate) userObject;
				agents.add(agent);
			}
		}
		return agents;
	}
				

	public void deleteAgentDelegate(AgentDelegate agent) {
		DefaultMutableTreeNode node = findNodeById(getTreeRootNode(),
				agent.getId());
		if (node != null) {
			// The parent is captured before removal because a detached node no longer has one.
			DefaultMutableTreeNode pnode = (DefaultMutableTreeNode) node
					.getParent();
			// Drops the four text leaves.
			node.removeAllChildren();
			this.removeNodeFromParent(node);
			Object userObject = pnode.getUserObject();
			if (userObject instanceof GroupInfo) {
				GroupInfo groupInfo = (GroupInfo) userObject;
				switch (groupInfo.getType()) {
				case GroupInfo.GROUPTYPE_AUTO:					
					break;
				// A device leaving a user-made group is reset to pid "-1" and re-added, so it
				// normally lands in the auto group for its IP.
				case GroupInfo.GROUPTYPE_INPUT:
					agent.setPid("-1");
					this.addAgent(agent);
					break;
				// For auto and root parents the device is simply dropped from the tree.
				case GroupInfo.GROUPTYPE_ROOT:					
					break;
				}
			}
		}
	}

	public DefaultMutableTreeNode getTreeRootNode() {
		return (DefaultMutableTreeNode) this.getRoot();
	}

	/**
	 * Only direct children of the root are returned, groups and agents alike.
	 */
	public List<Object> getRootChilds() {
		List<Object> cs = new ArrayList<Object>();
		DefaultMutableTreeNode root = this.getTreeRootNode();
		for (int i = 0; i < root.getChildCount(); i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) root
					.getChildAt(i);
			cs.add(node.getUserObject());
		}
		return cs;
	}

	public boolean hasContained(AgentDelegate agent) {
		return findAgent(this.getTreeRootNode(), agent.getId());
	}

	/**
	 * Depth-first, returns the first match in child order; it descends only into group nodes and
	 * never tests the start node.
	 */
	public DefaultMutableTreeNode findGroupNodeByName(DefaultMutableTreeNode pnode,
			String groupName) {
		for (int i = 0; i < pnode.getChildCount(); i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) pnode
					.getChildAt(i);
			Object obj = node.getUserObject();
			if (obj instanceof GroupInfo) {
				GroupInfo groupNode = (GroupInfo) obj;
				if (groupNode.getGroupName().equals(groupName)) {
					return node;
				} else {
					DefaultMutableTreeNode cnode = findGroupNodeByName(node,
							groupName);
					if (cnode != null)
						return cnode;
				}
			}
		}
		return null;
	}

	/**
	 * Matches both group ids and agent ids; it recurses only through groups, because agents'
	 * children are text leaves.
	 */
	public DefaultMutableTreeNode findNodeById(DefaultMutableTreeNode n, String id) {
		int count = n.getChildCount();
		for (int i = 0; i < count; i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) n
					.getChildAt(i);
			Object obj = node.getUserObject();
			if (obj instanceof GroupInfo) {
				GroupInfo groupNode = (GroupInfo) obj;
				if (groupNode.getId().equals(id))
					return node;
				else {
					DefaultMutableTreeNode cnode = findNodeById(node, id);
					if (cnode != null)
						return cnode;
				}
			} else if (obj instanceof AgentDelegate) {
				AgentDelegate agent = (AgentDelegate) obj;
				if (agent.getId().equals(id))
					return node;
			}
		}
		return null;
	}

	/**
	 * Recurses into group children before handling this path, so when expanding the deepest groups
	 * are expanded before their parents.
	 */
	public void expandAll(NTree tree, TreePath parent, boolean expand) {
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);// 生成节点的路径
				DefaultMutableTreeNode agentNode = (DefaultMutableTreeNode) n;
				// Agent nodes are not recursed into, so their text leaves keep their own expanded
				// state.
				if (agentNode.getUserObject() instanceof GroupInfo)
					expandAll(tree, path, expand);
			}
		}
		if (expand) {
			tree.expandPath(parent);
		} else {
			DefaultMutableTreeNode node1 = (DefaultMutableTreeNode) parent
					.getLastPathComponent();
			// When collapsing, the root itself stays expanded and only its direct children are
			// collapsed. Those paths are built from the root down to each child.
			if (node1.isRoot()) {
				for (int i = 0; i < node1.getChildCount(); i++) {
					DefaultMutableTreeNode n = (DefaultMutableTreeNode) node1
							.getChildAt(i);
					tree.collapsePath(parent.pathByAddingChild(n));
				}
			} else
				tree.collapsePath(parent);
		}
	}

	public NTree getTree() {
		return tree;
	}

	public void setTree(NTree tree) {
		this.tree = tree;
	}

	
	@Override
	public void removeNodeFromParent(MutableTreeNode node) {
		DefaultMutableTreeNode n = (DefaultMutableTreeNode) node;
		Object userObject = n.getUserObject();
		if(userObject instanceof AgentDelegate){//清除分类管理中的 指定agentdelegate 对象
			AgentDelegate agent = (AgentDelegate) userObject;
			
			DefaultMutableTreeNode pNode = (DefaultMutableTreeNode)n.getParent();
			Object pUserObject = pNode.getUserObject();
			if(pUserObject instanceof GroupInfo){
				GroupInfo gnode = (GroupInfo) pUserObject;
				if(gnode.getChildList().contains(agent)) gnode.getChildList().remove(agent);
			}			
		}else if(userObject instanceof GroupInfo){//清除 分类管理中的 指定 group
			GroupInfo groupInfo = (GroupInfo) userObject;
			//移除 group此对象在分配管理中
			DefaultMutableTreeNode pNode = (DefaultMutableTreeNode)n.getParent();
			Object pUserObject = pNode.getUserObject();
			GroupInfo gnode = (GroupInfo) pUserObject;
			if(gnode.getChildList().contains(groupInfo)) gnode.getChildList().remove(groupInfo);
		}		
		super.removeNodeFromParent(n);
	}

	/**
	 * Mirrors a GroupInfo's child list as tree nodes. Agents are positioned by addAgent according
	 * to their pid, not necessarily under pNode.
	 */
	private void addGroupChilds(GroupInfo groupInfo,DefaultMutableTreeNode pNode) {
		for(Object value : groupInfo.getChildList()){
			if(value instanceof GroupInfo){
				GroupInfo gInfo = (GroupInfo) value;
				DefaultMutableTreeNode pnode1 = new DefaultMutableTreeNode(gInfo);
				pNode.insert(pnode1, pNode.getChildCount());				
				addGroupChilds(gInfo, pnode1);//递归
			}else if(value instanceof AgentDelegate){
				AgentDelegate agent = (AgentDelegate)value;			
				// Agents already known to the devices manager are added straight to the tree;
				// others are passed to the manager's addAgentDelegate.
				if(ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF().hasContained(agent.getId())){
					this.addAgent(agent);
				}else{
					ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF().addAgentDelegate(agent);
				}				
			}
		}		
	}
	
	/**
	 * Recursive cleanup of a removed group's members. Each branch ends by clearing the list, so
	 * the GroupInfo holds no members afterwards.
	 */
	private void updateGroup(GroupInfo groupInfo) {
		switch (groupInfo.getType()) {
		case GroupInfo.GROUPTYPE_AUTO:
			List<Object> cs = groupInfo.getChildList();
			for (Object obj : cs) {
				if (obj instanceof AgentDelegate) {
					AgentDelegate agent = (AgentDelegate) obj;
					ServiceFactory.getInstance().getBaseServiceIF()
							.getDevicesManagerIF().deleteAgentDelegate(agent);
				} else if (obj instanceof GroupInfo) {
					GroupInfo ginfo = (GroupInfo) obj;
					this.updateGroup(ginfo);
				}
			}
			// Agents of an auto group are removed, not refiled.
			groupInfo.getChildList().clear();
			break;
		case GroupInfo.GROUPTYPE_INPUT:
			List<Object> cs1 = groupInfo.getChildList();
			for (Object obj : cs1) {
				if (obj instanceof AgentDelegate) {
					AgentDelegate agent = (AgentDelegate) obj;
					// The group node is already detached, so the agent's old pid usually matches
					// no node and addAgent files it by IP.
					this.addAgent(agent);
				} else if (obj instanceof GroupInfo) {
					GroupInfo ginfo = (GroupInfo) obj;
					this.updateGroup(ginfo);
				}
			}
			groupInfo.getChildList().clear();
			break;
		case GroupInfo.GROUPTYPE_ROOT:			
		default:
			groupInfo.getChildList().clear();
			break;
		}
	}

	/**
	 * Returns on the first id match; an agent inside a nested group ends the whole search.
	 */
	private boolean findAgent(DefaultMutableTreeNode rnode, String id) {
		int childCount = rnode.getChildCount();
		for (int i = 0; i < childCount; i++) {
			boolean flag = false;
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) rnode.getChildAt(i);
			Object userObj = node.getUserObject();
			if (userObj instanceof GroupInfo) {
				flag = findAgent(node, id);
				if (flag)
					return flag;
			} else if (userObj instanceof AgentDelegate) {
				AgentDelegate agent = (AgentDelegate) userObj;
				if (agent.getId().equals(id))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Appends groups in pre-order below node, the same order getGroupNodes uses.
	 */
	private void getGroup(List<GroupInfo> groups,DefaultMutableTreeNode node) {
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) node
					.getChildAt(i);
			Object userObject = n.getUserObject();
			if (userObject instanceof GroupInfo) {
				GroupInfo groupNode = (GroupInfo) userObject;
				groups.add(groupNode);
				this.getGroup(groups, n);
			}
		}
	}
	
	/**
	 * Depth-first helper for getAgents; it descends through groups and gathers agents.
	 */
	private void recursiveAgent(List<AgentDelegate> agents,DefaultMutableTreeNode node) {
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) node
					.getChildAt(i);
			Object userObject = n.getUserObject();
			if (userObject instanceof GroupInfo) {
				this.recursiveAgent(agents, n);
			} else if (userObject instanceof AgentDelegate) {
				AgentDelegate agent = (AgentDelegate) userObject;
				agents.add(agent);
			}
		}
	}
	

}

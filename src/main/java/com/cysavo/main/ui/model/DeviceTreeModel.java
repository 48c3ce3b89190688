/*
 * Holds the single device tree shared by the UI: a root group with id "0", group nodes below it,
 * and agent nodes that each carry four text children for uptime, product type, IP and id.
 * Alongside the tree nodes, each GroupInfo keeps its own child list, and the add, remove and
 * update methods edit both sides together so they agree. Agents are placed by looking up their pid
 * among the tree's ids, falling back to the root. Group deletion and reopening hand the stored
 * child lists to updateGroup, which removes or re-adds their agents. Searches run depth first and
 * never test the node they start from.
 */
package com.cysavo.main.ui.model;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.DeviceProTools;
import com.cysavo.common.tools.LanguageProSet;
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

public class DeviceTreeModel extends NDefaultTreeModel implements NDeviceTreeModelIF{
	private static final long serialVersionUID = 1L;

	/**
	 * Created eagerly; getInstance always returns this one model.
	 */
	private static final DeviceTreeModel deviceTreeModel = new DeviceTreeModel();
	
	/**
	 * View refreshed by updateTreeUI; it must be set through setTree before that is called.
	 */
	private NTree tree;

	/**
	 * The placeholder root from the super call is replaced at once by a root group with id "0" and
	 * pid "-1". addGroup treats a pid of "0" as meaning this root.
	 */
	private DeviceTreeModel() {
		super(new DefaultMutableTreeNode());
		GroupInfo groupInfo = new GroupInfo();
		groupInfo.setId("0");
		groupInfo.setGroupName(LanguageProSet.getInstance().getLanProperty("Device List"));
		groupInfo.setPid("-1");
		groupInfo.setType(GroupInfo.GROUPTYPE_ROOT);
		setRoot(new DefaultMutableTreeNode(groupInfo));
	}

	public static DeviceTreeModel getInstance() {
		return deviceTreeModel;
	}

	public void addAgent(AgentDelegate agent) {
		// Agents are unique by id across the whole tree, so an agent whose id is already present
		// is ignored, topology notice included.
		if(!hasContained(agent)){
			DefaultMutableTreeNode agent_node = new DefaultMutableTreeNode(agent);
			DefaultMutableTreeNode sysUpTime = new DefaultMutableTreeNode("Device Uptime:" + agent.getSystem_sysUpTime());
			agent_node.add(sysUpTime);
			DefaultMutableTreeNode devType = new DefaultMutableTreeNode("Device Type:" + DeviceProTools.getInstance().getProductName(agent));
			agent_node.add(devType);

			DefaultMutableTreeNode devIp = new DefaultMutableTreeNode("Device IP:" + agent.getIp());
			agent_node.add(devIp);

			DefaultMutableTreeNode devMac = new DefaultMutableTreeNode("Device MAC:" + agent.getId());
			agent_node.add(devMac);

			// findNodeById does not test the root itself, so a pid of "0" or of a group not in the
			// tree finds nothing. In that case the agent goes under the root and its pid is
			// rewritten to "0". If the match is an agent node, the instanceof check fails and
			// nothing is inserted.
			DefaultMutableTreeNode node = findNodeById(getTreeRootNode(), agent.getPid());
			GroupInfo groupNode = null;
			if(node == null){
				Object obj = getTreeRootNode().getUserObject();
				if (obj instanceof GroupInfo) {
					groupNode = (GroupInfo) obj;
					// Inserting on the node itself fires no TreeModelEvent, so listeners are not
					// told of this change.
					getTreeRootNode().insert(agent_node, getTreeRootNode().getChildCount());
				}
			}else {
				Object obj = node.getUserObject();
				if (obj instanceof GroupInfo) {
					groupNode = (GroupInfo) obj;
					node.insert(agent_node, node.getChildCount());
				}
			}
			if(groupNode!=null){
				if(!groupNode.getChildList().contains(agent)){
					groupNode.getChildList().add(agent);
				}
				agent.setPid(groupNode.getId());
			}

			ServiceFactory.getInstance().getTopologyServiceIF().fireTopologyListenerByAgentDelegate(agent, 4);
		}
	}
	
	public void addGroup(GroupInfo groupNode) {
		// Group names are unique across the tree: a group whose name already appears below the
		// root is skipped even if its id differs.
		if(findGroupNodeByName(getTreeRootNode(), groupNode.getGroupName()) == null){
			if(groupNode.getPid().equals("0")){
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(groupNode);
				GroupInfo rootGroupInfo = (GroupInfo)getTreeRootNode().getUserObject();
				getTreeRootNode().insert(node, getTreeRootNode().getChildCount());
				// The node is attached before its children are built because addGroupChilds places
				// agents with addAgent, which finds their parent by pid in the tree. In the other
				// order, this group's agents would land under the root.
				addGroupChilds(groupNode, node);
				if(!rootGroupInfo.getChildList().contains(groupNode)){
					rootGroupInfo.getChildList().add(groupNode);
				}
			}else{
				// If no node with that pid is in the tree, the group is not added at all.
				DefaultMutableTreeNode gnode = findNodeById(getTreeRootNode(), groupNode.getPid());
				if(gnode!=null){
					GroupInfo groupInfo = (GroupInfo) gnode.getUserObject();
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(groupNode);
					gnode.insert(node, gnode.getChildCount());
					addGroupChilds(groupNode, node);
					if(!groupInfo.getChildList().contains(groupNode)){
						groupInfo.getChildList().add(groupNode);
					}
				}
			}
		}
	}
	
	public void updateAgent(AgentDelegate agent){
		DefaultMutableTreeNode node = findNodeById(getTreeRootNode(), agent.getId());
		if (node != null) {
			DefaultMutableTreeNode pNode = (DefaultMutableTreeNode) node.getParent();
			if (pNode != null) {
				Object pObj = pNode.getUserObject();
				if (pObj instanceof GroupInfo) {
					GroupInfo groupNode = (GroupInfo) pObj;
					groupNode.getChildList().remove(agent);
				}
				// The old node must leave the tree first, because addAgent skips any id that
				// hasContained still finds. Re-adding rebuilds the four info children from the
				// agent's current values and may move it to the group its pid now names.
				pNode.remove(node);
				addAgent(agent);
			}
		}
	}
	
	public void deleteGroupInfo(GroupInfo groupInfo){
		DefaultMutableTreeNode node = findGroupNodeByName(getTreeRootNode(), groupInfo.getGroupName());
		if(node!=null){
			// Only the tree nodes are dropped here; the GroupInfo's own child list still holds its
			// agents and subgroups, which updateGroup then deletes or re-adds by type. For an
			// input group, agents whose pid names the removed group find no parent, so addAgent
			// puts them under the root with pid "0".
			node.removeAllChildren();
			removeNodeFromParent(node);
			updateGroup(groupInfo);
		}
	}
	
	public void dragGroupInfo(GroupInfo groupInfo){
		updateGroup(groupInfo);
	}
	
	/**
	 * Runs updateGroup on the root group. Each agent in its list is added unless already in the
	 * tree, subgroups are handled by their own type, and the root's list ends empty.
	 */
	public void openGroupInfo(){
		DefaultMutableTreeNode node = getTreeRootNode();
		Object object = node.getUserObject();
		GroupInfo groupInfo = (GroupInfo) object;
		updateGroup(groupInfo);
	}
	
	public void loadGroupInfo(){
		DefaultMutableTreeNode node = getTreeRootNode();
		Object object = node.getUserObject();
		GroupInfo groupInfo = (GroupInfo) object;
		// Empties the root group's child list only; the tree nodes stay.
		groupInfo.getChildList().clear();
	}
	
	/**
	 * Lists every group below the root in depth-first preorder, without the root: root→A→B plus
	 * root→C gives [A, B, C].
	 */
	public List<GroupInfo> getGroupNodes() {
		List<GroupInfo> groups = new ArrayList<GroupInfo>();
		DefaultMutableTreeNode group = getTreeRootNode();
		for (int i = 0; i < group.getChildCount(); i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) group.getChildAt(i);
			Object userObject = node.getUserObject();
			if (userObject instanceof GroupInfo) {
				GroupInfo groupNode = (GroupInfo) userObject;
				groups.add(groupNode);
				getGroup(groups, node);
			}
		}
		return groups;
	}
	
	public Object findNodeUserObjectByID(String id){
		GroupInfo groupInfo = getRootGroupInfo();
		// The root is checked separately because findNodeById only searches below the node it is
		// given.
		if(groupInfo.getId().equals(id)){
			return groupInfo;
		}
		DefaultMutableTreeNode node = findNodeById(getTreeRootNode(), id);
		if(node!=null){
			return node.getUserObject();
		}
		return null;
	}
	
	public GroupInfo getRootGroupInfo(){
		return (GroupInfo) ((DefaultMutableTreeNode)this.getRoot()).getUserObject();
	}
	
	public void updateTreeUI(){
		Runnable run = new Runnable(){
			@Override
			public void run() {
				tree.updateUI();
			}
		};
		SwingUtilities.invokeLater(run);
	}
	
	public void deleteGroupTreeNode(GroupInfo groupInfo) {
		// The parent group is found through the pid so the group can be taken out of the parent's
		// child list here. The node is then removed with the superclass method, bypassing this
		// class's override, and keeps its own child nodes.
		DefaultMutableTreeNode node = findNodeById(getTreeRootNode(), groupInfo.getId());
		Object userObject = findNodeUserObjectByID(groupInfo.getPid());
		if(userObject instanceof GroupInfo){
			GroupInfo pgroupInfo = (GroupInfo) userObject;
			if(pgroupInfo.getChildList().contains(groupInfo)){
				pgroupInfo.getChildList().remove(groupInfo);
			}
		}	
		if(node!=null){
			super.removeNodeFromParent(node);
		}
	}
	
	/**
	 * Collects every agent at any depth in preorder: agents directly under the root are taken in
	 * this loop, deeper ones through recursiveAgent.
	 */
	public List<AgentDelegate> getAgents() {
		List<AgentDelegate> agents = new ArrayList<AgentDelegate>();
		DefaultMutableTreeNode group = getTreeRootNode();
		for (int i = 0; i < group.getChildCount(); i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) group.getChildAt(i);
			Object userObject = node.getUserObject();
			if (userObject instanceof GroupInfo) {
				recursiveAgent(agents, node);
			} else if (userObject instanceof AgentDelegate) {
				AgentDelegate agent = (AgentDelegate) userObject;
				agents.add(agent);
			}
		}
		return agents;
	}
	
	public void deleteAgentDelegate(AgentDelegate agent){
		DefaultMutableTreeNode node = findNodeById(getTreeRootNode(), agent.getId());
		if (node != null) {
			// The override below also removes the agent from its parent group's child list.
			node.removeAllChildren();
			removeNodeFromParent(node);
		}	
	}
	
	public DefaultMutableTreeNode getTreeRootNode(){
		return (DefaultMutableTreeNode)getRoot();
	}
	
	public List<Object> getRootChilds(){
		List<Object> cs = new ArrayList<Object>();
		DefaultMutableTreeNode root = getTreeRootNode();
		for (int i = 0; i < root.getChildCount(); i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
			cs.add(node.getUserObject());
		}
		return cs;
	}
	
	/**
	 * Matches agent ids only; a group with the same id does not count.
	 */
	public boolean hasContained(AgentDelegate agent){
		return findAgent(getTreeRootNode(), agent.getId());
	}
	
	public DefaultMutableTreeNode findGroupNodeByName(DefaultMutableTreeNode pnode, String groupName) {
		for (int i = 0; i < pnode.getChildCount(); i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) pnode.getChildAt(i);
			Object obj = node.getUserObject();
			if (obj instanceof GroupInfo) {
				GroupInfo groupNode = (GroupInfo) obj;
				if (groupNode.getGroupName().equals(groupName)) {
					return node;
				}
				DefaultMutableTreeNode cnode = findGroupNodeByName(node, groupName);
				if (cnode != null) {
					return cnode;
				}
			}
		}
		return null;
	}
	
	/**
	 * Descends only through group nodes. Agent nodes are compared but their info children are not
	 * searched, and groups and agents are matched on one id space, so the first node with that id
	 * wins.
	 */
	public DefaultMutableTreeNode findNodeById(DefaultMutableTreeNode n, String id) {
		DefaultMutableTreeNode node;
		int count = n.getChildCount();
		for (int i = 0; i < count; i++) {
			node = (DefaultMutableTreeNode) n.getChildAt(i);
			Object obj = node.getUserObject();
			if (obj instanceof GroupInfo) {
				GroupInfo groupNode = (GroupInfo)obj;
				if (groupNode.getId().equals(id)) {
					return node;
				}
				DefaultMutableTreeNode cnode = findNodeById(node, id);	
				if(cnode!=null){
					return cnode;
				}
			}else if(obj instanceof AgentDelegate){
				AgentDelegate agent = (AgentDelegate) obj;
				if (agent.getId().equals(id)) {
					return node;
				}
			}
		}
		return null;
	}

	/**
	 * Recurses into group children before acting on the parent, so expanding works deepest first.
	 * When collapsing at the root, the root's direct children are collapsed and the root itself
	 * stays open, so the top level remains visible.
	 */
	public void expandAll(NTree tree, TreePath parent, boolean expand) {
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {

			for (Enumeration e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);

				DefaultMutableTreeNode agentNode = (DefaultMutableTreeNode)n;
				if(agentNode.getUserObject() instanceof GroupInfo){
					expandAll(tree, path, expand);
				}
			}
		}
		if (expand) {
			tree.expandPath(parent);
		} else {
			DefaultMutableTreeNode node1 = (DefaultMutableTreeNode) parent.getLastPathComponent();
			if (node1.isRoot()) {
				for (int i = 0; i < node1.getChildCount(); i++) {
					DefaultMutableTreeNode n = (DefaultMutableTreeNode) node1.getChildAt(i);
					tree.collapsePath(parent.pathByAddingChild(n));
				}
				return;
			}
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
		DefaultMutableTreeNode n = (DefaultMutableTreeNode)node;
		Object userObject = n.getUserObject();
		if(userObject instanceof AgentDelegate){
			AgentDelegate agent = (AgentDelegate) userObject;
			DefaultMutableTreeNode pNode = (DefaultMutableTreeNode) n.getParent();
			Object pUserObject = pNode.getUserObject();
			if (pUserObject instanceof GroupInfo) {
				GroupInfo gnode = (GroupInfo) pUserObject;
				if (gnode.getChildList().contains(agent)) {
					gnode.getChildList().remove(agent);
				}
			}
		}else if(userObject instanceof GroupInfo){
			GroupInfo groupInfo = (GroupInfo) userObject;
			DefaultMutableTreeNode pNode = (DefaultMutableTreeNode) n.getParent();
			Object pUserObject = pNode.getUserObject();			
			GroupInfo gnode = (GroupInfo) pUserObject;
			if (gnode.getChildList().contains(groupInfo)) {
				gnode.getChildList().remove(groupInfo);
			}
		}
		super.removeNodeFromParent(n);
	}
	
	/**
	 * Builds tree nodes from a stored child list. Subgroups become new nodes under pNode and
	 * recurse. Agents are not attached to pNode: addAgent places them through their own pid, or
	 * they are handed to the device manager when it does not yet hold their id.
	 */
	private void addGroupChilds(GroupInfo groupInfo, DefaultMutableTreeNode pNode) {
		for (Object value : groupInfo.getChildList()) {
			if(value instanceof GroupInfo){
				GroupInfo gInfo = (GroupInfo) value;
				DefaultMutableTreeNode pnode1 = new DefaultMutableTreeNode(gInfo);
				pNode.insert(pnode1, pNode.getChildCount());
				addGroupChilds(gInfo, pnode1);
			}else if(value instanceof AgentDelegate){
				AgentDelegate agent = (AgentDelegate) value;
				if(ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF().hasContained(agent.getId())){
					addAgent(agent);
				}else{
					ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF().addAgentDelegate(agent);
				}
			}
		}
	}	
	
	private void updateGroup(GroupInfo groupInfo){
		// GROUPTYPE_AUTO deletes its agents from the device manager without re-adding them.
		// GROUPTYPE_ROOT and GROUPTYPE_INPUT only re-add. Any other type just empties the list.
		// Every path ends with the child list cleared.
		switch (groupInfo.getType()) {
		case GroupInfo.GROUPTYPE_ROOT:			
			break;
		case GroupInfo.GROUPTYPE_AUTO:
			List<Object> cs = groupInfo.getChildList();
			for (Object obj : cs) {				
				if(obj instanceof AgentDelegate){
					AgentDelegate agent = (AgentDelegate) obj;
					ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF().deleteAgentDelegate(agent);
				}else if(obj instanceof GroupInfo){
					GroupInfo ginfo = (GroupInfo) obj;
					updateGroup(ginfo);
				}
			}
			groupInfo.getChildList().clear();
			return;
		case GroupInfo.GROUPTYPE_INPUT:
			break;
		default:
			groupInfo.getChildList().clear();
			return;
		}	
		
		List<Object> cs1 = groupInfo.getChildList();
		for (Object obj : new ArrayList<Object>(cs1)) {			
			if(obj instanceof AgentDelegate){
				AgentDelegate agent = (AgentDelegate) obj;
				addAgent(agent);
			}else if(obj instanceof GroupInfo){
				GroupInfo ginfo = (GroupInfo) obj;
				updateGroup(ginfo);
			}
		}
		// The walk goes over a copy, since addAgent may append to this list (the root's) during it.
		groupInfo.getChildList().clear();
	}

	/**
	 * Returns true as soon as an agent node with that id is found at any depth; group nodes are
	 * searched but never matched.
	 */
	private boolean findAgent(DefaultMutableTreeNode rnode, String id){
		int childCount = rnode.getChildCount();
		for (int i = 0; i < childCount; i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) rnode.getChildAt(i);
			Object userObj = node.getUserObject();
			if (userObj instanceof GroupInfo) {
				boolean flag = findAgent(node, id);
				if(flag){
					return flag;
				}
			}else if(userObj instanceof AgentDelegate){
				AgentDelegate agent = (AgentDelegate) userObj;
				if(agent.getId().equals(id)){
					return true;
				}
			}
		}
		return false;
	}
	
	private void getGroup(List<GroupInfo> groups, DefaultMutableTreeNode node){
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) node.getChildAt(i);
			Object userObject = n.getUserObject();
			if (userObject instanceof GroupInfo) {
				GroupInfo groupNode = (GroupInfo) userObject;
				groups.add(groupNode);
				getGroup(groups, n);
			}
		}
	}
	
	private void recursiveAgent(List<AgentDelegate> agents,
			DefaultMutableTreeNode node) {
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) node.getChildAt(i);
			Object userObject = n.getUserObject();
			if (userObject instanceof GroupInfo) {
				recursiveAgent(agents, n);
			} else if (userObject instanceof AgentDelegate) {
				AgentDelegate agent = (AgentDelegate) userObject;
				agents.add(agent);
			}
		}
	}
}

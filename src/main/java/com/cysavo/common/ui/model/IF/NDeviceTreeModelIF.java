/*
 * Contract for a device tree model that holds group nodes and agent entries. Callers add or update
 * agents and groups, remove a group completely or only from the tree, and refresh the view. They
 * can also list groups and agents, find a node's user object by id, and get the root group.
 */
package com.cysavo.common.ui.model.IF;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;

import java.util.List;

public interface NDeviceTreeModelIF {
	/** 添加agent **/
	public void addAgent(final AgentDelegate agentDelegate);

	/** 添加GroupNode到节点 **/
	public void addGroup(GroupInfo groupInfo);

	/** 更新Agent **/
	public void updateAgent(final AgentDelegate agentDelegate);

	/** 删除一个节点，调用此方法彻底删除 **/
	public void deleteGroupInfo(GroupInfo groupInfo);
	
	/** 删除树上的某个节点 **/
	public void deleteGroupTreeNode(GroupInfo treeNode);
	
	/** 刷新树 **/
	public void updateTreeUI();

	/** 获取所有Group节点 **/
	public List<GroupInfo> getGroupNodes();

	/** 获取所有Agent的对象列表 **/
	public List<AgentDelegate> getAgents();
	
	/** 根据id查找树节点中用户对象 **/
	public Object findNodeUserObjectByID(String id);
	
	/** 获取根节点对应的GroupInfo **/
	public GroupInfo getRootGroupInfo(); 
}

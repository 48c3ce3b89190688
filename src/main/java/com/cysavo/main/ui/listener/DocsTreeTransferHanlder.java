/*
 * Lets the device tree drag selected nodes and drop them on a group, moving agents into that
 * group. createTransferable wraps the selected nodes, and canImport accepts only the
 * JTreeTransferable flavor with a move action. importData points each dropped agent's parent id at
 * the target group, updates the shared DeviceTreeModel and notifies the topology service with the
 * previous parent id.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.ui.model.DeviceTreeModel;
import com.pc.common.ui.NTree;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * 拖放型TreeTransferHandler
 * 
 * @classDesc 功能说明：拖出型TreeTransferHandler
 * 
 */
public class DocsTreeTransferHanlder extends TransferHandler {
	// 设备Tree 
	private NTree deviceTree;
	/**
	 * 构造函数
	 * @param deviceTree 设备 Tree 
	 * @throws ClassNotFoundException 未发现类异常
	 */
	public DocsTreeTransferHanlder(NTree deviceTree) throws ClassNotFoundException { 
		this.deviceTree = deviceTree;
	}
	/**
	 * 得到的拖拽控件 action
	 * @param c 被操作的 JComponent
	 * @return MOVE
	 */
	@Override
	public int getSourceActions(JComponent c) {
		return MOVE;
	}
	/**
	 * 输出节点 Transferable 
	 * @param c 被操作的 组件 :deviceTree
	 * @return Transferable 节点
	 */
	@Override
	protected Transferable createTransferable(JComponent c) {
		// The transfer carries the tree nodes themselves, the last component of each selected
		// path.
		TreePath[] paths = deviceTree.getSelectionPaths();
		ArrayList<Object> nodes = new ArrayList<Object>();

		for (TreePath path : paths) {
			nodes.add(path.getLastPathComponent());
		}

		return new JTreeTransferable(nodes);
	}
	/**
	 * 拖拽完成
	 * 
	 * @param source JComponent 组件
	 * @param data 被移动的节点
	 * @param action 移动Action
	 */
	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
	}
	/**
	 * 能否进行拖拽操作
	 * @param support TransferSupport 拖拽对象
	 * @return 是否可以导入
	 */
	@Override
	public boolean canImport(TransferHandler.TransferSupport support) {
		if (!support.isDataFlavorSupported(JTreeTransferable.FLAVOR)) {
			return false;
		}
		// 2 is TransferHandler.MOVE; any other drop action, such as copy, is refused.
		if (support.getDropAction() != 2) {
			return false;
		}
		return true;
	}
	/**
	 * 拖拽执行
	 * @param support TransferSupport 拖拽对象
	 * @return 是否导入成功
	 */
	@Override
   	public boolean importData(TransferHandler.TransferSupport support) {
		JTree tree = (JTree) support.getComponent();
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		
		Transferable transfer = support.getTransferable(); 
		try {
			@SuppressWarnings("unchecked")
			List<DefaultMutableTreeNode> nodes = (List<DefaultMutableTreeNode>) transfer.getTransferData(JTreeTransferable.FLAVOR);
			JTree.DropLocation location = (JTree.DropLocation) support.getDropLocation();
			// A drop outside any row has no path and is rejected.
			if (location.getPath() == null) {
				return false;
			}
			DefaultMutableTreeNode newParent = (DefaultMutableTreeNode) location.getPath().getLastPathComponent();
			if (newParent.getUserObject() instanceof GroupInfo) {
				for (DefaultMutableTreeNode node : nodes) {
					GroupInfo groupInfo = (GroupInfo) newParent.getUserObject();
					Object userObject = node.getUserObject();
					// Only agent nodes are moved; group nodes in the drag are skipped, and the
					// drop still returns true.
					if (userObject instanceof AgentDelegate) {
						AgentDelegate agent = (AgentDelegate) userObject;
						// The old parent id is kept so the topology event can report which group
						// the agent left.
						String temPid = agent.getPid();
						agent.setPid(groupInfo.getId());
						DeviceTreeModel.getInstance().updateAgent(agent);
						ServiceFactory.getInstance().getTopologyServiceIF().fireTopologyListenerByAgentDelegateAndGroupToGroup(agent, temPid);	
					}							
				}
				return true;
			} else if (newParent.getUserObject() instanceof AgentDelegate) {

				// Dropping onto an agent is refused.
				return false;
			}
		} catch (UnsupportedFlavorException e) {

			e.printStackTrace();	
			// A failure while reading the data or applying the move prints the trace and reports
			// the drop as failed; agents moved before the failure keep their new parent.
			return false;
		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}
		// A target that is neither a group nor an agent, such as a detail text node, reaches here
		// and reports success without changing anything.
		return true;
	}
}

/*
 * Builds a Swing tree model of input transport streams: a root, channel nodes under it, and
 * program nodes under channels. Each program node has two text leaves, one for the program number
 * and one for the PMT PID. Channel nodes and program nodes added through the public insert methods
 * go through insertNodeInto, so listeners are notified. insertInputProgramsNode instead builds
 * each program subtree and attaches it with plain add, which fires no model event. Lookups walk
 * the tree breadth-first and match either a String label prefix or a MuxInChnParameterInfo channel
 * number.
 */
package com.cysavo.content.device.ui.model;

import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class TsInTreeModel extends DefaultTreeModel {
	
	private static final long serialVersionUID = 1L;

	public TsInTreeModel() {
		// With the default constructor the root's label is "Input TS", and the channel methods
		// hang their nodes directly beneath it.
		super(new DefaultMutableTreeNode("Input TS"));
	}
	
	public TsInTreeModel(DefaultMutableTreeNode root) {
		super(root);
	}
	
	public DefaultMutableTreeNode addInChannelNode(String source) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(source);
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) this.root;
		// Appending at index getChildCount() keeps channels in insertion order, and insertNodeInto
		// notifies listeners of the new child.
		this.insertNodeInto(node, parent, parent.getChildCount());
		return node;
	}
	
	/**
	 * 
	 * @param userObject 用户对象
	 * @return 新创建的节点对象
	 */
	public DefaultMutableTreeNode insertInputChannelNode(Object userObject) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(userObject);
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) this.root;
		this.insertNodeInto(node, parent, parent.getChildCount());
		return node;
	}
	
	/**
	 * 
	 * @param userObject 用户对象
	 * @return 新创建的节点对象
	 */
	public DefaultMutableTreeNode filterInsertInputChannelNode(Object userObject) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(userObject);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) this.root;
		// Only the first child is removed. A root holding one channel ends with just the new node,
		// while with several children the others stay and the new node is appended last.
		if (root.getChildCount() != 0)
			this.removeNodeFromParent((DefaultMutableTreeNode) root.getChildAt(0));
		this.insertNodeInto(node, root, root.getChildCount());
		return node;
	}
	
	/**
	 * 
	 * @param parentNode 父节点
	 * @param userObject 节点用户对象
	 * @return 新创建的节点对象
	 */
	public DefaultMutableTreeNode insertInputChannelNode(DefaultMutableTreeNode parentNode, Object userObject) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(userObject);
		// A null parent leaves the node detached, but it is still returned to the caller.
		if (parentNode != null)
			this.insertNodeInto(node, parentNode, parentNode.getChildCount());
		return node;
	}

	public DefaultMutableTreeNode addInProgramNode(DefaultMutableTreeNode parentNode, Object userObject) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(userObject);	
		if (parentNode != null)
			this.insertNodeInto(node, parentNode, parentNode.getChildCount());
		return node;
	}
	
	/**
	 * 
	 * @param channelNode 输入通道节点
	 * @param inputProgramInfos 节目信息
	 * @param isShowNewValue 是否显示新值
	 */
	public void insertInputProgramsNode(DefaultMutableTreeNode channelNode, List<ProgramInfo> inputProgramInfos, boolean isShowNewValue) {
		// A null channel is ignored, but a null program list would throw NullPointerException in
		// the loop.
		if (channelNode == null)
			return;
		
		for (ProgramInfo inputProgramInfo : inputProgramInfos) 
			this.insertInputProgramNode(channelNode, inputProgramInfo, isShowNewValue);
	}

	private void insertInputProgramNode(DefaultMutableTreeNode channelNode, ProgramInfo inputProgramInfo, boolean isShowNewValue) {
		StringBuilder content = new StringBuilder();
        DefaultMutableTreeNode programNode = new DefaultMutableTreeNode(inputProgramInfo);
        int programNumber;
        int pmtPid;
        
        // The flag picks the new or the old program number and PMT PID for both leaves.
        if (isShowNewValue) {
        	 programNumber = inputProgramInfo.getNewProgramNumber();
             pmtPid = inputProgramInfo.getNewPmtPid();
		} else {
			 programNumber = inputProgramInfo.getOldProgramNumber();
             pmtPid = inputProgramInfo.getOldPmtPid();
		}

        content.append("PN:");
        content.append(programNumber);
        content.append(" (0x");
        // For example, program number 256 gives the label "PN:256 (0x100)".
        content.append(Integer.toHexString(programNumber));
        content.append(")");
        content.trimToSize();

        DefaultMutableTreeNode node = new DefaultMutableTreeNode(content.toString());
        programNode.add(node);

        // The builder is cleared here so the PMT PID label can reuse it.
        content.delete(0, content.length());

        content.append("PMT PID:");
        content.append(pmtPid);
        content.append(" (0x");
        content.append(Integer.toHexString(pmtPid));
        content.append(")");
        content.trimToSize();

        node = new DefaultMutableTreeNode(content.toString());
        programNode.add(node);

        content.delete(0, content.length());

		// The program node's user object is the ProgramInfo itself, not a String.
		// findTreeNodeBySource therefore skips it, though it can still match its text leaves.
		channelNode.add(programNode);
	}
	
	/**
	 * 根据 source 前缀找到对应的节点
	 * @param source 节点文本前缀
	 * @return 返回找到的节点对象
	 */
	public DefaultMutableTreeNode findTreeNodeBySource(String source) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) this.getRoot();
		Enumeration<DefaultMutableTreeNode> e = root.breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode temp = e.nextElement();
			Object userObject = temp.getUserObject();
			// The root is checked first, then each level in turn. The first String label that
			// starts with the prefix wins, and null is returned if none does.
			if (userObject instanceof String && userObject.toString().startsWith(source))
				return temp;
		}
		return null;
	}
	
	/**
	 * 根据输入通道号找到对应的节点
	 * @param source 输入通道号
	 * @return 返回找到的节点对象
	 */
	public DefaultMutableTreeNode findInputChannelNodeBy(int source) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) this.getRoot();
		
		Enumeration<DefaultMutableTreeNode> e = root.breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode child = e.nextElement();
			final Object userObj = child.getUserObject();
			// Nodes holding any other user object are skipped, and the first channel found
			// breadth-first whose number equals source is returned.
			if (userObj instanceof MuxInChnParameterInfo) {
				final MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo) userObj;
				final int channel = muxInChnParameterInfo.getChannel();
				if (source == channel)
					return child;
			}
		}
		return null;
	}
}

/*
 * Handles the Add action of the IP output pane: the trees are taken from the pane, the inherited
 * loop adds the selection, and the filter pid list is pushed back to the UI. An accepted program
 * joins the pane's output list, its pids are merged into the filter list, and it goes under the
 * one output channel node.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.content.device.ui.IpOutPortInfoPane;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.content.tools.HandleIpOutPortFilterPid;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Adds programs to the IP output tree and their pids to the filter list sent to the device; the
 * counterpart of RemoveProgram4IpOutIptv (type 1 devices filter on the old pids, type 2 on the new).
 */
public class AddProgram4IpOutIptv extends AddProgramInfo {

	private IpOutPortInfoPane pane = null;

	public AddProgram4IpOutIptv(IpOutPortInfoPane pane) {
		this.pane = pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		tsInTree = pane.getTsInTree();
		tsOutTree = pane.getTsOutTree();
		addProgramToOut();
		// Runs once, after all additions, so the filter list is shown a single time per action.
		pane.setCurFilterPidInfos2UI();
	}

	@Override
	protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
		// Unlike the base addOneProgram, no clone is taken, so the output list and the output tree
		// hold the input node's own ProgramInfo.
		ProgramInfo programInfo = (ProgramInfo) selectedNode.getUserObject();
		int type;
		switch (pane.getDeviceType()) {
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
			type = 1;
			break;
		case 5551:
		case 5552:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			type = 2;
			break;
		default:
			// Any other device type adds nothing, and no duplicate check runs for it.
			return;
		}
		if (!isToOutTest(programInfo)) {
			return;
		}
		pane.getCurOutProgramInfos().add(programInfo);
		HandleIpOutPortFilterPid.getInstance().handleCurFilterPidInfos(pane.getCurFilterPidInfos(),
				pane.getCaDescriptor(), programInfo, type);

		// 输出树只有一个通道节点, 第一个节目时创建
		TsOutTreeModel outTreeModel = (TsOutTreeModel) tsOutTree.getModel();
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) outTreeModel.getRoot();
		DefaultMutableTreeNode channelNode;
		if (outRoot.getChildCount() <= 0) {
			channelNode = outTreeModel.insertOutChannelNode(pane.getSelIpOutputSourceStrBy(programInfo.getChannel()));
		} else {
			channelNode = (DefaultMutableTreeNode) outRoot.getChildAt(0);
		}
		insertOutputProgramNode(channelNode, programInfo, false);
		expandOutTree(channelNode);
	}
}

/*
 * Adds a program chosen in a mux pane's input tree to the pane's output tree, under a single
 * output channel. The constructor copies the pane's two trees into the inherited tree fields, and
 * a click runs the inherited addProgramToOut. addOneProgram overrides the inherited hook that
 * takes one selected node. It clones that node's program, and createOutProgramValues asks the
 * pane's ProgramChooseInfoIF to build the output values, plus EMM PIDs when no output program yet
 * comes from the same input channel.
 */
package com.cysavo.app.content.agent4000P.contentui.listener;

import com.cysavo.app.content.agent4000P.contentui.P4000MuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.content.device.ui.listener.AddProgramInfo;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class AddProgram4MuxOut extends AddProgramInfo {
	
	private P4000MuxInfoPane pane;
	
	public AddProgram4MuxOut(P4000MuxInfoPane pane) {
		this.pane = pane;
		tsInTree = pane.getTsInTree();
		tsOutTree = pane.getTsOutTree();
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		addProgramToOut();
	}
	
	
	@Override
	protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
		ProgramInfo programInfo = (ProgramInfo)selectedNode.getUserObject();
		// The clone, not the input node's own object, is what receives the output values and goes
		// into the output tree.
		programInfo = (ProgramInfo)programInfo.clone();
		
		TsOutTreeModel outTreeModel = 
			(TsOutTreeModel)pane.getTsOutTree().getModel();
		DefaultMutableTreeNode outRoot = 
			(DefaultMutableTreeNode)outTreeModel.getRoot();

		// Programs that fail the inherited isToOutTest are dropped. Otherwise the first child of
		// the output root is the target channel; only when the root is empty is a "Remux" channel
		// node created, so later adds reuse it.
		if (isToOutTest(programInfo)) {
			//隐含有且只有一个输出
			DefaultMutableTreeNode node = outRoot.getChildCount() == 0 ? outTreeModel.insertOutChannelNode("Remux") :
				(DefaultMutableTreeNode)outRoot.getFirstChild();
			// Values are built on the clone before it is inserted, so the new node carries them.
			createOutProgramValues(programInfo);
			insertOutputProgramNode(node, programInfo, true);
			expandOutTree(node);
		}
	}
	
	/**
	 * 创建新的节目值，如有必要，一并创建 EMM PID
	 * */
	private void createOutProgramValues(ProgramInfo selectedProgramInfo) {
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		MuxOutChnProgramInfo muxOutChnProgramInfo = 
			muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = 
			muxOutChnProgramInfo.getOutputProgramInfos();
		// flag becomes true when an existing output program has the same input channel. For
		// example, if an output program already comes from channel 2, adding another channel 2
		// program skips createEmmPids, while createNewValues runs for every program.
		boolean flag = false;
		int inChannel = selectedProgramInfo.getChannel();
		for(ProgramInfo programInfo : outputProgramInfos) {
			int channel = programInfo.getChannel();
			if (channel == inChannel) {
				flag = true;
				break;
			}
		}

		ProgramChooseInfoIF programChooseInfoIF = 
			pane.getProgramChooseInfoIF();
		boolean isRemoveCA = pane.isRemoveCA();
		if (!flag) {
			MuxInputInfo muxInputInfo = PServiceDispose.getInstance().
				getMuxInputInfoBy(pane.getMuxInputInfos(), inChannel);
			programChooseInfoIF.createEmmPids(
				muxInputInfo, muxOutputInfo, inChannel, isRemoveCA);
		}

		int deviceType = pane.getDeviceType();
		programChooseInfoIF.createNewValues(
			deviceType, muxOutputInfo, selectedProgramInfo, isRemoveCA);
	}

}

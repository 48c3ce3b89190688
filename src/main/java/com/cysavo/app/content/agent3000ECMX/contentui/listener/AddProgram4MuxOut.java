/*
 * Adds programs picked in the mux pane's input tree to its output tree and its output data. The
 * constructor binds the inherited tree fields to the pane's trees, and a button action goes to the
 * inherited addProgramToOut. addOneProgram takes a node's program and lets the inherited
 * isToOutTest decide whether it may be added; if so, it creates the program's output values and
 * inserts it under the output root's first child. validateIsAddProgramToOut and
 * createOutProgramValues both read the output program list kept in the pane's mux output info.
 */
package com.cysavo.app.content.agent3000ECMX.contentui.listener;

import com.cysavo.app.content.agent3000ECMX.contentui.ECMX3000MuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.ECServiceDispose;
import com.cysavo.content.device.ui.listener.AddProgramInfo;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class AddProgram4MuxOut extends AddProgramInfo {
	private ECMX3000MuxInfoPane pane = null;
	
	/**
	 * The trees are read once here, so the pane must build them before this listener is created.
	 */
	public AddProgram4MuxOut(ECMX3000MuxInfoPane pane) {
		this.pane = pane;
		this.tsInTree = pane.getTsInTree();
		this.tsOutTree = pane.getTsOutTree();
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		addProgramToOut();
	}

	protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
		// The node's user object must be a ProgramInfo, or the cast throws ClassCastException; the
		// rest of the method works on the object returned by clone().
		ProgramInfo programInfo = (ProgramInfo) selectedNode.getUserObject();
		programInfo = (ProgramInfo) programInfo.clone();
		int channle = programInfo.getChannel();
		@SuppressWarnings("unused")
		DefaultMutableTreeNode inTreeInputChannelNode = new DefaultMutableTreeNode(pane.getInputChannelNode(channle).toString());
		/*Load out tree*/
		TsOutTreeModel outTreeModel = (TsOutTreeModel) pane.getTsOutTree().getModel();
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) outTreeModel.getRoot();
		//Add to out tree
		boolean isToOutTest = isToOutTest(programInfo);
		// When isToOutTest refuses, nothing is inserted and the output data is not changed.
		if (isToOutTest) {
			// Every added program goes under the root's first child ("Remux", created again when
			// the last program was removed).
			if (outRoot.getChildCount() == 0) outTreeModel.insertOutChannelNode("Remux");
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) outRoot.getFirstChild();
			// Output values are written into the pane's mux output info before the node is
			// inserted and the tree is expanded.
			createOutProgramValues(programInfo);
			insertOutputProgramNode(node, programInfo, true);
			expandOutTree(node);
		}
	}
	
	/**
	 * Only channel 0 is checked. A channel-0 program is refused when an output program already has
	 * channel 0 and the same old program number: selected (0, 5) against output (0, 5) gives
	 * false. Channel 1 and every other channel always give true.
	 */
	protected boolean validateIsAddProgramToOut(ProgramInfo selectedProgramInfo) {
		boolean isAddToOut = true;
		int selInChannel = selectedProgramInfo.getChannel();
		switch (selInChannel) {
		case 0 :
			int selOldPn = selectedProgramInfo.getOldProgramNumber();
			/*Out tree*/
			List<ProgramInfo> outProgramInfos = pane.getMuxOutputInfo().getMuxOutChnProgramInfo().
				getOutputProgramInfos();
			for (ProgramInfo outProgramInfo : outProgramInfos) {
				int channel = outProgramInfo.getChannel();
				int oldPn = outProgramInfo.getOldProgramNumber();
				if (selInChannel == channel && selOldPn == oldPn) {
					isAddToOut = false;
					break;
				}
			}
			break;
		case 1 :
			break;
		default : 
			break;
		}
		return isAddToOut;
	}
	
	/**
	 * EMM PIDs are created only for the first program added from channel 1, because flag turns
	 * true once any output program has that channel. With no channel-1 output program, adding one
	 * calls createEmmPids; adding a second one skips it. createNewValues runs for every program.
	 */
	private void createOutProgramValues(ProgramInfo selectedProgramInfo) {
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		List<ProgramInfo> outProgramInfos = muxOutputInfo
			.getMuxOutChnProgramInfo().getOutputProgramInfos();
		ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
		boolean flag = false;
		int inChannel = selectedProgramInfo.getChannel();
		for (ProgramInfo programInfo : outProgramInfos) {
			int channel = programInfo.getChannel();
			if (channel == inChannel) {
				flag = true;
				break;
			}
		}
		if (!flag) {
			MuxInputInfo muxInputInfo = ECServiceDispose.getInstance().getMuxInputInfoBy(pane.getMuxInputInfos(), inChannel);
			if (inChannel == 1) {
				programChooseInfoIF.createEmmPids(muxInputInfo, muxOutputInfo, inChannel, false);
			}
		}
		int deviceType = pane.getDeviceType();
		programChooseInfoIF.createNewValues(deviceType, muxOutputInfo, selectedProgramInfo, false);
	}
}

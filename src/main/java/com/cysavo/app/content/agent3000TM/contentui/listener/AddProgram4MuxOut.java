/*
 * Swing action that adds programs selected in a mux pane's input tree to that pane's output tree.
 * actionPerformed runs the inherited addProgramToOut, and addOneProgram is the override that
 * handles one selected node. For each accepted program it fills in output values through the
 * pane's ProgramChooseInfoIF, then inserts the node under the output root's first child. The pane
 * supplies the trees, the current mux output and input info, the remove-CA flag and the device
 * type.
 */
package com.cysavo.app.content.agent3000TM.contentui.listener;

import com.cysavo.app.content.agent3000TM.contentui.TM3000MuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.content.device.ui.listener.AddProgramInfo;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class AddProgram4MuxOut extends AddProgramInfo {
	
	private TM3000MuxInfoPane pane;

	/**
	 * Copies the pane's input and output trees into the inherited tsInTree and tsOutTree fields so
	 * the inherited add logic works on this pane's trees.
	 */
	public AddProgram4MuxOut(TM3000MuxInfoPane pane) {
		this.pane = pane;
		this.tsInTree = pane.getTsInTree();
		this.tsOutTree = pane.getTsOutTree();
	}

	public void actionPerformed(ActionEvent arg0) {
		addProgramToOut();
	}

	/**
	 * Works on a clone of the node's ProgramInfo, not on the object held by the input tree. The
	 * values set on it for the output therefore do not go onto the input node's object.
	 */
	protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
		ProgramInfo selectedProgramInfo = (ProgramInfo) selectedNode.getUserObject();
		selectedProgramInfo = (ProgramInfo) selectedProgramInfo.clone();
		TsOutTreeModel outTreeModel = (TsOutTreeModel) pane.getTsOutTree().getModel();
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) outTreeModel.getRoot();

		// Values are created and the node is inserted only when the inherited isToOutTest accepts
		// the program.
		if (isToOutTest(selectedProgramInfo)) {
			createOutProgramValues(selectedProgramInfo);
			// The new program always goes under the first child of the output root ("Remux", created
			// again when the last program was removed).
			if (outRoot.getChildCount() == 0) outTreeModel.insertOutChannelNode("Remux");
			DefaultMutableTreeNode outNetInfoNode = (DefaultMutableTreeNode) outRoot.getFirstChild();
			insertOutputProgramNode(outNetInfoNode, selectedProgramInfo, true);
			expandOutTree(outNetInfoNode);
		}
	}

	/**
	 * Looks for a program already in the mux output with the same input channel. For example, if
	 * the output holds programs from channels 1 and 2 and the new program is from channel 3, flag
	 * stays false and EMM PIDs are created for channel 3. A second program from channel 3 would
	 * skip that step.
	 */
	private void createOutProgramValues(ProgramInfo selectedProgramInfo) {
		boolean isRemoveCA = pane.isRemoveCA();
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		List<ProgramInfo> outOutputProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
		int inChannel;
		boolean flag = false;
		inChannel = selectedProgramInfo.getChannel();
		for(ProgramInfo programInfo : outOutputProgramInfos){
			int channel = programInfo.getChannel();
			if(channel == inChannel){
				flag = true;
				break;
			}
		}
		// EMM PIDs are created only for the first program taken from this input channel
		if(!flag){
			MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(pane.getMuxInputInfos(), inChannel);
			programChooseInfoIF.createEmmPids(muxInputInfo, muxOutputInfo, inChannel, isRemoveCA);
		}
		// createNewValues runs for every added program, after any EMM step, and uses the pane's
		// device type and the same remove-CA flag.
		int deviceType = pane.getDeviceType();
		 programChooseInfoIF.createNewValues(deviceType, muxOutputInfo, selectedProgramInfo, isRemoveCA);	
	}

}

package com.cysavo.app.content.agent5000TM.contentui.listener;

import com.cysavo.app.content.agent5000TM.contentui.TM5000MuxInfoPane;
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

/**
 * Adds the selected input programs of the 5000TM remux pane to the selected output, honouring the
 * pane's remove-CA setting.
 */
public class AddProgram4MuxOut extends AddProgramInfo {

	private TM5000MuxInfoPane pane;

	public AddProgram4MuxOut(TM5000MuxInfoPane pane) {
		this.pane = pane;
		this.tsInTree = pane.getTsInTree();
		this.tsOutTree = pane.getTsOutTree();
	}

	public void actionPerformed(ActionEvent e) {
		addProgramToOut();
	}

	protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
		// Work on a clone so output-side values never change the program held by the input tree
		// node.
		ProgramInfo programInfo = (ProgramInfo) ((ProgramInfo) selectedNode.getUserObject()).clone();
		TsOutTreeModel outTreeModel = (TsOutTreeModel) pane.getTsOutTree().getModel();
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) outTreeModel.getRoot();
		if (isToOutTest(programInfo)) {
			// Programs go under the first child of the output root, the selected output TS.
			if (outRoot.getChildCount() == 0) outTreeModel.insertOutChannelNode("Remux");
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) outRoot.getFirstChild();
			createOutProgramValues(programInfo);
			insertOutputProgramNode(node, programInfo, true);
			expandOutTree(node);
		}
	}

	/**
	 * The EMM PIDs of an input are taken over with its first program on this output; every
	 * program then gets its new service id and PIDs.
	 */
	private void createOutProgramValues(ProgramInfo selectedProgramInfo) {
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		List<ProgramInfo> outputProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		int inChannel = selectedProgramInfo.getChannel();
		boolean isChannelUsed = false;
		for (ProgramInfo programInfo : outputProgramInfos) {
			if (programInfo.getChannel() == inChannel) {
				isChannelUsed = true;
				break;
			}
		}
		ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
		boolean isRemoveCA = pane.isRemoveCA();
		if (!isChannelUsed) {
			MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(pane.getMuxInputInfos(),
					inChannel);
			programChooseInfoIF.createEmmPids(muxInputInfo, muxOutputInfo, inChannel, isRemoveCA);
		}
		programChooseInfoIF.createNewValues(pane.getDeviceType(), muxOutputInfo, selectedProgramInfo, isRemoveCA);
	}
}

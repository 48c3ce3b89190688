package com.cysavo.app.content.agent5000TM.contentui.listener;

import com.cysavo.app.content.agent5000TM.contentui.TM5000MuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Removes programs from the output tree of the 5000TM remux pane.
 */
public class RemoveProgram4Mux extends RemoveProgramInfo {

	private TM5000MuxInfoPane pane;

	public RemoveProgram4Mux(TM5000MuxInfoPane pane) {
		this.pane = pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The tree is read on every click so removal acts on the tree the pane shows now.
		tsOutTree = pane.getTsOutTree();
		removeProgramFromOut();
	}

	/**
	 * Only ProgramInfo nodes are handled; removing the program also releases its service id and
	 * PIDs of the selected output.
	 */
	@Override
	protected void removeOneProgram(DefaultMutableTreeNode selectedNode) {
		Object obj = selectedNode.getUserObject();
		if (obj instanceof ProgramInfo) {
			ProgramInfo selectedProgramInfo = (ProgramInfo) obj;
			// The helper and the output are taken from the pane on every removal. The program, its
			// service id and its PIDs are therefore released from the output the pane shows at
			// that moment.
			ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
			MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
			programChooseInfoIF.removeProgramInfo(muxOutputInfo, selectedProgramInfo);
			programChooseInfoIF.removeSid4UsedSids(muxOutputInfo, selectedProgramInfo);
			programChooseInfoIF.removePid4FilterAndUsedPids(muxOutputInfo, selectedProgramInfo);
		}
	}
}

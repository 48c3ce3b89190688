/*
 * Removes a program selected in the TS output tree of the TM2400 filter pane from the pane's mux
 * output, delegating each step to the pane's program-choice helper. Removal covers the program
 * entry, then its service ID in the used list, then its PIDs in the filter and used-PID lists.
 */
package com.cysavo.app.content.agent2400TM.contentui.listener;

import com.cysavo.app.content.agent2400TM.contentui.TM2400FilterInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import javax.swing.tree.DefaultMutableTreeNode;

public class RemoveProgram4FilterOut extends RemoveProgramInfo {

	private TM2400FilterInfoPane pane;

	public RemoveProgram4FilterOut(TM2400FilterInfoPane pane) {
		this.pane = pane; 
		// tsOutTree is inherited; taking it from the pane ties the superclass's tree handling to
		// this pane's output tree.
		tsOutTree = pane.getTsOutTree();
	}

	@Override
	protected void removeOneProgram(DefaultMutableTreeNode selectedNode) {
		Object selectedObj = selectedNode.getUserObject();
		// Nodes holding anything other than a ProgramInfo are left untouched.
		if (selectedObj instanceof ProgramInfo) {
			ProgramInfo selectedProgramInfo = (ProgramInfo)selectedObj;
			ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
			MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
			programChooseInfoIF.removeProgramInfo(muxOutputInfo, selectedProgramInfo);
			programChooseInfoIF.removeSid4UsedSids(muxOutputInfo, selectedProgramInfo);
			programChooseInfoIF.removePid4FilterAndUsedPids(muxOutputInfo, selectedProgramInfo);
		}
	}

}

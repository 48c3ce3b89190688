/*
 * Removes selected programs from the TM1300 mux output tree. actionPerformed loads the pane's
 * current output tree into the inherited tsOutTree field and then starts the inherited removal.
 * Each node that removal reaches is cleaned out of the pane's mux output info.
 */
package com.cysavo.app.content.agent1300TM.contentui.listener;

import com.cysavo.app.content.agent1300TM.contentui.TM1300MuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

public class RemoveProgram4Mux extends RemoveProgramInfo {
	private TM1300MuxInfoPane pane;

	public RemoveProgram4Mux(TM1300MuxInfoPane pane) {
		this.pane = pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The tree is read again on every click, so the removal works on the tree the pane shows
		// at that moment.
		tsOutTree = pane.getTsOutTree();
		removeProgramFromOut();
	}

	protected void removeOneProgram(DefaultMutableTreeNode selectedNode) {
		Object selObj = selectedNode.getUserObject();
		// Nodes whose user object is not a ProgramInfo are skipped and nothing is removed for
		// them.
		if (selObj instanceof ProgramInfo) {
			ProgramInfo selectedProgramInfo = (ProgramInfo) selObj;
			ProgramChooseInfoIF programChooseInfoIF = pane.getAgentServiceIF().getProgramChooseInfoIF();
			// remove program info from the mux output info
			programChooseInfoIF.removeProgramInfo(pane.getMuxOutputInfo(), selectedProgramInfo);
			// remove sid from the used sid list
			programChooseInfoIF.removeSid4UsedSids(pane.getMuxOutputInfo(), selectedProgramInfo);
			// remove pids from the filterable pid list and used pids list
			programChooseInfoIF.removePid4FilterAndUsedPids(pane.getMuxOutputInfo(), selectedProgramInfo);
		}
	}
}

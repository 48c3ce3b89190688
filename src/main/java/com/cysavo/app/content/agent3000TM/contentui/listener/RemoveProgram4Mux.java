/*
 * Removes selected programs from the TM3000 mux output tree, clearing each from the pane's mux
 * output info together with its service ID and PIDs.
 */
package com.cysavo.app.content.agent3000TM.contentui.listener;

import com.cysavo.app.content.agent3000TM.contentui.TM3000MuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

public class RemoveProgram4Mux extends RemoveProgramInfo {

	private TM3000MuxInfoPane pane;
	
	public RemoveProgram4Mux(TM3000MuxInfoPane pane) {
		super();
		this.pane = pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The inherited tsOutTree is reloaded from the pane on each action, so removal works on
		// the pane's current tree.
		tsOutTree = pane.getTsOutTree();
		removeProgramFromOut();
	}
	
	/**
	 * Nodes whose user object is not a ProgramInfo are ignored. For a program, all three removals
	 * use the pane's mux output info.
	 */
	protected void removeOneProgram(DefaultMutableTreeNode selectedNode) {
		Object selObj = selectedNode.getUserObject();
		if (selObj instanceof ProgramInfo) {
			ProgramInfo selectedProgramInfo = (ProgramInfo) selObj;
			ProgramChooseInfoIF programChooseInfoIF = pane.getAgentServiceIF().getProgramChooseInfoIF();
			programChooseInfoIF.removeProgramInfo(pane.getMuxOutputInfo(), selectedProgramInfo);
			programChooseInfoIF.removeSid4UsedSids(pane.getMuxOutputInfo(), selectedProgramInfo);
			programChooseInfoIF.removePid4FilterAndUsedPids(pane.getMuxOutputInfo(), selectedProgramInfo);
		}
	}

}

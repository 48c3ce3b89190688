/*
 * Binds the base program-removal action to the TM3000Plus mux panel. On each action it points the
 * inherited tsOutTree at the panel's output tree and runs removeProgramFromOut. The per-node
 * override removes a program from the panel's mux output info.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui.listener;

import com.cysavo.app.content.agent3000TMPlus.contentui.MuxPanel;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Removes programs from the mux output tree of the TM3000Plus remux panel.
 */
public class RemoveProgram4PlusMux extends RemoveProgramInfo {

	private MuxPanel pane;

	public RemoveProgram4PlusMux(MuxPanel pane) {
		super();
		this.pane = pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The tree is fetched on every action, not at construction, so the removal works on the
		// panel's current output tree.
		tsOutTree = pane.getTsOutTree();
		removeProgramFromOut();
	}

	@Override
	protected void removeOneProgram(DefaultMutableTreeNode selectedNode) {
		// Nodes whose user object is not a ProgramInfo are left untouched.
		Object selObj = selectedNode.getUserObject();
		if (selObj instanceof ProgramInfo) {
			ProgramInfo selectedProgramInfo = (ProgramInfo) selObj;
			ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
			MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
			// Together the three calls clear the program from the mux output, along with its entry
			// in the used SIDs and its entries in the filter and used PIDs.
			programChooseInfoIF.removeProgramInfo(muxOutputInfo, selectedProgramInfo);
			programChooseInfoIF.removeSid4UsedSids(muxOutputInfo, selectedProgramInfo);
			programChooseInfoIF.removePid4FilterAndUsedPids(muxOutputInfo, selectedProgramInfo);
		}
	}
}

/*
 * Removes one output-tree program node from the pane's mux output info. For a node whose user
 * object is a ProgramInfo, the pane's program-choice helper removes the program, then frees its
 * service ID, then frees its PIDs from the filter and used lists. A node with any other user
 * object is skipped.
 */
package com.cysavo.app.content.agent3800EC.contentui.listener;

import com.cysavo.app.content.agent3800EC.contentui.EC3800MuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Removes output-tree programs and frees the program number, service ID and PIDs they used in the
 * pane's mux output info.
 */
public class RemoveProgram4MuxOut extends RemoveProgramInfo {
	private EC3800MuxInfoPane pane;

	public RemoveProgram4MuxOut(EC3800MuxInfoPane pane) {
		this.pane = pane;
		// The inherited tsOutTree is taken from the pane, so the base class walks the same output
		// tree that the pane shows.
		this.tsOutTree = pane.getTsOutTree();
	}

	protected void removeOneProgram(DefaultMutableTreeNode selectedNode) {
		Object selectedObj = selectedNode.getUserObject();
		if (selectedObj instanceof ProgramInfo) {
			ProgramInfo selectedProgramInfo = (ProgramInfo) selectedObj;
			ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
			MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
			programChooseInfoIF.removeProgramInfo(muxOutputInfo, selectedProgramInfo);
			programChooseInfoIF.removeSid4UsedSids(muxOutputInfo, selectedProgramInfo);
			programChooseInfoIF.removePid4FilterAndUsedPids(muxOutputInfo, selectedProgramInfo);
		}
	}
}

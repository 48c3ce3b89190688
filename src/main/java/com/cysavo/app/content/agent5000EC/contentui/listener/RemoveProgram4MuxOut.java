/*
 * Removes programs from the EC5000 mux output tree when its action fires, dropping each program
 * with its service IDs and PIDs via the pane's program-choice service.
 */
package com.cysavo.app.content.agent5000EC.contentui.listener;

import com.cysavo.app.content.agent5000EC.contentui.EC5000MuxInfoPane;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

public class RemoveProgram4MuxOut extends RemoveProgramInfo {

	private EC5000MuxInfoPane pane = null;

	public RemoveProgram4MuxOut(EC5000MuxInfoPane pane) {
		this.pane = pane;
		// Points the inherited tree field at this pane's output tree.
		tsOutTree = pane.getTsOutTree();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		removeProgramFromOut();
	}

	protected void removeOneProgram(DefaultMutableTreeNode selectedNode) {
		// The node's user object must be a ProgramInfo, else the cast throws.
		ProgramInfo selectedProgramInfo = (ProgramInfo) selectedNode.getUserObject();
		pane.getProgramChooseInfoIF().removeProgramInfo(pane.getMuxOutputInfo(), selectedProgramInfo);
		pane.getProgramChooseInfoIF().removeSid4UsedSids(pane.getMuxOutputInfo(), selectedProgramInfo);
		pane.getProgramChooseInfoIF().removePid4FilterAndUsedPids(pane.getMuxOutputInfo(), selectedProgramInfo);
		updateOutTreeUi();
	}

}

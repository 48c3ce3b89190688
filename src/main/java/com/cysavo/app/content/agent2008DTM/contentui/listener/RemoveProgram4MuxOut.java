/*
 * Removes the selected programs from a multiplexer output pane's output tree. Each action first
 * loads the pane's current tree into the inherited tsOutTree field and then runs the inherited
 * removeProgramFromOut. This class supplies removeOneProgram, which clears a program's entries
 * from the pane's mux output info through the shared program choose service.
 */
package com.cysavo.app.content.agent2008DTM.contentui.listener;

import com.cysavo.app.content.agent2008DTM.contentui.DTM2008MuxOutInfoPane;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

public class RemoveProgram4MuxOut extends RemoveProgramInfo {

	private DTM2008MuxOutInfoPane pane = null;

	/**
	 * 构造方法
	 * 
	 * @param pane
	 */
	public RemoveProgram4MuxOut(final DTM2008MuxOutInfoPane pane) {
		this.pane = pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The tree is fetched on every action and must be set before removeProgramFromOut runs.
		this.tsOutTree = pane.getTsOutTree();
		this.removeProgramFromOut();
	}


	protected void removeOneProgram(final DefaultMutableTreeNode selectedNode) {
		// Nodes whose user object is not a ProgramInfo are ignored.
		Object selObj = selectedNode.getUserObject();
		if (selObj instanceof ProgramInfo) {
			ProgramInfo selectedProgramInfo = (ProgramInfo) selObj;
			
			// The program entry, its SID in the used-SID set, and its PIDs in the filter and
			// used-PID sets are all removed for the same output.
			pane.getAgentServiceIF().getProgramChooseInfoIF().removeProgramInfo(pane.getMuxOutputInfo(), selectedProgramInfo);
			pane.getAgentServiceIF().getProgramChooseInfoIF().removeSid4UsedSids(pane.getMuxOutputInfo(), selectedProgramInfo);
			pane.getAgentServiceIF().getProgramChooseInfoIF().removePid4FilterAndUsedPids(pane.getMuxOutputInfo(), selectedProgramInfo);
		}
	}
}

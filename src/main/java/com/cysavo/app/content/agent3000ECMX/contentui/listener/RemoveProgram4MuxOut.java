/*
 * Removes a program selected in the mux pane's output tree from the pane's output data, along with
 * its service ID and PIDs.
 */
package com.cysavo.app.content.agent3000ECMX.contentui.listener;

import com.cysavo.app.content.agent3000ECMX.contentui.ECMX3000MuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import javax.swing.tree.DefaultMutableTreeNode;

public class RemoveProgram4MuxOut extends RemoveProgramInfo {
	private ECMX3000MuxInfoPane pane = null;
	
	public RemoveProgram4MuxOut(ECMX3000MuxInfoPane pane) {
		this.pane = pane;
		// Only the output tree is bound, because removal never reads the input tree.
		this.tsOutTree = pane.getTsOutTree();
	}
	
	
	protected void removeOneProgram (DefaultMutableTreeNode selectedNode) {
		Object selectedObj = selectedNode.getUserObject();
		// Nodes whose user object is not a ProgramInfo are skipped without any change.
		if (selectedObj instanceof ProgramInfo) {
			ProgramInfo selectedProgramInfo = (ProgramInfo) selectedObj;
			ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
			MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
			// The program, then its service ID among the used ones, then its PIDs in the filter
			// and used lists are removed in turn, all from the same mux output info.
			programChooseInfoIF.removeProgramInfo(muxOutputInfo, selectedProgramInfo);
			programChooseInfoIF.removeSid4UsedSids(muxOutputInfo, selectedProgramInfo);
			programChooseInfoIF.removePid4FilterAndUsedPids(muxOutputInfo, selectedProgramInfo); 
		}
	}
}

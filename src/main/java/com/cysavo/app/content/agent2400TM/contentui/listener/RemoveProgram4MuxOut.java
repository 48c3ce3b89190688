/*
 * Swing action that removes the selected programs from the mux output tree of a TM2400MuxInfoPane.
 * A button event goes to the inherited removeProgramFromOut. removeOneProgram handles one tree
 * node and works on the pane's MuxOutputInfo through the pane's ProgramChooseInfoIF.
 */
package com.cysavo.app.content.agent2400TM.contentui.listener;

import com.cysavo.app.content.agent2400TM.contentui.TM2400MuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 在复用输出界面删除已选节目
 */
public class RemoveProgram4MuxOut extends RemoveProgramInfo {

	private TM2400MuxInfoPane pane = null;

	public RemoveProgram4MuxOut(TM2400MuxInfoPane pane) {
		this.pane = pane;
		// tsOutTree is an inherited field and is read from the pane only once, here, so a tree the
		// pane swaps in later is not seen by this action.
		tsOutTree = pane.getTsOutTree();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		removeProgramFromOut();
	}

	/**
	 * Only ProgramInfo nodes are handled; removing the program also releases its service id and
	 * PIDs.
	 */
	@Override
	protected void removeOneProgram(DefaultMutableTreeNode selectedNode) {
		Object obj = selectedNode.getUserObject();
		if (obj instanceof ProgramInfo) {
			ProgramInfo selectedProgramInfo = (ProgramInfo) obj;
			// The chooser and the output info are fetched from the pane on each removal rather
			// than kept, so they match whatever output the pane holds at that moment.
			ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
			MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
			programChooseInfoIF.removeProgramInfo(muxOutputInfo, selectedProgramInfo);
			programChooseInfoIF.removeSid4UsedSids(muxOutputInfo, selectedProgramInfo);
			programChooseInfoIF.removePid4FilterAndUsedPids(muxOutputInfo, selectedProgramInfo);
		}
	}
}

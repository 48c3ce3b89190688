/*
 * Action listener that removes selected programs from the 2200P remux output tree. actionPerformed
 * hands off to the inherited removeProgramFromOut, and removeOneProgram is the per-node step. That
 * step clears the program from the pane's mux output info through the pane's program choice
 * service.
 */
package com.cysavo.app.content.agent2200P.contentui.listener;

import com.cysavo.app.content.agent2200P.contentui.P2200MuxInfoPane;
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

	private P2200MuxInfoPane pane = null;

	public RemoveProgram4MuxOut(P2200MuxInfoPane pane) {
		this.pane = pane;
		// Only the output tree is taken from the pane, since removal works on output nodes alone.
		tsOutTree = pane.getTsOutTree();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		removeProgramFromOut();
	}

	/**
	 * Only ProgramInfo nodes are handled; any other node is ignored.
	 */
	@Override
	protected void removeOneProgram(DefaultMutableTreeNode selectedNode) {
		Object obj = selectedNode.getUserObject();
		if (obj instanceof ProgramInfo) {
			ProgramInfo selectedProgramInfo = (ProgramInfo) obj;
			// The service and the output info are fetched from the pane on each call rather than
			// kept in the listener, so the three removals below act on the same output object.
			ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
			MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
			//从已选节目中去除该节目
			programChooseInfoIF.removeProgramInfo(muxOutputInfo, selectedProgramInfo);
			//从已有Sid中去除该节目ID
			programChooseInfoIF.removeSid4UsedSids(muxOutputInfo, selectedProgramInfo);
			//删除Pmt,Pcr,ECM,视频，音频等PID
			programChooseInfoIF.removePid4FilterAndUsedPids(muxOutputInfo, selectedProgramInfo);
		}
	}
}

package com.cysavo.app.content.agent5000P.contentui.listener;

import com.cysavo.app.content.agent5000P.contentui.P5000MuxInfoPane;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Removes a program from the mux output tree; the tree itself and the removal flow come from
 * RemoveProgramInfo.
 */
public class RemoveProgram4MuxOut extends RemoveProgramInfo 
{	
	private P5000MuxInfoPane pane = null;
	
	public RemoveProgram4MuxOut(P5000MuxInfoPane pane) 
	{
		this.pane = pane;		
		// tsOutTree is inherited and must be set before any action fires, since the base removal
		// walks it.
		tsOutTree = pane.getTsOutTree();
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
    {
		removeProgramFromOut();
    }
	
	/**
	 * Nodes whose user object is not a ProgramInfo are ignored, so selecting a non-program node
	 * removes nothing.
	 */
	protected void removeOneProgram(DefaultMutableTreeNode selectedNode) 
	{
		Object selObj = selectedNode.getUserObject();
		if(selObj instanceof ProgramInfo)//if it is one program info
		{
			ProgramInfo selectedProgramInfo = (ProgramInfo)selObj;
			//1,remove the selected program from TsOut
			MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
			// The program, its SID and its PIDs are released together so the output keeps no stale
			// SID or PID reservations.
			pane.getProgramChooseInfoIF().removeProgramInfo(muxOutputInfo, selectedProgramInfo);
			//2,remove its SID--because the SID was used in TsOut 
			pane.getProgramChooseInfoIF().removeSid4UsedSids(muxOutputInfo, selectedProgramInfo);
			//3,remove its PIDs from the filter and the used PIDs of TsOut
			pane.getProgramChooseInfoIF().removePid4FilterAndUsedPids(muxOutputInfo,selectedProgramInfo);
		}
	}

        
        
}

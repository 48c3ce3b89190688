/*
 * Removes programs from the mux output tree of an MX3000MuxInfoPane and clears what AddProgram4Mux
 * registered in the pane's MuxOutputInfo. actionPerformed loads the output tree from the pane and
 * then runs the inherited removeProgramFromOut. The removeOneProgram override removes the program,
 * its SID and its PIDs through the pane's ProgramChooseInfoIF.
 */
package com.cysavo.app.content.agent3000MX.contentui.listener;

import com.cysavo.app.content.agent3000MX.contentui.MX3000MuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

public class RemoveProgram4Mux extends RemoveProgramInfo {
    private MX3000MuxInfoPane pane = null;
    
    public RemoveProgram4Mux(MX3000MuxInfoPane pane) {
	//初始化
        this.pane = pane;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
	//待输出码流的节目树
        this.tsOutTree = this.pane.getTsOutTree();
        this.removeProgramFromOut();
    }

    protected void removeOneProgram(DefaultMutableTreeNode selectedNode) {
        Object selectedObj = selectedNode.getUserObject();
        
	//如果是节目
        if (selectedObj instanceof ProgramInfo) {
            ProgramInfo selectedProgramInfo = (ProgramInfo) selectedObj;
	    //服务选择界面的回调接口
            ProgramChooseInfoIF programChooseInfoIF = this.pane.getProgramChooseInfoIF();
            MuxOutputInfo muxOutputInfo = this.pane.getMuxOutputInfo();
	    //移除节目
            programChooseInfoIF.removeProgramInfo(muxOutputInfo, selectedProgramInfo);
	    //从muxOutputInfo移除已经指定的SID
            programChooseInfoIF.removeSid4UsedSids(muxOutputInfo, selectedProgramInfo);
	    //移除已指定的PID
            programChooseInfoIF.removePid4FilterAndUsedPids(muxOutputInfo, selectedProgramInfo);
        }
    }

}

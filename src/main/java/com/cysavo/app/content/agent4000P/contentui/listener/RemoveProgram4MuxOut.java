/*
 * Removes a selected program from the mux output shown on the mux info pane by taking it out of
 * the chosen programs, taking its service ID out of the used IDs, and taking its PIDs out of the
 * filter and used PID lists.
 */
package com.cysavo.app.content.agent4000P.contentui.listener;

import com.cysavo.app.content.agent4000P.contentui.P4000MuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 功能：在复用输出界面删除已选节目(公共继承)
 */
public class RemoveProgram4MuxOut extends RemoveProgramInfo {

    //设备界面
    private P4000MuxInfoPane pane = null;

    /**构造函数*/
    public RemoveProgram4MuxOut(P4000MuxInfoPane pane) {
        this.pane = pane;
        // The inherited tree field is set from the pane here.
        this.tsOutTree = pane.getTsOutTree();
    }

    protected void removeOneProgram(
            DefaultMutableTreeNode parentDefaultMutableTreeNode) {
        //获取节目信息
        Object obj = parentDefaultMutableTreeNode.getUserObject();
        // Nodes whose user object is not a ProgramInfo are skipped, and all three removals use the
        // pane's current mux output info.
        if(obj instanceof ProgramInfo) {
            ProgramInfo selectedProgramInfo = (ProgramInfo)obj;
            //获取中间层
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

/*
 * Removes programs from a mux output tree by reusing its base class's removal routine and
 * supplying the step for a single node. actionPerformed points the inherited tree field at the
 * pane's output tree before that routine starts. removeOneProgram then clears one program from the
 * pane's mux output info.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui.listener;

import com.cysavo.app.content.agent1300TMStillPicture.contentui.TM1300StillPictureMuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

public class RemoveProgram4Mux extends RemoveProgramInfo {

    private TM1300StillPictureMuxInfoPane pane;

    public RemoveProgram4Mux(TM1300StillPictureMuxInfoPane pane) {
        this.pane = pane;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        tsOutTree = pane.getTsOutTree();
        removeProgramFromOut();
    }

    /**
     * Nodes whose user object is not a ProgramInfo are skipped. The three calls drop the program,
     * its service id from the used set, and its PIDs from the filter and used lists, all against
     * the same mux output info.
     */
    protected void removeOneProgram(DefaultMutableTreeNode selectedNode) {
        Object selObj = selectedNode.getUserObject();
        if (selObj instanceof ProgramInfo) {
            ProgramInfo selectedProgramInfo = (ProgramInfo) selObj;
            ProgramChooseInfoIF programChooseInfoIF = pane.getAgentServiceIF().getProgramChooseInfoIF();
            programChooseInfoIF.removeProgramInfo(pane.getMuxOutputInfo(), selectedProgramInfo);
            programChooseInfoIF.removeSid4UsedSids(pane.getMuxOutputInfo(), selectedProgramInfo);
            programChooseInfoIF.removePid4FilterAndUsedPids(pane.getMuxOutputInfo(), selectedProgramInfo);
        }
    }

}

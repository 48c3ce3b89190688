/*
 * Copies a program chosen in the pane's input tree into its mux output tree when the add action
 * fires. The handler calls the inherited addProgramToOut, which drives addOneProgram. That method
 * clones the node's ProgramInfo. If isToOutTest accepts the clone, it gets output values and goes
 * under the first child of the output root. The duplicate check compares channel and old program
 * number against the pane's current output program list. EMM PIDs are created only when no output
 * program from that input channel exists yet.
 */
package com.cysavo.app.content.agent1520EC.contentui.listener;

import com.cysavo.app.content.agent1520EC.contentui.EC1520MuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.ECServiceDispose;
import com.cysavo.content.device.ui.listener.AddProgramInfo;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class AddProgram4MuxOut extends AddProgramInfo {
    /**
     * Source of all shared state used here: both trees, device type, CA-removal flag, mux input
     * and output info, and the program-choose interface.
     */
    private EC1520MuxInfoPane pane;

    public AddProgram4MuxOut(EC1520MuxInfoPane pane) {
        this.pane = pane;
        // Fills the inherited tree fields with the pane's trees so base-class logic works on the
        // same trees this class reads.
        this.tsInTree = pane.getTsInTree();
        this.tsOutTree = pane.getTsOutTree();
    }

    /**
     * 添加节目到输出
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        addProgramToOut();
    }

    /**
     * 选择节目添加到输出
     */
    protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
        ProgramInfo programInfo = (ProgramInfo) selectedNode.getUserObject();
        // Later value changes go to the object returned by clone(), not to the user object held by
        // the input node.
        programInfo = (ProgramInfo) programInfo.clone();
        TsOutTreeModel outTreeModel = (TsOutTreeModel) pane.getTsOutTree().getModel();
        DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) outTreeModel.getRoot();
        if (isToOutTest(programInfo)) {
            // getFirstChild throws NoSuchElementException if the output root has no children.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) outRoot.getFirstChild();
            // Values are set before insertion so the new node carries them.
            createOutProgramValues(programInfo);
            insertOutputProgramNode(node, programInfo, true);
            expandOutTree(node);
        }
    }

    /**
     * 检验节目是否能够添加到输出
     */
    protected boolean validateIsAddProgramToOut(ProgramInfo selectedProgramInfo) {
        boolean isAdd = true;
        int selChannel = selectedProgramInfo.getChannel();
        int deviceType = pane.getDeviceType();
        // Device types 13, 44, 52 and 53 check only channel 1, and other types check channels 1 to
        // 4. For example, type 13 with channel 2 returns true with no check.
        switch (deviceType) {
            case 13:
            case 44:
            case 52:
            case 53:
                if (selChannel == 1) {
                    isAdd = validateProgram(selectedProgramInfo, selChannel);
                }
                break;
            default:
                if (selChannel >= 1 && selChannel <= 4) {
                    isAdd = validateProgram(selectedProgramInfo, selChannel);
                }
                break;
        }
        return isAdd;
    }

    /**
     * 检验节目是否能够添加到输出
     */
    private boolean validateProgram(ProgramInfo selectedProgramInfo, int selChannel) {
        // A program is a duplicate when an output program has the same channel and old program
        // number. With an empty output list the result is true.
        int selOldPn = selectedProgramInfo.getOldProgramNumber();
        MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
        MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
        List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
        for (ProgramInfo outputProgramInfo : outputProgramInfos) {
            int channel = outputProgramInfo.getChannel();
            int oldPn = outputProgramInfo.getOldProgramNumber();
            if (selChannel == channel && selOldPn == oldPn) {
                return false;
            }
        }
        return true;
    }

    /**
     * 创建输出节目的一些值
     */
    private void createOutProgramValues(ProgramInfo selectedProgramInfo) {
        MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
        MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
        List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
        // Set once any output program already comes from the selected program's input channel.
        boolean flag = false;
        int inChannel = selectedProgramInfo.getChannel();
        for (ProgramInfo programInfo : outputProgramInfos) {
            int channel = programInfo.getChannel();
            if (channel == inChannel) {
                flag = true;
                break;
            }
        }
        ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
        boolean isRemoveCA = pane.isRemoveCA();
        // EMM PIDs are made only for the first program taken from an input channel.
        // createNewValues runs in every case.
        if (!flag) {
            /*创建emm*/
            MuxInputInfo muxInputInfo = ECServiceDispose.getInstance().getMuxInputInfoBy(pane.getMuxInputInfos(), inChannel);
            programChooseInfoIF.createEmmPids(muxInputInfo, muxOutputInfo, inChannel, isRemoveCA);
        }
        int deviceType = pane.getDeviceType();
        programChooseInfoIF.createNewValues(deviceType, muxOutputInfo, selectedProgramInfo, isRemoveCA);
    }
}

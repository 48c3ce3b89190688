/*
 * Copies a program chosen in the input tree into the output mux tree of the pane it is bound to.
 * The inherited add flow runs when the action fires, and addOneProgram works on one selected node:
 * it clones the node's program, derives the output values through the pane's ProgramChooseInfoIF
 * and inserts the clone under the output program node. The output program list read by the checks
 * and the value step is shared with the pane.
 */
package com.cysavo.app.content.agent5000EC.contentui.listener;

import com.cysavo.app.content.agent5000EC.contentui.EC5000MuxInfoPane;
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
    private EC5000MuxInfoPane pane = null;
    
    /**
     * Points the inherited tree fields at the pane's trees, which the inherited add flow reads.
     */
    public AddProgram4MuxOut(final EC5000MuxInfoPane pane) {
        super();
        this.pane = pane;
        tsInTree = pane.getTsInTree();
        tsOutTree = pane.getTsOutTree();
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        addProgramToOut();
    }
    
    protected void addOneProgram(final DefaultMutableTreeNode selectedIsTreeNode) {
		ProgramInfo selectedProgramInfo = (ProgramInfo) selectedIsTreeNode.getUserObject();
		// The output values set below are written to this clone, not to the object the input node
		// holds.
		selectedProgramInfo = (ProgramInfo) selectedProgramInfo.clone();
		TsOutTreeModel outTreeModel = (TsOutTreeModel)pane.getTsOutTree().getModel();
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode)outTreeModel.getRoot();
		if (isToOutTest(selectedProgramInfo)){
			// The output programs sit under the root's first child; DefaultMutableTreeNode throws
			// NoSuchElementException if the root has none.
			DefaultMutableTreeNode programNode = (DefaultMutableTreeNode)outRoot.getFirstChild();
			createOutProgramValues(selectedProgramInfo);
			
			insertOutputProgramNode(programNode, selectedProgramInfo, true);
			expandOutTree(programNode);
		}
	}
    
    /**
     * 验证所选的选目是否可添加到输出流中
     */
    protected boolean validateIsAddProgramToOut(final ProgramInfo selectedProgramInfo) {
    	int selInChannel = selectedProgramInfo.getChannel();
    	// Channel 0 programs are rejected when already output, matched by channel and old program
    	// number. For example, channel 0 with old number 5 is refused if the output holds channel
    	// 0, old number 5.
    	switch (selInChannel) {
		case 1:
			return true;
		case 0: {
			int selOldPn = selectedProgramInfo.getOldProgramNumber();
			List<ProgramInfo> outProgramInfos = pane.getMuxOutputInfo().getMuxOutChnProgramInfo().getOutputProgramInfos();
			for (ProgramInfo outProgramInfo : outProgramInfos) {
				int channel = outProgramInfo.getChannel();
				int oldPn = outProgramInfo.getOldProgramNumber();
				if (selInChannel == channel && selOldPn == oldPn) {
					return false;
				}
			}
			return true;
		}
		// Any channel other than 0 or 1 is refused.
		default:
			return false;
		}
    }
    
    /**
     * 创建修改后新输出节目的新值
     */
    private void createOutProgramValues(final ProgramInfo selectedProgramInfo) {
    	MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		// Set when the output already holds a program from the same input channel.
		boolean flag = false;
		int inChannel = selectedProgramInfo.getChannel();
		for (ProgramInfo outputProgramInfo : outputProgramInfos) {
			int channel = outputProgramInfo.getChannel();
			if (channel == inChannel) {
				flag = true;
				break;
			}
		}
		
		ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
		boolean isRemoveCA = pane.isRemoveCA();
		if (!flag) {
			MuxInputInfo muxInputInfo = ECServiceDispose.getInstance().getMuxInputInfoBy(pane.getMuxInputInfos(), inChannel);
			// EMM PIDs are created only for the first program added from channel 1; later ones
			// skip this step.
			if (inChannel == 1) {
				programChooseInfoIF.createEmmPids(muxInputInfo, muxOutputInfo, inChannel, isRemoveCA);
			}
		}
    	int deviceType = pane.getDeviceType();
    	// Runs for every added program, whether or not the EMM step ran.
    	programChooseInfoIF.createNewValues(deviceType, muxOutputInfo, selectedProgramInfo, isRemoveCA);
    }
}

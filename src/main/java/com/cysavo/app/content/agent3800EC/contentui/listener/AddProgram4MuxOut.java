/*
 * Swing action that copies a program selected in the input tree into the mux output tree of an
 * EC3800MuxInfoPane. actionPerformed hands off to the inherited addProgramToOut, and
 * addOneProgram, the per-node hook, clones the selected ProgramInfo, fills in its output values,
 * then inserts and expands it under the output root's first child. The pane holds the shared
 * state: both trees, the device type, the current MuxOutputInfo with its list of output programs,
 * the remove-CA flag and the program chooser. validateIsAddProgramToOut and decideAdd reject a
 * program whose channel and old program number already appear in that list.
 */
package com.cysavo.app.content.agent3800EC.contentui.listener;

import com.cysavo.app.content.agent3800EC.contentui.EC3800MuxInfoPane;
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
	private EC3800MuxInfoPane pane;
	public AddProgram4MuxOut(EC3800MuxInfoPane pane){
		this.pane = pane;
		// The trees are captured once at construction, so a tree later replaced on the pane is not
		// seen through these inherited fields.
		this.tsInTree = pane.getTsInTree();
		this.tsOutTree = pane.getTsOutTree();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		addProgramToOut();
	}

	@Override
	protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
		ProgramInfo programInfo = (ProgramInfo)selectedNode.getUserObject();
		// Later steps set values on this clone rather than on the user object of the input tree
		// node.
		programInfo = (ProgramInfo)programInfo.clone();
		TsOutTreeModel outTreeModel = (TsOutTreeModel)pane.getTsOutTree().getModel();
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) outTreeModel.getRoot();
		//判断是否可以添加到当前节点
		if(isToOutTest(programInfo)){
			//参数为true,有频道显示
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)outRoot.getFirstChild();
			createOutProgramValues(programInfo);
			insertOutputProgramNode(node,programInfo,true);
			expandOutTree(node);
		}
	}
	@Override
	protected boolean validateIsAddProgramToOut(ProgramInfo selectedProgramInfo){
		// Returns true without checking for any device type not listed or any channel outside its
		// type's range; e.g. type 38015 with channel 6 falls outside 1 to 4 and is allowed.
		boolean isAdd = true;
		int deviceType = pane.getDeviceType();
		int selChannel = selectedProgramInfo.getChannel();
		// device type codes
		switch(deviceType){
		case 69:
			if(selChannel >= 8 && selChannel <= 9){
				isAdd = decideAdd(selChannel, selectedProgramInfo);
			}
			break;
		case 38005:
		case 38006:
		case 38007:
		case 38008:
		case 38018:
			if(selChannel >= 1 && selChannel <= 8){
				isAdd = decideAdd(selChannel, selectedProgramInfo);
			}
			break;
		case 38015:
		case 38016:
		case 38017:
			if(selChannel >= 1 && selChannel <= 4){
				isAdd = decideAdd(selChannel, selectedProgramInfo);
			}
			break;
		}
		return isAdd;
	}
	/**
	 * Checks for duplicates against the pane's current output programs and returns false on the
	 * first one with the same channel and old program number. For example, channel 3 with old
	 * number 101 is rejected if it is already there, but 101 on another channel is still allowed.
	 * An empty list yields true.
	 */
	private boolean decideAdd(int selChannel,ProgramInfo selectedProgramInfo){
		boolean isAdd = true;
		int selOldPn = selectedProgramInfo.getOldProgramNumber();
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		for(ProgramInfo outputProgramInfo : outputProgramInfos){
			int channel = outputProgramInfo.getChannel();
			int oldPn = outputProgramInfo.getOldProgramNumber();
			if(selChannel == channel){
				if(selOldPn == oldPn){
					isAdd = false;
					break;
				}
			}
		}
		return isAdd;
	}
	/**
	 * EMM PIDs are created only for the first program taken from an input channel, that is when no
	 * output program has that channel yet. createNewValues then runs for every added program with
	 * the device type and remove-CA flag.
	 */
	private void createOutProgramValues(ProgramInfo selectedProgramInfo){
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		boolean flag = false;
		int inChannel = selectedProgramInfo.getChannel();
		for(ProgramInfo programInfo:outputProgramInfos){
			int channel = programInfo.getChannel();
			if(channel == inChannel){
				flag = true;
				break;
			}
		}
		ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
		boolean isRemoveCA = pane.isRemoveCA();
		if(!flag){
			MuxInputInfo muxInputInfo = ECServiceDispose.getInstance().getMuxInputInfoBy(pane.getMuxInputInfos(), inChannel);
			programChooseInfoIF.createEmmPids(muxInputInfo, muxOutputInfo, inChannel,isRemoveCA);
		}
		int deviceType = pane.getDeviceType();
		programChooseInfoIF.createNewValues(deviceType, muxOutputInfo, selectedProgramInfo,isRemoveCA);
	}

}

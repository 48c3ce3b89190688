/*
 * Adds a program chosen in the input tree to the single remux output channel of a MuxPanel.
 * addOneProgram clones the selected program and lets the inherited isToOutTest decide whether it
 * may be added. It then fills in the program's output values and inserts it under the first output
 * channel node, creating a "Remux" node when the output tree is empty. The EMM and descrambling
 * setup runs only for the first program taken from a given input channel.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui.listener;

import com.cysavo.app.content.agent3000TMPlus.contentui.MuxPanel;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.content.device.ui.listener.AddProgramInfo;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 组复用设备的节目关联实现类。
 */
public class AddProgram4PlusMux extends AddProgramInfo{
	
	private MuxPanel pane;
	
	/**
	 * The inherited tsInTree and tsOutTree fields are taken from the panel, so the base class
	 * works on the same trees the panel shows.
	 */
	public AddProgram4PlusMux(MuxPanel pane) {
		this.pane = pane;
		tsInTree = pane.getTsInTree();
		tsOutTree = pane.getTsOutTree();
	}

	/**
	 * @see com.cysavo.content.device.ui.listener.AddProgramInfo#addOneProgram(javax.swing.tree.DefaultMutableTreeNode)
	 */
	protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
		ProgramInfo programInfo = (ProgramInfo) selectedNode.getUserObject();
		// Works on a clone, so the values filled in below are set on the copy placed in the output
		// tree, not on the input tree's user object.
		programInfo = (ProgramInfo) programInfo.clone();
		
		TsOutTreeModel outTreeModel = (TsOutTreeModel) pane.getTsOutTree().getModel();
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) outTreeModel.getRoot();
		if(isToOutTest(programInfo)) {
			createOutProgramValues(programInfo);
			// Every output program goes under the first child of the root. The channel node is
			// created only when the root has no children yet.
			if (outRoot.getChildCount() == 0) outTreeModel.insertOutChannelNode("Remux");
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)outRoot.getFirstChild();
			insertOutputProgramNode(node, programInfo, true);
			expandOutTree(node);
		}
	}
	
	/**
	 * 
	 * 创建复用的节目信息。
	 * @param selectedProgramInfo 用于添加的节目信息
	 */
	private void createOutProgramValues(ProgramInfo selectedProgramInfo){
		boolean isRemoveCA = pane.isRemoveCA();
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		List<ProgramInfo> outProgramInfos = 
			muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		
		ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
		boolean flag = false;
		int inChannel = selectedProgramInfo.getChannel();
		// Looks for a program already in the output list that has the same input channel. For
		// example, if a program from channel 3 is already listed, adding a second channel 3
		// program skips the EMM setup below.
		for (ProgramInfo programInfo : outProgramInfos) {
			int channel = programInfo.getChannel();
			if(channel == inChannel){
				flag = true;
				break;
			}
		}
		if (!flag){//若是该通道没有被选入过输出列表
			// 得到正在操作单板的输入信息
			MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(
					pane.getMuxInputInfos(), inChannel);
			//创建EMM、节目解扰
			programChooseInfoIF.createEmmPids(muxInputInfo, muxOutputInfo, inChannel, isRemoveCA);
		}
		
		int deviceType = pane.getDeviceType();
		//创建输出节目的新值
		programChooseInfoIF.createNewValues(deviceType, muxOutputInfo, selectedProgramInfo,
				isRemoveCA);

	}
}

/*
 * Adds a program picked in the mux pane's input tree to its output tree, as a cloned ProgramInfo
 * under a single output channel node. addOneProgram first rejects programs whose input channel is
 * a configured backup source and warns the user. It then asks the inherited isToOutTest whether to
 * add the program. On success it updates the pane's mux output data through the program-choose
 * interface, then inserts and expands the tree node.
 */
package com.cysavo.app.content.agent4100PM.contentui.listener;

import com.cysavo.app.content.agent4100PM.contentmodel.PM4100MuxInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.PM4100MuxInfoPane;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.content.device.ui.listener.AddProgramInfo;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class AddProgram4MuxOut extends AddProgramInfo {
	
	private PM4100MuxInfoPane pane = null;

	/**
	 * Creates a new AddProgram4MuxOut object.
	 * 
	 * @param pane
	 *            - the mux info pane
	 */
	public AddProgram4MuxOut(PM4100MuxInfoPane pane) {
	    // The trees are copied into inherited fields once, so the pane must already have built
	    // them when this listener is created.
	    this.pane = pane;
		tsInTree = pane.getTsInTree();
		tsOutTree = pane.getTsOutTree();

	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		addProgramToOut();
	}
	
	protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
		ProgramInfo programInfo = (ProgramInfo) selectedNode.getUserObject();
		// Working on a clone keeps the object held by the input tree node separate from the one
		// inserted into the output tree.
		programInfo = (ProgramInfo) programInfo.clone();
		int channle = programInfo.getChannel();
		if(checkProgramChannel(programInfo)){
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(pane.getInputChannelNode(channle).toString());
			TsOutTreeModel outTreeModel = (TsOutTreeModel) pane.getTsOutTree().getModel();
			DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) outTreeModel.getRoot();
			// 判断该频点及节目是否存在出流树中
			if (isToOutTest(programInfo)) {
				createOutProgramValues(programInfo);
				// 添加进程序变量树中，该个频点为输出的第一个频点
				node = outRoot.getChildCount() == 0 ? outTreeModel.insertOutChannelNode("Remux") : (DefaultMutableTreeNode)outRoot.getFirstChild();
				insertOutputProgramNode(node, programInfo, true);
				// 展开该频点
				expandOutTree(node);
			}
		}else{
			setResult(1);
		}
	}
	
	/**
	 * 检查通道是否为备份通道
	 * @return
	 */
	private boolean checkProgramChannel(ProgramInfo selectedProgramInfo){
		boolean choose = true;
		PM4100MuxInfoBean muxInfoBean = pane.getMuxInfoBean();
		
		// Backup channels are excluded only while backup enable is 0. The source packs two channel
		// numbers: 0x0203 gives backup1 = 2 and backup2 = 3, so a program on channel 3 is refused.
		if(muxInfoBean.getBackupEnable() == 0){
			int channel = muxInfoBean.getBackupSoure();
			int backup1 = (channel >> 8) & 0xff;
			int backup2 = channel & 0xff;
			int choosechannel = selectedProgramInfo.getChannel();
			if(backup1 == choosechannel || backup2 == choosechannel){
				choose = false;
			}
		}
		return choose;
	}
	
	private void createOutProgramValues(ProgramInfo selectedProgramInfo){
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		List<ProgramInfo> outProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		// flag records whether an output program already comes from the same input channel. EMM
		// PIDs for that channel are created only for its first program, while createNewValues runs
		// for every added program.
		boolean flag = false;
		int inChannel = selectedProgramInfo.getChannel();
		for(ProgramInfo programInfo : outProgramInfos){
			int channel = programInfo.getChannel();
			if(channel == inChannel){
				flag = true;
				break;
			}
		}
		ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
		boolean isRemoveCA = pane.isRemoveCA();
		if(!flag){
			MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(pane.getMuxInputInfos(), inChannel);
			programChooseInfoIF.createEmmPids(muxInputInfo,
					muxOutputInfo, inChannel, isRemoveCA);
		}
		
		int deviceType = pane.getDeviceType();
		programChooseInfoIF.createNewValues(deviceType, muxOutputInfo, selectedProgramInfo, isRemoveCA);
	}
	
	private void setResult(int result) {
		// Only a result of 1 shows the channel warning; any other value does nothing.
		if(result ==1){
			MyOptionPane.showMessageDialog(pane, LanguageProSet
					.getInstance().getLanProperty("Program Channel"), LanguageProSet.
                  getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		}
	}

}

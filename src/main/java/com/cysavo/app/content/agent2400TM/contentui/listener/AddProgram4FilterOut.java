/*
 * Adds a program selected in the input tree of a TM2400 filter pane to that pane's output tree.
 * The constructor takes both trees from the pane, and a button action goes to the inherited
 * addProgramToOut. addOneProgram clones the selected node's ProgramInfo and writes its output
 * values into the pane's shared MuxOutputInfo. It then inserts the clone under the output root's
 * first child and expands that node.
 */
package com.cysavo.app.content.agent2400TM.contentui.listener;

import com.cysavo.app.content.agent2400TM.contentui.TM2400FilterInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.content.device.ui.listener.AddProgramInfo;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class AddProgram4FilterOut extends AddProgramInfo {
	private TM2400FilterInfoPane pane;
	public AddProgram4FilterOut(TM2400FilterInfoPane pane){
		this.pane=pane;
		this.tsInTree=pane.getTsInTree();
		this.tsOutTree=pane.getTsOutTree();
	}

	public void actionPerformed(ActionEvent arg0) {
		addProgramToOut();
	}

	protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
		ProgramInfo programInfo = (ProgramInfo)selectedNode.getUserObject();
		// Works on a clone, so the values set for the output go to a separate object rather than
		// the one held by the input tree node.
		programInfo = (ProgramInfo) programInfo.clone();
		TsOutTreeModel outTreeModel = (TsOutTreeModel)pane.getTsOutTree().getModel();
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode)outTreeModel.getRoot();

		if(isToOutTest(programInfo)){
			// Output programs go under the root's first child, and their values are built before
			// the node is inserted.
			DefaultMutableTreeNode node =  (DefaultMutableTreeNode)outRoot.getFirstChild();
			createOutProgramValues(programInfo);	

			insertOutputProgramNode(node, programInfo, true);
			expandOutTree(node);
		}
	}
	
	private	void	createOutProgramValues(ProgramInfo selectedProgramInfo){
		MuxOutputInfo muxOutputInfo = this.pane.getMuxOutputInfo();
		MuxOutChnProgramInfo muxOutChnProgramInfo=muxOutputInfo.getMuxOutChnProgramInfo();		
		List<ProgramInfo> outputProgramInfos= muxOutChnProgramInfo.getOutputProgramInfos();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		// drop filter entries mapped to the null PID (0x1FFF)
		for(int i=filterPidInfos.size()-1;i>=0;i--) {
			AgentPIDInfoMapping pidInfo =filterPidInfos.get(i);
			if (pidInfo.getNewPid() == 8191) filterPidInfos.remove(pidInfo);
		}
		// flag tells whether the output already holds a program from the same input channel. For
		// example, with outputs on channels 1 and 3, adding a channel 3 program sets it true, so
		// EMM PIDs are created only with a channel's first program.
		boolean flag=false;
		int inChannel=selectedProgramInfo.getChannel();
		for(ProgramInfo programInfo :outputProgramInfos){
			int channel= programInfo.getChannel();
			if(channel==inChannel){	
				flag=true;
				break;
				}
			}
		ProgramChooseInfoIF programChooseInfoIF=this.pane.getProgramChooseInfoIF();
		// Fixed at false, so this pane always builds EMM PIDs and new values with CA kept.
		boolean isRemoveCA=false;
		int deviceType=this.pane.getDeviceType();
		if (!flag) {
			List<MuxInputInfo> muxInputInfos = this.pane.getMuxInputInfos();
			MuxInputInfo muxInputInfo=TMServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos,inChannel);
			programChooseInfoIF.createEmmPids(muxInputInfo,muxOutputInfo,inChannel,isRemoveCA);
			
		}
		programChooseInfoIF.createNewValues(deviceType,muxOutputInfo,selectedProgramInfo,isRemoveCA);
	}

}

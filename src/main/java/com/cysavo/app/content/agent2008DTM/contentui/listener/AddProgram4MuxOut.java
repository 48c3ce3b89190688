/*
 * Adds the program selected in the input tree to the single remux output of the pane. The pane
 * supplies the trees, the mux input and output data and the service that fills in output values. A
 * program is cloned and first passed through the inherited output test. It then gets its EMM PIDs
 * and new values and is inserted under the output channel node.
 */
package com.cysavo.app.content.agent2008DTM.contentui.listener;

import com.cysavo.app.content.agent2008DTM.contentui.DTM2008MuxOutInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.content.device.ui.listener.AddProgramInfo;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

//添加一路节目到复用输出中
public class AddProgram4MuxOut extends AddProgramInfo
{
	private DTM2008MuxOutInfoPane pane = null;
	
	public AddProgram4MuxOut(DTM2008MuxOutInfoPane pane)
	{
		this.pane = pane;
		tsOutTree = pane.getTsOutTree();
		tsInTree = pane.getTsInTree();
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		addProgramToOut();
	}
	
	protected void addOneProgram(DefaultMutableTreeNode selectedNode)
	{
		// 获取节目的信息
		ProgramInfo programInfo = (ProgramInfo) selectedNode.getUserObject();
		// Clones the program so that the values set by createNewValues do not change the object
		// still held by the input tree.
		programInfo = (ProgramInfo) programInfo.clone();
		int channle = programInfo.getChannel(); // 获取输入通道
		
		// 获取输入通道节点
		DefaultMutableTreeNode inputChannelNode = new DefaultMutableTreeNode(
				pane.getInputChannelNode(channle).toString());
		
		// 获取树的根节点
		TsOutTreeModel outTreeModel = (TsOutTreeModel) pane.getTsOutTree().getModel();
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) outTreeModel.getRoot();
		
		// 判断能否将此节目加入到输出中去
		if (isToOutTest(programInfo))
		{
			// 得到创建此节目的值
			createOutProgramValues(programInfo);
			// 获取输出通道节点
			DefaultMutableTreeNode node = outRoot.getChildCount() == 0 ? outTreeModel.insertOutChannelNode("Remux") : (DefaultMutableTreeNode) outRoot.getFirstChild();
			// Every program goes under the output root's first child; the "Remux" channel node is
			// created only when the root has no children yet.
			insertOutputProgramNode(node, programInfo, true); // 将一路新的节目添加至节目列表中
			expandOutTree(node);
		}
	}
	
	// 直接改变programInfo对象
	private void createOutProgramValues(ProgramInfo selectedProgramInfo)
	{
		// 先添加EMM PID管理服务节目
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		// Programs already placed in the output; they are checked before the new program is added.
		List<ProgramInfo> outProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
		
		// Set when the output already holds a program from the same input channel.
		boolean flag = false;
		int inChannel = selectedProgramInfo.getChannel();
		for (ProgramInfo programInfo : outProgramInfos)
		{
			int channel = programInfo.getChannel();
			if (channel == inChannel) // 同在一个通道，则不添加
			{
				flag = true;
				break;
			}
		}
		// EMM PIDs are created once per input channel, only when the first program from that
		// channel is added.
		if (!flag)
		{
			MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(pane.getMuxInputInfos(),
					inChannel);
			programChooseInfoIF.createEmmPids(muxInputInfo, muxOutputInfo, inChannel, false);
		}
		// 创建programInfo
		int deviceType = pane.getDeviceType();
		programChooseInfoIF.createNewValues(deviceType, muxOutputInfo, selectedProgramInfo, false);
	}
}

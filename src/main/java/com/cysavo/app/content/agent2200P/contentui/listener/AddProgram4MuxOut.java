package com.cysavo.app.content.agent2200P.contentui.listener;

import com.cysavo.app.content.agent2200P.contentui.P2200MuxInfoPane;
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

/**
 * 添加节目至Mux输出 (the output shown in the pane)
 */
public class AddProgram4MuxOut extends AddProgramInfo {

	private P2200MuxInfoPane pane = null;

	public AddProgram4MuxOut(P2200MuxInfoPane pane) {
		this.pane = pane;

		tsInTree = pane.getTsInTree();
		tsOutTree = pane.getTsOutTree();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		addProgramToOut(); // 添加节目
	}

	@Override
	protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
		ProgramInfo programInfo = (ProgramInfo) selectedNode.getUserObject();
		// The added output program is a clone, so values set for the output leave the input
		// tree's object unchanged.
		programInfo = (ProgramInfo) programInfo.clone();

		TsOutTreeModel outTreeModel = (TsOutTreeModel) pane.getTsOutTree().getModel(); // 获取输出树的模型
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) outTreeModel.getRoot(); // 获取输出树的根节点

		if (isToOutTest(programInfo)) {
			// The output tree holds the one output shown in the pane ("Remux", created again when
			// the last program was removed).
			if (outRoot.getChildCount() == 0) outTreeModel.insertOutChannelNode("Remux");
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) outRoot.getFirstChild(); // MUX的根节点

			createOutProgramValues(programInfo); // 构造节目的输出信息
			insertOutputProgramNode(node, programInfo, true);
			expandOutTree(node);
		}
	}

	// 构造节目的输出信息
	private void createOutProgramValues(ProgramInfo selectedProgramInfo) {
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo(); // 输出信息
		List<ProgramInfo> outProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		boolean flag = false;

		int inChannel = selectedProgramInfo.getChannel();

		// 判断输出节目列表中频道号为inChannel的节目是否存在
		for (ProgramInfo programInfo : outProgramInfos) {
			if (programInfo.getChannel() == inChannel) {
				flag = true;
				break;
			}
		}

		ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
		boolean isRemoveCA = pane.isRemoveCA();
		// EMM pids are created once per input channel, for its first program in this output.
		if (!flag) {
			MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(pane.getMuxInputInfos(), inChannel);
			programChooseInfoIF.createEmmPids(muxInputInfo, muxOutputInfo, inChannel, isRemoveCA);
		}
		int deviceType = pane.getDeviceType();
		programChooseInfoIF.createNewValues(deviceType, muxOutputInfo, selectedProgramInfo, isRemoveCA);
	}
}

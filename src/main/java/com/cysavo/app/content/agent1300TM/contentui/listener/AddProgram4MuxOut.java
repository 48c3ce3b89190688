/*
 * Adds a program picked in the input tree to the mux output tree. actionPerformed calls the
 * inherited addProgramToOut. addOneProgram receives an input-tree node, clones its ProgramInfo and
 * checks the copy with isToOutTest. If the check passes, it fills the copy's output values from
 * the pane's settings and inserts it under the output root's first child. createOutProgramValues
 * also creates EMM PIDs, but only for the first program that comes from a given input channel.
 */
package com.cysavo.app.content.agent1300TM.contentui.listener;

import com.cysavo.app.content.agent1300TM.contentui.TM1300MuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.content.device.ui.listener.AddProgramInfo;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 复用输出添加一个节目到输出列表实现类。
 * 
 */
public class AddProgram4MuxOut extends AddProgramInfo {
	/** Mux Info Pane */
	private TM1300MuxInfoPane pane;

	/**
	 * 构造方法。
	 * 
	 * @param pane {@link TM1300MuxInfoPane}
	 */
	public AddProgram4MuxOut(TM1300MuxInfoPane pane) {
		this.pane = pane;
		// Points the inherited tree fields at this pane's own input and output trees.
		this.tsInTree = pane.getTsInTree();
		this.tsOutTree = pane.getTsOutTree();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		addProgramToOut();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cysavo.content.device.ui.listener.AddProgramInfo#addOneProgram(javax.
	 * swing.tree.DefaultMutableTreeNode)
	 */
	@Override
	protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
		// 复制一个节目信息
		ProgramInfo programInfo = (ProgramInfo) selectedNode.getUserObject();
		// Output values are written into this copy, not into the object held by the input node.
		programInfo = (ProgramInfo) programInfo.clone();

		TsOutTreeModel outTreeModel = (TsOutTreeModel) pane.getTsOutTree().getModel();
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) outTreeModel.getRoot();

		// A program that fails isToOutTest is left out, and the output tree is not changed.
		if (isToOutTest(programInfo)) {
			// 根据输出信息框的设置，赋值新的节目节点信息
			createOutProgramValues(programInfo);
			// The new program always goes under the root's first child ("Remux", created again when
			// the last program was removed).
			if (outRoot.getChildCount() == 0) outTreeModel.insertOutChannelNode("Remux");
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) outRoot.getFirstChild();
			insertOutputProgramNode(node, programInfo, true);
			expandOutTree(node);
		}

	}

	/**
	 * 根据Mux Output Pane的设置，生成一个新的输出节目信息。
	 * 
	 * @param selectedProgramInfo 输入节点信息（需要复制一份进行修改创建输出信息）
	 */
	private void createOutProgramValues(ProgramInfo selectedProgramInfo) {

		// 是否删除系统表
		boolean isRemoveCA = pane.isRemoveCA();

		// 输出信息框配置信息(包括系统参数)
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		List<ProgramInfo> outProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo()
				.getOutputProgramInfos();

		ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();

		// flag is set once any existing output program shares the input channel. With output
		// programs on channels 1 and 3, adding a channel-3 program sets it, but a channel-2
		// program does not.
		boolean flag = false;
		int inChannel = selectedProgramInfo.getChannel();
		// 判断此节目添加是首次添加此输入频道节目到输出频道
		for (ProgramInfo programInfo : outProgramInfos) {
			int channel = programInfo.getChannel();
			if (channel == inChannel) {
				flag = true;
				break;
			}
		}

		if (!flag) {
			// 若在输出节目列表里面没有找到当前输入节目，则从输入系统参数添加。
			MuxInputInfo muxInputInfo = TMServiceDispose.getInstance()
					.getMuxInputInfoBy(pane.getMuxInputInfos(), inChannel);

			// Only runs when no output program yet comes from this input channel, so EMM PIDs come
			// from that channel's input system parameters once.
			programChooseInfoIF.createEmmPids(muxInputInfo, muxOutputInfo, inChannel, isRemoveCA);
		}

		// 根据界面参数进行输出参数生成
		int deviceType = pane.getDeviceType();
		// Runs on every add, after the optional EMM step, and uses the device type and the CA
		// removal choice.
		programChooseInfoIF.createNewValues(deviceType, muxOutputInfo, selectedProgramInfo, isRemoveCA);

	}
}

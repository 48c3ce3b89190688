/*
 * Handles the add action for the mux output tree. The selected input program is cloned and checked
 * with the inherited isToOutTest. Its output values are then filled in through the pane's
 * program-choose interface, and it is inserted under the first channel node of the output tree.
 * EMM pids are created for a channel only when no program already in the output list uses that
 * channel.
 */
package com.cysavo.app.content.agent5000P.contentui.listener;

import com.cysavo.app.content.agent5000P.contentui.P5000MuxInfoPane;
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
 * 添加节目至Mux输出
 *
 */
public class AddProgram4MuxOut extends AddProgramInfo {

	/**
	 * Source of the trees, mux output info, mux input infos, device type, remove-CA flag and
	 * program-choose interface used by every step below.
	 */
	private P5000MuxInfoPane pane = null;

	/**
	 * Instantiates a new adds the program4 mux out.
	 *
	 * @param pane
	 *            the pane
	 */
	public AddProgram4MuxOut(P5000MuxInfoPane pane) {
		this.pane = pane;

		// The inherited tree fields are read from the pane once, at construction, so the pane must
		// already hold its trees when this listener is built.
		tsInTree = pane.getTsInTree();
		tsOutTree = pane.getTsOutTree();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		addProgramToOut(); // 添加节目
	}

	protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
		ProgramInfo programInfo = (ProgramInfo) selectedNode.getUserObject();
		// All later changes are made to the object returned by clone rather than to the input
		// node's own user object.
		programInfo = (ProgramInfo) programInfo.clone();
		
		// 检测Mux Out Tree中是否包含了需要添加的节目，如果没有则需要额外的操作将Mux Option中新建的值进行赋值
		TsOutTreeModel outTreeModel = (TsOutTreeModel) pane.getTsOutTree().getModel(); // 获取输出树的模型
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) outTreeModel.getRoot(); // 获取输出树的根节点

		if (isToOutTest(programInfo)) {

			// Programs are always inserted under the first child of the output root, created when the output is empty.
			DefaultMutableTreeNode node = outRoot.getChildCount() == 0 ? outTreeModel.insertOutChannelNode("Remux") : (DefaultMutableTreeNode) outRoot.getFirstChild(); // MUX的根节点

			// Values are built before the node is inserted, so the inserted node carries the
			// filled-in program.
			createOutProgramValues(programInfo); // 构造节目的输出信息
			insertOutputProgramNode(node, programInfo, true);
			expandOutTree(node);
		}
	}

	// 构造节目的输出信息
	private void createOutProgramValues(ProgramInfo selectedProgramInfo) {
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo(); // 输出信息
		List<ProgramInfo> outProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		// Becomes true as soon as any program already in the output list has the same channel as
		// the one being added.
		boolean flag = false;

		// 输出的节目频道号与输入的频道号一致
		int inChannel = selectedProgramInfo.getChannel();

		// 判断输出节目列表中频道号为inChannel的节目是否存在
		for (ProgramInfo programInfo : outProgramInfos) {

			int channel = programInfo.getChannel();
			if (channel == inChannel) {
				flag = true;
				break;
			}
		}

		ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();
		boolean isRemoveCA = pane.isRemoveCA();
		// For example, the first program added from channel 2 creates EMM pids for channel 2, and
		// a second program from channel 2 skips this step.
		if (!flag) {
			// 不存在,需要为频道inChannel产生EMM pid
			MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(pane.getMuxInputInfos(), inChannel);
			programChooseInfoIF.createEmmPids(muxInputInfo, muxOutputInfo, inChannel, isRemoveCA);
		}
		int deviceType = pane.getDeviceType();
		// Runs for every added program, whether or not EMM pids were just created.
		programChooseInfoIF.createNewValues(deviceType, muxOutputInfo, selectedProgramInfo, isRemoveCA);
	}
}

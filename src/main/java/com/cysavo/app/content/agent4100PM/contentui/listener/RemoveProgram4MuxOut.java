/*
 * Removes a selected program from the PM4100 mux output. actionPerformed loads the pane's output
 * tree into the inherited tsOutTree field and then starts the inherited removal. removeOneProgram
 * updates the pane's mux output info for one program node.
 */
package com.cysavo.app.content.agent4100PM.contentui.listener;

import com.cysavo.app.content.agent4100PM.contentui.PM4100MuxInfoPane;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

public class RemoveProgram4MuxOut extends RemoveProgramInfo {

	// 复接主界面
	private PM4100MuxInfoPane pane = null;

	/**
	 * 构造器。
	 * 
	 */
	public RemoveProgram4MuxOut(final PM4100MuxInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * 事件触发的动作
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {

		// The field is set from the pane on every action, so it matches the pane's current tree
		// when the removal starts.
		tsOutTree = pane.getTsOutTree();

		tsOutTree = pane.getTsOutTree();

		this.removeProgramFromOut();

	}

	/**
	 * 从输出节点中删除一个节目
	 * 
	 * @param selectedNode
	 *            被删除的输出节目节点
	 */
	@Override
	protected void removeOneProgram(final DefaultMutableTreeNode selectedNode) {

		final Object selObj = selectedNode.getUserObject();
		// Nodes whose user object is not a ProgramInfo are ignored, and nothing changes.
		if (selObj instanceof ProgramInfo) {
			// All three calls below use the same mux output info, so the program, its SID and its
			// PIDs are cleared from one output together.
			final ProgramInfo selectedProgramInfo = (ProgramInfo) selObj;

			// 输出列表数据中删除一个已选定的节目
			pane.getProgramChooseInfoIF().removeProgramInfo(
					pane.getMuxOutputInfo(), selectedProgramInfo);

			// 用了的Sid中删除已选定节目的Sid
			pane.getProgramChooseInfoIF().removeSid4UsedSids(
					pane.getMuxOutputInfo(), selectedProgramInfo);

			// 过滤和用了的Pid中删除已选定节目的Pid
			pane.getProgramChooseInfoIF().removePid4FilterAndUsedPids(
					pane.getMuxOutputInfo(), selectedProgramInfo);

		}

	}

}

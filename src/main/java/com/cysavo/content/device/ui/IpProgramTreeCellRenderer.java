package com.cysavo.content.device.ui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * IP输出端口窗口的节目树显示: 与 ProgramTreeCellRenderer 相同 (节目图标按加扰标志, 通道按锁定状态, PN/PMT PID 标签),
 * without a mux pane: an output channel node shows its own label (the source name).
 */
public class IpProgramTreeCellRenderer extends ProgramTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	public IpProgramTreeCellRenderer() {
		super();
	}

	@Override
	protected String getTextForString(DefaultMutableTreeNode node) {
		// Nodes one level below the root keep the renderer's current label text instead of the
		// text the parent class builds.
		if (node.getLevel() == 1) {
			return getText();
		}
		return super.getTextForString(node);
	}
}

/*
 * Renders PSI/SI tree nodes: the superclass sets the default text and icon, then the root, PMT
 * stream nodes and input channel nodes are adjusted by the user object they hold, and every other
 * node keeps the default look.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.table.PmtStream;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * PSI/SI表树的节点显示: 根节点用输入TS图标, PMT中的码流按流类型用视频/音频/未知图标, 输入通道节点显示通道名, 其余按默认显示。
 */
public class PsisiTreeCellRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			// Checked first, so the root gets the TS icon whatever its user object is.
			if (node.isRoot()) {
				setIcon(ImageTools.TREE_INPUT_TS_ICON);
			} else if (node.getUserObject() instanceof PmtStream) {
				// The icon for a stream type comes from
				// CompoundProgramTreeCellRenderer.streamIcon, so both trees show the same stream
				// icons.
				setIcon(CompoundProgramTreeCellRenderer.streamIcon(((PmtStream) node.getUserObject()).getStreamType()));
			} else if (node.getUserObject() instanceof MuxInChnParameterInfo) {
				setText(((MuxInChnParameterInfo) node.getUserObject()).getChannelStr());
			}
		}
		return this;
	}
}

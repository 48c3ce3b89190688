/*
 * Picks the icon and text for nodes of the two compound-program trees. A root shows the input icon
 * when its user object reads "Input TS" and the output icon otherwise. A ProgramInfo node shows
 * "PN:", its old program number and any service name, with the pay icon when its scramble tag is
 * 1. A PmtStream node's icon comes from streamIcon; other nodes keep the superclass's text and
 * icon.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtStream;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 合并节目窗口两棵树的节点显示: 根节点用输入/输出TS图标, 节目 (ProgramInfo) 按加扰标志用收费/免费节目图标,
 * 码流 (PmtStream) 按流类型用视频/音频/未知图标; 描述符与其余节点按 toString 显示。
 */
public class CompoundProgramTreeCellRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (!(value instanceof DefaultMutableTreeNode)) {
			return this;
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		Object userObject = node.getUserObject();
		if (node.isRoot()) {
			// String.valueOf turns a null user object into "null", so such a root gets the output
			// icon.
			setIcon("Input TS".equals(String.valueOf(userObject)) ? ImageTools.TREE_INPUT_TS_ICON
					: ImageTools.TREE_OUTPUT_TS_ICON);
		} else if (userObject instanceof ProgramInfo) {
			ProgramInfo programInfo = (ProgramInfo) userObject;
			// Only a tag of exactly 1 counts as scrambled; any other value shows the free icon.
			setIcon(programInfo.getScrambleTag() == 1 ? ImageTools.TREE_PAY_PROGRAM_ICON
					: ImageTools.TREE_FREE_PROGRAM_ICON);
			// Example: old number 101 with name "News" gives "PN:101 News"; with a null name the
			// text is just "PN:101".
			StringBuilder text = new StringBuilder("PN:");
			text.append(programInfo.getOldProgramNumber());
			if (programInfo.getServiceName() != null) {
				text.append(" ").append(programInfo.getServiceName());
			}
			setText(text.toString());
		} else if (userObject instanceof PmtStream) {
			setIcon(streamIcon(((PmtStream) userObject).getStreamType()));
		}
		return this;
	}

	/**
	 * ISO/IEC 13818-1 stream types: MPEG-1/2, MPEG-4, H.264, HEVC video; MPEG-1/2, AAC, AC-3 audio.
	 */
	static javax.swing.Icon streamIcon(int streamType) {
		// Example: 0x1B gives the video icon, 0x81 the audio icon, and 0x06 the unknown icon.
		switch (streamType) {
			case 0x01:
			case 0x02:
			case 0x10:
			case 0x1B:
			case 0x24:
				return ImageTools.TREE_CHANNEL_VIDEO_ICON;
			case 0x03:
			case 0x04:
			case 0x0F:
			case 0x11:
			case 0x81:
				return ImageTools.TREE_CHANNEL_AUDIO_ICON;
			default:
				return ImageTools.TREE_CHANNEL_UNKNOW_ICON;
		}
	}
}

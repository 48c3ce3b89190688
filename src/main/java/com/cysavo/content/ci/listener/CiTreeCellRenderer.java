/*
 * Draws CI menu tree nodes whose user object is a CiTreeNode with that node's text. The icon is
 * chosen from the node's flag: 48 gives the free-program icon, 50 the pay-program icon, and any
 * other flag keeps the superclass's default.
 */
package com.cysavo.content.ci.listener;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.content.ci.model.CiTreeNode;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * CI菜单树节点显示: 节点文字; 可选的菜单项与密码请求以节目图标标出, 其余用默认图标。
 */
public class CiTreeCellRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// The superclass sets default text and icon first, so nodes of other kinds and flags other
		// than 48 or 50 keep them.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof DefaultMutableTreeNode
				&& ((DefaultMutableTreeNode) value).getUserObject() instanceof CiTreeNode) {
			CiTreeNode node = (CiTreeNode) ((DefaultMutableTreeNode) value).getUserObject();
			setText(node.getText());
			// 48 and 50 are the char codes of '0' and '2', the screen types CiTreeModel passes in
			// as flags.
			if (node.getEnqFlag() == 48) {
				setIcon(ImageTools.TREE_FREE_PROGRAM_ICON);
			} else if (node.getEnqFlag() == 50) {
				setIcon(ImageTools.TREE_PAY_PROGRAM_ICON);
			}
		}
		return this;
	}
}

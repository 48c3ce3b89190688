/*
 * Starts from the default label rendering, then replaces the icon, text and tooltip for nodes that
 * hold an AgentDelegate. The root node gets the frame icon instead.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.tools.ImageTools;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 设备状态窗口的设备树: 根节点为 "设备列表", 子节点为设备 (按类型和状态显示图标).
 */
public class DeviceConfigRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// The super call sets the selection colours and the default text and icon first; the
		// branches below only override them.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof DefaultMutableTreeNode) {
			Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
			if (userObject instanceof AgentDelegate) {
				AgentDelegate agent = (AgentDelegate) userObject;
				setIcon(ImageTools.getAgentImageByDeviceType(agent));
				setText(agent.toString());
				// A JTree shows this tooltip only if it is registered with ToolTipManager.
				setToolTipText(agent.getIp());
			} else if (((DefaultMutableTreeNode) value).isRoot()) {
				setIcon(ImageTools.FRAME_ICON);
			}
		}
		return this;
	}
}

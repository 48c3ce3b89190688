package com.cysavo.alarm.ui.listener;

import com.cysavo.common.tools.DeviceMapSet;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Device-type tree of the trap filter: each node holds a device type code ("32", "1151"...) and is
 * shown by its name from deviceMap.properties (the code itself when the map has no name).
 */
public class AlarmConfigRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// The super call sets the default text (the node's toString), icon and selection colors;
		// only the text is replaced below.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// The root keeps its own label.
		if (value instanceof DefaultMutableTreeNode && !((DefaultMutableTreeNode) value).isRoot()) {
			Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
			// A null user object becomes the string "null".
			String deviceType = String.valueOf(userObject);
			String name = null;
			try {
				name = DeviceMapSet.getInstance().getValueProperty(deviceType);
			} catch (RuntimeException e) {
				// deviceMap.properties has no entry for this type
			}
			if (name != null && name.trim().length() > 0) {
				setText(name);
			}
			// The tooltip always shows the raw type code, even when a name is shown.
			setToolTipText(deviceType);
		}
		return this;
	}
}

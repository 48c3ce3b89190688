package com.cysavo.si.ui;

import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.pc.common.ui.NPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;

import javax.swing.tree.TreeNode;

/**
 * Base of the SI editor's card panes. SiEditPane shows the pane keyed by the selected node's user
 * object class, calls show(node) to fill it, and on Save or OK takes changeToTree() as the node's
 * new user object (an Integer -2 means the edit was rejected and nothing is applied).
 */
public abstract class DescriptorPane extends NPanel {

	private static final long serialVersionUID = 1L;

	public DescriptorPane() {
		super();
	}

	/**
	 * @return the edited user object, Integer -2 to reject the edit, or null to leave the node
	 */
	public abstract Object changeToTree();

	/**
	 * Fills the pane from the user object of node.
	 */
	public abstract void show(TreeNode node);

	/**
	 * Wraps a new child (descriptor, stream, loop entry) in a tree node; the caller inserts it
	 * under the selected node. Panes whose nodes carry a program override this to pass it on.
	 */
	public MyDefaultMutableTreeNode handleAddDescriptor(Object descriptor) {
		// Single-argument form. CATPane overrides this and passes null program info instead.
		return new MyDefaultMutableTreeNode(descriptor);
	}

	/**
	 * Adds component to container at grid cell (x, y) spanning w columns and h rows, with the
	 * other settings of constraints.
	 */
	public void addComponent(Container container, Component component,
			GridBagConstraints constraints, int x, int y, int w, int h) {
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = w;
		constraints.gridheight = h;
		// The constraints object is changed, not copied, so later uses of it keep this width and
		// height unless they set them again.
		container.add(component, constraints);
	}
}

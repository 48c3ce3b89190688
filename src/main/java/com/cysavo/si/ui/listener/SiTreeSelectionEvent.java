package com.cysavo.si.ui.listener;

import com.cysavo.si.ui.SiEditPane;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Keeps the edit pane in step with the tree selection: which editor is shown and whether delete is
 * allowed.
 */
public class SiTreeSelectionEvent implements TreeSelectionListener {
	private SiEditPane siEditPane = null;

	public SiTreeSelectionEvent(SiEditPane siEditPane) {
		this.siEditPane = siEditPane;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		handleTreeSelectionEvent(e);
	}

	public void handleTreeSelectionEvent(TreeSelectionEvent e) {
		// Uses the event's new lead selection path rather than the tree's current selection, so the
		// node reported is the one this event selects.
		TreePath path = e.getNewLeadSelectionPath();
		if (path == null) {
			return;
		}
		Object obj = path.getLastPathComponent();

		if (obj instanceof MyDefaultMutableTreeNode) {
			MyDefaultMutableTreeNode selectedNode = (MyDefaultMutableTreeNode) obj;
			Object userObject = selectedNode.getUserObject();

			String userObjectName = null;
			if (userObject instanceof String) {
				// Every String node maps to the "Blank" editor, whatever its text.
				userObjectName = "Blank";
			} else {
				// A null user object would throw here.
				userObjectName = userObject.getClass().getSimpleName();
			}
			// The node is set before showSelection so the pane shows the data of the newly
			// selected node.
			siEditPane.setSelectedNode(selectedNode);
			siEditPane.showSelection(userObjectName);

			// Root and its direct children cannot be deleted
			if (path.getPathCount() <= 2) {
				siEditPane.enableDeleteButton(false);
			} else {
				siEditPane.enableDeleteButton(true);
			}
		}
	}
}

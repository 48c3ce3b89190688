package com.cysavo.content.ci.model;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Tree of the CI menu on show: the root stands for the CAM (double-click opens its main menu), under
 * it one node with the title of the last screen received, and under that the screen's entries.
 */
public class CiTreeModel extends DefaultTreeModel {

	private static final long serialVersionUID = 1L;

	public CiTreeModel() {
		super(new DefaultMutableTreeNode(new CiTreeNode("CAM", -1)));
	}

	/**
	 * Shows a screen the device sent, replacing the one shown before.
	 */
	public void addCI(InCIPacket packet) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) getRoot();
		// Only the last screen is kept: the previous title node and its entries are dropped.
		root.removeAllChildren();
		DefaultMutableTreeNode titleNode = new DefaultMutableTreeNode(new CiTreeNode(packet.getTitle(), -1));
		int flag = packet.getType();
		for (String item : packet.getItems()) {
			// Entries are leaves that allow no children, and each carries the screen type as a
			// char code (e.g. '2' as 50), which the renderer and the double-click handler read.
			titleNode.add(new DefaultMutableTreeNode(new CiTreeNode(item, flag), false));
		}
		root.add(titleNode);
		// The nodes change on the calling thread, but reload always runs on the event thread; from
		// any other thread it is queued.
		if (SwingUtilities.isEventDispatchThread()) {
			reload();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					reload();
				}
			});
		}
	}
}

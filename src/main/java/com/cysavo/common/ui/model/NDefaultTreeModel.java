/*
 * Swing DefaultTreeModel subclass that only passes the given root node to its parent constructor.
 */
package com.cysavo.common.ui.model;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class NDefaultTreeModel extends DefaultTreeModel {

	private static final long serialVersionUID = 1L;

	public NDefaultTreeModel(TreeNode root) {
		super(root);
	}
	
	
}

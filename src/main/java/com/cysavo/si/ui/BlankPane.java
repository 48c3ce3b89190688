/*
 * Placeholder pane with a 600 by 400 preferred size: show ignores the node, and changeToTree
 * returns null where the other panes return -2.
 */
package com.cysavo.si.ui;

import java.awt.Dimension;

import javax.swing.tree.TreeNode;

public class BlankPane extends DescriptorPane {

	private static final long serialVersionUID = 1L;

	public BlankPane()
	{
		setPreferredSize(new Dimension(600, 400));
	}

	@Override
	public Object changeToTree() 
	{
		return null;
	}

	@Override
	public void show(TreeNode node) 
	{
		
	}

}

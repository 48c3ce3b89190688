/*
 * Shows a single localized "Add NIT" button filling a one-cell grid; changeToTree returns null and
 * show ignores its node, so the pane keeps no selection state.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NButton;

import java.awt.GridLayout;

import javax.swing.tree.TreeNode;

public class NITsPane extends DescriptorPane
 {

	private static final long serialVersionUID = 1L;
	private NButton addNitBtn;
	
	public NITsPane()
	{
		createGUI();
	}
	
	private void createGUI()
	{
		this.setLayout(new GridLayout(1,1,5,5));
		addNitBtn=new NButton(LanguageProSet.getInstance().getLanProperty("Add NIT"));
		add(addNitBtn);
	}

	public Object changeToTree() 
	{
		return null;
	}

	public void show(TreeNode node) 
	{
	
	}

	
	
	
}

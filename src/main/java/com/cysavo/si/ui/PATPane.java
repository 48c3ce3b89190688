/*
 * Edits the version number of a PAT section: show keeps the node's PatSection and displays its
 * version, and changeToTree validates the field and writes it back, returning the section or -2.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.Validate;
import com.cysavo.tsDispose.table.PatSection;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class PATPane extends DescriptorPane
{
	private static final long serialVersionUID = 1L;

	private NNumberField versionJftf;

	/**
	 * Set only by show; changeToTree writes into it, so show must run first.
	 */
	private PatSection pat;
	
	public PATPane()
	{
		createGUI();
	}

	protected void createGUI()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);

		NLabel verNumberJl = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Version Number"));
		c.gridx = 0;
		c.gridy = 0;
		add(verNumberJl, c);

		versionJftf = new NNumberField(2, 0, 31);
		versionJftf.setToolTipText("0 ~ 31");
		versionJftf.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		add(versionJftf, c);
	}

	@Override
	public Object changeToTree()
	{
		// The text is not trimmed, so isNumber alone decides whether parseInt is reached.
		String str_id = versionJftf.getText();
		boolean b = Validate.getInstance().isNumber(this, str_id,
				"Version Number must be a number");
		if(!b)
		{
			return -2;
		}

		int id = Integer.parseInt(str_id);
		// A value outside 0–31, such as 32, returns -2 and leaves the section unchanged.
		b = Validate.getInstance().validate(this, id, 0d, 31d, "Version Number:0~31");
		if(!b)
		{
			return -2;
		}

		pat.setVersionNumber(id);
		return pat;
	}

	@Override
	public void show(TreeNode node)
	{
		// Assumes the node's user object is a PatSection; any other object makes the cast fail.
		pat = (PatSection) ((DefaultMutableTreeNode) node).getUserObject();
		versionJftf.setText("" + pat.getVersionNumber());
	}
}

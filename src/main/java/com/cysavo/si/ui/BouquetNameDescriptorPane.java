/*
 * Edits the name held by a BouquetNameDescriptor tree node through a single text field. show
 * stores the node and copies its name into the field, or clears the field for any other object.
 * changeToTree then writes a non-empty field value back into the descriptor, updates its length
 * and returns it; otherwise it returns -2. show must be called before changeToTree, which reads
 * the stored node.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.tsDispose.table.descriptor.BouquetNameDescriptor;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class BouquetNameDescriptorPane extends DescriptorPane {

	private static final long serialVersionUID = 1L;
	private NTextField descriptor_name;
	/**
	 * Node from the last show call; changeToTree reads and updates its user object.
	 */
	private DefaultMutableTreeNode node;

	public BouquetNameDescriptorPane()
	{
		createGUI();
	}

	private void createGUI() 
	{
		this.setLayout(new BorderLayout());
		NPanel jp = new NPanel();
		jp.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(5,5,5,5);
		gbc.gridx = 0;
		gbc.gridy = 0;
		NLabel jl_bouquetname = new NLabel(LanguageProSet.getInstance().getLanProperty("Bouquet Name"));
		jp.add(jl_bouquetname, gbc);

		gbc.gridx = 1;
		gbc.gridy = 0;
		descriptor_name = new NTextField();
		descriptor_name.setPreferredSize(new Dimension(100, 20));
		jp.add(descriptor_name, gbc);
		this.add(jp,BorderLayout.CENTER);
	}

	@Override
	public Object changeToTree() 
	{
		Object obj = node.getUserObject();
		if(obj instanceof BouquetNameDescriptor)
		{
			String name = descriptor_name.getText();
			if(name!=null && !"".equals(name))
			{
				BouquetNameDescriptor descriptor = (BouquetNameDescriptor)obj;
				descriptor.setBouquetName(name);
				// The length is the name's byte count in the platform default charset; for
				// example, "Sports" gives 6 in any ASCII-compatible charset.
				descriptor.setDescriptorLength(name.getBytes().length);
				return descriptor;
			}
			else
			{
				MyOptionPane.showMessageDialog(this, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			}			
		}
		// -2 follows the empty-field warning. It is also returned, with no dialog, for a node that
		// does not hold a BouquetNameDescriptor.
		return -2;
	}

	@Override
	public void show(TreeNode node) 
	{
		this.node = (DefaultMutableTreeNode)node;
		Object obj = this.node.getUserObject();
		if(obj!=null && obj instanceof BouquetNameDescriptor)
		{
			BouquetNameDescriptor des = (BouquetNameDescriptor)obj;
			descriptor_name.setText(des.getBouquetName());
		}
		else
		{
			descriptor_name.setText("");
		}
	}
}

/*
 * Shows a BouquetSection's bouquet ID and version number in read-only fields and offers buttons
 * that insert child entries under the section node. show stores the selected node and fills the
 * fields. actionPerformed builds a BouquetNameDescriptor, CountryAvailabilityDescriptor,
 * PrivateDataSpecifierDescriptor or BatList, wraps it through handleAddDescriptor, adds it under
 * the stored node through the owning SiEditPane's tree model and selects it. Nothing here is
 * editable, so changeToTree hands back the node's object unchanged, and show must run before a
 * button click or changeToTree.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.tsDispose.table.BatList;
import com.cysavo.tsDispose.table.BouquetSection;
import com.cysavo.tsDispose.table.descriptor.BouquetNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.CountryAvailabilityDescriptor;
import com.cysavo.tsDispose.table.descriptor.PrivateDataSpecifierDescriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class BouquetSectionPane extends DescriptorPane implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Owner whose tree and SiEditTreeModel receive the inserted nodes.
	 */
	private SiEditPane siEditPane;
	/**
	 * Node from the last show call; it is the parent of every node the buttons insert.
	 */
	private DefaultMutableTreeNode selectedNode;
	private NButton addBouquetName;
	/**
	 * Creates a BatList entry; its label reads Insert Transport Stream Loop.
	 */
	private NButton addServiceList;
	private NButton addCountryAvailability;
	private NButton addPrivateDataSpecifier;
	private NTextField jtf_id;
	private NTextField jtf_version;

	/**
	 * Registers this pane on all four buttons; it runs after createGUI, which creates them.
	 */
	private void initListener()
	{
		addBouquetName.addActionListener(this);
		addCountryAvailability.addActionListener(this);
		addPrivateDataSpecifier.addActionListener(this);
		addServiceList.addActionListener(this);
	}

	public BouquetSectionPane(SiEditPane siEditPane)
	{
		this.siEditPane = siEditPane;
		createGUI();
		initListener();
	}

	private void createGUI()
	{
		this.setLayout(new BorderLayout());
		this.add(createButtonPanel(), BorderLayout.CENTER);
	}
	private NPanel createButtonPanel()
	{
		NPanel panel = new NPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5,5,5,5);
		gbc.gridx = 0;
		gbc.gridy = 0;
		NLabel jl_id = new NLabel(LanguageProSet.getInstance().getLanProperty("Bouquet ID") + ":");
		panel.add(jl_id, gbc);

		gbc.gridx = 1;
		gbc.gridy = 0;
		jtf_id = new NTextField();
		// ID and version are display-only, and changeToTree never reads these fields.
		jtf_id.setEditable(false);
		jtf_id.setPreferredSize(new Dimension(100, 20));
		panel.add(jtf_id, gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		NLabel jl_version = new NLabel(LanguageProSet.getInstance().getLanProperty("Version Number") + ":");
		panel.add(jl_version, gbc);

		gbc.gridx = 1;
		gbc.gridy = 1;
		jtf_version = new NTextField();
		jtf_version.setEditable(false);
		jtf_version.setPreferredSize(new Dimension(100, 20));
		panel.add(jtf_version, gbc);

		gbc.gridx = 0;
		gbc.gridy = 2;
		addBouquetName = new NButton(LanguageProSet.getInstance().getLanProperty("Insert Bouquet Name Descriptor"));
		panel.add(addBouquetName, gbc);

		gbc.gridx = 0;
		gbc.gridy = 3;
		addCountryAvailability = new NButton(LanguageProSet.getInstance().getLanProperty("Insert Country Availability Descriptor"));
		panel.add(addCountryAvailability, gbc);

		gbc.gridx = 0;
		gbc.gridy = 4;
		addPrivateDataSpecifier = new NButton(LanguageProSet.getInstance().getLanProperty("Insert Private Data Specifier Descriptor"));
		panel.add(addPrivateDataSpecifier,gbc);

		gbc.gridx = 0;
		gbc.gridy = 5;
		addServiceList = new NButton(LanguageProSet.getInstance().getLanProperty("Insert Transport Stream Loop"));
		panel.add(addServiceList, gbc);
		return panel;
	}

	/**
	 * Returns the stored node's user object as it is, or null if the node has none; with read-only
	 * fields there is nothing to write back.
	 */
	public Object changeToTree() 
	{
		return selectedNode.getUserObject();
	}

	public void show(TreeNode node) 
	{
		selectedNode = (DefaultMutableTreeNode)node;
		Object obj = selectedNode.getUserObject();
		// Any other object type leaves the fields with their previous text.
		if(obj instanceof BouquetSection)
		{
			BouquetSection section = (BouquetSection)obj;
			jtf_id.setText(String.valueOf(section.getBouquetId()));
			jtf_version.setText(String.valueOf(section.getVersionNumber()));
		}			
	}

	/**
	 * Each source yields a fresh object of the matching type. An event from any other source, or a
	 * null from handleAddDescriptor, inserts nothing.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		MyDefaultMutableTreeNode mutableNode = null;
		Object o = e.getSource();
		if(o==addBouquetName)
		{
			mutableNode = this.handleAddDescriptor(new BouquetNameDescriptor());
		}
		else if(o==addCountryAvailability)
		{
			mutableNode = this.handleAddDescriptor(new CountryAvailabilityDescriptor());
		}
		else if(o==addPrivateDataSpecifier)
		{
			mutableNode = this.handleAddDescriptor(new PrivateDataSpecifierDescriptor());
		}
		else if(o==addServiceList)
		{
			mutableNode = this.handleAddDescriptor(new BatList());
		}
		if(mutableNode!=null)
		{
			NTree tree = siEditPane.getTree();
			// The cast assumes the tree's model is an SiEditTreeModel, whose addNode places the
			// new node under the section node.
			SiEditTreeModel treeModel = (SiEditTreeModel)tree.getModel();
			treeModel.addNode(mutableNode, selectedNode);
			// Selects the inserted node by its path from the root.
			tree.setSelectionPath(new TreePath(mutableNode.getPath()));
		}	
	}
}

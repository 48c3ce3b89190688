/*
 * Edits a CAT section node. show stores the section and node and loads the version number.
 * changeToTree checks that the version is numeric and in 0..31, writes it back, and returns the
 * section, or -2 on failure. The two buttons each create a plain or CA descriptor, wrap it in a
 * new tree node, add it under the node last passed to show, and select it. show must be called
 * before the other operations, since it sets cat and selectedNode.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.Validate;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.tsDispose.table.CatSection;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTree;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class CATPane extends DescriptorPane implements ActionListener {

	private static final long serialVersionUID = 1L;

	// version number
	private NNumberField versionJftf;

	/**
	 * Section being edited, set by show and updated by changeToTree.
	 */
	private CatSection cat;

	private NButton addUserDefinedDescriptor;

	private NButton addCaDescriptor;

	private SiEditPane siEditPane;

	/**
	 * Parent for new descriptor nodes; holds the node from the last show call.
	 */
	private DefaultMutableTreeNode selectedNode = null;

	public CATPane(SiEditPane siEditPane) {
		this.siEditPane = siEditPane;
		createGUI();
		initListener();
	}

	private void initListener() {
		this.addUserDefinedDescriptor.addActionListener(this);
		this.addCaDescriptor.addActionListener(this);
	}

	private void createGUI() {
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);

		// add Version Number
		NLabel verNumberJl = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Version Number"));
		c.gridx = 0;
		c.gridy = 0;
		add(verNumberJl, c);
		// The tooltip advertises 0~31, but that range is only enforced when changeToTree validates
		// the text.
		versionJftf = new NNumberField(2);
		versionJftf.setToolTipText("0 ~ 31");
		versionJftf.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		add(versionJftf, c);

		// Set buttonPane
		c.gridy = 1;
		c.gridx = 0;
		c.gridwidth = 2;
		add(createButtonFieldPane(), c);

	}

	/**
	 * Create the button field.
	 * 
	 * @return the button panel, which contain all button.
	 */
	private NPanel createButtonFieldPane() {
		// create the panel.
		NPanel pane = new NPanel();
		// Zero rows and one column make a single column that grows with each button.
		pane.setLayout(new GridLayout(0, 1, 5, 5));

		// The Button of Add User Defined Descriptor
		this.addUserDefinedDescriptor = new NButton(LanguageProSet.getInstance()
				.getLanProperty("Add User Defined Descriptor"));
		pane.add(this.addUserDefinedDescriptor);
		
		// The Button of Add CA Descriptor
		this.addCaDescriptor = new NButton(LanguageProSet.getInstance()
				.getLanProperty("Add CA Descriptor"));
		pane.add(this.addCaDescriptor);

		return pane;
	}

	public Object changeToTree() {
		String versionText = versionJftf.getText();
		boolean isValid = Validate.getInstance().isNumber(this, versionText,
				LanguageProSet.getInstance().getLanProperty("Version Number must be a number"));
		if (!isValid) {
			return -2;
		}
		// parseInt is reached only after isNumber passes, and the range check then runs on the
		// parsed value.
		int id = Integer.parseInt(versionText);
		isValid = Validate.getInstance().validate(this, id, 0.0, 31.0,
				LanguageProSet.getInstance().getLanProperty("Version Number:0~31"));
		if (!isValid) {
			return -2;
		}
		cat.setVersionNumber(id);
		return cat;
	}

	public void show(TreeNode node) {
		// The node must also be a MyDefaultMutableTreeNode, or the cast on the last line throws a
		// ClassCastException after cat is already set.
		cat = (CatSection) ((DefaultMutableTreeNode) node).getUserObject();
		versionJftf.setText(new StringBuilder().append(cat.getVersionNumber()).toString());
		selectedNode = (MyDefaultMutableTreeNode) node;
	}

	public MyDefaultMutableTreeNode handleAddDescriptor(Object descriptor) {
		return new MyDefaultMutableTreeNode(descriptor,
				null);
	}

	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		MyDefaultMutableTreeNode node = null;
		if (o == addUserDefinedDescriptor) {
			node = handleAddDescriptor(new Descriptor());
		} else if (o == addCaDescriptor) {
			node = handleAddDescriptor(new CADescriptor());
		}
		// node stays null only for an event from some other source, in which case nothing is
		// added.
		if (node != null) {
			// scroll to selected node
			NTree tree = siEditPane.getTree();
			SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
			// Adds the new node under the node from the last show call, then selects the new
			// node's full path.
			treeModel.addNode(node, selectedNode);
			tree.setSelectionPath(new TreePath(node.getPath()));
		}
	}
}

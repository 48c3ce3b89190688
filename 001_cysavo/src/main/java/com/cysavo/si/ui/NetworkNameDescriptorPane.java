/*
 * Edits the network name of a NetworkNameDescriptor that is stored as the user object of a tree
 * node. show loads that descriptor and puts its name into one labelled text field. changeToTree
 * writes the field text back into the same descriptor object and returns it. show must run before
 * changeToTree, because instance stays null until a node has been shown.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.tsDispose.table.descriptor.NetworkNameDescriptor;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class NetworkNameDescriptorPane extends DescriptorPane {
	private static final long serialVersionUID = 1L;
	
	private NTextField networkNameJtf;
	
	private NetworkNameDescriptor instance = null;
	
	private DefaultMutableTreeNode node = null;
	
	private Component frame;

	public NetworkNameDescriptorPane() {
		createGUI();
	}
	
	protected void createGUI() {
		this.setLayout(new GridBagLayout());
		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(5, 5, 5, 5);
		
		NLabel networkNameJl = new NLabel(LanguageProSet.getInstance().getLanProperty("Network Name"));
		networkNameJtf = new NTextField();
		networkNameJtf.setPreferredSize(new Dimension(100,25));
	
		addComponent(this, networkNameJl, constraints, 0, 0, 1, 1);
		addComponent(this, networkNameJtf, constraints, 1, 0, 1, 1);
	}

	/**
	 * A null name clears the field, so a node whose descriptor has no name does not keep the text
	 * of the previously shown node.
	 */
	public void setNetworkName(String value){
		if(value!= null)
		networkNameJtf.setText(value.toString());
		else
		networkNameJtf.setText(null);
	}
	
	public String getNetworkName(){
		if(networkNameJtf.getText()== null)return null;
		else return networkNameJtf.getText();
	}

	@Override
	public Object changeToTree() {
		// If the field text is null, the warning is shown and the descriptor is returned without
		// changes. Otherwise the field text is stored into the descriptor. In both cases the same
		// instance that show loaded is returned.
		if(networkNameJtf.getText()== null){
			MyOptionPane.showMessageDialog(frame,
					LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
		}
		else
			instance.setNetworkName(getNetworkName());
		return instance;
	}

	@Override
	public void show(TreeNode node) {
		// The node must be a DefaultMutableTreeNode whose user object is a NetworkNameDescriptor;
		// any other type fails the cast here. The descriptor is kept so that changeToTree later
		// writes into that same object.
		this.node = (DefaultMutableTreeNode) node;
		instance =(NetworkNameDescriptor)this.node.getUserObject();
		setNetworkName(instance.getNetworkName());
	}
}

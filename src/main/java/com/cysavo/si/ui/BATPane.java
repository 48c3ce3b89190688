/*
 * Lets the user add a bouquet entry under a selected tree node. show() records the node. The Add
 * button checks the two number fields, builds a BouquetSection from them, inserts it as a child of
 * that node in the editor's tree and selects it. changeToTree() returns the node's own user object
 * unchanged. show() must run before the button or changeToTree is used, since both read
 * selectedNode. The button also needs the constructor that takes the SiEditPane, because the
 * no-argument one leaves siEditPane null.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.tsDispose.table.BatSection;
import com.cysavo.tsDispose.table.BouquetSection;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * BAT Pane
 * 
 * 
 */
public class BATPane extends DescriptorPane implements ActionListener{
	
	private static final long serialVersionUID = 1L;

	/** SiEdit Panel */
	private SiEditPane siEditPane;
	
	/** Bouquet ID */
	private NNumberField jtfBouquetId;
	
	/** VersionNumber */
	private NNumberField jtfVersionNumber;
	
	/** add Button */
	private NButton addButton;
	
	/**
	 * Node last passed to show(). It is the parent for new bouquets and the set of siblings
	 * searched for duplicate IDs.
	 */
	private DefaultMutableTreeNode selectedNode;
	
	/**
	 * BAT Pane constructor
	 * @param siEditPane	SiEdit Panel
	 */
	public BATPane(SiEditPane siEditPane){
		
		this.siEditPane = siEditPane;
		buildUI();
	}
	
	/**
	 * BAT Pane constructor
	 */
	public BATPane(){
		
		buildUI();
	}
	
	/**
	 * Build UI
	 */
	private void buildUI() {

		setLayout(new BorderLayout());
		
		add(buildBouquetValuePane(),BorderLayout.CENTER);
		add(buildButtonPane(),BorderLayout.SOUTH);
	}

	/**
	 * Build Bouquet Value  Pane
	 * @return pane
	 */
	private NPanel buildBouquetValuePane(){

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		c.fill = GridBagConstraints.BOTH;
		
		NLabel jlBouquetId = new NLabel(LanguageProSet.getInstance().getLanProperty("Bouquet ID"),SwingConstants.LEFT);
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlBouquetId, c);
		
		jtfBouquetId = new NNumberField(5,0,65535);
		jtfBouquetId.setPreferredSize(new Dimension(100,20));
		c.gridx = 1;
		pane.add(jtfBouquetId, c);
		
		NLabel jlVersionNumber = new NLabel(LanguageProSet.getInstance().getLanProperty("Version Number"),SwingConstants.LEFT);
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlVersionNumber, c);
		
		// Version accepts at most two digits, bounded to 0..31.
		jtfVersionNumber = new NNumberField(2,0,31);
		jtfVersionNumber.setPreferredSize(new Dimension(100,20));
		c.gridx = 1;
		pane.add(jtfVersionNumber, c);
		
		return pane;
	}
	
	/**
	 * Build Button Pane
	 * @return pane
	 */
	private NPanel buildButtonPane() {
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		
		addButton = new NButton(LanguageProSet.getInstance().getLanProperty("Add Bouquet"));
		c.gridwidth = 4;
		addButton.addActionListener(this);
		pane.add(addButton, c);
		
		return pane;
		
	}
	
	@Override
	public Object changeToTree() {
		
		return selectedNode.getUserObject();
	}
	
	@Override
	public void show(TreeNode node) {

		selectedNode = (DefaultMutableTreeNode)node;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Stays null unless validation passes, so the tree update below is skipped on rejected
		// input or any other event source.
		MyDefaultMutableTreeNode node = null;
		NTree tree;
		SiEditTreeModel treeModel;
		
		if(e.getSource() == addButton){
			
			boolean valueStatus = checkValues();
			if(valueStatus){
				BouquetSection section = new BouquetSection();
				setValuesToSection(section);
				node = handleAddDescriptor(section);
			}
		}
		
		if(node != null){
			tree = siEditPane.getTree();
			treeModel = (SiEditTreeModel)tree.getModel();
			// The new node goes under selectedNode; selecting its path then moves the editor onto
			// the new bouquet.
			treeModel.addNode(node, selectedNode);
			tree.setSelectionPath(new TreePath(node.getPath()));
		}
		
		
	}
	/**
	 * set info to BouquetSection
	 * @param section	BouquetSection
	 */
	private void setValuesToSection(BouquetSection section) {

		String strid = jtfBouquetId.getText();
		String str_version = jtfVersionNumber.getText();
		// Reached only after checkValues accepted both strings as non-empty digit runs, so
		// parseInt gets digit text here.
		section.setBouquetId(Integer.parseInt(strid));
		section.setVersionNumber(Integer.parseInt(str_version));
		// Fields are cleared only after both values were parsed, so a successful add leaves the
		// form empty for the next entry.
		jtfBouquetId.setText("");
		jtfVersionNumber.setText("");
		
	}
	
	/**
	 * input value check
	 * @return	boolean
	 */
	private boolean checkValues() {
		
		String strid = jtfBouquetId.getText();
		String str_version = jtfVersionNumber.getText();
		
		// Checks run in a fixed order and stop at the first failure, each showing its own warning:
		// ID empty, version empty, ID not digits, ID already used, version not digits. For
		// example, ID "12a" with version "3" gives the number format warning. Because the ID digit
		// check comes first, isNewBouquetId never parses non-digit text.
		if((strid != null && !"".equals(strid))){
			
			if((str_version != null && !"".equals(str_version))){
				
				if(isNumber(strid)){
					
					if(isNewBouquetId(strid)){
						
						if(isNumber(str_version)){
							return true;
						}else{
							MyOptionPane.showMessageDialog(this, 
									LanguageProSet.getInstance().getLanProperty("Version Number:Number Format Error"),
									LanguageProSet.getInstance().getLanProperty("Warning"),
									JOptionPane.WARNING_MESSAGE);
						}
					}else{
						MyOptionPane.showMessageDialog(this, 
								LanguageProSet.getInstance().getLanProperty("Bouquet ID Exist Error"),
								LanguageProSet.getInstance().getLanProperty("Warning"),
								JOptionPane.WARNING_MESSAGE);
					}
				}else{
					MyOptionPane.showMessageDialog(this, 
							LanguageProSet.getInstance().getLanProperty("Number Format Error"),
							LanguageProSet.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
				}
			}else{
				MyOptionPane.showMessageDialog(this, 
						LanguageProSet.getInstance().getLanProperty("Version Number NULL"),
						LanguageProSet.getInstance().getLanProperty("Warning"),
						JOptionPane.WARNING_MESSAGE);
			}
		}else{
			MyOptionPane.showMessageDialog(this, 
				LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"),
				LanguageProSet.getInstance().getLanProperty("Warning"),
				JOptionPane.WARNING_MESSAGE);
		}
		
		return false;
	}
	
	public void handleAddBouquet(ActionEvent e){
	}
	
	/**
	 * 判断Bouquet ID是否为新的
	 * @param strid	Bouquet ID
	 * @return	boolean
	 */
	private boolean isNewBouquetId(String strid){
	    // Duplicates are checked only when the selected node holds a BatSection; under any other
	    // node every ID counts as not new, so the add is refused. Each child is cast to
	    // BouquetSection.
	    if(selectedNode.getUserObject() instanceof BatSection){
		if(selectedNode.getChildCount()==0){
		    return true;
		}
		Enumeration<DefaultMutableTreeNode> e =selectedNode.children();
		while(e.hasMoreElements()){
		    BouquetSection section =(BouquetSection)(e.nextElement().getUserObject());
		    // IDs are compared as numbers, so "007" and "7" collide with the same existing
		    // bouquet.
		    if(section.getBouquetId()==Integer.parseInt(strid)){
			return false;
		    }
		}
		return true;
	    }
	    return false;
	}
	
	/**
	 * 判断输入框的是否是数字
	 * @param id	输入值
	 * @return	boolean
	 */
	private boolean isNumber(String id){
		
		// The star also matches the empty string, but callers reject empty text before calling
		// this. No sign is allowed, so "-1" fails.
		String pattern = "[0-9]*";
		
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(id);
		
		return m.matches();				
	}
}

/*
 * Collects a network id and version number for a new NIT section and adds it as a child of the
 * currently selected tree node when "Add Network" is pressed. show must be called first so that
 * selectedNode is set. actionPerformed then runs checkValues and fills a fresh NitSection through
 * setValuesToSection, which empties both fields. It passes the section to the inherited
 * handleAddDescriptor and inserts the returned node into the SiEditPane's tree model, then selects
 * it. changeToTree instead writes the current field text back into the NitSection of a selected
 * node.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.NumberDocumnet;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.tsDispose.table.NitOtherTable;
import com.cysavo.tsDispose.table.NitSection;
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
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class NITOtherPane extends DescriptorPane  implements ActionListener {
	private static final long serialVersionUID = 1L;
	private NTextField network_id;
	 private NTextField version_number;
	 /**
	  * Node last passed to show; every other method dereferences it, so show must run before any
	  * button press or changeToTree call.
	  */
	 private DefaultMutableTreeNode selectedNode;
	 /**
	  * Only the one-argument constructor sets this, and actionPerformed reaches the tree through
	  * it whenever a node is produced.
	  */
	 private SiEditPane siEditPane;
	 private NButton addButton;
	 
	
	 public NITOtherPane(SiEditPane siEditPane){
  		this.siEditPane=siEditPane;
  		createGUI();
  	}
	 public NITOtherPane(){
	  		createGUI();
	  	}
	 private void createGUI() { 
	      setLayout(new BorderLayout()); 
	      add(createJTextField(),BorderLayout.CENTER);  
	      add(createJButton(),BorderLayout.SOUTH);
	}
	 private NPanel createJTextField(){ 
		  NPanel pane = new NPanel(); 
	      GridBagConstraints c = new GridBagConstraints();
	      c.insets = new Insets(5, 5, 5, 5);   
	      pane.setLayout(new GridBagLayout()); 
	      NLabel label1=new NLabel("Network ID"); 
	      c.gridx=0;  
	      c.gridy=0;  
	      pane.add(label1,c);
	      network_id=new NTextField(); 
	      network_id.setPreferredSize(new Dimension(100,20)); 
	      // The field's document is a NumberDocumnet, but checkValues still checks for empty and
	      // non-digit text on its own.
	      network_id.setDocument(new NumberDocumnet(5,0,65535));
	      c.gridx=1;  
	      c.gridy=0; 
	      pane.add(network_id,c); 
	      
	      NLabel label2=new NLabel(LanguageProSet.getInstance().getLanProperty("Version Number")); 
	      c.gridx=0;  
	      c.gridy=1;  
	      pane.add(label2,c);
	      version_number=new NTextField(); 
	      version_number.setPreferredSize(new Dimension(100,20)); 
	      version_number.setDocument(new NumberDocumnet(2,0,31));
	      c.gridx=1;  
	      c.gridy=1; 
	      pane.add(version_number,c); 
	      
	      return pane;
	      
	     
	 }
	 
	 private NPanel createJButton(){
		 NPanel pane=new NPanel(); 
		 pane.setLayout(new GridBagLayout());
	     GridBagConstraints c = new GridBagConstraints(); 
	     c.gridwidth = 4; 
	     addButton =new NButton("Add Network");
	     addButton.addActionListener(this);
         pane.add(addButton,c); 
	     return pane;
		 
	 }
	
	 
	 
		public void actionPerformed(ActionEvent e) {
			MyDefaultMutableTreeNode node = null;
			if (e.getSource() == addButton) {
				// Validation runs before any NitSection is built; a failed check has already shown
				// its own warning, so nothing else happens.
				boolean valueStatus = checkValues();
				if (valueStatus) {
					// setValuesToSection reads both fields and then clears them, so the text is
					// gone once the section is filled.
					NitSection section = new NitSection(1);
					setValuesToSection(section);
					Object userObject = selectedNode.getUserObject();
					// Sections are only added beneath a node holding NitOtherTable; otherwise node
					// stays null and the tree is untouched.
					if (userObject instanceof NitOtherTable) {
						node = handleAddDescriptor(section);
					}
				}
			}
			// node is still null when validation failed, the selection is not a NitOtherTable, or
			// handleAddDescriptor returned null; in each case nothing is inserted.
			if (node != null) {
				NTree tree = siEditPane.getTree();
				SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
				// The new node goes under selectedNode, and setting the selection path then moves
				// the tree to the section just added.
				treeModel.addNode(node, selectedNode);
				tree.setSelectionPath(new TreePath(node.getPath()));
			}

		}
			/**
			 * Checks in a fixed order and stops at the first failure, showing one warning: network
			 * id empty, version empty, network id not all digits, network id already used under
			 * the selected node, version not all digits. Returns true only when every check
			 * passes.
			 */
			private boolean checkValues() {
				String strid = network_id.getText();
				String str_version = version_number.getText();
				if (strid != null && !"".equals(strid)) {
					if (str_version != null && !"".equals(str_version)) {
						if (isNumber(strid)) {
							if (isNewNetworkId(strid)) {
								if(isNumber(str_version)){
									return true;
								}else{
									MyOptionPane.showMessageDialog(this,LanguageProSet.getInstance().getLanProperty("Version Number:Number Format Error") , LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
								}
								
							} else {
								MyOptionPane.showMessageDialog(this,LanguageProSet.getInstance().getLanProperty("Bouquet ID Exist Error") , LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
							}
						} else {
							MyOptionPane.showMessageDialog(this,LanguageProSet.getInstance().getLanProperty("Number Format Error") , LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
						}
					} else {
						MyOptionPane.showMessageDialog(this,LanguageProSet
								.getInstance().getLanProperty("Version Number NULL"),
								LanguageProSet.getInstance().getLanProperty("Warning"),
								JOptionPane.WARNING_MESSAGE);
					}
				} else {
					MyOptionPane.showMessageDialog(this,LanguageProSet.getInstance()
							.getLanProperty("Text Field Is Empty Error"),
							LanguageProSet.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
				}
		        return false;
			}
			
			/**
			 * The pattern [0-9]* also matches the empty string, which is why checkValues tests for
			 * emptiness first; "123" passes while "-1" and "12a" fail.
			 */
			private boolean isNumber(String id) {
				String pattern = "[0-9]*";
				Pattern p = Pattern.compile(pattern);
				Matcher m = p.matcher(id);
				return m.matches();
			}
			// Returns true when no existing child section already uses this network id.
			@SuppressWarnings("unchecked")
			private boolean isNewNetworkId(String strid) {
				boolean isNew;
				NitSection section;

				// A selection that is not a NitOtherTable counts as not new, so checkValues
				// refuses to add anything under it.
				if (selectedNode.getUserObject() instanceof NitOtherTable) {
					if (selectedNode.getChildCount() == 0) {
						isNew = true;
					} else {
						Enumeration<DefaultMutableTreeNode> e = selectedNode.children();
						isNew = true;
						while (e.hasMoreElements()) {
							DefaultMutableTreeNode childNode = e.nextElement();
							// Every child is cast to NitSection, so children of a NitOtherTable
							// node are expected to hold only sections; for example, children with
							// ids 1 and 5 make "5" return false.
							section = (NitSection) childNode.getUserObject();
							// strid has already passed the non-empty and digits-only checks in
							// checkValues before this parse runs.
							if (section.getNetworkId() == Integer.parseInt(strid)) {
								isNew = false;
								break;
							}
						}

					}
				} else {
					isNew = false;
				}
				return isNew;

			}
			/**
			 * Clearing must come after both reads, or the section would receive values converted
			 * from empty text.
			 */
			private void setValuesToSection(NitSection section) {
				String strid = network_id.getText();
				String  str_version = version_number.getText();
				int networkId = DataTransform.getInstance().stringToInt(strid);
				int versionNumber = DataTransform.getInstance().stringToInt(
						str_version);

				section.setNetworkId(networkId);
				section.setVersionNumber(versionNumber);
				network_id.setText("");
				version_number.setText("");
			

			}
			/**
			 * Writes the current field text into the selected NitSection and returns that section;
			 * any other selection yields the boxed Integer -2. Unlike the add path, no validation
			 * runs here.
			 */
			public Object changeToTree(){
				Object userObject=selectedNode.getUserObject();
				if(userObject instanceof NitSection){
					NitSection nitSection=(NitSection)userObject;
					String networkId=getNetworkId();
					int id=DataTransform.getInstance().stringToInt(networkId);
					String versionNumber=getVersionNumber();
					int number=DataTransform.getInstance().stringToInt(versionNumber);
					nitSection.setNetworkId(id);
					nitSection.setVersionNumber(number);
					 return nitSection;
				}
				else{
					return -2;
				}
				
			}

	  /**
	   * Only records the node; the text fields are not filled from it.
	   */
	  public void show(TreeNode node){
		  selectedNode=(DefaultMutableTreeNode)node;
	  }
	  public String getNetworkId(){
		    return network_id.getText();
	    }
	   
	  public String getVersionNumber(){
		    return version_number.getText();
	    }

}

/*
 * Edits the header of one NIT section node and adds children to it. show loads the selected node's
 * NitSection into the table id, network id and version fields. It enables the two editable fields
 * unless the parent holds a NitOtherTable. changeToTree runs validateNitHeaderInfo and, on
 * success, writes the edited values back into the section. Each of the five buttons creates a new
 * default descriptor or transport stream object and passes it to the inherited
 * handleAddDescriptor. The resulting node is inserted under the selected node in the SiEditPane
 * tree and then selected.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.Validate;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.tsDispose.table.NitOtherTable;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.NitTransportStream;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.LinkageDescriptor;
import com.cysavo.tsDispose.table.descriptor.MultilingualNetworkNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.NetworkNameDescriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;
import com.pc.common.ui.NTree;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class NITPane extends DescriptorPane implements ActionListener 
{

	private static final long serialVersionUID = 1L;
	private NTextField jtfTableId;
	private NTextField jtfNetworkId;
	private NTextField jtfVersionNumber;
	private NButton addTsBtn;
	private NButton addUserDefinedDescriptor;
	private NButton addNetworkDescriptor;
	private NButton addLinkageDescriptor;
	private NButton addMultilingualNetworkNameDescriptor;
	private SiEditPane siEditPane;
	/**
	 * Set by show and read by changeToTree and actionPerformed, so show must be called first; the
	 * cast in show requires a MyDefaultMutableTreeNode.
	 */
	private MyDefaultMutableTreeNode selectedNode;
	private int tableId;
	
	public NITPane(SiEditPane siEditPane)
	{
		this.siEditPane=siEditPane;
		createGUI();
		// Listeners are attached after createGUI because the buttons are created there;
		// registering earlier would dereference null fields.
		initListener();
	}
	
	private void initListener() 
	{
		addUserDefinedDescriptor.addActionListener(this);
		addNetworkDescriptor.addActionListener(this);
		addMultilingualNetworkNameDescriptor.addActionListener(this);
		addLinkageDescriptor.addActionListener(this);
		addTsBtn.addActionListener(this);
	}
	
	private void createGUI()
	{
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints constraints=new GridBagConstraints();
		constraints.fill=GridBagConstraints.BOTH;
		constraints.insets=new Insets(5,5,5,5);
		addComponent(pane,createFieldPane(),constraints,0,0,4,1);
		addComponent(pane,createButtonFieldPane(),constraints,0,1,2,1);
		add(pane);
	}
		
	private NPanel createFieldPane()
	{
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		pane.setPreferredSize(new Dimension(300,200));
		GridBagConstraints c=new GridBagConstraints();
		c.fill=GridBagConstraints.BOTH;
		c.weightx=1;
		c.insets=new Insets(5,5,5,5);
		
		//table id
		NLabel jlTableId=new NLabel(LanguageProSet.getInstance().getLanProperty("Table ID"));
		jtfTableId=new NTextField();
		jtfTableId.setPreferredSize(new Dimension(100,20));
		// The table id is display only: changeToTree never reads it back.
		jtfTableId.setEnabled(false);
		
		//network id
		NLabel jlNetworkId=new NLabel(LanguageProSet.getInstance().getLanProperty("Network ID"));
		jtfNetworkId=new NNumberField(5,0,65535);
		// The tooltip states the same range that validateNetworkId enforces again when
		// changeToTree saves.
		jtfNetworkId.setToolTipText("0 ~ 65535");
		
		//version number
		NLabel jlVersionNumber=new NLabel(LanguageProSet.getInstance().getLanProperty("Version Number"));
		jtfVersionNumber=new NNumberField(2,0,31);
		jtfVersionNumber.setToolTipText("0 ~ 31");
		
		
		addComponent(pane, jlTableId, c, 0, 0, 2, 1);
		addComponent(pane, jtfTableId, c, 2, 0,3,1);
		
		addComponent(pane, jlNetworkId, c, 0, 1, 2, 1);
		addComponent(pane, jtfNetworkId, c, 2, 1,3,1);
		
		addComponent(pane, jlVersionNumber, c, 0, 2, 2, 1);
		addComponent(pane, jtfVersionNumber, c, 2, 2,3,1);

		
		return pane;
	}
	
	private NPanel createButtonFieldPane()
	{
		NPanel pane=new NPanel();
		// Zero rows and one column stack the buttons vertically, in as many rows as there are
		// buttons.
		pane.setLayout(new GridLayout(0,1,5,5));
		addUserDefinedDescriptor=new NButton(LanguageProSet.getInstance().getLanProperty("Add User Defined Descriptor"));
		pane.add(addUserDefinedDescriptor);
		addNetworkDescriptor=new NButton(LanguageProSet.getInstance().getLanProperty("Add Network Descriptor"));
		pane.add(addNetworkDescriptor);
		addMultilingualNetworkNameDescriptor=new NButton(LanguageProSet.getInstance().getLanProperty("Add Multiling Network Name Descriptor"));
		pane.add(addMultilingualNetworkNameDescriptor);
		addLinkageDescriptor=new NButton(LanguageProSet.getInstance().getLanProperty("Add Linkage Descriptor"));
		pane.add(addLinkageDescriptor);
		addTsBtn=new NButton(LanguageProSet.getInstance().getLanProperty("Add TS Information"));
		pane.add(addTsBtn);
		return pane;
	}
	
	public Object changeToTree()
	{
		// Returns the updated NitSection on success. A validation failure and a non-NitSection
		// selection both give the boxed Integer -2, so the specific code from
		// validateNitHeaderInfo is not passed on.
		Object userObject=selectedNode.getUserObject();
		if(userObject instanceof NitSection)
		{
			NitSection nitSection=(NitSection)userObject;
			int result=validateNitHeaderInfo();
			if(result==0)
			{
				String networkId=getNetworkId();
				int id=DataTransform.getInstance().stringToInt(networkId);
				String versionNumber=getVersionNumber();
				int number=DataTransform.getInstance().stringToInt(versionNumber);
				nitSection.setNetworkId(id);
				nitSection.setVersionNumber(number);
				return nitSection;
			}
			else
			{
				return -2;
			}
		}
		else
		{
			return -2;
		}
	}
	
	public void show(TreeNode node)
	{
		selectedNode=(MyDefaultMutableTreeNode)node;
		// A root node has no parent, which gives null here and skips the NitOtherTable test below.
		MyDefaultMutableTreeNode parent=(MyDefaultMutableTreeNode)selectedNode.getParent();
		Object userObject=selectedNode.getUserObject();
		if(userObject instanceof NitSection)
		{
			NitSection nitSection=(NitSection)userObject;
			setTableId(nitSection.getTableId());
			setNetworkId(nitSection.getNetworkId());
			setVersionNumber(nitSection.getVersionNumber());
			// The fields are enabled here and disabled again below when the section sits under a
			// NitOtherTable, so such sections show their loaded values read-only. A selection that
			// is not a NitSection leaves the fields as they were.
			jtfNetworkId.setEnabled(true);
			jtfVersionNumber.setEnabled(true);
		}
		if(parent!=null)
		{
			Object parentUserObject=parent.getUserObject();
			if(parentUserObject instanceof NitOtherTable)
			{
				jtfNetworkId.setEnabled(false);
				jtfVersionNumber.setEnabled(false);
			}
		}
		
	}
	
	public void actionPerformed(ActionEvent e)
	{
		MyDefaultMutableTreeNode node=null;
		// Each branch passes a fresh default-constructed object; an event from any other source
		// leaves node null and changes nothing.
		if(e.getSource()==addUserDefinedDescriptor)
		{
			node=handleAddDescriptor(new Descriptor());
		}
		else if(e.getSource()==addNetworkDescriptor)
		{
			node=handleAddDescriptor(new NetworkNameDescriptor());
		}
		else if(e.getSource()==addLinkageDescriptor)
		{
			node=handleAddDescriptor(new LinkageDescriptor());
		}
		else if(e.getSource()==addMultilingualNetworkNameDescriptor)
		{
			node=handleAddDescriptor(new MultilingualNetworkNameDescriptor());
		}
		else if(e.getSource()==addTsBtn)
		{
			node=handleAddDescriptor(new NitTransportStream());
		}
		if(node!=null)
		{
			NTree tree=siEditPane.getTree();
			SiEditTreeModel treeModel=(SiEditTreeModel)tree.getModel();
			// The new child is added below selectedNode and then selected, which moves the tree
			// selection to it.
			treeModel.addNode(node, selectedNode);
			tree.setSelectionPath(new TreePath(node.getPath()));
		}
	}
	
	private void setTableId(int tableId) {
		// Only 64 and 65 are written; any other table id leaves the field showing whatever text
		// the previous show call put there.
		switch (tableId)
		{
			case 64 :
				jtfTableId.setText(String.valueOf(tableId));
				break;
			case 65 :
				jtfTableId.setText(String.valueOf(tableId));
				break;
		}
	}
	private String getNetworkId() {
		return jtfNetworkId.getText().trim();
	}
	private void setNetworkId(int networkId) {
		// A negative id is displayed as 1, e.g. -1 shows "1", so show never puts a negative number
		// in the field.
		if(networkId<0)
		{
			networkId=1;
		}
		jtfNetworkId.setText(String.valueOf(networkId));
		if(tableId==1)
		{
			jtfNetworkId.setEnabled(false);
		}
	}
	private String getVersionNumber() {
		return jtfVersionNumber.getText().trim();
	}
	private void setVersionNumber(int versionNumber) {
		jtfVersionNumber.setText(String.valueOf(versionNumber));
		if(tableId==1)
		{
			jtfVersionNumber.setEnabled(false);
		}
	}
	
	/**
	 * Runs four checks in sequence and stops at the first nonzero result, so at most one warning
	 * appears. It returns 1 for an empty field, 2 for non-numeric text, -2 for a value out of
	 * range and 0 when all checks pass.
	 */
	private int validateNitHeaderInfo()
	{
		int result=validateVacantString4NitHeader();
		if(result==0)
		{
			result=validateNumeric4NitHeader();
			if(result==0)
			{
				result=validateNetworkId();
				if(result==0)
				{
					result=validateVersionNumber();
				}
			}
		}
		return result;
	}
	
	/*
	 * first step.validate vacant string information for NIT header frame.
	 */
	private int validateVacantString4NitHeader()
	{
		int result=0;
		String networkId=getNetworkId();
		String versionNumber=getVersionNumber();
		String errorMessage=LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error");
		// The version number is only checked when the network id passes, so one empty-field
		// warning appears even if both fields are empty.
		boolean isSuccess=!(Validate.getInstance().isVacantString(networkId, this,errorMessage));
		if(isSuccess)
		{
			isSuccess=!(Validate.getInstance().isVacantString(versionNumber, this,errorMessage));
			if(isSuccess)
			{
				result=0;
			}
			else
			{
				result=1;
			}
		}
		else
		{
			result=1;
		}
		return result;
	}
	
	/*
	 * second step. 
	 * validate number format for NIT header frame.
	 */
	private int validateNumeric4NitHeader()
	{
		int result=0;
		String networkId=getNetworkId();
		String versionNumber=getVersionNumber();
		String errorMessage=LanguageProSet.getInstance().getLanProperty("Number Format Error");
		// Both fields share one message; the version is tested only after the network id passes,
		// and either failure maps to 2.
		boolean isSuccess=Validate.getInstance().isNumeric(networkId, this,errorMessage);
		if(isSuccess)
		{
			isSuccess=Validate.getInstance().isNumeric(versionNumber, this,errorMessage);
			if(isSuccess)
			{
				result=0;
			}
			else
			{
				result=2;
			}
		}
		else
		{
			result=2;
		}
		return result;
	}
	
	/*
	 * third step. validate network id
	 */
	private int validateNetworkId()
	{
		int result=0;
		String networkId=getNetworkId();
		// The id must lie within 0..65535, the 16-bit range; e.g. "70000" brings a warning and
		// returns -2, while "65535" passes.
		int id=DataTransform.getInstance().stringToInt(networkId);
		if((id>=0)&&(id<=65535))
		{
			result=0;
		}
		else
		{
			Validate.getInstance().showWarningMessageDialog(this, "Network ID:0 ~ 65535");
			result=-2;
		}
		return result;
	}
	
	/*
	 * fourth step.validate version number
	 */
	private int validateVersionNumber()
	{
		int result=0;
		String versionNumber=getVersionNumber();
		int number=DataTransform.getInstance().stringToInt(versionNumber);
		// Accepts 0 through 31, the five-bit range; "32" brings a warning and returns -2.
		if((number>=0)&&(number<=31))
		{
			result=0;
		}
		else
		{
			Validate.getInstance().showWarningMessageDialog(this, "Version Number:0 ~ 31");
			result=-2;
		}
		return result;
	}
	
	
}

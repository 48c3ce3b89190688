/*
 * Edits one BatList entry of the SI tree. show loads the selected node's transport stream ID and
 * original network ID into two numeric text fields and remembers the node's position among its
 * siblings. changeToTree validates the fields, rejects a pair that another sibling already holds,
 * and writes the values back into the BatList. The insert buttons create a descriptor of the
 * chosen type, add it under the selected node through the owning SiEditPane's tree model, and
 * select the new node. show must run before changeToTree or a button click, since both use the
 * node it stores.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.si.tools.EventDelegate;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.NumberDocumnet;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.tsDispose.table.BatList;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.PrivateDataSpecifierDescriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceListDescriptor;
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

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class BatListPane extends DescriptorPane implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Owner whose tree receives the inserted descriptor nodes; it stays null when the no-argument
	 * constructor is used.
	 */
	private SiEditPane siEditPane;

	private NTextField jtf_tsid;	//transport stream ID
	private NTextField jtf_onid;	//original network ID

	private NButton jb_addService;  		//业务列表描述符
	private NButton jb_addPrivateData;		//私用数据指示符描述符
	private NButton jb_addUserDefined;		//用户自定义描述符

	/**
	 * Node from the last show call; it is the parent for inserted descriptors and holds the
	 * BatList that changeToTree edits.
	 */
	private DefaultMutableTreeNode selectedNode;

	/**
	 * 初始索引...
	 */
	private int index = 0;

	/**
	 * Builds the form only: no edit pane is set, and this pane is not registered as a listener on
	 * any button.
	 */
	public BatListPane()
	{
		createGUI();
	}

	/**
	 * Listeners are attached after createGUI because the buttons exist only once it has run.
	 */
	public BatListPane(SiEditPane siEditPane)
	{
		this.siEditPane = siEditPane;
		createGUI();
		initListener();
	}

	private void initListener()
	{
		jb_addService.addActionListener(this);
		jb_addPrivateData.addActionListener(this);
		jb_addUserDefined.addActionListener(this);	
	}

	private void createGUI()
	{
		this.setLayout(new BorderLayout());
		this.add(createJPanel(),BorderLayout.CENTER);
	}

	private NPanel createJPanel()
	{
		NPanel jp = new NPanel();
		jp.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 0;
		NLabel jl_tsid = new NLabel(LanguageProSet.getInstance().getLanProperty("Transport Stream ID") + ":");
		jp.add(jl_tsid, gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		NLabel jl_onid = new NLabel(LanguageProSet.getInstance().getLanProperty("Original Network ID") + ":");
		jp.add(jl_onid, gbc);

		gbc.gridx = 1;
		gbc.gridy = 0;
		jtf_tsid = new NTextField();
		jtf_tsid.setPreferredSize(new Dimension(100, 20));
		jtf_tsid.setDocument(new NumberDocumnet(5, 0, 65535));
		jp.add(jtf_tsid, gbc);

		gbc.gridx = 1;
		gbc.gridy = 1;
		jtf_onid = new NTextField();
		jtf_onid.setPreferredSize(new Dimension(100, 20));
		jtf_onid.setDocument(new NumberDocumnet(5, 0, 65535));
		jp.add(jtf_onid, gbc);

		gbc.gridx = 0;
		gbc.gridy = 2;
		jb_addService = new NButton(LanguageProSet.getInstance().getLanProperty("Insert Service List Descriptor"));
		jb_addService.addActionListener(new EventDelegate(this, "addServiceList"));
		jp.add(jb_addService, gbc);

		gbc.gridx = 0;
		gbc.gridy = 3;
		jb_addPrivateData = new NButton(LanguageProSet.getInstance().getLanProperty("Insert Private Data Specifier Descriptor"));
		jb_addPrivateData.addActionListener(new EventDelegate(this, "addPrivateData"));
		jp.add(jb_addPrivateData, gbc);

		gbc.gridx = 0;
		gbc.gridy = 4;
		// Unlike the two buttons above, this one gets no EventDelegate, so it reacts only through
		// actionPerformed once initListener has run.
		jb_addUserDefined = new NButton(LanguageProSet.getInstance().getLanProperty("Insert User Defined Descriptor"));		
		jp.add(jb_addUserDefined, gbc);	

		return jp;
	}

	/**
	 * Maps the clicked button to a new descriptor instance, which handleAddDescriptor wraps in a
	 * tree node. When it yields null, or the source is none of the three buttons, nothing is
	 * inserted.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object object = e.getSource();

		MyDefaultMutableTreeNode mutableNode = null;

		if(object==jb_addUserDefined)
		{			
			mutableNode = this.handleAddDescriptor(new Descriptor());
		}
		else if(object==jb_addService)
		{
			mutableNode = this.handleAddDescriptor(new ServiceListDescriptor());
		}
		else if(object==jb_addPrivateData)
		{
			mutableNode = this.handleAddDescriptor(new PrivateDataSpecifierDescriptor());
		}
		if(mutableNode!=null)
		{
			NTree tree = siEditPane.getTree();
			// The cast assumes the owner's tree uses SiEditTreeModel, whose addNode places the new
			// node under selectedNode.
			SiEditTreeModel treeModel = (SiEditTreeModel)tree.getModel();
			treeModel.addNode(mutableNode, selectedNode);
			// Selects the inserted node by its full path from the root.
			tree.setSelectionPath(new TreePath(mutableNode.getPath()));
		}	
	}

	/**
	 * On success returns the same BatList with both IDs set. Example: tsid "10" and onid "1", with
	 * no other sibling holding (10, 1), are stored and the BatList is returned.
	 */
	public Object changeToTree() 
	{
		Object obj = selectedNode.getUserObject();
		if(obj instanceof BatList)
		{
			BatList batlist = (BatList)obj;
			// Both texts must be non-empty digit strings before parseInt runs.
			if(isNumber(jtf_tsid.getText()) && isNumber(jtf_onid.getText()))
			{
				int tsid = Integer.parseInt(jtf_tsid.getText());
				int onid = Integer.parseInt(jtf_onid.getText());
				if(!isRepeat(tsid,onid))
				{
					batlist.setTransportStreamId(tsid);
					batlist.setOriginalNetworkId(onid);
					return batlist;
				}
				else
				{
					MyOptionPane.showMessageDialog(this, LanguageProSet.getInstance().getLanProperty("Repeat Group"), LanguageProSet.getInstance().getLanProperty("Warning"), 2);
				}				
			}
			else
			{
				MyOptionPane.showMessageDialog(this, LanguageProSet.getInstance().getLanProperty("Number Format Error"), LanguageProSet.getInstance().getLanProperty("Warning"), 2);
			}
		}
		// Returns the boxed Integer -2 after either warning. It also returns -2, with no dialog,
		// when the node holds something other than a BatList.
		return -2;
	}

	/**
	 * Stores the node for later calls and caches its sibling index for isRepeat; a node without a
	 * parent keeps the previous index. The fields are filled only for a BatList, so any other
	 * object leaves the old text in place.
	 */
	public void show(TreeNode node) 
	{
		selectedNode = (DefaultMutableTreeNode)node;
		Object obj = selectedNode.getUserObject();
		if(selectedNode.getParent()!=null)
			index = selectedNode.getParent().getIndex(selectedNode);//第几个节点

		if(obj instanceof BatList)
		{
			BatList bat = (BatList)obj;
			jtf_tsid.setText(String.valueOf(bat.getTransportStreamId()));
			jtf_onid.setText(String.valueOf(bat.getOriginalNetworkId()));
		}
	}

	/**
	 * Scans every child of the selected node's parent, including the node itself, and returns true
	 * when a different child's BatList already has the same pair. i counts from 1, so i-1 is the
	 * child's index, and a match at index, the node being edited, is skipped. Example: siblings
	 * (1,1), (2,2), (1,1) with index 2 and input (1,1) give a match at index 0, so the result is
	 * true.
	 */
	private boolean isRepeat(int tsid,int onid)
	{
		boolean b = false;
		// Requires selectedNode to have a parent; the count is then at least 1, since the node is
		// one of that parent's children.
		if(selectedNode.getParent().getChildCount()>0)
		{
			int i = 0;
			Enumeration<DefaultMutableTreeNode> e = selectedNode.getParent().children();
			while(e.hasMoreElements())
			{
				i++;
				DefaultMutableTreeNode childNode = e.nextElement();
				if(childNode.getUserObject() instanceof BatList)
				{
					BatList list = (BatList)childNode.getUserObject();
					//跳过当前正在编辑的节点
					if(list.getTransportStreamId()==tsid && list.getOriginalNetworkId()==onid)
					{
						if((i-1)!=index)
						{
							b = true;
							break;
						}						
					}
				}
			}
		}
		return b;
	}

	/**
	 * Verify is number
	 */
	private boolean isNumber(String str)
	{
		// Null and empty input give false. Otherwise matches requires the whole string to be ASCII
		// digits, so "12a" fails and "007" passes.
		if(str!=null && !"".equals(str))
		{
			Pattern p = Pattern.compile("[0-9]*"); 
			Matcher m = p.matcher(str); 
			return m.matches(); 
		}
		return false;
	}
}

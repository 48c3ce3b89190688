/*
 * Edits one BAT transport-stream entry, held as a BatList in a tree node, and offers buttons that
 * insert new descriptors under it. show() loads the node's stream and network IDs into two text
 * fields and records the node's position among its siblings. changeToTree() checks the edited IDs,
 * rejects a pair already used by another sibling, and writes them back into the BatList. Each add
 * button builds a descriptor, passes it to handleAddDescriptor, and inserts the returned node
 * beneath the selected node through the SiEditPane's tree model. show() must run before
 * changeToTree() or any add action, because both read selectedNode.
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
import com.cysavo.tsDispose.table.descriptor.LogicalChannelDescriptor;
import com.cysavo.tsDispose.table.descriptor.LogicalChannelDescriptorV1;
import com.cysavo.tsDispose.table.descriptor.PrivateDataSpecifierDescriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceListDescriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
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

public class BatListPane extends DescriptorPane implements ActionListener {

	private static final long serialVersionUID = 1L;
	private SiEditPane siEditPane;
	private NTextField jtf_tsid, jtf_onid;
	private NButton addDesBtn;
	private NComboBox lcdTag;
	private NButton jb_addService, jb_addPrivateData, jb_addUserDefined;
	/**
	 * Node most recently passed to show(); new descriptors are inserted under it and its BatList
	 * is the one edited.
	 */
	private DefaultMutableTreeNode selectedNode;
	/**
	 * Position of selectedNode among its parent's children, so isRepeat can skip the entry being
	 * edited.
	 */
	private int index = 0;

	public BatListPane() {
		createGUI();
	}

	/**
	 * Listeners are registered only by this constructor, which matches actionPerformed's use of
	 * siEditPane.
	 */
	public BatListPane(SiEditPane siEditPane) {
		this.siEditPane = siEditPane;
		createGUI();
		initListener();
	}

	private void initListener() {
		addDesBtn.addActionListener(this);
		jb_addService.addActionListener(this);
		jb_addPrivateData.addActionListener(this);
		jb_addUserDefined.addActionListener(this);

	}

	private void createGUI() {
		this.setLayout(new BorderLayout());
		this.add(createJPanel(), BorderLayout.CENTER);
	}

	private NPanel createJPanel() {
		NPanel panel = new NPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);

		c.gridx = 0;
		c.gridy = 0;
		NLabel label1 = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"Transport Stream ID")
				+ ":");
		panel.add(label1, c);

		c.gridx = 0;
		c.gridy = 1;
		NLabel label2 = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"Original Network ID")
				+ ":");
		panel.add(label2, c);

		c.gridx = 1;
		c.gridy = 0;
		jtf_tsid = new NTextField();
		jtf_tsid.setPreferredSize(new Dimension(100, 20));
		jtf_tsid.setDocument(new NumberDocumnet(5, 0, 65535));
		panel.add(jtf_tsid, c);

		c.gridx = 1;
		c.gridy = 1;
		jtf_onid = new NTextField();
		jtf_onid.setPreferredSize(new Dimension(100, 20));
		jtf_onid.setDocument(new NumberDocumnet(5, 0, 65535));
		panel.add(jtf_onid, c);

		c.gridx = 0;
		c.gridy = 2;
		addDesBtn = new NButton(LanguageProSet.getInstance()
				.getLanProperty("Add LCN"));
		panel.add(addDesBtn, c);
		c.gridx = 1;
		c.gridy = 2;
		lcdTag = new NComboBox();
		lcdTag.setPreferredSize(new Dimension(120, 20));
		// Item order matters: isLcdV1 treats index 0 as the V1 descriptor and any other index as
		// the V2 one.
		lcdTag.addItem("V1(tag=0x83)");
		lcdTag.addItem("V2(tag=0x87)");
		panel.add(lcdTag, c);

		c.gridx = 0;
		c.gridy = 3;
		jb_addService = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Insert Service List Descriptor"));
		jb_addService.addActionListener(new EventDelegate(this, "addServiceList"));
		panel.add(jb_addService, c);
		
		c.gridx = 0;
		c.gridy = 4;
		jb_addPrivateData = new NButton(LanguageProSet.getInstance()
				.getLanProperty("Insert Private Data Specifier Descriptor"));
		jb_addPrivateData.addActionListener(new EventDelegate(this,"addPrivateData"));
		panel.add(jb_addPrivateData, c);
		
		c.gridx = 0;
		c.gridy = 5;
		jb_addUserDefined = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Insert User Defined Descriptor"));
		panel.add(jb_addUserDefined, c);

		return panel;
	}

	/**
	 * Dispatches on which button fired; a null node from handleAddDescriptor means nothing is
	 * inserted or selected.
	 */
	public void actionPerformed(ActionEvent e) {

		Object source = e.getSource();
		MyDefaultMutableTreeNode node = null;
		if (source == jb_addUserDefined) {
			node = handleAddDescriptor(new Descriptor());
		} else if (source == jb_addService) {
			node = handleAddDescriptor(new ServiceListDescriptor());
		} else if (source == jb_addPrivateData) {
			node = handleAddDescriptor(new PrivateDataSpecifierDescriptor());
		} else if (source == addDesBtn) {
			// Declared as Object because the two logical channel descriptor classes are passed
			// through the same handleAddDescriptor call.
			Object descriptor;
			if (isLcdV1()) {
				descriptor = new LogicalChannelDescriptorV1();
			} else {
				descriptor = new LogicalChannelDescriptor();
			}
			node = handleAddDescriptor(descriptor);
		}
		if (node != null) {
			NTree tree = siEditPane.getTree();
			SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
			treeModel.addNode(node, selectedNode);
			// Selecting the new node's path makes it the visible selection in the tree.
			tree.setSelectionPath(new TreePath(node.getPath()));
		}
	}

	/**
	 * Returns the updated BatList on success, or -2 when the node holds no BatList or either field
	 * fails the checks. The IDs are written to the BatList only after both fields are all digits
	 * and the pair is unique among the siblings.
	 */
	public Object changeToTree() {
		Object obj = selectedNode.getUserObject();
		if (obj instanceof BatList) {
			BatList batlist = (BatList) obj;
			if (isNumber(jtf_tsid.getText()) && isNumber(jtf_onid.getText())) {
				int tsid = Integer.parseInt(jtf_tsid.getText());
				int onid = Integer.parseInt(jtf_onid.getText());

				if (!isRepeat(tsid, onid)) {
					batlist.setTransportStreamId(tsid);
					batlist.setOriginalNetworkId(onid);
					return batlist;
				} else {
					MyOptionPane.showMessageDialog(this, LanguageProSet.getInstance()
							.getLanProperty("Repeat Group"), LanguageProSet
							.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
				}
			} else {
				MyOptionPane.showMessageDialog(this, LanguageProSet
						.getInstance().getLanProperty("Number Format Error"),
						LanguageProSet.getInstance().getLanProperty("Warning"),
						JOptionPane.WARNING_MESSAGE);
			}
		}
		return -2;
	}

	/**
	 * A node with no parent keeps the index from the previous call. The text fields are filled
	 * only when the user object is a BatList.
	 */
	public void show(TreeNode node) {
		selectedNode = (DefaultMutableTreeNode) node;
		Object obj = selectedNode.getUserObject();
		if (selectedNode.getParent() != null)
			index = selectedNode.getParent().getIndex(selectedNode);
		if (obj instanceof BatList) {
			BatList bat = (BatList) obj;
			jtf_tsid.setText(String.valueOf(bat.getTransportStreamId()));
			jtf_onid.setText(String.valueOf(bat.getOriginalNetworkId()));
		}
	}

	/**
	 * Needs selectedNode to have a parent. Returns true on the first sibling BatList with the same
	 * tsid and onid at a position other than index. Example: editing the child at index 2, a match
	 * at position 2 is ignored while a match at position 0 returns true.
	 */
	private boolean isRepeat(int tsid, int onid) {
		boolean repeat = false;

		if (selectedNode.getParent().getChildCount() > 0) {
			int i = 0;
			for (Enumeration<DefaultMutableTreeNode> e = selectedNode
					.getParent().children(); e.hasMoreElements();) {
				// i counts from 1, so i - 1 is the zero-based position of childNode, the same
				// scale as index.
				i++;
				DefaultMutableTreeNode childNode = e
						.nextElement();
				if (childNode.getUserObject() instanceof BatList) {
					BatList list = (BatList) childNode.getUserObject();
					// the entry being edited sits at position index and is not a duplicate of itself
					if (list.getTransportStreamId() == tsid
							&& list.getOriginalNetworkId() == onid
							&& i - 1 != index) {
						repeat = true;
						return repeat;
					}
				}
			}
		} 
		
		return repeat;
	}

	/**
	 * Accepts only non-empty strings of ASCII digits, so the parseInt calls in changeToTree
	 * receive no sign or spaces.
	 */
	private boolean isNumber(String value) {
		if ((value == null) || ("".equals(value))) {
			return false;
		}
		// The pattern alone would also match an empty string; the check above rejects that case
		// first.
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(value);
		return m.matches();
	}

	private boolean isLcdV1() {
		return lcdTag.getSelectedIndex() == 0;
	}
}

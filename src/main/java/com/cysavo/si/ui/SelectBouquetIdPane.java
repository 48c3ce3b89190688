/*
 * Modal dialog for choosing which output bouquet receives a BatList node copied from the input
 * tree. The constructor fills a model of clones of the output type-7 table's bouquet nodes and
 * then shows the dialog. On OK, the selected clone's bouquet ID is matched against the real output
 * bouquets in isExistBatListNode, which adds the list there unless that bouquet already has the
 * same stream. The dialog is disposed once OK has been handled.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.si.ui.listener.SiEditTreeCellRenderer;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.tsDispose.table.BatList;
import com.cysavo.tsDispose.table.BouquetSection;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTree;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class SelectBouquetIdPane extends NDialog {
	private static final long serialVersionUID = 1L;
	private NButton jbOk;
	private SiEditPane siEditPane;
	private NTree myTree;
	/**
	 * Model shown in the dialog: an unnamed root holding clones of the output bouquet nodes, built
	 * by fillTreeModel.
	 */
	private DefaultTreeModel treeModel;
	/**
	 * The copied BatList node to place, created by SelectSourceNitPane.copyNode.
	 */
	private TreeNode node;

	public SelectBouquetIdPane(SiEditPane siEditPane, TreeNode node) {
		super(siEditPane);
		this.siEditPane = siEditPane;
		this.node = node;
		setModal(true);
		setTitle("Select BouquetId");
		this.setSize(260, 480);
		this.setLocationRelativeTo(siEditPane);
		// setVisible on a modal dialog blocks here until the dialog is disposed, so the model is
		// filled and handed to the tree before the dialog is shown.
		fillTreeModel();
		if (myTree != null) {
			// Hands the model filled just above to the tree created in buildCenterPane.
			myTree.setModel(treeModel);
		}
		this.setVisible(true);
	}

	private void fillTreeModel() {
			NTree tree = siEditPane.getTree();
			SiEditTreeModel model = (SiEditTreeModel) tree.getModel();
			MyDefaultMutableTreeNode tableNode = model.findTableNodeByType(7);
			// The root has no user object and is hidden by setRootVisible(false), so only the
			// bouquet entries are listed.
			DefaultMutableTreeNode bouquetIdNode = new DefaultMutableTreeNode();
			int count = tableNode.getChildCount();
			for (int i = 0; i < count; i++) {
				bouquetIdNode.add((MutableTreeNode) ((DefaultMutableTreeNode) tableNode
						.getChildAt(i)).clone());
			}
			treeModel = new DefaultTreeModel(bouquetIdNode);
	}

	public NPanel buildCenterPane() {
		NPanel centerPane = super.buildCenterPane();
		NPanel rightPane = new NPanel();
		rightPane.setLayout(new BoxLayout(rightPane, BoxLayout.Y_AXIS));
		myTree = new NTree(treeModel);
		myTree.setCellRenderer(new SiEditTreeCellRenderer());
		myTree.setRootVisible(false);
		NScrollPane jsp = new NScrollPane(myTree);
		jsp.setMaximumSize(new Dimension(250, 400));
		jsp.setPreferredSize(new Dimension(250, 400));
		jsp.setAlignmentX(Component.LEFT_ALIGNMENT);
		jsp.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(), jsp.getBorder()));
		rightPane.add(jsp);
		NPanel button = new NPanel();
		button.setLayout(new FlowLayout(FlowLayout.RIGHT));
		button.setMaximumSize(new Dimension(250, 40));
		button.setAlignmentX(Component.LEFT_ALIGNMENT);

		jbOk = new NButton("OK");
		jbOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// With nothing selected the dialog closes without changing the output.
					TreeNode parentNode = getSelectedNode();
					if (parentNode == null) {
						SelectBouquetIdPane.this.dispose();
						return;
					}
					// 判断选择的Bouquet Id节点中是否已有修改TS的TS数据
					else {
						Object userObject = ((DefaultMutableTreeNode) parentNode)
								.getUserObject();
						// Only a bouquet selection acts; any other node closes the dialog
						// unchanged.
						if (userObject instanceof BouquetSection) {
							int exists = isExistBatListNode(
									(MyDefaultMutableTreeNode) parentNode, node);
							// 1 means the chosen bouquet already held a list with the same stream
							// IDs, so nothing was added.
							if (exists == 1) {
								MyOptionPane
										.showMessageDialog(
												siEditPane,
												"Ts:Exist",
												LanguageProSet
														.getInstance()
														.getLanProperty(
																"Warning"),
												JOptionPane.WARNING_MESSAGE);
							}
						}
					}
				}catch (Exception ee){
					ee.printStackTrace();
				}
				// Reached on every path that does not return early, including after an exception,
				// so OK always closes the dialog.
				SelectBouquetIdPane.this.dispose();
			}
		});

		button.add(jbOk);
		this.setLayout(new FlowLayout(FlowLayout.RIGHT));
		centerPane.add(rightPane);
		centerPane.add(button);
		return rightPane;
	}
		
	/**
	 * 判断BatList中已经有没修改的TS在Bouquet下并将这个Bat_list层加入output树中
	 */
	public int isExistBatListNode(MyDefaultMutableTreeNode parentNode,
			TreeNode node) {
		NTree tree = siEditPane.getTree();
		SiEditTreeModel model = (SiEditTreeModel) tree.getModel();
		MyDefaultMutableTreeNode tableNode = model
				.findTableNodeByType(7);
		int count = tableNode.getChildCount();
		// parentNode is the clone selected in the dialog, so only its bouquet ID matters; lists
		// are added to the real nodes of the output tree. If no output bouquet has that ID, a
		// clone of the selected node wrapping the list is appended to the table.
		boolean flag = false;
		int result = 0;
		BatList blist = (BatList) ((MyDefaultMutableTreeNode) node)
				.getUserObject();
		int tsId1 = blist.getTransportStreamId();
		int onId1 = blist.getOriginalNetworkId();
		BouquetSection bouquetSection = (BouquetSection) parentNode
				.getUserObject();
		int id = bouquetSection.getBouquetId();
		for (int i = 0; i < count; i++) {
			DefaultMutableTreeNode tempNode = (DefaultMutableTreeNode) tableNode
					.getChildAt(i);
			bouquetSection = (BouquetSection) tempNode.getUserObject();
			int bouquetId = bouquetSection.getBouquetId();
			if (id == bouquetId) {
				flag = true;
				int num = tempNode.getChildCount();
				for (int j = 0; j < num; j++) {
					MyDefaultMutableTreeNode listNode = (MyDefaultMutableTreeNode) tempNode
							.getChildAt(j);
					if (listNode.getUserObject() instanceof BatList) {
						blist = (BatList) listNode.getUserObject();
						int tsId2 = blist.getTransportStreamId();
						int onId2 = blist.getOriginalNetworkId();
						if (tsId1 == tsId2 && onId1 == onId2) {
							result = 1;
						}
					}
				}
				if (result != 1) {
					// Added directly to the node, without a model event; SelectSourceNitPane
					// refreshes the view after the dialog closes.
					tempNode.add((DefaultMutableTreeNode) node);
				}
			}
		}
		if (!flag) {
			MyDefaultMutableTreeNode bsNode = (MyDefaultMutableTreeNode) parentNode
					.clone();
			bsNode.add((MutableTreeNode) node);
			if (tableNode != null) {
				model
						.insertNodeInto(bsNode, tableNode, tableNode
								.getChildCount());
			}
		}
		return result;
	}

	/**
	 * A null selection path, or a tree not yet built, raises NullPointerException, which is mapped
	 * to null.
	 */
	private TreeNode getSelectedNode() {
		try {
			return (TreeNode) (myTree.getSelectionPath()).getLastPathComponent();
		} catch (NullPointerException nul) {
			return null;
		}
	}
}

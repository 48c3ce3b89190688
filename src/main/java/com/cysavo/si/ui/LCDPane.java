/*
 * Shows a logical channel descriptor node of the SI tree with a single Add Channel button that
 * inserts a new ChannelList under that node. show only remembers the node and its descriptor, and
 * changeToTree returns the descriptor unchanged, since this pane edits no fields. A click goes
 * through handleAddDescriptor, then the tree's SiEditTreeModel adds the result under selectedNode
 * and the new node becomes the tree selection.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.tsDispose.table.descriptor.ChannelList;
import com.cysavo.tsDispose.table.descriptor.LogicalChannelDescriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NTree;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Logical channel descriptor and channel list descriptor panel
 * 
 */
public class LCDPane extends DescriptorPane implements ActionListener {
    private static final long serialVersionUID = 1L;
    private NButton addChannelListBtn;
    private SiEditPane siEditPane;
    private DefaultMutableTreeNode selectedNode;
    private LogicalChannelDescriptor lcd;
    /**
     * Kept as a field but used only by createGUI to place the button.
     */
    private GridBagConstraints c = new GridBagConstraints();

    /**
     * construct method
     * 
     * @param siEditPane
     */
    public LCDPane(SiEditPane siEditPane) {
        super();
        this.siEditPane = siEditPane;
        createGUI();
        initListener();
    }

    private void initListener() {
        addChannelListBtn.addActionListener(this);
    }

    private void createGUI() {
        setLayout(new GridBagLayout());
        c.fill = GridBagConstraints.BOTH;
        addChannelListBtn = new NButton(LanguageProSet.getInstance().getLanProperty("Add Channel"));
        c.gridx = 0;
        c.gridy = 0;
        add(addChannelListBtn, c);
    }

    /**
     * invoke to tree
     */
    @Override
    public Object changeToTree() {
        return lcd;
    }

    @Override
    public void show(TreeNode node) {
        selectedNode = (DefaultMutableTreeNode) node;
        // The cast requires the node's user object to be a LogicalChannelDescriptor.
        lcd = (LogicalChannelDescriptor) selectedNode.getUserObject();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        MyDefaultMutableTreeNode node = null;
        if (addChannelListBtn == e.getSource()) {
            node = handleAddDescriptor(new ChannelList());
        }
        // A null node from handleAddDescriptor leaves the tree unchanged; selectedNode becomes the
        // parent, so show must have run first.
        if (node != null) {
            NTree tree = siEditPane.getTree();
            SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
            treeModel.addNode(node, selectedNode);
            // Selecting the new node's full path makes it the current tree selection.
            tree.setSelectionPath(new TreePath(node.getPath()));
        }
    }
}

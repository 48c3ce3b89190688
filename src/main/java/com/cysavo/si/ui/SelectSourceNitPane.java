/*
 * Shows the SI received on each mux input channel as a tree and copies the selected table, section
 * or entry into the output SI tree owned by SiEditPane when the "<" button is pressed. The
 * constructor builds the panel, then fills the input tree from the SIModel map keyed by channel
 * string, skipping channels excluded for the current device type. The button handler picks an
 * action from the type of the selected node's user object: it overwrites, appends, or merges after
 * a duplicate check against the output tree's table nodes of type 5 (NIT) and type 7 (BAT). Nodes
 * are copied with copyNode before insertion, and siEditPane.updateTreeView refreshes the output
 * view afterwards.
 */
package com.cysavo.si.ui;

import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.si.tools.NodeCreator;
import com.cysavo.si.ui.listener.SiEditTreeCellRenderer;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.table.BatList;
import com.cysavo.tsDispose.table.BatSection;
import com.cysavo.tsDispose.table.BouquetSection;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.NitTransportStream;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTree;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class SelectSourceNitPane extends DescriptorPane {

    private static final long serialVersionUID = 1L;
    /**
     * Holds one node per accepted input channel, with a NIT copy and, on some device types, a BAT
     * copy beneath it; it is the only source of selections for the copy button.
     */
    private NTree inputTree;

    private NButton addBtn;
    /**
     * Owner of the output tree; every insert made by this pane goes into the model of
     * siEditPane.getTree().
     */
    private SiEditPane siEditPane;

    /**
     * createGUI must run before fillTreeModel, because fillTreeModel reads the model that
     * createGUI installs on inputTree.
     */
    public SelectSourceNitPane(SiEditPane siEditPane) {
        this.siEditPane = siEditPane;
        createGUI();
        fillTreeModel();
    }

    private void createGUI() {
        NPanel rightPane = new NPanel();
        rightPane.setLayout(new BoxLayout(rightPane, BoxLayout.Y_AXIS));
        NLabel lb = new NLabel("Input SI");
        lb.setAlignmentX(LEFT_ALIGNMENT);
        rightPane.add(lb);

        SiEditTreeModel treeModel = new SiEditTreeModel();
        inputTree = new NTree(treeModel);
        inputTree.setCellRenderer(new SiEditTreeCellRenderer());

        NScrollPane jsp = new NScrollPane(inputTree);
        // Matching maximum and preferred sizes keep the Y-axis BoxLayout from stretching the tree
        // beyond 420x445.
        jsp.setMaximumSize(new Dimension(420, 445));
        jsp.setPreferredSize(new Dimension(420, 445));
        jsp.setAlignmentX(LEFT_ALIGNMENT);
        jsp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), jsp.getBorder()));
        rightPane.add(jsp);

        NPanel leftbuttons = new NPanel();
        leftbuttons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        leftbuttons.setMaximumSize(new Dimension(250, 40));
        leftbuttons.setAlignmentX(LEFT_ALIGNMENT);

        addBtn = new NButton("<");
        addBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // When nothing is selected, getSelectedNode returns null and the click does
                    // nothing, not even a refresh.
                    TreeNode node = getSelectedNode();
                    if (node == null) {
                        return;
                    }

                    // Assumes every input-tree node is a MyDefaultMutableTreeNode; a failed cast
                    // lands in the catch below.
                    Object o = ((MyDefaultMutableTreeNode) node).getUserObject();

                    NTree tree = siEditPane.getTree();
                    SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();

                    // The dialog result indexes this array: 0 overwrites, 1 appends and 2 cancels,
                    // with Cancel as the default; any other result matches no branch and only the
                    // refresh runs.
                    Object[] options = { "Overwrite", "Append", "Cancel" };

                    if (o instanceof NitSection) {
                        int n = MyOptionPane.showOptionDialog(siEditPane, "Would you like to overwrite the output NIT?",
                                "Question", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                                options, options[2]);
                        if (n == 0) {
                            // Overwrite then delete all NIT Nodes
                            int index = treeModel.getTableNodeIndex(5);
                            treeModel.removeTableNodeByType(5);
                            if (index >= 0) {
                                treeModel.insertNodeInto(copyNode(node), (MyDefaultMutableTreeNode) treeModel.getRoot(),
                                        index);
                            }
                        } else if (n == 1) {
                            // Append copies the children of the selected NIT section, not the
                            // section itself, under the output NIT node, without the duplicate
                            // check used for single transport streams.
                            Enumeration<?> enu = node.children();
                            while (enu.hasMoreElements()) {
                                MyDefaultMutableTreeNode nitNode = treeModel.findTableNodeByType(5);
                                treeModel.insertNodeInto(copyNode((TreeNode) enu.nextElement()), nitNode,
                                        nitNode.getChildCount());
                            }
                        } else if (n == 2) {
                            // cancel
                            return;
                        }
                    } else if (o instanceof NitTransportStream) {
                        // A result of 0 means a transport stream with the same transport stream id
                        // and original network id is already in the output NIT, so nothing was
                        // inserted.
                        int s = isEixstNitTransportStreamNode(copyNode(node));
                        if (s == 0) {
                            MyOptionPane.showMessageDialog(siEditPane, "Ts:Exist");
                        }
                    } else if (o instanceof BatSection) {
                        int n = MyOptionPane.showOptionDialog(siEditPane, "Would you like to overwrite the output BAT?",
                                "Question", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                                options, options[2]);
                        if (n == 0) {
                            // Overwrite then delete BAT Nodes
                            int sequence = getChildSequence(7);
                            treeModel.removeTableNodeByType(7);
                            treeModel.insertNodeInto(copyNode(node), (MyDefaultMutableTreeNode) treeModel.getRoot(),
                                    sequence);
                        } else if (n == 1) {
                            // Append to existing BAT Nodes
                            Enumeration<?> enu = node.children();
                            // Each copied bouquet goes through the bouquet-id check, so bouquets
                            // whose id is already present are skipped without a message.
                            while (enu.hasMoreElements()) {
                                isEixstBouquetSectionNode(copyNode((TreeNode) enu.nextElement()));
                            }
                        } else if (n == 2) {
                            // cancel
                            return;
                        }
                    } else if (o instanceof BouquetSection) {
                        int s = isEixstBouquetSectionNode(copyNode(node));
                        if (s == 0) {
                            MyOptionPane.showMessageDialog(siEditPane, "Bouquet ID:Exist");
                        }
                    } else if (o instanceof BatList) {
                        // check BAT exist or not
                        MyDefaultMutableTreeNode p = treeModel.findTableNodeByType(7);
                        // With bouquets already in the output BAT, SelectBouquetIdPane is opened
                        // with the copied entry; with none, the entry is merged under a copy of
                        // its own parent bouquet, whose user object must be a BouquetSection.
                        int count = p.getChildCount();

                        if (count > 0) {
                            new SelectBouquetIdPane(siEditPane, copyNode(node));
                        } else {
                            isExistBatListNode((MyDefaultMutableTreeNode) node.getParent(), copyNode(node));
                        }

                    }
                    // Runs after every branch except the cancel returns, including when a
                    // duplicate was reported.
                    siEditPane.updateTreeView();

                } catch (Exception ee) {
                    // Any failure, such as a cast on an unexpected node type, is printed and the
                    // output tree keeps whatever changes were made before it.
                    ee.printStackTrace();
                }
            }
        });
        leftbuttons.add(addBtn);

        this.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.add(leftbuttons);
        this.add(rightPane);
    }

    /**
     * Adds a node for each mux input whose channel is not excluded by isAddChannelStr and whose
     * number matches an SIModel key, then attaches the copied NIT and, for device types 40 and
     * 1211, the BAT.
     */
    private void fillTreeModel() {
        MuxInfoPane muxInfoPane = siEditPane.getMuxInfoPane();

        HashMap<String, SIModel> siIns = muxInfoPane.getAgentChannelManager().getSiIns();
        SiEditTreeModel treeModel = (SiEditTreeModel) inputTree.getModel();

        List<MuxInputInfo> muxInputInfos = muxInfoPane.getMuxInputInfos();
        // Holds only the keys whose channel string is non-null, so a channel can get a node with
        // no NIT beneath it.
        HashMap<String, NitSection> nitIns = getNITs();

        for (MuxInputInfo muxInputInfo : muxInputInfos) {
            MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
            int channel = muxInChnParameterInfo.getChannel();

            boolean isAdd = isAddChannelStr(channel);
            if (isAdd) {
                String key = isExistSource(channel);
                if (key != null) {

                    SIModel siModel = siIns.get(key);
                    if (siModel == null) {
                        // A matching key with a null model is skipped, so no empty channel node is
                        // added.
                        continue;
                    }

                    String channelStr = muxInChnParameterInfo.getChannelStr();
                    MyDefaultMutableTreeNode channelNode = new MyDefaultMutableTreeNode(channelStr);
                    treeModel.addTableNode(channelNode);

                    if (nitIns.get(key) != null) {
                        // The section is cloned before NodeCreator wraps it, rather than the
                        // SIModel's own instance being placed in the tree.
                        NitSection nitClone = (NitSection) nitIns.get(key).clone();
                        channelNode.add(NodeCreator.getInstance().createNITNode(nitClone, 5));
                    }

                    switch (muxInfoPane.getDeviceType()) {
                        case 40:
                        case 1211:
                            // Built on every loop pass for these device types; other device types
                            // never show BAT nodes.
                            HashMap<String, BatSection> batIns = getBATs();
                            if (batIns.get(key) != null) {
                                BatSection batClone = (BatSection) batIns.get(key).clone();
                                channelNode.add(NodeCreator.getInstance().createBatNode(batClone, 7));
                            }
                            break;
                    }

                } else {
                    continue;
                }
            } else {
                continue;
            }
        }
        // Expands only the first visible row of the input tree.
        inputTree.expandRow(0);
    }

    /**
     * Returns false when the channel is in this device type's exclusion list; for example, device
     * type 69 excludes 8 and 9, so channel 8 gives false, and an unlisted device type gives true
     * for every channel.
     */
    private boolean isAddChannelStr(int channel) {
        boolean isAdd = true;

        List<Integer> filterChannels = new ArrayList<Integer>();
        int deviceType = siEditPane.getMuxInfoPane().getDeviceType();
        switch (deviceType) {
            case 13:
            case 44:
            case 52:
            case 53:
                filterChannels.add(1);
                break;
            case 28:
            case 38015:
            case 38016:
            case 38017:
                // Excludes channels 1 to 4; the loop bound 5 is exclusive.
                for (int i = 1; i < 5; i++) {
                    filterChannels.add(i);
                }
                break;
            case 69:
                filterChannels.add(8);
                filterChannels.add(9);
                break;
            case 5000:
            case 5002:
            case 5003:
                filterChannels.add(5);
                break;
            case 5551:
            case 7771:
            case 7772:
            case 7773:
            case 7774:
            case 7776:
            case 7779:
                filterChannels.add(0);
                break;
            case 38005:
            case 38006:
            case 38007:
            case 38008:
            case 38018:
                // Excludes channels 1 to 8; the loop bound 9 is exclusive.
                for (int i = 1; i < 9; i++) {
                    filterChannels.add(i);
                }
                break;
            default:
                break;
        }
        if (filterChannels.contains(channel)) {
            isAdd = false;
        }

        return isAdd;
    }

    /**
     * Scans the SI map for a key whose integer value equals the channel and returns that key, or
     * null when none matches; for example, keys "3" and "7" with channel 7 return "7", and a
     * non-numeric key throws NumberFormatException to the caller.
     */
    private String isExistSource(int channel) {

        HashMap<String, SIModel> siIns = siEditPane.getMuxInfoPane().getAgentChannelManager().getSiIns();
        Set<String> keys = siIns.keySet();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            int source = Integer.parseInt(key);
            if (source != channel) {
                continue;
            } else {
                return key;
            }
        }
        return null;
    }

    /**
     * Maps each SI key with a non-null channel string to its merged actual NIT section; a null map
     * gives an empty result, and an exception part-way returns the entries collected so far.
     */
    private HashMap<String, NitSection> getNITs() {
        HashMap<String, NitSection> nitActualSections = new HashMap<String, NitSection>();
        HashMap<String, SIModel> siIns = siEditPane.getMuxInfoPane().getAgentChannelManager().getSiIns();
        try {
            if (siIns != null) {
                Set<String> keys = siIns.keySet();
                for (String s : keys) {
                    if (siEditPane.getMuxInfoPane().getChannelString(Integer.parseInt(s)) != null) {
                        // Stores whatever getMergeNitActualSection returns, possibly null, which
                        // the null check in fillTreeModel then skips.
                        nitActualSections.put(s, siIns.get(s).getMergeNitActualSection());
                    }
                }
                return nitActualSections;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return nitActualSections;
    }

    /**
     * Unlike getNITs, it keeps every key without checking for a channel string, and a failure
     * part-way likewise returns a partial map.
     */
    private HashMap<String, BatSection> getBATs() {
        HashMap<String, BatSection> bats = new HashMap<String, BatSection>();
        HashMap<String, SIModel> siIns = siEditPane.getMuxInfoPane().getAgentChannelManager().getSiIns();
        try {
            if (siIns != null) {
                Set<String> keys = siIns.keySet();
                for (String s : keys) {
                    bats.put(s, siIns.get(s).getBatSection());
                }
                return bats;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return bats;
    }

    @Override
    public Object changeToTree() {
        return null;
    }

    @Override
    public void show(TreeNode node) {
        return;
    }

    /**
     * Returns the index of the first root child with the given type, or 0 when none has it, which
     * cannot be told apart from a real match at index 0.
     */
    private int getChildSequence(int type) {
        NTree tree = siEditPane.getTree();
        SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();

        MyDefaultMutableTreeNode root = (MyDefaultMutableTreeNode) treeModel.getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            MyDefaultMutableTreeNode node = (MyDefaultMutableTreeNode) root.getChildAt(i);
            if (node.getType() == type) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Inserts the copied transport stream under the output NIT node unless an entry with the same
     * transport stream id and original network id exists; returns 1 after an insert and 0 on a
     * duplicate or when the user object is not a NitTransportStream.
     */
    private int isEixstNitTransportStreamNode(MyDefaultMutableTreeNode node) {
        NTree tree = siEditPane.getTree();
        SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
        MyDefaultMutableTreeNode nitNode = treeModel.findTableNodeByType(5);

        int count = nitNode.getChildCount();
        int result = 0;
        int tsId1;
        int onId1;
        int tsId2;
        int onId2;
        boolean flag = true;

        if (node.getUserObject() instanceof NitTransportStream) {
            NitTransportStream nit = (NitTransportStream) node.getUserObject();
            tsId1 = nit.getTransportStreamId();
            onId1 = nit.getOriginalNetworkId();
            // The scan does not stop at the first match; it only clears flag, so one duplicate
            // anywhere blocks the insert.
            for (int i = 0; i < count; i++) {
                MyDefaultMutableTreeNode tempNode = (MyDefaultMutableTreeNode) nitNode.getChildAt(i);
                if (tempNode.getUserObject() instanceof NitTransportStream) {
                    nit = (NitTransportStream) tempNode.getUserObject();
                    tsId2 = nit.getTransportStreamId();
                    onId2 = nit.getOriginalNetworkId();
                    if (tsId1 == tsId2 && onId1 == onId2) {
                        // transport stream already exists
                        flag = false;
                    }
                }
            }
            if (flag) {
                treeModel.insertNodeInto(node, nitNode, nitNode.getChildCount());
                result = 1;
            }
        }
        return result;
    }

    /**
     * Inserts the copied bouquet under the output BAT node unless an existing child has the same
     * bouquet id; returns 1 on insert, 0 on a duplicate, and casts every child of that node to
     * BouquetSection.
     */
    private int isEixstBouquetSectionNode(MyDefaultMutableTreeNode node) {
        NTree tree = siEditPane.getTree();
        SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
        MyDefaultMutableTreeNode p = treeModel.findTableNodeByType(7);
        int count = p.getChildCount();
        int result = 0;
        int id;
        int outTreeBouquetId;
        boolean flag = true;
        BouquetSection b = (BouquetSection) node.getUserObject();
        id = b.getBouquetId();
        if (!(count == 0)) {
            for (int i = 0; i < count; i++) {
                MyDefaultMutableTreeNode tn = (MyDefaultMutableTreeNode) p.getChildAt(i);
                b = (BouquetSection) tn.getUserObject();
                outTreeBouquetId = b.getBouquetId();
                if (id == outTreeBouquetId) {
                    // exist bouquetId
                    flag = false;
                }
            }
        }
        if (flag) {
            treeModel.insertNodeInto(node, p, p.getChildCount());
            result = 1;
        }
        return result;
    }

    /**
     * Adds the BatList copy to each output bouquet with the same id as the source bouquet unless
     * one of its BatList children has the same transport stream and original network ids; when no
     * bouquet id matches, a clone of the source bouquet node is inserted holding the entry.
     * Returns 1 only when a duplicate was found.
     */
    private int isExistBatListNode(MyDefaultMutableTreeNode parentNode, TreeNode node) {
        NTree tree = siEditPane.getTree();
        SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
        MyDefaultMutableTreeNode p = treeModel.findTableNodeByType(7);
        int count = p.getChildCount();
        boolean flag = false; // search BatSection has BatList
        int result = 0;
        int id;
        int tsId1;
        int onId1;
        int tsId2;
        int onId2;

        BatList blist = (BatList) ((MyDefaultMutableTreeNode) node).getUserObject();
        tsId1 = blist.getTransportStreamId();
        onId1 = blist.getOriginalNetworkId();

        BouquetSection bouquetSection = (BouquetSection) parentNode.getUserObject();
        id = bouquetSection.getBouquetId();
        for (int i = 0; i < count; i++) {
            MyDefaultMutableTreeNode tempNode = (MyDefaultMutableTreeNode) p.getChildAt(i);
            bouquetSection = (BouquetSection) tempNode.getUserObject();
            int bouquetId = bouquetSection.getBouquetId();
            if (id == bouquetId) {
                flag = true;

                int num = tempNode.getChildCount();
                if (!(num == 0)) {
                    for (int j = 0; j < num; j++) {
                        // exist BatSection has BatList
                        MyDefaultMutableTreeNode listNode = (MyDefaultMutableTreeNode) tempNode.getChildAt(j);
                        if (listNode.getUserObject() instanceof BatList) {
                            blist = (BatList) listNode.getUserObject();
                            tsId2 = blist.getTransportStreamId();
                            onId2 = blist.getOriginalNetworkId();
                            if (tsId1 == tsId2 && onId1 == onId2) {
                                // exist BatList
                                result = 1;
                            }
                        }
                    }
                }
                if (result != 1) {
                    // Added directly to the node rather than through treeModel, so the caller's
                    // updateTreeView is what makes the change visible.
                    tempNode.add((DefaultMutableTreeNode) node);
                }
            }
        }
        if (!(flag)) {
            // The new bouquet node is a clone of the input-tree parent, so the input tree itself
            // is left untouched.
            MyDefaultMutableTreeNode bsNode = (MyDefaultMutableTreeNode) parentNode.clone();
            bsNode.add((MutableTreeNode) node);

            if (p != null) {
                treeModel.insertNodeInto(bsNode, p, p.getChildCount());
            }
        }
        return result;
    }

    /**
     * Makes a recursive copy: each level clones the node, then appends copies of its children, so
     * nodes inserted into the output tree are not the input tree's own nodes.
     */
    private MyDefaultMutableTreeNode copyNode(TreeNode node) {

        MyDefaultMutableTreeNode rootNode = (MyDefaultMutableTreeNode) ((MyDefaultMutableTreeNode) node).clone();

        Enumeration<?> e = node.children();
        while (e.hasMoreElements()) {
            rootNode.add(copyNode((TreeNode) e.nextElement()));
        }

        return rootNode;
    }

    /**
     * When nothing is selected the selection path is null, the lookup throws, and the catch
     * returns null, which the button handler treats as a no-op.
     */
    private TreeNode getSelectedNode() {
        try {
            return (TreeNode) inputTree.getSelectionPath().getLastPathComponent();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

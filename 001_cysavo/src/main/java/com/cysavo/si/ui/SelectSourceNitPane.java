/*
 * Builds a pane that lists, for each mux input channel, the SI tables received on it and lets the
 * user copy selected nodes into the output tree owned by siEditPane with the "<" button.
 * fillTreeModel creates one node per shown channel, holding a node built from a clone of that
 * channel's merged actual NIT and, for device type 1211, one built from a clone of its BAT. The
 * button handler dispatches on the selected node's user object type: whole sections can overwrite
 * or append, while single streams, bouquets and lists are checked against the output first. Every
 * insertion uses a copyNode copy of the selection, and the handler ends by asking siEditPane to
 * refresh its tree view.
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

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * 选择输入NIT界面
 */
public class SelectSourceNitPane extends DescriptorPane {
	private static final long serialVersionUID = 1L;
	private NTree inputTree;
	private NButton addBtn;
	/**
	 * Owner of the output tree: all insertions go into the SiEditTreeModel of
	 * siEditPane.getTree(), and its MuxInfoPane supplies the input channels and SI models.
	 */
	private SiEditPane siEditPane;

	public SelectSourceNitPane(SiEditPane siEditPane) {
		this.siEditPane = siEditPane;
		// createGUI must run first because fillTreeModel reads its model from inputTree, which is
		// only created there.
		createGUI();
		fillTreeModel();
	}

	private void createGUI() {
		NPanel rightPane = new NPanel();
		rightPane.setLayout(new BoxLayout(rightPane, BoxLayout.Y_AXIS));
		final NLabel lb = new NLabel("Input SI");
		lb.setAlignmentX(Component.LEFT_ALIGNMENT);
		rightPane.add(lb);
		SiEditTreeModel treeModel = new SiEditTreeModel();
		inputTree = new NTree(treeModel);
		inputTree.setCellRenderer(new SiEditTreeCellRenderer());
		NScrollPane jsp = new NScrollPane(inputTree);
		jsp.setMaximumSize(new Dimension(420, 445));
		jsp.setPreferredSize(new Dimension(420, 445));
		jsp.setAlignmentX(Component.LEFT_ALIGNMENT);
		jsp.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(), jsp.getBorder()));
		rightPane.add(jsp);
		NPanel leftbuttons = new NPanel();
		leftbuttons.setLayout(new FlowLayout(FlowLayout.RIGHT));
		leftbuttons.setMaximumSize(new Dimension(250, 40));
		leftbuttons.setAlignmentX(Component.LEFT_ALIGNMENT);

		addBtn = new NButton("<");
		addBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Returns null when nothing is selected, so the button then does nothing.
					TreeNode node = getSelectedNode();
					if (node == null)
						return;
					Object userObject = ((MyDefaultMutableTreeNode) node).getUserObject();
					NTree tree = siEditPane.getTree();
					SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
					// The order of these options fixes the dialog result: 0 is Overwrite, 1 is
					// Append and 2 is Cancel, which the choice checks below rely on.
					Object[] options = {"Overwrite", "Append", "Cancel"};
					if (userObject instanceof NitSection) {
						int choice = MyOptionPane.showOptionDialog(siEditPane, "Would you like to overwrite the output NIT?", "Question", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[2]);
						//覆盖
						if (choice == 0) {
							// The existing table's slot under the root is read before removal so
							// the copy takes the same position; when there is no type-5 table the
							// index is negative and nothing is inserted.
							int index = treeModel.getTableNodeIndex(5);
							treeModel.removeTableNodeByType(5);
							if (index >= 0)
								treeModel.insertNodeInto(copyNode(node), (MyDefaultMutableTreeNode) treeModel.getRoot(), index);
						}
						//追加
						else if (choice == 1) {
							// Append copies each child of the selected input section and adds it
							// at the end of the output type-5 table, with no duplicate check,
							// unlike the single-stream branch below.
							Enumeration<?> children = node.children();
							while (children.hasMoreElements()) {
								MyDefaultMutableTreeNode nitNode = treeModel.findTableNodeByType(5);
								treeModel.insertNodeInto(copyNode((TreeNode) children.nextElement()), nitNode, nitNode.getChildCount());
							}
						}
						//取消
						else if (choice == 2)
							return;
					} 
					else if (userObject instanceof NitTransportStream) {
						// The copy is inserted only if no stream in the output table has the same
						// transport stream ID and original network ID; a result of 0 means it was
						// skipped.
						int exists = isEixstNitTransportStreamNode(copyNode(node));
						if (exists == 0)
							MyOptionPane.showMessageDialog(siEditPane, "Ts:Exist");
					} 
					else if (userObject instanceof BatSection) {
						int choice = MyOptionPane.showOptionDialog(siEditPane, "Would you like to overwrite the output BAT?", "Question", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[2]);
						if (choice == 0) {
							// getChildSequence returns the current slot of the type-7 table, or 0
							// if there is none, so the copy goes to the old position or to the
							// top.
							int sequence = getChildSequence(7);
							treeModel.removeTableNodeByType(7);
							treeModel.insertNodeInto(copyNode(node), (MyDefaultMutableTreeNode) treeModel.getRoot(), sequence);
						} 
						else if (choice == 1) {
							// Each copied bouquet is added only if its bouquet ID is not already
							// in the output, and skips here are silent, unlike the single-bouquet
							// branch.
							Enumeration<?> children = node.children();
							while (children.hasMoreElements())
								isEixstBouquetSectionNode(copyNode((TreeNode) children.nextElement()));
						}
					 	else if (choice == 2)
							return;
					} 
					else if (userObject instanceof BouquetSection) {
						int exists = isEixstBouquetSectionNode(copyNode(node));
						if (exists == 0)
							MyOptionPane.showMessageDialog(siEditPane, "Bouquet ID:Exist");
					} 
					else if (userObject instanceof BatList) {
						// If the output table already has bouquets, the modal SelectBouquetIdPane
						// lets the user pick the target. Otherwise the count is 0, so
						// isExistBatListNode finds no match and inserts a clone of the list's
						// source bouquet holding the list.
						MyDefaultMutableTreeNode tableNode = treeModel.findTableNodeByType(7);
						int count = tableNode.getChildCount();
						if (count > 0)
							new SelectBouquetIdPane(siEditPane, copyNode(node));
						else
							isExistBatListNode((MyDefaultMutableTreeNode) node.getParent(), copyNode(node));
					}
					// Skipped by the Cancel returns and by any exception, so the view is refreshed
					// only after a branch has finished.
					siEditPane.updateTreeView();
				}
				catch (Exception ee){
					// Exceptions are only printed, so insertions made before the failure stay in
					// the output tree without a view refresh.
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
	 * A channel is shown only if isAddChannelStr allows it and siIns has a non-null model under a
	 * key equal to the channel number. Clones of the sections, not the stored ones, are passed to
	 * NodeCreator.
	 */
	private void fillTreeModel() {
		MuxInfoPane muxInfoPane = siEditPane.getMuxInfoPane();
		HashMap<String,SIModel> siIns = muxInfoPane.getAgentChannelManager().getSiIns();
		SiEditTreeModel treeModel = (SiEditTreeModel) inputTree.getModel();
		List<MuxInputInfo> muxInputInfos = muxInfoPane.getMuxInputInfos();
		// Keys match siIns keys, but only channels for which getChannelString is non-null get an
		// entry, so the NIT child below may be missing.
		HashMap<String, NitSection> nitIns = getNITs();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			int channel = muxInChnParameterInfo.getChannel();
			boolean isAdd = isAddChannelStr(channel);
			if(isAdd){
				// Returns the siIns key whose integer value equals the channel, e.g. channel 3
				// matches key "3".
				String key = isExistSource(channel);
				if (key != null && siIns.get(key) != null) {
					String channelStr = muxInChnParameterInfo.getChannelStr();
					MyDefaultMutableTreeNode channelNode = new MyDefaultMutableTreeNode(channelStr);
					treeModel.addTableNode(channelNode);
					if(nitIns.get(key) != null){
						NitSection nitClone = (NitSection) nitIns.get(key).clone();
						channelNode.add(NodeCreator.getInstance().createNITNode(nitClone, 5));
					}
					int deviceType = muxInfoPane.getDeviceType();
					switch(deviceType){
					case 1211:
						HashMap<String, BatSection> batIns = getBATs();
						if(batIns.get(key) != null){
							BatSection batClone = (BatSection) batIns.get(key).clone(); 
							// The BAT child is added only when getBATs has a non-null section for
							// the key.
							channelNode.add(NodeCreator.getInstance().createBatNode(batClone, 7));
						}
						break;
				    default:
				    	break;
					}
				}
			}
		}
		// Expands the root so the channel nodes are visible at once.
		inputTree.expandRow(0);
	}
	
	/**
	 * Returns false when the channel is on the exclusion list for the device type; e.g. type 28
	 * excludes channels 1 to 4, so channel 2 is hidden and channel 5 shown. Unlisted device types
	 * exclude nothing.
	 */
	private boolean isAddChannelStr(int channel){
		boolean isAdd = true;
		List<Integer> filterChannels = new ArrayList<Integer>() ;
		int deviceType = siEditPane.getMuxInfoPane().getDeviceType();
		switch(deviceType){
		case 28 :
		case 38015 :
		case 38016 :
			for(int i=1;i<5;i++){
				filterChannels.add(i);
			}
			break;
		case 5000 :
		case 5002 :
		case 5003 :
			filterChannels.add(5);
			break;
		case 5551 :
		case 7771 :
		case 7772 :
		case 7773 :
		case 7774 :
		case 7776 :
		case 7779 :
			filterChannels.add(0);
			break;
		case 38005 :
		case 38006 :
		case 38018 :
			for(int i=1;i<9;i++){
				filterChannels.add(i);
			}
			break;
		}
		if(filterChannels.contains(channel)){
			isAdd = false;
		}
		return isAdd;
	}
	
	/**
	 * Every key is parsed with Integer.parseInt, so a non-numeric key throws
	 * NumberFormatException, which fillTreeModel does not catch. The first match in HashMap
	 * iteration order is returned, or null when none matches.
	 */
	private String isExistSource(int channel){
		HashMap<String,SIModel> siIns = siEditPane.getMuxInfoPane().getAgentChannelManager().getSiIns();
		Set<String> keys = siIns.keySet();
		for(String key : keys){
			int source = Integer.parseInt(key);
			if(source == channel){
				return key;
			}
		}
		return null;
	}
	
	/**
	 * When siIns is null, or when an exception stops the loop, the map returned is empty or holds
	 * the entries added so far.
	 */
	private HashMap<String, NitSection> getNITs(){
		HashMap<String, NitSection> nitActualSections = new HashMap<String, NitSection>();
		HashMap<String,SIModel> siIns = siEditPane.getMuxInfoPane().getAgentChannelManager().getSiIns();
		try {
			if(siIns != null){
				for(String s : siIns.keySet()){
					if(siEditPane.getMuxInfoPane().getChannelString(Integer.parseInt(s)) != null)
						nitActualSections.put(s, siIns.get(s).getMergeNitActualSection());
				}
				return nitActualSections;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nitActualSections;
	}
	
	/**
	 * Unlike getNITs, this has no channel-string filter; a key's value may be null, which the
	 * caller's null check handles.
	 */
	private HashMap<String, BatSection> getBATs(){
		HashMap<String, BatSection> bats = new HashMap<String, BatSection>();
		HashMap<String,SIModel> siIns = siEditPane.getMuxInfoPane().getAgentChannelManager().getSiIns();
		try {
			if(siIns != null){
				for(String s : siIns.keySet()){
					bats.put(s, siIns.get(s).getBatSection());
				}
				return bats;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bats;
	}
	
	public Object changeToTree() {
		return null;
	}

	public void show(TreeNode node) {
	}

	/**
	 * With no selection, getSelectionPath returns null and the resulting NullPointerException is
	 * printed and turned into a null result.
	 */
	private TreeNode getSelectedNode() {
		TreeNode node = null;
		try {
			node = (TreeNode) inputTree.getSelectionPath()
					.getLastPathComponent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return node;
	}

	/**
	 * Returns the root index of the first child with the given type, or 0 when there is none.
	 */
	private int getChildSequence(int type) {
		NTree tree = siEditPane.getTree();
		SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
		MyDefaultMutableTreeNode root = (MyDefaultMutableTreeNode) treeModel.getRoot();
		for (int i = 0; i < root.getChildCount(); i++) {
			MyDefaultMutableTreeNode node = (MyDefaultMutableTreeNode) root.getChildAt(i);
			if (node.getType() == type)
				return i;
		}
		return 0;
	}

	/**
	 * Returns 1 after appending the node to the output type-5 table when no child there has the
	 * same transport stream ID and original network ID. Otherwise it returns 0, as it also does
	 * when the node does not hold a NitTransportStream. E.g. if (1, 2) exists, adding (1, 2) gives
	 * 0 and (1, 3) gives 1.
	 */
	private int isEixstNitTransportStreamNode(MyDefaultMutableTreeNode node) {
		NTree tree = siEditPane.getTree();
		SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
		MyDefaultMutableTreeNode nitNode = treeModel.findTableNodeByType(5);
		int count = nitNode.getChildCount();
		int result = 0;
		boolean flag = true;
		if (node.getUserObject() instanceof NitTransportStream) {
			NitTransportStream nit = (NitTransportStream) node.getUserObject();
			int tsId1 = nit.getTransportStreamId();
			int onId1 = nit.getOriginalNetworkId();
			for (int i = 0; i < count; i++) {
				MyDefaultMutableTreeNode tempNode = (MyDefaultMutableTreeNode) nitNode.getChildAt(i);
				if (tempNode.getUserObject() instanceof NitTransportStream) {
					nit = (NitTransportStream) tempNode.getUserObject();
					int tsId2 = nit.getTransportStreamId();
					int onId2 = nit.getOriginalNetworkId();
					if (tsId1 == tsId2 && onId1 == onId2) {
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
	 * Same rule keyed on bouquet ID alone; every child of the type-7 table must hold a
	 * BouquetSection or the cast throws.
	 */
	private int isEixstBouquetSectionNode(MyDefaultMutableTreeNode node) {
		NTree tree = siEditPane.getTree();
		SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
		MyDefaultMutableTreeNode tableNode = treeModel.findTableNodeByType(7);
		int count = tableNode.getChildCount();
		int result = 0;
		boolean flag = true;
		BouquetSection bouquetSection = (BouquetSection) node.getUserObject();
		int id = bouquetSection.getBouquetId();
		for (int i = 0; i < count; i++) {
			MyDefaultMutableTreeNode tempNode = (MyDefaultMutableTreeNode) tableNode.getChildAt(i);
			bouquetSection = (BouquetSection) tempNode.getUserObject();
			int outTreeBouquetId = bouquetSection.getBouquetId();
			if (id == outTreeBouquetId)
				flag = false;
		}
		if (flag) {
			treeModel.insertNodeInto(node, tableNode, tableNode.getChildCount());
			result = 1;
		}
		return result;
	}

	/**
	 * 判断BatList中已经有没修改的TS在Bouquet下并将这个Bat_list层加入output树中
	 */
	private int isExistBatListNode(MyDefaultMutableTreeNode parentNode, TreeNode node) {
		NTree tree = siEditPane.getTree();
		SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
		MyDefaultMutableTreeNode tableNode = treeModel.findTableNodeByType(7);
		int count = tableNode.getChildCount();
		// flag records whether the output has a bouquet with parentNode's bouquet ID; result
		// becomes 1 when that bouquet already holds a list with the same transport stream ID and
		// original network ID.
		boolean flag = false;
		int result = 0;
		BatList blist = (BatList) ((MyDefaultMutableTreeNode) node).getUserObject();
		int tsId1 = blist.getTransportStreamId();
		int onId1 = blist.getOriginalNetworkId();
		BouquetSection bouquetSection = (BouquetSection) parentNode.getUserObject();
		int id = bouquetSection.getBouquetId();
		for (int i = 0; i < count; i++) {
			MyDefaultMutableTreeNode tempNode = (MyDefaultMutableTreeNode) tableNode.getChildAt(i);
			bouquetSection = (BouquetSection) tempNode.getUserObject();
			int bouquetId = bouquetSection.getBouquetId();
			if (id == bouquetId) {
				flag = true;
				int num = tempNode.getChildCount();
				for (int j = 0; j < num; j++) {
					MyDefaultMutableTreeNode listNode = (MyDefaultMutableTreeNode) tempNode.getChildAt(j);
					if (listNode.getUserObject() instanceof BatList) {
						blist = (BatList) listNode.getUserObject();
						int tsId2 = blist.getTransportStreamId();
						int onId2 = blist.getOriginalNetworkId();
						if (tsId1 == tsId2 && onId1 == onId2) 
							result = 1;
					}
				}
				// The list is attached with add rather than insertNodeInto, so the model fires no
				// event; the caller's updateTreeView makes it visible.
				if (result != 1) 
					tempNode.add((DefaultMutableTreeNode) node);
			}
		}
		if (!flag) {
			// No bouquet with that ID exists, so a clone of the source bouquet node carries the
			// list into the output as a new last bouquet.
			MyDefaultMutableTreeNode bsNode = (MyDefaultMutableTreeNode) parentNode.clone();
			bsNode.add((MutableTreeNode) node);
			if (tableNode != null) 
				treeModel.insertNodeInto(bsNode, tableNode, tableNode.getChildCount());
		}
		return result;
	}

	/**
	 * Clones the node and recursively adds copies of its children. Callers therefore insert new
	 * nodes rather than the input tree's own, which a Swing add would detach from their parent.
	 */
	private MyDefaultMutableTreeNode copyNode(TreeNode node) {
		MyDefaultMutableTreeNode rootNode = (MyDefaultMutableTreeNode) ((MyDefaultMutableTreeNode)node).clone();
		Enumeration<?> e = node.children();
		while (e.hasMoreElements()) 
			rootNode.add(copyNode((TreeNode) e.nextElement()));
		return rootNode;
	}
}

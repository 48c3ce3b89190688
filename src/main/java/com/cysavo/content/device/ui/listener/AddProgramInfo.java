package com.cysavo.content.device.ui.listener;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The Add button of the remux panes: copies the programs selected in the input tree to the output
 * tree. The counterpart of RemoveProgramInfo; subclasses fill in the output values of one program
 * (addOneProgram) and may narrow which programs are accepted (validateIsAddProgramToOut).
 */
public abstract class AddProgramInfo implements ActionListener {

	/**
	 * Both trees must be set before addProgramToOut runs. Subclasses set them in their own
	 * actionPerformed before calling it.
	 */
	protected NTree tsInTree;

	protected NTree tsOutTree;

	@Override
	public void actionPerformed(ActionEvent e) {
		addProgramToOut();
	}

	/**
	 * A selected program node is added; a collapsed channel node whose children are programs adds
	 * all its programs.
	 */
	protected void addProgramToOut() {
		TreePath[] paths = tsInTree.getSelectionPaths();
		// With nothing selected, nothing is added and the tree is not redrawn.
		if (paths == null) return;
		for (TreePath path : paths) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			if (node.getUserObject() instanceof ProgramInfo) {
				addOneProgram(node);
			} else if (node.getChildCount() > 0 && tsInTree.isCollapsed(path)) {
				for (int i = 0; i < node.getChildCount(); i++) {
					DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) node.getChildAt(i);
					if (childNode.getUserObject() instanceof ProgramInfo) {
						addOneProgram(childNode);
					}
				}
			}
		}
		// The tree is redrawn once, after all selected programs are handled.
		updateOutTreeUi();
	}

	/**
	 * Adds the program of the node to the first output channel, with its old values, when it may
	 * go out. Subclasses create the output values (new PIDs, program numbers) here.
	 */
	protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
		// A clone is added, so values set on the output program never change the input tree's
		// program.
		ProgramInfo programInfo = (ProgramInfo) ((ProgramInfo) selectedNode.getUserObject()).clone();
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) tsOutTree.getModel().getRoot();
		// With no output channel node, the program is dropped.
		if (outRoot.getChildCount() > 0 && isToOutTest(programInfo)) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) outRoot.getFirstChild();
			insertOutputProgramNode(node, programInfo, false);
			expandOutTree(node);
		}
	}

	/**
	 * 添加合成流: the program is put under a "Combined Programs" node (never shown) and added like
	 * a selected input program.
	 */
	public void addCombinedProgramInfo(ProgramInfo programInfo) {
		// This parent is never inserted into a tree. It only gives the program node a parent, as
		// input-tree program nodes have one.
		DefaultMutableTreeNode channelNode = new DefaultMutableTreeNode("Combined Programs");
		DefaultMutableTreeNode programNode = new DefaultMutableTreeNode(programInfo);
		channelNode.add(programNode);
		addOneProgram(programNode);
	}

	/**
	 * @return true when no program of the output tree has the same input channel and old program
	 *         number, and the subclass accepts the program
	 */
	protected boolean isToOutTest(ProgramInfo programInfo) {
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) tsOutTree.getModel().getRoot();
		// The duplicate check spans every output channel, not just the target one.
		return !contains(outRoot, programInfo) && validateIsAddProgramToOut(programInfo);
	}

	/**
	 * @param parentNode a node whose text names an output channel
	 * @return true when the output channel of that name does not hold the program yet; a channel
	 *         not in the output tree yet is added to it, empty
	 */
	protected boolean isToOut(DefaultMutableTreeNode parentNode, ProgramInfo programInfo) {
		TsOutTreeModel outTreeModel = (TsOutTreeModel) tsOutTree.getModel();
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) outTreeModel.getRoot();
		String name = parentNode.toString();
		for (int i = 0; i < outRoot.getChildCount(); i++) {
			DefaultMutableTreeNode channelNode = (DefaultMutableTreeNode) outRoot.getChildAt(i);
			if (name.equals(channelNode.toString())) {
				// For a channel already in the tree, only that channel is searched for duplicates.
				return !contains(channelNode, programInfo) && validateIsAddProgramToOut(programInfo);
			}
		}
		// Validation runs before the channel node is created, so a rejected program leaves no
		// empty channel behind.
		if (!validateIsAddProgramToOut(programInfo)) {
			return false;
		}
		outTreeModel.insertNodeInto(new DefaultMutableTreeNode(name), outRoot, outRoot.getChildCount());
		return true;
	}

	/**
	 * 验证所选节目是否可添加到输出; every program by default.
	 */
	protected boolean validateIsAddProgramToOut(ProgramInfo selectedProgramInfo) {
		return true;
	}

	private boolean contains(DefaultMutableTreeNode parent, ProgramInfo programInfo) {
		// The key is the input channel plus the old program number; new output values play no part
		// in the match.
		Enumeration<?> e = parent.breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
			if (o instanceof ProgramInfo) {
				ProgramInfo outProgramInfo = (ProgramInfo) o;
				if (outProgramInfo.getChannel() == programInfo.getChannel()
						&& outProgramInfo.getOldProgramNumber() == programInfo.getOldProgramNumber()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Puts the program subtree under the channel node and tells the tree.
	 */
	protected void insertOutputProgramNode(DefaultMutableTreeNode channelNode, ProgramInfo programInfo,
			boolean isShowNewValue) {
		TsOutTreeModel outTreeModel = (TsOutTreeModel) tsOutTree.getModel();
		outTreeModel.insertOutputProgramNode(channelNode, programInfo, isShowNewValue);
		// The whole channel subtree is reloaded, so the view shows the new program's child nodes
		// too.
		outTreeModel.nodeStructureChanged(channelNode);
	}

	protected void expandOutTree(final DefaultMutableTreeNode node) {
		// Tree changes must run on the event thread. From any other thread, the call posts itself
		// there and returns.
		if (SwingUtilities.isEventDispatchThread()) {
			tsOutTree.expandPath(new TreePath(node.getPath()));
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					expandOutTree(node);
				}
			});
		}
	}

	protected void updateOutTreeUi() {
		// Exceptions from updateUI are logged and do not reach the caller.
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				tsOutTree.updateUI();
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						updateOutTreeUi();
					}
				});
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
}

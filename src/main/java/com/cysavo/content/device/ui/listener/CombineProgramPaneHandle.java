package com.cysavo.content.device.ui.listener;

import com.cysavo.content.device.ui.CompoundProgramPane;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NTree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The buttons of the combined-program dialog (CompoundProgramPane): each action reads the current
 * selection of the dialog's trees; an action with no selection does nothing.
 */
public class CombineProgramPaneHandle {

	/**
	 * Every action reads the dialog's current tree selections through this pane.
	 */
	private CompoundProgramPane pane = null;

	public CombineProgramPaneHandle(CompoundProgramPane pane) {
		this.pane = pane;
	}

	/** 增加一个合并节目: only when the root of the output tree is selected */
	public void addOneCombinedProgram() {
		NTree tsOutTree = pane.getTsOutTree();
		TreePath path = tsOutTree.getSelectionPath();
		if (path != null && path.getLastPathComponent() instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			// Selecting a combined program or a component node adds nothing; only the root does.
			if (node.isRoot()) {
				pane.addOneCombinedProgram2TsOutTree(new ProgramInfo(true));
			}
		}
	}

	/** 增加组件结点到合并节目中 */
	public void addComponentAction() {
		NTree tsInTree = pane.getTsInTree();
		TreePath path = tsInTree.getSelectionPath();
		if (path != null && path.getLastPathComponent() instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
			DefaultMutableTreeNode selectedParentNode = (DefaultMutableTreeNode) selectedNode.getParent();
			// The input tree's root has no parent, so selecting it adds nothing.
			if (selectedParentNode == null) {
				return;
			}
			// Only Descriptor and PmtStream nodes are added, together with their parent's user
			// object; any other node, including a program node, adds nothing.
			Object selectedParentObj = selectedParentNode.getUserObject();
			Object selectedObj = selectedNode.getUserObject();
			// clones, so edits in the output tree never change what the input tree holds
			if (selectedObj instanceof Descriptor) {
				pane.addComponentNode2TsOutTree(((Descriptor) selectedObj).clone(), selectedParentObj);
			} else if (selectedObj instanceof PmtStream) {
				pane.addComponentNode2TsOutTree(((PmtStream) selectedObj).clone(), selectedParentObj);
			}
		}
	}

	/** 移除合并节目组件结点 */
	public void removeAction() {
		NTree tsOutTree = pane.getTsOutTree();
		TreePath path = tsOutTree.getSelectionPath();
		if (path != null && path.getLastPathComponent() instanceof DefaultMutableTreeNode) {
			// Any selected output node, the root included, is passed to the pane.
			pane.removeNode4TsOutTree((DefaultMutableTreeNode) path.getLastPathComponent());
		}
	}

	/** 将合并节目结点的信息保存到ProgramInfo中; the dialog closes unless a program clashes */
	public void okAction() {
		// The combined programs are built from the output tree as it is when OK is pressed.
		pane.createCombinedProgramInfos();
	}

	public void cancelAction() {
		pane.cancelPane();
	}
}

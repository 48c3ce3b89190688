/*
 * Adds combined programs and their components to the output tree of a CompoundProgramPaneTest,
 * then saves them, working from whatever is selected in the pane's two trees. Each action reads
 * the selection path and checks that its last component is a DefaultMutableTreeNode before passing
 * the work to a pane method. Nothing happens when no path is selected. okAction asks the pane to
 * build ProgramInfo objects from the output tree and then confirms.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.CompoundProgramPaneTest;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NTree;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class CombineProgramPaneHandleTest {

	/**
	 * Pane whose trees every action reads and changes; it is set once by the constructor.
	 */
	private CompoundProgramPaneTest pane = null;

	public CombineProgramPaneHandleTest(CompoundProgramPaneTest pane) {
		this.pane = pane;
	}

	/** 增加一个合并节目信息 */
	public void addOneCombinedProgram() {
		NTree tsOutTree = pane.getTsOutTree();
		TreePath path = tsOutTree.getSelectionPath();
		if (path != null) {
			Object obj = path.getLastPathComponent();
			if (obj instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) obj;
				// A combined program can only be created under the output tree's root; any deeper
				// selection is ignored.
				boolean isRootNode = node.isRoot();
				// 仅当选中项为tsOutTree的根节点时添加
				if (isRootNode) {
					// A new ProgramInfo built with true is handed to the pane, which places it in
					// the output tree.
					ProgramInfo programInfo = new ProgramInfo(true);
					pane.addOneCombinedProgram2TsOutTree(programInfo);
				}
			}
		}
	}

	/** 增加组件结点到合并节目中 */
	public void addComponentAction() {
		NTree tsInTree = pane.getTsInTree();
		TreePath path = tsInTree.getSelectionPath();
		if (path != null) {
			Object obj = path.getLastPathComponent();
			if (obj instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) obj;
				// The node comes from the input tree, but the copy is added to the output tree.
				addComponentNode(selectedNode);
			}
		}
	}

	/** 移除合并节目组件结点 */
	public void removeAction() {
		NTree tsOutTree = pane.getTsOutTree();
		TreePath path = tsOutTree.getSelectionPath();
		if (path != null) {
			Object obj = path.getLastPathComponent();
			if (obj instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) obj;
				pane.removeNode4TsOutTree(selectedNode);
			}
		}
	}

	/**
	 * Only Descriptor and PmtStream user objects are added; any other type is ignored. The
	 * selected node must have a parent, because the parent's user object is read before the type
	 * check. The pane receives the clone, not the input tree's own object, together with that
	 * parent object.
	 */
	private void addComponentNode(DefaultMutableTreeNode selectedNode) {
		// 取得父节点下的信息单元
		DefaultMutableTreeNode selectedParentNode = (DefaultMutableTreeNode) selectedNode.getParent();
		Object selectedParentObj = selectedParentNode.getUserObject();
		// 取得该节点下的信息单元
		Object selectedObj = selectedNode.getUserObject();
		if (selectedObj instanceof Descriptor) {
			Descriptor descriptor = (Descriptor) selectedObj;
			descriptor = (Descriptor) descriptor.clone();
			// 数据内容添加
			pane.addComponentNode2TsOutTree(descriptor, selectedParentObj);
		} else if (selectedObj instanceof PmtStream) {
			PmtStream pmt = (PmtStream) selectedObj;
			pmt = (PmtStream) pmt.clone();
			// 数据内容添加
			pane.addComponentNode2TsOutTree(pmt, selectedParentObj);
		}
	}

	/**
	 * The pane builds the ProgramInfo objects before the dialog appears. The message text is fixed
	 * English, while the title comes from the language table.
	 */
	public void okAction() {
		// 将合并节目结点的信息保存到ProgramInfo中
		pane.createCombinedProgramInfos();
		// 提示保存成功
		MyOptionPane.showMessageDialog(pane, "Save Successfully", LanguageProSet.getInstance().getLanProperty("Message"),
				JOptionPane.INFORMATION_MESSAGE);
	}
}

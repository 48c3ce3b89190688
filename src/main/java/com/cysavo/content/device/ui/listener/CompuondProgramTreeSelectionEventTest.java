/*
 * Drives the add-program, add-component and remove buttons of a CompoundProgramPaneTest from the
 * current selections of its input and output trees. One listener serves both trees: it checks
 * which tree fired the event and reads the other tree's selection from the pane. The output tree's
 * root allows adding a program, a combined-program node (path count 2) allows removal and possibly
 * adding, and any deeper node allows only removal. Input leaves enable adding only while a
 * combined program is selected.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.content.device.ui.CompoundProgramPaneTest;
import com.pc.common.ui.NTree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

//根据两棵树的选中项设置添加节目、添加元素和删除按钮的可用性
public class CompuondProgramTreeSelectionEventTest implements TreeSelectionListener {

	/**
	 * Same selection logic as CompuondProgramTreeSelectionEvent, driving CompoundProgramPaneTest
	 * through its own, differently named button setters.
	 */
	private CompoundProgramPaneTest pane;

	public CompuondProgramTreeSelectionEventTest(CompoundProgramPaneTest pane) {
		this.pane = pane;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {

		Object o = e.getSource();
		//事件源不是NTree时不处理
        if (o instanceof NTree) {
            NTree tree = (NTree) o;
 	        
	        TreePath treePath = tree.getSelectionPath();
	        
	        // A click on empty space gives no selection path, and no button is touched.
	        if(treePath != null) {	
		        Object obj = treePath.getLastPathComponent();
		        
		        // Both selections are read fresh from the pane, whichever tree fired the event.
		        TreePath outSelectionPath = pane.getTsOutTree().getSelectionPath();
		        TreePath inSelectionPath = pane.getTsInTree().getSelectionPath();
		
		        //树为源列表
		        if (o == pane.getTsInTree()) {
		            //判断信息单元
		            if (obj instanceof DefaultMutableTreeNode) {
		                DefaultMutableTreeNode inTreeNode = (DefaultMutableTreeNode) obj;
		                //判断选择项是否为叶子节点
		                if (inTreeNode.isLeaf()) {
		                    //目标列表选中的是合并节目结点时才可添加
		                    if (outSelectionPath != null && outSelectionPath.getPathCount() == 2) {
		                        // A leaf enables adding only while a count-2 node is selected in
		                        // the output tree. Otherwise the add button keeps its previous
		                        // state.
		                        pane.setAddButtonEnabled(true);
		                    }
		                } else {
		                    //选中项为tsInTree上的非叶子节点
		                    pane.setAddButtonEnabled(false);
		                }
		            }
		        } 
		        //若树为目标列表，判断点击处，如果是合并节目结点，则添加按钮可用，如果是组件结点，则删除可用
		        else if (o == pane.getTsOutTree()) {
		            if (obj instanceof DefaultMutableTreeNode) {
		                // On this side outSelectionPath is the event tree's own non-null path, so
		                // getPathCount is read without a null check.
		                DefaultMutableTreeNode inTreeNode = (DefaultMutableTreeNode) obj;
		                if (inTreeNode.isRoot()) {//选中项为tsOutTree上的根节点：可添加合并节目节点
		                    pane.setAddProgramButtonEnabled(true);
		                    pane.setAddButtonEnabled(false);
		                    pane.setRemoveButtonEnabled(false);
		                } else if (outSelectionPath.getPathCount() == 2) {
		                    //选中项为合并节目结点
		                    if (inSelectionPath != null && inSelectionPath.getPathCount() == 4) {
		                        // Example: an output node at count 2 and an input node at count 4
		                        // enable add and remove. An input selection at any other depth, or
		                        // none, leaves only remove enabled.
		                        pane.setAddProgramButtonEnabled(false);
		                        pane.setAddButtonEnabled(true);
		                        pane.setRemoveButtonEnabled(true);
		                    } else {
		                        // With no suitable input node there is nothing to add, but the
		                        // combined program can still be removed.
		                        pane.setAddProgramButtonEnabled(false);
		                        pane.setAddButtonEnabled(false);
		                        pane.setRemoveButtonEnabled(true);
		                    }
		                } else {
		                    //选中项为合并节目下的组件结点
		                    pane.setAddProgramButtonEnabled(false);
		                    pane.setAddButtonEnabled(false);
		                    pane.setRemoveButtonEnabled(true);
		                }
		            }
		        }
	        }
        }
	}

}

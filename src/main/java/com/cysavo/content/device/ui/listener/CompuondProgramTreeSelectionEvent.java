/*
 * Enables or disables the add-program, add-component and remove buttons of a CompoundProgramPane
 * to match the selections in its input and output trees. The listener handles events from both
 * trees and reads the other tree's selection through the pane, so each decision depends on both
 * selections together. In the output tree, a path count of 2 is a direct child of the root, the
 * combined-program level. In the input tree, a count of 4 is three levels below the root.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.content.device.ui.CompoundProgramPane;
import com.pc.common.ui.NTree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

//根据两棵树的选中项设置添加节目、添加元素和删除按钮的可用性
public class CompuondProgramTreeSelectionEvent implements TreeSelectionListener {

	private CompoundProgramPane pane;

	public CompuondProgramTreeSelectionEvent(CompoundProgramPane pane) {
		this.pane = pane;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {

		Object o = e.getSource();
		//事件源不是NTree时不处理
        if (o instanceof NTree) {
            NTree tree = (NTree) o;
 	        //点击树的空白区域时没有选中路径
	        TreePath treePath = tree.getSelectionPath();
	        
	        // Clicking empty space leaves no selection, and then no button changes.
	        if(treePath != null) {	
		        Object obj = tree.getSelectionPath().getLastPathComponent();
		        
		        // Both selections are read fresh from the pane, whichever tree fired the event.
		        TreePath outSelectionPath = pane.getTsOutTree().getSelectionPath();
		        TreePath inSelectionPath = pane.getTsInTree().getSelectionPath();
		
		        //树为源列表
		        if (o == pane.getTsInTree()) {
		            //判断信息单元
		            if (obj instanceof DefaultMutableTreeNode) {
		                // A leaf enables adding only while a combined-program node (count 2) is
		                // selected in the output tree. Otherwise the add button keeps its previous
		                // state, while an inner node always disables it.
		                DefaultMutableTreeNode inTreeNode = (DefaultMutableTreeNode) obj;
		                //判断选择项是否为叶子节点
		                if (inTreeNode.isLeaf()) {
		                    //目标列表选中的是合并节目结点时才可添加
		                    if (outSelectionPath != null && outSelectionPath.getPathCount() == 2) {
		                        pane.setJbAddEnable(true);
		                    }
		                } else {
		                    //选中项为tsInTree上的非叶子节点
		                    pane.setJbAddEnable(false);
		                }
		            }
		        } 
		        //若树为目标列表，判断点击处，如果是合并节目结点，则添加按钮可用，如果是组件结点，则删除可用
		        else if (o == pane.getTsOutTree()) {
		            if (obj instanceof DefaultMutableTreeNode) {
		                // Here outSelectionPath is the path of the tree that fired the event,
		                // already known to be non-null, so its count needs no check. Any node
		                // deeper than count 2, such as a component, allows only removal.
		                DefaultMutableTreeNode inTreeNode = (DefaultMutableTreeNode) obj;
		                if (inTreeNode.isRoot()) {//选中项为tsOutTree上的根节点：可添加合并节目节点
		                    pane.setJbAddProgram(true);
		                    pane.setJbAddEnable(false);
		                    pane.setJbRemoveEnable(false);
		                } else if (outSelectionPath.getPathCount() == 2) {
		                    //选中项为合并节目结点
		                    if (inSelectionPath != null && inSelectionPath.getPathCount() == 4) {
		                        // Example: with a combined program selected on the output side and
		                        // a count-4 node selected in the input tree, both add and remove
		                        // are enabled. With any other input selection, only remove is
		                        // enabled.
		                        pane.setJbAddProgram(false);
		                        pane.setJbAddEnable(true);
		                        pane.setJbRemoveEnable(true);
		                    } else {
		                        pane.setJbAddProgram(false);
		                        pane.setJbAddEnable(false);
		                        pane.setJbRemoveEnable(true);
		                    }
		                } else {
		                    //选中项为合并节目下的组件结点
		                    pane.setJbAddProgram(false);
		                    pane.setJbAddEnable(false);
		                    pane.setJbRemoveEnable(true);
		                }
		            }
		        }
	        }
        }
	}

}

/*
 * Base action for removing programs from an output tree. For each selected path it removes either
 * a collapsed group node whose children hold ProgramInfo, or a single ProgramInfo node, calling
 * the removeOneProgram hook for each program before the node is detached. It then clears the
 * selection and refreshes the tree on the event dispatch thread. Subclasses must assign tsOutTree
 * before removeProgramFromOut runs.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public abstract class RemoveProgramInfo implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		removeProgramFromOut();
	}
	protected void removeProgramFromOut() {
		TreePath[] paths = tsOutTree.getSelectionPaths();
		if (paths == null) return;
		for (TreePath path : paths) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)
					path.getLastPathComponent();
			DefaultMutableTreeNode subNode = (DefaultMutableTreeNode)
					node.getFirstChild();
			Object o = subNode.getUserObject();
			Object nodeObject = node.getUserObject();
			// A group is removed whole only when it is collapsed; an expanded group's children are
			// removed through their own selected paths.
			if (o instanceof ProgramInfo && tsOutTree.isCollapsed(path)){
				for(int i=0;i<node.getChildCount();i++) {
					DefaultMutableTreeNode childNode = 
							(DefaultMutableTreeNode)node.getChildAt(i);
					removeOneProgram(childNode);
				}
				if (node != null) node.removeFromParent();
			} else if(nodeObject instanceof ProgramInfo){
				removeOneProgram(node);
				DefaultMutableTreeNode parentNode = 
						(DefaultMutableTreeNode)node.getParent();
				if (parentNode != null){
					// When the program is its parent's only child, the parent is detached and
					// takes the program with it, so no empty group is left.
					if (parentNode.getChildCount() == 1) {
						parentNode.removeFromParent();
					} else {
						node.removeFromParent();
					}
				}
			}
		}
		tsOutTree.clearSelection();
		updateOutTreeUi();
	}
	/**
	 * subclasses should clean up the array that saves the pids information
	 * which will be sent to the device or agent
	 * @param selectedNode
	 */
	protected void removeOneProgram(DefaultMutableTreeNode selectedNode){
		
	}
	protected void updateOutTreeUi(){
		try {
			// updateUI must run on the event dispatch thread; from any other thread the method
			// reposts itself, and the second run takes this branch.
			if(SwingUtilities.isEventDispatchThread()){
				tsOutTree.updateUI();
			}else{
				Runnable runnable = new Runnable(){
		            public void run() {
		            	updateOutTreeUi();
		            }
		        };
		        SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			// catch all the exception and do not process, just out the msg
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		
	}
	/**
	 * Null until a subclass assigns it.
	 */
	protected NTree tsOutTree;
	
}

/*
 * Shapes selection on a program tree so that picking an expanded second-level node selects it
 * together with its children, while selecting the root or a leaf is cleared. Expansion and
 * collapse events apply that grouping again to the selected second-level node, matched by its
 * string label. After each selection change, a MuxInfoPane owner is given the new lead path.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.content.device.ui.MuxInfoPane;
import com.pc.common.ui.NTree;

import java.util.Objects;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * 树事件处理器
 */
public class ProgramTreeSelectionEvent implements TreeSelectionListener, TreeExpansionListener
{
	/**
	 * Held as Object; only a MuxInfoPane receives selection callbacks.
	 */
	private Object pane;
	
	public ProgramTreeSelectionEvent(Object pane, NTree otherTree)
	{
		this.pane = pane;
	}
	
	public void valueChanged(TreeSelectionEvent e)
	{
		Object source = e.getSource();
		
		if(source instanceof NTree)
		{
			NTree tree = (NTree)source;
			TreePath eventPath = e.getNewLeadSelectionPath();
			
			if(eventPath != null)
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)eventPath.getLastPathComponent();
				
				// The root and leaves cannot stay selected: the selection is cleared, and the pane
				// is still notified with the event path.
				if(node.isRoot() || node.isLeaf())
				{
					tree.setSelectionPath(null);
				}
				else
				{
					// A path count of 2 means a direct child of the root; deeper inner nodes keep
					// the selection Swing made.
					if(eventPath.getPathCount() == 2)
					{
						if(tree.isPathSelected(eventPath))
						{
							if(!tree.isCollapsed(eventPath))
							{
								tree.setSelectionPaths(getChildNodePath(node, tree));
							}
							else
							{
								tree.setSelectionPath(eventPath);
							}
						}
					}
				}
			}
			
			if(pane instanceof MuxInfoPane)
			{
				MuxInfoPane muxInfoPane = (MuxInfoPane)pane;
				muxInfoPane.outTreeValueChanged(eventPath);
			}
		}
	}
	
	public void treeCollapsed(TreeExpansionEvent e)
	{
		Object source = e.getSource();
		
		if(source instanceof NTree)
		{
			NTree tree = (NTree)source;
			TreePath selectedPath = tree.getSelectionPath();
			TreePath eventPath = e.getPath();
			
			if(selectedPath != null)
			{
				DefaultMutableTreeNode eventNode = (DefaultMutableTreeNode)eventPath.getLastPathComponent();
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)selectedPath.getLastPathComponent();
				
				// Nodes are matched by toString, so two different nodes with the same label count
				// as the same node.
				if(Objects.equals(eventNode.toString(), selectedNode.toString()))
				{
					if(selectedPath.getPathCount() == 2)
					{
						// Adds the selected second-level path back after its own collapse.
						tree.addSelectionPath(selectedPath);
					}
				}
			}
		}
	}
	
	public void treeExpanded(TreeExpansionEvent e)
	{
		Object source = e.getSource();
		
		if(source instanceof NTree)
		{
			NTree tree = (NTree)source;
			TreePath selectedPath = tree.getSelectionPath();
			TreePath eventPath = e.getPath();
			
			if(selectedPath != null)
			{
				DefaultMutableTreeNode eventNode = (DefaultMutableTreeNode)eventPath.getLastPathComponent();
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)selectedPath.getLastPathComponent();
				
				if(Objects.equals(eventNode.toString(), selectedNode.toString()))
				{
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)selectedPath.getLastPathComponent();
					
					if(selectedPath.getPathCount() == 2)
					{
						tree.setSelectionPaths(getChildNodePath(node, tree));
					}
				}
			}
		}
	}
	
	/**
	 * Index 0 holds the node's own path and index i+1 its i-th child, so a node with 3 children
	 * gives 4 paths; grandchildren are not included.
	 */
	private TreePath[] getChildNodePath(DefaultMutableTreeNode selectedNode, NTree tree)
	{
		TreePath[] paths = new TreePath[selectedNode.getChildCount() + 1];
		
		paths[0] = new TreePath(selectedNode.getPath());
		
        for(int i = 0; i < selectedNode.getChildCount(); i++)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)selectedNode.getChildAt(i);
            TreePath path = new TreePath(node.getPath());
            paths[i + 1] = path;
        }
        
        return paths;
	}
}

/*
 * Keeps an NTree selection grouped by program: when a group node (one whose first child holds
 * ProgramInfo) or a node holding ProgramInfo is selected, valueChanged rebuilds the selection
 * through setTreeSelectionNode and writes it back to the tree. The field originalTreePath holds
 * the group paths from the previous rebuild, and isExistParentPath checks it to decide between two
 * cases for a group with only some children selected: a group that was already selected keeps just
 * those children, while a newly selected group takes every child. Expanding a selected node
 * selects it with its direct children, and collapsing a selected node narrows the selection to
 * that node alone.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NTree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ProgramTreeSelectionEventTest implements TreeSelectionListener,TreeExpansionListener{
	/**
	 * Group paths seen in the previous rebuild; filled on first use and replaced at the end of
	 * each setTreeSelectionNode call, then matched by the toString of user objects.
	 */
	private List<TreePath> originalTreePath = new ArrayList<TreePath>();

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		Object o = e.getSource();
		if(o instanceof NTree){
			NTree tree = (NTree)o;
			// The lead path is null when the selection has been emptied, and then nothing is done.
			TreePath path = e.getNewLeadSelectionPath();
			if (path != null){
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
				// Selecting the root or any leaf as the lead clears the whole selection.
				if (!node.isRoot() && !node.isLeaf()) {
					DefaultMutableTreeNode subNode = (DefaultMutableTreeNode)
							node.getFirstChild();
					Object object = subNode.getUserObject();
					// Goes on for an expanded group, or for any node whose own user object is a
					// ProgramInfo, whether expanded or not.
					if((object instanceof ProgramInfo || node.getUserObject() instanceof ProgramInfo)
							&& (tree.isExpanded(path) || node.getUserObject() instanceof ProgramInfo)){
						TreePath[] paths = tree.getSelectionPaths();
						List<TreePath> allParentPath = getAllParentPath(paths);
						// Seeding the memory on first use makes isExistParentPath report the
						// current groups as already selected.
						if(originalTreePath.size() == 0){
							for(TreePath treePath: allParentPath){
								originalTreePath.add(treePath);
							}
						}
						// This call also replaces originalTreePath, so the next event compares
						// against this selection.
						TreePath[] selectedPaths = setTreeSelectionNode(allParentPath, paths,tree);
						tree.setSelectionPaths(selectedPaths);
					}
				}else{
					tree.clearSelection();
				}
			}
		}
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent e) {
		Object o = e.getSource();
		if(o instanceof NTree){
			NTree tree = (NTree)o;
			TreePath path = e.getPath();
			// A collapsed node hides its children, so a selected node becomes the only selected
			// path.
			if(tree.isPathSelected(path))
				tree.setSelectionPath(path);
		}
	}
	@Override
	public void treeExpanded(TreeExpansionEvent e) {
		Object o = e.getSource();
		if(o instanceof NTree){
			NTree tree = (NTree)o;
			ArrayList<TreePath> allChildPath = new ArrayList<TreePath>();
			TreePath eventPath = e.getPath();
			if(tree.isPathSelected(eventPath)){
				// Collects the node itself plus one path per direct child; grandchildren are not
				// added.
				addAllChildPath(eventPath, allChildPath);
				TreePath[] paths = new TreePath[allChildPath.size()];
				for(int i=0;i<allChildPath.size();i++){
					TreePath path = allChildPath.get(i);
					paths[i] = path;
				}
				tree.setSelectionPaths(paths);
			}
		}
	}
	
	/**
	 * Builds the new selection: each group adds all its children and itself when
	 * isSelectedAllChildPath is true, and otherwise only its selected children; selected
	 * ProgramInfo paths not yet present are then appended. Example: group G has children c1, c2,
	 * c3 and the selection is {G, c1}; the count is 1 of 3, so if G is in memory the result is
	 * {c1}, and otherwise it is {G, c1, c2, c3}.
	 */
	private TreePath[] setTreeSelectionNode(List<TreePath> allParentPath, TreePath[] paths,NTree tree) {
		List<TreePath> setAllPath = new ArrayList<TreePath>();
		for(TreePath path: allParentPath){
			//判断这个父节点子节点是否都被选中
			boolean flag = isSelectedAllChildPath(path,paths);
			if(flag) {
				//全部子节点添加进集合中
				addAllChildPath(path, setAllPath);
			}else{
				//某些子节点添加进集合中
				addChildPathNoParentNode(path,setAllPath,paths);
			}
		}
		for(TreePath path : paths){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
			Object object = node.getUserObject();
			// Programs are compared by instance identity, so a selected program that is already
			// present through its group is not added a second time.
			if(object instanceof ProgramInfo){
				ProgramInfo programInfo = (ProgramInfo)object;
				boolean flag = true;
				for(TreePath setPath : setAllPath){
					DefaultMutableTreeNode setNode = (DefaultMutableTreeNode)setPath.getLastPathComponent();
					Object setObject = setNode.getUserObject();
					if(setObject instanceof ProgramInfo){
						ProgramInfo setProgramInfo = (ProgramInfo)setObject;
						if(setProgramInfo == programInfo){
							flag = false;
							break;
						}
					}
				}
				if(flag){
					setAllPath.add(path);
				}
			}
		}
		// Remembers the current groups so that the next event can tell an earlier group from a new
		// one.
		originalTreePath.clear();
		for(TreePath treePath : allParentPath){
			originalTreePath.add(treePath);
		}
		TreePath[] selPaths = new TreePath[setAllPath.size()];
		for(int i=0;i<setAllPath.size();i++){
			TreePath path = setAllPath.get(i);
			selPaths[i] = path;
		}
		return selPaths;
	}
	
	/**
	 * Adds every selected path whose parent's user object has the same text as the group's; the
	 * group path itself is not added here.
	 */
	private void addChildPathNoParentNode(TreePath parentPath,List<TreePath> setAllPath,TreePath[] paths) {
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)parentPath.getLastPathComponent();
		for(TreePath path : paths){
			DefaultMutableTreeNode pathNode = (DefaultMutableTreeNode)path.getLastPathComponent();
			DefaultMutableTreeNode nodeParent = (DefaultMutableTreeNode)pathNode.getParent();
			if(nodeParent == null){
				continue;
			}
			Object object = nodeParent.getUserObject();
			// Children are matched to the group by toString of the parent's user object, not by
			// node identity; the root, which has no parent, is skipped.
			if(object.toString().equals(parentNode.getUserObject().toString())){
				setAllPath.add(path);
			}
		}
	}

	private void addAllChildPath(TreePath path,List<TreePath> setAllPath) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
		int childCount = node.getChildCount();
		setAllPath.add(path);
		for(int i=0;i<childCount;i++){
			DefaultMutableTreeNode subNode = (DefaultMutableTreeNode)node.getChildAt(i);
			TreePath subpath = new TreePath(subNode.getPath());
			setAllPath.add(subpath);
		}
	}

	/**
	 * Counts the selected paths that sit directly under this group. True when none are selected
	 * (so a group selected alone takes all its children) or when all are; a partial count is false
	 * only when the group was in the previous selection.
	 */
	private boolean isSelectedAllChildPath(TreePath parentPath,TreePath[] paths){
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)parentPath.getLastPathComponent();
		int childCount = parentNode.getChildCount();
		int count = 0;
		for(TreePath path : paths){
			DefaultMutableTreeNode pathNode = (DefaultMutableTreeNode)path.getLastPathComponent();
			DefaultMutableTreeNode nodeParent = (DefaultMutableTreeNode)pathNode.getParent();
			if(nodeParent == null){
				continue;
			}
			Object object = nodeParent.getUserObject();
			if(object.toString().equals(parentNode.getUserObject().toString())){
				count++;
			}
		}
		if(count == 0){
			return true;
		}
		// Example: childCount 3 and count 2 returns false if the group appears in
		// originalTreePath, and true otherwise.
		if(childCount!=count){
			if(isExistParentPath(parentPath)){
				return false;
			}else{
				return true;
			}
		}else{			
			return true;
		}
	}

	/**
	 * Matches by the toString of the user object rather than by node identity, so two groups with
	 * equal text count as the same group.
	 */
	private boolean isExistParentPath(TreePath parentPath) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)parentPath.getLastPathComponent();
		for(TreePath path : originalTreePath){
			DefaultMutableTreeNode oPath = (DefaultMutableTreeNode)path.getLastPathComponent();
			Object o = oPath.getUserObject();
			if(o.toString().equals(node.getUserObject().toString())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Paths without children are skipped; only nodes whose first child holds
	 * ProgramInfo count as groups.
	 */
	private List<TreePath> getAllParentPath(TreePath[] paths){
		List<TreePath> allParentPath = new ArrayList<TreePath>();
		for(TreePath path : paths){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
			if(node.isLeaf()){
				continue;
			}
			DefaultMutableTreeNode subNode = (DefaultMutableTreeNode)
					node.getFirstChild();
			Object object = subNode.getUserObject();
			if(object instanceof ProgramInfo){
				allParentPath.add(path);
			}
		}
		return allParentPath;
	}
}

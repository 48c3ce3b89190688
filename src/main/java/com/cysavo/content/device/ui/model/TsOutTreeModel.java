/*
 * Builds and edits a Swing tree model whose root is labelled "Output TS". Channel nodes sit under
 * the root, program nodes sit under a channel, and each program node has two text leaves giving
 * its program number and PMT PID in decimal and hex. insertOutChannelNode and insertNode add nodes
 * through insertNodeInto, which notifies model listeners. insertOutputProgramNode builds a program
 * subtree, and updateOutputProgramNode later rewrites that subtree's two leaves in place, so it
 * relies on the child order the builder used.
 */
package com.cysavo.content.device.ui.model;

import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class TsOutTreeModel extends DefaultTreeModel {

	private static final long serialVersionUID = 1L;

	public TsOutTreeModel() {
		super(new DefaultMutableTreeNode("Output TS"));

	}

	public DefaultMutableTreeNode insertOutChannelNode(Object userObject) {
		DefaultMutableTreeNode channelNode = new DefaultMutableTreeNode(userObject);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)this.getRoot();
		insertNodeInto(channelNode, root, root.getChildCount());
		return channelNode;
	}
	
	public DefaultMutableTreeNode insertNode(DefaultMutableTreeNode parentNode, Object userObject) {
		
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(userObject);

		insertNodeInto(node, parentNode, parentNode.getChildCount());
		
		return node;
	}


	public void insertOutputProgramsNode(DefaultMutableTreeNode channelNode, List<ProgramInfo> outputProgramInfos, boolean isShowNewValue) {
		// Programs are added in list order under the same channel node; an empty list adds
		// nothing.
		for(ProgramInfo outputProgramInfo : outputProgramInfos) {
			insertOutputProgramNode(channelNode, outputProgramInfo, isShowNewValue);
		}	
		
	}

	public void insertOutputProgramNode(DefaultMutableTreeNode channelNode, ProgramInfo outputProgramInfo, boolean isShowNewValue) {
		// A null channel node makes the call do nothing, so the program is skipped without any
		// error.
		if(channelNode != null) {
			StringBuilder sb = new StringBuilder();
			
			DefaultMutableTreeNode programNode = new DefaultMutableTreeNode(outputProgramInfo);
			
			int programNumber;
			int pmtPid;
			// isShowNewValue chooses the new or the old numbers; e.g. program number 100 and PMT
			// PID 256 give the leaves "PN:100 (0x64)" and "PMT PID:256 (0x100)".
			if(isShowNewValue) {
				programNumber = outputProgramInfo.getNewProgramNumber();
				pmtPid = outputProgramInfo.getNewPmtPid();
			} else {
				programNumber = outputProgramInfo.getOldProgramNumber();
				pmtPid = outputProgramInfo.getOldPmtPid();
			}		
			
			sb.append("PN:"); sb.append(programNumber); sb.append(" (0x"); sb.append(Integer.toHexString(programNumber)); sb.append(")");sb.trimToSize();
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(sb.toString());
			programNode.add(node);
			
			sb.delete(0, sb.length());
			sb.append("PMT PID:"); sb.append(pmtPid); sb.append(" (0x"); sb.append(Integer.toHexString(pmtPid)); sb.append(")");sb.trimToSize();
			node = new DefaultMutableTreeNode(sb.toString());
			programNode.add(node);
			
			sb.delete(0, sb.length());
			// The subtree is attached with add on the node rather than insertNodeInto, so model
			// listeners get no insertion event from this method.
			channelNode.add(programNode);
		}
		
	}
	
	public void updateOutputProgramNode(ProgramInfo selectedProgramInfo, DefaultMutableTreeNode selectedNode) {
		int newPn = selectedProgramInfo.getNewProgramNumber();
		int newPmtPid = selectedProgramInfo.getNewPmtPid();
		
		StringBuilder sb = new StringBuilder();
		// Always writes the new values; child 0 is taken as the PN leaf and child 1 as the PMT PID
		// leaf, the order insertOutputProgramNode creates, and any further children are left
		// unchanged.
		for(int i = 0; i < selectedNode.getChildCount(); i++) {
			
			DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) selectedNode.getChildAt(i);
			sb.delete(0, sb.length());
			switch(i) {
			case 0:
				sb.append("PN:");sb.append(newPn);sb.append(" (0x");sb.append(Integer.toHexString(newPn));sb.append(")");sb.trimToSize();
				// setUserObject changes only the node itself; no nodeChanged event is fired here.
				childNode.setUserObject(sb.toString());
				break;
			case 1:
				sb.append("PMT PID:");sb.append(newPmtPid);sb.append(" (0x");sb.append(Integer.toHexString(newPmtPid));sb.append(")");sb.trimToSize();
				childNode.setUserObject(sb.toString());
				break;
			}
		}
		
	}

}

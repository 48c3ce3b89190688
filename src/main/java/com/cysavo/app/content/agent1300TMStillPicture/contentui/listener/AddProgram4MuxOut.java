/*
 * Copies programs chosen in the input tree of a still-picture mux pane into that pane's output
 * tree and registers them in the pane's mux output data. The constructor binds the inherited
 * tsInTree and tsOutTree fields to the pane's trees, and actionPerformed hands the click to the
 * inherited addProgramToOut. addOneProgram clones the chosen program, finds the output group node
 * whose label matches its input channel, fills the output-side data through
 * createOutProgramValues, and only then inserts and expands the tree node.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui.listener;

import com.cysavo.app.content.agent1300TMStillPicture.contentui.TM1300StillPictureMuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.content.device.ui.listener.AddProgramInfo;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class AddProgram4MuxOut extends AddProgramInfo {

	private TM1300StillPictureMuxInfoPane pane = null;

	/**
	 * The base-class fields are set from the pane here, so inherited tree logic works on this
	 * pane's trees.
	 */
	public AddProgram4MuxOut(TM1300StillPictureMuxInfoPane pane) {
		this.pane = pane;
		this.tsInTree = pane.getTsInTree();
		this.tsOutTree = pane.getTsOutTree();
	}

	public void actionPerformed(ActionEvent arg0) {
		addProgramToOut();
	}

	protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
		ProgramInfo programInfo = (ProgramInfo) selectedNode.getUserObject();
		// Later steps change the clone, not the ProgramInfo held by the input tree node.
		programInfo = (ProgramInfo) programInfo.clone();
		int channle = programInfo.getChannel();

		// This node is used only for its label; the output group is later found by comparing label
		// text, not by object identity.
		DefaultMutableTreeNode insertParentNode = new DefaultMutableTreeNode(pane.getInputChannelNode(channle).toString());

		// 进行树的重构
		TsOutTreeModel outTreeModel = (TsOutTreeModel) pane.getTsOutTree().getModel();
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) outTreeModel.getRoot();
		// 如果已经包含该节点，则返回
		if(isToOut(insertParentNode, programInfo)) {
			Enumeration<DefaultMutableTreeNode> e = outRoot.breadthFirstEnumeration();
			DefaultMutableTreeNode node;
			// 定位
			while (e.hasMoreElements()) {
				node = e.nextElement();
				TreePath path = new TreePath(node.getPath());
				// A path count of 2 means root plus one level, so only direct children of the
				// output root (the channel groups) are compared; deeper program nodes are skipped.
				if (path.getPathCount() != 2)
					continue;
				// Only the first group whose label matches is used; if none matches, no output
				// values are created and nothing is inserted.
				if (insertParentNode.toString().equals(node.toString())) {
					// The output data is filled before the tree node is inserted.
					createOutProgramValues(programInfo);
					insertOutputProgramNode(node, programInfo, false);
					expandOutTree(node);
					break;
				}
			}
		}
	}
	
	/*
	 * services Info maps--> programInfos;
	 */
	private void createOutProgramValues(ProgramInfo selectedProgramInfo) {
		boolean isRemoveCA = pane.isRemoveCA();
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		List<ProgramInfo> outProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();//项目对应的上层数据结构。
		ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF();

		// flag becomes true as soon as any existing output program comes from the same input
		// channel as the new one.
		boolean flag = false;

		int inChannel = selectedProgramInfo.getChannel();
		for(ProgramInfo programInfo : outProgramInfos) {
			int channel = programInfo.getChannel();
			if(channel == inChannel) {
				flag = true;
				break;
			}
		}
		// EMM PIDs are created only for the first program taken from an input channel; for
		// example, adding a second program from channel 2 skips this block.
		if(!flag) {// 如果不同的级联号放到同一个服务组里时，在初始时需要做以下处理
			Integer mapInChn = inChannel;
			MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(pane.getMuxInputInfos(), mapInChn);
			programChooseInfoIF.createEmmPids(muxInputInfo, muxOutputInfo, mapInChn, isRemoveCA);
		}

		int deviceType = pane.getDeviceType();
		// createNewValues runs for every added program, whether or not EMM PIDs were just created.
		programChooseInfoIF.createNewValues(deviceType, muxOutputInfo, selectedProgramInfo, isRemoveCA);
	}

}

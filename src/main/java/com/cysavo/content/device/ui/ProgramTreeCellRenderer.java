/*
 * Renders nodes of the input and output TS program trees with icons and text. Which path is taken
 * depends on the node's user object and, for String nodes, on depth and root name. A ProgramInfo
 * shows a pay or free icon and its service name. A channel parameter node shows a lock icon and
 * its TS/network ids when locked. String nodes at depths 1, 2 and 4 get root, channel or section
 * text. The superclass call runs first and sets default icon and text, which the String path then
 * reads back through getText. Nodes under an "Output TS" root depend on muxInfoPane for channel
 * names and output info.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.content.device.service.tools.AgentServiceDispose;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInChnTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * 文件说明：UI显示的单个节目TS或音视频码流信息PID在JTree节点中的显示格式渲染类
 */
public class ProgramTreeCellRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Given by the one-argument constructor and read only when rendering nodes under an "Output
	 * TS" root.
	 */
	protected MuxInfoPane muxInfoPane;
	
	public ProgramTreeCellRenderer() {
	}

	/**
	 * <方法说明>：重载构造函数，并传入MuxInfoPane对象
	 * 
	 * @param muxInfoPane
	 */
	public ProgramTreeCellRenderer(MuxInfoPane muxInfoPane) {
		this.muxInfoPane = muxInfoPane;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		// Must run first: it resets colours and sets the text to the node's string form, which
		// getTextForString later extends via getText().
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
				hasFocus);
		// Only DefaultMutableTreeNode values are customised; other node kinds keep the superclass
		// rendering.
		if (value instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Object userObject = node.getUserObject();
			if (userObject instanceof ProgramInfo) {
				setProgramInfoObject(node);
			} else if (userObject instanceof MuxInChnParameterInfo) {
				setMuxInChnParameterInfoObject(node);
			} else if (userObject instanceof String) {
				setStringObject(node);
			}
		}
		return this;
	}

	/**
	 * 方法说明：对于是ProgramInfo对象的node进行处理
	 * @param node
	 */
	private void setProgramInfoObject(DefaultMutableTreeNode node) {
		Object userObject = node.getUserObject();
		if (userObject instanceof ProgramInfo) {
			ProgramInfo programInfo = (ProgramInfo) userObject;
			int scrambleTag = programInfo.getScrambleTag();
			ImageIcon icon;
			// Scramble tag 1 selects the pay-program icon; every other value selects the free
			// icon.
			switch (scrambleTag) {
				case 1:// 加扰节目
					icon = ImageTools.TREE_PAY_PROGRAM_ICON;
					break;
				default:
					icon = ImageTools.TREE_FREE_PROGRAM_ICON;
					break;
			}
			setIcon(icon);
			setText(displayText(node));
		}
	}

	/**
	 * 方法说明：对于是MuxInChnParameterInfo对象的node进行处理
	 * @param node
	 */
	private void setMuxInChnParameterInfoObject(DefaultMutableTreeNode node) {
		Object userObject = node.getUserObject();
		if (userObject instanceof MuxInChnParameterInfo) {
			MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo) userObject;
			int lockStatus = muxInChnParameterInfo.getLockStatus();
			ImageIcon icon;
			// Lock status 1 shows the locked icon; any other value shows unlocked.
			switch (lockStatus) {
				case 1:// 已锁定
					icon = ImageTools.LOCK_ICON;
					break;
				default:
					icon = ImageTools.UNLOCK_ICON;
					break;
			}
			setIcon(icon);
			setText(displayText(node));
		}
	}

	/**
	 * 方法说明：对于是String对象的node进行处理
	 * @param node
	 */
	protected void setStringObject(DefaultMutableTreeNode node) {
		// The root's label, "Input TS" or otherwise, decides which tree this node belongs to.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) node.getRoot();
		String rootString = root.getUserObject().toString();
		TreePath path = new TreePath(node.getPath());
		// Path count is depth plus one, so the root is 1, its children are 2, and so on.
		int pathCount = path.getPathCount();
		switch (pathCount) {
			case 1:
				if ("Input TS".equals(rootString)) {
					setIcon(ImageTools.TREE_INPUT_TS_ICON);
				} else {
					setIcon(ImageTools.TREE_OUTPUT_TS_ICON);
				}
				setText(displayText(node));
				break;
			// Channel nodes get the channel icon and extended text only under the output root and
			// only when they have children. Otherwise they keep the superclass defaults.
			case 2:// 第i个输出通道的String节点
				if ("Output TS".equals(rootString)
						&& node.getChildCount() > 0) {
					setIcon(ImageTools.TREE_CHANNEL_OUTPUT_TS_ICON);
					setText(displayText(node));
				}
				break;
			// Depth-4 nodes keep the default icon; only their text is reset.
			case 4:// 某个节目的主子String节点
				setText(displayText(node));
				break;
			default:
				break;
		}
	}

	/**
	 * <方法说明>：获取节点页面显示内容
	 * 
	 * @param node
	 * @return
	 */
	protected String displayText(DefaultMutableTreeNode node) {
		// User objects of any other type yield an empty string.
		String text = "";
		Object userObject = node.getUserObject();
		if (userObject instanceof ProgramInfo) {
			ProgramInfo programInfo = (ProgramInfo) userObject;
			text = getTextForProgramInfo(node, programInfo);
		} else if (userObject instanceof MuxInChnParameterInfo) {
			MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo) userObject;
			text = getTextForMuxInChnParameterInfo(muxInChnParameterInfo);
		} else if (userObject instanceof String) {
			text = getTextForString(node);
		}
		return text;
	}

	/**
	 * 方法说明：针对节点userObject是programInfo型的应该要显示的内容
	 * @param node
	 * @param programInfo
	 * @return
	 */
	protected String getTextForProgramInfo(DefaultMutableTreeNode node, ProgramInfo programInfo) {
		StringBuilder text = new StringBuilder();		
		// 没有业务名时显示为TV
		String serviceName = programInfo.getServiceName();
		// A program without a service name is labelled "TV"; otherwise the name is trimmed.
		if (serviceName == null) {
			text.append("TV");
		} else {
			text.append(serviceName.trim());
		}
		
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) node.getRoot();
		String rootString = root.getUserObject().toString();
		// Under the output root the source channel is appended, giving "News (from <channel
		// string>)". The channel string comes from muxInfoPane.
		if ("Output TS".equals(rootString)) {   //当节点是输出TS中的节目时
			text.append(" (from ");
			int channel = programInfo.getChannel();
			String channelStr = muxInfoPane.getChannelString(channel);
			text.append(channelStr);
			text.append(")");
		}
		text.trimToSize();
		return text.toString();
	}

	/**
	 * 方法说明：针对节点userObject是muxInChnParameterInfo型的应该要显示的内容
	 * @param muxInChnParameterInfo
	 * @return
	 */
	protected String getTextForMuxInChnParameterInfo(
			MuxInChnParameterInfo muxInChnParameterInfo) {
		StringBuilder text = new StringBuilder();
		text.append(muxInChnParameterInfo.getChannelStr());

		// 如果未锁定则不显示TSID/ONID信息
		int lockStatus = muxInChnParameterInfo.getLockStatus();
		// Only lock status 1 appends ids. For example, tsId 1 and ONID 2 give "<channel>(TSID:1
		// ONID:2)"; unlocked channels show the channel string alone.
		switch (lockStatus) {
			case 1:
				MuxInChnTableHeaderInfo muxInChnTableHeaderInfo = muxInChnParameterInfo
						.getMuxInChnTableHeaderInfo();
				int tsId = muxInChnTableHeaderInfo.getTsId();
				int originalNetworkId = muxInChnTableHeaderInfo
						.getOriginalNetworkId();
				text.append("(TSID:");
				text.append(tsId);
				text.append(" ");
				text.append("ONID:");
				text.append(originalNetworkId);
				text.append(")");
				break;
		}
		text.trimToSize();
		return text.toString();
	}

	/**
	 * 方法说明：针对节点userObject是String型的应该要显示内容
	 * @param node
	 * @return
	 */
	protected String getTextForString(DefaultMutableTreeNode node) {		
		StringBuilder text = new StringBuilder();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) node.getRoot();
		String rootString = root.getUserObject().toString();
		TreePath path = new TreePath(node.getPath());
		int pathCount = path.getPathCount();
		// Depths other than 1, 2 and 4 return an empty string, but setStringObject never asks for
		// text at those depths.
		switch (pathCount) {
			// The root keeps its default text and adds a count of every program beneath it, e.g.
			// "Input TS (Total No. of Service:5)".
			case 1:
				text.delete(0, text.length());
				text.append(getText());
				text.append(" (Total No. of Service:");
				text.append(getProgramCount(node));
				text.append(")");
				break;
			case 2:// 第i个输出通道的String节点
				if ("Output TS".equals(rootString)) {
					// Output channel text comes from the pane's output info rather than the node
					// itself.
					MuxOutputInfo muxOutputInfo = muxInfoPane.getMuxOutputInfo();
					MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo();
					
					//显示总输出码率
					int validBitRate = muxOutputInfo.getMuxOutChnParameterInfo().getValidBitRate();
					text.delete(0, text.length());
					text.append(getText());
					
					// When the header info is null, the TSID/ONID part is skipped.
					if(muxOutTableHeaderInfo != null){
						int tsId = muxOutTableHeaderInfo.getTsId();
						int onId = muxOutTableHeaderInfo.getOriginalNetworkId();
						text.append("(TSID:");
						text.append(tsId);
						text.append(" ");
						text.append("ONID:");
						text.append(onId);
					}
					// The bitrate is appended only when it is positive and is formatted by
					// AgentServiceDispose.
					if(validBitRate > 0){
						String bitRate = AgentServiceDispose.getInstance().getBitRateString(validBitRate, 3);
						text.append(" ");
						text.append("Bitrate:");
						text.append(bitRate);
						text.append("Mb/s");
					}
					text.append(")");
				}
				break;
			case 4:// 某个节目的主子String节点
				text.delete(0, text.length());
				text.append(getText());
				break;
			default:
				break;
		}
		text.trimToSize();
		return text.toString();
	}

	/**
	 * 方法说明：获取节点下总的节目个数
	 * 
	 * @param node
	 * @return
	 */
	protected int getProgramCount(DefaultMutableTreeNode node) {
		// The breadth-first walk includes the node itself and every descendant. Every ProgramInfo
		// user object at any depth is counted.
		Enumeration<DefaultMutableTreeNode> e = node.breadthFirstEnumeration();
		DefaultMutableTreeNode subNode;
		Object object;
		int programCount = 0;
		while (e.hasMoreElements()) {
			subNode = e.nextElement();
			object = subNode.getUserObject();
			if(object instanceof ProgramInfo){
				programCount++;
			}
		}
		return programCount;
	}
	
}

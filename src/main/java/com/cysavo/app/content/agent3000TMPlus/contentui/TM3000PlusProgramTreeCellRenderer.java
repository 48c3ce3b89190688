/*
 * Builds tree node labels from the node's depth in the tree. The root shows its text plus the
 * service count from getProgramCount. A depth-2 node under a root named "Output TS" shows the
 * TSID, ONID and valid bitrate read from the mux pane's output info, and a depth-4 node shows its
 * text unchanged. Any other depth, or a depth-2 node under another root, yields an empty string.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui;

import com.cysavo.content.device.service.tools.AgentServiceDispose;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.ProgramTreeCellRenderer;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TM3000PlusProgramTreeCellRenderer extends ProgramTreeCellRenderer {
	private static final long	serialVersionUID	= 1L;

	public TM3000PlusProgramTreeCellRenderer() {}

	public TM3000PlusProgramTreeCellRenderer(MuxInfoPane muxInfoPane) {
		super(muxInfoPane);
	}

	protected String getTextForString(DefaultMutableTreeNode node) {
		StringBuilder text = new StringBuilder();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) node.getRoot();
		String rootString = root.getUserObject().toString();
		TreePath path = new TreePath(node.getPath());
		int pathCount = path.getPathCount();
		// tree depth: 1 root, 2 output TS, 4 service component
		switch(pathCount) {
			case 1:
				text.delete(0, text.length());
				text.append(getText());
				text.append(" (Total No. of Service:");
				text.append(getProgramCount(node));
				text.append(")");
				break;
			case 2:
				// Example: text "TS", tsId 5, onId 7 and validBitRate 0 give "TS(TSID:5 ONID:7)".
				// A positive bitrate inserts " Bitrate:", the string from getBitRateString and
				// "Mb/s" before the closing bracket.
				if("Output TS".equals(rootString)) {
					MuxOutputInfo muxOutputInfo = muxInfoPane.getMuxOutputInfo();
					MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo();
					int validBitRate = muxOutputInfo.getMuxOutChnParameterInfo().getValidBitRate();
					text.delete(0, text.length());
					text.append(getText());
					if(muxOutTableHeaderInfo != null) {
						int tsId = muxOutTableHeaderInfo.getTsId();
						int onId = muxOutTableHeaderInfo.getOriginalNetworkId();
						text.append("(TSID:");
						text.append(tsId);
						text.append(" ");
						text.append("ONID:");
						text.append(onId);
					}
					if(validBitRate > 0) {
						String bitRate = AgentServiceDispose.getInstance().getBitRateString(validBitRate, 6);
						text.append(" ");
						text.append("Bitrate:");
						text.append(bitRate);
						text.append("Mb/s");		
					}
					text.append(")");
				}
				break;
			case 4:
				text.delete(0, text.length());
				text.append(getText());
				break;
		}
		text.trimToSize();
		return text.toString();
	}
}

/*
 * Renders each node of the SI editing tree. For MyDefaultMutableTreeNode nodes it replaces the
 * default label with a localized summary of the node's user object, picked by the object's runtime
 * type, and sets folder and file icons from ImageTools. Labels combine text looked up through
 * LanguageProSet with identifiers read from the table objects, such as transport stream, network,
 * service, PID and descriptor tag values. PMT stream nodes get their label from a helper that
 * pairs the raw stream type with a name chosen by the elementary PID type code. Other node classes
 * keep the text the superclass set.
 */
package com.cysavo.si.ui.listener;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.tsDispose.table.BatList;
import com.cysavo.tsDispose.table.BatSection;
import com.cysavo.tsDispose.table.BouquetSection;
import com.cysavo.tsDispose.table.CatSection;
import com.cysavo.tsDispose.table.NitOtherTable;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.NitTransportStream;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.ChannelList;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class SiEditTreeCellRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;

	/**
	 * The superclass call runs first so selection colours, font and default text are in place, and
	 * the label is then overwritten. The instanceof chain is tested in order, so for a node whose
	 * user object matches no branch the builder stays empty and the cell shows a blank label.
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		StringBuilder text = new StringBuilder();
		String prefix = "";
		if (value instanceof MyDefaultMutableTreeNode) {
			MyDefaultMutableTreeNode treeNode = (MyDefaultMutableTreeNode) value;
			Object userObject = treeNode.getUserObject();
			if (userObject instanceof NitSection) {
				NitSection nitSection = (NitSection) userObject;

				// The parent is cast and read without a check, so a NitSection node is expected to
				// sit under a MyDefaultMutableTreeNode parent.
				MyDefaultMutableTreeNode parentNode = (MyDefaultMutableTreeNode) treeNode.getParent();
				Object parent = parentNode.getUserObject();

				prefix = LanguageProSet.getInstance().getLanProperty("NIT Actual");
				text.delete(0, text.length());
				text.append(prefix);
				text.append(" ");
				text.append(new StringBuilder("(").append(LanguageProSet.getInstance().getLanProperty("Network ID")).toString());
				text.append(" ");
				text.append(nitSection.getNetworkId());
				text.append(")");

				// Under a NitOtherTable parent the label built above is discarded and replaced
				// with the fixed word "Network", which does not go through LanguageProSet.
				if (parent instanceof NitOtherTable) {
					prefix = "Network";
					text.delete(0, text.length());
					text.append(prefix);
				}

			} else if (userObject instanceof NitOtherTable) {
				text.delete(0, text.length());
				prefix = LanguageProSet.getInstance().getLanProperty("NIT Other");
				text.append(prefix);

			} else if (userObject instanceof PatSection) {
				PatSection patSection = (PatSection) userObject;

				text.delete(0, text.length());
				// Example: a TS ID of 3 gives "<PAT text> (<TS ID text> 3)".
				text.append(new StringBuilder(String.valueOf(LanguageProSet.getInstance().getLanProperty("PAT"))).append(" (").append(LanguageProSet.getInstance().getLanProperty("TS ID")).toString());
				text.append(" ");
				text.append(patSection.getTransportStreamId());
				text.append(")");

			} else if (userObject instanceof SdtSection) {
				SdtSection sdtSection = (SdtSection) userObject;
				// Table id 0x42 selects the "SDT Actual" text and 0x46 selects "SDT Other". Any
				// other id leaves prefix empty, so the label starts directly with " (".
				if (sdtSection.getTableId() == 0x42) {
					prefix = LanguageProSet.getInstance().getLanProperty("SDT Actual");
				} else if (sdtSection.getTableId() == 0x46) {
					prefix = LanguageProSet.getInstance().getLanProperty("SDT Other");
				}
				text.delete(0, text.length());
				text.append(prefix);
				// Example: table id 0x42, TS ID 1 and ON ID 2 yield "<SDT Actual text> (<TS ID
				// text> 1, <ON ID text> 2)".
				text.append(new StringBuilder(" (").append(LanguageProSet.getInstance().getLanProperty("TS ID")).toString());
				text.append(" ");
				text.append(sdtSection.getTransportStreamId());
				text.append(new StringBuilder(", ").append(LanguageProSet.getInstance().getLanProperty("ON ID")).toString());
				text.append(" ");
				text.append(sdtSection.getOriginalNetworkId());
				text.append(")");

			} else if (userObject instanceof CatSection) {
				text.delete(0, text.length());
				text.append(LanguageProSet.getInstance().getLanProperty("CAT"));

			} else if (userObject instanceof NitTransportStream) {
				NitTransportStream nitTransportStream = (NitTransportStream) userObject;
				text.delete(0, text.length());
				text.append(new StringBuilder(String.valueOf(LanguageProSet.getInstance().getLanProperty("TS"))).append(" (").append(LanguageProSet.getInstance().getLanProperty("TS ID")).toString());
				text.append(" ");
				text.append(nitTransportStream.getTransportStreamId());
				text.append(new StringBuilder(", ").append(LanguageProSet.getInstance().getLanProperty("ON ID")).toString());
				text.append(" ");
				text.append(nitTransportStream.getOriginalNetworkId());
				text.append(")");

			} else if (userObject instanceof SdtService) {
				SdtService sdtService = (SdtService) userObject;
				text.delete(0, text.length());
				text.append(new StringBuilder(String.valueOf(LanguageProSet.getInstance().getLanProperty("Service"))).append(" (").append(LanguageProSet.getInstance().getLanProperty("Service ID")).toString());
				text.append(" ");
				text.append(sdtService.getServiceId());
				text.append(")");

			} else if (userObject instanceof PmtSection) {
				PmtSection pmtSection = (PmtSection) userObject;
				text.delete(0, text.length());
				text.append(new StringBuilder(String.valueOf(LanguageProSet.getInstance().getLanProperty("PMT"))).append(" (").append(LanguageProSet.getInstance().getLanProperty("PMT PID")).toString());
				text.append(" ");
				text.append(pmtSection.getPmtPid());
				text.append(new StringBuilder(", ").append(LanguageProSet.getInstance().getLanProperty("Program Number")).toString());
				text.append(" ");
				// The program number shown comes from getNewProgramNumber.
				text.append(pmtSection.getNewProgramNumber());
				text.append(")");

			} else if (userObject instanceof PmtStream) {
				PmtStream pmtStream = (PmtStream) userObject;
				// The whole label for a stream node comes from the helper below, including the
				// localized "Stream Type" text.
				String pmtStreamPidTypeStr = getPmtStreamPidTypeStr(pmtStream);
				text.delete(0, text.length());
				text.append(pmtStreamPidTypeStr);

			} else if (userObject instanceof Descriptor) {
				Descriptor descriptor = (Descriptor) userObject;
				text.delete(0, text.length());
				// The language key is the concrete class's simple name, so each Descriptor
				// subclass needs its own entry in the language properties. The tag value follows
				// the localized "Tag" text.
				text.append(LanguageProSet.getInstance().getLanProperty(userObject.getClass().getSimpleName()));
				text.append(new StringBuilder(" (").append(LanguageProSet.getInstance().getLanProperty("Tag")).toString());
				text.append(" ");
				text.append(descriptor.getDescriptorTag());
				text.append(")");

			} else if (userObject instanceof ChannelList) {
				text.delete(0, text.length());
				text.append(LanguageProSet.getInstance().getLanProperty("Channel List"));
			} else if (userObject instanceof BatSection) {
				text.delete(0, text.length());
				text.append(LanguageProSet.getInstance().getLanProperty("BAT"));
			} else if (userObject instanceof BouquetSection) {
				BouquetSection bouquetSection = (BouquetSection) userObject;
				text.delete(0, text.length());
				// Unlike the other labels, no space separates "(" from the id: bouquet 5 shows as
				// "<Bouquet ID text> (5)".
				text.append(new StringBuilder(String.valueOf(LanguageProSet.getInstance().getLanProperty("Bouquet ID"))).append(" (").toString());
				text.append(bouquetSection.getBouquetId());
				text.append(")");
			} else if (userObject instanceof BatList) {
				BatList batList = (BatList) userObject;
				text.delete(0, text.length());
				text.append(new StringBuilder(String.valueOf(LanguageProSet.getInstance().getLanProperty("TS"))).append(" (").append(LanguageProSet.getInstance().getLanProperty("TS ID")).toString());
				text.append(" ");
				text.append(batList.getTransportStreamId());
				text.append(new StringBuilder(", ").append(LanguageProSet.getInstance().getLanProperty("ON ID")).toString());
				text.append(" ");
				text.append(batList.getOriginalNetworkId());
				text.append(")");
			} else if (userObject instanceof String) {
				String str = (String) userObject;
				// Only the keys "SI" and "PMTS" are translated. Any other string user object is
				// shown verbatim.
				if ("SI".equals(str) || "PMTS".equals(str)) {
					text.delete(0, text.length());
					text.append(LanguageProSet.getInstance().getLanProperty(str));
				} else {
					text.delete(0, text.length());
					text.append(str);
				}
			}
			text.trimToSize();
			this.setText(text.toString());
			// The same three icons are applied to every node-backed cell, whatever its user object
			// type.
			this.setClosedIcon(ImageTools.TREE_FOLDER);
			this.setLeafIcon(ImageTools.TREE_FILE);
			this.setOpenIcon(ImageTools.TREE_FOLDER_OPEN);
		}
		return this;
	}

	/**
	 * Builds "<Stream Type text> N (name)", where N is the raw stream type and the name comes from
	 * elementaryPidType, not from the stream type. A code with no case gives empty parentheses:
	 * stream type 6 with an unlisted PID type code yields "... 6 ()".
	 */
	private String getPmtStreamPidTypeStr(PmtStream pmtStream) {
		int streamType = pmtStream.getStreamType();
		int elementaryPidType = pmtStream.getElementaryPidType();
		String pidTypeStr = "";

		switch (elementaryPidType) {
		case 202:
			pidTypeStr = "MPEG-1 Video";
			break;
		case 203:
			pidTypeStr = "MPEG-2 Video";
			break;
		case 207:
			pidTypeStr = "AVS Video";
			break;
		case 206:
			pidTypeStr = "H.264 Video";
			break;
		case 214:
			pidTypeStr = "MPEG-4 Video";
			break;
		case 208:
			pidTypeStr = "AC-3 Audio";
			break;
		case 215:
			pidTypeStr = "Enhanced AC-3 Audio";
			break;
		case 213:
			pidTypeStr = "DTS Audio";
			break;
		case 204:
			pidTypeStr = "MPEG-1 Audio";
			break;
		case 205:
			pidTypeStr = "MPEG-2 Audio";
			break;
		case 209:
			pidTypeStr = "MPEG AAC Audio";
			break;
		case 210:
			pidTypeStr = "MPEG-4 Audio";
			break;
		case 211:
			pidTypeStr = "Subtitle";
			break;
		case 201:
			pidTypeStr = "PES Private";
			break;
		case 212:
			pidTypeStr = "Teletext";
			break;
		default:
			pidTypeStr = "";
			break;
		}

		StringBuilder sb = new StringBuilder();
		sb.append(LanguageProSet.getInstance().getLanProperty("Stream Type")).append(" ").append(streamType).append(" (").append(pidTypeStr).append(")");
		sb.trimToSize();

		return sb.toString();
	}
}

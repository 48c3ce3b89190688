/*
 * Writes the SI editor's edits back into the tables by walking a DefaultMutableTreeNode subtree
 * and sorting each child by the type of its user object. Descriptor children become the parent's
 * own descriptor loop, and loop-entry children (PMT streams, NIT transport streams, BAT lists, SDT
 * services) are rebuilt from their own Descriptor children. Each table is the node's user object
 * and is changed in place. It gets new empty lists, is cleared, then is refilled in tree order
 * through its insert or add methods. Program links come from MyDefaultMutableTreeNode through
 * getProgramInfo, and PMT and SDT results are also stored on those ProgramInfo objects.
 */
package com.cysavo.si.tools;

import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.BatList;
import com.cysavo.tsDispose.table.BatSection;
import com.cysavo.tsDispose.table.BouquetSection;
import com.cysavo.tsDispose.table.CatSection;
import com.cysavo.tsDispose.table.NitOtherTable;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.NitTransportStream;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Reads the SI editor's tree back into the tables (the reverse of NodeCreator). Each table and
 * loop entry gets fresh lists built from its child nodes, in tree order, and its length fields
 * are counted again through the tables' own insert methods, so the encoders see lengths that
 * match the content.
 */
public class NodeParser {

	/**
	 * Eager shared instance; the class has no fields, so callers share no state between calls.
	 */
	private static final NodeParser instance = new NodeParser();

	public static NodeParser getInstance() {
		return instance;
	}

	/**
	 * Private so the only instance is the one from getInstance.
	 */
	private NodeParser() {
	}

	/**
	 * Stores each PMT node's section back into its program. A program whose PMT node was deleted
	 * is left without a PMT.
	 */
	public void parsePmtNode(DefaultMutableTreeNode node, MuxOutputInfo muxOutputInfo) {
		// All output programs, scanned after the tree walk to find programs whose PMT node is no
		// longer in the tree.
		List<ProgramInfo> outputProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		// Programs reached through a PMT node on this pass; the clean-up loop below compares
		// against this list.
		List<ProgramInfo> parsedProgramInfos = new ArrayList<ProgramInfo>();
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode pmtNode = (DefaultMutableTreeNode) node.getChildAt(i);
			// Any other child under the PMT root is skipped and never parsed.
			if (!(pmtNode.getUserObject() instanceof PmtSection)) {
				continue;
			}
			// The section is rebuilt even when the node carries no program, because it is the
			// node's own user object.
			PmtSection pmtSection = parsePmtSection(pmtNode);
			ProgramInfo programInfo = getProgramInfo(pmtNode);
			// A plain DefaultMutableTreeNode gives null here, so its section is rebuilt but linked
			// to no program.
			if (programInfo != null) {
				programInfo.setPmtSection(pmtSection);
				parsedProgramInfos.add(programInfo);
			}
		}
		// A program loses its PMT only if it had a section, had a non-zero status and was not
		// reached above; contains goes by ProgramInfo.equals. Example: three programs with PMTs
		// and status 1, and PMT nodes left for two of them, so the third ends with a null section
		// and status 0.
		for (ProgramInfo programInfo : outputProgramInfos) {
			if (programInfo.getPmtSection() != null && programInfo.getPmtStatus() != 0
					&& !parsedProgramInfos.contains(programInfo)) {
				programInfo.setPmtSection(null);
				programInfo.setPmtStatus(0);
			}
		}
	}

	/**
	 * Returns the same PmtSection that is the node's user object, after refilling it.
	 */
	private PmtSection parsePmtSection(DefaultMutableTreeNode pmtNode) {
		PmtSection pmtSection = (PmtSection) pmtNode.getUserObject();
		List<Descriptor> programDescriptors = new ArrayList<Descriptor>();
		List<PmtStream> pmtStreams = new ArrayList<PmtStream>();
		for (int i = 0; i < pmtNode.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) pmtNode.getChildAt(i);
			Object o = child.getUserObject();
			// Only direct Descriptor children are program-level descriptors; the descriptors under
			// a stream node belong to that stream.
			if (o instanceof Descriptor) {
				programDescriptors.add((Descriptor) o);
			} else if (o instanceof PmtStream) {
				PmtStream pmtStream = (PmtStream) o;
				// The stream's descriptors are read from the tree nodes, not from its old list.
				// Replacing the list and clearing it before the inserts leaves exactly the tree's
				// descriptors, in tree order.
				List<Descriptor> esDescriptors = getDescriptors(child);
				pmtStream.setEsDescriptors(new ArrayList<Descriptor>());
				pmtStream.clear();
				for (Descriptor esDescriptor : esDescriptors) {
					pmtStream.insertDescriptor(esDescriptor);
				}
				pmtStreams.add(pmtStream);
			}
		}
		// 9 header bytes after section_length plus the CRC; the inserts add the rest
		pmtSection.setProgramDescriptors(new ArrayList<Descriptor>());
		pmtSection.setPmtStreams(new ArrayList<PmtStream>());
		// program_info_length starts again from zero so that the inserts below count only the
		// descriptors now in the tree.
		pmtSection.setProgramDescriptorsLength(0);
		pmtSection.setSectionLength(13);
		// Program descriptors go in before any stream, matching the PMT layout where the
		// program_info loop comes before the elementary stream loop.
		for (Descriptor programDescriptor : programDescriptors) {
			pmtSection.insertProgramInfoDescriptor(programDescriptor);
		}
		for (PmtStream pmtStream : pmtStreams) {
			pmtSection.insertElementaryStream(pmtStream);
		}
		return pmtSection;
	}

	/**
	 * The CAT node's descriptors become the output's CAT descriptors and the section's.
	 */
	public void parseCatNode(DefaultMutableTreeNode node, MuxOutputInfo muxOutputInfo) {
		// Read once, and the same list is handed to both the output and the section.
		List<Descriptor> descriptors = getDescriptors(node);
		// The output gets the descriptors even when the node's user object is not a CatSection.
		muxOutputInfo.setDescriptors2CAT(descriptors);
		Object o = node.getUserObject();
		// Only a CatSection user object is rebuilt: new list, then clearCat, then the tree's
		// descriptors.
		if (o instanceof CatSection) {
			CatSection catSection = (CatSection) o;
			catSection.setDescriptors(new ArrayList<Descriptor>());
			catSection.clearCat();
			catSection.addDescriptors(descriptors);
		}
	}

	/**
	 * Rebuilds the SDT from its service nodes; a service node with a program becomes that
	 * program's service.
	 */
	public SdtSection parseSdtNode(DefaultMutableTreeNode node, MuxOutputInfo muxOutputInfo) {
		// The node's user object must be an SdtSection; any other type throws ClassCastException
		// from this cast.
		SdtSection sdtSection = (SdtSection) node.getUserObject();
		List<SdtService> sdtServices = new ArrayList<SdtService>();
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode serviceNode = (DefaultMutableTreeNode) node.getChildAt(i);
			if (!(serviceNode.getUserObject() instanceof SdtService)) {
				continue;
			}
			SdtService sdtService = (SdtService) serviceNode.getUserObject();
			// The descriptors are set first, so that the loop length recalculated next matches
			// them.
			sdtService.setDescriptors(getDescriptors(serviceNode));
			sdtService.reCalculateDescriptorLoopLength();
			sdtServices.add(sdtService);
			// Only nodes that carry a program link their service; a service under a plain node
			// stays only in the SDT.
			ProgramInfo programInfo = getProgramInfo(serviceNode);
			if (programInfo != null) {
				programInfo.setSdtService(sdtService);
			}
		}
		// New list, then clearSdts, then one addSdt per service in tree order, so the section
		// holds only the services found in the tree.
		sdtSection.setSdtServices(new ArrayList<SdtService>());
		sdtSection.clearSdts();
		for (SdtService sdtService : sdtServices) {
			sdtSection.addSdt(sdtService);
		}
		return sdtSection;
	}

	/**
	 * The actual network's NIT uses the same parser as each network of the NIT-other table.
	 */
	public NitSection parseNITNode(DefaultMutableTreeNode node) {
		return parseNitSection(node);
	}

	/**
	 * One network per child node, in tree order.
	 */
	public NitOtherTable parseNITOtherNode(DefaultMutableTreeNode node) {
		// The networks list is replaced whole; child nodes that are not NitSection add nothing to
		// it.
		NitOtherTable nitOtherTable = (NitOtherTable) node.getUserObject();
		List<NitSection> networks = new ArrayList<NitSection>();
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
			if (child.getUserObject() instanceof NitSection) {
				networks.add(parseNitSection(child));
			}
		}
		nitOtherTable.setNetworks(networks);
		return nitOtherTable;
	}

	/**
	 * Same pattern as the PMT: network descriptors first, then transport streams, each refilled
	 * from its own descriptor children.
	 */
	private NitSection parseNitSection(DefaultMutableTreeNode nitNode) {
		NitSection nitSection = (NitSection) nitNode.getUserObject();
		List<Descriptor> networkDescriptors = new ArrayList<Descriptor>();
		List<NitTransportStream> nitTransportStreams = new ArrayList<NitTransportStream>();
		for (int i = 0; i < nitNode.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) nitNode.getChildAt(i);
			Object o = child.getUserObject();
			if (o instanceof Descriptor) {
				networkDescriptors.add((Descriptor) o);
			} else if (o instanceof NitTransportStream) {
				NitTransportStream nitTransportStream = (NitTransportStream) o;
				List<Descriptor> transportDescriptors = getDescriptors(child);
				nitTransportStream.setTransportDescriptors(new ArrayList<Descriptor>());
				nitTransportStream.clearTransportDescriptors();
				for (Descriptor transportDescriptor : transportDescriptors) {
					nitTransportStream.insertTransportDescriptor(transportDescriptor);
				}
				nitTransportStreams.add(nitTransportStream);
			}
		}
		// fresh lists: a cloned NitSection shares its lists with the section it came from
		nitSection.setNetworkDescriptors(new ArrayList<Descriptor>());
		// clearNits runs between the new lists and the inserts so that the section's counts start
		// from empty.
		nitSection.setNitTransportStreams(new ArrayList<NitTransportStream>());
		nitSection.clearNits();
		for (Descriptor networkDescriptor : networkDescriptors) {
			nitSection.insertNetworkDescriptor(networkDescriptor);
		}
		for (NitTransportStream nitTransportStream : nitTransportStreams) {
			nitSection.addNit(nitTransportStream);
		}
		return nitSection;
	}

	/**
	 * Rebuilds every bouquet from its node and keys it by bouquet id.
	 */
	public BatSection parseBATSection(DefaultMutableTreeNode node) {
		// The node's user object must be a BatSection; children that are not BouquetSection are
		// skipped.
		BatSection batSection = (BatSection) node.getUserObject();
		// Keyed by String.valueOf(bouquetId). If two bouquet nodes share an id, such as 4096, the
		// later one in tree order replaces the earlier under key "4096". A Hashtable keeps no tree
		// order between bouquets.
		Hashtable<String, BouquetSection> bouquetSections = new Hashtable<String, BouquetSection>();
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode bouquetNode = (DefaultMutableTreeNode) node.getChildAt(i);
			if (!(bouquetNode.getUserObject() instanceof BouquetSection)) {
				continue;
			}
			BouquetSection bouquetSection = (BouquetSection) bouquetNode.getUserObject();
			ArrayList<Descriptor> descriptors = new ArrayList<Descriptor>();
			ArrayList<BatList> batLists = new ArrayList<BatList>();
			// Direct Descriptor children are bouquet descriptors. BatList children are transport
			// stream loops that carry their own descriptors.
			for (int j = 0; j < bouquetNode.getChildCount(); j++) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) bouquetNode.getChildAt(j);
				Object o = child.getUserObject();
				if (o instanceof Descriptor) {
					descriptors.add((Descriptor) o);
				} else if (o instanceof BatList) {
					BatList batList = (BatList) o;
					List<Descriptor> transportDescriptors = getDescriptors(child);
					batList.setDescriptors(new ArrayList<Descriptor>());
					batList.clear();
					for (Descriptor transportDescriptor : transportDescriptors) {
						batList.insertDes(transportDescriptor);
					}
					batLists.add(batList);
				}
			}
			// Fresh lists, then clear, then bouquet descriptors before loops, so the bouquet's
			// lengths are counted again from what the tree holds.
			bouquetSection.setDescriptors(new ArrayList<Descriptor>());
			bouquetSection.setBatLists(new ArrayList<BatList>());
			bouquetSection.clear();
			for (Descriptor descriptor : descriptors) {
				bouquetSection.insertDes(descriptor);
			}
			for (BatList batList : batLists) {
				bouquetSection.insertBatList(batList);
			}
			bouquetSections.put(String.valueOf(bouquetSection.getBouquetId()), bouquetSection);
		}
		// The bouquet map is replaced whole, so bouquets deleted from the tree are dropped from
		// the section.
		batSection.setBouquetSections(bouquetSections);
		return batSection;
	}

	/**
	 * The descriptors held by the direct children of node, in tree order.
	 */
	private List<Descriptor> getDescriptors(DefaultMutableTreeNode node) {
		// Only direct children are read; descriptors of grandchild nodes are left to their own
		// parent.
		List<Descriptor> descriptors = new ArrayList<Descriptor>();
		for (int i = 0; i < node.getChildCount(); i++) {
			Object o = ((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject();
			if (o instanceof Descriptor) {
				descriptors.add((Descriptor) o);
			}
		}
		return descriptors;
	}

	private ProgramInfo getProgramInfo(DefaultMutableTreeNode node) {
		// Only MyDefaultMutableTreeNode carries a program; every other node gives null, which
		// callers take to mean no link.
		if (node instanceof MyDefaultMutableTreeNode) {
			return ((MyDefaultMutableTreeNode) node).getProgramInfo();
		}
		return null;
	}
}

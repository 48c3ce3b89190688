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
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Builds the SI editor's table nodes. Every node holds the model object itself as its user
 * object (the panes edit it in place); nodes under a program's PMT or SDT service also carry the
 * ProgramInfo. Children follow the table layout: descriptors first, then the loop entries
 * (streams, services, transport streams, bouquets), each with its own descriptors. NodeParser
 * reads the tree back.
 */
public class NodeCreator {

	/**
	 * Created eagerly. The builder keeps no state between calls.
	 */
	private static final NodeCreator instance = new NodeCreator();

	public static NodeCreator getInstance() {
		return instance;
	}

	private NodeCreator() {
	}

	/**
	 * "PMTS" node with one node per output program that has a PMT.
	 */
	public MyDefaultMutableTreeNode createPMTNode(MuxOutputInfo muxOutputInfo, int type) {
		MyDefaultMutableTreeNode pmtsNode = new MyDefaultMutableTreeNode("PMTS", type);
		// Unlike createCATNode and createSdtNode, this method needs muxOutputInfo to be non-null.
		List<ProgramInfo> outputProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		for (ProgramInfo programInfo : outputProgramInfos) {
			PmtSection pmtSection = programInfo.getPmtSection();
			// 0 表示该节目没有PMT
			if (pmtSection == null || programInfo.getPmtStatus() == 0) {
				continue;
			}
			pmtsNode.add(createPmtSectionNode(pmtSection, programInfo));
		}
		return pmtsNode;
	}

	private MyDefaultMutableTreeNode createPmtSectionNode(PmtSection pmtSection, ProgramInfo programInfo) {
		// The node carries the program so NodeParser.parsePmtNode can store the edited section
		// back into it.
		MyDefaultMutableTreeNode pmtNode = new MyDefaultMutableTreeNode(pmtSection, programInfo);
		addDescriptorNodes(pmtNode, pmtSection.getProgramDescriptors(), programInfo);
		List<PmtStream> pmtStreams = pmtSection.getPmtStreams();
		if (pmtStreams != null) {
			for (PmtStream pmtStream : pmtStreams) {
				MyDefaultMutableTreeNode streamNode = new MyDefaultMutableTreeNode(pmtStream, programInfo);
				addDescriptorNodes(streamNode, pmtStream.getEsDescriptors(), programInfo);
				pmtNode.add(streamNode);
			}
		}
		return pmtNode;
	}

	/**
	 * CAT node whose children are the output's CAT descriptors (those of the section when there
	 * is no output info).
	 */
	public MyDefaultMutableTreeNode createCATNode(CatSection catSection, MuxOutputInfo muxOutputInfo, int type) {
		MyDefaultMutableTreeNode catNode = new MyDefaultMutableTreeNode(catSection, type);
		List<Descriptor> descriptors;
		if (muxOutputInfo != null) {
			// When output info is given, the section's own descriptors are not shown. parseCatNode
			// writes the edited list to both the output and the section.
			descriptors = muxOutputInfo.getDescriptors2CAT();
		} else {
			descriptors = catSection.getDescriptors();
		}
		addDescriptorNodes(catNode, descriptors, null);
		return catNode;
	}

	/**
	 * SDT node with one node per service; a service that belongs to an output program carries
	 * that program.
	 */
	public MyDefaultMutableTreeNode createSdtNode(SdtSection sdtSection, MuxOutputInfo muxOutputInfo, int type) {
		MyDefaultMutableTreeNode sdtNode = new MyDefaultMutableTreeNode(sdtSection, type);
		List<SdtService> sdtServices = sdtSection.getSdtServices();
		if (sdtServices == null) {
			return sdtNode;
		}
		// Without output info, no service node gets a program, so SDT edits are not linked to any
		// program.
		List<ProgramInfo> outputProgramInfos = null;
		if (muxOutputInfo != null) {
			outputProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		}
		for (SdtService sdtService : sdtServices) {
			ProgramInfo programInfo = findProgramInfo(sdtService, outputProgramInfos);
			MyDefaultMutableTreeNode serviceNode = new MyDefaultMutableTreeNode(sdtService, programInfo);
			addDescriptorNodes(serviceNode, sdtService.getDescriptors(), programInfo);
			sdtNode.add(serviceNode);
		}
		return sdtNode;
	}

	/**
	 * The program holding this very service, else the one whose new program number is the
	 * service id; null when there is none.
	 */
	private ProgramInfo findProgramInfo(SdtService sdtService, List<ProgramInfo> programInfos) {
		if (programInfos == null) {
			return null;
		}
		for (ProgramInfo programInfo : programInfos) {
			// The first pass compares by identity (==), the same object rather than an equal one.
			// The number match below is used only when no program holds this service. In either
			// pass, the first match wins.
			if (programInfo.getSdtService() == sdtService) {
				return programInfo;
			}
		}
		for (ProgramInfo programInfo : programInfos) {
			if (programInfo.getNewProgramNumber() == sdtService.getServiceId()) {
				return programInfo;
			}
		}
		return null;
	}

	/**
	 * @param nit a NitSection (NIT actual) or a NitOtherTable (one NIT node per network)
	 */
	public MyDefaultMutableTreeNode createNITNode(Object nit, int type) {
		// Only the table node gets the type. Network nodes are built without one.
		if (nit instanceof NitOtherTable) {
			NitOtherTable nitOtherTable = (NitOtherTable) nit;
			MyDefaultMutableTreeNode tableNode = new MyDefaultMutableTreeNode(nitOtherTable, type);
			List<NitSection> networks = nitOtherTable.getNetworks();
			if (networks != null) {
				for (NitSection network : networks) {
					tableNode.add(createNitSectionNode(network, new MyDefaultMutableTreeNode(network)));
				}
			}
			return tableNode;
		}
		NitSection nitSection = (NitSection) nit;
		return createNitSectionNode(nitSection, new MyDefaultMutableTreeNode(nitSection, type));
	}

	private MyDefaultMutableTreeNode createNitSectionNode(NitSection nitSection, MyDefaultMutableTreeNode nitNode) {
		addDescriptorNodes(nitNode, nitSection.getNetworkDescriptors(), null);
		List<NitTransportStream> nitTransportStreams = nitSection.getNitTransportStreams();
		if (nitTransportStreams != null) {
			for (NitTransportStream nitTransportStream : nitTransportStreams) {
				MyDefaultMutableTreeNode tsNode = new MyDefaultMutableTreeNode(nitTransportStream);
				addDescriptorNodes(tsNode, nitTransportStream.getTransportDescriptors(), null);
				nitNode.add(tsNode);
			}
		}
		return nitNode;
	}

	/**
	 * BAT node with one node per bouquet, each holding its descriptors and transport streams.
	 */
	public MyDefaultMutableTreeNode createBatNode(BatSection batSection, int type) {
		MyDefaultMutableTreeNode batNode = new MyDefaultMutableTreeNode(batSection, type);
		Hashtable<String, BouquetSection> bouquetSections = batSection.getBouquetSections();
		if (bouquetSections == null) {
			return batNode;
		}
		// listed in bouquet id order so the tree does not follow the Hashtable's order
		List<BouquetSection> sections = new ArrayList<BouquetSection>();
		Enumeration<BouquetSection> e = bouquetSections.elements();
		while (e.hasMoreElements()) {
			BouquetSection section = e.nextElement();
			int i = 0;
			// Insertion sort on bouquet id. The <= places a bouquet after others with the same id,
			// so ids arriving as 3, 1, 3 end up as 1, 3, 3, and equal ids keep their enumeration
			// order.
			while (i < sections.size() && sections.get(i).getBouquetId() <= section.getBouquetId()) {
				i++;
			}
			sections.add(i, section);
		}
		for (BouquetSection section : sections) {
			MyDefaultMutableTreeNode bouquetNode = new MyDefaultMutableTreeNode(section);
			addDescriptorNodes(bouquetNode, section.getDescriptors(), null);
			List<BatList> batLists = section.getBatLists();
			if (batLists != null) {
				for (BatList batList : batLists) {
					MyDefaultMutableTreeNode batListNode = new MyDefaultMutableTreeNode(batList);
					addDescriptorNodes(batListNode, batList.getDescriptors(), null);
					bouquetNode.add(batListNode);
				}
			}
			batNode.add(bouquetNode);
		}
		return batNode;
	}

	private void addDescriptorNodes(MyDefaultMutableTreeNode parent, List<Descriptor> descriptors,
			ProgramInfo programInfo) {
		if (descriptors == null) {
			return;
		}
		for (Descriptor descriptor : descriptors) {
			// Null entries get no node, so NodeParser writes the list back without them.
			if (descriptor == null) {
				continue;
			}
			// Descriptors under a program's node carry the same program, as their parent does.
			if (programInfo != null) {
				parent.add(new MyDefaultMutableTreeNode(descriptor, programInfo));
			} else {
				parent.add(new MyDefaultMutableTreeNode(descriptor));
			}
		}
	}
}

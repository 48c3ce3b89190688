/*
 * Shows, in a modal dialog, a tree of the PSI/SI tables decoded for each input channel. The
 * constructor builds the dialog, which creates the tree in buildCenterPane, and then fills it. For
 * each channel in the SI map held by the owner pane's channel manager, it finds that channel's
 * node and attaches PAT, PMT, SDT, CAT and NIT group nodes. Each section, stream, service and
 * descriptor is walked by reflection over its declared fields. Each field's value comes from the
 * object's own getter and is sent by modifier and runtime type to a header, body or nested node.
 */
package com.cysavo.content.device.ui;

import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.table.CatSection;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.NitTransportStream;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTree;
import com.pc.common.ui.resource.ImagesResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Modal dialog that owns the tree and reads its SI data through the mux info pane given to it.
 */
public class InputPsiSiPane extends NDialog{
	private static final long serialVersionUID = 1L;
	/**
	 * Assigned only in buildCenterPane, and must already exist when initAllTablesInfo reads its
	 * model.
	 */
	private NTree tree;
	/**
	 * Source of the per-channel SI models, the channel node names and the initial channel nodes of
	 * the tree.
	 */
	private MuxInfoPane4Web muxInfoPane4Web;
	
	public InputPsiSiPane(MuxInfoPane4Web muxInfoPane4Web) {
		// Modal, with the window that contains the mux pane as owner.
		super(SwingUtilities.windowForComponent(muxInfoPane4Web), true);
		this.muxInfoPane4Web = muxInfoPane4Web;
		// The mux pane must be stored before this call, and the tree must exist before
		// initAllTablesInfo runs after it.
		super.buildUI();
		this.setTitle("Input PSI/SI Info");
		this.setIconImage(ImagesResource.appTitleIcon.getImage());
		this.initListener();
		this.initAllTablesInfo();
	}
	
	private void initAllTablesInfo() {
		// Keys are channel numbers kept as strings, and they are parsed back with parseInt below.
		// A key that is not numeric throws NumberFormatException.
		HashMap<String, SIModel> siIns = muxInfoPane4Web.getAgentChannelManager().getSiIns();
		TsInTreeModel model = (TsInTreeModel) tree.getModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
		// Builds the channel nodes in the model first, so that findTreeNodeBySource can match them
		// by the string that getChannelString returns.
		muxInfoPane4Web.buildInTreeNode(model);
		for(String str:siIns.keySet()){
			String treeNodeName = muxInfoPane4Web.getChannelString(Integer.parseInt(str));
			DefaultMutableTreeNode node = model.findTreeNodeBySource(treeNodeName);
			DefaultMutableTreeNode nit = new DefaultMutableTreeNode("NIT Table");
			DefaultMutableTreeNode pat = new DefaultMutableTreeNode("PAT Table");
			DefaultMutableTreeNode pmt = new DefaultMutableTreeNode("PMT Table");
			DefaultMutableTreeNode sdt = new DefaultMutableTreeNode("SDT Table");
			DefaultMutableTreeNode cat = new DefaultMutableTreeNode("CAT Table");
			// Children are added in the order PAT, PMT, SDT, CAT, NIT, whatever order the group
			// nodes were created in.
			node.add(pat);
			node.add(pmt);
			node.add(sdt);
			node.add(cat);
			node.add(nit);
			SIModel siModel = siIns.get(str);
			// NIT and SDT take the list of actual sections, and PMT takes every PMT section. PAT
			// and CAT each take one section.
			this.initNitSections(siModel.getNitActualSections(),nit);
			this.initPATSection(siModel.getPatSection(),pat);
			this.initPMTSection(siModel.getAllPmtSections(),pmt);
			this.initSDTSection(siModel.getSdtActualSections(),sdt);
			this.initCATSection(siModel.getCatSection(), cat);
		}
		
		// Only the root is expanded, which shows the channel level. The table groups stay
		// collapsed.
		TreePath treePath  = new TreePath(root.getPath());  
		tree.expandPath(treePath);
	}

	@Override
	public NPanel buildCenterPane() {
		NPanel pairCenterPane = super.buildCenterPane();
		tree = new NTree();
		// The root node labelled "SI/PSI Tables" is the node that initAllTablesInfo later expands.
		TsInTreeModel model = new TsInTreeModel(new DefaultMutableTreeNode("SI/PSI Tables"));
		tree.setModel(model);
		NScrollPane treePane = new NScrollPane(tree);
		treePane.setPreferredSize(new Dimension(400,560));
		NPanel pane = new NPanel();
		pane.add(treePane);
		// The scrolled tree sits at the west edge of the parent's center pane, at a preferred size
		// of 400 by 560.
		pairCenterPane.add(pane, BorderLayout.WEST);
		return pairCenterPane;
	}

	/**
	 * No-argument overload that sizes, centres and fixes the dialog. It then calls the inherited
	 * boolean setVisible, not itself.
	 */
	public void setVisible() {
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setSize(800, 600);
		this.setLocationRelativeTo(muxInfoPane4Web);
		this.setResizable(false);
		this.setVisible(true);
	}
	
	/**
	 * Adds one node for the single CAT section, labelled with its toString, and fills it.
	 */
	private void initCATSection(CatSection catSection,
			DefaultMutableTreeNode catTables) {
		DefaultMutableTreeNode catSectionNode = new DefaultMutableTreeNode(catSection.toString());
		catTables.add(catSectionNode);
		this.initCatSectionSubNode(catSection,catSectionNode);
	}
	
	private void initCatSectionSubNode(CatSection catSection,
			DefaultMutableTreeNode catSectionNode) {
		DefaultMutableTreeNode tableHeader = new DefaultMutableTreeNode("Table Header");
		catSectionNode.add(tableHeader);
		// Only the fields declared by the runtime class itself are walked, so inherited fields are
		// skipped. The getter decides what each field shows, and a null value hides the field.
		for(Field field : catSection.getClass().getDeclaredFields()){
			DefaultMutableTreeNode node;
			Object value = catSection.getCatSectionInfo(field);
			if(value==null){
				continue;
			}
			// The equality test matches only fields whose sole modifier is private. A private
			// final field has modifiers 0x12, not 0x2, so it falls through to the type checks.
			if(field.getModifiers()==Modifier.PRIVATE){
				this.initTableHeader(value, tableHeader);
			}else if(value instanceof String){
				node = new DefaultMutableTreeNode(value);
				catSectionNode.add(node);
			}else if(value instanceof Descriptor[]){
				Descriptor[] descrs = (Descriptor[])value;
				this.getDescriptorNode(descrs,catSectionNode);
			}
		}
	}

	private void initSDTSection(List<SdtSection> sdtActualSections,
			DefaultMutableTreeNode sdtTables) {
		// One node per SDT section, labelled by toString, each filled with its header, string
		// fields and services.
		for(SdtSection sdtSection:sdtActualSections){
			DefaultMutableTreeNode sdtSectionNode = new DefaultMutableTreeNode(sdtSection.toString());
			sdtTables.add(sdtSectionNode);
			this.initSdtSectionSubNode(sdtSection,sdtSectionNode);
		}
	}

	private void initSdtSectionSubNode(SdtSection sdtSection,
			DefaultMutableTreeNode sdtSectionNode) {
		DefaultMutableTreeNode tableHeader = new DefaultMutableTreeNode("Table Header");
		sdtSectionNode.add(tableHeader);
		for(Field field : sdtSection.getClass().getDeclaredFields()){
			DefaultMutableTreeNode node;
			Object value = sdtSection.getSdtSectionInfo(field);
			if(value==null){
				continue;
			}
			// Private fields go under "Table Header", strings become direct children, and a
			// service array expands into one node per service.
			if(field.getModifiers()==Modifier.PRIVATE){
				this.initTableHeader(value, tableHeader);
			}else if(value instanceof String){
				node = new DefaultMutableTreeNode(value);
				sdtSectionNode.add(node);
			}else if(value instanceof SdtService[]){
				SdtService[] sdtServices = (SdtService[])value;
				this.initSdtServicesNode(sdtServices,sdtSectionNode);
			}
		}
	}

	private void initSdtServicesNode(SdtService[] sdtServices,
			DefaultMutableTreeNode sdtSectionNode) {
		for(SdtService sdtService : sdtServices){
			DefaultMutableTreeNode node;
			// A public field opens a new service node. The string and descriptor fields that
			// follow attach to it, so the public field must be returned before them for each
			// service.
			DefaultMutableTreeNode service_id = null;
			for(Field field:sdtService.getClass().getDeclaredFields()){
				Object value = sdtService.getSdtServiceInfo(field);
				if(value==null){
					continue;
				}
				if(field.getModifiers()==Modifier.PUBLIC){
					service_id = new DefaultMutableTreeNode(value);
					sdtSectionNode.add(service_id);
				}else if(value instanceof String){
					node = new DefaultMutableTreeNode(value);
					service_id.add(node);
				}else if(value instanceof Descriptor[]){
					Descriptor[] descrs = (Descriptor[])value;
					this.getDescriptorNode(descrs,service_id);
				}
			}
		}
	}

	private void initPMTSection(List<PmtSection> allPmtSections,
			DefaultMutableTreeNode pmtTables) {
		// One node per PMT section, in list order.
		for(PmtSection pmtSection : allPmtSections){
			DefaultMutableTreeNode pmtSectionNode = new DefaultMutableTreeNode(pmtSection.toString());
			pmtTables.add(pmtSectionNode);
			this.initPmtSectionSubNode(pmtSection,pmtSectionNode);
		}
	}

	private void initPmtSectionSubNode(PmtSection pmtSection,
			DefaultMutableTreeNode pmtSectionNode) {
		DefaultMutableTreeNode tableHeader = new DefaultMutableTreeNode("Table Header");
		pmtSectionNode.add(tableHeader);
		for(Field field:pmtSection.getClass().getDeclaredFields()){
			DefaultMutableTreeNode node;
			Object value = pmtSection.getPmtSectionInfo(field);
			if(value==null){
				continue;
			}
			// Adds the value directly under the header, which is what initTableHeader does for the
			// other tables.
			if(field.getModifiers()==Modifier.PRIVATE){
				node = new DefaultMutableTreeNode(value);
				tableHeader.add(node);
			}else if(value instanceof String){
				node = new DefaultMutableTreeNode(value);
				pmtSectionNode.add(node);
			}else if(value instanceof Descriptor[]){
				Descriptor[] descrs = (Descriptor[])value;
				this.getDescriptorNode(descrs,pmtSectionNode);
			}else if(value instanceof PmtStream[]){
				PmtStream[] pmts = (PmtStream[])value;
				this.getPmtStreamNode(pmts,pmtSectionNode);
			}
		}
	}

	private void getPmtStreamNode(PmtStream[] pmts,
			DefaultMutableTreeNode pmtSectionNode) {
		for(PmtStream pmtStream : pmts){
			DefaultMutableTreeNode node;
			DefaultMutableTreeNode stream_type = null;
			for(Field field:pmtStream.getClass().getDeclaredFields()){
				Object value = pmtStream.getPMTStreamInfo(field);
				if(value==null){
					continue;
				}
				// A private field opens the node for a stream. The string and descriptor fields
				// that come after it in the field order nest under that node.
				if(field.getModifiers()==Modifier.PRIVATE){
					stream_type = new DefaultMutableTreeNode(value);
					pmtSectionNode.add(stream_type);
				}else if(value instanceof String){
					node = new DefaultMutableTreeNode(value);
					stream_type.add(node);
				}else if(value instanceof Descriptor[]){
					Descriptor[] descrs = (Descriptor[])value;
					this.getDescriptorNode(descrs,stream_type);
				}
			}
		}
	}

	private void initPATSection(PatSection patSection,
			DefaultMutableTreeNode patTables) {
		DefaultMutableTreeNode patSectionNode = new DefaultMutableTreeNode(patSection.toString());
		patTables.add(patSectionNode);
		this.initPatSectionSubNode(patSection,patSectionNode);
	}

	/**
	 * The unchecked cast is on the List field, whose elements are added as they are, whatever
	 * their type.
	 */
	@SuppressWarnings("unchecked")
	private void initPatSectionSubNode(PatSection patSection,
			DefaultMutableTreeNode patSectionNode) {
		DefaultMutableTreeNode tableHeader = new DefaultMutableTreeNode("Table Header");
		patSectionNode.add(tableHeader);
		for(Field field : patSection.getClass().getDeclaredFields()){
			DefaultMutableTreeNode node;
			Object value = patSection.getPatSectionInfo(field);
			if(value==null){
				continue;
			}
			if(field.getModifiers()==Modifier.PRIVATE){
				this.initTableHeader(value, tableHeader);
			}else if(value instanceof String){
				node = new DefaultMutableTreeNode(value);
				patSectionNode.add(node);
			}else if(value instanceof List){
				List<Object> list = (List<Object>)value;
				for(Object obj:list){
					node = new DefaultMutableTreeNode(obj);
					patSectionNode.add(node);
				}
			}
		}
	}

	private void initNitSections(List<NitSection> nitActualSections,
			DefaultMutableTreeNode nitTables) {
		for(NitSection section:nitActualSections){
			DefaultMutableTreeNode nitNode = new DefaultMutableTreeNode(section.toString());
			// The subtree is filled before it is attached, which gives the same tree as attaching
			// first.
			this.initNitsectionSubnode(section,nitNode);
			nitTables.add(nitNode);
		}
	}

	private void initNitsectionSubnode(NitSection section,
			DefaultMutableTreeNode nitNode) {
		DefaultMutableTreeNode tableHeader = new DefaultMutableTreeNode("Table Header");
		nitNode.add(tableHeader);
		for(Field field : section.getClass().getDeclaredFields()){
			DefaultMutableTreeNode node;
			Object value = section.getNitSectionInfo(field);
			if(value==null){
				continue;
			}
			// NIT sorts by modifier alone. Private goes to the header, protected becomes a direct
			// child, and public holds the descriptor or transport stream arrays.
			if(field.getModifiers()==Modifier.PRIVATE){
				this.initTableHeader(value, tableHeader);
			}else if(field.getModifiers()==Modifier.PROTECTED){
				node = new DefaultMutableTreeNode(value);
				nitNode.add(node);
			}else if(field.getModifiers()==Modifier.PUBLIC){
				if(value instanceof Descriptor[]){
					Descriptor[] descrs = (Descriptor[])value;
					this.getDescriptorNode(descrs,nitNode);	
				}else if(value instanceof NitTransportStream[]){
					NitTransportStream[] nitStreams = (NitTransportStream[])value;
					this.getNitTransportStreamNode(nitStreams,nitNode);
				}
			}
		}
	}
	
	/**
	 * Wraps a value in a leaf node under the section's "Table Header" node.
	 */
	private void initTableHeader(Object value, DefaultMutableTreeNode tableHeader) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(value);
		tableHeader.add(node);
	}

	private void getNitTransportStreamNode(NitTransportStream[] nitStreams,
			DefaultMutableTreeNode nitNode) {
		// Each stream starts with no node, and a private non-null field creates one under nitNode.
		for(NitTransportStream transportStream : nitStreams){			
			DefaultMutableTreeNode node;
			DefaultMutableTreeNode transport_stream_id = null;
			for(Field field:transportStream.getClass().getDeclaredFields()){
				if(field.getModifiers()==Modifier.PRIVATE){
					Object value = transportStream.getTransportStream(field);
					if(value==null){
						continue;
					}
					transport_stream_id = new DefaultMutableTreeNode(value);
					nitNode.add(transport_stream_id);
				}else if(field.getModifiers()==Modifier.PROTECTED){
					Object value = transportStream.getTransportStream(field);
					if(value==null){
						continue;
					}
					if(value instanceof String){
						node = new DefaultMutableTreeNode(value);
						if(transport_stream_id!=null){
							transport_stream_id.add(node);
						}
					}else if(value instanceof Descriptor[]){
						Descriptor[] descrs = (Descriptor[])value;
						this.getDescriptorNode(descrs,transport_stream_id);
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void getDescriptorNode(Descriptor[] descrs, DefaultMutableTreeNode nitNode) {
		for(Descriptor descr : descrs){
			DefaultMutableTreeNode descriptor = new DefaultMutableTreeNode(descr.toString());
			// A descriptor is always an object of a class, so its superclass is non-null unless
			// the class is Object itself. The inherited values then list before the subclass's
			// own.
			Class<?> superClassType = descr.getClass().getSuperclass();
			if(superClassType!=null){
				for(Field fields:superClassType.getDeclaredFields()){	
					Object value = descr.getDescriptor(fields);				
					if(value==null){
						continue;
					}
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(value);
					descriptor.add(node);
				}
			}
			for(Field field:descr.getClass().getDeclaredFields()){
				Object value = descr.getDescriptor(field);
				if(value==null){
					continue;
				}
				DefaultMutableTreeNode node;
				if(value instanceof String){
					node = new DefaultMutableTreeNode(value);
					descriptor.add(node);
				}else if(value instanceof List){
					List<Object> list = (List<Object>)value;		
					for(Object obj : list){
						if(obj instanceof String){
							node = new DefaultMutableTreeNode(obj);
							descriptor.add(node);
						}else if(obj instanceof Map){
							Map<String, List<Object>> map = (Map<String, List<Object>>)obj;
							Set<String> keySet = map.keySet();
							for(String str : keySet){
								node = new DefaultMutableTreeNode(str);
								descriptor.add(node);
								List<Object> nList = map.get(str);
								for(Object nObj : nList){
									DefaultMutableTreeNode nNode = new DefaultMutableTreeNode(nObj);
									node.add(nNode);
								}
							}
						}
					}
				}
			}
			// Attached only after all of its children are built.
			nitNode.add(descriptor);			
		}
	}
}

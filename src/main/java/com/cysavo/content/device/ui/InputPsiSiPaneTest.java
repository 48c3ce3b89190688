/*
 * Builds and refreshes a Swing tree that shows the PSI/SI tables (PAT, PMT, CAT, SDT, NIT) of each
 * input channel. The two public fill methods find a channel node in the TsInTreeModel and remove
 * its children. They then add one group node per table kind and fill it from the SIModel stored in
 * the agent channel manager's siIns map, keyed by the channel number as a decimal string. The
 * helpers walk each section, stream, service or descriptor with reflection: they ask the object
 * for the value behind each declared field, then place that value by the field's modifiers and the
 * value's runtime type. All methods share the one tree. Node edits are made directly on
 * DefaultMutableTreeNode, so updateInTreeUi must run afterwards to make the view show them.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.table.CatSection;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.NitTransportStream;
import com.cysavo.tsDispose.table.Pat;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTree;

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

/**
 * Panel holding only the PSI/SI tree inside a scroll pane; it owns no table data and reads
 * everything from the pane given at construction.
 */
public class InputPsiSiPaneTest extends NPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Every method casts this tree's model to TsInTreeModel, so any model set on it from outside
	 * must be of that type.
	 */
	private NTree tree;

	/**
	 * Source of the siIns map and of the channel-string lookup; it must be non-null before either
	 * fill method runs.
	 */
	private MuxInfoPane4Web muxInfoPane4Web = null;

	/**
	 * The tree is created in buildUI, so the renderer can only be installed after it.
	 */
	public InputPsiSiPaneTest(MuxInfoPane4Web muxInfoPane) {
		muxInfoPane4Web = muxInfoPane;
		buildUI();
		initRendererBean();
	}

	private void buildUI() {
		tree = new NTree();
		// The root is a plain label node; channel nodes beneath it are found through the model's
		// lookup methods.
		TsInTreeModel treeModel = new TsInTreeModel(new DefaultMutableTreeNode("PSI/SI Tables"));
		tree.setModel(treeModel);
		NScrollPane treePane = new NScrollPane(tree);
		treePane.setPreferredSize(new Dimension(320, 300));

		this.setLayout(new BorderLayout());
		add(treePane, BorderLayout.CENTER);
	}

	private void initRendererBean() {
		PsisiTreeCellRenderer cellRenderer = new PsisiTreeCellRenderer();
		tree.setCellRenderer(cellRenderer);
	}

	/**
	 * Rebuilds the table groups for one source found by its channel string. Unlike
	 * displayAllTableInfos it requests no repaint, so the caller must call updateInTreeUi
	 * afterwards.
	 */
	public void initAllTablesInfo(int source) {
		HashMap<String, SIModel> siIns = muxInfoPane4Web.getAgentChannelManager().getSiIns();
		TsInTreeModel model = (TsInTreeModel) tree.getModel();
		String treeNodeName = muxInfoPane4Web.getChannelString(source);
		DefaultMutableTreeNode channelNode = model.findTreeNodeBySource(treeNodeName);

		// Nothing is built when the tree holds no node for this source's channel string.
		if (siIns != null && channelNode != null) {
			// Old children go before the SIModel is looked up, so a source with no model ends up
			// with five empty group nodes.
			channelNode.removeAllChildren();
			DefaultMutableTreeNode nitTables = new DefaultMutableTreeNode("NIT Table");
			DefaultMutableTreeNode patTables = new DefaultMutableTreeNode("PAT Table");
			DefaultMutableTreeNode pmtTables = new DefaultMutableTreeNode("PMT Table");
			DefaultMutableTreeNode sdtTables = new DefaultMutableTreeNode("SDT Table");
			DefaultMutableTreeNode catTables = new DefaultMutableTreeNode("CAT Table");
			channelNode.add(patTables);
			channelNode.add(pmtTables);
			channelNode.add(sdtTables);
			channelNode.add(catTables);
			channelNode.add(nitTables);
			// The map key is the source number as text; for example, source 3 is looked up under
			// "3".
			SIModel siModel = siIns.get(String.valueOf(source));
			if (siModel != null) {
				initNitSections(siModel.getNitActualSections(), nitTables);
				initPATSection(siModel.getPatSection(), patTables);
				initPMTSection(siModel.getAllPmtSections(), pmtTables);
				initSDTSection(siModel.getSdtActualSections(), sdtTables);
				initCATSection(siModel.getCatSection(), catTables);
			}
		}
	}

	/**
	 * Same rebuild as initAllTablesInfo but locates the node by channel number, orders CAT before
	 * SDT, and adds group nodes only when a model exists. It repaints even when no model is found,
	 * which shows the channel emptied.
	 */
	public void displayAllTableInfos(MuxInputInfo muxInputInfo) {
		TsInTreeModel treeModel = (TsInTreeModel) tree.getModel();
		int channel = muxInputInfo.getChannel();
		DefaultMutableTreeNode channelNode = treeModel.findInputChannelNodeBy(channel);
		if (channelNode != null) {
			HashMap<String, SIModel> siIns = muxInfoPane4Web.getAgentChannelManager().getSiIns();
			if (siIns != null) {
				// Children are cleared before the model lookup, so a missing model leaves the
				// channel node with no children at all.
				if (channelNode.getChildCount() > 0) {
					channelNode.removeAllChildren();
				}
				SIModel siModel = siIns.get(String.valueOf(channel));
				if (siModel != null) {
					DefaultMutableTreeNode patTables = new DefaultMutableTreeNode("PAT Table");
					DefaultMutableTreeNode pmtTables = new DefaultMutableTreeNode("PMT Table");
					DefaultMutableTreeNode catTables = new DefaultMutableTreeNode("CAT Table");
					DefaultMutableTreeNode sdtTables = new DefaultMutableTreeNode("SDT Table");
					DefaultMutableTreeNode nitTables = new DefaultMutableTreeNode("NIT Table");
					channelNode.add(patTables);
					channelNode.add(pmtTables);
					channelNode.add(catTables);
					channelNode.add(sdtTables);
					channelNode.add(nitTables);

					initPATSection(siModel.getPatSection(), patTables);
					initPMTSection(siModel.getAllPmtSections(), pmtTables);
					initCATSection(siModel.getCatSection(), catTables);
					initSDTSection(siModel.getSdtActualSections(), sdtTables);
					initNitSections(siModel.getNitActualSections(), nitTables);
				}
				updateInTreeUi();
			}
		}
	}

	/**
	 * The PAT section node is labelled with the section's toString and filled by
	 * initPatSectionSubNode; a null section would throw here.
	 */
	private void initPATSection(PatSection patSection, DefaultMutableTreeNode patTables) {
		DefaultMutableTreeNode patSectionNode = new DefaultMutableTreeNode(patSection.toString());
		patTables.add(patSectionNode);
		initPatSectionSubNode(patSection, patSectionNode);
	}

	/**
	 * "Table Header" is added first, so it is always the section's first child, ahead of the field
	 * values.
	 */
	private void initPatSectionSubNode(PatSection patSection, DefaultMutableTreeNode patSectionNode) {
		DefaultMutableTreeNode tableHeader = new DefaultMutableTreeNode("Table Header");
		patSectionNode.add(tableHeader);
		Field[] fields = patSection.getClass().getDeclaredFields();
		for (Field f : fields) {
			Object o = patSection.getPatSectionInfo(f);
			if (o != null) {
				// This matches only fields whose modifiers are exactly private; a private static
				// or private final field fails it and falls through to the type checks.
				if (f.getModifiers() == Modifier.PRIVATE) {
					initTableHeader(o, tableHeader);
				} else if (o instanceof String) {
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
					patSectionNode.add(node);
				} else if (o instanceof List) {
					@SuppressWarnings("unchecked")
					List<Object> patList = (List<Object>) o;
					for (Object patObject : patList) {
						if (patObject instanceof Pat) {
							Pat pat = (Pat) patObject;
							initPatNode(pat, patSectionNode);
						}
					}
				}
			}
		}
	}

	/**
	 * Each program becomes one node labelled with its number; for example, program number 1 gives
	 * "program_number = 1". Only String field values become its children.
	 */
	private void initPatNode(Pat pat, DefaultMutableTreeNode patSectionNode) {
		DefaultMutableTreeNode patNode = new DefaultMutableTreeNode("program_number = " + pat.getProgramNumber());
		patSectionNode.add(patNode);
		Field[] fields = pat.getClass().getDeclaredFields();
		for (Field field : fields) {
			Object o = pat.getPatInfo(field);
			if ((o != null) && (o instanceof String)) {
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
				patNode.add(node);
			}
		}
	}

	/**
	 * One node per PMT section, in list order; the list must be non-null, since the loop
	 * dereferences it.
	 */
	private void initPMTSection(List<PmtSection> allPmtSections, DefaultMutableTreeNode pmtTables) {
		for (PmtSection pmtSection : allPmtSections) {
			DefaultMutableTreeNode pmtSectionNode = new DefaultMutableTreeNode(pmtSection.toString());
			pmtTables.add(pmtSectionNode);
			initPmtSectionSubNode(pmtSection, pmtSectionNode);
		}
	}

	private void initPmtSectionSubNode(PmtSection pmtSection, DefaultMutableTreeNode pmtSectionNode) {
		DefaultMutableTreeNode tableHeader = new DefaultMutableTreeNode("Table Header");
		pmtSectionNode.add(tableHeader);

		Field[] fields = pmtSection.getClass().getDeclaredFields();
		for (Field f : fields) {
			Object o = pmtSection.getPmtSectionInfo(f);
			if (o != null) {
				// Header values are added directly here rather than through initTableHeader, which
				// has the same effect.
				if (f.getModifiers() == Modifier.PRIVATE) {
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
					tableHeader.add(node);
				} else if (o instanceof String) {
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
					pmtSectionNode.add(node);
				} else if (o instanceof Descriptor[]) {
					Descriptor[] descriptors = (Descriptor[]) o;
					getDescriptorNode(descriptors, pmtSectionNode);
				} else if (o instanceof PmtStream[]) {
					PmtStream[] pmtStreams = (PmtStream[]) o;
					getPmtStreamNode(pmtStreams, pmtSectionNode);
				} else if (o instanceof List) {
					@SuppressWarnings("unchecked")
					List<Object> pmtList = (List<Object>) o;
					for (Object pmtObject : pmtList) {
						if (pmtObject instanceof PmtStream) {
							PmtStream pmtStream = (PmtStream) pmtObject;
							getPmtStreamNode(pmtStream, pmtSectionNode);
						} else if (pmtObject instanceof Descriptor) {
							Descriptor pmtDescriptor = (Descriptor) pmtObject;
							getDescriptorNode(pmtDescriptor, pmtSectionNode);
						}
					}
				}
			}
		}
	}

	/**
	 * Each non-null exactly-private field starts a new stream node under the section. Later string
	 * and descriptor values attach to the most recently started stream node, so such a field must
	 * come before them in the declared-field order.
	 */
	private void getPmtStreamNode(PmtStream pmtStream, DefaultMutableTreeNode pmtSectionNode) {
		Field[] fields = pmtStream.getClass().getDeclaredFields();
		DefaultMutableTreeNode pmtStreamNode = null;
		for (Field field : fields) {
			Object o = pmtStream.getPMTStreamInfo(field);
			if (o != null) {
				if (field.getModifiers() == Modifier.PRIVATE) {
					pmtStreamNode = new DefaultMutableTreeNode(o);
					pmtSectionNode.add(pmtStreamNode);
				} else if (o instanceof String) {
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
					pmtStreamNode.add(node);
				} else if (o instanceof Descriptor[]) {
					Descriptor[] descriptors = (Descriptor[]) o;
					getDescriptorNode(descriptors, pmtStreamNode);
				} else if (o instanceof List) {
					@SuppressWarnings("unchecked")
					List<Object> descriptors = (List<Object>) o;
					for (Object descriptor : descriptors) {
						if (descriptor instanceof Descriptor) {
							Descriptor pmtDescriptor = (Descriptor) descriptor;
							getDescriptorNode(pmtDescriptor, pmtStreamNode);
						}
					}
				}
			}
		}
	}

	/**
	 * Adds every stream in the array to the same section node, in array order.
	 */
	private void getPmtStreamNode(PmtStream[] pmtStreams, DefaultMutableTreeNode pmtSectionNode) {
		for (PmtStream pmtStream : pmtStreams) {
			getPmtStreamNode(pmtStream, pmtSectionNode);
		}
	}

	/**
	 * Same shape as the PAT path; the CAT section is read through getCatSectionInfo and must be
	 * non-null.
	 */
	private void initCATSection(CatSection catSection, DefaultMutableTreeNode catTables) {
		DefaultMutableTreeNode catSectionNode = new DefaultMutableTreeNode(catSection.toString());
		catTables.add(catSectionNode);
		initCatSectionSubNode(catSection, catSectionNode);
	}

	/**
	 * Header values come from exactly-private fields; descriptors in arrays or lists hang directly
	 * under the section node.
	 */
	private void initCatSectionSubNode(CatSection catSection, DefaultMutableTreeNode catSectionNode) {
		DefaultMutableTreeNode tableHeader = new DefaultMutableTreeNode("Table Header");
		catSectionNode.add(tableHeader);
		Field[] fields = catSection.getClass().getDeclaredFields();
		for (Field f : fields) {
			Object o = catSection.getCatSectionInfo(f);
			if (o != null) {
				if (f.getModifiers() == Modifier.PRIVATE) {
					initTableHeader(o, tableHeader);
				} else if (o instanceof String) {
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
					catSectionNode.add(node);
				} else if (o instanceof Descriptor[]) {
					Descriptor[] descriptors = (Descriptor[]) o;
					getDescriptorNode(descriptors, catSectionNode);
				} else if (o instanceof List) {
					@SuppressWarnings("unchecked")
					List<Object> catList = (List<Object>) o;
					for (Object catObject : catList) {
						if (catObject instanceof Descriptor) {
							Descriptor catDescriptor = (Descriptor) catObject;
							getDescriptorNode(catDescriptor, catSectionNode);
						}
					}
				}
			}
		}
	}

	/**
	 * One node per SDT section, in list order; an empty list leaves the group node without
	 * children.
	 */
	private void initSDTSection(List<SdtSection> sdtActualSections, DefaultMutableTreeNode sdtTables) {
		for (SdtSection sdtSection : sdtActualSections) {
			DefaultMutableTreeNode sdtSectionNode = new DefaultMutableTreeNode(sdtSection.toString());
			sdtTables.add(sdtSectionNode);
			initSdtSectionSubNode(sdtSection, sdtSectionNode);
		}
	}

	/**
	 * Array-valued services go to initSdtServicesNode, but list elements go to initSdtServiceNode,
	 * which also expands list-valued descriptor fields.
	 */
	private void initSdtSectionSubNode(SdtSection sdtSection, DefaultMutableTreeNode sdtSectionNode) {
		DefaultMutableTreeNode tableHeader = new DefaultMutableTreeNode("Table Header");
		sdtSectionNode.add(tableHeader);
		Field[] fields = sdtSection.getClass().getDeclaredFields();
		for (Field f : fields) {
			Object o = sdtSection.getSdtSectionInfo(f);
			if (o != null) {
				if (f.getModifiers() == Modifier.PRIVATE) {
					initTableHeader(o, tableHeader);
				} else if (o instanceof String) {
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
					sdtSectionNode.add(node);
				} else if (o instanceof SdtService[]) {
					SdtService[] sdtServices = (SdtService[]) o;
					initSdtServicesNode(sdtServices, sdtSectionNode);
				} else if (o instanceof List) {
					@SuppressWarnings({ "unchecked" })
					List<Object> sdtList = (List<Object>) o;
					for (Object sdtObject : sdtList) {
						if (sdtObject instanceof SdtService) {
							SdtService sdtService = (SdtService) sdtObject;
							initSdtServiceNode(sdtService, sdtSectionNode);
						}
					}
				}
			}
		}
	}

	/**
	 * In services it is a public field, not a private one, that anchors the service node. String
	 * and descriptor values then attach to the most recent anchor, so a public field must come
	 * first in the declared-field order.
	 */
	private void initSdtServiceNode(SdtService sdtService, DefaultMutableTreeNode sdtSectionNode) {
		Field[] fields = sdtService.getClass().getDeclaredFields();
		DefaultMutableTreeNode serviceIdNode = null;
		for (Field f : fields) {
			Object o = sdtService.getSdtServiceInfo(f);
			if (o != null) {
				if (f.getModifiers() == Modifier.PUBLIC) {
					serviceIdNode = new DefaultMutableTreeNode(o);
					sdtSectionNode.add(serviceIdNode);
				} else if (o instanceof String) {
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
					serviceIdNode.add(node);
				} else if (o instanceof Descriptor[]) {
					Descriptor[] descriptors = (Descriptor[]) o;
					getDescriptorNode(descriptors, serviceIdNode);
				} else if (o instanceof List) {
					@SuppressWarnings("unchecked")
					List<Object> serviceObjects = (List<Object>) o;
					for (Object serviceObject : serviceObjects) {
						if (serviceObject instanceof Descriptor) {
							Descriptor descriptor = (Descriptor) serviceObject;
							getDescriptorNode(descriptor, serviceIdNode);
						}
					}
				}
			}
		}
	}

	/**
	 * Repeats initSdtServiceNode's per-service logic for each array element, but ignores
	 * list-valued fields, so descriptors held in lists are not shown for array-held services.
	 */
	private void initSdtServicesNode(SdtService[] sdtServices, DefaultMutableTreeNode sdtSectionNode) {
		for (SdtService sdtService : sdtServices) {
			Field[] fields = sdtService.getClass().getDeclaredFields();
			DefaultMutableTreeNode serviceIdNode = null;
			for (Field f : fields) {
				Object o = sdtService.getSdtServiceInfo(f);
				if (o != null) {
					if (f.getModifiers() == Modifier.PUBLIC) {
						serviceIdNode = new DefaultMutableTreeNode(o);
						sdtSectionNode.add(serviceIdNode);
					} else if (o instanceof String) {
						DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
						serviceIdNode.add(node);
					} else if (o instanceof Descriptor[]) {
						Descriptor[] descriptors = (Descriptor[]) o;
						getDescriptorNode(descriptors, serviceIdNode);
					}
				}
			}
		}
	}

	/**
	 * The section node is filled before it is attached; the resulting tree is the same as
	 * attaching first.
	 */
	private void initNitSections(List<NitSection> nitActualSections, DefaultMutableTreeNode nitTables) {
		for (NitSection section : nitActualSections) {
			DefaultMutableTreeNode nitNode = new DefaultMutableTreeNode(section.toString());
			initNitsectionSubnode(section, nitNode);
			nitTables.add(nitNode);
		}
	}

	/**
	 * NIT fields are sorted by exact modifiers: private goes under the header, protected goes
	 * straight under the section, and public is expanded when it holds an array or list. Fields
	 * with any other modifier combination are skipped.
	 */
	private void initNitsectionSubnode(NitSection section, DefaultMutableTreeNode nitNode) {
		DefaultMutableTreeNode tableHeader = new DefaultMutableTreeNode("Table Header");
		nitNode.add(tableHeader);
		Field[] fields = section.getClass().getDeclaredFields();
		for (Field f : fields) {
			Object o = section.getNitSectionInfo(f);
			if (o != null) {
				if (f.getModifiers() == Modifier.PRIVATE) {
					initTableHeader(o, tableHeader);
				} else if (f.getModifiers() == Modifier.PROTECTED) {
					DefaultMutableTreeNode subnode = new DefaultMutableTreeNode(o);
					nitNode.add(subnode);
				} else if (f.getModifiers() == Modifier.PUBLIC) {
					if (o instanceof Descriptor[]) {
						Descriptor[] descriptors = (Descriptor[]) o;
						getDescriptorNode(descriptors, nitNode);
					} else if (o instanceof NitTransportStream[]) {
						NitTransportStream[] nitTransportStreams = (NitTransportStream[]) o;
						getNitTransportStreamNode(nitTransportStreams, nitNode);
					} else if (o instanceof List) {
						@SuppressWarnings("unchecked")
						List<Object> nitList = (List<Object>) o;
						for (Object nitObject : nitList) {
							if (nitObject instanceof NitTransportStream) {
								NitTransportStream nitTransportStream = (NitTransportStream) nitObject;
								getNitTransportStreamNode(nitTransportStream, nitNode);
							} else if (nitObject instanceof Descriptor) {
								Descriptor nitDescriptor = (Descriptor) nitObject;
								getDescriptorNode(nitDescriptor, nitNode);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A non-null private field starts a transport stream node. Protected fields then fill the
	 * latest such node, while fields with other modifiers are ignored.
	 */
	private void getNitTransportStreamNode(NitTransportStream transportStream, DefaultMutableTreeNode nitNode) {
		Field[] fields = transportStream.getClass().getDeclaredFields();
		DefaultMutableTreeNode transport_stream_id = null;
		for (Field f : fields) {
			if (f.getModifiers() == Modifier.PRIVATE) {
				Object o = transportStream.getTransportStream(f);
				if (o != null) {
					transport_stream_id = new DefaultMutableTreeNode(o);
					nitNode.add(transport_stream_id);
				}
			} else {
				if (f.getModifiers() == Modifier.PROTECTED) {
					Object o = transportStream.getTransportStream(f);
					if (o != null) {
						if (o instanceof String) {
							DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
							// String values are dropped when no stream node has been started yet.
							if (transport_stream_id != null) {
								transport_stream_id.add(node);
							}
						} else if (o instanceof Descriptor[]) {
							Descriptor[] descriptors = (Descriptor[]) o;
							// Descriptors are passed the current stream node, so a private field
							// must have produced one before any descriptor fields.
							getDescriptorNode(descriptors, transport_stream_id);
						} else if (o instanceof List) {
							@SuppressWarnings("unchecked")
							List<Object> descriptors = (List<Object>) o;
							for (Object objDescriptor : descriptors) {
								if (objDescriptor instanceof Descriptor) {
									Descriptor descriptor = (Descriptor) objDescriptor;
									getDescriptorNode(descriptor, transport_stream_id);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Appends every transport stream of the array under the same NIT section node, in array order.
	 */
	private void getNitTransportStreamNode(NitTransportStream[] nitTransportStreams, DefaultMutableTreeNode nitNode) {
		for (NitTransportStream transportStream : nitTransportStreams) {
			getNitTransportStreamNode(transportStream, nitNode);
		}
	}

	/**
	 * Wraps a single header value in a leaf node under the given "Table Header" node.
	 */
	private void initTableHeader(Object o, DefaultMutableTreeNode tableHeader) {
		DefaultMutableTreeNode subtableHeader = new DefaultMutableTreeNode(o);
		tableHeader.add(subtableHeader);
	}

	/**
	 * Expands each descriptor in array order into its own node under the same parent.
	 */
	private void getDescriptorNode(Descriptor[] descriptors, DefaultMutableTreeNode parentNode) {
		for (Descriptor descriptor : descriptors) {
			getDescriptorNode(descriptor, parentNode);
		}
	}

	/**
	 * Builds the node in two passes: first every non-null value of the superclass's declared
	 * fields, of any type, then the concrete class's own fields, where only strings and lists are
	 * shown. The node is attached to the parent only after both passes.
	 */
	private void getDescriptorNode(Descriptor descriptor, DefaultMutableTreeNode parentNode) {
		DefaultMutableTreeNode descriptorNode = new DefaultMutableTreeNode(descriptor.toString());
		Class<?> classInfo = descriptor.getClass().getSuperclass();

		if (classInfo != null) {
			Field[] fields = classInfo.getDeclaredFields();
			for (Field f : fields) {
				Object o = descriptor.getDescriptor(f);
				if (o != null) {
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
					descriptorNode.add(node);
				}
			}
		}
		Field[] childrenFields = descriptor.getClass().getDeclaredFields();
		for (Field f : childrenFields) {
			Object o = descriptor.getDescriptor(f);
			if (o != null) {
				if (o instanceof String) {
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
					descriptorNode.add(node);
				} else if (o instanceof List) {
					@SuppressWarnings({ "unchecked" })
					List<Object> objectList = (List<Object>) o;
					for (Object object : objectList) {
						// Only String and Integer list elements become leaves; other element types
						// other than Map are dropped.
						if (object instanceof String || object instanceof Integer) {
							DefaultMutableTreeNode node = new DefaultMutableTreeNode(object);
							descriptorNode.add(node);
						} else if (object instanceof Map) {
							@SuppressWarnings({ "unchecked" })
							Map<String, List<Object>> mapList = (Map<String, List<Object>>) object;
							Set<String> keys = mapList.keySet();
							for (String key : keys) {
								DefaultMutableTreeNode node = new DefaultMutableTreeNode(key);
								descriptorNode.add(node);
								List<Object> listObject = mapList.get(key);
								for (Object subObject : listObject) {
									DefaultMutableTreeNode subNode = new DefaultMutableTreeNode(subObject);
									node.add(subNode);
								}
							}
						}

					}
				}
			}
		}
		parentNode.add(descriptorNode);
	}

	/**
	 * Direct edits to DefaultMutableTreeNode fire no model events, so updateUI is what makes the
	 * tree re-lay out. Off the event dispatch thread, this method reschedules itself with
	 * invokeLater, and the second call then takes the first branch.
	 */
	public void updateInTreeUi() {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				tree.updateUI();
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						updateInTreeUi();
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			// Failures are only logged, so a failed refresh leaves the tree stale without telling
			// the caller.
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * Root children are input-channel nodes. Those holding a MuxInChnParameterInfo lose all their
	 * children. For any other user object, each child keeps its place but loses its own children.
	 */
	public void clearPsisiTreeNode() {
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tree.getModel();
		DefaultMutableTreeNode inRoot = (DefaultMutableTreeNode) tsInTreeModel.getRoot();
		int childCount = inRoot.getChildCount();
		for (int i = 0; i < childCount; i++) {
			DefaultMutableTreeNode inChannelNode = (DefaultMutableTreeNode) inRoot.getChildAt(i);
			Object userObject = inChannelNode.getUserObject();
			if (!(userObject instanceof MuxInChnParameterInfo)) {
				// Only grandchildren are removed inside this loop, so the child count it tests
				// stays constant while it runs.
				for (int j = 0; j < inChannelNode.getChildCount(); j++) {
					DefaultMutableTreeNode channelNode = (DefaultMutableTreeNode) inChannelNode.getChildAt(j);
					if (channelNode.getChildCount() > 0) {
						channelNode.removeAllChildren();
					}
				}
			} else {
				inChannelNode.removeAllChildren();
			}
		}
		updateInTreeUi();
	}
	
	/**
	 * Removes every channel node under the root, leaving only the root label, and then asks for a
	 * repaint.
	 */
	public void removeAllNodes4PsiSiTree(){
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tree.getModel();
		DefaultMutableTreeNode inRoot = (DefaultMutableTreeNode) tsInTreeModel.getRoot();
		if(inRoot.getChildCount()>0){
			inRoot.removeAllChildren();
		}		
		updateInTreeUi();
	}

	/**
	 * Returns the live tree that this panel keeps editing, not a copy, so any outside change to it
	 * affects this panel.
	 */
	public NTree getTree() {
		return tree;
	}
}

/*
 * Edits a VBI data descriptor in a Swing panel: a tree on the left holds one "VBI Data" group node
 * under a hidden root, with one child node per VBIData entry, and the right side shows a data
 * service ID combo box and a table of VBIDataChild rows. show loads a descriptor into the tree,
 * and tree selection copies the chosen VBIData into the combo and table and switches the buttons
 * on or off. Insert, Modify, Delete and Clear change only the table model; Apply writes the combo
 * and table back into the VBIData held by the selected node. changeToTree then walks the tree to
 * rebuild the descriptor's entry array and total length, so show must have been called first. One
 * table model serves every entry, so table edits reach an entry only if Apply is pressed while
 * that entry is selected.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.si.tools.EventDelegate;
import com.cysavo.si.ui.model.VBIDataModel;
import com.cysavo.tsDispose.table.descriptor.VBIData;
import com.cysavo.tsDispose.table.descriptor.VBIDataChild;
import com.cysavo.tsDispose.table.descriptor.VBIDataDescriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * VBI数据描述符面板
 * 
 */
public class VBIDataDescriptorPane extends DescriptorPane implements ActionListener, ItemListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds three levels: a hidden root with an empty-string user object, a group node whose user
	 * object is the VBIData[] array, and one leaf per VBIData entry.
	 */
	private NTree jTree;

	private NButton jbInsert;

	private NButton jbModify;

	private NButton jbDelete;

	private NButton jbClear;

	private NButton jbAdd;

	private NButton jbRemove;

	private NButton jbApply;

	private NTable table;

	private NComboBox jcbDataServiceId;

	private NPanel serviceIdInfoPane;

	/**
	 * Set by show to the node whose user object is the VBIDataDescriptor, and read by
	 * changeToTree; it stays null until show runs, so calling changeToTree first throws a
	 * NullPointerException.
	 */
	private DefaultMutableTreeNode selectedNode;

	/**
	 * Main form UI
	 */
	private SiEditPane siEditPane;

	/**
	 * buildUI must run before initListener, because the listeners are attached to components that
	 * buildUI creates; the other order would dereference null fields.
	 */
	public VBIDataDescriptorPane(SiEditPane siEditPane) {
		this.siEditPane = siEditPane;
		buildUI();
		initListener();
	}

	/**
	 * 创建面板
	 */
	private void buildUI() {
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

		NPanel treePane = buildTreePane();
		add(treePane);

		NPanel centerPane = buildCenterPane();
		add(centerPane);

		setBorder(BorderFactory.createLineBorder(Color.gray));
	}

	// 添加事件监听器
	private void initListener() {
		// The listener gets this object and the method name as a string, so renaming
		// handleTreeSelectionEvent means changing this string too.
		jTree.addTreeSelectionListener(new EventDelegate(this, "handleTreeSelectionEvent"));
		jcbDataServiceId.addItemListener(this);

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				// Buttons change only for events with getValueIsAdjusting true, which arrive while
				// the user is still changing the selection; selections made in code through
				// setRowSelectionInterval do not pass this test, which is why insertVbiDataChild
				// enables Delete and Modify itself.
				if (event.getValueIsAdjusting()) {
					int[] selectedRows = table.getSelectedRows();
					int length = selectedRows.length;
					// Several selected rows can be deleted together, but Modify edits a single
					// row, so it is switched off; for example, selecting rows 2 to 4 gives length
					// 3.
					if (length > 1) {
						jbDelete.setEnabled(true);
						jbModify.setEnabled(false);
					} else if (length == 1) {
						jbDelete.setEnabled(true);
						jbModify.setEnabled(true);
					} else if (length == 0) {
						jbDelete.setEnabled(false);
						jbModify.setEnabled(false);
					}

					selectedRows = null;
				}
			}
		});

		jbAdd.addActionListener(this);
		jbRemove.addActionListener(this);
		jbInsert.addActionListener(this);
		jbModify.addActionListener(this);
		jbDelete.addActionListener(this);
		jbClear.addActionListener(this);
		jbApply.addActionListener(this);
	}

	/**
	 * 构建结构树
	 * 
	 * @return NPanel
	 */
	private NPanel buildTreePane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));

		// handleTreeSelectionEvent ignores nodes whose user object equals the empty string, so
		// this root never acts as data.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
		DefaultTreeModel treeModel = new DefaultTreeModel(root);
		jTree = new NTree(treeModel);

		// custom renderer image
		VbiDataTreeCellRenderer renderer = new VbiDataTreeCellRenderer();
		renderer.setClosedIcon(ImageTools.TREE_FOLDER);
		renderer.setLeafIcon(ImageTools.TREE_FILE);
		renderer.setOpenIcon(ImageTools.TREE_FOLDER_OPEN);
		jTree.setCellRenderer(renderer);

		// root节点不显示
		jTree.setRootVisible(false);

		NScrollPane scrollPane = new NScrollPane(jTree);
		scrollPane.setPreferredSize(new Dimension(200, 465));
		pane.add(scrollPane);

		NPanel buttonPane = new NPanel();
		// Add and Remove start disabled; handleTreeSelectionEvent enables one of them depending on
		// whether the group node or an entry is selected.
		jbAdd = new NButton(LanguageProSet.getInstance().getLanProperty("Add")); //$NON-NLS-1$
		jbAdd.setActionCommand("add"); //$NON-NLS-1$
		jbAdd.setEnabled(false);
		buttonPane.add(jbAdd);

		jbRemove = new NButton(LanguageProSet.getInstance().getLanProperty("Remove")); //$NON-NLS-1$
		jbRemove.setActionCommand("remove"); //$NON-NLS-1$
		jbRemove.setEnabled(false);
		buttonPane.add(jbRemove);

		pane.add(buttonPane);
		return pane;
	}

	/**
	 * 构建数据面板
	 * 
	 * @return NPanel
	 */
	private NPanel buildCenterPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		NPanel vbiDataInfoPane = buildVbiDataInfoPane();
		pane.add(vbiDataInfoPane, BorderLayout.CENTER);

		NPanel buttonPane = new NPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
		jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply")); //$NON-NLS-1$
		jbApply.setActionCommand("apply"); //$NON-NLS-1$
		jbApply.setEnabled(false);
		buttonPane.add(jbApply);
		pane.add(buttonPane, BorderLayout.SOUTH);

		return pane;
	}

	/**
	 * 构建VBI数据信息面板 (父类VBIData)的UI
	 * 
	 * @return NPanel
	 */
	private NPanel buildVbiDataInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));

		NPanel topPane = buildTopPane();
		pane.add(topPane);

		// table data
		serviceIdInfoPane = buildServiceIdInfoPane();
		pane.add(serviceIdInfoPane);

		return pane;
	}

	/**
	 * 构建显示Data service ID（父类VBIData的子类VBIDataChild）的面板
	 * 
	 * @return
	 */
	private NPanel buildTopPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		NLabel jlDataServiceId = new NLabel(LanguageProSet.getInstance().getLanProperty("Data service ID"), //$NON-NLS-1$
				SwingConstants.LEFT);
		jlDataServiceId.setPreferredSize(new Dimension(130, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlDataServiceId, c);

		jcbDataServiceId = new NComboBox();
		jcbDataServiceId.setPreferredSize(new Dimension(210, 20));
		// The order of these items must match the index mapping in getDataServiceId and
		// setDataServiceId: index 0 to 5 stands for IDs 0x01, 0x02, 0x04, 0x05, 0x06 and 0x07.
		jcbDataServiceId.addItem("0x01-EBU teletext");
		jcbDataServiceId.addItem("0x02-inverted teletext");
		jcbDataServiceId.addItem("0x04-VPS");
		jcbDataServiceId.addItem("0x05-WSS");
		jcbDataServiceId.addItem("0x06-Closed Captioning");
		jcbDataServiceId.addItem("0x07-monochrome 4:2:2 samples");

		c.gridx = 1;
		pane.add(jcbDataServiceId, c);

		pane.setBorder(BorderFactory.createTitledBorder("")); //$NON-NLS-1$
		return pane;
	}

	/**
	 * VBI数据信息面板(Data service ID)
	 * 
	 * @return
	 */
	private NPanel buildServiceIdInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NScrollPane tablePane = buildTablePane();
		c.gridx = 0;
		c.gridy = 0;
		pane.add(tablePane, c);

		NPanel buttonPane = buildButtonPane();
		c.gridx = 1;
		pane.add(buttonPane, c);

		pane.setBorder(BorderFactory.createTitledBorder("")); //$NON-NLS-1$
		return pane;
	}

	/**
	 * 构建VBI数据面板
	 * 
	 * @return
	 */
	private NScrollPane buildTablePane() {
		VBIDataModel tableModel = new VBIDataModel();
		table = new NTable(tableModel);
		// Multiple-interval selection lets deleteVbiDataChild remove several rows, even ones that
		// are not next to each other, in one action.
		table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// 设置首选显示大小
		table.setPreferredScrollableViewportSize(new Dimension(450, 300));
		return new NScrollPane(table);
	}

	/**
	 * 构建面板
	 * 
	 * @return
	 */
	private NPanel buildButtonPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		Dimension d = new Dimension(75, 27);
		c.insets = new Insets(0, 0, 5, 0);

		jbInsert = new NButton(LanguageProSet.getInstance().getLanProperty("Insert"));
		jbInsert.setPreferredSize(d);
		jbInsert.setActionCommand("insert"); //$NON-NLS-1$
		jbInsert.setEnabled(false);
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jbInsert, c);

		jbModify = new NButton(LanguageProSet.getInstance().getLanProperty("Modify"));
		jbModify.setPreferredSize(d);
		jbModify.setActionCommand("modify"); //$NON-NLS-1$
		jbModify.setEnabled(false);
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jbModify, c);

		jbDelete = new NButton(LanguageProSet.getInstance().getLanProperty("Delete"));
		jbDelete.setPreferredSize(d);
		jbDelete.setActionCommand("delete"); //$NON-NLS-1$
		jbDelete.setEnabled(false);
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jbDelete, c);

		jbClear = new NButton(LanguageProSet.getInstance().getLanProperty("Clear"));
		jbClear.setPreferredSize(d);
		jbClear.setActionCommand("clear"); //$NON-NLS-1$
		jbClear.setEnabled(false);
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jbClear, c);

		return pane;
	}

	/**
	 * 获取UI中的值，并将值封装在Descriptor对象中
	 */
	public Object changeToTree() {
		// Throws a NullPointerException if show has not yet set selectedNode.
		Object o = selectedNode.getUserObject(); // 最初创建时的值

		if (o instanceof VBIDataDescriptor) {
			VBIDataDescriptor des = (VBIDataDescriptor) o;

			// 从所有VBIDataInfo对象中获取数据
			Vector<VBIData> vbiDataInfos = new Vector<VBIData>();
			DefaultTreeModel treeModel = (DefaultTreeModel) jTree.getModel();
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();

			// 所有VBIData对象的总长度
			VBIData[] vbiDatas = null;
			int descriptorLength = 0;
			// show builds only one group node, but the loop sums over every child of the root.
			int desCount = root.getChildCount();
			DefaultMutableTreeNode vbiDataInfosNode;
			int vbiDataCount;
			for (int i = 0; i < desCount; i++) {
				vbiDataInfosNode = (DefaultMutableTreeNode) root.getChildAt(i);

				vbiDataCount = vbiDataInfosNode.getChildCount();
				int vbiDataLength = 0;
				DefaultMutableTreeNode vbiDataNode;
				for (int j = 0; j < vbiDataCount; j++) {
					vbiDataNode = (DefaultMutableTreeNode) vbiDataInfosNode.getChildAt(j);
					Object obj = vbiDataNode.getUserObject();

					// Child nodes that do not hold a VBIData are skipped and add nothing to the
					// length.
					if (obj instanceof VBIData) {
						VBIData vbiData = (VBIData) obj;
						// data_service_id(8bit) + data_service_descriptor_length(8bit)
						vbiDataLength = vbiData.getDataServiceDescriptorLength() + 2;
						descriptorLength += vbiDataLength;

						vbiDataInfos.addElement(vbiData);
						vbiData = null;
					}

					obj = null;
					vbiDataNode = null;
				}

				vbiDataInfosNode = null;
			}
			vbiDatas = vbiDataInfos.toArray(new VBIData[vbiDataInfos.size()]);

			// 数据填充
			des.setDescriptorLength(descriptorLength);
			des.setVbiDatas(vbiDatas);

			vbiDatas = null;
			root = null;
			treeModel = null;
			vbiDataInfos = null;

			o = null;

			return des;
		}

		o = null;

		// Any other user object yields the Integer -2 instead of a descriptor, so callers must
		// check the returned type.
		return -2;
	}

	public void show(TreeNode node) {
		// The cast throws ClassCastException for other TreeNode types; the node is stored even
		// when it does not hold a descriptor, though only a descriptor rebuilds the tree.
		selectedNode = (DefaultMutableTreeNode) node;
		Object o = selectedNode.getUserObject();

		// show UI components
		if (o instanceof VBIDataDescriptor) {
			VBIDataDescriptor des = (VBIDataDescriptor) o;
			removeAllNode();
			fillTreeNode(des);
		}
	}

	/**
	 * 根据事件来源执行不同的Action
	 */
	public void actionPerformed(ActionEvent e) {
		// Dispatch compares the event source with each button, so the action command strings set
		// in the build methods are not read here.
		Object o = e.getSource();

		if (jbAdd == o) {
			addVbiData();
		} else if (jbRemove == o) {
			removeVbiData();
		}

		else if (jbInsert == o) {
			insertVbiDataChild();
		} else if (jbModify == o) {
			modifyVbiDataChild();
		} else if (jbDelete == o) {
			deleteVbiDataChild();
		} else if (jbClear == o) {
			clearVbiDataChild();
		}

		else if (jbApply == o) {
			applyVbiDataInfo();
		}
	}

	/**
	 * 根据选择的树节点，作出不同的操作
	 * 
	 * @param e
	 */
	public void handleTreeSelectionEvent(TreeSelectionEvent e) {
		Object o = e.getSource();

		if (jTree == o) {
			// The last component of the event path is taken as the node to act on.
			Object obj = e.getPath().getLastPathComponent();

			if (obj instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) obj;
				Object selectedObj = selectedNode.getUserObject();

				if (!"".equals(selectedObj)) { //$NON-NLS-1$
					// The group node was selected: the form is reset, and only Add is offered,
					// because entries are added under this node.
					if (selectedObj instanceof VBIData[]) {
						setInitValue4VbiDatas();
						jbAdd.setEnabled(true);
						jbRemove.setEnabled(false);
					} else if (selectedObj instanceof VBIData) {
						VBIData vbiDataInfo = (VBIData) selectedObj;

						// Modify and Delete stay as they were; the table selection listener
						// decides them once rows are picked.
						displayVbiDataInfo(vbiDataInfo);

						jbAdd.setEnabled(false);
						jbRemove.setEnabled(true);
						jbInsert.setEnabled(true);
						jbClear.setEnabled(true);
						jbApply.setEnabled(true);

						vbiDataInfo = null;
					}
				}

				selectedObj = null;
				selectedNode = null;
			}

			obj = null;
		}
	}

	public void itemStateChanged(ItemEvent event) {
		Object o = event.getSource();
		int stateChange = event.getStateChange();

		if (jcbDataServiceId == o) {
		}
	}

	/**
	 * 移除树上所有节点
	 */
	private void removeAllNode() {
		// removeAllChildren changes the nodes directly without notifying the tree model, so
		// updateTreeUi is called to redraw the tree.
		DefaultTreeModel treeModel = (DefaultTreeModel) jTree.getModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();

		root.removeAllChildren();
		updateTreeUi();
		root = null;
		treeModel = null;
	}

	/**
	 * 填充数据
	 * 
	 * @param des
	 */
	private void fillTreeNode(VBIDataDescriptor des) {
		DefaultTreeModel treeModel = (DefaultTreeModel) jTree.getModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();

		// A null array throws in the loop below; null elements in the array are skipped.
		VBIData[] vbiDataInfos = des.getVbiDatas();
		// The array itself is the group node's user object; the renderer and
		// handleTreeSelectionEvent recognise the group by the VBIData[] type.
		DefaultMutableTreeNode vbiDataInfosNode = new DefaultMutableTreeNode(vbiDataInfos);
		DefaultMutableTreeNode vbiDataInfoNode;
		for (VBIData vbiDataInfo : vbiDataInfos) {
			if (vbiDataInfo != null) {
				vbiDataInfoNode = new DefaultMutableTreeNode(vbiDataInfo);
				treeModel.insertNodeInto(vbiDataInfoNode, vbiDataInfosNode, vbiDataInfosNode.getChildCount());
				vbiDataInfoNode = null;
				vbiDataInfo = null;
			}
		}
		vbiDataInfos = null;

		// Adding directly to the root fires no model event, so the tree is refreshed through
		// updateTreeUi below.
		root.add(vbiDataInfosNode);

		// 数据填充完成后，树滚动到最后一个数据子节点
		TreePath path;
		// With three entries the path ends at child index 2; with none it ends at the group node.
		int childCount = vbiDataInfosNode.getChildCount();
		if (childCount > 0) {
			path = new TreePath(treeModel.getPathToRoot(vbiDataInfosNode.getChildAt(childCount - 1)));
		} else {
			path = new TreePath(treeModel.getPathToRoot(vbiDataInfosNode));
		}
		jTree.scrollPathToVisible(path);

		path = null;
		updateTreeUi();

		vbiDataInfosNode = null;
		root = null;
		treeModel = null;
	}

	/**
	 * 显示数据
	 * 
	 * @param vbiDataInfo
	 */
	private void displayVbiDataInfo(VBIData vbiDataInfo) {
		int dataServiceId = vbiDataInfo.getDataServiceId(); // data service ID
		VBIDataChild[] vbiDataChildren = vbiDataInfo.getVbiDataChildren();

		// 设置Data service ID
		setDataServiceId(dataServiceId);

		// Only the six IDs listed in the combo box show the table; any other ID hides the row
		// panel.
		if (0x01 == dataServiceId || 0x02 == dataServiceId || 0x04 == dataServiceId || 0x05 == dataServiceId
				|| 0x06 == dataServiceId || 0x07 == dataServiceId) {
			// 设置VBI数据
			VBIDataModel tableModel = (VBIDataModel) table.getModel();
			// Cleared before filling so that rows from the previously shown entry do not remain.
			tableModel.clear();
			tableModel.fillTableModel(vbiDataChildren);

			tableModel = null;

			serviceIdInfoPane.setVisible(true);
		} else {
			serviceIdInfoPane.setVisible(false);
		}

		vbiDataChildren = null;
	}

	/**
	 * 获取Data service ID
	 * 
	 * @return
	 */
	private int getDataServiceId() {
		// Maps the combo index to an ID; no selection (index -1) or an unexpected index falls back
		// to 0x01.
		int index = jcbDataServiceId.getSelectedIndex();

		if (0 == index) {
			return 0x01;
		} else if (1 == index) {
			return 0x02;
		} else if (2 == index) {
			return 0x04;
		} else if (3 == index) {
			return 0x05;
		} else if (4 == index) {
			return 0x06;
		} else if (5 == index) {
			return 0x07;
		}

		return 0x01;
	}

	/**
	 * 设置Data service ID
	 * 
	 * @param dataServiceId
	 */
	private void setDataServiceId(int dataServiceId) {
		// Values outside one unsigned byte become 0x01 and therefore select index 0; for example,
		// 300 selects the first item.
		if (dataServiceId < 0 || dataServiceId > 255) {
			dataServiceId = 1;
		}

		switch (dataServiceId) {
		case 0x01:
			jcbDataServiceId.setSelectedIndex(0);
			break;
		case 0x02:
			jcbDataServiceId.setSelectedIndex(1);
			break;
		case 0x04:
			jcbDataServiceId.setSelectedIndex(2);
			break;
		case 0x05:
			jcbDataServiceId.setSelectedIndex(3);
			break;
		case 0x06:
			jcbDataServiceId.setSelectedIndex(4);
			break;
		case 0x07:
			jcbDataServiceId.setSelectedIndex(5);
			break;
		// In-range IDs that are not listed, such as 0x03, leave the current combo selection
		// unchanged.
		default:
			break;
		}
	}

	/**
	 * 更新树UI
	 */
	private void updateTreeUi() {
		try {
			// On another thread the method posts itself with invokeLater, so updateUI always runs
			// on the event dispatch thread.
			if (SwingUtilities.isEventDispatchThread()) {
				// 更新树视图
				jTree.updateUI();
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						updateTreeUi();
					}
				};

				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选中VBIDatas时，设置默认值
	 */
	private void setInitValue4VbiDatas() {
		// Only the form is reset; no VBIData object is changed.
		jcbDataServiceId.setSelectedIndex(0);
		VBIDataModel tableModel = (VBIDataModel) table.getModel();
		tableModel.clear();

		// 控制按钮
		jbInsert.setEnabled(false);
		jbModify.setEnabled(false);
		jbDelete.setEnabled(false);
		jbClear.setEnabled(false);
		jbApply.setEnabled(false);
	}

	/**
	 * 选择表格行
	 * 
	 * @param row
	 */
	private void setTableRowSelection(int row) {
		// setRowSelectionInterval throws IllegalArgumentException for a row outside the table, so
		// callers pass only indices that exist.
		table.setRowSelectionInterval(row, row);
	}

	/**
	 * 添加节点
	 */
	private void addVbiData() {
		Object o = jTree.getLastSelectedPathComponent();

		if (o instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) o;

			// Level 0 is the hidden root, level 1 the group and level 2 an entry; only the root is
			// rejected, and Add is enabled only while the group is selected.
			int level = selectedNode.getLevel();
			if (level < 1) { // 当前所选节点的层次
				return;
			}

			VBIData vbiData = new VBIData();
			// A new entry starts with ID 0x01 and has no rows until Apply stores the table into
			// it.
			vbiData.setDataServiceId(0x01); // 设为默认选项

			DefaultMutableTreeNode node = new DefaultMutableTreeNode(vbiData);
			DefaultTreeModel treeModel = (DefaultTreeModel) jTree.getModel();
			treeModel.insertNodeInto(node, selectedNode, selectedNode.getChildCount());

			// Selecting the new node fires a tree selection event, which loads it into the form.
			setPathSelected(node.getPath());

			treeModel = null;
			node = null;
			vbiData = null;
			selectedNode = null;
		}

		o = null;
	}

	/**
	 * 移除节点
	 */
	private void removeVbiData() {
		Object o = jTree.getLastSelectedPathComponent();

		if (o instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) o;
			int level = selectedNode.getLevel();
			// Only entry nodes at level 2 or deeper can be removed; the group and the root stay.
			if (level < 2) {
				return;
			}

			// The path is taken before removal, while the node is still attached; getPreviousNode
			// walks preorder, so the first entry falls back to the group node and later entries
			// fall back to the sibling before them.
			TreePath path = new TreePath(selectedNode.getPreviousNode().getPath());
			DefaultTreeModel treeModel = (DefaultTreeModel) jTree.getModel();
			treeModel.removeNodeFromParent(selectedNode);

			// 选择当前所删除的节点的前一个节点
			jTree.setSelectionPath(path);

			treeModel = null;
			path = null;
			selectedNode = null;
		}

		o = null;
	}

	/**
	 * 插入Data service ID
	 */
	private void insertVbiDataChild() {
		// The dialog result is read right after setVisible returns.
		VBIDataLineInfoPane vbiDataLineInfoPane = new VBIDataLineInfoPane(siEditPane, VBIDataLineInfoPane.ADD_VBI_LINE_INFO);
		vbiDataLineInfoPane.setVisible();

		// The new row is only added when the dialog returns OK and was opened as the type passed
		// above.
		if (VBIDataLineInfoPane.OK_BUTTON_IS_PRESS == vbiDataLineInfoPane.getButtonStatus() && VBIDataLineInfoPane.ADD_VBI_LINE_INFO == vbiDataLineInfoPane.getUiType()) {
			VBIDataChild newVBIDataChild = vbiDataLineInfoPane.getNewVBIDataChild();
			VBIDataModel tableModel = (VBIDataModel) table.getModel();
			tableModel.addVbiDataChild(newVBIDataChild);

			// 表格行默认选择
			setTableRowSelection(tableModel.getRowCount() - 1);

			jbDelete.setEnabled(true);
			jbModify.setEnabled(true);

			tableModel = null;
			newVBIDataChild = null;
		}
	}

	/**
	 * 编辑Data service ID.
	 */
	private void modifyVbiDataChild() {
		// getSelectedRow returns the first selected row, or -1 when none is selected.
		int selectedRow = table.getSelectedRow();
		if (selectedRow < 0) {
			return;
		}

		VBIDataLineInfoPane vbiDataLineInfoPane = new VBIDataLineInfoPane(siEditPane, VBIDataLineInfoPane.ALTER_VBI_LINE_INFO);
		VBIDataModel tableModel = (VBIDataModel) table.getModel();
		VBIDataChild vbiDataChild = tableModel.getVbiDataChild(selectedRow);
		vbiDataLineInfoPane.clear();
		vbiDataLineInfoPane.setSelectedVBIDataLineInfo(vbiDataChild);
		vbiDataLineInfoPane.setVisible();

		if (VBIDataLineInfoPane.OK_BUTTON_IS_PRESS == vbiDataLineInfoPane.getButtonStatus() && VBIDataLineInfoPane.ALTER_VBI_LINE_INFO == vbiDataLineInfoPane.getUiType()) {
			// updateRow receives the same vbiDataChild instance that was handed to the dialog.
			tableModel.updateRow(selectedRow, vbiDataChild);
			// 表格行默认选中
			setTableRowSelection(selectedRow);

			vbiDataChild = null;
			tableModel = null;
		}
	}

	/**
	 * 删除行
	 */
	private void deleteVbiDataChild() {
		int[] selectedRows = table.getSelectedRows(); // 所选行
		int length = selectedRows.length;
		// Nothing is selected, so the method returns without asking.
		if (length <= 0) {
			return;
		}

		int returnVal = 0;
		if (length == 1) {
			// The single-row prompt uses "item", and the prompt below uses "items".
			returnVal = MyOptionPane.showConfirmDialog(this, "Are you sure to delete the " + length + " item" + "?",
					"Question", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		} else if (length > 1) {
			returnVal = MyOptionPane.showConfirmDialog(this, "Are you sure to delete the " + length + " items" + "?",
					"Question", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		}

		if (JOptionPane.YES_OPTION == returnVal) {
			VBIDataModel tableModel = (VBIDataModel) table.getModel();

			// Rows are removed from the highest index down, so earlier removals do not shift the
			// lower indices still waiting; for rows {1, 3}, removing row 1 first would move row 3
			// to index 2.
			for (int i = length - 1; i > -1; i--) {
				tableModel.removeRow(selectedRows[i]);

				// After each removal the row now at the same index is selected, or the one above
				// it if the last row was removed; for example, deleting row 2 of 3 leaves 2 rows
				// and selects row 1. An emptied table with row 0 gets no selection.
				if (selectedRows[i] <= tableModel.getRowCount() - 1) {
					setTableRowSelection(selectedRows[i]);
				} else {
					if (selectedRows[i] != 0) {
						setTableRowSelection(selectedRows[i] - 1);
					}
				}

				if (0 == tableModel.getRowCount()) {
				}
			}

			tableModel = null;
		}
		selectedRows = null;
	}

	/**
	 * 移除VBIDataChild项（Data service ID.）
	 */
	private void clearVbiDataChild() {
		// Only the table is emptied; the selected VBIData keeps its rows until Apply is pressed.
		int returnVal = MyOptionPane.showConfirmDialog(this,
				LanguageProSet.getInstance().getLanProperty("Are You Sure To Delete All The Items"), //$NON-NLS-1$
				"Question", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE); //$NON-NLS-1$
		if (JOptionPane.YES_OPTION == returnVal) {
			VBIDataModel tableModel = (VBIDataModel) table.getModel();
			tableModel.clear();

			tableModel = null;
		}
	}

	/**
	 * 应用VBIDataInfo
	 */
	private void applyVbiDataInfo() {
		// Writes into the VBIData of the selected tree node, the same object that changeToTree
		// later collects.
		Object o = jTree.getLastSelectedPathComponent();

		if (o instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) o;

			int dataServiceId = getDataServiceId();

			Object selectedObj = selectedNode.getUserObject();
			if (selectedObj instanceof VBIData) {
				VBIData vbiData = (VBIData) selectedObj;
				vbiData.setDataServiceId(dataServiceId);

				if (0x01 == dataServiceId || 0x02 == dataServiceId || 0x04 == dataServiceId || 0x05 == dataServiceId
						|| 0x06 == dataServiceId || 0x07 == dataServiceId) {
					VBIDataModel tableModel = (VBIDataModel) table.getModel();

					// VBIData的数据长度描述
					VBIDataChild[] vbiDataChildren = tableModel.getVbiDataChildren();
					// The stored length is the row count; for example, 3 rows give 3, and
					// changeToTree then counts 3 + 2 = 5 for this entry.
					int dataServiceDescriptorLength = vbiDataChildren.length;
					vbiData.setDataServiceDescriptorLength(dataServiceDescriptorLength);
					vbiData.setVbiDataChildren(vbiDataChildren);

				} else {
					// 其均没有数据域，即数据长度为0
					vbiData.setDataServiceDescriptorLength(0);
				}

				DefaultTreeModel treeModel = (DefaultTreeModel) jTree.getModel();
				// nodeChanged makes the tree re-render this node, so its label shows the new ID.
				treeModel.nodeChanged(selectedNode);

				MyOptionPane.showMessageDialog(this, "Success!", LanguageProSet.getInstance().getLanProperty("Message"), //$NON-NLS-1$ //$NON-NLS-2$
						JOptionPane.INFORMATION_MESSAGE);

				treeModel = null;
				vbiData = null;
			}

			selectedObj = null;
			selectedNode = null;
		}

		o = null;
	}

	/**
	 * 设置选择的路径
	 * 
	 * @param path
	 */
	private void setPathSelected(TreeNode[] path) {
		jTree.setSelectionPath(new TreePath(path));
	}

	/**
	 * 树节点中常用图标
	 * 
	 * 
	 */
	class VbiDataTreeCellRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 1L;

		public VbiDataTreeCellRenderer() {
			super();
		}

		/**
		 * The superclass call sets the icons and selection colours first; only the text is
		 * replaced, and other user objects keep the default text.
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Object o = node.getUserObject();

			if (o instanceof VBIData) {
				VBIData vbiData = (VBIData) o;
				int dataServiceId = vbiData.getDataServiceId();

				StringBuffer sb = new StringBuffer();
				sb.append("Data service ID "); //$NON-NLS-1$
				// The ID is appended in decimal, so 0x05 appears as "Data service ID 5".
				sb.append(dataServiceId);
				setText(sb.toString());

				sb = null;
			} else if (o instanceof VBIData[]) {
				StringBuffer sb = new StringBuffer();
				sb.append("VBI Data"); //$NON-NLS-1$
				setText(sb.toString());

				sb = null;
			}

			return this;
		}
	}
}

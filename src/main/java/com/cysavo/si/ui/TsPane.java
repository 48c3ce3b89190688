/*
 * Edits one transport-stream entry of a network information tree. show loads the
 * NitTransportStream held by the selected tree node into the two ID fields, and changeToTree
 * checks those fields and writes them back into that same object. Each descriptor button builds a
 * new descriptor object and passes it to handleAddDescriptor. If that yields a node, the node is
 * inserted under the transport-stream node in the shared SiEditTreeModel and then selected. Both
 * paths rely on show having been called first, because selectedNode and ts are only set there.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.Validate;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.tsDispose.table.NitTransportStream;
import com.cysavo.tsDispose.table.descriptor.CableDeliverySystemDescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.HDSimulcastLogicalChannelDescriptor;
import com.cysavo.tsDispose.table.descriptor.LinkageDescriptor;
import com.cysavo.tsDispose.table.descriptor.LogicalChannelDescriptor;
import com.cysavo.tsDispose.table.descriptor.LogicalChannelDescriptorV1;
import com.cysavo.tsDispose.table.descriptor.PrivateDataSpecifierDescriptor;
import com.cysavo.tsDispose.table.descriptor.SatelliteDeliverySystemDescriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceListDescriptor;
import com.cysavo.tsDispose.table.descriptor.TerrestrialDeliverySystemDescriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NTree;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TsPane extends DescriptorPane implements ActionListener {

	private static final long serialVersionUID = 1L;

	private NNumberField tsIdJtf;
	private NNumberField onIdJtf;

	private NButton addDesBtn;
	private NButton addCableBtn;
	private NButton addTerrestrialBtn;
	private NButton addSatelliteBtn;

	private NButton jbAddServiceList;
	private NButton jbAddHDSimulcastLCN;
	private NButton jbAddPrivateDataSpec;
	private NButton jbAddLinkage;
	private NButton jbAddUserDefined;

	/**
	 * Chooses which logical channel descriptor class the Add LCN button builds: index 0 (the V1
	 * entry) gives LogicalChannelDescriptorV1, and any other index gives LogicalChannelDescriptor.
	 */
	private NComboBox lcdTag;

	/**
	 * Tree node last passed to show; new descriptor nodes are attached beneath it.
	 */
	private DefaultMutableTreeNode selectedNode;

	/**
	 * User object of selectedNode. changeToTree edits this instance rather than building a new
	 * one, so the change lands on the object already in the tree.
	 */
	private NitTransportStream ts;

	/**
	 * Owner that supplies the NTree whose model receives added descriptor nodes.
	 */
	private SiEditPane siEditPane;

	public TsPane(SiEditPane siEditPane) {
		this.siEditPane = siEditPane;
		// The widgets must exist before listeners can be attached to them, so createGUI runs
		// before initListener.
		createGUI();
		initListener();
	}

	private void initListener() {
		addDesBtn.addActionListener(this);
		addCableBtn.addActionListener(this);
		addTerrestrialBtn.addActionListener(this);
		addSatelliteBtn.addActionListener(this);

		jbAddServiceList.addActionListener(this);
		jbAddHDSimulcastLCN.addActionListener(this);
		jbAddPrivateDataSpec.addActionListener(this);
		jbAddLinkage.addActionListener(this);
		jbAddUserDefined.addActionListener(this);
	}

	private void createGUI() {
		setLayout(new GridBagLayout());

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(5, 20, 5, 20);

		NLabel tsIdJl = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"Transport Stream ID"));

		tsIdJtf = new NNumberField(5, 0, 65535);
		tsIdJtf.setToolTipText("0-65535");

		NLabel onIdJl = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"Original Network ID"));

		onIdJtf = new NNumberField(5, 0, 65535);
		onIdJtf.setToolTipText("0-65535");

		addDesBtn = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Add LCN"));

		lcdTag = new NComboBox();
		lcdTag.setPreferredSize(new Dimension(120, 20));
		lcdTag.addItem("V1(tag=0x83)");
		lcdTag.addItem("V2(tag=0x87)");

		addCableBtn = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Add Cable Descriptor"));

		addTerrestrialBtn = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Add Terrestrial Descriptor"));

		addSatelliteBtn = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Add Satellite Descriptor"));

		jbAddServiceList = new NButton(LanguageProSet.getInstance()
				.getLanProperty("Add ServiceList Descriptor"));

		jbAddHDSimulcastLCN = new NButton("<html>"
				+ LanguageProSet
						.getInstance()
						.getLanProperty("Add HD Simulcast Logical")
				+ "<br>"
				+ LanguageProSet.getInstance().getLanProperty(
						"Channel Descriptor") + "</html>");

		jbAddPrivateDataSpec = new NButton("<html>"
				+ LanguageProSet.getInstance().getLanProperty(
						"Add Private Data") + "<br>"
				+ LanguageProSet.getInstance().getLanProperty(
						"Specifier Descriptor") + "</html>");

		jbAddLinkage = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Add Linkage Descriptor"));

		jbAddUserDefined = new NButton(LanguageProSet.getInstance()
				.getLanProperty("Add User Defined Descriptor"));

		// Two-column grid with one control per row, rows 0 to 10: labels and buttons in column 0,
		// and the ID fields and the LCN version combo in column 1.
		addComponent(this, tsIdJl, constraints, 0, 0, 1, 1);
		addComponent(this, tsIdJtf, constraints, 1, 0, 1, 1);

		addComponent(this, onIdJl, constraints, 0, 1, 1, 1);
		addComponent(this, onIdJtf, constraints, 1, 1, 1, 1);

		addComponent(this, addDesBtn, constraints, 0, 2, 1, 1);
		addComponent(this, lcdTag, constraints, 1, 2, 1, 1);

		addComponent(this, addCableBtn, constraints, 0, 3, 1, 1);
		addComponent(this, addTerrestrialBtn, constraints, 0, 4, 1, 1);
		addComponent(this, addSatelliteBtn, constraints, 0, 5, 1, 1);

		addComponent(this, jbAddServiceList, constraints, 0, 6, 1, 1);
		addComponent(this, jbAddHDSimulcastLCN, constraints, 0, 7, 1, 1);
		addComponent(this, jbAddPrivateDataSpec, constraints, 0, 8, 1, 1);
		addComponent(this, jbAddLinkage, constraints, 0, 9, 1, 1);
		addComponent(this, jbAddUserDefined, constraints, 0, 10, 1, 1);
	}

	private void setTsId(int tsId) {
		tsIdJtf.setText(String.valueOf(tsId));
	}

	/**
	 * Returns -1 when the text is empty or not an integer, a value below the 0 to 65535 range that
	 * changeToTree passes to the validator.
	 */
	private int getTsId() {
		try {
			return Integer.parseInt(tsIdJtf.getText());
		} catch (Exception e) {
			return -1;
		}
	}

	private void setOnId(int onId) {
		onIdJtf.setText(String.valueOf(onId));
	}

	private int getOnId() {
		try {
			return Integer.parseInt(onIdJtf.getText());
		} catch (Exception e) {
			return -1;
		}
	}

	private boolean isLcdV1() {
		return lcdTag.getSelectedIndex() == 0;
	}

	@Override
	public Object changeToTree() {
		// The original network ID is checked before the transport stream ID, so when both fields
		// are bad only the first check runs before -2 is returned.
		boolean b = Validate.getInstance().validate(this, getOnId(), 0.0, 65535.0,
				LanguageProSet.getInstance().getLanProperty(
						"Original Network ID:0~65535"));

		// A failure returns the Integer -2 instead of the stream object, so the type of the result
		// separates the two outcomes.
		if (!b) {
			return -2;
		}

		b = Validate.getInstance().validate(this, getTsId(), 0.0, 65535.0,
				LanguageProSet.getInstance().getLanProperty(
						"Transport Stream ID:0~65535"));

		if (!b) {
			return -2;
		}

		// 1.安上面顺序重新设置
		ts.setOriginalNetworkId(getOnId());
		ts.setTransportStreamId(getTsId());
		// The fields are parsed again here rather than reusing the checked values. For example,
		// typing 1000 in both fields sets both IDs of ts to 1000 and returns the same ts instance.
		return ts;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each branch creates a fresh descriptor object, and only the branch whose button matches
		// the event source runs. Any other source leaves node null, so nothing is added.
		Object o = e.getSource();
		MyDefaultMutableTreeNode node = null;
		if (o == jbAddUserDefined) {
			node = handleAddDescriptor(new Descriptor());
		} else if (o == jbAddLinkage) {
			node = handleAddDescriptor(new LinkageDescriptor());
		} else if (o == jbAddPrivateDataSpec) {
			node = handleAddDescriptor(new PrivateDataSpecifierDescriptor());
		} else if (o == jbAddHDSimulcastLCN) {
			node = handleAddDescriptor(new HDSimulcastLogicalChannelDescriptor());
		} else if (o == jbAddServiceList) {
			node = handleAddDescriptor(new ServiceListDescriptor());
		} else if (o == addSatelliteBtn) {
			node = handleAddDescriptor(new SatelliteDeliverySystemDescriptor());
		} else if (o == addTerrestrialBtn) {
			node = handleAddDescriptor(new TerrestrialDeliverySystemDescriptor());
		} else if (o == addCableBtn) {
			node = handleAddDescriptor(new CableDeliverySystemDescriptor());
		} else if (o == addDesBtn) {
			Object des;
			if (isLcdV1()) {
				des = new LogicalChannelDescriptorV1();
			} else {
				des = new LogicalChannelDescriptor();
			}
			node = handleAddDescriptor(des);
		}

		// handleAddDescriptor may yield null, and in that case the tree is left untouched.
		if (node != null) {
			NTree tree = siEditPane.getTree();
			SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
			// The new node goes under selectedNode, the transport-stream node from the last show,
			// and the selection then moves to it.
			treeModel.addNode(node, selectedNode);
			tree.setSelectionPath(new TreePath(node.getPath()));
		}
	}

	@Override
	public void show(TreeNode node) {
		// Assumes a DefaultMutableTreeNode whose user object is a NitTransportStream; other types
		// fail with ClassCastException.
		selectedNode = (DefaultMutableTreeNode) node;
		ts = (NitTransportStream) selectedNode.getUserObject();
		setTsId(ts.getTransportStreamId());
		setOnId(ts.getOriginalNetworkId());
	}

}

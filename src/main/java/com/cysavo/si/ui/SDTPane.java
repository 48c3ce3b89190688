/*
 * Edits an SDT section's header fields. show() keeps the selected tree node and loads the version
 * number, the original network ID and, when the type is 2, the TS ID into number fields.
 * changeToTree() validates the first two and writes them into the node's SdtSection, returning -2
 * when a check fails. show() must come before changeToTree(), because only show() sets the node.
 * The type must be set before createGUI() runs, because it decides whether the TS ID row exists.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.Validate;
import com.cysavo.tsDispose.table.SdtSection;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * This class is creating a SDT GUI interface, the GUI interface is encapsulated
 * the control information of SDT.
 */
public class SDTPane extends DescriptorPane {

	private static final long serialVersionUID = 1L;

	private NNumberField jnfVersionNumber; // Version Number

	private NNumberField jnfOriginalNetworkId; // Original Network ID

	private NNumberField jnTransportStreamIdNumber; // TS ID

	/**
	 * Set by show() and read by changeToTree(), which edits this node's section in place.
	 */
	private DefaultMutableTreeNode selectedNode; // Selected Node

	/**
	 * Pane type; type 2 additionally shows the TS ID field.
	 */
	private int type = 1;

	/**
	 * Creates a new instance of SDTPane
	 */

	public SDTPane() {
		createGUI();
	}

	public SDTPane(SiEditPane siPane) {
		createGUI();
	}

	public SDTPane(SiEditPane siPane, int type) {
		// Assigned before createGUI() because createGUI() reads it to decide whether to build the
		// TS ID row.
		this.type = type;
		createGUI();
	}

	// Create GUI
	protected void createGUI() {
		// Main Panel
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5); // Interval 5px
		// Row counter: with type 2 the rows are TS ID 0, version 1, network ID 2; otherwise
		// version 0, network ID 1.
		int y = 0;
		if (type == 2) {
			// TS ID
			NLabel jlTransportStreamId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"));
			jlTransportStreamId.setPreferredSize(new Dimension(145, 25));
			c.gridx = 0;
			c.gridy = y;
			add(jlTransportStreamId, c);

			jnTransportStreamIdNumber = new NNumberField(5, 0, 65535);
			jnTransportStreamIdNumber.setToolTipText("0 ~ 65535");
			jnTransportStreamIdNumber.setPreferredSize(new Dimension(100, 25));
			c.gridx = 1;
			add(jnTransportStreamIdNumber, c);
			y++;
		}
		// Version Number
		NLabel jlVersionNumber = new NLabel(LanguageProSet.getInstance().getLanProperty("Version Number"));
		jlVersionNumber.setPreferredSize(new Dimension(145, 25));
		c.gridx = 0;
		c.gridy = y++;
		add(jlVersionNumber, c);

		jnfVersionNumber = new NNumberField(2, 0, 31);
		jnfVersionNumber.setToolTipText("0 ~ 31");
		jnfVersionNumber.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		add(jnfVersionNumber, c);
		// Original Network ID
		NLabel jlOriginalNetworkId = new NLabel(LanguageProSet.getInstance().getLanProperty("Original Network ID"),
				SwingConstants.LEFT);
		jlOriginalNetworkId.setPreferredSize(new Dimension(145, 25));
		c.gridx = 0;
		c.gridy = y++;
		add(jlOriginalNetworkId, c);

		jnfOriginalNetworkId = new NNumberField(5, 0, 65535);
		jnfOriginalNetworkId.setToolTipText("1 ~ 65535");
		jnfOriginalNetworkId.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		add(jnfOriginalNetworkId, c);
	}

	@Override
	public Object changeToTree() {
		// The section is changed in place and returned as is, so the tree node sees the new
		// values.
		SdtSection sdt = (SdtSection) selectedNode.getUserObject();

		String versionNumber = getVersionNumber();
		boolean ok = Validate.getInstance().isNumber(this, versionNumber,
				LanguageProSet.getInstance().getLanProperty("Version Number must be a number"));
		if (!ok) {
			// Failure returns the Integer -2 rather than the section, so callers must check the
			// result type.
			return -2;
		}
		int id = Integer.parseInt(versionNumber);
		ok = Validate.getInstance().validate(this, id, 0.0, 31.0,
				LanguageProSet.getInstance().getLanProperty("Version Number:0~31"));
		if (!ok) {
			return -2;
		}
		// The version is stored before the network ID is checked, so a network ID failure leaves
		// the new version already on the section.
		sdt.setVersionNumber(id);

		String str_onid = getOriginalNetworkID();
		ok = Validate.getInstance().isNumber(this, str_onid,
				LanguageProSet.getInstance().getLanProperty("Original Network Id must be a number"));
		if (!ok) {
			return -2;
		}
		int onid = Integer.parseInt(str_onid);
		// Accepts 1 to 65535; 0 gives -2.
		ok = Validate.getInstance().validate(this, onid, 1.0, 65535.0,
				LanguageProSet.getInstance().getLanProperty("Original Network Id:1~65535"));
		if (!ok) {
			return -2;
		}
		sdt.setOriginalNetworkId(onid);

		return sdt;
	}

	@Override
	public void show(TreeNode node) {
		selectedNode = (DefaultMutableTreeNode) node;
		SdtSection sdt = (SdtSection) selectedNode.getUserObject();

		// The TS ID field exists only for type 2, so it is filled only then.
		if (type == 2) {
			setJnTransportStreamIdNumber(sdt.getTransportStreamId());
		}
		setVersionNumber(sdt.getVersionNumber());
		setOriginalNetworkID(sdt.getOriginalNetworkId());
	}

	// Version Number
	private void setVersionNumber(int versionNumber) {
		jnfVersionNumber.setText(String.valueOf(versionNumber));
	}

	private String getVersionNumber() {
		return jnfVersionNumber.getText().trim();
	}

	// Original Network ID
	private void setOriginalNetworkID(int originalNetworkID) {
		jnfOriginalNetworkId.setText(String.valueOf(originalNetworkID));
	}

	private String getOriginalNetworkID() {
		return jnfOriginalNetworkId.getText().trim();
	}

	// TS ID
	public String getJnTransportStreamIdNumber() {
		// Works only when the type is 2, because the field is created only for that type.
		return jnTransportStreamIdNumber.getText().trim();
	}

	public void setJnTransportStreamIdNumber(int tsId) {
		jnTransportStreamIdNumber.setText(String.valueOf(tsId));
	}

}

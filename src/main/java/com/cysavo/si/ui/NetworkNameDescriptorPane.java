/*
 * Edits a NetworkNameDescriptor taken from a tree node: the network name text and a character set
 * chosen from a combo box. networkNameCharsetItems holds two parallel rows, numeric codes in row 0
 * and display names in row 1. The combo lists row 1, so a combo index is also a column index into
 * row 0. show() loads the descriptor and selects its charset. changeToTree() maps the selected
 * name back to a code, encodes the name with it, and stores the bytes, code and computed
 * descriptor length on the same instance.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.CharsetDispose;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.CharsetCellRenderer;
import com.cysavo.tsDispose.table.descriptor.NetworkNameDescriptor;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.UnsupportedEncodingException;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class NetworkNameDescriptorPane extends DescriptorPane {
	private static final long serialVersionUID = 1L;
	private NTextField networkNameJtf;

	private NetworkNameDescriptor instance = null;
	private DefaultMutableTreeNode node = null;

	private Component frame;

	/**
	 * Character Set
	 */
	private NComboBox jcbNetworkNameCharset;
	/**
	 * Columns pair a code with a name, e.g. column 18 pairs code 21 with "UTF-8"; both rows must
	 * keep the same length and order.
	 */
	private Object[][] networkNameCharsetItems = {
			{ Integer.valueOf(22), Integer.valueOf(23), Integer.valueOf(24),
					Integer.valueOf(25), Integer.valueOf(1),
					Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4),
					Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(7),
					Integer.valueOf(9), Integer.valueOf(10),
					Integer.valueOf(11), Integer.valueOf(17),
					Integer.valueOf(18), Integer.valueOf(19),
					Integer.valueOf(20), Integer.valueOf(21),
					Integer.valueOf(0) },
			{ "ISO8859-1", "ISO8859-2", "ISO8859-3", "ISO8859-4", "ISO8859-5",
					"ISO8859-6", "ISO8859-7", "ISO8859-8", "ISO8859-9",
					"ISO8859-10", "ISO8859-11", "ISO8859-13", "ISO8859-14",
					"ISO8859-15", "ISO-10646-UCS-2", "KSX1001-2004", "GBK",
					"Big5", "UTF-8", "Default Charset" } };

	public NetworkNameDescriptorPane() {
		createGUI();
	}

	protected void createGUI() {
		setLayout(new GridBagLayout());

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(5, 5, 5, 5);

		NLabel networkNameJl = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Network Name"));
		networkNameJtf = new NTextField();
		networkNameJtf.setPreferredSize(new Dimension(100, 25));

		NLabel networkNameCharset = new NLabel("Charset Type");
		// Filled from row 1 so the selected index lines up with the codes in row 0.
		jcbNetworkNameCharset = new NComboBox(networkNameCharsetItems[1]);
		jcbNetworkNameCharset.setRenderer(new CharsetCellRenderer());

		addComponent(this, networkNameJl, constraints, 0, 0, 1, 1);
		addComponent(this, networkNameJtf, constraints, 1, 0, 1, 1);

		addComponent(this, networkNameCharset, constraints, 0, 1, 1, 1);
		addComponent(this, jcbNetworkNameCharset, constraints, 1, 1, 1, 1);

	}

	public void setNetworkName(String value) {
		if (value != null)
			networkNameJtf.setText(value.toString());
		else
			networkNameJtf.setText(null);
	}

	public String getNetworkName() {
		if (networkNameJtf.getText() == null)
			return null;
		else
			return networkNameJtf.getText();
	}

	/**
	 * Returns instance in every case, unchanged when the field text is null. descriptorLength
	 * starts at 0, so it equals the encoded byte count plus the extra length CharsetDispose
	 * reports for the code. For example, "ABC" with UTF-8 (code 21) gives 3 bytes plus
	 * computeCharestLength(21). The name is set before encoding, so if the encoding is unsupported
	 * the name is updated but the length, code and buffer keep their old values.
	 */
	public Object changeToTree() {
		if (networkNameJtf.getText() == null) {
			MyOptionPane.showMessageDialog(frame, LanguageProSet.getInstance()
					.getLanProperty("Text Field Is Empty Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
		} else {
			try {
				int descriptorLength = 0;

				int networkNameCharacterCode = checkCharset(getJcbNetworkNameCharset());

				instance.setNetworkName(getNetworkName());
				String networkName = instance.getNetworkName();

				byte[] networkNameBuffer = networkName.getBytes(CharsetDispose.getInstance().getCodeBytes(networkNameCharacterCode));
				int networkNameLength = networkNameBuffer.length+CharsetDispose.getInstance().computeCharestLength(networkNameCharacterCode);
				descriptorLength = descriptorLength + networkNameLength;

				instance.setDescriptorLength(descriptorLength);
				instance.setNetworkNameCharacterCode(networkNameCharacterCode);
				instance.setNetworkNameBuffer(networkNameBuffer);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return instance;

	}

	/**
	 * Must be called before changeToTree, which uses the instance stored here. The node's user
	 * object must be a NetworkNameDescriptor.
	 */
	public void show(TreeNode node) {
		this.node = (DefaultMutableTreeNode) node;
		instance = (NetworkNameDescriptor) this.node.getUserObject();

		setNetworkName(instance.getNetworkName());
		setJcbNetworkNameCharset((instance.getNetworkNameCharacterCode()));
	}

	/**
	 * Returns the row 0 code for the matching row 1 name, or the first code (22) when no name
	 * matches.
	 */
	private int checkCharset(String charset) {
		int length = networkNameCharsetItems[0].length;
		for (int i = 0; i < length; ++i) {
			String value = networkNameCharsetItems[1][i].toString();
			if (value.equals(charset))
				return Integer.parseInt(networkNameCharsetItems[0][i]
						.toString());
		}

		return Integer.parseInt(networkNameCharsetItems[0][0].toString());
	}

	/**
	 * Reads the name by the combo's selected index, relying on the row alignment set up in
	 * createGUI.
	 */
	public String getJcbNetworkNameCharset() {
		int index = this.jcbNetworkNameCharset.getSelectedIndex();
		return this.networkNameCharsetItems[1][index].toString();
	}

	public void setJcbNetworkNameCharset(int charsetType) {
		// -1 disables the combo and leaves its current selection as it was.
		if (charsetType == -1) {
			this.jcbNetworkNameCharset.setEnabled(false);
			return;
		}
		int i = 0;
		// If no code matches, the loop ends with i equal to the row length, so i - 1 is the last
		// column.
		for (; i < this.networkNameCharsetItems[0].length; ++i) {
			Integer value = (Integer) this.networkNameCharsetItems[0][i];
			if (value.intValue() == charsetType) {
				this.jcbNetworkNameCharset.setSelectedIndex(i);
				this.jcbNetworkNameCharset.setEnabled(true);
				return;
			}
		}
		// unknown code: fall back to the last entry ("Default Charset")
		this.jcbNetworkNameCharset.setSelectedIndex(i - 1);
		this.jcbNetworkNameCharset.setEnabled(true);
	}
}

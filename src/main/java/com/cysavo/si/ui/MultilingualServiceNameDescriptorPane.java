/*
 * Swing editor for a multilingual service name descriptor. It shows the descriptor's loop entries
 * in a single-selection table and lets the user insert, modify, delete or clear entries using
 * three text fields and two charset combo boxes. show must run before changeToTree, because it
 * loads the descriptor from the tree node's user object into instance, and changeToTree writes its
 * results back into that object. Selecting a row copies the row into the fields. Insert and Modify
 * build a fresh struct from the fields through addOrModify. changeToTree re-encodes every row,
 * sums the lengths and stores the rows, count and total length on the descriptor.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.CharsetDispose;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.CharsetCellRenderer;
import com.cysavo.si.ui.model.CodeDocument;
import com.cysavo.si.ui.model.UniversialTableModel;
import com.cysavo.tsDispose.table.descriptor.MultilingualLoopStruct;
import com.cysavo.tsDispose.table.descriptor.MultilingualServiceNameDescriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class MultilingualServiceNameDescriptorPane extends DescriptorPane implements ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Descriptor currently being edited, taken from the tree node in show; it stays null until
	 * then, and changeToTree dereferences it.
	 */
	private MultilingualServiceNameDescriptor instance = null;
	private DefaultMutableTreeNode node = null;
	private NButton insert;
	private NButton modify;
	private NButton delete;
	private NButton clear;
	private NTextField code;
	private NTextField service_provider_name;
	private NTextField service_name;
	private NComboBox jcbServiceNameCharset;
	private NComboBox jcbPServiceNameCharset;

	private NTable table;
	private UniversialTableModel model;
	/**
	 * Two parallel rows: row 0 holds numeric charset codes and row 1 the matching display names,
	 * paired by column index. Both combo boxes are built from row 1, so a combo index is also a
	 * column index here. The last column, code 0 with "Default Charset", is what the set methods
	 * fall back to.
	 */
	private Object[][] serviceNameCharsetItems = {
			{ 22, 23, 24, 25, 1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 17, 18, 19, 20, 21, 0 },
			{ "ISO8859-1", "ISO8859-2", "ISO8859-3", "ISO8859-4", "ISO8859-5", "ISO8859-6", "ISO8859-7", "ISO8859-8", "ISO8859-9", "ISO8859-10", "ISO8859-11", 
				"ISO8859-13", "ISO8859-14", "ISO8859-15", "ISO-10646-UCS-2", "KSX1001-2004", "GBK", "Big5", "UTF-8", "Default Charset" } };
	
	public MultilingualServiceNameDescriptorPane() {
		createGUI();
	}

	/**
	 * Lays out a two-by-two grid: fields top-left, table bottom-left, Insert/Modify top-right,
	 * Delete/Clear bottom-right.
	 */
	private void createGUI() {
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		setLayout(new GridBagLayout());
		NPanel northPane = buildTop();
		c.gridx = 0;
		c.gridy = 0;
		add(northPane, c);

		c.gridx = 0;
		c.gridy = 1;
		add(buildTable(), c);
		c.gridx = 1;
		c.gridy = 0;
		add(buildButtonPane(), c);
		c.gridx = 1;
		c.gridy = 1;
		add(buildButtonPane2(), c);
	}

	private NPanel buildTop() {
		NPanel panel = new NPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.gridx = 0;
		c.gridy = 0;
		NLabel label = new NLabel(LanguageProSet.getInstance().getLanProperty("Service Provider Name"));
		panel.add(label, c);
		c.gridx = 1;
		service_provider_name = new NTextField();
		service_provider_name.setPreferredSize(new Dimension(100, 20));
		panel.add(service_provider_name, c);
		c.gridx = 2;
		label = new NLabel("Charset Type");
		panel.add(label, c);
		c.gridx = 3;
		// Both combos list row 1 of serviceNameCharsetItems in order, which lets the getters and
		// setters move between combo index and charset code by position.
		jcbPServiceNameCharset = new NComboBox(serviceNameCharsetItems[1]);
		jcbPServiceNameCharset.setRenderer(new CharsetCellRenderer());
		panel.add(jcbPServiceNameCharset, c);
		c.gridx = 0;
		c.gridy = 1;
		label = new NLabel(LanguageProSet.getInstance().getLanProperty("Service Name"));
		panel.add(label, c);
		c.gridx = 1;
		service_name = new NTextField();
		service_name.setPreferredSize(new Dimension(100, 20));
		panel.add(service_name, c);
		c.gridx = 2;
		label = new NLabel("Charset Type");
		panel.add(label, c);
		c.gridx = 3;
		jcbServiceNameCharset = new NComboBox(serviceNameCharsetItems[1]);
		jcbServiceNameCharset.setRenderer(new CharsetCellRenderer());
		panel.add(jcbServiceNameCharset, c);
		c.gridx = 0;
		c.gridy = 2;
		label = new NLabel(LanguageProSet.getInstance().getLanProperty("ISO 639 Language Code"));
		panel.add(label, c);
		c.gridx = 1;
		code = new NTextField();
		code.setPreferredSize(new Dimension(100, 20));
		code.setDocument(new CodeDocument());
		panel.add(code, c);
		return panel;
	}

	private NPanel buildTable() {
		NPanel panel = new NPanel();
		String[] name = { "Code", "Service Provider Name", "Service Name" };
		model = new UniversialTableModel(null, name);
		table = new NTable(model);
		TableColumnModel tcm = table.getColumnModel();
		tcm.getColumn(0).setMinWidth(100);
		tcm.getColumn(1).setMinWidth(180);
		tcm.getColumn(2).setMinWidth(180);
		// Single selection makes getMinSelectionIndex in the listener and the action handler
		// identify the one selected row.
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent paramListSelectionEvent) {
				int index = table.getSelectionModel().getMinSelectionIndex();
				// The index is -1 when the selection is emptied, for example after model.clear, so
				// the fields are left as they are.
				if (index == -1) {
					return;
				}
				MultilingualLoopStruct struct = model.getRowData(index);
				code.setText(struct.getIso639LanguageCode());
				service_provider_name.setText(struct.getServiceProviderName());
				service_name.setText(struct.getServiceName());
				// Charset codes go back through the setters; a code of -1 disables the matching
				// combo instead of changing its selection.
				setJcbPServiceNameCharset(struct.getProviderNameCharacterCode());
				setJcbServiceNameCharset(struct.getServiceNameCharacterCode());
			}
		});
		table.setPreferredScrollableViewportSize(new Dimension(490, 300));
		NScrollPane s = new NScrollPane(table);
		panel.add(s);
		return panel;
	}

	private NPanel buildButtonPane() {
		NPanel buttonPane = new NPanel();
		buttonPane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(0, 0, 5, 0);
		c.fill = GridBagConstraints.BOTH;
		insert = new NButton(LanguageProSet.getInstance().getLanProperty("Insert"));
		insert.setActionCommand("insert");
		insert.addActionListener(this);
		c.gridx = 2;
		c.gridy = 0;
		buttonPane.add(insert, c);
		modify = new NButton(LanguageProSet.getInstance().getLanProperty("Modify"));
		modify.setActionCommand("modify");
		modify.addActionListener(this);
		c.gridx = 2;
		c.gridy = 3;
		buttonPane.add(modify, c);
		return buttonPane;
	}

	private NPanel buildButtonPane2() {
		NPanel buttonPane = new NPanel();
		buttonPane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(0, 0, 5, 0);
		c.fill = GridBagConstraints.BOTH;
		delete = new NButton(LanguageProSet.getInstance().getLanProperty("Delete"));
		delete.setActionCommand("delete");
		delete.addActionListener(this);
		c.gridx = 0;
		c.gridy = 0;
		buttonPane.add(delete, c);
		clear = new NButton(LanguageProSet.getInstance().getLanProperty("Clear"));
		clear.setActionCommand("clear");
		clear.addActionListener(this);
		c.gridx = 0;
		c.gridy = 1;
		buttonPane.add(clear, c);
		return buttonPane;
	}

	/**
	 * For each row, both names are encoded with the charset of their row code. Each length is the
	 * byte count plus computeCharestLength for that code, and each row adds 5 plus both lengths to
	 * the total. If computeCharestLength returned 1 for both codes, 4- and 6-byte names would add
	 * 5 + 5 + 7 = 17.
	 */
	public Object changeToTree() {
		MultilingualLoopStruct[] multilingualLoopStructs = model.getAll();
		int descriptorLength = 0;
		for (MultilingualLoopStruct multilingualLoopStruct : multilingualLoopStructs) {
			try {
				int providerNameCode = multilingualLoopStruct.getProviderNameCharacterCode();
				int serviceNameCode = multilingualLoopStruct.getServiceNameCharacterCode();
				String serviceProviderName = multilingualLoopStruct.getServiceProviderName();
				byte[] providerBuffer = serviceProviderName.getBytes(CharsetDispose.getInstance().getCodeBytes(providerNameCode));
				int serviceProviderNameLength = providerBuffer.length + CharsetDispose.getInstance().computeCharestLength(providerNameCode);
				String serviceName = multilingualLoopStruct.getServiceName();
				byte[] servicebuffer = serviceName.getBytes(CharsetDispose.getInstance().getCodeBytes(serviceNameCode));
				int serviceNameLength = servicebuffer.length + CharsetDispose.getInstance().computeCharestLength(serviceNameCode);
				descriptorLength += 5 + serviceProviderNameLength + serviceNameLength;
				multilingualLoopStruct.setProviderNameCharacterCode(providerNameCode);
				multilingualLoopStruct.setServiceNameCharacterCode(serviceNameCode);
				multilingualLoopStruct.setServiceNameBuffer(servicebuffer);
				multilingualLoopStruct.setServiceNameLength(serviceNameLength);
				multilingualLoopStruct.setServiceProviderNameBuffer(providerBuffer);
				multilingualLoopStruct.setServiceProviderNameLength(serviceProviderNameLength);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		int loopScalar = multilingualLoopStructs.length;
		instance.setDescriptorLength(descriptorLength);
		instance.setLoopScalar(loopScalar);
		instance.setMultilingualLoopStructs(multilingualLoopStructs);
		return instance;
	}
	
	/**
	 * Casts the node to DefaultMutableTreeNode and its user object to
	 * MultilingualServiceNameDescriptor; any other type throws ClassCastException. The table is
	 * cleared before filling so rows from the previously shown descriptor do not remain.
	 */
	public void show(TreeNode node) {
		this.node = (DefaultMutableTreeNode) node;
		instance = (MultilingualServiceNameDescriptor) this.node.getUserObject();
		setDefault();
		model.clear();
		model.fillTableModel(instance.getMultilingualLoopStructs());
	}

	/**
	 * Only the text fields are reset; both combo boxes keep their current selection and enabled
	 * state.
	 */
	private void setDefault() {
		code.setText("");
		service_provider_name.setText("");
		service_name.setText("");
	}

	/**
	 * Selecting a row fires the table's selection listener, which copies that row back into the
	 * input fields.
	 */
	private void selectrow(int row) {
		table.setRowSelectionInterval(row, row);
	}

	/**
	 * Dispatches on the action command strings set in buildButtonPane and buildButtonPane2.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("insert")) {
			MultilingualLoopStruct struct = addOrModify();
			if (struct != null) {
				model.insertRow(struct);
				// The new row is appended at the end, so the last index selects it and reloads the
				// fields from the stored struct.
				selectrow(model.getRowCount() - 1);
			}
		} else if (e.getActionCommand().equals("modify")) {
			MultilingualLoopStruct struct = addOrModify();
			if (struct != null) {
				// Modify replaces the selected row. With no selection, the struct built from the
				// fields is dropped without any message.
				int row = table.getSelectionModel().getMinSelectionIndex();
				if (row > -1) {
					model.updateRow(row, struct);
					selectrow(row);
				}
			}
		} else if (e.getActionCommand().equals("delete")) {
			int returnVal = MyOptionPane.showConfirmDialog(this, "Are you sure to delete this", "Confirm", JOptionPane.YES_NO_OPTION);
			if (returnVal == JOptionPane.YES_OPTION) {
				int row = table.getSelectedRow();
				if (row > -1) {
					model.removeRow(row);
					// After removal, the following row has moved up into the same index, so that
					// index is selected while it still exists; otherwise the previous row is. With
					// 3 rows and index 2 deleted, 2 rows remain, 2 <= 1 fails, and row 1 is
					// selected.
					if (row <= table.getRowCount() - 1) {
						selectrow(row);
					} else {
						if (row != 0) {
							selectrow(row - 1);
						}
					}
					// Deleting the only row leaves nothing to select, so the fields are cleared
					// explicitly.
					if (table.getRowCount() == 0) {
						setDefault();
					}
				}
			}
		} else if (e.getActionCommand().equals("clear")) {
			int returnVal = MyOptionPane.showConfirmDialog(this, LanguageProSet.getInstance().getLanProperty("Are You Sure To Delete All The Items"), "Confirm", JOptionPane.YES_NO_OPTION);
			if (returnVal == JOptionPane.YES_OPTION) {
				// The table and fields are emptied only after the user confirms with Yes.
				model.clear();
				setDefault();
			}
		}

	}

	/**
	 * Checks the language code, then the provider name, then the service name. The first failed
	 * check shows a warning and returns null, which makes Insert and Modify do nothing. Names are
	 * encoded straight away so the struct carries its buffers and lengths.
	 */
	private MultilingualLoopStruct addOrModify() {
		MultilingualLoopStruct struct = new MultilingualLoopStruct();
		String str = code.getText();
		if (str == null || "".equals(str)) {
			MyOptionPane.showMessageDialog(this, "ISO 639 Language Code should not be empty", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			return null;
		} else {
			// Only codes shorter than 3 characters are rejected here.
			if (str.length() < 3) {
				MyOptionPane.showMessageDialog(this, "ISO 639 Language Code should be 3 characters", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				return null;
			}
			struct.setIso639LanguageCode(str);
		}
		str = service_provider_name.getText();
		if (str == null || "".equals(str)) {
			MyOptionPane.showMessageDialog(this, "Service Provider Name should not be empty", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			return null;
		} else {
			struct.setServiceProviderName(str);
			String charset = getJcbPServiceNameCharset();
			int providerCode = checkCharset(charset);
			try {
				byte[] serviceProviderBuffer = new byte[0];
				// Code 0, the "Default Charset" entry, encodes with the platform default charset;
				// other codes use the charset name from CharsetDispose.
				if (providerCode == 0) {
					serviceProviderBuffer = str.getBytes();
				} else {
					serviceProviderBuffer = str.getBytes(CharsetDispose.getInstance().getCodeBytes(providerCode));
				}
				struct.setProviderNameCharacterCode(providerCode);
				struct.setServiceProviderNameBuffer(serviceProviderBuffer);
				struct.setServiceProviderNameLength(serviceProviderBuffer.length + CharsetDispose.getInstance().computeCharestLength(providerCode));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		str = service_name.getText();
		if (str == null || "".equals(str)) {
			MyOptionPane.showMessageDialog(this, "Service Name should not be empty", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			return null;
		} else {
			struct.setServiceName(str);
			String charset = getJcbServiceNameCharset();
			int serviceCode = checkCharset(charset);
			try {
				byte[] serviceNameBuffer = new byte[0];
				if (serviceCode == 0) {
					serviceNameBuffer = str.getBytes();
				} else {
					serviceNameBuffer = str.getBytes(CharsetDispose.getInstance().getCodeBytes(serviceCode));
				}
				struct.setServiceNameCharacterCode(serviceCode);
				struct.setServiceNameBuffer(serviceNameBuffer);
				struct.setServiceNameLength(serviceNameBuffer.length + CharsetDispose.getInstance().computeCharestLength(serviceCode));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return struct;
	}

	/**
	 * Maps a display name to its code by linear search of row 1. "UTF-8" sits in column 18 and
	 * returns 21. A name that matches nothing returns the first column's code.
	 */
	private int checkCharset(String charset) {
		int length = serviceNameCharsetItems[0].length;
		for (int i = 0; i < length; i++) {
			String value = serviceNameCharsetItems[1][i].toString();
			if (value.equals(charset)) {
				return Integer.parseInt(serviceNameCharsetItems[0][i].toString());
			}
		}
		return Integer.parseInt(serviceNameCharsetItems[0][0].toString());
	}

	public String getJcbPServiceNameCharset() {
		int index = jcbPServiceNameCharset.getSelectedIndex();
		// The combo's selected index is used directly as the column into the name row.
		return serviceNameCharsetItems[1][index].toString();
	}

	/**
	 * A type of -1 disables the combo and leaves its selection unchanged. Otherwise the matching
	 * column is selected and the combo enabled. A code not in the table reaches the last iteration
	 * and selects the last entry, so code 8 ends on "Default Charset".
	 */
	public void setJcbPServiceNameCharset(int charsetType) {
		if (charsetType == -1) {
			jcbPServiceNameCharset.setEnabled(false);
			return;
		}
		for (int i = 0, length = serviceNameCharsetItems[0].length; i < length; i++) {
			Integer value = (Integer) serviceNameCharsetItems[0][i];
			// charsetType is a primitive int, so value is unboxed and the two are compared
			// numerically, not by reference.
			if (value == charsetType) {
				jcbPServiceNameCharset.setSelectedIndex(i);
				jcbPServiceNameCharset.setEnabled(true);
				return;
			}else if(i==length-1){
				// unknown code: fall back to the last entry
				jcbPServiceNameCharset.setSelectedIndex(i);
				jcbPServiceNameCharset.setEnabled(true);
				return;
			}
		}
	}

	public String getJcbServiceNameCharset() {
		int index = jcbServiceNameCharset.getSelectedIndex();
		return serviceNameCharsetItems[1][index].toString();
	}

	/**
	 * Same lookup as setJcbPServiceNameCharset, applied to the service name combo.
	 */
	public void setJcbServiceNameCharset(int charsetType) {
		if (charsetType == -1) {
			jcbServiceNameCharset.setEnabled(false);
			return;
		}
		for (int i = 0; i < serviceNameCharsetItems[0].length; i++) {
			Integer value = (Integer) serviceNameCharsetItems[0][i];
			if (value.intValue() == charsetType) {
				jcbServiceNameCharset.setSelectedIndex(i);
				jcbServiceNameCharset.setEnabled(true);
				return;
			} else if (i == serviceNameCharsetItems[0].length - 1) {
				// unknown code: fall back to the last entry
				jcbServiceNameCharset.setSelectedIndex(i);
				jcbServiceNameCharset.setEnabled(true);
				return;
			}
		}
	}
}

/*
 * Edits the list of service ID and service type pairs in a ServiceListDescriptor on a tree node.
 * show loads the descriptor's entries into a ServiceListTableModel. The Insert, Modify and Delete
 * buttons change rows using the ID field and type combo box, and selecting a row copies its values
 * back into those inputs. changeToTree replaces the descriptor's list with the table rows and sets
 * the descriptor length to three per entry. Types are stored as integers and shown through items,
 * whose two rows pair each value with its label; the table renderer and setServiceType both find
 * the label with the same search.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.si.tools.Validate;
import com.cysavo.si.ui.model.ServiceListTableModel;
import com.cysavo.tsDispose.table.descriptor.ServiceList;
import com.cysavo.tsDispose.table.descriptor.ServiceListDescriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class ServiceListPane extends DescriptorPane implements ActionListener {
	private static final long serialVersionUID = 1L;
	private NTable table;
	private NNumberField jtfServiceId;
	private NComboBox jcbServiceType;
	private NButton jbInsert;
	private NButton jbModify;
	private NButton jbDelete;
	/**
	 * Row 0 holds type values as decimal strings parsed with Integer, and row 1 holds the label at
	 * the same index. "17" pairs with the label marked 0x11, which shows the values are decimal.
	 * There are 21 entries, and index 20 is 128, "user defined".
	 */
	public String[][] items = { { "01", "02", "03", "04", "05", "06", "10",
			"11", "12", "13", "14", "15", "16", "17", "22", "23", "24", "25",
			"26", "27", "128" }, { "digital television service",
			"digital radio sound service", "Teletext service",
			"NVOD reference service", "NVOD time-shifted service",
			"mosaic service", "advanced codec digital radio sound service",
			"advanced codec mosaic service", "data broadcase service",
			"reserved for Common Interface Usage", "RCS Map", "RCS FLS",
			"DVB MHP service",
			"MPEG-2 HD digital television service", // 0x11
			"advanced codec SD digital television service",
			"advanced codec SD NVOD time-shifted service",
			"advanced codec SD NVOD reference service",
			"advanced codec HD digital television service",
			"advanced codec HD NVOD time-shifted service",
			"advanced codec HD NVOD reference service", 
			"user defined" } };

	/**
	 * Set by show only when the node is a DefaultMutableTreeNode; changeToTree reads its user
	 * object.
	 */
	private DefaultMutableTreeNode selectedNode;

	/**
	 * Layout: inputs at top left, table below them, Insert and Modify at top right, and Delete
	 * beside the table.
	 */
	public ServiceListPane() {
		this.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NPanel northPane = buildNorthPane();
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		this.add(northPane, c);

		NScrollPane tablePane = buildTablePane();
		c.gridx = 0;
		c.gridy = 1;
		this.add(tablePane, c);

		NPanel buttonPane = buildButtonPane();
		c.gridx = 1;
		c.gridy = 0;
		this.add(buttonPane, c);
		
		NPanel button2Pane = buildButtonPane2();
		c.gridx = 1;
		c.gridy = 1;
		this.add(button2Pane, c);
	}

	private NPanel buildNorthPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.insets = new Insets(5, 5, 5, 5);
		NLabel jlServiceId = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Service ID"));
		jlServiceId.setPreferredSize(new Dimension(120, 20));

		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlServiceId, c);

		// The field accepts 0 to 65535, the same range Validate checks again on Insert and Modify.
		jtfServiceId = new NNumberField(5, 0, 65535);
		jtfServiceId.setPreferredSize(new Dimension(320, 20));
		jtfServiceId.setToolTipText("0 ~ 65535");
		c.gridx = 1;
		pane.add(jtfServiceId, c);

		NLabel jlServiceType = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Service Type"));
		jlServiceType.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlServiceType, c);

		jcbServiceType = new NComboBox(items[1]);
		jcbServiceType.setPreferredSize(new Dimension(320, 20));
		c.gridx = 1;

		pane.add(jcbServiceType, c);
		return pane;
	}

	private NScrollPane buildTablePane() {
		NPanel tablePane = new NPanel();
		String name[] = { "Service ID", "Service Type" };
		ServiceListTableModel defaultModel = new ServiceListTableModel(null,
				name);
		table = new NTable(defaultModel);

		TableColumnModel tcm = table.getColumnModel();
		// Equal minimum and maximum pin the ID column at 100 pixels, leaving the rest of the width
		// to the type column.
		tcm.getColumn(0).setMinWidth(100);
		tcm.getColumn(0).setMaxWidth(100);

		TableColumn tc = tcm.getColumn(1);
		tc.setCellRenderer(new TypeRenderer());

		// Copies the selected row into the inputs, so Modify starts from that row's values. The
		// index is -1 when the selection is cleared, and the inputs are then left as they are.
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						int index = table.getSelectionModel()
								.getMinSelectionIndex();
						if (index == -1)
							return;
						ServiceListTableModel tableModel = (ServiceListTableModel) table
								.getModel();
						ServiceList serviceList = tableModel.getRowData(index);
						setId(serviceList.getServiceId());
						setServiceType(serviceList.getServiceType());
					}
				});

		table.setPreferredScrollableViewportSize(new Dimension(300, 300));
		NScrollPane s = new NScrollPane(table);

		tablePane.add(s);
		return s;
	}

	class TypeRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			// The model is assumed to hold Integer type values in this column.
			Integer integer = (Integer) value;
			int v = integer.intValue();
			int i = 0;
			// Leaves i at the matching index. A value of 200 matches nothing, and at i = 20 the
			// range test breaks, so the label is "user defined". A value of 8 with no match ends
			// at i = 21, so the cell keeps the number the superclass already set.
			for (; i < items[0].length; i++) {
				if (new Integer(items[0][i]).intValue() == v) {
					break;
				}
				// values between 128 and 254 map to "user defined"
				if (i == 20) {
					if (v > 128 && v < 254) {
						break;
					}
				}
			}
			if (i < items[1].length) {
				super.setText(items[1][i]);
			}
			return this;
		}
	}

	/**
	 * Same search as TypeRenderer. An unmatched value outside the range yields index 21, and
	 * setType catches whatever the combo box raises for that index.
	 */
	private void setServiceType(int type) {
		int i = 0;
		for (; i < items[0].length; i++) {
			if (new Integer(items[0][i]).intValue() == type) {
				break;
			}
			if (i == 20) {
				if (type > 128 && type < 254) {
					break;
				}
			}
		}
		setType(i);
	}

	private NPanel buildButtonPane() {
		NPanel buttonPane = new NPanel();
		buttonPane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(0, 0, 5, 0);
		c.fill = GridBagConstraints.HORIZONTAL;

		// Insert
		jbInsert = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Insert"));
		jbInsert.addActionListener(this);
		c.gridx = 2;
		c.gridy = 0;
		buttonPane.add(jbInsert, c);

		// Modify
		jbModify = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Modify"));
		jbModify.addActionListener(this);
		c.gridx = 2;
		c.gridy = 1;
		buttonPane.add(jbModify, c);

		return buttonPane;
	}
	
	private NPanel buildButtonPane2() {
		NPanel buttonPane = new NPanel();
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(0, 0, 5, 0);

		// Delete
		jbDelete = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Delete"));
		
		jbDelete.addActionListener(this);
		c.gridx = 0;
		c.gridy = 0;
		buttonPane.add(jbDelete, c);

		return buttonPane;
	}

	/**
	 * Each button is told apart by comparing the event source with the field holding it.
	 */
	public void actionPerformed(ActionEvent e) {
		
		Object o = e.getSource();
		// processInsertSubTable
		if (jbInsert == o) {
			ServiceList serviceList = new ServiceList();
			try {
				int id = 0;
				int type = 0;
				// An empty ID field shows a warning and adds nothing. Non-numeric text makes
				// Integer.valueOf throw, which the outer catch prints.
				if (getId() != null && !"".equals(getId())) {
					id = Integer.valueOf(getId()).intValue();

					boolean b = Validate.getInstance().validate(this, id, 0.0,
							65535.0, "Service Id:0~65535");
					if (!b) {
						return;
					}
					// The combo index selects the value in row 0, so choosing "user defined"
					// stores 128.
					type = Integer.valueOf(items[0][jcbServiceType
							.getSelectedIndex()]).intValue();
					serviceList.setServiceId(id);
					serviceList.setServiceType(type);
				} else {
					MyOptionPane
							.showMessageDialog(this, LanguageProSet
									.getInstance().getLanProperty(
											"Text Field Is Empty Error"),
									LanguageProSet.getInstance().getLanProperty(
											"Warning"),
									JOptionPane.WARNING_MESSAGE);
					return;
				}
				ServiceListTableModel tableModel = (ServiceListTableModel) table
						.getModel();
				tableModel.insertRow(serviceList);
				// Selecting the new last row fires the selection listener, which writes the same
				// values back into the inputs.
				selectRow(tableModel.getRowCount() - 1);
			} catch (Exception ne) {
				ne.printStackTrace();
			}
		}
		// processModifySubTable
		else if (jbModify == o) {
			try {
				ServiceList sl = new ServiceList();
				int id = 0;
				int type = 0;
				if (getId() != null && !"".equals(getId())) {
					id = Integer.valueOf(getId()).intValue();
					
					boolean b = Validate.getInstance().validate(this, id, 0.0,
							65535.0, "Service Id:0~65535");
					if (!b) {
						return;
					}

					// Modify uses the same index-to-value lookup as Insert, through getType.
					type = Integer.valueOf(items[0][getType()]).intValue();
					sl.setServiceId(id);
					sl.setServiceType(type);
				} else {
					MyOptionPane
							.showMessageDialog(this, LanguageProSet
									.getInstance().getLanProperty(
											"Text Field Is Empty Error"),
									LanguageProSet.getInstance().getLanProperty(
											"Warning"),
									JOptionPane.WARNING_MESSAGE);
					return;
				}
				// With no selected row, the input is validated but the table is left unchanged.
				int row = table.getSelectionModel().getMinSelectionIndex();
				if (row > -1) {
					ServiceListTableModel tableModel = (ServiceListTableModel) table
							.getModel();
					tableModel.upDataRow(sl, row);
					selectRow(row);
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		// processDeleteSubTable
		else if (jbDelete == o) {
			int row = table.getSelectedRow();
			if (row > -1) {
				ServiceListTableModel tableModel = (ServiceListTableModel) table
						.getModel();
				tableModel.removeRow(row);
				// After removal, the row that moved up into the same index is selected, or the
				// previous row if the last row was removed. For example, with 3 rows, deleting row
				// 2 leaves 2 rows and selects row 1. Deleting the only row selects nothing.
				if (row <= table.getRowCount() - 1) {
					selectRow(row);
				} else if (row != 0) {
					selectRow(row - 1);
				}
			}
		}
	}

	public Object changeToTree() {
		ServiceListDescriptor serviceListDescriptor = null;
		Object selUserObj = selectedNode.getUserObject();
		if (selUserObj instanceof ServiceListDescriptor) {
			serviceListDescriptor = (ServiceListDescriptor) selUserObj;
			List<ServiceList> serviceLists = serviceListDescriptor
					.getServiceLists();
			// The descriptor keeps its own list object, and only the contents are replaced by the
			// table rows.
			serviceLists.clear();
			ServiceListTableModel tableModel = (ServiceListTableModel) table
					.getModel();
			serviceLists.addAll(tableModel.getAllService());
			// Three per entry matches a 16-bit service ID plus an 8-bit service type, so 4 entries
			// give a length of 12.
			int desLength = serviceLists.size() * 3;
			serviceListDescriptor.setDescriptorLength(desLength);
		}
		return serviceListDescriptor;
	}

	public void show(TreeNode node) {
		if (node instanceof DefaultMutableTreeNode) {
			selectedNode = (DefaultMutableTreeNode) node;
			Object selUserObj = selectedNode.getUserObject();
			if (selUserObj instanceof ServiceListDescriptor) {
				ServiceListDescriptor serviceListDescriptor = (ServiceListDescriptor) selUserObj;
				ServiceListTableModel tableModel = (ServiceListTableModel) table
						.getModel();
				// Clearing first keeps the previous node's rows from staying in the table.
				tableModel.clear();
				tableModel.fillTableModel(serviceListDescriptor
						.getServiceLists());

				// Resets the inputs to ID 0 and the first type instead of copying any row.
				setId(0);
				setType(0);
			}
		}
	}

	/**
	 * Raw text that may be empty; both button handlers check for that before parsing.
	 */
	private String getId() {
		return jtfServiceId.getText();
	}

	private void setId(int id) {
		jtfServiceId.setText(new Integer(id).toString());
	}

	private int getType() {
		return jcbServiceType.getSelectedIndex();
	}

	/**
	 * An exception for an out-of-range index is printed, and the previous selection stays.
	 */
	private void setType(int typeIndex) {
		try {
			jcbServiceType.setSelectedIndex(typeIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Selecting a row fires the selection listener, so the inputs follow the selected row.
	 */
	protected void selectRow(int row) {
		table.setRowSelectionInterval(row, row);
	}
}

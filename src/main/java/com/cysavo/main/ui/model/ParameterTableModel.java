/*
 * Backs a three-column table of ParameterInfo beans, one bean per row in dataVector, where column
 * 0 shows the row position, column 1 the name and column 2 a selected flag. Unlike the device
 * tables, setValueAt here queues a refresh itself.
 */
package com.cysavo.main.ui.model;

import com.cysavo.common.base.devices.bean.ParameterInfo;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class ParameterTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Fixed labels, not passed through the language lookup.
	 */
	private static String[] columnNames = { "Index", "Module Name", "Selected" };

	public ParameterTableModel() {
		super(columnNames, 0);
	}

	/**
	 * Column 0 reports Integer and column 2 Boolean once rows exist; on an empty model the
	 * fallback getValueAt throws, so String is used.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Class getColumnClass(int columnIndex) {
		try {
			return getValueAt(0, columnIndex).getClass();
		} catch (Exception e) {
			return String.class;
		}
	}

	public String getColumnName(int column) {
		return columnNames[column].toString();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	/**
	 * Only the selected flag may be edited.
	 */
	public boolean isCellEditable(int row, int column) {
		if (column == 2) {
			return true;
		}
		return false;
	}
	
	@Override
	public Object getValueAt(int row, int column) {
		if (dataVector.size() != 0) {
			ParameterInfo parameterInfo = (ParameterInfo) dataVector.elementAt(row);
			switch (column) {
			case 0:
				// The index is the zero-based row position, so removing a row renumbers every row
				// below it.
				return row;

			case 1:
				return parameterInfo.getParameterName();

			case 2:
				return parameterInfo.isSelected();

			default:
				break;
			}
		}
		// An empty model or any column past 2 goes to DefaultTableModel.getValueAt.
		return super.getValueAt(row, column);
	}

	public void setValueAt(Object value, int row, int column) {
		ParameterInfo parameterInfo = (ParameterInfo) dataVector.elementAt(row);
		// The index column is derived from the row and cannot be set
		if (column == 1) {
			parameterInfo.setParameterName(value.toString());
		} else if (column == 2) {
			// A non-Boolean value throws ClassCastException here.
			Boolean isSelected = (Boolean) value;
			parameterInfo.setSelected(isSelected);
		}
		updateTableModel();
	}

	public void addParameterInfo(ParameterInfo parameterInfo) {
		dataVector.add(parameterInfo);
		updateTableModel();
	}

	public void addAllParameterInfo(List<ParameterInfo> parameterInfos) {
		dataVector.clear();
		dataVector.addAll(parameterInfos);
		updateTableModel();
	}
	
	public void updateTableModel() {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(run);
	}
	
	public void clear() {
		dataVector.clear();
		updateTableModel();
	}

}

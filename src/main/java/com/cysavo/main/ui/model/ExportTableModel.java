/*
 * Backs a Swing table of devices for export, keeping one UpgradeInfo bean per row directly in the
 * inherited dataVector. getValueAt and setValueAt map the five columns onto bean getters and
 * setters. The add, clear and update helpers change rows and then queue a full refresh through
 * updateTableModel. setValueAt queues nothing itself, so direct cell writes need a later
 * updateTableModel call.
 */
package com.cysavo.main.ui.model;

import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.common.tools.LanguageProSet;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class ExportTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	/**
	 * Labels are looked up once, when the class is initialized; the blank first header sits over
	 * the selection column.
	 */
	private static String[] columnNames = {
		"", 
		LanguageProSet.getInstance().getLanProperty("Status"), 
		"IP",
		LanguageProSet.getInstance().getLanProperty("Device Name"),
		LanguageProSet.getInstance().getLanProperty("Export Progress")
	};

	public ExportTableModel() {
		super(columnNames, 0);
	}

	/**
	 * On an empty model getValueAt returns "", so every column reports String until a row exists;
	 * a null row-0 value throws and also falls back to String.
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
	 * Only the selection checkbox and status columns accept edits.
	 */
	public boolean isCellEditable(int row, int column) {
		if (column == 0) {
			return true;
		} else if (column == 1) {
			return true;
		}
		return false;
	}

	public Object getValueAt(int row, int column) {
		if (dataVector.size() != 0) {
			UpgradeInfo property = (UpgradeInfo) dataVector.elementAt(row);
			if (column == 0) {
				return property.isSelect();
			} else if (column == 1) {
				return property.getStatus();
			} else if (column == 2) {
				return property.getIp();
			} else if (column == 3) {
				return property.getName();
			} else if (column == 4) {
				return property.getExportProgress();
			}
		}
		return "";
	}

	/**
	 * Values must match the column: Boolean for 0, Integer for 1 and 4, non-null for 2 and 3, or a
	 * ClassCastException or NullPointerException is thrown.
	 */
	public void setValueAt(Object value, int row, int column) {
		UpgradeInfo property = (UpgradeInfo) dataVector.elementAt(row);
		switch (column) {
		case 0:
			property.setSelect((Boolean) value);
			break;
		case 1:
			property.setStatus((Integer) value);
			break;
		case 2:
			property.setIp(value.toString());
			break;
		case 3:
			property.setName(value.toString());
			break;
		case 4:
			property.setExportProgress((Integer) value);
			break;

		default:
			break;
		}
	}

	public void addUpgradeInfo(UpgradeInfo upgradeInfo) {
		dataVector.add(upgradeInfo);
		updateTableModel();
	}

	/**
	 * Replaces every row rather than appending.
	 */
	public void addAllUpgradeInfo(List<UpgradeInfo> upgradeInfos) {
		dataVector.clear();
		dataVector.addAll(upgradeInfos);
		updateTableModel();
	}

	/**
	 * The new list shares the row beans, so changing one changes the table.
	 */
	public List<UpgradeInfo> getAllUpgradeInfos() {
		List<UpgradeInfo> upgradeInfos = new ArrayList<UpgradeInfo>();
		upgradeInfos.addAll(dataVector);
		return upgradeInfos;
	}

	public void updateStatusValue(int row, Integer newValue) {
		setValueAt(newValue, row, 1);
		updateTableModel();
	}

	public void updateExportValue(int row, Integer newValue) {
		setValueAt(newValue, row, 4);
		updateTableModel();
	}

	public UpgradeInfo getUpgradeInfoByRow(int row) {
		return (UpgradeInfo) dataVector.elementAt(row);
	}

	/**
	 * fireTableDataChanged runs later on the Swing event thread, after events already queued.
	 */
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

/*
 * Backs a Swing table of devices for import, one UpgradeInfo bean per row held directly in
 * dataVector, with status, IP, name, upload progress and import progress columns. Unlike the
 * export table it has no selection column, so status is column 0. Reads and writes go through
 * getValueAt and setValueAt. The update helpers write one progress or status cell and then queue a
 * full refresh, which setValueAt alone never does.
 */
package com.cysavo.main.ui.model;

import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.common.tools.LanguageProSet;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class ImportTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	/**
	 * Translated once at class initialization; these labels also fix getColumnCount at five.
	 */
	private static String[] columnNames = { 
			LanguageProSet.getInstance().getLanProperty("Status"), 
			"IP",
			LanguageProSet.getInstance().getLanProperty("Device Name"),
			LanguageProSet.getInstance().getLanProperty("Upload Progress"),
			LanguageProSet.getInstance().getLanProperty("Import Progress")
	};

	public ImportTableModel() {
		super(columnNames, 0);
	}

	/**
	 * An empty model yields "" from getValueAt, so columns report String until a row exists; a
	 * null row-0 value throws and falls back to String.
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
	 * Only the status column is editable.
	 */
	public boolean isCellEditable(int row, int column) {
		if (column == 0) {
			return true;
		} 
		return false;
	}

	public Object getValueAt(int row, int column) {
		// With no rows any cell reads as ""; with rows, an out-of-range row index throws from
		// elementAt, and an unknown column reads as "".
		if (dataVector.size() != 0) {
			UpgradeInfo property = (UpgradeInfo) dataVector.elementAt(row);
			if (column == 0) {
				return property.getStatus();
			} else if (column == 1) {
				return property.getIp();
			} else if (column == 2) {
				return property.getName();
			} else if (column == 3) {
				return property.getUploadParameterProgress();
			} else if (column == 4) {
				return property.getImportProgress();
			}
		}
		return "";
	}

	/**
	 * Status and both progress columns need Integer values and IP and name need non-null values,
	 * otherwise a cast or toString call throws.
	 */
	public void setValueAt(Object value, int row, int column) {
		UpgradeInfo property = (UpgradeInfo) dataVector.elementAt(row);
		
		switch (column) {
		case 0:
			property.setStatus((Integer) value);
			break;
		case 1:
			property.setIp(value.toString());
			break;
		case 2:
			property.setName(value.toString());
			break;
		case 3:
			property.setUploadParameterProgress((Integer) value);
			break;
		case 4:
			property.setImportProgress((Integer) value);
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
	 * Clears first, so the passed list becomes the whole table.
	 */
	public void addAllUpgradeInfo(List<UpgradeInfo> upgradeInfos) {
		dataVector.clear();
		dataVector.addAll(upgradeInfos);
		updateTableModel();
	}

	/**
	 * A shallow copy: the list is new but the beans are the live rows.
	 */
	public List<UpgradeInfo> getAllUpgradeInfos() {
		List<UpgradeInfo> upgradeInfos = new ArrayList<UpgradeInfo>();
		upgradeInfos.addAll(dataVector);
		
		return upgradeInfos;
	}

	public void updateStatusValue(int row, Integer newValue) {
		setValueAt(newValue, row, 0);
		updateTableModel();
	}

	/**
	 * Writes column 3, the upload progress, then queues a refresh.
	 */
	public void updateUploadParameterValue(int row, Integer newValue) {
		setValueAt(newValue, row, 3);
		updateTableModel();
	}

	public void updateImportValue(int row, Integer newValue) {
		setValueAt(newValue, row, 4);
		updateTableModel();
	}

	public UpgradeInfo getUpgradeInfoByRow(int row) {
		return (UpgradeInfo) dataVector.elementAt(row);
	}

	/**
	 * Queued with invokeLater, so it returns before listeners are told.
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

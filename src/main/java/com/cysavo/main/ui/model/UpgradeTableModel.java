/*
 * Backs a Swing table of devices for upgrade, one UpgradeInfo bean per row in dataVector, with
 * columns for selection, status, IP, name, version, upload progress and upgrade progress.
 * getValueAt and setValueAt translate column indexes into bean getters and setters. There are no
 * per-cell update helpers, so a caller that uses setValueAt must call updateTableModel afterwards
 * for the view to refresh. The add and clear helpers queue that refresh themselves.
 */
package com.cysavo.main.ui.model;

import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.common.tools.LanguageProSet;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class UpgradeTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	/**
	 * Looked up once at class initialization; seven labels give seven columns.
	 */
	private static String[] columnNames = {
		"", 
		LanguageProSet.getInstance().getLanProperty("Status"), 
		"IP",
		LanguageProSet.getInstance().getLanProperty("Device Name"), 
		LanguageProSet.getInstance().getLanProperty("Version"),
		LanguageProSet.getInstance().getLanProperty("Upload Progress"),
		LanguageProSet.getInstance().getLanProperty("Upgrade Progress")
	};

	public UpgradeTableModel() {
		super(columnNames, 0);
	}

	/**
	 * Classes come from row 0; an empty model returns "" everywhere, giving String until rows
	 * exist, and a null row-0 value throws and falls back to String.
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
	 * Only the selection checkbox and the status cell are editable.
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
		// With rows present, columns beyond 6 read as ""; an out-of-range row throws from
		// elementAt.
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
				return property.getVersion();
			} else if (column == 5) {
				return property.getUploadProgress();
			} else if (column == 6) {
				return property.getUpgradeProgress();
			}
		}
		return "";
	}

	/**
	 * Selection needs a Boolean, and status and upload progress need Integer, but upgrade progress
	 * stores value.toString(), so any non-null object is accepted there.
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
			property.setVersion(value.toString());
			break;
		case 5:
			property.setUploadProgress((Integer) value);
			break;
		case 6:
			property.setUpgradeProgress(value.toString());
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
	 * Clears the rows first, so the list replaces the table contents.
	 */
	public void addAllUpgradeInfo(List<UpgradeInfo> upgradeInfos) {
		dataVector.clear();
		dataVector.addAll(upgradeInfos);
		updateTableModel();
	}

	/**
	 * A new list of the same beans; edits to them show in the table.
	 */
	public List<UpgradeInfo> getAllUpgradeInfos() {
		List<UpgradeInfo> upgradeInfos = new ArrayList<UpgradeInfo>();
		upgradeInfos.addAll(dataVector);
		return upgradeInfos;
	}

	public UpgradeInfo getUpgradeInfoByRow(int row) {
		return (UpgradeInfo) dataVector.elementAt(row);
	}

	/**
	 * Posted to the event thread with invokeLater, so callers on any thread return at once.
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

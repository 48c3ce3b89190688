/*
 * Backs a Swing table with a list of CiTableInfo rows, reading every cell from the list instead of
 * DefaultTableModel's own data vector. setCiTableInfos and clear swap the whole list and call
 * updateTableModel, which queues fireTableDataChanged on the event thread. An edit in the channel
 * setting column writes to that row's object and fires its cell update at once.
 */
package com.cysavo.content.device.ui.model;

import com.cysavo.content.beans.params.CiTableInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * CI输出节目表: 每行一个 CiTableInfo (序号, 节目名, 节目号, 通道设置). Only the channel setting
 * column is editable; an edit is written back to the row's CiTableInfo.
 */
public class PCiOutputTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	private String[] columnNames = { "No.", "Service Name", "Service ID", "Channel Setting" };

	/**
	 * Never null after construction, because setCiTableInfos turns null into an empty list. The
	 * list passed in is kept as it is, so later changes to it appear after the next refresh.
	 */
	private List<CiTableInfo> ciTableInfos = new ArrayList<CiTableInfo>();

	public PCiOutputTableModel() {
		super();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public int getRowCount() {
		// DefaultTableModel's constructor asks before the list exists
		return ciTableInfos == null ? 0 : ciTableInfos.size();
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == 3;
	}

	@Override
	public Object getValueAt(int row, int column) {
		CiTableInfo info = ciTableInfos.get(row);
		switch (column) {
			case 0:
				// Numbering is 1-based, so row 0 shows 1.
				return row + 1;
			case 1:
				return info.getServiceName();
			case 2:
				return info.getServiceId();
			case 3:
				return info.getChannelSetting();
			default:
				// Any other column index returns the row object itself.
				return info;
		}
	}

	@Override
	public void setValueAt(Object aValue, int row, int column) {
		// A null value is ignored and the old setting stays; any other value is stored as its
		// toString text.
		if (column == 3 && aValue != null) {
			ciTableInfos.get(row).setChannelSetting(aValue.toString());
			fireTableCellUpdated(row, column);
		}
	}

	public void updateTableModel() {
		Runnable run = new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		};
		// The queued refresh lets callers on any thread swap the list, but the table repaints only
		// after the event queue reaches it.
		SwingUtilities.invokeLater(run);
	}

	public void clear() {
		ciTableInfos = new ArrayList<CiTableInfo>();
		updateTableModel();
	}

	public void setCiTableInfos(List<CiTableInfo> ciTableInfos) {
		this.ciTableInfos = ciTableInfos == null ? new ArrayList<CiTableInfo>() : ciTableInfos;
		updateTableModel();
	}

	public List<CiTableInfo> getCiCiTableInfos() {
		return ciTableInfos;
	}

	public CiTableInfo getSelectedInfo(int row) {
		return ciTableInfos.get(row);
	}
}

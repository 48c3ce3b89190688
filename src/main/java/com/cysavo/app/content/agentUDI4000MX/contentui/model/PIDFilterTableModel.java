/*
 * Table model for PID filter rows. Each row vector holds the source name, PID in, PID out and the
 * AgentPIDInfoMapping itself. Only three columns are declared, so the mapping stays hidden and
 * getPidInfo reads it back by row. Rows are only added or cleared here, and every change fires a
 * full data-changed event.
 */
package com.cysavo.app.content.agentUDI4000MX.contentui.model;

import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * PID filter rows of a UDI4000MX input: source, PID in, PID out, and the mapping itself in a hidden
 * fourth slot (the pattern of 1300TMStillPicture's PidFilterTableModel).
 */
public class PIDFilterTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMN_NAMES = { "Source", "PID In", "PID Out" };

	@Override
	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	@Override
	public String getColumnName(int col) {
		return COLUMN_NAMES[col];
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public void clear() {
		// dataVector is the row store of DefaultTableModel. Changing it directly sends no event,
		// which is why the fire call follows.
		dataVector.removeAllElements();
		fireTableDataChanged();
	}

	public void addFilterPidInfos(List<AgentPIDInfoMapping> filterPidInfos) {
		// A null list adds no rows, but the change event is still fired.
		if (filterPidInfos != null) {
			for (AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
				dataVector.addElement(toRow(filterPidInfo));
			}
		}
		fireTableDataChanged();
	}

	public void addFilterPidInfo(AgentPIDInfoMapping filterPidInfo) {
		dataVector.addElement(toRow(filterPidInfo));
		fireTableDataChanged();
	}

	public AgentPIDInfoMapping getPidInfo(int row) {
		// Index 3 is the hidden slot filled last by toRow; the two must stay in the same order.
		return (AgentPIDInfoMapping) ((Vector<?>) dataVector.elementAt(row)).elementAt(3);
	}

	private Vector<Object> toRow(AgentPIDInfoMapping filterPidInfo) {
		Vector<Object> rowData = new Vector<Object>();
		rowData.addElement(getSourceString(filterPidInfo.getChannel()));
		rowData.addElement(filterPidInfo.getOldPid());
		rowData.addElement(filterPidInfo.getNewPid());
		rowData.addElement(filterPidInfo);
		return rowData;
	}

	/**
	 * Source codes of the UDI4000MX dialogs: 0 ASI, 1 Tuner, 2 IP.
	 */
	static String getSourceString(int source) {
		// Example: channel 1 gives "Tuner", while an unknown code such as 5 gives an empty cell.
		switch (source) {
		case 0:
			return "ASI";
		case 1:
			return "Tuner";
		case 2:
			return "IP";
		default:
			return "";
		}
	}
}

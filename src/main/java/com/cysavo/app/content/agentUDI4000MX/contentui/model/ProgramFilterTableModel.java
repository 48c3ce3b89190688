package com.cysavo.app.content.agentUDI4000MX.contentui.model;

import com.cysavo.app.content.agentUDI4000MX.content.ProgramFilterInfo;

import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Program filter rows of a UDI4000MX input: a tick to pass the service, service name, service ID in,
 * service ID out and the ECM PID start and stop, and the ProgramFilterInfo in a hidden seventh slot
 * (the pattern of 2400TM's ProgramFilterTableModel). The tick, the service ID out and the ECM PIDs
 * are edited in the table; a new row is ticked.
 */
public class ProgramFilterTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMN_NAMES = { "Select", "Service Name", "Service ID In", "Service ID Out",
			"ECM Start", "ECM Stop" };

	@Override
	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	@Override
	public String getColumnName(int col) {
		return COLUMN_NAMES[col];
	}

	@Override
	public Class<?> getColumnClass(int col) {
		return col == 0 ? Boolean.class : String.class;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return col == 0 || col >= 3;
	}

	/**
	 * Numbers only in the service ID and ECM cells; anything else leaves the cell as it was.
	 */
	@Override
	public void setValueAt(Object value, int row, int col) {
		if (col >= 3 && !(value == null || String.valueOf(value).trim().matches("[0-9]*"))) {
			return;
		}
		super.setValueAt(col >= 3 && value != null ? String.valueOf(value).trim() : value, row, col);
	}

	public void clear() {
		dataVector.removeAllElements();
		fireTableDataChanged();
	}

	public void addProgramFilterInfos(List<ProgramFilterInfo> programFilterInfos) {
		if (programFilterInfos != null) {
			for (ProgramFilterInfo programFilterInfo : programFilterInfos) {
				dataVector.addElement(toRow(programFilterInfo));
			}
		}
		fireTableDataChanged();
	}

	public void addProgramFilterInfo(ProgramFilterInfo programFilterInfo) {
		dataVector.addElement(toRow(programFilterInfo));
		fireTableDataChanged();
	}

	public Boolean getSelected(int row) {
		return (Boolean) getValueAt(row, 0);
	}

	public int getInSid(int row) {
		return Integer.parseInt(String.valueOf(getValueAt(row, 2)));
	}

	public String getOutSid(int row) {
		return String.valueOf(getValueAt(row, 3));
	}

	public String getEcmStart(int row) {
		return String.valueOf(getValueAt(row, 4));
	}

	public String getEcmStop(int row) {
		return String.valueOf(getValueAt(row, 5));
	}

	public ProgramFilterInfo getProgramFilterInfo(int row) {
		return (ProgramFilterInfo) ((Vector<?>) dataVector.elementAt(row)).elementAt(6);
	}

	private Vector<Object> toRow(ProgramFilterInfo programFilterInfo) {
		Vector<Object> rowData = new Vector<Object>();
		rowData.addElement(Boolean.TRUE);
		rowData.addElement(programFilterInfo.getServiceName());
		rowData.addElement(String.valueOf(programFilterInfo.getIn_serviceId()));
		rowData.addElement(programFilterInfo.getOut_serviceId() < 0 ? "" : String.valueOf(programFilterInfo.getOut_serviceId()));
		rowData.addElement(programFilterInfo.getEcmStart() == null ? "" : programFilterInfo.getEcmStart());
		rowData.addElement(programFilterInfo.getEcmStop() == null ? "" : programFilterInfo.getEcmStop());
		rowData.addElement(programFilterInfo);
		return rowData;
	}
}

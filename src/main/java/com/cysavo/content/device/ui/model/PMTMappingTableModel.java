/*
 * Keeps PMT mapping rows as a ProgramInfo list that the table reads directly, leaving
 * DefaultTableModel's data vector unused. clear swaps in a new list and fires a full refresh at
 * once, and updateTableModel queues one on the event thread. Add, remove and replace fire events
 * for the single affected row immediately, so a caller can use the new row index right after the
 * call.
 */
package com.cysavo.content.device.ui.model;

import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * PMT映射节目表: 每行一个 ProgramInfo, 显示节目号, PMT PID 与节目名。
 */
public class PMTMappingTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	private String[] columnNames;

	private List<ProgramInfo> pmtMappingPrograms = new ArrayList<ProgramInfo>();

	public PMTMappingTableModel(String[] columnNames) {
		// Sets the column count reported by the inherited getColumnCount, which this class does
		// not override. Rows come from pmtMappingPrograms instead.
		super(0, columnNames.length);
		this.columnNames = columnNames;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public int getRowCount() {
		return pmtMappingPrograms == null ? 0 : pmtMappingPrograms.size();
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	@Override
	public Object getValueAt(int row, int column) {
		ProgramInfo programInfo = pmtMappingPrograms.get(row);
		switch (column) {
			case 0:
				return programInfo.getOldProgramNumber();
			case 1:
				return programInfo.getOldPmtPid();
			case 2:
				return programInfo.getServiceName();
			default:
				return programInfo;
		}
	}

	public void updateTableModel() {
		Runnable run = new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(run);
	}

	/**
	 * Starts a new row list, so a list taken earlier from getPmtMappingPrograms keeps its programs.
	 */
	public void clear() {
		pmtMappingPrograms = new ArrayList<ProgramInfo>();
		fireTableDataChanged();
	}

	/**
	 * Appends a row at once (the pane selects the new last row right after).
	 */
	public void addProgramInfo(ProgramInfo programInfo) {
		pmtMappingPrograms.add(programInfo);
		int row = pmtMappingPrograms.size() - 1;
		fireTableRowsInserted(row, row);
	}

	public void removeProgramInfo(int row) {
		// Later rows move up by one, so a row index taken before the call points at the next
		// program afterwards.
		pmtMappingPrograms.remove(row);
		fireTableRowsDeleted(row, row);
	}

	public void updatePmtTable(int row, ProgramInfo programInfo) {
		// The row must already exist, because List.set replaces and never appends.
		pmtMappingPrograms.set(row, programInfo);
		fireTableRowsUpdated(row, row);
	}

	public ProgramInfo getProgramInfo(int row) {
		return pmtMappingPrograms.get(row);
	}

	public List<ProgramInfo> getPmtMappingPrograms() {
		return pmtMappingPrograms;
	}
}

/*
 * Holds time-and-description records as RecordInfo beans in dataVector, newest first when added
 * one at a time. No cell can be edited.
 */
package com.cysavo.main.ui.model;

import com.cysavo.common.base.record.bean.RecordInfo;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class RecordTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;
	/**
	 * Untranslated labels; their count, not the constructor's 2, sets getColumnCount.
	 */
	private String[] columnNames = { "Time", "Description" };

	public RecordTableModel() {
		super(0, 2);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column].toString();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}
	
	public void clear() {
		dataVector.clear();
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
	
	public void addRecordInfo(RecordInfo recordInfo) {
		// Inserts at index 0, so the latest record shows at the top.
		dataVector.add(0, recordInfo);
		updateTableModel();
	}

	public void addRecordInfos(List<RecordInfo> recordInfos) {
		// Appends at the end and queues no refresh; the view shows them after the next
		// updateTableModel.
		dataVector.addAll(recordInfos);
	}

	public Object getValueAt(int row, int column) {
		// There is no empty-model guard, so an out-of-range row throws; other columns return the
		// whole bean.
		RecordInfo recordInfo = (RecordInfo) dataVector.elementAt(row);
		
		switch (column) {
		case 0:
			return recordInfo.getTime();

		case 1:
			return recordInfo.getDescription();

		default:
			break;
		}

		return recordInfo;
	}

}

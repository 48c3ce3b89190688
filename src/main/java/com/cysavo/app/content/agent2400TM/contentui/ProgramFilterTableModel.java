/*
 * Table model that shows PID mappings as rows of channel label, input PID and output PID, and
 * keeps the mapping object itself as a hidden fourth cell so callers can get it back by row. The
 * constructor loads localized headers and records the input type, which decides how channels 0 and
 * 1 are labelled. Rows are added in bulk or one at a time and cannot be edited.
 */
package com.cysavo.app.content.agent2400TM.contentui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class ProgramFilterTableModel extends DefaultTableModel {
	
	private static final long serialVersionUID = 1L;

	// data definition
	private String[] columnNames = null;

	private int inputType;

	private LanguageProSet languageSet = null;

	public ProgramFilterTableModel(int inputType) {
		languageSet = LanguageProSet.getInstance();
		columnNames = new String[] { 
				languageSet.getLanProperty("Index"), 
				languageSet.getLanProperty("ProgramNumber"),
				languageSet.getLanProperty("PID Out"), 
				"Key"
		};

		this.inputType = inputType;
	}

	/**
	 * Reports three columns, so the fourth header and each row's fourth element, the mapping
	 * object, are not displayed.
	 */
	public int getColumnCount() {
		return 3;
	}

	public String getColumnName(int col) {
		return columnNames[col].toString();
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public void clear() {
		dataVector.removeAllElements();
		fireTableDataChanged();
	}

	public void addPidFilterInfos(List<AgentPIDInfoMapping> filterPids) {
		for (AgentPIDInfoMapping pidInfo : filterPids) {
			int channel = pidInfo.getChannel();
			String source = getChannelString(channel);
			int pidIn = pidInfo.getOldPid();
			int pidOut = pidInfo.getNewPid();
			Vector<Object> rowData = new Vector<Object>();
			rowData.addElement(source);
			rowData.addElement(pidIn);
			rowData.addElement(pidOut);
			rowData.addElement(pidInfo);
			dataVector.addElement(rowData);
		}
		dataVector.trimToSize();
	}

	public void addPidFilterInfo(AgentPIDInfoMapping pidInfo) {
		int channel = pidInfo.getChannel();
		String source = getChannelString(channel);
		int pidIn = pidInfo.getOldPid();
		int pidOut = pidInfo.getNewPid();
		Vector<Object> rowData = new Vector<Object>();
		rowData.addElement(source);
		rowData.addElement(pidIn);
		rowData.addElement(pidOut);
		rowData.addElement(pidInfo);
		dataVector.addElement(rowData);
		fireTableDataChanged();
	}

	/**
	 * Maps a channel number to a display label: with input type 1, channel 0 gives "ASI-2" and
	 * channel 1 gives "ASI-1", otherwise "Tuner" and "ASI"; channels 2 and 3 give "SPI" and "DS3";
	 * any other value yields null.
	 */
	private String getChannelString(int channel) {
		String s = null;
		
		switch (channel) {

		case 0:
			if (inputType == 1) {
				s = "ASI-2";
			} else
				s = "Tuner";
			break;
		case 1:
			if (inputType == 1){
				s = "ASI-1";
			}
			else
				s = "ASI";
			break;
		case 2:
			s = "SPI";
			break;
		case 3:
			s = "DS3";
			break;
		}
		return s;
	}

	/**
	 * Reads the hidden fourth cell of the row, which holds the same mapping object that was passed
	 * in when the row was added.
	 */
	public AgentPIDInfoMapping getPidFilterInfo(int row) {
		return (AgentPIDInfoMapping)this.getValueAt(row, 3);
	}

}

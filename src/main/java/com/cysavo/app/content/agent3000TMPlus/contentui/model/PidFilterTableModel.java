/*
 * Feeds a read-only Swing table of PID remapping entries. Each AgentPIDInfoMapping becomes a row
 * holding the channel label, input PID and output PID, plus the mapping object itself as a hidden
 * fourth cell. The channel label depends on the input type fixed at construction, and
 * getPidFilterInfo recovers the mapping from a row index.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui.model;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class PidFilterTableModel extends DefaultTableModel {

	
	private static final long serialVersionUID = 1L;
	
	private String[] columnNames = null; 
	private int inputType ;
	private LanguageProSet languageSet = null;
	
	public PidFilterTableModel(int inputType) {
		languageSet = LanguageProSet.getInstance();
		// Header texts are resolved through the language set once here; "Key" is never displayed
		// because only three columns are reported.
		this.columnNames = new String[]{languageSet.getLanProperty("Channel"), languageSet.getLanProperty("PID In"), languageSet.getLanProperty("PID Out"),"Key"};
		this.inputType = inputType;
	}

	/**
	 * Reporting 3 while each row holds 4 cells keeps the mapping object out of view but still
	 * stored in dataVector.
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
	 * With inputType 1, channel 1 gives "ASI-1" and 0 gives "ASI-2"; with any other type they give
	 * "ASI" and "Tuner"; 2 and 3 give "SPI" and "DS3"; other values give null as the cell value.
	 */
	private String getChannelString(int channel){
		String s =null ;
		switch (channel) {
		case 1:
			if(inputType==1){
				s = "ASI-1";
			}else{
				s = "ASI";
			}
			break;
		case 0:
			if(inputType==1){
				s = "ASI-2";
			}else{
				s = "Tuner";
			}
			break;
		case 2:
			s = "SPI";
			break;
		case 3:
			s = "DS3";
			break;
		default:
			break;
		}
		return s ;
	}
	
	/**
	 * Column 3 lies beyond getColumnCount, but DefaultTableModel.getValueAt reads the row vector
	 * directly, so the hidden mapping comes back.
	 */
	public AgentPIDInfoMapping getPidFilterInfo(int row) {
		return (AgentPIDInfoMapping) this.getValueAt(row, 3);
	}

	
}

/*
 * Swing table model that lists PID remapping entries, one row per mapping, showing a channel
 * label, the input PID and the output PID. Each row also carries the mapping object itself as a
 * fourth element that the table never displays but that row lookups read back. Channel labels are
 * resolved against the mux input list passed to the constructor, so that list must hold the
 * channels the mappings refer to.
 */
package com.cysavo.app.content.agent3800EC.contentui.model;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class IM3000PIDRemappingTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds four names, but only the first three are ever shown because the column count is fixed
	 * at three.
	 */
	private String[] columnNames = null;

	private List<MuxInputInfo> muxInputInfos;

	public IM3000PIDRemappingTableModel(List<MuxInputInfo> muxInputInfos) {
		this.muxInputInfos = muxInputInfos;
		columnNames = new String[] { LanguageProSet.getInstance().getLanProperty("Channel"),
				LanguageProSet.getInstance().getLanProperty("PID In"), LanguageProSet.getInstance().getLanProperty("PID Out"), "Key" };
	}


	@Override
	public int getColumnCount() {
		// The fourth row element (the mapping object) stays hidden from the view yet is still
		// reachable through getValueAt.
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
	
	/**
	 * Appends rows in list order without firing a table event and then trims the backing vector's
	 * spare capacity.
	 */
	public void addPidFilterInfos(List<AgentPIDInfoMapping> filterPidInfos) {
		for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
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
		this.fireTableDataChanged();
	}

	/**
	 * Returns the label of the first mux input whose channel matches, or null when none matches; a
	 * null label then shows as an empty channel cell.
	 */
	private String getChannelString(int channel) {
		String channelStr = null;
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			int chn = muxInputInfo.getChannel();
			if (channel == chn) {
				channelStr = muxInputInfo.getMuxInChnParameterInfo().getChannelStr();
				break;
			}
		}
		return channelStr;
	}

	public AgentPIDInfoMapping getSelectedPidInfo(int selectedRow) {
		// Reads the hidden fourth element, so the index must be a model row index within range.
		return (AgentPIDInfoMapping) this.getValueAt(selectedRow, 3);
	}

	public List<AgentPIDInfoMapping> getSelectedPidInfos(int[] selectedRows) {
		List<AgentPIDInfoMapping> selectedPidInfos = new ArrayList<AgentPIDInfoMapping>();
		for (int selectedRow : selectedRows) {
			selectedPidInfos.add(getSelectedPidInfo(selectedRow));
		}
		return selectedPidInfos;
	}

}

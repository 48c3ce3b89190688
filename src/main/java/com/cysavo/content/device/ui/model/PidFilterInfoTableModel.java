package com.cysavo.content.device.ui.model;

import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * 过滤PID表: 每行为 [来源通道名, 输入PID, 输出PID, AgentPIDInfoMapping]; the mapping sits in the
 * hidden column 3. The channel name is the key of treeChannelNodes whose value is the channel number.
 */
public class PidFilterInfoTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	private String[] columnNames;

	protected Map<String, Object> treeChannelNodes;

	public PidFilterInfoTableModel(String[] columnNames, Map<String, Object> treeChannelNodes) {
		// With three column names the mapping in column 3 is hidden. DefaultTableModel.getValueAt
		// reads the row vector directly, so column 3 can still be read.
		super(0, columnNames.length);
		this.columnNames = columnNames;
		this.treeChannelNodes = treeChannelNodes;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public void clear() {
		dataVector.removeAllElements();
		fireTableDataChanged();
	}

	/**
	 * Shows the given PIDs in place of the rows shown so far.
	 */
	public void addFilterPidInfos(List<AgentPIDInfoMapping> filterPidInfos) {
		dataVector.removeAllElements();
		if (filterPidInfos != null) {
			for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
				// Null entries are skipped, so table rows can sit at lower indices than their list
				// entries.
				if (pidInfo == null) {
					continue;
				}
				Vector<Object> rowData = new Vector<Object>();
				// The name is null when no tree node has this channel number.
				rowData.addElement(getChannelString(pidInfo.getChannel()));
				// PIDs are stored as strings, so sorting on these columns is textual.
				rowData.addElement(String.valueOf(pidInfo.getOldPid()));
				rowData.addElement(String.valueOf(pidInfo.getNewPid()));
				rowData.addElement(pidInfo);
				dataVector.addElement(rowData);
			}
		}
		fireTableDataChanged();
	}

	/**
	 * @return the mapping in the given column of the row, or null for no row (-1) or another value
	 */
	public AgentPIDInfoMapping getSelectedPidInfo(int row, int column) {
		// Covers a selection of -1 and rows removed since the index was taken.
		if (row < 0 || row >= getRowCount()) {
			return null;
		}
		Object value = getValueAt(row, column);
		return value instanceof AgentPIDInfoMapping ? (AgentPIDInfoMapping) value : null;
	}

	/**
	 * 通道号对应的通道名; null when no tree channel node has that number.
	 */
	protected String getChannelString(int channel) {
		if (treeChannelNodes != null) {
			for (Map.Entry<String, Object> entry : treeChannelNodes.entrySet()) {
				Object value = entry.getValue();
				// Compares by string form, so Integer 3 and "3" both match. When several nodes
				// match, the first in the map's iteration order wins.
				if (value != null && String.valueOf(channel).equals(value.toString())) {
					return entry.getKey();
				}
			}
		}
		return null;
	}
}

/*
 * Swing table model of PID remapping entries, one row per AgentPIDInfoMapping: input source, old
 * PID and new PID as strings, with the mapping object itself in column 3. Rows can be added,
 * replaced in place or cleared, and callers read the mapping objects back by row index.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui.model;

import com.cysavo.content.device.ui.model.PidFilterInfoTableModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class PidFilterTableModel extends PidFilterInfoTableModel
{
	private static final long serialVersionUID = 1L;

	public PidFilterTableModel(String[] columnName, Map<String, Object> treeChannleNodes)
	{
		super(columnName, treeChannleNodes);
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int row, int column)
	{
		// Every cell in every row is read-only.
		return false;
	}

	public void clear()
	{
		dataVector.removeAllElements();
		fireTableDataChanged();
	}

	/**
	 * Appends the row without firing any table event, so views see it only after a later
	 * notification such as fireTableDataChanged; trimToSize shrinks the row vector's capacity
	 * after each add.
	 */
	public void addFilterPidInfos(AgentPIDInfoMapping filterPidInfo)
	{
		if (filterPidInfo == null)
		{
			return;
		}

		int channel = filterPidInfo.getChannel();
		String source = getChannelString(channel);
		String pidIn = String.valueOf(filterPidInfo.getOldPid());
		String pidOut = String.valueOf(filterPidInfo.getNewPid());
		Vector<Object> rowData = new Vector<Object>();
		rowData.addElement(source);
		rowData.addElement(pidIn);
		rowData.addElement(pidOut);
		rowData.addElement(filterPidInfo);
		dataVector.addElement(rowData);
		dataVector.trimToSize();
	}

	/**
	 * Uses the same row layout as addFilterPidInfos, but fires fireTableDataChanged for each row
	 * added.
	 */
	public void addPidInfo(AgentPIDInfoMapping pidInfo)
	{
		if (pidInfo == null)
		{
			return;
		}
		int channel = pidInfo.getChannel();
		String source = getChannelString(channel);
		String pidIn = String.valueOf(pidInfo.getOldPid());
		String pidOut = String.valueOf(pidInfo.getNewPid());
		Vector<Object> rowData = new Vector<Object>();
		rowData.addElement(source);
		rowData.addElement(pidIn);
		rowData.addElement(pidOut);
		rowData.addElement(pidInfo);
		dataVector.addElement(rowData);
		this.fireTableDataChanged();
		rowData = null;
		pidIn = null;
		pidOut = null;
		source = null;
	}

	/**
	 * Channel 0 maps to "Tuner" and 1 to "ASI"; any other value gives null, which becomes the
	 * row's source cell.
	 */
	protected String getChannelString(int channel)
	{
		String ret = null;
		switch(channel)
		{
			case 0:
				ret = "Tuner";
				break;
			case 1:
				ret = "ASI";
				break;
			default:
				break;
		}
		return ret;
	}

	public void updateRow(int row, AgentPIDInfoMapping newPidInfo)
	{
		if (newPidInfo == null || row < 0)
		{
			return;
		}

		// The old row is removed first so the new one can go in at the same index; for row 2 of
		// five rows, the later rows shift up and back, and the count stays five.
		this.removeRow(row);
		int channel = newPidInfo.getChannel();
		String source = getChannelString(channel);
		String pidIn = String.valueOf(newPidInfo.getOldPid());
		String pidOut = String.valueOf(newPidInfo.getNewPid());
		Vector<Object> rowData = new Vector<Object>();
		rowData.addElement(source);
		rowData.addElement(pidIn);
		rowData.addElement(pidOut);
		rowData.addElement(newPidInfo);
		dataVector.insertElementAt(rowData, row);
		fireTableRowsInserted(row, row);
	}

	/**
	 * Returns the fourth row element, where the add and update methods store the mapping object.
	 */
	public AgentPIDInfoMapping getPidInfo(int row)
	{
		return (AgentPIDInfoMapping) getValueAt(row, 3);
	}

	/**
	 * 批量获取所选择的Pid项数据
	 * @param rows 所选择的行
	 * @return 数据列表
	 */
	public List<AgentPIDInfoMapping> getPidInfos(int[] rows)
	{
		List<AgentPIDInfoMapping> pidInfos = new ArrayList<AgentPIDInfoMapping>();
		// Result order follows the rows array: a repeated index yields the same mapping twice, and
		// an empty array gives an empty list.
		for (int i = 0; i < rows.length; i++)
		{
			pidInfos.add((AgentPIDInfoMapping)getValueAt(rows[i], 3));
		}
		return pidInfos;
	}
}

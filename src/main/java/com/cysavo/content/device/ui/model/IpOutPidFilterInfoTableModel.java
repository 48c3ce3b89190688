/*
 * Shows a list of PID mappings as a read-only Swing table with the new PID in the first column.
 * The rows mirror a list owned by the caller. addFilterPidInfos must run first to bind that list.
 * After that, single adds and removals update the list and the rows at the same index.
 */
package com.cysavo.content.device.ui.model;

import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class IpOutPidFilterInfoTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	private String[] columnNames;
	
	private List<AgentPIDInfoMapping> filterPidInfos;
	
	public IpOutPidFilterInfoTableModel(String[] columnNames) {
		// Starts with no rows and one column per supplied name. The names array is kept for
		// getColumnName.
		super(0,columnNames.length);
		this.columnNames = columnNames;
	}
	
	@Override
	public String getColumnName(int column) {
		
		return columnNames[column];
	}
	
	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	
	public Object getRowkey(int row) {
		return getValueAt(row, 0);
	}
	
	public void updateTableModel() {
		Runnable run = new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(run);
	}
	
	public void clearDataVector() {
		dataVector.clear();
		updateTableModel();
	}
	
	/**
	 * Column 0 is the mapping's new PID, and getRowkey returns it. Any other column gives the
	 * whole mapping.
	 */
	public Object getValueAt(int row, int column)
    {
		AgentPIDInfoMapping property = (AgentPIDInfoMapping) this.dataVector.elementAt(row);
        switch (column)
        {
            case (0):{
                return property.getNewPid();
            }
            default:
                return property;
        }
    }
	
	public AgentPIDInfoMapping getObjectPidInfos(int row){
		return (AgentPIDInfoMapping) dataVector.get(row);
	}
	
	public void addFilterPidInfos(List<AgentPIDInfoMapping> filterPidInfos) {
		if (filterPidInfos != null) {
			// Keeps a reference to the caller's list, so later add, remove and clear calls also
			// change that list.
			this.filterPidInfos = filterPidInfos;
            dataVector.removeAllElements();
            dataVector.addAll(filterPidInfos);
            dataVector.trimToSize();
            updateTableModel();
		}
	}
	public void addFilterPidInfo(AgentPIDInfoMapping filterPidInfo) {
		// Throws NullPointerException if addFilterPidInfos has not bound a list yet.
		filterPidInfos.add(filterPidInfo);
		dataVector.add(filterPidInfo);
		updateTableModel();
	}
	/**
	 * Clears the table rows and filterPidInfos so both stay at the same indices.
	 */
	public void clear() {
		if (filterPidInfos != null) {
			filterPidInfos.clear();
		}
		dataVector.removeAllElements();
		updateTableModel();
	}
	/**
	 * row must be valid in both the list and the table rows. The list is changed first.
	 */
	public void removeSelectedPidInfo(int row) {
		filterPidInfos.remove(row);
		dataVector.remove(row);
		updateTableModel();
	}
	
	public List<AgentPIDInfoMapping> getFilterPidInfos() {
		return filterPidInfos;
	}
}

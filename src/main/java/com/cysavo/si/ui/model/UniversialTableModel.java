/*
 * Displays MultilingualLoopStruct rows in a read-only table whose columns are the header names the
 * caller supplies. Only the headers "Code", "Service Provider Name" and "Service Name" map to
 * struct fields, both when the constructor loads the data array and when getValueAt reads a cell.
 * Any other header shows the whole struct. Rows are stored one struct per row in the inherited
 * data vector, changed through insertRow, updateRow, removeRow, clear and fillTableModel, and
 * returned as an array by getAll.
 */
package com.cysavo.si.ui.model;

import com.cysavo.tsDispose.table.descriptor.MultilingualLoopStruct;

import javax.swing.table.DefaultTableModel;

public class UniversialTableModel extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set only by the two-argument constructor. The no-argument constructor leaves it null, yet
	 * getColumnCount, getColumnName and getValueAt all read it.
	 */
	private String[] columnNames = null;

	public UniversialTableModel()
	{
		super();
	}
	
	/**
	 * Each data row becomes a struct, its cells read under the same headers getValueAt uses; the
	 * rows are added once the names are set, as getColumnCount needs them.
	 */
	public UniversialTableModel(Object[][] data, String[] columnNames)
	{
		// Passing null data gives the superclass an empty vector, so the rows built below are the
		// only ones.
		super(null, columnNames);
		this.columnNames = columnNames;
		for (int row = 0; data != null && row < data.length; row++)
		{
			MultilingualLoopStruct loopStruct = new MultilingualLoopStruct();
			for (int col = 0; col < columnNames.length; col++)
			{
				// Each data row must hold at least as many cells as there are headers, and those
				// cells must be Strings. For example, with headers {"Code", "Service Name"}, the
				// row {"eng", "News"} sets the language code and the service name and leaves the
				// provider name unset.
				if (columnNames[col].equals("Code"))
					loopStruct.setIso639LanguageCode((String)data[row][col]);
				if (columnNames[col].equals("Service Provider Name"))
					loopStruct.setServiceProviderName((String)data[row][col]);
				if (columnNames[col].equals("Service Name"))
					loopStruct.setServiceName((String)data[row][col]);
			}
			dataVector.add(loopStruct);
		}
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	public Object getValueAt(int row, int column)
	{
		MultilingualLoopStruct loopStruct = (MultilingualLoopStruct)dataVector.elementAt(row);
		String columnName = columnNames[column];
		if (columnName.equals("Code"))
			return loopStruct.getIso639LanguageCode();
		if (columnName.equals("Service Provider Name"))
			return loopStruct.getServiceProviderName();
		if (columnName.equals("Service Name")) 
			return loopStruct.getServiceName();
		return loopStruct;
	}

	public MultilingualLoopStruct getRowData(int index)
	{
		return (MultilingualLoopStruct)dataVector.elementAt(index);
	}
	
	public void insertRow(MultilingualLoopStruct loopStruct)
	{
		dataVector.add(loopStruct);
		dataVector.trimToSize();
		fireTableDataChanged();
	}
	
	public void updateRow(int row,MultilingualLoopStruct loopStruct)
	{
		// removeRow fires a row-deleted event, and the struct then goes back in at the same index,
		// so its position is kept.
		removeRow(row);
		
		dataVector.add(row, loopStruct);
		dataVector.trimToSize();
		fireTableDataChanged();
	}
	
	public void removeRow(int row)
	{
		super.removeRow(row);
	}
	
	public void clear()
	{
		dataVector.clear();
		fireTableDataChanged();
	}
	
	public void fillTableModel(MultilingualLoopStruct[] loopStructs)
	{
		// A null array changes nothing and fires no event. A non-null array is appended after the
		// existing rows.
		if(loopStructs != null)
		{
			for(MultilingualLoopStruct loopStruct : loopStructs)
			{
				dataVector.add(loopStruct);
			}
			dataVector.trimToSize();
			fireTableDataChanged();
		}
	}
	
	public MultilingualLoopStruct[] getAll()
	{
		// The array is sized to the row count, so toArray fills it in table order with the same
		// struct objects.
		dataVector.trimToSize();
		MultilingualLoopStruct[] struct = new
		                               MultilingualLoopStruct[dataVector.size()];
		dataVector.toArray(struct);
		return struct;
	}	
}

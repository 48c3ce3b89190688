/*
 * Holds a one-column, read-only list of country code strings for a Swing table. Each row is kept
 * as a bare String in the inherited data vector, not as a row vector, so every column index reads
 * the same element. Rows change only through insertRow, updateRow, removeRow, clear and
 * fillTableModel, and each of these notifies listeners.
 */
package com.cysavo.si.ui.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.DefaultTableModel;

public class CountryAvailabilityTableModel extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;
	private String code = "Country Code";
	public CountryAvailabilityTableModel()
	{
		super();
	}
	
	public CountryAvailabilityTableModel(Object[][] data, Object[] columnNames)
	{
		super(data, columnNames);
	}

	public int getColumnCount()
	{
		return 1;
	}

	public String getColumnName(int col)
	{
		return code;
	}

	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	public Object getValueAt(int row, int col)
	{
		// The column index is ignored. With one column, row 2 returns the third stored code.
		return (String)dataVector.elementAt(row);
	}

	public String getRowData(int row)
	{
		return (String)dataVector.get(row);
	}
	
	public void insertRow(String code)
	{
		dataVector.add(code);
		fireTableDataChanged();
	}
	
	public void updateRow(int row, String code)
	{
		// removeRow fires a row-deleted event first, and the add at the same index then puts the
		// new code in its place. For example, updating row 1 of [A, B, C] gives [A, new, C].
		removeRow(row);
		dataVector.add(row, code);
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
	
	public void fillTableModel(List<String> countryAvailabilitys)
	{
		if(countryAvailabilitys == null)
		{
			return;
		}
		String temp;
		for (Iterator<String> iterator = countryAvailabilitys.iterator(); iterator.hasNext();)
		{
			temp = iterator.next();
			dataVector.add(temp);
		}
		fireTableDataChanged();
	}	
	
	/**
	 * Builds a new list by calling toString on each stored element, so the caller gets its own
	 * list in table order.
	 */
	public ArrayList<String> getAllCode()
	{
		ArrayList<String> temp = new ArrayList<String>();
		Object mArray[] = dataVector.toArray();
		for(Object object : mArray)
		{
			temp.add(object.toString());
		}
		return temp;
	}
}

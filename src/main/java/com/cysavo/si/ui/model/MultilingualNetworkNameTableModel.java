/*
 * Backs a read-only two-column Swing table of MultilingualNetworkName rows, with one object per
 * row in the inherited data vector. Column headers are looked up once through LanguageProSet when
 * the model is built. getValueAt maps a column to a getter by matching that header text against
 * the same lookups. Rows change only through insertRow, updateRow, removeRow, clear and
 * fillTableModel, which notify listeners, and getAllMultilingualNetworkNames hands the rows back
 * as a new list.
 */
package com.cysavo.si.ui.model;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.tsDispose.table.descriptor.MultilingualNetworkName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.DefaultTableModel;

public class MultilingualNetworkNameTableModel extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;

	private String[] columnNames =
		{
			LanguageProSet.getInstance().getLanProperty("ISO 639 Language Code"),
			LanguageProSet.getInstance().getLanProperty("Network Name")
		};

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

	/**
	 * Both columns are compared with their looked-up headers. When
	 * nothing matches, the whole row object is returned.
	 */
	public Object getValueAt(int row, int column)
	{
		MultilingualNetworkName multilingualNetworkName = (MultilingualNetworkName)dataVector.elementAt(row);
		String columnName = columnNames[column];
		// If both keys look up to the same text, this first test matches for both columns, so both
		// columns would show the language code.
		if (columnName.equals(LanguageProSet.getInstance().getLanProperty("ISO 639 Language Code")))
			return multilingualNetworkName.getIso639LanguageCode();
		if (columnName.equals(LanguageProSet.getInstance().getLanProperty("Network Name")))
			return multilingualNetworkName.getNetworkName();
		return multilingualNetworkName;
	}

	public MultilingualNetworkName getRowData(int index)
	{
		return (MultilingualNetworkName)dataVector.elementAt(index);
	}
	
	public void insertRow(MultilingualNetworkName networkName)
	{
		dataVector.add(networkName);
		// Shrinks the vector's capacity to its size after each add. The row count is unaffected.
		dataVector.trimToSize();
		fireTableDataChanged();
	}
	
	public void updateRow(int row,MultilingualNetworkName networkName)
	{
		// removeRow fires a row-deleted event, and the new object then goes back in at the same
		// index, so the row keeps its position.
		removeRow(row);
		dataVector.add(row, networkName);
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

	public void fillTableModel(List<MultilingualNetworkName> multilingualNetworkNames)
	{
		// A null list leaves the rows untouched and fires no event. Otherwise the items are
		// appended after any existing rows rather than replacing them.
		if(multilingualNetworkNames == null)
		{
			return;
		}
		MultilingualNetworkName temp;
		for (Iterator<MultilingualNetworkName> iterator = multilingualNetworkNames.iterator(); iterator.hasNext();)
		{
			temp = iterator.next();
			dataVector.add(temp);
		}
		dataVector.trimToSize();
		fireTableDataChanged();
	}
	
	public List<MultilingualNetworkName> getAllMultilingualNetworkNames()
	{
		List<MultilingualNetworkName> multilingualNetworkNames = new ArrayList<MultilingualNetworkName>();
		// The new list shares the row objects but not the vector, so adding to or removing from it
		// leaves the table as it is.
		multilingualNetworkNames.addAll(dataVector);
		return multilingualNetworkNames;
	}	
}

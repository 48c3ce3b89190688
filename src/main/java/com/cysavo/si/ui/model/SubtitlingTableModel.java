/*
 * Lists subtitling entries in a read-only table with four visible columns: language code,
 * subtitling type, composition page ID and ancillary page ID. Each row is a five-element vector
 * whose numbers are stored as strings and whose last element is the Subtitles object itself.
 * getColumnCount hides that fifth element from views, while getSelectedSubtitleInfo and
 * getSubtitlings read it back through the inherited getValueAt.
 */
package com.cysavo.si.ui.model;

import com.cysavo.tsDispose.table.descriptor.Subtitles;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class SubtitlingTableModel extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;

	private String[] columnNames =
		{
			"ISO 639 Language Code",
			"Subtitling Type", 
			"Composition Page ID",
			"Ancillary Page ID",
			"Key"
		};

	public int getColumnCount()
	{
		// Returns one less than the name count, so with five names the table shows four columns
		// and the "Key" entry is never displayed.
		return columnNames.length - 1;
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	public Subtitles getSelectedSubtitleInfo(int index)
	{
		// Column 4 lies past the visible columns but still inside the row vector, so the stored
		// Subtitles object is returned as is.
		return (Subtitles)getValueAt(index, columnNames.length - 1);
	}

	public void addOneSubtitling(Subtitles subtitling)
	{
		if(subtitling == null)
		{
			return;
		}
		String iso639LanguageCode = subtitling.getIso639LanguageCode();
		int subtitlingType = subtitling.getSubtitlingType();
		int compositionPageId = subtitling.getCompositionPageId();
		int ancillaryPageId = subtitling.getAncillaryPageId();
		
		Vector<Object> rowData = new Vector<Object>();
		rowData.addElement(iso639LanguageCode);
		// A type of 16 is stored as the text "16". getSubtitlings reads values back from the
		// Subtitles object, not from these cells.
		rowData.addElement(String.valueOf(subtitlingType));
		rowData.addElement(String.valueOf(compositionPageId));
		rowData.addElement(String.valueOf(ancillaryPageId));
		rowData.addElement(subtitling);
		
		dataVector.addElement(rowData);
		dataVector.trimToSize();
		fireTableDataChanged();
		
		rowData = null;
	}
	
	public void updateRow(int row, Subtitles subtitling)
	{
		// A negative row or a null entry leaves the table unchanged.
		if (row < 0 || subtitling == null)
		{
			return;
		}
		removeRow(row);
		
		String iso639LanguageCode = subtitling.getIso639LanguageCode();
		int subtitlingType = subtitling.getSubtitlingType();
		int compositionPageId = subtitling.getCompositionPageId();
		int ancillaryPageId = subtitling.getAncillaryPageId();
		
		Vector<Object> rowData = new Vector<Object>();
		rowData.addElement(iso639LanguageCode);
		rowData.addElement(String.valueOf(subtitlingType));
		rowData.addElement(String.valueOf(compositionPageId));
		rowData.addElement(String.valueOf(ancillaryPageId));
		rowData.addElement(subtitling);
		
		dataVector.insertElementAt(rowData, row);
		dataVector.trimToSize();
		// removeRow has already fired a row-deleted event, so listeners see a delete and then an
		// insert at the same index.
		fireTableRowsInserted(row, row);
		
		rowData = null;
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

	public void setSubtitlings(Subtitles[] subtitlings)
	{
		// Each entry goes through addOneSubtitling, so null elements are skipped and each add
		// fires its own event. Existing rows are kept.
		if(subtitlings != null)
		{
			for (Subtitles subtitling : subtitlings)
			{
				addOneSubtitling(subtitling);
			}
		}
	}
	
	public Subtitles[] getSubtitlings()
	{
		int count = dataVector.size();
		Subtitles[] subtitlings = new Subtitles[count];
		for(int i = 0; i < count; i++)
		{
            subtitlings[i] = getSelectedSubtitleInfo(i);
		}
		return subtitlings;
	}
}

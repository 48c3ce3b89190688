package com.cysavo.si.ui.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Name loops: language code and name. Two read-only columns; the caller keeps the row
 * objects in a list at the same indices.
 */
public class NameLoopModel extends DefaultTableModel {
    private static final long serialVersionUID = 1L;

    private String[] columnNames = new String[] { "ISO_639_language_code", "Name" };

    /**
     * @param capacity initial capacity of the row store; the model starts with no rows
     */
    public NameLoopModel(int capacity) {
        super();
        // Replaces the empty store made by super(); capacity only presizes it, and a negative
        // capacity throws.
        dataVector = new Vector(capacity);
    }

    @Override
    public int getColumnCount() {
        // Must match the length of columnNames.
        return 2;
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    @SuppressWarnings("unchecked")
    public void addRow(String first, String second) {
        Vector rowData = new Vector();
        rowData.addElement(first);
        rowData.addElement(second);
        dataVector.addElement(rowData);
        // The new row is always last; with two rows already present, size becomes 3 and the event
        // covers row 2.
        fireTableRowsInserted(dataVector.size() - 1, dataVector.size() - 1);
    }

    /**
     * Removes count rows starting at row start.
     */
    public void removeRows(int start, int count) {
        // A zero or negative count removes nothing and fires no event.
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // Removing at start each time works because later rows shift down; start 1, count 2
            // removes the old rows 1 and 2. If the range runs past the end, the loop throws after
            // partial removal and no event fires.
            dataVector.removeElementAt(start);
        }
        fireTableRowsDeleted(start, start + count - 1);
    }
}

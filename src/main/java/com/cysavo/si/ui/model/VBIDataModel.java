/*
 * Backs a read-only Swing table of VBI data entries. Each row stores field parity, line offset and
 * the VBIDataChild object itself, but only the first two columns are reported to the table.
 * Callers add rows one at a time, replace a row in place, or fill the table in bulk, and read the
 * objects back by row index from the hidden third column. Each change writes the shared dataVector
 * directly and then fires a change event so that attached views refresh.
 */
package com.cysavo.si.ui.model;

import com.cysavo.tsDispose.table.descriptor.VBIDataChild;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class VBIDataModel extends DefaultTableModel {
    private static final long serialVersionUID = 1L;

    private String[] columnNames = new String[] { "Field parity", "Line offset", "Key" };

    // The third column holds the VBIDataChild itself and is not shown
    @Override
    public int getColumnCount() {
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

    @Override
    public void removeRow(int row) {
        super.removeRow(row);
    }

    public VBIDataChild getVbiDataChild(int row) {
        // Index 2 lies beyond the reported column count, but DefaultTableModel.getValueAt indexes
        // the row vector directly, so the stored object is still reachable.
        return (VBIDataChild) getValueAt(row, 2);
    }

    @SuppressWarnings("unchecked")
    public void addVbiDataChild(VBIDataChild vbiDataChild) {
        if (vbiDataChild == null) {
            return;
        }

        final int fieldParity = vbiDataChild.getFieldParity();
        final int lineOffset = vbiDataChild.getLineOffset();

        Vector rowData = new Vector();
        rowData.addElement(fieldParity);
        rowData.addElement(lineOffset);
        rowData.addElement(vbiDataChild);

        // Appends to dataVector directly instead of calling addRow, because addRow resizes rows to
        // getColumnCount(), which is two here, and would drop the object.
        dataVector.addElement(rowData);
        dataVector.trimToSize();
        fireTableDataChanged();

        rowData = null;
    }

    @SuppressWarnings("unchecked")
    public void updateRow(int row, VBIDataChild vbiDataChild) {
        if (row < 0 || vbiDataChild == null) {
            return;
        }

        // Removing and then inserting at the same index keeps the row's position; for example,
        // replacing row 3 of 5 leaves the new entry at index 3. The removal fires its own delete
        // event, so only an insert event follows.
        removeRow(row);

        final int fieldParity = vbiDataChild.getFieldParity();
        final int lineOffset = vbiDataChild.getLineOffset();

        Vector rowData = new Vector();
        rowData.addElement(fieldParity);
        rowData.addElement(lineOffset);
        rowData.addElement(vbiDataChild);

        dataVector.insertElementAt(rowData, row);
        dataVector.trimToSize();
        fireTableRowsInserted(row, row);

        rowData = null;
    }

    public void clear() {
        dataVector.clear();
        fireTableDataChanged();
    }

    @SuppressWarnings("unchecked")
    public void fillTableModel(VBIDataChild[] vbiDataChildren) {
        if (vbiDataChildren == null) {
            return;
        }

        for (VBIDataChild vbiDataChild : vbiDataChildren) {
            final int fieldParity = vbiDataChild.getFieldParity();
            final int lineOffset = vbiDataChild.getLineOffset();

            Vector rowData = new Vector();
            rowData.addElement(fieldParity);
            rowData.addElement(lineOffset);
            rowData.addElement(vbiDataChild);

            dataVector.addElement(rowData);
            rowData = null;
        }
        // A change event is fired once all rows are added; rows are appended to any already
        // present.
        dataVector.trimToSize();
        fireTableDataChanged();
    }

    /**
     * Walks dataVector in row order, so index i of the result matches table row i; an empty table
     * gives an empty array.
     */
    public VBIDataChild[] getVbiDataChildren() {
        final int size = dataVector.size();
        VBIDataChild[] vbiDataChildren = new VBIDataChild[size];

        for (int i = 0; i < size; i++) {
            vbiDataChildren[i] = getVbiDataChild(i);
        }
        return vbiDataChildren;
    }
}

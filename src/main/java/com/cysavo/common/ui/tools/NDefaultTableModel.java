/*
 * A table model sized by the superclass that also keeps a caller-given names array, returned as is
 * by getColumnNames. The names are never given to DefaultTableModel, so its getColumnName keeps
 * its default headers.
 */
package com.cysavo.common.ui.tools;

import javax.swing.table.DefaultTableModel;

public class NDefaultTableModel extends DefaultTableModel
{
    private static final long serialVersionUID = 1L;

    private String[] columnNames;

    public NDefaultTableModel(String[] columnNames, int rowCount, int columnCount)
    {
        super(rowCount, columnCount);
        this.columnNames = columnNames;
    }

    /**
     * @return the columnNames
     */
    public String[] getColumnNames()
    {
        return this.columnNames;
    }

}

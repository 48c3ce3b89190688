/*
 * Table that hides and restores columns by header name, takes its grid and selection colours from
 * the skin, and uses an NTableHeader. Hiding removes the TableColumn from the view and keeps it in
 * hiddenColumnMap under that name. Showing takes it back out and appends it, then moves it before
 * the first visible column that comes later in the model, so it returns near its model position.
 */
package com.pc.common.ui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

@SuppressWarnings("all")
public class NTable extends JTable {

    private final static long serialVersionUID = 1L;
    /**
     * The map is keyed by header name and holds only the columns hidden through showAndHideColumn
     * and not yet shown again.
     */
    private final Map<String, TableColumn> hiddenColumnMap = new HashMap<>();

    public NTable() {
    }

    public NTable(TableModel dm) {
        super(dm);
    }

    public NTable(TableModel dm, TableColumnModel cm) {
        super(dm, cm);
    }

    public NTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
        super(dm, cm, sm);
    }

    public NTable(int numRows, int numColumns) {
        super(numRows, numColumns);
    }

    public NTable(final Object[][] rowData, final Object[] columnNames) {
        super(rowData, columnNames);
    }

    /**
     * 根据列名隐藏或显示列表列
     *
     * @param columnName 列名
     * @param show       true显示该列， false隐藏该列
     */
    public void showAndHideColumn(String columnName, boolean show) {
        TableColumn tableColumn = null;
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn temTableColumn = getColumnModel().getColumn(i);
            // The first visible column whose header value equals the name is the one acted on; a
            // name with no match leaves null.
            if (temTableColumn.getHeaderValue().equals(columnName)) {
                tableColumn = temTableColumn;
                break;
            }
        }
        if (show) {
            // 本列当前未显示且曾被隐藏的条件下才可以显示列
            if ((tableColumn == null) && hiddenColumnMap.containsKey(columnName)) {
                tableColumn = hiddenColumnMap.remove(columnName);
                this.addColumn(tableColumn);
                moveColumn(tableColumn);
            }
        } else {
            // 本列在列表中存在的条件下才可以隐藏列
            if (tableColumn != null) {
                this.removeColumn(tableColumn);
                // If a column of that name is already held, the first one is kept and this one is
                // not stored.
                if (!hiddenColumnMap.containsKey(columnName)) {
                    hiddenColumnMap.put(columnName, tableColumn);
                }
            }
        }
    }

    /**
     * 根据list列的columnName判断该列是否存在于列表中
     *
     * @param columnName 列名column
     * @return true存在，false不存在
     */
    public boolean isExistByColumnName(String columnName) {
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn temTableColumn = getColumnModel().getColumn(i);
            if (temTableColumn.getHeaderValue().equals(columnName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把列tc重新加入列表中，使之位于它原始的位置上
     *
     * @param tc 列
     */
    private void moveColumn(TableColumn tc) {
        int columns = this.getModel().getColumnCount();

        boolean isExist = false;
        int curColumnIndex = 0;
        // 遍历模型中的所有列，找到该列在模型中的位置
        for (int i = 0; i < columns; i++) {
            String columnName = this.getModel().getColumnName(i);
            // This compares the model's column name with the header value, so a header that
            // differs from the model name leaves the column at the end.
            if (tc.getHeaderValue().equals(columnName)) {
                isExist = true;
                curColumnIndex = i;
                break;
            }
        }
        // 本方法是在开始删列，又重新显示回原来列的动作的情况下才调用的，所以一般不存在找不到位置的情况
        if (isExist) {
            // Example: with model A,B,C,D and B hidden the view shows A,C,D, and restoring B
            // appends it as A,C,D,B. At view index 1, C has model index 2, which is greater than
            // 1, so the last column moves there, giving A,B,C,D. With no later column visible, it
            // stays last.
            for (int j = 0; j < this.getColumnCount(); j++) {
                int modelColumn = this.convertColumnIndexToModel(j);
                if (modelColumn > curColumnIndex) {
                    this.moveColumn(this.getColumnCount() - 1, j);
                    break;
                }
            }
        }
    }


    public Map<String, TableColumn> getHiddenColumnMap() {
        return hiddenColumnMap;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        this.setGridColor(UIManager.getColor("Table.gridColor"));
        this.setSelectionBackground(UIManager.getColor("Table.selectionBackground"));
    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
        return new NTableHeader(columnModel);
    }


}

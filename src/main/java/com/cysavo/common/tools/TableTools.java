package com.cysavo.common.tools;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * 表格工具
 */
public class TableTools {

	/**
	 * Hides a column from view; it stays in the model.
	 */
	public static void hiddenColumn(JTable table, int column) {
		// column is a view index. Min, max and preferred widths are all zeroed so neither layout
		// nor dragging can widen it again.
		TableColumn tableColumn = table.getColumnModel().getColumn(column);
		tableColumn.setMinWidth(0);
		tableColumn.setMaxWidth(0);
		tableColumn.setPreferredWidth(0);
		tableColumn.setWidth(0);
		table.getTableHeader().getColumnModel().getColumn(column).setMinWidth(0);
		table.getTableHeader().getColumnModel().getColumn(column).setMaxWidth(0);
	}

	/**
	 * Makes the table sortable by clicking its headers; the listed columns sort with their own
	 * comparators.
	 */
	public static void tableSort(JTable table, List<ColumnComparator> columnComparators) {
		// A new sorter replaces any earlier one with its comparators and sort keys. Comparator
		// columns are model indices.
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(table.getModel());
		if (columnComparators != null) {
			for (ColumnComparator columnComparator : columnComparators) {
				sorter.setComparator(columnComparator.getColumn(), columnComparator.getComparator());
			}
		}
		table.setRowSorter(sorter);
	}

	/**
	 * Centres the cells of a column.
	 */
	public static void tableCenterByColumn(TableColumn tableColumn) {
		// Replaces any renderer the column already had.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		tableColumn.setCellRenderer(renderer);
	}
}

/*
 * Pairs a table column index with the comparator used to sort that column; the wildcard type
 * leaves casting to the caller.
 */
package com.cysavo.common.tools;

import java.util.Comparator;

/**
 * 表格某一列排序使用的比较器
 */
public class ColumnComparator {

	private int column;
	private Comparator<?> comparator;

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public Comparator<?> getComparator() {
		return comparator;
	}

	public void setComparator(Comparator<?> comparator) {
		this.comparator = comparator;
	}
}

/*
 * One cell is highlighted at a time, held as a row and column pair where -1/-1 means none. A
 * change fires a chart change event so the chart redraws, and getItemPaint then returns orange for
 * that cell only.
 */
package com.cysavo.alarm.ui.chart;

import java.awt.Color;
import java.awt.Paint;

import org.jfree.chart.renderer.category.BarRenderer3D;

/**
 * 3D bar renderer that paints the bar last clicked (MyChartMouserListener) in a highlight colour.
 */
public class MyBarRenderer extends BarRenderer3D {

	private static final long serialVersionUID = 1L;

	private static final Paint HIGHLIGHT_PAINT = Color.ORANGE;

	private int highlightRow = -1;

	private int highlightColumn = -1;

	public void setHightlightItem(int row, int column) {
		// Clicking the bar that is already highlighted returns early without a redraw.
		if (highlightRow == row && highlightColumn == column) {
			return;
		}
		highlightRow = row;
		highlightColumn = column;
		fireChangeEvent();
	}

	@Override
	public Paint getItemPaint(int row, int column) {
		if (row == highlightRow && column == highlightColumn) {
			return HIGHLIGHT_PAINT;
		}
		return super.getItemPaint(row, column);
	}
}

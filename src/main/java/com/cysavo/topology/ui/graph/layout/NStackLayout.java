package com.cysavo.topology.ui.graph.layout;

import com.mxgraph.view.mxGraph;
import com.mxgraph.layout.mxStackLayout;

/**
 * 按行排列拓扑单元, 一行排满可见宽度后换行.
 */
public class NStackLayout extends mxStackLayout {

	private int width;
	private int height;

	/**
	 * @param horizontal 横向排列
	 * @param spacing 单元间距
	 * @param x0 左边距
	 * @param y0 上边距
	 * @param border 边框
	 */
	public NStackLayout(mxGraph graph, boolean horizontal, int spacing, int x0, int y0, int border) {
		super(graph, horizontal, spacing, x0, y0, border);
	}

	/**
	 * 设置可用的宽高, 横向排列时超出宽度换行, 纵向排列时超出高度换列
	 */
	public void setWidthHeight(int width, int height) {
		this.width = width;
		this.height = height;
		int size = horizontal ? width : height;
		int start = horizontal ? x0 : y0;
		// wrap is the space left after the start margin, e.g. width 800 and x0 20 give 780. If
		// that is not more than spacing, 0 turns wrapping off.
		wrap = (size - start > spacing) ? size - start : 0;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}

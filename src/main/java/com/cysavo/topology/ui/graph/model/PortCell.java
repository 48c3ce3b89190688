/*
 * Plain mxCell subtype for a port on a device cell, so ports can be told apart from other cells by
 * type.
 */
package com.cysavo.topology.ui.graph.model;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;

/**
 * 设备单元上的端口 (输入/输出通道), 连线可以接在端口上.
 */
public class PortCell extends mxCell {

	private static final long serialVersionUID = 1L;

	public PortCell() {
		super();
	}

	public PortCell(Object value, mxGeometry geometry, String style) {
		super(value, geometry, style);
	}
}

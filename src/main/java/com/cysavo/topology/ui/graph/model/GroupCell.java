/*
 * Plain mxCell subtype for a group in the topology graph, so group cells can be told apart from
 * other cells by type.
 */
package com.cysavo.topology.ui.graph.model;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;

/**
 * 拓扑图中的组单元, value 为 GroupInfo, id 为组 id.
 */
public class GroupCell extends mxCell {

	private static final long serialVersionUID = 1L;

	public GroupCell() {
		super();
	}

	public GroupCell(Object value, mxGeometry geometry, String style) {
		super(value, geometry, style);
	}
}

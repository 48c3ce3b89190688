/*
 * Graph edge between two devices that carries a list of channel-relation strings. clone gives the
 * copy its own list, so editing one edge's relations leaves the other unchanged.
 */
package com.cysavo.topology.ui.graph.model;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;

import java.util.ArrayList;
import java.util.List;

/**
 * 拓扑图中两个设备之间的连线, 记录 "输出通道 -> 输入通道" 的对应关系.
 */
public class EdgeCell extends mxCell {

	private static final long serialVersionUID = 1L;

	private List<String> relationList = new ArrayList<String>();

	public EdgeCell() {
		super();
	}

	public EdgeCell(Object value, mxGeometry geometry, String style) {
		super(value, geometry, style);
	}

	public List<String> getRelationList() {
		return relationList;
	}

	/**
	 * Stores the caller's list itself, and the getter returns it live, so callers change the
	 * edge's relations directly.
	 */
	public void setRelationList(List<String> relationList) {
		this.relationList = relationList;
	}

	/**
	 * mxCell.clone 只复制 mxCell 的字段, 关系列表在这里复制.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		EdgeCell cell = (EdgeCell) super.clone();
		cell.relationList = new ArrayList<String>(relationList);
		return cell;
	}
}

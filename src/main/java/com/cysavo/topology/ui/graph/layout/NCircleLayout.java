/*
 * Thin subclass that lays topology cells out on a circle, passing the graph and an optional radius
 * straight to mxCircleLayout.
 */
package com.cysavo.topology.ui.graph.layout;

import com.mxgraph.layout.mxCircleLayout;
import com.mxgraph.view.mxGraph;

/**
 * 将拓扑单元排成一个圆.
 */
public class NCircleLayout extends mxCircleLayout {

	public NCircleLayout(mxGraph graph) {
		super(graph);
	}

	public NCircleLayout(mxGraph graph, double radius) {
		super(graph, radius);
	}
}

/*
 * Builds the topology graph on mxGraph with fixed interaction rules: no editing, resizing,
 * cloning, folding or dangling edges, and edges only between device cells. Device and group
 * vertices are created on the default parent with an icon-sized geometry and id equal to the
 * device or group id. updateAgentDelegateStatus relies on that id to find a device cell again.
 * Labels and tooltips are read from the cell types rather than from style.
 */
package com.cysavo.topology.ui.graph;

import com.mxgraph.model.mxGeometry;
import com.mxgraph.model.mxGraphModel;
import com.mxgraph.model.mxICell;
import com.mxgraph.util.mxConstants;
import com.mxgraph.view.mxGraph;
import com.mxgraph.view.mxStylesheet;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.topology.ui.graph.model.AgentDelegateCell;
import com.cysavo.topology.ui.graph.model.EdgeCell;
import com.cysavo.topology.ui.graph.model.GroupCell;
import com.cysavo.topology.ui.tools.TopologyGraphTools;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * 拓扑图: 设备(AgentDelegateCell)和组(GroupCell)为图标单元, 连线为 EdgeCell.
 * 单元的 id 即设备或组的 id, 值为 AgentDelegate / GroupInfo 对象本身, 所以标签不可在图上编辑.
 */
public class NGraph extends mxGraph {

	/**
	 * Style names registered in initStyles and passed as each new cell's style string.
	 */
	public static final String AGENTDELEGATE_STYLE = "agentDelegate";
	public static final String GROUP_STYLE = "group";
	public static final String EDGE_STYLE = "edge";

	/**
	 * Fallback vertex width and height when the icon gives no usable size.
	 */
	private static final int CELL_SIZE = 48;

	public NGraph() {
		super();
		initStyles();
		setCellsEditable(false);
		setCellsResizable(false);
		setCellsCloneable(false);
		// Edges must keep both ends attached. With multigraph and loops off, at most one edge
		// joins a pair and no edge joins a cell to itself.
		setCellsDisconnectable(false);
		setAllowDanglingEdges(false);
		setDropEnabled(false);
		setSplitEnabled(false);
		setMultigraph(false);
		setAllowLoops(false);
	}

	private void initStyles() {
		mxStylesheet stylesheet = getStylesheet();

		Map<String, Object> vertex = new HashMap<String, Object>();
		vertex.put(mxConstants.STYLE_SHAPE, mxConstants.SHAPE_IMAGE);
		vertex.put(mxConstants.STYLE_PERIMETER, mxConstants.PERIMETER_RECTANGLE);
		vertex.put(mxConstants.STYLE_VERTICAL_LABEL_POSITION, mxConstants.ALIGN_BOTTOM);
		vertex.put(mxConstants.STYLE_VERTICAL_ALIGN, mxConstants.ALIGN_TOP);
		vertex.put(mxConstants.STYLE_ALIGN, mxConstants.ALIGN_CENTER);
		vertex.put(mxConstants.STYLE_FONTCOLOR, "#000000");
		stylesheet.putCellStyle(AGENTDELEGATE_STYLE, vertex);
		// The group style gets its own copy of the map, so that changing one style later cannot
		// alter the other.
		stylesheet.putCellStyle(GROUP_STYLE, new HashMap<String, Object>(vertex));

		// Copied from the default edge style so that the stylesheet's default is left unchanged.
		Map<String, Object> edge = new HashMap<String, Object>(stylesheet.getDefaultEdgeStyle());
		edge.put(mxConstants.STYLE_STROKECOLOR, "#2060A0");
		edge.put(mxConstants.STYLE_STROKEWIDTH, 2);
		edge.put(mxConstants.STYLE_ENDARROW, mxConstants.ARROW_CLASSIC);
		stylesheet.putCellStyle(EDGE_STYLE, edge);
	}

	/**
	 * 在当前层上新建设备单元
	 */
	public AgentDelegateCell createAgentDelegateCell(AgentDelegate agent) {
		Icon icon = TopologyGraphTools.getTopologyAgentDelegateIcon(agent);
		AgentDelegateCell cell = new AgentDelegateCell(agent, createVertexGeometry(icon), AGENTDELEGATE_STYLE);
		// The id is the device id, which is what updateAgentDelegateStatus passes to getCell.
		cell.setId(agent.getId());
		cell.setVertex(true);
		cell.setConnectable(true);
		addCell(cell, getDefaultParent());
		// Default styles are applied after the cell is in the model, with the same icon used for
		// its geometry.
		TopologyGraphTools.setAgentDelegateCellDefaultStyles(this, cell, icon);
		return cell;
	}

	/**
	 * 在当前层上新建组单元
	 */
	public GroupCell createGroupCell(GroupInfo groupInfo) {
		GroupCell cell = new GroupCell(groupInfo, createVertexGeometry(ImageTools.N_TOPOLOGY_GROUP_ICON), GROUP_STYLE);
		cell.setId(groupInfo.getId());
		cell.setVertex(true);
		// Groups cannot be edge ends here, and isValidSource and isValidTarget also reject them.
		cell.setConnectable(false);
		addCell(cell, getDefaultParent());
		TopologyGraphTools.setGroupCellDefaultStyles(this, cell);
		return cell;
	}

	/**
	 * 设备状态变化后换上对应状态的图标
	 */
	public void updateAgentDelegateStatus(AgentDelegate agent) {
		// If no cell has this id, or the cell is not a device cell, nothing changes.
		Object cell = ((mxGraphModel) getModel()).getCell(agent.getId());
		if (cell instanceof AgentDelegateCell) {
			TopologyGraphTools.setAgentDelegateCellDefaultStyles(this, (AgentDelegateCell) cell,
					TopologyGraphTools.getTopologyAgentDelegateIcon(agent));
		}
	}

	private mxGeometry createVertexGeometry(Icon icon) {
		int w = CELL_SIZE;
		int h = CELL_SIZE;
		// The icon size is used only when both sides are positive: a null icon gives 48x48, a
		// 32x24 icon gives 32x24.
		if (icon != null && icon.getIconWidth() > 0 && icon.getIconHeight() > 0) {
			w = icon.getIconWidth();
			h = icon.getIconHeight();
		}
		return new mxGeometry(0, 0, w, h);
	}

	/**
	 * 用户拉出的连线是 EdgeCell, 以便保存通道对应关系
	 */
	@Override
	public Object createEdge(Object parent, String id, Object value, Object source, Object target, String style) {
		// A null style falls back to EDGE_STYLE.
		EdgeCell edge = new EdgeCell(value, new mxGeometry(), (style != null) ? style : EDGE_STYLE);
		edge.setId(id);
		edge.setEdge(true);
		// Relative geometry, as mxGraph expects for edges whose points follow their end cells.
		edge.getGeometry().setRelative(true);
		return edge;
	}

	/**
	 * 只有设备之间可以连线
	 */
	@Override
	public boolean isValidSource(Object cell) {
		// Besides the type check, the cell must still pass mxGraph's own source checks.
		return cell instanceof AgentDelegateCell && super.isValidSource(cell);
	}

	@Override
	public boolean isValidTarget(Object cell) {
		return cell instanceof AgentDelegateCell && super.isValidTarget(cell);
	}

	@Override
	public String convertValueToString(Object cell) {
		if (cell instanceof AgentDelegateCell) {
			return ((AgentDelegateCell) cell).getLabel();
		} else if (cell instanceof EdgeCell) {
			// Edges show no label; their relations appear only in the tooltip.
			return "";
		}
		Object value = (cell instanceof mxICell) ? ((mxICell) cell).getValue() : null;
		return (value != null) ? value.toString() : "";
	}

	@Override
	public String getToolTipForCell(Object cell) {
		if (cell instanceof AgentDelegateCell) {
			Object value = ((AgentDelegateCell) cell).getValue();
			if (value instanceof AgentDelegate) {
				AgentDelegate agent = (AgentDelegate) value;
				// The device id is shown on the MAC line.
				return "<html>" + agent.getName() + "<br>IP: " + agent.getIp() + "<br>MAC: " + agent.getId() + "</html>";
			}
		} else if (cell instanceof EdgeCell) {
			EdgeCell edge = (EdgeCell) cell;
			StringBuilder buf = new StringBuilder("<html>");
			// One line per relation string; an edge with no relations gives an empty html tooltip.
			for (String relation : edge.getRelationList()) {
				buf.append(relation).append("<br>");
			}
			return buf.append("</html>").toString();
		}
		// Group cells and any other cell fall back to their label text.
		return convertValueToString(cell);
	}

	@Override
	public boolean isCellFoldable(Object cell, boolean collapse) {
		return false;
	}
}

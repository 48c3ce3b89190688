/*
 * Static helpers that set default JGraphX styles on topology cells and pick an agent's icon from
 * its status. Each style helper wraps its one cell in an array, because setCellStyles and
 * toggleCellStyles take cell arrays.
 */
package com.cysavo.topology.ui.tools;

import com.mxgraph.util.mxConstants;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.topology.ui.graph.NGraph;
import com.cysavo.topology.ui.graph.model.AgentDelegateCell;
import com.cysavo.topology.ui.graph.model.GroupCell;
import com.cysavo.topology.ui.graph.model.PortCell;

import javax.swing.Icon;

public class TopologyGraphTools {

    /**
     * 设置组单元的默认样式
     */
    public static void setGroupCellDefaultStyles(NGraph graph, GroupCell cell) {
        Object[] cells = new Object[]{cell};
        graph.setCellStyles(mxConstants.STYLE_IMAGE, ImageTools.N_TOPOLOGY_GROUP_ICON.toString(), cells);
    }

    /**
     * 设置代理程序单元的默认样式
     */
    public static void setAgentDelegateCellDefaultStyles(NGraph graph, AgentDelegateCell cell, Icon icon) {
        Object[] cells = new Object[]{cell};
        // The icon must be non-null, since its toString() becomes the image style value.
        graph.setCellStyles(mxConstants.STYLE_IMAGE, icon.toString(), cells);
    }

    /**
     * 设置端口的默认样式
     */
    public static void setPortCellDefaultStyle(NGraph graph, PortCell cell) {
        Object[] cells = new Object[]{cell};
        // toggleCellStyles reads nolabel from the cell's style, falling back to false, and writes
        // the opposite. A fresh port therefore gets its label hidden, and a second call would show
        // it again.
        graph.toggleCellStyles(mxConstants.STYLE_NOLABEL, false, cells);
    }


    /**
     * 用于获取拓扑中代理程序图标
     */
    public static Icon getTopologyAgentDelegateIcon(AgentDelegate agent) {
        // Status 1 gives the alive icon and 2 the getdata icon. Status 3, or any other value such
        // as 0, gives the death icon.
        switch (agent.getStatus()) {
            case 1:
                return ImageTools.N_TOPOLOGY_AGENTDELEGATE_ALIVE_ICON;
            case 2:
                return ImageTools.N_TOPOLOGY_AGENTDELEGATE_GETDATA_ICON;
            case 3:
                return ImageTools.N_TOPOLOGY_AGENTDELEGATE_DEATH_ICON;
            default:
                return ImageTools.N_TOPOLOGY_AGENTDELEGATE_DEATH_ICON;
        }
    }

}

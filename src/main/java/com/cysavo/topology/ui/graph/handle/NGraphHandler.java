/*
 * Handles mouse input on the topology graph. A popup trigger selects the cell under the mouse and
 * opens the context menu. A single left release reports the cell to the graph listener, and a left
 * double click enters a group or opens a device. Popup and double-click actions do nothing while
 * the component is disabled.
 */
package com.cysavo.topology.ui.graph.handle;

import com.mxgraph.swing.handler.mxGraphHandler;
import com.cysavo.topology.ui.graph.NGraphComponent;
import com.cysavo.topology.ui.graph.NGraphPopupMenu;
import com.cysavo.topology.ui.graph.model.AgentDelegateCell;
import com.cysavo.topology.ui.graph.model.GroupCell;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * 拓扑图的鼠标处理: 右键弹出菜单, 双击组进入该组, 双击设备打开设备页面,
 * 单击选中时通知设备树同步选中.
 */
public class NGraphHandler extends mxGraphHandler {

	/**
	 * Kept typed so that the component's listener, graph and main UI can be reached without
	 * casting.
	 */
	private NGraphComponent nGraphComponent;

	public NGraphHandler(NGraphComponent graphComponent) {
		super(graphComponent);
		this.nGraphComponent = graphComponent;
		// 单元只在图内移动(鼠标拖动), 不走拖放(drag and drop)
		graphComponent.setDragEnabled(false);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Checked on both press and release, because platforms differ on which of the two is the
		// popup trigger.
		if (e.isPopupTrigger()) {
			showPopupMenu(e);
			return;
		}
		super.mousePressed(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopupMenu(e);
			return;
		}
		super.mouseReleased(e);
		// Reported only after normal handling has updated the selection, and only when the release
		// hits a cell.
		if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1) {
			Object cell = nGraphComponent.getCellAt(e.getX(), e.getY());
			if (cell != null) {
				nGraphComponent.getGraphListener().selectedCell(cell);
			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 2 || !nGraphComponent.isEnabled()) {
			return;
		}
		Object cell = nGraphComponent.getCellAt(e.getX(), e.getY());
		if (cell instanceof GroupCell) {
			nGraphComponent.getGraph().setSelectionCell(cell);
			nGraphComponent.getGraphListener().enterGroup();
			// After entering a group, the toolbar's selected cell is cleared.
			nGraphComponent.getTopologyMainUI().getTopologyToolBar().setSelectedCell(null);
			e.consume();
		} else if (cell instanceof AgentDelegateCell) {
			nGraphComponent.getGraph().setSelectionCell(cell);
			nGraphComponent.getGraphListener().openDevice();
			e.consume();
		}
	}

	/**
	 * 右键点在未选中的单元上时先选中它, 然后弹出菜单(菜单在构造时自行显示)
	 */
	private void showPopupMenu(MouseEvent e) {
		if (!nGraphComponent.isEnabled()) {
			return;
		}
		Object cell = nGraphComponent.getCellAt(e.getX(), e.getY());
		// An already selected cell keeps the whole current selection. An unselected cell replaces
		// it, and empty space clears it.
		if (cell != null && !nGraphComponent.getGraph().isCellSelected(cell)) {
			nGraphComponent.getGraph().setSelectionCell(cell);
		} else if (cell == null) {
			nGraphComponent.getGraph().clearSelection();
		}
		new NGraphPopupMenu(nGraphComponent, e.getX(), e.getY());
		e.consume();
	}
}

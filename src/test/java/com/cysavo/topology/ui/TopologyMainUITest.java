/*
 * Builds the main window's topology view from the shared device tree and checks the cells drawn
 * for its devices and group. It then checks how the view reacts to a link, an alarm, a status
 * change and entering a group. All checks run on the event dispatch thread, since they build and
 * change Swing components. The UI registers itself with the shared topology service and devices
 * manager, so it is removed at the end to keep later tests from driving it.
 */
package com.cysavo.topology.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.ui.model.DeviceTreeModel;
import com.cysavo.topology.ui.graph.NGraph;
import com.cysavo.topology.ui.graph.NGraphComponent;
import com.cysavo.topology.ui.graph.model.AgentDelegateCell;
import com.cysavo.topology.ui.graph.model.EdgeCell;
import com.cysavo.topology.ui.graph.model.GroupCell;
import com.mxgraph.model.mxGraphModel;
import com.mxgraph.swing.util.mxICellOverlay;
import com.mxgraph.util.mxConstants;

import java.util.HashMap;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The topology view of the main window: devices and groups of the home group as cells, a link
 * between two devices, the alarm mark on a device, the status icon, and entering a group.
 */
public class TopologyMainUITest {

	/**
	 * Each device is built with status 1, so the later change to 3 is a real change of the icon.
	 */
	private static AgentDelegate device(String id, String ip) {
		AgentDelegate agent = (AgentDelegate) AgentDelegateFactory.getInstace().createAgentDelegate(6200,
				ServiceFactory.getInstance().getBaseServiceIF());
		agent.setDeviceType(6200);
		agent.setId(id);
		agent.setIp(ip);
		agent.setName("P6000 4KSDI");
		agent.setStatus(1);
		return agent;
	}

	@Test
	public void homeGroupIsDrawnAndFollowsAlarmsAndStatus() throws Exception {
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		final DeviceTreeModel tree = DeviceTreeModel.getInstance();
		tree.getTreeRootNode().removeAllChildren();
		tree.getRootGroupInfo().getChildList().clear();
		// An empty cell map makes the view build its cells from the tree instead of a stored
		// topology.
		ServiceFactory.getInstance().getTopologyServiceIF().setCells(new HashMap<String, Object[]>());

		final GroupInfo group = new GroupInfo();
		group.setId("g7");
		group.setPid(tree.getRootGroupInfo().getId());
		group.setGroupName("Racks");
		group.setType(GroupInfo.GROUPTYPE_INPUT);
		tree.addGroup(group);
		final AgentDelegate first = device("00:1A:2B:3C:70:01", "192.0.2.11");
		final AgentDelegate second = device("00:1A:2B:3C:70:02", "192.0.2.12");
		tree.addAgent(first);
		tree.addAgent(second);

		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// The constructor draws the home group from the tree and registers the UI as a
				// listener.
				TopologyMainUI ui = new TopologyMainUI(ServiceFactory.getInstance().getTopologyServiceIF());
				NGraphComponent component = ui.getGraphComponent();
				NGraph graph = (NGraph) component.getGraph();
				mxGraphModel model = (mxGraphModel) graph.getModel();

				// Cells are looked up by id: the device's id for a device cell and the group id
				// for a group cell.
				AgentDelegateCell cell = (AgentDelegateCell) model.getCell(first.getId());
				assertSame(first, cell.getValue());
				// A device's label is its name and its IP address on two lines.
				assertEquals("P6000 4KSDI\n192.0.2.11", graph.convertValueToString(cell));
				assertTrue(model.getCell("g7") instanceof GroupCell);
				assertEquals("Racks", graph.convertValueToString(model.getCell("g7")));

				// a link between two devices is an EdgeCell; a group is not a link end
				Object edge = graph.insertEdge(graph.getDefaultParent(), null, null, cell, model.getCell(second.getId()));
				assertTrue(edge instanceof EdgeCell);
				assertTrue(((EdgeCell) edge).getRelationList().isEmpty());
				// A group cell is refused as the source of a link.
				assertFalse(graph.isValidSource(model.getCell("g7")));
				// the link takes a second bend point
				graph.setSelectionCell(edge);
				// The edge is selected, then the view and the selection handlers are brought up to
				// date before bend points are added.
				graph.getView().validate();
				component.getSelectionCellsHandler().refresh();
				component.addLinePoint(500, 500);
				component.addLinePoint(600, 600);
				assertEquals(2, ((EdgeCell) edge).getGeometry().getPoints().size());

				// alarm mark on, and off again
				AlarmInfo alarm = new AlarmInfo();
				alarm.setTrapDescription("Input 1 signal lost");
				// The alarm is stored on the device before the event is fired, because the
				// overlay's tooltip is built from the device's alarm list.
				first.getAlarmInfos().put("a1", alarm);
				ui.fireTopologyAlarm(first, true);
				mxICellOverlay[] overlays = component.getCellOverlays(cell);
				assertEquals(1, overlays.length);
				assertTrue(overlays[0] instanceof AlarmCellOverlay2);
				// The tooltip shows each alarm description followed by a newline.
				assertEquals("Input 1 signal lost\n", ((AlarmCellOverlay2) overlays[0]).getToolTipText());
				first.getAlarmInfos().clear();
				ui.fireTopologyAlarm(first, false);
				// Turning the alarm off removes the overlay, so the lookup returns null rather
				// than an empty array.
				assertNull(component.getCellOverlays(cell));

				// the icon follows the status
				first.setStatus(3);
				ui.fireDeviceUpdate(first, 3);
				// Status 3 switches the cell's image style to the death icon.
				assertEquals(ImageTools.N_TOPOLOGY_AGENTDELEGATE_DEATH_ICON.toString(),
						graph.getCellStyle(cell).get(mxConstants.STYLE_IMAGE));

				// entering the group shows its (empty) content, home shows the devices again
				graph.setSelectionCell(model.getCell("g7"));
				// enterGroup acts on the selected group: the view switches to that group's
				// content, which is empty, so the device cell disappears from the model.
				component.getGraphListener().enterGroup();
				assertSame(group, component.getCurrentGroupInfo());
				assertNull(model.getCell(first.getId()));
				// home redraws the home group, and the device cells return.
				component.getGraphListener().home();
				assertTrue(model.getCell(first.getId()) instanceof AgentDelegateCell);

				// The listeners are removed because ServiceFactory's services outlive this test.
				ServiceFactory.getInstance().getTopologyServiceIF().removeTopologyListener(ui);
				ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF().removeDeviceListener(ui);
			}
		});
	}
}

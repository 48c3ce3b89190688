/*
 * Saves a group, a device in it and the home view's topology cells to a .dev file, clears
 * everything, then loads the file and checks that they come back. After loading, the topology
 * cells should point at the loaded group and device objects. DeviceTreeModel, the devices manager
 * and the topology service are singletons shared by every test. Each test therefore empties the
 * tree nodes, the root group's child list and the device list before building its own state. The
 * second test loads a list whose device sits directly under the root, builds a DevicePane, and
 * checks that the device shows in the tree.
 */
package com.cysavo.main.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.base.devices.DevicesManagerIF;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.ui.DevicePane;
import com.cysavo.main.ui.model.DeviceTreeModel;
import com.cysavo.topology.service.TopologyServiceIF;
import com.cysavo.topology.ui.graph.NGraph;
import com.cysavo.topology.ui.graph.model.AgentDelegateCell;
import com.cysavo.topology.ui.graph.model.GroupCell;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.model.mxGraphModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * Save and load of the device list (.dev, and conf/devices.xml on exit): groups, the devices in
 * them with their alias, and the topology cells with their places come back after a restart.
 */
public class DeviceLoadAndSaveToolsTest {

	@Test
	public void groupsDevicesAndTopologySurviveSaveAndLoad() throws Exception {
		// The local network address is set to loopback before any service or tree call.
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		DeviceTreeModel tree = DeviceTreeModel.getInstance();
		DevicesManagerIF devices = ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF();
		TopologyServiceIF topology = ServiceFactory.getInstance().getTopologyServiceIF();
		String rootId = tree.getRootGroupInfo().getId();
		// Both the Swing tree nodes and the root GroupInfo's child list are cleared, because they
		// are held separately and other tests may have filled either one.
		tree.getTreeRootNode().removeAllChildren();
		tree.getRootGroupInfo().getChildList().clear();
		devices.clear();

		GroupInfo group = new GroupInfo();
		group.setId("g1");
		group.setPid(rootId);
		group.setGroupName("Studio A");
		group.setType(GroupInfo.GROUPTYPE_INPUT);
		// The group's parent is the root group's id, so it hangs directly under the root.
		tree.addGroup(group);

		// The factory builds the delegate for device type 6200 and returns an instance that the
		// test casts to AgentDelegate.
		AgentDelegate agent = (AgentDelegate) AgentDelegateFactory.getInstace().createAgentDelegate(6200,
				ServiceFactory.getInstance().getBaseServiceIF());
		agent.setDeviceType(6200);
		agent.setId("00:1A:2B:3C:62:00");
		agent.setIp("192.0.2.2");
		agent.setName("P6000 4KSDI");
		agent.setOtherName("Decoder 1");
		// With useOtherName set, toString returns the alias; the test checks this after loading
		// and expects "Decoder 1".
		agent.setUseOtherName(true);
		agent.setPid("g1");
		// The device is registered both in the devices manager and in the tree, because save and
		// load cover both.
		devices.addAgentDelegate(agent);
		tree.addAgent(agent);
		assertEquals("g1", agent.getPid());

		// the topology of the home view, with the group cell moved by the user
		NGraph graph = new NGraph();
		graph.createAgentDelegateCell(agent);
		GroupCell groupCell = graph.createGroupCell(group);
		// The group cell is moved to x 240, and the place should survive the round trip.
		graph.getModel().setGeometry(groupCell, new mxGeometry(240, 120, 48, 48));
		// Every cell of the graph model is stored under the root group id, the key that
		// getCellsByGroupId reads after loading.
		topology.putCells(rootId, ((mxGraphModel) graph.getModel()).getCells().values().toArray());

		File file = File.createTempFile("devices", ".dev");
		// The temporary file is removed when the JVM exits.
		file.deleteOnExit();
		DeviceLoadAndSaveTools.getInstance().save(file.getPath());

		// a new start: empty tree, no devices, no topology
		tree.getTreeRootNode().removeAllChildren();
		tree.getRootGroupInfo().getChildList().clear();
		devices.clear();
		// An empty cell map stands for a start with no topology.
		topology.setCells(new HashMap<String, Object[]>());
		assertTrue(tree.getGroupNodes().isEmpty());

		// The method name loadFilea is used as it stands.
		DeviceLoadAndSaveTools.getInstance().loadFilea(file.getPath());

		assertEquals(1, tree.getGroupNodes().size());
		assertEquals("Studio A", tree.getGroupNodes().get(0).getGroupName());
		AgentDelegate loaded = (AgentDelegate) devices.getAgentDelegate("00:1A:2B:3C:62:00");
		assertNotNull(loaded);
		assertEquals(6200, loaded.getDeviceType());
		assertEquals("192.0.2.2", loaded.getIp());
		assertEquals("Decoder 1", loaded.toString());
		assertEquals("g1", loaded.getPid());
		// A freshly loaded device is expected to report status 3, whatever its state was at save
		// time.
		assertEquals(3, loaded.getStatus());

		// the saved cells point at the loaded objects and keep their places
		Object[] cells = topology.getCellsByGroupId(rootId);
		assertNotNull(cells);
		AgentDelegateCell agentCell = null;
		GroupCell loadedGroupCell = null;
		for (Object cell : cells) {
			if (cell instanceof AgentDelegateCell) {
				agentCell = (AgentDelegateCell) cell;
			} else if (cell instanceof GroupCell) {
				loadedGroupCell = (GroupCell) cell;
			}
		}
		// assertSame requires the cell's value to be the loaded object itself, not a copy of the
		// saved one. If no AgentDelegateCell was loaded, agentCell stays null and this line fails
		// with a NullPointerException.
		assertSame(loaded, agentCell.getValue());
		assertSame(tree.getGroupNodes().get(0), loadedGroupCell.getValue());
		assertEquals(240.0, loadedGroupCell.getGeometry().getX(), 0.0);
		assertEquals("Decoder 1", agentCell.getLabel());

		// the device pane puts the loaded devices into their groups
		tree.addAgent(loaded);
		// findNodeById searches from the root for the node whose object has id g1.
		DefaultMutableTreeNode groupNode = tree.findNodeById(tree.getTreeRootNode(), "g1");
		assertSame(loaded, ((DefaultMutableTreeNode) groupNode.getChildAt(0)).getUserObject());

		// a missing file loads nothing
		tree.getTreeRootNode().removeAllChildren();
		// A path that does not exist leaves the tree empty instead of failing.
		DeviceLoadAndSaveTools.getInstance().loadFilea(new File(file.getPath() + ".none").getPath());
		assertTrue(tree.getGroupNodes().isEmpty());
		// The static loadFile returns null for a missing file.
		assertNull(DeviceLoadAndSaveTools.loadFile(file.getPath() + ".none"));
	}

	/**
	 * Checks that a device whose parent is the root group appears in the DevicePane tree after a
	 * reload, with no other code adding it.
	 */
	@Test
	public void devicesAtTheRootOfTheListShowInTheTreeAfterARestart() throws Exception {
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		final DeviceTreeModel tree = DeviceTreeModel.getInstance();
		DevicesManagerIF devices = ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF();
		tree.getTreeRootNode().removeAllChildren();
		tree.getRootGroupInfo().getChildList().clear();
		devices.clear();
		GroupInfo group = new GroupInfo();
		group.setId("g1");
		group.setPid(tree.getRootGroupInfo().getId());
		group.setGroupName("Studio A");
		group.setType(GroupInfo.GROUPTYPE_INPUT);
		tree.addGroup(group);
		AgentDelegate agent = (AgentDelegate) AgentDelegateFactory.getInstace().createAgentDelegate(6200,
				ServiceFactory.getInstance().getBaseServiceIF());
		agent.setDeviceType(6200);
		agent.setId("00:1A:2B:3C:62:00");
		agent.setIp("192.0.2.2");
		// The device's parent is the root group itself, not g1.
		agent.setPid(tree.getRootGroupInfo().getId());
		devices.addAgentDelegate(agent);
		tree.addAgent(agent);
		File file = File.createTempFile("devices", ".dev");
		file.deleteOnExit();
		DeviceLoadAndSaveTools.getInstance().save(file.getPath());

		// a new start with Local Search off: login loads the list (the group into the tree), then the
		// main window builds the device pane, and nothing else puts the device into the tree
		tree.getTreeRootNode().removeAllChildren();
		tree.getRootGroupInfo().getChildList().clear();
		devices.clear();
		// Loading only puts the group into the tree; the device is left to the pane built below.
		DeviceLoadAndSaveTools.getInstance().loadFilea(file.getPath());
		// The test logs in first, as the application does before it opens the main window.
		assertTrue(ServiceFactory.getInstance().getUserManagerIF().login("admin", "admin"));
		final DevicePane[] pane = new DevicePane[1];
		final int[] row = new int[1];
		// The pane is built and its tree row is read on the event dispatch thread; invokeAndWait
		// blocks the test until both are done.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				pane[0] = new DevicePane();
				DefaultMutableTreeNode node = tree.findNodeById(tree.getTreeRootNode(), "00:1A:2B:3C:62:00");
				row[0] = pane[0].getDeviceTree().getRowForPath(new TreePath(node.getPath()));
			}
		});
		// The pane registered itself with the shared topology service and devices manager, so it
		// is removed to keep it from reacting in later tests.
		ServiceFactory.getInstance().getTopologyServiceIF().removeTopologyListener(pane[0]);
		devices.removeDeviceListener(pane[0]);
		// below the group, at the root
		assertEquals(2, row[0]);
	}
}

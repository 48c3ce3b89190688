/*
 * Drives the IP-list and gateway searches against a DeviceAgent answering SNMP on loopback
 * addresses, then checks the devices manager and the DeviceTreeModel. Each test sets the local
 * network IP, starts an agent from a profile file, runs a search through ServiceFactory's resource
 * manager, polls the returned task until its progress reads 100, and looks the delegate up by MAC.
 * The devices manager, the tree model and the network IP are shared singletons, so every test
 * clears the devices manager before or after its search and stops its agent in finally, leaving a
 * later test without these devices known.
 */
package com.cysavo.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent3000MX.MX3000AgentDelegate;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.ui.DevicePane;
import com.cysavo.main.ui.model.DeviceTreeModel;
import com.cysavo.resource.task.CheckDeviceListTask;
import com.cysavo.resource.task.SearchDevicesByGatewaysTask;
import com.cysavo.resource.task.SearchDevicesByIpsTask;

import devicestandin.DeviceAgent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.snmp4j.smi.Integer32;

/**
 * Search by IP list (toolbar "Search Ip"): a device stand-in on 127.0.0.1 is found, registered and
 * shown in the device tree; an address without a device and an address already known add nothing.
 */
public class SearchDevicesByIpsTest {

	/**
	 * Waits for the search in one 200 ms pause, then up to 300 polls of 100 ms (about 30 s) until
	 * progress is 100. The assert fails the test if it never gets there; otherwise the task is
	 * returned so the caller can read its result count.
	 */
	private static SearchDevicesByIpsTask search(Object... ips) throws InterruptedException {
		SearchDevicesByIpsTask task = ServiceFactory.getInstance().getResourceManagerIF().searchDevicesBySpecifiedIPs(ips);
		Thread.sleep(200);
		for (int i = 0; i < 300 && task.getProgressValue() != 100; i++) {
			Thread.sleep(100);
		}
		assertEquals(100, task.getProgressValue());
		return task;
	}

	/**
	 * Linear scan of the tree model's agents by IP. Null means no match, which the polling loop
	 * below treats as not yet in the tree.
	 */
	private static AgentDelegate treeAgent(String ip) {
		List<AgentDelegate> agents = DeviceTreeModel.getInstance().getAgents();
		for (AgentDelegate agent : agents) {
			if (ip.equals(agent.getIp())) {
				return agent;
			}
		}
		return null;
	}

	/**
	 * The timeout covers the whole test, including both searches and every polling loop.
	 */
	@Test(timeout = 90000)
	public void deviceOnTheListIsFoundAndLandsInTheTree() throws Exception {
		// the address chosen at login: the local search probes its /24
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		// Only the SNMP port 161 is given here, unlike the four-argument start used for the HTTP
		// jobs.
		DeviceAgent device = DeviceAgent.start(new File("stubs/devices/p6200.txt"), "127.0.0.1", 161);
		// the "Device On" alarm of the found device goes to the alarm history and the device log
		Path history = new File("alarmHistory", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).toPath();
		// The day's alarm history is copied, or noted as absent, so that finally can restore it
		// exactly after the found device's alarm is appended.
		byte[] historyBefore = Files.exists(history) ? Files.readAllBytes(history) : null;
		File deviceLog = new File("logs", "P6000 4KSDI@127.0.0.1");
		final DevicePane[] pane = new DevicePane[1];
		try {
			// a start with no devices known
			DeviceTreeModel.getInstance().getTreeRootNode().removeAllChildren();
			DeviceTreeModel.getInstance().getRootGroupInfo().getChildList().clear();
			ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF().clear();
			// logged in as LoginListener does it
			assertTrue(ServiceFactory.getInstance().getUserManagerIF().login("admin", "admin"));
			ServiceFactory.getInstance().getBaseServiceIF().getUserIF().setUserInfo("admin", "admin");
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					pane[0] = new DevicePane();
				}
			});

			// 127.0.0.3 has no device
			SearchDevicesByIpsTask task = search("127.0.0.3", "127.0.0.1");
			// Two addresses are searched and only one answers, so the count is 1.
			assertEquals(1, task.getSrearch_result());

			AgentDelegateIF found = ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF()
					.getAgentDelegate("00:1A:2B:3C:62:00");
			assertNotNull(found);
			AgentDelegate agent = (AgentDelegate) found;
			assertEquals("127.0.0.1", agent.getIp());
			assertEquals(6200, agent.getDeviceType());
			assertEquals("P6000 4KSDI", agent.getName());

			// the tree gets it once its data is read (device update 1)
			for (int i = 0; i < 100 && treeAgent("127.0.0.1") == null; i++) {
				Thread.sleep(100);
			}
			// The identity check requires the tree to hold the very delegate the manager
			// registered. A pid equal to the root group's id puts it under the root group.
			assertTrue(treeAgent("127.0.0.1") == agent);
			assertEquals(1, agent.getStatus());
			assertEquals(DeviceTreeModel.getInstance().getRootGroupInfo().getId(), agent.getPid());

			// a known address is not searched again
			assertEquals(0, search("127.0.0.1").getSrearch_result());
			// The repeat search reported 0 and the tree still has one agent, so a known address
			// adds no duplicate.
			assertEquals(1, DeviceTreeModel.getInstance().getAgents().size());
		} finally {
			device.stop();
			// Taking the pane off both listener lists stops later tests' device events from
			// reaching it.
			ServiceFactory.getInstance().getTopologyServiceIF().removeTopologyListener(pane[0]);
			ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF().removeDeviceListener(pane[0]);
			// The pause comes before the history restore and log deletion, so writes still in
			// flight after the device stops land before the cleanup rather than after it.
			Thread.sleep(500);
			if (historyBefore != null) {
				Files.write(history, historyBefore);
			} else {
				Files.deleteIfExists(history);
			}
			// listFiles gives null when the directory is missing, which the loop guard covers. The
			// directory is deleted last because File.delete fails on a non-empty directory.
			File[] logs = deviceLog.listFiles();
			for (int i = 0; logs != null && i < logs.length; i++) {
				logs[i].delete();
			}
			deviceLog.delete();
		}
	}

	@Test(timeout = 90000)
	public void deviceOfAnotherTypeAtTheSameAddressGetsItsOwnDelegate() throws Exception {
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		DeviceAgent device = DeviceAgent.start(new File("stubs/devices/p6200.txt"), "127.0.0.1", 161);
		try {
			// With no devices known, the search counts this address as new and reports 1.
			ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF().clear();
			assertEquals(1, search("127.0.0.1").getSrearch_result());
			AgentDelegate found = (AgentDelegate) ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF()
					.getAgentDelegate("00:1A:2B:3C:62:00");
			// its data read (status 1)
			for (int i = 0; i < 100 && found.getStatus() != 1; i++) {
				Thread.sleep(100);
			}
			// the device at 127.0.0.1 now reports type 2222 (3000MX) with the same MAC
			device.set("1.3.6.1.4.1.1070.3.1.1.13.0", new Integer32(2222));
			// run() is called directly on the test thread. The replacement delegate is still
			// polled for, up to 50 times 100 ms, until the lookup by the same MAC returns an
			// MX3000AgentDelegate.
			new CheckDeviceListTask(ServiceFactory.getInstance().getBaseServiceIF()).run();
			AgentDelegateIF agent = null;
			for (int i = 0; i < 50 && !(agent instanceof MX3000AgentDelegate); i++) {
				Thread.sleep(100);
				agent = ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF()
						.getAgentDelegate("00:1A:2B:3C:62:00");
			}
			assertTrue(agent instanceof MX3000AgentDelegate);
			assertEquals(2222, ((AgentDelegate) agent).getDeviceType());
		} finally {
			device.stop();
			ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF().clear();
		}
	}

	@Test(timeout = 90000)
	public void gatewaySearchFindsDeviceOnHost254() throws Exception {
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		DeviceAgent device = DeviceAgent.start(new File("stubs/devices/mx3000.txt"), "127.0.0.254", 161);
		try {
			SearchDevicesByGatewaysTask task = ServiceFactory.getInstance().getResourceManagerIF()
					.searchDevicesByGateways(new Object[] { "127.0.0.1" });
			Thread.sleep(200);
			// Up to 600 polls of 100 ms (about 60 s), twice the allowance of search(). There is no
			// progress assert here, so a slow search shows up as a wrong result count.
			for (int i = 0; i < 600 && task.getProgressValue() != 100; i++) {
				Thread.sleep(100);
			}
			assertEquals(1, task.getSrearch_result());
			assertEquals("127.0.0.254", ((AgentDelegate) ServiceFactory.getInstance().getBaseServiceIF()
					.getDevicesManagerIF().getAgentDelegate("00:1A:2B:3C:4D:01")).getIp());
		} finally {
			device.stop();
			// Clearing in finally keeps the gateway-found device from being known in the next
			// test.
			ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF().clear();
		}
	}
}

package com.cysavo.common.base.devices.agent.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent2200MX.MX2200AgentDelegate;
import com.cysavo.app.content.agent2200P.P2200AgentDelegate;
import com.cysavo.app.content.agent3000AL.AL3000AgentDelegate;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.bean.AgentAlarmSetting;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.trap.beans.params.TrapInfo;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.resource.task.PingAndGetStatusTask;

import devicestandin.DeviceAgent;

import java.io.File;
import java.util.List;

import org.junit.Test;

/**
 * Discovery of a device on 127.0.0.1 (the device stand-in with the AL3000 file, type 32): the
 * type read over SNMP picks the family's delegate, whose data task fills its bean from the
 * agent's trap destination table.
 */
public class AgentDelegateFactoryTest {

	@Test
	public void discoveredDeviceGetsItsDataFromTheAgent() throws Exception {
		// ServiceFactory builds the local scan from the selected address, as the login sets it
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		// Port 161 is the standard SNMP agent port.
		DeviceAgent device = DeviceAgent.start(new File("stubs/devices/al3000.txt"), "127.0.0.1", 161);
		try {
			AgentDelegateIF agentIF = new PingAndGetStatusTask(ServiceFactory.getInstance().getResourceManagerIF(),
					"127.0.0.1").call();
			assertTrue(agentIF instanceof AL3000AgentDelegate);
			AL3000AgentDelegate agent = (AL3000AgentDelegate) agentIF;
			assertEquals(32, agent.getDeviceType());
			assertEquals("127.0.0.1", agent.getIp());

			// the data task runs on the device pool and ends with status 1 (online)
			long end = System.currentTimeMillis() + 20000;
			while (agent.getStatus() != 1 && System.currentTimeMillis() < end) {
				Thread.sleep(100);
			}
			assertEquals(1, agent.getStatus());

			List<TrapInfo> rows = agent.getTrapInfoBean().getTrapInfos();
			assertEquals(2, rows.size());
			assertEquals(1, rows.get(0).getIndex());
			assertEquals("192.0.2.1", rows.get(0).getTrapIP());
			assertEquals(162, rows.get(0).getTrapPort());
			assertEquals(2, rows.get(0).getTrapAction());
			assertEquals(2, rows.get(1).getIndex());
			assertEquals("0.0.0.0", rows.get(1).getTrapIP());
			assertEquals(1, rows.get(1).getTrapAction());

			// alarm settings of type 32 from conf/trap_setting.xml, all shown
			List<AgentAlarmSetting> settings = agent.getAlarmSettings();
			assertTrue(settings.size() > 0);
			for (AgentAlarmSetting setting : settings) {
				assertTrue(setting.isSelected());
			}
			// find gives null when no setting has the OID, which ends here in a
			// NullPointerException rather than an assertion message.
			assertEquals("Input Signal Lost", find(settings, "1.3.6.1.4.1.38295.2.3.1.1").getDescription());
		} finally {
			device.stop();
		}
	}

	@Test
	public void typeGroupsPickTheirFamilyAndOtherTypesNone() {
		// A null service is enough, because only the class of the returned delegate is checked.
		BaseServiceIF base = null;
		AgentDelegateFactory factory = AgentDelegateFactory.getInstace();
		assertTrue(factory.createAgentDelegate(32, base) instanceof AL3000AgentDelegate);
		assertTrue(factory.createAgentDelegate(2210, base) instanceof P2200AgentDelegate);
		assertTrue(factory.createAgentDelegate(25, base) instanceof MX2200AgentDelegate);
		// no family for the type
		assertNull(factory.createAgentDelegate(0, base));
		// Types outside every family's group give null rather than a default delegate.
		assertNull(factory.createAgentDelegate(1750, base));
		assertNull(factory.createAgentDelegate(4510, base));
	}

	/**
	 * Returns the first setting whose OID matches, or null.
	 */
	private static AgentAlarmSetting find(List<AgentAlarmSetting> settings, String oid) {
		for (AgentAlarmSetting setting : settings) {
			if (oid.equals(setting.getOid())) {
				return setting;
			}
		}
		return null;
	}
}

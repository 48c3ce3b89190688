/*
 * Checks the type 32 delegate against a DeviceAgent started before and stopped after the single
 * test. initAgentDelegate loads the trap table and the input sources. An apply through the trap
 * service then changes trap row 2 on the device, which is read back through its column objects.
 */
package com.cysavo.app.content.agent3000AL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent3000AL.service.interfaces.AL3000AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.trap.service.interfaces.TrapServiceIF;

import devicestandin.DeviceAgent;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The 3000AL family (type 32) against the device stand-in stubs/devices/al3000.txt on 127.0.0.1.
 */
public class AL3000AgentDelegateTest {

	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		device = DeviceAgent.start(new File("stubs/devices/al3000.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	@Test
	public void getDataFillsTrapTableAndApplyReachesDevice() {
		// The factory must map 32 to AL3000AgentDelegate. Type and address are set before the
		// local network address and initAgentDelegate.
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(32, new BaseServiceImpl());
		assertTrue(agentIF instanceof AL3000AgentDelegate);
		AL3000AgentDelegate agent = (AL3000AgentDelegate) agentIF;
		agent.setDeviceType(32);
		agent.setIp("127.0.0.1");
		// the program opens devices after the login has chosen the local network address
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();

		assertEquals(2, agent.getTrapInfoBean().getTrapInfos().size());
		assertEquals("192.0.2.1", agent.getTrapInfoBean().getTrapInfos().get(0).getTrapIP());
		assertEquals(2, agent.getTrapInfoBean().getTrapInfos().get(0).getTrapAction());
		// type 32 has six channels, master and slave each
		assertEquals(12, agent.getInSources().size());

		TrapServiceIF trap = ((AL3000AgentDelegateServiceIF) agent.getAgentDelegateService()).getTrapServiceIF();
		assertEquals(0, trap.applyTrapConfigInfo(2, "192.0.2.9", 1162, "private", 2, 2));
		assertEquals("192.0.2.9", device.get("1.3.6.1.4.1.38295.2.1.1.1.2.2").toString());
		assertEquals(1162, device.get("1.3.6.1.4.1.38295.2.1.1.1.3.2").toInt());
	}
}

/*
 * Checks that type 12 maps to EC1520AgentDelegate, and drives it through the EC3800 mux service
 * interface. The single test starts the DeviceAgent itself and loads the mux bean through
 * initAgentDelegate. It then confirms that a mux apply for output 1001 writes the TS id, the
 * channel and two flag objects on the device.
 */
package com.cysavo.app.content.agent1520EC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800MuxServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import devicestandin.DeviceAgent;

import java.io.File;

import org.junit.Test;

/**
 * The 1520EC family (type 12) against the device stand-in stubs/devices/ec1520.txt on 127.0.0.1.
 */
public class EC1520AgentDelegateTest {

	@Test
	public void getDataFillsMuxBeanAndApplyReachesDevice() throws Exception {
		DeviceAgent device = DeviceAgent.start(new File("stubs/devices/ec1520.txt"), "127.0.0.1", 161);
		try {
			AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(12, new BaseServiceImpl());
			assertTrue(agentIF instanceof EC1520AgentDelegate);
			EC1520AgentDelegate agent = (EC1520AgentDelegate) agentIF;
			agent.setDeviceType(12);
			agent.setIp("127.0.0.1");
			// Here the local network address is set after setIp, but still before
			// initAgentDelegate.
			NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
			agent.initAgentDelegate();

			assertEquals(4, agent.getMuxInfoBean().getMuxInputInfos().size());
			// no work mode on this device: remux
			assertEquals(1, agent.getMuxInfoBean().getWorkMode());
			MuxOutputInfo remux = agent.getMuxInfoBean().getMuxOutputInfos().get(0);
			assertEquals(1001, remux.getChannel());
			assertEquals(38000, remux.getMuxOutChnParameterInfo().getTotalBitRate());

			EC3800MuxServiceIF mux = (EC3800MuxServiceIF) agent.getAgentDelegateService().getMuxServiceIF();
			// 1520EC has no mux switch: the 0 MuxInfoHandle passes still multiplexes
			assertEquals(0, mux.applyMuxInfo(1001, 0, "7", "30000", false, true, true, 1, false, 0, false));
			// 7 matches the third apply argument and 1001 the output channel. The two objects
			// reading 1 are set even though the mux switch argument was 0.
			assertEquals(7, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.7.0").toInt());
			assertEquals(1, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.14.0").toInt());
			assertEquals(1001, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.8.0").toInt());
			assertEquals(1, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.16.0").toInt());
		} finally {
			// The class has no @After, so stopping the device in finally releases port 161 even
			// when an assertion fails.
			device.stop();
		}
	}
}

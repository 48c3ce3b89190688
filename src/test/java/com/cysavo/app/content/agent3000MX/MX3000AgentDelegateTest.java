package com.cysavo.app.content.agent3000MX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent3000MX.content.ValidateMX3000Values;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.content.device.content.AgentContentBeanValidator;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.beans.params.SystemInfo;

import devicestandin.DeviceAgent;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The 3000MX family (type 2222) against the device stand-in stubs/devices/mx3000.txt on 127.0.0.1.
 */
public class MX3000AgentDelegateTest {

	/**
	 * A new device for each test, so a write made in one test is not seen by the next.
	 */
	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		device = DeviceAgent.start(new File("stubs/devices/mx3000.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	@Test
	public void getDataFillsBeansAndSystemApplyReachesDevice() {
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(2222, new BaseServiceImpl());
		assertTrue(agentIF instanceof MX3000AgentDelegate);
		MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
		agent.setDeviceType(2222);
		agent.setIp("127.0.0.1");
		// the program opens devices after the login has chosen the local network address
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();

		SystemInfo systemInfo = agent.getSystemInfoBean().getSystemInfo();
		// The serial number, IP and polling period expected here come from mx3000.txt.
		assertEquals("MX22220001", systemInfo.getSerialNumber());
		assertEquals("192.0.2.2", systemInfo.getDeviceIp());
		assertEquals(30, systemInfo.getStatusSettingInfo().getPollingPeriod());
		// eight ASI inputs, one output
		assertEquals(8, agent.getMuxInfoBean().getMuxInputInfos().size());
		assertEquals(1, agent.getMuxInfoBean().getMuxOutputInfos().size());
		// 38000 is the output's total bit rate as read, inside the 100..108000 range checked for
		// type 2222 in muxValidationEdges.
		assertEquals(38000, agent.getMuxInfoBean().getMuxOutputInfos().get(0).getMuxOutChnParameterInfo().getTotalBitRate());

		MX3000SystemServiceIF system = (MX3000SystemServiceIF) agent.getAgentDelegateService().getSystemServiceIF();
		assertEquals(0, system.applySystemInfo("MX3000 Remux", "192.0.2.2", "255.255.255.0", "192.0.2.1",
				"192.0.2.9", true, "20"));
		assertEquals("192.0.2.9", device.get("1.3.6.1.4.1.1070.3.1.1.9.0").toString());
		// Ends the agent's auto query task before @After stops the device.
		agent.getAgentDelegateService().stopAutoQueryTask();
	}

	@Test
	public void systemValidationLeavesTheUnusedPeriodAloneWhilePollingIsOff() {
		ValidateMX3000Values v = ValidateMX3000Values.getInstance();
		// the pane disables the period field when auto polling is unticked
		assertEquals(0, v.validateSystemInfo("MX3000 Remux", "192.0.2.2", "255.255.255.0", "192.0.2.1", "192.0.2.9", false, ""));
		// With polling off, the empty period string is accepted and 0 comes back. With polling on,
		// a period of 0 is out of range and returns the shared AgentContentBeanValidator code.
		assertEquals(AgentContentBeanValidator.STATUS_POLLING_PERIOD_RANGE_ERROR,
				v.validateSystemInfo("MX3000 Remux", "192.0.2.2", "255.255.255.0", "192.0.2.1", "192.0.2.9", true, "0"));
	}

	@Test
	public void muxValidationEdges() {
		ValidateMX3000Values v = ValidateMX3000Values.getInstance();
		// For 2222 the TS id range is 0..65535 and the total bit rate range is 100..108000. Each
		// end passes, and one past either end fails with that field's code.
		assertEquals(0, v.validateMuxInfo(2222, "65535", "100"));
		assertEquals(0, v.validateMuxInfo(2222, "0", "108000"));
		assertEquals(ValidateMX3000Values.MUX_OUT_TS_ID_RANGE_ERROR, v.validateMuxInfo(2222, "65536", "38000"));
		assertEquals(ValidateMX3000Values.MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR, v.validateMuxInfo(2222, "1", "99"));
		assertEquals(ValidateMX3000Values.MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR, v.validateMuxInfo(2222, "1", "108001"));
		// MX1400 (2301): 500 .. 216000
		assertEquals(ValidateMX3000Values.MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR, v.validateMuxInfo(2301, "1", "499"));
		// Type 2301 has its own bit rate range of 500..216000, so 499 fails even though it would
		// pass for 2222. 216000 passes even though it is above the 2222 maximum.
		assertEquals(0, v.validateMuxInfo(2301, "1", "216000"));
		// An empty TS id gives 1 and the non-numeric bit rate "38k" gives 2.
		assertEquals(1, v.validateMuxInfo(2222, "", "38000"));
		assertEquals(2, v.validateMuxInfo(2222, "1", "38k"));
	}

	@Test
	public void loadGoesPastIpInfoNotYetReadFromDevice() {
		// an MX1400 (2301) whose gigabit board has not reported up: no IP parameters were read
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(2301, new BaseServiceImpl());
		// Type 2301 comes from the same factory and casts to MX3000AgentDelegate, so this delegate
		// class serves it as well.
		MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
		agent.setDeviceType(2301);
		agent.setIp("127.0.0.1");
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();
		try {
			agent.getSystemInfoBean().getSystemInfo().setTrapIp("192.0.2.9");
			// MX1400IpInfoBean is listed before the system bean. The check below passes only if
			// the system bean is still applied when no IP parameters were read for the IP bean.
			agent.getAgentDelegateService().applyAllData(Arrays.asList("MX1400IpInfoBean", "MX3000SystemInfoBean"));
			assertEquals("192.0.2.9", device.get("1.3.6.1.4.1.1070.3.1.1.9.0").toString());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}
}

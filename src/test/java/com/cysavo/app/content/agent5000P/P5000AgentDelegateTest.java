package com.cysavo.app.content.agent5000P;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent5000P.content.ValidateP5000Values;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000IpServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000MuxServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.beans.params.EmergencyData;
import com.cysavo.content.beans.params.SystemInfo;

import devicestandin.DeviceAgent;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;

/**
 * The 5000P family (type 5000) against the device stand-in stubs/devices/p5000.txt on 127.0.0.1.
 */
public class P5000AgentDelegateTest {

	/**
	 * Replaced before each test and stopped after it, so values one test sets never reach the
	 * next.
	 */
	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		// Port 161 is the standard SNMP agent port, and startAgent points the agent at the same
		// loopback address.
		device = DeviceAgent.start(new File("stubs/devices/p5000.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	/**
	 * Builds a type 5000 agent through the factory and sets its type and address before
	 * initAgentDelegate, because initialisation reads from the device at that address. Tests that
	 * preset device values must set them before calling this, as the IP output and emergency tests
	 * do. The cast relies on the factory returning a P5000AgentDelegate for 5000, which
	 * getDataFillsBeansAndSystemApplyReachesDevice asserts.
	 */
	private P5000AgentDelegate startAgent() {
		P5000AgentDelegate agent = (P5000AgentDelegate) AgentDelegateFactory.getInstace().createAgentDelegate(5000,
				new BaseServiceImpl());
		agent.setDeviceType(5000);
		agent.setIp("127.0.0.1");
		// The tools instance returned by getInstance is also given the loopback address before
		// initialisation.
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();
		return agent;
	}

	@Test
	public void statusPollStoresGigabitStatusOfANewGigabitCard() {
		// The agent starts before the card values are set, so initialisation never sees them and
		// they are in place only for the explicit poll below.
		P5000AgentDelegate agent = startAgent();
		try {
			// a gigabit IP card (low byte 3, bit 16) whose local port is up
			device.set("1.3.6.1.4.1.1070.3.1.1.15.0", new Integer32(0x10003));
			device.set("1.3.6.1.4.1.1070.3.1.1.104.23.5.0", new OctetString(new byte[] { 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0 }));
			// Runs one status poll directly instead of waiting on the automatic query task, so the
			// assertion does not depend on timing.
			agent.getAgentDelegateService().getStatusServiceIF().getStatus();
			assertEquals(1, agent.getIpInfoBean().getGigabitInfo().getGigabitLocalInfo().getGigabitLocalStatus().getUpStatus());
		} finally {
			// Stops any automatic query task even when the assertion fails, before the After
			// method stops the device.
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void singlePortIpOutputApplyThatFailsMidwayIsNoSuccess() {
		// a single-port IP output board in IPTV mode that counts one channel but lists none
		device.set("1.3.6.1.4.1.1070.3.1.1.15.0", new Integer32(1));
		// These values are set before the agent starts so that initialisation reads the board as
		// described above.
		device.set("1.3.6.1.4.1.1070.3.1.1.104.10.13.0", new Integer32(1));
		device.set("1.3.6.1.4.1.1070.3.1.1.104.10.15.0", new Integer32(1));
		P5000AgentDelegate agent = startAgent();
		try {
			P5000IpServiceIF ip = (P5000IpServiceIF) agent.getAgentDelegateService().getIpServiceIF();
			// The addresses, mask and MAC are well formed, so the expected -1 stems from the board
			// set up above, which counts a channel it does not list, and not from a malformed
			// argument.
			assertEquals(-1, ip.applyIpOutputInfo4Single(0, "192.0.2.10", 7, "255.255.255.0", 0, "192.0.2.1", "64", 0,
					"00:1a:2b:3c:4d:00", 1));
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void emergencyDataReadBackReachesTheMuxBean() {
		// emergency PID 0x1ff0; a TMDW section (table id 3) with the one message "Test"
		device.set("1.3.6.1.4.1.1070.3.2.9.2.0", new Integer32(0x1ff0));
		// The section bytes are stored as given; the test checks only the PID and the first
		// message the mux service takes from them.
		device.set("1.3.6.1.4.1.1070.3.2.9.3.0", OctetString.fromHexString("03:b0:11:00:01:c3:00:00:02:01:00:04:54:65:73:74:00:00:00:00"));
		P5000AgentDelegate agent = startAgent();
		try {
			((P5000MuxServiceIF) agent.getAgentDelegateService().getMuxServiceIF()).getEmergencyData();
			EmergencyData data = agent.getMuxInfoBean().getEmergencyData();
			assertEquals(0x1ff0, data.getEmergency_PID());
			assertEquals("Test", data.getEmergencyParameters().get(0).getInformationMessage());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void getDataFillsBeansAndSystemApplyReachesDevice() {
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(5000, new BaseServiceImpl());
		// Asserting the concrete class first makes a wrong factory result fail as an assertion
		// instead of a ClassCastException on the cast below.
		assertTrue(agentIF instanceof P5000AgentDelegate);
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		agent.setDeviceType(5000);
		agent.setIp("127.0.0.1");
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		// Initialisation reads the stub's values into the system, input, mux and CI beans checked
		// below.
		agent.initAgentDelegate();

		SystemInfo systemInfo = agent.getSystemInfoBean().getSystemInfo();
		assertEquals("P50000001", systemInfo.getSerialNumber());
		assertEquals("192.0.2.2", systemInfo.getDeviceIp());
		assertEquals(30, systemInfo.getStatusSettingInfo().getPollingPeriod());
		// DVB-C tuner input
		assertEquals(474000, agent.getInputInfoBean().getTunerInputInfos().get(0).getTunerCInputInfo().getCableFrequency());
		// remux output 1111
		assertEquals(1, agent.getMuxInfoBean().getMuxOutputInfos().size());
		// CI slot names
		assertEquals("CAM-B", agent.getCiInfoBean().getCiOutputInfos().get(0).getSlot2Name());

		P5000SystemServiceIF system = (P5000SystemServiceIF) agent.getAgentDelegateService().getSystemServiceIF();
		assertEquals(0, system.applySystemInfo("P5000 Processor", "192.0.2.2", "255.255.255.0", "192.0.2.1",
				"192.0.2.9", 0, 0, 1, true, "20"));
		assertEquals("192.0.2.9", device.get("1.3.6.1.4.1.1070.3.1.1.9.0").toString());
		// Stops the automatic query task before the After method stops the device.
		agent.getAgentDelegateService().stopAutoQueryTask();
	}

	@Test
	public void validationEdges() {
		ValidateP5000Values v = ValidateP5000Values.getInstance();
		// DVB-C 51000..858000 kHz, 1000..7000 kBaud
		assertEquals(0, v.validateTunerCInfo("51000", "1000"));
		assertEquals(0, v.validateTunerCInfo("858000", "7000"));
		// One past either frequency bound is refused while the symbol rate 6875 is in range, so
		// only the frequency check can fail.
		assertEquals(ValidateP5000Values.TUNER_C_FREQUENCY_RANGE_ERROR, v.validateTunerCInfo("50999", "6875"));
		assertEquals(ValidateP5000Values.TUNER_C_FREQUENCY_RANGE_ERROR, v.validateTunerCInfo("858001", "6875"));
		// With frequency 474000 in range, one past either symbol rate bound gives the symbol rate
		// error.
		assertEquals(ValidateP5000Values.TUNER_C_SYMBOL_RATE_RANGE_ERROR, v.validateTunerCInfo("474000", "999"));
		assertEquals(ValidateP5000Values.TUNER_C_SYMBOL_RATE_RANGE_ERROR, v.validateTunerCInfo("474000", "7001"));
		// Empty input returns 1 and text that is not a number returns 2.
		assertEquals(1, v.validateTunerCInfo("", "6875"));
		assertEquals(2, v.validateTunerCInfo("474MHz", "6875"));

	}
}

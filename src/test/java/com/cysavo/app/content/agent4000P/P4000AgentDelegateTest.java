package com.cysavo.app.content.agent4000P;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent4000P.content.ValidateP4000Values;
import com.cysavo.app.content.agent4000P.contentui.P4000SystemInfoPane;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000AgentDelegateServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000FilterServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000SystemServiceIF;
import com.cysavo.tsDispose.AgentChannelBuilder;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.beans.params.FilterOutInfo;
import com.cysavo.content.beans.params.SystemInfo;

import devicestandin.DeviceAgent;

import java.io.File;

import org.snmp4j.smi.Integer32;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The 4000P family (type 4444) against the device stand-in stubs/devices/p4000.txt on 127.0.0.1.
 */
public class P4000AgentDelegateTest {

	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		device = DeviceAgent.start(new File("stubs/devices/p4000.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	/**
	 * Initialises a type 4444 agent, checks the beans filled by the first read, then applies the
	 * system settings and reads back one of them.
	 */
	@Test
	public void getDataFillsBeansAndSystemApplyReachesDevice() {
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(4444, new BaseServiceImpl());
		assertTrue(agentIF instanceof P4000AgentDelegate);
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		agent.setDeviceType(4444);
		agent.setIp("127.0.0.1");
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();

		SystemInfo systemInfo = agent.getSystemInfoBean().getSystemInfo();
		assertEquals("P44440001", systemInfo.getSerialNumber());
		assertEquals("192.0.2.2", systemInfo.getDeviceIp());
		assertEquals(30, systemInfo.getStatusSettingInfo().getPollingPeriod());
		// DVB-C tuner input
		assertEquals(474000, agent.getInputInfoBean().getTunerInputInfos().get(0).getTunerCInputInfo().getCableFrequency());
		// remux output 1111
		assertEquals(1, agent.getMuxInfoBean().getMuxOutputInfos().size());
		// CI slot names
		assertEquals("CAM-B", agent.getCiInfoBean().getCiOutputInfos().get(0).getSlot2Name());

		P4000SystemServiceIF system = (P4000SystemServiceIF) agent.getAgentDelegateService().getSystemServiceIF();
		assertEquals(0, system.applySystemInfo("P4000 Processor", "192.0.2.2", "255.255.255.0", "192.0.2.1",
				"192.0.2.9", 1, true, "20"));
		assertEquals("192.0.2.9", device.get("1.3.6.1.4.1.1070.3.1.1.9.0").toString());
		// Stops the agent's status polling, so no query from this test runs on after stopDevice.
		agent.getAgentDelegateService().stopAutoQueryTask();
	}

	/** A type 4444 agent on the stand-in at 127.0.0.1, initialised as the program does after a search. */
	private P4000AgentDelegate startAgent() {
		P4000AgentDelegate agent = (P4000AgentDelegate) AgentDelegateFactory.getInstace().createAgentDelegate(4444,
				new BaseServiceImpl());
		agent.setDeviceType(4444);
		agent.setIp("127.0.0.1");
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();
		return agent;
	}

	/**
	 * The CI input (3) carries the source chosen at 104.11.1 and is locked when that source is; the
	 * looped remux output (4) always counts as locked. The CI, decoder and IP output tabs read their
	 * programs through this.
	 */
	@Test
	public void ciInputFollowsItsSourceLock() {
		P4000AgentDelegate agent = startAgent();
		AgentChannelBuilder builder = agent.getAgentChannelManager().getAgentChannelBuilder();

		device.set("1.3.6.1.4.1.1070.3.1.1.104.11.1.0", new Integer32(1));
		device.set("1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", new Integer32(0));
		assertNull(builder.initSiInModel(3));
		device.set("1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", new Integer32(1));
		// With the source locked, the model is built and also kept by the channel manager.
		assertNotNull(builder.initSiInModel(3));
		assertNotNull(agent.getAgentChannelManager().getSiIn(3));
		// remux loop: locked whatever the inputs, not kept as an input model
		device.set("1.3.6.1.4.1.1070.3.1.1.104.1.2.1.0", new Integer32(0));
		device.set("1.3.6.1.4.1.1070.3.1.1.104.11.1.0", new Integer32(4));
		assertNotNull(builder.initSiInModel(4));
		assertNotNull(builder.initSiInModel(3));
		assertNull(builder.initSiInModel(0));
		agent.getAgentDelegateService().stopAutoQueryTask();
	}

	/**
	 * The stand-in reports function selection 2 (remux), so no filter read has made the filter
	 * output entry when the filter settings are applied.
	 */
	@Test
	public void filterApplyBeforeAFilterReadIsCached() {
		P4000AgentDelegate agent = startAgent();
		P4000FilterServiceIF filter = ((P4000AgentDelegateServiceIF) agent.getAgentDelegateService()).getFilterServiceIF();

		// Switch 1, bit rate 38000, programme numbers {1}; the apply must make the filter output
		// entry itself because no read has.
		assertEquals(0, filter.applyFilterOutInfo(1, 0, "38000", new int[] {1}));
		assertEquals(38000, device.get("1.3.6.1.4.1.1070.3.1.1.104.16.4.0").toInt());
		// The bean entry holds the applied values, not values read back.
		FilterOutInfo filterOutInfo = agent.getFilterInfoBean().getFilterOutInfos().get(0);
		assertEquals(1, filterOutInfo.getFilterSwitch());
		assertEquals(38000, filterOutInfo.getFilterOutBitRate());
		assertEquals(1, filterOutInfo.getFilterPns().get(0).getOldPn());
		agent.getAgentDelegateService().stopAutoQueryTask();
	}

	/** A colon-separated serial is shown as the reversed bytes read as one unsigned number. */
	@Test
	public void serialNumberWithHighByte80IsShown() {
		P4000AgentDelegate agent = startAgent();
		// No status query may show the device's serial over the one set here.
		agent.getAgentDelegateService().stopAutoQueryTask();
		P4000SystemInfoPane pane = new P4000SystemInfoPane(agent.getSystemInfoBean(),
				(P4000SystemServiceIF) agent.getAgentDelegateService().getSystemServiceIF());

		// Bytes 01 00 00 80 reversed are 0x80000001, which is 2147483649 unsigned; as a signed int
		// it would be -2147483647.
		pane.setSerialNumber("01:00:00:80");
		assertEquals("2147483649", pane.getSerialNumber());
	}

	@Test
	public void validationEdges() {
		// Each bound is tried at the edge and one past it; 1 means empty and 2 means not a number.
		ValidateP4000Values v = ValidateP4000Values.getInstance();
		// DVB-C 51000..858000 kHz, 1000..7000 kBaud
		assertEquals(0, v.validateTunerCInfo("51000", "1000"));
		assertEquals(0, v.validateTunerCInfo("858000", "7000"));
		assertEquals(ValidateP4000Values.TUNER_C_FREQUENCY_RANGE_ERROR, v.validateTunerCInfo("50999", "6875"));
		assertEquals(ValidateP4000Values.TUNER_C_FREQUENCY_RANGE_ERROR, v.validateTunerCInfo("858001", "6875"));
		assertEquals(ValidateP4000Values.TUNER_C_SYMBOL_RATE_RANGE_ERROR, v.validateTunerCInfo("474000", "999"));
		assertEquals(ValidateP4000Values.TUNER_C_SYMBOL_RATE_RANGE_ERROR, v.validateTunerCInfo("474000", "7001"));
		assertEquals(1, v.validateTunerCInfo("", "6875"));
		assertEquals(2, v.validateTunerCInfo("474MHz", "6875"));
		// remux output: TS id 0..65535, bit rate 0..150000 kbit/s
		assertEquals(0, v.validateMuxInfo("65535", "150000"));
		assertEquals(ValidateP4000Values.MUX_OUTPUT_TS_ID_RANGE_ERROR, v.validateMuxInfo("65536", "38000"));
		assertEquals(ValidateP4000Values.MUX_OUTPUT_MAX_BIT_RATE_RANGE_ERROR, v.validateMuxInfo("1", "150001"));
	}
}

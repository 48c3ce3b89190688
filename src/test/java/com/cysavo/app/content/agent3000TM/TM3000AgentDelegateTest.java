/*
 * Exercises the TM3000AgentDelegate that AgentDelegateFactory builds for device types 1811 and
 * 1121. Each test runs against a fresh DeviceAgent, started from a stub file before the test and
 * stopped after it. The device tests follow one order: build the delegate, set its type and IP,
 * call initAgentDelegate to fill the beans, read the beans back, then push changes through the
 * input service and read the device's OIDs. Each device test stops the auto query task in a
 * finally block. The last test calls ValidateTM3000Values directly, with no device.
 */
package com.cysavo.app.content.agent3000TM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent3000TM.content.ValidateTM3000Values;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000InputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.beans.params.QamOutputInfo;

import devicestandin.DeviceAgent;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.smi.Integer32;

/**
 * The 3000TM family (type 1811) against the device stand-in stubs/devices/tm3000.txt on 127.0.0.1.
 */
public class TM3000AgentDelegateTest {

	/**
	 * Started anew for each test, so every test begins from the stub file's values.
	 */
	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		// Points NetworkInterfaceTools at the loopback address, the same address the device agent
		// listens on.
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		// Port 161 is the standard SNMP agent port, so the delegate reaches this agent without any
		// port setting of its own.
		device = DeviceAgent.start(new File("stubs/devices/tm3000.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	@Test
	public void getDataFillsBeansAndTunerApplyReachesDevice() {
		// The cast below relies on the factory returning a TM3000AgentDelegate for type 1811, so
		// the type is asserted first.
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(1811, new BaseServiceImpl());
		assertTrue(agentIF instanceof TM3000AgentDelegate);
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		// Type and IP must be set before initAgentDelegate, which reads the device into the beans
		// checked below.
		agent.setDeviceType(1811);
		agent.setIp("127.0.0.1");
		agent.initAgentDelegate();
		try {
			assertEquals("TM18110001", agent.getSystemInfoBean().getSystemInfo().getSerialNumber());
			assertEquals(3, agent.getInputInfoBean().getInputType());
			assertEquals(1, agent.getOutputInfoBean().getPacketLength());
			QamOutputInfo qam = agent.getOutputInfoBean().getModulationOutputInfos().get(0).getQamOutputInfo();
			assertEquals(474000, qam.getRfFrequency());
			assertEquals(1, agent.getMuxInfoBean().getMuxOutputInfos().get(0).getMuxOutChnParameterInfo()
					.getMuxOutTableHeaderInfo().getTsId());

			// The generic input service is cast to the TM3000 interface, because only that
			// interface declares applyTunerTInputInfo.
			TM3000InputServiceIF input = (TM3000InputServiceIF) agent.getAgentDelegateService().getInputServiceIF();
			// A return of 0 means accepted; the two OIDs then hold the frequency 482000 and the
			// second argument, 7.
			assertEquals(0, input.applyTunerTInputInfo("482000", 7));
			assertEquals(482000, device.get("1.3.6.1.4.1.1070.3.1.1.102.8.1.0").toInt());
			assertEquals(7, device.get("1.3.6.1.4.1.1070.3.1.1.102.8.2.0").toInt());
			// out of range: refused before anything is sent
			assertEquals(ValidateTM3000Values.TUNER_T_FREQUENCY_RANGE_ERROR, input.applyTunerTInputInfo("861001", 8));
			// The frequency OID still holds 482000 from the earlier apply, which shows the refused
			// call wrote nothing.
			assertEquals(482000, device.get("1.3.6.1.4.1.1070.3.1.1.102.8.1.0").toInt());
		} finally {
			// Done in finally so the polling task stops even when an assertion fails, before
			// stopDevice shuts the agent down.
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void multiplexerGoesOutAsTheDeviceCodeFromApplyAndLoadAndReadsBackAsApplyStoresIt() {
		TM3000AgentDelegate agent = (TM3000AgentDelegate) AgentDelegateFactory.getInstace()
				.createAgentDelegate(1811, new BaseServiceImpl());
		agent.setDeviceType(1811);
		agent.setIp("127.0.0.1");
		agent.initAgentDelegate();
		try {
			TM3000InputServiceIF input = (TM3000InputServiceIF) agent.getAgentDelegateService().getInputServiceIF();
			// "Enable" goes out as 0x1111 and is kept as 0, the pane's Enable; Refresh keeps it so
			assertEquals(0, input.applyInputCommonInfo(agent.getInputInfoBean().getInputSource(), 0x1111));
			// 0x1111 is 4369 in decimal, so the OID holds exactly the code that was passed in.
			assertEquals(4369, device.get("1.3.6.1.4.1.1070.3.1.1.102.6.1.0").toInt());
			// After a re-read from the device, the bean's multiplexer holds the pane value 0
			// rather than the raw 4369.
			assertEquals(0, input.refreshInputInfo());
			assertEquals(0, agent.getInputInfoBean().getMultiplexer());
			// a .dev file's input bean holds the pane's 0 (Enable) or 1 (Disable); Load sends the device code
			agent.getInputInfoBean().setMultiplexer(1);
			agent.getAgentDelegateService().applyAllData(Arrays.asList("TM3000InputInfoBean"));
			// The bean's 1 went out as 4112, which is 0x1010.
			assertEquals(4112, device.get("1.3.6.1.4.1.1070.3.1.1.102.6.1.0").toInt());
			agent.getInputInfoBean().setMultiplexer(0);
			agent.getAgentDelegateService().applyAllData(Arrays.asList("TM3000InputInfoBean"));
			// Setting 0 again sends 4369, so the mapping works in both directions.
			assertEquals(4369, device.get("1.3.6.1.4.1.1070.3.1.1.102.6.1.0").toInt());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void a1121ReadsItsDvbSTunerValues() {
		// The value is set before initAgentDelegate so that the first read picks up a symbol rate
		// of 27500.
		device.set("1.3.6.1.4.1.1070.3.1.1.102.2.2.0", new Integer32(27500));
		TM3000AgentDelegate agent = (TM3000AgentDelegate) AgentDelegateFactory.getInstace()
				.createAgentDelegate(1121, new BaseServiceImpl());
		agent.setDeviceType(1121);
		agent.setIp("127.0.0.1");
		agent.initAgentDelegate();
		try {
			// a 1121 has a DVB-S tuner, whatever input type the device reports
			assertEquals(27500, agent.getInputInfoBean().getTunerInputInfos().get(0).getTunerSInputInfo()
					.getSymbolRate());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void tunerTAndTsIdValidationEdges() {
		ValidateTM3000Values v = ValidateTM3000Values.getInstance();
		// Both ends of the terrestrial frequency range, 161000 and 861000, are accepted.
		assertEquals(0, v.validateTunerTInputInfo("161000"));
		assertEquals(0, v.validateTunerTInputInfo("861000"));
		assertEquals(ValidateTM3000Values.TUNER_T_FREQUENCY_RANGE_ERROR, v.validateTunerTInputInfo("160999"));
		// An empty string returns 1 and a non-numeric one returns 2, before any range check.
		assertEquals(1, v.validateTunerTInputInfo(""));
		assertEquals(2, v.validateTunerTInputInfo("16x"));
		assertEquals(0, v.validateMuxInfo("65535"));
		// A TS ID of 65536, one past the 16-bit maximum of 65535, is refused.
		assertEquals(ValidateTM3000Values.MUX_OUTPUT_TS_ID_RANGE_ERROR, v.validateMuxInfo("65536"));
	}
}

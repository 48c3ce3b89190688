/*
 * Exercises the PM4100AgentDelegate for type 4001 against a DeviceAgent loaded from a stub file.
 * The agent is started before each test and stopped after it. The device tests build the delegate
 * through AgentDelegateFactory, set type, IP and network IP, and call initAgentDelegate. They then
 * check the beans, push system settings or refresh the backup data through the typed services, and
 * stop the auto query task at the end. The last test calls ValidatePM4100Values directly, with no
 * device.
 */
package com.cysavo.app.content.agent4100PM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent4100PM.content.ValidatePM4100Values;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100AgentDelegateServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100BackupServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.beans.params.SystemInfo;

import devicestandin.DeviceAgent;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The 4100PM family (type 4001) against the device stand-in stubs/devices/pm4100.txt on 127.0.0.1.
 */
public class PM4100AgentDelegateTest {

	/**
	 * Started anew for each test, so every test sees the stub file's initial values.
	 */
	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		// Port 161 is the standard SNMP agent port, so the delegate reaches this agent without any
		// port setting of its own.
		device = DeviceAgent.start(new File("stubs/devices/pm4100.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		// Stops the agent after every test, freeing port 161 for the next one.
		device.stop();
	}

	@Test
	public void getDataFillsBeansAndSystemApplyReachesDevice() {
		// The cast below relies on type 4001 mapping to PM4100AgentDelegate, so the type is
		// asserted first.
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(4001, new BaseServiceImpl());
		assertTrue(agentIF instanceof PM4100AgentDelegate);
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		agent.setDeviceType(4001);
		agent.setIp("127.0.0.1");
		// The network IP is set before initAgentDelegate, as in the other family tests.
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();

		SystemInfo systemInfo = agent.getSystemInfoBean().getSystemInfo();
		assertEquals("PM40010001", systemInfo.getSerialNumber());
		assertEquals("192.0.2.2", systemInfo.getDeviceIp());
		// A polling period of 30 is read into the status settings during init.
		assertEquals(30, systemInfo.getStatusSettingInfo().getPollingPeriod());
		// DVB-C tuner input
		assertEquals(474000, agent.getInputInfoBean().getTunerInputInfos().get(0).getTunerCInputInfo().getCableFrequency());
		// remux output 1111
		assertEquals(1, agent.getMuxInfoBean().getMuxOutputInfos().size());

		// The generic system service is cast to the PM4100 interface that declares this
		// applySystemInfo signature.
		PM4100SystemServiceIF system = (PM4100SystemServiceIF) agent.getAgentDelegateService().getSystemServiceIF();
		assertEquals(0, system.applySystemInfo("PM4100 Processor", "192.0.2.2", "255.255.255.0", "192.0.2.1",
				"192.0.2.9", true, "20"));
		// The address passed as the fifth argument is read back as the string value of this OID.
		assertEquals("192.0.2.9", device.get("1.3.6.1.4.1.1070.3.1.1.9.0").toString());
		// Stops polling before stopDevice shuts the agent down.
		agent.getAgentDelegateService().stopAutoQueryTask();
	}

	/** The stand-in has backup on (enable 0): each input read adds the input's TS header for the backup tab. */
	@Test
	public void backupRefreshKeepsOneTsHeaderPerInput() {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) AgentDelegateFactory.getInstace().createAgentDelegate(4001,
				new BaseServiceImpl());
		agent.setDeviceType(4001);
		agent.setIp("127.0.0.1");
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();
		// The backup service is reached through the PM4100-specific delegate service interface.
		PM4100BackupServiceIF backup = ((PM4100AgentDelegateServiceIF) agent.getAgentDelegateService()).getBackupServiceIF();

		assertEquals(0, backup.refreshBackupInfo());
		// A second refresh must not add the headers again: the count stays at one per mux input,
		// as the assertion below checks.
		assertEquals(0, backup.refreshBackupInfo());
		assertEquals(agent.getMuxInfoBean().getMuxInputInfos().size(),
				agent.getBackupInfoBean().getChannelInfo().getTsTableHeaderInfo().size());
		agent.getAgentDelegateService().stopAutoQueryTask();
	}

	@Test
	public void validationEdges() {
		ValidatePM4100Values v = ValidatePM4100Values.getInstance();
		// DVB-C 51000..858000 kHz, 1000..7000 kBaud
		assertEquals(0, v.validateTunerCInfo("51000", "1000"));
		assertEquals(0, v.validateTunerCInfo("858000", "7000"));
		// 50999 and 858001 lie just outside the 51000 to 858000 frequency range on either side.
		assertEquals(ValidatePM4100Values.TUNER_C_FREQUENCY_RANGE_ERROR, v.validateTunerCInfo("50999", "6875"));
		assertEquals(ValidatePM4100Values.TUNER_C_FREQUENCY_RANGE_ERROR, v.validateTunerCInfo("858001", "6875"));
		// 999 and 7001 lie just outside the 1000 to 7000 symbol rate range.
		assertEquals(ValidatePM4100Values.TUNER_C_SYMBOL_RATE_RANGE_ERROR, v.validateTunerCInfo("474000", "999"));
		assertEquals(ValidatePM4100Values.TUNER_C_SYMBOL_RATE_RANGE_ERROR, v.validateTunerCInfo("474000", "7001"));
		// An empty value returns 1 and one with letters returns 2, before any range check.
		assertEquals(1, v.validateTunerCInfo("", "6875"));
		assertEquals(2, v.validateTunerCInfo("474MHz", "6875"));
		// remux output: TS id 0..65535, bit rate 0..150000 kbit/s
		assertEquals(0, v.validateMuxOutputInfo("65535", "150000"));
		// A TS ID of 65536, one past 16 bits, is refused while its bit rate of 38000 is in range.
		assertEquals(ValidatePM4100Values.MUX_OUTPUT_TS_ID_RANGE_ERROR, v.validateMuxOutputInfo("65536", "38000"));
		// A bit rate of 150001, one over 150000, is refused with a valid TS ID of 1.
		assertEquals(ValidatePM4100Values.MUX_OUTPUT_MAX_BIT_RATE_RANGE_ERROR, v.validateMuxOutputInfo("1", "150001"));
	}
}

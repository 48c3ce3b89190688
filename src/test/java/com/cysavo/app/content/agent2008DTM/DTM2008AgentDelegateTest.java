package com.cysavo.app.content.agent2008DTM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent2008DTM.content.ValidateDTM2008Values;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008AgentDelegateServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008CiServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008ModulationOutputIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008MuxServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import devicestandin.DeviceAgent;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.smi.OctetString;

/**
 * The 2008DTM family (type 6521) against the device stand-in stubs/devices/dtm2008.txt on 127.0.0.1.
 */
public class DTM2008AgentDelegateTest {

	/**
	 * Replaced in startDevice and stopped in stopDevice, so each test starts from the stub file's
	 * values.
	 */
	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		device = DeviceAgent.start(new File("stubs/devices/dtm2008.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	@Test
	public void getDataFillsBeansAndSystemApplyReachesDevice() {
		// Type 6521 must map to DTM2008AgentDelegate, or the assertTrue below fails before any
		// cast.
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(6521, new BaseServiceImpl());
		assertTrue(agentIF instanceof DTM2008AgentDelegate);
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		agent.setDeviceType(6521);
		agent.setIp("127.0.0.1");
		// The local network address is chosen before initAgentDelegate, the same order startAgent
		// follows below.
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();

		SystemInfo systemInfo = agent.getSystemInfoBean().getSystemInfo();
		// Expected values here are those held in dtm2008.txt, so editing that file means editing
		// these assertions.
		assertEquals("DTM65210001", systemInfo.getSerialNumber());
		assertEquals("192.0.2.2", systemInfo.getDeviceIp());
		assertEquals(30, systemInfo.getStatusSettingInfo().getPollingPeriod());
		// two DVB-C tuners
		TunerCInputInfo tunerC = agent.getInputInfoBean().getTunerInputInfos().get(0).getTunerCInputInfo();
		assertEquals(474000, tunerC.getCableFrequency());
		assertEquals(6875, tunerC.getSymbolRate());
		assertEquals(1, agent.getStatusInfoBean().getTunerInputStatusInfos().get(0).getLock());
		// QAM output started, 64QAM at 6875 kBaud
		QamOutputInfo qam = agent.getModulationOutInfoBean().getModulationOutputInfos().get(0).getQamOutputInfo();
		assertEquals(474000, qam.getRfFrequency());
		assertEquals(2, qam.getConstellation());
		// remux: two outputs, inputs CI-A and CI-B
		assertEquals(2, agent.getMuxInfoBean().getMuxOutputInfos().size());
		assertEquals(2, agent.getMuxInfoBean().getMuxInputInfos().size());

		DTM2008SystemServiceIF system = (DTM2008SystemServiceIF) agent.getAgentDelegateService().getSystemServiceIF();
		// A return of 0 means success. The fifth argument is the trap address, and it is read back
		// at its OID on the next line. true and "20" are the polling flag and the period, which
		// must be in range while polling is on.
		assertEquals(0, system.applySystemInfo("DTM2008 Transmodulator", "192.0.2.2", "255.255.255.0", "192.0.2.1",
				"192.0.2.9", true, "20"));
		assertEquals("192.0.2.9", device.get("1.3.6.1.4.1.1070.3.1.1.9.0").toString());
		// Ends the agent's auto query task before @After stops the device.
		agent.getAgentDelegateService().stopAutoQueryTask();
	}

	/** A type 6521 agent on the stand-in at 127.0.0.1, initialised as the program does after a search. */
	private DTM2008AgentDelegate startAgent() {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) AgentDelegateFactory.getInstace().createAgentDelegate(6521,
				new BaseServiceImpl());
		agent.setDeviceType(6521);
		agent.setIp("127.0.0.1");
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();
		return agent;
	}

	@Test
	public void cofdmApplyOnAQamChannelStoresTheSentValues() {
		DTM2008AgentDelegate agent = startAgent();
		// The try/finally makes stopAutoQueryTask run even when an assertion fails.
		try {
			// channel 0 was read in QAM mode, so it has no COFDM settings yet
			DTM2008ModulationOutputIF output = ((DTM2008AgentDelegateServiceIF) agent.getAgentDelegateService())
					.getModulationOutputIF();
			// 0 means the settings were stored. The frequency 586000 differs from the 474000 read
			// for channel 0, so the next two checks can only pass if this call wrote it.
			assertEquals(0, output.applyCofdmOutputInfo(0, "586000", "4", 2, 2, 1, 0, 0, 0));
			assertEquals(586000, device.get("1.3.6.1.4.1.1070.3.1.1.1001.3.6.0").toInt());
			// No getData runs between the apply and this check, so the apply call itself must
			// update the bean's COFDM info.
			assertEquals(586000, agent.getModulationOutInfoBean().getModulationOutputInfos().get(0).getCofdmOutputInfo()
					.getRfFrequency());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void applyingAnOutputWithoutProgramsStopsItsNit() {
		DTM2008AgentDelegate agent = startAgent();
		try {
			// every program taken off the output: Apply tears it down, and the NIT sent earlier must stop too
			MuxOutputInfo output = agent.getMuxInfoBean().getMuxOutputInfos().get(0);
			// Clearing the bean's program list leaves channel 0 with no programs when
			// applyMuxOutInfo runs.
			output.getMuxOutChnProgramInfo().getOutputProgramInfos().clear();
			// Seeds a non-empty value at this OID, so the zero-length check below passes only if
			// the apply cleared it.
			device.set("1.3.6.1.4.1.1070.3.2.4.1.3.0", new OctetString(new byte[] { 0x40, (byte) 0xf0, 0x00 }));
			DTM2008MuxServiceIF mux = (DTM2008MuxServiceIF) agent.getAgentDelegateService().getMuxServiceIF();
			// TS id "1" and bit rate "38000" lie inside the ranges checked in validationEdges, so
			// validation cannot be what returns a non-zero code here.
			assertEquals(0, mux.applyMuxOutInfo(output.getChannel(), "1", "38000", false, true));
			assertEquals(0, ((OctetString) device.get("1.3.6.1.4.1.1070.3.2.4.1.3.0")).length());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void ciRefreshBeforeTheFirstReadGivesBothChannels() {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) AgentDelegateFactory.getInstace().createAgentDelegate(6521,
				new BaseServiceImpl());
		agent.setDeviceType(6521);
		agent.setIp("127.0.0.1");
		// Only the service and the beans are set up; initAgentDelegate, which fills the beans in
		// the other tests, is not called, so the refresh below is the first read.
		agent.initAgentDelegateService();
		agent.initBean();
		DTM2008CiServiceIF ci = (DTM2008CiServiceIF) agent.getAgentDelegateService().getCiServiceIF();
		assertEquals(0, ci.refreshCiOutputInfo());
		// A single refresh must create both CI output entries, even though none existed before it.
		assertEquals(2, agent.getCiOutputInfoBean().getCiOutputInfos().size());
	}

	@Test
	public void validationEdges() {
		// The validator is a singleton and needs no agent or device, so these checks make no
		// network calls.
		ValidateDTM2008Values v = ValidateDTM2008Values.getInstance();
		// DVB-C 48000..862000 kHz, 0..7000 kBaud
		assertEquals(0, v.validateTunerCInfo("48000", "7000"));
		// Each range is probed at both ends and one past: 48000 and 862000 pass, 47999 fails the
		// frequency check and 7001 fails the symbol rate check.
		assertEquals(0, v.validateTunerCInfo("862000", "0"));
		assertEquals(ValidateDTM2008Values.TUNER_DVB_C_FREQUENCY_RANGE_ERROR, v.validateTunerCInfo("47999", "6875"));
		assertEquals(ValidateDTM2008Values.TUNER_DVB_C_SYMBOL_RATE_RANGE_ERROR, v.validateTunerCInfo("474000", "7001"));
		// QAM output 2000..7200 kBaud; RF 100000..860000 kHz (6521), channel 0 of 6531 up to 858000
		assertEquals(0, v.validateQamOutputInfo(0, "7200", "860000", 6521));
		// The RF upper bound depends on the device type argument: 860000 passes for 6521, while
		// 858001 already fails for 6531.
		assertEquals(ValidateDTM2008Values.QAM_OUTPUT_SYMBOL_RATE_RANGE_ERROR, v.validateQamOutputInfo(0, "1999", "474000", 6521));
		assertEquals(ValidateDTM2008Values.QAM_OUTPUT_RF_FREQUENCY_RANGE_ERROR, v.validateQamOutputInfo(0, "6875", "860001", 6521));
		assertEquals(ValidateDTM2008Values.QAM_OUTPUT_RF_FREQUENCY_RANGE_ERROR, v.validateQamOutputInfo(0, "6875", "858001", 6531));
		// mux TS id 0..65535, bit rate 0..150000
		assertEquals(0, v.validateMuxOutInfo("65535", "150000"));
		// 65535 and 150000 pass as the top values; one above either gives that field's range code.
		assertEquals(ValidateDTM2008Values.MUX_OUT_TS_ID_RANGE_ERROR, v.validateMuxOutInfo("65536", "38000"));
		assertEquals(ValidateDTM2008Values.MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR, v.validateMuxOutInfo("1", "150001"));
		// Apart from the range codes, an empty TS id returns 1 and a non-numeric bit rate such as
		// "38k" returns 2.
		assertEquals(1, v.validateMuxOutInfo("", "38000"));
		assertEquals(2, v.validateMuxOutInfo("1", "38k"));
	}
}

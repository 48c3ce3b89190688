package com.cysavo.app.content.agent1300TM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent1300TM.content.ValidateTM1300Values;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300MuxServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300OutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.beans.params.ATSCOutputInfo;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;

import devicestandin.DeviceAgent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The 1300TM family (type 1801) against the device stand-in stubs/devices/tm1300.txt on 127.0.0.1.
 */
public class TM1300AgentDelegateTest {

	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		// Network IP set to the same loopback address the device listens on, before the device
		// starts.
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		// Port 161 is the standard SNMP agent port; values are read back as snmp4j variables.
		device = DeviceAgent.start(new File("stubs/devices/tm1300.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	@Test
	public void getDataFillsBeansAndQamApplyReachesDevice() {
		// The factory picks the class by type; the instanceof check pins type 1801 to
		// TM1300AgentDelegate.
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(1801, new BaseServiceImpl());
		assertTrue(agentIF instanceof TM1300AgentDelegate);
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		agent.setDeviceType(1801);
		agent.setIp("127.0.0.1");
		// initAgentDelegate fills the beans from the device, so the checks below see the stub
		// file's values.
		agent.initAgentDelegate();
		try {
			assertEquals("TM18010001", agent.getSystemInfoBean().getSystemInfo().getSerialNumber());
			// source 4: the ASI input (channel 1) and the tuner (channel 0), each with the stream's programme
			assertEquals(2, agent.getMuxInfoBean().getMuxInputInfos().size());
			for (MuxInputInfo input : agent.getMuxInfoBean().getMuxInputInfos()) {
				assertEquals(1, input.getInputProgramInfos().size());
			}
			assertEquals(1, agent.getMuxInfoBean().getMuxOutputInfos().get(0).getMuxOutChnParameterInfo()
					.getMuxOutTableHeaderInfo().getTsId());
			QamOutputInfo qam = agent.getOutputInfoBean().getModulationOutputInfos().get(0).getQamOutputInfo();
			assertEquals(474000, qam.getRfFrequency());
			assertEquals(1, agent.getStatusInfoBean().getAsiInputStatusInfos().get(0).getLock());

			TM1300OutputServiceIF output = (TM1300OutputServiceIF) agent.getAgentDelegateService().getOutputServiceIF();
			// The numeric fields go in as text, as typed in a pane, and the selections as ints; 0
			// is success, and the frequency and level land on the device as ints.
			assertEquals(0, output.applyQAMOutputInfo("482000", "6875", 3, "105", 1, 1, 1, 1));
			assertEquals(482000, device.get("1.3.6.1.4.1.1070.3.1.1.102.4.1.0").toInt());
			assertEquals(105, device.get("1.3.6.1.4.1.1070.3.1.1.102.4.2.0").toInt());
			// out of range: refused before anything is sent
			assertEquals(ValidateTM1300Values.QAM_RF_FREQUENCY_RANGE_ERROR,
					output.applyQAMOutputInfo("862001", "6875", 3, "105", 1, 1, 1, 1));
			// Still 482000, so the refused apply wrote nothing.
			assertEquals(482000, device.get("1.3.6.1.4.1.1070.3.1.1.102.4.1.0").toInt());

			// Remux Apply: TS id and table switches, then the multiplexer's command (0x1111)
			TM1300MuxServiceIF mux = (TM1300MuxServiceIF) agent.getAgentDelegateService().getMuxServiceIF();
			// Afterwards the device holds 0x1111 (4369), not decimal 1111.
			assertEquals(0, mux.applyMuxInfo(1111, "2", false, false, true, true));
			assertEquals(2, device.get("1.3.6.1.4.1.1070.3.2.1.3.0").toInt());
			assertEquals(0x02020101, device.get("1.3.6.1.4.1.1070.3.1.1.102.2.11.0").toInt());
			assertEquals(0x1111, device.get("1.3.6.1.4.1.1070.3.1.1.102.6.1.0").toInt());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void outputSettingsCopyKeepsItsOwnListeners() {
		// Counter kept in an array so the anonymous listener can increment it.
		final int[] heard = { 0 };
		PropertyChangeListener listener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				heard[0]++;
			}
		};
		ModulationOutputInfo info = new ModulationOutputInfo();
		info.setQamOutputInfo(new QamOutputInfo());
		info.setCofdmOutputInfo(new CofdmOutputInfo());
		info.setAtscOutputInfo(new ATSCOutputInfo());
		info.getQamOutputInfo().addPropertyChangeListener(listener);
		info.getCofdmOutputInfo().addPropertyChangeListener(listener);
		info.getAtscOutputInfo().addPropertyChangeListener(listener);
		// The changes are made only on the copy's sub-infos; a count of 0 means none of the three
		// listeners registered on the original fired.
		ModulationOutputInfo copy = (ModulationOutputInfo) info.clone();
		copy.getQamOutputInfo().setConstellation(3);
		copy.getCofdmOutputInfo().setRfLevel(110);
		copy.getAtscOutputInfo().setValidBitRate(19392);
		assertEquals(0, heard[0]);
	}

	@Test
	public void qamAndMuxValidationEdges() {
		ValidateTM1300Values v = ValidateTM1300Values.getInstance();
		// Bounds are inclusive with constellation 3: symbol rate 2000 to 7200, frequency 48000 to
		// 862000, and levels 97 and 110 pass.
		assertEquals(0, v.validateQAMOutputInfo(3, "2000", "48000", "97"));
		assertEquals(0, v.validateQAMOutputInfo(3, "7200", "862000", "110"));
		assertEquals(ValidateTM1300Values.QAM_SYMBOL_RATE_RANGE_ERROR_4_ANNEX_A, v.validateQAMOutputInfo(3, "7201", "474000", "100"));
		// With constellation 5, symbol rate 6001 is already out of range and gets the annex B
		// code.
		assertEquals(ValidateTM1300Values.QAM_SYMBOL_RATE_RANGE_ERROR_4_ANNEX_B, v.validateQAMOutputInfo(5, "6001", "474000", "100"));
		assertEquals(ValidateTM1300Values.QAM_RF_FREQUENCY_RANGE_ERROR, v.validateQAMOutputInfo(3, "6875", "47999", "100"));
		assertEquals(ValidateTM1300Values.QAM_RF_LEVEL_RANGE_ERROR, v.validateQAMOutputInfo(3, "6875", "474000", "96"));
		// An empty symbol rate returns 1 and a non-numeric frequency such as "474k" returns 2;
		// neither has a named constant.
		assertEquals(1, v.validateQAMOutputInfo(3, "", "474000", "100"));
		assertEquals(2, v.validateQAMOutputInfo(3, "6875", "474k", "100"));
		// TS id 65535 is the highest accepted; 65536 is refused.
		assertEquals(0, v.validateMuxInfo("65535"));
		assertEquals(ValidateTM1300Values.MUX_OUTPUT_TS_ID_RANGE_ERROR, v.validateMuxInfo("65536"));
	}
}

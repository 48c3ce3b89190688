package com.cysavo.app.content.agent3000TMPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent3000TMPlus.content.ValidateTM3000PlusValues;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusInputInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusModulationOutInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusMuxInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentui.MappingPanel;
import com.cysavo.app.content.agent3000TMPlus.contentui.PlusPidFilterInfoPane;
import com.cysavo.app.content.agent3000TMPlus.contentui.TM3000PlusMuxInfoPane;
import com.cysavo.app.content.agent3000TMPlus.contentui.listener.SystemInfoHandle;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusInputServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusOutputServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusSystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.tools.NetworkInterfaceTools;

import devicestandin.DeviceAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The 3000TMPlus family (type 1211) against the device stand-in stubs/devices/tm3000plus.txt on 127.0.0.1.
 */
public class TM3000PlusAgentDelegateTest {

	/**
	 * Restarted for every test, so a device.set made before startAgent, as the DTMB test does,
	 * affects that test alone.
	 */
	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		// The address is chosen here for every test, which is why startAgent does not set it.
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		device = DeviceAgent.start(new File("stubs/devices/tm3000plus.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	/**
	 * Returns an agent whose beans are filled from the device; the caller must stop its auto query
	 * task.
	 */
	private TM3000PlusAgentDelegate startAgent() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) AgentDelegateFactory.getInstace()
				.createAgentDelegate(1211, new BaseServiceImpl());
		agent.setDeviceType(1211);
		agent.setIp("127.0.0.1");
		agent.initAgentDelegate();
		return agent;
	}

	@Test
	public void getDataFillsBeansAndQamApplyReachesDevice() {
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(1211, new BaseServiceImpl());
		assertTrue(agentIF instanceof TM3000PlusAgentDelegate);
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		agent.setDeviceType(1211);
		agent.setIp("127.0.0.1");
		agent.initAgentDelegate();
		try {
			// The trap IP, memory use, bit rate and RF frequency expected here come from
			// tm3000plus.txt.
			assertEquals("192.0.2.1", agent.getSystemInfoBean().getTrapIp());
			// 35 % of the memory left
			assertEquals(65, agent.getStatusInfoBean().getMemoryUsedStatusInfos().get(0).getUsedMemory());
			// Bit-rate bounds are held as strings with six decimal places, so they are compared as
			// text.
			assertEquals("38.500000", agent.getStatusInfoBean().getBoundBitRateBean().getAsiTotalBitRates().get(0));
			assertEquals(474000, agent.getModulationOutInfoBean().getModulationOutputInfos().get(0).getQamOutputInfo()
					.getRfFrequency());

			TM3000PlusOutputServiceIF output = (TM3000PlusOutputServiceIF) agent.getAgentDelegateService()
					.getOutputServiceIF();
			assertEquals(0, output.applyQAMInfo("482000", "6875", 3, "1100", 1, 1, 1, 1, 1));
			assertEquals(482000, device.get("1.3.6.1.4.1.1070.3.1.1.102.4.1.0").toInt());
			assertEquals(1100, device.get("1.3.6.1.4.1.1070.3.1.1.102.4.2.0").toInt());
			// out of range: refused before anything is sent
			assertEquals(ValidateTM3000PlusValues.QAM_RF_LEVEL_ERROR, output.applyQAMInfo("482000", "6875", 3, "1201", 1, 1, 1, 1, 1));
			// The level is still 1100, so the refused call wrote nothing to this OID.
			assertEquals(1100, device.get("1.3.6.1.4.1.1070.3.1.1.102.4.2.0").toInt());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void inputBeanApplyKeepsTheBitRateBounds() {
		TM3000PlusAgentDelegate agent = startAgent();
		try {
			TM3000PlusInputServiceIF input = (TM3000PlusInputServiceIF) agent.getAgentDelegateService()
					.getInputServiceIF();
			// as a loaded configuration is applied: input source ASI + tuner, bounds as held
			agent.getInputInfoBean().setInputSource(4);
			input.apply(agent.getInputInfoBean());
			// Source 4 read back at its OID shows that apply wrote the bean's value.
			assertEquals(4, device.get("1.3.6.1.4.1.1070.3.1.1.102.1.2.0").toInt());
			// getData re-reads the device into the status bean. The bounds must come back as
			// 38.500000 for both ASI and tuner, so applying the input bean did not alter them.
			input.getData();
			assertEquals("38.500000", agent.getStatusInfoBean().getBoundBitRateBean().getAsiTotalBitRates().get(0));
			assertEquals("38.500000", agent.getStatusInfoBean().getBoundBitRateBean().getTunerTotalBitRate());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void tunerBoundApplyOnDtmbInputUpdatesTheStatusBean() {
		// a 1211 whose tuner is DTMB (input type 7)
		device.set("1.3.6.1.4.1.1070.3.1.1.102.2.6.0", new org.snmp4j.smi.Integer32(7));
		TM3000PlusAgentDelegate agent = startAgent();
		try {
			TM3000PlusInputServiceIF input = (TM3000PlusInputServiceIF) agent.getAgentDelegateService()
					.getInputServiceIF();
			// Returns 0 and puts the tuner bounds "30.000000" and "2.000000" into the status bean
			// without a getData call, as the next two checks show.
			assertEquals(0, input.applyInputInfo(4, 4369, "38.500000", "1.000000", "30.000000", "2.000000"));
			assertEquals("30.000000", agent.getStatusInfoBean().getBoundBitRateBean().getTunerTotalBitRate());
			assertEquals("2.000000", agent.getStatusInfoBean().getBoundBitRateBean().getTunerErrorBitRate());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void boundWithLeadingZeroInTheFractionReadsBack() {
		TM3000PlusAgentDelegate agent = startAgent();
		try {
			TM3000PlusInputServiceIF input = (TM3000PlusInputServiceIF) agent.getAgentDelegateService()
					.getInputServiceIF();
			// "12.05" has a zero right after the decimal point. After getData it must read back as
			// 12.050000, keeping that zero and padded to six places.
			assertEquals(0, input.applyInputInfo(1, 4369, "12.05", "1.0", "30.000000", "2.000000"));
			input.getData();
			assertEquals("12.050000", agent.getStatusInfoBean().getBoundBitRateBean().getAsiTotalBitRates().get(0));
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void systemApplyAfterDeviceIpChangeReachesDevice() {
		TM3000PlusAgentDelegate agent = startAgent();
		try {
			TM3000PlusSystemServiceIF system = (TM3000PlusSystemServiceIF) agent.getAgentDelegateService()
					.getSystemServiceIF();
			// the trap map is still keyed by the old device IP 192.0.2.2
			HashMap<String, List<String>> ips = new HashMap<String, List<String>>();
			ips.put("192.0.2.2", Arrays.asList("192.0.2.9"));
			assertEquals(0, system.applySystemInfo(0, "TM1211", "192.0.2.3", "255.255.255.0", "192.0.2.1",
					"192.0.2.1", "0.0.0.0", "0.0.0.0", (byte) 1, ips, true, false, "30"));
			// The new IP read at this OID shows the apply reached the device despite the key
			// mismatch.
			assertEquals("192.0.2.3", device.get("1.3.6.1.4.1.1070.3.1.1.7.0").toString());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void trapIpWithShortOctetsPassesValidation() throws Exception {
		// validatorTrapIp is private, so it is found by its name and parameter types and made
		// accessible.
		Method validator = SystemInfoHandle.class.getDeclaredMethod("validatorTrapIp", byte.class, String.class,
				String.class, String.class);
		validator.setAccessible(true);
		// the stand-in's own trap destination
		assertEquals(Boolean.TRUE, validator.invoke(new SystemInfoHandle(null), (byte) 1, "192.0.2.1", "", ""));
	}

	@Test
	public void qamOutputValidationEdges() {
		ValidateTM3000PlusValues v = ValidateTM3000PlusValues.getInstance();
		// Ranges: symbol rate 2000..7200, RF frequency 48000..862000, RF level 900..1200. Both
		// ends pass, and one past an end gives that field's code.
		assertEquals(0, v.validateQamOutInfo("2000", "48000", "900"));
		assertEquals(0, v.validateQamOutInfo("7200", "862000", "1200"));
		assertEquals(ValidateTM3000PlusValues.QAM_SYMBOL_RATE_ERROR, v.validateQamOutInfo("1999", "474000", "1000"));
		assertEquals(ValidateTM3000PlusValues.QAM_RF_FREQUENCY_ERROR, v.validateQamOutInfo("6875", "862001", "1000"));
		assertEquals(ValidateTM3000PlusValues.QAM_RF_LEVEL_ERROR, v.validateQamOutInfo("6875", "474000", "899"));
		// An empty primary info type returns 1.
		assertEquals(1, v.validateTMPrimaryInfoType(""));
	}

	@Test
	public void remuxTabBuildsFor3100() throws Exception {
		// Labels such as the PID dialog title are fetched from LanguageProSet, so English is
		// loaded first.
		LanguageProSet.getInstance().loadLanPropertyBy("English");
		final TM3000PlusMuxInfoBean muxInfoBean = new TM3000PlusMuxInfoBean();
		// Type 3100 selects the layout under test. The pane is built inside invokeAndWait on the
		// event thread, and any exception from the constructor reaches the test through
		// invokeAndWait, failing it.
		muxInfoBean.setDeviceType(3100);
		// the 3100 Remux tab holds the mux and the mapping panel, the latter with the input source row
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				new TM3000PlusMuxInfoPane(muxInfoBean, new TM3000PlusInputInfoBean(),
						new TM3000PlusModulationOutInfoBean(), null);
			}
		});
	}

	@Test
	public void pidFilterEditKeepsTheChannelFixed() throws Exception {
		LanguageProSet.getInstance().loadLanPropertyBy("English");
		final TM3000PlusMuxInfoBean muxInfoBean = new TM3000PlusMuxInfoBean();
		muxInfoBean.setDeviceType(1211);
		// AtomicReference carries the dialog out of the Runnable, which can only capture final
		// locals.
		final AtomicReference<PlusPidFilterInfoPane> dialog = new AtomicReference<PlusPidFilterInfoPane>();
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				MappingPanel mapping = new MappingPanel(muxInfoBean, new TM3000PlusInputInfoBean(),
						new TM3000PlusModulationOutInfoBean(), null);
				// two channels to choose from
				mapping.getTreeChannelNodes().put("0", "Tuner");
				// Two channel entries are added before the dialog opens, so it has more than one
				// channel it could offer.
				mapping.getTreeChannelNodes().put("1", "ASI");
				dialog.set(new PlusPidFilterInfoPane(mapping, null, null, false, 280, 200,
						LanguageProSet.getInstance().getLanProperty("Alter PID Info"), 0, null, 4));
			}
		});
		// The private jcbChannel is read by reflection after invokeAndWait has returned, when the
		// dialog is fully built.
		Field channel = PlusPidFilterInfoPane.class.getDeclaredField("jcbChannel");
		channel.setAccessible(true);
		// Editing an existing PID entry must leave the channel combo disabled.
		assertFalse(((JComboBox<?>) channel.get(dialog.get())).isEnabled());
		// Disposed so the dialog's window does not outlive the test.
		dialog.get().dispose();
	}

	@Test
	public void mappingPanelShowsTheDs3InputSourceOf3100() throws Exception {
		LanguageProSet.getInstance().loadLanPropertyBy("English");
		final TM3000PlusMuxInfoBean muxInfoBean = new TM3000PlusMuxInfoBean();
		muxInfoBean.setDeviceType(3100);
		final TM3000PlusInputInfoBean inputInfoBean = new TM3000PlusInputInfoBean();
		// For type 3100, source 3 must display as "DS3 Input".
		inputInfoBean.setInputSource(3);
		final AtomicReference<MappingPanel> mapping = new AtomicReference<MappingPanel>();
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				mapping.set(new MappingPanel(muxInfoBean, inputInfoBean, new TM3000PlusModulationOutInfoBean(), null));
				// displayValues is called so the combo reflects the bean before it is read.
				mapping.get().displayValues();
			}
		});
		Field source = MappingPanel.class.getDeclaredField("jcbInputSource");
		source.setAccessible(true);
		// getSelectedItem returns the displayed label, so the English text is compared.
		assertEquals("DS3 Input", ((JComboBox<?>) source.get(mapping.get())).getSelectedItem());
	}
}

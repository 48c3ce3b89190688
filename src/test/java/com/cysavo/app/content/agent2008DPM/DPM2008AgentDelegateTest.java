package com.cysavo.app.content.agent2008DPM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent2008DPM.content.ValidateDPM2008Values;
import com.cysavo.app.content.agent2008DPM.contentui.DPM2008CiOutInfoPane;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008AgentDelegateServiceIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008CiServiceIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008InputServiceIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008ModulationOutputIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.beans.params.SystemInfo;

import devicestandin.DeviceAgent;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;

/**
 * The 2008DPM family (type 6501) against the device stand-in stubs/devices/dpm2008.txt on 127.0.0.1.
 */
public class DPM2008AgentDelegateTest {

	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		device = DeviceAgent.start(new File("stubs/devices/dpm2008.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	private DPM2008AgentDelegate startAgent() {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) AgentDelegateFactory.getInstace().createAgentDelegate(6501,
				new BaseServiceImpl());
		agent.setDeviceType(6501);
		agent.setIp("127.0.0.1");
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();
		return agent;
	}

	@Test
	public void getDataFillsBeansAndRfApplyReachesDevice() {
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(6501, new BaseServiceImpl());
		assertTrue(agentIF instanceof DPM2008AgentDelegate);
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		agent.setDeviceType(6501);
		agent.setIp("127.0.0.1");
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();

		SystemInfo systemInfo = agent.getSystemInfoBean().getSystemInfo();
		assertEquals("DPM65010001", systemInfo.getSerialNumber());
		assertEquals("192.0.2.2", systemInfo.getDeviceIp());
		assertEquals(474000, agent.getInputInfoBean().getTunerInputInfos().get(0).getTunerCInputInfo().getCableFrequency());
		assertEquals(1, agent.getStatusInfoBean().getTunerInputStatusInfos().get(0).getLock());
		// RF output frequency is held in MHz, the unit of the validation below, hence 474.
		assertEquals(474, agent.getRfOutputInfoBean().getModulationOutputInfos().get(0).getRfOutputInfo().getFrequency());
		assertEquals("eng", agent.getDecoderOutputInfoBean().getAudioOutputInfos().get(0).getAudioLang());

		DPM2008ModulationOutputIF rf = ((DPM2008AgentDelegateServiceIF) agent.getAgentDelegateService()).getModulationOutputIF();
		// The frequency is sent as text and reads back from the device as the text "610".
		assertEquals(0, rf.applyRFOutputInfo(0, "610", "5", 0, 0));
		assertEquals("610", device.get("1.3.6.1.4.1.1070.3.1.1.1001.2.1.0").toString());
		// out of range: refused with the handle's code, nothing sent
		assertEquals(ValidateDPM2008Values.RF_OUTPUT_FREQUENCY_RANGE_ERROR, rf.applyRFOutputInfo(0, "861", "5", 0, 0));
		assertEquals("610", device.get("1.3.6.1.4.1.1070.3.1.1.1001.2.1.0").toString());
		agent.getAgentDelegateService().stopAutoQueryTask();
	}

	@Test
	public void ciBeanApplyWritesBothChannelsProgramNumbers() {
		DPM2008AgentDelegate agent = startAgent();
		try {
			// both CI channels were read with program 1; the bean read then goes back to the device
			device.set("1.3.6.1.4.1.1070.3.1.1.104.11.3.0", new OctetString(new byte[] { 5, 0 }));
			device.set("1.3.6.1.4.1.1070.3.1.1.104.11.5.0", new OctetString(new byte[] { 5, 0 }));
			agent.getAgentDelegateService().getCiServiceIF().apply(agent.getCiOutputInfoBean());
			assertEquals("01:00", device.get("1.3.6.1.4.1.1070.3.1.1.104.11.3.0").toString());
			assertEquals("01:00", device.get("1.3.6.1.4.1.1070.3.1.1.104.11.5.0").toString());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void ciPaneApplySendsSlotProgramsAndReportsAnEarlierFailedChannel() throws Exception {
		final DPM2008AgentDelegate agent = startAgent();
		try {
			// real is the service the agent built; the proxy forwards every call to it except
			// applyCiOutputInfo for channel 0, which returns 3 without reaching the device.
			final DPM2008CiServiceIF real = (DPM2008CiServiceIF) agent.getAgentDelegateService().getCiServiceIF();
			// channel A fails with the device-dead code, channel B is sent
			final DPM2008CiServiceIF failA = (DPM2008CiServiceIF) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { DPM2008CiServiceIF.class }, new InvocationHandler() {
						@Override
						public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
							// The cast unboxes args[0], so the channel number is compared by
							// value.
							if (m.getName().equals("applyCiOutputInfo") && (Integer) args[0] == 0)
								return 3;
							return m.invoke(real, args);
						}
					});
			// Channel A is set away from the bean's value so the first apply can be seen on the
			// device.
			device.set("1.3.6.1.4.1.1070.3.1.1.104.11.3.0", new OctetString(new byte[] { 5, 0 }));
			final int[] result = new int[2];
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					// Two panes over the same bean: the first, over real, writes channel A back;
					// the second's channel A fails, and applyAction still returns 3 after channel
					// B is sent, so an earlier failure is not replaced by a later 0.
					result[0] = new DPM2008CiOutInfoPane(agent.getCiOutputInfoBean(), real).getCiOutputInfoHandle().applyAction(1);
					result[1] = new DPM2008CiOutInfoPane(agent.getCiOutputInfoBean(), failA).getCiOutputInfoHandle().applyAction(1);
				}
			});
			// the program ticked for the slot goes back to the device
			assertEquals(0, result[0]);
			assertEquals("01:00", device.get("1.3.6.1.4.1.1070.3.1.1.104.11.3.0").toString());
			assertEquals(3, result[1]);
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void satelliteApplyWritesTheSymbolRate() {
		// Set before startAgent so the agent's first read sees this value.
		device.set("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", new Integer32(1));
		DPM2008AgentDelegate agent = startAgent();
		try {
			agent.setStatus(1);
			DPM2008InputServiceIF input = (DPM2008InputServiceIF) agent.getAgentDelegateService().getInputServiceIF();
			// The symbol rate string "27500" lands on the device as the int 27500.
			assertEquals(0, input.applyTunerSInputInfo(0, "10600", "11778", "27500", 0, 0));
			assertEquals(27500, device.get("1.3.6.1.4.1.1070.3.1.1.104.3.3.0").toInt());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void ciRefreshBeforeTheFirstReadGivesBothChannels() {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) AgentDelegateFactory.getInstace().createAgentDelegate(6501,
				new BaseServiceImpl());
		agent.setDeviceType(6501);
		agent.setIp("127.0.0.1");
		// Only the service and the beans are initialized and nothing is read from the device, so
		// the refresh starts from an empty CI bean and must still produce two channel infos.
		agent.initAgentDelegateService();
		agent.initBean();
		DPM2008CiServiceIF ci = (DPM2008CiServiceIF) agent.getAgentDelegateService().getCiServiceIF();
		assertEquals(0, ci.refreshCiOutputInfo());
		assertEquals(2, agent.getCiOutputInfoBean().getCiOutputInfos().size());
	}

	@Test
	public void validationEdges() {
		ValidateDPM2008Values v = ValidateDPM2008Values.getInstance();
		// RF output 48..860 MHz, 0..9 dB
		assertEquals(0, v.validateRFOutputInfo("48", "0"));
		assertEquals(0, v.validateRFOutputInfo("860", "9"));
		assertEquals(ValidateDPM2008Values.RF_OUTPUT_FREQUENCY_RANGE_ERROR, v.validateRFOutputInfo("47", "0"));
		assertEquals(ValidateDPM2008Values.RF_OUTPUT_ATTENUATION_RANGE_ERROR, v.validateRFOutputInfo("474", "10"));
		// A null frequency returns 1, which has no named constant.
		assertEquals(1, v.validateRFOutputInfo(null, "3"));
		// decoder: 3-letter subtitle language, audio level 0..99, BISS keys by length then hex
		assertEquals(0, v.validateDecoderInfo("Off", "eng", "99", 0, null, null, null));
		// "en" fails because the subtitle language must have 3 letters; audio level 100 fails
		// because the limit is 99.
		assertEquals(ValidateDPM2008Values.DECODER_SUBTITLE_LANG_LENGTH_ERROR, v.validateDecoderInfo("en", null, "50", 0, null, null, null));
		assertEquals(ValidateDPM2008Values.DECODER_AUDIO_LEVEL_RANGE_ERROR, v.validateDecoderInfo(null, null, "100", 0, null, null, null));
		// With mode 1 the BISS-1 key must be 12 hex characters: an 11-character key fails on
		// length, and a 12-character key with 'g' fails on hex.
		assertEquals(0, v.validateDecoderInfo(null, null, "0", 1, "0123456789ab", null, null));
		assertEquals(ValidateDPM2008Values.BISS_1_KEY_LENGTH_ERROR, v.validateDecoderInfo(null, null, "0", 1, "0123456789a", null, null));
		assertEquals(ValidateDPM2008Values.BISS_1_KEY_HEX_ERROR, v.validateDecoderInfo(null, null, "0", 1, "0123456789ag", null, null));
		// With mode 2 the ID must be 14 hex characters and the key 16: a 'z' in the ID fails on
		// hex, and a 15-character key fails on length.
		assertEquals(0, v.validateDecoderInfo(null, null, "0", 2, null, "0123456789abcd", "0123456789abcdef"));
		assertEquals(ValidateDPM2008Values.BISS_E_ID_HEX_ERROR, v.validateDecoderInfo(null, null, "0", 2, null, "0123456789abcz", "0123456789abcdef"));
		assertEquals(ValidateDPM2008Values.BISS_E_KEY_LENGTH_ERROR, v.validateDecoderInfo(null, null, "0", 2, null, "0123456789abcd", "0123456789abcde"));
		// tuner rules are the 2008DTM ones
		assertEquals(com.cysavo.app.content.agent2008DTM.content.ValidateDTM2008Values.TUNER_DVB_C_FREQUENCY_RANGE_ERROR,
				v.validateTunerCInfo("47999", "6875"));
		assertEquals(0, v.validateTunerCInfo("862000", "7000"));
	}
}

package com.cysavo.app.content.agent3000V;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent3000V.content.ValidateV3000Values;
import com.cysavo.app.content.agent3000V.contentmodel.V3000ConverterInfo;
import com.cysavo.app.content.agent3000V.contentmodel.V3000ConverterStatusInfo;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;

import devicestandin.DeviceAgent;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The 3000V family (type 3000) against the device stand-in stubs/devices/v3000.txt on 127.0.0.1.
 */
public class V3000AgentDelegateTest {

	/**
	 * The transcoder service writes these three OIDs: the converter id, its new state and the
	 * packed work settings buffer.
	 */
	private static final String CONVERTER_SELECT = "1.3.6.1.4.1.1070.3.1.1.112.1.3.1.0";
	private static final String CONVERTER_STATE = "1.3.6.1.4.1.1070.3.1.1.112.1.3.4.0";
	private static final String CONVERTER_WORK_INFO = "1.3.6.1.4.1.1070.3.1.1.112.1.3.3.0";

	/**
	 * A new device for each test, so state changes and work settings written by one test are gone
	 * in the next.
	 */
	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		device = DeviceAgent.start(new File("stubs/devices/v3000.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	/**
	 * Returns an agent whose beans are already filled from the device.
	 */
	private V3000AgentDelegate openDevice() {
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(3000, new BaseServiceImpl());
		assertTrue(agentIF instanceof V3000AgentDelegate);
		V3000AgentDelegate agent = (V3000AgentDelegate) agentIF;
		agent.setDeviceType(3000);
		agent.setIp("127.0.0.1");
		// the program opens devices after the login has chosen the local network address
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();
		return agent;
	}

	@Test
	public void getDataFillsBeansAndStatusReachesDevice() {
		V3000AgentDelegate agent = openDevice();

		List<V3000ConverterInfo> converters = agent.getTranscoderInfoBean().getConverterInfos();
		assertEquals(2, agent.getTranscoderInfoBean().getConverterCount());
		assertEquals(2, converters.size());
		// Index 1 holds converter id 1, so ids in this data start at 0.
		V3000ConverterInfo converter = converters.get(1);
		assertEquals(1, converter.getConverterId());
		assertEquals(163, converter.getConverterState());
		assertEquals(178, converter.getInputInfo().getInputSource());
		assertEquals("239.1.1.1:1234", converter.getInputInfo().getInputStr());
		assertEquals("Channel 1", converter.getInputInfo().getServiceName());
		assertEquals("239.2.2.2:5000", converter.getOutputInfo().getOutputStr());
		assertEquals(1500, converter.getOutputInfo().getVideoQualityCustom());
		assertEquals(720, converter.getOutputInfo().getVideoResolutionWide());
		assertEquals(576, converter.getOutputInfo().getVideoResolutionHigh());
		assertEquals(1, converter.getOutputInfo().getAudioOutputEncodingFormat());
		assertEquals(25, converter.getH264SettingInfo().getKeyint());
		// The input source options arrive as an int array in the order the device lists them.
		assertArrayEquals(new int[] { 177, 178, 179, 180 }, converter.getConverterOptionInfo().getInputSource());

		List<V3000ConverterStatusInfo> states = agent.getStatusInfoBean().getConverterStatusInfos();
		// One status entry per converter, matching the converter count of 2.
		assertEquals(2, states.size());
		assertEquals("Transcoding, input locked", states.get(0).getConverterStateInfo());

		assertEquals(35, agent.getSystemInfoBean().getCpuRate());
		assertEquals("198.51.100.30", agent.getSystemInfoBean().getStreamIp());
		assertEquals("0.8", agent.getTranscoderInfoBean().getStrFlag());

		// Pause converter 2: the device gets the converter and the state, and accepts (225)
		V3000AgentDelegateServiceIF service = (V3000AgentDelegateServiceIF) agent.getAgentDelegateService();
		// The service returns the device's reply code, 225, rather than 0.
		assertEquals(225, service.getTranscoderServiceIF().sendConverterStatus(1, 162));
		assertEquals(1, device.get(CONVERTER_SELECT).toInt());
		assertEquals(162, device.get(CONVERTER_STATE).toInt());
		// converter is the same object as converters.get(1), so the bean's state changes in place
		// to 162 with no re-read.
		assertEquals(162, converter.getConverterState());
	}

	@Test
	public void converterSettingsAreCheckedBeforeSending() {
		V3000AgentDelegate agent = openDevice();
		V3000AgentDelegateServiceIF service = (V3000AgentDelegateServiceIF) agent.getAgentDelegateService();
		// Saved so the refused call can be shown to leave the device's work info unchanged.
		String workInfo = device.get(CONVERTER_WORK_INFO).toString();

		// custom output resolution 0 x 576 is refused with the video size code; nothing is sent
		int result = service.getTranscoderServiceIF().sendConverterWorkInfo(0, 178, "Channel 1", 172, "", "", "", "",
				"239.1.1.1", "1234", 181, 183, 178, "239.2.2.2", "5000", "", 165, "", 165, "", 168, "", 166, "0",
				"576", 167, "", 170, 171, 186, "", "25", 1, 1, false);
		// The only difference from the accepted call below is the custom size: "0" by "576" here,
		// against "1280" by "720". Width 0 is below the 1..65535 range, so VIDEO_SIZE_ERROR comes
		// back.
		assertEquals(ValidateV3000Values.VIDEO_SIZE_ERROR, result);
		// An equal string shows no write took place.
		assertEquals(workInfo, device.get(CONVERTER_WORK_INFO).toString());

		// a valid setting reaches the device: converter id and input source lead the buffer
		result = service.getTranscoderServiceIF().sendConverterWorkInfo(0, 178, "Channel 1", 172, "", "", "", "",
				"239.1.1.1", "1234", 181, 183, 178, "239.2.2.2", "5000", "", 165, "", 165, "", 168, "", 166, "1280",
				"720", 167, "", 170, 171, 186, "", "25", 1, 1, false);
		// 225 is the same acceptance reply that sendConverterStatus returns.
		assertEquals(225, result);
		byte[] sent = ((org.snmp4j.smi.OctetString) device.get(CONVERTER_WORK_INFO)).getValue();
		assertEquals(0, sent[0]);
		// The buffer begins with converter id 0 and then input source 178. 178 is above the signed
		// byte maximum of 127, so it is held as -78, and the expected value is cast to byte to
		// match.
		assertEquals((byte) 178, sent[1]);
	}

	@Test
	public void systemApplySendsDeviceAndStreamMasksToTheirOwnOids() {
		V3000AgentDelegate agent = openDevice();
		V3000SystemServiceIF system = (V3000SystemServiceIF) agent.getAgentDelegateService().getSystemServiceIF();

		assertEquals(0, system.applySystemInfo("V3000 Transcoder", "127.0.0.1", "255.255.0.0",
				"192.0.2.1", "198.51.100.30", "255.255.255.128", "198.51.100.1", false, "30"));
		assertEquals("255.255.0.0", device.get("1.3.6.1.4.1.1070.3.1.1.8.0").toString());
		assertEquals("255.255.255.128", device.get("1.3.6.1.4.1.1070.3.1.1.112.2.1.2.0").toString());

		// a refresh shows each mask from its own OID
		system.refreshSystemInfo();
		// After refreshSystemInfo re-reads the device, each mask must come from its own OID and
		// not from the other's.
		assertEquals("255.255.0.0", agent.getSystemInfoBean().getSystemInfo().getSubnetMask());
		assertEquals("255.255.255.128", agent.getSystemInfoBean().getStreamSubnetMask());
	}

	@Test
	public void validationEdges() {
		ValidateV3000Values v = ValidateV3000Values.getInstance();
		// output resolution (custom): 1 .. 65535
		assertEquals(0, convert(v, 166, "1", "65535", 186, "", "25", "", 178, "1234", ""));
		// convert returns 0 when valid, and custom size 1 by 65535 passed just above as the
		// smallest width and largest height. Width 0 fails with 20, the size code, and height
		// 65536 fails the same way next.
		assertEquals(20, convert(v, 166, "0", "576", 186, "", "25", "", 178, "1234", ""));
		assertEquals(20, convert(v, 166, "720", "65536", 186, "", "25", "", 178, "1234", ""));
		// a preset resolution does not check the size fields
		assertEquals(0, convert(v, 173, "", "", 186, "", "25", "", 178, "1234", ""));
		// key frame interval 1 .. 255, always required
		assertEquals(0, convert(v, 173, "", "", 186, "", "255", "", 178, "1234", ""));
		// Resolution 173 with empty width and height is accepted, so a preset ignores the size
		// fields. For the key frame interval, 255 passes, 0 and 256 give 21, and an empty value
		// gives 1.
		assertEquals(21, convert(v, 173, "", "", 186, "", "0", "", 178, "1234", ""));
		assertEquals(21, convert(v, 173, "", "", 186, "", "256", "", 178, "1234", ""));
		assertEquals(1, convert(v, 173, "", "", 186, "", "", "", 178, "1234", ""));
		// custom H.264 level 1 .. 255
		assertEquals(21, convert(v, 173, "", "", 166, "0", "25", "", 178, "1234", ""));
		// Level 166 makes the custom level text count: "0" gave 21 and "255" passes. With level
		// 186, used elsewhere, the empty text causes no error.
		assertEquals(0, convert(v, 173, "", "", 166, "255", "25", "", 178, "1234", ""));
		// input from a local file or an IP port needs its text; a port must be a number
		assertEquals(1, convert(v, 173, "", "", 186, "", "25", "", 179, "", ""));
		// Input source 179 passes once a local file path is given. For source 178 an empty port
		// gives 1 and "12a" gives 2.
		assertEquals(0, convert(v, 173, "", "", 186, "", "25", "/media/a.ts", 179, "", ""));
		assertEquals(1, convert(v, 173, "", "", 186, "", "25", "", 178, "", ""));
		assertEquals(2, convert(v, 173, "", "", 186, "", "25", "", 178, "12a", ""));
		// HTTP output needs its URL
		assertEquals(1, convert(v, 173, "", "", 186, "", "25", "", 178, "1234", null));
	}

	/** Output source 180 (HTTP) when outHttp is null, else 178 with port 5000. */
	private int convert(ValidateV3000Values v, int resolution, String wide, String high, int level, String levelCustom,
			String keyint, String localFile, int inputSource, String inPort, String outHttp) {
		// A null outHttp switches to output source 180, so the missing URL is the field checked.
		int outputSource = outHttp == null ? 180 : 178;
		// Every other argument is fixed: empty addresses and names, the 165, 168, 167 and 170
		// selections, and output port "5000". Only the fields a case varies can cause a failure.
		return v.validateConverterInfos(inputSource, "", "", localFile, "", inPort, outputSource, "5000", outHttp,
				165, "", 165, "", 168, "", resolution, wide, high, 167, "", 170, level, levelCustom, keyint, false);
	}
}

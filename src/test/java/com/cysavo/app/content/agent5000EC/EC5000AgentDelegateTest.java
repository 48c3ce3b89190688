/*
 * Checks that a type-7772 delegate reads its beans from a local SNMP agent loaded from the device
 * file, and that coder, output and mux applies reach that agent or are refused by validation. Each
 * test starts the agent first. openDevice then builds the delegate and sets its type, its address
 * and the local network IP before initAgentDelegate fills the beans. validationEdges calls
 * ValidateEC5000Values directly and needs no device, so its numbers mark the accepted ranges.
 */
package com.cysavo.app.content.agent5000EC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent5000EC.content.ValidateEC5000Values;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000CoderServiceIF;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000MuxServiceIF;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000OutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import devicestandin.DeviceAgent;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The 5000EC family (type 7772, EC5100) against the device stand-in stubs/devices/ec5000.txt on 127.0.0.1.
 */
public class EC5000AgentDelegateTest {

	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		device = DeviceAgent.start(new File("stubs/devices/ec5000.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	/**
	 * The factory must map 7772 to EC5000AgentDelegate, or the cast fails. Type and IP are set
	 * before initAgentDelegate, which is the call after which the first test finds the beans
	 * already filled from the agent.
	 */
	private EC5000AgentDelegate openDevice() {
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(7772, new BaseServiceImpl());
		assertTrue(agentIF instanceof EC5000AgentDelegate);
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		agent.setDeviceType(7772);
		agent.setIp("127.0.0.1");
		// the program opens devices after the login has chosen the local network address
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();
		return agent;
	}

	/**
	 * Every coder argument is fixed except the video bit rate, the audio bit rate and the PTS
	 * time. The PIDs 513, 514, 512 and PCR 515 match the bean read from the file. The result is
	 * the service's code, 0 when the values were written.
	 */
	private int encode(EC5000CoderServiceIF coder, String videoBitRate, String audioBitRate, String ptsTime) {
		return coder.applyEncodeInfo(1, 2, 1, 0, 1, 0, audioBitRate, 1, videoBitRate, "513", "514", "512", "515", "2",
				0, "32", "128", "128", "128", "128", 8, 8, 8, "8000", "8191", 1, "30", 1, ptsTime, 1, 2, 1);
	}

	@Test
	public void getDataFillsBeansAndAppliesReachDevice() {
		EC5000AgentDelegate agent = openDevice();

		// All of these values come from the agent's file as read by initAgentDelegate. The video
		// rate read here is 6000, which the apply below changes to 5000.
		assertEquals(180, agent.getCoderInfoBean().getCoderValuesLength());
		TransEncodeParameter coder = agent.getCoderInfoBean().getTransEncodeInfo().getTransEncodeParameter();
		assertEquals(1, coder.getWorkMode());
		assertEquals(6000, coder.getVideoBitRate());
		assertEquals(8000, coder.getOutBitRate4Encode());
		// the coder's own PCR PID survives the mux's read of the coder programme
		assertEquals(515, coder.getOutputPcrPid());
		assertEquals(100, coder.getOutputPtsTime());
		// the transcoder chooses among the ASI input's programmes
		assertEquals(1, coder.getTranscoderProgramInfos().size());

		assertEquals(2, agent.getMuxInfoBean().getMuxInputInfos().size());
		MuxOutputInfo output = agent.getMuxInfoBean().getMuxOutputInfos().get(0);
		assertEquals(1111, output.getChannel());
		assertEquals(20000, output.getMuxOutChnParameterInfo().getTotalBitRate());
		assertEquals(1, agent.getIpInfoBean().getExternalBoardType());
		assertEquals(2, agent.getOutputInfoBean().getOutChannelSetting());
		assertEquals("EC77720001", agent.getSystemInfoBean().getSystemInfo().getSerialNumber());

		// Applying a 5000 kb/s video rate returns 0, and the agent's OID, which held the 6000 read
		// above, now holds 5000.
		EC5000CoderServiceIF coderService = (EC5000CoderServiceIF) agent.getAgentDelegateService().getCoderServiceIF();
		assertEquals(0, encode(coderService, "5000", "192", "100"));
		assertEquals(5000, device.get("1.3.6.1.4.1.1070.3.1.1.106.2.16.0").toInt());
		// a PTS offset over 1000 ms is refused; the device keeps 100
		assertEquals(ValidateEC5000Values.AUDIO_PTS_OFFSET_RANGE_ERROR, encode(coderService, "5000", "192", "1001"));
		// Validation runs before any set, so the refused 1001 leaves the OID at its earlier 100.
		assertEquals(100, device.get("1.3.6.1.4.1.1070.3.1.1.106.3.15.0").toInt());

		EC5000OutputServiceIF outputService = (EC5000OutputServiceIF) agent.getAgentDelegateService().getOutputServiceIF();
		// The apply argument 0 is what the OID checked below holds afterwards.
		assertEquals(0, outputService.applyOutputInfo(0));
		assertEquals(0, device.get("1.3.6.1.4.1.1070.3.1.1.106.7.1.0").toInt());

		// the mux output must leave the 5000 kb/s video 300 kb/s: 5200 is refused, 19000 reaches the device
		EC5000MuxServiceIF muxService = (EC5000MuxServiceIF) agent.getAgentDelegateService().getMuxServiceIF();
		assertEquals(ValidateEC5000Values.VIDEO_BIT_RATE_LESS_300K_THAN_OUT_ERROR,
				muxService.applyMuxOutInfo(1111, "3", "5200", false, true));
		assertEquals(0, muxService.applyMuxOutInfo(1111, "3", "19000", false, true));
		// The two mux-out string arguments "3" and "19000" land on these two OIDs. With 19000 out
		// and 5000 video, 14000 kb/s is left, well over 300.
		assertEquals(3, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.7.0").toInt());
		assertEquals(19000, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.11.0").toInt());
	}

	/**
	 * Validates with no device. The PIDs are the same as encode uses, and the format, channel,
	 * audio, video, out rate, PTS and PCR vary per case. It returns 0 or the first error code
	 * found.
	 */
	private int coder(int format, int channel, String audioBitRate, String videoBitRate, String outBitRate,
			String pts, String pcr) {
		return ValidateEC5000Values.getInstance().validateCoderInfo(format, channel, audioBitRate, videoBitRate, "513",
				"514", "512", pcr, "2", "32", "128", "128", "128", "128", outBitRate, "8191", pts, null, null, null);
	}

	@Test
	public void validationEdges() {
		// Lowest and highest accepted values: audio 32 and 384, video 500 and 19700, out rate 1000
		// and 20000, PTS 0 and 1000, PCR 32 and 8190. Video 19700 under out 20000 leaves exactly
		// 300, which passes.
		assertEquals(0, coder(0, 0, "32", "500", "1000", "0", "32"));
		assertEquals(0, coder(0, 1, "384", "19700", "20000", "1000", "8190"));
		// Video 499 and 20001 both give 20, so the video range is 500 to 20000.
		assertEquals(20, coder(0, 1, "192", "499", "8000", "0", "515"));
		assertEquals(20, coder(0, 1, "192", "20001", "40000", "0", "515"));
		// PCR 8191 gives 25 while 8190 passed.
		assertEquals(25, coder(0, 1, "192", "6000", "8000", "0", "8191"));
		// Audio limits depend on format and channel. Format 0 channel 0 stops above 192 (27),
		// format 0 channel 1 below 64 (28), format 1 channel 0 above 320 (29), format 1 channel 1
		// below 96 (30), and format 2 channel 1 above 320 (31).
		assertEquals(27, coder(0, 0, "193", "6000", "8000", "0", "515"));
		assertEquals(28, coder(0, 1, "63", "6000", "8000", "0", "515"));
		assertEquals(29, coder(1, 0, "321", "6000", "8000", "0", "515"));
		assertEquals(30, coder(1, 1, "95", "6000", "8000", "0", "515"));
		assertEquals(31, coder(2, 1, "321", "6000", "8000", "0", "515"));
		assertEquals(39, coder(0, 1, "192", "6000", "40001", "0", "515"));
		// Video 8001 over out 8000 gives 37. Video 7701 leaves 8000 - 7701 = 299, under 300, and
		// gives 38.
		assertEquals(37, coder(0, 1, "192", "8001", "8000", "0", "515"));
		assertEquals(38, coder(0, 1, "192", "7701", "8000", "0", "515"));
		assertEquals(42, coder(0, 1, "192", "6000", "8000", "1001", "515"));
		// video and audio on one PID
		assertEquals(36, ValidateEC5000Values.getInstance().validateCoderInfo(0, 1, "192", "6000", "513", "513", "512",
				"515", "2", "32", null, null, null, null, "8000", null, null, null, null, null));

		ValidateEC5000Values v = ValidateEC5000Values.getInstance();
		// Channel 65535 passes and 65536 gives 51. A bit rate of 999 gives 50, while 99999 passes.
		assertEquals(0, v.validateMuxOutInfo("65535", "99999", -1));
		assertEquals(51, v.validateMuxOutInfo("65536", "20000", -1));
		assertEquals(50, v.validateMuxOutInfo("1", "999", -1));
		// A first field of "256" gives 70 where "1" passes.
		assertEquals(0, v.validateIpOutputInfo("1", "00:1a:2b:3c:4d:01", "198.51.100.55", "255.255.255.0", "198.51.100.1"));
		assertEquals(70, v.validateIpOutputInfo("256", "00:1a:2b:3c:4d:01", "198.51.100.55", "255.255.255.0", "198.51.100.1"));
		// Port 65536 gives 60. With port 1234, the bit rate 100000 gives 61.
		assertEquals(60, v.validateIpInputInfo("65536", "20000", "239.1.1.1", "198.51.100.55", "255.255.255.0", "198.51.100.1"));
		assertEquals(61, v.validateIpInputInfo("1234", "100000", "239.1.1.1", "198.51.100.55", "255.255.255.0", "198.51.100.1"));
	}
}

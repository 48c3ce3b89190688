/*
 * Exercises the type 5552 agent delegate against a DeviceAgent loaded from
 * stubs/devices/ec1300.txt on local port 161. startDevice and stopDevice run around each test, so
 * every test gets a device freshly loaded from the file. openDevice builds the delegate through
 * AgentDelegateFactory and runs initAgentDelegate, which fills the coder, IP and system beans that
 * the first test reads. Applies then go through the coder and IP service interfaces and are
 * checked by reading device objects back with get. The second test calls the ValidateEC1300Values
 * singleton directly to tie each range check to its return code.
 */
package com.cysavo.app.content.agent1300EC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent1300EC.content.ValidateEC1300Values;
import com.cysavo.app.content.agent1300EC.service.interfaces.EC1300CoderServiceIF;
import com.cysavo.app.content.agent1300EC.service.interfaces.EC1300IpServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.tsDispose.program.ProgramInfo;

import devicestandin.DeviceAgent;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The 1300EC family (type 5552) against the device stand-in stubs/devices/ec1300.txt on 127.0.0.1.
 */
public class EC1300AgentDelegateTest {

	/**
	 * Reassigned before each test and stopped after it; it holds whatever the delegate writes,
	 * which the tests read back with get(oid).
	 */
	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		device = DeviceAgent.start(new File("stubs/devices/ec1300.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	private EC1300AgentDelegate openDevice() {
		// ServiceFactory (alarm settings) builds the local scan from the selected address, as the login sets it
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		// The factory picks the delegate class from the numeric type, and the instanceof check
		// fails the test if 5552 maps to another class. Type and address are set before
		// initAgentDelegate, so the load that fills the beans is aimed at the local device.
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(5552, new BaseServiceImpl());
		assertTrue(agentIF instanceof EC1300AgentDelegate);
		EC1300AgentDelegate agent = (EC1300AgentDelegate) agentIF;
		agent.setDeviceType(5552);
		agent.setIp("127.0.0.1");
		agent.initAgentDelegate();
		return agent;
	}

	/**
	 * Applies encoder 1 with every other field fixed. Only GOP size, program number, service name
	 * and TS id vary between calls, so each refusal below traces to one of those four. A return of
	 * 0 means the apply was accepted.
	 */
	private int encode(EC1300CoderServiceIF coder, String gopSize, String pn, String name, String tsId) {
		return coder.applyEncodeInfo(1, 0, 3, 0, "120", "110", "130", "140", gopSize, 0, -1, 0, 1, 3, 0, 1, "32", 0,
				-1, "6000", pn, "256", "257", "258", name, "Stand-in", tsId, 1);
	}

	@Test
	public void getDataFillsBeansAndEncodeApplyReachesDevice() {
		EC1300AgentDelegate agent = openDevice();

		// These values are the ones initAgentDelegate loaded from the stub file, before any apply.
		TransEncodeParameter encode = agent.getCoderInfoBean().getTransEncodeInfo().getTransEncodeParameter();
		assertEquals(6000, encode.getOutBitRate4Encode());
		assertEquals(15, encode.getVideoGopSize());
		assertEquals(5, encode.getOutputProgramNumber());
		assertEquals("Encoder 1", encode.getOutputServiceName());
		assertEquals("Stand-in", encode.getOutputServiceProviderName());
		assertEquals(7, encode.getOutputTsId());

		assertEquals(1, agent.getIpInfoBean().getExternalBoardType());
		IpOutputInfo ipOutput = agent.getIpInfoBean().getIpOutputInfos().get(0);
		assertEquals("198.51.100.52", ipOutput.getStreamIp());
		assertEquals(32, ipOutput.getTimeToLive());
		assertEquals(2, ipOutput.getIpOutIptvInfo().getIptvChannelInfos().size());
		// the IP output carries the encoded program
		ProgramInfo program = ipOutput.getIpOutInProgramInfos().get(0);
		assertEquals(5, program.getNewProgramNumber());
		assertEquals(256, program.getNewPmtPid());
		assertEquals("Encoder 1", program.getServiceName());
		assertEquals("EC55520001", agent.getSystemInfoBean().getSystemInfo().getSerialNumber());
		assertEquals(2, agent.getOutSources().size());

		// program number 6 and service name "News" reach the device; the IP output's program follows
		EC1300CoderServiceIF coder = (EC1300CoderServiceIF) agent.getAgentDelegateService().getCoderServiceIF();
		assertEquals(0, encode(coder, "15", "6", "News", "7"));
		assertEquals(6, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.2.0").toInt());
		byte[] name = ((org.snmp4j.smi.OctetString) device.get("1.3.6.1.4.1.1070.3.1.1.106.5.6.0")).getValue();
		assertEquals(28, name.length);
		assertEquals("News                Stand-in", new String(name));
		// ipOutput was fetched before the apply, so this shows the apply updated the program held
		// by that same IP output bean.
		assertEquals(6, ipOutput.getIpOutInProgramInfos().get(0).getNewProgramNumber());

		// GOP size 14 does not suit IBBPBBPBB, TS id 65536 is out of range: refused, the device keeps 15 and 7
		assertEquals(ValidateEC1300Values.VIDEO_GOP_SIZE_4_IBBPBBPBB_ERROR, encode(coder, "14", "6", "News", "7"));
		assertEquals(ValidateEC1300Values.OUTPUT_TS_ID_RANGE_ERROR, encode(coder, "15", "6", "News", "65536"));
		// These are read after both refused calls. They still hold 15 and 7 from the accepted
		// apply, so neither refused call wrote anything.
		assertEquals(15, device.get("1.3.6.1.4.1.1070.3.1.1.106.2.12.0").toInt());
		assertEquals(7, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.7.0").toInt());

		// TTL 0 refused with the IP tab's code, TTL 1 reaches the device
		EC1300IpServiceIF ip = (EC1300IpServiceIF) agent.getAgentDelegateService().getIpServiceIF();
		assertEquals(ValidateEC1300Values.IP_OUT_TIME_TO_LIVE_RANGE_ERROR,
				ip.applyIpOutputInfo(1, "198.51.100.52", 7, "255.255.255.0", "0", "198.51.100.1", 0, "00:1a:2b:3c:4e:01"));
		assertEquals(0,
				ip.applyIpOutputInfo(1, "198.51.100.52", 7, "255.255.255.0", "1", "198.51.100.1", 0, "00:1a:2b:3c:4e:01"));
		// The TTL object now holds 1 from the accepted call.
		assertEquals(1, device.get("1.3.6.1.4.1.1070.3.1.1.106.4.10.0").toInt());
	}

	/**
	 * The helper takes channel before bitRateSel, but it passes them to validateEncodeInfo in the
	 * opposite order. The four "128" fields are fixed.
	 */
	private int validate(String bitRate, int gop, String gopSize, int channel, int bitRateSel, String level, String pn,
			String pmt, String video, String audio, String tsId) {
		return ValidateEC1300Values.getInstance().validateEncodeInfo(bitRate, "128", "128", "128", "128", gop, gopSize,
				bitRateSel, channel, level, pn, pmt, video, audio, tsId);
	}

	@Test
	public void encodeAndIpValidationEdges() {
		// These are the lowest accepted values: bit rate 1700, GOP size 3, level 0, program number
		// 1, PMT PID 32 and TS id 0.
		assertEquals(0, validate("1700", 1, "3", 0, 1, "0", "1", "32", "33", "8191", "0"));
		// These are the highest accepted values: bit rate 20000, GOP size 255, level 63, program
		// number 65535, PMT PID 8190, video PID 8191 and TS id 65535.
		assertEquals(0, validate("20000", 1, "255", 3, 0, "63", "65535", "8190", "8191", "34", "65535"));
		// A bit rate one below 1700 and one above 20000 both return 11.
		for (int[] c : Arrays.asList(new int[] { 11, 1699 }, new int[] { 11, 20001 })) {
			assertEquals(c[0], validate(String.valueOf(c[1]), 1, "12", 0, 1, "32", "2", "512", "513", "514", "1"));
		}
		// Each call from here changes one field of the same base arguments and expects that
		// field's own code.
		assertEquals(16, validate("4000", 1, "2", 0, 1, "32", "2", "512", "513", "514", "1"));
		assertEquals(17, validate("4000", 2, "13", 0, 1, "32", "2", "512", "513", "514", "1"));
		assertEquals(19, validate("4000", 1, "12", 3, 4, "32", "2", "512", "513", "514", "1"));
		assertEquals(20, validate("4000", 1, "12", 0, 0, "32", "2", "512", "513", "514", "1"));
		assertEquals(21, validate("4000", 1, "12", 0, 1, "64", "2", "512", "513", "514", "1"));
		assertEquals(31, validate("4000", 1, "12", 0, 1, "32", "0", "512", "513", "514", "1"));
		assertEquals(32, validate("4000", 1, "12", 0, 1, "32", "2", "8191", "513", "514", "1"));
		assertEquals(33, validate("4000", 1, "12", 0, 1, "32", "2", "512", "8192", "514", "1"));
		assertEquals(34, validate("4000", 1, "12", 0, 1, "32", "2", "512", "513", "31", "1"));
		assertEquals(35, validate("4000", 1, "12", 0, 1, "32", "2", "512", "513", "514", "65536"));
		// An audio PID equal to the video PID 513 returns 36, which is separate from the audio
		// range code 34.
		assertEquals(36, validate("4000", 1, "12", 0, 1, "32", "2", "512", "513", "513", "1"));
		// Empty text returns 1 and non-numeric text returns 2, in place of a range code.
		assertEquals(1, validate("", 1, "12", 0, 1, "32", "2", "512", "513", "514", "1"));
		assertEquals(2, validate("4000", 1, "12", 0, 1, "32", "2", "512", "513", "514", "x"));

		ValidateEC1300Values v = ValidateEC1300Values.getInstance();
		// A TTL of 255 is accepted, and 256 returns 41.
		assertEquals(0, v.validateIpOutputInfo("255", "00:1a:2b:3c:4e:01", "198.51.100.52", "255.255.255.0", "198.51.100.1"));
		assertEquals(41, v.validateIpOutputInfo("256", "00:1a:2b:3c:4e:01", "198.51.100.52", "255.255.255.0", "198.51.100.1"));
	}
}

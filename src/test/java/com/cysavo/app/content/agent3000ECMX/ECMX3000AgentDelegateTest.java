/*
 * Exercises the type 5551 delegate, which carries coder, mux and IP beans, against a DeviceAgent
 * restarted for each test. Three tests go through openDevice and then the coder or mux service.
 * They cover encode applies and their refusals, reapplying the cached coder bean through
 * applyAllData, and adding the encoder program to mux output 1111 and reading its PMT back. The
 * remaining tests use in-memory beans: the SDT descriptor loop length built by
 * TransEncodeProgramDispose, and the ValidateECMX3000Values range and clash codes, including the
 * PID and program number lists passed in.
 */
package com.cysavo.app.content.agent3000ECMX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent3000ECMX.content.ValidateECMX3000Values;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000CoderServiceIF;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000MuxServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.content.device.content.AgentContentBeanValidator;
import com.cysavo.content.device.content.TransEncodeProgramDispose;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.ECServiceDispose;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.PrivateDataSpecifierDescriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceDescriptor;

import devicestandin.DeviceAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;

/**
 * The 3000ECMX family (type 5551) against the device stand-in stubs/devices/ecmx3000.txt on 127.0.0.1.
 */
public class ECMX3000AgentDelegateTest {

	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		device = DeviceAgent.start(new File("stubs/devices/ecmx3000.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	private ECMX3000AgentDelegate openDevice() {
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(5551, new BaseServiceImpl());
		assertTrue(agentIF instanceof ECMX3000AgentDelegate);
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		agent.setDeviceType(5551);
		agent.setIp("127.0.0.1");
		// the program opens devices after the login has chosen the local network address
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();
		return agent;
	}

	@Test
	public void getDataFillsBeansAndEncodeApplyReachesDevice() {
		ECMX3000AgentDelegate agent = openDevice();

		// These values are the ones initAgentDelegate loaded from the stub file.
		TransEncodeParameter encode = agent.getCoderInfoBean().getTransEncodeInfo().getTransEncodeParameter();
		assertEquals(4000, encode.getOutBitRate4Encode());
		assertEquals(12, encode.getVideoGopSize());
		assertEquals(2, encode.getOutputProgramNumber());
		assertEquals(513, encode.getOutputVideoPid());

		assertEquals(2, agent.getMuxInfoBean().getMuxInputInfos().size());
		MuxOutputInfo output = agent.getMuxInfoBean().getMuxOutputInfos().get(0);
		// The mux output on this type is channel 1111, which the later mux applies address.
		assertEquals(1111, output.getChannel());
		assertEquals(1, output.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().getTsId());
		assertEquals(20000, output.getMuxOutChnParameterInfo().getTotalBitRate());

		assertEquals(1, agent.getIpInfoBean().getExternalBoardType());
		assertEquals("198.51.100.55", agent.getIpInfoBean().getIpOutputInfos().get(0).getStreamIp());
		assertEquals("EC55510001", agent.getSystemInfoBean().getSystemInfo().getSerialNumber());
		assertEquals(2, agent.getInSources().size());

		// new program number 3 and GOP size 15 (GOP IBBPBBPBB) reach the device
		ECMX3000CoderServiceIF coder = (ECMX3000CoderServiceIF) agent.getAgentDelegateService().getCoderServiceIF();
		// This call uses encoder index 0. Apart from GOP size "15", its arguments match the
		// refused call below exactly, so only 15 versus 14 decides the result.
		int result = coder.applyEncodeInfo(0, 0, 3, 0, "128", "128", "128", "128", "15", 0, -1, 0, 1, 3, 0, 1, "32",
				0, -1, "4000", "3", "512", "513", "514");
		assertEquals(0, result);
		// The program number object now reads 3, and the GOP size object reads 15.
		assertEquals(3, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.2.0").toInt());
		assertEquals(15, device.get("1.3.6.1.4.1.1070.3.1.1.106.2.12.0").toInt());

		// GOP size 14 does not suit IBBPBBPBB: refused, the device keeps 15
		result = coder.applyEncodeInfo(0, 0, 3, 0, "128", "128", "128", "128", "14", 0, -1, 0, 1, 3, 0, 1, "32",
				0, -1, "4000", "3", "512", "513", "514");
		assertEquals(ValidateECMX3000Values.VIDEO_GOP_SIZE_4_IBBPBBPBB_ERROR, result);
		assertEquals(15, device.get("1.3.6.1.4.1.1070.3.1.1.106.2.12.0").toInt());
	}

	@Test
	public void applyingTheCachedCoderBeanSendsTheChosenFilterModeAndFramesPerPes() {
		ECMX3000AgentDelegate agent = openDevice();
		ECMX3000CoderServiceIF coder = (ECMX3000CoderServiceIF) agent.getAgentDelegateService().getCoderServiceIF();
		// resolution 1 with filter mode 2, audio source 1 with 3 frames per PES
		assertEquals(0, coder.applyEncodeInfo(0, 1, 3, 0, "128", "128", "128", "128", "15", 0, 2, 1, 1, 3, 0, 1, "32",
				0, 3, "4000", "3", "512", "513", "514"));
		// Zeroing both objects first proves that the values read later come from applyAllData and
		// not from the earlier apply.
		device.set("1.3.6.1.4.1.1070.3.1.1.106.2.2.0", new Integer32(0));
		device.set("1.3.6.1.4.1.1070.3.1.1.106.3.1.0", new Integer32(0));

		// Load applies the cached bean: the device gets the same packed values again
		agent.getAgentDelegateService().applyAllData(Arrays.asList("ECMX3000CoderInfoBean"));
		// Each object packs two fields. Resolution 1 in the low byte with filter mode 2 shifted by
		// 8 gives 0x201 = 513; audio source 1 with 3 frames per PES gives 0x301 = 769.
		assertEquals((2 << 8) | 1, device.get("1.3.6.1.4.1.1070.3.1.1.106.2.2.0").toInt());
		assertEquals((3 << 8) | 1, device.get("1.3.6.1.4.1.1070.3.1.1.106.3.1.0").toInt());
	}

	@Test
	public void encoderAddedAfterAnApplyKeepsItsVideoAndAudioPids() {
		ECMX3000AgentDelegate agent = openDevice();
		ECMX3000MuxServiceIF mux = (ECMX3000MuxServiceIF) agent.getAgentDelegateService().getMuxServiceIF();
		ProgramChooseInfoIF choose = ((ECMX3000AgentDelegateServiceIF) agent.getAgentDelegateService())
				.getProgramChooseInfoIF();
		// "<" on the ASI programme, so the encoder's PMT is the only one sent; then Apply
		MuxOutputInfo output = agent.getMuxInfoBean().getMuxOutputInfos().get(0);
		ProgramInfo asi = output.getMuxOutChnProgramInfo().getOutputProgramInfos().get(0);
		// The "<" action is carried out as three calls, removing the program, its service id and
		// its PIDs from the output.
		choose.removeProgramInfo(output, asi);
		choose.removeSid4UsedSids(output, asi);
		choose.removePid4FilterAndUsedPids(output, asi);
		// The apply reuses the TS id 1 and total 20000 that were loaded earlier.
		assertEquals(0, mux.applyMuxOutputInfo(1111, "1", 1, "20000"));

		// ">" with Encoder 1 selected, then Apply
		ProgramInfo encoder = (ProgramInfo) ECServiceDispose.getInstance()
				.getMuxInputInfoBy(agent.getMuxInfoBean().getMuxInputInfos(), 0).getInputProgramInfos().get(0).clone();
		choose.createNewValues(5551, agent.getMuxInfoBean().getMuxOutputInfos().get(0), encoder, false);
		assertEquals(0, mux.applyMuxOutputInfo(1111, "1", 1, "20000"));

		// PMT 512 (PCR 513): video (type 2) on 513, audio (type 4) on 514
		assertEquals(512, device.get("1.3.6.1.4.1.1070.3.2.3.1.3.0").toInt());
		byte[] pmt = ((OctetString) device.get("1.3.6.1.4.1.1070.3.2.3.1.4.0")).getValue();
		// Bytes 12 to 21 hold two five-byte PMT stream entries. Each is a stream type, then a
		// 13-bit PID under three reserved bits, then a zero info length: 0xe201 & 0x1fff = 513 and
		// 0xe202 & 0x1fff = 514.
		assertEquals("02:e2:01:f0:00:04:e2:02:f0:00", new OctetString(Arrays.copyOfRange(pmt, 12, 22)).toHexString());
	}

	@Test
	public void encoderSdtServiceKeepsItsOtherDescriptorsInTheLoopLength() {
		// the input service carries a service descriptor and a private data specifier (4 bytes)
		SdtService service = new SdtService();
		service.setServiceId(1);
		ServiceDescriptor name = new ServiceDescriptor();
		name.setDescriptorTag(0x48);
		name.setDescriptorLength(3);
		service.addDescriptor(name);
		PrivateDataSpecifierDescriptor specifier = new PrivateDataSpecifierDescriptor();
		specifier.setDescriptorTag(0x5F);
		specifier.setDescriptorLength(4);
		service.addDescriptor(specifier);
		ProgramInfo programme = new ProgramInfo();
		programme.setSdtService(service);
		TransEncodeInfo encode = new TransEncodeInfo();
		encode.getTransEncodeParameter().setOldProgramNumber(1);
		encode.getTransEncodeParameter().setOutputProgramNumber(2);
		encode.getTransEncodeParameter().setOutputServiceName("Encoder");
		encode.getTransEncodeParameter().setOutputServiceProviderName("cysavo");
		SIModel si = new SIModel(0, SIModel.DEV_IN);
		// updateSdtSection writes into the merged actual SDT section of si, which is read back
		// below.
		TransEncodeProgramDispose.getInstance().updateSdtSection(programme, encode, si, 1, 5551);
		// service descriptor 3 + 6 + 7 = 16 bytes, private data specifier 4, each with a 2-byte header
		assertEquals(16 + 2 + 4 + 2, si.getMergeSdtActualSection().getSdtServices().get(0).getDescriptorLoopLength());
	}

	/**
	 * Fixes the second argument to 0 and the four "128" fields. pids and pns are the lists that
	 * the new PIDs and program number are checked against.
	 */
	private int encode(String bitRate, int gop, String gopSize, int audioChannel, int audioBitRate, String level,
			String pn, String pmt, String video, String audio, List<AgentPIDInfoMapping> pids,
			List<AgentPNInfoMapping> pns) {
		return ValidateECMX3000Values.getInstance().validateEncodeInfo(bitRate, 0, "128", "128", "128", "128", gop,
				gopSize, audioBitRate, audioChannel, level, pn, pmt, video, audio, pids, pns);
	}

	@Test
	public void encodeValidationEdges() {
		List<AgentPIDInfoMapping> pids = new ArrayList<AgentPIDInfoMapping>();
		List<AgentPNInfoMapping> pns = new ArrayList<AgentPNInfoMapping>();
		assertEquals(0, encode("1700", 1, "3", 0, 1, "0", "1", "32", "33", "8191", pids, pns));
		assertEquals(0, encode("20000", 1, "255", 3, 0, "63", "65535", "8190", "8191", "34", pids, pns));
		// The codes from 0xb to 0x22 equal the decimal codes of the 1300EC validator for the same
		// fields, for example 0xb = 11 for bit rate. Audio equal to video, however, is 0x23 = 35
		// here and 36 there.
		assertEquals(0xb, encode("1699", 1, "12", 0, 1, "32", "2", "512", "513", "514", pids, pns));
		assertEquals(0xb, encode("20001", 1, "12", 0, 1, "32", "2", "512", "513", "514", pids, pns));
		assertEquals(0x10, encode("4000", 1, "2", 0, 1, "32", "2", "512", "513", "514", pids, pns));
		assertEquals(0x11, encode("4000", 2, "13", 0, 1, "32", "2", "512", "513", "514", pids, pns));
		assertEquals(0x12, encode("4000", 3, "14", 0, 1, "32", "2", "512", "513", "514", pids, pns));
		assertEquals(0x13, encode("4000", 1, "12", 3, 4, "32", "2", "512", "513", "514", pids, pns));
		assertEquals(0x14, encode("4000", 1, "12", 0, 0, "32", "2", "512", "513", "514", pids, pns));
		assertEquals(0x15, encode("4000", 1, "12", 0, 1, "64", "2", "512", "513", "514", pids, pns));
		// a level chosen from the list (index flagged 0x10000) is not range checked
		assertEquals(0, encode("4000", 1, "12", 0, 1, String.valueOf(0x10000 | 5), "2", "512", "513", "514", pids, pns));
		assertEquals(0x1f, encode("4000", 1, "12", 0, 1, "32", "0", "512", "513", "514", pids, pns));
		// PMT 31 and 8191 both return 0x20, so the accepted PMT range is 32 to 8190.
		assertEquals(0x20, encode("4000", 1, "12", 0, 1, "32", "2", "31", "513", "514", pids, pns));
		assertEquals(0x20, encode("4000", 1, "12", 0, 1, "32", "2", "8191", "513", "514", pids, pns));
		assertEquals(0x21, encode("4000", 1, "12", 0, 1, "32", "2", "512", "8192", "514", pids, pns));
		assertEquals(0x22, encode("4000", 1, "12", 0, 1, "32", "2", "512", "513", "31", pids, pns));
		assertEquals(0x23, encode("4000", 1, "12", 0, 1, "32", "2", "512", "513", "513", pids, pns));
		assertEquals(1, encode("", 1, "12", 0, 1, "32", "2", "512", "513", "514", pids, pns));
		assertEquals(2, encode("4k", 1, "12", 0, 1, "32", "2", "512", "513", "514", pids, pns));

		// values used by the ASI input's programs (channel 1) clash; the encoder's own (channel 0) do not
		AgentPNInfoMapping pn = new AgentPNInfoMapping();
		pn.setChannel(1);
		pn.setNewPn(2);
		pns.add(pn);
		assertEquals(AgentContentBeanValidator.ENCODE_OUT_PROGRAM_NUMBER_EXIST,
				encode("4000", 1, "12", 0, 1, "32", "2", "512", "513", "514", pids, pns));
		// Moving the mapping to channel 0, the encoder's own, makes the same program number 2
		// pass.
		pn.setChannel(0);
		assertEquals(0, encode("4000", 1, "12", 0, 1, "32", "2", "512", "513", "514", pids, pns));
		// PID 514 on channel 1 equals the requested audio PID, so the audio clash code is
		// returned.
		AgentPIDInfoMapping pid = new AgentPIDInfoMapping();
		pid.setChannel(1);
		pid.setNewPid(514);
		pids.add(pid);
		assertEquals(AgentContentBeanValidator.ENCODE_OUT_AUDIO_PID_RANGE_EXIST,
				encode("4000", 1, "12", 0, 1, "32", "2", "512", "513", "514", pids, pns));
	}

	@Test
	public void muxAndIpValidationEdges() {
		ValidateECMX3000Values v = ValidateECMX3000Values.getInstance();
		// validateMuxOutInfo takes a TS id and a total. A total of 99999 is accepted and 100000
		// returns 0x24; a TS id of 65536 returns 0x25.
		assertEquals(0, v.validateMuxOutInfo("65535", "99999"));
		assertEquals(0x25, v.validateMuxOutInfo("65536", "20000"));
		assertEquals(0x24, v.validateMuxOutInfo("1", "100000"));
		// The TTL is accepted from 1 to 255, and both 0 and 256 return 0x33.
		assertEquals(0, v.validateIpOutputInfo("1", "00:1a:2b:3c:4d:01", "198.51.100.55", "255.255.255.0", "198.51.100.1"));
		assertEquals(0, v.validateIpOutputInfo("255", "00:1a:2b:3c:4d:01", "198.51.100.55", "255.255.255.0", "198.51.100.1"));
		assertEquals(0x33, v.validateIpOutputInfo("0", "00:1a:2b:3c:4d:01", "198.51.100.55", "255.255.255.0", "198.51.100.1"));
		assertEquals(0x33, v.validateIpOutputInfo("256", "00:1a:2b:3c:4d:01", "198.51.100.55", "255.255.255.0", "198.51.100.1"));
	}
}

/*
 * Drives P2200AgentDelegate for types 20 and 6200 against a DeviceAgent that each test starts from
 * a stub file. device stays null until a test starts one, and stopDevice checks for that.
 * remuxApplyReachesDevice overwrites device objects with set before openDevice, so
 * initAgentDelegate loads prepared function, input and output values. Applies are then checked by
 * reading the raw OctetString payloads back. The type 6200 test also passes port 80 to
 * DeviceAgent.start. muxValidationEdges calls ValidateP2200Values without a device.
 */
package com.cysavo.app.content.agent2200P;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent2200P.content.ValidateP2200Values;
import com.cysavo.app.content.agent2200P.contentmodel.P2200MuxInfoBean;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200AgentDelegateServiceIF;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200MuxServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import devicestandin.DeviceAgent;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;

/**
 * The 2200P family (type 20) against the device stand-in stubs/devices/p2200.txt on 127.0.0.1.
 */
public class P2200AgentDelegateTest {

	private static final String FUNCTION = "1.3.6.1.4.1.38295.1.6.0";
	private static final String INPUTS = "1.3.6.1.4.1.38295.1.7.0";
	private static final String OUTPUT_SELECT = "1.3.6.1.4.1.38295.1.2.1.0";
	private static final String OUTPUT_PARAMETERS = "1.3.6.1.4.1.38295.1.2.2.0";
	private static final String MUX_COMMAND = "1.3.6.1.4.1.38295.1.5.1.0";

	private DeviceAgent device;

	@After
	public void stopDevice() {
		// device is null when a test ends before starting one, such as muxValidationEdges, so the
		// check avoids a NullPointerException in teardown.
		if (device != null) {
			device.stop();
		}
	}

	private P2200AgentDelegate openDevice() {
		return openDevice(20);
	}

	/**
	 * Type 6200 must also map to P2200AgentDelegate, which the instanceof check enforces.
	 */
	private P2200AgentDelegate openDevice(int deviceType) {
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(deviceType, new BaseServiceImpl());
		assertTrue(agentIF instanceof P2200AgentDelegate);
		P2200AgentDelegate agent = (P2200AgentDelegate) agentIF;
		agent.setDeviceType(deviceType);
		agent.setIp("127.0.0.1");
		// the program opens devices after the login has chosen the local network address
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();
		return agent;
	}

	@Test
	public void getDataFillsBeansAndRebootReachesDevice() throws Exception {
		device = DeviceAgent.start(new File("stubs/devices/p2200.txt"), "127.0.0.1", 161);
		P2200AgentDelegate agent = openDevice();

		// 257: function selection 1 (remux), 1 output
		assertEquals(1, agent.getMuxInfoBean().getFunctionSelection());
		assertEquals(1, agent.getMuxInfoBean().getMuxOutputCount());
		assertEquals(2, agent.getTrapInfoBean().getTrapInfos().size());
		assertEquals("192.0.2.1", agent.getTrapInfoBean().getTrapInfos().get(0).getTrapIP());

		P2200AgentDelegateServiceIF service = (P2200AgentDelegateServiceIF) agent.getAgentDelegateService();
		// rebootDevice returns 0, and afterwards the reboot object on the device reads 1.
		assertEquals(0, service.getSystemServiceIF().rebootDevice());
		assertEquals(1, device.get("1.3.6.1.4.1.1070.3.1.1.23.0").toInt());
	}

	@Test
	public void remuxApplyReachesDevice() throws Exception {
		device = DeviceAgent.start(new File("stubs/devices/p2200.txt"), "127.0.0.1", 161);
		// remux on (function selection 1, 2 outputs), one locked input "ASI 1" (channel 1),
		// output parameters: switch 1, TS id 1, total 30000, valid 24000, ..., max bit rate 60000
		device.set(FUNCTION, new Integer32(0x201));
		device.set(INPUTS, bytes(
				"00000000140000004153492031000000000000000000000001000000100000000100000001000000b45f000070940000"));
		device.set(OUTPUT_PARAMETERS, bytes(
				"010000000100000030750000c05d00000200000001000000020000000100000002000000010000000100000060ea0000"));
		// openDevice runs after the sets, so initAgentDelegate loads the prepared values and not
		// the file's.
		P2200AgentDelegate agent = openDevice();

		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		assertEquals(1, muxInfoBean.getFunctionSelection());
		assertEquals(1, muxInfoBean.getMuxInputInfos().size());
		MuxInputInfo input = muxInfoBean.getMuxInputInfos().get(0);
		assertEquals(1, input.getChannel());
		assertEquals("ASI 1", input.getMuxInChnParameterInfo().getChannelStr().trim());
		assertEquals(1, input.getMuxInChnParameterInfo().getLockStatus());
		assertEquals(2, muxInfoBean.getMuxOutputInfos().size());
		MuxOutputInfo output = muxInfoBean.getMuxOutputInfos().get(0);
		assertEquals(1001, output.getChannel());
		assertEquals(30000, output.getMuxOutChnParameterInfo().getTotalBitRate());
		assertEquals(60000, output.getMuxOutChnParameterInfo().getMaxBitRate());

		P2200MuxServiceIF mux = (P2200MuxServiceIF) agent.getAgentDelegateService().getMuxServiceIF();
		// above the output's maximum: refused, nothing sent
		assertEquals(ValidateP2200Values.MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR,
				mux.applyMuxInfo(1002, 1, "5", "60001", false, true, true, 0, false));
		// The multiplex command still reads a single zero byte, which shows the refused call sent
		// no command.
		assertEquals("00", ((OctetString) device.get(MUX_COMMAND)).toHexString());

		assertEquals(0, mux.applyMuxInfo(1001, 1, "5", "40000", false, true, true, 0, false));
		assertEquals(1001, device.get(OUTPUT_SELECT).toInt());
		byte[] parameters = ((OctetString) device.get(OUTPUT_PARAMETERS)).getValue();
		// Byte 4 of the parameter block equals the TS id 5. Bytes 8 to 10 hold the total
		// little-endian: 40000 = 0x9C40 gives 0x40, 0x9C, 0x00.
		assertEquals(5, parameters[4]);
		assertEquals(40000, (parameters[8] & 0xff) | (parameters[9] & 0xff) << 8 | (parameters[10] & 0xff) << 16);
		// the device clears the one-byte multiplex command when done: Apply ends in success
		assertEquals(0, mux.checkMuxResult(1001));
	}

	@Test
	public void statusOfType6200ComesOverHttp() throws Exception {
		device = DeviceAgent.start(new File("stubs/devices/p6200.txt"), "127.0.0.1", 161, 80);
		P2200AgentDelegate agent = openDevice(6200);

		assertEquals("P62000001", agent.getDeviceStatusBean().getDeviceInfoStatus().getDevice_sn());
		assertEquals(1, agent.getDeviceStatusBean().getDeviceRemuxStatusInfo().getRemux_1_en());
		// The status bit rate is kept as formatted text, "38.000", not as a number.
		assertEquals("38.000", agent.getDeviceStatusBean().getDeviceRemuxStatusInfo().getRemux_1_totalBitRates());
	}

	/**
	 * Converts two hex digits at a time. An odd length drops the last digit, and a non-hex pair
	 * throws NumberFormatException.
	 */
	private static OctetString bytes(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new OctetString(b);
	}

	@Test
	public void muxValidationEdges() {
		ValidateP2200Values v = ValidateP2200Values.getInstance();
		// The arguments are TS id, total bit rate and the output's maximum. 0 and the limits 65535
		// and 38000 pass, while one above either returns 11 or 12.
		assertEquals(0, v.validateMuxInfo("0", "0", 38000));
		assertEquals(0, v.validateMuxInfo("65535", "38000", 38000));
		assertEquals(11, v.validateMuxInfo("65536", "38000", 38000));
		assertEquals(12, v.validateMuxInfo("1", "38001", 38000));
		assertEquals(1, v.validateMuxInfo("", "38000", 38000));
		assertEquals(2, v.validateMuxInfo("1", "3a", 38000));
	}
}

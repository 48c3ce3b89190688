/*
 * Checks that a type-40 delegate fills its mux bean from a local SNMP agent, and that a mux apply
 * writes one octet string to the agent. The network IP is set before the agent starts. The test
 * reads the written bytes back with intAt as little-endian ints at fixed offsets.
 * checkApplyMuxData reports the result of the apply, and an out-of-range rate must leave those
 * bytes unchanged. The finally block stops the delegate's auto query task even when an assertion
 * fails.
 */
package com.cysavo.app.content.agent5000TM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent2400TM.content.ValidateTM2400Values;
import com.cysavo.app.content.agent5000TM.content.TM5000Parameter;
import com.cysavo.app.content.agent5000TM.contentmodel.TM5000MuxInfoBean;
import com.cysavo.app.content.agent5000TM.service.interfaces.TM5000MuxServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import devicestandin.DeviceAgent;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.smi.OctetString;

/**
 * The 5000TM family (type 40) against the device stand-in stubs/devices/tm5000.txt on 127.0.0.1.
 */
public class TM5000AgentDelegateTest {

	/**
	 * OID of the octet string that applyMuxInfo writes. Offset 4 takes the "2" argument and offset
	 * 8 takes the bit rate.
	 */
	private static final String OUTPUT_PARAMETERS = "1.3.6.1.4.1.38295.1.2.2.0";

	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		device = DeviceAgent.start(new File("stubs/devices/tm5000.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	/**
	 * Reads four bytes, lowest first. For example, bytes 0x18 0x79 0x00 0x00 give 0x7918 = 31000.
	 */
	private static int intAt(byte[] b, int i) {
		return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8 | (b[i + 2] & 0xff) << 16 | (b[i + 3] & 0xff) << 24;
	}

	@Test
	public void getDataFillsMuxBeanAndMuxApplyReachesDevice() {
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(40, new BaseServiceImpl());
		assertTrue(agentIF instanceof TM5000AgentDelegate);
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		agent.setDeviceType(40);
		agent.setIp("127.0.0.1");
		agent.initAgentDelegate();
		try {
			TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			assertEquals(TM5000Parameter.FUNCTION_SELECTION_IS_REMUX, muxInfoBean.getFunctionSelection());
			// The input count, the lock statuses and the output values are all read from the
			// agent's file by initAgentDelegate.
			assertEquals(164, muxInfoBean.getMuxInputInfos().size());
			assertEquals(1, muxInfoBean.getMuxInputInfos().get(0).getMuxInChnParameterInfo().getLockStatus());
			assertEquals(0, muxInfoBean.getMuxInputInfos().get(1).getMuxInChnParameterInfo().getLockStatus());
			assertEquals(2, muxInfoBean.getMuxOutputInfos().size());
			MuxOutputInfo out = muxInfoBean.getMuxOutputInfos().get(0);
			assertEquals(1001, out.getChannel());
			assertEquals(1, out.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().getTsId());
			assertEquals(216000, out.getMuxOutChnParameterInfo().getMaxBitRate());

			TM5000MuxServiceIF mux = (TM5000MuxServiceIF) agent.getAgentDelegateService().getMuxServiceIF();
			// Output 1001 receives "2" and "31000", which appear as ints at byte offsets 4 and 8
			// of the written string.
			assertEquals(0, mux.applyMuxInfo(1001, 1, "2", "31000", false, true, true, false, 0, 161));
			byte[] sent = ((OctetString) device.get(OUTPUT_PARAMETERS)).getValue();
			assertEquals(2, intAt(sent, 4));
			assertEquals(31000, intAt(sent, 8));
			// the device clears the multiplex command when done: Apply ends in success
			assertEquals(0, mux.checkApplyMuxData());
			// out of range: refused before anything is sent
			assertEquals(ValidateTM2400Values.MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR,
					mux.applyMuxInfo(1001, 1, "3", "216001", false, true, true, false, 0, 161));
			// 216001 is one above the 216000 read as this output's max bit rate. Offset 4 still
			// holds 2, not 3.
			assertEquals(2, intAt(((OctetString) device.get(OUTPUT_PARAMETERS)).getValue(), 4));
		} finally {
			// Stops the query task the delegate runs, so it does not outlive the test.
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}
}

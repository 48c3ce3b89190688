/*
 * Covers the type 24 delegate against a DeviceAgent started before and stopped after each test.
 * The local network address is set in startDevice, ahead of any delegate creation. The first test
 * loads the mux bean, applies one output, reads the packed output parameter block back, and stops
 * the auto query task in finally. The next two tests work only on in-memory beans, checking CAT
 * EMM PID reassignment and MuxOutputInfo cloning, even though @Before still starts the device for
 * them. The last test calls ValidateTM2400Values directly.
 */
package com.cysavo.app.content.agent2400TM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent2400TM.content.ValidateTM2400Values;
import com.cysavo.app.content.agent2400TM.contentmodel.TM2400MuxInfoBean;
import com.cysavo.app.content.agent2400TM.service.interfaces.TM2400MuxServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.device.content.ProgramChooseInfo;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import devicestandin.DeviceAgent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.smi.OctetString;

/**
 * The 2400TM family (type 24) against the device stand-in stubs/devices/tm2400.txt on 127.0.0.1.
 */
public class TM2400AgentDelegateTest {

	private static final String OUTPUT_PARAMETERS = "1.3.6.1.4.1.38295.1.2.2.0";

	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		device = DeviceAgent.start(new File("stubs/devices/tm2400.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	@Test
	public void getDataFillsMuxBeanAndMuxApplyReachesDevice() {
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(24, new BaseServiceImpl());
		assertTrue(agentIF instanceof TM2400AgentDelegate);
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentIF;
		agent.setDeviceType(24);
		agent.setIp("127.0.0.1");
		agent.initAgentDelegate();
		// The finally block stops the auto query task even when an assertion fails. This test is
		// the only one that creates a delegate.
		try {
			TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			// 513: remux (2) with four ASI inputs (1)
			assertEquals(2, muxInfoBean.getFunctionSelection());
			assertEquals(1, muxInfoBean.getInputChannelSetting());
			assertEquals(4, muxInfoBean.getMuxInputInfos().size());
			MuxInputInfo asi1 = muxInfoBean.getMuxInputInfos().get(0);
			assertEquals("ASI-1", asi1.getMuxInChnParameterInfo().getChannelStr());
			assertEquals(1, asi1.getMuxInChnParameterInfo().getLockStatus());
			assertEquals(1, asi1.getInputProgramInfos().size());
			assertEquals(4, muxInfoBean.getMuxOutputInfos().size());
			MuxOutputInfo out = muxInfoBean.getMuxOutputInfos().get(0);
			assertEquals(1001, out.getChannel());
			assertEquals(1, out.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().getTsId());
			assertEquals(30000, out.getMuxOutChnParameterInfo().getTotalBitRate());

			TM2400MuxServiceIF mux = (TM2400MuxServiceIF) agent.getAgentDelegateService().getMuxServiceIF();
			// This apply is accepted for output 1001 with TS id 2 and total 31000, while the
			// remaining flags and indexes stay fixed.
			assertEquals(0, mux.applyMuxInfo(1001, 1, "2", "31000", false, true, true, false, false, "1", 0, 0, 2, 0, 0,
					0, 0, 0, 0, 0, 0, 0, 1, 0, 0));
			byte[] sent = ((OctetString) device.get(OUTPUT_PARAMETERS)).getValue();
			// TS id (2 bytes) after the mux switch, then the total bit rate (4 bytes), little-endian
			assertEquals(2, sent[1] & 0xff);
			// 31000 = 0x7918, so bytes 3 to 5 are 0x18, 0x79, 0x00. Byte 1 is the low byte of TS
			// id 2.
			assertEquals(31000, (sent[3] & 0xff) | (sent[4] & 0xff) << 8 | (sent[5] & 0xff) << 16);
			// the device clears the multiplex command when done: Apply ends in success
			assertEquals(0, mux.checkApplyMuxData());
			// out of range: refused before anything is sent
			assertEquals(ValidateTM2400Values.MUX_OUT_TS_ID_RANGE_ERROR, mux.applyMuxInfo(1001, 1, "65536", "31000", false,
					true, true, false, false, "1", 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0));
			// Byte 1 still holds TS id 2 from the accepted apply, so the refused 65536 wrote
			// nothing.
			assertEquals(2, ((OctetString) device.get(OUTPUT_PARAMETERS)).getValue()[1] & 0xff);
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	/**
	 * Uses only in-memory beans. The 10 second timeout fails the test if creatNegraPid4CAT does
	 * not return.
	 */
	@Test(timeout = 10000)
	public void catEmmPidTakenByTheFirstFilterPidMovesToAFreePid() {
		// CAT input 1 carries EMM PID 101; the output already passes PID 101 of input 2 first
		MuxInputInfo input = new MuxInputInfo(1);
		AgentPIDInfoMapping emm = new AgentPIDInfoMapping();
		emm.setChannel(1);
		emm.setOldPid(101);
		input.getNegraPidInfos().add(emm);
		List<MuxInputInfo> inputs = new ArrayList<MuxInputInfo>();
		inputs.add(input);
		MuxOutputInfo output = new MuxOutputInfo(0);
		AgentPIDInfoMapping passed = new AgentPIDInfoMapping();
		passed.setChannel(2);
		passed.setOldPid(101);
		passed.setNewPid(101);
		output.getMuxOutChnProgramInfo().getFilterPidInfos().add(passed);
		new ProgramChooseInfo().creatNegraPid4CAT(1, 0, output, inputs);
		// The EMM mapping is updated in place. Because 101 is already a new PID on the output, it
		// gets 102.
		assertEquals(102, emm.getNewPid());
	}

	@Test(timeout = 10000)
	public void modeSwitchCloneLeavesTheShownOutputsListenersAlone() {
		// the remux/filter switch clones the shown output, zeroes the clone's valid bit rate and
		// moves the pane listener off it
		MuxOutputInfo output = new MuxOutputInfo(1001);
		final List<Object> sources = new ArrayList<Object>();
		output.getMuxOutChnParameterInfo().addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				sources.add(evt.getSource());
			}
		});
		// The clone must get its own parameter info. Removing the clone's listeners and zeroing
		// its valid bit rate must leave the original's listener in place.
		MuxOutputInfo temp = (MuxOutputInfo) output.clone();
		temp.getMuxOutChnParameterInfo().setValidBitRate(0);
		temp.getMuxOutChnParameterInfo().removeAllPropertyChangeListener();
		output.getMuxOutChnParameterInfo().setTotalBitRate(31000);
		// Exactly one event, sourced from the original's parameter info, shows its listener
		// survived removeAllPropertyChangeListener on the clone.
		assertEquals(1, sources.size());
		assertTrue(sources.get(0) == output.getMuxOutChnParameterInfo());
	}

	@Test
	public void muxValidationEdges() {
		ValidateTM2400Values v = ValidateTM2400Values.getInstance();
		// This validateMuxInfo takes no maximum argument. The total is bounded at 216000 and the
		// TS id at 65535; empty text returns 1 and non-numeric text returns 2.
		assertEquals(0, v.validateMuxInfo("0", "0"));
		assertEquals(0, v.validateMuxInfo("65535", "216000"));
		assertEquals(ValidateTM2400Values.MUX_OUT_TS_ID_RANGE_ERROR, v.validateMuxInfo("65536", "30000"));
		assertEquals(ValidateTM2400Values.MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR, v.validateMuxInfo("1", "216001"));
		assertEquals(1, v.validateMuxInfo("", "30000"));
		assertEquals(2, v.validateMuxInfo("1", "30M"));
	}
}

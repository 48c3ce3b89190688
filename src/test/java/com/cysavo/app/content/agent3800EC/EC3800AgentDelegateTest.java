/*
 * Exercises the EC3800AgentDelegate for type 38005 against a DeviceAgent that each device test
 * starts itself and stops in finally. The first test reads the mux bean after initAgentDelegate,
 * then sends mux settings and a PID remapping through EC3800MuxServiceIF and checks both the
 * device's OIDs and the bean. The second test builds an IM3000MuxInfoPane on the Swing thread,
 * triggers a status read and checks that the polled valid bit rate shows up in the remux pane. The
 * remaining tests call ValidateEC3800Values, EC3800MuxServiceImpl.getInputChannels and
 * ValidatePIDInfo directly, with no device.
 */
package com.cysavo.app.content.agent3800EC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent3800EC.content.ValidateEC3800Values;
import com.cysavo.app.content.agent3800EC.content.ValidatePIDInfo;
import com.cysavo.app.content.agent3800EC.contentui.IM3000MuxInfoPane;
import com.cysavo.app.content.agent3800EC.service.EC3800MuxServiceImpl;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800AgentDelegateServiceIF;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800MuxServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.device.service.tools.ECServiceDispose;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import com.pc.common.ui.NTextField;

import devicestandin.DeviceAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;

/**
 * The 3800EC family (type 38005) against the device stand-in stubs/devices/ec3800.txt on 127.0.0.1.
 */
public class EC3800AgentDelegateTest {

	@Test
	public void getDataFillsMuxBeanAndApplyReachesDevice() throws Exception {
		// Started inside the test rather than in a @Before, so the validation-only tests never
		// bind port 161.
		DeviceAgent device = DeviceAgent.start(new File("stubs/devices/ec3800.txt"), "127.0.0.1", 161);
		try {
			AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(38005, new BaseServiceImpl());
			assertTrue(agentIF instanceof EC3800AgentDelegate);
			EC3800AgentDelegate agent = (EC3800AgentDelegate) agentIF;
			agent.setDeviceType(38005);
			agent.setIp("127.0.0.1");
			// The network IP is set before initAgentDelegate, as the TM3000 tests do.
			NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
			agent.initAgentDelegate();

			assertEquals(1, agent.getMuxInfoBean().getWorkMode());
			// Eight inputs, matching the eight channels getInputChannels returns for type 38005.
			assertEquals(8, agent.getMuxInfoBean().getMuxInputInfos().size());
			// every input is locked and carries the stand-in's programme 1
			assertEquals(1, agent.getMuxInfoBean().getMuxInputInfos().get(0).getInputProgramInfos().size());
			// Of the two outputs in the bean, this picks the one whose channel is
			// REMUX_OUT_CHANNEL.
			MuxOutputInfo remux = ECServiceDispose.getInstance().getMuxOutputInfoBy(
					agent.getMuxInfoBean().getMuxOutputInfos(), EC3800MuxServiceImpl.REMUX_OUT_CHANNEL);
			MuxOutChnParameterInfo parameter = remux.getMuxOutChnParameterInfo();
			assertEquals(1, parameter.getMuxOutTableHeaderInfo().getTsId());
			assertEquals(38000, parameter.getTotalBitRate());
			// This maximum of 54000, read from the device, is the bound that applyMuxInfo enforces
			// below.
			assertEquals(54000, parameter.getMaxBitRate());
			assertEquals(1, parameter.getMuxOutTableHeaderInfo().getInsertSDTActual());
			assertEquals(2, agent.getMuxInfoBean().getMuxOutputInfos().size());

			EC3800MuxServiceIF mux = (EC3800MuxServiceIF) agent.getAgentDelegateService().getMuxServiceIF();
			// A TS ID of "2" with a bit rate of "54000", exactly the device maximum, is accepted
			// and returns 0; the OIDs below then hold the written values.
			assertEquals(0, mux.applyMuxInfo(1001, 0, "2", "54000", true, true, false, 0, false, 0, false));
			assertEquals(2, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.7.0").toInt());
			assertEquals(54000, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.11.0").toInt());
			assertEquals(1, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.12.0").toInt());
			assertEquals(0, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.10.0").toInt());
			// the multiplex command names the output
			assertEquals(1001, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.8.0").toInt());
			// checkMuxResult takes the same command number, 1001, that the multiplex command
			// carried.
			assertEquals(0, mux.checkMuxResult(1001));

			// the device's maximum bounds the bit rate; TS ID is 16 bits: refused, the device keeps its values
			assertEquals(ValidateEC3800Values.MUX_OUT_BIT_RATE_RANGE_ERROR,
					mux.applyMuxInfo(1001, 0, "3", "54001", true, true, false, 0, false, 0, false));
			assertEquals(ValidateEC3800Values.MUX_OUT_TS_ID_RANGE_ERROR,
					mux.applyMuxInfo(1001, 0, "65536", "100", true, true, false, 0, false, 0, false));
			// The TS ID OID still holds 2 from the accepted call, so neither refused call reached
			// the device.
			assertEquals(2, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.7.0").toInt());

			// PID remapping work mode: ASI input, PID 0x100 -> 0x12c, sent as the filter table of input 1
			List<AgentPIDInfoMapping> remapping = new ArrayList<AgentPIDInfoMapping>();
			AgentPIDInfoMapping pid = new AgentPIDInfoMapping();
			// Channel 1, mapping input PID 0x100 (256) to output PID 0x12c (300).
			pid.setChannel(1);
			pid.setOldPid(0x100);
			pid.setNewPid(0x12c);
			remapping.add(pid);
			assertEquals(0, mux.applyPIDRemappingInfo(1, 1, "30000", remapping));
			assertEquals(1, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.21.0").toInt());
			assertEquals(1, device.get("1.3.6.1.4.1.1070.3.2.6.1.1.0").toInt());
			// The new PID 0x12c goes out as the bytes 0x2c then 0x01, low byte first.
			assertArrayEquals(new byte[] { 0x2c, 0x01 },
					((OctetString) device.get("1.3.6.1.4.1.1070.3.2.6.1.3.0")).getValue());
			// The command OID now carries 1002, a different command number from the multiplex
			// command's 1001.
			assertEquals(1002, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.8.0").toInt());
			// the device is switched to the PID remapping work mode
			assertEquals(0, device.get("1.3.6.1.4.1.1070.3.1.1.106.5.20.0").toInt());
			// The bean's work mode follows the device, from 1 at init to 0.
			assertEquals(0, agent.getMuxInfoBean().getWorkMode());
		} finally {
			device.stop();
		}
	}

	@Test
	public void remuxPaneFollowsThePolledValidBitRate() throws Exception {
		// Loads the English texts before the pane is built.
		LanguageProSet.getInstance().loadLanPropertyBy("English");
		DeviceAgent device = DeviceAgent.start(new File("stubs/devices/ec3800.txt"), "127.0.0.1", 161);
		try {
			final EC3800AgentDelegate agent = (EC3800AgentDelegate) AgentDelegateFactory.getInstace()
					.createAgentDelegate(38005, new BaseServiceImpl());
			agent.setDeviceType(38005);
			agent.setIp("127.0.0.1");
			NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
			agent.initAgentDelegate();
			// A one-element array lets the anonymous Runnable hand the pane back, since a captured
			// local must be final.
			final IM3000MuxInfoPane[] pane = new IM3000MuxInfoPane[1];
			// invokeAndWait builds the pane on the event dispatch thread and blocks until it
			// exists.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					pane[0] = new IM3000MuxInfoPane(agent.getMuxInfoBean(),
							(EC3800AgentDelegateServiceIF) agent.getAgentDelegateService());
				}
			});
			// the status task's read of a new valid bit rate reaches the shown remux output
			device.set(EC3800MuxServiceImpl.OID_VALID_BIT_RATE, new Integer32(30000));
			// Called directly, so the test need not wait for the auto query timer to fire.
			agent.getAgentDelegateService().getMuxServiceIF().getStatus();
			// The event queue runs in order, so this empty task returns only after any pane update
			// that getStatus queued has run.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			// jtfOutValidBitRate is a private field of MuxInfoPane, so it is read through
			// reflection with setAccessible.
			Field shown = MuxInfoPane.class.getDeclaredField("jtfOutValidBitRate");
			shown.setAccessible(true);
			assertEquals("30000", ((NTextField) shown.get(pane[0].getRemuxPane())).getText());
		} finally {
			device.stop();
		}
	}

	@Test
	public void muxValuesAndInputChannelsByType() {
		ValidateEC3800Values v = ValidateEC3800Values.getInstance();
		// Arguments are TS ID, bit rate and device maximum; both values at 0 pass, as do 65535 and
		// a bit rate equal to the maximum.
		assertEquals(0, v.validateMuxInfo("0", "0", 50000));
		assertEquals(0, v.validateMuxInfo("65535", "50000", 50000));
		// An empty value returns 1 and a non-numeric one returns 2, as in the TM3000 validator.
		assertEquals(1, v.validateMuxInfo("", "100", 50000));
		assertEquals(2, v.validateMuxInfo("1", "1a", 50000));
		// 11 means the TS ID is past 65535 and 12 means the bit rate is over the maximum given.
		assertEquals(11, v.validateMuxInfo("65536", "100", 50000));
		assertEquals(12, v.validateMuxInfo("1", "50001", 50000));
		// no maximum from the device: the remux pane's starting limit
		assertEquals(0, v.validateMuxInfo("1", "108000", -1));
		// With a maximum of -1, the limit becomes 108000: that value passes and 108001 returns 12.
		assertEquals(12, v.validateMuxInfo("1", "108001", -1));

		// the channels the AddProgram4MuxOut listeners of 3800EC and 1520EC check
		assertArrayEquals(new int[] { 8, 9 }, EC3800MuxServiceImpl.getInputChannels(69));
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, EC3800MuxServiceImpl.getInputChannels(38016));
		assertEquals(8, EC3800MuxServiceImpl.getInputChannels(38005).length);
		assertArrayEquals(new int[] { 1 }, EC3800MuxServiceImpl.getInputChannels(53));
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, EC3800MuxServiceImpl.getInputChannels(12));
	}

	@Test
	public void pidRemappingRules() {
		ValidatePIDInfo v = ValidatePIDInfo.getInstance();
		List<AgentPIDInfoMapping> pids = new ArrayList<AgentPIDInfoMapping>();
		AgentPIDInfoMapping pid = new AgentPIDInfoMapping();
		pid.setChannel(1);
		pid.setOldPid(256);
		pid.setNewPid(8191);
		pids.add(pid);
		// Arguments are the existing list, the channel, the input PID and the output PID; an empty
		// input PID returns 1 and a non-numeric one returns 2.
		assertEquals(1, v.validatePidFilterInfo4Add(pids, 1, "", "300"));
		assertEquals(2, v.validatePidFilterInfo4Add(pids, 1, "x", "300"));
		// the same PID in on the same channel clashes, on another channel it does not
		assertEquals(ValidatePIDInfo.PID_IN_4_MUX_OUT_EXIST_ERROR, v.validatePidFilterInfo4Add(pids, 1, "256", "300"));
		// The same input PID, 256, passes on channel 0 because the existing entry is on channel 1.
		assertEquals(0, v.validatePidFilterInfo4Add(pids, 0, "256", "300"));
		// 8191 (null packets) may be an output PID more than once; another used output PID may not
		assertEquals(0, v.validatePidFilterInfo4Add(pids, 0, "257", "8191"));
		// Changing the list entry in place makes 300 an output PID in use, so adding 257 to 300
		// then clashes.
		pid.setNewPid(300);
		assertEquals(ValidatePIDInfo.PID_OUT_4_MUX_OUT_EXIST_ERROR, v.validatePidFilterInfo4Add(pids, 0, "257", "300"));
		// editing an entry without changing it does not clash with itself
		assertEquals(0, v.validatePidFilterInfo4Alter(pids, 1, "256", "300", pid));
	}

	@Test
	public void editingOnlyTheOutputPidOfAMappingDoesNotClashWithItself() {
		List<AgentPIDInfoMapping> pids = new ArrayList<AgentPIDInfoMapping>();
		AgentPIDInfoMapping pid = new AgentPIDInfoMapping();
		pid.setChannel(1);
		pid.setOldPid(256);
		pid.setNewPid(300);
		pids.add(pid);
		// Only the output PID changes, from 300 to 301, and the input PID 256 on channel 1 belongs
		// to the entry being edited, which is passed last, so the call returns 0.
		assertEquals(0, ValidatePIDInfo.getInstance().validatePidFilterInfo4Alter(pids, 1, "256", "301", pid));
	}
}

package com.cysavo.app.content.agentUDI4000MX;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agentUDI4000MX.content.AsiOutputInfo;
import com.cysavo.app.content.agentUDI4000MX.content.ProgramFilterInfo;
import com.cysavo.app.content.agentUDI4000MX.content.ValidateUDI4000MXValues;
import com.cysavo.app.content.agentUDI4000MX.service.interfaces.UDI4000MXInputServiceIF;
import com.cysavo.app.content.agentUDI4000MX.service.interfaces.UDI4000MXIpServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.device.ui.factory.DeviceContentUIFactory;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTextField;

import devicestandin.DeviceAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.snmp4j.smi.OctetString;

/**
 * The UDI4000MX (type 5001) against the device stand-in stubs/devices/udi4000mx.txt on 127.0.0.1.
 */
public class UDI4000MXAgentDelegateTest {

	@Test
	public void getDataFillsBeansAndApplyReachesDevice() throws Exception {
		DeviceAgent device = DeviceAgent.start(new File("stubs/devices/udi4000mx.txt"), "127.0.0.1", 161);
		try {
			AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(5001, new BaseServiceImpl());
			assertTrue(agentIF instanceof UDI4000MXAgentDelegate);
			UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentIF;
			agent.setDeviceType(5001);
			agent.setIp("127.0.0.1");
			NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
			// Reads the stub's values into the beans asserted below.
			agent.initAgentDelegate();

			assertEquals(100, agent.getAsiInputInfoBean().getTsIdPreference());
			assertEquals(2, agent.getAsiInputInfoBean().getFilterPidInfos().size());
			// Index 1 is the second of the two filter PID entries just counted.
			assertEquals(0x201, agent.getAsiInputInfoBean().getFilterPidInfos().get(1).getNewPid());
			ProgramFilterInfo service = agent.getAsiInputInfoBean().getProgramFilterInfos().get(0);
			assertEquals(101, service.getOut_serviceId());
			assertEquals("32", service.getEcmStart());
			assertEquals("239.1.1.55", agent.getIpInfoBean().getIpInputInfo().getUniMulticastIp());
			assertEquals(1234, agent.getIpInfoBean().getIpInputInfo().getUniMulticastUdpPort());
			assertEquals(1, agent.getIpInfoBean().getIpInputStatusInfo().getLock());
			// The IP bean holds no program filters yet; the apply below adds the one asserted
			// afterwards.
			assertEquals(0, agent.getIpInfoBean().getProgramFilterInfos().size());
			assertEquals(188, agent.getOutputInfoBean().getAsiOutputInfos().get(0).getPackageLength());
			assertEquals(4, ((AsiOutputInfo) agent.getOutputInfoBean().getAsiOutputInfos().get(1)).getOutSource());

			// port 5000 and the ticked service 1 -> 102 reach the device
			UDI4000MXIpServiceIF ip = (UDI4000MXIpServiceIF) agent.getAgentDelegateService().getIpServiceIF();
			List<AgentPNInfoMapping> pns = new ArrayList<AgentPNInfoMapping>();
			AgentPNInfoMapping pn = new AgentPNInfoMapping();
			pn.setOldPn(1);
			pn.setNewPn(102);
			pns.add(pn);
			// Expects 0 for success. The UDP port 5000 and the filter value for the 1 to 102
			// mapping are then read back from the device, and the filter PIDs are passed on from
			// the bean unchanged.
			assertEquals(0, ip.applyIpInputInfo("200", "239.1.1.55", "5000", 0, 1, "38000", "198.51.100.50",
					"255.255.255.0", "198.51.100.1", agent.getIpInfoBean().getFilterPidInfos(), pns, -2, -2));
			assertEquals(5000, device.get("1.3.6.1.4.1.1070.3.1.1.112.2.3.0").toInt());
			// Compared byte for byte. The ASI input test expects the same bytes except the third,
			// which tracks the new service number: 102 here, 101 there.
			assertArrayEquals(new byte[] { 1, 0, 102, 0 },
					((OctetString) device.get("1.3.6.1.4.1.1070.3.1.1.112.2.15.0")).getValue());
			// The apply also updates the bean, so its first program filter now carries service
			// 102.
			assertEquals(102, agent.getIpInfoBean().getProgramFilterInfos().get(0).getOut_serviceId());

			// an ECM range whose start is above its stop is refused before anything is sent
			UDI4000MXInputServiceIF input = (UDI4000MXInputServiceIF) agent.getAgentDelegateService().getInputServiceIF();
			// The error comes back before any write: the OID read next still holds 100, the TS ID
			// preference read at start, and not the 7 passed here.
			assertEquals(ValidateUDI4000MXValues.ECM_PID_RANGE_ERROR,
					input.applyAsiInputInfo("7", agent.getAsiInputInfoBean().getFilterPidInfos(), pns, -1, -1));
			assertEquals(100, device.get("1.3.6.1.4.1.1070.3.1.1.112.1.1.0").toInt());
		} finally {
			device.stop();
		}
	}

	@Test
	public void loadedAsiInputBeanKeepsProgramFilterAndEcmRange() throws Exception {
		DeviceAgent device = DeviceAgent.start(new File("stubs/devices/udi4000mx.txt"), "127.0.0.1", 161);
		UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) AgentDelegateFactory.getInstace()
				.createAgentDelegate(5001, new BaseServiceImpl());
		try {
			agent.setDeviceType(5001);
			agent.setIp("127.0.0.1");
			NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
			agent.initAgentDelegate();
			// as a loaded configuration is applied: the ASI input bean as read
			agent.getAgentDelegateService().applyAllData(Arrays.asList("UDI4000MXAsiInputInfoBean"));
			assertArrayEquals(new byte[] { 1, 0, 101, 0 },
					((OctetString) device.get("1.3.6.1.4.1.1070.3.1.1.112.1.15.0")).getValue());
			assertEquals(32, device.get("1.3.6.1.4.1.1070.3.1.1.112.1.16.0").toInt());
			assertEquals(48, device.get("1.3.6.1.4.1.1070.3.1.1.112.1.17.0").toInt());
		} finally {
			device.stop();
		}
	}

	@Test
	public void asiInputScrollsAndOutputShowsThePolledValidBitRate() throws Exception {
		DeviceAgent device = DeviceAgent.start(new File("stubs/devices/udi4000mx.txt"), "127.0.0.1", 161);
		// Declared final so the Runnables below can use it.
		final UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) AgentDelegateFactory.getInstace()
				.createAgentDelegate(5001, new BaseServiceImpl());
		try {
			agent.setDeviceType(5001);
			agent.setIp("127.0.0.1");
			NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
			agent.initAgentDelegate();
			// the device's screen as the tree opens it, then its tab is selected (polling on)
			final AtomicReference<JTabbedPane> tabs = new AtomicReference<JTabbedPane>();
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					tabs.set((JTabbedPane) DeviceContentUIFactory.getInstance().initAgentContentPanels(agent));
				}
			});
			assertTrue(tabs.get().getComponentAt(0) instanceof NScrollPane);
			agent.getAgentDelegateService().startAutoQueryTask();
			// Gives the query task two seconds to poll the device before the field is read.
			Thread.sleep(2000);
			// An empty task run and waited on the event thread, so pane updates the poll queued
			// there run before the field is read.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			// Reads the private text field of the fourth tab's component by reflection; this works
			// only while that class declares a field of exactly this name.
			Field field = tabs.get().getComponentAt(3).getClass().getDeclaredField("jtfAsi1OutValidBitRate");
			field.setAccessible(true);
			assertEquals("24500", ((NTextField) field.get(tabs.get().getComponentAt(3))).getText());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
			device.stop();
		}
	}

	@Test
	public void valueRangesAtTheirEdges() {
		ValidateUDI4000MXValues v = ValidateUDI4000MXValues.getInstance();
		// 65535 is the largest accepted value and 65536, one more, is refused.
		assertEquals(0, v.validateInputFilterInfo("65535", -2, -2));
		assertEquals(ValidateUDI4000MXValues.TS_ID_PREFERENCE_RANGE_ERROR, v.validateInputFilterInfo("65536", -2, -2));
		// A blank field returns 1 and a non-number returns 2, even with an ECM pair of 32 and 48.
		assertEquals(1, v.validateInputFilterInfo(" ", 32, 48));
		assertEquals(2, v.validateInputFilterInfo("1x", 32, 48));
		// a field the pane has disabled (null) is not checked
		assertEquals(0, v.validateInputFilterInfo(null, 32, 48));

		// Port 1 and bit rate 0 are accepted as the low edges; the next line accepts 65535 and
		// 99000 as the high edges.
		assertEquals(0, v.validateIpInputInfo("0", "239.1.1.1", "1", "0", "10.0.0.2", "255.255.255.0", "10.0.0.1", -2, -2));
		assertEquals(0, v.validateIpInputInfo("0", "239.1.1.1", "65535", "99000", "10.0.0.2", "255.255.0.0", "10.0.0.1", -2, -2));
		assertEquals(ValidateUDI4000MXValues.UDP_PORT_RANGE_ERROR,
				v.validateIpInputInfo("0", "239.1.1.1", "0", "0", "10.0.0.2", "255.255.255.0", "10.0.0.1", -2, -2));
		assertEquals(ValidateUDI4000MXValues.TS_BIT_RATE_RANGE_ERROR,
				v.validateIpInputInfo("0", "239.1.1.1", "1", "99001", "10.0.0.2", "255.255.255.0", "10.0.0.1", -2, -2));
		// An address with only three parts gives the address error.
		assertEquals(ValidateUDI4000MXValues.IP_ADDRESS_ERROR,
				v.validateIpInputInfo("0", "239.1.1", "1", "0", "10.0.0.2", "255.255.255.0", "10.0.0.1", -2, -2));
		assertEquals(ValidateUDI4000MXValues.SUBNET_MASK_ERROR,
				v.validateIpInputInfo("0", "239.1.1.1", "1", "0", "10.0.0.2", "255.0.255.0", "10.0.0.1", -2, -2));

		// Argument order is minimum rate, mux rate, TS ID, original network ID and overflow, all
		// at their accepted tops here. Each line below pushes one of them just past its edge, and
		// an original network ID of 0 is refused, so that range starts at 1.
		assertEquals(0, v.validateAsiOutputInfo("149000", "150000", "65535", "1", "100"));
		assertEquals(ValidateUDI4000MXValues.MIN_BIT_RATE_RANGE_ERROR, v.validateAsiOutputInfo("149001", "0", "0", "1", "0"));
		assertEquals(ValidateUDI4000MXValues.MUX_BIT_RATE_RANGE_ERROR, v.validateAsiOutputInfo("0", "150001", "0", "1", "0"));
		assertEquals(ValidateUDI4000MXValues.OUT_TS_ID_RANGE_ERROR, v.validateAsiOutputInfo("0", "0", "65536", "1", "0"));
		assertEquals(ValidateUDI4000MXValues.ORIGINAL_NETWORK_ID_RANGE_ERROR, v.validateAsiOutputInfo("0", "0", "0", "0", "0"));
		assertEquals(ValidateUDI4000MXValues.OVERFLOW_RANGE_ERROR, v.validateAsiOutputInfo("0", "0", "0", "1", "101"));

		// a service already filtered on the source is refused there, allowed on another source
		List<ProgramFilterInfo> services = new ArrayList<ProgramFilterInfo>();
		// One filter entry for input service 1 on channel 0, which the checks below look up.
		ProgramFilterInfo service = new ProgramFilterInfo();
		service.setChannel(0);
		service.setIn_serviceId(1);
		services.add(service);
		assertEquals(ValidateUDI4000MXValues.SERVICE_ID_IN_EXIST_ERROR, v.validateServiceId(services, 0, "1", "5"));
		assertEquals(0, v.validateServiceId(services, 2, "1", "5"));
		// An empty last field returns 1, even for input service 2, which is not yet filtered.
		assertEquals(1, v.validateServiceId(services, 0, "2", ""));
	}
}

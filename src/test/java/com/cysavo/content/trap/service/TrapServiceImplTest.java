/*
 * Reads and writes the trap destination table of a type-20 delegate through TrapServiceImpl,
 * against a local SNMP agent loaded from the P2200 file. The delegate is an anonymous
 * AgentDelegate whose setup hooks do nothing, so only the hand-registered TrapInfoBean is filled.
 * refreshTrapConfigInfo copies the table rows into the bean. applyTrapConfigInfo writes one row,
 * and applyTrapConfigCommand sets the scalar checked afterwards. A port the validation refuses
 * leaves the row on the agent as it was.
 */
package com.cysavo.content.trap.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.content.trap.beans.TrapInfoBean;
import com.cysavo.content.trap.beans.params.TrapInfo;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import devicestandin.DeviceAgent;

/**
 * Trap destinations of a P2200-family device (Trap Info tab), read from and written to the device
 * stand-in (stubs/devices/p2200.txt) on 127.0.0.1:161.
 */
public class TrapServiceImplTest {

	/**
	 * Table prefix: column then row are appended, so "3.2" is column 3 of row 2.
	 */
	private static final String TABLE = "1.3.6.1.4.1.38295.2.1.1.1.";

	private DeviceAgent device;
	private AgentDelegate agent;
	private TrapInfoBean bean;

	@Before
	public void setUp() throws Exception {
		device = DeviceAgent.start(new File("stubs/devices/p2200.txt"), "127.0.0.1", 161);
		// The hooks are empty, so no device data is read and no service is set up. The test drives
		// TrapServiceImpl alone.
		agent = new AgentDelegate(new BaseServiceImpl()) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void initAgentDelegateService() {
			}

			@Override
			protected void getData() {
			}

			@Override
			protected void initBean() {
			}

			@Override
			protected void initInSources() {
			}

			@Override
			protected void initOutSources() {
			}
		};
		agent.setDeviceType(20);
		agent.setIp("127.0.0.1");
		// Status 1, the value the discovery test treats as online.
		agent.setStatus(1);
		bean = new TrapInfoBean();
		// Registered under the key "TrapInfoBean", the class's simple name. refreshTrapConfigInfo
		// fills this same bean.
		agent.addBean(TrapInfoBean.class.getSimpleName(), bean);
	}

	@After
	public void tearDown() {
		device.stop();
	}

	@Test
	public void destinationsAreReadAndWritten() {
		TrapServiceImpl service = new TrapServiceImpl(agent);
		assertEquals(0, service.refreshTrapConfigInfo());
		List<TrapInfo> rows = bean.getTrapInfos();
		assertEquals(2, rows.size());
		assertEquals("192.0.2.1", rows.get(0).getTrapIP());
		assertEquals(162, rows.get(0).getTrapPort());
		assertEquals(2, rows.get(0).getTrapAction());
		assertEquals(1, rows.get(1).getTrapAction());

		assertEquals(0, service.applyTrapConfigInfo(2, "127.0.0.1", 16162, "public", 1, 2));
		assertEquals(0, service.applyTrapConfigCommand());
		assertEquals("127.0.0.1", device.get(TABLE + "2.2").toString());
		assertEquals(16162, device.get(TABLE + "3.2").toInt());
		assertEquals(2, device.get(TABLE + "6.2").toInt());
		assertEquals(1, device.get("1.3.6.1.4.1.38295.2.1.2.0").toInt());
		// A second read copies the new port into the bean's second row.
		assertEquals(0, service.refreshTrapConfigInfo());
		assertEquals(16162, bean.getTrapInfos().get(1).getTrapPort());

		// an enabled destination needs port 162 or 1024-65535; nothing is written otherwise
		assertTrue(service.applyTrapConfigInfo(1, "127.0.0.1", 161, "public", 1, 2) != 0);
		assertEquals("192.0.2.1", device.get(TABLE + "2.1").toString());
		assertEquals(162, device.get(TABLE + "3.1").toInt());
	}
}

/*
 * Checks the lock lamp and the pie chart of the 4000P status pane built from beans read off a
 * local SNMP agent, and then the chart and lamp rules on a lone ASI InputStatusPane. The panes are
 * built on the event thread. chartEdges drives an InputStatusPane through PStatusInfoPane's
 * setChart, setIPChart and setLock, which write to the pane passed in. chartOf reads the values
 * back from the 3D pie's dataset.
 */
package com.cysavo.content.device.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentui.P4000StatusInfoPane;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.beans.params.IPInputStatusInfo;

import devicestandin.DeviceAgent;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.jfree.data.general.PieDataset;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The status tab of a 4000P (stubs/devices/p4000.txt: tuner locked, 38015000 bit/s total, 24500000
 * valid) through StatusInfoPane's lock lamp and pie chart.
 */
public class StatusInfoPaneTest {

	private DeviceAgent device;

	private P4000AgentDelegate agent;

	@Before
	public void startDevice() throws Exception {
		device = DeviceAgent.start(new File("stubs/devices/p4000.txt"), "127.0.0.1", 161);
		agent = (P4000AgentDelegate) AgentDelegateFactory.getInstace().createAgentDelegate(4444, new BaseServiceImpl());
		agent.setDeviceType(4444);
		agent.setIp("127.0.0.1");
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();
	}

	@After
	public void stopDevice() {
		agent.getAgentDelegateService().stopAutoQueryTask();
		device.stop();
	}

	/**
	 * Returns the dataset behind the pane's 3D pie, whose keys are "total Bit Rate", "valid Bit
	 * Rate" and "null Packet".
	 */
	private static PieDataset chartOf(InputStatusPane pane) {
		return pane.getChart().getPiePlot3D().getDataset();
	}

	@Test
	public void statusTabShowsLockAndValidAgainstNullPackets() throws Exception {
		final AtomicReference<P4000StatusInfoPane> ref = new AtomicReference<P4000StatusInfoPane>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ref.set(new P4000StatusInfoPane(agent.getStatusInfoBean(), agent.getInputInfoBean(),
						agent.getMuxInfoBean(), (P4000AgentDelegateServiceIF) agent.getAgentDelegateService()));
			}
		});
		P4000StatusInfoPane pane = ref.get();
		assertTrue(pane.tunerPane.lockStatusPane.getJcbStatus().isSelected());
		PieDataset tuner = chartOf(pane.tunerPane);
		assertEquals(2, tuner.getItemCount());
		// Values are shown in Mbit/s. Valid 24500000 gives 24.5, and null packets are 38015000 -
		// 24500000 = 13515000, or 13.515.
		assertEquals(24.5, tuner.getValue("valid Bit Rate").doubleValue(), 1e-9);
		assertEquals(13.515, tuner.getValue("null Packet").doubleValue(), 1e-9);
		// destroy releases the pane once its values are read.
		pane.destroy();
	}

	/** No total: grey placeholder; valid above total is cut to the total; IP has a total alone. */
	@Test
	public void chartEdges() throws Exception {
		final AtomicReference<InputStatusPane> ref = new AtomicReference<InputStatusPane>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ref.set(new InputStatusPane("ASI", 0x10000));
			}
		});
		InputStatusPane asi = ref.get();
		StatusInfoPane status = new PStatusInfoPane();

		// Valid 5000000 with a total of 0 gives only the placeholder slice, "total Bit Rate" at
		// 100.0.
		status.setChart(5000000, 0, asi);
		assertEquals(1, chartOf(asi).getItemCount());
		assertEquals(100.0, chartOf(asi).getValue("total Bit Rate").doubleValue(), 1e-9);

		// Valid 9000000 is above the total of 8000000. It is cut to 8.0, which leaves 0.0 for null
		// packets.
		status.setChart(9000000, 8000000, asi);
		assertEquals(8.0, chartOf(asi).getValue("valid Bit Rate").doubleValue(), 1e-9);
		assertEquals(0.0, chartOf(asi).getValue("null Packet").doubleValue(), 1e-9);

		IPInputStatusInfo ip = new IPInputStatusInfo();
		ip.setTotalBitRate(12345678);
		// The IP chart shows the total alone: 12345678 bit/s is rounded to three decimals, 12.346.
		status.setIPChart(ip, asi);
		assertEquals(1, chartOf(asi).getItemCount());
		assertEquals(12.346, chartOf(asi).getValue("total Bit Rate").doubleValue(), 1e-9);

		// A lock status of 0 clears the lamp's check box.
		status.setLock(0, asi);
		assertTrue(!asi.lockStatusPane.getJcbStatus().isSelected());
	}
}

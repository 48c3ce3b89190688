/*
 * Checks that the input tree of the PSI/SI pane in a 4000P mux pane labels a channel node with its
 * channel string. startDevice starts the agent, builds the type-4444 delegate and fills its beans
 * with initAgentDelegate. The test builds the pane and renders the first channel node on the Swing
 * event thread. Two AtomicReferences carry the node's name and the label text back for the
 * assertions.
 */
package com.cysavo.content.device.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentui.P4000MuxInfoPane;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.pc.common.ui.NTree;

import devicestandin.DeviceAgent;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The input-selection tree of the PSI/SI pane in a mux tab (4000P against stubs/devices/p4000.txt)
 * labels its channel nodes with the channel names.
 */
public class PsisiTreeCellRendererTest {

	private DeviceAgent device;

	private P4000AgentDelegate agent;

	@Before
	public void startDevice() throws Exception {
		device = DeviceAgent.start(new File("stubs/devices/p4000.txt"), "127.0.0.1", 161);
		// The network IP is set before initAgentDelegate, the same order the EC5000 test uses.
		agent = (P4000AgentDelegate) AgentDelegateFactory.getInstace().createAgentDelegate(4444, new BaseServiceImpl());
		agent.setDeviceType(4444);
		agent.setIp("127.0.0.1");
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		agent.initAgentDelegate();
	}

	@After
	public void stopDevice() {
		// The query task is stopped before the agent it queries goes away.
		agent.getAgentDelegateService().stopAutoQueryTask();
		device.stop();
	}

	@Test
	public void psiSiTreeShowsChannelNames() throws Exception {
		final AtomicReference<String> text = new AtomicReference<String>();
		final AtomicReference<String> name = new AtomicReference<String>();
		// invokeAndWait builds and renders on the event thread and returns only when run() has
		// finished, so the values are set before the assertions read them.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				P4000MuxInfoPane mux = new P4000MuxInfoPane(agent.getMuxInfoBean(),
						(P4000AgentDelegateServiceIF) agent.getAgentDelegateService());
				NTree tree = mux.getInputPsiSiPane().getTree();
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
				DefaultMutableTreeNode channel = (DefaultMutableTreeNode) root.getChildAt(0);
				name.set(((MuxInChnParameterInfo) channel.getUserObject()).getChannelStr());
				// Renders the node as not selected, not expanded, a leaf, row 1 and without focus.
				// The result is cast to JLabel to read its text.
				text.set(((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, channel, false, false,
						true, 1, false)).getText());
			}
		});
		// Requiring a non-empty name keeps the equality from passing when both values are null or
		// empty.
		assertTrue(name.get() != null && name.get().length() > 0);
		assertEquals(name.get(), text.get());
	}
}

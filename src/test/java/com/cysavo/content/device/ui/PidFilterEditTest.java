package com.cysavo.content.device.ui;

import static org.junit.Assert.assertEquals;

import com.cysavo.app.content.agent5000TM.TM5000AgentDelegate;
import com.cysavo.app.content.agent5000TM.contentui.TM5000MuxInfoPane;
import com.cysavo.app.content.agent5000TM.service.interfaces.TM5000AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.device.ui.listener.MuxOutProgramHandleTest;
import com.cysavo.content.device.ui.listener.ValidatePidFilterInfo;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import devicestandin.DeviceAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/**
 * The PID remapping of a mux output (against the device stand-in on 127.0.0.1) and the check of an
 * altered PID filter entry.
 */
public class PidFilterEditTest {

	/**
	 * Set only by openRemuxTab and left null in a test that never opens the tab, which the After
	 * method checks.
	 */
	private DeviceAgent device;

	/**
	 * Read by the After method to stop the agent's query task.
	 */
	private TM5000AgentDelegate agent;

	/**
	 * Shared builder for filter, used-PID and validation entries.
	 */
	private static AgentPIDInfoMapping pid(int channel, int oldPid, int newPid) {
		AgentPIDInfoMapping pid = new AgentPIDInfoMapping();
		pid.setChannel(channel);
		pid.setOldPid(oldPid);
		pid.setNewPid(newPid);
		return pid;
	}

	/** The 5000TM Remux Info tab (type 40, stubs/devices/tm5000.txt). */
	private MuxInfoPane openRemuxTab() throws Exception {
		// English strings are loaded before the device, agent and pane are set up.
		LanguageProSet.getInstance().loadLanPropertyBy("English");
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		device = DeviceAgent.start(new File("stubs/devices/tm5000.txt"), "127.0.0.1", 161);
		agent = (TM5000AgentDelegate) AgentDelegateFactory.getInstace().createAgentDelegate(40, new BaseServiceImpl());
		agent.setDeviceType(40);
		agent.setIp("127.0.0.1");
		agent.initAgentDelegate();
		// A one-element array carries the pane out of the Runnable, which cannot assign to a local
		// variable of the enclosing method.
		final MuxInfoPane[] pane = new MuxInfoPane[1];
		// The pane is constructed on the event dispatch thread, as Swing components should be.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				pane[0] = new TM5000MuxInfoPane(agent.getMuxInfoBean(),
						(TM5000AgentDelegateServiceIF) agent.getAgentDelegateService());
			}
		});
		return pane[0];
	}

	@After
	public void stopDevice() {
		if (device != null) {
			agent.getAgentDelegateService().stopAutoQueryTask();
			device.stop();
		}
	}

	/** OK on the tab's PID remapping. */
	@Test
	public void droppedEmmPidBecomesTheNullPid() throws Exception {
		final MuxInfoPane pane = openRemuxTab();
		MuxOutputInfo out = pane.getMuxOutputInfo();
		ProgramInfo program = new ProgramInfo();
		// Channel 161 matches the filter entry added below.
		program.setChannel(161);
		out.getMuxOutChnProgramInfo().getOutputProgramInfos().add(program);
		CADescriptor emm = new CADescriptor();
		// The EMM starts with its new CA PID equal to its input PID 0x200, so any change can only
		// come from the OK action.
		emm.setCaPid(0x200);
		emm.setNewCaPid(0x200);
		List<Descriptor> cat = new ArrayList<Descriptor>();
		cat.add(emm);
		out.setDescriptors2CAT(cat);
		// the remapping drops input PID 0x200 of channel 161 (new PID -1)
		out.getMuxOutChnProgramInfo().getFilterPidInfos().add(pid(161, 0x200, -1));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Calls okAction on the remapping pane's pidFilterDisposeTest field to run the OK
				// handling on the event thread without a click.
				new PidRemappingPane(pane).pidFilterDisposeTest.okAction();
			}
		});
		// 0x1FFF is the MPEG-TS null PID, so the dropped EMM PID is moved there instead of staying
		// at 0x200.
		assertEquals(0x1FFF, emm.getNewCaPid());
	}

	/** The Edit Program dialog of the tab on an output program of channel 161 (PN 1, PMT PID 0x100, PCR PID 0x101), with service ID sid typed. */
	private EditProgramInfoUI editProgram(final MuxInfoPane pane, final ProgramInfo program, String sid) throws Exception {
		// Old and new PMT and PCR PIDs are kept equal, so the only edit is the typed service ID.
		program.setChannel(161);
		program.setNewProgramNumber(1);
		program.setOldPmtPid(0x100);
		program.setNewPmtPid(0x100);
		program.setOldPcrPid(0x101);
		program.setNewPcrPid(0x101);
		program.setNewPmtVersionNumber(0);
		program.setPmtSection(new PmtSection());
		pane.getMuxOutputInfo().getMuxOutChnProgramInfo().getOutputProgramInfos().add(program);
		final EditProgramInfoUI[] dialog = new EditProgramInfoUI[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(program);
				// This child holds the label that updateOutputProgramNode rewrites in the tree
				// test.
				node.add(new DefaultMutableTreeNode("PN:1"));
				((DefaultMutableTreeNode) pane.getTsOutTree().getModel().getRoot()).add(node);
				// The node is selected before the dialog is created from the pane.
				pane.getTsOutTree().setSelectionPath(new TreePath(node.getPath()));
				dialog[0] = new EditProgramInfoUI(pane);
			}
		});
		// The service ID field is private, so it is set by reflection; the name must match the
		// dialog's declared field.
		Field serviceId = EditProgramInfoUI.class.getDeclaredField("jtfServiceId");
		serviceId.setAccessible(true);
		((JTextField) serviceId.get(dialog[0])).setText(sid);
		return dialog[0];
	}

	/** OK in the output program's Edit Program dialog. */
	@Test
	public void editedServiceIdIsSaved() throws Exception {
		MuxInfoPane pane = openRemuxTab();
		ProgramInfo program = new ProgramInfo();
		// MuxOutProgramHandleTest wraps the dialog and okAction runs its OK handling, after which
		// the programme number holds the typed 2.
		new MuxOutProgramHandleTest(editProgram(pane, program, "2")).okAction();
		assertEquals(2, program.getNewProgramNumber());
	}

	/** OK in the Edit Program dialog, then the output tree node relabelled from the dialog's program, as ProgramTreeEvent does. */
	@Test
	public void editedServiceIdIsShownInTheTree() throws Exception {
		MuxInfoPane pane = openRemuxTab();
		EditProgramInfoUI dialog = editProgram(pane, new ProgramInfo(), "2");
		new MuxOutProgramHandleTest(dialog).okAction();
		pane.updateOutputProgramNode(dialog.getSelectedProgramInfo());
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) pane.getTsOutTree().getSelectionPath().getLastPathComponent();
		// The label shows the programme number in decimal and hex, here 2 and 0x2.
		assertEquals("PN:2 (0x2)", ((DefaultMutableTreeNode) node.getChildAt(0)).getUserObject());
	}

	/** OK with the PCR PID changed to one another program's stream uses. */
	@Test
	public void refusedEditKeepsTheServiceId() throws Exception {
		MuxInfoPane pane = openRemuxTab();
		// Marks PID 0x200 on channel 161 as already in use by another programme.
		pane.getMuxOutputInfo().getMuxOutChnProgramInfo().getUsedPidInfos().add(pid(161, 0x200, 0x200));
		ProgramInfo program = new ProgramInfo();
		EditProgramInfoUI dialog = editProgram(pane, program, "2");
		// Moves the first entry of the dialog's PMT PID list onto that used PID, so OK refuses the
		// edit and the number stays at 1.
		dialog.getPmtPidInfos().get(0).setNewPid(0x200);
		new MuxOutProgramHandleTest(dialog).okAction();
		assertEquals(1, program.getNewProgramNumber());
	}

	@Test
	public void alteringWithNoUsedPidListIsValidated() {
		List<AgentPIDInfoMapping> filter = new ArrayList<AgentPIDInfoMapping>();
		AgentPIDInfoMapping selected = pid(161, 256, 300);
		filter.add(selected);
		// With the used PID list null, altering entry 256 from 300 to 301 on channel 161 must
		// still validate to 0.
		assertEquals(0, ValidatePidFilterInfo.getInstance().validatePidFilterInfo4Alter(filter, null, 161, "256", "301",
				selected));
	}
}

package com.cysavo.app.content.agent1300TMStillPicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent1300TMStillPicture.content.ValidateTM1300StillPictureValues;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.TM1300StillPictureMuxInfoPane;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.TM1300StillPictureOutputInfoPane;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.listener.OutputInfoHandle;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureAgentDelegateServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureOutputServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureStatusServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureSystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.device.ui.MuxOutProgramInfoPane;
import com.cysavo.content.device.ui.listener.MuxOutProgramHandle;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.SdtService;

import devicestandin.DeviceAgent;

import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.smi.Integer32;

/**
 * The 1300TM still picture family (type 1700) against the device stand-in stubs/devices/tm1300sp.txt on
 * 127.0.0.1.
 */
public class TM1300StillPictureAgentDelegateTest {

	private DeviceAgent device;

	@Before
	public void startDevice() throws Exception {
		NetworkInterfaceTools.getInstance().setNetworkIP("127.0.0.1");
		device = DeviceAgent.start(new File("stubs/devices/tm1300sp.txt"), "127.0.0.1", 161);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	/**
	 * Shared setup for tests that don't check the factory's class; the cast throws
	 * ClassCastException if type 1700 maps to another class.
	 */
	private TM1300StillPictureAgentDelegate startAgent() {
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) AgentDelegateFactory.getInstace()
				.createAgentDelegate(1700, new BaseServiceImpl());
		agent.setDeviceType(1700);
		agent.setIp("127.0.0.1");
		agent.initAgentDelegate();
		return agent;
	}

	@Test
	public void getDataFillsBeansAndSystemApplyReachesDevice() {
		AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(1700, new BaseServiceImpl());
		assertTrue(agentIF instanceof TM1300StillPictureAgentDelegate);
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) agentIF;
		agent.setDeviceType(1700);
		agent.setIp("127.0.0.1");
		agent.initAgentDelegate();
		try {
			assertEquals("TM17000001", agent.getSystemInfoBean().getSystemInfo().getSerialNumber());
			assertEquals(257, agent.getMuxInfoBean().getVideoPid());
			// source 4: inputs 1 and 0, each with the stream's programme
			assertEquals(2, agent.getMuxInfoBean().getMuxInputInfos().size());
			for (MuxInputInfo input : agent.getMuxInfoBean().getMuxInputInfos()) {
				assertEquals(1, input.getInputProgramInfos().size());
			}
			assertEquals(474000, agent.getOutputInfoBean().getModulationOutputInfos().get(0).getQamOutputInfo()
					.getRfFrequency());

			TM1300StillPictureSystemServiceIF system = (TM1300StillPictureSystemServiceIF) agent.getAgentDelegateService()
					.getSystemServiceIF();
			// Only the fifth address argument is checked, at the OID read below.
			assertEquals(0, system.applySystemInfo("TM1300 Still Picture", "192.0.2.2", "255.255.255.0", "192.0.2.1",
					"192.0.2.9", true, "20"));
			assertEquals("192.0.2.9", device.get("1.3.6.1.4.1.1070.3.1.1.9.0").toString());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void outputApplySendsThePaneRfLevel() throws Exception {
		// English language properties are loaded before any pane is created.
		LanguageProSet.getInstance().loadLanPropertyBy("English");
		final TM1300StillPictureAgentDelegate agent = startAgent();
		try {
			final TM1300StillPictureOutputInfoPane[] pane = new TM1300StillPictureOutputInfoPane[1];
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					pane[0] = new TM1300StillPictureOutputInfoPane(agent.getOutputInfoBean(),
							(TM1300StillPictureOutputServiceIF) agent.getAgentDelegateService().getOutputServiceIF());
				}
			});
			// the device's I/Q inversion 1 shows as "Yes"
			assertEquals(1, pane[0].getCIqInversion());
			// the QAM pane shows the device's 110 dBuv; Apply sends its RF level field back
			device.set("1.3.6.1.4.1.1070.3.1.1.102.4.2.0", new Integer32(100));
			// applyAction(1) returns 0 on success.
			assertEquals(0, new OutputInfoHandle(pane[0]).applyAction(1));
			assertEquals(110, device.get("1.3.6.1.4.1.1070.3.1.1.102.4.2.0").toInt());
			// I/Q inversion and modulation go back as the device holds them
			assertEquals(1, device.get("1.3.6.1.4.1.1070.3.1.1.102.3.2.0").toInt());
			assertEquals(1, device.get("1.3.6.1.4.1.1070.3.1.1.102.3.4.0").toInt());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void cofdmApplyKeepsTheCodeRateApartFromIqInversion() {
		// Set before startAgent so the first read sees 2 at this OID; the inversion in the bean
		// must still read 0.
		device.set("1.3.6.1.4.1.1070.3.1.1.102.3.11.0", new Integer32(2));
		TM1300StillPictureAgentDelegate agent = startAgent();
		try {
			// the device holds FEC 1 and IQ inversion 0; both reads show inversion 0
			CofdmOutputInfo cofdm = agent.getOutputInfoBean().getModulationOutputInfos().get(0).getCofdmOutputInfo();
			assertEquals(0, cofdm.getIqInversion());
			((TM1300StillPictureStatusServiceIF) agent.getAgentDelegateService().getStatusServiceIF()).refreshStatusInfo();
			assertEquals(0, cofdm.getIqInversion());
			TM1300StillPictureOutputServiceIF output = (TM1300StillPictureOutputServiceIF) agent.getAgentDelegateService()
					.getOutputServiceIF();
			// FEC 3 with IQ inversion 1 (inverted)
			assertEquals(0, output.applyCofdmOutputInfo(1, 2, 2, 3, 1, 1, "474000", 1, "110"));
			assertEquals(3, device.get("1.3.6.1.4.1.1070.3.1.1.102.3.2.0").toInt());
			assertEquals(1, device.get("1.3.6.1.4.1.1070.3.1.1.102.3.10.0").toInt());
		} finally {
			agent.getAgentDelegateService().stopAutoQueryTask();
		}
	}

	@Test
	public void qamOutputAndTsIdValidationEdges() {
		ValidateTM1300StillPictureValues v = ValidateTM1300StillPictureValues.getInstance();
		// Bounds are inclusive: symbol rate 2000 to 7200, frequency 48000 to 862000, and levels
		// 107 and 120 pass while 106 fails.
		assertEquals(0, v.validateQamOutInfo("2000", "48000", "107"));
		assertEquals(0, v.validateQamOutInfo("7200", "862000", "120"));
		assertEquals(ValidateTM1300StillPictureValues.QAM_OUT_SYMBOL_RATE_RANGE_ERROR, v.validateQamOutInfo("7201", "474000", "110"));
		assertEquals(ValidateTM1300StillPictureValues.QAM_OUT_RF_FREQUENCY_RANGE_ERROR, v.validateQamOutInfo("6875", "47999", "110"));
		assertEquals(ValidateTM1300StillPictureValues.QAM_OUT_RF_LEVEL_RANGE_ERROR, v.validateQamOutInfo("6875", "474000", "106"));
		// An empty frequency gets its own code rather than a range error.
		assertEquals(ValidateTM1300StillPictureValues.QAM_OUT_RF_FREQUENCY_IS_NULL, v.validateQamOutInfo("6875", "", "110"));
		assertEquals(0, v.validateMuxTsId("65535"));
		assertEquals(ValidateTM1300StillPictureValues.OUT_TS_ID_ERROR, v.validateMuxTsId("65536"));
		// A non-numeric TS id returns 2, which has no named constant.
		assertEquals(2, v.validateMuxTsId("1a"));
	}

	/**
	 * The Remux tab's program edit dialog on an output program of input 1 (PN 1, PMT PID 0x100, PCR PID
	 * 0x101), with service ID 2 and the PCR row's new PID pcrPid typed; displayable, as when shown.
	 */
	private MuxOutProgramInfoPane editProgram(final ProgramInfo program, final String pcrPid) throws Exception {
		LanguageProSet.getInstance().loadLanPropertyBy("English");
		final TM1300StillPictureAgentDelegate agent = startAgent();
		// The auto query task is stopped at once, before any UI is built.
		agent.getAgentDelegateService().stopAutoQueryTask();
		// The program is preset to input 1 with PN 1, PMT PID 0x100 and PCR PID 0x101, so the
		// dialog opens on those values.
		program.setChannel(1);
		program.setNewProgramNumber(1);
		program.setNewPmtPid(0x100);
		program.setOldPcrPid(0x101);
		program.setNewPcrPid(0x101);
		program.setNewPmtVersionNumber(0);
		program.setSdtService(new SdtService());
		final MuxOutProgramInfoPane[] dialog = new MuxOutProgramInfoPane[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				TM1300StillPictureMuxInfoPane pane = new TM1300StillPictureMuxInfoPane(agent.getMuxInfoBean(),
						(TM1300StillPictureAgentDelegateServiceIF) agent.getAgentDelegateService());
				// The program is put in the pane's output program list before the dialog is opened
				// on its tree node.
				pane.getMuxOutputInfo().getMuxOutChnProgramInfo().getOutputProgramInfos().add(program);
				// Instance initializer of an anonymous subclass: it runs after
				// MuxOutProgramInfoPane's constructor, so jtfSid and programInfoTable exist; it
				// types the service ID, puts pcrPid in row 0 column 2, and addNotify makes the
				// dialog displayable without showing it.
				dialog[0] = new MuxOutProgramInfoPane(pane, new DefaultMutableTreeNode(program)) {
					{
						jtfSid.setText("2");
						programInfoTable.setValueAt(pcrPid, 0, 2);
						addNotify();
					}
				};
			}
		});
		return dialog[0];
	}

	/** OK after the service ID was changed. */
	@Test
	public void programEditSavesTheServiceId() throws Exception {
		ProgramInfo program = new ProgramInfo();
		// With PCR PID 257, OK copies the typed service ID "2" into the program number, which was
		// 1.
		new MuxOutProgramHandle(editProgram(program, "257")).okAction();
		assertEquals(2, program.getNewProgramNumber());
	}

	/**
	 * OK with a reserved PID (0 to 31) in the table: refused with a warning, the service ID stays as
	 * it was and the dialog stays open for the value to be corrected.
	 */
	@Test
	public void programEditRefusedForAReservedPidKeepsTheServiceIdAndTheDialog() throws Exception {
		ProgramInfo program = new ProgramInfo();
		// PID 20 lies in the reserved range 0 to 31.
		MuxOutProgramInfoPane dialog = editProgram(program, "20");
		new MuxOutProgramHandle(dialog).okAction();
		assertEquals(1, program.getNewProgramNumber());
		// Still displayable, so the refused OK did not dispose the dialog.
		assertTrue(dialog.isDisplayable());
	}
}

/*
 * Checks that the trap alarm settings in conf/trap_setting.xml load into AlarmServiceImpl and that
 * edits survive a save followed by a fresh AlarmServiceImpl. Every service is built through
 * newBaseService, which sets a current user of role 1 before any AlarmServiceImpl is created. The
 * three tests that write read the file's bytes first and write them back in finally, so each test
 * sees the shipped file whatever the order or outcome. filterChangeIsSavedAndReadBack drives
 * TrapFilterPane on the Swing event thread, edits its TrapFilterTableModel, then saves through the
 * pane and then the service before a new instance reads the result.
 */
package com.cysavo.alarm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.bean.SoundFilePath;
import com.cysavo.alarm.service.impl.AlarmServiceImpl;
import com.cysavo.alarm.ui.model.TrapFilterTableModel;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.base.user.bean.UserInfo;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * Trap settings: the shipped conf/trap_setting.xml loads for the device types of the families;
 * a change made in the trap filter pane is saved to the file and read back at the next start.
 */
public class TrapSettingsTest {

	/**
	 * Trap OID looked up per device type; the same OID under type 6200 is the untouched control in
	 * the save test.
	 */
	private static final String TEMPERATURE = "1.3.6.1.4.1.38295.2.3.1.2";

	@Test
	public void shippedSettingsLoad() throws Exception {
		// Constructing AlarmServiceImpl is what reads the settings file, which the restart steps
		// in the other tests rely on.
		AlarmServiceImpl alarmService = new AlarmServiceImpl(newBaseService());
		// status alarms of every family, device off resolved by device on
		for (String type : new String[] { "32", "2222", "1151", "5000", "6200", "4444", "6521" }) {
			AlarmSettingInfo off = alarmService.getAlarmSettingIF().getAlarmSettingInfoByDeviceTypeOrOid(type, "1");
			assertNotNull(type, off);
			assertEquals("Critical", off.getTrap_level());
			assertEquals("2", off.getContrary_oid());
			assertEquals("Info",
					alarmService.getAlarmSettingIF().getAlarmSettingInfoByDeviceTypeOrOid(type, "2").getTrap_level());
		}
		// A type-specific OID must resolve for type 1151 as well as the shared status oids.
		assertNotNull(alarmService.getAlarmSettingIF().getAlarmSettingInfoByDeviceTypeOrOid("1151", "1.3.6.1.4.1.1070.3.1.1.18"));
		SoundFilePath sound = alarmService.getSoundManagerIF().getSoundFilePath();
		assertTrue(new File(sound.getWarnFilePath()).isFile());
		assertTrue(new File(sound.getMajorFilePath()).isFile());
		assertTrue(new File(sound.getCriticalFilePath()).isFile());
	}

	@Test
	public void filterChangeIsSavedAndReadBack() throws Exception {
		// Relative path resolved against the working directory; the bytes read next are written
		// back in finally even when an assertion fails.
		Path file = new File("conf/trap_setting.xml").toPath();
		byte[] shipped = Files.readAllBytes(file);
		try {
			BaseServiceImpl base = newBaseService();
			// Registers a type-32 device so the filter pane's tree has a node for it; the check
			// below expects it as the root's first child.
			addDevice(base, 32);
			final AlarmServiceImpl alarmService = new AlarmServiceImpl(base);
			// One-element array lets the anonymous Runnable hand the pane out, since locals it
			// captures must be final.
			final TrapFilterPane[] pane = new TrapFilterPane[1];
			// invokeAndWait runs the block on the event dispatch thread and blocks until it ends,
			// so pane[0] is set when it returns; an assertion error thrown inside comes back
			// wrapped in InvocationTargetException.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					pane[0] = new TrapFilterPane(alarmService);
					// pick the device type in the tree, as a click does
					DefaultMutableTreeNode root = (DefaultMutableTreeNode) pane[0].getTree().getModel().getRoot();
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(0);
					assertEquals("32", node.getUserObject());
					// The selection is set first and then a synthetic single left click at (1,1)
					// is dispatched, so the table read afterwards holds the rows of type 32.
					pane[0].getTree().setSelectionPath(new TreePath(node.getPath()));
					pane[0].getTree().dispatchEvent(new MouseEvent(pane[0].getTree(), MouseEvent.MOUSE_CLICKED,
							System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
				}
			});
			// Read outside the event thread, but only after invokeAndWait returned, so the click
			// has been handled.
			final TrapFilterTableModel model = (TrapFilterTableModel) pane[0].getTable().getModel();
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					// Column use follows the inline notes: 1 level, 2 Display, 3 Audio, 4 Email.
					for (int row = 0; row < model.getRowCount(); row++) {
						AlarmSettingInfo info = model.getAlarmSettingInfoByRow(row);
						if (info.getOid().equals(TEMPERATURE)) {
							model.setValueAt(Boolean.FALSE, row, 2); // Display
							model.setValueAt(Boolean.TRUE, row, 4); // Email
							model.setValueAt("Critical", row, 1);
						} else if (info.getOid().equals("2")) {
							// The restart check expects Audio still false for this Info-level row,
							// so turning it on here must not reach the file.
							model.setValueAt(Boolean.TRUE, row, 3); // Audio of an Info trap stays off
						}
					}
					// The pane's save runs on the event thread, before the service save below; the
					// restart reads what is on disk after both.
					pane[0].save();
				}
			});
			alarmService.save();

			// A new BaseServiceImpl and AlarmServiceImpl re-read the file, so these checks see
			// only what was saved.
			AlarmServiceImpl restarted = new AlarmServiceImpl(newBaseService());
			AlarmSettingInfo temperature = restarted.getAlarmSettingIF().getAlarmSettingInfoByDeviceTypeOrOid("32", TEMPERATURE);
			assertFalse(temperature.isDisplay());
			assertTrue(temperature.isEmail_alarm());
			assertEquals("Critical", temperature.getTrap_level());
			// The operation text was never edited in the pane, so it must come through the save
			// unchanged.
			assertEquals("Check the fans and the air flow around the device.", temperature.getTrap_operation());
			assertFalse(restarted.getAlarmSettingIF().getAlarmSettingInfoByDeviceTypeOrOid("32", "2").isAudio_alarm());
			// other device types are kept as they were
			assertTrue(restarted.getAlarmSettingIF().getAlarmSettingInfoByDeviceTypeOrOid("6200", TEMPERATURE).isDisplay());
			assertEquals("conf/sound/critical.wav", restarted.getSoundManagerIF().getSoundFilePath().getCriticalFilePath());
		} finally {
			Files.write(file, shipped);
		}
	}

	@Test
	public void saveKeepsTheOperationOfRebuiltDeviceTypes() throws Exception {
		Path file = new File("conf/trap_setting.xml").toPath();
		byte[] shipped = Files.readAllBytes(file);
		try {
			// type 10 is one of the types whose nodes the save rebuilds
			new AlarmServiceImpl(newBaseService()).save();
			AlarmServiceImpl restarted = new AlarmServiceImpl(newBaseService());
			assertEquals("Check the power and the network connection of the device.", restarted
					.getAlarmSettingIF().getAlarmSettingInfoByDeviceTypeOrOid("10", "1").getTrap_operation());
		} finally {
			Files.write(file, shipped);
		}
	}

	@Test
	public void settingsSaveWritesTheFile() throws Exception {
		Path file = new File("conf/trap_setting.xml").toPath();
		byte[] shipped = Files.readAllBytes(file);
		try {
			AlarmServiceImpl alarmService = new AlarmServiceImpl(newBaseService());
			// Edits the bean returned by the lookup in place, then saveAlarmSettingInfos writes
			// it, with no pane and no AlarmServiceImpl.save involved.
			alarmService.getAlarmSettingIF().getAlarmSettingInfoByDeviceTypeOrOid("32", TEMPERATURE).setDisplay(false);
			alarmService.getAlarmSettingIF().saveAlarmSettingInfos();
			AlarmServiceImpl restarted = new AlarmServiceImpl(newBaseService());
			assertFalse(restarted.getAlarmSettingIF().getAlarmSettingInfoByDeviceTypeOrOid("32", TEMPERATURE).isDisplay());
		} finally {
			Files.write(file, shipped);
		}
	}

	/**
	 * Every BaseServiceImpl these tests use carries a current user of role 1.
	 */
	private static BaseServiceImpl newBaseService() {
		BaseServiceImpl base = new BaseServiceImpl();
		UserInfo user = new UserInfo();
		user.setRole(1);
		base.getUserIF().setCurrentUser(user);
		return base;
	}

	private static void addDevice(BaseServiceImpl base, int deviceType) {
		// Anonymous AgentDelegate with empty init and getData hooks, so the device carries only
		// the fields set below.
		AgentDelegate agent = new AgentDelegate(base) {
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
		agent.setDeviceType(deviceType);
		// The id is built from the type, so 32 gives "00:1A:2B:3C:00:32" and each type gets a
		// distinct id.
		agent.setId("00:1A:2B:3C:00:" + deviceType);
		agent.setIp("127.0.0.1");
		agent.setName("Device " + deviceType);
		agent.setStatus(1);
		base.getDevicesManagerIF().addAgentDelegate(agent);
	}
}

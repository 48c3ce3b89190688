package com.cysavo.alarm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.service.impl.AlarmServiceImpl;
import com.cysavo.alarm.ui.AlarmDetailUI;
import com.cysavo.alarm.ui.AlarmMainUI;
import com.cysavo.alarm.ui.TrapFilterPane;
import com.cysavo.alarm.ui.model.AlarmTableModel;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.base.user.bean.UserInfo;
import com.pc.common.ui.NTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Traps of a new-series device (AL3000, type 32, settings from conf/trap_setting.xml) sent as SNMP
 * v1 PDUs to the program's TrapReceiver on 127.0.0.1, as the main window starts it.
 */
public class TrapReceiverTest {

	/**
	 * UDP port shared by the snmp4j listen-address property, the receiver's setTrapListenPort and
	 * every send target; all three must agree or no trap arrives.
	 */
	private static final int PORT = 16162;
	/**
	 * Enterprise OID of new-series traps; the stored trap OID is this plus "." and the specific
	 * number, so specific 1 gives ENTERPRISE + ".1", and filterRules looks up ENTERPRISE + ".2".
	 */
	private static final String ENTERPRISE = "1.3.6.1.4.1.38295.2.3.1";
	/**
	 * Identifier the device is registered under; sendTrap sends it lowercased, and the tests still
	 * expect the alarm to carry this device's name.
	 */
	private static final String MAC = "00:1A:2B:3C:00:32";

	/**
	 * Service, window and client session are set once in setUp and shared, so state carries over
	 * between tests, whose order JUnit does not fix.
	 */
	private static AlarmServiceImpl alarmService;
	private static AlarmMainUI alarmMainUI;
	private static Snmp snmp;
	/** Today's history file as it was before the test (null: none), put back afterwards. */
	private static byte[] historyBefore;

	/**
	 * Order matters: the history snapshot comes first, the devices are registered before the
	 * window exists, and the client session is opened last.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		File history = todayHistoryFile();
		// Kept as raw bytes so tearDown can put the file back exactly, or delete it if the test
		// created it.
		historyBefore = history.exists() ? Files.readAllBytes(history.toPath()) : null;
		// Set before the service and window are constructed, pointing the snmp4j listen address at
		// the loopback test port.
		System.setProperty("snmp4j.listenAddress", "udp:127.0.0.1/" + PORT);
		BaseServiceImpl base = newBaseService(1);
		alarmService = new AlarmServiceImpl(base);
		// New-series device, type 32, at the address sendTrap puts in the agent field.
		addDevice(base, 32, MAC, "127.0.0.1", "AL3000 Test");
		addDevice(base, 2222, "00:1A:2B:3C:4D:01", "127.0.0.2", "MX3000 Test");
		alarmService.getTrapReceiver().setTrapListenPort(PORT);
		// invokeAndWait builds the window on the Swing thread and returns only once alarmMainUI is
		// assigned, so no test sees it null.
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				alarmMainUI = new AlarmMainUI(alarmService);
			}
		});
		// Client side on its own transport; listen starts that transport, which the sends use.
		snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// snmp stays null if setUp failed before creating it.
		if (snmp != null) {
			snmp.close();
		}
		File history = todayHistoryFile();
		if (historyBefore != null) {
			Files.write(history.toPath(), historyBefore);
		} else if (history.exists()) {
			// File.delete on a directory succeeds only when it is empty, so the folder goes only
			// if this was its sole file.
			history.delete();
			history.getParentFile().delete();
		}
	}

	@Test
	public void trapBecomesUnconfirmedAlarmAndClearTrapResolvesIt() throws Exception {
		// Specific trap 1 with severity 4 opens an alarm; the same trap with severity 5, sent
		// below, is the clear for it.
		sendTrap(MAC, 1, 4, "Input 1 signal lost");
		final AlarmInfo alarm = waitForAlarm("Input 1 signal lost");
		assertEquals(3, alarm.getTrapLevel()); // Critical, from the setting
		assertEquals("AL3000 Test", alarm.getDeviceName());
		assertEquals("127.0.0.1", alarm.getTrapIp());
		assertEquals(ENTERPRISE + ".1", alarm.getTrapOid());
		assertEquals(32, alarm.getDeviceType());
		assertNotNull(alarm.getTrapOccurrenceTime());

		// The table is filled asynchronously after the alarm reaches the manager, so the row is
		// polled for up to 3 s.
		final AlarmTableModel unconfirmed = unconfirmedModel();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowOf(unconfirmed, alarm) >= 0;
			}
		}, 3000));
		int row = rowOf(unconfirmed, alarm);
		// Columns used: 2 is the IP, 3 the device name, 4 the occurrence time, 6 the description.
		assertEquals("127.0.0.1", unconfirmed.getValueAt(row, 2));
		assertEquals("AL3000 Test", unconfirmed.getValueAt(row, 3));
		assertEquals(alarm.getTrapOccurrenceTime(), unconfirmed.getValueAt(row, 4));
		assertEquals("Input 1 signal lost", unconfirmed.getValueAt(row, 6));
		// audio and e-mail flags of the setting: queued for the sound loop; written to the history
		assertTrue(alarmService.getSoundManagerIF().getAlarmList().contains(alarm));
		assertTrue(new String(Files.readAllBytes(todayHistoryFile().toPath()), StandardCharsets.UTF_8)
				.contains("Input 1 signal lost"));

		// Severity 5 on specific 1 resolves the open alarm, which must then also leave the
		// unconfirmed table.
		sendTrap(MAC, 1, 5, "Input 1 signal recovered");
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return alarm.isComplete() && rowOf(unconfirmed, alarm) < 0;
			}
		}, 3000));
		assertEquals("Input 1 signal recovered", alarm.getTrapDescription());
		assertNotNull(alarm.getTrapResolutionTime());
		// the Clear trap updates the open alarm and is no alarm of its own
		int withClearText = 0;
		// Iterates a copy because the receiver thread may add alarms to the live list meanwhile.
		for (AlarmInfo a : new ArrayList<AlarmInfo>(alarmService.getAlarmManagerIF().getTraps())) {
			if ("Input 1 signal recovered".equals(a.getTrapDescription())) {
				withClearText++;
			}
		}
		// Exactly one match: the resolved alarm, whose description the clear replaced.
		assertEquals(1, withClearText);
	}

	@Test
	public void filterRules() throws Exception {
		// Setting looked up by device type as a string and by full trap OID; it is shared, hence
		// the finally that switches display back on.
		AlarmSettingInfo temperature = alarmService.getAlarmSettingIF()
				.getAlarmSettingInfoByDeviceTypeOrOid("32", ENTERPRISE + ".2");
		temperature.setDisplay(false);
		try {
			sendTrap(MAC, 2, 3, "Temperature hidden");        // display off
			sendTrap(MAC, 9, 4, "Unknown trap");              // no setting for this oid
			sendTrap("00:1A:2B:3C:99:99", 1, 4, "Unknown device"); // no such device
			// Sent last on the same socket; once it is an open alarm, the three earlier traps have
			// had their turn, so the null checks do not just race them.
			sendTrap(MAC, 1, 4, "Marker after filtered traps");
			waitForAlarm("Marker after filtered traps");
			// open false also matches completed alarms, so a filtered trap cannot pass unseen by
			// having been resolved.
			assertNull(findAlarm("Temperature hidden", false));
			assertNull(findAlarm("Unknown trap", false));
			assertNull(findAlarm("Unknown device", false));
		} finally {
			temperature.setDisplay(true);
		}
	}

	@Test
	public void doubleClickOpensDetailAndConfirmMovesAlarmToConfirmed() throws Exception {
		// Specific 2 is the temperature trap, whose setting gives level 2.
		sendTrap(MAC, 2, 3, "Temperature 70 C");
		final AlarmInfo alarm = waitForAlarm("Temperature 70 C");
		assertEquals(2, alarm.getTrapLevel()); // Major
		final NTable table = alarmMainUI.getAlarmUntreatedInfoPane().getAlarmTable();
		final AlarmTableModel unconfirmed = (AlarmTableModel) table.getModel();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowOf(unconfirmed, alarm) >= 0;
			}
		}, 3000));

		// invokeLater, so the test thread is not held while the click handler opens the detail
		// dialog; the dialog is then polled for.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				int row = rowOf(unconfirmed, alarm);
				table.setRowSelectionInterval(row, row);
				// Synthetic double click: click count 2, button 1, at x 5 and 2 pixels inside the
				// row's cell rectangle, after the row is selected.
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
						5, table.getCellRect(row, 3, true).y + 2, 2, false, MouseEvent.BUTTON1));
			}
		});
		assertTrue("detail dialog shown", waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detailDialog() != null;
			}
		}, 5000));
		// Opening the detail marks the alarm as seen.
		assertTrue(alarm.isSee());
		final Window detail = detailDialog();
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				detail.dispose();
			}
		});

		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				int row = rowOf(unconfirmed, alarm);
				table.setRowSelectionInterval(row, row);
				// Confirmed acts on the table's current selection, so the row is selected first
				// inside the same Swing task.
				alarmMainUI.getAlarmUntreatedInfoPane().Confirmed();
			}
		});
		final AlarmTableModel confirmed = (AlarmTableModel) alarmMainUI.getAlarmConfirmedInfoPane().getAlarmTable()
				.getModel();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowOf(confirmed, alarm) >= 0 && rowOf(unconfirmed, alarm) < 0;
			}
		}, 3000));
		assertTrue(alarm.isResolve()); // confirmed: the sound check no longer counts it
	}

	@Test
	public void savingTrapFilterKeepsConfirmedAlarmsOutAndLaterAlarmsSingle() throws Exception {
		sendTrap(MAC, 2, 3, "Temperature 75 C");
		final AlarmInfo confirmedAlarm = waitForAlarm("Temperature 75 C");
		final AlarmTableModel unconfirmed = unconfirmedModel();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowOf(unconfirmed, confirmedAlarm) >= 0;
			}
		}, 3000));
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				int row = rowOf(unconfirmed, confirmedAlarm);
				alarmMainUI.getAlarmUntreatedInfoPane().getAlarmTable().setRowSelectionInterval(row, row);
				alarmMainUI.getAlarmUntreatedInfoPane().Confirmed();
			}
		});
		// Runs after the confirm has finished, since invokeAndWait returned.
		saveTrapFilter();
		// The save must not bring the confirmed alarm back into the unconfirmed table.
		assertEquals(-1, rowOf(unconfirmed, confirmedAlarm));

		sendTrap(MAC, 1, 4, "Input 3 signal lost");
		final AlarmInfo later = waitForAlarm("Input 3 signal lost");
		final AlarmTableModel all = (AlarmTableModel) alarmMainUI.getAlarmAllInfoPane().getAlarmTable().getModel();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowOf(all, later) >= 0;
			}
		}, 3000));
		// A second save with an alarm already shown must not add it again: exactly one row in each
		// table.
		saveTrapFilter();
		assertEquals(1, rowsOf(unconfirmed, later));
		assertEquals(1, rowsOf(all, later));
	}

	@Test
	public void mainPanelReloadShowsAllAlarmsInTheAllPane() throws Exception {
		sendTrap(MAC, 2, 3, "Temperature 80 C");
		final AlarmInfo alarm = waitForAlarm("Temperature 80 C");
		final AlarmTableModel all = (AlarmTableModel) alarmMainUI.getAlarmAllInfoPane().getAlarmTable().getModel();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowOf(all, alarm) >= 0;
			}
		}, 3000));
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// Clears the All table and reloads it from the service, which must list the alarm
				// exactly once.
				all.clear();
				alarmMainUI.updateAllAlarmDisplay(null);
			}
		});
		assertEquals(1, rowsOf(all, alarm));
	}

	/** Save of the trap filter card, as the Alarm Setting dialog's Save runs it. */
	private static void saveTrapFilter() throws Exception {
		// A new pane is built for each save on the Swing thread; invokeAndWait returns only after
		// save() ends, so callers may assert straight after.
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				new TrapFilterPane(alarmService).save();
			}
		});
	}

	/**
	 * Counts rows holding this very object (==), not an equal one; 2 would mean a duplicate row.
	 */
	private static int rowsOf(AlarmTableModel model, AlarmInfo alarm) {
		int rows = 0;
		for (int i = 0; i < model.getRowCount(); i++) {
			if (model.getAlarmInfoByRow(i) == alarm) {
				rows++;
			}
		}
		return rows;
	}

	@Test
	public void oldSeriesTrapIsResolvedByItsRecoveryTrapOnTheSameChannel() throws Exception {
		// Trap 40 on channels 1 and 2 gives two separate open alarms from the old-series device.
		sendOldTrap(40, 1, "Input 1 signal lost");
		sendOldTrap(40, 2, "Input 2 signal lost");
		final AlarmInfo channel1 = waitForAlarm("Input 1 signal lost");
		final AlarmInfo channel2 = waitForAlarm("Input 2 signal lost");
		// Stored OID is the old enterprise plus the trap number, the varbind OID with its last two
		// arcs removed.
		assertEquals("1.3.6.1.4.1.1070.3.1.1.40", channel1.getTrapOid());
		assertEquals(3, channel1.getTrapLevel());
		assertEquals("127.0.0.2", channel1.getTrapIp());
		assertEquals(2222, channel1.getDeviceType());

		// Trap 41 on channel 1 resolves only the channel 1 alarm; channel 2 must stay open.
		sendOldTrap(41, 1, "Input 1 signal recovered");
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return channel1.isComplete();
			}
		}, 3000));
		assertFalse(channel2.isComplete());
	}

	@Test
	public void infoAlarmResolvedByItsRecoveryTrapCountsOnceInTheAllPane() throws Exception {
		// The user has set the trap's level to Info in the trap filter.
		AlarmSettingInfo lost = alarmService.getAlarmSettingIF().getAlarmSettingInfoByDeviceTypeOrOid("2222",
				"1.3.6.1.4.1.1070.3.1.1.40");
		// Saved so the finally restores the shared setting for other tests.
		String level = lost.getTrap_level();
		// With the level set to Info, the alarm's level reads 0.
		lost.setTrap_level("Info");
		try {
			// Baseline from the shared pane, which already counts alarms from earlier tests.
			final int before = infoCount(alarmMainUI.getAlarmAllInfoPane());
			sendOldTrap(40, 7, "Input 7 signal lost");
			final AlarmInfo alarm = waitForAlarm("Input 7 signal lost");
			assertEquals(0, alarm.getTrapLevel());
			// the recovery is sent once the pane has counted the alarm, as a user would see it
			assertTrue(waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return infoCount(alarmMainUI.getAlarmAllInfoPane()) == before + 1;
				}
			}, 3000));
			sendOldTrap(41, 7, "Input 7 signal recovered");
			assertTrue(waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return alarm.isComplete();
				}
			}, 3000));
			Thread.sleep(300); // the listeners run right after the alarm is marked complete
			// Resolving the Info alarm must not count it a second time.
			assertEquals(before + 1, infoCount(alarmMainUI.getAlarmAllInfoPane()));
		} finally {
			lost.setTrap_level(level);
		}
	}

	@Test
	public void confirmedAlarmResolvedLaterLeavesTheUnconfirmedCountAtZero() throws Exception {
		// alarms of this trap left open by other cases are resolved first, so the last Clear
		// resolves the new alarm alone
		sendTrap(MAC, 1, 5, "Inputs recovered");
		// Waits until no open alarm with the specific 1 OID remains, so the later clear resolves
		// only the new alarm.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (AlarmInfo a : new ArrayList<AlarmInfo>(alarmService.getAlarmManagerIF().getTraps())) {
					if (!a.isComplete() && a.getTrapOid().equals(ENTERPRISE + ".1")) {
						return false;
					}
				}
				return true;
			}
		}, 3000));
		// One-element array so the anonymous Runnable can hand the new window back to the test
		// thread.
		final AlarmMainUI[] ui = new AlarmMainUI[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// A second window on the same service; the counters below are read from this one.
				ui[0] = new AlarmMainUI(alarmService);
			}
		});
		sendTrap(MAC, 1, 4, "Input 4 signal lost");
		final AlarmInfo alarm = waitForAlarm("Input 4 signal lost");
		final NTable table = ui[0].getAlarmUntreatedInfoPane().getAlarmTable();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowOf((AlarmTableModel) table.getModel(), alarm) >= 0;
			}
		}, 3000));
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				int row = rowOf((AlarmTableModel) table.getModel(), alarm);
				table.setRowSelectionInterval(row, row);
				ui[0].getAlarmUntreatedInfoPane().Confirmed();
			}
		});
		// After the confirm, the Critical counter of the unconfirmed pane reads 0.
		assertEquals(0, count(ui[0].getAlarmUntreatedInfoPane(), "Critical("));
		sendTrap(MAC, 1, 5, "Input 4 signal recovered");
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return alarm.isComplete();
			}
		}, 3000));
		Thread.sleep(300); // the listeners run right after the alarm is marked complete
		// Resolving the already confirmed alarm must leave that counter at 0.
		assertEquals(0, count(ui[0].getAlarmUntreatedInfoPane(), "Critical("));
	}

	/** The number in the "Info(n)" counter label inside the container, or -1 if there is none. */
	private static int infoCount(Container container) {
		// Same search as count with the "Info(" prefix.
		return count(container, "Info(");
	}

	/** The number in the counter label starting with prefix inside the container, or -1. */
	private static int count(Container container, String prefix) {
		// Depth first over the component tree; the first matching label wins, and -1 means no
		// match anywhere below.
		for (Component c : container.getComponents()) {
			if (c instanceof JLabel && ((JLabel) c).getText() != null && ((JLabel) c).getText().startsWith(prefix)) {
				String text = ((JLabel) c).getText();
				// Parses the digits between the prefix and the first ")": "Info(12)" gives 12;
				// text that is not a number there throws NumberFormatException.
				return Integer.parseInt(text.substring(prefix.length(), text.indexOf(')')));
			}
			if (c instanceof Container) {
				int count = count((Container) c, prefix);
				if (count >= 0) {
					return count;
				}
			}
		}
		return -1;
	}

	/** A v1 trap as the old device series sends it: the trap oid is varbind 0's OID less two arcs. */
	private static void sendOldTrap(int trap, int channel, String description) throws Exception {
		// Builds and sends a v1 trap to the test port, returning before the receiver has handled
		// it.
		PDUv1 pdu = new PDUv1();
		pdu.setType(PDU.V1TRAP);
		pdu.setEnterprise(new OID("1.3.6.1.4.1.1070.3.1.1"));
		pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
		pdu.setSpecificTrap(trap);
		pdu.setAgentAddress(new IpAddress("127.0.0.2"));
		// For trap 40 the base is "1.3.6.1.4.1.1070.3.1.1.40.1.", so varbind 0 is "...40.1.0" and,
		// less two arcs, "...40", the asserted trap OID.
		String base = "1.3.6.1.4.1.1070.3.1.1." + trap + ".1.";
		pdu.add(new VariableBinding(new OID(base + "0"), new OctetString("MX3000 Test")));
		pdu.add(new VariableBinding(new OID(base + "1"), new OctetString("-")));
		// Channel number as an Integer32; the recovery test relies on it to pair the clear with
		// its alarm.
		pdu.add(new VariableBinding(new OID(base + "2"), new Integer32(channel)));
		pdu.add(new VariableBinding(new OID(base + "3"), new OctetString("-")));
		pdu.add(new VariableBinding(new OID(base + "4"), new OctetString("-")));
		pdu.add(new VariableBinding(new OID(base + "5"), new OctetString(description)));
		// Community "public", version 1, aimed at the loopback test port.
		CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + PORT), new OctetString("public"));
		target.setVersion(SnmpConstants.version1);
		snmp.send(pdu, target);
	}

	/**
	 * First showing detail window among all windows, or null if none is showing.
	 */
	private static Window detailDialog() {
		for (Window w : Window.getWindows()) {
			if (w instanceof AlarmDetailUI && w.isShowing()) {
				return w;
			}
		}
		return null;
	}

	private static AlarmTableModel unconfirmedModel() {
		return (AlarmTableModel) alarmMainUI.getAlarmUntreatedInfoPane().getAlarmTable().getModel();
	}

	/**
	 * Index of the row holding this very object, or -1; callers test >= 0 for present and < 0 for
	 * gone.
	 */
	private static int rowOf(AlarmTableModel model, AlarmInfo alarm) {
		for (int i = 0; i < model.getRowCount(); i++) {
			if (model.getAlarmInfoByRow(i) == alarm) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * open true skips completed alarms; open false returns the first match of any state; iterates
	 * a copy of the list.
	 */
	private static AlarmInfo findAlarm(String description, boolean open) {
		for (AlarmInfo a : new ArrayList<AlarmInfo>(alarmService.getAlarmManagerIF().getTraps())) {
			if (description.equals(a.getTrapDescription()) && !(open && a.isComplete())) {
				return a;
			}
		}
		return null;
	}

	/**
	 * Polls up to 5 s, then queries again to return the first open alarm with this description;
	 * fails with the description if none arrives.
	 */
	private static AlarmInfo waitForAlarm(final String description) throws Exception {
		assertTrue("alarm \"" + description + "\" received", waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return findAlarm(description, true) != null;
			}
		}, 5000));
		return findAlarm(description, true);
	}

	/** A v1 trap as the new device series sends it: name, IP, MAC, -, severity, description. */
	private static void sendTrap(String mac, int specific, int severity, String description) throws Exception {
		// Builds and sends a v1 trap to the test port, returning before the receiver has handled
		// it.
		PDUv1 pdu = new PDUv1();
		pdu.setType(PDU.V1TRAP);
		pdu.setEnterprise(new OID(ENTERPRISE));
		pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
		pdu.setSpecificTrap(specific);
		pdu.setAgentAddress(new IpAddress("127.0.0.1"));
		// For specific 1 the varbind OIDs are ENTERPRISE + ".1.1" through ".1.6", added in the
		// order name, IP, identifier, -, severity, description.
		String base = ENTERPRISE + "." + specific + ".";
		List<VariableBinding> vbs = new ArrayList<VariableBinding>();
		vbs.add(new VariableBinding(new OID(base + "1"), new OctetString("AL3000 Test")));
		vbs.add(new VariableBinding(new OID(base + "2"), new OctetString("127.0.0.1")));
		vbs.add(new VariableBinding(new OID(base + "3"), new OctetString(mac.toLowerCase())));
		vbs.add(new VariableBinding(new OID(base + "4"), new OctetString("-")));
		vbs.add(new VariableBinding(new OID(base + "5"), new Integer32(severity)));
		vbs.add(new VariableBinding(new OID(base + "6"), new OctetString(description)));
		for (VariableBinding vb : vbs) {
			pdu.add(vb);
		}
		CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + PORT), new OctetString("public"));
		target.setVersion(SnmpConstants.version1);
		snmp.send(pdu, target);
	}

	/** The program's base services with a logged-in operator of the given role. */
	static BaseServiceImpl newBaseService(int role) {
		// Role 1 is the current user's role for every service built here.
		BaseServiceImpl base = new BaseServiceImpl();
		UserInfo user = new UserInfo();
		user.setUserName("operator");
		user.setRole(role);
		base.getUserIF().setCurrentUser(user);
		return base;
	}

	/** A known device, registered as discovery registers it. */
	static AgentDelegate addDevice(BaseServiceIF base, int deviceType, String id, String ip, String name) {
		// Anonymous subclass whose listed hooks have empty bodies, so none of their work runs for
		// this device.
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
		agent.setId(id);
		agent.setIp(ip);
		agent.setName(name);
		agent.setStatus(1);
		// Registered under the id given, with status 1.
		base.getDevicesManagerIF().addAgentDelegate(agent);
		return agent;
	}

	/** user.dir/alarmHistory/yyyy-MM-dd */
	static File todayHistoryFile() {
		// Evaluated at each call, so setUp and tearDown name the same file only when both run on
		// the same day.
		return new File(new File(System.getProperty("user.dir"), "alarmHistory"),
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
	}

	/**
	 * Polls every 50 ms until the deadline, then checks once more so a condition that became true
	 * during the last sleep still counts; 3000 ms allows about 60 polls; exceptions from the
	 * condition propagate.
	 */
	static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (Boolean.TRUE.equals(condition.call())) {
				return true;
			}
			Thread.sleep(50);
		}
		return Boolean.TRUE.equals(condition.call());
	}
}

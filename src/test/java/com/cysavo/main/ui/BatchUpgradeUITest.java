package com.cysavo.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.main.task.UpgradeFileTask;
import com.cysavo.main.tools.HttpCommandTools;
import com.cysavo.main.ui.model.ExportTableModel;
import com.cysavo.main.ui.model.UpgradeTableModel;
import com.pc.common.ui.tools.SkinTools;

import devicestandin.DeviceAgent;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Batch Upgrade window of a group (device tree, group menu): NFrame() builds it and wires its
 * listeners once, so one click on Upgrade or Select File runs its job once. The HTTP jobs of Batch Upgrade
 * and Batch Export run against type 6200 stand-ins (stubs/devices/p6200.txt) on 127.0.0.x.
 */
public class BatchUpgradeUITest {

	/** A group Hall, after the language MainClass loads before any window (the table's column names). */
	private static GroupInfo hallGroup() {
		LanguageProSet.getInstance().loadLanPropertyBy("English");
		GroupInfo groupInfo = new GroupInfo();
		groupInfo.setId("g1");
		groupInfo.setGroupName("Hall");
		groupInfo.setType(2);
		return groupInfo;
	}

	@Test
	public void windowIsBuiltAndWiredOnce() throws Exception {
		final GroupInfo groupInfo = hallGroup();
		final BatchUpgradeUI[] ui = new BatchUpgradeUI[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ui[0] = new BatchUpgradeUI(null, groupInfo);
			}
		});
		assertEquals(1, ui[0].getBtUpgrade().getActionListeners().length);
		assertEquals("Hall Batch Upgrade", ui[0].getTitle());
		ui[0].dispose();
	}

	@Test
	public void restoreAfterMaximizeGivesTheShownSizeBack() throws Exception {
		final GroupInfo groupInfo = hallGroup();
		final BatchUpgradeUI[] ui = new BatchUpgradeUI[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the skin the login sets (the table header's renderer)
				SkinTools.getInstance().changeColor(new JWindow(), SkinTools.getInstance().getCurrentColor());
				// shown as the group menu shows it, then the title bar's maximize button clicked twice
				ui[0] = new BatchUpgradeUI(null, groupInfo) {
					private static final long serialVersionUID = 1L;

					@Override
					public void setVisible() {
						super.setVisible();
						jbtMax.doClick();
						jbtMax.doClick();
					}
				};
				ui[0].setVisible();
			}
		});
		assertEquals(new Dimension(1100, 550), ui[0].getSize());
		ui[0].dispose();
	}

	@Test
	public void uploadReachesDeviceByteForByte() throws Exception {
		// the table models' column names come from the language MainClass loads first
		LanguageProSet.getInstance().loadLanPropertyBy("English");
		DeviceAgent device = DeviceAgent.start(new File("stubs/devices/p6200.txt"), "127.0.0.1", 161, 80);
		try {
			byte[] content = new byte[3000];
			new Random(1).nextBytes(content);
			File file = File.createTempFile("upgrade", ".bin");
			file.deleteOnExit();
			Files.write(file.toPath(), content);
			UpgradeInfo upgradeInfo = new UpgradeInfo();
			upgradeInfo.setIp("127.0.0.1");
			assertEquals(0, HttpCommandTools.getInstance().uploadFile(file, file.length(), "127.0.0.1",
					new UpgradeTableModel(), upgradeInfo));
			assertTrue(Arrays.equals(content, Files.readAllBytes(device.getLastUpload().toPath())));
		} finally {
			device.stop();
		}
	}

	@Test
	public void uploadToAnUnreachableDeviceIsAFailure() throws Exception {
		// the table models' column names come from the language MainClass loads first
		LanguageProSet.getInstance().loadLanPropertyBy("English");
		File file = File.createTempFile("upgrade", ".bin");
		file.deleteOnExit();
		Files.write(file.toPath(), new byte[3000]);
		UpgradeInfo upgradeInfo = new UpgradeInfo();
		upgradeInfo.setIp("127.0.0.1");
		// no device answers on 127.0.0.1
		assertEquals(1, HttpCommandTools.getInstance().uploadFile(file, file.length(), "127.0.0.1",
				new UpgradeTableModel(), upgradeInfo));
	}

	@Test
	public void upgradeEndsAsFailureWhenTheDeviceStopsAnswering() throws Exception {
		// the table models' column names come from the language MainClass loads first
		LanguageProSet.getInstance().loadLanPropertyBy("English");
		DeviceAgent device = DeviceAgent.start(new File("stubs/devices/p6200.txt"), "127.0.0.1", 161, 80);
		UpgradeInfo upgradeInfo = new UpgradeInfo();
		upgradeInfo.setIp("127.0.0.1");
		upgradeInfo.setStatus(9);
		// the second of two devices, so the upgrade button stays with the last one
		Thread upgrade = new Thread(new UpgradeFileTask(null, new UpgradeTableModel(), "127.0.0.1", upgradeInfo, 1, 2));
		upgrade.setDaemon(true);
		upgrade.start();
		// the device takes the upgrade command, then is gone before the task asks for the upgrade state
		Thread.sleep(500);
		device.stop();
		upgrade.join(10000);
		assertFalse(upgrade.isAlive());
		assertEquals(5, upgradeInfo.getStatus());
	}

	@Test
	public void exportOfTwoDevicesWritesOneFileEach() throws Exception {
		// the table models' column names come from the language MainClass loads first
		LanguageProSet.getInstance().loadLanPropertyBy("English");
		DeviceAgent first = DeviceAgent.start(new File("stubs/devices/p6200.txt"), "127.0.0.1", 161, 80);
		DeviceAgent second = DeviceAgent.start(new File("stubs/devices/p6200.txt"), "127.0.0.2", 161, 80);
		try {
			File dir = Files.createTempDirectory("export").toFile();
			// the names ExportParameterFileTask gives: device name, IP and time
			for (String ip : new String[] { "127.0.0.1", "127.0.0.2" }) {
				UpgradeInfo upgradeInfo = new UpgradeInfo();
				upgradeInfo.setIp(ip);
				assertTrue(HttpCommandTools.getInstance().ExportParameterFile(dir.getPath(), ip,
						"P6000_" + ip + "_2026-01-01_00-00-00", upgradeInfo, new ExportTableModel()) > 0);
			}
			String[] names = dir.list();
			Arrays.sort(names);
			assertEquals("[P6000_127.0.0.1_2026-01-01_00-00-00, P6000_127.0.0.2_2026-01-01_00-00-00]",
					Arrays.toString(names));
		} finally {
			first.stop();
			second.stop();
		}
	}
}

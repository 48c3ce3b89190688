package com.cysavo.main.ui;

import static org.junit.Assert.assertEquals;

import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.LanguageProSet;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Batch Upgrade window of a group (device tree, group menu): NFrame() builds it and wires its
 * listeners once, so one click on Upgrade or Select File runs its job once.
 */
public class BatchUpgradeUITest {

	@Test
	public void windowIsBuiltAndWiredOnce() throws Exception {
		// The language MainClass loads before any window (the table's column names).
		LanguageProSet.getInstance().loadLanPropertyBy("English");
		final GroupInfo groupInfo = new GroupInfo();
		groupInfo.setId("g1");
		groupInfo.setGroupName("Hall");
		groupInfo.setType(2);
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
}

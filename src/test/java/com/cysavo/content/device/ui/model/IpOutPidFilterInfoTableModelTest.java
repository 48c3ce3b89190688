/*
 * Checks that removing a row from the IP output PID filter table removes the same entry from the
 * filter list it keeps. The first filter list is added and then cleared, two PIDs are added
 * singly, and row 0 is removed. After this, both the table row and the list must hold only the 400
 * entry.
 */
package com.cysavo.content.device.ui.model;

import static org.junit.Assert.assertEquals;

import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The PID filter table of the IP output port pane (IpOutPortInfoPane): its rows and the filter list
 * it keeps.
 */
public class IpOutPidFilterInfoTableModelTest {

	@Test
	public void rowRemovedAfterClearIsTheOneRemovedFromTheList() {
		IpOutPidFilterInfoTableModel model = new IpOutPidFilterInfoTableModel(new String[] { "PID" });
		List<AgentPIDInfoMapping> filterPids = new ArrayList<AgentPIDInfoMapping>(
				Arrays.asList(pid(100), pid(200)));
		model.addFilterPidInfos(filterPids);
		// After clear, rows and list start again from the two single adds, so row 0 is 300 and not
		// the 100 added before.
		model.clear();
		model.addFilterPidInfo(pid(300));
		model.addFilterPidInfo(pid(400));

		model.removeSelectedPidInfo(0);

		assertEquals(1, model.getRowCount());
		assertEquals(400, model.getObjectPidInfos(0).getNewPid());
		assertEquals(1, model.getFilterPidInfos().size());
		assertEquals(400, model.getFilterPidInfos().get(0).getNewPid());
	}

	/**
	 * Sets the old and new PID to the same value, so getNewPid names the row in the assertions.
	 */
	private static AgentPIDInfoMapping pid(int pid) {
		AgentPIDInfoMapping info = new AgentPIDInfoMapping();
		info.setOldPid(pid);
		info.setNewPid(pid);
		return info;
	}
}

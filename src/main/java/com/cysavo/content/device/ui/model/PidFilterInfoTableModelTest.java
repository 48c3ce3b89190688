package com.cysavo.content.device.ui.model;

import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter PID table of the PID remapping dialog (PidRemappingPane), named by the mux pane's tree
 * channel nodes.
 */
public class PidFilterInfoTableModelTest extends PidFilterInfoTableModel {

	private static final long serialVersionUID = 1L;

	public PidFilterInfoTableModelTest(MuxInfoPane muxInfoPane) {
		// The map is held by reference, so channel names follow later tree changes on the next
		// addFilterPidInfos.
		super(new String[] { "Channel", "PID In", "PID Out" }, muxInfoPane.getTreeChannelNodes());
	}

	/**
	 * @return the mappings of the given rows, in the order given
	 */
	public List<AgentPIDInfoMapping> getSelectedPidInfos(int[] rows) {
		List<AgentPIDInfoMapping> pidInfos = new ArrayList<AgentPIDInfoMapping>();
		for (int row : rows) {
			// Column 3 holds the mapping. Rows out of range give null and are skipped, so the
			// result can be shorter than rows.
			AgentPIDInfoMapping pidInfo = getSelectedPidInfo(row, 3);
			if (pidInfo != null) {
				pidInfos.add(pidInfo);
			}
		}
		return pidInfos;
	}
}

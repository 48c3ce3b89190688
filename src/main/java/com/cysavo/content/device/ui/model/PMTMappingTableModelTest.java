package com.cysavo.content.device.ui.model;

/**
 * The PMT mapping table of PMTMappingInfoPaneTest (the advanced configuration dialog): the same rows
 * as PMTMappingTableModel with fixed column names.
 */
public class PMTMappingTableModelTest extends PMTMappingTableModel {

	private static final long serialVersionUID = 1L;

	public PMTMappingTableModelTest() {
		// The order of these names matches columns 0 to 2 of getValueAt.
		super(new String[] { "Service ID", "PMT PID", "Service Name" });
	}
}

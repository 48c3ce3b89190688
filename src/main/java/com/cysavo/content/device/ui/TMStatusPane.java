package com.cysavo.content.device.ui;

import com.cysavo.content.beans.params.MemoryUsedStatusInfo;
import com.pc.common.ui.NButton;

import org.jfree.data.general.DefaultPieDataset;

/**
 * Base of the TM family status tabs: the input panes and the query button of a TM status tab;
 * lock lamps and charts come from StatusInfoPane.
 */
public abstract class TMStatusPane extends StatusInfoPane {

	private static final long serialVersionUID = 1L;

	protected InputStatusPane asiPane;

	protected InputStatusPane asi2Pane;

	protected InputStatusPane tunerPane;

	protected InputStatusPane ds3Pane;

	protected InputStatusPane memoryPane;

	protected NButton jbQuery;

	public TMStatusPane() {
		super();
	}

	/**
	 * 内存使用率: used against free memory, as the service reads them (percent of a total of 100).
	 */
	protected void setMemoryChart(MemoryUsedStatusInfo info, InputStatusPane inputStatusPane) {
		if (inputStatusPane == null || inputStatusPane.getChart() == null) {
			return;
		}
		int total = info.getTotalMemory();
		// Used is clamped into 0..total, so total 100 with used 130 shows 100 used and 0 free.
		int used = Math.max(0, Math.min(info.getUsedMemory(), total));
		DefaultPieDataset dataset = new DefaultPieDataset();
		// With a total of 0 or below, only the 100.0 slice is shown.
		if (total > 0) {
			dataset.setValue("used Memory", used);
			dataset.setValue("free Memory", total - used);
		}
		dataset.setValue("total Bit Rate", total > 0 ? total : 100.0);
		inputStatusPane.getChart().setDataset(dataset);
	}
}

package com.cysavo.content.device.ui;

import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
import com.cysavo.content.beans.params.SPIInputStatusInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import org.jfree.data.general.DefaultPieDataset;

/**
 * Base of the TM family status tabs: one InputStatusPane per input (lock lamp and a pie chart of
 * the valid rate against null packets). The rates in the status beans are in bit/s; the chart shows
 * Mb/s.
 */
public abstract class TMStatusPane extends NPanel implements ActionListener, PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	protected InputStatusPane asiPane;

	protected InputStatusPane asi2Pane;

	protected InputStatusPane tunerPane;

	protected InputStatusPane ds3Pane;

	protected InputStatusPane memoryPane;

	protected NButton jbQuery;

	protected BaseServiceIF baseServiceIF;

	public TMStatusPane() {
		super();
	}

	/**
	 * 锁定状态: 1 locked, anything else unlocked.
	 */
	protected void setLock(int lock, InputStatusPane inputStatusPane) {
		if (inputStatusPane != null) {
			inputStatusPane.setLockStatusPane(lock == 1);
		}
	}

	protected void setASIChart(ASIInputStatusInfo info, InputStatusPane inputStatusPane) {
		setChart(info.getValidBitRate(), info.getTotalBitRate(), inputStatusPane);
	}

	protected void setSPIChart(SPIInputStatusInfo info, InputStatusPane inputStatusPane) {
		setChart(info.getValidBitRate(), info.getTotalBitRate(), inputStatusPane);
	}

	protected void setDS3Chart(DS3InputStatusInfo info, InputStatusPane inputStatusPane) {
		setChart(info.getValidBitRate(), info.getTotalBitRate(), inputStatusPane);
	}

	protected void setTunerChart(TunerInputStatusInfo info, InputStatusPane inputStatusPane) {
		setChart(info.getValidBitRate(), info.getTotalBitRate(), inputStatusPane);
	}

	/**
	 * Fills the pane's pie chart: valid rate and null packets (total - valid), titled with the
	 * total. With no total the chart shows a grey circle titled 0 (PieChart's single-slice form). A
	 * pane built without a chart is left as it is.
	 */
	protected void setChart(int validBitRate, int totalBitRate, InputStatusPane inputStatusPane) {
		if (inputStatusPane == null || inputStatusPane.getChart() == null) {
			return;
		}
		DefaultPieDataset dataset = new DefaultPieDataset();
		if (totalBitRate <= 0) {
			dataset.setValue("total Bit Rate", 100.0);
		} else {
			int valid = Math.max(0, Math.min(validBitRate, totalBitRate));
			dataset.setValue("valid Bit Rate", toMbps(valid));
			dataset.setValue("null Packet", toMbps(totalBitRate - valid));
			dataset.setValue("total Bit Rate", toMbps(totalBitRate));
		}
		inputStatusPane.getChart().setDataset(dataset);
	}

	/** bit/s to Mb/s, 3 decimals */
	protected static double toMbps(int bitRate) {
		return Math.round(bitRate / 1000.0) / 1000.0;
	}

	/**
	 * Called when the device tab closes; subclasses remove their bean and button listeners first.
	 */
	public void destroy() {
		removeAll();
	}
}

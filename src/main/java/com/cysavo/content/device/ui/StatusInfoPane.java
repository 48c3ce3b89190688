package com.cysavo.content.device.ui;

import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
import com.cysavo.content.beans.params.E3InputStatusInfo;
import com.cysavo.content.beans.params.IPInputStatusInfo;
import com.cysavo.content.beans.params.SPIInputStatusInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.jfree.data.general.DefaultPieDataset;

/**
 * Base of the status tabs (PStatusInfoPane, MXStatusInfoPane, TMStatusPane, the P6000 device page):
 * a panel that listens to its status bean and to its query button. Subclasses build their UI,
 * subscribe to their beans and unsubscribe in destroy(). Each input has an InputStatusPane (lock
 * lamp and a pie chart of the valid rate against null packets). The rates in the status beans are
 * in bit/s; the chart shows Mb/s.
 */
public class StatusInfoPane extends NPanel implements ActionListener, PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	/** 基础服务, set by the subclass before it builds its UI */
	protected BaseServiceIF baseServiceIF;

	public StatusInfoPane() {
		super();
	}

	protected void buildUI() {
		setLayout(new BorderLayout());
	}

	/**
	 * The base pane has no buttons; subclasses dispatch on the source (their query button).
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The base pane shows no bean values; subclasses dispatch on the source and property name.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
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

	protected void setE3Chart(E3InputStatusInfo info, InputStatusPane inputStatusPane) {
		setChart(info.getValidBitRate(), info.getTotalBitRate(), inputStatusPane);
	}

	protected void setTunerChart(TunerInputStatusInfo info, InputStatusPane inputStatusPane) {
		setChart(info.getValidBitRate(), info.getTotalBitRate(), inputStatusPane);
	}

	/**
	 * IP输入只有TS总码率: the chart is the total alone (PieChart's single-slice form, green), or
	 * a grey circle titled 0 when there is none.
	 */
	protected void setIPChart(IPInputStatusInfo info, InputStatusPane inputStatusPane) {
		if (inputStatusPane == null || inputStatusPane.getChart() == null) {
			return;
		}
		DefaultPieDataset dataset = new DefaultPieDataset();
		int totalBitRate = info.getTotalBitRate();
		dataset.setValue("total Bit Rate", totalBitRate <= 0 ? 100.0 : toMbps(totalBitRate));
		inputStatusPane.getChart().setDataset(dataset);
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
			// A single item sends PieChart into its one-slice branch, which reads 100.0 as no data
			// and titles it 0.
			dataset.setValue("total Bit Rate", 100.0);
		} else {
			// Clamped into 0 to total so the null-packet slice is never negative. For example,
			// valid 5,000,000 with total 4,000,000 gives 4.0 Mb/s valid and 0.0 null.
			int valid = Math.max(0, Math.min(validBitRate, totalBitRate));
			dataset.setValue("valid Bit Rate", toMbps(valid));
			dataset.setValue("null Packet", toMbps(totalBitRate - valid));
			// The total is added as a third item so PieChart takes its multi-item branch, which
			// reads the total for the title and then removes it.
			dataset.setValue("total Bit Rate", toMbps(totalBitRate));
		}
		inputStatusPane.getChart().setDataset(dataset);
	}

	/** bit/s to Mb/s, 3 decimals */
	protected static double toMbps(int bitRate) {
		// Rounds to whole kb/s, then divides again. For example, 38,123,456 bit/s becomes 38123
		// and then 38.123.
		return Math.round(bitRate / 1000.0) / 1000.0;
	}

	/**
	 * Called when the device tab closes: drops the child components; subclasses first remove
	 * their bean listeners.
	 */
	public void destroy() {
		removeAll();
	}
}

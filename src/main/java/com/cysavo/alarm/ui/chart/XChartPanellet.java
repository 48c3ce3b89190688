package com.cysavo.alarm.ui.chart;

import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;

import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

/**
 * Base panel of the bar and time-series charts of the alarm history: one ChartPanel filling the
 * panel. run() is the hook subclasses may use to refresh their chart.
 */
public class XChartPanellet extends NPanel implements Runnable {

	private static final long serialVersionUID = 1L;

	private ChartPanel chartPanel;

	public XChartPanellet() {
		setLayout(new BorderLayout());
		// The panel starts without a chart and stays blank until setChart is called.
		chartPanel = new ChartPanel(null);
		add(chartPanel, BorderLayout.CENTER);
	}

	public void setChart(JFreeChart chart) {
		chartPanel.setChart(chart);
	}

	public ChartPanel getChartPanel() {
		return chartPanel;
	}

	public void addChartMouseListener(ChartMouseListener listener) {
		chartPanel.addChartMouseListener(listener);
	}

	@Override
	public void run() {
		// Only repaints the chart already set; it does not rebuild the chart or its data.
		chartPanel.repaint();
	}
}

/*
 * Shows a line chart by handing the given JFreeChart to the XChartPanellet base class through
 * setChart.
 */
package com.cysavo.alarm.ui.chart;

import org.jfree.chart.JFreeChart;

/**
 * 折线图展示面板类
 */
public class MyTSChartPanel extends XChartPanellet {

    private static final long serialVersionUID = 1L;

    public MyTSChartPanel(JFreeChart tsChart, Object ContentObject) {
        this.setChart(tsChart);
    }


}

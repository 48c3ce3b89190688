/*
 * Wraps a bar chart in a chart panel and makes its bars clickable. One MyBarRenderer is installed
 * on the chart and shared with the click listener, and replaceChart moves that same renderer onto
 * each new chart, so highlighting keeps working after the combo box swaps charts.
 */
package com.cysavo.alarm.ui.chart;

import org.jfree.chart.JFreeChart;

/**
 * 柱形统计图面板，主要是实现对柱形图里柱子的鼠标行为等
 * 
 */
public class MyBarChartPanel extends XChartPanellet {

    private static final long serialVersionUID = 1L;

    private AlarmHistoryChartUI chartUI;
    
    // 当前统计图里的数据
    private JFreeChart barChart;

    private MyBarRenderer barRenderer;

    private MyChartMouserListener myChartMouserListener;

    public MyBarChartPanel(AlarmHistoryChartUI chartUI, JFreeChart barChart, Object ContentObject) {
        this.chartUI = chartUI;
        this.barChart = barChart;
        
        init();
        initListener();
    }

    private void init() {

        setChart(barChart); // 设置chart到ChartPanel里
    }

    private void initListener() {

        barRenderer = new MyBarRenderer();
        // The chart passed to the constructor must not be null here, since its plot receives the
        // renderer.
        barChart.getCategoryPlot().setRenderer(barRenderer);

        myChartMouserListener = new MyChartMouserListener(chartUI, barRenderer);
        addChartMouseListener(myChartMouserListener);
        addMouseMotionListener(new MyMouseMotionListener());
    }

    @Override
    public void run() {

    }

    public void replaceChart(JFreeChart chart) {

        // The replaced chart gets the renderer the mouse listener holds, with no bar highlighted.
        barRenderer.setHightlightItem(-1, -1);
        chart.getCategoryPlot().setRenderer(barRenderer);
        getChartPanel().setChart(chart); // 设置chart到ChartPanel里
    }
}

/*
 * Holds chart data for the alarm history UI. generateData builds a pie chart of alarms grouped by
 * device name and keeps the grouping and the chart in fields that the getters return, null until
 * it runs. Each save method builds a bar chart from the current alarm list, grouped by device name
 * or by IP, and writes it as a 600 by 400 PNG.
 */
package com.cysavo.alarm.ui.chart;

import com.cysavo.alarm.ui.AlarmHistoryUI;
import com.cysavo.common.base.log.LogManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.PieDataset;

/**
 * 饼形图相关工具类
 */
public class PieChartTools {


    private PieDataset pieData = null;

    private HashMap pieStatResult = null;

    private JFreeChart pieChart = null;

    /**
     * 告警界面对象
     */
    private AlarmHistoryUI alarmHistoryUI;

    /**
     * 饼形图相关工具类
     * @param historyUI
     */
    public PieChartTools(AlarmHistoryUI historyUI) {
        this.alarmHistoryUI = historyUI;
    }

    /**
     * 生成相关数据
     */
    public void generateData(){
        // A null alarm list or a null device name makes the grouping throw NullPointerException.
        // It is logged and pieChart is set to null, while pieStatResult keeps whatever it held
        // before.
        try {
            pieStatResult = PiePipeSection.getStatResult(alarmHistoryUI.getAlarmList(),"DeviceType");
            pieData = PiePipeSection.getDataSet(pieStatResult);
            pieChart=PiePipeSection.getChart(pieData,"The proportion of exception types of equipment");
        } catch (NullPointerException e) {
            LogManager.getInstance().getLog(getClass()).error(e);
            pieChart = null;
        }
    }

    public void saveChart1(File f) {
        try {
            // 创建成一个图表实例
            HashMap map = BarPipeSection.getStatResult(alarmHistoryUI.getAlarmList(),"DeviceType");
            JFreeChart chart = BarPipeSection.getChart(BarPipeSection.getDataSet(map),"The quantity of exception types of equipment");
            ChartUtilities.saveChartAsPNG(f, chart, 600, 400);
        } catch (IOException e) {
            LogManager.getInstance().getLog(getClass()).error(e);
        }
    }

    public void saveChart2(File f) {
        try {
            // 创建成一个图表实例
            HashMap map = BarPipeSection.getStatResult(alarmHistoryUI.getAlarmList(),"DeviceIp");
            JFreeChart chart = BarPipeSection.getChart(BarPipeSection.getDataSet(map),"The quantity of exception types of ipaddress");
            ChartUtilities.saveChartAsPNG(f, chart, 600, 400);
        } catch (IOException e) {
            LogManager.getInstance().getLog(getClass()).error(e);
        }
    }

    /**
     * @return the pieChart
     */
    public JFreeChart getPieChart() {
        return pieChart;
    }

    /**
     * @return the pieStatResult
     */
    public HashMap getPieStatResult() {
        return pieStatResult;
    }

}

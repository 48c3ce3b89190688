/*
 * Computes the bar chart shown when the dialog opens. generateData groups the history UI's alarm
 * list by device name, turns the groups into a per-level dataset and builds a 3D bar chart, which
 * getBarChart and getBarStatResult then return. saveChart1 and saveChart2 rebuild a chart from the
 * current alarm list, grouped by device name or by trap IP, and write it as a 600 by 400 PNG.
 */
package com.cysavo.alarm.ui.chart;

import com.cysavo.alarm.ui.AlarmHistoryUI;
import com.cysavo.common.base.log.LogManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.data.category.CategoryDataset;

/**
 * 柱形统计图的生产者
 * 
 */
public class BarChartTools {

    private HashMap barStatResult;

    private CategoryDataset barData;

    private JFreeChart barChart;

    private AlarmHistoryUI alarmHistoryUI;

    public BarChartTools(AlarmHistoryUI history) {

        alarmHistoryUI = history;
    }

    public void generateData() {

        // A NullPointerException, such as one from a null device name in the list, is logged and
        // leaves barChart null, so callers of getBarChart must expect null.
        try {
            // 统计数据,要参考的表,按类型，等级统计
            barStatResult = BarPipeSection.getStatResult(alarmHistoryUI.getAlarmList(),
                    "DeviceType");
            // 数据集
            barData = BarPipeSection.getDataSet(barStatResult);
            // 柱形图
            barChart = BarPipeSection.getChart(barData,
                    "The quantity of exception types of equipment");
        } catch (NullPointerException e) {
            LogManager.getInstance().getLog(BarChartTools.class).error(e);
            barChart = null;
        }

    }

    public void saveChart1(File f) {

        try {
            // Nothing cached is used: the statistics are recomputed, so the file reflects the list
            // at save time. Only IOException is caught.
            ChartUtilities.saveChartAsPNG(
                    f,
                    BarPipeSection.getChart(
                            BarPipeSection.getDataSet(BarPipeSection.getStatResult(
                                    alarmHistoryUI.getAlarmList(), "DeviceType")),
                            "Thequantityofexceptiontypesofequipment"), 600, 400);
        } catch (IOException e) {
            LogManager.getInstance().getLog(this.getClass()).error(e);
        }
    }

    public void saveChart2(File f) {

        try {
            ChartUtilities.saveChartAsPNG(
                    f,
                    BarPipeSection.getChart(
                            BarPipeSection.getDataSet(BarPipeSection.getStatResult(
                                    alarmHistoryUI.getAlarmList(), "DeviceIp")),
                            "Thequantityofexceptiontypesofipaddress"), 600, 400);
        } catch (IOException e) {
            LogManager.getInstance().getLog(this.getClass()).error(e);
        }
    }

    public JFreeChart getBarChart() {

        return barChart;
    }

    public HashMap getBarStatResult() {

        return barStatResult;
    }
}

/*
 * Rebuilds the pie in a MyPieChartPanel when a combo box selection changes. The event source must
 * be a JComboBox. Its selected index picks the grouping of the alarm list given at construction: 0
 * by device name, 1 by alarm level, and any other index changes nothing. The panel's root and key
 * are updated before mySetChart installs the chart and restarts its rotation.
 */
package com.cysavo.alarm.ui.chart;

import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComboBox;

import org.jfree.chart.JFreeChart;
import org.jfree.data.general.PieDataset;

/**
 * 饼形图下拉框切换时的监听器
 */
public class PieComboBoxListener implements ActionListener {

    private List<AlarmInfo> alarmInfoList;

    /**
     * 饼图展示面板类
     */
    private MyPieChartPanel piePanel;

    /**
     * 饼形图下拉框切换时的监听器
     * @param alarmInfoList
     * @param piePanel
     * */
    public PieComboBoxListener(List<AlarmInfo> alarmInfoList, MyPieChartPanel piePanel) {
        this.alarmInfoList = alarmInfoList;
        this.piePanel = piePanel;
    }

    public void actionPerformed(ActionEvent e) {
        //点击饼形图下拉框的处理
        JComboBox pieBox = (JComboBox) e.getSource();
        int index = pieBox.getSelectedIndex();
        PieDataset pieData = null;
        HashMap pieStatResult = null;
        JFreeChart pieChart = null;
        switch (index) {
            case 0:
                // PiePipeSection upper-cases each name, so names that differ only in case share
                // one slice; a null name throws NullPointerException out of this handler.
                pieStatResult = PiePipeSection.getStatResult(this.alarmInfoList, "DeviceType");
                pieData = PiePipeSection.getDataSet(pieStatResult);
                pieChart = PiePipeSection.getChart(pieData, "The proportion of exception types of equipment");

                //保存当前模型所长根
                piePanel.setRoot(MyPieChartPanel.R_DEVICE);
                //保存当前模型的key
                piePanel.setCurrentKey("DeviceType");

                piePanel.mySetChart(pieChart);

                break;
            case 1:
                pieStatResult = PiePipeSection.getStatResult(this.alarmInfoList, "TrapLevel");
                pieData = PiePipeSection.getDataSet(pieStatResult);
                pieChart = PiePipeSection.getChart(pieData, "All equipment exception ratio of various grades");

                //保存当前模型所长根
                piePanel.setRoot(MyPieChartPanel.R_TRAP);
                //保存当前模型的key
                piePanel.setCurrentKey("TrapLevel");

                piePanel.mySetChart(pieChart);

                break;
            default:
                break;
        }
    }

}

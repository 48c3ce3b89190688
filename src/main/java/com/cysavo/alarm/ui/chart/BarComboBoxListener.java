/*
 * Rebuilds the bar chart when the user picks a grouping in the bar combo box. Index 0 groups
 * alarms by device name and index 1 by trap IP, and the new chart replaces the one on the shared
 * bar panel.
 */
package com.cysavo.alarm.ui.chart;

import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComboBox;

import org.jfree.chart.JFreeChart;
import org.jfree.data.category.CategoryDataset;

public class BarComboBoxListener implements ActionListener {

    private List<AlarmInfo> alarmList;

    // 柱形图面板
    private MyBarChartPanel barPanel;

    public BarComboBoxListener(List<AlarmInfo> alarmList, MyBarChartPanel barPanel) {
        this.alarmList = alarmList;
        this.barPanel = barPanel;
    }

    public void actionPerformed(ActionEvent e) {
        JComboBox box = (JComboBox) e.getSource();
        int index = box.getSelectedIndex();

        HashMap barStatResult;
        CategoryDataset barData;
        JFreeChart barChart;
        // Any other index, including -1 when nothing is selected, matches no case and leaves the
        // chart unchanged.
        switch (index) {
            case 0: // 类型
                barStatResult = BarPipeSection.getStatResult(alarmList,
                        "DeviceType");
                barData = BarPipeSection.getDataSet(barStatResult);
                barChart = BarPipeSection.getChart(barData,
                        "The quantity of exception types of equipment");
                // replaceChart gives the new chart the highlighting renderer that the mouse
                // listener updates, so clicks highlight bars on the replaced chart.
                barPanel.replaceChart(barChart);
                // Refreshes the chart panel after its chart has been swapped.
                barPanel.getChartPanel().updateUI(); // 重新刷新PaneL
                break;

            case 1: // IP地址
                barStatResult = BarPipeSection.getStatResult(alarmList,
                        "DeviceIp");
                barData = BarPipeSection.getDataSet(barStatResult);
                barChart = BarPipeSection.getChart(barData,
                        "The quantity of exception types of ipaddress");
                barPanel.replaceChart(barChart);
                barPanel.getChartPanel().updateUI(); // 重新刷新PaneL
                break;
        }
    }
}

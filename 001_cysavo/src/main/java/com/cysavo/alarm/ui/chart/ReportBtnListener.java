/*
 * Builds a text report when its button fires. It writes a header with the history UI's date range
 * and alarm count, then two three-level breakdowns produced by Report.count into a new
 * ReportFrame: one starts from device names and one from alarm levels. The frame is then sized and
 * shown.
 */
package com.cysavo.alarm.ui.chart;

import com.cysavo.alarm.ui.AlarmHistoryUI;
import com.cysavo.common.base.log.LogManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.WindowConstants;

/**
 * 生成报表监听类
 */
public class ReportBtnListener implements ActionListener {

    /**
     * 主界面
     */
    private   AlarmHistoryUI ui;

    /**
     * 生成报表监听类
     * @param ui
     */
    public ReportBtnListener(AlarmHistoryUI ui) {
        this.ui = ui;
    }

    public void actionPerformed(ActionEvent arg0) {
        ReportFrame rf = new ReportFrame(ui);
        rf.setText("      "+ui.getBeginDate().toString()+"to"+ui.getEndDate().toString()+"exception total amountis"+ui.getAlarmList().size()+"item"+"\n");
        LogManager.getInstance().getLog(getClass()).info(ui.getBeginDate().toString()+"to"+ui.getEndDate().toString()+"exception total amountis"+ui.getAlarmList().size()+"item");
        HashMap statResult = Report.getStatResult(ui.getAlarmList(),"DeviceType");
        rf.setText("    Statistics on the type of equipment:"+"\n");
        // Depth 3 prints the top groups plus two nested breakdowns; R_DEVICE nests by level then
        // IP, while R_TRAP nests by device name then IP.
        Report.count(MyPieChartPanel.R_DEVICE,statResult,3,"              ",rf);
        statResult = Report.getStatResult(ui.getAlarmList(),"TrapLevel");
        rf.setText("    Statistics by exception levels:"+"\n");
        Report.count(MyPieChartPanel.R_TRAP,statResult,3,"              ",rf);
        rf.setSize(600, 400);
        rf.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        rf.setLocation(150, 150);
        rf.setVisible(true);
    }

}

/*
 * Handles the report button: opens a ReportFrame over the given window and writes a header with
 * the history view's date range and alarm count. It then writes two breakdown trees of the same
 * alarm list.
 */
package com.cysavo.alarm.ui.chart;

import com.cysavo.alarm.ui.AlarmHistoryUI;
import com.cysavo.common.base.log.LogManager;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.WindowConstants;

public class ReportBtnListener implements ActionListener {

    private AlarmHistoryUI ui;
    private Window window;


    public ReportBtnListener(AlarmHistoryUI ui, Window window) {
        this.ui = ui;
        this.window = window;
    }
    
    @SuppressWarnings("unchecked")
    public void actionPerformed(ActionEvent e) {
        ReportFrame rf = new ReportFrame(window);
        rf.setText("      " + ui.getBeginDate().toString()
                + "to" + ui.getEndDate().toString()
                + "exception total amountis"
                + ui.getAlarmList().size() + "item" + "\n");
  
        LogManager.getInstance().getLog(getClass()).info(ui.getBeginDate().toString() + "to" + ui.getEndDate().toString() + "exception total amountis" + ui.getAlarmList().size() + "item");
        HashMap statResult = Report.getStatResult(ui.getAlarmList(), "DeviceType");
        rf.setText("    Statistics on the type of equipment:" + "\n");
        // root 0 with device-name groups prints device, then level, then IP. The later root 1 call
        // with level groups prints level, then device, then IP, also to depth 3.
        Report.count(0, statResult, 3, "              ", rf);
        statResult = Report.getStatResult(ui.getAlarmList(), "TrapLevel");
        rf.setText("    Statistics by exception levels:" + "\n");
        Report.count(1, statResult, 3, "              ", rf);
        
        // The frame is sized and shown only after all text is written, and closing it disposes
        // just this frame.
        rf.setSize(600, 400);
        rf.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        rf.setLocation(150, 150);
        rf.setVisible(true);
    }

}

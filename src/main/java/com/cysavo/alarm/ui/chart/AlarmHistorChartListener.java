/*
 * Keeps the chart dialog's visible card in step with its radio buttons. The dialog calls
 * itemStaeChanged on every radio item event.
 */
package com.cysavo.alarm.ui.chart;

import java.util.Enumeration;

import javax.swing.AbstractButton;

public class AlarmHistorChartListener {

    private AlarmHistoryChartUI alarmHistroyChartUI;

    public AlarmHistorChartListener(AlarmHistoryChartUI chartUI) {
        this.alarmHistroyChartUI = chartUI;
    }

    public void itemStaeChanged() {
        Enumeration<AbstractButton> enume = alarmHistroyChartUI.getButtonGroup().getElements();
        while (enume.hasMoreElements()) {
            AbstractButton button = enume.nextElement();
            if (button.isSelected()) {
                // The button text serves as the card key, because the dialog built each button and
                // its card from the same chart-name constant.
                alarmHistroyChartUI.showPane(button.getText().toString());
            }
        }
    }
}

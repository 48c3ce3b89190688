/*
 * Builds an alarm-trend time-series chart for the period chosen in an AlarmHistoryUI, and can
 * write such a chart to a PNG file. generateData reads the begin and end dates and turns their gap
 * into whole days. By that count it hands the UI's alarm list to one of four section classes,
 * which group alarms by level, bucket them by hour, day, month or year, and build the chart. The
 * day count is a static field, so saveChart uses the count from the latest generateData call on
 * any instance; before any call it is 0 and the hourly path runs.
 */
package com.cysavo.alarm.ui.chart;

import com.cysavo.alarm.ui.AlarmHistoryUI;
import com.cysavo.common.base.log.LogManager;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYDataset;

public class TSChartTools {
	/**
	 * Alarms grouped under upper-cased level names, each mapped to an ArrayList of AlarmInfo; set
	 * by generateData.
	 */
	private HashMap tsStatResult = null;
	private XYDataset tsData = null;
	private JFreeChart tsChart = null;
	private AlarmHistoryUI alarmHistoryUI;
	static int day;
	
	public TSChartTools(AlarmHistoryUI history) {
		this.alarmHistoryUI = history;
	}
	
	public void generateData() {
		try{
			Date fd = this.alarmHistoryUI.getBeginDate();
			Date td = this.alarmHistoryUI.getEndDate();
			
			long l1 = td.getTime();
			long l2 = fd.getTime();
			long l3 = l1 - l2;
			// the length of the period in days selects hourly, daily, monthly or yearly series
			day = (int) (l3 / 1000 / 3600 / 24) ;
			// The division truncates, so 36 hours gives 1 (daily) and anything under 24 hours
			// gives 0 (hourly). An end before the begin gives a negative count, which falls
			// through to the yearly branch.
			if (day == 0) {
				this.tsStatResult= TShPipeSection.getStatResult(this.alarmHistoryUI.getAlarmList(),
						"TrapLevel");
				this.tsData = TShPipeSection.getDataSet(tsStatResult);
				this.tsChart = TShPipeSection.getChart(this.tsData, "The tendence of exception of various grades");
			} else if (day > 0 && day <= 180) {
				this.tsStatResult= TSdPipeSection.getStatResult(this.alarmHistoryUI.getAlarmList(),
						"TrapLevel");
				this.tsData = TSdPipeSection.getDataSet(tsStatResult);
				this.tsChart = TSdPipeSection.getChart(this.tsData, "The tendence of exception of various grades");
			} else if (day > 180 && day <= 1440) {
				this.tsStatResult= TSmPipeSection.getStatResult(this.alarmHistoryUI.getAlarmList(),
						"TrapLevel");
				this.tsData = TSmPipeSection.getDataSet(tsStatResult);
				this.tsChart = TSmPipeSection.getChart(this.tsData, "The tendence of exception of various grades");
			} else {
				this.tsStatResult= TSyPipeSection.getStatResult(this.alarmHistoryUI.getAlarmList(),
						"TrapLevel");
				this.tsData = TSyPipeSection.getDataSet(tsStatResult);
				this.tsChart = TSyPipeSection.getChart(this.tsData, "The tendence of exception of various grades");
			}
		}catch(final NullPointerException e){
			// Reached when a date from the UI is null, or when a null is hit while grouping
			// alarms. Only the chart is cleared, so getTsChart returns null while tsStatResult and
			// tsData may keep earlier values.
			LogManager.getInstance().getLog(this.getClass()).error(e);
			tsChart = null;
		}
	}
	
	/**
	 * Rebuilds the chart from the UI's current alarm list rather than reusing tsChart, choosing
	 * the section class by the same day ranges. The chart is written to f as a 600 by 400 PNG, and
	 * a write failure is only logged.
	 */
	public void saveChart(File f) {
		if (day == 0) {
			try {
				ChartUtilities.saveChartAsPNG(f, TShPipeSection.getChart(TShPipeSection.getDataSet(TShPipeSection
						.getStatResult(alarmHistoryUI.getAlarmList(), "TrapLevel")),
						"The tendence of exception of various grades"), 600, 400);
			} catch(final IOException e) {
				LogManager.getInstance().getLog(this.getClass()).error(e);
			}
		} else if (day > 0 && day <= 180) {
			try {
				ChartUtilities.saveChartAsPNG(f, TSdPipeSection.getChart(TSdPipeSection.getDataSet(TSdPipeSection
						.getStatResult(alarmHistoryUI.getAlarmList(), "TrapLevel")),
						"The tendence of exception of various grades"), 600, 400);
			} catch(final IOException e) {
				LogManager.getInstance().getLog(this.getClass()).error(e);
			}
		} else if (day > 180 && day <= 1440) {
			try {
				ChartUtilities.saveChartAsPNG(f, TSmPipeSection.getChart(TSmPipeSection.getDataSet(TSmPipeSection
						.getStatResult(alarmHistoryUI.getAlarmList(), "TrapLevel")),
						"The tendence of exception of various grades"), 600, 400);
			} catch(final IOException e) {
				LogManager.getInstance().getLog(this.getClass()).error(e);
			}
		} else {
			try {
				ChartUtilities.saveChartAsPNG(f, TSyPipeSection.getChart(TSyPipeSection.getDataSet(TSyPipeSection
						.getStatResult(alarmHistoryUI.getAlarmList(), "TrapLevel")),
						"The tendence of exception of various grades"), 600, 400);
			} catch(final IOException e) {
				LogManager.getInstance().getLog(this.getClass()).error(e);
			}
		}
	}
	
	public JFreeChart getTsChart() {
		return tsChart;
	}
	
	/**
	 * Null until generateData runs, and not cleared when it fails.
	 */
	public HashMap getTsStatResult() {
		return tsStatResult;
	}
}

/*
 * Counts alarms per calendar month for each alarm level and charts them as time series whose date
 * axis is labelled yyyyMM. getStatResult splits the alarm list by upper-cased level name. For each
 * level, getDataSet asks seeDetail to group that level's alarms by the year-month part of their
 * occurrence time. It then parses each group key with the yyyy-MM pattern and adds a Month point
 * valued at the group's size. getChart only creates and styles a chart for the dataset it is
 * given.
 */
package com.cysavo.alarm.ui.chart;

import com.cysavo.alarm.tools.AlarmTools;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.log.LogManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

public class TSmPipeSection {

	/**
	 * Legend and tooltips are on and URLs are off; the yyyyMM override labels ticks to match the
	 * monthly periods.
	 */
	public static JFreeChart getChart(XYDataset xydata, String title) {
		JFreeChart tsChart = ChartFactory.createTimeSeriesChart(title, null, null, xydata, true, true, false);
		XYPlot xyplot = (XYPlot)tsChart.getPlot();
		DateAxis dateaxis = (DateAxis)xyplot.getDomainAxis();
		dateaxis.setDateFormatOverride(new SimpleDateFormat("yyyyMM"));
		return tsChart;
	}
	
	/**
	 * Groups alarms under the upper-cased name AlarmTools gives their level, keeping input order
	 * within each group; null or empty input returns an empty map.
	 */
	public static HashMap getStatResult(List<AlarmInfo> alarmInfoList,String key) throws NullPointerException{
		HashMap TSCurrentMap = new HashMap();
		if(alarmInfoList != null){
			if(alarmInfoList.size()>0){
				for(AlarmInfo alarmInfo : alarmInfoList){
					String keyName = null;
					if(key.equals("TrapLevel")){
						keyName = AlarmTools.getLevelByInt(alarmInfo.getTrapLevel()) ;
					}
					
					keyName = keyName.toUpperCase();
					if(TSCurrentMap.containsKey(keyName)){
						ArrayList dataList  = (ArrayList) TSCurrentMap.get(keyName);
						dataList.add(alarmInfo);
					}else{
						ArrayList dataList  = new ArrayList();
						dataList.add(alarmInfo);
						TSCurrentMap.put(keyName, dataList);
					}
				}
				return TSCurrentMap;
			}
			else{
				return TSCurrentMap;
			}
		}else{
			return TSCurrentMap;
		}
	}
	
	/**
	 * A null map gives null, while an empty map gives an empty collection; each level becomes one
	 * series named after that level.
	 */
	public static TimeSeriesCollection getDataSet(HashMap deviceMap) {
		TimeSeries timeseries = null;
		if (deviceMap == null) {
			return null;
		}
		TimeSeriesCollection tscdataset = new TimeSeriesCollection();
		Iterator iterator1 = deviceMap.keySet().iterator();
		while (iterator1.hasNext()) {
			String levelName = (String) iterator1.next();
			HashMap trapMap = seeDetail(levelName, deviceMap,"TimeStamp");
			Iterator iterator2 = trapMap.keySet().iterator();
			ArrayList alarms = null;
			timeseries = new TimeSeries(levelName,
					org.jfree.data.time.Month.class);
			while (iterator2.hasNext()) {
				
				String periodKey = (String) iterator2.next();
				Object object = trapMap.get(periodKey);
				if (object instanceof ArrayList) {
					alarms = (ArrayList) object;
				}
				// Keys arrive from seeDetail as year-month text, and this pattern reads each one
				// back as the first day of that month.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");    
			    Date date = null;
				try {
					date = sdf.parse(periodKey);
				} catch (ParseException e) {
					LogManager.getInstance().getLog(TSmPipeSection.class).error(e);
				}    
				
				// Calendar.MONTH is 0-based, so a December key reads 11 and becomes 12 after the
				// pre-increment, the 1-based month that Month takes.
				Calendar cal = new GregorianCalendar();
				cal.setTime(date);
				int month = cal.get(Calendar.MONTH);
				int year = cal.get(Calendar.YEAR);
				int m = ++month;
				// The value is the number of alarms of this level in that month.
				timeseries.add(new org.jfree.data.time.Month(m, year), alarms.size());
			}
			tscdataset.addSeries(timeseries);
		}
		return tscdataset;
	}
	
	/**
	 * Only a HashMap holding an ArrayList under key is bucketed; anything else yields an empty
	 * map.
	 */
	public static HashMap seeDetail(String key,Object content,String subKey){
		HashMap ctn = new HashMap();
		if (content!=null) {
			if (content instanceof HashMap) {
				HashMap contentMap = (HashMap) content;
				Object object = contentMap.get(key);
				List<AlarmInfo> dataList = null;
				if (object instanceof ArrayList) {
					dataList = (ArrayList) object;
				} else {
					return ctn;
				}
				for(AlarmInfo trap : dataList){
					String time = null;
					if(subKey.equals("TimeStamp")){
						time = trap.getTrapOccurrenceTime();
					}
					// The time is split on hyphens and its first two pieces are rejoined, so a
					// time starting yyyy-MM-dd is filed under yyyy-MM. A time with no hyphen
					// leaves s with one element, and s[1] then throws
					// ArrayIndexOutOfBoundsException.
					String[] s = time.split("-");
					String k1 = s[0];
					String k2 = s[1];
					String keyName = k1+"-"+k2;
					keyName = keyName.toUpperCase();
					if(ctn.containsKey(keyName)){
						ArrayList list = (ArrayList) ctn.get(keyName);
						list.add(trap);
					}
					else{
						ArrayList list = new ArrayList();
						list.add(trap);
						ctn.put(keyName, list);
					}
				}
				return ctn;
			} else {
				return ctn;
			}
		}else{
			return ctn;
		}
	}
}

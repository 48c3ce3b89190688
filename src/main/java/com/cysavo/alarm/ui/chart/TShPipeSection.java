/*
 * Counts alarms per clock hour for each alarm level and draws the counts as a time-series chart
 * with the library's default axis formatting. getStatResult groups alarms by upper-cased level
 * name. seeDetail buckets one level's alarms by the text of their occurrence time before its first
 * colon. getDataSet turns each bucket into an Hour period whose value is the bucket size, and
 * getChart wraps the resulting collection.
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
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

public class TShPipeSection {
	
	public static JFreeChart getChart(XYDataset xydata, String title) {
		return ChartFactory.createTimeSeriesChart(title, null, null, xydata, true, true, false);
	}
	
	/**
	 * Null or empty input yields an empty map; otherwise each level name maps to an ArrayList of
	 * its alarms, in input order.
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
	
	public static TimeSeriesCollection getDataSet(HashMap deviceMap) {
		TimeSeries timeseries = null;
		if (deviceMap == null) {
			return null;
		}
		TimeSeriesCollection tscdataset = new TimeSeriesCollection();
		Iterator iterator1 = deviceMap.keySet().iterator();
		while (iterator1.hasNext()) {
			String levelName = (String) iterator1.next();
			// The buckets are keyed by the date-and-hour prefix that the pattern below parses.
			HashMap trapMap = seeDetail(levelName, deviceMap,"TimeStamp");
			Iterator iterator2 = trapMap.keySet().iterator();
			ArrayList alarms = null;
			timeseries = new TimeSeries(levelName,org.jfree.data.time.Hour.class);
			while (iterator2.hasNext()) {
				String periodKey = (String) iterator2.next();
				Object object = trapMap.get(periodKey);
				if (object instanceof ArrayList) {
					alarms = (ArrayList) object;
				}
				// Matches the text before the first colon: a date, a space and a two-digit hour.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");    
			    Date date = null;
				try {
					date = sdf.parse(periodKey);
				} catch (ParseException e) {
					LogManager.getInstance().getLog(TShPipeSection.class).error(e);
				}    
				
				// The Hour is rebuilt from calendar fields. Calendar.MONTH counts from 0, so
				// January reads 0, and the pre-increment below gives the 1-based month that Hour
				// expects.
				Calendar cal = new GregorianCalendar();
				cal.setTime(date);
				int h = cal.get(Calendar.HOUR_OF_DAY);
				int day = cal.get(Calendar.DATE);
				int m = cal.get(Calendar.MONTH);
				int year = cal.get(Calendar.YEAR);
				
				
				int hour = h;
				int month = ++m;
				// The value is the number of alarms of this level in that hour; for example, five
				// alarms logged within one hour give 5.
				timeseries.add(new org.jfree.data.time.Hour(hour,day,month,year), alarms.size());
			}
			tscdataset.addSeries(timeseries);
		}
		return tscdataset;
	}
	
	/**
	 * Returns an empty map unless content is a HashMap with an ArrayList under key. Each alarm is
	 * filed under the text before the first colon of its occurrence time, so minutes and seconds
	 * drop out of the key.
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
					String[] s = time.split(":");
					String keyName = s[0];
					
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

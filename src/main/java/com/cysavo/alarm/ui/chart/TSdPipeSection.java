/*
 * Turns a list of alarms into per-day alarm counts, with one time series per alarm level, and
 * draws them as a chart. getStatResult groups alarms by upper-cased level name. For each level,
 * getDataSet calls seeDetail to bucket that level's alarms by the date part of their occurrence
 * time, parses each bucket key back to a day, and adds the bucket's size as that day's value.
 * getChart renders the collection with a white background and yyyyMMdd axis labels.
 */
package com.cysavo.alarm.ui.chart;

import com.cysavo.alarm.tools.AlarmTools;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.log.LogManager;

import java.awt.Color;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

public class TSdPipeSection {

	/**
	 * No axis labels; legend and tooltips are on and URLs are off. A time-series chart's domain
	 * axis is a DateAxis, which lets the cast hold.
	 */
	public static JFreeChart getChart(XYDataset xydata, String title) {
		JFreeChart tsChart = ChartFactory.createTimeSeriesChart(title, null, null, xydata, true, true, false);
		tsChart.setBackgroundPaint(Color.white);
		XYPlot xyplot = (XYPlot)tsChart.getPlot();
		DateAxis dateaxis = (DateAxis)xyplot.getDomainAxis();
		dateaxis.setDateFormatOverride(new SimpleDateFormat("yyyyMMdd"));
		return tsChart;
	}
	
	/**
	 * Maps each upper-cased level name to an ArrayList of that level's alarms, in list order; a
	 * null or empty list gives an empty map. Only the key "TrapLevel" fills keyName.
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
	 * Returns null for a null map and an empty collection for an empty one. For example, three
	 * alarms of one level on the same date make a single point of value 3 on that Day.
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
					org.jfree.data.time.Day.class);
			while (iterator2.hasNext()) {
				
				String periodKey = (String) iterator2.next();
				Object object = trapMap.get(periodKey);
				if (object instanceof ArrayList) {
					alarms = (ArrayList) object;
				}
				// The key is the part of the occurrence time before its first space, as cut by
				// seeDetail, so this pattern must match that prefix.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");    
			    Date date = null;
				try {
					date = sdf.parse(periodKey);
				} catch (ParseException e) {
					LogManager.getInstance().getLog(TSdPipeSection.class).error(e);
				}    
				// alarms is the list for this key; every value in the map built by seeDetail is an
				// ArrayList.
				timeseries.add(new org.jfree.data.time.Day(date), alarms.size());
			}
			// Series are added in HashMap key order; within a series, TimeSeries keeps its items
			// in period order by itself.
			tscdataset.addSeries(timeseries);
		}
		return tscdataset;
	}
	
	/**
	 * Returns an empty map unless content is a HashMap holding an ArrayList of AlarmInfo under
	 * key. Each alarm is filed under the text before the first space of its occurrence time, so
	 * alarms from one date share a bucket.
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
					String[] s = time.split(" ");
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

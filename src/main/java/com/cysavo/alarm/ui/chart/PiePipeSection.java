package com.cysavo.alarm.ui.chart;

import com.cysavo.alarm.tools.AlarmTools;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

/**
 * 饼形图实体用类
 */
public class PiePipeSection {

    /**
     * Creates a chart object,returns a chart object.//创建一个图表实例
     * @param data the PieDataset
     * @param title
     * @return A pie chart.
     */
    public static JFreeChart getChart(PieDataset data,String title){
        // Legend on, tooltips and URLs off.
        JFreeChart pieChart=ChartFactory.createPieChart(title,data, true, false, false);
        PiePlot pieplot = (PiePlot) pieChart.getPlot();
        pieplot.setNoDataMessage("No data available to show");
        // No labels at first; MyPieChartPanel adds one for the section that is clicked.
        pieplot.setLabelGenerator(null);
        return pieChart;
    }

    /**
     * Groups the AlarmInfo list by the value selected by key (upper-cased).
     * @param alarmInfoList the AlarmInfo - List object
     * @param key
     * @return  HashMap object
     */
    public static HashMap getStatResult(List<AlarmInfo>alarmInfoList,String key) throws NullPointerException{
        ArrayList dataList = null;
        HashMap currentMap = new HashMap();
        // A null list, or a null grouping value on any alarm, throws NullPointerException;
        // Report.getStatResult accepts a null list instead.
        for(AlarmInfo alarmInfo:alarmInfoList){
            String keyName = null;
            if(key.equals("DeviceType")) {keyName = alarmInfo.getDeviceName();}
            else if (key.equals("TrapLevel")) {keyName = AlarmTools.getLevelByInt(alarmInfo.getTrapLevel());}
            else if (key.equals("DeviceIp")) {keyName = alarmInfo.getTrapIp();}
            else {keyName = alarmInfo.getDeviceName();}
            // Upper-casing merges values that differ only in case, e.g. "abc" and "ABC" count as
            // one section.
            keyName = keyName.toUpperCase();
            if(currentMap.containsKey(keyName)){
                //得到已经存在的List, 追加这条
                dataList=(ArrayList)currentMap.get(keyName);
                dataList.add(alarmInfo);
            }else{
                dataList=new ArrayList();
                dataList.add(alarmInfo);
                currentMap.put(keyName,dataList);
            }
        }
        return currentMap;

    }


    /**
     * Creates a PieDataset object ,returns a PieDataset object.//创建一个数据集实例
     * @param deviceMap the HashMap object
     */
    public static DefaultPieDataset getDataSet(HashMap deviceMap){
        if(deviceMap==null) {
            return null;
        }
        DefaultPieDataset pieDataset=new DefaultPieDataset();
        Object object=null;
        Iterator iterator = deviceMap.keySet().iterator();
        String groupName=null;
        ArrayList alarms=null;
        // Each section's value is the number of alarms in its group; entries that are not an
        // ArrayList are skipped.
        while(iterator.hasNext()) {
            groupName=(String)iterator.next();
            object = deviceMap.get(groupName);
            if(object!=null&&object instanceof ArrayList){
                alarms=(ArrayList)object;
                pieDataset.setValue(groupName,alarms.size());
            }
        }
        return pieDataset;

    }


    /**
     * View trap detailed information of the pie.
     * @param key
     * @param content
     */
    public static void seeDetail(String key,Object content){
        // Looks up the group but returns nothing, so the call has no effect.
        if(content==null||!(content instanceof HashMap)){
            return;
        }
        HashMap contentMap=(HashMap)content;
        Object object=contentMap.get(key);
        if(object instanceof ArrayList){
            ArrayList list=(ArrayList)object;
        }
    }


}

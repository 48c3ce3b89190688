/*
 * Turns a list of alarms into a horizontal 3D bar chart in three stages. getStatResult groups
 * alarms by a chosen field, getDataSet splits each group again by trap level using seeDetail, and
 * getChart wraps the counts in a JFreeChart. Group and level names are upper-cased, so keys that
 * differ only in case merge. In the dataset each trap level is a row (a series) and each group is
 * a column, with the number of alarms as the value.
 */
package com.cysavo.alarm.ui.chart;

import com.cysavo.alarm.tools.AlarmTools;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class BarPipeSection {

    /**
     * 3D柱状图
     * 
     * @param bardata 数据集
     * @param title 图表标题
     * @return 组合成的图表
     */
    public static JFreeChart getChart(CategoryDataset bardata, String title) {

        // The three flags turn on the legend and tooltips and turn off URL generation.
        return ChartFactory.createBarChart3D(title, null, null, // 不显示坐标轴名字
                bardata, PlotOrientation.HORIZONTAL, // 水平显示图形
                true, true, false);
    }

    /**
     * 统计告警表的数据，按 key 指定的字段分组
     * 
     * @return 分组名(大写)到告警列表的映射
     */
    public static HashMap getStatResult(List<AlarmInfo> alarmList, String key) {

        HashMap BarCurrentMap = new HashMap();
        // A null or empty list returns an empty map, which getDataSet turns into an empty dataset.
        if (alarmList != null && alarmList.size() > 0) {

            for (AlarmInfo alarmInfo : alarmList) {
                String keyName;
                // An unknown key falls back to device name, the same as "DeviceType"; "TrapLevel"
                // uses the level text from AlarmTools.
                if (key.equals("DeviceType")) {
                    keyName = alarmInfo.getDeviceName();
                }
                else if (key.equals("TrapLevel")) {
                    keyName = AlarmTools.getLevelByInt(alarmInfo.getTrapLevel());
                }
                else if (key.equals("DeviceIp")) {
                    keyName = alarmInfo.getTrapIp();
                }
                else {
                    keyName = alarmInfo.getDeviceName();
                }

                // A null field value throws NullPointerException here, which
                // BarChartTools.generateData catches.
                keyName = keyName.toUpperCase(); // 转化为大写
                // Example: alarms with device names "sw1", "SW1" and "r2" give two keys, SW1
                // holding two alarms and R2 holding one.
                if (BarCurrentMap.containsKey(keyName)) {
                    ArrayList dataList = (ArrayList) BarCurrentMap.get(keyName);
                    dataList.add(alarmInfo);
                }
                else {
                    ArrayList dataList = new ArrayList();
                    dataList.add(alarmInfo);
                    BarCurrentMap.put(keyName, dataList);
                }
            }
            return BarCurrentMap;
        }
        return BarCurrentMap;

    }

    /**
     * 获得柱状图的数据集
     */
    public static DefaultCategoryDataset getDataSet(HashMap deviceMap) {

        if (deviceMap == null) return null;
        DefaultCategoryDataset bardataset = new DefaultCategoryDataset();

        for (Iterator iterator1 = deviceMap.keySet().iterator(); iterator1.hasNext();) {
            String groupName = (String) iterator1.next();
            // Each group's alarms are looked up again by name and split by trap level.
            HashMap trapMap = seeDetail(groupName, deviceMap, "TrapLevel");

            for (Iterator iterator2 = trapMap.keySet().iterator(); iterator2.hasNext();) {
                String levelName = (String) iterator2.next();
                Object object = trapMap.get(levelName);
                if (object instanceof ArrayList) {
                    ArrayList alarms = (ArrayList) object;
                    // Example: if group SW1 has three alarms, two at one level and one at another,
                    // the dataset gets two cells in column SW1, with values 2 and 1 in those level
                    // rows.
                    bardataset.setValue(alarms.size(), levelName, groupName);
                }
            }
        }
        return bardataset;
    }

    /**
     * 将 content 中 key 对应的告警列表再按 subKey 分组
     * 
     * @param key 分组名
     * @param content Map
     * @return 子分组名(大写)到告警列表的映射
     */
    public static HashMap seeDetail(String key, Object content, String subKey) {

        HashMap ctn = new HashMap();
        // A missing key, or content that is not a HashMap, gives an empty map.
        if (content != null && content instanceof HashMap) {
            HashMap contentMap = (HashMap) content;
            Object object = contentMap.get(key);

            if (object instanceof ArrayList) {
                List<AlarmInfo> alarmList = (ArrayList<AlarmInfo>) object;

                for (AlarmInfo alarmInfo : alarmList) {

                    // Only "TrapLevel" is handled; any other subKey leaves keyName null, so all
                    // alarms in the group collect under a null key.
                    String keyName = null;
                    if (subKey.equals("TrapLevel")) {
                        keyName = AlarmTools.getLevelByInt(alarmInfo.getTrapLevel()).toUpperCase(); // 转化成是大写
                    }
                    if (ctn.containsKey(keyName)) {
                        ArrayList list = (ArrayList) ctn.get(keyName);
                        list.add(alarmInfo);
                    }
                    else {
                        ArrayList list = new ArrayList();
                        list.add(alarmInfo);
                        ctn.put(keyName, list);
                    }
                }
                return ctn;
            }
        }
        return ctn;
    }

}

/*
 * Turns a list of alarms into an indented text breakdown. getStatResult groups alarms into a map
 * from one attribute (device name, level text or trap IP) to the alarms sharing it. count prints
 * each group's size and share of its map to the log and to a ReportFrame. It then uses seeDetail
 * to regroup that group's alarms by the next attribute and recurses one level shallower. The order
 * of attributes depends on the root constant and the remaining level.
 */
package com.cysavo.alarm.ui.chart;

import com.cysavo.alarm.tools.AlarmTools;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.log.LogManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 生成报表主类
 */
public class Report {

    /** 语言类型 **/
    private static String type;

    /**
     * 计算百分比
     * @param value
     * @param total
     * @return
     */
    public static String percent(double value,double total) {
        // The share is divided here and the percent format scales it by 100; with at least two
        // fraction digits, value 3 and total 8 give 0.375, printed as 37.50% in an English locale.
        double ratio = value/total;
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(2);
        String formatted = nf.format(ratio);
        return formatted;
    }

    /**
     * Groups the AlarmInfo list by the value selected by key.
     * @param alarmInfoList the AlarmInfo - List object
     * @param key
     * @return  HashMap object
     */
    @SuppressWarnings("unchecked")
    public static HashMap getStatResult(List<AlarmInfo> alarmInfoList,String key){
        ArrayList dataList = null;
        HashMap currentMap = new HashMap();
        // A null or empty list gives an empty map rather than null, so callers can iterate the
        // result directly.
        if(alarmInfoList != null && alarmInfoList.size() > 0){
            for(AlarmInfo trap:alarmInfoList){
                String keyName = null;
                // An unknown key falls back to the device name, just as DeviceType does.
                if(key.equals("DeviceType")) {keyName = trap.getDeviceName();}
                else if (key.equals("TrapLevel")) {keyName = AlarmTools.getLevelByInt(trap.getTrapLevel());}
                else if (key.equals("DeviceIp")) {keyName = trap.getTrapIp();}
                else {keyName = trap.getDeviceName();}
                // The first alarm for a name creates its list and later ones append, so names A,
                // B, A give {A=[1st,3rd], B=[2nd]}.
                if(currentMap.containsKey(keyName)){
                    //得到已经存在的List, 追加这条
                    dataList=(ArrayList)currentMap.get(keyName);
                    dataList.add(trap);
                }else{
                    dataList=new ArrayList();
                    dataList.add(trap);
                    currentMap.put(keyName,dataList);
                }
            }
            return currentMap;
        }else
            return currentMap;
    }

    /**
     * 		输出各个类别的统计情况
     * @param root
     * @param deviceMap
     * @param level
     * @param indent
     * @param rf
     */
    @SuppressWarnings("unchecked")
    public static void count(int root,HashMap<String,ArrayList> deviceMap,int level,String indent,ReportFrame rf){
        // level is the remaining depth: callers pass 3, each recursion passes one less, and at 0
        // nothing is printed.
        if(level==0||deviceMap==null){
            return;
        }
        String subKey = "";
        // Level 3 splits each printed group by TrapLevel for R_DEVICE or by DeviceType for R_TRAP,
        // and level 2 splits by DeviceIp. At level 1 subKey stays empty, so seeDetail groups by
        // device name, but the recursive call gets level 0 and prints nothing.
        switch(root){
            case MyPieChartPanel.R_DEVICE:
                switch(level){
                    case 2:subKey = "DeviceIp";break;
                    case 3:subKey = "TrapLevel";break;
                    default: break;
                }
                break;
            case MyPieChartPanel.R_TRAP:
                switch(level){
                    case 2:subKey = "DeviceIp";break;
                    case 3:subKey = "DeviceType";break;
                    default:break;
                }
                break;
            default:break;
        }
        // The total is summed first so each percentage is a share of this map only; a nested map
        // of 2 and 6 alarms prints 25.00% and 75.00%.
        int totalCount = 0;
        Iterator iter = deviceMap.keySet().iterator();
        while(iter.hasNext()){
            totalCount += deviceMap.get(iter.next()).size();
        }
        Object object=null;
        Iterator iterator = deviceMap.keySet().iterator();
        String tmp=null;
        ArrayList temp=null;
        while(iterator.hasNext()){
            tmp=(String)iterator.next();
            object = deviceMap.get(tmp);
            if(object!=null&&object instanceof ArrayList){
                // type is a static shared by all calls and is set to en right before the test, so
                // only the English branch runs.
                type = "en";
                if(type.equals("cn")){
                    temp=(ArrayList)object;
                    String percentage = percent(temp.size(),totalCount);
                    LogManager.getInstance().getLog(Report.class).info(indent);
                    LogManager.getInstance().getLog(Report.class).info("其中 "+tmp+" 异常总数为"+temp.size()+" 条 "+","+"所占比例为: "+percentage);
                    rf.setText(indent);
                    rf.setText("其中 "+tmp+" 异常总数为"+temp.size()+" 条 "+","+"所占比例为: "+percentage+"\n");
                    HashMap tempMap = seeDetail(tmp, deviceMap,subKey);
                    count(root,tempMap, level-1,indent+"          ",rf);
                }else if(type.equals("en")){
                    temp=(ArrayList)object;
                    String percentage = percent(temp.size(),totalCount);
                    LogManager.getInstance().getLog(Report.class).info(indent);
                    LogManager.getInstance().getLog(Report.class).info("the sum number of exception from "+tmp+" is "+temp.size()+" with a proportion of "+percentage);
                    // The indent is sent as its own setText before the line, and each recursion
                    // adds ten spaces so nested groups sit under their parent.
                    rf.setText(indent);
                    rf.setText("the sum number of exception from "+tmp+" is "+temp.size()+" with a proportion of "+percentage+"\n");
                    // Each group is followed by its own breakdown before the next sibling group is
                    // printed.
                    HashMap tempMap = seeDetail(tmp, deviceMap,subKey);
                    count(root,tempMap, level-1,indent+"          ",rf);
                }

            }
        }
    }

    /**
     * View trap detailed information of the pie, grouped by subKey.
     * @param key
     * @param content
     * @param subKey
     * @return
     */
    @SuppressWarnings("unchecked")
    public static HashMap seeDetail(String key,Object content,String subKey){
        HashMap rtn = new HashMap();
        // Anything but a HashMap, or a key whose value is not an ArrayList, including an absent
        // key, yields an empty map.
        if(content==null||!(content instanceof HashMap)){
            return rtn;
        }
        HashMap contentMap=(HashMap)content;
        Object object=contentMap.get(key);
        if(object instanceof ArrayList){
            List<AlarmInfo> dataList=(ArrayList<AlarmInfo>)object;
            for(AlarmInfo trap:dataList){
                String keyName = null;
                if(subKey.equals("DeviceType")) {keyName = trap.getDeviceName();}
                else if (subKey.equals("TrapLevel")) {keyName = AlarmTools.getLevelByInt(trap.getTrapLevel());}
                else if (subKey.equals("DeviceIp")) {keyName = trap.getTrapIp();}
                else {keyName = trap.getDeviceName();}
                if(rtn.containsKey(keyName)){
                    //得到已经存在的List, 追加这条
                    ArrayList list=(ArrayList)rtn.get(keyName);
                    list.add(trap);
                }else{
                    ArrayList list=new ArrayList<AlarmInfo>();
                    list.add(trap);
                    rtn.put(keyName,list);
                }
            }
            return rtn;
        }else
            return rtn;
    }

}

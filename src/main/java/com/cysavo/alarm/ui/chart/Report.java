/*
 * Builds a text breakdown of alarms for the report window. getStatResult groups an AlarmInfo list
 * into lists keyed by device name, level text or trap IP. count walks those groups and writes each
 * group's size and its share of the parent to the log and to a ReportFrame. It then calls
 * seeDetail to regroup that group's alarms by the next key and recurses one level deeper. The root
 * argument picks the key order and level sets the depth.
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

public class Report {

    private static String type;

    /**
     * Returns p1/p2 as a locale percentage with at least two decimals; for example percent(3, 8)
     * gives 0.375, shown as 37.50% in an English locale. Because the operands are doubles, a p2 of
     * 0 gives NaN or infinity rather than an exception.
     */
    public static String percent(double p1, double p2) {
        double p3 = p1 / p2;
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(2);
        return nf.format(p3);
    }

    /**
     * Maps each key value to an ArrayList of the alarms sharing it. "DeviceType" uses the device
     * name, "TrapLevel" the level text from AlarmTools, "DeviceIp" the trap IP, and any other Key
     * falls back to the device name. A null or empty list returns an empty map.
     */
    @SuppressWarnings("unchecked")
    public static HashMap getStatResult(List<AlarmInfo> alarmInfoList, String Key) {
        HashMap currentMap = new HashMap();
        if (alarmInfoList != null && alarmInfoList.size() > 0) {
            for (AlarmInfo trap : alarmInfoList) {
                String keyname;
                if (Key.equals("DeviceType")) {
                    keyname = trap.getDeviceName();
                } else if (Key.equals("TrapLevel")) {
                    keyname = AlarmTools.getLevelByInt(trap.getTrapLevel());
                } else if (Key.equals("DeviceIp")) {
                    keyname = trap.getTrapIp();
                } else {
                    keyname = trap.getDeviceName();
                }
                // The first alarm with a value creates its list and later ones append to it, so
                // each alarm lands in exactly one group, in input order.
                if (currentMap.containsKey(keyname)) {
                    ArrayList data = (ArrayList) currentMap.get(keyname);
                    data.add(trap);
                } else {
                    ArrayList data = new ArrayList();
                    data.add(trap);
                    currentMap.put(keyname, data);
                }
            }
            return currentMap;
        }
        return currentMap;
    }


    /**
     * level is the remaining depth: at 0, or with a null map, nothing is written and the recursion
     * stops. string is the indent prefix and grows by ten spaces per level.
     */
    @SuppressWarnings("unchecked")
    public static void count(int root, HashMap<String, ArrayList> rootmap, int level, String string, ReportFrame rf) {
        if (level != 0 && rootmap != null) {
            String subKey = "";
            // With root 0, depth 3 regroups children by level and depth 2 by IP. With root 1,
            // depth 3 regroups by device name and depth 2 by IP. At depth 1 subKey stays empty, so
            // seeDetail falls back to device name, but the depth-0 call prints nothing, which
            // leaves IPs as the leaves.
            switch (root) {
                case 0://root的方式判断出根节点类型的子节点的key是什么
                    switch (level) {
                        case 2:
                            subKey = "DeviceIp";
                            break;
                        case 3:
                            subKey = "TrapLevel";
                            break;
                    }
                    break;
                case 1:
                    switch (level) {
                        case 2:
                            subKey = "DeviceIp";
                            break;
                        case 3:
                            subKey = "DeviceType";
                            break;
                    }
                    break;
            }
            // The sum of all group sizes in this map is the denominator, so shares are relative to
            // the parent group. Example: groups of 3 and 5 give 8, and the first prints 37.50%.
            int totalCount = 0;
            Iterator iter = rootmap.keySet().iterator();
            while (iter.hasNext()) {
                Object key = iter.next();
                totalCount += rootmap.get(key).size();
            }
            for (Iterator iterator = rootmap.keySet().iterator(); iterator.hasNext(); ) {
                String tmp = (String) iterator.next();
                Object object = rootmap.get(tmp);
                if (object != null && object instanceof ArrayList) {
                    type = "en";
                    if (type.equals("cn")) {
                        ArrayList temp = (ArrayList) object;
                        String percent = percent(temp.size(), totalCount);
                        LogManager.getInstance().getLog(Report.class).info(string);
                        LogManager.getInstance().getLog(Report.class).info("\ufffd\ufffd\ufffd\ufffd " + tmp + " \ufffd\ucce3\ufffd\ufffd\ufffd\ufffd\u03aa" + temp.size() + " \ufffd\ufffd " + ", " + "\ufffd\ufffd\u057c\ufffd\ufffd\ufffd\ufffd\u03aa: " + percent);
                        rf.setText(string);
                        rf.setText("\ufffd\ufffd\ufffd\ufffd " + tmp + " \ufffd\ucce3\ufffd\ufffd\ufffd\ufffd\u03aa" + temp.size() + " \ufffd\ufffd " + ", " + "\ufffd\ufffd\u057c\ufffd\ufffd\ufffd\ufffd\u03aa: " + percent + "\n");
                        HashMap tempMap;
                        tempMap = seeDetail(tmp, rootmap, subKey);
                        count(root, tempMap, level - 1, string + "          ", rf);

  
                    }else if (type.equals("en")) {
                        ArrayList temp = (ArrayList) object;
                        String percent = percent(temp.size(), totalCount);
                        LogManager.getInstance().getLog(Report.class).info(string);
                        LogManager.getInstance().getLog(Report.class).info("the sum number of exception from " + tmp + " is " + temp.size() + " with a proportion of " + percent);
                        rf.setText(string);
                        rf.setText("the sum number of exception from " + tmp + " is " + temp.size() + " with a proportion of " + percent + "\n");
                        // The child map comes from this group's alarms only, so the next level's
                        // percentages are shares of temp.size(); 2 of 3 prints 66.67%.
                        HashMap tempMap;
                        tempMap = seeDetail(tmp, rootmap, subKey);  //按子节点的key分组
                        count(root, tempMap, level - 1, string + "          ", rf);  //递归统计下一层
                    }

                }
            }
        }
    }
   
    
    /**
     * Takes the list stored under Type in content and regroups it by subKey, using the same key
     * rules as getStatResult. A non-HashMap content, or a missing or non-ArrayList entry, yields
     * an empty map, and the next count call then prints nothing.
     */
    @SuppressWarnings("unchecked")
    public static HashMap seeDetail(String Type, Object content, String subKey) {
        HashMap rtn = new HashMap();
        if (content != null && content instanceof HashMap) {
            HashMap contentMap = (HashMap) content;
            Object object = contentMap.get(Type);
            if (object instanceof ArrayList) {
                List<AlarmInfo> dataList = (ArrayList) object;
                for (AlarmInfo trap : dataList) {
                    String subkeyvalue;
                    if (subKey.equals("DeviceType")) {
                        subkeyvalue = trap.getDeviceName();
                    } else if (subKey.equals("TrapLevel")) {
                        subkeyvalue = AlarmTools.getLevelByInt(trap.getTrapLevel());
                    } else if (subKey.equals("DeviceIp")) {
                        subkeyvalue = trap.getTrapIp();
                    } else {
                        subkeyvalue = trap.getDeviceName();
                    }
                    if (rtn.containsKey(subkeyvalue)) {
                        ArrayList list = (ArrayList) rtn.get(subkeyvalue);
                        list.add(trap);
                    } else {
                        ArrayList list = new ArrayList();
                        list.add(trap);
                        rtn.put(subkeyvalue, list);
                    }
                }
                return rtn;
            }
        }
        return rtn;
    }


}

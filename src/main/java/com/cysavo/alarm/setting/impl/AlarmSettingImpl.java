/*
 * Holds alarm settings in memory as lists keyed by device-type string and answers lookups against
 * them. A lookup by type and oid returns the first list entry with an equal oid; the DCP3000
 * variants search the agent's own list instead of the map. Saving goes through the file helper,
 * which must be set first.
 */
package com.cysavo.alarm.setting.impl;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.setting.AlarmSettingIF;
import com.cysavo.alarm.tools.FileParseTools;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmSettingImpl implements AlarmSettingIF {
    /**
     * getAlarmSettings returns this map live and the field is never replaced, so references handed
     * out earlier keep seeing later puts and replacements.
     */
    private Map<String, List<AlarmSettingInfo>> trapConfigurationInfo = new HashMap<>();
    /**
     * The alarm service's file helper, set by it once the helper is built; saveAlarmSettingInfos
     * writes through it.
     */
    private FileParseTools fileParseTools;

    public void setFileParseTools(FileParseTools fileParseTools) {
        this.fileParseTools = fileParseTools;
    }

    @Override
    public void put(String device_type, List<AlarmSettingInfo> alarmSettingInfoList) {
        trapConfigurationInfo.put(device_type, alarmSettingInfoList);
    }

    @Override
    public AlarmSettingInfo getAlarmSettingInfoByDeviceTypeOrOid(String device_type, String oid) {
        // Both the type and the oid must match. The result is null if the type has no list or no
        // entry's oid equals the given one; for example, key "6200" with oid "2" returns only an
        // entry in the "6200" list whose oid is "2".
        if (trapConfigurationInfo.containsKey(device_type)) {
            List<AlarmSettingInfo> alarmSettingInfoList = trapConfigurationInfo.get(device_type);
            for (AlarmSettingInfo alarmSettingInfo : alarmSettingInfoList) {
                if (alarmSettingInfo.getOid().equals(oid)) {
                    return alarmSettingInfo;
                }
            }

        }
        return null;
    }

    @Override
    public AlarmSettingInfo getDCP3000AlarmSettingInfoByDeviceTypeOrOid(String oid, AgentDelegate agentDelegate) {
        // A null list from the agent gives null, the same as no match.
        List<AlarmSettingInfo> alarmSettingInfoList = agentDelegate.getAllAlarmSettingInfos();
        if (alarmSettingInfoList != null) {
            for (AlarmSettingInfo alarmSettingInfo : alarmSettingInfoList) {
                if (alarmSettingInfo.getOid().equals(oid)) {
                    return alarmSettingInfo;
                }
            }
        }
        return null;
    }

    @Override
    public Map<String, List<AlarmSettingInfo>> getAlarmSettings() {
        return trapConfigurationInfo;
    }

    @Override
    public void saveAlarmSettingInfos() {
        // Throws NullPointerException until setFileParseTools has been called.
        fileParseTools.save();
    }

    @Override
    public List<AlarmSettingInfo> getAlarmSettingInfoListByDeviceType(String device_type) {
        if (trapConfigurationInfo.containsKey(device_type)) {
            return trapConfigurationInfo.get(device_type);
        }
        return null;
    }

    @Override
    public List<AlarmSettingInfo> getDCP3000AlarmSettingInfoListByDeviceType(AgentDelegate agentDelegate) {
        return agentDelegate.getAllAlarmSettingInfos();
    }

    @Override
    public void setAlarmSettingInfos(Map<String, List<AlarmSettingInfo>> alarmSettingInfos) {
        // Clears the same map and copies into it instead of swapping it, so the live map keeps its
        // identity.
        trapConfigurationInfo.clear();
        trapConfigurationInfo.putAll(alarmSettingInfos);
    }
}

/*
 * Declares the store of per-device-type alarm settings: put and whole-map get or replace, a lookup
 * of one setting by device type and oid, list lookups by type, a save call, and DCP3000 variants
 * that read the settings held by a given agent instead.
 */
package com.cysavo.alarm.setting;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;

import java.util.List;
import java.util.Map;

public interface AlarmSettingIF {
    public void put(String device_type, List<AlarmSettingInfo> alarmSettingInfoList);

    public AlarmSettingInfo getAlarmSettingInfoByDeviceTypeOrOid(String device_type, String oid);

    public AlarmSettingInfo getDCP3000AlarmSettingInfoByDeviceTypeOrOid(String oid, AgentDelegate delegate);

    public Map<String, List<AlarmSettingInfo>> getAlarmSettings();

    public void setAlarmSettingInfos(Map<String, List<AlarmSettingInfo>> alarmSettingInfos);

    public void saveAlarmSettingInfos();

    public List<AlarmSettingInfo> getAlarmSettingInfoListByDeviceType(String device_type);

    public List<AlarmSettingInfo> getDCP3000AlarmSettingInfoListByDeviceType(AgentDelegate agentDelegate);
}

/*
 * Declares alarm settings grouped by device type: lookup by type and OID, the list per type, the
 * whole map, replacing it, adding one type, and saving.
 */
package com.cysavo.alarm.setting;

import com.cysavo.alarm.bean.AlarmSettingInfo;

import java.util.List;
import java.util.Map;

public abstract interface AlarmSettingIF {

	AlarmSettingInfo getAlarmSettingInfoByDeviceTypeOrOid(String argDeviceType, String argOid);

	List<AlarmSettingInfo> getAlarmSettingInfoListByDeviceType(String argDeviceType);

	Map<String, List<AlarmSettingInfo>> getAlarmSettings();

	void setAlarmSettingInfos(Map<String, List<AlarmSettingInfo>> argAlarmSettingInfos);

	void saveAlarmSettingInfos();

	void put(String argDeviceType, List<AlarmSettingInfo> argAlarmSettingsInfoList);
}

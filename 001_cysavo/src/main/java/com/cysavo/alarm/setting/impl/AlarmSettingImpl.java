/*
 * Keeps alarm settings in a map from device-type string to a list of settings and finds a setting
 * by type and OID. setAlarmSettingInfos replaces the contents in place, so the map returned by
 * getAlarmSettings stays the same instance across reloads.
 */
package com.cysavo.alarm.setting.impl;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.setting.AlarmSettingIF;
import com.cysavo.alarm.tools.FileParseTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmSettingImpl implements AlarmSettingIF {
	private Map<String, List<AlarmSettingInfo>> trapConfigurationInfo = new HashMap<String, List<AlarmSettingInfo>>();
	private FileParseTools fileParseTools;

	public void setFileParseTools(FileParseTools argFileParseTools) {
		fileParseTools = argFileParseTools;
	}

	/**
	 * Replaces any list already stored for the type; the list is kept as given, not copied.
	 */
	public void put(String argDeviceType, List<AlarmSettingInfo> alarmSettingInfoList) {
		trapConfigurationInfo.put(argDeviceType, alarmSettingInfoList);
	}

	/**
	 * The first setting in list order whose OID equals argOid wins. The result is null when the
	 * type is unknown or nothing matches.
	 */
	public AlarmSettingInfo getAlarmSettingInfoByDeviceTypeOrOid(String argDeviceType, String argOid) {
		if (trapConfigurationInfo.containsKey(argDeviceType)) {
			List<AlarmSettingInfo> list = trapConfigurationInfo.get(argDeviceType);
			for (AlarmSettingInfo alarmSettingInfo : list) {
				// Each stored setting's OID must be non-null, since it is the receiver of equals.
				if (alarmSettingInfo.getOid().equals(argOid)) {
					return alarmSettingInfo;
				}
			}
		}
		return null;
	}

	public Map<String, List<AlarmSettingInfo>> getAlarmSettings() {
		// This is the live map, so a caller's changes alter what later lookups see.
		return trapConfigurationInfo;
	}

	/**
	 * Writes through the alarm service's file helper, which the service sets once it is built.
	 */
	public void saveAlarmSettingInfos() {
		fileParseTools.save();
	}

	public List<AlarmSettingInfo> getAlarmSettingInfoListByDeviceType(String argDeviceType) {
		if (trapConfigurationInfo.containsKey(argDeviceType)) {
			return trapConfigurationInfo.get(argDeviceType);
		}
		return null;
	}

	public void setAlarmSettingInfos(Map<String, List<AlarmSettingInfo>> alarmSettingInfos) {

		// Clearing and refilling, rather than assigning a new map, keeps references handed out
		// earlier pointing at the current settings.
		trapConfigurationInfo.clear();
		trapConfigurationInfo.putAll(alarmSettingInfos);
	}

}

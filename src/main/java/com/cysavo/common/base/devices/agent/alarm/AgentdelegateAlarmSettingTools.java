package com.cysavo.common.base.devices.agent.alarm;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.setting.AlarmSettingIF;
import com.cysavo.common.base.devices.bean.AgentAlarmSetting;
import com.cysavo.main.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 按设备类型生成设备的告警设置
 */
public class AgentdelegateAlarmSettingTools {

	/**
	 * Eager singleton created when the class loads. The class holds no state.
	 */
	private static final AgentdelegateAlarmSettingTools agentdelegateAlarmSettingTools = new AgentdelegateAlarmSettingTools();

	private AgentdelegateAlarmSettingTools() {
	}

	public static AgentdelegateAlarmSettingTools getInstance() {
		return agentdelegateAlarmSettingTools;
	}

	/**
	 * Builds one setting per trap configured for the device type in the alarm settings
	 * (conf/trap_setting.xml, trap_filter/trap_setting[device_type]), every one selected, so
	 * that the device's alarms are shown until the user deselects them in its alarm setting.
	 * 
	 * @return the settings, empty when the type has no trap configuration
	 */
	public List<AgentAlarmSetting> loadAgentDelegateAlarmSettingByDeviceType(int deviceType) {
		List<AgentAlarmSetting> agentAlarmSettingList = new ArrayList<AgentAlarmSetting>();
		AlarmSettingIF alarmSettingIF = ServiceFactory.getInstance().getAlarmServiceIF().getAlarmSettingIF();
		// The device type is looked up as its decimal string, so type 5001 is queried as "5001".
		List<AlarmSettingInfo> alarmSettingInfos = alarmSettingIF
				.getAlarmSettingInfoListByDeviceType(String.valueOf(deviceType));
		// A null list counts as no configuration and gives an empty result, never null.
		if (alarmSettingInfos != null) {
			for (AlarmSettingInfo alarmSettingInfo : alarmSettingInfos) {
				// a trap without oid matches no alarm (AbstractAgentDelegate compares oids)
				if (alarmSettingInfo.getOid() == null) {
					continue;
				}
				AgentAlarmSetting agentAlarmSetting = new AgentAlarmSetting();
				agentAlarmSetting.setOid(alarmSettingInfo.getOid());
				// The trap type text becomes the setting's description.
				agentAlarmSetting.setDescription(alarmSettingInfo.getTrap_type());
				agentAlarmSetting.setLevel(alarmSettingInfo.getTrap_level());
				agentAlarmSetting.setSelected(true);
				agentAlarmSettingList.add(agentAlarmSetting);
			}
		}
		return agentAlarmSettingList;
	}
}

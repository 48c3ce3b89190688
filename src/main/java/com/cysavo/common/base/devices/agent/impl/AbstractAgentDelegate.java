package com.cysavo.common.base.devices.agent.impl;

import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.bean.AgentAlarmSetting;
import com.cysavo.common.base.devices.bean.SourceInfo;
import com.cysavo.common.base.log.LogManager;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * AgentDelegate抽象类
 */
@SuppressWarnings("serial")
public abstract class AbstractAgentDelegate implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Status codes passed through fireDeviceListener; status starts at -1, meaning none of these
     * yet.
     */
    public static final byte ALIVE = 1; // 设备处于活动状态
    public static final byte GETDATA = 2; // 设备更新数据
    public static final byte DEAD = 3; // 设备处于关闭状态
    public static final byte DELETE = 4; // 删除设备
    public static final byte UPDATE = 5; // 更新设备数据 

    /**
     * Role codes for device_role, which starts at -1 until a role is assigned.
     */
    public static final byte ASSOCIATED_ROLE = 1; // 降级
    public static final byte MAIN_ROLE = 2; // 升级为主
    public static final byte SPARE_ROLE = 3; // 升级为备
    public static final byte OTHER_ROLE = 4; // 其他角色或无法判断角色

    private String id;// 设备id
    /**
     * "0" is the default parent id for a device with no parent.
     */
    private String pid = "0"; // 父设备的id

    private int status = -1;// 设备状态
    private String ip = "0.0.0.0"; // IP
    private String port = "161"; // 端口号
    private String name; // 设备名
    private String otherName; // 其他设备名
    private int deviceType = 0;// 设备类型
    private String system_sysUpTime = null; // 设备运行时间

    private int device_role = -1; // 设备角色：2-主设备；3-备设备
    private boolean useOtherName = false; // 是否使用其他名

    // 产品名称定制配置信息标识
    private int productNameFlag;

    // 定制的产品名称
    private String productName;

    // 视频板卡名称定制标识
    private int moduleNameFlag;

    // 视频板卡需要显示的名称
    private String moduleName;

    private List<SourceInfo> inSources = new ArrayList<SourceInfo>(); // 输入板卡资源
    private List<SourceInfo> outSources = new ArrayList<SourceInfo>(); // 输出板卡资源

    // 告警信息集合及告警设置集合
    private transient Map<String, AlarmInfo> alarmInfos = new HashMap<String, AlarmInfo>();
    /**
     * Settings keyed by trap oid that decide whether a matching alarm is filtered.
     */
    private List<AgentAlarmSetting> alarmSettings = new ArrayList<AgentAlarmSetting>();

    /**
     * 向集合中增加Trap信息
     * 
     * @param alarmInfo
     */
    public void addAlarmInfo(AlarmInfo alarmInfo) {
        // An alarm is stored only if some setting matches its oid; one with no matching setting is
        // dropped silently. With duplicate oids, the last matching setting decides the filter
        // flag.
        for (AgentAlarmSetting agentAlarmSetting : alarmSettings) {
            // getOid() must not be null for any setting, or this comparison throws.
            if (agentAlarmSetting.getOid().equals(alarmInfo.getTrapOid())) {
                // An unselected setting marks the alarm as filtered, which hides it from isAlarm.
                alarmInfo.setFilter(!agentAlarmSetting.isSelected());
                alarmInfos.put(alarmInfo.getId(), alarmInfo);
            }
        }
    }

    /**
     * 根据Trap信息的id从集合中删除Trap信息
     * 
     * @param id
     * @return boolean
     */
    public boolean removeAlarmInfoById(String id) {
        if (alarmInfos.containsKey(id)) {
            alarmInfos.remove(id);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断集合中是否有可显示的trap信息
     *
     * @return boolean
     */
    public boolean isAlarm() {
        // Rebuilds the map if it is ever null, so this check must stay before any
        // use of it.
        if (alarmInfos == null) {
            alarmInfos = new HashMap<String, AlarmInfo>();
        }
        boolean flag = false;
        if (alarmInfos.size() == 0) {
            return flag;
        }
        Iterator<Map.Entry<String, AlarmInfo>> iter = alarmInfos.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, AlarmInfo> entry = iter.next();
            AlarmInfo alarmInfo = entry.getValue();
            // Only alarms that are neither filtered nor resolved count; for example, with two
            // alarms, one filtered and one resolved, the result is false.
            if (!alarmInfo.isFilter() && !alarmInfo.isResolve()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Returns the name.
     * 
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     * 
     * @param name
     *            The name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the port.
     * 
     * @return String
     */
    public String getPort() {
        return port;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getSystem_sysUpTime() {
        return system_sysUpTime;
    }

    public void setSystem_sysUpTime(String system_sysUpTime) {
        this.system_sysUpTime = system_sysUpTime;
    }

    /**
     * Returns the ip.
     * 
     * @return String
     */
    public String getIp() {
        return ip;
    }

    /**
     * Sets the ip.
     * 
     * @param ip
     *            The ip to set
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Sets the port.
     * 
     * @param port
     *            The port to set
     */
    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Gets the id.
     * 
     * @return Returns a String
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the id.
     * 
     * @param id
     *            The id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the status.
     * 
     * @return int
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the status.
     * 
     * @param status
     *            The status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the device_role.
     * 
     * @return int
     */
    public int getDevice_role() {
        return device_role;
    }

    /**
     * Sets the device_role.
     * 
     * @param device_role
     *            The device_role to set
     */
    public void setDevice_role(int device_role) {
        this.device_role = device_role;
    }

    /**
     * Returns the otherName.
     * 
     * @return String
     */
    public String getOtherName() {
        return otherName;
    }

    /**
     * Sets the otherName.
     * 
     * @param otherName
     *            The otherName to set
     */
    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    /**
     * Returns the useOtherName.
     * 
     * @return boolean
     */
    public boolean isUseOtherName() {
        return useOtherName;
    }

    /**
     * Sets the useOtherName.
     * 
     * @param useOtherName
     *            The useOtherName to set
     */
    public void setUseOtherName(boolean useOtherName) {
        this.useOtherName = useOtherName;
    }

    public String getPid() {
        return pid;
    }

    /**
     * @param pid
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * @return the productNameFlag
     */
    public int getProductNameFlag() {
        return productNameFlag;
    }

    /**
     * @param productNameFlag
     *            the productNameFlag to set
     */
    public void setProductNameFlag(int productNameFlag) {
        this.productNameFlag = productNameFlag;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getModuleNameFlag() {
        return moduleNameFlag;
    }

    public void setModuleNameFlag(int moduleNameFlag) {
        this.moduleNameFlag = moduleNameFlag;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public List<SourceInfo> getInSources() {
        return inSources;
    }

    public void setInSources(List<SourceInfo> inSources) {
        this.inSources = inSources;
    }

    public List<SourceInfo> getOutSources() {
        return outSources;
    }

    public void setOutSources(List<SourceInfo> outSources) {
        this.outSources = outSources;
    }

    /**
     * Shallow copy: the clone shares the source lists, the alarm map and the settings, so changes
     * through either object show in both.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            LogManager.getInstance().getLog(this.getClass()).error(e);
        }
        return null;

    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        if (useOtherName)
            return otherName;
        StringBuffer buf = new StringBuffer();
        buf.append(name);
        buf.append("@");
        buf.append(ip);
        return buf.toString();
    }

    public List<AgentAlarmSetting> getAlarmSettings() {
        return alarmSettings;
    }

    public void setAlarmSettings(List<AgentAlarmSetting> alarmSettings) {
        this.alarmSettings = alarmSettings;
        // Re-applies the new settings to alarms already held, so their filter flags match the new
        // list.
        updateAlarmInfos();
    }

    protected void updateAlarmInfos() {
        for (AgentAlarmSetting agentAlarmSetting : alarmSettings) {
            for (AlarmInfo alarmInfo : alarmInfos.values()) {
                // Here getTrapOid() must not be null for any stored alarm, or this comparison
                // throws.
                if (alarmInfo.getTrapOid().equals(agentAlarmSetting.getOid())) {
                    alarmInfo.setFilter(!agentAlarmSetting.isSelected());
                }
            }
        }

    }

    public Map<String, AlarmInfo> getAlarmInfos() {
        return alarmInfos;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        alarmInfos = new HashMap<String, AlarmInfo>();
    }

}

/*
 * Abstract device proxy that adds non-serialized runtime state to AbstractAgentDelegate: named
 * content beans, the backend and delegate services, alarm-setting lists and a data-fetch task.
 * initAgentDelegate runs a fixed sequence, and subclasses supply the service, bean, data and
 * source steps it calls. Every field declared here is transient, so only the inherited fields are
 * written when a delegate is serialized.
 */
package com.cysavo.common.base.devices.agent.impl;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.alarm.AgentdelegateAlarmSettingTools;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.devices.bean.AgentAlarmSetting;
import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.common.base.devices.task.AgentDelegateGetDataTask;
import com.cysavo.common.base.service.BaseServiceIF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 代理抽象类
 */
@SuppressWarnings("serial")
public abstract class AgentDelegate extends AbstractAgentDelegate implements AgentDelegateIF {

    private static final long serialVersionUID = 1L;

    // agent的内容类
    protected transient Map<String, AgentContentBean> agentContentBeans = new HashMap<String, AgentContentBean>();

    // 后台service接口
    protected transient BaseServiceIF baseServiceIF;

    // AgentDelegateService接口
    protected transient AgentDelegateServiceIF agentDelegateServiceIF;

    // 设备上的模块板卡资源
    protected transient List<String> modulList = new ArrayList<String>();

    // 主界面设备上显示实时告警信息集合
    protected transient List<AlarmSettingInfo> mainAlarmSettingInfos = new ArrayList<AlarmSettingInfo>();

    // 模块或者通道板卡，以及带有二级子节点的告警集合
    protected transient List<AlarmSettingInfo> otherAlarmSettingInfos = new ArrayList<AlarmSettingInfo>();

    // 用于告警历史显示全部告警信息集合
    protected transient List<AlarmSettingInfo> allAlarmSettingInfos = new ArrayList<AlarmSettingInfo>();

    // 获取设备数据任务
    protected transient AgentDelegateGetDataTask agentDelegateGetDataTask;

    /**
     * 构造方法
     * 
     * @param baseServiceIF
     *            后台service接口
     */
    public AgentDelegate(BaseServiceIF baseServiceIF) {
        // Only the backend service is set here; the delegate service, beans and sources are filled
        // in later by initAgentDelegate.
        this.baseServiceIF = baseServiceIF;
    }

    /**
     * 初始化AgentDelegate
     */
    @Override
    public void initAgentDelegate() {
        // Order matters: alarm settings load by getDeviceType(), so the type must be set before
        // this call, and initBean must fill agentContentBeans before initDeviceType stamps them,
        // so every bean carries the type before getData runs.
        initAgentDelegateAlarmSettings();

        // 初始化AgentDelegateService
        initAgentDelegateService();
        // 初始化content，即设置需要get的bean
        initBean();
        // 初始化设备类型
        initDeviceType();
        // 获取设备数据
        getData();
        // 初始化该设备输入资源
        initInSources();
        // 初始化该设备输出资源
        initOutSources();
    }

    /**
     * 添加bean集合
     * 
     * @param agentContentBeans
     *            bean存储集合
     */
    @Override
    public void addBeans(Map<String, AgentContentBean> agentContentBeans) {
        // Replaces the map reference rather than copying entries, so later addBean calls write
        // into the caller's map.
        this.agentContentBeans = agentContentBeans;
    }

    /**
     * 获取bean集合
     * 
     * @return {@link Map}
     */
    @Override
    public Map<String, AgentContentBean> getBeans() {
        return agentContentBeans;
    }

    /**
     * 获取该代理类的Service
     * 
     * @return {@link AgentDelegateServiceIF}
     */
    @Override
    public AgentDelegateServiceIF getAgentDelegateService() {
        return agentDelegateServiceIF;
    }

    /**
     * 获取后台service接口
     * 
     * @return {@link BaseServiceIF}
     */
    @Override
    public BaseServiceIF getBaseServiceIF() {
        return baseServiceIF;
    }

    /**
     * 添加bean
     * 
     * @param name
     *            bean名字
     * @param bean
     *            bean对象
     */
    @Override
    public void addBean(String name, AgentContentBean bean) {
        // A second bean with the same name replaces the first.
        agentContentBeans.put(name, bean);
    }

    /**
     * 获取bean
     * 
     * @param name
     *            bean名字
     * @return {@link Object}
     */
    @Override
    public Object getBean(String name) {
        // Returns null when no bean has that name.
        return agentContentBeans.get(name);
    }

    /**
     * 初始化代理类的Service
     */
    protected abstract void initAgentDelegateService();

    /**
     * 获取设备数据
     */
    protected abstract void getData();

    /**
     * 初始化设备所需要get的bean的内容
     */
    protected abstract void initBean();

    /**
     * 初始化输入板卡资源
     */
    protected abstract void initInSources();

    /**
     * 初始化输出板卡资源
     */
    protected abstract void initOutSources();

    /**
     * 按设备类型加载告警设置，已有设置时只刷新告警信息
     */
    private void initAgentDelegateAlarmSettings() {
        // The inherited list starts as an empty ArrayList, and alarmSettings is not transient, so
        // settings can already be present after deserialization.
        List<AgentAlarmSetting> oldAgentAlarmSettings = this.getAlarmSettings();
        if (oldAgentAlarmSettings.size() > 0) {
            // Existing settings are kept and only re-applied: for example, a setting whose oid
            // matches an alarm's trapOid and is not selected marks that alarm filtered, so isAlarm
            // ignores it.
            this.updateAlarmInfos();
        } else {
            // Settings are looked up by device type, which is why initDeviceType-style type setup
            // must precede initAgentDelegate.
            List<AgentAlarmSetting> agentAlarmSettingList = AgentdelegateAlarmSettingTools.getInstance()
                    .loadAgentDelegateAlarmSettingByDeviceType(getDeviceType());
            // A null or empty result leaves the current empty list in place; setAlarmSettings also
            // re-runs updateAlarmInfos.
            if (agentAlarmSettingList != null && agentAlarmSettingList.size() > 0) {
                setAlarmSettings(agentAlarmSettingList);
            }
        }
    }

    /**
     * 设置各个bean中的deviceType的值
     */
    private void initDeviceType() {
        // Sets every registered bean's deviceType to this delegate's type; with no beans it does
        // nothing.
        Collection<AgentContentBean> values = this.agentContentBeans.values();
        Iterator<AgentContentBean> beans = values.iterator();
        while (beans.hasNext()) {
            AgentContentBean bean = beans.next();
            bean.setDeviceType(getDeviceType());
        }

    }

    /**
     * @return the agentDelegateGetDataTask
     */
    public AgentDelegateGetDataTask getAgentDelegateGetDataTask() {
        return agentDelegateGetDataTask;
    }

    /**
     * @param agentDelegateGetDataTask
     *            the agentDelegateGetDataTask to set
     */
    public void setAgentDelegateGetDataTask(AgentDelegateGetDataTask agentDelegateGetDataTask) {
        this.agentDelegateGetDataTask = agentDelegateGetDataTask;
    }

    /**
     * 可能需要要显示的告警集合，包括主节点以及用于设备映射告警节点
     * 
     * @return {@link List}
     */
    public List<AlarmSettingInfo> getMainAlarmSettingInfos() {
        // Returns the live list, so callers' changes affect this delegate directly.
        return mainAlarmSettingInfos;
    }

    /**
     * 模块或者通道板卡，以及带有二级子节点的告警集合
     * 
     * @return {@link List}
     */
    public List<AlarmSettingInfo> getOtherAlarmSettingInfos() {
        return otherAlarmSettingInfos;
    }

    /**
     * 用于告警历史显示全部告警设置信息集合
     * 
     * @return {@link List}
     */
    public List<AlarmSettingInfo> getAllAlarmSettingInfos() {
        return allAlarmSettingInfos;
    }

}

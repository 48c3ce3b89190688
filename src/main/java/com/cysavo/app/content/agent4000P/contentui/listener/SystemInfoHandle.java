/*
 * Handles system-settings actions on the system pane: apply, refresh, factory reset and reboot.
 * Each public action first needs a system bean on the pane and a P4000AgentDelegate from the
 * system service, and then passes the pane and delegate to an inherited method. Reset and reboot
 * also need the user to choose yes in a dialog. sendSystemInfo and refreshSystemInfo are protected
 * and not called within this class. The first gathers the pane's network and polling fields and
 * sends them to the service, and the second asks the service to reload.
 */
package com.cysavo.app.content.agent4000P.contentui.listener;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentmodel.P4000SystemInfoBean;
import com.cysavo.app.content.agent4000P.contentui.P4000SystemInfoPane;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.SystemInfoDispose;

import javax.swing.JOptionPane;

/**
 * 功能：系统信息对应的操作事件
 */
public class SystemInfoHandle extends SystemInfoDispose {

    //设备的系统信息界面
    private P4000SystemInfoPane pane = null;

    //构造函数
    public SystemInfoHandle(P4000SystemInfoPane pane) {
        this.pane = pane;
    }

    @Override
    public int applyAction(int type) {
        // Stays -1 when no bean is loaded or when the delegate is of another type.
        int result = -1;
        P4000SystemInfoBean systemInfoBean = pane.getSystemInfoBean();
        if (systemInfoBean != null) {
            //agent
            P4000SystemServiceIF sytemServiceIF = pane.getSystemServiceIF();
            AgentDelegateIF delegateIF = sytemServiceIF.getAgentDelegateIF();
            if (delegateIF instanceof P4000AgentDelegate) {
                result = applyAction(pane, delegateIF);
            }
        }
        return result;
    }

    @Override
    public void refreshAction() {
        // Unlike applyAction, this method returns no result to its caller.
        P4000SystemInfoBean systemInfoBean = pane.getSystemInfoBean();
        if (systemInfoBean != null) {
            //agent
            P4000SystemServiceIF sytemServiceIF = pane.getSystemServiceIF();
            AgentDelegateIF delegateIF = sytemServiceIF.getAgentDelegateIF();
            if (delegateIF instanceof P4000AgentDelegate) {
                refreshAction(pane, delegateIF);
            }
        }
    }

    /**
     * Factory reset only runs when the user confirms the dialog, the bean exists and the delegate
     * is a P4000AgentDelegate.
     */
    @Override
    public void defaultAction() {
        P4000SystemInfoBean systemInfoBean = pane.getSystemInfoBean();
        if (systemInfoBean != null) {
            //弹出确认框
            int result = initFactorySettingDialog(pane);
            if (result == JOptionPane.YES_OPTION) {
                //agent
                P4000SystemServiceIF sytemServiceIF = pane.getSystemServiceIF();
                AgentDelegateIF delegateIF = sytemServiceIF.getAgentDelegateIF();
                if (delegateIF instanceof P4000AgentDelegate) {
                    factorySetting(pane, delegateIF);
                }
            }
        }
    }

    /**
     * Reboot follows the same guards as factory reset: it needs a bean, a confirmed dialog and
     * a P4000 delegate.
     */
    @Override
    public void rebootAction() {
        P4000SystemInfoBean systemInfoBean = pane.getSystemInfoBean();
        if (systemInfoBean != null) {
            //弹出确认框
            int result = initRebootDialog(pane);
            if (result == JOptionPane.YES_OPTION) {
                //agent
                P4000SystemServiceIF sytemServiceIF = pane.getSystemServiceIF();
                AgentDelegateIF delegateIF = sytemServiceIF.getAgentDelegateIF();
                if (delegateIF instanceof P4000AgentDelegate) {
                    rebootDevice(pane, delegateIF);
                }
            }
        }
    }

    protected int sendSystemInfo() {
        //设备名称
        String deviceName = pane.getDeviceName();
        //设备IP
        String deviceIp = pane.getDeviceIp();
        //子网掩码
        String subnetMask = pane.getSubnetMask();
        //网关
        String gateway = pane.getGateway();
        //TrapIP
        String trapIp = pane.getTrapIp();
        //复用功能选项：是否开启
        int muxFunctionEnable = pane.getMuxFunctionEnable();
        //是否开启自动查询
        boolean autoEnable = pane.isAutoEnable();
        //查询时间
        String queryTime = pane.getQueryTime();
        //中间层处理对象
        P4000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
        return systemServiceIF.applySystemInfo(
                deviceName,
                deviceIp,
                subnetMask,
                gateway,
                trapIp,
                muxFunctionEnable,
                autoEnable,
                queryTime);
    }

    protected int refreshSystemInfo() {
        //中间层处理对象
        P4000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
        // Returns the service's refresh result unchanged.
        return systemServiceIF.refreshSystemInfo();
    }
}

/*
 * Handles the apply, refresh and factory-reset actions of the system-info pane for the ECMX3000
 * agent. Each action first needs the pane to hold a system-info bean. It also needs the pane's
 * system service to expose an agent delegate that is an ECMX3000AgentDelegate. Only then does it
 * pass the pane and that delegate to the inherited two-argument helper of the same purpose.
 * sendSystemInfo and refreshSystemInfo skip those checks and call the pane's system service
 * directly.
 */
package com.cysavo.app.content.agent3000ECMX.contentui.listener;

import com.cysavo.app.content.agent3000ECMX.ECMX3000AgentDelegate;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000SystemInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentui.ECMX3000SystemInfoPane;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.SystemInfoDispose;

import javax.swing.JOptionPane;

/**
 * 对系统管理中,"基本信息"的功能响应和业务处理
 *
 */
public class SystemInfoHandle extends SystemInfoDispose {

    /**
     * Set once in the constructor; every action reads its bean, service and field values from this
     * pane, so a null pane makes each action throw NullPointerException.
     */
    private ECMX3000SystemInfoPane pane = null;//基本信息pane

    public SystemInfoHandle(ECMX3000SystemInfoPane pane) {
        this.pane = pane;
    }

    @Override
    public int applyAction(int type) {
        // Stays -1 when the bean is missing or the delegate has another type; the type argument
        // plays no part in the result.
        int result = -1;
        ECMX3000SystemInfoBean bean = pane.getSystemInfoBean();
        if (bean != null) {
            ECMX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
            AgentDelegateIF delegateIF = systemServiceIF.getAgentDelegateIF();
            if (delegateIF instanceof ECMX3000AgentDelegate) {
                result = applyAction(pane, delegateIF);
            }
        }
        return result;
    }

    @Override
    public void refreshAction() {
        ECMX3000SystemInfoBean bean = pane.getSystemInfoBean();
        if (bean != null) {
            ECMX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
            AgentDelegateIF delegateIF = systemServiceIF.getAgentDelegateIF();
            if (delegateIF instanceof ECMX3000AgentDelegate) {
                refreshAction(pane, delegateIF);
            }
        }
    }

    @Override
    public void defaultAction() {
        ECMX3000SystemInfoBean bean = pane.getSystemInfoBean();
        if (bean != null) {
            // Only YES_OPTION from this dialog leads to the reset; any other answer leaves the
            // device settings as they are.
            int result = initFactorySettingDialog(pane);
            // the user confirmed the factory reset dialog
            if (result == JOptionPane.YES_OPTION) {
                ECMX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
                AgentDelegateIF delegateIF = systemServiceIF.getAgentDelegateIF();
                if (delegateIF instanceof ECMX3000AgentDelegate) {
                    factorySetting(pane, delegateIF);
                }
            }
        }
    }

    /**
     * 发送系统信息
     */
    protected int sendSystemInfo() {
        String name = pane.getDeviceName();
        String ipInfo = pane.getDeviceIp();
        String subnetMask = pane.getSubnetMask();
        String gateway = pane.getGateway();
        String trapIP = pane.getTrapIp();
        ECMX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
        // The five values go to the service exactly as read from the pane, with no checks here,
        // and the service's return code is passed back unchanged.
        return systemServiceIF.applySystemInfo(name, ipInfo, subnetMask, gateway, trapIP);
    }

    /**
     * 刷新系统信息
     */
    protected int refreshSystemInfo() {
        ECMX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
        return systemServiceIF.refreshSystemInfo();
    }
}

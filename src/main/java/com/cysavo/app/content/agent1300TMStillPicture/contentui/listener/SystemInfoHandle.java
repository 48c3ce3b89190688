/*
 * Drives the system settings pane's apply, refresh, factory-default and reboot actions through the
 * base class's routines. Each action first requires a bean on the pane and an agent delegate of
 * type TM1300StillPictureAgentDelegate from the pane's system service. Without both, apply returns
 * -1 and the other actions do nothing. The inherited routines receive the pane and the delegate,
 * while sendSystemInfo and refreshSystemInfo are the overrides that read the pane's fields and
 * call the system service.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui.listener;

import com.cysavo.app.content.agent1300TMStillPicture.TM1300StillPictureAgentDelegate;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureSystemInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.TM1300StillPictureSystemInfoPane;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureSystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.SystemInfoDispose;

import javax.swing.JOptionPane;

public class SystemInfoHandle extends SystemInfoDispose {

    private TM1300StillPictureSystemInfoPane pane = null;

    public SystemInfoHandle(TM1300StillPictureSystemInfoPane pane) {
        this.pane = pane;
    }

    /**
     * 提交系统信息，返回结果码。
     */
    @Override
    public int applyAction(int type) {
        // -1 is returned when the bean or a matching delegate is missing; otherwise the base
        // routine's code is passed back.
        int result = -1;
        TM1300StillPictureSystemInfoBean bean = pane.getSystemInfoBean();
        if (bean != null) {
            TM1300StillPictureSystemServiceIF systemServiceIF = pane.getSystemServiceIF();
            AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
            if (agentIF instanceof TM1300StillPictureAgentDelegate) {
                result = applyAction(pane, agentIF);
            }
        }
        return result;
    }

    /**
     * 刷新系统信息。
     */
    @Override
    public void refreshAction() {
        // Uses the same guards as apply, but no code comes back to the caller.
        TM1300StillPictureSystemInfoBean bean = pane.getSystemInfoBean();
        if (bean != null) {
            TM1300StillPictureSystemServiceIF systemServiceIF = pane.getSystemServiceIF();
            AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
            if (agentIF instanceof TM1300StillPictureAgentDelegate) {
                refreshAction(pane, agentIF);
            }
        }
    }

    @Override
    public void defaultAction() {
        TM1300StillPictureSystemInfoBean bean = pane.getSystemInfoBean();
        if (bean != null) {
            // Proceeds only when the user confirms; cancel or closing the dialog does nothing.
            int n = initFactorySettingDialog(pane);
            if (n == JOptionPane.YES_OPTION) {
                TM1300StillPictureSystemServiceIF systemServiceIF = pane.getSystemServiceIF();
                AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
                if (agentIF instanceof TM1300StillPictureAgentDelegate) {
                    factorySetting(pane, agentIF);
                }
            }
        }
    }

    @Override
    public void rebootAction() {
        TM1300StillPictureSystemInfoBean bean = pane.getSystemInfoBean();
        if (bean != null) {
            // Reboot needs the same confirmation from its dialog before anything is sent to the
            // device.
            int n = initRebootDialog(pane);
            if (n == JOptionPane.YES_OPTION) {
                TM1300StillPictureSystemServiceIF systemServiceIF = pane.getSystemServiceIF();
                AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
                if (agentIF instanceof TM1300StillPictureAgentDelegate) {
                    rebootDevice(pane, agentIF);
                }
            }
        }
    }

    /**
     * 实际发送apply的请求，并等待返回结果。
     * 
     * @return int
     */
    protected int sendSystemInfo() {
        // Seven values are read from the pane and passed in the order the service method takes
        // them: name, IP, subnet mask, gateway, trap IP, auto-polling flag and polling period.
        // Nothing is checked here, and the service's code is returned unchanged.
        String deviceName = pane.getDeviceName();
        String deviceIp = pane.getDeviceIp();
        String subnetMask = pane.getSubnetMask();
        String gateway = pane.getGateway();
        String trapIp = pane.getTrapIp();
        boolean isAutoPolling = pane.isAutoEnable();
        String pollingPeriod = pane.getQueryTime();
        TM1300StillPictureSystemServiceIF systemServiceIF = pane.getSystemServiceIF();
        return systemServiceIF.applySystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp, isAutoPolling,
                pollingPeriod);
    }

    /**
     * 刷新界面数据。
     */
    protected int refreshSystemInfo() {
        // The service's result code is returned unchanged.
        TM1300StillPictureSystemServiceIF systemServiceIF = pane.getSystemServiceIF();
        return systemServiceIF.refreshSystemInfo();
    }

}

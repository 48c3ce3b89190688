/*
 * Handles the EC5000 system settings pane. Apply, refresh, factory default and reboot each run
 * only when the pane has a system bean and the service's agent is an EC5000AgentDelegate; they
 * then call inherited logic with the pane and agent. Factory default and reboot first ask the user
 * to confirm and continue only on Yes. The protected hooks either read the device name, IP, subnet
 * mask, gateway and trap IP from the pane and send them, or ask the service to refresh.
 */
package com.cysavo.app.content.agent5000EC.contentui.listener;

import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000SystemInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000SystemServiceIF;
import com.cysavo.app.content.agent5000EC.EC5000AgentDelegate;
import com.cysavo.app.content.agent5000EC.contentui.EC5000SystemInfoPane;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.SystemInfoPane;
import com.cysavo.content.device.ui.listener.SystemInfoDispose;

import javax.swing.JOptionPane;

public class SystemInfoHandle extends SystemInfoDispose {
    private EC5000SystemInfoPane pane = null;
    
    public SystemInfoHandle(EC5000SystemInfoPane pane) {
        this.pane = pane;
    }
    
    @Override
    public int applyAction(int type) {
        // -1 is returned when the bean is missing or the agent is of another type.
        int result = -1;
        ECMX3000SystemInfoBean bean = pane.getSystemInfoBean();
        if (bean != null) {
            ECMX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
            AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
            if (agentIF instanceof EC5000AgentDelegate) {
                result = applyAction(pane, agentIF);
            }
        }
        return result;
    }

    @Override
    public void refreshAction() {
        ECMX3000SystemInfoBean bean = pane.getSystemInfoBean();
        if (bean != null) {
            ECMX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
            AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
            if (agentIF instanceof EC5000AgentDelegate) {
                refreshAction(pane, agentIF);
            }
        }
    }
    
    @Override
    public void defaultAction() {
        ECMX3000SystemInfoBean bean = pane.getSystemInfoBean();
        if (bean != null) {
            int n = initFactorySettingDialog(pane);
            // Only YES_OPTION proceeds; No, or closing the dialog, leaves the device untouched.
            // The dialog appears before the agent type is checked.
            if (n == JOptionPane.YES_OPTION) {
                ECMX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
                AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
                if (agentIF instanceof EC5000AgentDelegate) {
                    factorySetting(pane, agentIF);
                }
            }
        }
    }

    @Override
    protected int initFactorySettingDialog(SystemInfoPane pane) {
        // The returned value is the JOptionPane option chosen, which defaultAction compares with
        // YES_OPTION.
        return MyOptionPane.showConfirmDialog(pane, "If you want to restore production equipment will be lost even for a period of time", LanguageProSet.getInstance().getLanProperty("Message"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    }
    
    @Override
    public void rebootAction() {
        ECMX3000SystemInfoBean bean = pane.getSystemInfoBean();
        if (bean != null) {
            int n = initRebootDialog(pane);
            // Same confirm-then-check order as defaultAction, using the inherited reboot dialog.
            if (n == JOptionPane.YES_OPTION) {
                ECMX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
                AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
                if (agentIF instanceof EC5000AgentDelegate) {
                    rebootDevice(pane, agentIF);
                }
            }   
        }
    }
    
    protected int sendSystemInfo() {
        // Fields are read from the pane at call time and passed in this order to applySystemInfo,
        // where all five are Strings, so a reordering would compile but send wrong values.
        String deviceName = pane.getDeviceName();
        String deviceIp = pane.getDeviceIp();
        String subnetMask = pane.getSubnetMask();
        String gateway = pane.getGateway();
        String trapIp = pane.getTrapIp();
        ECMX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
        return systemServiceIF.applySystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
    }
    
    protected int refreshSystemInfo() {
        ECMX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
        return systemServiceIF.refreshSystemInfo();
    }
    
}

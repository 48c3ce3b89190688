/*
 * Connects the system-info pane's actions to the device. Each action first reads the pane's bean.
 * It goes on only when that bean exists and the agent delegate of the pane's system service is an
 * MX3000AgentDelegate, and then hands the pane and agent to a helper inherited from
 * SystemInfoDispose. Factory reset and reboot also ask the user to confirm first. The pane is the
 * only state, and it supplies both the values and the service.
 */
package com.cysavo.app.content.agent3000MX.contentui.listener;

import javax.swing.JOptionPane;

import com.cysavo.app.content.agent3000MX.MX3000AgentDelegate;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000SystemInfoBean;
import com.cysavo.app.content.agent3000MX.contentui.MX3000SystemInfoPane;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.SystemInfoDispose;

/**
 * This class is the handle of dispose listener.
 * 
 * @see MX3000AgentDelegate
 */
public class SystemInfoHandle extends SystemInfoDispose {

  /**
   * System info pane.
   */
  private MX3000SystemInfoPane pane = null;;

  /**
   * Construction.
   * 
   * @param pane
   *          system info pane.
   */
  public SystemInfoHandle(MX3000SystemInfoPane pane) {
    this.pane = pane;
  }

  @Override
  public int applyAction(int type) {
    // Stays -1 when no bean is loaded or the agent is not an MX3000 delegate; otherwise it becomes
    // whatever the inherited applyAction returns.
    int result = -1;
    MX3000SystemInfoBean bean = pane.getSystemInfoBean();
    if (null != bean) {
      MX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
      AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
      // The instanceof test also rejects a null agent, so the inherited helper always receives an
      // MX3000AgentDelegate.
      if (agentIF instanceof MX3000AgentDelegate) {
        result = applyAction(pane, agentIF);
      }
    }
    return result;
  }

  @Override
  public void refreshAction() {
    MX3000SystemInfoBean bean = pane.getSystemInfoBean();
    if (null != bean) {
      MX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
      AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
      if (agentIF instanceof MX3000AgentDelegate) {
        refreshAction(pane, agentIF);
      }
    }
  }

  @Override
  public void defaultAction() {
    MX3000SystemInfoBean bean = pane.getSystemInfoBean();
    if (null != bean) {
      // Factory reset only runs after confirmation; closing the dialog or any answer other than
      // YES leaves the device untouched.
      int n = initFactorySettingDialog(pane);
      if (n == JOptionPane.YES_OPTION) {
        MX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
        AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
        if (agentIF instanceof MX3000AgentDelegate) {
          factorySetting(pane, agentIF);
        }
      }
    }
  }

  @Override
  public void rebootAction() {
    MX3000SystemInfoBean bean = pane.getSystemInfoBean();
    if (null != bean) {
      // Reboot is guarded by the same confirm-then-check sequence as factory reset.
      int n = initRebootDialog(pane);
      if (n == JOptionPane.YES_OPTION) {
        MX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
        AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
        if (agentIF instanceof MX3000AgentDelegate) {
          rebootDevice(pane, agentIF);
        }
      }
    }

  }

  /**
   * Collects every editable field from the pane as it stands, with the polling period still as
   * text. They go in one call to the system service, and the service's status code is returned
   * unchanged.
   */
  protected int sendSystemInfo() {
    String deviceName = pane.getDeviceName();
    String deviceIp = pane.getDeviceIp();
    String subnetMask = pane.getSubnetMask();
    String gateway = pane.getGateway();
    String trapIp = pane.getTrapIp();
    boolean isAutoPolling = pane.isAutoEnable();
    String pollingPeriod = pane.getQueryTime();

    MX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
    return systemServiceIF.applySystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp, isAutoPolling,
        pollingPeriod);
  }

  /**
   * Re-reads the device through the pane's system service and passes its status code straight
   * back.
   */
  protected int refreshSystemInfo() {
    MX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
    return systemServiceIF.refreshSystemInfo();
  }
}

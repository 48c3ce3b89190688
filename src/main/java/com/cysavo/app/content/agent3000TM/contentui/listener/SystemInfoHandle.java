/*
 * Links the TM3000 system settings pane to its system service. Apply, refresh and factory reset
 * requests check the pane's bean and the agent's type before inherited routines run. The pane's
 * network and polling fields are sent to, or reloaded from, the service.
 */
package com.cysavo.app.content.agent3000TM.contentui.listener;

import javax.swing.JOptionPane;

import com.cysavo.app.content.agent3000TM.TM3000AgentDelegate;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000SystemInfoBean;
import com.cysavo.app.content.agent3000TM.contentui.TM3000SystemInfoPane;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.SystemInfoDispose;

public class SystemInfoHandle extends SystemInfoDispose {

	private TM3000SystemInfoPane pane = null;
	
	public SystemInfoHandle(TM3000SystemInfoPane pane) {
		super();
		this.pane = pane;
	}

	@Override
	public int applyAction(int type) {
		int result = -1;
		TM3000SystemInfoBean bean = pane.getSystemInfoBean();
		if (bean != null) {
			TM3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
			AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
			if ((agentIF instanceof TM3000AgentDelegate)) { 
				result = applyAction(pane, agentIF);
			}
		}
		return result;
	}
	
	@Override
	public void refreshAction() {
		TM3000SystemInfoBean bean = pane.getSystemInfoBean();
		if (bean != null) {
			TM3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
			AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
			if ((agentIF instanceof TM3000AgentDelegate)) { 
				refreshAction(pane, agentIF);
			}
		}
	}
	
	@Override
	public void defaultAction() {
		TM3000SystemInfoBean bean = pane.getSystemInfoBean();
		if (bean != null) {
			int n = initFactorySettingDialog(pane);
			if (n == JOptionPane.YES_OPTION) { 
				TM3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
				AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
				if ((agentIF instanceof TM3000AgentDelegate)) { 
					factorySetting(pane, agentIF);
				}
			}
		}
	}
	
	/**
	 * Reads each network and polling field from the pane, sending the polling period as text and
	 * auto polling as a flag. Returns the service's result code unchanged.
	 */
	protected int sendSystemInfo() {
		String deviceName = pane.getDeviceName();
		String deviceIp = pane.getDeviceIp();
		String subnetMask = pane.getSubnetMask();
		String gateway = pane.getGateway();
		String trapIp = pane.getTrapIp();
		boolean isAutoPolling = pane.isAutoEnable();
		String pollingPeriod = pane.getQueryTime();
		TM3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
		return systemServiceIF.applySystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp, isAutoPolling, pollingPeriod);
	}
	
	protected int refreshSystemInfo() {
		TM3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
		return systemServiceIF.refreshSystemInfo();
	}
}

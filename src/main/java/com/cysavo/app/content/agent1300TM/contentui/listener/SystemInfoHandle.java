/*
 * Backs the TM1300 system pane's apply, refresh, factory reset and reboot actions. Each public
 * action does nothing unless the pane holds a bean and the system service's agent delegate is a
 * TM1300AgentDelegate. The reset and reboot actions also need the user to answer YES in a
 * confirmation dialog, and they pass the work to inherited methods. sendSystemInfo and
 * refreshSystemInfo talk to the system service directly.
 */
package com.cysavo.app.content.agent1300TM.contentui.listener;

import com.cysavo.app.content.agent1300TM.TM1300AgentDelegate;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300SystemInfoBean;
import com.cysavo.app.content.agent1300TM.contentui.TM1300SystemInfoPane;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.SystemInfoDispose;

import javax.swing.JOptionPane;

public class SystemInfoHandle extends SystemInfoDispose {
	private TM1300SystemInfoPane pane;

	public SystemInfoHandle(TM1300SystemInfoPane pane) {
		this.pane = pane;
	}

	@Override
	public int applyAction(int type) {
		// Returns -1 when the pane has no bean or the agent delegate is some other class. The type
		// argument is never read.
		int result = -1;
		TM1300SystemInfoBean bean = pane.getSystemInfoBean();
		if (bean != null) {
			TM1300SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
			AgentDelegateIF agentIF = systemServiceIF
					.getAgentDelegateIF();
			if (agentIF instanceof TM1300AgentDelegate) {
				result = applyAction(pane, agentIF);
			}
		}
		return result;
	}

	@Override
	public void refreshAction() {
		TM1300SystemInfoBean bean = pane.getSystemInfoBean();
		if (bean != null) {
			TM1300SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
			AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
			if (agentIF instanceof TM1300AgentDelegate) {
				refreshAction(pane, agentIF);
			}
		}
	}

	/**
	 * The factory reset runs only after the user confirms, and only for a TM1300 agent; a
	 * cancelled dialog or any other agent does nothing.
	 */
	@Override
	public void defaultAction() {
		TM1300SystemInfoBean bean = pane.getSystemInfoBean();
		if (bean != null) {
			int n = initFactorySettingDialog(pane);
			if (n == JOptionPane.YES_OPTION) {

				TM1300SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
				AgentDelegateIF agentIF = systemServiceIF
						.getAgentDelegateIF();
				if (agentIF instanceof TM1300AgentDelegate) {
					factorySetting(pane, agentIF);
				}
			}
		}
	}
	
	@Override
	public void rebootAction(){
		TM1300SystemInfoBean bean = pane.getSystemInfoBean();
		if (bean != null) {
			int n = initRebootDialog(pane);
			if (n == JOptionPane.YES_OPTION) {
				TM1300SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
				AgentDelegateIF agentIF = systemServiceIF
						.getAgentDelegateIF();
				if (agentIF instanceof TM1300AgentDelegate) {
					rebootDevice(pane, agentIF);
				}
			}
			
		}
	}

	protected int sendSystemInfo(){
		// All seven values are read from the pane at the moment of sending, so edits that have not
		// been applied go out in one applySystemInfo call. The polling period goes out as the
		// pane's text and is not parsed here.
		final String deviceName = pane.getDeviceName();
		final String deviceIp = pane.getDeviceIp();
		final String subnetMask = pane.getSubnetMask();
		final String gateway = pane.getGateway();
		final String trapIp = pane.getTrapIp();
		final boolean isAutoPolling = pane.isAutoEnable();
		final String pollingPeriod = pane.getQueryTime();		
		TM1300SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
		return systemServiceIF.applySystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp, isAutoPolling, pollingPeriod);
	}

	protected int refreshSystemInfo() {
		TM1300SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
		return systemServiceIF.refreshSystemInfo();
	}
}

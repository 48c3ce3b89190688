/*
 * Handles the system settings pane of a 1300EC device: apply, refresh, factory reset and reboot.
 * Each action first needs a system bean on the pane. Reset and reboot then ask for confirmation.
 * Every action then needs the service's agent to be an EC1300AgentDelegate before it calls the
 * inherited routine with the pane and agent. The protected methods send five pane fields through
 * applySystemInfo, or refresh through refreshSystemInfo.
 */
package com.cysavo.app.content.agent1300EC.contentui.listener;

import com.cysavo.app.content.agent1300EC.EC1300AgentDelegate;
import com.cysavo.app.content.agent1300EC.contentui.EC1300SystemInfoPane;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000SystemInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.SystemInfoDispose;

import javax.swing.JOptionPane;

public class SystemInfoHandle extends SystemInfoDispose {

	private EC1300SystemInfoPane pane = null;

	public SystemInfoHandle(EC1300SystemInfoPane pane) {
		this.pane = pane;
	}

	@Override
	public int applyAction(int num) {
		int state = -1;
		ECMX3000SystemInfoBean systemInfoBean = pane.getSystemInfoBean();
		if (systemInfoBean != null) {
			ECMX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();

			AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
			if ((agentIF != null) && (agentIF instanceof EC1300AgentDelegate)) {
				state = super.applyAction(pane, agentIF);
			}
		}
		return state;
	}

	@Override
	public void refreshAction() {
		ECMX3000SystemInfoBean systemInfoBean = pane.getSystemInfoBean();
		if (systemInfoBean != null) {
			ECMX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();

			AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
			if ((agentIF != null) && (agentIF instanceof EC1300AgentDelegate)) {
				super.refreshAction(pane, agentIF);
			}
		}
	}

	/**
	 * The factory reset goes ahead only when the confirmation dialog is answered Yes.
	 */
	@Override
	public void defaultAction() {
		ECMX3000SystemInfoBean systemInfoBean = pane.getSystemInfoBean();
		if (systemInfoBean != null) {
			int result = super.initFactorySettingDialog(pane);
			if (result == JOptionPane.YES_OPTION) {
				ECMX3000SystemServiceIF systemServiceIF = pane
						.getSystemServiceIF();

				AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
				// A reset runs only for an EC1300AgentDelegate; any other delegate skips it after
				// the dialog.
				if ((agentIF != null) && (agentIF instanceof EC1300AgentDelegate)) {
					super.factorySetting(pane, agentIF);
				}
			}
		}
	}

	/**
	 * The reboot is sent only when the confirmation dialog is answered Yes.
	 */
	@Override
	public void rebootAction() {
		ECMX3000SystemInfoBean systemInfoBean = pane.getSystemInfoBean();
		if (systemInfoBean != null) {
			int result = super.initRebootDialog(pane);
			if (result == JOptionPane.YES_OPTION) {
				ECMX3000SystemServiceIF systemServiceIF = pane
						.getSystemServiceIF();

				AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
				if ((agentIF != null) && (agentIF instanceof EC1300AgentDelegate)) {
					super.rebootDevice(pane, agentIF);
				}
			}
		}
	}

	/**
	 * Sends the device name, device IP, subnet mask, gateway and trap IP as the pane gives them,
	 * and returns the service's status unchanged.
	 */
	protected int sendSystemInfo() {
		String deviceName = pane.getDeviceName();
		String deviceIp = pane.getDeviceIp();
		String subnetMask = pane.getSubnetMask();
		String gateway = pane.getGateway();
		String trapIp = pane.getTrapIp();
		ECMX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
		return systemServiceIF.applySystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
	}

	/**
	 * Returns the service's refresh status. No bean or agent check is made here.
	 */
	protected int refreshSystemInfo() {
		ECMX3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
		return systemServiceIF.refreshSystemInfo();
	}
}

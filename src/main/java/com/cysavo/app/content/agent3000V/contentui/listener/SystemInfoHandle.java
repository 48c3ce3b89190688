/*
 * Carries out the system tab's apply, refresh, factory-reset and reboot actions for the 3000V pane
 * held from the constructor. Each action reads what it needs from the pane and calls the pane's
 * V3000SystemServiceIF only when the pane has a system info bean. The reset and reboot paths first
 * ask for confirmation through inherited dialogs and go on only on YES_OPTION.
 */
package com.cysavo.app.content.agent3000V.contentui.listener;

import com.cysavo.app.content.agent3000V.V3000AgentDelegate;
import com.cysavo.app.content.agent3000V.contentmodel.V3000SystemInfoBean;
import com.cysavo.app.content.agent3000V.contentui.V3000SystemInfoPane;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000SystemServiceIF;
import com.cysavo.content.device.ui.listener.SystemInfoDispose;

import javax.swing.JOptionPane;

public class SystemInfoHandle extends SystemInfoDispose {
	private V3000SystemInfoPane pane;

	public SystemInfoHandle(V3000SystemInfoPane pane) {
		super();
		this.pane = pane;
	}

	@Override
	public int applyAction(int type) {
		// Stays -1 when there is no bean; with type 1 that -1 is still passed to setResult.
		int result = -1;

		V3000SystemInfoBean systemInfoBean = pane.getSystemInfoBean();
		if (systemInfoBean != null) {
			String deviceName = pane.getDeviceName();
			String deviceIp = pane.getDeviceIp();
			String subnetMask = pane.getSubnetMask();
			String gateway = pane.getGateway();
			String streamIp = pane.getStreamAddress();
			String streamSubnetMask = pane.getStreamSubnetMask();
			String streamGateway = pane.getStreamGateway();
			boolean isAutoPolling = pane.isAutoEnable();
			String pollingPeriod = pane.getQueryTime();
			V3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
			result = systemServiceIF.applySystemInfo(deviceName, deviceIp, subnetMask, gateway, streamIp, streamSubnetMask, streamGateway, isAutoPolling, pollingPeriod);
		}
		// Only type 1 reports the result through the pane; any other type returns the code without
		// showing it.
		if (type == 1) {
			setResult(pane, result);
		}
		return result;
	}

	@Override
	public void refreshAction() {
		V3000SystemInfoBean systemInfoBean = pane.getSystemInfoBean();
		if (systemInfoBean != null) {
			V3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
			systemServiceIF.refreshSystemInfo();
		}
	}

	@Override
	public void defaultAction() {
		V3000SystemInfoBean systemInfoBean = pane.getSystemInfoBean();
		if (systemInfoBean != null) {
			int choice = initFactorySettingDialog(pane);
			// Any other choice leaves the device unchanged.
			if (choice == JOptionPane.YES_OPTION) {
				V3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
				// The agent comes from the system service and is cast to V3000AgentDelegate for
				// the inherited factorySetting call.
				V3000AgentDelegate agent = (V3000AgentDelegate) systemServiceIF.getAgentDelegateIF();
				factorySetting(pane, agent);
			}
		}
	}

	@Override
	public void rebootAction() {
		// The reboot dialog is shown before the bean check, so with no bean the user can confirm
		// and nothing is sent.
		int choice = initRebootDialog(pane);
		if (choice == JOptionPane.YES_OPTION) {
			V3000SystemInfoBean systemInfoBean = pane.getSystemInfoBean();
			if (systemInfoBean != null) {
				V3000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
				systemServiceIF.rebootDevice();
				showProgressBar();
			}
		}
	}
	
	// 暂不显示进度条
	private void showProgressBar(){
		
	}

}

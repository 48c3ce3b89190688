package com.cysavo.app.content.agent2008DPM.contentui.listener;

import com.cysavo.app.content.agent2008DPM.DPM2008AgentDelegate;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008SystemInfoBean;
import com.cysavo.app.content.agent2008DPM.contentui.DPM2008SystemInfoPane;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008SystemServiceIF;
import com.cysavo.content.device.ui.listener.SystemInfoDispose;

import javax.swing.JOptionPane;

/**
 * SystemInfo相关公用操作
 * 
 *
 */
public class SystemInfoHandle extends SystemInfoDispose {

	private DPM2008SystemInfoPane pane = null;

	public SystemInfoHandle(DPM2008SystemInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * Reads every field from the pane first, then applies them only when a system bean is loaded;
	 * with no bean the result stays -1.
	 */
	@Override
	public int applyAction(int actSource) {
		String unitName = pane.getDeviceName();
		String deviceIp = pane.getDeviceIp();
		String subnetMask = pane.getSubnetMask();
		String gateway = pane.getGateway();
		String trapIp = pane.getTrapIp();
		String pollingPeriod = pane.getQueryTime();
		boolean pollingEnable = pane.isAutoEnable();

		int result = -1;
		DPM2008SystemInfoBean bean = pane.getSystemInfoBean();
		if (bean != null) {
			DPM2008SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
			result = systemServiceIF.applySystemInfo(unitName, deviceIp, subnetMask, gateway, trapIp, pollingEnable, pollingPeriod);
		}

		// only a single-pane apply reports its own result
		if (actSource == 0) {
			super.setResult(pane, result);
		}
		
		return result;
	}

	/**
	 * The device is rebooted only after the user confirms with Yes and a system bean is loaded;
	 * cancelling or a missing bean does nothing.
	 */
	@Override
	public void rebootAction() {
		int choice = super.initRebootDialog(pane);
		if (choice == JOptionPane.YES_OPTION) {
			DPM2008SystemInfoBean bean = pane.getSystemInfoBean();
			if (bean != null) {
				DPM2008SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
				systemServiceIF.rebootDevice();
				
				showProgressBar();
			}
		}
	}

	
	@Override
	public void refreshAction() {
		DPM2008SystemInfoBean bean = pane.getSystemInfoBean();

		if (bean != null) {
			DPM2008SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
			systemServiceIF.refreshSystemInfo();
		}
	}

	/**
	 * Factory settings need the same Yes confirmation and loaded bean, and the cast requires the
	 * system service's agent to be a DPM2008AgentDelegate.
	 */
	@Override
	public void defaultAction() {
		int choice = super.initFactorySettingDialog(pane);
		if (choice == JOptionPane.YES_OPTION) {
			DPM2008SystemInfoBean bean = pane.getSystemInfoBean();
			if (bean != null) {
				DPM2008SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
				DPM2008AgentDelegate agent = (DPM2008AgentDelegate) systemServiceIF.getAgentDelegateIF();
				super.factorySetting(pane, agent);
			}
		}
	}

	private void showProgressBar() {

	}

}

/*
 * Connects the PM4100 system pane to its system service for apply, refresh, factory reset and
 * reboot. Every action requires the pane's system bean to be non-null and the service's agent to
 * be a PM4100AgentDelegate before calling the inherited method with the pane and agent. Reset and
 * reboot also need the user to pick Yes first. sendSystemInfo and refreshSystemInfo read from the
 * pane where needed and return the service's code.
 */
package com.cysavo.app.content.agent4100PM.contentui.listener;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100SystemInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.PM4100SystemInfoPane;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.SystemInfoDispose;

import javax.swing.JOptionPane;

public class SystemInfoHandle extends SystemInfoDispose {
	private PM4100SystemInfoPane pane = null;

	/**
	 * 构造器
	 * 
	 */
	public SystemInfoHandle(final PM4100SystemInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * 应用基本信息。
	 * 
	 * @param type
	 */
	@Override
	public int applyAction(final int type) {
		// -1 is returned when the bean is missing or the agent is of another type.
		int result = -1;

		// 显示链接提示，结束后开始配置基本信息
		final PM4100SystemInfoBean bean = pane.getSystemInfoBean();

		if (bean != null) {
			final PM4100SystemServiceIF systemServiceIF = pane
					.getSystemServiceIF();
			final AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
			if (agentIF instanceof PM4100AgentDelegate) {
				result = this.applyAction(pane, agentIF);
			}
		}
		return result;
	}

	/**
	 * 刷新设备信息。
	 * 
	 */
	@Override
	public void refreshAction() {

		// 显示链接提示，结束后开始刷新
		final PM4100SystemInfoBean bean = pane.getSystemInfoBean();
		// 发送刷新设备命令
		if (bean != null) {
			// This override is void, so callers get no result code back from a refresh.
			final PM4100SystemServiceIF systemServiceIF = pane
					.getSystemServiceIF();
			final AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
			if (agentIF instanceof PM4100AgentDelegate) {
				this.refreshAction(pane, agentIF);
			}
		}
	}

	/**
	 * 恢复出厂默认值。
	 * 
	 */
	@Override
	public void defaultAction() {
		// 显示链接提示，结束后开始恢复出厂默认值
		final PM4100SystemInfoBean bean = pane.getSystemInfoBean();
		// 发送恢复出厂默认值设备命令
		if (bean != null) {
			// A factory reset is sent only after the user confirms; any other choice ends the
			// action without sending anything.
			final int choice = initFactorySettingDialog(pane);
			if (choice == JOptionPane.YES_OPTION) {
				final PM4100SystemServiceIF systemServiceIF = pane
						.getSystemServiceIF();
				final AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
				// The agent check comes after the dialog, so with a non-PM4100 agent the user is
				// asked but nothing is sent.
				if (agentIF instanceof PM4100AgentDelegate) {
					this.factorySetting(pane, agentIF);
				}
			}
		}

	}

	/**
	 * 重启设备。
	 * 
	 */
	@Override
	public void rebootAction() {
		// 显示链接提示，结束后开始重启设备
		final PM4100SystemInfoBean bean = pane.getSystemInfoBean();
		// 发送重启设备命令
		if (bean != null) {
			// A reboot is sent only when the user confirms, and the agent is checked only after
			// that.
			final int choice = initRebootDialog(pane);
			if (choice == JOptionPane.YES_OPTION) {
				final PM4100SystemServiceIF systemServiceIF = pane
						.getSystemServiceIF();
				final AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
				if (agentIF instanceof PM4100AgentDelegate) {
					this.rebootDevice(pane, agentIF);
				}
			}
		}

	}

	/**
	 * 基本信息写入设备业务处理。
	 * 
	 */
	protected int sendSystemInfo() {
		// Seven values are read from the pane and passed in this order to applySystemInfo. The
		// name, addresses and polling period stay as strings, while auto polling is the boolean
		// from isAutoEnable.
		final String deviceName = pane.getDeviceName();
		final String deviceIp = pane.getDeviceIp();
		final String subnetMask = pane.getSubnetMask();
		final String gateway = pane.getGateway();
		final String trapIp = pane.getTrapIp();
		final boolean isAutoPolling = pane.isAutoEnable();
		final String pollingPeriod = pane.getQueryTime();
		final PM4100SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
		return systemServiceIF.applySystemInfo(deviceName, deviceIp,
				subnetMask, gateway, trapIp, isAutoPolling, pollingPeriod);

	}

	/**
	 * 刷新主板基本信息业务处理。
	 * 
	 */
	protected int refreshSystemInfo() {

		// A refresh needs no pane values; only the service is looked up and its code returned.
		final PM4100SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
		return systemServiceIF.refreshSystemInfo();
	}

}

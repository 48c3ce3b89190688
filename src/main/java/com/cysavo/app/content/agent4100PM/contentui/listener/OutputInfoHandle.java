/*
 * Connects the output pane to its PM4100 output service. applyAction and refreshAction return -1
 * unless the pane's output bean exists and the service's agent is a PM4100AgentDelegate; otherwise
 * they pass the pane and agent to the inherited methods. applyInfo sends the ASI1 source and
 * package length, and refreshInfo asks the service to re-read output info. setResult defers
 * entirely to the inherited handler.
 */
package com.cysavo.app.content.agent4100PM.contentui.listener;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100OutputInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.PM4100OutputInfoPane;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100OutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;

public class OutputInfoHandle extends OutputInfoDispose {
	private PM4100OutputInfoPane pane = null;

	/**
	 * 构造器
	 * 
	 */
	public OutputInfoHandle(final PM4100OutputInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * 应用输出信息。
	 * 
	 * @return -1 未应用，其他值为应用结果
	 */
	public int applyAction(final int type) {
		// -1 means nothing was applied, because either no bean is loaded or the agent is not the
		// PM4100 delegate.
		int result = -1;

		// 显示链接提示，结束后开始配置输出信息
		final PM4100OutputInfoBean bean = pane.getOutputInfoBean();

		if (bean != null) {
			final PM4100OutputServiceIF outputServiceIF = pane
					.getOutputServiceIF();
			final AgentDelegateIF agentIF = outputServiceIF.getAgentDelegateIF();
			if (agentIF instanceof PM4100AgentDelegate) {
				result = this.applyAction(pane, agentIF);
			}
		}

		return result;
	}

	/**
	 * 刷新输出信息。
	 * 
	 */
	public int refreshAction() {
		int result = -1;

		// 显示链接提示，结束后开始刷新
		final PM4100OutputInfoBean bean = pane.getOutputInfoBean();
		// 发送刷新设备命令
		if (bean != null) {
			final PM4100OutputServiceIF outputServiceIF = pane
					.getOutputServiceIF();
			final AgentDelegateIF agentIF = outputServiceIF.getAgentDelegateIF();
			if (agentIF instanceof PM4100AgentDelegate) {
				result = this.refreshAction(pane, agentIF);
			}
		}
		return result;
	}

	/**
	 * 输出信息写入设备业务处理。
	 * 
	 */
	protected int applyInfo() {

		// Only these two ASI1 values are passed to applyOutputInfo.
		final int asiSource = pane.getAsi1OutSource();
		final int asiPackageLength = pane.getAsi1OutPackageLength();
		final PM4100OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
		return outputServiceIF.applyOutputInfo(asiSource, asiPackageLength);

	}

	/**
	 * 刷新输出信息业务处理。
	 * 
	 */
	protected int refreshInfo() {

		final PM4100OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
		return outputServiceIF.refreshOutputInfo();
	}

	/**
	 * 结果消息窗口显示处理。
	 * 
	 * @param result
	 */
	protected void setResult(final int result) {
		// No codes are specific to this handler, so every result goes to the inherited overload.
		setResult(pane, result);
	}

}

/*
 * Reads device status for the PM4100 status pane. getStatusAction returns -1 unless the pane's
 * status bean exists and the status service's agent is a PM4100AgentDelegate; otherwise it hands
 * off to the inherited getStatusAction. getStatusInfo asks the status service first and may
 * replace that result with the mux service's status.
 */
package com.cysavo.app.content.agent4100PM.contentui.listener;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100MuxInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100StatusInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.PM4100StatusInfoPane;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.StatusInfoDispose;

public class StatusInfoHandle extends StatusInfoDispose {
	private PM4100StatusInfoPane pane = null;

	/**
	 * 构造器。
	 * 
	 */
	public StatusInfoHandle(final PM4100StatusInfoPane pane) {

		this.pane = pane;

	}

	/**
	 * 获取设备状态。
	 * 
	 * @return -1 未获取，其他值为获取结果
	 */
	public int getStatusAction() {
		// -1 means no status was fetched, because of a missing bean or another agent type.
		int result = -1;

		// 显示链接提示，结束后开始获取状态
		final PM4100StatusInfoBean bean = pane.getStatusInfoBean();

		if (bean != null) {
			final PM4100AgentDelegateServiceIF agentServiceIF = pane
					.getAgentServiceIF();
			final AgentDelegateIF agentIF = agentServiceIF
					.getStatusServiceIF().getAgentDelegateIF();
			if (agentIF instanceof PM4100AgentDelegate) {
				result = this.getStatusAction(pane, agentIF);
			}
		}
		return result;
	}

	/**
	 * 获取设备状态业务处理；复接功能开启时改取复接状态。
	 * 
	 */
	protected int getStatusInfo() {

		final PM4100AgentDelegateServiceIF agentServiceIF = pane
				.getAgentServiceIF();
		int result = agentServiceIF.getStatusServiceIF().getStatus();

		// Only a device status of 0 goes further: then, if the mux bean's function selection is 2,
		// the mux service's status is returned instead. For example, status 0 with selection 2
		// returns the mux status, and status 0 with selection 1 returns 0. Any nonzero status is
		// returned as is, without reading the mux bean.
		switch (result) {
		case 0:
			final PM4100MuxInfoBean muxInfoBean = pane.getMuxInfoBean();
			final int functionSelection = muxInfoBean.getFunctionSelection();
			switch (functionSelection) {
			case 2:
				result = agentServiceIF.getMuxServiceIF().getStatus();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		return result;

	}

	/**
	 * 结果消息窗口显示处理。
	 * 
	 * @param result
	 */
	protected void setResult(final int result) {

		// Every code goes to the inherited overload; no extra dialogs are shown here.
		this.setResult(pane, result);
	}

}

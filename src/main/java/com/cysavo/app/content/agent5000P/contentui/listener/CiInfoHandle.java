/*
 * Drives the CI pane. A source change reloads the CI program list, but only when a bean is loaded.
 * Apply and refresh go through the inherited OutputInfoDispose helpers, with applyInfo,
 * refreshInfo and setResult supplied here. After a result of 0 the bean's first CiOutputInfo
 * program list is replaced by the pane's current list.
 */
package com.cysavo.app.content.agent5000P.contentui.listener;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.contentmodel.P5000CiInfoBean;
import com.cysavo.app.content.agent5000P.contentui.P5000CiInfoPane;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000CiServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.beans.params.CiOutputInfo;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

public class CiInfoHandle extends OutputInfoDispose {

	private P5000CiInfoPane pane = null;

	public CiInfoHandle(P5000CiInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * CI输入输出源发生变化，需要根据变化结果按相应条件更新界面信息
	 */
	public void sourceStateChanged() {
		P5000CiInfoBean bean = pane.getCiInfoBean(); // 获取CI加扰数据
		// Unlike the BISS handler, the bean is checked before the sources are compared, so with no
		// bean the source change is ignored and not recorded.
		if (bean != null) {
			int ciSource = pane.getCiSource(); // 获取当前选择的输入源
			int curCiSource = pane.getCurCiSource(); // 获取原有的输入源

			if (ciSource != curCiSource) {
				P5000CiServiceIF ciServiceIF = pane.getCiServiceIF();
				List<ProgramInfo> ciProgramInfos = ciServiceIF.getCiProgramInfos(ciSource); // 获得CI加扰数据
				pane.updateCiProgramInfos(ciProgramInfos); // 显示CI加扰信息
				pane.setCurCiSource(ciSource);
			}
		}
	}

	/**
	 * 应用相关配置
	 */
	public int applyAction(int type) {
		// Stays -1 when no bean is loaded or the agent is not a P5000AgentDelegate.
		int result = -1; // 未知错误

		P5000CiInfoBean bean = pane.getCiInfoBean();
		if (bean != null) {
			P5000CiServiceIF ciServiceIF = pane.getCiServiceIF();
			AgentDelegateIF agentIF = ciServiceIF.getAgentDelegateIF();
			if (agentIF instanceof P5000AgentDelegate) {
				result = applyAction(pane, agentIF); // 执行应用操作
			}
		}
		return result;
	}

	public int refreshAction() {
		int result = -1; // 未知错误

		P5000CiInfoBean bean = pane.getCiInfoBean();
		if (bean != null) {
			P5000CiServiceIF ciServiceIF = pane.getCiServiceIF();
			AgentDelegateIF agentIF = ciServiceIF.getAgentDelegateIF();
			if (agentIF instanceof P5000AgentDelegate) {
				result = refreshAction(pane, agentIF); // 执行刷新操作
			}
		}
		return result;
	}

	protected int applyInfo() {
		int ciSource = pane.getCiSource();
		// Program numbers are collected separately for each of the two slots, picked by the names
		// "Slot1" and "Slot2".
		int[] slot1Pns = pane.getSlotPn("Slot1");
		int[] slot2Pns = pane.getSlotPn("Slot2");
		P5000CiServiceIF ciServiceIF = pane.getCiServiceIF();
		int descrambleMode = -1;
		int ciClockMaxBitRate = -1;
		int descrambleModeFlag = pane.getDescrambleModeFlag();
		// A flag below zero leaves the value at -1; for example, a descramble-mode flag of -1
		// sends -1 whatever the pane's selection shows.
		if (descrambleModeFlag >= 0) {
			descrambleMode = pane.getDescrambleMode();
		}
		int ciClockMaxBitRateFlag = pane.getCiClockMaxBitRateFlag();
		if (ciClockMaxBitRateFlag >= 0) {
			ciClockMaxBitRate = pane.getCiClockMaxBitRate();
		}
		return ciServiceIF.applyCiInfo(ciSource, slot1Pns, slot2Pns, descrambleMode, ciClockMaxBitRate);
	}

	protected int refreshInfo() {
		P5000CiServiceIF ciServiceIF = pane.getCiServiceIF();
		return ciServiceIF.refreshCiInfo();
	}

	protected void setResult(int result) {
		setResult(pane, result); // 执行设置操作
		// Only success is handled beyond the shared handling; this handler shows no error dialogs
		// of its own.
		switch (result) {
		case 0:
			updateCiProgramList(); // 更新CI加扰节目信息
			break;
		}
	}

	private void updateCiProgramList() {
		P5000CiInfoBean bean = pane.getCiInfoBean();
		if (bean != null) {
			List<CiOutputInfo> ciOutputInfos = bean.getCiOutputInfos();
			// Reads only the first CiOutputInfo; an empty list throws IndexOutOfBoundsException.
			CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);
			List<ProgramInfo> ciProgramInfos = ciOutputInfo.getCiProgramInfos();
			List<ProgramInfo> curCiProgramList = pane.getCurCiProgramList();

			ciProgramInfos.clear();
			for (ProgramInfo curCiProgramInfo : curCiProgramList) {
				ciProgramInfos.add(curCiProgramInfo);
			}
		}
	}
}

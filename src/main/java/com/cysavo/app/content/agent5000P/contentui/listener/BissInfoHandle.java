/*
 * Drives the BISS pane by reacting to mode and source changes and by running apply and refresh.
 * Both use the inherited applyAction(pane, agent) and refreshAction(pane, agent), and this class
 * supplies applyInfo, refreshInfo and setResult. The pane's "cur" mode and source values record
 * what is shown, so an event that repeats the current value does nothing. After a result of 0 the
 * bean's first BISSInfo program list is replaced by the pane's current list, and results 51 to 56
 * each show a localized warning.
 */
package com.cysavo.app.content.agent5000P.contentui.listener;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.contentmodel.P5000BissInfoBean;
import com.cysavo.app.content.agent5000P.contentui.P5000BissInfoPane;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000BissServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.BISSInfo;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

import javax.swing.JOptionPane;

public class BissInfoHandle extends OutputInfoDispose {

	private P5000BissInfoPane pane = null;

	public BissInfoHandle(P5000BissInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * BISS模式改变，需要显示或清除相应的界面或输入信息
	 */
	public void bissModeChange() {
		int bissMode = pane.getBissMode();
		// Comparing with the mode last shown means a repeated selection neither clears passwords
		// nor switches the card.
		int curBissMode = pane.getCurBissMode();

		if (bissMode != curBissMode) {
			switch (bissMode) {
			case 0: {
				pane.showBissInfoUi("card with biss0 pane");
			}
				break;
			case 1: {
				// Modes 1 and 2 clear the password fields for the new mode before showing their
				// card; mode 0 only switches the card.
				pane.clearPasswordBy(bissMode);
				pane.showBissInfoUi("card with biss1 pane");
			}
				break;
			case 2: {
				pane.clearPasswordBy(bissMode);
				pane.showBissInfoUi("card with bissE pane");
			}
				break;
			}

			// Recorded even for a mode outside 0 to 2, which shows no card.
			pane.setCurBissMode(bissMode);
		}
	}

	/**
	 * BISS输入输出源发生变化，需要根据变化结果按相应条件更新界面信息
	 */
	public void sourceStateChanged() {
		int bissSource = pane.getBissSource(); // 获取当前选择的输入源
		int curBissSource = pane.getCurBissSource(); // 获取原有的输入源

		if (bissSource != curBissSource) {
			P5000BissInfoBean bean = pane.getBissInfoBean();
			// With no bean loaded the current source is not updated, so the next change event
			// compares against the old value again.
			if (bean != null) {
				P5000BissServiceIF bissServiceIF = pane.getBissServiceIF();
				List<ProgramInfo> bissProgramInfos = bissServiceIF.getBissProgramInfos(bissSource); // 获得BISS节目数据
				pane.displayBissProgramInfos(bissProgramInfos); // 显示BISS节目信息

				pane.setCurBissSource(bissSource);
			}
		}
	}

	/**
	 * 应用相关配置
	 */
	public int applyAction(int type) {
		// Stays -1 when no bean is loaded or the service's agent is not a P5000AgentDelegate.
		int result = -1; // 未知错误

		P5000BissInfoBean bean = pane.getBissInfoBean();
		if (bean != null) {
			P5000BissServiceIF bissServiceIF = pane.getBissServiceIF();
			AgentDelegateIF agentIF = bissServiceIF.getAgentDelegateIF();
			if (agentIF instanceof P5000AgentDelegate) {
				result = applyAction(pane, agentIF); // 执行应用操作
			}
		}
		return result;
	}

	public int refreshAction() {
		int result = -1; // 未知错误

		P5000BissInfoBean bean = pane.getBissInfoBean();
		if (bean != null) {
			P5000BissServiceIF bissServiceIF = pane.getBissServiceIF();
			AgentDelegateIF agentIF = bissServiceIF.getAgentDelegateIF();
			if (agentIF instanceof P5000AgentDelegate) {
				result = refreshAction(pane, agentIF); // 执行刷新操作
			}
		}
		return result;
	}

	protected int applyInfo() {
		String biss1Key = null;
		String bissEKey = null;
		String bissEId = null;
		// BISS加扰方式
		int bissMode = pane.getBissMode();
		// Only the fields of the chosen mode are read, and the rest go to the service as null;
		// mode 1 sends just biss1Key, mode 2 sends the E id and key, and mode 0 sends all three as
		// null.
		switch (bissMode) {
		case 1:
			biss1Key = pane.getBiss1Key();
			break;
		case 2:
			bissEId = pane.getBissEId();
			bissEKey = pane.getBissEKey();
			break;
		}
		// 加扰源
		int bissSource = pane.getBissSource();
		// 加扰节目
		int[] bissPrograms = pane.getDescramblePrograms();
		P5000BissServiceIF bissServiceIF = pane.getBissServiceIF();
		return bissServiceIF.applyBissInfo(bissMode, biss1Key, bissEId, bissEKey, bissSource, bissPrograms);
	}

	protected int refreshInfo() {
		P5000BissServiceIF bissServiceIF = pane.getBissServiceIF();
		return bissServiceIF.refreshBissInfo();
	}

	protected void setResult(int result) {
		// The shared handling runs first, and only then are the result codes below acted on; other
		// codes get no extra handling here.
		setResult(pane, result); // 执行设置操作
		switch (result) {
		case 0:
			updateBissProgramList(); // 更新BISS节目信息
			break;
		case 51:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("BISS 1 Key Length Error"), LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 52:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("BISS E Key Length Error"), LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 53:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("BISS E ID Length Error"), LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 54:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("BISS 1 Key Hex Error"), LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 55:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("BISS E ID Hex Error"), LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 56:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("BISS E Key Hex Error"), LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		}
	}

	private void updateBissProgramList() {
		P5000BissInfoBean bean = pane.getBissInfoBean();
		if (bean != null) {
			List<BISSInfo> bissInfos = bean.getBissInfos();
			// Reads only the first BISSInfo; an empty list throws IndexOutOfBoundsException here.
			BISSInfo bissInfo = bissInfos.get(0);
			List<ProgramInfo> programInfos = bissInfo.getProgramInfos();
			List<ProgramInfo> curBissProgramList = pane.getCurBissProgramList();

			// Clearing and then copying makes the bean's list hold the same ProgramInfo objects as
			// the pane's current list, in the same order.
			programInfos.clear();
			for (ProgramInfo curBissProgramInfo : curBissProgramList) {
				programInfos.add(curBissProgramInfo);
			}
		}
	}
}

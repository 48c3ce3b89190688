/*
 * Backs the trap pane's Apply and Refresh buttons. Each public action returns -1 unless the pane
 * has a bean and the service's agent is an AgentDelegate; otherwise it defers to the inherited
 * overload that takes the pane and the agent. applyInfo, refreshInfo and setResult override the
 * base class: applyInfo sends each table row to the service and then commits, refreshInfo reloads,
 * and setResult adds warning dialogs for two status codes.
 */
package com.cysavo.content.trap.ui.listener;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;
import com.cysavo.content.trap.beans.TrapInfoBean;
import com.cysavo.content.trap.beans.params.TrapInfo;
import com.cysavo.content.trap.service.interfaces.TrapServiceIF;
import com.cysavo.content.trap.ui.TrapInfoPane;

import java.util.List;

import javax.swing.JOptionPane;

public class TrapInfoHandle extends OutputInfoDispose {

	private TrapInfoPane pane = null;

	public TrapInfoHandle(TrapInfoPane pane) {
		this.pane = pane;
	}

	public int applyAction() {
		int result = -1;
		TrapInfoBean bean = pane.getTrapInfoBean();
		if (bean != null) {
			TrapServiceIF trapServiceIF = pane.getTrapServiceIF();
			AgentDelegateIF agentIF = trapServiceIF.getAgentDelegateIF();
			if (agentIF instanceof AgentDelegate) {
				result = applyAction(pane, agentIF);
			}
		}
		return result;
	}

	public int refreshAction() {
		int result = -1;
		TrapInfoBean bean = pane.getTrapInfoBean();
		if (bean != null) {
			TrapServiceIF trapServiceIF = pane.getTrapServiceIF();
			AgentDelegateIF agentIF = trapServiceIF.getAgentDelegateIF();
			if (agentIF instanceof AgentDelegate) {
				result = refreshAction(pane, agentIF);
			}
		}
		return result;
	}

	@Override
	protected int applyInfo() {
		TrapServiceIF trapServiceIF = pane.getTrapServiceIF();
		List<TrapInfo> trapInfos = pane.getTrapInfos();
		// Rows are written in table order, and the first nonzero status stops the loop, so later
		// rows are not sent; with an empty list nothing is written and the inherited result keeps
		// the value it already held.
		for (TrapInfo trapInfo : trapInfos) {
			int index = trapInfo.getIndex();
			int trapPort = trapInfo.getTrapPort();
			int trapVersion = trapInfo.getTrapVersion();
			int trapAction = trapInfo.getTrapAction();
			String trapIp = trapInfo.getTrapIP();
			String trapCommunity = trapInfo.getTrapCommunity();
			result = trapServiceIF.applyTrapConfigInfo(index, trapIp, trapPort, trapCommunity, trapVersion, trapAction);
			if (result != 0) {
				break;
			}
		}
		// The configuration is committed only when every row was accepted with status 0; otherwise
		// the failing row's status is returned.
		switch (result) {
			case 0: {
				result = trapServiceIF.applyTrapConfigCommand();
				break;
			}
		}
		return result;
	}

	@Override
	protected int refreshInfo() {
		TrapServiceIF trapServiceIF = pane.getTrapServiceIF();
		return trapServiceIF.refreshTrapConfigInfo();
	}

	@Override
	protected void setResult(int result) {
		// The base class's shared result handling runs first, then a warning dialog is shown for
		// the two codes below.
		setResult(pane, result);
		switch (result) {
			// 1001 reports an invalid IP address and 4 an invalid port.
			case 1001: {
				MyOptionPane.showMessageDialog(pane,
						LanguageProSet.getInstance().getLanProperty(
								"IP Address Invalid Error"),
						LanguageProSet.getInstance().getLanProperty("Warning"),
						JOptionPane.WARNING_MESSAGE);
				break;
			}
			case 4: {
				MyOptionPane.showMessageDialog(pane,
						LanguageProSet.getInstance().getLanProperty(
								"Port Number Invalid Error"),
						LanguageProSet.getInstance().getLanProperty("Warning"),
						JOptionPane.WARNING_MESSAGE);
				break;
			}
		}
	}
}

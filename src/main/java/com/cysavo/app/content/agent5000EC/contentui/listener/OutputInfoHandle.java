/*
 * Links the EC5000 output pane to its output service. Apply and refresh run only when the pane has
 * an output bean and the agent is an EC5000AgentDelegate, returning -1 otherwise, and then defer
 * to the inherited dispose logic. The hooks send the single channel setting or request a refresh.
 */
package com.cysavo.app.content.agent5000EC.contentui.listener;

import com.cysavo.app.content.agent5000EC.EC5000AgentDelegate;
import com.cysavo.app.content.agent5000EC.contentmodel.EC5000OutputInfoBean;
import com.cysavo.app.content.agent5000EC.contentui.EC5000OutputInfoPane;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000OutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;

public class OutputInfoHandle extends OutputInfoDispose {
	private EC5000OutputInfoPane pane = null;

	public OutputInfoHandle(EC5000OutputInfoPane pane) {
		this.pane = pane;
	}

	public int applyAction(int type) {
		int result = -1;
		EC5000OutputInfoBean bean = pane.getOutputInfoBean();
		if (bean != null) {
		    EC5000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
			AgentDelegateIF agentIF = outputServiceIF.getAgentDelegateIF();
			if (agentIF instanceof EC5000AgentDelegate) {
				result = applyAction(pane, agentIF);
			}
		}
		return result;
	}
	
	public int refreshAction() {
		int result = -1;
		EC5000OutputInfoBean bean = pane.getOutputInfoBean();
		if (bean != null) {
		    EC5000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
			AgentDelegateIF agentIF = outputServiceIF.getAgentDelegateIF();
			if (agentIF instanceof EC5000AgentDelegate) {
				result = refreshAction(pane, agentIF);
			}
		}
		return result;
	}

	protected int applyInfo() {
		// Only the channel setting is sent; the service's integer result is returned unchanged.
		int outChannelSetting = pane.getOutChannelSetting();
		EC5000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
		return outputServiceIF.applyOutputInfo(outChannelSetting);
	}

	protected int refreshInfo() {
	    EC5000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
		return outputServiceIF.refreshOutputInfo();
	}

	protected void setResult(int result) {
		// No extra codes are handled here, so every result gets only the base class treatment.
		setResult(pane, result);
	}

}

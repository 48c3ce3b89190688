/*
 * Runs a status query for the TM3000Plus status pane through the StatusInfoDispose base. The
 * public getStatusAction first checks that the pane has a bean and that the status service's
 * delegate is a TM3000PlusAgentDelegate. It then passes the pane and delegate to the inherited
 * getStatusAction. The overrides here supply the refresh call and pass results back together with
 * the pane.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui.listener;

import com.cysavo.app.content.agent3000TMPlus.TM3000PlusAgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusStatusInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentui.TM3000PlusStatusInfoPane;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusAgentDelegateServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusStatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.StatusInfoDispose;

/**
 * Fetches TM3000Plus status ("Query Immediately") through the pane's agent service.
 */
public class StatusInfoHandle extends StatusInfoDispose {

	private TM3000PlusStatusInfoPane pane = null;

	public StatusInfoHandle(TM3000PlusStatusInfoPane pane) {
		super();
		this.pane = pane;
	}

	/**
	 * Returns -1 without a query when there is no bean or the delegate is not a
	 * TM3000PlusAgentDelegate.
	 */
	public int getStatusAction() {
		int result = -1;
		TM3000PlusStatusInfoBean bean = pane.getStatusInfoBean();
		if (bean != null) {
			TM3000PlusAgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
			AgentDelegateIF agentIF = agentServiceIF.getStatusServiceIF().getAgentDelegateIF();
			if (agentIF instanceof TM3000PlusAgentDelegate) {
				result = getStatusAction(pane, agentIF);
			}
		}
		return result;
	}

	protected int getStatusInfo() {
		TM3000PlusAgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
		// The cast requires the status service to be the TM3000Plus one; any other implementation
		// makes it throw ClassCastException.
		TM3000PlusStatusServiceIF statusServiceIF = (TM3000PlusStatusServiceIF) agentServiceIF.getStatusServiceIF();
		return statusServiceIF.refreshStatusInfo();
	}

	/**
	 * Adds the pane, which the base method needs in order to show the result.
	 */
	protected void setResult(int result) {
		setResult(pane, result);
	}
}

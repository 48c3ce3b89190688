/*
 * Drives status refreshes for a DTM2008 status pane by filling in the inherited status-handling
 * hooks. getStatusInfo refreshes device status and then modulation output, and setResult reports a
 * code against this pane.
 */
package com.cysavo.app.content.agent2008DTM.contentui.listener;

import com.cysavo.app.content.agent2008DTM.DTM2008AgentDelegate;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008StateInfoBean;
import com.cysavo.app.content.agent2008DTM.contentui.DTM2008StatusInfoPane;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008AgentDelegateServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008ModulationOutputIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008StatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.StatusInfoDispose;

public class StatusInfoHandle extends StatusInfoDispose{
	
	private DTM2008StatusInfoPane pane = null;

	public StatusInfoHandle(DTM2008StatusInfoPane pane) {
		this.pane = pane;
	}
	
	/**
	 * Returns -1 when the pane has no status bean or the status service's delegate is not a
	 * DTM2008AgentDelegate. Otherwise it hands the pane and delegate to the inherited
	 * getStatusAction and returns its code.
	 */
	public int getStatusAction() {
		int result = -1;
		DTM2008StateInfoBean bean = pane.getStatusInfoBean();
		if(bean !=	null){
			DTM2008AgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
			AgentDelegateIF agentIF = agentServiceIF.getStatusServiceIF().getAgentDelegateIF();
			if(agentIF instanceof DTM2008AgentDelegate){
				result = getStatusAction(pane,agentIF);
			}
		}
		return result;
	}
	
	protected int getStatusInfo() {
		DTM2008AgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
		DTM2008StatusServiceIF statusServiceIF = (DTM2008StatusServiceIF) agentServiceIF.getStatusServiceIF();
		int result = statusServiceIF.refreshStatusInfo();
		// Modulation output is refreshed only when the status refresh returns 0. For example,
		// status 0 and modulation 3 returns 3, while status 2 returns 2 and skips the modulation
		// refresh.
		switch(result)
		{
		case 0:
			DTM2008ModulationOutputIF modulationOutputIF = agentServiceIF.getModulationOutputIF();
			result = modulationOutputIF.refreshModulationOutputInfo();
			break;
		}
		
		return result;
	}
	protected void setResult(int result)
	{
		setResult(pane,result);
	}

}

/*
 * Connects the status pane to the inherited status workflow and reports outcomes as int codes.
 * getStatusAction returns -1 unless the pane holds a status bean and the status service's agent
 * delegate is a P5000AgentDelegate; only then does it hand off to the inherited overload.
 * getStatusInfo reads the device status and may replace it with the mux status. setResult forwards
 * the code to the inherited overload together with the pane.
 */
package com.cysavo.app.content.agent5000P.contentui.listener;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.contentmodel.P5000MuxInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000StatusInfoBean;
import com.cysavo.app.content.agent5000P.contentui.P5000StatusInfoPane;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.StatusInfoDispose;

public class StatusInfoHandle extends StatusInfoDispose 
{
	private P5000StatusInfoPane pane;

	
	public StatusInfoHandle(P5000StatusInfoPane pane) 
	{
		this.pane = pane;
	}

	public int getStatusAction()
	{
		// Stays -1 when the pane has no bean or the delegate is of another type.
		int result = -1;
		P5000StatusInfoBean bean = pane.getStatusInfoBean();
		if(bean != null)
		{
			P5000AgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
			AgentDelegateIF agentIF = agentServiceIF.getStatusServiceIF().getAgentDelegateIF();
			if(agentIF instanceof P5000AgentDelegate)
			{
				result = getStatusAction(pane, agentIF);
			}
                }
                return result;
    }
	
	protected int getStatusInfo()
	{
		P5000AgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
		int result = agentServiceIF.getStatusServiceIF().getStatus();
		
		// Any nonzero status skips the mux read and is returned unchanged. Example: device status
		// 0 with function selection 1 returns the mux service's status instead, while selection 0
		// returns 0.
		switch (result)
		{
		case 0:
		{
			// status read successfully; in mux mode also read the mux status
			P5000MuxInfoBean muxInfoBean = pane.getMuxInfoBean();
			int functionSelection = muxInfoBean.getFunctionSelection();
			switch(functionSelection)
			{
			case 1:
				result = agentServiceIF.getMuxServiceIF().getStatus();
				break;
			default:
				break;
			}
		}
		break;
		}

                return result;
	}
	
	protected void setResult(int result) 
	{
		setResult(pane,result);
	}
	
}

/*
 * Reads device status for an MX3000 status pane through the inherited StatusInfoDispose flow.
 * getStatusAction returns -1 unless the pane has a status bean and the status service's agent
 * delegate is an MX3000AgentDelegate; then it passes the pane and agent to the base class.
 * getStatusInfo performs the reads, and setResult reports the code to the pane.
 */
package com.cysavo.app.content.agent3000MX.contentui.listener;

import com.cysavo.app.content.agent3000MX.MX3000AgentDelegate;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000StatusInfoBean;
import com.cysavo.app.content.agent3000MX.contentui.MX3000StatusInfoPane;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.StatusInfoDispose;

public class StatusInfoHandle extends StatusInfoDispose {
    private MX3000StatusInfoPane pane = null;
    
    public StatusInfoHandle(MX3000StatusInfoPane pane) {
	//初始化
        this.pane = pane;
    }
    
    public int getStatusAction() {
        int result = -1;
        
        MX3000StatusInfoBean bean = this.pane.getStatusInfoBean();
        if (bean != null) {
            MX3000AgentDelegateServiceIF agentServiceIF = this.pane.getAgentServiceIF();
            AgentDelegateIF agentIF = agentServiceIF.getStatusServiceIF().getAgentDelegateIF();
            if (agentIF instanceof MX3000AgentDelegate) {
                result = this.getStatusAction(this.pane, agentIF);
            }
        }
        return result;
    }
    
    protected int getStatusInfo() {
        MX3000AgentDelegateServiceIF agentServiceIF = this.pane.getAgentServiceIF();
        int result = agentServiceIF.getStatusServiceIF().getStatus();
        // 状态获取成功后再获取复用状态
        switch (result) {
        case 0:
            result = agentServiceIF.getMuxServiceIF().getStatus();
            break;
        default:
        }
        return result;
    }
    
    protected void setResult(int result) {
        this.setResult(this.pane, result);
    }

    
    
}

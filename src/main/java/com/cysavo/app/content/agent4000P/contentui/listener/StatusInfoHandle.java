/*
 * Fetches device status for the status pane. getStatusAction needs a status bean and a
 * P4000AgentDelegate before it calls the inherited overload, and returns -1 otherwise.
 * getStatusInfo is protected and not called within this class.
 */
package com.cysavo.app.content.agent4000P.contentui.listener;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentmodel.P4000MuxInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000StatusInfoBean;
import com.cysavo.app.content.agent4000P.contentui.P4000StatusInfoPane;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.StatusInfoDispose;

/**
 * 功能：状态信息对应的操作事件
 * */
public class StatusInfoHandle extends StatusInfoDispose {

    //设备的状态信息主界面
    private P4000StatusInfoPane pane;

    public StatusInfoHandle(P4000StatusInfoPane pane) {
        this.pane = pane;
    }

    public int getStatusAction() {
        // Stays -1 when no bean is loaded or when the delegate is of another type.
        int result = -1;
        P4000StatusInfoBean statusInfoBean = pane.getStatusInfoBean();
        if (statusInfoBean != null) {
            P4000AgentDelegateServiceIF agentDelegateService = pane.getAgentServiceIF();
            //get status
            AgentDelegateIF delegateIF = agentDelegateService.getStatusServiceIF().getAgentDelegateIF();
            if (delegateIF instanceof P4000AgentDelegate) {
                result = getStatusAction(pane, delegateIF);
            }
        }
        return result;
    }

    protected int getStatusInfo() {
        P4000AgentDelegateServiceIF agentDelegateService = pane.getAgentServiceIF();
        int result = agentDelegateService.getStatusServiceIF().getStatus();
        // The status result is returned as it is unless it is 0. Only then, and only with function
        // selection 2, the mux service's status replaces it, so with status 0 and a mux status of
        // 3 the method returns 3.
        switch (result) {
            case 0:
                //如果成功，继续获取带宽
                P4000MuxInfoBean muxInfoBean = pane.getMuxInfoBean();
                int functionSelection = muxInfoBean.getFunctionSelection();
                switch (functionSelection) {
                    //复用操作
                    case 2:
                        result = agentDelegateService.getMuxServiceIF().getStatus();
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
     * Forwards to the base class overload with this pane.
     */
    protected void setResult(int result) {
        setResult(pane, result);
    }
}

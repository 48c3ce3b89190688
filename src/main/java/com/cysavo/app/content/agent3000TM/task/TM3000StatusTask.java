/*
 * Runnable that polls one TM3000 agent: each run asks the agent's status service, then its mux
 * service, for current status, in that order.
 */
package com.cysavo.app.content.agent3000TM.task;

import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000AgentDelegateServiceIF;

/**
 * 对agent进行状态更新的线程
 */
public class TM3000StatusTask implements Runnable {

    private TM3000AgentDelegateServiceIF agentServiceIF = null;

    public TM3000StatusTask(TM3000AgentDelegateServiceIF agentServiceIF) {
        this.agentServiceIF = agentServiceIF;
    }

    @Override
    public void run() {
        agentServiceIF.getStatusServiceIF().getStatus();
        agentServiceIF.getMuxServiceIF().getStatus();
    }
}

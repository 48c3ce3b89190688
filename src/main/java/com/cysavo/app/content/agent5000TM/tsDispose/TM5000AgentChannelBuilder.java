package com.cysavo.app.content.agent5000TM.tsDispose;

import com.cysavo.app.content.agent2400TM.tsDispose.TM2400AgentChannelBuilder;
import com.cysavo.app.content.agent5000TM.TM5000AgentDelegate;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.beans.MuxInfoBean;
import com.cysavo.tsDispose.AgentChannelManager;

/**
 * Builds input and output SI models for the 5000TM as the 2400TM does: its sections are read through
 * the same 1.3.6.1.4.1.38295.1.3 OIDs, and an input is locked by the status its mux service polled.
 */
public class TM5000AgentChannelBuilder extends TM2400AgentChannelBuilder {

	public TM5000AgentChannelBuilder(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	@Override
	protected MuxInfoBean getMuxInfoBean() {
		AgentDelegateIF agentIF = getAgentIF();
		// Any agent other than a TM5000AgentDelegate yields null, so no mux info bean, and no
		// polled input status, reaches the inherited build code.
		return agentIF instanceof TM5000AgentDelegate ? ((TM5000AgentDelegate) agentIF).getMuxInfoBean() : null;
	}
}

/*
 * Gives the MX2200 device an agent with almost no behaviour. The constructor passes the base
 * service up to AgentDelegate. initAgentDelegateService installs an MX2200AgentDelegateServiceImpl
 * linked to this delegate. initBean registers a single UnknownInfoBean. The data and source hooks
 * do nothing.
 */
package com.cysavo.app.content.agent2200MX;

import com.cysavo.app.content.agent2200MX.service.MX2200AgentDelegateServiceImpl;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.beans.UnknownInfoBean;

public class MX2200AgentDelegate extends AgentDelegate {

	private static final long serialVersionUID = 1L;

	public MX2200AgentDelegate(BaseServiceIF baseService) {
		super(baseService);
	}

	@Override
	protected void getData() {
	}

	@Override
	protected void initAgentDelegateService() {
		agentDelegateServiceIF = new MX2200AgentDelegateServiceImpl(this);
	}

	@Override
	protected void initBean() {
		// The bean is keyed by its class's simple name.
		addBean(UnknownInfoBean.class.getSimpleName(), new UnknownInfoBean());
	}

	@Override
	protected void initInSources() {
	}

	@Override
	protected void initOutSources() {
	}

}

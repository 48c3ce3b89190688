package com.cysavo.app.content.agent1520EC;

import com.cysavo.app.content.agent3800EC.EC3800AgentDelegate;
import com.cysavo.common.base.service.BaseServiceIF;

/**
 * 设备代理类 of the 1520EC family (EC1520, EC1330, EC2400 ...). Its remux is the one of its twin
 * family 3800EC (same bean, services and channel classes; EC3800MuxServiceImpl gives each type its
 * input channels), so the delegate is the 3800EC one under the name AgentDelegateFactory maps.
 */
public class EC1520AgentDelegate extends EC3800AgentDelegate {

	private static final long serialVersionUID = 1L;

	/**
	 * All behaviour comes from EC3800AgentDelegate. This class adds only its own name and
	 * serialVersionUID.
	 */
	public EC1520AgentDelegate(BaseServiceIF baseServiceIF) {
		super(baseServiceIF);
	}
}

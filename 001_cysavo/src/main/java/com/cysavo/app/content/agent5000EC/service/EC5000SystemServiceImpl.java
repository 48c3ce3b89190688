package com.cysavo.app.content.agent5000EC.service;

import com.cysavo.app.content.agent3000ECMX.service.ECMX3000SystemServiceImpl;
import com.cysavo.app.content.agent5000EC.EC5000AgentDelegate;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;

/**
 * System service of the 5000EC: the 3000ECMX one (same OIDs and bean), which also reboots the
 * device, as the 5000EC system tab offers.
 */
public class EC5000SystemServiceImpl extends ECMX3000SystemServiceImpl {

	private AgentDelegateIF agentIF = null;

	public EC5000SystemServiceImpl(AgentDelegateIF agentIF) {
		super(agentIF);
		this.agentIF = agentIF;
	}

	/**
	 * Sets the reboot OID to 1; returns 3 when the status is 3, otherwise 0.
	 */
	@Override
	public int rebootDevice() {
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		agent.getSnmpManagerIF().sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.23.0", agent.getIp());
		return 0;
	}
}

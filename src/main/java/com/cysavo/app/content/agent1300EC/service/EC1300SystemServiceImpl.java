package com.cysavo.app.content.agent1300EC.service;

import com.cysavo.app.content.agent3000ECMX.ECMX3000AgentDelegate;
import com.cysavo.app.content.agent3000ECMX.service.ECMX3000SystemServiceImpl;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;

/**
 * System service of the 1300EC and the 5000EC: the 3000ECMX one (same OIDs and bean, their
 * delegates are 3000ECMX ones), which also reboots the device, as their system tabs offer.
 */
public class EC1300SystemServiceImpl extends ECMX3000SystemServiceImpl {

	private AgentDelegateIF agentIF = null;

	public EC1300SystemServiceImpl(AgentDelegateIF agentIF) {
		super(agentIF);
		this.agentIF = agentIF;
	}

	/**
	 * 重新启动设备: sets the reboot OID to 1; returns 3 when the status is 3, otherwise 0.
	 */
	@Override
	public int rebootDevice() {
		// The 1300EC and 5000EC delegates must be ECMX3000AgentDelegate instances, or this cast
		// fails.
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		// No result of the send is checked, so 0 is returned whatever the device does.
		agent.getSnmpManagerIF().sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.23.0", agent.getIp());
		return 0;
	}
}

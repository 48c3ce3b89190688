package com.cysavo.app.content.agent3800EC.tsDispose;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.AgentChannelBuilder;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.SIModel;

/**
 * Reads the input and output SI of a 3800EC/1520EC device, with the lock selection of the EC
 * family (3000ECMX): an input is read only while it is locked.
 */
public class EC3800AgentChannelBuilder extends AgentChannelBuilder {

	public EC3800AgentChannelBuilder(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	@Override
	public SIModel initSiInModel(int channelIndex) {
		SIModel siInModel = null;
		// The locked channel's effective bit rate; above 1000 counts as locked.
		if (validateChannelLock(channelIndex) > 1000) {
			// Type 0 marks an input model; initSiOutModel passes 1.
			siInModel = new SIModel(channelIndex, (byte) 0);
			// A zero PAT result skips the other tables, and the input model is then neither stored
			// nor returned.
			if (getPat(channelIndex, siInModel, 1) != 0) {
				getPmts(channelIndex, siInModel, 1);
				getSdtAndBat(channelIndex, siInModel, 1);
				getCat(channelIndex, siInModel, 1);
				getNit(channelIndex, siInModel, 1);
				addSiIn(channelIndex, siInModel);
			} else {
				siInModel = null;
			}
		}
		return siInModel;
	}

	@Override
	public SIModel initSiOutModel(int index) {
		SIModel siOutModel = new SIModel(index, (byte) 1);
		// Bit 16 addresses the output tables.
		int code = index | 0x10000;
		// The output model is stored even when no PAT is read, unlike the input, so it can hold no
		// tables.
		if (getPat(code, siOutModel, 1) != 0) {
			getPmts(code, siOutModel, 1);
			getSdtAndBat(code, siOutModel, 1);
			getCat(code, siOutModel, 1);
			getNit(code, siOutModel, 1);
		}
		addSiOut(index, siOutModel);
		return siOutModel;
	}

	/**
	 * Selects the channel to lock, then reads the effective bit rate of the locked channel.
	 */
	protected int validateChannelLock(int lockIndex) {
		AgentDelegate agent = (AgentDelegate) getAgentIF();
		SnmpManagerIF snmpManagerIF = agent.getBaseServiceIF().getSnmpManagerIF();
		String agentIp = agent.getIp();
		// The lock is selected first because the following read reports the bit rate of the locked
		// channel only.
		snmpManagerIF.sendIntegerToAgent(lockIndex, "1.3.6.1.4.1.1070.3.1.1.106.1.1.0", agentIp);
		return snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.1.3.0", agentIp);
	}
}

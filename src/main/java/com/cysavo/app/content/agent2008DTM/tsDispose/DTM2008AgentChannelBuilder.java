package com.cysavo.app.content.agent2008DTM.tsDispose;

import com.cysavo.app.content.agent2008DTM.DTM2008AgentDelegate;
import com.cysavo.tsDispose.AgentChannelBuilder;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.SIModel;

/**
 * Builds SI models for the 2008DTM inputs (tuners 0 and 1, CI-A 2 and CI-B 3) and for its two
 * remux outputs (1111 and 2222, selected by the mux service before the read).
 */
public class DTM2008AgentChannelBuilder extends AgentChannelBuilder {

	public DTM2008AgentChannelBuilder(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	/**
	 * Returns null when the source is not locked or its PAT cannot be read; otherwise all tables
	 * are read and the model is stored as the source's input model.
	 */
	@Override
	public SIModel initSiInModel(int source) {
		// Type flag 0 marks an input model; initSiOutModel uses 1.
		SIModel siModel = new SIModel(source, (byte) 0);
		int channel = source;
		// Only a lock result of 1 counts as locked; anything else, including 0 for unknown
		// sources, returns null.
		if (validateChannelLock(source) == 1) {
			if (getPat(channel, siModel, 1) != 0) {
				getPmts(channel, siModel, 1);
				getSdtAndBat(channel, siModel, 1);
				getCat(channel, siModel, 1);
				getNit(channel, siModel, 1);
				addSiIn(source, siModel);
			} else {
				siModel = null;
			}
		} else {
			siModel = null;
		}
		return siModel;
	}

	/**
	 * An output model is always stored and returned, even when its PAT read fails.
	 */
	@Override
	public SIModel initSiOutModel(int outChannel) {
		SIModel siModel = new SIModel(outChannel, (byte) 1);
		// 输出通道标志位
		int channel = 0x10000 | outChannel;
		// Bit 16 marks an output channel for the table reads; for example, 1111 (0x457) becomes
		// 0x10457.
		if (getPat(channel, siModel, 1) != 0) {
			getPmts(channel, siModel, 1);
			getSdtAndBat(channel, siModel, 1);
			getCat(channel, siModel, 1);
			testGetNita(channel, siModel, 1);
		}
		addSiOut(outChannel, siModel);
		return siModel;
	}

	/**
	 * Tuners 0 and 1 first write the tuner index to the selector OID, then read the shared lock
	 * OID. CI-A (2) and CI-B (3) carry tuner 0 and tuner 1; any other source is unlocked (0).
	 */
	@Override
	protected int validateChannelLock(int source) {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) getAgentIF();
		switch (source) {
		case 0:
		case 1:
			// The selector write must come before the read, because both tuners share one lock
			// OID.
			agent.getSnmpManagerIF().sendIntegerToAgent(source, "1.3.6.1.4.1.1070.3.1.1.104.2.2.0", agent.getIp());
			return agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", agent.getIp());
		case 2:
			// CI inputs recurse once into the matching tuner case, which also rewrites the
			// selector.
			return validateChannelLock(0);
		case 3:
			return validateChannelLock(1);
		default:
			return 0;
		}
	}
}

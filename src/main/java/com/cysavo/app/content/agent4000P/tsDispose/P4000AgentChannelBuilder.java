package com.cysavo.app.content.agent4000P.tsDispose;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.AgentChannelBuilder;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.SIModel;

/**
 * Builds SI models over SNMP for the 4000P inputs: ASI (0), tuner or DS3 (1), IP (2), CI (3,
 * carrying the source chosen at 104.11.1) and the remux output looped back (4). The 4100PM has the
 * same inputs and uses this builder too.
 */
public class P4000AgentChannelBuilder extends AgentChannelBuilder {

	public P4000AgentChannelBuilder(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	/**
	 * Returns null when the source is not locked or its PAT read returns 0; otherwise all tables
	 * are read. Only the inputs 0 to 3 are stored as input models.
	 */
	@Override
	public SIModel initSiInModel(int source) {
		// Input models are tagged 0 and output models 1.
		SIModel siModel = new SIModel(source, (byte) 0);
		int channel = source;
		// Only a lock value of exactly 1 counts as locked; any other value returns null.
		if (validateChannelLock(source) == 1) {
			// A PAT read of 0 stops here, so no PMT, SDT, BAT, CAT or NIT is read for that source.
			if (getPat(channel, siModel, 1) != 0) {
				getPmts(channel, siModel, 1);
				getSdtAndBat(channel, siModel, 1);
				getCat(channel, siModel, 1);
				testGetNita(channel, siModel, 1);
				switch (source) {
				case 0:
				case 1:
				case 2:
				case 3:
					// A model for source 4 is built and returned but is not stored as an input.
					addSiIn(source, siModel);
					break;
				default:
					break;
				}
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
	public SIModel initSiOutModel(int channel) {
		SIModel siModel = new SIModel(channel, (byte) 1);
		// output channels are addressed with the 0x10000 flag
		channel = 0x10000 | channel;
		if (getPat(channel, siModel, 1) != 0) {
			getPmts(channel, siModel, 1);
			getSdtAndBat(channel, siModel, 1);
			getCat(channel, siModel, 1);
			testGetNita(channel, siModel, 1);
		}
		// Drops the flag so the model is stored under the plain output number; for example 0x10002
		// becomes 2.
		channel = channel & 0xffff;
		addSiOut(channel, siModel);
		return siModel;
	}

	/**
	 * Returns the lock value the device reports for a source; the looped remux output (4) always
	 * counts as locked and unknown sources as unlocked.
	 */
	@Override
	protected int validateChannelLock(int source) {
		// The agent must be an AgentDelegate, or this cast throws.
		AgentDelegate agent = (AgentDelegate) getAgentIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int lock = 0;
		switch (source) {
		case 0:// ASI
			lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.1.0", targetIp);
			break;
		case 1:// Tuner / DS3
			lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", targetIp);
			break;
		case 2:// IP
			lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.1.0", targetIp);
			break;
		case 3:// CI: the lock of its source
			int ciSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.11.1.0", targetIp);
			// A CI source of 3 would point back at CI itself, so it counts as locked instead of
			// recursing without end. A source of 4 is locked, and an unknown source is unlocked.
			lock = (ciSource == 3) ? 1 : validateChannelLock(ciSource);
			break;
		case 4:// remux output
			lock = 1;
			break;
		default:
			lock = 0;
			break;
		}
		return lock;
	}
}

package com.cysavo.app.content.agent1300TMStillPicture.tsDispose;

import com.cysavo.app.content.agent1300TMStillPicture.TM1300StillPictureAgentDelegate;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.app.content.agent1300TM.tsDispose.TM1300AgentChannelBuilder;
import com.cysavo.tsDispose.AgentChannelManager;

/**
 * Builds input and output SI models for a TM1300 still picture as the TM1300 does. Its inputs are
 * channels 0 and 1, as TM1300StillPictureMuxServiceImpl numbers them.
 */
public class TM1300StillPictureAgentChannelBuilder extends TM1300AgentChannelBuilder {

	public TM1300StillPictureAgentChannelBuilder(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	/**
	 * Selects the input and reads its bit rates, with the lock rule of
	 * TM1300StillPictureStatusServiceImpl: 1 when both the valid and the total rate are above
	 * 200 kb/s, otherwise 0. Channels other than 0 and 1 return 0 with no SNMP traffic.
	 */
	@Override
	protected int validateChannelLock(int channel) {
		if (channel != 0 && channel != 1) {
			return 0;
		}
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) getAgentIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		// The select write must come before the two reads, which report whichever input is
		// selected, and it leaves the device on this channel. The literals are the same OIDs as
		// O_InputSelect, O_InValidBitRate and O_InTotalBitRate in the status service.
		snmpManagerIF.sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.102.1.1.0", targetIp);
		int validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.3.0", targetIp);
		int totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.4.0", targetIp);
		if ((validBitRate / 1000) > 200 && (totalBitRate / 1000) > 200) {
			return 1;
		}
		return 0;
	}
}

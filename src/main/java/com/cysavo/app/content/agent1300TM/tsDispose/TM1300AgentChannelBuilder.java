package com.cysavo.app.content.agent1300TM.tsDispose;

import com.cysavo.app.content.agent1300TM.TM1300AgentDelegate;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.AgentChannelBuilder;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.SIModel;

/**
 * Builds input and output SI models for a TM1300 by reading tables over SNMP. Its inputs are
 * channel 0 (Tuner), 1 (ASI) and 3 (DS3), as TM1300MuxServiceImpl numbers them.
 */
public class TM1300AgentChannelBuilder extends AgentChannelBuilder {

	public TM1300AgentChannelBuilder(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	/**
	 * 初始化输入通道的SI并填充，如果通道未锁定或读不到PAT，返回null
	 */
	@Override
	public SIModel initSiInModel(int channel) {
		// Byte 0 is used for input models. initSiOutModel uses 1.
		SIModel siModel = new SIModel(channel, (byte) 0);

		// 验证通道锁定状态
		if (validateChannelLock(channel) != 1) {
			return null;
		}
		// 获取PAT
		if (getPat(channel, siModel, 1) == 0) {
			return null;
		}
		// The later table reads are not checked. Once a PAT is read, the model is registered
		// whatever they return.
		getPmts(channel, siModel, 1);
		getSdtAndBat(channel, siModel, 1);
		getCat(channel, siModel, 1);
		testGetNita(channel, siModel, 1);

		addSiIn(channel, siModel);
		return siModel;
	}

	/**
	 * The output model is always registered and returned, even if its PAT could not be read.
	 */
	@Override
	public SIModel initSiOutModel(int channel) {
		SIModel siModel = new SIModel(channel, (byte) 1);
		// 输出通道标志位
		channel |= 0x10000;

		int patComplete = getPat(channel, siModel, 1);
		if (patComplete != 0) {
			getPmts(channel, siModel, 1);
			getSdtAndBat(channel, siModel, 1);
			getCat(channel, siModel, 1);
			testGetNita(channel, siModel, 1);
		}
		// The flag is masked off for storage. For example, output 2 is read as 0x10002 and
		// registered as 2.
		addSiOut((channel & 0xFFFF), siModel);
		return siModel;
	}

	/**
	 * Selects the input and reads its bit rates, with the thresholds of TM1300StatusServiceImpl:
	 * 1 when the valid rate is above 10 kb/s and the total rate above 200 kb/s, otherwise 0.
	 * Channels other than 0, 1 and 3 return 0 with no SNMP traffic.
	 */
	@Override
	protected int validateChannelLock(int channel) {
		switch (channel) {
		case 0:
		case 1:
		case 3:
			break;
		default:
			return 0;
		}
		TM1300AgentDelegate agent = (TM1300AgentDelegate) getAgentIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		// Selecting the input changes which input the device reports, so the rates read next
		// belong to this channel.
		snmpManagerIF.sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.102.1.1.0", targetIp);
		// The rates are compared after integer division by 1000. A valid rate of 10999 counts as
		// 10 and fails, so it must reach 11000 and the total must reach 201000.
		int validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.3.0", targetIp);
		int totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.4.0", targetIp);
		// 有效码率大于10kb/s, 总码率大于200kb/s
		if ((validBitRate / 1000) > 10 && (totalBitRate / 1000) > 200) {
			return 1;
		}
		return 0;
	}
}

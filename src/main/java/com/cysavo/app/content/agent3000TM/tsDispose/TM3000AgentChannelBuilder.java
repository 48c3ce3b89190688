/*
 * Builds SI models for TM3000 input and output channels by reading PAT, PMT, SDT/BAT, CAT and NIT
 * through inherited helpers, then registers each model through addSiIn or addSiOut. An input
 * channel is read only after validateChannelLock reports it locked, which it does by probing the
 * device's bit rates over SNMP. Output channels skip the lock check and are always registered.
 */
package com.cysavo.app.content.agent3000TM.tsDispose;

import com.cysavo.app.content.agent3000TM.TM3000AgentDelegate;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.AgentChannelBuilder;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.SIModel;

public class TM3000AgentChannelBuilder extends AgentChannelBuilder {

	public TM3000AgentChannelBuilder(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	/**
	 * 初始化输入通道的SI并填充，如果初始化过程中出错，返回null；
	 * 
	 * @param channel
	 *            输入通道索引
	 * @return SIModel
	 */
	@Override
	public SIModel initSiInModel(int channel) {
		SIModel siModel = new SIModel(channel, (byte) 0);

		// 验证通道锁定状态
		int lock = validateChannelLock(channel);

		// Returns null when the lock check fails or the PAT read yields 0. The lock is 1 only for
		// channels 0 to 3, so the switch below always matches when it is reached.
		if (lock == 1) {
			// 获取PAT
			int patComplete = getPat(channel, siModel, 1);

			// 获取PMTS
			if (patComplete != 0) {
				getPmts(channel, siModel, 1);
				getSdtAndBat(channel, siModel, 1);
				getCat(channel, siModel, 1);
				testGetNita(channel, siModel, 1);

				// 处理其他表
				switch (channel) {
				case 0:
				case 1:
				case 2:
				case 3:
					addSiIn(channel, siModel);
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

	@Override
	public SIModel initSiOutModel(int channel) {
		SIModel siModel = new SIModel(channel, (byte) 1);
		// 输出通道标志位
		channel |= 0x10000;

		// The 0x10000 bit is set only for the table reads, while addSiOut gets the plain index:
		// channel 2 becomes 0x10002 and is masked back to 2. The model is registered and returned
		// even when the PAT read yields 0.
		int patComplete = getPat(channel, siModel, 1);

		if (patComplete != 0) {
			getPmts(channel, siModel, 1);
			getSdtAndBat(channel, siModel, 1);
			getCat(channel, siModel, 1);
			testGetNita(channel, siModel, 1);
		}
		addSiOut((channel & 0xFFFF), siModel);
		return siModel;
	}

	protected int validateChannelLock(int channel) {
		AgentDelegateIF agentIF = getAgentIF();
		// The cast assumes the delegate is a TM3000AgentDelegate; any other delegate type throws
		// ClassCastException here.
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int inputDeviceIndex = 0;
		int validBitRate = 0;
		int totalBitRate = 0;

		String nmTestAndSet = "1.3.6.1.4.1.1070.3.1.1.102.1.1.0";

		String oidValidInputBitRate = "1.3.6.1.4.1.1070.3.1.1.102.1.3.0";

		int validChannel = 0;
		switch (channel) {
		case 0:
		case 1:
		case 2:
		case 3:
			inputDeviceIndex = channel;
			// The channel index is written before both rates are read, so the reads are taken
			// after that selection.
			snmpManagerIF.sendIntegerToAgent(inputDeviceIndex, nmTestAndSet,
					targetIp);
			validBitRate = snmpManagerIF.getIntParameterBy(oidValidInputBitRate,targetIp);
			// With integer division, a valid rate of 10999 gives 10 and fails, so it must reach at
			// least 11000. The total must reach at least 201000.
			totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.4.0",targetIp);
			// 有效码率大于10kb/s
			// 总码率大于200kb/s

			if ((validBitRate / 1000) > 10 && (totalBitRate / 1000) > 200) {
				validChannel = 1;
			} else {
				validChannel = 0;
			}
			break;
		default:
			validChannel = 0;
			break;
		}
		return validChannel;
	}
}

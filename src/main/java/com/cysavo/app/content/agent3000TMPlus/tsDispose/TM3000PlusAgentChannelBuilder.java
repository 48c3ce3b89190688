/*
 * Builds SIModel snapshots of the device's input and output streams by selecting a channel over
 * SNMP and then fetching its tables through the inherited getPat, getPmts, getSdtAndBat, getCat
 * and testGetNita calls. Input models are built only when the selected input reports a bitrate
 * above 1000 and a PAT is obtained. They are registered with addSiIn. Output models are keyed with
 * a 0x10000 flag while their tables are fetched, then registered with addSiOut under the plain
 * channel number.
 */
package com.cysavo.app.content.agent3000TMPlus.tsDispose;

import com.cysavo.app.content.agent3000TMPlus.TM3000PlusAgentDelegate;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.AgentChannelBuilder;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.SIModel;

/**
 * agent3000TMPlus的SiModel建模
 */
public class TM3000PlusAgentChannelBuilder extends AgentChannelBuilder {

	public TM3000PlusAgentChannelBuilder(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	@Override
	public SIModel initSiInModel(int channel) {
		// The model is created before the checks and is simply dropped when either check below
		// fails, so the caller gets null and nothing is registered.
		SIModel channelSi = new SIModel(channel,(byte)0);  //先创建SIModel，但如果发链过程出现问题就不再继续建模
		int mapChannel = channel; // SI中展示的输入通道信息为：0-S/S2,1-DS3,3-C,4-Tuner-T,6-ASI
		if(validateChannelLock(channel)!=1)
			return null;
		//给Si发SNMP命令建模
		//1、 pat建模
		if(getPat(channel,channelSi, 1)==0){
			return null;
		}else{
			//2、pmt建模
			getPmts(channel, channelSi, 1);
			//3、sdt和bat建模
			getSdtAndBat(channel, channelSi, 1);
			//4、cat建模
			getCat(channel,channelSi, 1);
			//5、nit建模
			testGetNita(channel,channelSi, 1);
			//根据mapChannel添加到agent.siInChannels集合中
			switch (mapChannel) {
			case 1: // DS3
			case 0: // S/S2Tuner
			case 3: // C
			case 6: // ASI
			case 4:  // T/ATSC/ISDBT/DTMB
				mapChannel = channel;
				addSiIn(mapChannel, channelSi);
				break;
			default:
				break;
			}
		}
		return channelSi;
	}
	
	@Override
	public SIModel initSiOutModel(int channel) {
		int deviceType = getDeviceType();
		SIModel channelSi = new SIModel(channel,(byte)1);
		// Setting bit 16 marks the request as an output channel, e.g. channel 2 becomes 0x10002;
		// it is masked back to 2 before addSiOut.
		int mapChannel = 0x00010000 | channel; //输出通道标记
		if(getPat(mapChannel,channelSi,1)!=0){  //如果发链状态为true的时候，测试其他表
			// After a PAT, device 1211 fetches PMT, CAT and SDT/BAT, 1201 only SDT/BAT, and any
			// other device type only the NIT below.
			switch (deviceType) {//1201不发送PMT、CAT
			case 1211:
				//1、pmt建模
				getPmts(mapChannel, channelSi,1);
				//2、cat建模
				getCat(mapChannel, channelSi,1);
				//3、sdt_bat
				getSdtAndBat(mapChannel,channelSi, 1);
				break;
			case 1201:
				//3、sdt_bat
				getSdtAndBat(mapChannel,channelSi, 1);
				break;
			default:break;
			}
		}else{
			if(deviceType == 1211){
				getSdtAndBat(mapChannel,channelSi, 1);
			}
		}
		testGetNita(mapChannel, channelSi, 1);
		mapChannel = mapChannel & 0x0000FFFF;
		addSiOut(mapChannel, channelSi);
		return channelSi;
	}

	/***
	 * 校验执行结果
	 * 
	 * @param channel
	 * @return 0:校验失败,1:校验成功
	 */
	protected int validateChannelLock(int channel) {
		// 验证发送的Snmp信息是否执行成功，并返回结果0：失败；1:成功
		AgentDelegateIF delegateIF = getAgentIF();
		TM3000PlusAgentDelegate TM3000Plus = (TM3000PlusAgentDelegate) delegateIF;
		SnmpManagerIF snmpManagerIF = TM3000Plus.getSnmpManagerIF();
		String ip = TM3000Plus.getIp();
		int rate = 0;
		String phyInputChannel = "1.3.6.1.4.1.1070.3.1.1.102.1.1.0"; // 输入通道
		String ts_Bitrate_baseOid = "1.3.6.1.4.1.1070.3.1.1.102.1.3.0"; // 获取速率
		snmpManagerIF.sendIntegerToAgent(channel, phyInputChannel, ip);
		rate = snmpManagerIF.getIntParameterBy(ts_Bitrate_baseOid, ip);
		// The agent's input is switched to channel first and the bitrate read afterwards, so a
		// reading above 1000 counts as locked and exactly 1000 returns 0.
		if (rate > 1000) {
			return 1;
		}
		return 0;
	}
	
	private int getDeviceType() {
		AgentDelegateIF delegateIF = getAgentIF();
		TM3000PlusAgentDelegate TM3000Plus = (TM3000PlusAgentDelegate) delegateIF;
		return TM3000Plus.getDeviceType();
	}

	public SIModel initSiInModelOnlyPat(int channel) {
		// Reuses the model already registered for this channel, so only its PAT is refreshed and
		// tables fetched earlier stay in it; a new model is made only when none exists.
		SIModel channelSi = getAgentChannelManager().getSiIn(channel);
		if (channelSi==null) {
			channelSi = new SIModel(channel,(byte) 0);
		} //先创建SIModel，但如果发链过程出现问题就不再继续建模
		int mapChannel = channel; // SI中展示的输入通道信息为：0-S/S2,1-DS3,3-C,4-Tuner-T,6-ASI
		if(validateChannelLock(channel)!=1)
			return null;
		//给Si发SNMP命令建模
		//1、 pat建模
		if(getPat(channel,channelSi, 1)==0){
			return null;
		}else{
			//根据mapChannel添加到agent.siInChannels集合中
			switch (mapChannel) {
			case 1: // DS3
			case 0: // S/S2Tuner
			case 3: // C
			case 6: // ASI
			case 4:  // T/ATSC/ISDBT/DTMB
				mapChannel = channel;
				addSiIn(mapChannel, channelSi);
				break;
			default:
				break;
			}
		}
		return channelSi;
	}
}

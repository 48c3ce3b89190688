/*
 * Builds the SI models that describe MX3000 input and output channels by reading PAT, PMT,
 * SDT/BAT, CAT and NIT through the inherited fetch helpers. An input channel is read only after
 * validateChannelLock sees a signal. It decides this per device type by writing the channel number
 * over SNMP and reading back either a bit rate or, for the IP input, an up and lock status.
 * comparePatCrc refetches only the PAT and rebuilds the whole input model when its CRC differs
 * from the stored one. Output channels are read with a flag bit set in the channel number.
 */
package com.cysavo.app.content.agent3000MX.tsDispose;

import com.cysavo.app.content.agent3000MX.MX3000AgentDelegate;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000MuxInfoBean;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.tsDispose.AgentChannelBuilder;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.SIModel;

import java.util.Arrays;

public class MX3000AgentChannelBuilder extends AgentChannelBuilder{

	public MX3000AgentChannelBuilder(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
		
	}

	@Override
	public SIModel initSiInModel(int channel) {
		SIModel siModel = null;
		
		// Only a result of 1 continues. Both 0 (no signal) and -1 (a failed check) leave the
		// method returning null.
		int isLock = validateChannelLock(channel);
		
		if(isLock == 1){
			siModel = new SIModel(channel,(byte)0);
			
			// A zero PAT result means no PAT was fetched, so the other tables are skipped and
			// nothing is registered.
			int result = getPat(channel,siModel,1);
			if(result != 0){
				getPmts(channel,siModel,1);
				getSdtAndBat(channel,siModel,1);
				getCat(channel,siModel,1);
				
				testGetNita(channel,siModel,1);
				
				addSiIn(channel,siModel);
			}else{
				siModel = null;
			}
		}
			
		
		return siModel;
	}

	@Override
	public SIModel initSiOutModel(int channel) {
		SIModel siModel = new SIModel(channel,(byte)1);
		
		/** 输出通道标志位 */
		channel = 0x10000 | channel;
		
		// Reads use the flagged number, e.g. output channel 3 becomes 0x10003. Unlike inputs, no
		// lock check is made, and a model is returned even when the PAT fetch gives 0.
		int result = getPat(channel, siModel, 1);
		if(result != 0){
			getPmts(channel, siModel, 1);
			getSdtAndBat(channel, siModel, 1);
			getCat(channel, siModel, 1);
			
			testGetNita(channel, siModel, 1);
		}
		
		// The flag is masked off again so addSiOut stores the model under the plain channel, 3 in
		// the example above.
		channel = channel & 0x0000FFFF;
		addSiOut(channel, siModel);
		
		return siModel;
	}

	/**
	 * Returns true only when a stored input model exists and its PAT CRC equals a freshly fetched
	 * one. Otherwise the full input model is rebuilt through initSiInModel, which repeats the lock
	 * check.
	 */
	public boolean comparePatCrc(int channel) {
		
		SIModel preSiModel = getAgentChannelManager().getSiIn(channel);
		byte[] preCrc = null;
		byte[] afterCrc = null;
		boolean isUnchanged = false;
		
		if(preSiModel != null){
			preCrc = preSiModel.getPatSection().getCrc();
		}
		
		/** 抽取PAT部分相应的SI */
		SIModel siModel = new SIModel(channel,(byte)0);
		// Only the PAT is fetched here; the other tables are read only if a rebuild follows.
		getPat(channel,siModel,1);
		afterCrc = siModel.getPatSection().getCrc();
		
		if(preSiModel != null){
			isUnchanged = Arrays.equals(preCrc, afterCrc);
		}
		
		if(!isUnchanged){
			initSiInModel(channel);
		}
		
		return isUnchanged;
	}
	
	/**
	 * Returns 1 for locked. Returns 0 for unlocked, for a delegate that is not an
	 * MX3000AgentDelegate, or for a device type other than 2222 and 2301. Any exception gives -1.
	 */
	protected int validateChannelLock(int channel){
		int result = -1;
		try {
			int isLock = 0;

			AgentDelegateIF agentIF = getAgentIF();

			if (agentIF instanceof MX3000AgentDelegate) {
				MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;

				int deviceType = agent.getDeviceType();
				switch (deviceType) {
				case 2222:
					isLock = getAsiInputLockStatus(agent, channel);
					break;
				// MX3006必须区分输入类型,IP/SPI
				case 2301:
					// For device type 2301, channel 7 is the only channel whose source depends on
					// the mux input setting.
					switch (channel) {
					// MX3006 IP输入通道 id = 7
					case 7:
						MX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
						int inputChannelSetting = muxInfoBean.getInputChannelSetting();
						
						// Setting 1 reads the IP input status; any other setting treats channel 7
						// as one more ASI input.
						switch (inputChannelSetting) {
						case 1:
							isLock = getIpInputLockStatus(agent);
							break;
						// 4路输入的情况
						default:
							isLock = getAsiInputLockStatus(agent, channel);
							break;
						}
						break;
					// 除去IP输入通道其余都是ASI接口的
					default:
						isLock = getAsiInputLockStatus(agent, channel);
						break;
					}
					break;
				}
			}
			result = isLock;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	/**
	 * 获取信号的锁定状态
	 * 
	 * @param agent
	 * @param channel
	 * @return
	 */
	private int getAsiInputLockStatus(MX3000AgentDelegate agent, int channel) {
		// Stays 0 for an unknown device type or an empty reply, and 0 maps to unlocked.
		int inputValidBitRate = 0;
		int deviceType = agent.getDeviceType();
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		switch (deviceType) {
		case 2222:
			String txSetFlag = "1.3.6.1.4.1.1070.3.1.1.101.1.1.0";
			// The channel number is written first so that the following read returns that
			// channel's bit rate, so these two SNMP calls must keep this order.
			snmpManagerIF.sendIntegerToAgent(channel, txSetFlag, targetIp);

			String varOid = "1.3.6.1.4.1.1070.3.1.1.101.1.2.0";
			inputValidBitRate = snmpManagerIF.getIntParameterBy(varOid, targetIp);
			break;
		case 2301:
			String channelOid = "1.3.6.1.4.1.1070.3.1.1.111.1.1.1.0";
			snmpManagerIF.sendIntegerToAgent(channel, channelOid, targetIp);

			String bitRateOid = "1.3.6.1.4.1.1070.3.1.1.111.1.1.2.0";
			byte[] buffer = snmpManagerIF.getByteArrayParameterBy(bitRateOid, targetIp);

			// The byte reply is widened to ints, and its first four entries are combined into one
			// value by getIntFromIntArray.
			int[] values = DataTransform.getInstance().byteArrayToIntArray(buffer);

			int length = values.length;
			if (length > 0) {
				inputValidBitRate = DataTransform.getInstance().getIntFromIntArray(0, 4, values);
			}
			break;
		}
		
		// 200 表示几乎为0
		if(inputValidBitRate > 200){
			return 1;
		}else{
			return 0;
		}
	}
	/**
	 * 获取信号的锁定状态
	 * 
	 * @param agent
	 * @return
	 */
	private int getIpInputLockStatus(MX3000AgentDelegate agent) {
		
		// Gives 1 only for device type 2301 when the reply's first four-entry field (upStat) and
		// the next one (lockStat) both equal 1. An empty reply, an upStat other than 1, or another
		// device type gives 0.
		int isLocked = 0;

		int deviceType = agent.getDeviceType();

		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();

		String targetIp = agent.getIp();
		
		switch (deviceType) {
		case 2301:
			
			String oid = "1.3.6.1.4.1.1070.3.1.1.111.3.3.0";
			byte[] buffer = snmpManagerIF.getByteArrayParameterBy(oid, targetIp);

			int[] values = DataTransform.getInstance().byteArrayToIntArray(buffer);

			int length = values.length;
			if (length > 0) {

				int index = 0;
				int fieldLength = 4;
				int upStat = DataTransform.getInstance().getIntFromIntArray(index, fieldLength, values);
				index += fieldLength;
				if(upStat == 1){
					int lockStat = DataTransform.getInstance().getIntFromIntArray(index, fieldLength, values);
					if(lockStat == 1){
						isLocked = 1;
					}
				}
			}
			break;
		}
		
		return isLocked;
	}
	
}

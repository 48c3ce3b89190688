/*
 * Reads the SI tables of the 5000P's input and output channels into SIModel objects and stores
 * them in the channel manager. An input is read only when validateChannelLock, which asks the
 * device over SNMP, reports it locked. Each read fetches PAT, PMTs, SDT and BAT, CAT and NIT in
 * that order, and skips the rest when the PAT read returns 0.
 */
package com.cysavo.app.content.agent5000P.tsDispose;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.AgentChannelBuilder;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.SIModel;

import java.util.Arrays;

public class P5000AgentChannelBuilder extends AgentChannelBuilder {

	public P5000AgentChannelBuilder(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	/**
	 * Returns null when the source is unlocked or the PAT read returns 0, and in that case this
	 * method stores nothing.
	 */
	public SIModel initSiInModel(int source) {
		
		SIModel siModel = new SIModel(source, (byte) 0);
		
		int channel = source;
		int lock = this.validateChannelLock(source);
		if (lock == 1) {
			int ret = this.getPat(channel, siModel, 1);
			if (ret != 0) {
				this.getPmts(channel, siModel, 1);
				this.getSdtAndBat(channel, siModel, 1);
				this.getCat(channel, siModel, 1);
				this.testGetNita(channel, siModel, 1);
				// Only sources 0 to 5 are saved as input models. Source 6 passes the lock check,
				// but its model is only returned.
				switch (source) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						this.addSiIn(source, siModel);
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
	
	public SIModel initSiOutModel(int channel) {
		
		// Output models skip the lock check and are stored even when the PAT read returns 0.
		SIModel siModel = new SIModel(channel, (byte) 1);
		
		// output channels are addressed with the 0x10000 flag
		channel = 0x10000 | channel;
		int ret = this.getPat(channel, siModel, 1);
		if (ret != 0) {
			this.getPmts(channel, siModel, 1);
			this.getSdtAndBat(channel, siModel, 1);
			this.getCat(channel, siModel, 1);
			this.testGetNita(channel, siModel, 1);
		}
		// Clears the flag so the model is stored under the plain channel number. For example, 3 is
		// read as 0x10003 and stored as 3.
		channel = channel & 0xffff;
		addSiOut(channel, siModel);
		
		return siModel;
	}
	
	/**
	 * Sources 0 and 4 share one lock OID and first write 0 or 1 to a selector OID to choose what
	 * is read. Sources 3 and 5 read which source feeds them and count as locked when that source
	 * is themselves; otherwise they check that source recursively. Source 6 is always locked, and
	 * any other source gives 0.
	 */
	protected int validateChannelLock(int source) {
		int lock = 0;
		
		AgentDelegateIF agentIF = getAgentIF();
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		//获取该通道信息
		
		switch (source) {
			case 0:
				snmpManagerIF.sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.1.1.104.1.2.5.0", targetIp);
				lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.1.0", targetIp);
				break;
			case 1:
				lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", targetIp);
				break;
			case 2:
				lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.1.0", targetIp);
				break;
			case 3:
				int ciSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.11.1.0", targetIp);
				switch (ciSource) {
					case 3:
						lock = 1;
						break;
					default:
						lock = validateChannelLock(ciSource);
						break;
				}
				break;
			case 4:
				snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.104.1.2.5.0", targetIp);
				lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.1.0", targetIp);
				break;
			case 5:
				int bissSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.4.5.0", targetIp);
				switch (bissSource) {
					case 5:
						lock = 1;
						break;
					default:
						lock = validateChannelLock(bissSource);
						break;
				}
				break;
			case 6:
				lock = 1;
				break;
			default:
				lock = 0;
				break;
		}
		
		return lock;
	}

	/**
	 * Returns true only when a stored model existed and its PAT CRC equals a fresh read. Otherwise
	 * it rebuilds the model through initSiInModel, which reads again, so the fresh model here
	 * serves only the comparison.
	 */
	public boolean comparePatCrc(int source) {
		SIModel preSiModel = this.getAgentChannelManager().getSiIn(source);
		
		byte[] preCrc = null;
		byte[] afterCrc = null;
		boolean flag = false;
		
		if (preSiModel != null) {
			preCrc = preSiModel.getPatSection().getCrc();
		}
		
		//Get the new crc
		int channel = source;
		SIModel siModel = new SIModel(source, (byte) 0);
		this.getPat(channel, siModel, 1);
		afterCrc = siModel.getPatSection().getCrc();
		
		if (preSiModel != null) {
			flag = Arrays.equals(preCrc, afterCrc);
		}
		
		if (!flag) {
			initSiInModel(source);
		}
		
		return flag;
	}
	
}

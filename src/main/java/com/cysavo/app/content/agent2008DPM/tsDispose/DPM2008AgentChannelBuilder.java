/*
 * Builds the DPM2008 input SI model for a source. It writes a source index to a device OID over
 * SNMP and reads a lock value back. If the value is 1, it reads the PAT and then, only when that
 * read succeeds, the PMT, SDT/BAT, CAT and NIT into a new model, which is handed to addSiIn.
 * Output models are never built.
 */
package com.cysavo.app.content.agent2008DPM.tsDispose;

import com.cysavo.app.content.agent2008DPM.DPM2008AgentDelegate;
import com.cysavo.tsDispose.AgentChannelBuilder;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.SIModel;

public class DPM2008AgentChannelBuilder extends AgentChannelBuilder {

	public DPM2008AgentChannelBuilder(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	@Override
	public SIModel initSiInModel(int source) {
		SIModel si = new SIModel(source, (byte) 0);
		// The channel passed to the table readers is the same number as the source.
		int channel = source,lock = 0;
		//验证输入是否锁定
		if((lock = validateChannelLock(source))==1){
			//获取PAT 节目
			if(getPat(channel, si, 1) != 0){
				//获取PMT
				getPmts(channel, si, 1);
				//获取SDT BAT
				getSdtAndBat(channel, si, 1);
				
				getCat(channel, si, 1);
				
				getNit(channel, si, 1);
				
				addSiIn(source,si);
			}else {
				si = null;
			}
		}else {
			si =null;
		}
		return si;
	}

	@Override
	public SIModel initSiOutModel(int source) {
		// No output SI is built, so callers always get null.
		return null;
	}
	
	/**
	 * Sources 2 and 3 reuse the checks for 0 and 1; for example, source 3 writes 1 to the select
	 * OID and returns the lock read. Any other source returns 0, which initSiInModel treats as
	 * unlocked.
	 */
	protected int validateChannelLock(int source){
		DPM2008AgentDelegate agent =((DPM2008AgentDelegate)getAgentChannelManager().getAgentIF());
		if(source == 0){
			agent.getSnmpManagerIF().sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.1.1.104.2.2.0", agent.getIp());
			return agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", agent.getIp());
		}else if(source == 1){
			agent.getSnmpManagerIF().sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.104.2.2.0", agent.getIp());
			return agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", agent.getIp());
		}else if(source == 2){
			return validateChannelLock(0);
		}else if(source == 3 ){
			return validateChannelLock(1);
		}
		return 0;
	}
	
}

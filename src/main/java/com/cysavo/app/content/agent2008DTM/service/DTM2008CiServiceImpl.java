/*
 * Reads and writes the DVB-CI output settings of a 2008 DTM agent over SNMP, keeping them in the
 * agent's shared DTM2008CiOutputInfoBean. Reads go through getData, which takes program lists from
 * the mux input info, or through refreshCiOutputInfo, which takes them from a freshly built SI
 * model. Both create a two-entry list for channels 0 and 1 when the bean has none, then refresh
 * each channel in list order. apply sends a bean's slot-1 program numbers back to the device
 * channel by channel.
 */
package com.cysavo.app.content.agent2008DTM.service;

import com.cysavo.app.content.agent2008DTM.DTM2008AgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.content.ProgramHandle4Get;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008CiOutputInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008MuxInfoBean;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008CiServiceIF;
import com.cysavo.app.content.agent2008DTM.tsDispose.DTM2008AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.beans.params.CiOutputInfo;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class DTM2008CiServiceImpl implements DTM2008CiServiceIF
{
	/**
	 * Every method casts this to DTM2008AgentDelegate, so any other delegate type fails with
	 * ClassCastException, which is caught only where the cast sits inside a try block.
	 */
	private AgentDelegateIF agentIF;
	
	public DTM2008CiServiceImpl(AgentDelegateIF agentIF)
	{
		this.agentIF = agentIF;
	}
	/**
	 * Arguments that are not the bean are ignored, and the status code from each per-channel apply
	 * is discarded.
	 */
	public void apply(Object o)//本地应用2008的DVB-CI参数
	{
		if(o instanceof DTM2008CiOutputInfoBean)
		{   System.out.println("copy 2008DTM CI info");
			DTM2008CiOutputInfoBean ciInfoBean = (DTM2008CiOutputInfoBean)o;
			List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
			applyCiOutputInfos(ciOutputInfos);
		}
	}
	@Override
	public AgentDelegateIF getAgentDelegateIF() 
	{
		return this.agentIF;
	}

	@Override
	public Object getData() 
	{
		// Refreshes the agent's bean in place and returns null, so callers must read the result
		// from the agent's DTM2008CiOutputInfoBean.
		getCiOutputInfo();
		return null;
	}
	/**
	 * Returns 3 without touching the device when the agent status is 3, 0 after the writes, and -1
	 * if conversion or an SNMP call throws.
	 */
	public int applyCiOutputInfo(int channel, int[] slotPns)
	{
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		String ip = agent.getIp();
		if(agent.getStatus() == 3)
		{
			return 3;
		}
		try
		{
			byte[] pns = PServiceDispose.getInstance().handlePns(slotPns);
			// The channel number goes to the shared OID first; the converted numbers then go to
			// the channel's own OID, for example ...104.11.5.0 for channel 1. When the conversion
			// returns null, or the channel is not 0 or 1, only this first write happens.
			agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.6.3.0", ip);
			if(pns != null)
			{
				if(channel == 0)
				{
					agent.getSnmpManagerIF().sendByteArrayToAgent(pns, "1.3.6.1.4.1.1070.3.1.1.104.11.3.0", ip);
				}
				else if(channel == 1)
				{
					agent.getSnmpManagerIF().sendByteArrayToAgent(pns, "1.3.6.1.4.1.1070.3.1.1.104.11.5.0", ip);
				}
						
			}
			return 0;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return -1;
	}
	/**
	 * Returns 3 when the agent status is 3, otherwise refreshes and returns 0; per-channel
	 * failures are caught and printed, not reported.
	 */
	public int refreshCiOutputInfo()
	{
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		if(agent.getStatus() == 3)
		{
			return 3;
		}
		DTM2008CiOutputInfoBean ciOutputInfoBean = agent.getCiOutputInfoBean();
		List<CiOutputInfo> ciOutputInfos =  ciOutputInfoBean.getCiOutputInfos();
		if(ciOutputInfos == null)
		{
			ciOutputInfos = new ArrayList<CiOutputInfo>();
			initCiOutputInfo(ciOutputInfos);
		}
		
		// Type 0 rebuilds each channel's program list from an SI model, where getData's type 1
		// uses the mux input info.
		getCiOutInfo(ciOutputInfos, 0);
		
		ciOutputInfoBean.setCiOutputInfos(ciOutputInfos);
		
		return 0;
	}
	private void getCiOutputInfo()
	{
		try
		{
			DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
			DTM2008CiOutputInfoBean ciOutputInfoBean = agent.getCiOutputInfoBean();
			List<CiOutputInfo> ciOutputInfos =  ciOutputInfoBean.getCiOutputInfos();
			if(ciOutputInfos == null)
			{
				ciOutputInfos = new ArrayList<CiOutputInfo>();
				initCiOutputInfo(ciOutputInfos);
			}
			getCiOutInfo(ciOutputInfos, 1);
			
			ciOutputInfoBean.setCiOutputInfos(ciOutputInfos);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * The list index is passed as the channel, which matches because initCiOutputInfo adds
	 * channels 0 and 1 in that order. Each call catches its own exceptions, so a failing channel
	 * does not stop the next one.
	 */
	private void getCiOutInfo(List<CiOutputInfo> ciOutputInfos, int type)
	{
		for(int i = 0; i < ciOutputInfos.size(); i++)
		{
			getCiOutputInfo(ciOutputInfos, i, type);
		}
	}
	private void getCiOutputInfo(List<CiOutputInfo> ciOutputInfos, int channel, int type)
	{
		try
		{
			DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
			String ip = agent.getIp();
			// The channel number is written before the reads, just as applyCiOutputInfo writes it
			// before its writes.
			agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.6.3.0", ip);
			
			CiOutputInfo ciOutputInfo = PServiceDispose.getInstance().getCiOutputInfoBy(ciOutputInfos, channel);
			// Both channels store their read result in the slot-1 fields, and applyCiOutputInfos
			// sends both channels from the slot-1 fields.
			List<AgentPNInfoMapping> slotPns = ciOutputInfo.getSlot1Pns();
			String oid = channel == 0 ? "1.3.6.1.4.1.1070.3.1.1.104.11.3.0" : "1.3.6.1.4.1.1070.3.1.1.104.11.5.0";
			PServiceDispose.getInstance().fillPnInfos(agent, oid, slotPns);
			ciOutputInfo.setSlot1Pns(slotPns);
			oid = channel == 0 ? "1.3.6.1.4.1.1070.3.1.1.104.11.9.0" : "1.3.6.1.4.1.1070.3.1.1.104.11.10.0";
			String slotName = PServiceDispose.getInstance().getSlotName(agent, oid);
			ciOutputInfo.setSlot1Name(slotName);
			
			List<ProgramInfo> ciProgramInfos = ciOutputInfo.getCiProgramInfos();
			// Cleared first, so a type other than 0 or 1 leaves an empty list rather than stale
			// programs.
			ciProgramInfos.clear();
			if(type == 1)
			{
				fillCiProgramInfos(channel, ciProgramInfos);
			}
			else if(type == 0)
			{
				// Channel 0 reads source 2 and channel 1 reads source 3, the same numbers
				// fillCiProgramInfos passes for those channels.
				if(channel == 0)
				{
					getProgramInfosBy(2, ciProgramInfos);
				}
				else if(channel == 1)
				{
					getProgramInfosBy(3, ciProgramInfos);
				}
			}
			ciOutputInfo.setCiProgramInfos(ciProgramInfos);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private void getProgramInfosBy(int source, List<ProgramInfo> programInfos)
	{
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)this.agentIF;
		DTM2008AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		// The list is cleared even when building the SI model then throws, so a failure leaves it
		// empty.
		programInfos.clear();
		try
		{
			SIModel si = agentChannelManager.getAgentChannelBuilder().initSiInModel(source);
			ProgramHandle4Get.getInstance_2().fillProgramInfos(source, si, programInfos, 1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	private void fillCiProgramInfos(int channel, List<ProgramInfo> ciProgramInfos)
	{
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)this.agentIF;
		DTM2008MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		if(channel == 0)
		{
			ProgramHandle4Get.getInstance_2().fillSpecifyInChnProgramInfos(2, muxInfoBean.getMuxInputInfos(), ciProgramInfos);
		}
		else if(channel == 1)
		{
			ProgramHandle4Get.getInstance_2().fillSpecifyInChnProgramInfos(3, muxInfoBean.getMuxInputInfos(), ciProgramInfos);
		}
	}
	private void initCiOutputInfo(List<CiOutputInfo> ciOutputInfos)
	{
		CiOutputInfo ciOutputInfo;
		ciOutputInfo = new CiOutputInfo(0);
		ciOutputInfos.add(ciOutputInfo);
		ciOutputInfo = new CiOutputInfo(1);
		ciOutputInfos.add(ciOutputInfo);

	}
	private void applyCiOutputInfos(List<CiOutputInfo> ciOutputInfos)
	{
		for(CiOutputInfo ciOutputInfo:ciOutputInfos)
		{
			int channel = ciOutputInfo.getChannel();
			int[] pns = null;
			if(channel == 0)
			{
				
				List<AgentPNInfoMapping> slotPns = ciOutputInfo.getSlot1Pns();
				pns = PServiceDispose.getInstance().handlePnsToIntArray(slotPns);
			}
			else if(channel == 1)
			{
				 List<AgentPNInfoMapping> slotPns = ciOutputInfo.getSlot1Pns();
				 pns = PServiceDispose.getInstance().handlePnsToIntArray(slotPns);
			}
			
			applyCiOutputInfo(channel,pns);
		}
		
	}
}

/*
 * Keeps a device agent's CI output settings in step over SNMP, using the CI info bean held by the
 * agent delegate as the local copy. Reads go through getCiOutputInfo, which refreshes the bean's
 * single CiOutputInfo entry from the device and then fills that entry's program list. Writes go
 * through sendCiInfo; applyCiInfo then mirrors the same values into the bean with updateCiInfo.
 * Each method that reaches the device or the bean casts the stored delegate to P5000AgentDelegate,
 * so the constructor must be given one. Agent status 3 makes apply and refresh return 3 without
 * doing anything.
 */
package com.cysavo.app.content.agent5000P.service;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.contentmodel.P5000CiInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000MuxInfoBean;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000CiServiceIF;
import com.cysavo.app.content.agent5000P.tsDispose.P5000AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.CiOutputInfo;
import com.cysavo.content.device.content.ProgramDispose4Get;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class P5000CiServiceImpl implements P5000CiServiceIF {
	/**
	 * Delegate given at construction; the SNMP manager, target IP, CI and MUX beans and channel
	 * manager are all read from it on each call rather than cached here.
	 */
	private AgentDelegateIF agentIF;

	public P5000CiServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}
	
	@Override
	public void apply(Object o){
		// Any other object is ignored silently. For a bean, only its first CiOutputInfo is pushed
		// to the device, and the passed bean is not stored as the local copy.
		if (o instanceof P5000CiInfoBean){
			System.out.println("copy 5000P CI info");
			P5000CiInfoBean ciInfoBean = (P5000CiInfoBean) o;
			List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
			applyCiOutputInfo(ciOutputInfos);
		}
	}
	
	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}
	
	@Override
	public Object getData(){
		// type 1: fill program infos from all input channels
		getCiOutputInfo(1);
		// Type 1 forces CI source 3, so programs from all input channels are collected whatever
		// source the device reports. The result goes into the delegate's bean and null is
		// returned, so callers read the bean itself.
		return null;
	}

	/* =========================== get CI InChnProgramInfos =========================== */
	@Override
	public List<ProgramInfo> getCiProgramInfos(int ciSource) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000CiInfoBean ciInfoBean = agent.getCiInfoBean();
		// get CI Output info bean
		List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
		// Assumes the bean already holds at least one entry, as getCiOutputInfo leaves it; a null
		// or empty list throws here. The returned program list is built fresh and does not touch
		// the bean.
		CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);
		// get CI InChnProgramInfos
		return getCiProgramInfos(ciSource, ciOutputInfo);
	}

	/* ============================= apply / refresh CI info =============================*/
	@Override
	public int applyCiInfo(int ciSource, int[] slot1Pns, int[] slot2Pns, int descrambleMode, int ciClockMaxBitRate) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		// Status 3 means offline, as in refreshCiInfo; nothing is sent and the bean is left
		// unchanged.
		if (agent.getStatus() == 3) {
			return 3;
		}
		// send program information to agent
		sendCiInfo(ciSource, slot1Pns, slot2Pns, descrambleMode, ciClockMaxBitRate);
		// update managerBoard local CI information
		updateCiInfo(ciSource, slot1Pns, slot2Pns, descrambleMode, ciClockMaxBitRate);
		// The results of the SNMP sends are not checked, so 0 only means the agent was not
		// offline.
		return 0;
	}

	@Override
	public int refreshCiInfo() {
		int result = 0;
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			// return offline
			return 3;
		}
		
		// update CI output info
		getCiOutputInfo(0);
		// Type 0 fills programs for the CI source just read from the device. Failures inside
		// getCiOutputInfo are caught and printed there, so the result stays 0.
		return result;
	}

	/* =========================== update CI information =========================== */
	private void getCiOutputInfo(int type) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		StringBuilder sb = new StringBuilder();
		sb.append("get ");
		sb.append(targetIp);
		sb.append(" CI Output data");
		sb.trimToSize();
		System.out.println(sb.toString());
		
		P5000CiInfoBean ciInfoBean = agent.getCiInfoBean();
		// An exception from any read ends the refresh part-way: fields already set on the bean
		// keep their new values, later ones keep the old ones, and the exception is only printed.
		try {
			// getInputType
			int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			ciInfoBean.setInputType(inputType);
			// getExternalBoardType
			int externalBoardType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
			ciInfoBean.setExternalBoardType(externalBoardType);
			// getFunctionSelection
			int functionSelection = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
			ciInfoBean.setFunctionSelection(functionSelection);
			
			// MUX Switch
			if (functionSelection == 1) {
				int muxSwitch = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
				ciInfoBean.setMuxSwitch(muxSwitch);
			}
			
			// check CI output info
			List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
			if (ciOutputInfos == null) {
				ciOutputInfos = new ArrayList<CiOutputInfo>();
			}
			
			CiOutputInfo ciOutputInfo;
			// Normalizes the list to exactly one entry. For example, a list of 0 or 2 entries is
			// cleared and gets a new CiOutputInfo, so stale slot and program lists are dropped; a
			// single existing entry is reused and updated in place.
			if (ciOutputInfos.size() != 1) {
				ciOutputInfos.clear();
				
				ciOutputInfo = new CiOutputInfo();
				ciOutputInfos.add(ciOutputInfo);
			} else {
				ciOutputInfo = ciOutputInfos.get(0);
			}
			
			// get Slot1Pns
			List<AgentPNInfoMapping> slot1Pns = ciOutputInfo.getSlot1Pns();
			// The entry's current slot list is handed over to be filled, then set back on the
			// entry.
			PServiceDispose.getInstance().fillPnInfos(agent, "1.3.6.1.4.1.1070.3.1.1.104.11.3.0", slot1Pns);
			ciOutputInfo.setSlot1Pns(slot1Pns);
			// get Slot2Pns
			List<AgentPNInfoMapping> slot2Pns = ciOutputInfo.getSlot2Pns();
			PServiceDispose.getInstance().fillPnInfos(agent, "1.3.6.1.4.1.1070.3.1.1.104.11.5.0", slot2Pns);
			ciOutputInfo.setSlot2Pns(slot2Pns);
			// slot 1 name
			String slot1Name = PServiceDispose.getInstance().getSlotName(agent, "1.3.6.1.4.1.1070.3.1.1.104.11.9.0");
			ciOutputInfo.setSlot1Name(slot1Name);
			// slot 2 Name
			String slot2Name = PServiceDispose.getInstance().getSlotName(agent, "1.3.6.1.4.1.1070.3.1.1.104.11.10.0");
			ciOutputInfo.setSlot2Name(slot2Name);
			// CI source
			int ciSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.11.1.0", targetIp);
			ciOutputInfo.setCiSource(ciSource);
			// Descramble Mode
			int descrambleMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.11.11.0", targetIp);
			ciOutputInfo.setDescrambleMode(descrambleMode);
			// CI clock maxbitRate
			int ciClockMaxBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.11.12.0", targetIp);
			ciOutputInfo.setCiClockMaxBitRate(ciClockMaxBitRate);
			
			// Type 0 uses the device's own CI source, type 1 forces source 3 for all input
			// channels, and any other type skips program filling.
			switch(type){
				case 0:
					// update CI InChnProgramInfos
					fillCiProgramInfos(ciSource, ciOutputInfo);
					break;
				case 1:
					// update CI InChnProgramInfos, for all input channel
					fillCiProgramInfos(3, ciOutputInfo);
					break;
				default:
					break;
			}
			
			((ArrayList<CiOutputInfo>) ciOutputInfos).trimToSize();
			
			// Setting the list back matters when the bean had none and a new ArrayList was created
			// above.
			ciInfoBean.setCiOutputInfos(ciOutputInfos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* =========================== CI program information handle method =========================== */
	private void fillCiProgramInfos(int ciSource, CiOutputInfo ciOutputInfo) {
		P5000AgentDelegate agent        = (P5000AgentDelegate) agentIF;
		P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		P5000MuxInfoBean muxInfoBean    = agent.getMuxInfoBean();
		
		List<ProgramInfo> ciProgramInfos = ciOutputInfo.getCiProgramInfos();

		// Source 3 walks every MUX input info. Any other source builds that source's SI input
		// model and fills it with mode 1, marking a CI input channel.
		switch (ciSource) {
		case 3:
			// from Input channel, need handle all input channel
			ProgramDispose4Get.getInstance().fillSpecifyInChnProgramInfos(ciSource, muxInfoBean.getMuxInputInfos(), ciProgramInfos);
			break;
		default:
			SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(ciSource);
			ProgramDispose4Get.getInstance().fillProgramInfos(ciSource, siModel, ciProgramInfos,
					1); // ciInChannel
			break;
		}

		// The entry's existing list is filled in place and then set back.
		ciOutputInfo.setCiProgramInfos(ciProgramInfos);
	}

	/**
	 * Unlike fillCiProgramInfos, this always uses the SI model, even for source 3. It returns a
	 * new list without touching the bean.
	 */
	private List<ProgramInfo> getCiProgramInfos(int ciSource, CiOutputInfo ciOutputInfo) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

		List<ProgramInfo> ciProgramInfos = new ArrayList<ProgramInfo>();

		SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(ciSource);
		ProgramDispose4Get.getInstance().fillProgramInfos(ciSource, siModel, ciProgramInfos,
				1);

		if (ciProgramInfos instanceof ArrayList<?>) {
			((ArrayList<ProgramInfo>) ciProgramInfos).trimToSize();
		}

		return ciProgramInfos;
	}

	/* =========================== apply CI output information method =========================== */
	private void applyCiOutputInfo(List<CiOutputInfo> ciOutputInfos) {
		// Only the first entry is applied; a null or empty list throws here.
		CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);
		// get ciSource
		int ciSource = ciOutputInfo.getCiSource();
		// get descrambleMode
		int descrambleMode = ciOutputInfo.getDescrambleMode();
		// get ciClockMaxBitRate
		int ciClockMaxBitRate = ciOutputInfo.getCiClockMaxBitRate();
		// get Slot 1/2
		List<AgentPNInfoMapping> slot1Pns = ciOutputInfo.getSlot1Pns();
		List<AgentPNInfoMapping> slot2Pns = ciOutputInfo.getSlot2Pns();

		int[] pn1s = PServiceDispose.getInstance().handlePnsToIntArray(slot1Pns);
		int[] pn2s = PServiceDispose.getInstance().handlePnsToIntArray(slot2Pns);

		// send to Agent
		sendCiInfo(ciSource, pn1s, pn2s, descrambleMode, ciClockMaxBitRate);
	}

	/**
	 * Writes in this order: CI source, slot 1 and slot 2 program numbers, descramble mode, then
	 * clock bit rate. These OIDs match the ones getCiOutputInfo reads, so a later refresh reads
	 * back what was written.
	 */
	private void sendCiInfo(int ciSource, int[] slot1Pns, int[] slot2Pns, int descrambleMode, int ciClockMaxBitRate) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		// get agent ip
		String targetIp = agent.getIp();

		// convert program numbers to byte arrays
		byte[] pn1s = PServiceDispose.getInstance().handlePnsToByteArray(slot1Pns);
		byte[] pn2s = PServiceDispose.getInstance().handlePnsToByteArray(slot2Pns);

		// send CI source
		snmpManagerIF.sendIntegerToAgent(ciSource, "1.3.6.1.4.1.1070.3.1.1.104.11.1.0", targetIp);

		// send slot 1
		if (slot1Pns != null) {
			snmpManagerIF.sendByteArrayToAgent(pn1s, "1.3.6.1.4.1.1070.3.1.1.104.11.3.0", targetIp);
		}

		// send slot 2
		if (slot2Pns != null) {
			snmpManagerIF.sendByteArrayToAgent(pn2s, "1.3.6.1.4.1.1070.3.1.1.104.11.5.0", targetIp);
		}

		// send descrambleMode
		snmpManagerIF.sendIntegerToAgent(descrambleMode, "1.3.6.1.4.1.1070.3.1.1.104.11.11.0", targetIp);

		// send ciClockMaxBitRate
		snmpManagerIF.sendIntegerToAgent(ciClockMaxBitRate, "1.3.6.1.4.1.1070.3.1.1.104.11.12.0", targetIp);
	}

	/* =========================== update CI output information method =========================== */
	private void updateCiInfo(int ciSource, int[] slot1Pns, int[] slot2Pns, int descrambleMode, int ciClockMaxBitRate) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000CiInfoBean ciInfoBean = agent.getCiInfoBean();
		List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
		// Mirrors a successful send into the local copy and assumes the bean already holds an
		// entry. The program list is not rebuilt here; refreshCiInfo does that.
		CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);
		// ciSource
		ciOutputInfo.setCiSource(ciSource);
		// DescrambleMode
		ciOutputInfo.setDescrambleMode(descrambleMode);
		// CI clock maxbit rate
		ciOutputInfo.setCiClockMaxBitRate(ciClockMaxBitRate);
		// slot 1
		if (slot1Pns != null) {
			List<AgentPNInfoMapping> pnInfos = ciOutputInfo.getSlot1Pns();
			// Converts the program numbers into the entry's existing slot list instead of
			// replacing it.
			PServiceDispose.getInstance().handlePnsToArrayList(slot1Pns, pnInfos);
		}
		// slot 2
		if (slot2Pns != null) {
			List<AgentPNInfoMapping> pnInfos = ciOutputInfo.getSlot2Pns();
			PServiceDispose.getInstance().handlePnsToArrayList(slot2Pns, pnInfos);
		}
	}
}

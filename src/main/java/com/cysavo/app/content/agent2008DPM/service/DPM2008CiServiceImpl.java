/*
 * Keeps the CI output settings of a DPM2008 device in step with its agent over SNMP for two
 * channels, 0 and 1. Reads go through getData and refreshCiOutputInfo, which both fill the bean
 * held by the agent delegate: for each channel they send the channel number to the selector OID,
 * read the slot 1 PNs and slot name, then fill the program list from the mux input infos or from
 * the channel's SI. Writes go through apply and applyCiOutputInfo, which send the selector before
 * writing PN bytes to the channel's OID. All state lives in the agent delegate, reached by casting
 * the AgentDelegateIF given to the constructor.
 */
package com.cysavo.app.content.agent2008DPM.service;

import com.cysavo.app.content.agent2008DPM.DPM2008AgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.content.ProgramHandle4Get;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008CiOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008AgentDelegateServiceIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008CiServiceIF;
import com.cysavo.app.content.agent2008DPM.tsDispose.DPM2008AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.beans.params.CiOutputInfo;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class DPM2008CiServiceImpl implements DPM2008CiServiceIF {
	/**
	 * Every method but the constructor and getAgentDelegateIF casts this to DPM2008AgentDelegate,
	 * so any other implementation makes those methods throw ClassCastException.
	 */
	private AgentDelegateIF agentIF;
	
	public DPM2008CiServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	@Override
	public void apply(Object o) {
		// Any other object, including null, is ignored without a message.
		if(o instanceof DPM2008CiOutputInfoBean) {
			System.out.println("copy 2008DPM CI info");
			DPM2008CiOutputInfoBean ciInfoBean = (DPM2008CiOutputInfoBean) o;
			List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
			applyCiOutputInfos(ciOutputInfos);
		}
	}
	
	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		// Refreshes the agent's bean with type 1, programs taken from the mux input infos; callers
		// read the result from that bean, since null is always returned.
		this.getCiOutputInfo();
		return null;
	}

	@Override
	public int applyCiOutputInfo(int channel, int[] slotPns) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		// A status of 3 is returned as is, before anything is sent.
		if(agent.getStatus()==3) {
			return 3;
		}
		try {
			byte[] pns = PServiceDispose.getInstance().handlePns(slotPns);
			// The selector is sent for any channel, so a null pns or a channel other than 0 or 1
			// still sends it and then returns 0 without writing PNs.
			agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.6.3.0",
					agent.getIp());
			if (pns != null) {
				if (channel == 0) {
					agent.getSnmpManagerIF().sendByteArrayToAgent(pns, "1.3.6.1.4.1.1070.3.1.1.104.11.3.0",
							agent.getIp());
				} else if (channel == 1) {
					agent.getSnmpManagerIF().sendByteArrayToAgent(pns, "1.3.6.1.4.1.1070.3.1.1.104.11.5.0",
							agent.getIp());
				}
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, which can come after the selector was already sent.
		return -1;

	}

	@Override
	public int refreshCiOutputInfo() {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		if(agent.getStatus()==3) {
			return 3;
		}
		DPM2008CiOutputInfoBean ciOutputInfoBean = agent.getCiOutputInfoBean();
		List<CiOutputInfo> ciOutputInfos = ciOutputInfoBean.getCiOutputInfos();
		// A bean with no list yet gets the two entries first, as in getCiOutputInfo.
		if(ciOutputInfos==null) {
			ciOutputInfos = new ArrayList<CiOutputInfo>();
			initCiOutputInfo(ciOutputInfos);
		}
		// Type 0 rebuilds programs from each channel's SI.
		getCiOutputInfo(ciOutputInfos, 0);
		// Needed when the list was created above, since the bean still holds null until this call.
		ciOutputInfoBean.setCiOutputInfos(ciOutputInfos);
		return 0;
	}

	private void getCiOutputInfo() {
		try{
			DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
			DPM2008CiOutputInfoBean ciOutputInfoBean = agent.getCiOutputInfoBean();
			List<CiOutputInfo> ciOutputInfos = ciOutputInfoBean.getCiOutputInfos();
			if(ciOutputInfos==null) {
				ciOutputInfos = new ArrayList<CiOutputInfo>();
				initCiOutputInfo(ciOutputInfos);
			}
			getCiOutputInfo(ciOutputInfos, 1);
			ciOutputInfoBean.setCiOutputInfos(ciOutputInfos);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void initCiOutputInfo(List<CiOutputInfo> ciOutputInfos) {
		// Built with 0 and 1, the two channel values that getCiOutputInfo later looks up.
		CiOutputInfo ciOutputInfo = new CiOutputInfo(0);
		ciOutputInfos.add(ciOutputInfo);
		ciOutputInfo = new CiOutputInfo(1);
		ciOutputInfos.add(ciOutputInfo);
	}

	private void getCiOutputInfo(List<CiOutputInfo> ciOutputInfos, int type) {
		// Channel 0 runs before channel 1, and each call catches its own exceptions, so a failure
		// on channel 0 does not stop channel 1.
		getCiOutInfo(ciOutputInfos, 0, type);
		getCiOutInfo(ciOutputInfos, 1, type);
	}

	// type 1 takes the programs from the mux input infos, type 0 rebuilds them from the channel's SI
	private void getCiOutInfo(List<CiOutputInfo> ciOutputInfos, int channel, int type) {
		try {
			DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
			String ip = agent.getIp();
			// The selector goes out before the reads below.
			agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.6.3.0", ip);
			CiOutputInfo ciOutputInfo = PServiceDispose.getInstance().getCiOutputInfoBy(ciOutputInfos, channel);
			List<AgentPNInfoMapping> slotPns = ciOutputInfo.getSlot1Pns();
			if (slotPns == null) {
				slotPns = new ArrayList<AgentPNInfoMapping>();
			}

			String oid = (channel==0) ? "1.3.6.1.4.1.1070.3.1.1.104.11.3.0"
					: "1.3.6.1.4.1.1070.3.1.1.104.11.5.0";
			// fillPnInfos fills the list in place, so a null list is replaced by a new one first
			// and set back on the entry.
			PServiceDispose.getInstance().fillPnInfos(agent, oid, slotPns);
			ciOutputInfo.setSlot1Pns(slotPns);

			oid = (channel==0) ? "1.3.6.1.4.1.1070.3.1.1.104.11.9.0"
					: "1.3.6.1.4.1.1070.3.1.1.104.11.10.0";
			String slotName = PServiceDispose.getInstance().getSlotName(agent, oid);
			ciOutputInfo.setSlot1Name(slotName);
			List<ProgramInfo> ciProgramInfos = ciOutputInfo.getCiProgramInfos();
			if (ciProgramInfos == null) {
				ciProgramInfos = new ArrayList<ProgramInfo>();
			}
			// Any type other than 0 or 1 leaves the program list as it was, though it is still set
			// back.
			if (type == 1) {
				fillCiProgramInfos(channel, ciProgramInfos);
			} else if (type == 0) {
				if (channel == 0) {
					getCiProgramInfos(0, ciProgramInfos);
				} else if (channel == 1) {
					getCiProgramInfos(1, ciProgramInfos);
				}
			}
			ciOutputInfo.setCiProgramInfos(ciProgramInfos);
		} catch (Exception e) {
			// An exception stops work for this channel only; fields already set on the entry stay
			// set.
			e.printStackTrace();
		}
	}

	private void getCiProgramInfos(int channel, List<ProgramInfo> ciProgramInfos) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		DPM2008AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		// Cleared first, so the SI rebuild replaces the list instead of adding to it.
		ciProgramInfos.clear();
		SIModel si = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
		ProgramHandle4Get.getInstance().fillProgramInfos(channel, si, ciProgramInfos, 1);
	}

	private void fillCiProgramInfos(int channel, List<ProgramInfo> ciProgramInfos) {
		// Channel 0 maps to source 2 and channel 1 to source 3; any other channel passes -1.
		int source = -1;
		if (channel == 0) {
			source = 2;
		} else if (channel == 1) {
			source = 3;
		}
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		DPM2008AgentDelegateServiceIF aentAgentDelegateServiceIF = (DPM2008AgentDelegateServiceIF) agent
				.getAgentDelegateService();
		List<MuxInputInfo> muxInputInfos = aentAgentDelegateServiceIF.getMuxInputInfos();
		ProgramHandle4Get.getInstance().fillSpecifyInChnProgramInfos(source, muxInputInfos, ciProgramInfos);
	}

	/**
	 * Each channel sends its selector and then writes its slot 1 PNs, channel 0 to 11.3.0 and
	 * channel 1 to 11.5.0. Entries with any other channel are skipped. A null list throws.
	 */
	private void applyCiOutputInfos(List<CiOutputInfo> ciOutputInfos) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		for(CiOutputInfo ciOutputInfo : ciOutputInfos) {
			int channel = ciOutputInfo.getChannel();
			int[] slotPn = null;
			byte[] pns = null;
			if(channel == 0) {
				List<AgentPNInfoMapping> slotPns = ciOutputInfo.getSlot1Pns();
				// The mappings become an int array and then bytes through the same handlePns used
				// by applyCiOutputInfo, so both write paths send the same encoding.
				slotPn = PServiceDispose.getInstance().handlePnsToIntArray(slotPns);
				pns = PServiceDispose.getInstance().handlePns(slotPn);
				agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.6.3.0", agent.getIp());
				agent.getSnmpManagerIF().sendByteArrayToAgent(pns, "1.3.6.1.4.1.1070.3.1.1.104.11.3.0", agent.getIp());
			}else if(channel == 1) {
				List<AgentPNInfoMapping> slotPns = ciOutputInfo.getSlot1Pns();
				slotPn = PServiceDispose.getInstance().handlePnsToIntArray(slotPns);
				pns = PServiceDispose.getInstance().handlePns(slotPn);
				agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.6.3.0", agent.getIp());
				agent.getSnmpManagerIF().sendByteArrayToAgent(pns, "1.3.6.1.4.1.1070.3.1.1.104.11.5.0", agent.getIp());
			}
		}
	}

}

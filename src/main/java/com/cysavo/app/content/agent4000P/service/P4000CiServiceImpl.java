/*
 * Moves the CI output settings of a 4000P agent between SNMP and the agent's shared CI info bean.
 * Reads go through getCiInfo, both from getData and from refreshCiInfo. It pulls input type, board
 * type, function selection, slot program numbers, slot names and CI source into the bean's single
 * CiOutputInfo entry, then fills that entry's program list. applyCiInfo first sends the source and
 * slot numbers by SNMP and then writes them into that same entry. apply sends the first entry of a
 * copied bean without changing the local one.
 */
package com.cysavo.app.content.agent4000P.service;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentmodel.P4000CiInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000MuxInfoBean;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000CiServiceIF;
import com.cysavo.app.content.agent4000P.tsDispose.P4000AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.CiOutputInfo;
import com.cysavo.content.device.content.ProgramDispose4Get;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * CI业务适配实现类
 */
public class P4000CiServiceImpl implements P4000CiServiceIF {
	/**
	 * Every method casts this delegate to P4000AgentDelegate to reach its IP, SNMP manager, CI
	 * bean, mux bean and channel manager, so a delegate of another type fails with a
	 * ClassCastException.
	 */
	private AgentDelegateIF agentIF;

	public P4000CiServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/**
	 * 将拷贝得到的CI信息发送给agent
	 */
	@Override
	public void apply(Object o) {
		// Any other argument type, including null, is ignored without error.
		if (o instanceof P4000CiInfoBean) {
			System.out.println("copy 4000P CI info");
			P4000CiInfoBean ciInfoBean = (P4000CiInfoBean) o;
			// 设置Copy到的CI Output信息
			List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
			// Only the first CiOutputInfo of the copied bean is sent to the agent, through
			// applyCiOutputInfos.
			this.applyCiOutputInfos(ciOutputInfos);
		}
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	/**
	 * 从agent获取CI信息，存入agent的CI信息实例中
	 */
	@Override
	public Object getData() {
		// Type 1 fills the CI program list from input channel 3, whatever CI source the agent
		// reports. The data lands in the agent's CI bean, which is why this returns null.
		this.getCiInfo(1);
		return null;
	}

	/**
	 * 返回输入通道中可用于CI的所有的节目 <br>
	 * 
	 */
	@Override
	public List<ProgramInfo> getCiProgramInfos(int ciSource) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000CiInfoBean ciInfoBean = agent.getCiInfoBean();
		List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
		// Relies on the entry that getCiInfo keeps, so a null or empty list throws. The private
		// overload ignores the stored program list and builds a new one from the SI model of
		// ciSource.
		CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);
		return this.getCiProgramInfos(ciSource, ciOutputInfo);
	}

	/**
	 * 应用CI设置
	 */
	@Override
	public int applyCiInfo(int ciSource, int[] slot1Pns, int[] slot2Pns) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		int status = agent.getStatus();
		// 如果agent没有接入则返回错误
		if (status == 3)
			return 3;
		// The send comes before the local update, so if an SNMP send throws, the bean keeps its
		// old values. Any status other than 3 returns 0.
		this.sendCiInfo(ciSource, slot1Pns, slot2Pns);

		this.updateCiInfo(ciSource, slot1Pns, slot2Pns);
		return 0;
	}

	/**
	 * 刷新 Output CI Info
	 */
	@Override
	public int refreshCiInfo() {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		int status = agent.getStatus();
		// 如果agent没有接入则返回错误
		if (status == 3)
			return 3;
		// Type 0 fills the program list from the CI source just read from the agent.
		this.getCiInfo(0);
		return 0;
	}

	/**
	 * 
	 * @param type
	 *            0，按获取到的 CI Source 填充 CI 节目信息 <br>
	 *            1，按 CI Source 3 填充 CI 节目信息
	 * 
	 */
	private void getCiInfo(int type) {
		// Any exception is printed, logged and swallowed. The bean may then be left partly
		// updated, and callers such as refreshCiInfo still return 0.
		try {
			// 获得代表4000agent的实例
			P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
			// 获得对应agent的Ip
			String targetIp = agent.getIp();
			StringBuilder sb = new StringBuilder();
			sb.append("get ").append(targetIp).append(" CI Output data");
			sb.trimToSize();
			System.out.println(sb.toString());
			// 获得用于发送或获取4000 agent信息的类
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			// 获得代表ci信息的实例
			P4000CiInfoBean ciInfoBean = agent.getCiInfoBean();
			// 获取 Output CI Info Input Type
			int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			ciInfoBean.setInputType(inputType);
			int externalBoardType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
			ciInfoBean.setExternalBoardType(externalBoardType);
			// 获取 Output CI Info Function Selection
			int functionSelection = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
			ciInfoBean.setFunctionSelection(functionSelection);
			// The mux switch is read only for function selection 1 or 2; for other values the bean
			// keeps its previous mux switch.
			switch (functionSelection) {
			case 1:
			case 2: {
				// 获取 Multiplex2MpegSW
				int muxSwitch = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
				ciInfoBean.setMuxSwitch(muxSwitch);
				break;
			}
			default:
				break;
			}
			// 获得 Output CI Output 列表，保证只有一项
			List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
			if (ciOutputInfos == null) {
				ciOutputInfos = new ArrayList<CiOutputInfo>();
			}
			CiOutputInfo ciOutputInfo = null;
			// Normalizes the list to exactly one entry. Zero or two or more entries are cleared
			// and replaced by one new CiOutputInfo, for example 2 entries become 1 new one. A
			// single existing entry is reused, so its lists are refilled in place.
			if (ciOutputInfos.size() != 1) {
				ciOutputInfos.clear();
				ciOutputInfo = new CiOutputInfo();
				ciOutputInfos.add(ciOutputInfo);
				if (ciOutputInfos instanceof ArrayList) {
					((ArrayList<CiOutputInfo>) ciOutputInfos).trimToSize();
				}
			} else {
				ciOutputInfo = ciOutputInfos.get(0);
			}
			List<AgentPNInfoMapping> slot1Pns = ciOutputInfo.getSlot1Pns();
			// fillPnInfos refills the entry's slot list in place from the same OIDs that
			// sendCiInfo writes for slots 1 and 2.
			PServiceDispose.getInstance().fillPnInfos(agent, "1.3.6.1.4.1.1070.3.1.1.104.11.3.0", slot1Pns);
			List<AgentPNInfoMapping> slot2Pns = ciOutputInfo.getSlot2Pns();
			PServiceDispose.getInstance().fillPnInfos(agent, "1.3.6.1.4.1.1070.3.1.1.104.11.5.0", slot2Pns);
			// 获得 Output CI Slot 1 Name
			String slot1Name = PServiceDispose.getInstance().getSlotName(agent, "1.3.6.1.4.1.1070.3.1.1.104.11.9.0");
			ciOutputInfo.setSlot1Name(slot1Name);
			// 获得 Output CI Slot 2 Name
			String slot2Name = PServiceDispose.getInstance().getSlotName(agent, "1.3.6.1.4.1.1070.3.1.1.104.11.10.0");
			ciOutputInfo.setSlot2Name(slot2Name);
			// 获取 Output CI Source
			int ciSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.11.1.0", targetIp);
			ciOutputInfo.setCiSource(ciSource);
			switch (type) {
			// Output CI Program info
			case 0:
				this.fillCiProgramInfos(ciSource, ciOutputInfo);
				break;
			case 1:
				// Source 3 makes fillCiProgramInfos take programs from the mux input infos instead
				// of an SI model.
				this.fillCiProgramInfos(3, ciOutputInfo);
				break;
			default:
				break;
			}
			// Stores the list back; this is needed when it was newly created because the bean
			// returned null.
			ciInfoBean.setCiOutputInfos(ciOutputInfos);
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * Source 3 fills from the mux bean's input infos for that channel. Any other source builds
	 * that channel's input SI model and fills from it with flag 1. Either way, the entry's
	 * existing program list is filled and then set back.
	 */
	private void fillCiProgramInfos(int ciSource, CiOutputInfo ciOutputInfo) {
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		P4000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<ProgramInfo> ciProgramInfos = ciOutputInfo.getCiProgramInfos();
		switch (ciSource) {
		case 3: {
			ProgramDispose4Get.getInstance().fillSpecifyInChnProgramInfos(ciSource, muxInfoBean.getMuxInputInfos(),
					ciProgramInfos);
			break;
		}
		default: {
			// 获取输入 SI 模型
			SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(ciSource);
			ProgramDispose4Get.getInstance().fillProgramInfos(ciSource, siModel, ciProgramInfos, 1);
			break;
		}
		}
		ciOutputInfo.setCiProgramInfos(ciProgramInfos);
	}

	/**
	 * Each call returns a new trimmed list that does not touch any stored CiOutputInfo.
	 */
	private List<ProgramInfo> getCiProgramInfos(int ciSource, CiOutputInfo ciOutputInfo) {
		List<ProgramInfo> ciProgramInfos = new ArrayList<ProgramInfo>();
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		P4000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		// 获取输入 SI 模型
		SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(ciSource);
		ProgramDispose4Get.getInstance().fillProgramInfos(ciSource, siModel, ciProgramInfos, 1);
		if (ciProgramInfos instanceof ArrayList) {
			((ArrayList<ProgramInfo>) ciProgramInfos).trimToSize();
		}
		return ciProgramInfos;
	}

	/**
	 * 发送对应Output CI Source & Slot Pns给Agent
	 * 
	 * @param ciSource
	 *            用于CI输出的输入通道Id
	 * @param slot1Pns
	 * @param slot2Pns
	 * 
	 */
	private void sendCiInfo(int ciSource, int[] slot1Pns, int[] slot2Pns) {
		// 获得代表4000agent的实例
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		// 获得用于发送或获取4000 agent信息的类
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		// 获得对应agent的Ip
		String targetIp = agent.getIp();
		// 发送（设置） 节目信息
		snmpManagerIF.sendIntegerToAgent(ciSource, "1.3.6.1.4.1.1070.3.1.1.104.11.1.0", targetIp);
		// A null array skips that slot, so its value on the agent is not sent; the CI source is
		// sent every time.
		if (slot1Pns != null) {
			byte[] pns = PServiceDispose.getInstance().handlePnsToByteArray(slot1Pns);
			snmpManagerIF.sendByteArrayToAgent(pns, "1.3.6.1.4.1.1070.3.1.1.104.11.3.0", targetIp);
		}
		if (slot2Pns != null) {
			byte[] pns = PServiceDispose.getInstance().handlePnsToByteArray(slot2Pns);
			snmpManagerIF.sendByteArrayToAgent(pns, "1.3.6.1.4.1.1070.3.1.1.104.11.5.0", targetIp);
		}
	}

	/**
	 * Update CI Info
	 * 
	 * @param ciSource
	 * @param slot1Pns
	 * @param slot2Pns
	 * 
	 */
	private void updateCiInfo(int ciSource, int[] slot1Pns, int[] slot2Pns) {
		// 获得代表4000agent的实例
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		// 获得代表ci信息的实例
		P4000CiInfoBean ciInfoBean = agent.getCiInfoBean();
		List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
		// Expects the entry created by getCiInfo; a null or empty list throws here after the SNMP
		// sends have already gone out.
		CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);
		ciOutputInfo.setCiSource(ciSource);
		// 更新节目列表
		if (slot1Pns != null) {
			List<AgentPNInfoMapping> pnInfos = ciOutputInfo.getSlot1Pns();
			PServiceDispose.getInstance().handlePnsToArrayList(slot1Pns, pnInfos);
		}
		if (slot2Pns != null) {
			List<AgentPNInfoMapping> pnInfos = ciOutputInfo.getSlot2Pns();
			PServiceDispose.getInstance().handlePnsToArrayList(slot2Pns, pnInfos);
		}
	}

	/**
	 * 取得当前P4000CI模块的值，根据返回的ciBean，重新计算参数pn，和ciSource，并发送
	 * 
	 * @param ciOutputInfos
	 */
	private void applyCiOutputInfos(List<CiOutputInfo> ciOutputInfos) {
		// Converts the stored mapping lists back to int arrays and reuses sendCiInfo, so the same
		// OIDs and null handling apply; the local bean is not modified.
		CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);
		int ciSource = ciOutputInfo.getCiSource();
		List<AgentPNInfoMapping> slot1Pns = ciOutputInfo.getSlot1Pns();
		List<AgentPNInfoMapping> slot2Pns = ciOutputInfo.getSlot2Pns();
		int[] pn1s = PServiceDispose.getInstance().handlePnsToIntArray(slot1Pns);
		int[] pn2s = PServiceDispose.getInstance().handlePnsToIntArray(slot2Pns);
		this.sendCiInfo(ciSource, pn1s, pn2s);
	}
}

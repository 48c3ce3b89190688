/*
 * Reads and writes a PM4100 agent's CI output settings over SNMP and keeps the agent's shared
 * PM4100CiInfoBean in step with the device. getCiInfo polls device values into the bean's single
 * CiOutputInfo and fills its program list. applyCiInfo(int, int[], int[]) first writes the source
 * and slot PN lists through sendCiInfo, then copies them into the bean through updateCiInfo.
 * apply(Object) sends a whole bean's first output back to the device. Every method except
 * getAgentDelegateIF casts the stored delegate to PM4100AgentDelegate. Several methods read index
 * 0 of the output list, so they expect a poll to have filled it first.
 */
package com.cysavo.app.content.agent4100PM.service;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100CiInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100MuxInfoBean;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100CiServiceIF;
import com.cysavo.app.content.agent4100PM.tsDispose.PM4100AgentChannelManager;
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

public class PM4100CiServiceImpl implements PM4100CiServiceIF {

	private AgentDelegateIF agentIF;

	public PM4100CiServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	@Override
	public void apply(Object obj) {
		// Objects of any other type are ignored without a message.
		if (obj instanceof PM4100CiInfoBean) {
			System.out.println("copy 4100PM ci info");
			PM4100CiInfoBean ciInfoBean = (PM4100CiInfoBean) obj;
			applyCiInfo(ciInfoBean);
		}
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	@Override
	public Object getData() {
		// Flag 1 makes getCiInfo fill programs from source 3, which reads the mux input infos
		// whatever CI source the device reports; the result stays in the bean and null is
		// returned.
		getCiInfo(1);
		return null;
	}

	@Override
	public List<ProgramInfo> getCiProgramInfos(int ciSource) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF;
		PM4100CiInfoBean ciInfoBean = agent.getCiInfoBean();
		List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
		// Throws if the bean's list is null or empty; getCiInfo leaves exactly one entry, so it
		// should run first.
		CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);
		// Builds a fresh list from the SI model, so the cached ciProgramInfos of the output is not
		// touched.
		return getCiProgramInfos(ciSource, ciOutputInfo);
	}

	@Override
	public int applyCiInfo(int ciSource, int[] slot1Pns, int[] slot2Pns) {
		PM4100AgentDelegate agentIF = (PM4100AgentDelegate) this.agentIF;
		// Status 3 returns 3 before any SNMP traffic; every other status ends with 0.
		if (agentIF.getStatus() == 3) {
			return 3;
		}
		// The device is written before the bean, so if the send throws, updateCiInfo is skipped
		// and the bean keeps its old values.
		sendCiInfo(ciSource, slot1Pns, slot2Pns);

		updateCiInfo(ciSource, slot1Pns, slot2Pns);
		return 0;
	}

	@Override
	public int refreshCiInfo() {
		PM4100AgentDelegate agentIF = (PM4100AgentDelegate) this.agentIF;
		if (agentIF.getStatus() == 3) {
			return 3;
		}
		// Flag 0 fills programs from the CI source the device reports.
		getCiInfo(0);
		return 0;
	}

	/**
	 * Flag 0 uses the device's CI source for programs, flag 1 uses source 3, and any other value
	 * skips the program fill. Exceptions are caught and printed, so callers cannot tell a failed
	 * poll, and the bean may be left partly updated.
	 */
	private void getCiInfo(int flag) {
		try {
			PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF;
			String targetIp = agent.getIp();

			StringBuilder sb = new StringBuilder();
			sb.append("get ").append(targetIp).append(" CI Output data");
			sb.trimToSize();
			String logMsg = sb.toString();
			System.out.println(logMsg);

			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();

			PM4100CiInfoBean ciInfoBean = agent.getCiInfoBean();

			// 输入类型
			int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			ciInfoBean.setInputType(inputType);
			// 机箱挂载板的类型
			int externalBoardType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
			ciInfoBean.setExternalBoardType(externalBoardType);
			// 功能选择
			int functionSelection = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
			ciInfoBean.setFunctionSelection(functionSelection);
			// 当前功能的开关状态
			switch (functionSelection) {
			case 1:
			case 2:
				// 需要获取mux开关状态
				int muxSwitch = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
				ciInfoBean.setMuxSwitch(muxSwitch);
				break;
			}

			List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
			// A list created here reaches the bean only at the final setCiOutputInfos call.
			if (ciOutputInfos == null) {
				ciOutputInfos = new ArrayList<CiOutputInfo>();
			}

			CiOutputInfo ciOutputInfo = null;
			// Normalises to exactly one output with id 0: a list of size 0 or 2 is cleared and
			// given a new CiOutputInfo(0), while a single existing entry is reused so its lists
			// are refilled in place.
			if (ciOutputInfos.size() != 1) {
				ciOutputInfos.clear();
				ciOutputInfo = new CiOutputInfo(0);
				ciOutputInfos.add(ciOutputInfo);

				if (ciOutputInfos instanceof ArrayList) {
					((ArrayList<CiOutputInfo>) ciOutputInfos).trimToSize();
				}
			} else {
				ciOutputInfo = ciOutputInfos.get(0);
			}

			List<AgentPNInfoMapping> slot1Pns = ciOutputInfo.getSlot1Pns();
			// These are the same OIDs sendCiInfo writes, so a poll after an apply reads back the
			// PNs that were sent.
			PServiceDispose.getInstance().fillPnInfos(agent, "1.3.6.1.4.1.1070.3.1.1.104.11.3.0", slot1Pns);

			List<AgentPNInfoMapping> slot2Pns = ciOutputInfo.getSlot2Pns();
			PServiceDispose.getInstance().fillPnInfos(agent, "1.3.6.1.4.1.1070.3.1.1.104.11.5.0", slot2Pns);

			String slot1Name = PServiceDispose.getInstance().getSlotName(agent, "1.3.6.1.4.1.1070.3.1.1.104.11.9.0");
			ciOutputInfo.setSlot1Name(slot1Name);

			String slot2Name = PServiceDispose.getInstance().getSlotName(agent, "1.3.6.1.4.1.1070.3.1.1.104.11.10.0");
			ciOutputInfo.setSlot2Name(slot2Name);

			int ciSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.11.1.0", targetIp);
			ciOutputInfo.setCiSource(ciSource);

			// The program fill runs after ciSource is read, because flag 0 passes that value on.
			switch (flag) {
			case 0:
				fillCiProgramInfos(ciSource, ciOutputInfo);
				break;
			case 1:
				fillCiProgramInfos(3, ciOutputInfo);
				break;
			}

			ciInfoBean.setCiOutputInfos(ciOutputInfos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Source 3 copies programs from the mux bean's input infos; any other source builds an SI
	 * model for that input. Both paths fill the output's existing list, which is then set back on
	 * it.
	 */
	private void fillCiProgramInfos(int ciSource, CiOutputInfo ciOutputInfo) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF;
		PM4100AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		List<ProgramInfo> ciProgramInfos = ciOutputInfo.getCiProgramInfos();

		switch (ciSource) {
		case 3:
			ProgramDispose4Get.getInstance().fillSpecifyInChnProgramInfos(ciSource, muxInfoBean.getMuxInputInfos(),
					ciProgramInfos);
			break;
		default:
			SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(ciSource);
			ProgramDispose4Get.getInstance().fillProgramInfos(ciSource, siModel, ciProgramInfos, 1);
			break;
		}
		ciOutputInfo.setCiProgramInfos(ciProgramInfos);
	}

	/**
	 * The ciOutputInfo argument is not read; a new ArrayList is built on each call, so the
	 * trimToSize branch is always taken.
	 */
	private List<ProgramInfo> getCiProgramInfos(int ciSource, CiOutputInfo ciOutputInfo) {
		List<ProgramInfo> ciProgramInfos = new ArrayList<ProgramInfo>();

		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF;
		PM4100AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(ciSource);
		ProgramDispose4Get.getInstance().fillProgramInfos(ciSource, siModel, ciProgramInfos, 1);

		if (ciProgramInfos instanceof ArrayList) {
			((ArrayList<ProgramInfo>) ciProgramInfos).trimToSize();
		}
		return ciProgramInfos;
	}

	/**
	 * The source is always sent first; a null slot array skips that slot's write, so the device
	 * keeps its current PNs for it.
	 */
	private void sendCiInfo(int ciSource, int[] slot1Pns, int[] slot2Pns) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();

		String targetIp = agent.getIp();
		// CI的源设置
		snmpManagerIF.sendIntegerToAgent(ciSource, "1.3.6.1.4.1.1070.3.1.1.104.11.1.0", targetIp);

		// 设置slot1
		if (slot1Pns != null) {
			byte[] pns = PServiceDispose.getInstance().handlePnsToByteArray(slot1Pns);
			snmpManagerIF.sendByteArrayToAgent(pns, "1.3.6.1.4.1.1070.3.1.1.104.11.3.0", targetIp);
		}

		// 设置slot2
		if (slot2Pns != null) {
			byte[] pns = PServiceDispose.getInstance().handlePnsToByteArray(slot2Pns);
			snmpManagerIF.sendByteArrayToAgent(pns, "1.3.6.1.4.1.1070.3.1.1.104.11.5.0", targetIp);
		}
	}

	/**
	 * Needs the bean's list to hold an entry at index 0. A null slot array leaves that slot's
	 * cached PN list as it was.
	 */
	private void updateCiInfo(int ciSource, int[] slot1Pns, int[] slot2Pns) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF;
		PM4100CiInfoBean ciInfoBean = agent.getCiInfoBean();
		List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
		CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);

		ciOutputInfo.setCiSource(ciSource);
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
	 * Sends the first output of the given bean, not of the agent's own bean, and leaves the
	 * agent's bean unchanged.
	 */
	private void applyCiInfo(PM4100CiInfoBean ciInfoBean) {
		List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
		CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);
		int ciSource = ciOutputInfo.getCiSource();

		List<AgentPNInfoMapping> pnInfos1 = ciOutputInfo.getSlot1Pns();
		List<AgentPNInfoMapping> pnInfos2 = ciOutputInfo.getSlot2Pns();

		int[] slot1Pns = PServiceDispose.getInstance().handlePnsToIntArray(pnInfos1);
		int[] slot2Pns = PServiceDispose.getInstance().handlePnsToIntArray(pnInfos2);

		sendCiInfo(ciSource, slot1Pns, slot2Pns);
	}
}

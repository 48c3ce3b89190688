/*
 * Reads and writes a PM4100 agent's filter output over SNMP and mirrors it into the agent's
 * PM4100FilterInfoBean. getFilterInfo polls input type, function selection and board type. Only
 * when the function selection is 1 does it also read the filter switch, bit rate, source and PN
 * list, then fill the program list from the mux input infos. applyFilterOutInfo validates the
 * bit-rate text, writes switch, source, rate and pass PNs, then updates the first cached
 * FilterOutInfo; the cached PN list is left as it is. getFilterProgramInfos rebuilds the program
 * list from the SI model of one channel.
 */
package com.cysavo.app.content.agent4100PM.service;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.content.ValidatePM4100Values;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100FilterInfoBean;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100FilterServiceIF;
import com.cysavo.app.content.agent4100PM.tsDispose.PM4100AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.FilterOutInfo;
import com.cysavo.content.device.content.ProgramDispose4Get;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class PM4100FilterServiceImpl implements PM4100FilterServiceIF {

	private AgentDelegateIF agentIF;

	public PM4100FilterServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	@Override
	public void apply(Object obj) {
		// Objects of any other type are ignored.
		if (obj instanceof PM4100FilterInfoBean) {
			System.out.println("copy 4100PM filter info");
			PM4100FilterInfoBean filterInfoBean = (PM4100FilterInfoBean) obj;
			applyFilterInfo(filterInfoBean);
		}
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	@Override
	public Object getData() {
		getFilterInfo(1);
		return null;
	}

	@Override
	public int applyFilterOutInfo(int filterSwitch, int source, String outBitRate, int[] passPns) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF;
		// Status 3 returns 3 before the bit rate is validated or anything is sent.
		if (agent.getStatus() == 3) {
			return 3;
		}

		int result = ValidatePM4100Values.getInstance().validateFilterOutputInfo(outBitRate);
		// A nonzero validation code is passed back unchanged and nothing is sent; on success
		// result is 0, which the method also returns at the end.
		if (result != 0) {
			return result;
		}
		int bitRate = DataTransform.getInstance().stringToInt(outBitRate);

		// The device is written before the bean, so an exception from a send leaves the cached
		// values unchanged.
		sendFilterOutInfo(filterSwitch, source, bitRate, passPns);

		updateFilterOutInfo(filterSwitch, source, bitRate);
		return result;
	}

	@Override
	public int refreshFilterOutInfo() {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}

		try {
			getFilterInfo(0);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	@Override
	public void getFilterProgramInfos(int channel) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF;
		PM4100AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

		PM4100FilterInfoBean filterInfoBean = agent.getFilterInfoBean();

		List<FilterOutInfo> filterOutInfos = filterInfoBean.getFilterOutInfos();
		// Looks up the output in the agent's own bean, so the poll that creates it should run
		// first.
		FilterOutInfo filterOutputInfo = PServiceDispose.getInstance().getFilterOutInfoBy(filterOutInfos, 0);

		// This list is cleared and refilled in place from the channel's SI model, so the output
		// keeps the same list instance.
		List<ProgramInfo> filterProgramInfos = filterOutputInfo.getFilterProgramInfos();

		// 初始化数据
		filterProgramInfos.clear();

		// 获取最新的节目信息
		SIModel si = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
		ProgramDispose4Get.getInstance().fillProgramInfos(channel, si, filterProgramInfos, 1);

		// 将获取到的数据赋值回去
		filterOutputInfo.setFilterProgramInfos(filterProgramInfos);
	}

	/**
	 * All three SNMP reads run before the switch, but the board type is stored only when the
	 * selection is 1. Exceptions are caught and printed here, and the bean may be left partly
	 * updated.
	 */
	private void getFilterInfo(int flag) {
		try {
			PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF;

			PM4100FilterInfoBean filterInfoBean = agent.getFilterInfoBean();
			String targetIp = agent.getIp();

			int inputType = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			int functionSelection = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0",
					targetIp);
			int externalBoardType = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);

			filterInfoBean.setInputType(inputType);
			filterInfoBean.setFunctionSelection(functionSelection);

			// Any selection other than 1 leaves the filter outputs as the previous poll left them.
			switch (functionSelection) {
			case 1:
				filterInfoBean.setExternalBoardType(externalBoardType);

				List<FilterOutInfo> filterOutputInfos = filterInfoBean.getFilterOutInfos();
				if (filterOutputInfos == null) {
					filterOutputInfos = new ArrayList<FilterOutInfo>();
				}

				FilterOutInfo filterOutputInfo = null;
				// Normalises to one output with id 0: for example an empty list, or one with two
				// entries, is cleared and given a new FilterOutInfo(0), while a single entry is
				// reused.
				if (filterOutputInfos.size() != 1) {
					filterOutputInfos.clear();

					filterOutputInfo = new FilterOutInfo(0);
					filterOutputInfos.add(filterOutputInfo);
				} else {
					filterOutputInfo = filterOutputInfos.get(0);
				}

				List<AgentPNInfoMapping> filterPns = filterOutputInfo.getFilterPns();
				// A list created here is attached to the output right after fillPnInfos fills it.
				if (filterPns == null) {
					filterPns = new ArrayList<AgentPNInfoMapping>();
				}
				PServiceDispose.getInstance().fillPnInfos(agent, "1.3.6.1.4.1.1070.3.1.1.104.16.2.0", filterPns);
				filterOutputInfo.setFilterPns(filterPns);

				int filterSwitch = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.16.3.0",
						targetIp);
				int filterOutBitRate = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.16.4.0",
						targetIp);
				int filterSource = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.16.1.0",
						targetIp);

				filterOutputInfo.setFilterSwitch(filterSwitch);
				filterOutputInfo.setFilterOutBitRate(filterOutBitRate);
				filterOutputInfo.setFilterSource(filterSource);

				// 填充filterProgramInfos
				fillFilterProgramInfos(filterSource, filterOutputInfo);

				// A newly created outputs list reaches the bean only after every read has
				// succeeded.
				filterInfoBean.setFilterOutInfos(filterOutputInfos);

				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sources 0 to 3 all take the mux input path. Any other source leaves the output's program
	 * list untouched.
	 */
	private void fillFilterProgramInfos(int source, FilterOutInfo filterOutputInfo) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF;
		switch (source) {
		case 0:
		case 1:
		case 3:
		case 2:
			List<ProgramInfo> filterProgramInfos = filterOutputInfo.getFilterProgramInfos();
			if (filterProgramInfos == null) {
				filterProgramInfos = new ArrayList<ProgramInfo>();
			}

			List<MuxInputInfo> muxInputInfos = agent.getMuxInfoBean().getMuxInputInfos();
			ProgramDispose4Get.getInstance().fillSpecifyInChnProgramInfos(source, muxInputInfos, filterProgramInfos);
			filterOutputInfo.setFilterProgramInfos(filterProgramInfos);
			break;
		}
	}

	/**
	 * Switch, source and bit rate are written in that order, then the PN bytes. Unlike sendCiInfo,
	 * the PN write has no condition: handlePns receives passPns as given.
	 */
	private void sendFilterOutInfo(int filterSwitch, int source, int outBitRate, int[] passPns) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF;
		String targetIp = agent.getIp();
		// 发送filter开关信息
		agent.getSnmpManagerIF().sendIntegerToAgent(filterSwitch, "1.3.6.1.4.1.1070.3.1.1.104.16.3.0", targetIp);
		// 发送filter源
		agent.getSnmpManagerIF().sendIntegerToAgent(source, "1.3.6.1.4.1.1070.3.1.1.104.16.1.0", targetIp);
		// 发送out bitrate
		agent.getSnmpManagerIF().sendIntegerToAgent(outBitRate, "1.3.6.1.4.1.1070.3.1.1.104.16.4.0", targetIp);

		byte[] pns = PServiceDispose.getInstance().handlePns(passPns);
		agent.getSnmpManagerIF().sendByteArrayToAgent(pns, "1.3.6.1.4.1.1070.3.1.1.104.16.2.0", targetIp);
	}

	/**
	 * Creates the list and a FilterOutInfo(0) entry when they are missing, so it also works before
	 * any poll. For example, a null list becomes a new list attached to the bean and holding one
	 * entry, whose three fields are then set.
	 */
	private void updateFilterOutInfo(int filterSwitch, int source, int outBitRate) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF;
		PM4100FilterInfoBean filterInfoBean = agent.getFilterInfoBean();
		List<FilterOutInfo> filterOutputInfos = filterInfoBean.getFilterOutInfos();
		if (filterOutputInfos == null) {
			filterOutputInfos = new ArrayList<FilterOutInfo>();
			filterInfoBean.setFilterOutInfos(filterOutputInfos);
		}
		if (filterOutputInfos.isEmpty()) {
			filterOutputInfos.add(new FilterOutInfo(0));
		}
		FilterOutInfo filterOutputInfo = filterOutputInfos.get(0);
		filterOutputInfo.setFilterSwitch(filterSwitch);
		filterOutputInfo.setFilterSource(source);
		filterOutputInfo.setFilterOutBitRate(outBitRate);
	}

	/**
	 * Needs a non-empty outputs list. It sends through the same path as applyFilterOutInfo but
	 * without the status check or the bit-rate validation, and it leaves the agent's bean
	 * unchanged.
	 */
	private void applyFilterInfo(PM4100FilterInfoBean filterInfoBean) {
		List<FilterOutInfo> filterOutputInfos = filterInfoBean.getFilterOutInfos();
		FilterOutInfo filterOutputInfo = filterOutputInfos.get(0);

		int filterSwitch = filterOutputInfo.getFilterSwitch();
		int source = filterOutputInfo.getFilterSource();
		int outBitRate = filterOutputInfo.getFilterOutBitRate();
		List<AgentPNInfoMapping> filterPns = filterOutputInfo.getFilterPns();

		int[] passPns = PServiceDispose.getInstance().handlePnsToIntArray(filterPns);
		sendFilterOutInfo(filterSwitch, source, outBitRate, passPns);
	}

}

/*
 * Moves the filter output settings of a 4000P agent between SNMP and the agent's shared filter
 * info bean. getFilterInfo always reads the function selection; only when it is 1 does it refresh
 * the bean's single FilterOutInfo with pass program numbers, switch, bit rate, source and the
 * program list for that source. applyFilterOutInfo validates the bit-rate string, sends switch,
 * source, bit rate and pass numbers by SNMP, then mirrors them into the bean. apply resends every
 * entry of a copied bean.
 */
package com.cysavo.app.content.agent4000P.service;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.content.ValidateP4000Values;
import com.cysavo.app.content.agent4000P.contentmodel.P4000FilterInfoBean;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000FilterServiceIF;
import com.cysavo.app.content.agent4000P.tsDispose.P4000AgentChannelManager;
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

/**
 * Filter业务适配实现类
 */
public class P4000FilterServiceImpl implements P4000FilterServiceIF {
	/**
	 * Every method casts this delegate to P4000AgentDelegate, so a delegate of another type fails
	 * with a ClassCastException.
	 */
	private AgentDelegateIF agentIF;

	public P4000FilterServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/**
	 * 将拷贝得到的Filter信息发送给agent
	 */
	@Override
	public void apply(Object o) {
		if (o instanceof P4000FilterInfoBean) {
			System.out.println("copy 4000P Filter info");
			P4000FilterInfoBean filterInfoBean = (P4000FilterInfoBean) o;
			this.applyFilterInfo(filterInfoBean);
		}
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	/**
	 * 从agent获取Filter信息，存入agent的Filter信息实例中
	 */
	@Override
	public Object getData() {
		// The data is stored in the agent's filter bean, so the return value is always null.
		this.getFilterInfo(1);
		return null;
	}

	/**
	 * 应用 Filter 输出参数
	 */
	@Override
	public int applyFilterOutInfo(int filterSwitch, int source, String outBitRate, int[] passPns) {
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		int status = agent.getStatus();
		// 如果agent没有接入则返回错误
		if (status == 3)
			return 3;
		// 验证Outbitrate是否正确
		int result = ValidateP4000Values.getInstance().validateFilterInfo(outBitRate);
		// A non-zero validation code is returned unchanged before anything is sent; on 0 the
		// method goes on and returns that 0 at the end.
		if (result != 0)
			return result;
		int outputBitRate = DataTransform.getInstance().stringToInt(outBitRate);
		// The send comes before the local update, so the bean changes only after the SNMP sets
		// were issued without an exception.
		this.sendFilterInfo(filterSwitch, source, outputBitRate, passPns);
		this.updateFilterInfo(filterSwitch, source, outputBitRate, passPns);
		return result;
	}

	/**
	 * 刷新 Filter 输出信息
	 * 
	 * @return
	 */
	@Override
	public int refreshFilterOutInfo() {
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		int status = agent.getStatus();
		// 如果agent没有接入则返回错误
		if (status == 3)
			return 3;
		this.getFilterInfo(0);
		return 0;
	}

	/**
	 * 返回指定输入通道中可用于Filter的节目
	 */
	@Override
	public List<ProgramInfo> getFilterProgramInfos(int source) {
		// Builds a new list from the input SI model of source, separate from the program list
		// stored in the bean.
		List<ProgramInfo> programInfos = new ArrayList<ProgramInfo>();
		this.fillFilterProgramList(source, programInfos);
		return programInfos;
	}

	private void getFilterInfo(int type) {
		try {
			// 获得代表4000agent的实例
			P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
			// 获得对应agent的Ip
			String targetIp = agent.getIp();
			// 获得Filter信息，即Filter In And Out
			P4000FilterInfoBean filterInfoBean = agent.getFilterInfoBean();
			// Function selection, board type and input type are all read before the check. Board
			// type and input type are stored only when the selection is 1.
			int functionSelection = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0",
					targetIp);
			int externalBoardType = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
			int inputType = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			filterInfoBean.setFunctionSelection(functionSelection);
			// For any selection other than 1, only the selection is stored, and the previous
			// FilterOutInfo and its program list stay as they were.
			if (functionSelection == 1) {
				filterInfoBean.setExternalBoardType(externalBoardType);
				filterInfoBean.setInputType(inputType);
				List<FilterOutInfo> filterOutInfos = filterInfoBean.getFilterOutInfos();
				if (filterOutInfos == null) {
					filterOutInfos = new ArrayList<FilterOutInfo>();
				}
				FilterOutInfo filterOutInfo = null;
				// Keeps exactly one entry. Zero or two or more entries are replaced by one new
				// FilterOutInfo(0), for example 3 entries become 1; a single entry is reused and
				// refilled in place.
				if (filterOutInfos.size() != 1) {
					filterOutInfos.clear();
					filterOutInfo = new FilterOutInfo(0);
					filterOutInfos.add(filterOutInfo);
				} else {
					filterOutInfo = filterOutInfos.get(0);
				}
				List<AgentPNInfoMapping> allFilterPns = filterOutInfo.getFilterPns();
				// A null pass-number list is replaced by a new one, which is attached to the entry
				// by setFilterPns below.
				if (allFilterPns == null) {
					allFilterPns = new ArrayList<AgentPNInfoMapping>();
				}
				PServiceDispose.getInstance().fillPnInfos(agent, "1.3.6.1.4.1.1070.3.1.1.104.16.2.0", allFilterPns);
				int filterSwitch = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.16.3.0",
						targetIp);
				int filterOutBitRate = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.16.4.0",
						targetIp);
				int filterSource = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.16.1.0",
						targetIp);
				filterOutInfo.setFilterPns(allFilterPns);
				filterOutInfo.setFilterSwitch(filterSwitch);
				filterOutInfo.setFilterOutBitRate(filterOutBitRate);
				filterOutInfo.setFilterSource(filterSource);
				// Fills the program list for the filter source just read from the agent.
				this.fillFilterProgramInfos(type, filterSource, filterOutInfo);
				filterInfoBean.setFilterOutInfos(filterOutInfos);
			}
		} catch (Exception e) {
			// Exceptions are only printed, not logged. The bean may be partly updated, and
			// refreshFilterOutInfo still returns 0.
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param type
	 * @param source
	 * @param filterOutputInfo
	 */
	private void fillFilterProgramInfos(int type, int source, FilterOutInfo filterOutputInfo) {
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		// Sources 0 to 3 fill the entry's program list from the mux bean's input infos for that
		// channel; any other source leaves the list untouched.
		switch (source) {
		case 0:
		case 1:
		case 2:
		case 3: {
			List<ProgramInfo> filterProgramInfos = filterOutputInfo.getFilterProgramInfos();
			if (filterProgramInfos == null) {
				filterProgramInfos = new ArrayList<ProgramInfo>();
			}
			List<MuxInputInfo> muxInputInfos = agent.getMuxInfoBean().getMuxInputInfos();
			ProgramDispose4Get.getInstance().fillSpecifyInChnProgramInfos(source, muxInputInfos, filterProgramInfos);
			filterOutputInfo.setFilterProgramInfos(filterProgramInfos);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Fills the caller's list from the SI model of the given input channel with flag 1, then trims
	 * an ArrayList to its size.
	 */
	private void fillFilterProgramList(int source, List<ProgramInfo> programInfos) {
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		P4000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		// 获取输入 SI 模型
		SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(source);
		ProgramDispose4Get.getInstance().fillProgramInfos(source, siModel, programInfos, 1);
		if (programInfos instanceof ArrayList) {
			((ArrayList<ProgramInfo>) programInfos).trimToSize();
		}
	}

	private void sendFilterInfo(int filterSwitch, int source, int outBitRate, int[] passPns) {
		// 获得代表4000agent的实例
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		// 获得对应agent的Ip
		String targetIp = agent.getIp();
		// 发送信息 Filter In And OutMpeg
		agent.getSnmpManagerIF().sendIntegerToAgent(filterSwitch, "1.3.6.1.4.1.1070.3.1.1.104.16.3.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(source, "1.3.6.1.4.1.1070.3.1.1.104.16.1.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(outBitRate, "1.3.6.1.4.1.1070.3.1.1.104.16.4.0", targetIp);
		// 发送信息 Input Program
		byte[] pns = PServiceDispose.getInstance().handlePnsToByteArray(passPns);
		agent.getSnmpManagerIF().sendByteArrayToAgent(pns, "1.3.6.1.4.1.1070.3.1.1.104.16.2.0", targetIp);
	}

	private void updateFilterInfo(int filterSwitch, int source, int outBitRate, int[] passPns) {
		// 获得代表4000agent的实例
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		P4000FilterInfoBean filterInfoBean = agent.getFilterInfoBean();
		List<FilterOutInfo> filterOutInfos = filterInfoBean.getFilterOutInfos();
		// Uses the one entry made by getFilterInfo; before a refresh with function selection 1,
		// a fresh FilterOutInfo(0) entry is created here.
		if (filterOutInfos == null) {
			filterOutInfos = new ArrayList<FilterOutInfo>();
			filterInfoBean.setFilterOutInfos(filterOutInfos);
		}
		if (filterOutInfos.isEmpty()) {
			filterOutInfos.add(new FilterOutInfo(0));
		}
		// From here on there is always exactly one entry to update, so the sent values are
		// mirrored into the first FilterOutInfo.
		FilterOutInfo filterOutInfo = filterOutInfos.get(0);
		filterOutInfo.setFilterSwitch(filterSwitch);
		filterOutInfo.setFilterSource(source);
		filterOutInfo.setFilterOutBitRate(outBitRate);
		List<AgentPNInfoMapping> filterPns = filterOutInfo.getFilterPns();
		// Refills the entry's existing pass-number list in place from the sent array.
		PServiceDispose.getInstance().handlePnsToArrayList(passPns, filterPns);
	}

	private void applyFilterInfo(P4000FilterInfoBean filterInfoBean) {
		List<FilterOutInfo> filterOutInfos = filterInfoBean.getFilterOutInfos();
		// Each entry is sent in list order to the same four OIDs, so later entries overwrite
		// earlier ones on the agent; an empty list sends nothing.
		for (FilterOutInfo filterOutInfo : filterOutInfos) {
			this.applyFilterInfo(filterOutInfo);
		}
	}

	private void applyFilterInfo(FilterOutInfo filterOutInfo) {

		int filterSwitch = filterOutInfo.getFilterSwitch();
		int source = filterOutInfo.getFilterSource();
		int outBitRate = filterOutInfo.getFilterOutBitRate();
		List<AgentPNInfoMapping> filterPns = filterOutInfo.getFilterPns();
		// Converts the stored mappings back to int numbers and reuses sendFilterInfo; the copied
		// bean is only read.
		int[] passPns = PServiceDispose.getInstance().handlePnsToIntArray(filterPns);
		this.sendFilterInfo(filterSwitch, source, outBitRate, passPns);
	}
}

/*
 * Manages multiplexing on one 5000-TM device over SNMP. It reads input status, per-output filter
 * tables and per-output parameter blocks from the agent, and builds the input and output lists in
 * the agent's shared TM5000MuxInfoBean. It also writes parameter blocks back to the agent to start
 * or stop multiplexing. The bean and the channel manager both belong to the agent delegate, so
 * this service holds only that one reference. A refresh clears the SI models, rebuilds or reuses
 * the channel lists, reads filters and parameters for each output, and then runs program disposal
 * over both lists. A write reuses the parameter buffer last read for that channel.
 */
package com.cysavo.app.content.agent5000TM.service;

import com.cysavo.app.content.agent5000TM.TM5000AgentDelegate;
import com.cysavo.app.content.agent2400TM.content.ValidateTM2400Values;
import com.cysavo.app.content.agent5000TM.contentmodel.TM5000MuxInfoBean;
import com.cysavo.app.content.agent5000TM.service.interfaces.TM5000MuxServiceIF;
import com.cysavo.app.content.agent5000TM.tsDispose.TM5000AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.ProgramDispose4Get;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import java.util.ArrayList;
import java.util.List;

public class TM5000MuxServiceImpl implements TM5000MuxServiceIF {

	/**
	 * Every method that talks to the device casts this to TM5000AgentDelegate, so the constructor
	 * must receive that type or those calls throw ClassCastException.
	 */
	private AgentDelegateIF agentIF;

	public TM5000MuxServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/* 获取5000-TM的状态码（离线返回3），同时刷新输入状态
	 */
	@Override
	public int getStatus() {
		int result = 0;
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		// Status 3 short-circuits before any SNMP traffic; otherwise the input bit rates and lock
		// flags are re-read into the bean and 0 is returned.
		if (agent.getStatus() == 3) {
			return 3;
		}
		getInputStatus();
		return result;
	}

	/* 将复用信息套用到本设备上
	 */
	@Override
	public void apply(Object o) {
		// Any other object type is silently ignored, so nothing is sent to the device.
		if (o instanceof TM5000MuxInfoBean) {
			System.out.println("copy 5000TM remux info");
			TM5000MuxInfoBean muxInfoBean = (TM5000MuxInfoBean) o;
			applyMuxInfo(muxInfoBean);
		}
	}

	/* 获取代理质料接口
	 */
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/* 获取5000-TM配置信息
	 */
	@Override
	public Object getData() {
		getMuxInfo();
		return null;
	}

	/* 手动应用复用配置同时启动或停止复用（配置单个复用通道）
	 * @see com.cysavo.app.content.agent5000TM.service.interfaces.TM5000MuxServiceIF#applyMuxInfo(int, int, java.lang.String, java.lang.String, boolean, boolean, boolean, boolean, int, int)
	 */
	@Override
	public int applyMuxInfo(int outChannel, int muxSwitch, String tsId, String outTotalBitRate, boolean isRemoveCA, boolean isInsertSDTActual, boolean isInsertNITActual,
			boolean isInsertBAT, int bypassSwitch, int bypassSource) {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		// Validation and the SNMP write happen first; a non-zero code from validation is returned
		// before any multiplexer start or stop.
		int result = applyMuxParameter(outChannel, muxSwitch, tsId, outTotalBitRate, isRemoveCA, isInsertSDTActual, isInsertNITActual, isInsertBAT, bypassSwitch, bypassSource);
		if (result != 0) {
			return result;
		}
		// The output entry is looked up again after the write because applyMultiplex needs the
		// MuxOutputInfo object, not just the channel number.
		TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		applyMultiplex(muxSwitch, muxOutputInfo);
		return result;
	}

	/* 刷新单个输出通道的复用配置及输出节目
	 * @see com.cysavo.app.content.agent5000TM.service.interfaces.TM5000MuxServiceIF#refreshMuxInfo(int)
	 */
	@Override
	public int refreshMuxInfo(int outChannel) {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		// Type 1 clears the input SI models and re-reads input status without rebuilding input
		// program tables; the output side is then rebuilt for every output channel.
		getMuxInputProgramInfos(1);
		getMuxOutputProgramInfos();
		return 0;
	}

	/* 刷新所有输出通道的复用配置及输出节目
	 * @see com.cysavo.app.content.agent5000TM.service.interfaces.TM5000MuxServiceIF#refreshAllMuxInfo()
	 */
	@Override
	public int refreshAllMuxInfo() {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		// Type 2 additionally reloads each input channel's program table before the outputs are
		// rebuilt, so it costs one SI model build per input.
		getMuxInputProgramInfos(2);
		getMuxOutputProgramInfos();
		return 0;
	}

	/* 检查复用配置是否设置成功
	 * @see com.cysavo.app.content.agent5000TM.service.interfaces.TM5000MuxServiceIF#checkApplyMuxData()
	 */
	@Override
	public int checkApplyMuxData() {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		byte[] value = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.38295.1.5.1.0", agent.getIp());
		int[] integerArray = DataTransform.getInstance().byteArrayToIntArray(value);
		// The first 16 converted values are read as one number; 0 means the device reports
		// success, and any other value is mapped to error code 5.
		int intergerValue = DataTransform.getInstance().getIntFromIntArray(0, 16, integerArray);
		if (intergerValue == 0) {
			return 0;
		}
		return 5;
	}

	/* 请求5000-TM重新探测输入源节目表
	 */
	public int recapture(int channel) {
		int result = 0;
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// Channel 0 is rejected with 1 and nothing is sent; any other value, including
		// out-of-range ones, is written as-is.
		if (channel == 0) {
			result = 1;
		} else {
			snmpManagerIF.sendIntegerToAgent(channel, "1.3.6.1.4.1.38295.1.8.0", targetIp);
			result = 0;
		}
		return result;
	}

	/* 单开单个输入源通道，初始化并填充其节目表
	 */
	public int loadProgramInfoBy(int channel) {
		int result = 0;
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
		// Returns 1 either when the channel has no entry in the input list or when the channel
		// builder yields no SI model; only when both exist is the program table filled.
		if (muxInputInfo != null) {
			TM5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
			if (siModel != null) {
				TMServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);
			} else {
				result = 1;
			}
		} else {
			result = 1;
		}
		return result;
	}
	
	/* 根据输出通道，获取过滤和输出节目表、复用参数，处理输出节目并更新到Bean
	 * @see com.cysavo.app.content.agent5000TM.service.interfaces.TM5000MuxServiceIF#getMuxoutputByChannel(int)
	 */
	@Override
	public int getMuxoutputByChannel(int channel){
		// Does the same per-channel steps as a full refresh, but without clearing the output SI
		// models or rebuilding the output list, so the channel must already exist in the bean.
		getFilterAndOutProgramInfosBy(channel);
		getMuxOutputParameter(channel);
		disposeMuxOutputProgramInfosBy(channel);
		setMuxOutputInfosToBean();
		return 0;
	}
	
	/* 根据锁定源切换节目源（未实现，始终返回false）
	 */
	public boolean switchingProgramBySource(int unLockSource, int lockSource){
		return false;
	}

	private void getMuxInfo() {
		getMuxFunctionSwitch();
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		// Only function selection 0 loads inputs and outputs; any other mode leaves the lists as
		// they were after updating the selection and output count.
		int functionSelection = muxInfoBean.getFunctionSelection();
		switch (functionSelection) {
		case 0:
			getMuxInputProgramInfos(0);
			getMuxOutputProgramInfos();
			break;
		default:
			break;
		}
	}

	private void getMuxFunctionSwitch() {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int functionSelection = -1;
		int muxOutputCount = -1;

		// One integer packs two fields: bits 8 to 15 give the function selection and bits 0 to 7
		// the output count. For example, 0x0110 gives selection 1 and 16 outputs.
		int deviceSubType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.38295.1.6.0", targetIp);
		if (deviceSubType >= 0) {
			functionSelection = (deviceSubType & 0xFF00) >> 8;
			muxOutputCount = deviceSubType & 0xff;
		} else {
			functionSelection = 0;
			muxOutputCount = 16;
		}

		TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		muxInfoBean.setFunctionSelection(functionSelection);
		muxInfoBean.setMuxOutputCount(muxOutputCount);
	}

	/**
	 * Clearing must come first so the SI models built while filling are fresh; the type chooses
	 * how much of the input list is rebuilt.
	 */
	private void getMuxInputProgramInfos(int type) {
		clearMuxInputInfos();
		fillMuxInputInfos(type);
	}

	private void clearMuxInputInfos() {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		TM5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		agentChannelManager.clearSiIns();
	}

	private void fillMuxInputInfos(int type) {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		// The timeout is re-read on every fill, whatever the type.
		int timeOut = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.38295.1.5.2.0", agent.getIp());
		muxInfoBean.setTimeOut(timeOut);
		// Only type 0 rebuilds the 164-entry input list; case 0 falls through to the empty
		// default, which has no effect.
		switch (type) {
		case 0:
			initMuxInputInfos(muxInfoBean);
		default:
			break;
		}
		// Status must be read after the list is rebuilt, because setInputStatus looks up each
		// channel in that list.
		getInputStatus();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		// Only type 2 rebuilds each input's program table; types 0 and 1 keep whatever programs
		// the entries already hold, apart from unlocked ones cleared by the status read.
		switch (type) {
		case 2:
			getMuxInputInfos(muxInputInfos);
		default:
			break;
		}
		if (muxInputInfos instanceof ArrayList<?>)
			((ArrayList<?>) muxInputInfos).trimToSize();
		muxInfoBean.setMuxInputInfos(muxInputInfos);
	}

	/**
	 * Visits every entry in list order; an exception on one channel is caught inside
	 * getMuxInputInfo, so the rest still load.
	 */
	private void getMuxInputInfos(List<MuxInputInfo> muxInputInfos) {
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			int channel = muxInputInfo.getChannel();
			getMuxInputInfo(channel, muxInputInfo);
		}
	}

	/**
	 * Unlike loadProgramInfoBy, a null SI model is passed straight to the fill call, and any
	 * exception it raises is printed and swallowed.
	 */
	private void getMuxInputInfo(int channel, MuxInputInfo muxInputInfo) {
		try {
			if (muxInputInfo != null) {
				TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
				TM5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
				SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
				TMServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initMuxInputInfos(TM5000MuxInfoBean muxInfoBean) {
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		muxInputInfos.clear();
		// Creates channels 1 to 164, which matches the 164 four-byte slots that getInputStatus
		// reads (0x290 is 656 bytes).
		for (int channel = 1; channel < 165; channel++) {
			MuxInputInfo muxInputInfo = new MuxInputInfo(channel);
			String channelStr = getChannelStr(channel);
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.setChannelStr(channelStr);
			muxInputInfos.add(muxInputInfo);
		}
		if (muxInputInfos instanceof ArrayList<?>)
			((ArrayList<?>) muxInputInfos).trimToSize();
	}

	/**
	 * Labels channels 1 to 160 as "IP-n" and 161 to 164 as "ASI-1" to "ASI-4". For example, 162
	 * gives "ASI-2"; any other number gives an empty string.
	 */
	private String getChannelStr(int channel) {
		StringBuilder sb = new StringBuilder();
		if (channel >= 1 && channel <= 160) {
			sb.append("IP-");
			sb.append(channel);
		} else if (channel >= 161 && channel <= 164) {
			sb.append("ASI-");
			sb.append(channel - 160);
		}
		sb.trimToSize();
		return sb.toString();
	}

	/**
	 * Fixed order: the SI outputs are cleared, the list is sized, filters and parameters are read
	 * per channel, and disposal then merges inputs into each output.
	 */
	private void getMuxOutputProgramInfos() {
		clearMuxOutputInfos();
		initMuxOutputInfos();
		getFilterAndOutputProgramInfos();
		disposeMuxOutputProgramInfos();
		setMuxOutputInfosToBean();
	}

	private void clearMuxOutputInfos() {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		TM5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		agentChannelManager.clearSiOuts();
	}

	private void initMuxOutputInfos() {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		int muxOutputCount = muxInfoBean.getMuxOutputCount();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// The list is rebuilt only when its size differs from the count read from the device;
		// otherwise the existing entries and their cached buffers are kept.
		if (muxOutputInfos.size() != muxOutputCount) {
			muxOutputInfos.clear();
			for (int i = 1; i <= muxOutputCount; i++) {
				// Output channels are numbered from 1001, so 16 outputs give channels 1001 to
				// 1016, unlike the 1-based input numbering.
				MuxOutputInfo muxOutputInfo = new MuxOutputInfo(1000 + i);
				muxOutputInfos.add(muxOutputInfo);
			}
			if (muxOutputInfos instanceof ArrayList<?>)
				((ArrayList<?>) muxOutputInfos).trimToSize();
			return;
		}
	}

	/**
	 * Filters and parameters are read per channel in one pass, because both depend on selecting
	 * that channel on the agent first.
	 */
	private void getFilterAndOutputProgramInfos() {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			int outChannel = muxOutputInfo.getChannel();
			getFilterAndOutProgramInfosBy(outChannel);
			getMuxOutputParameter(outChannel);
		}
	}

	private void getFilterAndOutProgramInfosBy(int outChannel) {
		try {
			TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
			TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

			// If the channel is missing, the resulting exception is caught below, and the method
			// returns without filling anything.
			MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
			List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();

			// Filter tables are filled before the output SI model is built and handled.
			getFilterTableInfos(outChannel, filterPnInfos, filterPidInfos);

			TM5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			// The NIT actual section is handled before the program infos are filled for the
			// output.
			SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiOutModel(outChannel);
			TMServiceDispose.getInstance().handleNITActualSection4Output(siModel, muxOutputInfo);
			TMServiceDispose.getInstance().fillProgramInfos4Output(outChannel, muxOutputInfo, siModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both reads take no channel argument, so the builder selects the output channel first;
	 * reversing that order would read another channel's filters.
	 */
	private void getFilterTableInfos(int outChannel, List<AgentPNInfoMapping> filterPnInfos, List<AgentPIDInfoMapping> filterPidInfos) {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		TM5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		agentChannelManager.getAgentChannelBuilder().sendFilterOutputChannel(outChannel);
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// The program-number filter buffer and the PID filter buffer are read from separate OIDs
		// and parsed into the two lists passed in.
		byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.4.2.0", targetIp);
		ProgramDispose4Get.getInstance().fillFilterPns(filterPnInfos, buffer);
		buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.4.3.0", targetIp);
		ProgramDispose4Get.getInstance().fillFilterPids(filterPidInfos, buffer);
	}

	/**
	 * Writing the channel number first selects which block the following read returns; the same
	 * select-then-access pair is used by sendMuxParameter.
	 */
	private void getMuxOutputParameter(int outChannel) {
		try {
			TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			snmpManagerIF.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.2.1.0", targetIp);
			byte[] muxOutputParameterBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.2.2.0", targetIp);

			TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

			MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
			// The raw buffer is cached so later writes can change some fields and send back the
			// others unchanged.
			muxOutputInfo.setMuxItemsStatusBuffer(muxOutputParameterBuffer);

			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();

			// Fields are 4 entries each at fixed offsets: switch 0, TS id 4, total rate 8, valid
			// rate 12, remove CA 16, SDT actual 20, SDT other 24, NIT actual 28, NIT other 32,
			// network id 36, package length 40, max rate 44.
			int[] muxOutputParameterValues = DataTransform.getInstance().byteArrayToIntArray(muxOutputParameterBuffer);
			
			int index, n, length;
			length = muxOutputParameterValues.length;
			// An empty reply leaves every field in the bean untouched, though the empty buffer is
			// still cached.
			if (length > 0) {
				index = 0;
				n = 4;

				int muxSwitch = DataTransform.getInstance().getIntFromIntArray(index, n, muxOutputParameterValues);
				muxOutputInfo.setMuxSwitch(muxSwitch);
				index += n;

				int tsId = DataTransform.getInstance().getIntFromIntArray(index, n, muxOutputParameterValues);
				muxOutTableHeaderInfo.setTsId(tsId);
				index += n;

				int totalBitRate = DataTransform.getInstance().getIntFromIntArray(index, n, muxOutputParameterValues);
				muxOutChnParameterInfo.setTotalBitRate(totalBitRate);
				index += n;

				int validBitRate = DataTransform.getInstance().getIntFromIntArray(index, n, muxOutputParameterValues);
				muxOutChnParameterInfo.setValidBitRate(validBitRate);
				index += n;

				int removeCA = DataTransform.getInstance().getIntFromIntArray(index, n, muxOutputParameterValues);
				muxOutChnParameterInfo.setRemoveCA(removeCA);
				index += n;

				int insertSDTActual = DataTransform.getInstance().getIntFromIntArray(index, n, muxOutputParameterValues);
				muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
				index += n;

				int insertSDTOther = DataTransform.getInstance().getIntFromIntArray(index, n, muxOutputParameterValues);
				muxOutTableHeaderInfo.setInsertSDTOther(insertSDTOther);
				index += n;

				int insertNITActual = DataTransform.getInstance().getIntFromIntArray(index, n, muxOutputParameterValues);
				muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
				index += n;

				int insertNITOther = DataTransform.getInstance().getIntFromIntArray(index, n, muxOutputParameterValues);
				muxOutTableHeaderInfo.setInsertNITOther(insertNITOther);
				index += n;

				int originalNetworkId = DataTransform.getInstance().getIntFromIntArray(index, n, muxOutputParameterValues);
				muxOutTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
				index += n;

				int packageLength = DataTransform.getInstance().getIntFromIntArray(index, n, muxOutputParameterValues);
				muxOutChnParameterInfo.setPackageLength(packageLength);
				index += n;

				int maxBitRate = DataTransform.getInstance().getIntFromIntArray(index, n, muxOutputParameterValues);
				muxOutChnParameterInfo.setMaxBitRate(maxBitRate);
				index += n;

				// Longer blocks carry bypass switch and source at offsets 48 and 52, and a still
				// longer one carries BAT insertion at 56; shorter replies leave those fields as
				// they were.
				if (length > 48) {
					int bypassSwitch = DataTransform.getInstance().getIntFromIntArray(index, n, muxOutputParameterValues);
					muxOutChnParameterInfo.setBypassSwitch(bypassSwitch);
					index += n;
					int bypassSource = DataTransform.getInstance().getIntFromIntArray(index, n, muxOutputParameterValues);
					muxOutChnParameterInfo.setBypassSource(bypassSource);
					index += n;
					if (length > 56) {
						int insertBAT = DataTransform.getInstance().getIntFromIntArray(index, n, muxOutputParameterValues);
						muxOutTableHeaderInfo.setInsertBAT(insertBAT);
						index += n;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs after every output's filters and parameters are loaded, because disposal may read other
	 * outputs in the same list.
	 */
	private void disposeMuxOutputProgramInfos() {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			int outChannel = muxOutputInfo.getChannel();
			disposeMuxOutputProgramInfosBy(outChannel);
		}
	}

	private void disposeMuxOutputProgramInfosBy(int outChannel) {
		try {
			TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
			int deviceType = agent.getDeviceType();
			TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			TM5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			// The device type is passed along with both full lists and the channel manager; the
			// last argument is always null from this class.
			TMServiceDispose.getInstance().disposeMuxOutputProgramInfo(deviceType, outChannel, muxOutputInfos, muxInputInfos, agentChannelManager, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the bean's own list back to it, so no copy is involved.
	 */
	private void setMuxOutputInfosToBean() {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		muxInfoBean.setMuxOutputInfos(muxOutputInfos);
	}

	/**
	 * The device status block is read once, then split into one 4-byte slot per input channel,
	 * starting at channel 1.
	 */
	private void getInputStatus() {
		try {
			TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			byte[] inputStatusBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.7.0", targetIp);
			int[] inputStatusValues = DataTransform.getInstance().byteArrayToIntArray(inputStatusBuffer);
			// The loop reads a fixed 0x290 bytes once any data is present; an exception, such as
			// from a shorter reply, is printed and the rest of the channels are skipped.
			if (inputStatusValues.length > 0) {
				int channel = 1;
				// 每个输入通道4字节：低3字节为码率，最高字节为捕获标志
				for (int index = 0; index < 0x290; index += 4) {
					byte[] buffer = new byte[4];
					System.arraycopy(inputStatusBuffer, index, buffer, 0, 4);
					int[] inputBitRateAndStatus = DataTransform.getInstance().byteArrayToIntArray(buffer);
					// Little-endian 24-bit rate. For example, values 16, 39, 0 give 39*256+16 =
					// 10000, and the fourth value is passed on as the capture flag.
					int inputBitRate = inputBitRateAndStatus[2] * 256 * 256 + inputBitRateAndStatus[1] * 256 + inputBitRateAndStatus[0];
					int captureSectionFlag = inputBitRateAndStatus[3];
					setInputStatus(channel, captureSectionFlag, inputBitRate);
					channel++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing channel entry throws here, and the exception propagates to the catch in
	 * getInputStatus, stopping the loop.
	 */
	private void setInputStatus(int channel, int captureSectionFlag, int validBitRate) {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		List<MuxInputInfo> muxInputInfos = agent.getMuxInfoBean().getMuxInputInfos();
		MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
		MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		// A rate of 0 or 1 counts as unlocked; 2 or more counts as locked.
		int lockStatus = validBitRate > 1 ? 1 : 0;
		switch (lockStatus) {
		case 1:
			muxInChnParameterInfo.setLockStatus(lockStatus);
			muxInChnParameterInfo.setCaptureSectionFlag(captureSectionFlag);
			muxInChnParameterInfo.setValidBitRate(TMServiceDispose.getInstance().getBitRateString(validBitRate, 3));
			break;
		// When a channel is unlocked, its flag is reset, its rate is reset to "0" and its program
		// list is emptied, so stale programs from a lost input are not kept.
		default:
			muxInChnParameterInfo.setLockStatus(0);
			muxInChnParameterInfo.setCaptureSectionFlag(0);
			muxInChnParameterInfo.setValidBitRate("0");
			muxInputInfo.getInputProgramInfos().clear();
			break;
		}
	}

	/**
	 * The returned code is the validator's: any non-zero value stops the method before anything is
	 * converted or sent.
	 */
	private int applyMuxParameter(int outChannel, int muxSwitch, String tsId, String outTotalBitRate, boolean isRemoveCA, boolean isInsertSDTActual, boolean isInsertNITActual,
			boolean isInsertBAT, int bypassSwitch, int bypassSource) {
		int result = ValidateTM2400Values.getInstance().validateMuxInfo(tsId, outTotalBitRate);
		if (result != 0) {
			return result;
		}
		int tsid = DataTransform.getInstance().stringToInt(tsId);
		int bitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);

		// Booleans use 1 for on and 2 for off, not 0, matching how the same fields are stored when
		// read.
		int removeCA = isRemoveCA ? 1 : 2;
		int insertSDTActual = isInsertSDTActual ? 1 : 2;
		int insertNITActual = isInsertNITActual ? 1 : 2;

		int insertBAT = isInsertBAT ? 1 : 2;

		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

		MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		// The network id is not a caller input, so the cached value is written back unchanged.
		int originalNetworkId = muxOutChnParameterInfo.getMuxOutTableHeaderInfo().getOriginalNetworkId();
		// The device is written before the cache is updated; both steps do nothing if no parameter
		// buffer was read for the channel.
		sendMuxParameter(outChannel, muxSwitch, tsid, originalNetworkId, bitRate, removeCA, insertSDTActual, insertNITActual, insertBAT, bypassSwitch, bypassSource);
		updateMuxParameter(outChannel, muxSwitch, tsid, originalNetworkId, removeCA, insertSDTActual, insertNITActual, insertBAT, bypassSwitch, bypassSource);
		return result;
	}

	/**
	 * Overwrites only chosen fields inside the cached buffer in place. The valid rate, SDT other,
	 * NIT other, package length and max rate slots keep their last-read bytes.
	 */
	private void sendMuxParameter(int outChannel, int muxSwitch, int tsId, int onId, int outTotalBitRate, int removeCA, int insertSDTActual, int insertNITActual, int insertBAT,
			int bypassSwitch, int bypassSource) {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		byte[] buffer = muxOutputInfo.getMuxItemsStatusBuffer();
		// With no cached buffer, nothing is sent.
		if (buffer != null) {
			int index = 0;
			byte[] values = DataTransform.getInstance().intToByteArray4Reverse(muxSwitch, 4);
			System.arraycopy(values, 0, buffer, index, 4);

			values = DataTransform.getInstance().intToByteArray4Reverse(tsId, 4);
			index += 4;
			System.arraycopy(values, 0, buffer, index, 4);

			values = DataTransform.getInstance().intToByteArray4Reverse(outTotalBitRate, 4);
			index += 4;
			System.arraycopy(values, 0, buffer, index, 4);

			// Skips the valid-rate slot at 12.
			index += 4;

			values = DataTransform.getInstance().intToByteArray4Reverse(removeCA, 4);
			index += 4;
			System.arraycopy(values, 0, buffer, index, 4);

			values = DataTransform.getInstance().intToByteArray4Reverse(insertSDTActual, 4);
			index += 4;
			System.arraycopy(values, 0, buffer, index, 4);

			// Skips the SDT-other slot at 24.
			index += 4;

			values = DataTransform.getInstance().intToByteArray4Reverse(insertNITActual, 4);
			index += 4;
			System.arraycopy(values, 0, buffer, index, 4);

			// Skips the NIT-other slot at 32.
			index += 4;

			values = DataTransform.getInstance().intToByteArray4Reverse(onId, 4);
			index += 4;
			System.arraycopy(values, 0, buffer, index, 4);

			// Skips the package-length and max-rate slots at 40 and 44, so the next write lands at
			// 48.
			index += 8;
			
			// The same length thresholds as the reader decide whether the bypass and BAT slots
			// exist.
			if(buffer.length > 48){
				values = DataTransform.getInstance().intToByteArray4Reverse(bypassSwitch, 4);
				index += 4;
				System.arraycopy(values, 0, buffer, index, 4);
				values = DataTransform.getInstance().intToByteArray4Reverse(bypassSource, 4);
				index += 4;
				System.arraycopy(values, 0, buffer, index, 4);
				if(buffer.length > 56){
					values = DataTransform.getInstance().intToByteArray4Reverse(insertBAT, 4);
					index += 4;
					System.arraycopy(values, 0, buffer, index, 4);				
				}
			}

			// The channel is selected before the block is written, as in getMuxOutputParameter;
			// otherwise the buffer would go to whichever channel was selected last.
			snmpManagerIF.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.2.1.0", targetIp);
			snmpManagerIF.sendByteArrayToAgent(buffer, "1.3.6.1.4.1.38295.1.2.2.0", targetIp);
		}
	}
	
	private void updateMuxParameter(int outChannel, int muxSwitch, int tsId, int originalNetworkId, int removeCA, int insertSDTActual, int insertNITActual, int insertBAT,
			int bypassSwitch, int bypassSource) {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		// Nothing was sent when the channel's parameters were never read, so the cache is left as it is.
		byte[] muxItemsStatusBuffer = muxOutputInfo.getMuxItemsStatusBuffer();
		if (muxItemsStatusBuffer == null) {
			return;
		}
		int muxItemsStatusBufferLength = muxItemsStatusBuffer.length;
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		
		muxOutputInfo.setMuxSwitch(muxSwitch);
		muxOutChnParameterInfo.setRemoveCA(removeCA);
		// Bypass and BAT fields are mirrored only when the buffer was long enough for
		// sendMuxParameter to write them, which keeps the cache in step with the device.
		if(muxItemsStatusBufferLength > 48){
			muxOutChnParameterInfo.setBypassSwitch(bypassSwitch);
			muxOutChnParameterInfo.setBypassSource(bypassSource);
			if(muxItemsStatusBufferLength > 56){
				muxOutTableHeaderInfo.setInsertBAT(insertBAT);
			}
		}
		muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
		muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
		muxOutTableHeaderInfo.setTsId(tsId);
		muxOutTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
	}

	private void applyMultiplex(int muxSwitch, MuxOutputInfo muxOutputInfo) {
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentIF;
		TM5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		// 0 starts null multiplexing, 1 starts multiplexing, and any other value leaves the
		// multiplexer alone.
		switch (muxSwitch) {
		case 0:
			agentChannelManager.getAgentChannelMultiplexer().startNullMultiplex(muxOutputInfo);
			break;
		case 1:
			agentChannelManager.getAgentChannelMultiplexer().startMultiplex(muxOutputInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * Applies every output in the given bean, which may come from another device; the channels
	 * must also exist in this agent's own list, or sendMuxParameter fails on the lookup.
	 */
	private void applyMuxInfo(TM5000MuxInfoBean muxInfoBean) {
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			applyMuxInfo(muxOutputInfo);
		}
	}

	/**
	 * Takes the values from the source entry but looks up this device's cached buffer by channel,
	 * so an output never read here is skipped by sendMuxParameter and still has multiplexing
	 * started or stopped.
	 */
	private void applyMuxInfo(MuxOutputInfo muxOutputInfo) {
		int outChannel = muxOutputInfo.getChannel();
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		int muxSwitch = muxOutputInfo.getMuxSwitch();
		int tsId = muxOutTableHeaderInfo.getTsId();
		int onId = muxOutTableHeaderInfo.getOriginalNetworkId();
		int outTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();
		int removeCA = muxOutChnParameterInfo.getRemoveCA();
		int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
		int insertBAT = muxOutTableHeaderInfo.getInsertBAT();
		int bypassSwitch = muxOutChnParameterInfo.getBypassSwitch();
		int bypassSource = muxOutChnParameterInfo.getBypassSource();
		sendMuxParameter(outChannel, muxSwitch, tsId, onId, outTotalBitRate, removeCA, insertSDTActual, insertNITActual, insertBAT, bypassSwitch, bypassSource);
		applyMultiplex(muxSwitch, muxOutputInfo);
	}


}

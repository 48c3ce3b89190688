/*
 * Reads and writes the multiplexer settings of a TM1300 device over SNMP and keeps the device's
 * TM1300MuxInfoBean in step with them. On the input side, the input type and input source reported
 * by the device decide which input channels (Tuner 0, ASI 1, DS3 3) have their SI models parsed
 * into program lists, and which are marked unlocked and emptied. On the output side, the single
 * output entry keyed 1111 is filled from the filter tables and the output SI model and checked
 * against the input programs. Its TS ID and table-insert flags are then read from one packed SNMP
 * integer. Applying sends the TS ID and flags to the device, then starts multiplexing through the
 * channel manager. All state lives in the bean and channel manager reached through the delegate,
 * and output processing reads the input lists, so refreshMuxInfo rebuilds the inputs before the
 * outputs.
 */
package com.cysavo.app.content.agent1300TM.service;

import com.cysavo.app.content.agent1300TM.TM1300AgentDelegate;
import com.cysavo.app.content.agent1300TM.content.ValidateTM1300Values;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300MuxInfoBean;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300MuxServiceIF;
import com.cysavo.app.content.agent1300TM.tsDispose.TM1300AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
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
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @className TM1300MuxServiceImpl
 * @description ( Mux 业务 )
 * 
 */
public class TM1300MuxServiceImpl implements TM1300MuxServiceIF {

	/**
	 * Every method casts this to TM1300AgentDelegate to reach the bean, the SNMP manager, the IP
	 * and the channel manager, so any other delegate type fails with a ClassCastException on first
	 * use.
	 */
	private AgentDelegateIF agentIF;

	public TM1300MuxServiceImpl(final AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	@Override
	public int getStatus() {
		return -1;
	}

	@Override
	public void apply(final Object object) {
		// Any object that is not a TM1300MuxInfoBean, including null, is ignored without error.
		if (object instanceof TM1300MuxInfoBean) {
			final TM1300MuxInfoBean muxInfoBean = (TM1300MuxInfoBean) object;
			applyMuxInfo(muxInfoBean);
		}

	}

	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		// Refreshes the bean's output TS ID and insert flags from the device; callers must read
		// the result from the bean, because this method returns null in every case.
		getMuxInfo(); // 获取 Mux相关信息

		return null; // 返回空
	}

	// 当初始化完成后获取期Mux中的输入节目信息及设备状态
	@Override
	public void initInProgramInfos() {
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		final String targetIp = agent.getIp();
		final StringBuilder sb = new StringBuilder();
		sb.append("get ").append(targetIp).append(" in program data");
		sb.trimToSize();
		System.out.println(sb.toString());

		// 0: 初始化
		getMuxInputProgramInfos(0);
	}

	// 当初始化完成后获取期Mux中的输出节目信息
	@Override
	public void initOutProgramInfos() {
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		final String targetIp = agent.getIp();
		final StringBuilder sb = new StringBuilder();
		sb.append("get ").append(targetIp).append(" mux output program data");
		sb.trimToSize();
		System.out.println(sb.toString());

		// Runs in this order: drop the old output SI, make sure the single 1111 output entry
		// exists, read the filter tables and output SI into it, then check its programs against
		// the inputs already loaded.
		clearMuxOutputInfos();
		initMuxOutputInfos();


		getFilterAndOutProgramInfos();

		disposeMuxOutputProgramInfos();

		setDataToMuxInfo();
	}

	@Override
	public int applyMuxInfo(final int outChannel, final String tsId, final boolean isRemoveCA, final boolean isInsertBAT, final boolean isInsertSDTActual, final boolean isInsertNITActual) {
		int result = 0;
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		int status = agent.getStatus();
		// 3: 设备正在接收节目
		if (status == 3) {
			result = 3;

			return result;
		}

		// Validation or sending failures return their code here before the local bean is touched,
		// so the bean only changes after the device has been given the new TS ID and flags.
		result = applyMuxParameter(outChannel, tsId, isRemoveCA, isInsertBAT, isInsertSDTActual, isInsertNITActual);
		if (result != 0) {
			return result;
		}

		TM1300MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);

		// The TS ID string has already passed validateMuxInfo inside applyMuxParameter, so this
		// conversion repeats the one made there.
		int id = DataTransform.getInstance().stringToInt(tsId);
		handleMuxOutputInfo(muxOutputInfo, id, isRemoveCA, isInsertBAT, isInsertSDTActual, isInsertNITActual);

		result = applyMultiplex(muxOutputInfo);
		// Only -1 from startMultiplex is passed on; any other value, positive or negative, is
		// reported as success 0.
		if (result == -1) {
			result = -1;
		} else {
			result = 0;
		}

		return result;
	}

	@Override
	public int refreshMuxInfo(final int outChannel) {
		int result = 0;
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;

		int status = agent.getStatus();
		if (status == 3) {
			result = 3;

			return result;
		}

		// 1: 刷新
		getMuxInputProgramInfos(1);

		clearMuxOutputInfos();

		// Unlike initOutProgramInfos, this does not recreate the output entry, so the entry for
		// outChannel must already exist in the bean's output list.
		getFilterAndOutProgramInfosBy(outChannel);

		disposeMuxOutputProgramInfosBy(outChannel);

		getMuxInfo();

		setDataToMuxInfo();

		return result;
	}

	// 加载成功后的输入节目信息以及音视频PN/PID
	public int loadProgramInfoBy(final int channel) {
		// Returns 0 after filling the channel's input programs from a freshly parsed SI model, or
		// 1 when the channel builder yields no SI model, in which case the input entry is left
		// unchanged.
		int result = 0;

		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		TM1300MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);

		TM1300AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
		if (siModel != null) {
			TMServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);
		} else {
			result = 1;
		}

		return result;
	}

	public boolean switchingProgramBySource(final int unLockSource, final int lockSource) {
		final boolean isSuccess = false;



		return isSuccess;
	}

	public int recapture(final int channel) {
		int loadResult = 0;

		return loadResult;
	}

	// 获取输入节目信息
	private void getMuxInputProgramInfos(final int type) {
		// The channel manager's input SI models are dropped first so each channel is parsed again
		// from scratch.
		clearMuxInputInfos();

		fillMuxInputInfos(type);
	}

	private void clearMuxInputInfos() {
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		TM1300AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		agentChannelManager.clearSiIns();
	}

	private void fillMuxInputInfos(final int type) {
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		TM1300MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// Input type and input source are read fresh from the device on every fill and saved to
		// the bean, since getFilterTableInfos and disposeMuxOutputProgramInfosBy later branch on
		// the stored input source.
		int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.6.0", targetIp);
		int inputSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.2.0", targetIp);

		muxInfoBean.setInputType(inputType);
		muxInfoBean.setInputSource(inputSource);

		List<MuxInputInfo> muxInputInfos = null;
		switch (type) {
		case 0:
			initMuxInputInfos(muxInfoBean);
			break;

		default:
			break;
		}

		muxInputInfos = muxInfoBean.getMuxInputInfos();
		// Source 0 reads the Tuner and empties ASI, 1 reads ASI and empties Tuner or DS3, 3 reads
		// DS3 and empties ASI, 4 reads ASI then Tuner, 6 reads ASI then DS3. For example, source 1
		// with input type 10 parses channel 1 and clears channel 3. Any other source reads
		// nothing.
		switch (inputSource) {
		case 0:
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 6:
			case 101:
			// Input types 1, 2, 3, 6, 101 and 65541 form the group that initMuxInputInfos gives a
			// Tuner channel 0.
			case 65541:
				getMuxInputInfo(inputSource, muxInputInfos);

				// 取 Tuner 节目信息时，需要把 ASI 锁定状态设为 未锁定
				clearLockStatus(1, muxInputInfos);
				break;

			default:
				break;
			}
			break;

		case 1:
			getMuxInputInfo(inputSource, muxInputInfos);
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 6:
			case 101:
			case 65541:
				// 取 ASI 节目信息时，需要把 Tuner 锁定状态设为 未锁定
				clearLockStatus(0, muxInputInfos);
				break;

			case 10:
				clearLockStatus(3, muxInputInfos);
				break;

			default:
				break;
			}
			break;

		case 3:
			switch (inputType) {
			case 10:
				getMuxInputInfo(inputSource, muxInputInfos);

				// 取 DS3 节目信息时，需要把 ASI 锁定状态设为 未锁定
				clearLockStatus(1, muxInputInfos);
				break;

			default:
				break;
			}
			break;

		case 4:
			getMuxInputInfo(1, muxInputInfos);
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 6:
			case 101:
			case 65541:
				// 取 Tuner 节目信息时，需要先取得 ASI 的节目信息
				getMuxInputInfo(0, muxInputInfos);
				break;

			default:
				break;
			}
			break;

		case 6:
			getMuxInputInfo(1, muxInputInfos);
			switch (inputType) {
			case 10:
				// 取 DS3 节目信息时，需要先取得 ASI 的节目信息
				getMuxInputInfo(3, muxInputInfos);
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}

		// Writes back the same list read from the bean above, so the entries changed in place are
		// kept.
		muxInfoBean.setMuxInputInfos(muxInputInfos);
	}

	private void initMuxInputInfos(final TM1300MuxInfoBean muxInfoBean) {
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		// The existing list is emptied in place, so earlier program data for every input channel
		// is dropped.
		muxInputInfos.clear();

		final int deviceType = muxInfoBean.getDeviceType();
		int channel;
		MuxInputInfo muxInputInfo;
		MuxInChnParameterInfo muxInChnParameterInfo;

		// Only device type 1801 gets input entries: ASI channel 1 always, plus Tuner channel 0 for
		// the tuner input types or DS3 channel 3 for input type 10. Any other device type leaves
		// the list empty.
		switch (deviceType) {
		case 1801:
			channel = 1;
			muxInputInfo = new MuxInputInfo(channel);
			muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.setChannelStr("ASI");
			muxInputInfos.add(muxInputInfo);

			switch (muxInfoBean.getInputType()) {
			case 1:
			case 2:
			case 3:
			case 6:
			case 101:
			case 65541:
				channel = 0;
				muxInputInfo = new MuxInputInfo(channel);
				muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
				muxInChnParameterInfo.setChannelStr("Tuner");
				muxInputInfos.add(muxInputInfo);
				break;

			case 10:
				channel = 3;
				muxInputInfo = new MuxInputInfo(channel);
				muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
				muxInChnParameterInfo.setChannelStr("DS3");
				muxInputInfos.add(muxInputInfo);
				break;

			default:
				break;
			}

			break;

		default:
			break;
		}

		if (muxInputInfos instanceof ArrayList) {
			((ArrayList<MuxInputInfo>) muxInputInfos).trimToSize();
		}
	}

	private void getMuxInputInfo(final int channel, final List<MuxInputInfo> muxInputInfos) {
		// Each channel is wrapped on its own, so a failure while parsing one input is printed and
		// the remaining channels in fillMuxInputInfos are still processed.
		try {
			TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
			TM1300AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

			// 获取相关通道输入
			MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
			SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);

			TMServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);

			// The lock status is derived only from the parsed result, not read from the device.
			setMuxLockStatus(muxInputInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clearLockStatus(final int channel, final List<MuxInputInfo> muxInputInfos) {
		MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
		MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		// The lock flag and program list are reset together, so an unlocked channel never shows
		// stale programs.
		muxInChnParameterInfo.setLockStatus(0);
		List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
		inputProgramInfos.clear();
	}

	private void setMuxLockStatus(final MuxInputInfo muxInputInfo) {
		List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
		MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		// Lock is 1 when at least one input program was parsed and 0 when the list is empty.
		if (inputProgramInfos.size() > 0) {
			muxInChnParameterInfo.setLockStatus(1);
		} else {
			muxInChnParameterInfo.setLockStatus(0);
		}
	}

	private void clearMuxOutputInfos() {
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		TM1300AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		agentChannelManager.clearSiOuts();
	}

	private void initMuxOutputInfos() {
		final TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		TM1300MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		final List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// A list that already holds exactly one entry is kept with its data. Any other size,
		// including zero or two, is replaced by a single new entry keyed 1111.
		if (muxOutputInfos.size() != 1) { // 如果已经存在数据，则不再处理
			muxOutputInfos.clear();

			MuxOutputInfo muxOutputInfo = new MuxOutputInfo(1111);
			muxOutputInfos.add(muxOutputInfo);

			if (muxOutputInfos instanceof ArrayList) {
				((ArrayList<MuxOutputInfo>) muxOutputInfos).trimToSize();
			}
		}
	}

	private void getFilterAndOutProgramInfos() {
		// The init path always works on output 1111, the key initMuxOutputInfos creates.
		final int outChannel = 1111;
		getFilterAndOutProgramInfosBy(outChannel);
	}

	private void getFilterAndOutProgramInfosBy(final int outChannel) {
		try {
			TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
			TM1300MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);

			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
			// The filter PN and PID lists are refilled in place inside the output entry before the
			// output SI model is parsed.
			List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
			getFilterTableInfos(filterPnInfos, filterPidInfos);

			TM1300AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiOutModel(outChannel);
			// NIT actual handling runs before the program lists are filled from the same SI model.
			TMServiceDispose.getInstance().handleNITActualSection4Output(siModel, muxOutputInfo);
			TMServiceDispose.getInstance().fillProgramInfos4Output(outChannel, muxOutputInfo, siModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getFilterTableInfos(final List<AgentPNInfoMapping> filterPnInfos, final List<AgentPIDInfoMapping> filterPidInfos) {
		// Both lists are emptied first because the calls below append to them.
		filterPnInfos.clear();
		filterPidInfos.clear();

		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		TM1300MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		TM1300AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

		final int inputSource = muxInfoBean.getInputSource();
		switch (inputSource) {
		case 0:
		case 1:
			agentChannelManager.getAgentChannelBuilder().getFilterTables(inputSource, filterPnInfos, filterPidInfos, 1);
			break;

		// Source 4 appends the ASI tables (1) first, then the Tuner tables (0), into the same
		// lists. Sources other than 0, 1 and 4 leave both lists empty.
		case 4:
			agentChannelManager.getAgentChannelBuilder().getFilterTables(1, filterPnInfos, filterPidInfos, 1);
			agentChannelManager.getAgentChannelBuilder().getFilterTables(0, filterPnInfos, filterPidInfos, 1);
			break;

		default:
			break;
		}
	}

	private void disposeMuxOutputProgramInfos() {
		final int outChannel = 1111;
		disposeMuxOutputProgramInfosBy(outChannel);
	}

	private void disposeMuxOutputProgramInfosBy(final int outChannel) {
		try {
			TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
			TM1300MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);

			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
			List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
			List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();

			// Tidies the filter tables before they are used as the source of earlier PN and PID
			// values.
			TMServiceDispose.getInstance().clearUpFilterTables(filterPnInfos, filterPidInfos);

			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			ProgramDispose4Get.getInstance().getOldPnFromFilter(outputProgramInfos, filterPnInfos);

			// With no filter PIDs, the output programs take their PIDs from the matching input
			// programs, and those PIDs then seed the filter list. Otherwise the earlier PIDs are
			// restored from the filter list.
			if (filterPidInfos.size() == 0) {
				TMServiceDispose.getInstance().fillOutProgramInfosPidsFromInProgramInfos(muxOutputInfo, muxInputInfos);
				TMServiceDispose.getInstance().addFilterPidsFromOutProgramInfos(filterPidInfos, outputProgramInfos);
			} else {
				ProgramDispose4Get.getInstance().getOldPidFromFilter(muxOutputInfo, filterPidInfos);
			}

			ProgramDispose4Get.getInstance().getOldPidFromInProgramInfos(outputProgramInfos, muxInputInfos);

			final int inputSource = muxInfoBean.getInputSource();
			switch (inputSource) {
			case 0:
			case 1:

				// 只保留当前输入源的节目
				for (int i = outputProgramInfos.size() - 1; i >= 0; i--) {
					ProgramInfo outputProgramInfo = outputProgramInfos.get(i);
					int channel = outputProgramInfo.getChannel();
					if (channel != inputSource) {
						outputProgramInfos.remove(i);
					}
				}

				break;

			default:

				break;
			}

			TMServiceDispose.getInstance().clearUpFilterPidInfos(filterPidInfos);

			TM1300AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			// Service info is rebuilt only after the program list has been narrowed, so dropped
			// programs do not reach it.
			TMServiceDispose.getInstance().disposeServiceInfo4MuxOutput(outChannel, muxInputInfos, muxOutputInfo, agentChannelManager);

			ProgramDispose4Get.getInstance().fillOldValue4PmtTable(outputProgramInfos);

			List<AgentPNInfoMapping> usedPnInfos = muxOutChnProgramInfo.getUsedPnInfos();
			List<AgentPIDInfoMapping> usedPidInfos = muxOutChnProgramInfo.getUsedPidInfos();
			// 把已使用的 PN及PID数据计入
			ProgramDispose4Get.getInstance().addUsedPnsAndPids(muxOutputInfo, usedPnInfos, usedPidInfos);

			// The trimming only shrinks backing capacity; the contents stay the same.
			if (outputProgramInfos instanceof ArrayList) {
				((ArrayList<ProgramInfo>) outputProgramInfos).trimToSize();
			}
			if (filterPnInfos instanceof ArrayList) {
				((ArrayList<AgentPNInfoMapping>) filterPnInfos).trimToSize();
			}
			if (filterPidInfos instanceof ArrayList) {
				((ArrayList<AgentPIDInfoMapping>) filterPidInfos).trimToSize();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getMuxInfo() {
		try {
			TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();

			int tsId;
			int value;
			int removeCA;
			int insertBAT;
			int insertSDTActual;
			int insertNITActual;

			TM1300MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			final List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

			// Always reads into output 1111, whatever channel refreshMuxInfo was asked to refresh.
			MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1111);
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo();

			tsId = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.3.0", targetIp);
			muxOutTableHeaderInfo.setTsId(tsId);

			// 每个字节对应一个开关: SDT Actual / NIT Actual / BAT / 去除 CA
			value = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.11.0", targetIp);
			// The low byte is SDT Actual, then NIT Actual, BAT and remove-CA in each higher byte.
			// For example, 0x01020102 gives SDT 2, NIT 1, BAT 2 and remove-CA 1, the same 1/2
			// coding that sendMuxParameter packs.
			insertSDTActual = value & 0xFF;
			insertNITActual = (value & 0xFF << 8) >> 8;
			insertBAT = (value & 0xFF << 16) >> 16;
			removeCA = (value & 0xFF << 24) >> 24;

			// A zero byte becomes 1 for NIT Actual but 2 for BAT and remove-CA, while a zero SDT
			// Actual byte is stored as 0.
			switch (insertNITActual) {
			case 0:
				insertNITActual = 1;
				break;

			default:
				break;
			}
			switch (insertBAT) {
			case 0:
				insertBAT = 2;
				break;

			default:
				break;
			}
			switch (removeCA) {
			case 0:
				removeCA = 2;
				break;

			default:
				break;
			}

			muxOutChnParameterInfo.setRemoveCA(removeCA);
			muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
			muxOutTableHeaderInfo.setInsertBAT(insertBAT);
			muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	private void setDataToMuxInfo() {
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		TM1300MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

		// Reassigns the list the bean already holds, so any work the setter does runs again after
		// the output lists were changed in place.
		muxInfoBean.setMuxOutputInfos(muxOutputInfos);
	}

	private int applyMuxParameter(final int outChannel, final String tsId, final boolean isRemoveCA, final boolean isInsertBAT, final boolean isInsertSDTActual, final boolean isInsertNITActual) {
		// 验证 Mux相关信息
		int result = ValidateTM1300Values.getInstance().validateMuxInfo(tsId);
		if (result != 0) {
			return result;
		}

		// 发送 Mux Data
		int id = DataTransform.getInstance().stringToInt(tsId);
		// Each flag uses 1 for true and 2 for false, matching what getMuxInfo decodes.
		int removeCA = isRemoveCA ? 1 : 2;
		int insertBAT = isInsertBAT ? 1 : 2;
		int insertSDTActual = isInsertSDTActual ? 1 : 2;
		int insertNITActual = isInsertNITActual ? 1 : 2;

		sendMuxParameter(id, removeCA, insertBAT, insertSDTActual, insertNITActual);

		return result;
	}

	private void sendMuxParameter(final int tsId, final int removeCA, final int insertBAT, final int insertSDTActual, final int insertNITActual) {
		final TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		final String targetIp = agent.getIp();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		// The TS ID is sent first as its own integer, then all four flags as a single packed
		// integer.
		snmpManagerIF.sendIntegerToAgent(tsId, "1.3.6.1.4.1.1070.3.2.1.3.0", targetIp);

		// Packs one byte per flag: remove-CA in the top byte, then BAT, NIT Actual and SDT Actual
		// in the lowest. For example, 1, 2, 1, 2 gives 0x01020102, which is 16908546. Masking with
		// 0xff keeps each value within its own byte.
		int muxOutputItemStatus = ((removeCA & 0xff) << 24) | ((insertBAT & 0xff) << 16) | ((insertNITActual & 0xff) << 8) | ((insertSDTActual & 0xff));
		snmpManagerIF.sendIntegerToAgent(muxOutputItemStatus, "1.3.6.1.4.1.1070.3.1.1.102.2.11.0", targetIp);
	}

	private void handleMuxOutputInfo(final MuxOutputInfo muxOutputInfo, final int tsId, final boolean isRemoveCA, final boolean isInsertBAT, final boolean isInsertSDTActual, final boolean isInsertNITActual) {
		// 处理页面数据
		int removeCA = isRemoveCA ? 1 : 2;
		int insertBAT = isInsertBAT ? 1 : 2;
		int insertSDTActual = isInsertSDTActual ? 1 : 2;
		int insertNITActual = isInsertNITActual ? 1 : 2;

		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		muxOutChnParameterInfo.setRemoveCA(removeCA);
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		muxOutTableHeaderInfo.setTsId(tsId);
		muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
		muxOutTableHeaderInfo.setInsertBAT(insertBAT);
		muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
	}

	private int applyMultiplex(final MuxOutputInfo muxOutputInfo) {
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		TM1300AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		// The channel manager's multiplexer builds the multiplex from the entry's programs and
		// header settings, and its return code becomes the result of applyMuxInfo.
		return agentChannelManager.getAgentChannelMultiplexer().startMultiplex(muxOutputInfo);
	}

	private void applyMuxInfo(final TM1300MuxInfoBean muxInfoBean) {
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// For each output entry, its stored TS ID and flags are sent as they are, then
		// multiplexing is started; nothing is validated or re-coded on this path.
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {

			// 发送 Mux Data
			int tsId = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().getTsId();
			int removeCA = muxOutputInfo.getMuxOutChnParameterInfo().getRemoveCA();
			int insertBAT = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().getInsertBAT();
			int insertSDTActual = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().getInsertSDTActual();
			int insertNITActual = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().getInsertNITActual();

			sendMuxParameter(tsId, removeCA, insertBAT, insertSDTActual, insertNITActual);

			applyMultiplex(muxOutputInfo);
		}
	}
}

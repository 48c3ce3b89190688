/*
 * Reads and writes remultiplexer settings on a device over SNMP through the agent delegate,
 * keeping the results in the agent's shared TM2400MuxInfoBean. A refresh (getData, or
 * refreshMuxInfo once the lists exist) reads the function switch, the input lock status and
 * program tables, then each output's filter tables, SI model and raw parameter buffer. A parameter
 * write (applyMuxInfo) patches that stored per-output buffer in place and sends it back, so a
 * refresh must come first: with no stored buffer nothing is sent or cached. Each output is reached
 * by first writing its channel number to one OID and then reading or writing its parameter buffer
 * at a second OID. The buffer layout depends on the device type.
 */
package com.cysavo.app.content.agent2400TM.service;

import com.cysavo.app.content.agent2400TM.TM2400AgentDelegate;
import com.cysavo.app.content.agent2400TM.content.ValidateTM2400Values;
import com.cysavo.app.content.agent2400TM.contentmodel.TM2400MuxInfoBean;
import com.cysavo.app.content.agent2400TM.service.interfaces.TM2400MuxServiceIF;
import com.cysavo.app.content.agent2400TM.tsDispose.TM2400AgentChannelManager;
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

/**
 * Mux data is not held here but in the bean owned by the agent. Every refresh and write reads and
 * overwrites that same bean, so callers see each other's results.
 */
public class TM2400MuxServiceImpl implements TM2400MuxServiceIF {

	/**
	 * Each method that casts it needs a TM2400AgentDelegate. Any other implementation makes those
	 * casts throw ClassCastException.
	 */
	private AgentDelegateIF agentIF;

	/**
	 * Only getFilterAndOutProgramInfosBy assigns this field, once per output during a refresh, so
	 * afterwards it holds the SI model of the last output in the list. updateMuxParameter writes
	 * the original network id into it for device types 47, 11 and 1100.
	 */
	private SIModel siModel;

	public TM2400MuxServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/**
	 * 更新输入和输出通道状态
	 */
	@Override
	public int getStatus() {
		// result is never changed, so the method returns 0 whenever the agent status is not 3.
		int result = 0;
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentIF;
		/**
		 * 获取内部Agent状态
		 */
		if (agent.getStatus() == 3)
			return 3;

		// Inputs are updated before outputs. Each output is then reselected on the device and its
		// status buffer is handed to TMServiceDispose.
		getInputStatus();
		getMuxOutputStatus();
		return result;
	}

	/**
	 * 将复用信息应用到设备并激活复用通道
	 */
	@Override
	public void apply(Object o) {

		// Objects of any other type are ignored without any message. The bean's outputs are resent
		// from their cached values by applyMuxInfo(TM2400MuxInfoBean).
		if (o instanceof TM2400MuxInfoBean) {
			System.out.println("copy 2400TM remux info");
			TM2400MuxInfoBean muxInfoBean = (TM2400MuxInfoBean) o;
			applyMuxInfo(muxInfoBean);
		}
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/**
	 * 获取所有重编码复用信息
	 */
	@Override
	public Object getData() {
		// The refreshed data stays in the agent's TM2400MuxInfoBean. This method itself returns
		// null, so callers read the results from the bean.
		getMuxInfo();
		return null;
	}

	/**
	 * 复用通道参数设置
	 */
	@Override
	public int applyMuxInfo(int outChannel, int muxSwitch, String tsId, String outTotalBitRate, boolean isRemoveCA,
			boolean isInsertSDTActual, boolean isInsertNITActual, boolean isInsertEITActual, boolean isInsertCAT,
			String originalNetworkId, int bypassSwitch, int bypassSource, int insertEIT, int hdDescriptionConvert,
			int dynamicPmtSwitch, int eitReductionSwitch, int catInput, int catPriority, int tdtTotInput, int nitInput,
			int backupRemuxSwitch, int workMode, int selectSource, int eitInput, int customiseAVPIDSwitch) {
		// Returns 3 when the agent status is 3, the nonzero validation code from
		// applyMuxParameter, or 0 once the parameters are written and the multiplex is started or
		// stopped.
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentIF;
		/**
		 * 获取内部Agent状态
		 */
		if (agent.getStatus() == 3)
			return 3;

		agent.getDeviceType();
		int result = applyMuxParameter(outChannel, muxSwitch, tsId, outTotalBitRate, isRemoveCA, isInsertSDTActual,
				isInsertNITActual, isInsertEITActual, isInsertCAT, originalNetworkId, bypassSwitch, bypassSource,
				insertEIT, hdDescriptionConvert, dynamicPmtSwitch, eitReductionSwitch, catInput, catPriority,
				tdtTotInput, nitInput, backupRemuxSwitch, workMode, selectSource, eitInput, customiseAVPIDSwitch);
		if (result != 0)
			return result;
		// The output is looked up after applyMuxParameter, so the multiplex start sees the values
		// that updateMuxParameter has just cached.
		TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos,
				outChannel);
		// With workMode 1, the source input comes from the cached selectSource, which is 1-based:
		// selectSource 2 picks muxInputInfos.get(1). For type 24 that value is cached only when
		// the buffer has more than 21 entries. Any other work mode starts or stops the plain
		// multiplex according to muxSwitch.
		if (workMode == 1) {
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			MuxInputInfo muxInputInfo = muxInputInfos.get(
					muxOutputInfo.getMuxOutChnParameterInfo().getSelectSource() - 1);
			applyFilterMultiplex(muxInputInfo, muxOutputInfo);
		} else
			applyMultiplex(muxSwitch, muxOutputInfo);
		return result;
	}

	/**
	 * Mux开关参数设置
	 */
	private void applyMultiplex(int muxSwitch, MuxOutputInfo muxOutputInfo) {
		// muxSwitch 0 starts the null multiplex and 1 starts the normal multiplex. Any other value
		// sends nothing to the channel multiplexer.
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentIF;
		TM2400AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		switch (muxSwitch) {
		case 0:
			agentChannelManager.getAgentChannelMultiplexer().startNullMultiplex(muxOutputInfo);
			break;
		case 1:
			agentChannelManager.getAgentChannelMultiplexer().startMultiplex(muxOutputInfo);
			break;
		}
	}

	/**
	 * 开始Mux复用
	 * 
	 * @param muxInputInfo
	 * @param muxOutputInfo
	 */
	private void applyFilterMultiplex(MuxInputInfo muxInputInfo, MuxOutputInfo muxOutputInfo) {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentIF;
		TM2400AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		// The chosen input and the output are passed together. The channel multiplexer starts the
		// filtered multiplex for that pair.
		agentChannelManager.getAgentChannelMultiplexer().startFilterMultiplex(muxInputInfo, muxOutputInfo);
	}

	/**
	 * 刷新输入和输出的节目信息
	 */
	@Override
	public int refreshMuxInfo() {
		// Unlike getData, this does not reread the function switch and uses type 1 for inputs. It
		// therefore keeps the existing input list and the output count from the last full refresh.
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentIF;
		/**
		 * 获取内部Agent状态
		 */
		if (agent.getStatus() == 3)
			return 3;
		getMuxInputProgramInfos(1);
		getMuxOutputProgramInfos();
		return 0;
	}

	/**
	 * 获取mux数传送的状态。
	 */
	@Override
	public int checkApplyMuxData() {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		byte[] value = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.5.1.0", targetIp);
		int[] integerArray = DataTransform.getInstance().byteArrayToIntArray(value);
		// The first four entries of the reply are read as one integer. A value of 0 gives 0 and
		// any other value gives 5.
		int intergerValue = DataTransform.getInstance().getIntFromIntArray(0, 4, integerArray);
		if (intergerValue == 0)
			return 0;
		else
			return 5;
	}

	/**
	 * 加载当前Input通道的节目信息和节目中的PID信息。
	 */
	public int loadProgramInfoBy(int channel) {
		// Returns 0 only when the input exists, its captureSectionFlag is 1 and the channel
		// builder returns an SI model. Every other path returns 1, and programs are filled only on
		// the success path.
		int result = 0;
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentIF;
		TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos,
				channel);
		int captureSectionFlag = 0;
		if (muxInputInfo != null) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			captureSectionFlag = muxInChnParameterInfo.getCaptureSectionFlag();
			switch (captureSectionFlag) {
			case 1:
				result = 0;
				break;
			default:
				result = 1;
			}
		} else
			result = 1;
		if (result == 0) {
			TM2400AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			// This local siModel shadows the field, so loading input programs never replaces the
			// output model that updateMuxParameter uses.
			SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
			if (siModel != null)
				TMServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);
			else
				result = 1;
		}
		return result;
	}

	public boolean switchingProgramBySource(int unLockSource, int lockSource) {
		return false;
	}

	/**
	 * 获取盒子当前的重编码复用信息
	 */
	private void getMuxInfo() {
		// The function switch is read first because it sets both the function selection tested
		// below and the output count that initMuxOutputInfos uses. Only selections 1 and 2 load
		// programs. Any other value leaves the input and output lists as they were.
		getMuxFunctionSwitch();
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentIF;
		TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		int functionSelection = muxInfoBean.getFunctionSelection();
		switch (functionSelection) {
		case 1:
		case 2:
			this.getMuxInputProgramInfos(0);
			this.getMuxOutputProgramInfos();
			break;
		}
	}

	/**
	 * 取得板卡功能选择、输入通道设定和输出通道数
	 */
	private void getMuxFunctionSwitch() {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int deviceType = agent.getDeviceType();

		int functionSelection = -1;
		int inputChannelSetting = -1;
		int muxOutputCount = -1;
		int deviceSubType = -1;

		// Types 11, 18, 47 and 1100 get fixed values and keep input setting and sub-type at -1.
		// Type 24 and types 56/240 decode a sub-type word read over SNMP. Any other type gets
		// function selection 0.
		switch (deviceType) {
		case 11:
		case 18:
		case 47:
		case 1100:
			functionSelection = 1;
			muxOutputCount = 1;
			break;
		case 24:
			/*
			 * 2400TM
			 */
			deviceSubType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.38295.1.6.0", targetIp);
			// A negative reply sets function selection 0 and leaves the input setting and the
			// output count at -1.
			if (deviceSubType >= 0) {
				// The low byte is the input setting and the next byte is the function selection.
				// For example, a sub-type of 0x0201 gives input setting 1 and function selection
				// 2, always with four outputs.
				inputChannelSetting = deviceSubType & 0xff;
				functionSelection = (deviceSubType & 0xff00) >> 8;
				muxOutputCount = 4;
			} else
				functionSelection = 0;
			break;
		case 56:
		case 240:
			deviceSubType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.38295.1.6.0", targetIp);
			if (deviceSubType >= 0) {
				functionSelection = 1;
				// Here the low byte is the output count, so 0x0103 gives three outputs. The input
				// setting stays -1.
				muxOutputCount = deviceSubType & 0xff;
			} else
				functionSelection = 0;
			break;
		default:
			functionSelection = 0;
			break;
		}

		TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		// All three fields are written on every path, so values from an earlier read are
		// overwritten, including by -1.
		muxInfoBean.setFunctionSelection(functionSelection);
		muxInfoBean.setInputChannelSetting(inputChannelSetting);
		muxInfoBean.setMuxOutputCount(muxOutputCount);
	}

	/**
	 * 取得板卡输入通道的节目信息。
	 */
	private void getMuxInputProgramInfos(int type) {
		// The channel manager's input SI data is cleared before the input list is refilled and new
		// models are built.
		clearMuxInputInfos();
		fillMuxInputInfos(type);
	}

	/**
	 * 清空所有输入IN的节目信息
	 */
	private void clearMuxInputInfos() {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentIF;
		TM2400AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		agentChannelManager.clearSiIns();
	}

	/**
	 * 获得输入节目中的信息：节目名称、节目のPID信息
	 */
	private void fillMuxInputInfos(int type) {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		// The timeout is read and stored on every input refresh, whatever the type.
		int timeOut = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.38295.1.5.2.0", targetIp);
		muxInfoBean.setTimeOut(timeOut);
		// Only type 0 (from getData) rebuilds the input list. Type 1 keeps the existing entries
		// and their channel numbers.
		switch (type) {
		case 0:
			initMuxInputInfos(muxInfoBean);
		}
		// Status must come before programs. It sets each input's captureSectionFlag, which
		// getMuxInputInfo checks to decide whether to build an SI model.
		getInputStatus();

		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		getMuxInputInfos(muxInputInfos);
		muxInfoBean.setMuxInputInfos(muxInputInfos);
	}

	/**
	 * 初始化输入通道列表
	 * 
	 * @param muxInfoBean
	 */
	private void initMuxInputInfos(TM2400MuxInfoBean muxInfoBean) {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentIF;
		int deviceType = agent.getDeviceType();
		// Type 24 gets four fixed inputs. Every other type takes its inputs from the channel
		// mapping buffer read over SNMP.
		switch (deviceType) {
		case 24:
			initMuxInputInfosFor2400TM(muxInfoBean);
			break;
		default:
			initMuxInputInfosForOther(muxInfoBean);
		}
	}

	/**
	 * 初始化2400TM的四个输入通道
	 * 
	 * @param muxInfoBean
	 */
	private void initMuxInputInfosFor2400TM(TM2400MuxInfoBean muxInfoBean) {
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		muxInputInfos.clear();
		// Channels run from 1 to 4 in list order, so list index equals channel minus one.
		// setInputStatus, which matches status records by position, and the selectSource lookup in
		// applyMuxInfo both depend on this.
		for (int channel = 1; channel < 5; channel++) {
			MuxInputInfo muxInputInfo = new MuxInputInfo(channel);
			String channelStr = this.getChannelStrFor2400TM(channel, muxInfoBean);
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.setChannelStr(channelStr);
			muxInputInfos.add(muxInputInfo);
		}
		// trimToSize is applied only when the bean's list is an ArrayList. Other List
		// implementations are left as they are.
		if (muxInputInfos instanceof ArrayList) {
			((ArrayList) muxInputInfos).trimToSize();
		}
	}

	private String getChannelStrFor2400TM(int channel, TM2400MuxInfoBean muxInfoBean) {
		String channelStr = "";
		// Setting 1 names the inputs ASI-1 to ASI-4. Any other value, including -1 when no
		// sub-type was read, names them Tuner-1 to Tuner-4. A channel outside 1 to 4 gets an empty
		// string.
		int inputChannelSetting = muxInfoBean.getInputChannelSetting();
		switch (inputChannelSetting) {
		case 1:
			switch (channel) {
			case 1:
				channelStr = "ASI-1";
				break;
			case 2:
				channelStr = "ASI-2";
				break;
			case 3:
				channelStr = "ASI-3";
				break;
			case 4:
				channelStr = "ASI-4";
				break;
			}
			break;
		default:
			switch (channel) {
			case 1:
				channelStr = "Tuner-1";
				break;
			case 2:
				channelStr = "Tuner-2";
				break;
			case 3:
				channelStr = "Tuner-3";
				break;
			case 4:
				channelStr = "Tuner-4";
				break;
			}
		}
		return channelStr;
	}

	/**
	 * 获取2400TM以外的输入
	 * 
	 * @param muxInfoBean
	 */
	private void initMuxInputInfosForOther(TM2400MuxInfoBean muxInfoBean) {
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		muxInputInfos.clear();
		fillChannelName(muxInputInfos);
		if (muxInputInfos instanceof ArrayList) {
			((ArrayList) muxInputInfos).trimToSize();
		}
	}

	/**
	 * 填充通道名称
	 * 
	 * @param muxInputInfos
	 */
	private void fillChannelName(List<MuxInputInfo> muxInputInfos) {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// This is the same OID that getInputStatusBuffer reads. Here the reply and the
		// just-cleared list are handed to TMServiceDispose.fillChannelName.
		byte[] channelMappingBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.7.0", targetIp);
		TMServiceDispose.getInstance().fillChannelName(channelMappingBuffer, muxInputInfos);
	}

	/**
	 * 获取输入中：节目和PID等信息
	 * 
	 * @param muxInputInfos
	 */
	private void getMuxInputInfos(List<MuxInputInfo> muxInputInfos) {
		// Entries are visited in list order, and each one uses its own channel number rather than
		// its list index.
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			int channel = muxInputInfo.getChannel();
			this.getMuxInputInfo(channel, muxInputInfo);
		}
	}

	/**
	 * 填充通道信息
	 * 
	 * @param channel
	 * @param muxInputInfo
	 */
	private void getMuxInputInfo(int channel, MuxInputInfo muxInputInfo) {
		// Any exception is printed and swallowed, so one failing input does not stop the loop in
		// getMuxInputInfos.
		try {
			if (muxInputInfo != null) {
				MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
				int captureSectionFlag = muxInChnParameterInfo.getCaptureSectionFlag();
				SIModel siModel = null;
				// Only inputs with captureSectionFlag 1 get an SI model from the builder. All
				// others are passed to fillProgramInfos4Input with a null model.
				switch (captureSectionFlag) {
				case 1:
					TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
					TM2400AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
					siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
				}
				TMServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取输出节目信息
	 */
	private void getMuxOutputProgramInfos() {
		// The order matters. The output list must exist before each output is read.
		// disposeMuxOutputProgramInfo runs only after every output's programs and parameters are
		// in place, because it is handed both the input and output lists.
		clearMuxOutputInfos();
		initMuxOutputInfos();
		getFilterAndOutputProgramInfos();
		disposeMuxOutputProgramInfos();
		setMuxOutputInfosToBean();
	}

	/**
	 * 清空所有输出OUT的节目信息
	 */
	private void clearMuxOutputInfos() {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentIF;
		TM2400AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		agentChannelManager.clearSiOuts();
	}

	/**
	 * 初始化输出节目
	 */
	private void initMuxOutputInfos() {

		TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
		TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		int muxOutputCount = muxInfoBean.getMuxOutputCount();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// The list is rebuilt only when its size differs from the count, so existing outputs keep
		// their cached buffers across refreshes. Output channels are numbered from 1001: a count
		// of 4 gives 1001 to 1004. A count of -1 clears the list and adds nothing.
		if (muxOutputInfos.size() != muxOutputCount) {
			muxOutputInfos.clear();
			for (int i = 1; i <= muxOutputCount; i++) {
				MuxOutputInfo muxOutputInfo = new MuxOutputInfo(1000 + i);
				muxOutputInfos.add(muxOutputInfo);
			}
			if (muxOutputInfos instanceof ArrayList) {
				((ArrayList) muxOutputInfos).trimToSize();
			}
		}
	}

	/**
	 * 取得输出节目和滤波器表列
	 */
	private void getFilterAndOutputProgramInfos() {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
		TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// Programs are read before parameters for each output. getMuxOutputParameter stores the
		// raw parameter buffer that sendMuxParameter later patches.
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			int outChannel = muxOutputInfo.getChannel();
			getFilterAndOutProgramInfosBy(outChannel);
			getMuxOutputParameter(outChannel);
		}
	}

	/**
	 * 填充输出通道节目信息
	 * 
	 * @param outChannel
	 */
	private void getFilterAndOutProgramInfosBy(int outChannel) {
		// Exceptions are printed and swallowed, so a failure here leaves this output's program
		// data partly filled. The loop still goes on to read the output's parameters.
		try {
			TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
			TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance()
					.getMuxOutputInfoBy(muxOutputInfos, outChannel);
			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
			List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
			// The filter tables are fetched before the output SI model is built.
			getFilterTableInfos(outChannel, filterPnInfos, filterPidInfos);
			TM2400AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			// This assigns the shared field, not a local, so the model of the last output read
			// remains available to updateMuxParameter.
			siModel = agentChannelManager.getAgentChannelBuilder().initSiOutModel(outChannel);
			TMServiceDispose.getInstance().handleNITActualSection4Output(siModel, muxOutputInfo);
			TMServiceDispose.getInstance().fillProgramInfos4Output(outChannel, muxOutputInfo, siModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 得到输出通道信息
	 * 
	 * @param outChannel
	 * @param filterPnInfos
	 * @param filterPidInfos
	 */
	private void getFilterTableInfos(int outChannel, List<AgentPNInfoMapping> filterPnInfos,
			List<AgentPIDInfoMapping> filterPidInfos) {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
		TM2400AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		// The builder is given the output channel before the two table reads below, which then
		// return the program number table and the PID table.
		agentChannelManager.getAgentChannelBuilder().sendFilterOutputChannel(outChannel);
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.4.2.0", targetIp);
		ProgramDispose4Get.getInstance().fillFilterPns(filterPnInfos, buffer);

		buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.4.3.0", targetIp);
		// Types 47, 11 and 1100 use a different PID table parser from every other type.
		int deviceType = agent.getDeviceType();
		switch (deviceType) {
		case 47:
		case 11:
		case 1100:
			ProgramDispose4Get.getInstance().fillFilterPidInfos41400PM(filterPidInfos, buffer);
			break;
		default:
			ProgramDispose4Get.getInstance().fillFilterPids(filterPidInfos, buffer);
		}
	}

	/**
	 * 得到输出通道参数
	 * 
	 * @param outChannel
	 */
	private void getMuxOutputParameter(int outChannel) {
		// Any exception is printed and swallowed. Fields parsed before the failure keep their new
		// values.
		try {
			TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
			int deviceType = agent.getDeviceType();
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();

			// The channel number is written first to choose which output the following read of the
			// parameter OID returns. sendMuxParameter uses the same OID pair to write.
			snmpManagerIF.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.2.1.0", targetIp);
			byte[] muxOutputParameterBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.2.2.0",
					targetIp);

			TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance()
					.getMuxOutputInfoBy(muxOutputInfos, outChannel);
			// The raw buffer is kept on the output before parsing, so it is stored even if parsing
			// fails. sendMuxParameter later modifies it and sends it back.
			muxOutputInfo.setMuxItemsStatusBuffer(muxOutputParameterBuffer);
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			DataTransform dataTransform = DataTransform.getInstance();
			int[] muxOutputParameterValues = dataTransform.byteArrayToIntArray(muxOutputParameterBuffer);

			int length = muxOutputParameterValues.length;
			int index = 0;
			// An empty buffer leaves every cached parameter unchanged.
			if (length > 0)
				switch (deviceType) {
				case 47:
				case 11:
				case 1100:
					// The common filler returns the offset where the type-specific fields begin.
					// Each field after that is 4 entries wide.
					index = TMServiceDispose.getInstance().fillMuxOutputParameterForCommon(muxOutputParameterBuffer,
							muxOutputInfo);
					int insertEIT = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutTableHeaderInfo.setInsertEIT(insertEIT);
					index += 4;
					int hdDescriptionConvert = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutChnParameterInfo.setHdDescriptionConvert(hdDescriptionConvert);
					index += 4;
					int dynamicPmtSwitch = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutChnParameterInfo.setDynamicPmtSwitch(dynamicPmtSwitch);
					index += 4;
					int eitReductionSwitch = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutChnParameterInfo.setEitReductionSwitch(eitReductionSwitch);
					index += 4;
					int catInput = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutChnParameterInfo.setCatInput(catInput);
					index += 4;
					int catPriority = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutChnParameterInfo.setCatPriority(catPriority);
					index += 4;
					int tdtTotInput = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutChnParameterInfo.setTdtTotInput(tdtTotInput);
					index += 4;
					// Only type 11 has the NIT input and backup remux fields. Its EIT input field
					// is read only when there are more than 88 entries.
					switch (deviceType) {
					case 11:
						int nitInput = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
						muxOutChnParameterInfo.setNitInput(nitInput);
						index += 4;
						int backupRemuxSwitch = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
						muxOutChnParameterInfo.setBackupRemuxSwitch(backupRemuxSwitch);
						index += 4;
						if (length > 88) {
							int eitInput = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
							muxOutChnParameterInfo.setEitInput(eitInput);
							index += 4;
						}
						break;
					}
					break;
				case 18:
					index = TMServiceDispose.getInstance().fillMuxOutputParameterForCommon(muxOutputParameterBuffer,
							muxOutputInfo);
					int bypassSwitch = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutChnParameterInfo.setBypassSwitch(bypassSwitch);
					index += 4;
					int bypassSource = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutChnParameterInfo.setBypassSource(bypassSource);
					// The index moves 12 after bypassSource: 4 entries for the field itself plus 8
					// skipped entries.
					index += 12;
					break;
				case 24:
					/*
					 * 2400TM
					 */
					int muxSwitch = dataTransform.getIntFromIntArray(index, 1, muxOutputParameterValues);
					muxOutputInfo.setMuxSwitch(muxSwitch);
					index++;
					int tsId = dataTransform.getIntFromIntArray(index, 2, muxOutputParameterValues);
					muxOutTableHeaderInfo.setTsId(tsId);
					index += 2;
					int totalBitRate = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutChnParameterInfo.setTotalBitRate(totalBitRate);
					index += 4;
					int validBitRate = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutChnParameterInfo.setValidBitRate(validBitRate);
					index += 4;
					int removeCA = dataTransform.getIntFromIntArray(index, 1, muxOutputParameterValues);
					muxOutChnParameterInfo.setRemoveCA(removeCA);
					index++;
					int insertSDTActual = dataTransform.getIntFromIntArray(index, 1, muxOutputParameterValues);
					muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
					index++;
					int insertSDTOther = dataTransform.getIntFromIntArray(index, 1, muxOutputParameterValues);
					muxOutTableHeaderInfo.setInsertSDTOther(insertSDTOther);
					index++;
					int insertNITActual = dataTransform.getIntFromIntArray(index, 1, muxOutputParameterValues);
					muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
					index++;
					int insertNITOther = dataTransform.getIntFromIntArray(index, 1, muxOutputParameterValues);
					muxOutTableHeaderInfo.setInsertNITOther(insertNITOther);
					// The entry at offset 15 feeds both NIT other and insertCAT. sendMuxParameter
					// writes insertCAT back at that same offset.
					muxOutTableHeaderInfo.setInsertCAT(insertNITOther);
					index++;
					int originalNetworkId = dataTransform.getIntFromIntArray(index, 2, muxOutputParameterValues);
					muxOutTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
					index += 2;
					int packageLength = dataTransform.getIntFromIntArray(index, 2, muxOutputParameterValues);
					muxOutChnParameterInfo.setPackageLength(packageLength);
					index += 2;
					// This is an optional tail. insertEIT is at 20 when there are more than 20
					// entries. Work mode at 21 and select source at 22 are read when there are
					// more than 21 entries.
					if (length > 20) {
						insertEIT = dataTransform.getIntFromIntArray(index, 1, muxOutputParameterValues);
						muxOutTableHeaderInfo.setInsertEIT(insertEIT);
						index++;
						if (length > 21) {
							int workMode = dataTransform.getIntFromIntArray(index, 1, muxOutputParameterValues);
							muxOutChnParameterInfo.setWorkMode(workMode);
							index++;
							int selectSource = dataTransform.getIntFromIntArray(index, 1, muxOutputParameterValues);
							muxOutChnParameterInfo.setSelectSource(selectSource);
							index++;
						}
					}
					break;
				case 56:
				case 240:
					// Types 56 and 240 use the same field order, but every field is 4 entries
					// wide. The offsets are: muxSwitch 0, tsId 4, total 8, valid 12, removeCA 16,
					// SDT actual 20, SDT other 24, NIT actual 28, NIT other 32, network id 36,
					// package length 40.
					muxSwitch = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutputInfo.setMuxSwitch(muxSwitch);
					index += 4;
					tsId = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutTableHeaderInfo.setTsId(tsId);
					index += 4;
					totalBitRate = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutChnParameterInfo.setTotalBitRate(totalBitRate);
					index += 4;
					validBitRate = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutChnParameterInfo.setValidBitRate(validBitRate);
					index += 4;
					removeCA = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutChnParameterInfo.setRemoveCA(removeCA);
					index += 4;
					insertSDTActual = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
					index += 4;
					insertSDTOther = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutTableHeaderInfo.setInsertSDTOther(insertSDTOther);
					index += 4;
					insertNITActual = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
					index += 4;
					insertNITOther = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutTableHeaderInfo.setInsertNITOther(insertNITOther);
					muxOutTableHeaderInfo.setInsertCAT(insertNITOther);
					index += 4;
					originalNetworkId = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
					index += 4;
					packageLength = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutChnParameterInfo.setPackageLength(packageLength);
					// This skips the package length plus 4 more entries, so index is 48 before the
					// optional EIT field.
					index += 8;
					// insertEIT at 48 needs more than 48 entries. The customise AV PID switch at
					// 52 is read only for type 240 and only with more than 52 entries.
					if (length > 48) {
						insertEIT = dataTransform.getIntFromIntArray(index, 4, muxOutputParameterValues);
						muxOutTableHeaderInfo.setInsertEIT(insertEIT);
						index += 4;
						if (length > 52)
							switch (deviceType) {
							case 240:
								int customiseAVPIDSwitch = dataTransform.getIntFromIntArray(index, 4,
										muxOutputParameterValues);
								muxOutChnParameterInfo.setCustomiseAVPID(customiseAVPIDSwitch);
								index += 4;
								break;
							}
					}
					break;
				default:
					// Any other device type fills only the common fields.
					index = TMServiceDispose.getInstance().fillMuxOutputParameterForCommon(muxOutputParameterBuffer,
							muxOutputInfo);
					break;
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *  设置输出中并更新信息
	 */
	private void disposeMuxOutputProgramInfos() {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
		TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			int outChannel = muxOutputInfo.getChannel();
			disposeMuxOutputProgramInfosBy(outChannel);
		}
	}

	/**
	 * 更新每个Output的参数信息
	 * 
	 * @param outChannel
	 */
	private void disposeMuxOutputProgramInfosBy(int outChannel) {
		// Exceptions are printed per output, so the remaining outputs in
		// disposeMuxOutputProgramInfos are still processed.
		try {
			TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
			int deviceType = agent.getDeviceType();
			TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			TM2400AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			TMServiceDispose.getInstance().disposeMuxOutputProgramInfo(deviceType, outChannel, muxOutputInfos,
					muxInputInfos, agentChannelManager, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置输出数据到Bean
	 */
	private void setMuxOutputInfosToBean() {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
		TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// The same list object is set back on the bean.
		muxInfoBean.setMuxOutputInfos(muxOutputInfos);
	}

	/**
	 *  更新输入状态
	 */
	private void getInputStatus() {
		try {
			// The buffer holds consecutive 16-entry records, one per input. Each record is capture
			// flag, lock status, valid bit rate and total bit rate, each 4 entries wide. For
			// example, a 64-entry buffer updates list positions 0 to 3 in order.
			byte[] inputStatusBuffer = this.getInputStatusBuffer();

			DataTransform dataTransform = DataTransform.getInstance();
			int[] inputStatusValues = dataTransform.byteArrayToIntArray(inputStatusBuffer);
			int length = inputStatusValues.length;
			int index = 0;
			int i = 0;
			while (index < length) {
				int captureSectionFlag = dataTransform.getIntFromIntArray(index, 4, inputStatusValues);
				index += 4;
				int lockStatus = dataTransform.getIntFromIntArray(index, 4, inputStatusValues);
				index += 4;
				int validBitRate = dataTransform.getIntFromIntArray(index, 4, inputStatusValues);
				index += 4;
				int totalBitRate = dataTransform.getIntFromIntArray(index, 4, inputStatusValues);
				index += 4;
				// Records are matched to inputs by list position, not by channel number. A record
				// past the end of the list makes get throw. The catch prints that exception and
				// leaves the remaining records unparsed.
				this.setInputStatus(i, captureSectionFlag, lockStatus, validBitRate, totalBitRate);
				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取输入状态数据
	 * 
	 * @return
	 */
	private byte[] getInputStatusBuffer() {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// Type 24 uses the raw reply as it is. Other types pass it through
		// TMServiceDispose.handleInputStatusBuffer before getInputStatus parses it.
		byte[] inputStatusBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.7.0", targetIp);
		byte[] buffer = null;
		int deviceType = agent.getDeviceType();
		switch (deviceType) {
		case 24:
			/*
			 * 2400TM
			 */
			buffer = inputStatusBuffer;
			break;
		default:
			buffer = TMServiceDispose.getInstance().handleInputStatusBuffer(inputStatusBuffer);
		}
		return buffer;
	}

	/**
	 * 设置输入通道的锁定状态和码率
	 * 
	 * @param index
	 * @param captureSectionFlag
	 * @param lockStatus
	 * @param validBitRate
	 * @param totalBitRate
	 */
	private void setInputStatus(int index, int captureSectionFlag, int lockStatus, int validBitRate, int totalBitRate) {

		TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
		TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();

		MuxInputInfo muxInputInfo = muxInputInfos.get(index);
		if (muxInputInfo != null) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.setCaptureSectionFlag(captureSectionFlag);
			// Only lock status 1 keeps the reported bit rates, formatted by getBitRateString with
			// 6. Any other value stores lock 0 and bit rates "0", and empties the input's program
			// list.
			switch (lockStatus) {
			case 1:
				muxInChnParameterInfo.setLockStatus(lockStatus);
				muxInChnParameterInfo
						.setValidBitRate(TMServiceDispose.getInstance().getBitRateString(validBitRate, 6));
				muxInChnParameterInfo
						.setTotalBitRate(TMServiceDispose.getInstance().getBitRateString(totalBitRate, 6));
				break;
			default:
				muxInChnParameterInfo.setLockStatus(0);
				muxInChnParameterInfo.setValidBitRate("0");
				muxInChnParameterInfo.setTotalBitRate("0");
				muxInputInfo.getInputProgramInfos().clear();
			}
		}
	}

	/**
	 * 更新复用输出状态
	 */
	private void getMuxOutputStatus() {
		// This iterates over the cached outputs, so it does nothing until a refresh has built the
		// output list.
		TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
		TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			int outChannel = muxOutputInfo.getChannel();
			getMuxOutputStatus(outChannel);
		}
	}

	/**
	 * 更新输出的各个状态
	 * @param outChannel
	 */
	private void getMuxOutputStatus(int outChannel) {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		// This uses the same select-then-read pair as getMuxOutputParameter. Parsing is left to
		// TMServiceDispose, and the raw buffer is not stored on the output.
		snmpManagerIF.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.2.1.0", targetIp);
		byte[] muxOutputParameterBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.2.2.0", targetIp);

		TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		int deviceType = agent.getDeviceType();
		TMServiceDispose.getInstance().getMuxOutputStatus(deviceType, muxOutputParameterBuffer, outChannel,
				muxOutputInfos);
	}

	private int applyMuxParameter(int outChannel, int muxSwitch, String tsId, String outTotalBitRate,
			boolean isRemoveCA, boolean isInsertSDTActual, boolean isInsertNITActual, boolean isInsertEITActual,
			boolean isInsertCAT, String originalNetworkId, int bypassSwitch, int bypassSource, int insertEIT,
			int hdDescriptionConvert, int dynamicPmtSwitch, int eitReductionSwitch, int catInput, int catPriority,
			int tdtTotInput, int nitInput, int backupRemuxSwitch, int workMode, int selectSouce, int eitInput,
			int customiseAVPIDSwitch) {
		// Validation covers only the tsId and total bit rate strings. A nonzero result returns
		// before anything is sent or cached.
		int result = ValidateTM2400Values.getInstance().validateMuxInfo(tsId, outTotalBitRate);
		if (result != 0)
			return result;
		TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
		int deviceType = agent.getDeviceType();
		int id = DataTransform.getInstance().stringToInt(tsId);
		int bitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		int onId = DataTransform.getInstance().stringToInt(originalNetworkId);
		int removeCA;
		// A false removeCA is encoded as 0 for types 47, 11 and 1100 and as 2 for others. Every
		// other boolean flag is encoded as 1 for true and 2 for false, whatever the type.
		switch (deviceType) {
		case 47:
		case 11:
		case 1100:
			removeCA = isRemoveCA ? 1 : 0;
			break;
		default:
			removeCA = isRemoveCA ? 1 : 2;
		}
		int insertSDTActual = isInsertSDTActual ? 1 : 2;
		int insertNITActual = isInsertNITActual ? 1 : 2;
		int insertEITActual = isInsertEITActual ? 1 : 2;
		int insertCAT = isInsertCAT ? 1 : 2;
		// The send happens before the cache update. Both need a parameter buffer captured by a
		// refresh, and the result is still 0 when neither had one.
		this.sendMuxParameter(outChannel, muxSwitch, id, bitRate, removeCA, insertSDTActual, insertNITActual,
				insertEITActual, insertCAT, onId, bypassSwitch, bypassSource, insertEIT, hdDescriptionConvert,
				dynamicPmtSwitch, eitReductionSwitch, catInput, catPriority, tdtTotInput, nitInput, backupRemuxSwitch,
				workMode, selectSouce, eitInput, customiseAVPIDSwitch);
		updateMuxParameter(outChannel, muxSwitch, id, bitRate, removeCA, insertSDTActual, insertNITActual,
				insertEITActual, insertCAT, onId, bypassSwitch, bypassSource, insertEIT, hdDescriptionConvert,
				dynamicPmtSwitch, eitReductionSwitch, catInput, catPriority, tdtTotInput, nitInput, backupRemuxSwitch,
				workMode, selectSouce, eitInput, customiseAVPIDSwitch);
		return result;
	}

	private void sendMuxParameter(int outChannel, int muxSwitch, int tsId, int totalBitRate, int removeCA,
			int insertSDTActual, int insertNITActual, int insertEITActual, int insertCAT, int originalNetworkId,
			int bypassSwitch, int bypassSource, int insertEIT, int hdDescriptionConvert, int dynamicPmtSwitch,
			int eitReductionSwitch, int catInput, int catPriority, int tdtTotInput, int nitInput,
			int backupRemuxSwitch, int workMode, int selectSource, int eitInput, int customiseAVPIDSwitch) {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
		int deviceType = agent.getDeviceType();
		TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos,
				outChannel);
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();

		// A negative network id is replaced by the cached one, so the device keeps its current
		// value for that field.
		if (originalNetworkId < 0) {
			originalNetworkId = muxOutTableHeaderInfo.getOriginalNetworkId();
		}
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		// The buffer last read from the device is overwritten in place and resent, so skipped
		// fields keep the values the device reported. Without a prior refresh this is null and
		// nothing is sent.
		byte[] muxParameterBuffer = muxOutputInfo.getMuxItemsStatusBuffer();
		if (muxParameterBuffer != null) {
			byte[] tmpBuffer = null;
			int index = 0;
			// n is the width of the next field. It stays 4 for every type except 24.
			int n = 4;
			switch (deviceType) {
			case 47:
			case 11:
			case 1100:
				// Types 47, 11 and 1100 write these fields: muxSwitch 0, tsId 4, bit rate 8, skip
				// 12, removeCA 16, SDT actual 20, skip 24, NIT actual 28, skip 32, network id 36,
				// skip 40 to 47. Then follow insertEIT 48, HD description 52, dynamic PMT 56, EIT
				// reduction 60, CAT input 64, CAT priority 68 and TDT/TOT input 72.
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(muxSwitch, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(tsId, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(totalBitRate, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += n;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(removeCA, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertSDTActual, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += n;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertNITActual, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += n;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(originalNetworkId, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += 8;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertEIT, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(hdDescriptionConvert, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(dynamicPmtSwitch, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(eitReductionSwitch, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(catInput, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(catPriority, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(tdtTotInput, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				switch (deviceType) {
				// Type 11 adds NIT input at 76 and backup remux at 80. For buffers longer than 88
				// it also writes EIT input at 84.
				case 11:
					tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(nitInput, n);
					System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
					index += tmpBuffer.length;
					tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(backupRemuxSwitch, n);
					System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
					index += tmpBuffer.length;
					if (muxParameterBuffer.length > 88) {
						tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(eitInput, n);
						System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
						index += tmpBuffer.length;
					}
					break;
				}
				break;
			case 18:
				// Type 18 shares the first layout up to the network id at 36. It then writes
				// bypass switch at 48 and bypass source at 52.
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(muxSwitch, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(tsId, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(totalBitRate, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += n;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(removeCA, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertSDTActual, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += n;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertNITActual, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += n;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(originalNetworkId, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += 8;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(bypassSwitch, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(bypassSource, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += n;
				break;
			case 24:
				/*
				 * 2400TM
				 */
				n = 1;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(muxSwitch, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				n = 2;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(tsId, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				n = 4;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(totalBitRate, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += n;
				n = 1;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(removeCA, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertSDTActual, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += n;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertNITActual, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertCAT, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				n = 2;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(originalNetworkId, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += 2;
				// insertEITActual at 20 needs more than 20 bytes. Work mode at 21 and select
				// source at 22 need more than 21.
				if (muxParameterBuffer.length > 20) {
					n = 1;
					tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertEITActual, n);
					System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
					index += tmpBuffer.length;
					if (muxParameterBuffer.length > 21) {
						tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(workMode, n);
						System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
						index += tmpBuffer.length;
						tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(selectSource, n);
						System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
						index += tmpBuffer.length;
					}
				}
				break;
			case 56:
			case 240:
				// Types 56 and 240 write: muxSwitch 0, tsId 4, bit rate 8, skip 12, removeCA 16,
				// SDT actual 20, skip 24, NIT actual 28, insertCAT 32, network id 36, skip 40 to
				// 47. insertEITActual goes at 48 when longer than 48, and the customise AV PID
				// switch at 52 is written only for 240 when longer than 52.
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(muxSwitch, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(tsId, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(totalBitRate, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += n;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(removeCA, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertSDTActual, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += n;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertNITActual, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertCAT, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(originalNetworkId, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += 8;
				if (muxParameterBuffer.length > 48) {
					tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertEITActual, n);
					System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
					index += tmpBuffer.length;
					if (muxParameterBuffer.length > 52)
						switch (deviceType) {
						case 240:
							tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(customiseAVPIDSwitch, n);
							System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
							index += tmpBuffer.length;
							break;
						}
				}
				break;
			default:
				// Any other type writes the first layout's fields only up to the network id at 36.
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(muxSwitch, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(tsId, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(totalBitRate, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += n;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(removeCA, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertSDTActual, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += n;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertNITActual, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += n;
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(originalNetworkId, n);
				System.arraycopy(tmpBuffer, 0, muxParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				index += 8;
			}

			// The channel is written before the buffer so that the buffer write lands on this
			// output.
			snmpManagerIF.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.2.1.0", targetIp);
			snmpManagerIF.sendByteArrayToAgent(muxParameterBuffer, "1.3.6.1.4.1.38295.1.2.2.0", targetIp);
		}
	}

	private void updateMuxParameter(int outChannel, int muxSwitch, int tsId, int totalBitRate, int removeCA,
			int insertSDTActual, int insertNITActual, int insertEITActual, int insertCAT, int originalNetworkId,
			int bypassSwitch, int bypassSource, int insertEIT, int hdDescriptionConvert, int dynamicPmtSwitch,
			int eitReductionSwitch, int catInput, int catPriority, int tdtTotInput, int nitInput,
			int backupRemuxSwitch, int workMode, int selectSource, int eitInput, int customiseAVPIDSwitch) {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) this.agentIF;
		int deviceType = agent.getDeviceType();
		TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos,
				outChannel);
		// Nothing was sent when no parameter buffer has been read for the output, so the cache is
		// left as it is.
		byte[] muxItemsStatusBuffer = muxOutputInfo.getMuxItemsStatusBuffer();
		if (muxItemsStatusBuffer == null) {
			return;
		}
		// These length checks mirror those in sendMuxParameter, so a length-dependent field is
		// cached only when it was also written.
		int muxItemsStatusBufferLength = muxItemsStatusBuffer.length;
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();

		// These six values are cached for every device type. The remaining fields depend on the
		// type.
		muxOutputInfo.setMuxSwitch(muxSwitch);
		muxOutChnParameterInfo.setTotalBitRate(totalBitRate);
		muxOutChnParameterInfo.setRemoveCA(removeCA);
		muxOutTableHeaderInfo.setTsId(tsId);
		muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
		muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
		switch (deviceType) {
		case 47:
		case 11:
		case 1100:
			muxOutTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
			muxOutTableHeaderInfo.setInsertEIT(insertEIT);
			muxOutChnParameterInfo.setHdDescriptionConvert(hdDescriptionConvert);
			muxOutChnParameterInfo.setDynamicPmtSwitch(dynamicPmtSwitch);
			muxOutChnParameterInfo.setEitReductionSwitch(eitReductionSwitch);
			muxOutChnParameterInfo.setCatInput(catInput);
			muxOutChnParameterInfo.setCatPriority(catPriority);
			muxOutChnParameterInfo.setTdtTotInput(tdtTotInput);
			switch (deviceType) {
			case 11:
				muxOutChnParameterInfo.setNitInput(nitInput);
				muxOutChnParameterInfo.setBackupRemuxSwitch(backupRemuxSwitch);
				if (muxItemsStatusBufferLength > 88) {
					muxOutChnParameterInfo.setEitInput(eitInput);
				}
				break;
			}
			// This uses the SI model field left by the last refresh, which belongs to the last
			// output read in that refresh.
			siModel.getMergeSdtActualSection().setOriginalNetworkId(originalNetworkId);
			break;
		case 18:
			muxOutTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
			muxOutChnParameterInfo.setBypassSwitch(bypassSwitch);
			muxOutChnParameterInfo.setBypassSource(bypassSource);
			break;
		case 24:
			/*
			 * 2400TM
			 */
			muxOutTableHeaderInfo.setInsertCAT(insertCAT);
			if (muxItemsStatusBufferLength > 20) {
				muxOutTableHeaderInfo.setInsertEIT(insertEITActual);
				if (muxItemsStatusBufferLength > 21) {
					muxOutChnParameterInfo.setWorkMode(workMode);
					muxOutChnParameterInfo.setSelectSource(selectSource);
				}
			}
			break;
		case 56:
		case 240:
			muxOutTableHeaderInfo.setInsertCAT(insertCAT);
			if (muxItemsStatusBufferLength > 48) {
				muxOutTableHeaderInfo.setInsertEIT(insertEITActual);
				if (muxItemsStatusBufferLength > 52)
					switch (deviceType) {
					case 240:
						muxOutChnParameterInfo.setCustomiseAVPID(customiseAVPIDSwitch);
						break;
					}
			}
			break;
		}
	}

	/**
	 * Resends each output's cached values in list order, with no validation and no cache update.
	 * It then starts or stops the plain multiplex from the output's muxSwitch; the filtered mode
	 * is not used here. Values are passed as already encoded, for example the 1/2 flags that
	 * applyMuxParameter produced.
	 */
	private void applyMuxInfo(TM2400MuxInfoBean muxInfoBean) {
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			int outChannel = muxOutputInfo.getChannel();
			int muxSwitch = muxOutputInfo.getMuxSwitch();
			int tsId = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().getTsId();
			int totalBitRate = muxOutputInfo.getMuxOutChnParameterInfo().getTotalBitRate();
			int removeCA = muxOutputInfo.getMuxOutChnParameterInfo().getRemoveCA();
			int insertSDTActual = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo()
					.getInsertSDTActual();
			int insertNITActual = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo()
					.getInsertNITActual();
			// insertEITActual and insertEIT both come from getInsertEIT. Each device type's layout
			// in sendMuxParameter uses only one of them.
			int insertEITActual = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().getInsertEIT();
			int insertCAT = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().getInsertCAT();
			int originalNetworkId = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo()
					.getOriginalNetworkId();
			int bypassSwitch = muxOutputInfo.getMuxOutChnParameterInfo().getBypassSwitch();
			int bypassSource = muxOutputInfo.getMuxOutChnParameterInfo().getBypassSource();
			int insertEIT = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().getInsertEIT();
			int hdDescriptionConvert = muxOutputInfo.getMuxOutChnParameterInfo().getHdDescriptionConvert();
			int dynamicPmtSwitch = muxOutputInfo.getMuxOutChnParameterInfo().getDynamicPmtSwitch();
			int eitReductionSwitch = muxOutputInfo.getMuxOutChnParameterInfo().getEitReductionSwitch();
			int catInput = muxOutputInfo.getMuxOutChnParameterInfo().getCatInput();
			int catPriority = muxOutputInfo.getMuxOutChnParameterInfo().getCatPriority();
			int tdtTotInput = muxOutputInfo.getMuxOutChnParameterInfo().getTdtTotInput();
			int nitInput = muxOutputInfo.getMuxOutChnParameterInfo().getNitInput();
			int backupRemuxSwitch = muxOutputInfo.getMuxOutChnParameterInfo().getBackupRemuxSwitch();
			int workMode = muxOutputInfo.getMuxOutChnParameterInfo().getWorkMode();
			int selectSource = muxOutputInfo.getMuxOutChnParameterInfo().getSelectSource();
			int eitInput = muxOutputInfo.getMuxOutChnParameterInfo().getEitInput();
			int customiseAVPIDSwitch = muxOutputInfo.getMuxOutChnParameterInfo().getCustomiseAVPID();
			this.sendMuxParameter(outChannel, muxSwitch, tsId, totalBitRate, removeCA, insertSDTActual,
					insertNITActual, insertEITActual, insertCAT, originalNetworkId, bypassSwitch, bypassSource,
					insertEIT, hdDescriptionConvert, dynamicPmtSwitch, eitReductionSwitch, catInput, catPriority,
					tdtTotInput, nitInput, backupRemuxSwitch, workMode, selectSource, eitInput, customiseAVPIDSwitch);
			this.applyMultiplex(muxSwitch, muxOutputInfo);
		}
	}

	public int recapture(int channel) {
		return 0;
	}
}

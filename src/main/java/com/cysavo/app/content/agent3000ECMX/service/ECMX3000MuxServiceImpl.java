/*
 * Reads and writes the multiplexer settings of one ECMX 3000 device over SNMP and keeps the
 * agent's mux, coder and IP info beans up to date. The class holds only the agent delegate; all
 * shared state lives in the beans and channel manager reached through it. refreshMuxInfo runs in a
 * fixed order. It reads the encoder program parameters, builds the input lists for ASI channel 1
 * and encoder channel 0, reads the output parameters, then derives a single output channel 1111.
 * applyMuxOutputInfo validates and sends output parameters, pushes encoder names, remultiplexes,
 * and copies the encoder's output program back into its input list.
 */
package com.cysavo.app.content.agent3000ECMX.service;

import com.cysavo.app.content.agent3000ECMX.ECMX3000AgentDelegate;
import com.cysavo.app.content.agent5000EC.content.ProgramHandle4Get;
import com.cysavo.app.content.agent3000ECMX.content.ValidateECMX3000Values;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000MuxInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000MuxServiceIF;
import com.cysavo.app.content.agent3000ECMX.tsDispose.ECMX3000AgentChannelManager;
import com.cysavo.app.content.agent3000ECMX.tsDispose.ECMX3000AgentChannelMultiplexer;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.beans.params.IptvChannelInfo;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.content.device.content.TransEncodeProgramDispose;
import com.cysavo.content.device.service.tools.ECServiceDispose;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInChnTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.program.TableInfo;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.tool.Encoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 3000（ECMX）多路复用业务基础实现
 */
public class ECMX3000MuxServiceImpl implements ECMX3000MuxServiceIF {

	/**
	 * Delegate that every device-touching method casts to ECMX3000AgentDelegate, so a delegate of
	 * another type fails with ClassCastException on first use rather than at construction.
	 */
	private AgentDelegateIF agentIF = null;
	
	public ECMX3000MuxServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}
	
	@Override
	public int getStatus() {
		return -1;
	}

	@Override
	public void apply(Object object) {
		// Any other object, including null (instanceof is false for null), is ignored without
		// error.
		if (object instanceof ECMX3000MuxInfoBean) {
			System.out.println("copy 3000ECMX remux info");
			ECMX3000MuxInfoBean muxInfoBean = (ECMX3000MuxInfoBean) object;
			applyMuxInfo(muxInfoBean);
		}
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		// The values read land in the output entry of the agent's mux info bean; the return value
		// carries nothing.
		getMuxInfo();
		return null;
	}

	@Override
	public int applyMuxOutputInfo(int outChannel, String outputTsId, int packageLength, String outTotalBitRate) {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		// Agent status 3 ends the call with 3 before validation or any SNMP traffic;
		// refreshMuxInfo uses the same early exit.
		if (agent.getStatus() == 3) {
			return 3;
		}
		
		// Validates the two strings and, only if valid, writes TS id, packet length and bit rate
		// to the device; a nonzero code returns here with the beans untouched.
		int result = applyMuxOutputParameter(outputTsId, packageLength, outTotalBitRate);
		if (result != 0) {//不成功，则返回result
			return result;
		}
		
		// Uses the output program list from the last refresh to push the encoder's service and
		// provider names before the in-memory remultiplex below.
		updateTransEncodeInfo();
		
		ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();//获取Mux输入信息
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();//获取Mux输出信息
		
		// The strings passed validation inside applyMuxOutputParameter, so these conversions
		// repeat that parse on known-good input.
		int tsId = DataTransform.getInstance().stringToInt(outputTsId);
		int bitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		// Order matters: bean values first, then remultiplex with old/new updates, then the
		// encoder program is copied from the output list into the input list, then lists are set
		// back on the bean.
		updateMuxOutputInfo(outChannel, tsId, packageLength, bitRate);
		handleMuxOutputInfo(outChannel);
		handleOutProgramInfo(muxInputInfos, outChannel, muxOutputInfos);
		updateMuxUiInfo();
		// Always 0 here, since any nonzero validation result returned above.
		return result;
	}
	
	@Override
	public int refreshMuxInfo() {
		// Never changes, so a refresh reports 0 whenever the status check passes.
		int result = 0;
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		
		// The encoder input SI model is built from the coder info read here, and
		// initOutProgramInfos looks up input channel 1, so these four calls must keep this order.
		getEncodeProgramInfo();//获取编码的节目信息
		initInProgramInfos();//初始化Mux输入信息
		getMuxInfo();//获取Mux数据
		initOutProgramInfos();//初始化Mux输出信息
		return result;
	}

	@Override
	public void initInProgramInfos() {
		// Drops the cached input SI models; the MuxInputInfo entries themselves are reused by
		// channel, not recreated.
		clearInputInfos();
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();//获取Mux输入信息
		// Fills the list in place, so setting it back stores the same list object.
		getInputProgramInfos(muxInputInfos);
		muxInfoBean.setMuxInputInfos(muxInputInfos);
	}

	@Override
	public void getEncodeProgramInfo() {
		try {
			ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();//SNMP管理接口
			String targetIp = agent.getIp();//获取设备Ip
			ECMX3000CoderInfoBean coderInfoBean = agent.getCoderInfoBean();
			TransEncodeInfo transEncodeInfo = coderInfoBean.getTransEncodeInfo();
			// With no encoder info yet, a fresh one is built and stored on the coder bean at the
			// end of the try block.
			if (transEncodeInfo == null) {
				transEncodeInfo = new TransEncodeInfo();
			}
			
			TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
			
			//设置编码的program number
			int outputProgramNumber = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.5.2.0", targetIp);
			// Both the output and old value get the device value, so right after a refresh old and
			// new program numbers match; the PID settings below follow the same pattern.
			transEncodeParameter.setOutputProgramNumber(outputProgramNumber);
			transEncodeParameter.setOldProgramNumber(outputProgramNumber);
			
			//设置编码的pmt Pid
			int outputPmtPid = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.5.3.0", targetIp);
			transEncodeParameter.setOutputPmtPid(outputPmtPid);
			transEncodeParameter.setOldPmtPid(outputPmtPid);
			
			//设置编码的视频pid，pcr pid设置为视频pid
			int outputVideoPid = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.5.4.0", targetIp);
			transEncodeParameter.setOutputPcrPid(outputVideoPid);
			transEncodeParameter.setOutputVideoPid(outputVideoPid);
			transEncodeParameter.setOldVideoPid(outputVideoPid);
			
			//设置编码的音频Pid
			int outputAudioPid = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.5.5.0", targetIp);
			transEncodeParameter.setOutputAudioPid(outputAudioPid);
			transEncodeParameter.setOldAudio1Pid(outputAudioPid);
			
			//设置编码的服务名称和服务提供商名称（前24字节为服务名称，其后为服务提供商名称）
			byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.106.5.6.0", targetIp);
			// A null buffer yields a single space, and trailing spaces are trimmed. Example: a
			// 30-character string gives a 24-character service name and a 6-character provider
			// name, while 24 or fewer characters go wholly to the service name with an empty
			// provider.
			String serviceName = handleEncodeServiceName(buffer);
			String outputServiceName = "";
			String outputProviderServiceName = "";
			if (serviceName.length() > 24) {
				 outputServiceName = serviceName.substring(0, 24);
				 outputProviderServiceName = serviceName.substring(24, serviceName.length());
			} else {
				outputServiceName = serviceName;
			}
			transEncodeParameter.setOutputServiceName(outputServiceName);
			transEncodeParameter.setOutputServiceProviderName(outputProviderServiceName);
			
			
			//保存编码信息
			transEncodeInfo.setTransEncodeParameter(transEncodeParameter);
			// Needed so a newly created TransEncodeInfo persists on the coder bean.
			coderInfoBean.setTransEncodeInfo(transEncodeInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initOutProgramInfos() {
		// Clears output SI, ensures exactly one output entry, refills filters and programs from
		// the output SI, merges input and encoder programs, then sets the list back; each step
		// reads what the previous one wrote.
		clearMuxOutputInfos();
		initMuxOutputInfos();
		getFilterAndOutProgramInfos();
		disposeMuxOutputProgramInfos();
		setDataToMuxInfo();
	}

	public int loadProgramInfoBy(int channel) {
		return 0;
	}
	
	public boolean switchingProgramBySource(int unLockSource, int lockSource) {
		return false;
	}

	public int recapture(int channel) {
		return 0;
	}

	/**
	 * 解析编码的服务名称
	 * @param buffer
	 * @return
	 */
	private String handleEncodeServiceName(byte[] buffer) {
		String serviceName = null;
		try {
			if (buffer == null) {
				// A single space rather than empty, so a missing buffer shows as a blank name of
				// length 1.
				serviceName = " ";
			} else {
				// Decodes with the platform default charset.
				serviceName = new String(buffer);
				serviceName = DataTransform.getInstance().trimStringTrailingSpace(serviceName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
			// Any decoding or trimming failure yields an empty name, so the caller never receives
			// null.
			serviceName = "";
		}
		return serviceName;
	}
	
	/**
	 * 清除相关输入信息
	 */
	private void clearInputInfos() {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		ECMX3000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		agentChannelManager.clearSiIns();
	}
	
	/**
	 * 获取输入相关节目信息
	 * @param muxInputInfos 输入信息
	 */
	private void getInputProgramInfos(List<MuxInputInfo> muxInputInfos) {
		// ASI input (1) is processed before encoder input (0), so if neither exists they are
		// appended in that order.
		int channel = 1;
		getMuxInputInfo(channel, muxInputInfos);
		channel = 0;
		getMuxInputInfo(channel, muxInputInfos);
	}
	
	/**
	 * 获取Mux输入信息
	 * @param channel 通道号
	 * @param muxInputInfos  输入信息
	 */
	private void getMuxInputInfo(int channel, List<MuxInputInfo> muxInputInfos) {
		try {
			ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
			ECMX3000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			// Looks up the entry for this channel and appends a new one only when absent, so
			// repeated refreshes do not duplicate inputs.
			MuxInputInfo muxInputInfo = ECServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);//通过通道获取Mux输入信息
			if (muxInputInfo == null) {
				muxInputInfo = new MuxInputInfo(channel);
				muxInputInfos.add(muxInputInfo);
			}
			
			MuxInChnParameterInfo muxInChnParameter  = muxInputInfo.getMuxInChnParameterInfo();
			List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();//获取输入节目信息
			SIModel siModel = null;
			// Only channels 1 and 0 build an SI model; any other channel leaves siModel null, so
			// lock status is still set but the header fill is skipped.
			switch (channel) {
			case 1://ASI
				siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
				ProgramHandle4Get.getInstance_2().fillProgramInfos(channel, siModel, inputProgramInfos, 1);
				// Only the ASI input gets CAT descriptors; the encoder branch fills programs
				// alone.
				ProgramHandle4Get.getInstance_2().fillDescriptors2CAT(channel, muxInputInfo.getDescriptors2CAT(), siModel, 1);
				muxInChnParameter.setChannelStr("ASI");
				break;
			case 0://ENCODER
				ECMX3000CoderInfoBean coderInfoBean = agent.getCoderInfoBean();
				TransEncodeInfo transEncodeInfo = coderInfoBean.getTransEncodeInfo();
				int deviceType = agent.getDeviceType();
				// The encoder SI model is synthesized from the coder bean's TransEncodeInfo rather
				// than read from a stream, which is why getEncodeProgramInfo must run first.
				siModel = agentChannelManager.getAgentChannelBuilder().makeSiModel4Encode(channel, transEncodeInfo, deviceType);
				ProgramHandle4Get.getInstance_2().fillProgramInfos(channel, siModel, inputProgramInfos, 1);
				muxInChnParameter.setChannelStr("Encoder");
				break;
			}
			
			setLockStatus(inputProgramInfos, muxInChnParameter);//设置锁定状态
			fillMuxInTableHeaderInfo(siModel, muxInputInfo);//填充Mux输入信息
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置锁定状态
	 * @param inputProgramInfos
	 * @param muxInChnParameter
	 */
	private void setLockStatus(List<ProgramInfo> inputProgramInfos, MuxInChnParameterInfo muxInChnParameter){
		// Lock status is 1 when at least one program was found and -1 when the list is empty.
		if (inputProgramInfos.size() > 0) {
			muxInChnParameter.setLockStatus(1);
		} else {
			muxInChnParameter.setLockStatus(-1);
		}
	}
	
	/**
	 * 填充Mux输入表头信息
	 * @param siModel
	 * @param muxInputInfo
	 */
	private void fillMuxInTableHeaderInfo(SIModel siModel, MuxInputInfo muxInputInfo) {
		// With no SI model the previous TS id and network id stay in the header.
		if (siModel != null) {
			// Input headers pass 1 as the last argument, while getMuxOutputTableHeaderInfosBy
			// passes 2 for the output side.
			int tsId = ProgramHandle4Get.getInstance_2().getMuxTsId(siModel, 1);//获取复用的TsId
			int originalNetworkId = ProgramHandle4Get.getInstance_2().getMuxOriginalNetworkId(siModel, 1);//获取复用的原始网络id
			
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			MuxInChnTableHeaderInfo muxInChnTableHeaderInfo = muxInChnParameterInfo.getMuxInChnTableHeaderInfo();
			muxInChnTableHeaderInfo.setTsId(tsId);
			muxInChnTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
		}
	}
	
	/**
	 * 清除相关输出信息
	 */
	private void clearMuxOutputInfos() {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		ECMX3000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		agentChannelManager.clearSiOuts();
	}
	
	/**
	 * 初始化输出信息
	 */
	private void initMuxOutputInfos() {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// Creates and stores the list when the bean has none, so the size check below never meets
		// null.
		if (muxOutputInfos == null) {
			muxOutputInfos = new ArrayList<MuxOutputInfo>();//Mux输出信息集合
			muxInfoBean.setMuxOutputInfos(muxOutputInfos);
		}
		
		// Zero or several entries are replaced by one fresh output on channel 1111; an existing
		// single entry is kept as it is.
		if (muxOutputInfos.size() != 1) {//仅使用一路输出
			muxOutputInfos.clear();
			MuxOutputInfo muxOutputInfo = new MuxOutputInfo(1111);//复用的输出
			muxOutputInfos.add(muxOutputInfo);
			//进行trimToSize
			if (muxOutputInfos instanceof ArrayList) {
				((ArrayList<?>) muxOutputInfos).trimToSize();
			}
		}
	}
	
	/**
	 * 获取过滤和输出相关节目信息
	 */
	private void getFilterAndOutProgramInfos() {
		// Fixed output channel 1111, the same one initMuxOutputInfos creates.
		getFilterAndOutProgramInfosBy(1111);
	}
	
	/**
	 * 获取输出相关节目信息
	 * @param outChannel 输出通道
	 */
	private void getFilterAndOutProgramInfosBy(int outChannel) {
		try {
			ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
			ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxOutputInfo> muxOutInfos = muxInfoBean.getMuxOutputInfos();
			// Relies on initMuxOutputInfos having created the channel; a failed lookup throws
			// inside the try and is logged.
			MuxOutputInfo muxOutInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(muxOutInfos, outChannel);
			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutInfo.getMuxOutChnProgramInfo();
			List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
			getFilterTableInfos(filterPnInfos, filterPidInfos);//获取过滤表信息
			
			ECMX3000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			// The output SI model is rebuilt after clearSiOuts emptied the cached ones.
			SIModel  si = agentChannelManager.getAgentChannelBuilder().initSiOutModel(outChannel);
			NitSection nitSection = si.getMergeNitActualSection();
			TableInfo tableInfo = muxOutInfo.getTableInfo();
			
			if (nitSection != null) {
				// The NIT section is encoded to bytes and stored as Arrays.toString text, in the
				// form "[1, 2, 3]".
				String nitActualTableStr = Arrays.toString(Encoder.getInstance().encodeNit(nitSection));
				tableInfo.setNitActualTable(nitActualTableStr);
			}
			
			// Set to true even when no NIT section exists, in which case the stored table text
			// keeps its previous value.
			tableInfo.setExistNitActualTable(true);
			List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
			// Output programs and CAT descriptors come from the output SI model and use type
			// argument 2, unlike the inputs' 1.
			ProgramHandle4Get.getInstance_2().fillProgramInfos(outChannel, si, outputProgramInfos, 2);
			ProgramHandle4Get.getInstance_2().fillDescriptors2CAT(outChannel, muxOutInfo.getDescriptors2CAT(), si, 2);
			getMuxOutputTableHeaderInfosBy(muxOutInfo, si);
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}
	
	/**
	 * 获取过滤表信息
	 * @param filterPnInfos   过滤PN信息
	 * @param filterPidInfos  过滤PID信息
	 */
	private void getFilterTableInfos(List<AgentPNInfoMapping> filterPnInfos, List<AgentPIDInfoMapping> filterPidInfos) {
		// Both lists are emptied first so the builder's results replace the old filters instead of
		// being appended.
		filterPnInfos.clear();
		filterPidInfos.clear();
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		ECMX3000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		agentChannelManager.getAgentChannelBuilder().getFilterTables(1, filterPnInfos, filterPidInfos, 1);//根据指定的端口和类型获取过滤信息
		//进行trimToSize()
		if (filterPidInfos instanceof  ArrayList) {
			((ArrayList<?>) filterPidInfos).trimToSize();
		}
	}
	
	/**
	 * 获取输出表头信息
	 * @param muxOutputInfo 复用输出信息
	 * @param siModel Mux SI
	 */
	private void getMuxOutputTableHeaderInfosBy(MuxOutputInfo muxOutputInfo, SIModel siModel) {
		try {
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo();
			int tsId = ProgramHandle4Get.getInstance_2().getMuxTsId(siModel, 2);//获取复用的TsId
			muxOutTableHeaderInfo.setTsId(tsId);
			int originalNetworkId = ProgramHandle4Get.getInstance_2().getMuxOriginalNetworkId(siModel, 2);//获取复用的原始网络id
			muxOutTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
		} catch (Exception e) {
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}
	
	/**
	 * 处理复用输出节目信息
	 */
	private void disposeMuxOutputProgramInfos() {
		disposeMuxOutputProgramInfosBy(1111);//处理复用输出节目信息
	}
	
	/**
	 * 处理复用输出节目信息
	 * @param outChannel 输出通道Id
	 */
	private void disposeMuxOutputProgramInfosBy(int outChannel) {
		try {
			ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
			ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxOutputInfo>  muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo  muxOutputInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
			List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
			List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
			// Copies old program numbers from the PN filters onto the output programs before
			// inputs are merged.
			ProgramHandle4Get.getInstance_2().getOldPnFromFilter(outputProgramInfos, filterPnInfos);
			
			List<MuxInputInfo>  muxInputInfos = muxInfoBean.getMuxInputInfos();
			List<Integer>  filterSources = new ArrayList<Integer>();
			// The filter source is input channel 1 (ASI); the encoder is merged separately further
			// down.
			filterSources.add(1);
			MuxInputInfo muxInputInfo = ECServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, filterSources.get(0));
			List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
			// With no PID filters yet, the output list is seeded from the ASI programs and PID
			// filters are derived from it; otherwise existing filters supply the old PIDs.
			if (filterPidInfos.size() == 0) {
				ECServiceDispose.getInstance_2().fillOutProgramInfosFromInProgramInfos(outputProgramInfos, inputProgramInfos);
				ProgramHandle4Get.getInstance_2().addFilterPidsFromOutProgramInfos(filterPidInfos, muxOutputInfo, filterSources);
			} else {
				ProgramHandle4Get.getInstance_2().getOldPidFromFilter(muxOutputInfo, filterPidInfos);
			}
			// Old PIDs are then filled from all input lists, including the encoder's.
			ProgramHandle4Get.getInstance_2().getOldPidFromInProgramInfos(outputProgramInfos, muxInputInfos);//从输入复用中获取old pid
			
			if (filterPnInfos instanceof ArrayList) {
				((ArrayList<?>) filterPnInfos).trimToSize();
			}
			
			if (filterPidInfos instanceof ArrayList) {
				((ArrayList<?>) filterPidInfos).trimToSize();
			}
			
			List<AgentPNInfoMapping> usedPnInfos = muxOutChnProgramInfo.getUsedPnInfos();
			List<AgentPIDInfoMapping> usedPidInfos = muxOutChnProgramInfo.getUsedPidInfos();
			// Records the program numbers and PIDs already in use on this output.
			ProgramHandle4Get.getInstance_2().addUsedPnsAndPids(muxOutputInfo, usedPnInfos, usedPidInfos);
			
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();//SNMP管理接口
			String targetIp = agent.getIp();//获取设备Ip
			// Read from the device on every refresh; only the value 1 adds the encoder program
			// (source 0) to the output list.
			int selectedEncode2Mux = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.5.1.0", targetIp);//编码是否被选到复用器
			int deviceType = agent.getDeviceType();
			ECMX3000CoderInfoBean coderInfoBean = agent.getCoderInfoBean();
			if (selectedEncode2Mux == 1) {
				TransEncodeInfo transEncodeInfo = coderInfoBean.getTransEncodeInfo();//获取编码信息
				TransEncodeProgramDispose transEncodeProgramDispose = TransEncodeProgramDispose.getInstance();
				transEncodeProgramDispose.fillTransEncodeProgramInfos(outputProgramInfos, transEncodeInfo, 0, deviceType);
				transEncodeProgramDispose.fillTransEncodeInfo(outputProgramInfos, transEncodeInfo);
			}
			
			// Cleanup runs after both ASI and encoder programs are merged, and PMT old values are
			// filled last from the cleaned list.
			ECServiceDispose.getInstance().clearUpOutputProgramInfos(outputProgramInfos);
			ProgramHandle4Get.getInstance_2().fillOldValue4PmtTable(outputProgramInfos);
			
			//进行trimToSize()
			if (outputProgramInfos instanceof ArrayList) {
				((ArrayList<?>) outputProgramInfos).trimToSize();//释放多余内存
			}
		} catch (Exception e) {
			// Any failure skips the remaining steps, leaving the output list partly merged.
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}
	
	/**
	 * 获取复用器信息
	 */
	private void getMuxInfo() {
		try {
			ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
			ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			// Fixed output channel 1111; these are the same three objects that
			// sendMuxOutputParameter writes, so a read after a send should return the sent values.
			MuxOutputInfo muxOutputInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1111);
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();//SNMP管理接口
			String targetIp = agent.getIp();//获取设备Ip
			int tsId = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.5.7.0", targetIp);//设置输出Ts id
			muxOutTableHeaderInfo.setTsId(tsId);
			int packageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.5.10.0", targetIp);//设置包长度
			muxOutChnParameterInfo.setPackageLength(packageLength);
			int outTotalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.5.11.0", targetIp);//设置输出总码率
			muxOutChnParameterInfo.setTotalBitRate(outTotalBitRate);
		} catch (Exception e) {
			// Failures leave the previous TS id, packet length and bit rate in the bean.
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}
	
	/**
	 * 将数据设置到复用信息中
	 */
	private void setDataToMuxInfo() {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// Sets back the same list object without copying.
		muxInfoBean.setMuxOutputInfos(muxOutputInfos);
	}
	
	/**
	 * 应用复用的输出参数信息
	 * @param outputTsId
	 * @param packageLength
	 * @param outTotalBitRate 输出总码率
	 * @return
	 */
	private int applyMuxOutputParameter(String outputTsId, int packageLength, String outTotalBitRate) {
		// Validation works on the raw strings; any nonzero code returns with nothing sent.
		int result = ValidateECMX3000Values.getInstance().validateMuxOutInfo(outputTsId, outTotalBitRate);
		if (result != 0) {
			return result;
		}
		int tsId = DataTransform.getInstance().stringToInt(outputTsId);
		int bitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		
		// The values are sent as TS id, packet length, bit rate in that order, and no send result
		// is checked.
		sendMuxOutputParameter(tsId, packageLength, bitRate);
		return result;
	}
	
	/**
	 * 发送到Mux数据
	 * @param outputTsId 输出Ts id
	 * @param packageLength 包长度
	 * @param outTotalBitRate 输出总码率
	 */
	private void sendMuxOutputParameter(int outputTsId, int packageLength, int outTotalBitRate) {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();//SNMP管理接口
		String targetIp = agent.getIp();//获取设备Ip
		
		//设置TsId
		snmpManagerIF.sendIntegerToAgent(outputTsId, "1.3.6.1.4.1.1070.3.1.1.106.5.7.0", targetIp);
		
		//设置包长度
		snmpManagerIF.sendIntegerToAgent(packageLength, "1.3.6.1.4.1.1070.3.1.1.106.5.10.0", targetIp);
		
		//设置输出总码率
		snmpManagerIF.sendIntegerToAgent(outTotalBitRate, "1.3.6.1.4.1.1070.3.1.1.106.5.11.0", targetIp);
	}
	
	
	/**
	 * 根据编码节目的输出信息更新编码的服务名称和服务提供商名称，并发送到设备
	 */
	private void updateTransEncodeInfo() {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();//SNMP管理接口
		String targetIp = agent.getIp();//获取设备Ip
		ECMX3000CoderInfoBean coderInfoBean = agent.getCoderInfoBean();
		// Uses the TransEncodeInfo stored by getEncodeProgramInfo; it is read without a null
		// check.
		TransEncodeInfo transEncodeInfo = coderInfoBean.getTransEncodeInfo();
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		
		
		ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1111);//获取输出信息
		MuxOutChnProgramInfo  muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		// Only the first output program from the encoder (channel 0) is used, since the loop
		// breaks after it.
		for (ProgramInfo programInfo : outputProgramInfos) {
			int channel = programInfo.getChannel();
			if (channel == 0) {
				String outServiceName = programInfo.getServiceName();
				String outServiceProviderName = programInfo.getServiceProviderName();
				transEncodeParameter.setOutputServiceName(outServiceName);
				transEncodeParameter.setOutputServiceProviderName(outServiceProviderName);//设置节目提供商名称
				
				// Builds one buffer with the service name in bytes 0 to 23 and the provider name
				// from byte 24, the same split getEncodeProgramInfo uses when reading; for
				// example, if the conversions return 24 and 15 bytes, the buffer is 39 bytes long.
				byte[] outServicename = DataTransform.getInstance().stringToByteArray(outServiceName, 24);//输出服务名
				byte[] outServiceProvidername = DataTransform.getInstance().stringToByteArray(outServiceProviderName, 15);//输出服务提供者名称
				byte[] serviceName = new byte[outServicename.length+outServiceProvidername.length];
				for (int i = 0; i <= 23; i++) {
					serviceName[i] = outServicename[i];
				}
				
				for (int i = 0; i < outServiceProvidername.length; i++) {
					serviceName[24 + i] = outServiceProvidername[i];
				}
				
				// The combined buffer is kept on the parameter and sent to the same object that
				// getEncodeProgramInfo reads the names from.
				transEncodeParameter.setEncodeNameBuffer(serviceName);
				snmpManagerIF.sendByteArrayToAgent(serviceName, "1.3.6.1.4.1.1070.3.1.1.106.5.6.0", targetIp);//设置输出服务名称和输出服务提供者名称
				break;
			}
		}
	}
	
	/**
	 * 更新Mux输出信息
	 * @param outputTsId 
	 * @param packageLength 包长度
	 * @param outTotalBitRate
	 */
	private void updateMuxOutputInfo(int outChannel, int outputTsId, int packageLength, int outTotalBitRate) {
		// Updates only the bean; the device already received these values in
		// applyMuxOutputParameter.
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		muxOutChnParameterInfo.setPackageLength(packageLength);
		muxOutChnParameterInfo.setTotalBitRate(outTotalBitRate);
		
		muxOutTableHeaderInfo.setTsId(outputTsId);
		
	}
	
	/**
	 * 处理Mux输出信息
	 * @param outChannel
	 */
	private void handleMuxOutputInfo(int outChannel) {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		int deviceType = agent.getDeviceType();
		
		// A single source, 0, the encoder input.
		List<Integer> sources = new ArrayList<Integer>();
		sources.add(0);
		
		ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();//获取Mux输出信息
		MuxOutputInfo muxOutputInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		ECMX3000CoderInfoBean coderInfoBean = agent.getCoderInfoBean();
		TransEncodeInfo transEncodeInfo = coderInfoBean.getTransEncodeInfo();
		// Type 2 writes the encoder's current program number, PMT and PCR PIDs and names as the
		// new values of channel 0 output programs before multiplexing.
		updateMultiplexingInfo(muxOutputInfo, transEncodeInfo, deviceType, sources, 2);
		
		ECMX3000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		ECMX3000AgentChannelMultiplexer agentChannelMultiplexer = agentChannelManager.getAgentChannelMultiplexer();
		// Runs the multiplex with the new values, then type 1 copies the same encoder values into
		// the old fields so old and new agree afterwards.
		applyMultiplex(muxOutputInfo);
		updateMultiplexingInfo(muxOutputInfo, transEncodeInfo, deviceType, sources, 1);//更新复用信息后

		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();//获取Mux输入信息
		MuxInputInfo muxInputInfo = ECServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, sources.get(0));
		// The encoder input list and the input SI tables are brought in line with the encoder
		// values when that input exists.
		if (muxInputInfo != null) {
			List<ProgramInfo> inProgramInfos = muxInputInfo.getInputProgramInfos();
			agentChannelMultiplexer.updateSectionInfo2SiIn(inProgramInfos, transEncodeInfo, deviceType, TransEncodeProgramDispose.getInstance());//更新SIin表信息
			ECServiceDispose.getInstance_2().updateInputProgramInfos(inProgramInfos, transEncodeInfo, sources, deviceType);
		}
		
		ECMX3000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		int externalBoardType = ipInfoBean.getExternalBoardType();
		// Only external board type 1 carries an IP output; for other types the IP info is left
		// unchanged.
		switch (externalBoardType) {
		case 1:
			List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
			// IP output 1001 is refilled from the mux info for encoder source 0, and its IPTV
			// channel programs are rebuilt from that list.
			IpOutputInfo ipOutputInfo = ECServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
			List<ProgramInfo> outIpInProgramInfos = ipOutputInfo.getIpOutInProgramInfos();
			ECServiceDispose.getInstance_2().fillOutIpInProgramInfos(outIpInProgramInfos, muxInfoBean, 0, 2);
			disposeIptvOutProgramInfosFromIptvInProgramInfos(ipOutputInfo);
			break;
		}
	}
	
	/**
	 * 应用复用
	 * @param muxOutputInfo
	 */
	private void applyMultiplex(MuxOutputInfo muxOutputInfo) {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		ECMX3000AgentChannelManager  agentChannelManager = agent.getAgentChannelManager();
		ECMX3000AgentChannelMultiplexer agentChannelMultiplexer = agentChannelManager.getAgentChannelMultiplexer();
		agentChannelMultiplexer.startMultiplex(muxOutputInfo);
	}
	
	/**
	 * 更新复用信息
	 * @param muxOutputInfo
	 * @param transEncodeInfo
	 * @param deviceType
	 * @param sources
	 * @param type
	 */
	private void updateMultiplexingInfo(MuxOutputInfo muxOutputInfo, TransEncodeInfo transEncodeInfo,
			int deviceType, List<Integer> sources, int type) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();//获取输出节目信息		
		updateMuxOutProgramInfos(outProgramInfos, transEncodeInfo, sources, type, deviceType);
	}
	
	/**
	 * 更新输出节目信息列表
	 * @param outputProgramInfos
	 * @param transEncodeInfo
	 * @param sources
	 * @param type 
	 */
	private void updateMuxOutProgramInfos(List<ProgramInfo> outputProgramInfos, TransEncodeInfo transEncodeInfo, List<Integer> sources, int type, int deviceType) {
		try {
			// With no output list or no encoder info nothing is changed.
			if (outputProgramInfos == null || transEncodeInfo == null) {
				return;
			}
			
			for (ProgramInfo outputProgramInfo : outputProgramInfos) {
				int channel = outputProgramInfo.getChannel();
				// Only programs whose channel is in sources are rewritten; here that is the
				// encoder, channel 0.
				boolean exist = ProgramHandle4Get.getInstance_2().isExistSource(channel, sources);//判断是否存在服务源
				if (exist)  {
					TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
					int outputPn = transEncodeParameter.getOutputProgramNumber();
					int outputPmtPid = transEncodeParameter.getOutputPmtPid();
					int outputPcrPid = transEncodeParameter.getOutputPcrPid();
					String outputServiceName = transEncodeParameter.getOutputServiceName();
					String outputServiceProviderName = transEncodeParameter.getOutputServiceProviderName();

					// Type 1 sets only old program number and PIDs, type 2 sets the new ones plus
					// names; any other type changes nothing.
					switch (type) {
					case 1://old
						outputProgramInfo.setOldProgramNumber(outputPn);
						outputProgramInfo.setOldPmtPid(outputPmtPid);
						outputProgramInfo.setOldPcrPid(outputPcrPid);
						break;
					case 2:
						outputProgramInfo.setNewProgramNumber(outputPn);
						outputProgramInfo.setNewPmtPid(outputPmtPid);
						outputProgramInfo.setNewPcrPid(outputPcrPid);
						outputProgramInfo.setServiceName(outputServiceName);
						outputProgramInfo.setServiceProviderName(outputServiceProviderName);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}
	
	/**
	 * 通过IPTV的输入节目信息集合获取IPTV输出节目信息集合
	 * @param ipOutputInfo IP输出信息
	 */
	private void disposeIptvOutProgramInfosFromIptvInProgramInfos(IpOutputInfo ipOutputInfo) {
		List<ProgramInfo> iptvInProgramInfos  =  ipOutputInfo.getIpOutInProgramInfos();
		List<IptvChannelInfo> iptvChannelInfos = ipOutputInfo.getIpOutIptvInfo().getIptvChannelInfos();
		// Only filter switch values 1 and 2 rebuild a channel's programs; other values leave that
		// channel as is.
		if (iptvChannelInfos != null) {
			for (IptvChannelInfo iptvChannelInfo : iptvChannelInfos) {
				int filterSwitch = iptvChannelInfo.getFilterSwitch();
				if (filterSwitch == 1) {
					ECServiceDispose.getInstance_2().updateIptvOutProgramInfos(iptvChannelInfo, iptvInProgramInfos, 1);
				} else if (filterSwitch == 2) {
					ECServiceDispose.getInstance_2().updateIptvOutProgramInfos(iptvChannelInfo, iptvInProgramInfos, 2);
				}
			}
		}
	}
	
	/**
	 * 用输出中的编码节目信息替换输入中的编码节目信息
	 */
	private void handleOutProgramInfo(List<MuxInputInfo> muxInputInfos, int outChannel, List<MuxOutputInfo> muxOutputInfos){
		MuxOutputInfo muxOutputInfo = null;
		int[] sources = new int[]{0};
		MuxInputInfo muxInputInfo = ECServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, sources[0]);//获取复用输入信息
		muxOutputInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);//通过通道获取复用输出信息
		
		if (muxInputInfo != null) {
			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
			List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();//输出节目信息
			ProgramInfo tmpOutputProgramInfo = null;
			// Finds the encoder program in the output list; without one the input list stays
			// unchanged.
			for (ProgramInfo programInfo : outputProgramInfos) {
				int channel = programInfo.getChannel();
				if (channel == 0) {
					tmpOutputProgramInfo = programInfo;
					break;
				}
			}
			if (tmpOutputProgramInfo == null) {
				return;
			}
			
			List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();//输入节目信息
			int index = -1;
			for (ProgramInfo programInfo : inputProgramInfos) {
				index++;
				int channel = programInfo.getChannel();
				if (channel == 0) {
					// A clone of the output program replaces the encoder entry at the same index,
					// so the input list does not hold the same object as the output list.
					tmpOutputProgramInfo = (ProgramInfo) tmpOutputProgramInfo.clone();
					inputProgramInfos.set(index, tmpOutputProgramInfo);
					break;
				}
			}
		}
	}
	
	private void updateMuxUiInfo() {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentIF;
		ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();//获取Mux输入信息
		// Both lists are set back as the same objects they were read as.
		muxInfoBean.setMuxInputInfos(muxInputInfos);
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		muxInfoBean.setMuxOutputInfos(muxOutputInfos);
	}
	
	/**
	 * 将Mux信息复制到目标设备
	 * @param muxInfoBean
	 */
	private void applyMuxInfo(ECMX3000MuxInfoBean muxInfoBean) {
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// For each output in the given bean the three parameters are sent and multiplexing runs;
		// all outputs write the same device objects, so with several outputs the last one's values
		// remain on the device.
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
    		int outputTsId = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().getTsId();//获取Ts id
    		int packageLength = muxOutputInfo.getMuxOutChnParameterInfo().getPackageLength();//获取包长
    		int outTotalBitRate = muxOutputInfo.getMuxOutChnParameterInfo().getTotalBitRate();//获取总码率
    		sendMuxOutputParameter(outputTsId, packageLength, outTotalBitRate);
    		applyMultiplex(muxOutputInfo);
		}
	}
}

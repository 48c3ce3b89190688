/*
 * Keeps the multiplexer model held by the agent delegate in step with the device over SNMP,
 * reading parameters into it and writing edited values back. Read paths (getData,
 * initInProgramInfos, initOutProgramInfos, refreshMuxOutInfo) clear the channel manager's SI
 * caches. They rebuild the input channel entries from per-channel SI models, then fill filter
 * tables and output program lists for one of two output entries, looked up with keys 0 and 1.
 * Write paths (apply, applyWorkMode, applyMappingOutInfos, applyMuxOutInfos) send integers to
 * fixed OIDs and then start or stop multiplexing through the channel multiplexer. All shared state
 * lives in the delegate's mux, input and status beans, and the output steps only work when run in
 * the order clear, init, filter, dispose.
 */
package com.cysavo.app.content.agent3000TMPlus.service;

import com.cysavo.app.content.agent3000TMPlus.TM3000PlusAgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.content.ProgramHandle4Get;
import com.cysavo.app.content.agent3000TMPlus.content.ValidateTM3000PlusValues;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusInputInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusMuxInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusStatusInfoBean;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusMuxServiceIF;
import com.cysavo.app.content.agent3000TMPlus.tsDispose.TM3000PlusAgentChannelBuilder;
import com.cysavo.app.content.agent3000TMPlus.tsDispose.TM3000PlusAgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.device.service.tools.TMServiceDispose;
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
import com.cysavo.tsDispose.table.BatSection;
import com.cysavo.tsDispose.table.BouquetSection;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.tool.Encoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Every method reaches the device and the beans by casting agentIF to TM3000PlusAgentDelegate, so
 * the class only works with that delegate type. The lists it edits are the beans' own list
 * objects, changed in place, so anything else holding those lists sees each change at once.
 */
public class TM3000PlusMuxServiceImpl implements
		TM3000PlusMuxServiceIF {

	// 持有的代理对象
	private AgentDelegateIF agentIF;
	
	/**
	 * 构造函数，通过代理对象初始化
	 * 
	 */
	public TM3000PlusMuxServiceImpl(AgentDelegateIF agentIF) {
		super();
		// The delegate is stored as given; a null one is only noticed later, as a
		// NullPointerException in the first method that dereferences it.
		this.agentIF = agentIF;
	}

	@Override
	public void apply(Object o) {
		// Anything that is not a TM3000PlusMuxInfoBean, null included, is silently ignored,
		// because instanceof is false for null.
		if (o instanceof TM3000PlusMuxInfoBean) {
			TM3000PlusMuxInfoBean muxInfoBean = (TM3000PlusMuxInfoBean) o;
			applyMuxInfo(muxInfoBean);
		}
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public int getStatus() {
		// Always -1; this is not the delegate status that the apply methods compare with 3.
		return -1;
	}

	@Override
	public Object getData() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		String targetIp = agent.getIp();
		StringBuilder sb = new StringBuilder();
		sb.append("get ");
		sb.append(targetIp);
		sb.append(" MuxInfo data");
		sb.trimToSize();
		System.out.println(sb.toString());
		// The refreshed values land in the delegate's mux bean; the return value is always null.
		getMuxInfo();
		return null;
	}

	/**
	 * 获得后面板参数
	 */
	private void getMuxInfo() {
		// Every failure inside, whether SNMP, a missing output entry or a failed cast, is logged
		// and swallowed. Fields set before the failure keep their new values and the rest keep
		// their old ones.
		try {
			TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean
					.getMuxOutputInfos();
			// The entry looked up with key 1 gets the TS id, packet length and the four flag
			// fields; the entry with key 0 only gets the TS id and packet length further down.
			MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance()
					.getMuxOutputInfoBy(muxOutputInfos, 1);
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
					.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo
					.getMuxOutTableHeaderInfo();

			//获取 InputSource 值 
			int inputSource = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.102.1.2.0",targetIp);
			muxInfoBean.setInputSource(inputSource);
			//获取 Multiplexer 值 
			int multiplexer = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.102.6.1.0",targetIp);
			muxInfoBean.setMultiplexer(multiplexer);
			//获取 tsId 值 
			int tsId = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.2.1.3.0",targetIp);
			muxOutTableHeaderInfo.setTsId(tsId);
			//获取 packageLength 值 
			int packageLength = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.2.1.2.0",targetIp);
			// Only the lowest bit is kept, so a device value of 3 becomes 1 and a value of 2
			// becomes 0.
			packageLength = packageLength & 0x01;
			muxOutChnParameterInfo.setPackageLength(packageLength);
			//获取 removeCA & InsertSDTActual & InsertBAT & InsertNITActual 值 
			int muxItemsState = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.102.2.10.0",targetIp);
			// The flag word packs four 4-bit fields: bits 12 to 15 remove CA, 8 to 11 insert NIT
			// actual, 4 to 7 insert BAT, 0 to 3 insert SDT actual. For example 0x1221 gives
			// removeCA 1, NIT 2, BAT 2 and SDT 1, the same 1/2 codes that handleMuxOutputInfo
			// packs.
			int removeCA = (muxItemsState >> 12) & 0x000f;
			muxOutChnParameterInfo.setRemoveCA(removeCA);
			int insertSDTActual = muxItemsState & 0x000f;
			muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
			int insertBAT = (muxItemsState >> 4) & 0x000f;
			muxOutTableHeaderInfo.setInsertBAT(insertBAT);
			int insertNITActual = (muxItemsState >> 8) & 0x000f;
			muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
			//机架固件MUX4OUT tsid、packageLength同mux4out
			muxOutputInfo = TMServiceDispose.getInstance()
					.getMuxOutputInfoBy(muxOutputInfos, 0);
			muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			muxOutTableHeaderInfo.setTsId(tsId);
			muxOutChnParameterInfo.setPackageLength(packageLength);
			// The list handed back is the same object read at the start; its entries were already
			// changed in place.
			muxInfoBean.setMuxOutputInfos(muxOutputInfos);
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}
	
	@Override
	public void initInProgramInfos() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		String targetIp = agent.getIp();
		StringBuilder sb = new StringBuilder();
		sb.append("get ");
		sb.append(targetIp);
		sb.append(" in program data");
		sb.trimToSize();
		System.out.println(sb.toString());
		// The SI input caches are dropped first so the SI models built below are new. Type 0 also
		// makes getInputProgramInfos recreate the input channel entries for the current input
		// type.
		clearInputInfos();
		getInputProgramInfos(0);
	}
	
	@Override
	public void initOutProgramInfos() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		String targetIp = agent.getIp();
		StringBuilder sb = new StringBuilder();
		sb.append("get ");
		sb.append(targetIp);
		sb.append(" out program data");
		sb.trimToSize();
		System.out.println(sb.toString());
		// The order matters: drop the cached output SI, make sure exactly two output entries
		// exist, fill filters and output programs from a new output SI model, then merge the input
		// information into the output entry. Unlike refreshMuxOutInfo, this does not re-read the
		// TS id, packet length or flags from the device.
		clearMuxOutputInfos();
		initMuxOutputInfos();
		getFilterAndOutProgramInfos();
		disposeMuxOutputProgramInfos();
		setDataToMuxInfo();
	}

	/**
	 * 切换工作模式
	 */
	@Override
	public int applyWorkMode(int workMode) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean
				.getMuxOutputInfos();
		// This list stays empty; in mode 1 it is what gets sent as the PID filter list for the old
		// input source.
		ArrayList<AgentPIDInfoMapping> filterPids = new ArrayList<AgentPIDInfoMapping>();
		int old_inputSource = muxInfoBean.getInputSource();
		int inputType = muxInfoBean.getInputType();
		// Mode 1 sends the empty PID filter list for the current input source, then sets the
		// multiplexer flag to 0 in both beans.
		if(workMode == 1){
			clearInfos(0, filterPids, null,old_inputSource);
			int remuxEnable = 0;
			inputInfoBean.setMultiplexer(remuxEnable);
			muxInfoBean.setMultiplexer(remuxEnable);
		}else if(workMode == 0){
			// Sources 4 and 6 are the values that getInputProgramInfos reads as two inputs at
			// once. Mode 0 replaces them with a single source: 3 when the input type is 2,
			// otherwise 0. For example, old source 6 with input type 2 becomes 3, and old source 4
			// with input type 1 becomes 0. The new source is written to both beans and to the
			// device.
			if(old_inputSource == 4 || old_inputSource == 6){
				if(inputType == 2){
					muxInfoBean.setInputSource(3);
					inputInfoBean.setInputSource(3);
					snmpManagerIF.sendIntegerToAgent(3, "1.3.6.1.4.1.1070.3.1.1.102.1.2.0", targetIp);
				} else{
					muxInfoBean.setInputSource(0);
					inputInfoBean.setInputSource(0);
					snmpManagerIF.sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.1.1.102.1.2.0", targetIp);
				}
			}
			MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance()
					.getMuxOutputInfoBy(muxOutputInfos, 0);
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
					.getMuxOutChnParameterInfo();
			//按当前输入源取重映射的TS ID
			int tsId = getRemappingTSId(muxInfoBean.getInputSource());
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			muxOutTableHeaderInfo.setTsId(tsId);
			muxInfoBean.setMuxOutputInfos(muxOutputInfos);
			// After the TS id is stored, a null multiplex is started on the entry with key 0, and
			// the multiplexer flag is set to 1 in both beans.
			clearInfos(1, filterPids, muxOutputInfo,old_inputSource);
			int remuxEnable = 1;
			inputInfoBean.setMultiplexer(remuxEnable);
			muxInfoBean.setMultiplexer(remuxEnable);
		}
		// 更新内存和SNMP值
		snmpManagerIF.sendIntegerToAgent(workMode,
				"1.3.6.1.4.1.1070.3.1.1.102.3.15.0", targetIp);
		muxInfoBean.setWorkMode(workMode);
		inputInfoBean.setWorkMode(workMode);
		return 0;
	}
	
	/**
	 * 应用mapping输出信息
	 * return status 失败状态
	 */
	@Override
	public int applyMappingOutInfos(String tsId,int packetSize){
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		//当前应用状态为忙，则跳出
		int status = agent.getStatus();
		// Status 3 is returned as it is, and nothing is validated or sent.
		if(status == 3)
			return status;
		// The validator returns 0 for an accepted TS id string. Any other code goes back to the
		// caller, and nothing is sent or stored.
		status = ValidateTM3000PlusValues.getInstance()
				.validateTMPrimaryInfoType(tsId);
		if(status == 0){
			int id = DataTransform.getInstance().stringToInt(
					tsId);
			// The device is written before memory, so memory only changes once every send call has
			// returned.
			sendMappingOutInfo(id, packetSize);
			//更新值
			updateMappingOutInfo(id, packetSize);
		}
		return status;
	}

	/**
	 * 应用mux输出信息
	 * return status 失败状态
	 */
	@Override
	public int applyMuxOutInfos(String tsId, boolean isRemoveCA, boolean isInsertBAT, boolean isInsertSDTActual,
			boolean isInsertNITActual, int packageLength) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		//当前应用状态为忙，则跳出
		if(agent.getStatus() == 3)
			return 3;
		// This validates the TS id and sends both the TS id and the packet length. A nonzero
		// validation code stops here, before the flags or the multiplexer are touched.
		int status = applyMuxOutParameter(tsId, packageLength);
		if(status != 0)
			return status;
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = TMServiceDispose
				.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1);
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// The switch is read live from the device. The four flags are only sent and stored when it
		// reads 0.
		int muxSwitch = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.6.1.0", targetIp);
		if(muxSwitch == 0){
			int id = DataTransform.getInstance().stringToInt(
					tsId);
			handleMuxOutputInfo(muxOutputInfo, id, isRemoveCA, isInsertBAT, isInsertSDTActual, isInsertNITActual);
		}
		// Switch 0 starts multiplexing and switch 1 starts a null multiplex; any other switch
		// value leaves the status at -1.
		status = applyMultiplex(muxSwitch, muxOutputInfo);
		// Every status except -1 is reported as 0, so any other code from the multiplexer is
		// folded into success. For example, 2 from startMultiplex gives 0.
		if(status != -1)
			return 0;
		return -1;
	}

	/**
	 * 强制刷新所有输入信息
	 * 和获取输出信息
	 * return status 失败状态
	 */
	@Override
	public int refreshMuxOutInfo() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		//当前应用状态为忙，则跳出
		int status = agent.getStatus();
		if(status == 3)
			return status;
		//清除信息表所有节目表
		clearInputInfos();
		getInputProgramInfos(1);
		clearMuxOutputInfos();
		initMuxOutputInfos();
		getFilterAndOutProgramInfos();
		disposeMuxOutputProgramInfos();
		getMuxInfo();
		setDataToMuxInfo();
		return 0;
	}

	public int loadProgramInfoBy(int channel) {
		// Returns 0 without reading anything.
		return 0;
	}

	public boolean switchingProgramBySource(int unLockSource, int lockSource) {
		// Returns false without reading anything.
		return false;
	}
	
	/**
	 * 清除所有信号缓存
	 */
	private void clearInputInfos() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusAgentChannelManager agentChannelManager = agent
				.getAgentChannelManager();
		agentChannelManager.clearSiIns();
	}
	
	/**
	 * 获得输入信号的SI信息
	 * @param type 0 时重新初始化输入信息表
	 */
	private void getInputProgramInfos(int type) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		// Every channel's program list is emptied first, so a channel that is not read below shows
		// no programs from an earlier pass.
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			List<ProgramInfo> programInfos = muxInputInfo.getInputProgramInfos();
			programInfos.clear();
		}
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// The input type decides which channel keys exist, and the input source decides which of
		// them are read.
		int inputType = snmpManagerIF
				.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.6.0",targetIp);
		int inputSource = snmpManagerIF
				.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.2.0",targetIp);
		muxInfoBean.setInputType(inputType);
		// Only type 0 recreates the entries; with any other type, the entries already in the list
		// are reused as they are.
		switch (type) {
		case 0:
			initMuxInputInfos(muxInfoBean);
			break;
		}
		muxInfoBean.setInputSource(inputSource);
		// Input types 0 and 2 use keys 1 and 3; input type 1 and types 3 to 7 use keys 1 and 0. A
		// single source reads that channel and clears the other one of the pair, while source 4 or
		// 6 reads both. Source values not listed, and input types not listed, read nothing.
		switch (inputType) {
		case 0:
		case 2:
			switch (inputSource) {
			case 1:
				getMuxInputInfo(1, muxInputInfos);
				clearLockStatus(3, muxInputInfos);
				break;
			case 3:
				getMuxInputInfo(3, muxInputInfos);
				clearLockStatus(1, muxInputInfos);
				break;
			case 6:
				getMuxInputInfo(1, muxInputInfos);
				getMuxInputInfo(3, muxInputInfos);
				break;
			}
			break;
		case 1:
			switch (inputSource) {
			case 1:
				getMuxInputInfo(1, muxInputInfos);
				clearLockStatus(0, muxInputInfos);
				break;
			case 0:
				getMuxInputInfo(0, muxInputInfos);
				clearLockStatus(1, muxInputInfos);
				break;
			case 4:
				getMuxInputInfo(1, muxInputInfos);
				getMuxInputInfo(0, muxInputInfos);
				break;
			}
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			switch (inputSource) {
			case 0:
				getMuxInputInfo(0, muxInputInfos);
				clearLockStatus(1, muxInputInfos);
				break;
			case 1:
				getMuxInputInfo(1, muxInputInfos);
				clearLockStatus(0, muxInputInfos);
				break;
			case 4:
				getMuxInputInfo(1, muxInputInfos);
				getMuxInputInfo(0, muxInputInfos);
				break;
			case 6:
				getMuxInputInfo(1, muxInputInfos);
				getMuxInputInfo(3, muxInputInfos);
				break;
			}
			break;
		}
		muxInfoBean.setMuxInputInfos(muxInputInfos);
	}
	
	/**
	 * 清除锁定状态，消除虚拟信息节目SI
	 * 
	 * @param channel
	 * @param muxInputInfos
	 */
	private void clearLockStatus(int channel,
			List<MuxInputInfo> muxInputInfos) {
		// Marks the channel unlocked and drops its programs, so a channel that is not selected
		// shows neither stale SI nor a locked state.
		MuxInputInfo muxInputInfo = TMServiceDispose.getInstance()
				.getMuxInputInfoBy(muxInputInfos, channel);
		MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
				.getMuxInChnParameterInfo();
		muxInChnParameterInfo.setLockStatus(0);
		List<ProgramInfo> inputProgramInfos = muxInputInfo
				.getInputProgramInfos();
		inputProgramInfos.clear();
	}
	
	/**
	 * 初始化inputMuxInfos
	 * @param muxInfoBean
	 */
	private void initMuxInputInfos(TM3000PlusMuxInfoBean muxInfoBean) {
		MuxInputInfo muxInputInfo;
		MuxInChnParameterInfo muxInChnParameterInfo;
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		// The bean's own list is cleared and refilled in place. Each input type gets two entries,
		// created in the order shown, and an input type not listed leaves the list empty.
		muxInputInfos.clear();
		int inputType = muxInfoBean.getInputType(); 
		switch (inputType) {
		case 0:
		case 2:
			muxInputInfo = new MuxInputInfo(1);
			muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.setChannelStr("ASI");
			muxInputInfos.add(muxInputInfo);
			muxInputInfo = new MuxInputInfo(3);
			muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.setChannelStr("DS3");
			muxInputInfos.add(muxInputInfo);
			break;
		case 1:
			muxInputInfo = new MuxInputInfo(1);
			muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.setChannelStr("ASI-1");
			muxInputInfos.add(muxInputInfo);
			muxInputInfo = new MuxInputInfo(0);
			muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.setChannelStr("ASI-2");
			muxInputInfos.add(muxInputInfo);
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			muxInputInfo = new MuxInputInfo(1);
			muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.setChannelStr("ASI");
			muxInputInfos.add(muxInputInfo);
			muxInputInfo = new MuxInputInfo(0);
			muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.setChannelStr("Tuner");
			muxInputInfos.add(muxInputInfo);
			break;
		}
		// trimToSize is only available on ArrayList, hence the check; other list types are left as
		// they are.
		if (muxInputInfos instanceof ArrayList<?>) {  
		    ((ArrayList<?>) muxInputInfos).trimToSize();  
		}  
	}
	
	/**
	 * 根据channel查找muxInputInfo，并填入该通道的输入节目信息
	 * @param channel 根据通道获得muxInputInfo
	 * @param muxInputInfos 输入信号数组
	 */
	private void getMuxInputInfo(int channel,
			List<MuxInputInfo> muxInputInfos) {
		// Any failure only prints a stack trace. Because the program list is cleared before the SI
		// model is built, a failure from that point on leaves the channel with no programs.
		try {
			// 初始化channel
			TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
			TM3000PlusAgentChannelManager agentChannelManager = agent
					.getAgentChannelManager();
			MuxInputInfo muxInputInfo = TMServiceDispose.getInstance()
					.getMuxInputInfoBy(muxInputInfos, channel);
			
			List<ProgramInfo> inputProgramInfos = muxInputInfo
					.getInputProgramInfos();
			List<Descriptor> descriptors2CAT = muxInputInfo.getDescriptors2CAT();
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
					.getMuxInChnParameterInfo();
			inputProgramInfos.clear();
			// 接收mux输入从回调类到信息表model
			SIModel siModel = agentChannelManager.getAgentChannelBuilder()
					.initSiInModel(channel);
			ProgramHandle4Get.getInstance_2().fillProgramInfos(channel,siModel,
					inputProgramInfos, 1);

			ProgramHandle4Get
					.getInstance_2().fillDescriptors2CAT(channel,descriptors2CAT,siModel,1);
			// 判断是否锁定并且设定inputMuxInfo值
			setMuxLockStatus(inputProgramInfos, muxInChnParameterInfo);
			// 通过SiMode获得表头参数
			fillTsTableHeaderInfos(siModel, muxInChnParameterInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设定锁定状态
	 * @param programInfos
	 * @param muxInChnParameterInfo
	 */
	private void setMuxLockStatus(List<ProgramInfo> programInfos, MuxInChnParameterInfo muxInChnParameterInfo) {
		// Locked (1) when at least one program was found, otherwise 0; an empty list gives 0.
		if (programInfos.size() > 0) {
			muxInChnParameterInfo.setLockStatus(1);
		} else {
			muxInChnParameterInfo.setLockStatus(0);
		}
	}
	
	/**
	 * 通过SiMode获得表头参数
	 * @param siModel
	 * @param muxInChnParameterInfo
	 */
	private void fillTsTableHeaderInfos(SIModel siModel, MuxInChnParameterInfo muxInChnParameterInfo) {
		// A null SI model leaves the TS id and original network id from the previous read
		// unchanged.
		if (siModel != null) {
			int tsId = ProgramHandle4Get.getInstance_2().getMuxTsId(siModel,1);
			int originalNetworkId = ProgramHandle4Get.getInstance_2().getMuxOriginalNetworkId(siModel,1);
			MuxInChnTableHeaderInfo muxInChnTableHeaderInfo = muxInChnParameterInfo.getMuxInChnTableHeaderInfo();
			muxInChnTableHeaderInfo.setTsId(tsId);
			muxInChnTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
		}
	}
	
	/**
	 * 清除所有输出节目表
	 */
	private void clearMuxOutputInfos() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusAgentChannelManager agentChannelManager = agent
				.getAgentChannelManager();
		agentChannelManager.clearSiOuts();
	}
	
	/**
	 * 输出节目表不是两个时重新初始化
	 */
	private void initMuxOutputInfos() {
		MuxOutputInfo muxOutInfo;
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// The entries are only recreated when the count is not exactly 2. When two already exist
		// they are kept, and later steps clear the filters they refill themselves. Recreated
		// entries are added in the order key 0, then key 1.
		if(muxOutputInfos.size() != 2){
			muxOutputInfos.clear();
			// 依次初始化mapping、mux输出
			muxOutInfo = new MuxOutputInfo(0);
			muxOutputInfos.add(muxOutInfo);
			muxOutInfo = new MuxOutputInfo(1);
			muxOutputInfos.add(muxOutInfo);
			if (muxOutputInfos instanceof ArrayList<?>) {  
			    ((ArrayList<?>) muxOutputInfos).trimToSize();  
			}
		}
	}
	
	/**
	 * 获取设定编码和mux输出节目表信息
	 */
	private void getFilterAndOutProgramInfos(){
		// 1111 is the same output channel constant that disposeMuxOutputProgramInfos uses and that
		// sendMappingOutInfo and applyMuxOutParameter write to the device.
		getFilterAndOutProgramInfoBy(1111);
	}
	
	/**
	 * 获取设定编码和mux输出节目表信息
	 * @param outChannel
	 */
	private void getFilterAndOutProgramInfoBy(int outChannel) {
		try {
			TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
			TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo = null;
			int deviceType = agent.getDeviceType();
			// The device type comes from the delegate here, while disposeMuxOutputProgramInfosBy
			// reads it from the mux bean. Device types other than 1211 and 1201 fill nothing.
			if(deviceType == 1211){
				int workMode = getWorkMode();
				// When the read gives -1, the stored mode is used instead, and when that is also
				// -1, mode 1 is used. For example, a read of -1 with a stored 0 gives 0, and -1
				// with a stored -1 gives 1.
				if(workMode == -1){
					int tmpWorkMode = muxInfoBean.getWorkMode();
					workMode = tmpWorkMode == -1
							? 1 : tmpWorkMode;
				}
				// Mode 0 fills the entry with key 0; every other mode, not only 1, fills the entry
				// with key 1. The resolved mode is then stored in both beans.
				if(workMode == 0){
					muxOutputInfo = TMServiceDispose
							.getInstance().getMuxOutputInfoBy(muxOutputInfos, 0);
					getFilterAndSiModel(muxOutputInfo,outChannel);
				}else{
					muxOutputInfo = TMServiceDispose
							.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1);
					getFilterAndSiModel(muxOutputInfo,outChannel);
				}
				muxInfoBean.setWorkMode(workMode);
				inputInfoBean.setWorkMode(workMode);
			}else if(deviceType == 1201){
				muxOutputInfo = TMServiceDispose
						.getInstance().getMuxOutputInfoBy(muxOutputInfos, 0);
				getFilterAndSiModel(muxOutputInfo,outChannel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据设定编码器的信息，过滤掉不符合的SI或PID，以及获得BAT，NITactual 表信息
	 * @param muxOutputInfo
	 *            输出块数据
	 */
	private void getFilterAndSiModel(MuxOutputInfo muxOutputInfo, int outChannel) {

		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo
				.getMuxOutChnProgramInfo();
		List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		// Both filter lists are cleared in place, because getFilterTables appends to them.
		filterPnInfos.clear();
		filterPidInfos.clear();

		TM3000PlusAgentChannelManager agentChannelManager = agent
				.getAgentChannelManager();
		TM3000PlusAgentChannelBuilder agentChannelBuilder = (TM3000PlusAgentChannelBuilder) agentChannelManager
				.getAgentChannelBuilder();
		int inputSource = muxInfoBean.getInputSource();
		
		// Sources 4 and 6 append the filter tables of two input channels into the same lists, in
		// the order shown. A source value not listed leaves both lists empty.
		switch (inputSource) {
		case 0:
			agentChannelBuilder.getFilterTables(0,
					filterPnInfos, filterPidInfos, 1);
			break;
		case 1:
			agentChannelBuilder.getFilterTables(1, filterPnInfos,
					filterPidInfos, 1);
			break;
		case 3:
			agentChannelBuilder.getFilterTables(3,
					filterPnInfos, filterPidInfos, 1);
			break;
		case 4:
			agentChannelBuilder.getFilterTables(0,
					filterPnInfos, filterPidInfos, 1);
			agentChannelBuilder.getFilterTables(1, filterPnInfos,
					filterPidInfos, 1);
			break;
		case 6:
			agentChannelBuilder.getFilterTables(1, filterPnInfos,
					filterPidInfos, 1);
			agentChannelBuilder.getFilterTables(3,
					filterPnInfos, filterPidInfos, 1);
			break;
		}
		
		// The output SI model is built from the output channel, separately from the filter tables
		// gathered above.
		SIModel siModel = agentChannelManager.getAgentChannelBuilder()
				.initSiOutModel(outChannel);
		// 获得部分的BAT，NIT
		NitSection nitSection = siModel.getMergeNitActualSection();
		BatSection batSection = siModel.getBatSection();
		TableInfo tableInfo = muxOutputInfo.getTableInfo();
		// Arrays.toString turns the encoded bytes into text such as "[2, -80, 17]". When there is
		// no NIT section, the previous NIT text is kept.
		if (nitSection != null) {
			String nitActualTable = Arrays
					.toString(Encoder.getInstance()
							.encodeNit(nitSection));
			tableInfo.setNitActualTable(nitActualTable);
		}
		// When there is no BAT section, the BAT list is set to null, unlike the NIT text, which
		// keeps its old value.
		if (batSection != null) {
			addBatList(batSection, tableInfo);
		}else{
			tableInfo.setBatList(null);
		}
		// Both flags are set to true whether or not a section was found above.
		tableInfo.setExistBatTable(true);
		tableInfo.setExistNitActualTable(true);
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		ProgramHandle4Get.getInstance_2().fillProgramInfos(outChannel,siModel,outputProgramInfos, 2);
		ProgramHandle4Get.getInstance_2().fillDescriptors2CAT(outChannel,descriptors2CAT,siModel,2);
		// The CAT descriptors are dropped when both filter lists are empty, or when no output
		// program was found.
		if (filterPidInfos.size() == 0&& filterPnInfos.size() == 0) {
			descriptors2CAT.clear();
		}
		if (outputProgramInfos.size() == 0) {
			descriptors2CAT.clear();
		}
		getMuxOutputTableHeaderInfosBy(muxOutputInfo, siModel);
	}

	private void addBatList(BatSection batSection, TableInfo tableInfo) {
		// The first list created here is replaced by each split() result; all pieces are gathered
		// into tempSection in the Hashtable's enumeration order, which is not sorted. A null table
		// leaves the BAT list untouched.
		Hashtable<String, BouquetSection> table = batSection
				.getBouquetSections();
		ArrayList<BouquetSection> bouquetSection = new ArrayList<BouquetSection>();
		ArrayList<BouquetSection> tempSection = new ArrayList<BouquetSection>();
		ArrayList<byte[]> batActualTables = new ArrayList<byte[]>();
		if (table != null) {
			@SuppressWarnings("rawtypes")
			Enumeration e = table.elements();
			while (e.hasMoreElements()) {
				BouquetSection section = (BouquetSection) e.nextElement();
				bouquetSection = section.split(section);
				for (int i = 0; i < bouquetSection.size(); i++) {
					tempSection.add(bouquetSection.get(i));
				}
			}
			for (int j = 0; j < tempSection.size(); j++) {
				BouquetSection bSection = tempSection.get(j);
				byte[] batActualTableStr = Encoder
						.getInstance().encodeBouquetSection(bSection);
				batActualTables.add(batActualTableStr);
			}
			tableInfo.setBatList(batActualTables);
		}
	}
	/**
	 * 设定表头参数
	 * @param muxOutputInfo
	 * @param siModel
	 */
	private void getMuxOutputTableHeaderInfosBy(MuxOutputInfo muxOutputInfo, SIModel siModel) {
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		// Mode 2 selects the output side of the SI model for both values.
		int tsId = ProgramHandle4Get.getInstance_2().getMuxTsId(siModel, 2);
		muxOutTableHeaderInfo.setTsId(tsId);
		int originalNetworkId = ProgramHandle4Get.getInstance_2().getMuxOriginalNetworkId(siModel, 2);
		muxOutTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
	}
	
	/**
	 * 处理输出信息表
	 */
	private void disposeMuxOutputProgramInfos(){
		disposeMuxOutputProgramInfosBy(1111);
	}
	
	/**
	 * 处理输出信息表
	 * @param outChannel
	 *            输出通道
	 */
	private void disposeMuxOutputProgramInfosBy(int outChannel) {
		try {
			TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
			TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutInfo = null;			
			// The work mode is read fresh here, with no -1 fallback. When the device type is 1211
			// with a mode other than 0 or 1, or any device type other than 1211 and 1201,
			// muxOutInfo stays null. The first dereference then throws, the catch prints the
			// trace, and nothing is processed.
			int deviceType = muxInfoBean.getDeviceType();
			int workMode = getWorkMode();	
			switch (deviceType) {
			case 1211:
				if(workMode == 1){
					muxOutInfo = TMServiceDispose
							.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1);
				}else if(workMode == 0){
					muxOutInfo = TMServiceDispose
							.getInstance().getMuxOutputInfoBy(muxOutputInfos, 0);					
				}
				break;
			case 1201:
				muxOutInfo = TMServiceDispose
						.getInstance().getMuxOutputInfoBy(muxOutputInfos, 0);
				break;
			}	
			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutInfo
					.getMuxOutChnProgramInfo();
			List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo
					.getOutputProgramInfos();
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
			List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
			// The filter PID list is tidied before the old PN and PID values are collected from
			// it, so the collection sees the tidied list.
			TMServiceDispose.getInstance().clearUpFilterPidInfos(filterPidInfos);
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			// Old PN and PID values are gathered from the filters and the input programs before
			// the used PN and PID lists are built. The merge below then runs, and the old PMT
			// values are filled only after it.
			ProgramHandle4Get.getInstance_2().getOldPnFromFilter(outputProgramInfos, filterPnInfos);
			ProgramHandle4Get.getInstance_2().getOldPidFromFilter(muxOutInfo, filterPidInfos);
			ProgramHandle4Get.getInstance_2().getOldPidFromInProgramInfos(outputProgramInfos,
					muxInputInfos);
			List<AgentPNInfoMapping> usedPnInfos = muxOutChnProgramInfo
					.getUsedPnInfos();
			List<AgentPIDInfoMapping> usedPidInfos = muxOutChnProgramInfo
					.getUsedPidInfos();
			ProgramHandle4Get.getInstance_2().addUsedPnsAndPids(muxOutInfo,
					usedPnInfos, usedPidInfos);
			TM3000PlusAgentChannelManager agentChannelManager = agent
					.getAgentChannelManager();
			TMServiceDispose.getInstance()
					.disposeServiceInfo4MuxOutput(outChannel,
							muxInputInfos, muxOutInfo, agentChannelManager);
			ProgramHandle4Get.getInstance_2().fillOldValue4PmtTable(outputProgramInfos);
			// Trimming only frees spare capacity; list contents are unchanged.
			if (filterPnInfos instanceof ArrayList<?>) {  
			    ((ArrayList<?>) filterPnInfos).trimToSize();  
			}
			if (filterPidInfos instanceof ArrayList<?>) {  
			    ((ArrayList<?>) filterPidInfos).trimToSize();  
			}
			if (outputProgramInfos instanceof ArrayList<?>) {  
			    ((ArrayList<?>) outputProgramInfos).trimToSize();  
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 将数据更新到muxInfoBean
	 */
	private void setDataToMuxInfo(){
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();	
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// The bean gets back its own list; no entry is changed here.
		muxInfoBean.setMuxOutputInfos(muxOutputInfos);
	}
	
	/**
	 * 获得工作模式参数，忙时取内存值，否则通过SNMP获取
	 */
	private int getWorkMode(){
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		int workMode;
		// While the delegate reports status 3, the stored mode is returned and no SNMP request is
		// made; otherwise the device value is returned as read, which can be -1.
		if(agent.getStatus() == 3){
			TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();	
			workMode = muxInfoBean.getWorkMode();
		}else{
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			workMode = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.15.0",targetIp);
		}
		return workMode;
		
	}
	
	/**
	 * 发送设置mapping输出参数
	 * @param id
	 *            TS ID值
	 * @param packetSize
	 *            包长值
	 */
	private void sendMappingOutInfo(int id, int packetSize) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// 设置tsid到agent
		snmpManagerIF.sendIntegerToAgent(id, "1.3.6.1.4.1.1070.3.2.1.3.0", targetIp);
		// 设置packetSize到agent
		snmpManagerIF.sendIntegerToAgent(packetSize,
				"1.3.6.1.4.1.1070.3.2.1.2.0", targetIp);
		sendFilterTableInfos();
	    //下发通道参数关联
		snmpManagerIF.sendIntegerToAgent(1111, "1.3.6.1.4.1.1070.3.1.1.102.2.11.0", targetIp);
	}
	
	/**
	 * 发送filterTable信息
	 */
	private void sendFilterTableInfos() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();	
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// The filter PIDs come from the entry with key 0, and they are sent together with the
		// input source currently held in memory.
		MuxOutputInfo muxOutputInfo = TMServiceDispose
				.getInstance().getMuxOutputInfoBy(muxOutputInfos, 0);			
		MuxOutChnProgramInfo muxOutChnProgramInfo;
		// 处理PID
		muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		int inputSource = muxInfoBean.getInputSource();
		agent.getAgentChannelManager().getAgentChannelMultiplexer()
				.sendFilterPid43000TM(filterPidInfos, inputSource);
	}
	
	/**
	 * 更新mapping配置信息
	 */
	private void updateMappingOutInfo(int id, int packetSize) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();	
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo pidMuxOutputInfo = TMServiceDispose
				.getInstance().getMuxOutputInfoBy(muxOutputInfos, 0);			
		MuxOutputInfo muxOutputInfo = TMServiceDispose
				.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1);					
		MuxOutChnParameterInfo pidMuxOutChnParameterInfo = pidMuxOutputInfo
				.getMuxOutChnParameterInfo();
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
				.getMuxOutChnParameterInfo();
		// The TS id goes only to the entry with key 0, while the packet length goes to both
		// entries, as getMuxInfo does when it reads them.
		pidMuxOutChnParameterInfo.getMuxOutTableHeaderInfo().setTsId(id);
		pidMuxOutChnParameterInfo.setPackageLength(packetSize);
		muxOutChnParameterInfo.setPackageLength(packetSize);
	}
	
	/**
	 * 处理mux输出信息
	 */
	private void handleMuxOutputInfo(MuxOutputInfo muxOutputInfo, int id, boolean isRemoveCA,boolean isInsertBAT, boolean isInsertSDTActual,boolean isInsertNITActual) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// true is coded as 1 and false as 2; the same codes are stored in memory and decoded with
		// == 1 in applyMuxInfos.
		int removeCA = isRemoveCA == true?1:2;
		int insertNITActual = isInsertNITActual == true?1:2;
		int insertBAT = isInsertBAT == true?1:2;
		int insertSDTActual = isInsertSDTActual == true?1:2;
		// The inverse of the unpacking in getMuxInfo. For example, all four flags true gives
		// 0x1111 (4369), and only removeCA true gives 0x1222 (4642).
		int muxItemsState = (removeCA << 12) | (insertNITActual << 8) | (insertBAT << 4) | insertSDTActual;
		snmpManagerIF.sendIntegerToAgent(muxItemsState,
				"1.3.6.1.4.1.1070.3.1.1.102.2.10.0", targetIp);
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
				.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo
				.getMuxOutTableHeaderInfo();
		// 条件设定
		muxOutChnParameterInfo.setRemoveCA(removeCA);
		muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
		muxOutTableHeaderInfo.setInsertBAT(insertBAT);
		muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
	}
	
	/**
	 * 处理mux输出参数信息
	 * @param tsId
	 * @param packageLength
	 */
	private int applyMuxOutParameter(String tsId, int packageLength) {
		// Nothing is sent unless the validator returns 0, and the method then returns that 0 at
		// the end.
		int status = ValidateTM3000PlusValues.getInstance()
				.validateTMPrimaryInfoType(tsId);
		if(status != 0)
			return status;
		int id = DataTransform.getInstance().stringToInt(
				tsId);
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();	
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = TMServiceDispose
				.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1);					
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// These are the same TS id and packet length OIDs as the mapping path, followed by the
		// channel constant 1111. Memory is then updated only on the entry with key 1.
		snmpManagerIF.sendIntegerToAgent(id,
				"1.3.6.1.4.1.1070.3.2.1.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(packageLength,
				"1.3.6.1.4.1.1070.3.2.1.2.0", targetIp);
		//下发通道参数关联
		snmpManagerIF.sendIntegerToAgent(1111,
				"1.3.6.1.4.1.1070.3.1.1.102.2.11.0", agent.getIp());
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
				.getMuxOutChnParameterInfo();
		muxOutChnParameterInfo.getMuxOutTableHeaderInfo().setTsId(id);
		muxOutChnParameterInfo.setPackageLength(packageLength);
		return status;
	}
	
	/**
	 * 清除所有相关表信息 type 操作类型
	 */
	private void clearInfos(int type, ArrayList<AgentPIDInfoMapping> filterPidInfos, MuxOutputInfo muxOutputInfo, int inputSource){
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusAgentChannelManager agentChannelManager = agent
				.getAgentChannelManager();
		// Type 0 sends the given filter list for the given source, and type 1 starts a null
		// multiplex on the given entry. Any other type does nothing.
		switch (type) {
		case 0:
			agentChannelManager.getAgentChannelMultiplexer()
					.sendFilterPid43000TM(filterPidInfos, inputSource);
			break;
		case 1:
			agentChannelManager.getAgentChannelMultiplexer()
					.startNullMultiplex(muxOutputInfo);
			break;
		}
	}
	
	/**
	 * 获取REMAPPING TSID
	 * @param inputSource
	 * @return
	 */
	private int getRemappingTSId(int inputSource) {
		int tsId = 0; 
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		// The input type comes from the status bean, not from the mux bean that applyWorkMode
		// branches on.
		int inputType = statusInfoBean.getInputType();
		// Source 1 uses the first ASI status, and source 0 uses the second ASI status when the
		// input type is 1, otherwise the first tuner status. Source 3 uses the DS3 status, and any
		// other source returns 0. A status list shorter than the index used makes get throw
		// IndexOutOfBoundsException.
		if(inputSource == 1){
			List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();
			ASIInputStatusInfo asiInputStatusInfo = asiInputStatusInfos.get(0);
			tsId = asiInputStatusInfo.getTsId();
		}else if(inputSource == 0){
			if(inputType == 1){
				List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();
				ASIInputStatusInfo asiInputStatusInfo = asiInputStatusInfos.get(1);
				tsId = asiInputStatusInfo.getTsId();
			}else{
				List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();
				TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos.get(0);
				tsId = tunerInputStatusInfo.getTsId();
			}
		}else if(inputSource == 3){
			DS3InputStatusInfo ds3InputStatusInfo = statusInfoBean.getDs3InputStatusInfo();
			tsId = ds3InputStatusInfo.getTsId();
		}
		return tsId;
	}

	/**
	 * 通过信息管理器应用配置信息 
	 * @param muxInfoBean
	 */
	private void applyMuxInfo(TM3000PlusMuxInfoBean muxInfoBean) {
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// The dispatch uses the mode stored in the bean; any mode other than 0 or 1 applies
		// nothing.
		int workMode = muxInfoBean.getWorkMode();
		if(workMode == 1){
			applyMuxInfos(muxOutputInfos);
		}else if(workMode == 0){
			applyMappingInfos(muxOutputInfos);
		}
	}
	
	/**
	 * mux配置应用到后面板
	 * @param muxOutputInfos
	 */
	private void applyMuxInfos(List<MuxOutputInfo> muxOutputInfos) {
		MuxOutputInfo muxOutputInfo = TMServiceDispose
				.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1);
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
				.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo
				.getMuxOutTableHeaderInfo();
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// The mux switch is read from the device, while every other value comes from the bean
		// passed in.
		int muxSwitch = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.6.1.0", targetIp);
		int id = muxOutTableHeaderInfo.getTsId();
		int packageLength = muxOutChnParameterInfo.getPackageLength();
		int removeCA = muxOutChnParameterInfo.getRemoveCA();
		int insertBAT = muxOutTableHeaderInfo.getInsertBAT();
		int insertSDT = muxOutTableHeaderInfo.getInsertSDTActual();
		int insertNIT = muxOutTableHeaderInfo.getInsertNITActual();
		// Only a stored 1 counts as on, so a stored 2 or 0 is sent as off (2).
		boolean isRemoveCA = removeCA == 1 ? true:false;
		boolean isInsertBAT = insertBAT == 1 ? true:false;
		boolean isInsertSDT = insertSDT == 1 ? true:false;
		boolean isInsertNIT = insertNIT == 1 ? true:false;
		// The TS id is turned back into a string so that it goes through the same validation. The
		// returned status is not checked, so the flags and the multiplexer are applied even when
		// validation fails.
		applyMuxOutParameter(String.valueOf(id), packageLength);
		handleMuxOutputInfo(muxOutputInfo, id, isRemoveCA, isInsertBAT, isInsertSDT, isInsertNIT);
		applyMultiplex(muxSwitch, muxOutputInfo);
	}
	
	/**
	 * mapping输出应用到后面板
	 * @param muxOutputInfos
	 */
	private void applyMappingInfos(List<MuxOutputInfo> muxOutputInfos) {
		MuxOutputInfo pidMuxOutputInfo = TMServiceDispose
				.getInstance().getMuxOutputInfoBy(muxOutputInfos, 0);
		MuxOutChnParameterInfo pidMuxOutChnParameterInfo = pidMuxOutputInfo
				.getMuxOutChnParameterInfo();
		// The stored TS id and packet length of the entry with key 0 are resent as they are,
		// together with its filter PIDs; no validation is done on this path.
		int id = pidMuxOutChnParameterInfo.getMuxOutTableHeaderInfo().getTsId();
		int packetSize = pidMuxOutChnParameterInfo.getPackageLength();
		sendMappingOutInfo(id, packetSize);
	}
	
	/**
	 * 开始、停止复用
	 */
	private int applyMultiplex(int muxSwitch, MuxOutputInfo muxOutputInfo){
		// -1 stays the result when the switch is neither 0 nor 1.
		int status = -1;
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusAgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		switch (muxSwitch) {
		case 0:
			status = agentChannelManager.getAgentChannelMultiplexer().startMultiplex(muxOutputInfo);
			break;
		case 1:
	       status = agentChannelManager.getAgentChannelMultiplexer().startNullMultiplex(muxOutputInfo);
			break;
		}
		return status;
	}

	public int recapture(int channel) {
		// Returns 0 for any channel without touching the device.
		return 0;
	}
	
	
}

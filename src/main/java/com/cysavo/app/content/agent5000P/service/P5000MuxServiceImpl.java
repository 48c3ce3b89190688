/*
 * Drives a device's multiplexer over SNMP through the agent delegate. It reads input channels,
 * output channel settings, bit rates and emergency-broadcast sections into the shared
 * P5000MuxInfoBean, and writes parameters and multiplex commands back. Reads start with
 * initInProgramInfos or refreshMuxInfo, which refill the input channels, then initOutProgramInfos,
 * which rebuilds the single output channel 1111 only when the device reports function selection 1.
 * Writes go through applyMuxInfo: values are validated, sent by SNMP, mirrored into the bean, and
 * then the multiplexer is started. State lives in the agent's beans and channel manager, reached
 * by casting the one field to P5000AgentDelegate.
 */
package com.cysavo.app.content.agent5000P.service;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.content.ValidateP5000Values;
import com.cysavo.app.content.agent5000P.contentmodel.P5000BissInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000DecoderInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000IpInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000MuxInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000OutputInfoBean;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000MuxServiceIF;
import com.cysavo.app.content.agent5000P.tsDispose.P5000AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.BISSInfo;
import com.cysavo.content.beans.params.DecoderProgramInfo;
import com.cysavo.content.beans.params.EmergencyData;
import com.cysavo.content.beans.params.EmergencyParameter;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.device.content.ProgramDispose4Get;
import com.cysavo.content.device.service.tools.PServiceDispose;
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
import com.cysavo.tsDispose.table.DisasterCodeInfo;
import com.cysavo.tsDispose.table.EmergencyTable;
import com.cysavo.tsDispose.table.InfomationMessage;
import com.cysavo.tsDispose.table.LocationCodeInfo;
import com.cysavo.tsDispose.table.TCDWSection;
import com.cysavo.tsDispose.table.TMDWSection;
import com.cysavo.tsDispose.table.TRDWSection;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.EmergencyDataDescriptor;
import com.cysavo.tsDispose.tool.Encoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no data of its own beyond the delegate, so two instances built on the same delegate read
 * and write the same beans and channel manager.
 */
public class P5000MuxServiceImpl implements P5000MuxServiceIF{
	
	
	
	/**
	 * Set once by the constructor. The methods cast it to P5000AgentDelegate, so a delegate of
	 * another type fails with ClassCastException on the first such call.
	 */
	private AgentDelegateIF agentIF = null;
	

	
	public P5000MuxServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}
	
	
	
	/**
	 * Acts only when handed a P5000MuxInfoBean and ignores any other object without error. It
	 * replays every output channel in that bean onto the device through the private applyMuxInfo
	 * overloads.
	 */
	public void apply(Object mux_info_bean) {
		if(mux_info_bean instanceof P5000MuxInfoBean){
			System.out.println("copy 5000P remux info");
			P5000MuxInfoBean muxInfoBean = (P5000MuxInfoBean) mux_info_bean;
			this.applyMuxInfo(muxInfoBean);
			
		}
	}
	

	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}	
	
	/**
	 * Refreshes the output channel parameters and bit rate into the agent's mux bean and returns
	 * null. Callers must read the results from the bean, not from the return value.
	 */
	public Object getData() {
		
		this.getMuxInfo();
		
		return null;
	}
	
	/**
	 * Passes type 0, so fillMuxInputInfos discards the input channel list and builds a fresh empty
	 * one before reading programs. refreshMuxInfo passes 1 and keeps the existing entries instead.
	 */
	public void initInProgramInfos(){
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		String targetIp = agent.getIp();
		StringBuilder sb = new StringBuilder();
		sb.append("get ");
		sb.append(targetIp);
		sb.append(" in program data");
		sb.trimToSize();
		System.out.println(sb.toString());
		
		//获取复用输入信息
		this.getMuxInputProgramInfos(0);
	}
	
	/**
	 * Rebuilds output program data only in function selection 1; for any other value the output
	 * list and SI models are left as they were.
	 */
	public void initOutProgramInfos(){
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		StringBuilder sb = new StringBuilder();
		sb.append("get ");
		sb.append(targetIp);
		sb.append(" mux output program data");
		sb.trimToSize();
		System.out.println(sb.toString());
		
		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		// The value read here is cached in the bean. getMuxInfo, getMuxStatus and applyMuxInfo
		// later branch on this cached copy without asking the device again, so it goes stale
		// unless this method runs.
		int functionSelection = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
		muxInfoBean.setFunctionSelection(functionSelection);

		// The order matters. The SI output models are cleared first. The single output channel
		// must exist before filters and program lists are read into it. Combining with the input
		// programs comes last, because it needs both lists filled.
		if(functionSelection == 1)
		{
			this.clearMuxOutputInfos();							//清除复用输出节目信息
		
			this.initMuxOutputInfos();							//初始化复用输出节目信息
		
			this.getFilterAndOutProgramInfos();					//获取过滤序列和复用输出节目列表
		
			this.disposeMuxOutputProgramInfos();				//处理复用输出节目信息
		
		}
	}
	
	/**
	 * Returns 3 when the agent's status is 3. Otherwise it refreshes the output bit rate (in
	 * function selection 1) and returns 0, whatever that refresh finds.
	 */
	public int getStatus() {
		int result = 0;
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		int status = agent.getStatus();		
		if(status == 3)
		{
			result = 3;
		}else
		{
			this.getMuxStatus();						//获取复用器状态	
			
		}
		
		return result;
	}
	
	/**
	 * Validates and sends the output parameters, updates the bean, starts or stops multiplexing,
	 * and, when multiplexing is switched on in function selection 1, refreshes the program lists
	 * of the BISS, decoder and IP beans.
	 */
	public int applyMuxInfo(int outChannel, 
			int muxSwitch, 
			String tsId,
			String outTotalBitRate,
			boolean isRemoveCA,
			boolean isInsertSDTActual,
			boolean isInsertNITActual,
			String avSyncOffset){
		
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		int status = agent.getStatus();		
		if(status == 3)
		{
			// Agent status 3 returns at once, before any validation or SNMP traffic.
			return 3;
		}
				
		int result = this.applyMuxParameter(outChannel, 
				muxSwitch, 
				tsId, 
				outTotalBitRate, 
				avSyncOffset,
				isRemoveCA,
				isInsertSDTActual,
				isInsertNITActual
				);
		// A non-zero code from validation is returned unchanged, and in that case nothing has been
		// sent to the device.
		if(result != 0) return result;
		
		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		
		// The result now comes from the multiplexer: startMultiplex when muxSwitch is 1,
		// startNullMultiplex for any other value.
		result = this.applyMultiplex(muxSwitch, muxOutputInfo);
		
		int functionSelection = muxInfoBean.getFunctionSelection();
		// The switch is copied into the four other beans before their program lists are reloaded
		// from source 6, the source those getters check for.
		if(functionSelection == 1 && muxSwitch == 1){
			
			P5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();			
			P5000BissInfoBean bissInfoBean = agent.getBissInfoBean();			
			P5000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean();			
			P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
			int externalBoardType = ipInfoBean.getExternalBoardType();
			
			outputInfoBean.setMuxSwitch(muxSwitch);			
			bissInfoBean.setMuxSwitch(muxSwitch);
			decoderInfoBean.setMuxSwitch(muxSwitch);
			ipInfoBean.setMuxSwitch(muxSwitch);
			
			this.getBissProgramInfo(1);
			this.getDecoderProgramInfo(1);
			this.getIpProgramInfo(externalBoardType, 1);	
			
		}		

		// Only -1 survives as a failure code. For example, a multiplexer result of 2 is reported
		// as 0, and a result of -1 is passed on.
		if(result != -1){
			result = 0;
		}
		
		return result;
	}
	
	
	/**
	 * Returns 3 for agent status 3 and 0 otherwise. Unlike initInProgramInfos, it keeps the
	 * existing input channel entries and only clears the SI input models before re-reading them.
	 * It then redoes the output side and reads the output parameters.
	 */
	public int refreshMuxInfo(){

		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		int status = agent.getStatus();		
		if(status == 3)
		{
			return 3;
		}


		//获取复用输入信息
		this.getMuxInputProgramInfos(1);
		

		this.initOutProgramInfos();

		this.getMuxInfo();								//获取输出复用信息

		this.setMuxOutputDataToBean();					//设置复用信息
		
		return 0;
	}

	/*
	 * get mux input bitrate
	 */
	public void getMuxInputBitRate()
	{
		// Only agent status 1 triggers the poll. It updates lock status and bit rate per input
		// without rebuilding the channel list or SI models.
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		int status = agent.getStatus();		
		if(status == 1)
		{
			//只查询码率
			this.getInputBitRate();
			
		}
	}
	
	

	/**
	 * 获取复用输入频道信息库
	 * @param channel
	 * @return
	 */
	public int loadProgramInfoBy(int channel){
		
		// Returns 1 when the channel builder yields no SI model, leaving the channel's programs
		// untouched, and 0 after filling them. getMuxInputInfo instead passes a null model
		// straight on.
		int result = 0;
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, 
				channel);
		
		P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
		if(siModel != null)
		{
			PServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);
		}else
		{
			result = 1;
		}	
		
		return result;
	}
	
	/**
	 * Always returns false and changes nothing, whatever sources are passed.
	 */
	public boolean switchingProgramBySource(int unLockSource, 
			int lockSource
			) {
		
        return false;
	}
	
	/**
	 * Writes 1111 to the first emergency OID, then reads the PID and three section buffers. The
	 * same first write starts applyEmergencyData.
	 */
	public int getEmergencyData(){
		
		try {
			P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
			P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();	
			
			EmergencyData emergencyData = muxInfoBean.getEmergencyData();
			if(emergencyData == null)
			{
				emergencyData = new EmergencyData();
			}
			int pid = 0;
			byte[] trdwBytes = null;
			byte[] tcdwBytes = null;
			byte[] tmdwBytes = null;
			
			//读取PID
			agent.getSnmpManagerIF().sendIntegerToAgent(1111, "1.3.6.1.4.1.1070.3.2.9.1.0", agent.getIp());
			
			pid = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.2.9.2.0", agent.getIp());
			
			//读取TMDW
			tmdwBytes = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.2.9.3.0", agent.getIp());
			//读取TCDW
			tcdwBytes = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.2.9.3.0", agent.getIp());
			//读取TRDW
			trdwBytes = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.2.9.3.0", agent.getIp());
			
			// The device hands the sections out in turn at the one OID, so each buffer goes to the
			// section its table id (byte 0) names: 1 TRDW, 2 TCDW, 3 TMDW.
			byte[][] sections = new byte[4][];
			// Empty or null buffers are dropped, as are buffers whose first byte is outside 1..3.
			// When two buffers carry the same table id, the later one in tmdw, tcdw, trdw order
			// wins and the section left unfilled stays null.
			for(byte[] bytes : new byte[][]{tmdwBytes, tcdwBytes, trdwBytes})
			{
				if(bytes != null && bytes.length > 0 && bytes[0] >= 1 && bytes[0] <= 3)
					sections[bytes[0]] = bytes;
			}
			trdwBytes = sections[1]; tcdwBytes = sections[2]; tmdwBytes = sections[3];
			
			// The PID and the sections go to the bean's emergency data, into its first parameter, the
			// one applyEmergencyData sends. The method always returns 0, and exceptions are only printed.
			emergencyData.setEmergency_PID(pid);
			List<EmergencyParameter> emergencyParameters = emergencyData.getEmergencyParameters();
			// Guarantees an element at index 0, because both the parsing below and the
			// make*Section builders read only the first parameter.
			if(emergencyParameters.isEmpty())
			{
				emergencyParameters.add(new EmergencyParameter());
			}
			EmergencyParameter emergencyParameter = emergencyParameters.get(0);
			if(trdwBytes != null)
			{
				TRDWSection trdwSection = new TRDWSection();
				// An analyse return of 1 is taken as success. Only the first location code is
				// kept, and the section's location type code is stored as the disaster level.
				if(TRDWSection.analyse(trdwBytes, trdwSection) == 1 && trdwSection.getNumberOfLocationCode() > 0)
				{
					emergencyParameter.setDisasterCode(trdwSection.getDisasterCode());
					emergencyParameter.setDisasterLevel(trdwSection.getLocationTypeCode());
					emergencyParameter.setLocationCode(trdwSection.getLocationCodeInfos()[0].getLocationCode());
					emergencyParameter.setLocationCodeName(trdwSection.getLocationCodeInfos()[0].getLocationCodeName());
				}
			}
			
			if(tcdwBytes != null)
			{
				TCDWSection tcdwSection = new TCDWSection();
				// When both TRDW and TCDW parse, the disaster code from TCDW overwrites the one
				// taken from TRDW, because this block runs later.
				if(TCDWSection.analyse(tcdwBytes, tcdwSection) == 1 && tcdwSection.getNumberOfDisasterCode() > 0)
				{
					DisasterCodeInfo disasterCodeInfo = tcdwSection.getDisasterCodeInfos()[0];
					emergencyParameter.setAuthority(disasterCodeInfo.getAuthority());
					emergencyParameter.setDisasterCode(disasterCodeInfo.getDisasterCode());
					emergencyParameter.setDisasterName(disasterCodeInfo.getDisasterCodeName());
					emergencyParameter.setDisasterPosition(disasterCodeInfo.getDisasterPostion());
					emergencyParameter.setDisasterDate(disasterCodeInfo.getDisasterDate());
					emergencyParameter.setDisasterCharacteristic(disasterCodeInfo.getDisasterCharacteristic());
				}
			}
			
			if(tmdwBytes != null)
			{
				TMDWSection tmdwSection = new TMDWSection();
				// TMDW runs last, so its location type code overwrites any disaster level set from
				// TRDW. Only the first information message is kept.
				if(TMDWSection.analyse(tmdwBytes, tmdwSection) == 1 && tmdwSection.getNumberOfInfomationMessage() > 0)
				{
					emergencyParameter.setDisasterLevel(tmdwSection.getLocationTypeCode());
					emergencyParameter.setInformationMessage(tmdwSection.getInfomationMessages()[0].getInfomationMessage());
				}
			}
			// Stores the object even when no section parsed, so a bean that had no emergency data
			// gains an empty one holding the PID.
			muxInfoBean.setEmergencyData(emergencyData);
			
		} catch (Exception e) {
			// Any exception is printed and swallowed. The bean may then hold only some of the
			// updates above, and the caller still gets 0.
			e.printStackTrace();
		}
		
		
		
		return 0;
	}
	
	
	/**
	 * Does nothing and returns 0 when the bean has no emergency data. Otherwise it encodes the
	 * three sections from the first parameter and sends the 1111 marker, the PID, then TRDW, TCDW
	 * and TMDW to the same OID in that order. A null string in that parameter makes getBytes throw
	 * NullPointerException, which this method does not catch.
	 */
	public int applyEmergencyData(){
		
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		
		EmergencyData emergencyData = muxInfoBean.getEmergencyData();
		if(emergencyData != null)
		{		
			int pid = emergencyData.getEmergency_PID();
			TRDWSection trdwSection = this.makeTRDWSection(emergencyData);
			TCDWSection tcdwSection = this.makeTCDWSection(emergencyData);
			TMDWSection tmdwSection = this.makeTMDWSection(emergencyData);			
			byte[] trdwBytes = Encoder.getInstance().encodeTRDWSection(trdwSection);
			byte[] tcdwBytes = Encoder.getInstance().encodeTCDWSection(tcdwSection);
			byte[] tmdwBytes = Encoder.getInstance().encodeTMDWSection(tmdwSection);
			
			//发送PID
			agent.getSnmpManagerIF().sendIntegerToAgent(1111, "1.3.6.1.4.1.1070.3.2.9.1.0", agent.getIp());
			agent.getSnmpManagerIF().sendIntegerToAgent(pid, "1.3.6.1.4.1.1070.3.2.9.2.0", agent.getIp());
			
			//发送TRDW
			agent.getSnmpManagerIF().sendByteArrayToAgent(trdwBytes, "1.3.6.1.4.1.1070.3.2.9.3.0", agent.getIp());
			//发送TCDW
			agent.getSnmpManagerIF().sendByteArrayToAgent(tcdwBytes, "1.3.6.1.4.1.1070.3.2.9.3.0", agent.getIp());
			//发送TMDW
			agent.getSnmpManagerIF().sendByteArrayToAgent(tmdwBytes, "1.3.6.1.4.1.1070.3.2.9.3.0", agent.getIp());
		}
				
		
		return 0;
	}
	
	/**
	 * Clearing the channel manager's SI input models must come before filling, because filling
	 * asks the builder for fresh models per channel.
	 */
	private void getMuxInputProgramInfos(int type){
		
		this.clearMuxInputInfos();							//清除复用输入节目信息
		
		this.fillMuxInputInfos(type);				//获取节目信息
		
	}


	

	private void clearMuxInputInfos(){
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		agentChannelManager.clearSiIns();
		
	}
	
	/**
	 * Reads input type and external board type from the device into the bean before any channel is
	 * created. initMuxInputInfo4Tuner and initMuxInputInfo4IP take those values from the bean, not
	 * from SNMP.
	 */
	private void fillMuxInputInfos(int type){
		 
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		

		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();		
		
		//采集数据
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int inputType;
		int externalBoardType;
		inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
		externalBoardType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
		
		muxInfoBean.setInputType(inputType);
		muxInfoBean.setExternalBoardType(externalBoardType);
		
		
		
		// Only type 0 rebuilds the channel list. Any other value keeps the channels already in the
		// bean, even when the board or input type just read has changed.
		switch(type)
		{
		
			case 0:
				//初始化通道,默认建立空复用输入通道
				this.initMuxInputInfos(muxInfoBean);	
				break;

			default:
				break;	
		}
		//获取复用输入的区间
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();		
		
		//获取复用输入mapping信息
		this.getMuxInputInfos(muxInputInfos);
		
		//获取输入码率
		this.getInputBitRate();
		
		muxInfoBean.setMuxInputInfos(muxInputInfos);
	}
	
	
	/**
	 * Channel numbers are fixed per input kind: 0 for the first ASI, 1 for tuner, DS3 or E3, 2 for
	 * IP, 3 for CI, 4 for the second ASI and 5 for BISS. Entries are appended in tuner, ASI, IP,
	 * CI, BISS order.
	 */
	private void initMuxInputInfos(P5000MuxInfoBean muxInfoBean){

		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		muxInputInfos.clear();
		
		this.initMuxInputInfo4Tuner(muxInfoBean);
		
		this.initMuxInputInfo4ASI(muxInfoBean);
		
		this.initMuxInputInfo4IP(muxInfoBean);
		
		this.initMuxInputInfo4CI(muxInfoBean);
		
		this.initMuxInputInfo4BISS(muxInfoBean);
		
		// trimToSize exists only on ArrayList, so other List implementations are left as they are.
		if(muxInputInfos instanceof ArrayList){
			 ArrayList list = (ArrayList) muxInputInfos;
			 list.trimToSize();
		}		
	}
	
	private void initMuxInputInfo4Tuner(P5000MuxInfoBean muxInfoBean){
		
		MuxInChnParameterInfo muxInChnParameterInfo;
		MuxInputInfo muxInputInfo;
		
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();

		int inputType = muxInfoBean.getInputType();
		
		int channel;
		// Input types 1, 2, 3, 5, 8, 9 and 65541 add channel 1 labelled Tuner, 4 labels it DS3,
		// and 7 labels it E3_G.703. Any other type adds no channel 1, so tuner bit-rate updates
		// then find nothing.
		switch(inputType){	
		
			case 1:
			case 2:
			case 3:
			case 5:
			case 8:
			case 9:
			case 65541:
				channel = 1;
				muxInputInfo = new MuxInputInfo(channel);
				muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
				muxInChnParameterInfo.setChannelStr("Tuner");
				muxInputInfos.add(muxInputInfo);		
				break;
				
			case 4:
				channel = 1;
				muxInputInfo = new MuxInputInfo(channel);
				muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
				muxInChnParameterInfo.setChannelStr("DS3");
				muxInputInfos.add(muxInputInfo);		
				break;
				
			case 7:
				channel = 1;
				muxInputInfo = new MuxInputInfo(channel);
				muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
				muxInChnParameterInfo.setChannelStr("E3_G.703");
				muxInputInfos.add(muxInputInfo);		
				break;	
				
			default:
				break;
		}
		
	}
	
	private void initMuxInputInfo4ASI(P5000MuxInfoBean muxInfoBean){
		
		// Device type comes from the bean here, while the bit-rate and multiplex code read it from
		// the agent, so the two must agree for labels and polled channels to match.
		int deviceType = muxInfoBean.getDeviceType();

		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();

		MuxInChnParameterInfo muxInChnParameterInfo;
		MuxInputInfo muxInputInfo;
		
		int channel;
		channel = 0;
		muxInputInfo = new MuxInputInfo(channel);
		muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		// Channel 0 always exists. Device types 5002, 5004 and 5005 label it ASI, and all others
		// label it ASI-1.
		switch(deviceType){
			
			case 5002:	
			case 5004:
			case 5005:
				muxInChnParameterInfo.setChannelStr("ASI");				
				break;
				
			default:
				muxInChnParameterInfo.setChannelStr("ASI-1");
				break;
		}			
		muxInputInfos.add(muxInputInfo);
		
		// Only device types 5000 and 5003 get the second ASI input on channel 4, matching the
		// two-TS poll in getInputBitRate.
		switch(deviceType){

			case 5000:
			case 5003:
				channel = 4;
				muxInputInfo = new MuxInputInfo(channel);
				muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
				muxInChnParameterInfo.setChannelStr("ASI-2");
				muxInputInfos.add(muxInputInfo);
				break;
				
			default:
				break;
		}

		
	}
	
	private void initMuxInputInfo4IP(P5000MuxInfoBean muxInfoBean){
		MuxInChnParameterInfo muxInChnParameterInfo;
		MuxInputInfo muxInputInfo;
		
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();

		int channel;
		int externalBoardType = muxInfoBean.getExternalBoardType();
		// Both flags stay -1 for a negative board type, so no case matches and no IP channel is
		// added.
		int externalBoardTypeFlag = -1;
		int defineTypeFlag = -1;
		if(externalBoardType >= 0){
			// The low byte selects the board kind and bit 16 is a separate flag. For example,
			// 0x10003 gives kind 3 with flag 1, so channel 2 is added, while 0x00003 gives kind 3
			// with flag 0 and adds nothing.
			externalBoardTypeFlag = externalBoardType & 0xFF;
			defineTypeFlag = (externalBoardType & 0x10000) >> 16;
		}
		
		switch(externalBoardTypeFlag){
		
			case 2:
				
				channel = 2;
				muxInputInfo = new MuxInputInfo(channel);
				muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
				muxInChnParameterInfo.setChannelStr("IP");
				muxInputInfos.add(muxInputInfo);
				break;
				
			case 3:
				
				if(defineTypeFlag == 1){
					channel = 2;
					muxInputInfo = new MuxInputInfo(channel);
					muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
					muxInChnParameterInfo.setChannelStr("IP");
					muxInputInfos.add(muxInputInfo);
				}

				break;		
				
			default:
				break;
		}

		
	}
	
	/**
	 * The CI channel 3 is added on every device. Its lock state is copied later from whichever
	 * input ciSource points at.
	 */
	private void initMuxInputInfo4CI(P5000MuxInfoBean muxInfoBean){
		
		MuxInChnParameterInfo muxInChnParameterInfo;
		MuxInputInfo muxInputInfo;
		
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();

		int channel;
		channel = 3;
		muxInputInfo = new MuxInputInfo(channel);
		muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		muxInChnParameterInfo.setChannelStr("CI");	
		muxInputInfos.add(muxInputInfo);
		
	}
	
	/**
	 * Channel 5 is added on every device. getInputBitRate never updates it, so its lock status
	 * stays whatever MuxInputInfo starts with.
	 */
	private void initMuxInputInfo4BISS(P5000MuxInfoBean muxInfoBean){
		
		MuxInChnParameterInfo muxInChnParameterInfo;
		MuxInputInfo muxInputInfo;
		
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();

		int channel;
		channel = 5;
		muxInputInfo = new MuxInputInfo(channel);
		muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		muxInChnParameterInfo.setChannelStr("BISS");	
		muxInputInfos.add(muxInputInfo);
		
	}
	
	/**
	 * get mux input info data
	 */
	private void getMuxInputInfos(List<MuxInputInfo> muxInputInfos){
		
		// Walks the list in the order initMuxInputInfos built it, asking the builder for one SI
		// model per channel number.
		for(MuxInputInfo muxInputInfo : muxInputInfos){
			
			int channel = muxInputInfo.getChannel();
			
			this.getMuxInputInfo(channel, muxInputInfo);
					
		}
		
	}	
	
	
	/**
	 * Exceptions are printed per channel, so a failure on one input does not stop the loop in
	 * getMuxInputInfos from reaching the rest. The SI model is passed on even when it is null.
	 */
	private void getMuxInputInfo(int channel, MuxInputInfo muxInputInfo){
		
		try {
			if(muxInputInfo!= null){
				P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
				P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
				SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
				PServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);					
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
	}
	
	
	/**
	 * 获取输入码率
	 */
	private void getInputBitRate(){
		
		// Updates lock status and bit-rate text for the TS inputs, tuner, IP and CI, in that
		// order. The CI step copies from inputs already updated above, and any exception is
		// printed, leaving the remaining inputs unchanged.
		try {

			P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
			int deviceType = agent.getDeviceType();
			
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			int lockStatus = 0;
			int validBitRate = 0;
			//设置查询TS
			switch(deviceType){
				case 5000:
				case 5003:
					// Writing the TS index must come before the two reads, because the same lock
					// and bit-rate OIDs serve both TS inputs. Index 0 feeds channel 0 and index 1
					// feeds channel 4.
					snmpManagerIF.sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.1.1.104.1.2.5.0", targetIp);
					//获取第一路TS
					lockStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.1.0", targetIp);
					validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.4.0", targetIp);
					this.setValidBitRate(0, lockStatus, validBitRate);
					
					snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.104.1.2.5.0", targetIp);
					//获取第二路TS
					lockStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.1.0", targetIp);
					validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.4.0", targetIp);
					this.setValidBitRate(4, lockStatus, validBitRate);
					
					break;
					
				case 5002:
				case 5004:
				case 5005:
					snmpManagerIF.sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.1.1.104.1.2.5.0", targetIp);
					//获取第一路TS
					lockStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.1.0", targetIp);
					validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.4.0", targetIp);
					this.setValidBitRate(0, lockStatus, validBitRate);

					break;	

				default:
					break;
			}
			
			
			//获取输入类型
			int inputType = agent.getMuxInfoBean().getInputType();			
			// Uses the same input-type group that created the Tuner channel, so the update always
			// lands on an existing channel 1.
			switch(inputType){	
			
				case 1:
				case 2:
				case 3:
				case 5:
				case 8:
				case 9:
				case 65541:				
					//获取Tuner通道
					lockStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", targetIp);
					validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.4.0", targetIp);
					this.setValidBitRate(1, lockStatus, validBitRate);
					
					break;
					
				default:
					break;

			}	
			
			
			
			//获取IP输入状态
			int externalBoardType = agent.getMuxInfoBean().getExternalBoardType();	
			int externalBoardTypeFlag = 0;
			// A negative board type skips this block entirely, leaving channel 2 as it was.
			if(externalBoardType >= 0){
				externalBoardTypeFlag = externalBoardType & 0xFF;
				switch(externalBoardTypeFlag){
				
					case 2:
						//获取IP通道
						lockStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.1.0", targetIp);
						validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.3.0", targetIp);												
						break;
						
					case 3:

						// The status buffer is read as an int array in fields n = 4 wide: up
						// status first, then lock status and bit rate. Lock is read only when up
						// status is 1, otherwise it stays 0. The bit rate may keep an earlier
						// value, but setValidBitRate uses it only when locked.
						byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.23.7.0", targetIp);
						int[] ipInStatusValues = DataTransform.getInstance().byteArrayToIntArray(buffer);
						if(ipInStatusValues.length > 0){
							int index = 0;
							int n = 4;
							int upStatus = DataTransform.getInstance().getIntFromIntArray(index, n, ipInStatusValues);
							index += n;
	
							lockStatus = 0;
							if(upStatus == 1){
								lockStatus = DataTransform.getInstance().getIntFromIntArray(index, n, ipInStatusValues);
								index += n;
								validBitRate = DataTransform.getInstance().getIntFromIntArray(index, n, ipInStatusValues);
							}							

						}else{
							lockStatus = 0;
						}

						break;		
						
					default:
						// Board kinds other than 2 and 3 mark channel 2 as unlocked, which also
						// clears its program list.
						lockStatus = 0;
						break;
				}

				this.setValidBitRate(2, lockStatus, validBitRate);
			}
			
			//获取CI通道信息
			int ciSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.11.1.0", targetIp);
			P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();	
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			boolean lockFlag  = false;
			MuxInputInfo muxInputInfo;
			int channel;
			String tmpValidBitRate = "";
			switch(ciSource){
				case 0:
					//获取第一路TS
					channel = 0;										
					muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
					if(muxInputInfo != null){
						MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
						lockStatus = muxInChnParameterInfo.getLockStatus();
						tmpValidBitRate = muxInChnParameterInfo.getValidBitRate();											
					}else{
						lockStatus = 0;
					}
					break;
					
				case 1:
					//获取Tuner通道
					channel = 1;										
					muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
					if(muxInputInfo != null){
						MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
						lockStatus = muxInChnParameterInfo.getLockStatus();
						tmpValidBitRate = muxInChnParameterInfo.getValidBitRate();											
					}else{
						lockStatus = 0;
					}
					break;
					
				case 2:
					//获取IP通道信息
					channel = 2;										
					muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
					if(muxInputInfo != null){
						MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
						lockStatus = muxInChnParameterInfo.getLockStatus();
						tmpValidBitRate = muxInChnParameterInfo.getValidBitRate();											
					}else{
						lockStatus = 0;
					}
					break;		
					
				case 4:
					//获取第二路TS
					channel = 4;										
					muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);

					if(muxInputInfo != null){
						MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
						lockStatus = muxInChnParameterInfo.getLockStatus();
						tmpValidBitRate = muxInChnParameterInfo.getValidBitRate();
					}else{
						lockStatus = 0;
					}
					break;	
					
				case 6:
					//获取解码通道
					int functionSelection = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
					if(functionSelection == 1){
						validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.1.8.0", targetIp);	
						tmpValidBitRate = PServiceDispose.getInstance().getBitRateString(validBitRate, 6);	 
						validBitRate = validBitRate / 1000;
						if(validBitRate > 100)
						{
							lockFlag = true;
						}

						lockStatus = lockFlag? 1 : 0;					
					}
					
					break;
					
				case 0xFF:
					lockStatus = 0;
					break;
					
				default:
					lockStatus = 0;
					break;							
			}
			
			//获取CI通道信息
			channel = 3;										
			muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
			if(muxInputInfo != null){
				MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
				
				// A lock status of 1 copies the source's bit-rate text. Any other value stores 0
				// and empties CI's program list.
				switch(lockStatus){
					case 1:
						muxInChnParameterInfo.setLockStatus(lockStatus);
						muxInChnParameterInfo.setValidBitRate(tmpValidBitRate);
						break;
						
					case 0:												
					default:
						muxInChnParameterInfo.setLockStatus(0);
						muxInputInfo.getInputProgramInfos().clear();
						break;
				}
				

			}			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	private void clearMuxOutputInfos(){
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		agentChannelManager.clearSiOuts();
		
	}
	
	/**
	 * An output list of exactly one entry is kept as is, whatever its channel. Any other size,
	 * including empty, is cleared and replaced by a single channel 1111. For example, two entries
	 * become one.
	 */
	private void initMuxOutputInfos(){
		
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;		
		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
				
		int channelNo;
		int channelSizeTimes = 1;

		if(muxOutputInfos.size() == channelSizeTimes)
			return;
		else
			muxOutputInfos.clear();
		
		MuxOutputInfo muxOutputInfo;
		
		// 1111 is the only output channel number this class builds or looks up. Every output
		// getter and the filter reader use the same constant.
		channelNo = 1111;
		
		muxOutputInfo = new MuxOutputInfo(channelNo);
		muxOutputInfos.add(muxOutputInfo);
		
		if(muxOutputInfos instanceof ArrayList){
			 ArrayList list = (ArrayList) muxOutputInfos;
			 list.trimToSize();
		 }
		
	}

	
	private void getFilterAndOutProgramInfos(){

		int channelNo = 1111;
		this.getFilterAndOutProgramInfosBy(channelNo);
		
		
	}
	
	/**
	 * Fills the filter PN and PID lists first, then the NIT actual section and program list from
	 * the SI output model. An exception, such as a missing channel 1111, is printed and leaves
	 * later steps undone.
	 */
	private void getFilterAndOutProgramInfosBy(int channel){

		try {
			P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;	
			P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			
			MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, channel);	
			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();

			List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
			
			this.getFilterTableInfos(filterPnInfos, filterPidInfos);
			
			P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiOutModel(channel);
			PServiceDispose.getInstance().handleNITActualSection4Output(siModel, muxOutputInfo);
			PServiceDispose.getInstance().fillProgramInfos4Output(channel, muxOutputInfo, siModel);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The PN filter comes from one OID and the PID filter from the next, each parsed by
	 * ProgramDispose4Get into the lists it is given.
	 */
	private void getFilterTableInfos(
			List<AgentPNInfoMapping> filterPnInfos,
			List<AgentPIDInfoMapping> filterPidInfos){
		
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;	
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		byte[] buffer;
		buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.1.0", targetIp);
		ProgramDispose4Get.getInstance().fillFilterPns(filterPnInfos, buffer);
		
		buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.2.0", targetIp);
		ProgramDispose4Get.getInstance().fillFilterPids(filterPidInfos, buffer);
		
	}
	
	private void disposeMuxOutputProgramInfos(){
		
		int channelNo = 1111;
		this.disposeMuxOutputProgramInfosBy(channelNo);
		
		
	}
	
	/**
	 * Hands device type, output list, input list and channel manager to PServiceDispose, which
	 * combines input programs with the output channel. Exceptions are printed.
	 */
	private void disposeMuxOutputProgramInfosBy(int channel){
		
		try {
			
			P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;	
			int deviceType = agent.getDeviceType();
			P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			
			PServiceDispose.getInstance().disposeMuxOutputProgramInfo(deviceType, 
							channel, 
							muxOutputInfos, 
							muxInputInfos,
							agentChannelManager,null);			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		
	}

	
	/**
	 * Branches on the cached function selection, so until initOutProgramInfos has run, the bean's
	 * initial value decides whether anything is read.
	 */
	private void getMuxInfo(){
		try {
			
			P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;	
			P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			
			//根据复用模式获取相应数据
			int functionSelection = muxInfoBean.getFunctionSelection();
			switch(functionSelection){
				case 1:
					this.getMuxOutputInfos();
					
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getMuxOutputInfos(){
		
		//获取当前输出通道信息
		int channel = 1111;
		this.getMuxOutputInfo(channel);
	}
	
	
	private void getMuxOutputInfo(int channel){
		
		this.getMuxOutChnParameterInfo(channel);	//获取通道参数
		
		this.getMuxOutputValidBitRate();			//获取通道码率
	}
	
	/**
	 * Integer division by 1000 truncates the read value. For example, 38500 becomes 38. It reads
	 * the same OID the CI decoder case in getInputBitRate uses.
	 */
	private void getMuxOutputValidBitRate(){
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		
		int outValidBitRate;
		int channel = 1111;
		outValidBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.1.8.0", targetIp);
		outValidBitRate = outValidBitRate/1000;
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, channel);	
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		muxOutChnParameterInfo.setValidBitRate(outValidBitRate);
		
	}
	
	/**
	 * Reads switch, TS id and total bit rate into channel 1111, then the item status buffer. That
	 * buffer is stored raw so sendMuxParameter can later patch its leading values and send the
	 * rest back unchanged.
	 */
	private void  getMuxOutChnParameterInfo(int channel){
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, channel);	
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int muxSwitch;
		int tsId;
		int totalBitRate;
		int removeCA;
		int insertSDTActual;
		int insertNITActual;
		
		muxSwitch = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
		muxOutputInfo.setMuxSwitch(muxSwitch);
		
		tsId = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.10.0", targetIp);
		muxOutTableHeaderInfo.setTsId(tsId);
		
		totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.9.0", targetIp);
		muxOutChnParameterInfo.setTotalBitRate(totalBitRate);		
		
		
		removeCA = -1;
		insertSDTActual = -1;
		insertNITActual = -1;
		
		boolean isValid = false;
		int length;
	    byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.14.0", targetIp);
	    muxOutputInfo.setMuxItemsStatusBuffer(buffer);
	    
		int[] values = DataTransform.getInstance().byteArrayToIntArray(buffer);
		length = values.length;
		// One value per flag, in removeCA, SDT, NIT order. A 0 maps to 2 for removeCA and to 1 for
		// either insert. For example, values 0, 0, 2 give removeCA 2, SDT 1 and NIT 2.
		if(length > 0){
			isValid = true;
			
			int index = 0;
			int n = 1;
			
			removeCA = DataTransform.getInstance().getIntFromIntArray(index, n, values);
			if(removeCA == 0){
				removeCA = 2;
			}
			index += n;
			
			insertSDTActual = DataTransform.getInstance().getIntFromIntArray(index, n, values);
			if(insertSDTActual == 0){
				insertSDTActual = 1;
			}
			index += n;
			
			insertNITActual = DataTransform.getInstance().getIntFromIntArray(index, n, values);
			if(insertNITActual == 0){
				insertNITActual = 1;
			}
			index += n;
		}
		
		// With no buffer values, the bean's previous settings are kept, and -1 falls back to the
		// same defaults: 2 for removeCA, 1 for each insert.
		if(!isValid){
			removeCA = muxOutChnParameterInfo.getRemoveCA();
			if(removeCA == -1){
				removeCA = 2;
			}
			
			insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
			if(insertSDTActual == -1){
				insertSDTActual = 1;
			}
			
			insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
			if(insertNITActual == -1){
				insertNITActual = 1;
			}	
		}

		muxOutChnParameterInfo.setRemoveCA(removeCA);
		muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
		muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
	}
	
	

	/**
	 * Sets the bean's output list to the list the bean already returns, so the stored list stays
	 * the same object.
	 */
	private void setMuxOutputDataToBean(){
		
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		muxInfoBean.setMuxOutputInfos(muxOutputInfos);
		
	}
	
	/**
	 * An unknown channel is ignored. Lock 1 stores the bit rate as text from getBitRateString with
	 * argument 6. Any other value stores lock 0 and empties that channel's program list.
	 */
	private void setValidBitRate(int channel, int lockStatus, int validBitRate){

		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		
		MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
		if(muxInputInfo != null){
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();			

			switch(lockStatus){
				case 1:
					muxInChnParameterInfo.setLockStatus(lockStatus);
					muxInChnParameterInfo.setValidBitRate(PServiceDispose.getInstance().getBitRateString(validBitRate, 6));						
					break;
					
				case 0:												
				default:
					muxInChnParameterInfo.setLockStatus(0);
					muxInputInfo.getInputProgramInfos().clear();
					break;
			}
		}
		


	}
	
	/**
	 * Only board kind 1 is handled here, unlike the input side, which handles 2 and 3. Within it,
	 * only IP output source 6 refreshes the first IP output entry's program list, and the type
	 * argument is not read.
	 */
	private void getIpProgramInfo(int externalBoardType, int type){

		int externalBoardTypeFlag = externalBoardType & 0xFF;
		if(externalBoardTypeFlag == 1)
		{
			P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
			P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();			
			P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
			List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
			IpOutputInfo ipOutputInfo = null;
			ipOutputInfo = ipOutputInfos.get(0);
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			int outIpSource;
			
			outIpSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.12.0", targetIp);				

			if(outIpSource == 6)
			{
				List<ProgramInfo> programInfos = ipOutputInfo.getIpOutInProgramInfos();	
				SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(outIpSource);
				//处理接受到的PAT
				ProgramDispose4Get.getInstance().fillProgramInfos(outIpSource, siModel, programInfos, 1);
				//设置编码输出信息
				ipOutputInfo.setIpOutInProgramInfos(programInfos);
			}
			
		}
		
	}
	
	/**
	 * Only decoder source 6 refills the first decoder entry's programs from an SI input model.
	 * Other sources leave it unchanged, and SNMP or parsing exceptions are printed.
	 */
	private void getDecoderProgramInfo(int type){
		
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		P5000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean();	
		P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

		List<DecoderProgramInfo> decodeProgramInfos = decoderInfoBean.getDecoderProgramInfos();
		
		DecoderProgramInfo decodeProgramInfo = decodeProgramInfos.get(0);
		try {
			int decoderSource = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.1.1.0", agent.getIp());
			
			switch(decoderSource){
				case 6:
					List<ProgramInfo> programInfos = decodeProgramInfo.getProgramInfos();
					SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(decoderSource);
					ProgramDispose4Get.getInstance().fillProgramInfos(decoderSource, siModel, programInfos, 1);
					decodeProgramInfo.setProgramInfos(programInfos);							
					break;
					
				default:
					break;
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}
	
	/**
	 * Source 6 clears the first BISS entry's programs and refills them from the SI input model.
	 * Source 0 and any other value keep the old list. The list is written back to the bean in
	 * every case.
	 */
	private void getBissProgramInfo(int type){
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		
		String targetIp = agent.getIp();
		int bissSource;               
		
		bissSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.4.5.0", targetIp);
		
		P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		
		P5000BissInfoBean bissInfoBean = agent.getBissInfoBean();
		List<BISSInfo> bissInfos = bissInfoBean.getBissInfos();
		
		BISSInfo bissInfo = null;
 				
		bissInfo = bissInfos.get(0);
		switch(bissSource)
		{  
			case 0:
				
				break;
				
			case 6:
				List<ProgramInfo> bissProgramInfos = bissInfo.getProgramInfos();
				bissProgramInfos.clear();
				SIModel si = agentChannelManager.getAgentChannelBuilder().initSiInModel(bissSource);				
				ProgramDispose4Get.getInstance().fillProgramInfos(bissSource, si, bissProgramInfos, 1);				
				bissInfo.setProgramInfos(bissProgramInfos);				
				break;				
		}


		bissInfoBean.setBissInfos(bissInfos);
	}
	
	/**
	 * Polls only the output bit rate, and only in cached function selection 1.
	 */
	private void getMuxStatus(){
		
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;	
		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();		
		
		int functionSelection = muxInfoBean.getFunctionSelection();
		switch(functionSelection){
			case 1:			
				
				this.getMuxOutputValidBitRate();
				
				break;
		}
	}
	
	
	/**
	 * Validation comes first and its non-zero code is returned unchanged. The booleans become 1
	 * for on and 2 for off, the same codes getMuxOutChnParameterInfo produces when it reads the
	 * flags back.
	 */
	private int applyMuxParameter(int outChannel, 
			int muxSwitch, 
			String tsId,
			String outTotalBitRate,
			String avSyncOffset,
			boolean isRemoveCA,
			boolean isInsertSDTActual,
			boolean isInsertNITActual
			){		
		int result = 0;
				
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;	
		int deviceType = agent.getDeviceType();
		
		result = ValidateP5000Values.getInstance().validateMuxOutInfo(deviceType, tsId, outTotalBitRate, avSyncOffset);
		if(result != 0)return result;
		
		int id = DataTransform.getInstance().stringToInt(tsId);
		int bitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		int offset = DataTransform.getInstance().stringToInt(avSyncOffset);
		
		int removeCA = isRemoveCA? 1 : 2;
		int insertSDTActual = isInsertSDTActual? 1 : 2;
		int insertNITActual = isInsertNITActual? 1 : 2;
		
		// The device is written before the bean is updated. The bean reflects the request, not a
		// value confirmed by reading the device again.
		this.sendMuxParameter(outChannel, muxSwitch, id, 
				bitRate, offset, removeCA,
				insertSDTActual, insertNITActual);
		
		this.updateMuxParameter(outChannel, muxSwitch, id, 
				bitRate, offset, removeCA,
				insertSDTActual, insertNITActual);

		return result;
	}
	
	private void sendMuxParameter(int outChannel, int muxSwitch, int tsId,
			int outTotalBitRate, int avSyncOffset, int removeCA, int insertSDTActual, int insertNITActual){
		
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;	
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//开启复用器
		snmpManagerIF.sendIntegerToAgent(muxSwitch, "1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
		
		//复用器TSID
		snmpManagerIF.sendIntegerToAgent(tsId, "1.3.6.1.4.1.1070.3.1.1.104.17.10.0", targetIp);	
				
		//复用输出码率
		snmpManagerIF.sendIntegerToAgent(outTotalBitRate, "1.3.6.1.4.1.1070.3.1.1.104.17.9.0", targetIp);
		
		// The switch has only a default branch, so every device type takes the status-buffer path.
		int deviceType = agent.getDeviceType();
		
		byte[] buffer;

		
		switch(deviceType){
			default:
				P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();		
				List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
				MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
				
				int length = 0;
				byte[] muxItemsStatusBuffer = muxOutputInfo.getMuxItemsStatusBuffer();
				if(muxItemsStatusBuffer != null) length = muxItemsStatusBuffer.length;
				// The buffer is sent only when one was read before, by getMuxOutChnParameterInfo.
				// The three codes, each converted with width 1, overwrite the start of that stored
				// array, and any bytes after them are sent back as read.
				if(length > 0){
					int index = 0;
					buffer = DataTransform.getInstance().intToByteArray4Reverse(removeCA, 1);
					System.arraycopy(buffer, 0, muxItemsStatusBuffer, index, buffer.length);
					index += buffer.length;
					
					buffer = DataTransform.getInstance().intToByteArray4Reverse(insertSDTActual, 1);
					System.arraycopy(buffer, 0, muxItemsStatusBuffer, index, buffer.length);
					index += buffer.length;
					
					buffer = DataTransform.getInstance().intToByteArray4Reverse(insertNITActual, 1);
					System.arraycopy(buffer, 0, muxItemsStatusBuffer, index, buffer.length);
					index += buffer.length;
					
					snmpManagerIF.sendByteArrayToAgent(muxItemsStatusBuffer, "1.3.6.1.4.1.1070.3.1.1.104.17.14.0", targetIp);
					
					muxOutputInfo.setMuxItemsStatusBuffer(muxItemsStatusBuffer);
				}						
		}
	}
	
	private void updateMuxParameter(int outChannel, int muxSwitch, int tsId,
			int outTotalBitRate, int avSyncOffset, int removeCA, int insertSDTActual, int insertNITActual){
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;	
		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();		
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);

		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		
		muxOutputInfo.setMuxSwitch(muxSwitch);
		muxOutTableHeaderInfo.setTsId(tsId);
		muxOutChnParameterInfo.setTotalBitRate(outTotalBitRate);
		int deviceType = agent.getDeviceType();
		
		// AV sync offset is kept in the bean only for device types 5004 and 5005. It is never sent
		// to the device by sendMuxParameter.
		switch(deviceType){
			case 5004:
			case 5005:						
				muxOutChnParameterInfo.setAvSyncOffset(avSyncOffset);				
				break;
						
			default:					
				break;
			
		}
		muxOutChnParameterInfo.setRemoveCA(removeCA);
		muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
		muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
	}
	
	/**
	 * Switch value 1 starts the multiplex and then sends the import and export commands, whose
	 * outcome is not checked. Every other value starts a null multiplex. Each case assigns the
	 * result, so the initial -1 is always replaced.
	 */
	private int applyMultiplex(int muxSwitch, MuxOutputInfo muxOutputInfo){
		
		P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;		
		P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		int result = -1;
		
		switch(muxSwitch){
		case 1:		
			result = agentChannelManager.getAgentChannelMultiplexer().startMultiplex(muxOutputInfo);
			//发送复用导入和导出命令
			agentChannelManager.getAgentChannelMultiplexer().sendMultiplexerInjunction(muxOutputInfo);
			break;

		case 2:
		default:	
			result = agentChannelManager.getAgentChannelMultiplexer().startNullMultiplex(muxOutputInfo);	
			break;
		}
		
		return result;
	}
	
	/**
	 * 应用复用列表数据
	 * @param muxInfoBean
	 */
	private void applyMuxInfo(P5000MuxInfoBean muxInfoBean){
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		
		for(MuxOutputInfo muxOutputInfo : muxOutputInfos){
			applyMuxInfo(muxOutputInfo);
		}		
	}
	
	/**
	 * Replays the bean's stored values without validation and without the function-selection
	 * branch of the public applyMuxInfo. The multiplexer result is discarded.
	 */
	private void applyMuxInfo(MuxOutputInfo muxOutputInfo){
		int outChannel = muxOutputInfo.getChannel();
		
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		
		int muxSwitch = muxOutputInfo.getMuxSwitch();
		int tsId = muxOutTableHeaderInfo.getTsId();
		int totalBitRate = muxOutChnParameterInfo.getTotalBitRate();
		int avSyncOffset = muxOutChnParameterInfo.getAvSyncOffset();

		int removeCA = muxOutChnParameterInfo.getRemoveCA();
		int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
		
		sendMuxParameter(outChannel, muxSwitch, tsId, 
				totalBitRate, avSyncOffset, removeCA,
				insertSDTActual, insertNITActual
				);

		this.applyMultiplex(muxSwitch, muxOutputInfo);
	}
	
	
	/**
	 * Header fields are fixed, and only the first parameter is used. Its disaster level becomes
	 * the location type code, the reverse of how getEmergencyData reads a TMDW. The message length
	 * is the byte count from String.getBytes() in the platform default charset.
	 */
	private TMDWSection makeTMDWSection(EmergencyData emergencyData){
		
	    TMDWSection tmdwSection = new TMDWSection();     				
		tmdwSection.setSectionSyntaxIndicator(1);				//sectionSyntaxIndicator		
		tmdwSection.setPrivateIndicator(1);					//privateIndicator
		tmdwSection.setReserved1(1);							//Reserved1
		tmdwSection.setTableIdExtension(1);					//tableIdExtension
		tmdwSection.setReserved2(1);							//Reserved2
		tmdwSection.setVersionNumber(1);						//versionNumber
		tmdwSection.setCurrentNextIndicator(1);				//currentNextIndicator
		tmdwSection.setSectionNumber(0);													//sectionNumber
		tmdwSection.setLastSectionNumber(0);												//lastSectionNumber
		List<EmergencyParameter>  emergencyParameters = emergencyData.getEmergencyParameters();
		EmergencyParameter emergencyParameter = emergencyParameters.get(0);
		tmdwSection.setLocationTypeCode(emergencyParameter.getDisasterLevel());				//locationTypeCode
		tmdwSection.setNumberOfInfomationMessage(1);										//numberOfInfomationMessage
		InfomationMessage[] infoMsgArrays = new InfomationMessage[1];		
		InfomationMessage infomationMessage = new InfomationMessage();
		infomationMessage.setLengthInfomationMessage(emergencyParameter.getInformationMessage().getBytes().length);				//lengthInfomationMessage
		infomationMessage.setInfomationMessage(emergencyParameter.getInformationMessage());			//infomationMessage
		infoMsgArrays[0] = infomationMessage;
		tmdwSection.addInfomationMessage(infoMsgArrays);
	
		return tmdwSection;
	}

	/**
	 * Always carries exactly one location code. Its length field is the byte length of the
	 * location name, not of the code.
	 */
	private TRDWSection makeTRDWSection(EmergencyData emergencyData){
		
		TRDWSection trdwSection = new TRDWSection();     	
		trdwSection.setSectionSyntaxIndicator(1);						//sectionSyntaxIndicator		
		trdwSection.setPrivateIndicator(1);							//privateIndicator
		trdwSection.setReserved1(1);									//Reserved1
		trdwSection.setTableIdExtension(1);							//tableIdExtension
		trdwSection.setReserved2(1);									//Reserved2
		trdwSection.setVersionNumber(1);								//versionNumber
		trdwSection.setCurrentNextIndicator(1);						//currentNextIndicator
		trdwSection.setSectionNumber(0);															//sectionNumber
		trdwSection.setLastSectionNumber(0);														//lastSectionNumber
		List<EmergencyParameter>  emergencyParameters = emergencyData.getEmergencyParameters();		
		EmergencyParameter emergencyParameter = emergencyParameters.get(0);
		trdwSection.setDisasterCode(emergencyParameter.getDisasterCode());							//disasterCode
		trdwSection.setLocationTypeCode(emergencyParameter.getDisasterLevel());						//locationTypeCode
		trdwSection.setCountLocationCode(1);														//countLocationCode
		trdwSection.setNumberOfLocationCode(1);
		LocationCodeInfo[] locationCodeInfos = new LocationCodeInfo[1];		
		LocationCodeInfo locationCodeInfo = new LocationCodeInfo();
		locationCodeInfo.setLocationCode(emergencyParameter.getLocationCode());					//locationCodes
		locationCodeInfo.setLocationCodeName(emergencyParameter.getLocationCodeName());			//locationCodeNames
		locationCodeInfo.setLengthLocationCode(emergencyParameter.getLocationCodeName().getBytes().length);	//lengthLocationCode
		locationCodeInfos[0] = locationCodeInfo;
		trdwSection.addLocationCodeInfos(locationCodeInfos);

		return trdwSection;
	}
	
	/**
	 * Each text field's length is its default-charset byte count. For example, a 6-character name
	 * in a charset using 3 bytes per character gives 18.
	 */
	private TCDWSection makeTCDWSection(EmergencyData emergencyData){
		
		TCDWSection tcdwSection = new TCDWSection();  		
		tcdwSection.setSectionSyntaxIndicator(1);						//sectionSyntaxIndicator		
		tcdwSection.setPrivateIndicator(1);							//privateIndicator
		tcdwSection.setReserved1(1);									//Reserved1
		tcdwSection.setTableIdExtension(1);							//tableIdExtension
		tcdwSection.setReserved2(1);									//Reserved2
		tcdwSection.setVersionNumber(1);								//versionNumber
		tcdwSection.setCurrentNextIndicator(1);						//currentNextIndicator
		tcdwSection.setSectionNumber(0);															//sectionNumber
		tcdwSection.setLastSectionNumber(0);														//lastSectionNumber
		tcdwSection.setNumberOfDisasterCode(1);														//numberOfDisasterCode
		List<EmergencyParameter>  emergencyParameters = emergencyData.getEmergencyParameters();		
		EmergencyParameter emergencyParameter = emergencyParameters.get(0);
		
		DisasterCodeInfo disasterCodeInfo = null;
		DisasterCodeInfo[] disasterCodeInfos = new DisasterCodeInfo[1];

		disasterCodeInfo = new DisasterCodeInfo();
		disasterCodeInfo.setAuthority(emergencyParameter.getAuthority());							//authority
		disasterCodeInfo.setDisasterCode(emergencyParameter.getDisasterCode());						//disasterCode
		disasterCodeInfo.setLengthDisasterCode(emergencyParameter.getDisasterName().getBytes().length);	//lengthDisasterCode
		disasterCodeInfo.setDisasterCodeName(emergencyParameter.getDisasterName());				//disasterCodeName
		disasterCodeInfo.setLengthDisasterPostion(emergencyParameter.getDisasterPosition().getBytes().length);	//lengthDisasterPostion
		disasterCodeInfo.setDisasterPostion(emergencyParameter.getDisasterPosition());				//disasterPostion
		disasterCodeInfo.setLengthDisasterDate(emergencyParameter.getDisasterDate().getBytes().length);	//lengthDisasterDate
		disasterCodeInfo.setDisasterDate(emergencyParameter.getDisasterDate());						//disasterDate
		disasterCodeInfo.setLengthDisasterCharacteristic(emergencyParameter.getDisasterCharacteristic().getBytes().length);	//lengthDisasterCharacteristic
		disasterCodeInfo.setDisasterCharacteristic(emergencyParameter.getDisasterCharacteristic());				//disasterCharacteristic
		disasterCodeInfos[0] = disasterCodeInfo;
		
		tcdwSection.addDisasterCodeInfo(disasterCodeInfos);	
		
		return tcdwSection;
	}
	
	
	
	/**
	 * Builds one descriptor per parameter, unlike the section builders, which use only the first.
	 * The descriptor length is 3 plus the byte lengths of position, date, characteristic and
	 * message. For example, 10, 8, 4 and 20 bytes give 45.
	 */
	public EmergencyTable makeEmergencySection(EmergencyData emergencyData){
		EmergencyTable emergencyTable = new EmergencyTable();
		emergencyTable.setTransportStreamId(emergencyData.getTransport_stream_id());
		emergencyTable.setOriginalNetworkId(emergencyData.getOriginal_network_id());
		List<EmergencyParameter>  emergencyParameters = emergencyData.getEmergencyParameters();		
		
		Descriptor[] descriptors = new Descriptor[emergencyParameters.size()];
		for(int i = 0;i<emergencyParameters.size();i++)
		{
			EmergencyParameter emergencyParameter = emergencyParameters.get(i);		
			EmergencyDataDescriptor  descriptor = new EmergencyDataDescriptor();
			descriptor.setDisasterCode(emergencyParameter.getDisasterCode());
			descriptor.setDisasterLevel(emergencyParameter.getDisasterLevel());
			descriptor.setLocationCode(emergencyParameter.getLocationCode());
			descriptor.setAuthority(emergencyParameter.getAuthority());
			descriptor.setDisasterDate(emergencyParameter.getDisasterDate());
			descriptor.setDisasterPosition(emergencyParameter.getDisasterPosition());
			descriptor.setDisasterCharacteristic(emergencyParameter.getDisasterCharacteristic());
			descriptor.setInformationMessage(emergencyParameter.getInformationMessage());			
			int descriptorLength = 3;
			int lengthDisasterPosition = emergencyParameter.getDisasterPosition().getBytes().length;
			descriptor.setLengthDisasterPosition(lengthDisasterPosition);	
			int lengthDisasterDate = emergencyParameter.getDisasterDate().getBytes().length;
			descriptor.setLengthDisasterDate(lengthDisasterDate);
			int lengthDisasterCharacteristic = emergencyParameter.getDisasterCharacteristic().getBytes().length;
			descriptor.setLengthDisasterCharacteristic(lengthDisasterCharacteristic);
			int lengthInformationMessage = emergencyParameter.getInformationMessage().getBytes().length;
			descriptor.setLengthInformationMessage(lengthInformationMessage);
			
			descriptorLength += lengthDisasterPosition + lengthDisasterDate + lengthDisasterCharacteristic + lengthInformationMessage;
			descriptor.setDescriptorLength(descriptorLength);
			
			descriptors[i] = descriptor;
		}
		emergencyTable.addDescriptors(descriptors);
		return emergencyTable;
	}

	

	/**
	 * Returns 0 for every channel without contacting the device.
	 */
	public int recapture(int channel) {
		return 0;
	}
}

/*
 * Pushes a mux output configuration to an MX3000 device. startMultiplex builds the output SI model
 * and sends PAT, PMT, SDT, CAT and NIT for the output channel, or only empty PAT and SDT when no
 * program is selected. It then sends program-number and PID remap tables over SNMP for each of
 * eight input channels. The remap tables are built into the shared oldValues and newValues fields,
 * which createPnFilter and createPidFilter overwrite on every call. Each pair must therefore be
 * encoded into bytes before the next create call.
 */
package com.cysavo.app.content.agent3000MX.tsDispose;

import com.cysavo.app.content.agent3000MX.MX3000AgentDelegate;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.AgentChannelMultiplexer;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

public class MX3000AgentChannelMultiplexer extends AgentChannelMultiplexer{
	/** 过滤信息的原始值 */
	private int[] oldValues;
	/** 过滤信息的新值 */
	private int[] newValues;
	
	public MX3000AgentChannelMultiplexer(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}
	
	@Override
	public int startMultiplex(MuxOutputInfo muxOutputInfo) {
		
		AgentDelegateIF agentIF = getAgentDelegateIF();
	
		if(agentIF instanceof MX3000AgentDelegate){
			MX3000AgentDelegate agent = (MX3000AgentDelegate)agentIF;
			/** 获取输出码流通道 */
			int outChannel = muxOutputInfo.getChannel();
			
			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
			/** 获取输出节目信息 */
			List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
			
			// An empty program list sends only empty PAT and SDT, but the filter steps after this
			// branch still run.
			if(outputProgramInfos.size() == 0){
				sendNullSection(outChannel);
			}else{
				// siModel is the generated output model, which the CA removal and NIT update below
				// edit before the tables are sent.
				SIModel siModel = generateSiOut(muxOutputInfo);
				/** 获取CA & 其他相关参数 */
				MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
				MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
				/** CA 是否去除 */
				int removeCA = muxOutChnParameterInfo.getRemoveCA();
				boolean isRemoveCA = false;
				int deviceType = agent.getDeviceType();
				// The RemoveCA flag is read in opposite senses: on device type 2222 a 0 means
				// strip CA, while on every other type a 1 does.
				switch (deviceType) {
				case 2222:
					isRemoveCA = (removeCA == 0);
					break;
				default:
					isRemoveCA = (removeCA == 1);
					break;
				}
				/** SDT 是否转发实际表 */
				int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
				/** NIT 是否转发实际表 */
				int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
				boolean isInsertSDT = insertSDTActual == 1;
				boolean isInsertNIT = insertNITActual == 1;
				if(isRemoveCA){
					removeCADescriptor(siModel);
				}
				// PAT and PMTs are sent whenever programs are selected. SDT is sent only when the
				// actual SDT flag is 1, and CAT only when CA is kept. NIT is sent after updating
				// the model, or with null when the actual NIT flag is not 1.
				transportPAT(outChannel,1);
				transportPMTs(outChannel,1);
					/** 下发SDT */
					if(isInsertSDT){
						transportSDT(outChannel,false,1);
					}
					/** 下发CAT */
					if(!isRemoveCA){
						transportCAT(outChannel,1);
					}
					/** 下发NIT */
					if(isInsertNIT){
						updateSIModel(siModel,muxOutputInfo);
						transportNIT(outChannel,1);
					}else{
						transportNIT(outChannel,null,1);
					}
			}
			/** 删除过滤节目 */
			fillFilterPns(outputProgramInfos,muxOutChnProgramInfo.getFilterPnInfos());
			/** 下发过滤信息 */
			sendFilterTableInfos(agent,muxOutputInfo);
		}
		// Returns 1 in every case, including when the delegate is not an MX3000AgentDelegate and
		// nothing was sent.
		return 1;
	}
	
	private void sendNullSection(int outChannel) {
		/** 下发空的PAT/SDT */
		transportPAT(outChannel,null,1);
		transportSDT(outChannel,null,1);
	}
	
	/**
	 * Sends tables for input channels 0 through 7 in turn, even when a channel has no entries;
	 * such a channel gets empty byte arrays.
	 */
	private void sendFilterTableInfos(MX3000AgentDelegate agent,
			MuxOutputInfo muxOutputInfo) {
		
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		/** 获取输出节目信息 */
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		
		for(int channel = 0;channel < 8;channel++){
			sendFilterInfos(agent, outputProgramInfos,filterPidInfos, channel);
		}
	}
	/**
	 * 
	 * 发送输出节目过滤信息
	 * @param agent
	 * @param outputProgramInfos
	 * @param filterPidInfos
	 * @param channel
	 * @return
	 */
	private int sendFilterInfos(MX3000AgentDelegate agent,List<ProgramInfo> outputProgramInfos,
			List<AgentPIDInfoMapping> filterPidInfos,int channel) {
		// Exceptions are caught and printed, so an exception stops the rest of this channel but
		// not the later channels in the loop, and 1 is still returned.
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		try {
			
			int i = 0;
			/************************** 添加 节目过滤INFO ***************************************/
			byte[] oldByteArray = null;
			byte[] newByteArray = null;
			
			/** 创建PN过滤信息 */
			createPnFilter(outputProgramInfos,channel);
			
			/** 转换为字节数组,低字节在前 */
			if(oldValues.length != 0){
				// Each value takes two bytes, low byte first: program number 513 (0x0201) becomes
				// 0x01 then 0x02, and bits above the lower 16 are dropped.
				oldByteArray = new byte[oldValues.length * 2];
				newByteArray = new byte[newValues.length * 2];
				i = 0;
				for(int j = 0;j < oldValues.length;j++){
					oldByteArray[2 * i] = (byte) (oldValues[j] & 0xFF);
					oldByteArray[2 * i + 1] = (byte) ((oldValues[j] & 0xFF00) >> 8);
					
					newByteArray[2 * i] = (byte) (newValues[j] & 0xFF);
					newByteArray[2 * i + 1] = (byte) ((newValues[j] & 0xFF00) >> 8);
					i ++;
				}
			}else{
				oldByteArray = new byte[0];
				newByteArray = new byte[0];
			}
			/** 发送绑定通道 */
			snmpManagerIF.sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.2.6.1.1.0", targetIp);
			// The channel OID is written first to select which channel the following old and new
			// arrays apply to.
			snmpManagerIF.sendByteArrayToAgent(oldByteArray,"1.3.6.1.4.1.1070.3.2.6.1.4.0",targetIp);
			snmpManagerIF.sendByteArrayToAgent(newByteArray,"1.3.6.1.4.1.1070.3.2.6.1.5.0",targetIp);
			
			/** 创建PID过滤信息 */
			createPidFilter(filterPidInfos,channel);
			
			/** 转换为字节数组,低字节在前 */
			oldByteArray = new byte[oldValues.length * 2];
			// The PID lists are encoded the same way; an empty list yields zero-length arrays
			// without the separate branch used above.
			newByteArray = new byte[newValues.length * 2];
			i = 0;
			for(int j = 0;j < oldValues.length;j++){
				
				oldByteArray[2 * i] = (byte) (oldValues[j] & 0xFF);
				oldByteArray[2 * i + 1] = (byte) ((oldValues[j] & 0xFF00) >> 8);
				
				newByteArray[2 * i] = (byte) (newValues[j] & 0xFF);
				newByteArray[2 * i + 1] = (byte) ((newValues[j] & 0xFF00) >> 8);
				i ++;
			}
			// PID arrays go to different OIDs from the program-number arrays, still under the
			// channel selected earlier.
			snmpManagerIF.sendByteArrayToAgent(oldByteArray,"1.3.6.1.4.1.1070.3.2.6.1.2.0",targetIp);
			snmpManagerIF.sendByteArrayToAgent(newByteArray,"1.3.6.1.4.1.1070.3.2.6.1.3.0",targetIp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	/**
	 * 创建节目过滤INFO
	 * @param outputProgramInfos
	 * @param channel
	 */
	private void createPnFilter(List<ProgramInfo> outputProgramInfos,int channel){
		
		// Matching entries are counted first so both arrays can be sized exactly. Entries keep
		// list order, and each old/new pair stays at the same index.
		int pnLength = 0;
		for(ProgramInfo ouputProgram : outputProgramInfos){
			int outChannel = ouputProgram.getChannel();
			if(outChannel == channel){
				pnLength += 1;
			}
		}
		
		// Replaces both shared arrays, discarding whatever the previous create call left there.
		oldValues = new int[pnLength];
		newValues = new int[pnLength];
		int j = 0;
		for(ProgramInfo ouputProgram : outputProgramInfos){
			int outChannel = ouputProgram.getChannel();
			if(channel == outChannel){
				oldValues[j] = ouputProgram.getOldProgramNumber();
				newValues[j] = ouputProgram.getNewProgramNumber();
				j ++;
			}
		}
	}
	/**
	 * 创建PID过滤INFO
	 * @param filterPidInfos
	 * @param channel
	 */
	private void createPidFilter(List<AgentPIDInfoMapping> filterPidInfos,int channel){
		
		// Uses the same two-pass build as createPnFilter, but over PID mappings and their old and
		// new PIDs.
		int pidLength = 0;
		for(AgentPIDInfoMapping pidInfo : filterPidInfos){
			int pidChannel = pidInfo.getChannel();
			if(channel == pidChannel){
				pidLength += 1;
			}
		}
		
		oldValues = new int[pidLength];
		newValues = new int[pidLength];
		int j = 0;
		for(AgentPIDInfoMapping pidInfo : filterPidInfos){
			int pidChannel = pidInfo.getChannel();
			if(channel == pidChannel){
				oldValues[j] = pidInfo.getOldPid();
				newValues[j] = pidInfo.getNewPid();
				j ++;
			}
		}
	}
	public int startFilterMultiplex(MuxInputInfo muxInputInfo,
			MuxOutputInfo muxOutputInfo) {
		
		return 0;
	}
}

/*
 * Sets up output multiplexing for one output channel of a device reached through
 * TM3000AgentDelegate, using SNMP. Each start method sends table sections for the channel, then
 * program-number and PID filter entries, then a fixed integer to a fixed OID. The arrays oldValues
 * and newValues are scratch state shared by createPnFilter, createPidFilter and sendFilterInfos,
 * so each create call must be followed at once by the packing that reads them. The filterPns list
 * is filled through the inherited fillFilterPns and then filtered by channel.
 */
package com.cysavo.app.content.agent3000TM.tsDispose;

import com.cysavo.app.content.agent3000TM.TM3000AgentDelegate;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000MuxInfoBean;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.AgentChannelMultiplexer;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TM3000AgentChannelMultiplexer extends AgentChannelMultiplexer {
	
	/**
	 * Parallel scratch arrays: each create*Filter call replaces both with arrays of equal length,
	 * where index i pairs an original value with its replacement.
	 */
	private int[] oldValues;
	private int[] newValues;
	
	/**
	 * Filled by the inherited fillFilterPns in sendFilterTableInfos and read only by
	 * createPnFilter, which keeps entries whose channel equals the filter source.
	 */
	private List<AgentPNInfoMapping> filterPns = new ArrayList<AgentPNInfoMapping>();
	
	public TM3000AgentChannelMultiplexer(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}
	
	/**
	 * 启动SI复用
	 * */
	public int startMultiplex(MuxOutputInfo muxOutputInfo) {
		
		int outChannel = muxOutputInfo.getChannel();
		
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		
		//查询出输出的ProgramInfo
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		
		//如果为0立即发送空节目表
		if(outputProgramInfos.size() == 0) {
			sendNullSection(outChannel);
		} else {
			//创建SI
			SIModel siModel = generateSiOut(muxOutputInfo);
			
			//开始复用
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			
			int removeCA = muxOutChnParameterInfo.getRemoveCA();
			int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
			int insertBAT = muxOutTableHeaderInfo.getInsertBAT();
			int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
			
			// A flag counts as set only when its value is exactly 1; 0 or any other number means
			// off.
			boolean isRemoveCA = removeCA == 1;
			boolean isInsertSDTActual = insertSDTActual == 1;
			boolean isInsertBAT = insertBAT == 1;
			boolean isInsertNITActual = insertNITActual == 1;
			
			//如果去除CA
			if(isRemoveCA) {
				removeCADescriptor(siModel);
			}
			
			//发送PAT
			transportPAT(outChannel, 1);
			
			//发送PMT
			transportPMTs(outChannel, 1);
			
			// When SDT is inserted, the BAT choice goes into the transportSDT call itself;
			// otherwise a 14-byte zero SDT is sent and BAT, if wanted, is sent on its own.
			if(isInsertSDTActual) {
				transportSDT(outChannel, isInsertBAT, 1);
			} else {
				//发送空SDT
				transportSDT(outChannel, new byte[14], 1);
				
				//发送BAT
				if(isInsertBAT) {
					transportBAT(outChannel, 1);
				}
			}
			
			//发送CAT
			if(isRemoveCA) {
				// The same remove-CA flag that stripped descriptors also swaps the CAT for 9 zero
				// bytes.
				transportCAT(outChannel, new byte[9], 1);
			} else {
				transportCAT(outChannel, 1);
			}
			
			//插入NIT
			if(isInsertNITActual) {
				//设置NIT信息
				updateSIModel(siModel, muxOutputInfo);
				
				// updateSIModel runs only on this branch and before transportNIT, so the NIT is
				// sent after the model has been updated.
				transportNIT(outChannel, 1);
			} else {
				//发空NIT
				transportNIT(outChannel, new byte[14], 1);
			}	
		}
		
		//收集过滤表
		fillFilterPns(outputProgramInfos, muxOutChnProgramInfo.getFilterPnInfos());
		
		//发送过滤表
		sendFilterTableInfos(muxOutputInfo);
		
		//发送injunction
		sendMultiplexerInjunction();
	
		// Returns 1 on every path, whatever the filter sends returned.
		return 1;
	}
	
	/**
	 * 启动空复用
	 * */
	public int startNullMultiplex(MuxOutputInfo muxOutputInfo) {
		int outChannel = muxOutputInfo.getChannel();

		sendNullSection(outChannel);
		
		// Sends the same filter OIDs as sendFilterInfos, but with empty entries for source 1.
		sendNullFilterTable();
		
		sendMultiplexerInjunction();
		
		return 1;
	}
	
	
	/**
	 * 启动SI过滤
	 * */
	public int startFilterMultiplex(MuxInputInfo muxInputInfo, MuxOutputInfo muxOutputInfo) {
		return 0;
	}
	
	/**
	 * 发送injunction
	 * */
	private void sendMultiplexerInjunction() {
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// Sent last in both start methods, after all tables and filter entries for the channel.
		snmpManagerIF.sendIntegerToAgent(4369, "1.3.6.1.4.1.1070.3.1.1.102.6.1.0", targetIp);
	}
	
	private void sendNullSection(int outChannel) {
		
		//发送空的PAT和SDT
		byte[] buf = new byte[14];
		// One buffer of 14 bytes set to 0xFF serves as both the PAT and the SDT payload.
		Arrays.fill(buf, (byte)0xFF);
		
		//发送PAT
		transportPAT(outChannel, buf, 1);
		
		//发送SDT
		transportSDT(outChannel, buf, 1);
		
	}
	
	private void sendNullFilterTable() {
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// Selects source 1 first, so the four byte arrays that follow apply to that source.
		snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.2.6.1.1.0", targetIp);
		
		byte[] buf = new byte[2];
		Arrays.fill(buf, (byte)0xFF);
		
		snmpManagerIF.sendByteArrayToAgent(buf, "1.3.6.1.4.1.1070.3.2.6.1.4.0", targetIp);
		snmpManagerIF.sendByteArrayToAgent(buf, "1.3.6.1.4.1.1070.3.2.6.1.5.0", targetIp);
		
		// buf is changed only after the two program-number OIDs are sent, so the PID OIDs get 0xFF
		// 0x1F, the same empty entry sendFilterInfos uses for PIDs.
		buf[1] = (byte)0x1F;
		snmpManagerIF.sendByteArrayToAgent(buf, "1.3.6.1.4.1.1070.3.2.6.1.2.0", targetIp);
		snmpManagerIF.sendByteArrayToAgent(buf, "1.3.6.1.4.1.1070.3.2.6.1.3.0", targetIp);
		
	}
	
	private void sendFilterTableInfos(MuxOutputInfo muxOutputInfo) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.getAgentDelegateIF();
		TM3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		int inputSource = muxInfoBean.getInputSource();
		
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		
		//查询出输出的ProgramInfo
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		
		//得到过滤Pid表
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		fillFilterPns(outputProgramInfos, filterPns);
		
		// Values 0 to 3 each send one table for that source, and 4 to 6 send source 1 first, then
		// 0, 2 or 3. Any other input source sends no filter tables.
		switch(inputSource) {
			case 0:{
				sendFilterInfos(filterPidInfos, 0);
				break;
			}
			case 1:{
				sendFilterInfos(filterPidInfos, 1);
				break;
			}
			case 2:{
				sendFilterInfos(filterPidInfos, 2);
				break;
			}
			case 3:{
				sendFilterInfos(filterPidInfos, 3);
				break;
			}
			case 4:{
				sendFilterInfos(filterPidInfos, 1);
				sendFilterInfos(filterPidInfos, 0);
				break;
			}
			case 5:{
				sendFilterInfos(filterPidInfos, 1);
				sendFilterInfos(filterPidInfos, 2);
				break;
			}
			case 6:{
				sendFilterInfos(filterPidInfos, 1);
				sendFilterInfos(filterPidInfos, 3);
				break;
			}
		}
	}
	
	private int sendFilterInfos(List<AgentPIDInfoMapping> filterPidInfos, int aModelId) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String aIp = agent.getIp();
		
		int filterSourceChannel = aModelId;
		
		// The source number goes first, so the next four byte arrays are taken as that source's
		// tables.
		snmpManagerIF.sendIntegerToAgent(filterSourceChannel, "1.3.6.1.4.1.1070.3.2.6.1.1.0", aIp);
		
		byte[] oldPnBytes = null;
		byte[] newPnBytes = null;
		byte[] oldPidBytes = null;
		byte[] newPidBytes = null;
		int j = 0;
		
		try {
			//发送节目号过滤表
			createPnFilter(filterSourceChannel);
			
			// Each value becomes two bytes, low byte first: old program number 0x1234 gives 0x34
			// at index 2j and 0x12 at 2j+1. Bits above 16 are dropped by the 0xFF00 mask.
			if(oldValues.length != 0) {
				oldPnBytes = new byte[oldValues.length * 2];
				newPnBytes = new byte[newValues.length * 2];
				j = 0;
				for(int i=0, len = oldValues.length; i<len; i++) {
					oldPnBytes[2*j + 1] = (byte)((oldValues[i] & 0xFF00) >> 8);
					oldPnBytes[2*j] = (byte)(oldValues[i] & 0xFF);
					newPnBytes[2*j + 1] = (byte)((newValues[i] & 0xFF00) >> 8);
					newPnBytes[2*j] = (byte)(newValues[i] & 0xFF);
					j++;
				}
			} else {
				// With no entries for this source, a single 0xFF 0xFF pair is sent in place of an
				// empty array.
				oldPnBytes = new byte[]{(byte)0xFF, (byte)0xFF};
				newPnBytes = new byte[]{(byte)0xFF, (byte)0xFF};
			}
			
			snmpManagerIF.sendByteArrayToAgent(oldPnBytes, "1.3.6.1.4.1.1070.3.2.6.1.4.0", aIp);
			snmpManagerIF.sendByteArrayToAgent(newPnBytes, "1.3.6.1.4.1.1070.3.2.6.1.5.0", aIp);
			
			//发送PID过滤表
			createPidFilter(filterSourceChannel, filterPidInfos);
			
			if(oldValues.length != 0) {
				oldPidBytes = new byte[oldValues.length * 2];
				newPidBytes = new byte[newValues.length * 2];
				j = 0;
				for(int i=0, len = oldValues.length; i<len; i++) {
					oldPidBytes[2*j + 1] = (byte)((oldValues[i] & 0xFF00) >> 8);
					oldPidBytes[2*j] = (byte)(oldValues[i] & 0xFF);
					newPidBytes[2*j + 1] = (byte)((newValues[i] & 0xFF00) >> 8);
					newPidBytes[2*j] = (byte)(newValues[i] & 0xFF);
					j++;
				}
			} else {
				// The empty PID entry is 0xFF 0x1F, unlike 0xFF 0xFF for program numbers.
				oldPidBytes = new byte[]{(byte)0xFF, (byte)0x1F};
				newPidBytes = new byte[]{(byte)0xFF, (byte)0x1F};
			}
			
			snmpManagerIF.sendByteArrayToAgent(oldPidBytes, "1.3.6.1.4.1.1070.3.2.6.1.2.0", aIp);
			snmpManagerIF.sendByteArrayToAgent(newPidBytes, "1.3.6.1.4.1.1070.3.2.6.1.3.0", aIp);
			
		} catch(Exception e) {
			e.printStackTrace();
			
			LogManager.getInstance().getLog(this.getClass()).error(e);
			
			return -1;
		}
		
		return 1;
	}
	
	/**
	 * Two passes: the first counts entries of filterPns whose channel equals aModel and sizes both
	 * arrays, and the second copies their old and new program numbers in list order. With three
	 * entries on channels 1, 0 and 1 and aModel 1, both arrays get length 2.
	 */
	private void createPnFilter(int aModel) {
		int filterSourceModel = aModel;
		
		int len = filterPns.size();
		AgentPNInfoMapping filterPn = null;
		int filterChannel = 0;
		int i = 0, j = 0;
		int filterPnNum = 0;
		
		for(i=0; i<len; i++) {
			filterPn = filterPns.get(i);
			filterChannel = filterPn.getChannel();
			if(filterSourceModel == filterChannel) {
				filterPnNum++;
			}
		}
		
		oldValues = new int[filterPnNum];
		newValues = new int[filterPnNum];
		
		for(i=0, j = 0; i<len; i++) {
			filterPn = filterPns.get(i);
			filterChannel = filterPn.getChannel();
			if(filterSourceModel == filterChannel) {
				oldValues[j] = filterPn.getOldPn();
				newValues[j] = filterPn.getNewPn();
				j++;
			}
		}
	}
	
	/**
	 * Same two-pass build as createPnFilter, but it reads old and new PIDs from the given list and
	 * not from filterPns. The counter name filterPnNum holds the PID entry count here.
	 */
	private void createPidFilter(int aModel, List<AgentPIDInfoMapping> filterPidInfos) {
		int filterSourceModel = aModel;
		
		int len = filterPidInfos.size();
		AgentPIDInfoMapping filterPid = null;
		int filterChannel = 0;
		int i = 0, j = 0;
		int filterPnNum = 0;
		
		for(i=0; i<len; i++) {
			filterPid = filterPidInfos.get(i);
			filterChannel = filterPid.getChannel();
			if(filterSourceModel == filterChannel) {
				filterPnNum++;
			}
		}
		
		oldValues = new int[filterPnNum];
		newValues = new int[filterPnNum];
		
		for(i=0, j = 0; i<len; i++) {
			filterPid = filterPidInfos.get(i);
			filterChannel = filterPid.getChannel();
			if(filterSourceModel == filterChannel) {
				oldValues[j] = filterPid.getOldPid();
				newValues[j] = filterPid.getNewPid();
				j++;
			}
		}
	}
	
	
}

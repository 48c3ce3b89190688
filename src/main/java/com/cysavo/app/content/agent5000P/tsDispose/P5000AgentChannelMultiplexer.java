/*
 * Starts a remux output on the device over SNMP. startMultiplex writes the output channel's SI
 * tables and then the SID and PID filter tables, which map old to new numbers per input channel.
 * startNullMultiplex instead sends empty PAT and SDT sections, clears both filter tables and
 * writes the apply command.
 */
package com.cysavo.app.content.agent5000P.tsDispose;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.AgentChannelMultiplexer;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

/**
 * Multiplexer of the 5000P remux output. The 4000P and 4100PM remux outputs take the same OIDs, so
 * their channel managers use it too.
 */
public class P5000AgentChannelMultiplexer extends AgentChannelMultiplexer {

	public P5000AgentChannelMultiplexer(
			AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}
	
	/**
	 * Always returns 1. With no output programs, only empty PAT and SDT sections are sent, but the
	 * filter tables are still sent below, as empty lists.
	 */
	public int startMultiplex(MuxOutputInfo muxOutputInfo) {
		
		int outChannel = muxOutputInfo.getChannel();
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		
		if (outputProgramInfos.size() == 0) {
			sendNullSection(outChannel);
		} else {
			SIModel siModel = generateSiOut(muxOutputInfo);
			
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			
			int  removeCA = muxOutChnParameterInfo.getRemoveCA();
			int  insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
			int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
			
			// Each setting counts as enabled only when it equals 1; any other value disables it.
			boolean isRemoveCA = (removeCA == 1);
			boolean isInsertSDTActual = (insertSDTActual == 1);
			boolean isInsertNITActual = (insertNITActual == 1);
			
			if (isRemoveCA) {
				removeCADescriptor(siModel);
			}
			
			//transport pat
			this.transportPAT(outChannel, 1);
			//transport pmts
			this.transportPMTs(outChannel, 1);
			//transport sdt
			if (isInsertSDTActual) {
				this.transportSDT(outChannel, false, 1);
			} else {
				// With SDT Actual insertion off, a nine-byte zero-filled array is passed as the
				// SDT payload instead.
				byte[] array = new byte[9];
				this.transportSDT(outChannel, array, 1);
			}
			//transport cat, skipped when CA is removed
			if (!isRemoveCA) {
				this.transportCAT(outChannel, 1);
			}
			//transport nit
			if (isInsertNITActual) {
				// updateSIModel runs only on this branch, just before the NIT is sent; without
				// insertion, a null NIT payload is passed.
				this.updateSIModel(siModel, muxOutputInfo);
				this.transportNIT(outChannel, 1);
			} else {
				this.transportNIT(outChannel, null, 1);
			}
			
		}
		
		
		//设置过滤表
		this.fillFilterPns(outputProgramInfos, muxOutChnProgramInfo.getFilterPnInfos());
		// The SID and PID tables are sent only after fillFilterPns has been given the output
		// programs and the filter program list.
		this.sendFilterTableInfos(muxOutputInfo);
		
		return 1;
	}
	
	/**
	 * 开启空复用
	 * @param muxOutputInfo
	 * @return
	 */
	public int startNullMultiplex(MuxOutputInfo muxOutputInfo) {
		
		// The agent lookup sits outside the try, so a failure there propagates. Any exception
		// inside the try is printed, and the method returns -1.
		AgentDelegate agent = (AgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		try {
		
			int outChannel = muxOutputInfo.getChannel();
			//先发送一个空复用
			sendNullSection(outChannel);
			//清空过滤表
			byte[] sidList = null;
			// Null is written to the same OIDs that sendFilterSids and sendFilterPids fill, and
			// this runs before the apply command.
			snmpManagerIF.sendByteArrayToAgent(sidList, "1.3.6.1.4.1.1070.3.1.1.104.17.1.0", targetIp);
			byte[] pidList = null;
			snmpManagerIF.sendByteArrayToAgent(pidList, "1.3.6.1.4.1.1070.3.1.1.104.17.2.0", targetIp);
			//应用
			sendMultiplexerInjunction(muxOutputInfo);
			
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		
	}

	/**
	 * startNullMultiplex calls this last, after the null sections and the cleared filter tables.
	 */
	public void sendMultiplexerInjunction(MuxOutputInfo muxOutputInfo) {
		AgentDelegate agent = (AgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.104.17.7.0", targetIp);
	}

	/**
	 * Used for an output with no programs and as the first step of a null multiplex.
	 */
	private void sendNullSection(int outChannel) {
		this.transportPAT(outChannel, null, 1);
		this.transportSDT(outChannel, null, 1);
	}
	
	/**
	 * The SID table goes first. The PID entries marked 8191 are then dropped before the PID table
	 * is sent, so no such entry reaches the device.
	 */
	private void sendFilterTableInfos(MuxOutputInfo muxOutputInfo) {
		AgentDelegate agent = (AgentDelegate) getAgentDelegateIF();
		int channel;
		ProgramInfo programInfo;
		
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		
		for (int i = 0, size = outputProgramInfos.size(); i < size; i++) {
			programInfo = outputProgramInfos.get(i);
			
			if (agent.getDeviceType() == 5005) {
				channel = programInfo.getChannel();
			}
		}
		
		//send sid list
		sendFilterSids(outputProgramInfos);
		
		//neaten pid list
		neatenFilterPids(filterPidInfos);
		//send pid list
		sendFilterPids(filterPidInfos);
		
	}
	
	/**
	 * Each program becomes six bytes: channel, old and new program number, each little-endian with
	 * only the low 16 bits kept. For example, channel 2, old 0x0102 and new 0x0203 give 02 00 02
	 * 01 03 02. An empty list sends a zero-length array.
	 */
	private void sendFilterSids(List<ProgramInfo> outputProgramInfos) {
		AgentDelegate agent = (AgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		int count = outputProgramInfos.size();
		
		byte[] sidBuffer = new byte[count * 6];
		for (int i = 0; i < count; i++) {
			ProgramInfo outputProgramInfo = outputProgramInfos.get(i);
			
			int channel = outputProgramInfo.getChannel(); 
			int oldPn = outputProgramInfo.getOldProgramNumber();
			int newPn = outputProgramInfo.getNewProgramNumber();
			
			sidBuffer[i * 6] = (byte) (channel & 0x00ff);
			sidBuffer[i * 6 + 1] = (byte) ((channel & 0xff00) >> 8);
			sidBuffer[i * 6 + 2] = (byte) (oldPn & 0x00ff);
			sidBuffer[i * 6 + 3] = (byte) ((oldPn & 0xff00) >> 8);
			sidBuffer[i * 6 + 4] = (byte) (newPn & 0x00ff);
			sidBuffer[i * 6 + 5] = (byte) ((newPn & 0xff00) >> 8);
		}
		
		snmpManagerIF.sendByteArrayToAgent(sidBuffer, "1.3.6.1.4.1.1070.3.1.1.104.17.1.0", targetIp);
	}
	
	private void neatenFilterPids(List<AgentPIDInfoMapping> filterPidInfos) {
		AgentPIDInfoMapping pidInfo;
		int newPid;

		// Walks backwards so that a removal does not shift the indexes still to be visited.
		for (int i = filterPidInfos.size() - 1; i >= 0; i--) {
			pidInfo = filterPidInfos.get(i);
			newPid = pidInfo.getNewPid();

			// 8191 (0x1FFF) marks an unselected pid
			if (newPid == 8191) {
				filterPidInfos.remove(pidInfo);
			}
		}
	}
	
	/**
	 * Uses the same six-byte layout with old and new PIDs. For example, channel 1, old 0x0100 and
	 * new 0x0021 give 01 00 00 01 21 00.
	 */
	private void sendFilterPids(List<AgentPIDInfoMapping> filterPidInfos) {
		AgentDelegate agent = (AgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		int count = filterPidInfos.size();
		
		byte[] pidBuffer = new byte[count * 6];
		for (int i = 0; i < count; i++) {
			AgentPIDInfoMapping pidInfo = filterPidInfos.get(i);
			
			int channel = pidInfo.getChannel(); 
			int oldPid = pidInfo.getOldPid();
			int newPid = pidInfo.getNewPid();
			
			pidBuffer[i * 6] = (byte) (channel & 0x00ff);
			pidBuffer[i * 6 + 1] = (byte) ((channel & 0xff00) >> 8);
			pidBuffer[i * 6 + 2] = (byte) (oldPid & 0x00ff);
			pidBuffer[i * 6 + 3] = (byte) ((oldPid & 0xff00) >> 8);
			pidBuffer[i * 6 + 4] = (byte) (newPid & 0x00ff);
			pidBuffer[i * 6 + 5] = (byte) ((newPid & 0xff00) >> 8);
		}
		
		snmpManagerIF.sendByteArrayToAgent(pidBuffer, "1.3.6.1.4.1.1070.3.1.1.104.17.2.0", targetIp);
	}

}

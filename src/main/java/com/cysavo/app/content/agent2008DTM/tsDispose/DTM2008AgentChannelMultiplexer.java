/*
 * Sets up multiplexing for one output channel of a DTM2008 device by sending SNMP writes. When no
 * output programs are selected, startMultiplex hands over to startNullMultiplex. Otherwise it
 * generates the SI model, has the base class transport PAT, PMT, CAT, SDT and NIT, sets a
 * channel-scope flag, and finally sends the service-ID and PID remapping tables.
 * startNullMultiplex undoes this: it stops the tables and writes null to the same table OIDs.
 * Every sender takes the SNMP manager and target address from the agent delegate, which it casts
 * to DTM2008AgentDelegate.
 */
package com.cysavo.app.content.agent2008DTM.tsDispose;

import com.cysavo.app.content.agent2008DTM.DTM2008AgentDelegate;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.AgentChannelMultiplexer;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

/**
 * DTM2008复用管理类
 * 
 * @see AgentChannelMultiplexer
 */
public class DTM2008AgentChannelMultiplexer extends AgentChannelMultiplexer {

	public DTM2008AgentChannelMultiplexer(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	@Override
	public int startMultiplex(MuxOutputInfo muxOutputInfo) {
		List<ProgramInfo> outProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		int outChannel = muxOutputInfo.getChannel();
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();

		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		// An empty program list takes the null path, which clears tables instead of configuring
		// them; either path returns 1.
		if (outProgramInfos.size() == 0) {
			startNullMultiplex(muxOutputInfo); // 启动Null复用
		} else {
			// workMode is fixed at 0 here, so the check below transports the PMTs, and also the
			// CAT unless CA removal is on.
			int workMode = 0; // 0 Normal， 1传送流模式
			SIModel siModel = generateSiOut(muxOutputInfo); // 生成SiOut
			// Both flags arrive as ints; only the value 1 turns an option on, and any other value
			// counts as off.
			boolean isRemoveCA = muxOutChnParameterInfo.getRemoveCA() == 1 ? true : false;
			boolean isInsertNITActual = muxOutTableHeaderInfo.getInsertNITActual() == 1 ? true : false;

			if (isRemoveCA) { // 去除CA
				// CA removal is applied to the model generated just above, before any table
				// transport is requested.
				removeCADescriptor(siModel);
			}

			transportPAT(outChannel, 1);

			if (workMode != 1) { // 非传送流模式
				transportPMTs(outChannel, 1); // 传送所有PMT
				if (!isRemoveCA) {
					transportCAT(outChannel, 1); // 不去除CA并且非传送流的情况，传送CAT
				}
			}

			transportSDT(outChannel, false, 1); // 传送SDT

			if (isInsertNITActual) { // 插入NITActual
				// The SI model is updated from the output info only when NIT actual is inserted;
				// otherwise the null-argument form of transportNIT stops it.
				updateSIModel(siModel, muxOutputInfo);

				transportNIT(outChannel, 1);
			} else { // 不插，则停止NITActual的产生
				transportNIT(outChannel, null, 1);
			}

			DTM2008AgentDelegate agent = (DTM2008AgentDelegate) getAgentDelegateIF();
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			// Channel number 1111 stands for all channels and is written to this OID as 0, while
			// any other channel writes 1; startNullMultiplex uses the same mapping.
			if (outChannel == 1111) { // 全通道
				snmpManagerIF.sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.1.1.104.6.5.0", targetIp);
			} else {
				snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.104.6.5.0", targetIp);
			}
			// Filter program numbers are filled in from the output programs before the filter
			// tables are sent.
			fillFilterPns(outProgramInfos, muxOutputInfo.getMuxOutChnProgramInfo().getFilterPnInfos());
			sendFilterTableInfos(muxOutputInfo);
		}
		return 1;
	}

	@Override
	public int startNullMultiplex(MuxOutputInfo muxOutputInfo) {
		// 停止NITActual
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int outChannel = muxOutputInfo.getChannel();
		int channel = outChannel == 1111 ? 0 : 1; // 1111: 全通道
		snmpManagerIF.sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.6.5.0", targetIp);

		// 停止PAT/SDT
		transportPAT(outChannel, null, 1);
		transportSDT(outChannel, null, 1);
		transportNIT(outChannel, null, 1);

		// 清空PTabel，STabel表
		snmpManagerIF.sendByteArrayToAgent(null, "1.3.6.1.4.1.1070.3.1.1.104.17.1.0", targetIp);
		// Writing null to these two OIDs empties the service-ID and PID tables that sendFilterSids
		// and sendFilterPids fill.
		snmpManagerIF.sendByteArrayToAgent(null, "1.3.6.1.4.1.1070.3.1.1.104.17.2.0", targetIp);

		// 清空PATOut，SDTOut表
		transportPAT(outChannel, null, 1);
		transportSDT(outChannel, null, 1);

		// 清空PIDFilter，SIDFilter表
		snmpManagerIF.sendByteArrayToAgent(null, "1.3.6.1.4.1.1070.3.1.1.110.2.2.0", targetIp); // sidTable
		snmpManagerIF.sendByteArrayToAgent(null, "1.3.6.1.4.1.1070.3.1.1.110.2.3.0", targetIp); // pidTable
		return 1;
	}

	/**
	 * Sends the service-ID table first, then drops PID 8191 entries and sends the remaining PIDs;
	 * the list taken from muxOutputInfo is changed in place.
	 */
	private void sendFilterTableInfos(MuxOutputInfo muxOutputInfo) {
		List<AgentPIDInfoMapping> filterPids = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		sendFilterSids(muxOutputInfo);
		neatenFilterPids(filterPids);
		sendFilterPids(filterPids);
	}

	private void neatenFilterPids(List<AgentPIDInfoMapping> filterPidInfos) {
		// Walking from the end means each removal does not shift the indices still to be visited.
		for (int i = filterPidInfos.size() - 1; i >= 0; i--) { // NULL(8191)不配滤波
			AgentPIDInfoMapping pidInfo = filterPidInfos.get(i);
			if (pidInfo.getNewPid() == 8191) {
				filterPidInfos.remove(pidInfo);
			}
		}
	}

	private void sendFilterSids(MuxOutputInfo muxOutputInfo) {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		List<ProgramInfo> outputProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		int size = outputProgramInfos.size();
		// Each program takes six bytes: channel, old program number and new program number, each a
		// 16-bit value with the low byte first, and bits above 16 dropped. For example, channel 2,
		// old 0x0101 and new 0x0203 give 02 00 01 01 03 02. An empty list sends a zero-length
		// array.
		byte[] sidBuffer = new byte[size * 6];
		for (int i = 0; i < size; i++) {
			ProgramInfo outputProgramInfo = outputProgramInfos.get(i);
			int channel = outputProgramInfo.getChannel();
			int oldPn = outputProgramInfo.getOldProgramNumber();
			int newPn = outputProgramInfo.getNewProgramNumber();

			sidBuffer[6 * i] = (byte) (channel & 0xFF);
			sidBuffer[6 * i + 1] = (byte) ((channel & 0xFF00) >> 8);
			sidBuffer[6 * i + 2] = (byte) (oldPn & 0xFF);
			sidBuffer[6 * i + 3] = (byte) ((oldPn & 0xFF00) >> 8);
			sidBuffer[6 * i + 4] = (byte) (newPn & 0xFF);
			sidBuffer[6 * i + 5] = (byte) ((newPn & 0xFF00) >> 8);
		}
		snmpManagerIF.sendByteArrayToAgent(sidBuffer, "1.3.6.1.4.1.1070.3.1.1.104.17.1.0", targetIp);
	}

	private void sendFilterPids(List<AgentPIDInfoMapping> filterPidInfos) {
		int size = filterPidInfos.size();
		// Uses the same six-byte, low-byte-first layout as sendFilterSids, with old and new PID
		// instead of program numbers; for example, channel 1, old PID 0x0100 and new PID 0x0200
		// give 01 00 00 01 00 02.
		byte[] pidBuffer = new byte[size * 6];
		for (int i = 0; i < size; i++) {
			AgentPIDInfoMapping pidInfo = filterPidInfos.get(i);
			int channel = pidInfo.getChannel();
			int oldPid = pidInfo.getOldPid();
			int newPid = pidInfo.getNewPid();

			pidBuffer[6 * i] = (byte) (channel & 0xFF);
			pidBuffer[6 * i + 1] = (byte) ((channel & 0xFF00) >> 8);
			pidBuffer[6 * i + 2] = (byte) (oldPid & 0xFF);
			pidBuffer[6 * i + 3] = (byte) ((oldPid & 0xFF00) >> 8);
			pidBuffer[6 * i + 4] = (byte) (newPid & 0xFF);
			pidBuffer[6 * i + 5] = (byte) ((newPid & 0xFF00) >> 8);
		}

		// 下发PID映射关系
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		snmpManagerIF.sendByteArrayToAgent(pidBuffer, "1.3.6.1.4.1.1070.3.1.1.104.17.2.0", targetIp);
	}

	public int startFilterMultiplex(MuxInputInfo muxInputInfo, MuxOutputInfo muxOutputInfo) {
		return 0;
	}

}

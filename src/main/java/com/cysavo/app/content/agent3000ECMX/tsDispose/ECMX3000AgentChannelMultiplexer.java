/*
 * Configures an ECMX3000 agent over SNMP to multiplex the programs selected for one output
 * channel. startMultiplex decides whether any selected program comes from the encoder source and
 * sends that flag. It then builds and adjusts the output SI model and transmits its tables, or
 * sends placeholder PAT and SDT sections when nothing is selected. It then sends the
 * program-number and PID remapping lists and a final command. updateSectionInfo2SiIn separately
 * rewrites the PAT, PMT and SDT sections of each input's SI model through a
 * TransEncodeProgramDispose.
 */
package com.cysavo.app.content.agent3000ECMX.tsDispose;

import com.cysavo.app.content.agent3000ECMX.ECMX3000AgentDelegate;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.device.content.TransEncodeProgramDispose;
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
import com.cysavo.tsDispose.table.PmtSection;

import java.util.List;

public class ECMX3000AgentChannelMultiplexer extends AgentChannelMultiplexer {
	
	public ECMX3000AgentChannelMultiplexer(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}
	
	@Override
	public int startMultiplex(MuxOutputInfo muxOutputInfo) {
		int outChannel = muxOutputInfo.getChannel();
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		// An empty program list skips SI generation entirely and falls through to sendNullSection.
		if (outputProgramInfos.size() != 0) {
			boolean isExistEncode = false;
			for (ProgramInfo outputProgramInfo : outputProgramInfos) {
				int channel = outputProgramInfo.getChannel();
				// channel 0 is the encoder source
				if (channel == 0) {
					isExistEncode = true;
					break;
				}
			}
			ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) getAgentDelegateIF();
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			if (isExistEncode) {
				snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.106.5.1.0", targetIp);
			} else {
				snmpManagerIF.sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.1.1.106.5.1.0", targetIp);
			}
			// The original network id from the output table header overwrites the merged SDT's
			// value before updateSIModel, so the updated model carries the configured id.
			SIModel siModel = generateSiOut(muxOutputInfo);
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			int onId = muxOutTableHeaderInfo.getOriginalNetworkId();
			siModel.getMergeSdtActualSection().setOriginalNetworkId(onId);
			updateSIModel(siModel, muxOutputInfo);
			// Tables are sent in the order PAT, PMT, SDT, CAT, NIT. Each transport call receives
			// the output channel and the literal 1.
			transportPAT(outChannel, 1);
			transportPMTs(outChannel, 1);
			transportSDT(outChannel, false, 1);
			transportCAT(outChannel, 1);
			transportNIT(outChannel, 1);
		} else {
			sendNullSection(outChannel);
		}
		// Filter lists go out before the command written by sendMultiplexerInjunction, so that
		// command is always the last write of a startMultiplex call.
		sendFilterInfos(muxOutputInfo);
		sendMultiplexerInjunction();
		return 1;
	}

	
	
	private int sendMultiplexerInjunction() {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.106.5.8.0", targetIp);
		return 1;
	}
	
	
	/**
	 * Clears the same flag that startMultiplex sets when programs exist, then passes one nine-byte
	 * zeroed array as both the PAT and the SDT payload for the channel.
	 */
	private void sendNullSection(int outChannel) {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.1.1.106.5.1.0", targetIp);
		byte[] array = new byte[9];
		transportPAT(outChannel, array, 1);
		transportSDT(outChannel, array, 1);
	}
	
	/**
	 * Rebuilds the program-number list from the output programs and prunes the PID list before
	 * sending both. Both lists are changed in place inside the MuxOutChnProgramInfo.
	 */
	private void sendFilterInfos(MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		fillFilterPns(outputProgramInfos, filterPnInfos);
		neatenFilterPids(filterPidInfos);
		// The two-argument overload is given 1 as its output channel, whatever channel the
		// MuxOutputInfo holds.
		sendFilterInfos(muxOutputInfo, 1);
		
	}
	
	/**
	 * Walks from the end so a removal never shifts the elements still to be visited. For example,
	 * with new PIDs [8191, 100, 8191], index 2 is removed first, then index 0, leaving [100].
	 */
	private void neatenFilterPids(List<AgentPIDInfoMapping> filterPidInfos) {
		for (int i=filterPidInfos.size()-1; i>=0; i--) {
			AgentPIDInfoMapping pidInfo = filterPidInfos.get(i);
			// 8191 (0x1FFF) marks a dropped PID
			if (pidInfo.getNewPid() == 8191) {
				filterPidInfos.remove(pidInfo);
			}
		}
	}
	
	/**
	 * Packs each mapping's old and new values into parallel byte arrays, two bytes per entry with
	 * the low byte first. It writes the channel, then the program-number pair, then the PID pair.
	 * Always returns 1.
	 */
	private int sendFilterInfos(MuxOutputInfo muxOutputInfo, int outChannel) {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		byte[] oldValue;
		byte[] newValue;
		int size;

		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		
		size = filterPnInfos.size();
		// Only the low 16 bits are kept. For example, program number 300 (0x012C) becomes bytes
		// 0x2C, 0x01 at offsets 2i and 2i+1.
		if (size != 0) {
			oldValue = new byte[2 *size];
			newValue = new byte[2 *size];
			for (int i=0; i<size; i++) {
				AgentPNInfoMapping pnInfo = filterPnInfos.get(i);
				int oldPn = pnInfo.getOldPn();
				int newPn = pnInfo.getNewPn();
				oldValue[2 * i] = (byte)(oldPn & 0x00ff);;
				oldValue[2 * i+1] = (byte)((oldPn & 0xff00) >> 8);
				newValue[2 * i] = (byte)(newPn & 0x00ff);
				newValue[2 * i+1] = (byte)((newPn & 0xff00) >> 8);
			}
		} else {
			oldValue = new byte[2];
			newValue = new byte[2];
			oldValue[0] = (byte)0xff;
			oldValue[1] = (byte)0xff;
			newValue[0] = (byte)0xff;
			newValue[1] = (byte)0xff;
		}
		
		snmpManagerIF.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.1070.3.2.6.1.1.0", targetIp);
		snmpManagerIF.sendByteArrayToAgent(oldValue, "1.3.6.1.4.1.1070.3.2.6.1.4.0", targetIp);
		snmpManagerIF.sendByteArrayToAgent(newValue, "1.3.6.1.4.1.1070.3.2.6.1.5.0", targetIp);
	
		// The PID arrays use the same layout and the same empty-list 0xff pair as the
		// program-number arrays above.
		size = filterPidInfos.size();
		if (size != 0) {
			oldValue = new byte[2 *size];
			newValue = new byte[2 *size];
			for (int i=0; i<size; i++) {
				AgentPIDInfoMapping pidInfo = filterPidInfos.get(i);
				int oldPid = pidInfo.getOldPid();
				int newPid = pidInfo.getNewPid();
				oldValue[2 * i] = (byte)(oldPid & 0x00ff);;
				oldValue[2 * i+1] = (byte)((oldPid & 0xff00) >> 8);
				newValue[2 * i] = (byte)(newPid & 0x00ff);
				newValue[2 * i+1] = (byte)((newPid & 0xff00) >> 8);
			}
		} else {
			oldValue = new byte[2];
			newValue = new byte[2];
			oldValue[0] = (byte)0xff;
			oldValue[1] = (byte)0xff;
			newValue[0] = (byte)0xff;
			newValue[1] = (byte)0xff;
		}
		
		snmpManagerIF.sendByteArrayToAgent(oldValue, "1.3.6.1.4.1.1070.3.2.6.1.2.0", targetIp);
		snmpManagerIF.sendByteArrayToAgent(newValue, "1.3.6.1.4.1.1070.3.2.6.1.3.0", targetIp);
		return 1;
	}
	
	/**
	 * Discards the existing contents and adds a mapping only for output programs on channel 1.
	 * Programs from any other channel, including the encoder's channel 0, get no program-number
	 * entry.
	 */
	@Override
	protected void fillFilterPns(List<ProgramInfo> outputProgramInfos, List<AgentPNInfoMapping> filterPnInfos) {
		filterPnInfos.clear();
		for (ProgramInfo programInfo : outputProgramInfos) {
			int channel = programInfo.getChannel();
			if (channel == 1) {
				int oldPn = programInfo.getOldProgramNumber();
				int newPn = programInfo.getNewProgramNumber();
				AgentPNInfoMapping pnInfo = new AgentPNInfoMapping();
				pnInfo.setChannel(channel);
				pnInfo.setOldPn(oldPn);
				pnInfo.setNewPn(newPn);
				filterPnInfos.add(pnInfo);
			}
		}
	}
	

	/**
	 * Returns 0 and sends nothing to the agent.
	 */
	public int startFilterMultiplex(MuxInputInfo muxInputInfo,
			MuxOutputInfo muxOutputInfo) {
		return 0;
	}

	/**
	 * For each input program, updates the PAT, then the PMT, then the SDT in the SI-in model of
	 * that program's own channel. Each update passes 1 and the given device type.
	 */
	public void updateSectionInfo2SiIn(List<ProgramInfo> inProgramInfos, TransEncodeInfo transEncodeInfo, int deviceType, TransEncodeProgramDispose transEncodeProgramDispose) {
		for (ProgramInfo inProgramInfo : inProgramInfos) {
			int source = inProgramInfo.getChannel();
			updatePatSectionInfo2SiIn(source, inProgramInfo, transEncodeInfo, deviceType, transEncodeProgramDispose);
			updatePmtSectionInfo2SiIn(source, inProgramInfo, transEncodeInfo, deviceType, transEncodeProgramDispose);
			updateSdtSectionInfo2SiIn(source, inProgramInfo, transEncodeInfo, deviceType, transEncodeProgramDispose);
		}
	}
	
	private void updatePatSectionInfo2SiIn(int source, ProgramInfo programInfo,  TransEncodeInfo transEncodeInfo, int deviceType, TransEncodeProgramDispose transEncodeProgramDispose) {
		SIModel siIn = getSiIn(source);
		transEncodeProgramDispose.updatePatSection(transEncodeInfo, siIn, programInfo, 1, deviceType);
	}
	
	/**
	 * The PMT key joins the source channel and the old program number with "&". For example,
	 * source 2 with program 101 gives "2&101".
	 */
	private void updatePmtSectionInfo2SiIn(int source, ProgramInfo programInfo, TransEncodeInfo transEncodeInfo, int deviceType ,TransEncodeProgramDispose transEncodeProgramDispose) {
		int oldPn = programInfo.getOldProgramNumber();
		SIModel siIn = getSiIn(source);
		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(source));
		sb.append("&");
		sb.append(String.valueOf(oldPn));
		sb.trimToSize();
		String key = sb.toString();
		PmtSection pmtSection = siIn.getPmtSectionBy(key);
		// Any PMT section stored under that key is removed before updatePmtSection runs, so the
		// update never finds a leftover entry for this program.
		if (pmtSection != null) {
			siIn.removePmtSectionBy(key);
		}
		sb = null;
		transEncodeProgramDispose.updatePmtSection(source, transEncodeInfo, siIn, 1, deviceType, programInfo);
	}
	
	private void updateSdtSectionInfo2SiIn(int source, ProgramInfo programInfo,  TransEncodeInfo transEncodeInfo, int deviceType, TransEncodeProgramDispose transEncodeProgramDispose) {
		SIModel siIn = getSiIn(source);
		transEncodeProgramDispose.updateSdtSection(programInfo, transEncodeInfo, siIn, 1, deviceType);		
	}
}

/*
 * Pushes the remux setup of one output channel to the device over SNMP. startMultiplex transports
 * the output PSI/SI, or only a PAT and SDT when there are no programs, while sendPIDRemappingInfo
 * sends no tables. Both then run sendFilterInfos, which writes a channel number and four byte
 * arrays for each input channel in the filter lists, and both end with sendMultiplexerInjunction.
 * The filter lists of the passed MuxOutChnProgramInfo are changed in place.
 */
package com.cysavo.app.content.agent3800EC.tsDispose;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.AgentChannelMultiplexer;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Multiplexer of a 3800EC/1520EC device: sends the merged PSI/SI of the output, the PN and PID
 * filter tables of every input channel that feeds it, then the multiplex command (the OIDs of the
 * EC family, 3000ECMX).
 */
public class EC3800AgentChannelMultiplexer extends AgentChannelMultiplexer {

	public static final String OID_FILTER_CHANNEL = "1.3.6.1.4.1.1070.3.2.6.1.1.0";
	public static final String OID_FILTER_OLD_PID = "1.3.6.1.4.1.1070.3.2.6.1.2.0";
	public static final String OID_FILTER_NEW_PID = "1.3.6.1.4.1.1070.3.2.6.1.3.0";
	public static final String OID_FILTER_OLD_PN = "1.3.6.1.4.1.1070.3.2.6.1.4.0";
	public static final String OID_FILTER_NEW_PN = "1.3.6.1.4.1.1070.3.2.6.1.5.0";
	public static final String OID_MULTIPLEX = "1.3.6.1.4.1.1070.3.1.1.106.5.8.0";

	public EC3800AgentChannelMultiplexer(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	@Override
	public int startMultiplex(MuxOutputInfo muxOutputInfo) {
		int outChannel = muxOutputInfo.getChannel();
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		// The original network ID from the output table header goes into the merged SDT actual
		// section before updateSIModel and the transports run, in the order PAT, PMTs, SDT, CAT,
		// NIT.
		if (outputProgramInfos.size() != 0) {
			SIModel siModel = generateSiOut(muxOutputInfo);
			int onId = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().getOriginalNetworkId();
			siModel.getMergeSdtActualSection().setOriginalNetworkId(onId);
			updateSIModel(siModel, muxOutputInfo);
			transportPAT(outChannel, 1);
			transportPMTs(outChannel, 1);
			transportSDT(outChannel, false, 1);
			transportCAT(outChannel, 1);
			transportNIT(outChannel, 1);
		} else {
			// No programs: an empty PAT and SDT
			byte[] array = new byte[9];
			// PAT and SDT are sent from the same zero-filled nine-byte array, and PMT, CAT and NIT
			// are not transported in this case.
			transportPAT(outChannel, array, 1);
			transportSDT(outChannel, array, 1);
		}
		// This runs in both branches, so the filter tables and the multiplex command are sent even
		// for an output without programs.
		fillFilterPns(outputProgramInfos, muxOutChnProgramInfo.getFilterPnInfos());
		sendFilterInfos(muxOutChnProgramInfo);
		return sendMultiplexerInjunction(outChannel);
	}

	/**
	 * Sends the PID remapping table of the output (work mode 0): its PID filters, then the
	 * multiplex command.
	 */
	@Override
	public int sendPIDRemappingInfo(MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		// Clearing the PN list also empties the caller's list, so only PID pairs reach the device.
		muxOutChnProgramInfo.getFilterPnInfos().clear();
		sendFilterInfos(muxOutChnProgramInfo);
		return sendMultiplexerInjunction(muxOutputInfo.getChannel());
	}

	private int sendMultiplexerInjunction(int outChannel) {
		AgentDelegate agent = (AgentDelegate) getAgentDelegateIF();
		agent.getBaseServiceIF().getSnmpManagerIF().sendIntegerToAgent(outChannel, OID_MULTIPLEX, agent.getIp());
		// Returns 1 whatever the SNMP write did.
		return 1;
	}

	/**
	 * One table per input channel: the channel first, then its PN and PID pairs, each value two
	 * bytes low byte first; an empty list is sent as the pair 0xFF 0xFF. PIDs mapped to 8191 are
	 * dropped.
	 */
	private void sendFilterInfos(MuxOutChnProgramInfo muxOutChnProgramInfo) {
		List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		// Walking backwards keeps a removal by index from skipping the element that slides into
		// the freed slot. The removed entries also leave the caller's list.
		for (int i = filterPidInfos.size() - 1; i >= 0; i--) {
			if (filterPidInfos.get(i).getNewPid() == 8191) {
				filterPidInfos.remove(i);
			}
		}
		// The TreeSet yields each channel once, in ascending order: PN channels 2 and 1 plus PID
		// channels 1 and 3 give tables for 1, 2 and 3.
		TreeSet<Integer> channels = new TreeSet<Integer>();
		for (AgentPNInfoMapping pnInfo : filterPnInfos) {
			channels.add(pnInfo.getChannel());
		}
		for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
			channels.add(pidInfo.getChannel());
		}
		AgentDelegate agent = (AgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agent.getBaseServiceIF().getSnmpManagerIF();
		String targetIp = agent.getIp();
		for (int channel : channels) {
			List<int[]> pns = new ArrayList<int[]>();
			for (AgentPNInfoMapping pnInfo : filterPnInfos) {
				if (pnInfo.getChannel() == channel) {
					pns.add(new int[] { pnInfo.getOldPn(), pnInfo.getNewPn() });
				}
			}
			List<int[]> pids = new ArrayList<int[]>();
			for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
				if (pidInfo.getChannel() == channel) {
					pids.add(new int[] { pidInfo.getOldPid(), pidInfo.getNewPid() });
				}
			}
			// The channel write comes first, so the device applies the four arrays to that
			// channel. A channel with PN pairs but no PID pairs still gets 0xFF 0xFF for both PID
			// arrays.
			snmpManagerIF.sendIntegerToAgent(channel, OID_FILTER_CHANNEL, targetIp);
			snmpManagerIF.sendByteArrayToAgent(toBytes(pns, 0), OID_FILTER_OLD_PN, targetIp);
			snmpManagerIF.sendByteArrayToAgent(toBytes(pns, 1), OID_FILTER_NEW_PN, targetIp);
			snmpManagerIF.sendByteArrayToAgent(toBytes(pids, 0), OID_FILTER_OLD_PID, targetIp);
			snmpManagerIF.sendByteArrayToAgent(toBytes(pids, 1), OID_FILTER_NEW_PID, targetIp);
		}
	}

	/**
	 * Index 0 takes the old value of each pair and index 1 the new one. For example, the pair
	 * (0x1234, 0x0101) at index 0 gives the bytes 0x34 0x12, and values above 0xFFFF keep only
	 * their low 16 bits.
	 */
	private byte[] toBytes(List<int[]> pairs, int index) {
		if (pairs.isEmpty()) {
			return new byte[] { (byte) 0xff, (byte) 0xff };
		}
		byte[] value = new byte[2 * pairs.size()];
		for (int i = 0; i < pairs.size(); i++) {
			int v = pairs.get(i)[index];
			value[2 * i] = (byte) (v & 0xff);
			value[2 * i + 1] = (byte) ((v >> 8) & 0xff);
		}
		return value;
	}
}

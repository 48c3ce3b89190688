/*
 * Drives multiplexing on the device over SNMP, using the delegate's SnmpManagerIF and IP for every
 * write. startMultiplex builds the SI model for an output channel, sends PAT, PMT, SDT, CAT and
 * NIT in turn, and puts a 9-byte zero buffer in place of each table that is not to be inserted. It
 * then pushes the program-number and PID remapping lists, and ends with a command byte array whose
 * size depends on the device type. startNullMultiplex blanks PAT and SDT and sends empty filter
 * lists. Both paths write the output channel to one OID before the two filter-list OIDs.
 */
package com.cysavo.app.content.agent2200P.tsDispose;

import com.cysavo.app.content.agent2200P.P2200AgentDelegate;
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

import java.util.List;

public class P2200AgentChannelMultiplexer extends AgentChannelMultiplexer {

	public P2200AgentChannelMultiplexer(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	/**
	 * Always returns 1: failures inside the transport and SNMP calls are not turned into a return
	 * code here.
	 */
	@Override
	public int startMultiplex(final MuxOutputInfo muxOutputInfo) {
		final int outChannel = muxOutputInfo.getChannel();
		final MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		final List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		// With no output programs, only PAT and SDT are blanked, but the filter lists and the
		// command are still sent below.
		if(outputProgramInfos.size() == 0) {
			sendNullSection(outChannel);
		} else {
			final SIModel siModel = generateSiOut(muxOutputInfo);
			final MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			final MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			final int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
			final int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
			// Only the value 1 counts as insert; 0, 2 or any other value sends the zero buffer for
			// that table.
			final boolean isInsertSDTActual = insertSDTActual == 1;
			final boolean isInsertNITActual = insertNITActual == 1;
			
			final P2200AgentDelegate agent = (P2200AgentDelegate)getAgentDelegateIF();
			final int deviceType = agent.getDeviceType();
			final int removeCA = muxOutChnParameterInfo.getRemoveCA();
			final boolean isRemoveCA;
			// device type 23 uses the inverted meaning of the removeCA flag
			switch(deviceType) {
			case 23:
				isRemoveCA = (removeCA == 0);
				break;
			default:
				isRemoveCA = (removeCA == 1);
				break;
			}
			
			// The CA descriptors are taken out of the SI model before any table is sent, so the
			// PMTs built from it no longer carry them.
			if (isRemoveCA) {
				removeCADescriptor(siModel);
			} 
			
			final byte[] nullBytes = new byte[9];
			transportPAT(outChannel, 2);
			transportPMTs(outChannel, 2);
			if (isInsertSDTActual) {
				transportSDT(outChannel, false, 2);
			} else {
				transportSDT(outChannel, nullBytes, 2);
			}
			// CAT follows the same removeCA decision, so a channel that loses its CA descriptors
			// also gets an empty CAT.
			if (!isRemoveCA) {
				transportCAT(outChannel, 2);
			} else {
				transportCAT(outChannel, nullBytes, 2);
			}
			if (isInsertNITActual) {
				// The SI model is updated only just before a real NIT is sent; when NIT is not
				// inserted, the model is left as it was.
				updateSIModel(siModel, muxOutputInfo);
				transportNIT(outChannel, 2);
			} else {
				transportNIT(outChannel, nullBytes, 2);
			}
		}
		sendFilterTableInfos(muxOutputInfo);
		sendMultiplexerInjunction(muxOutputInfo);
		return 1;
	}

	@Override
	public int startNullMultiplex(final MuxOutputInfo muxOutputInfo) {
		final P2200AgentDelegate agent = (P2200AgentDelegate)getAgentDelegateIF();
		final SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		final String targetIp = agent.getIp();
		try {
			final int outChannel = muxOutputInfo.getChannel();
			sendNullSection(outChannel);
			snmpManagerIF.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.4.1.0", targetIp);
			// A null array is sent to both filter OIDs, so the device gets no program-number or
			// PID remapping for this channel.
			snmpManagerIF.sendByteArrayToAgent(null, "1.3.6.1.4.1.38295.1.4.2.0", targetIp);
			snmpManagerIF.sendByteArrayToAgent(null, "1.3.6.1.4.1.38295.1.4.3.0", targetIp);
			sendMultiplexerInjunction(muxOutputInfo);
		} catch(final Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 1;
	}

	@Override
	public void sendMultiplexerInjunction(final MuxOutputInfo muxOutputInfo) {
		final P2200AgentDelegate agent = (P2200AgentDelegate)getAgentDelegateIF();
		final SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		final String targetIp = agent.getIp();
		byte[] value;
		
		final int deviceType = agent.getDeviceType();
		// Device types 29 and 45 use a 4-byte command, the listed one-byte types a 1-byte command,
		// and any other type a single zero byte.
		switch(deviceType) {
		case 29:
		case 45:
			value = getMultiplexingCommandForFourBytes(muxOutputInfo);
			break;
		case 17:
		case 20:
		case 21:
		case 23:
		case 41:
		case 42:
		case 43:
		case 49:
		case 50:
		case 2210:
			value = getMultiplexingCommandForOneByte(muxOutputInfo);
			break;
		default:
			value = new byte[1];
			break;
		}
		snmpManagerIF.sendByteArrayToAgent(value, "1.3.6.1.4.1.38295.1.5.1.0", targetIp);
	}
	
	private void sendNullSection(final int outChannel) {
		final byte[] array = new byte[9];
		transportPAT(outChannel, array, 2);
		transportSDT(outChannel, array, 2);
	}
	
	/**
	 * fillFilterPns runs first, so any entries it adds to the shared filter list are encoded by
	 * sendFilterInfos.
	 */
	private void sendFilterTableInfos(final MuxOutputInfo muxOutputInfo) {
		final MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		final List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		final List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
		fillFilterPns(outputProgramInfos, filterPnInfos);
		sendFilterInfos(muxOutputInfo);
	}
	
	/**
	 * Each mapping takes 6 bytes: channel, old value and new value, each written low byte first as
	 * 16 bits. For example channel 0x0102, old 0x0010 and new 0x0020 give 02 01 10 00 20 00.
	 * Values above 0xFFFF lose their high bits, and an empty list sends a zero-length array.
	 */
	private void sendFilterInfos(final MuxOutputInfo muxOutputInfo) {
		final int outChannel = muxOutputInfo.getChannel();
		final MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		final List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
		final List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		final P2200AgentDelegate agent = (P2200AgentDelegate)getAgentDelegateIF();
		final SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		final String targetIp = agent.getIp();
		final int size = filterPnInfos.size();
		final byte[] sidBuffer = new byte[size * 6];
		snmpManagerIF.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.4.1.0", targetIp);
		for (int i=0;i<size;i++) {
			final AgentPNInfoMapping pnInfo = filterPnInfos.get(i);
			final int channel = pnInfo.getChannel();
			final int oldPn = pnInfo.getOldPn();
			final int newPn = pnInfo.getNewPn();
			sidBuffer[6*i] = (byte)(channel &0xff);
			sidBuffer[6*i+1] = (byte)((channel &0xff00)>>8);
			sidBuffer[6*i+2] = (byte)(oldPn &0xff);
			sidBuffer[6*i+3] = (byte)((oldPn &0xff00)>>8);
			sidBuffer[6*i+4] = (byte)(newPn &0xff);
			sidBuffer[6*i+5] = (byte)((newPn &0xff00)>>8);
		}
		snmpManagerIF.sendByteArrayToAgent(sidBuffer, "1.3.6.1.4.1.38295.1.4.2.0", targetIp);
		
		final int sizePid = filterPidInfos.size();
		final byte[] pidBuffer = new byte[sizePid * 6];
		for (int i=0;i<sizePid;i++) {
			final AgentPIDInfoMapping pidInfo = filterPidInfos.get(i);
			final int channel = pidInfo.getChannel();
			final int oldPid = pidInfo.getOldPid();
			final int newPid = pidInfo.getNewPid();
			pidBuffer[6*i] = (byte)(channel &0xff);
			pidBuffer[6*i+1] = (byte)((channel &0xff00)>>8);
			pidBuffer[6*i+2] = (byte)(oldPid &0xff);
			pidBuffer[6*i+3] = (byte)((oldPid &0xff00)>>8);
			pidBuffer[6*i+4] = (byte)(newPid &0xff);
			pidBuffer[6*i+5] = (byte)((newPid &0xff00)>>8);
		}
		snmpManagerIF.sendByteArrayToAgent(pidBuffer, "1.3.6.1.4.1.38295.1.4.3.0", targetIp);
	}
	
	/**
	 * Only output channel 1001 gives 1; every other channel leaves the single byte at 0.
	 */
	private byte[] getMultiplexingCommandForOneByte(final MuxOutputInfo muxOutputInfo) {
		final byte[] value = new byte[1];
		final int outChannel = muxOutputInfo.getChannel();
		switch(outChannel) {
		case 1001:
			value[0] = 1;
			break;
		}
		return value;
	}
	
	/**
	 * Channel 1001 sets byte 0 and channel 1002 sets byte 1; any other channel sends four zero
	 * bytes.
	 */
	private byte[] getMultiplexingCommandForFourBytes(final MuxOutputInfo muxOutputInfo) {
		final byte[] value = new byte[4];
		final int outChannel = muxOutputInfo.getChannel();
		switch(outChannel) {
		case 1001:
			value[0] = 1;
			break;
		case 1002:
			value[1] = 1;
			break;
		}
		return value;
	}

	public int startFilterMultiplex(final MuxInputInfo muxInputInfo,final MuxOutputInfo muxOutputInfo) {
		return 0;
	}
}

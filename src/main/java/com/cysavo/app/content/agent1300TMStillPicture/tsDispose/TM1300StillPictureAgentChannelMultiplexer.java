/*
 * Programs one output channel of a device over SNMP, with every message going through the
 * delegate's SnmpManagerIF to the delegate's IP address. startMultiplex builds SI from the
 * output's programs and sends PAT, PMTs, SDT, CAT and NIT, or only empty PAT and SDT sections when
 * there are no programs. It then sends program-number and PID remap filter tables for the filter
 * channels chosen by the delegate's input source. startNullMultiplex sends empty sections and
 * placeholder filter tables instead, and both methods finish with the apply command. The filter
 * builders share the oldValues and newValues arrays, so each pair must be encoded and sent before
 * the next builder call replaces them.
 */
package com.cysavo.app.content.agent1300TMStillPicture.tsDispose;

import com.cysavo.app.content.agent1300TMStillPicture.TM1300StillPictureAgentDelegate;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureMuxInfoBean;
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

public class TM1300StillPictureAgentChannelMultiplexer extends AgentChannelMultiplexer {
	/**
	 * Scratch arrays shared by createPnFilter and createPidFilter. Each call replaces both with
	 * equal-length arrays holding the old and new values for one channel.
	 */
	private int[] oldValues;
	private int[] newValues;
	/**
	 * Program-number remap entries for all channels; createPnFilter reads only the entries whose
	 * channel matches.
	 */
	private List<AgentPNInfoMapping> filterPns = new ArrayList<AgentPNInfoMapping>();
	public TM1300StillPictureAgentChannelMultiplexer(
			AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	/**
	 * Returns 0 and sends nothing to the device.
	 */
	@Override
	public int startFilterMultiplex(MuxInputInfo muxInputInfo,
			MuxOutputInfo muxOutputInfo) {
		return 0;
	}

	/**
	 * CA descriptors are stripped from the SI model before any table is transported, and the
	 * 9-byte zero CAT goes out only in that same case. Filter tables and the apply command are
	 * sent whether or not there are programs, and the result is always 1.
	 */
	@Override
	public int startMultiplex(MuxOutputInfo muxOutputInfo) {
		int channel = muxOutputInfo.getChannel();
		
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo
				.getMuxOutChnProgramInfo();
		
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo
				.getOutputProgramInfos();

		if (outputProgramInfos.size() == 0) {
			sendNullSection(channel);
		} else {

			SIModel siModel = generateSiOut(muxOutputInfo);
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
					.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo
					.getMuxOutTableHeaderInfo();
			int removeCA = muxOutChnParameterInfo.getRemoveCA();
			
			int insertBAT = muxOutTableHeaderInfo.getInsertBAT();
			// Only the exact value 1 turns either option on; any other value counts as off.
			boolean isRemoveCA = removeCA == 1;
			boolean isInsertBAT = insertBAT == 1;
			if (isRemoveCA) {
				removeCADescriptor(siModel);
			}
			transportPAT(channel, 1);
			transportPMTs(channel, 1);
			transportSDT(channel, isInsertBAT, 1);

			if (isRemoveCA) {
				transportCAT(channel, new byte[9], 1);
			}
			updateSIModel(siModel, muxOutputInfo);
			transportNIT(channel, 1);
		
		}
		
		
		// Here the output's own filter PN list is passed, while sendFilterTableInfos passes
		// this.filterPns.
		fillFilterPns(outputProgramInfos,muxOutputInfo.getMuxOutChnProgramInfo().getFilterPnInfos());
		sendFilterTableInfos(muxOutputInfo);
		sendMultiplexerInjunction();
		return 1;
	}

	@Override
	public int startNullMultiplex(MuxOutputInfo muxOutputInfo) {
		int channel = muxOutputInfo.getChannel();
		sendNullSection(channel);
		sendNullFilterTable();
		sendMultiplexerInjunction();
		return 1;
	}
	
	
	// Tells the device to apply the multiplex settings sent before
	private void sendMultiplexerInjunction(){
		TM1300StillPictureAgentDelegate agentDelegate = (TM1300StillPictureAgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agentDelegate.getSnmpManagerIF();
		String ipAddress = agentDelegate.getIp();
		
		snmpManagerIF.sendIntegerToAgent(1111,"1.3.6.1.4.1.1070.3.1.1.102.6.1.0",ipAddress);
	}
	
	/**
	 * The same 14-byte all-zero buffer is sent as both the PAT and the SDT of the given channel.
	 */
	private void sendNullSection(int outputChannel) {
		byte[] nilSection = new byte[14];
		transportPAT(outputChannel, nilSection, 1);
		transportSDT(outputChannel, nilSection, 1);
	}
	
	/**
	 * Selects filter channel 1, then writes the same placeholder pairs that sendFilterInfos uses
	 * for an empty list. Bytes FF FF go to the two program-number objects, and after the second
	 * byte is changed to 1F, FF 1F goes to the two PID objects.
	 */
	private void sendNullFilterTable(){
		TM1300StillPictureAgentDelegate agentDelegate = (TM1300StillPictureAgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agentDelegate.getSnmpManagerIF();
		String ipAddress = agentDelegate.getIp();
		snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.2.6.1.1.0",
				ipAddress);
		
		byte[] newpns = new byte[2];
		Arrays.fill(newpns, (byte)0xFF);
		snmpManagerIF.sendByteArrayToAgent(newpns,"1.3.6.1.4.1.1070.3.2.6.1.4.0",ipAddress);
		snmpManagerIF.sendByteArrayToAgent(newpns,"1.3.6.1.4.1.1070.3.2.6.1.5.0",ipAddress);
		
		newpns[1] = 0x1F;
		
		snmpManagerIF.sendByteArrayToAgent(newpns,"1.3.6.1.4.1.1070.3.2.6.1.2.0",ipAddress);
		snmpManagerIF.sendByteArrayToAgent(newpns,"1.3.6.1.4.1.1070.3.2.6.1.3.0",ipAddress);
	
	}

	/**
	 * The delegate's input source decides which filter channels get programmed: 0 gives channel 0,
	 * 1 gives channel 1, and 4 gives channel 1 then channel 0. Any other value sends no filter
	 * tables.
	 */
	private void sendFilterTableInfos(MuxOutputInfo muxOutputInfo){
		TM1300StillPictureAgentDelegate agentDelegate = (TM1300StillPictureAgentDelegate) getAgentDelegateIF();
		TM1300StillPictureMuxInfoBean muxInfoBean = agentDelegate.getMuxInfoBean();
        int inputSource = muxInfoBean.getInputSource();
        List<ProgramInfo> outputProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
        List<AgentPIDInfoMapping> filterPids = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
        fillFilterPns(outputProgramInfos,this.filterPns);
        
		switch(inputSource){
			case 0:
				sendFilterInfos(filterPids,0);
				break;
			case 1:
				sendFilterInfos(filterPids,1);
				break;
            case 4:
                sendFilterInfos(filterPids, 1);
                
                sendFilterInfos(filterPids, 0);
                break;
			
		}
		
		
		

	}
	/**
	 * Selects the filter channel, then sends the program-number remap pair and the PID remap pair
	 * for that channel, each as an old-values array and a new-values array. Returns 1 once all
	 * four arrays are sent. On any exception it prints and logs the error, skips the remaining
	 * sends and returns -1.
	 */
	private int sendFilterInfos(List<AgentPIDInfoMapping> filterPids,int channel) {
		TM1300StillPictureAgentDelegate agentDelegate = (TM1300StillPictureAgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = agentDelegate.getSnmpManagerIF();
		String ipAddress = agentDelegate.getIp();
		snmpManagerIF.sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.2.6.1.1.0",
				ipAddress);
		try {
			
			// Must run before the encoding below, which reads oldValues and newValues as this call
			// filled them.
			createPnFilter(channel);
			int values=0;
			System.out.println(this.filterPns);
			byte[] oldpns = null;;
			byte[] newpns = null;
			// newValues always has the same length, since both arrays are sized from one count.
			if(oldValues.length != 0){
				oldpns = new byte[oldValues.length*2];
				newpns = new byte[newValues.length*2];
				
				// Each value is written as two bytes, low byte first
				values = 0;
				// For example, value 4660 becomes byte 52 at index 2*i and byte 18 at index 2*i+1;
				// values counts in step with i.
				for (int i = 0; i < oldValues.length; i++) {
					oldpns[2*values+1] = (byte) (oldValues[i]/256);
					oldpns[2*values] =  (byte) (oldValues[i] & 0xff);

					newpns[2*values+1] = (byte) (newValues[i]/256);
					newpns[2*values] =  (byte) (newValues[i] & 0xff);
					values++;
					
					
				}
			}else{
				// With no entries for this channel, a single FF FF pair is sent in place of an
				// empty array.
				oldpns=new byte[2];
				newpns = new byte[2];
				oldpns[0]=(byte)0xFF;
				oldpns[1]=(byte)0xFF;
				
				newpns[0]=(byte)0xFF;
				newpns[1]=(byte)0xFF;
			}
			
			snmpManagerIF.sendByteArrayToAgent(oldpns,"1.3.6.1.4.1.1070.3.2.6.1.4.0",ipAddress);
			snmpManagerIF.sendByteArrayToAgent(newpns,"1.3.6.1.4.1.1070.3.2.6.1.5.0",ipAddress);
			
			// Replaces oldValues and newValues with this channel's PID pairs, discarding the
			// program-number values already sent.
			createPidFilter(channel,filterPids);
			
			byte[] oldpids = null;;
			byte[] newpids = null;;
			
			if(oldValues.length != 0){
				oldpids = new byte[oldValues.length*2];
				newpids = new byte[newValues.length*2];
				
				values = 0;
				for (int i = 0; i < oldValues.length; i++) {
					oldpids[2*values+1] = (byte) (oldValues[i]/256);
					oldpids[2*values] =  (byte) (oldValues[i] & 0xff);

					newpids[2*values+1] = (byte) (newValues[i]/256);
					newpids[2*values] =  (byte) (newValues[i] & 0xff);
					values++;
				}
			}else{
				// The empty placeholder for PIDs is FF 1F, not the FF FF used for program numbers.
				oldpids=new byte[2];
				newpids = new byte[2];
				
				oldpids[0]=(byte)0xFF;
				oldpids[1]=(byte)0x1F;
				
				newpids[0]=(byte)0xFF;
				newpids[1]=(byte)0x1F;
			}
			
			snmpManagerIF.sendByteArrayToAgent(oldpids,"1.3.6.1.4.1.1070.3.2.6.1.2.0",ipAddress);
			snmpManagerIF.sendByteArrayToAgent(newpids,"1.3.6.1.4.1.1070.3.2.6.1.3.0",ipAddress);
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return -1;
	}

	/**
	 * Works in two passes. The first counts the entries whose channel matches so the arrays can be
	 * sized exactly, and the second copies old and new PIDs in list order. An empty list, or one
	 * with no matches, leaves both arrays at length zero.
	 */
	private void createPidFilter(int channel,
			List<AgentPIDInfoMapping> filterPids) {
		int value=0;
		for (int i = 0; i < filterPids.size(); i++) {
			AgentPIDInfoMapping agentPIDInfoMapping = filterPids.get(i);
			int filterChannel = agentPIDInfoMapping.getChannel();
			if (channel == filterChannel) {
				value++;
			}
		}
		this.oldValues = new int[value];
		this.newValues = new int[value];
		int j = 0;
		for (int i = 0; i < filterPids.size(); i++) {
			AgentPIDInfoMapping agentPIDInfoMapping = filterPids.get(i);
			int filterChannel = agentPIDInfoMapping.getChannel();
			if (channel == filterChannel) {
				this.oldValues[j] = agentPIDInfoMapping.getOldPid();
				this.newValues[j] = agentPIDInfoMapping.getNewPid();
				j++;
			}
		}
		return;
	}
	
	/**
	 * Uses the same two-pass scheme as createPidFilter, but over this.filterPns, storing old and
	 * new program numbers.
	 */
	private void createPnFilter(int channel) {
		int value=0;
		for (int i = 0; i < this.filterPns.size(); i++) {
			AgentPNInfoMapping agentPNInfoMapping = this.filterPns.get(i);
			int filterChannel = agentPNInfoMapping.getChannel();
			if (channel == filterChannel) {
				value++;
			}
		}
		this.oldValues = new int[value];
		this.newValues = new int[value];
		int j = 0;
		for (int i = 0; i < this.filterPns.size(); i++) {
			AgentPNInfoMapping agentPNInfoMapping = this.filterPns.get(i);
			int filterChannel = agentPNInfoMapping.getChannel();
			if (channel == filterChannel) {
				this.oldValues[j] = agentPNInfoMapping.getOldPn();
				this.newValues[j] = agentPNInfoMapping.getNewPn();
				j++;
			}
		}
		return;
	}
	
}

/*
 * Drives a multiplexing agent over SNMP for one output channel. Each start method first transports
 * the tables for that channel (PAT, PMTs, SDT, CAT, NIT), or 9-byte zeroed sections in their
 * place. It then edits the filter-PID list held in the output's MuxOutChnProgramInfo in place,
 * sends the program and PID filter buffers after selecting the channel, and sends the start
 * command last. Helpers such as checkPidInFilterPids consume list entries as they read them, so
 * the order of calls decides what ends up in the sent buffer.
 */
package com.cysavo.app.content.agent2400TM.tsDispose;

import com.cysavo.app.content.agent2400TM.TM2400AgentDelegate;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.device.ui.listener.CaTagDispose;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.AgentChannelMultiplexer;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

/**
 * Agent-side multiplexer whose SNMP sends go through the TM2400AgentDelegate returned by
 * getAgentDelegateIF, which every sending method casts to.
 */
public class TM2400AgentChannelMultiplexer extends AgentChannelMultiplexer{
	public TM2400AgentChannelMultiplexer(AgentChannelManager ctxAgentChannelManager){
		super(ctxAgentChannelManager);
	}
	
	@Override
	public int startMultiplex(MuxOutputInfo muxOutputInfo){
		int outChannel = muxOutputInfo.getChannel();
		
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		// With no output programs, every filter PID is dropped and only zeroed PAT and SDT
		// sections are sent, so the filter buffer later sent for the PIDs is empty.
		if(outputProgramInfos.size() == 0){
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
			// Walking backwards keeps the remaining indexes valid while entries are removed one by
			// one.
			for(int filterPidInfoIndex = filterPidInfos.size() - 1; filterPidInfoIndex >= 0; filterPidInfoIndex--){
				AgentPIDInfoMapping agentPidInfoMapping = filterPidInfos.get(filterPidInfoIndex);
				filterPidInfos.remove(agentPidInfoMapping);
			}
			
			sendNullSection(outChannel);
		}else{
			// The generated model is what removeCADescriptor and updateSIModel edit before the CAT
			// and NIT are transported.
			SIModel siModel = generateSiOut(muxOutputInfo);
			
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			int removeCA = muxOutChnParameterInfo.getRemoveCA();
			int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
			int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
			int insertCAT =  muxOutTableHeaderInfo.getInsertCAT();
			// Each flag counts as set only when the parameter equals exactly 1; any other value,
			// such as 2, counts as off.
			boolean blnRemoveCA = (removeCA == 1);
			boolean blnInsertSDTActual = (insertSDTActual == 1);
			boolean blnInsertNITActual = (insertNITActual == 1);
			boolean blnInsertCAT = (insertCAT == 1);
			if(blnRemoveCA){
				removeCADescriptor(siModel);
			}
			
			// A 9-byte array left at zero, passed in place of a generated SDT, CAT or NIT when
			// that table is not to be inserted.
			byte[] nullSection = new byte[9];
			transportPAT(outChannel,2);
			transportPMTs(outChannel,2);
			if(blnInsertSDTActual){
				transportSDT(outChannel,false,2);
			}else{
				transportSDT(outChannel,nullSection,2);
			}
			TM2400AgentDelegate agentDelegateIF = (TM2400AgentDelegate)getAgentDelegateIF();
			int deviceType = agentDelegateIF.getDeviceType();
			// For device types 24, 56 and 240, EMM PIDs are added to or removed from the filter
			// list before sendFilterTableInfos runs, so that change reaches the PID buffer. Other
			// types only choose between the real CAT and the zeroed section.
			switch(deviceType){
			case 24:
			case 56:
			case 240:
				if(blnRemoveCA){
					transportCAT(outChannel, nullSection,2);
				}else{
					if(blnInsertCAT){
						addEmmPid2FilterPidInfos(muxOutputInfo);
						transportCAT(outChannel,2);
					}else{
						removeEmmPid4FilterPidInfos(muxOutputInfo);
						transportCAT(outChannel,nullSection,2);
					}
				}
				break;
			default:
				if(blnRemoveCA){
					transportCAT(outChannel,nullSection,2);
				}else{
					transportCAT(outChannel,2);
				}
				break;
			}
			
			
			// updateSIModel runs before transportNIT so the NIT sent reflects this output's
			// settings.
			if(blnInsertNITActual){
				updateSIModel(siModel,muxOutputInfo);
				transportNIT(outChannel,2);
			}else{
				transportNIT(outChannel,nullSection,2);
			}
		}
		
		// Filter lists go out after all tables, and the start command only after the filters.
		sendFilterTableInfos(muxOutputInfo);
		
		sendMultiplexerInjunction(muxOutputInfo);
		return 1;
	}
	
	@Override
	public int startFilterMultiplex(MuxInputInfo muxInputInfo,
									MuxOutputInfo muxOutputInfo){
			int outChannel = muxOutputInfo.getChannel();
		
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		if(outputProgramInfos.size() == 0){
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
			for(int filterPidInfoIndex = filterPidInfos.size() - 1; filterPidInfoIndex >= 0; filterPidInfoIndex--){
				AgentPIDInfoMapping agentPidInfoMapping = filterPidInfos.get(filterPidInfoIndex);
				filterPidInfos.remove(agentPidInfoMapping);
			}
			
			// Only a zeroed PAT is sent here, unlike sendNullSection, which also zeroes the SDT.
			sendFilterNullSection(outChannel);
		}else{
			generateSiOut(muxOutputInfo);
			
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			int woekMode = muxOutChnParameterInfo.getWorkMode();
			if(woekMode == 1){
				transportPAT(outChannel,2);
				transportPMTs(outChannel,2);
			}
			
			// Clears entries mapped to 8191 before sendFilterProgramTableInfos rebuilds the list.
			// The entries that method adds with 8191 are sent as they are.
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
			for(int filterPidInfoIndex = filterPidInfos.size() - 1; filterPidInfoIndex >= 0; filterPidInfoIndex--){
				AgentPIDInfoMapping agentPidInfoMapping = filterPidInfos.get(filterPidInfoIndex);
				int newPid = agentPidInfoMapping.getNewPid();
				if(newPid == 8191){
					filterPidInfos.remove(agentPidInfoMapping);
				}
			}
		}
		
		sendFilterProgramTableInfos(muxInputInfo,muxOutputInfo);
				
		sendMultiplexerInjunction(muxOutputInfo);
		return 1;
	}
	
	private void sendFilterProgramTableInfos(MuxInputInfo muxInputInfo,
			 								MuxOutputInfo muxOutputInfo){
		List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();		
					
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		
		List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();			
		// Fills the program-number list from the output programs before the PID list is built and
		// both are sent.
		fillFilterPns(outputProgramInfos,filterPnInfos);
		
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		
		for(ProgramInfo inputProgramInfo : inputProgramInfos){
			int inChannel = inputProgramInfo.getChannel();
			int inOldPmtPid = inputProgramInfo.getOldPmtPid();
			int inOldPcrPid = inputProgramInfo.getOldPcrPid();
			
			for(ProgramInfo outputProgramInfo : outputProgramInfos){
				int outNewPmtPid = outputProgramInfo.getNewPmtPid();
				
				if(inOldPmtPid == outNewPmtPid){
					// Removes every entry whose old PID equals the PMT PID, on any channel, before
					// adding the single replacement entry.
					for(int filterPidInfoIndex = filterPidInfos.size() - 1; filterPidInfoIndex >= 0; filterPidInfoIndex--){
						AgentPIDInfoMapping agentPidInfoMapping = filterPidInfos.get(filterPidInfoIndex);
						if(agentPidInfoMapping.getOldPid() == outNewPmtPid){
							filterPidInfos.remove(agentPidInfoMapping);
						}
					}
					
					addToFilterPids(muxOutputInfo,inChannel,outNewPmtPid,8191,101);
				}else{
					createPid(muxOutputInfo,inChannel,inOldPmtPid,inputProgramInfo,PID_TYPE_IS_PMT_PID);
					createPid(muxOutputInfo,inChannel,inOldPcrPid,inputProgramInfo,PID_TYPE_IS_PCR_PID);
					createElementaryPids(muxOutputInfo,inputProgramInfo);
					createEcmPids(muxOutputInfo,inputProgramInfo);
				}
			}
		}
		
		sendFilterInfos(muxOutputInfo);
	}
	
	/**
	 * Tags that createPid compares with equals to pick type 101 for PMT or 102 for PCR.
	 */
	private String PID_TYPE_IS_PMT_PID = "PMT_PID";
	private String PID_TYPE_IS_PCR_PID = "PCR_PID";
	
	protected void createEcmPids(MuxOutputInfo muxOutputInfo,
			 					ProgramInfo selectedProgramInfo){
		List<ECMPIDMapping> ecmPidInfos = selectedProgramInfo.getEcmPidInfos();
		if(ecmPidInfos == null){
			return;
		}
		
		int outEcmPid = -1;
		for(ECMPIDMapping ecmPidInfo : ecmPidInfos){
			int channel = ecmPidInfo.getChannel();
			int inEcmPid = ecmPidInfo.getOldEcmPid();

			outEcmPid = checkPidInFilterPids(muxOutputInfo,channel,inEcmPid);
			if(outEcmPid == -1){
				outEcmPid = 8191;
				addToFilterPids(muxOutputInfo,channel,inEcmPid,outEcmPid,103);
			}else{
				outEcmPid = inEcmPid;
				addToFilterPids(muxOutputInfo,channel,inEcmPid,outEcmPid,103);
			}
		}
	}
	
	protected void createElementaryPids(MuxOutputInfo muxOutputInfo,
					 					ProgramInfo selectedProgramInfo){
		List<ElementaryPidMapping> elementaryPidInfos = selectedProgramInfo.getElementaryPidInfos();
		if(elementaryPidInfos == null){
			return;
		}
		
		int outElementaryPid = -1;
		for(ElementaryPidMapping elementaryPidInfo : elementaryPidInfos){
			int channel = elementaryPidInfo.getChannel();
			int inElementaryPid = elementaryPidInfo.getOldElementaryPid();

			outElementaryPid = checkPidInFilterPids(muxOutputInfo,channel,inElementaryPid);
			if(outElementaryPid == -1){
				outElementaryPid = 8191;
				addToFilterPids(muxOutputInfo,channel,inElementaryPid,outElementaryPid,elementaryPidInfo.getElementaryPidType());
			}else{
				outElementaryPid = inElementaryPid;
				addToFilterPids(muxOutputInfo,channel,inElementaryPid,outElementaryPid,elementaryPidInfo.getElementaryPidType());
			}
		}
	}
	
	private void createPid(MuxOutputInfo muxOutputInfo,
						   int inChannel,
						   int inPid,
						   ProgramInfo inputProgramInfo,
						   String type){
		// -1 marks an input program without this PID, for example no PCR PID, so no entry is
		// added.
		if(inPid == -1){
			return;
		}
		
		int outPid = -1;
		
		outPid = checkPidInFilterPids(muxOutputInfo,inChannel,inPid);			
		if(outPid == -1){
			outPid = 8191;
			// A type string other than the two tag fields adds nothing, although any existing
			// entry has already been removed by the lookup.
			if(PID_TYPE_IS_PMT_PID.equals(type)){
				addToFilterPids(muxOutputInfo,inChannel,inPid,outPid,101);
			}else if(PID_TYPE_IS_PCR_PID.equals(type)){
				addToFilterPids(muxOutputInfo,inChannel,inPid,outPid,102);
			}
		}else{
			outPid = inPid;
			if(PID_TYPE_IS_PMT_PID.equals(type)){
				addToFilterPids(muxOutputInfo,inChannel,inPid,outPid,101);
			}else if(PID_TYPE_IS_PCR_PID.equals(type)){
				addToFilterPids(muxOutputInfo,inChannel,inPid,outPid,102);
			}
		}
	}
	
	protected int checkPidInFilterPids(MuxOutputInfo muxOutputInfo,
			   						  	int inChannel,
			   						  	int inPid){
		// Looks up the first entry that matches both channel and old PID, and removes it from the
		// list. It returns that entry's new PID, or -1 when no entry matches or the new PID is
		// 8191.
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();			
		int outPid = -1;
		for(AgentPIDInfoMapping filterPidInfo : filterPidInfos){
			int filterChannel = filterPidInfo.getChannel();
			int filterOldPid = filterPidInfo.getOldPid();
			
			if(inChannel == filterChannel && inPid == filterOldPid){
				int newPid = filterPidInfo.getNewPid();
				// Removing during the for-each is followed at once by break, so the iterator is
				// never advanced after the list changes.
				filterPidInfos.remove(filterPidInfo);
				if(newPid == 8191){
					outPid = -1;
				}else{
					outPid = newPid;
				}
				break;
			}
		}
		
		return outPid;
	}
	
	protected void addToFilterPids(MuxOutputInfo muxOutputInfo,
								  	int inChannel,
								  	int inPid,
								  	int outPid,
								  	int type){
		AgentPIDInfoMapping agentPidInfoMapping = new AgentPIDInfoMapping();
		agentPidInfoMapping.setChannel(inChannel);
		agentPidInfoMapping.setOldPid(inPid);
		agentPidInfoMapping.setNewPid(outPid);
		agentPidInfoMapping.setType(type);
		muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos().add(agentPidInfoMapping);
	}
	
	@Override
	public int startNullMultiplex(MuxOutputInfo muxOutputInfo){
		TM2400AgentDelegate agentDelegateIF = (TM2400AgentDelegate)getAgentDelegateIF();			
		SnmpManagerIF snmpManagerIF = agentDelegateIF.getSnmpManagerIF();
		String targetIp = agentDelegateIF.getIp();

		try{			
			int outChannel = muxOutputInfo.getChannel();
			// The zeroed PAT and SDT go out before the channel is selected.
			sendNullSection(outChannel);
			
			//select the output channel
			snmpManagerIF.sendIntegerToAgent(outChannel, 
											 "1.3.6.1.4.1.38295.1.4.1.0", 
											 targetIp);
			
			//start filter programs
			snmpManagerIF.sendByteArrayToAgent(null, "1.3.6.1.4.1.38295.1.4.2.0",targetIp);
			
			//start filter pids
			snmpManagerIF.sendByteArrayToAgent(null, "1.3.6.1.4.1.38295.1.4.3.0",targetIp);
			
			//start multiplexing
			sendMultiplexerInjunction(muxOutputInfo);
		}catch(Exception ctxException){
			// The exception is only printed; the sends that already completed are not undone.
			ctxException.printStackTrace();
			return -1;
		}
		
		return 1;
	}
	
	/**
	 * Builds the start command from the device type: a 4-byte channel mask for 24, 56 and 240, and
	 * a 1-byte flag for 11, 18, 47 and 1100. Any other type sends a single zero byte.
	 */
	public void sendMultiplexerInjunction(MuxOutputInfo muxOutputInfo){
		TM2400AgentDelegate agentDelegateIF = (TM2400AgentDelegate)getAgentDelegateIF();			
		SnmpManagerIF snmpManagerIF = agentDelegateIF.getSnmpManagerIF();
		String targetIp = agentDelegateIF.getIp();

		byte[] value = null;
		int deviceType = agentDelegateIF.getDeviceType();
		switch(deviceType){
		case 24:
		case 56:
		case 240:
			value = getMultiplexingCommandFor2400TM(muxOutputInfo);
			break;
		case 11:
		case 18:
		case 47:
		case 1100:
			value = getMultiplexingCommandFor1400PM(muxOutputInfo);
			break;
		default:
			value = new byte[1];
			break;
		}		
		
		//start multiplexing
		snmpManagerIF.sendByteArrayToAgent(value, 
							"1.3.6.1.4.1.38295.1.5.1.0", 
							targetIp);
	}
	
	/**
	 * Sends the zeroed 9-byte section as both the PAT and the SDT of the channel.
	 */
	private void sendNullSection(int outChannel){
		byte[] nullSection = new byte[9];
		transportPAT(outChannel,nullSection,2);
		transportSDT(outChannel,nullSection,2);
	}
	
	private void sendFilterNullSection(int outChannel){
		byte[] nullSection = new byte[9];
		transportPAT(outChannel,nullSection,2);
	}
	
	private void addEmmPid2FilterPidInfos(MuxOutputInfo muxOutputInfo){
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		// The list is edited in place by CaTagDispose, so the change shows up in the buffer later
		// sent for this output.
		CaTagDispose.getInstance().addEmmPid2FilterPidInfos(muxOutputInfo,filterPidInfos);
	}
	
	private void removeEmmPid4FilterPidInfos(MuxOutputInfo muxOutputInfo){
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		CaTagDispose.getInstance().removeEmmPid4FilterPidInfos(muxOutputInfo,filterPidInfos);
	}
	
	private void sendFilterTableInfos(MuxOutputInfo muxOutputInfo){
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		
		List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();			
		// Entries mapped to 8191 are removed before sending, so only remapped or passed-through
		// PIDs reach the agent.
		fillFilterPns(outputProgramInfos,filterPnInfos);
		
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		neatenFilterPids(filterPidInfos);
		
		sendFilterInfos(muxOutputInfo);
	}
	
	private void neatenFilterPids(List<AgentPIDInfoMapping> filterPidInfos){
		for(int filterPidInfoIndex = filterPidInfos.size() - 1; filterPidInfoIndex >= 0; filterPidInfoIndex--){
			AgentPIDInfoMapping agentPidInfoMapping = filterPidInfos.get(filterPidInfoIndex);
			int newPid = agentPidInfoMapping.getNewPid();
			if(newPid == 8191){
				filterPidInfos.remove(agentPidInfoMapping);
			}
		}
	}
	
	/**
	 * Selects the output channel first, because the program and PID lists that follow carry no
	 * channel of their own. Then it sends the program-number list and the PID list.
	 */
	private void sendFilterInfos(MuxOutputInfo muxOutputInfo){
		int outChannel = muxOutputInfo.getChannel();
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		
		TM2400AgentDelegate agentDelegateIF = (TM2400AgentDelegate)getAgentDelegateIF();			
		SnmpManagerIF snmpManagerIF = agentDelegateIF.getSnmpManagerIF();
		String targetIp = agentDelegateIF.getIp();
			
		//start filter programs
		int size = filterPnInfos.size();
		// Six bytes per program: channel, old number and new number, each as 16 bits low byte
		// first. Channel 1001 (0x03E9), for example, is written as E9 03; any bits above 16 are
		// dropped.
		byte[] bytes = new byte[6 * size];
		
		snmpManagerIF.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.4.1.0",targetIp);			
		
		int channel = -1;
		int oldPn = -1;
		int newPn = -1;
		for(int i = 0; i < size; i++){
			AgentPNInfoMapping agentPnInfoMapping = filterPnInfos.get(i);			
			channel = agentPnInfoMapping.getChannel();
			oldPn = agentPnInfoMapping.getOldPn();
			newPn = agentPnInfoMapping.getNewPn();
			bytes[6 * i] = (byte)(channel & 0x00FF);
			bytes[6 * i + 1] = (byte)((channel & 0xFF00) >> 8);
				
			bytes[6 * i + 2] = (byte)(oldPn & 0x00FF);
			bytes[6 * i + 3] = (byte)((oldPn & 0xFF00) >> 8);
				
			bytes[6 * i + 4] = (byte)(newPn & 0x00FF);
			bytes[6 * i + 5] = (byte)((newPn & 0xFF00) >> 8);
		}
			
		snmpManagerIF.sendByteArrayToAgent(bytes, "1.3.6.1.4.1.38295.1.4.2.0",targetIp);
		
		//start filter pids
		byte[] data = null;
		int deviceType = agentDelegateIF.getDeviceType();
		// Device types 11, 47 and 1100 take the 8-byte layout with a type word; every other type
		// gets the 6-byte layout.
		switch(deviceType){
		case 11:
		case 47:
		case 1100:
			data = getFilterPidBuffer41400PM(filterPidInfos);
			break;
		default:
			data = getFilterPidBuffer4Common(filterPidInfos);
			break;
		}
		snmpManagerIF.sendByteArrayToAgent(data, "1.3.6.1.4.1.38295.1.4.3.0",targetIp);
	}
	
	/**
	 * Packs each entry as channel, old PID and new PID, each in 16 bits low byte first. An empty
	 * list gives an empty array.
	 */
	private byte[] getFilterPidBuffer4Common(List<AgentPIDInfoMapping> filterPidInfos){
		int size = filterPidInfos.size();
		byte[] filterPidBuffer = new byte[6 * size];
		
		int channel = -1;
		int oldPid = -1;
		int newPid = -1;
		for(int i = 0; i < size; i++){
			AgentPIDInfoMapping agentPidInfoMapping = filterPidInfos.get(i);			
			channel = agentPidInfoMapping.getChannel();
			oldPid = agentPidInfoMapping.getOldPid();
			newPid = agentPidInfoMapping.getNewPid();
			filterPidBuffer[6 * i] = (byte)(channel & 0xFF);
			filterPidBuffer[6 * i + 1] = (byte)((channel & 0xFF00) >> 8);
						
			filterPidBuffer[6 * i + 2] = (byte)(oldPid & 0xFF);
			filterPidBuffer[6 * i + 3] = (byte)((oldPid & 0xFF00) >> 8);
						
			filterPidBuffer[6 * i + 4] = (byte)(newPid & 0xFF);
			filterPidBuffer[6 * i + 5] = (byte)((newPid & 0xFF00) >> 8);
		}
		
		return filterPidBuffer;
	}
	
	/**
	 * Same as the common layout plus a 16-bit type word. Every non-zero type is sent as 1, so
	 * codes 101, 102 and 103 all become 1.
	 */
	private byte[] getFilterPidBuffer41400PM(List<AgentPIDInfoMapping> filterPidInfos){
		int size = filterPidInfos.size();
		byte[] filterPidBuffer = new byte[8 * size];
		
		int channel = -1;
		int oldPid = -1;
		int newPid = -1;
		int type = -1;
		for(int i = 0; i < size; i++){
			AgentPIDInfoMapping agentPidInfoMapping = filterPidInfos.get(i);
			channel = agentPidInfoMapping.getChannel();
			oldPid = agentPidInfoMapping.getOldPid();
			newPid = agentPidInfoMapping.getNewPid();
			type = agentPidInfoMapping.getType();
			if(type != 0){
				type = 1;//0 for pn, 1 for all other pids
			}
			filterPidBuffer[8 * i] = (byte)(channel & 0xFF);
			filterPidBuffer[8 * i + 1] = (byte)((channel & 0xFF00) >> 8);
						
			filterPidBuffer[8 * i + 2] = (byte)(oldPid & 0xFF);
			filterPidBuffer[8 * i + 3] = (byte)((oldPid & 0xFF00) >> 8);
						
			filterPidBuffer[8 * i + 4] = (byte)(newPid & 0xFF);
			filterPidBuffer[8 * i + 5] = (byte)((newPid & 0xFF00) >> 8);
			
			filterPidBuffer[8 * i + 6] = (byte)(type & 0xFF);
			filterPidBuffer[8 * i + 7] = (byte)((type & 0xFF00) >> 8);
		}
		
		return filterPidBuffer;
	}
	
	/**
	 * Marks one output in a 4-byte array: channel 1001 sets byte 0 and 1004 sets byte 3. Channel
	 * 1003, for example, gives 00 00 01 00, and any other channel leaves all bytes zero.
	 */
	private byte[] getMultiplexingCommandFor2400TM(MuxOutputInfo muxOutputInfo){
		byte[] value = new byte[4];
		int outChannel = muxOutputInfo.getChannel();
		
		switch(outChannel){
		case 1001:
			value[0] = 0x01;
			break;
		case 1002:
			value[1] = 0x01;
			break;
		case 1003:
			value[2] = 0x01;
			break;
		case 1004:
			value[3] = 0x01;
			break;
		}		
		
		return value;
	}
	
	/**
	 * A single byte that is 1 only for channel 1001 and 0 for every other channel.
	 */
	private byte[] getMultiplexingCommandFor1400PM(MuxOutputInfo muxOutputInfo){
		byte[] value = new byte[1];
		int outChannel = muxOutputInfo.getChannel();
		
		switch(outChannel){
		case 1001:
			value[0] = 0x01;
			break;
		}
		
		return value;
	}
}

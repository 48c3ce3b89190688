/*
 * Builds and patches the PSI/SI tables (PAT, PMT, SDT) that describe a single transcoded output
 * program. The tables are built from a TransEncodeInfo's parameters or from ProgramInfo records.
 * makePmtSection picks a stream-filling routine by device type and then derives section_length
 * from the byte counts those routines return. makeSdtSection replaces the SIModel's SDT list with
 * one freshly built section and also stores it as the merged SDT. updateSdtSection later edits
 * that merged section, so it needs one to be set, for example by makeSdtSection. The only static
 * state is the singleton, so each call works only on the objects passed in.
 */
package com.cysavo.app.content.agent5000EC.content;

import com.cysavo.common.tools.CharsetDispose;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.Pat;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.AC3Descriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceDescriptor;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TransEncodeProgramHandle {
	
	/**
	 * Eagerly created single instance; the private constructor means getInstance is the only way
	 * to reach these methods.
	 */
	private final static TransEncodeProgramHandle instance = new TransEncodeProgramHandle();
	
	public static TransEncodeProgramHandle getInstance() {
		
		return instance;
	}
	
	private TransEncodeProgramHandle() {
		
	}

	/**
	 * Replaces the PAT entry for the old program number with one mapping the new program number to
	 * the new PMT PID; type is not read here.
	 */
	public void updatePatSection(ProgramInfo outProgramInfo, SIModel si, int type) {
		
		int oldPn = 	outProgramInfo.getOldProgramNumber();
		int newPn = 	outProgramInfo.getNewProgramNumber();
		int newPmtPid = outProgramInfo.getNewPmtPid();
		
		// Removal comes before the add, so when old and new numbers match the entry is swapped
		// rather than duplicated, assuming removePat matches by program number.
		PatSection patSection = si.getPatSection();
		patSection.removePat(oldPn);
			
		Pat pat = new Pat();
				
		pat.setProgramNumber(newPn);
		pat.setPmtPid(newPmtPid);
	
		patSection.addPat(pat);
	}
	
	/**
	 * Builds the PMT for the output program, fills its stream loop according to deviceType,
	 * computes section_length and registers the section in si when si is non-null. The section is
	 * returned either way, so a null si gives a detached section.
	 */
	public PmtSection makePmtSection(int channel, TransEncodeInfo transEncodeInfo, SIModel si, int type, int deviceType) {
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		int outputPn =		 		transEncodeParameter.getOutputProgramNumber();
		int outputPmtPid = 			transEncodeParameter.getOutputPmtPid();
		int outputPcrPid = 			transEncodeParameter.getOutputPcrPid();
		
		PmtSection pmtSection = new PmtSection(channel, outputPn, outputPmtPid);
		
		// Table id 2 is the program_map_section id defined by MPEG-2 Systems.
		pmtSection.setTableId(2);
		pmtSection.setSectionSyntaxIndicator(1);
		
		// type 1 sets only the program number; type 2 also sets the new program number to the same
		// value; any other type leaves both unset.
		switch (type) {
		case 1:
			pmtSection.setProgramNumber(outputPn);
			break;
		case 2:
			pmtSection.setProgramNumber(outputPn);
			pmtSection.setNewProgramNumber(outputPn);
			
			break;
		}
		
		pmtSection.setVersionNumber(1);
		pmtSection.setCurrentNextIndicator(1); //= 1
		pmtSection.setSectionNumber(0);
		pmtSection.setLastSectionNumber(0);
		pmtSection.setPcrPid(outputPcrPid);
		pmtSection.setProgramDescriptorsLength(0);
		
		// Accumulates the byte size of the elementary stream loop as returned by the fill routine;
		// it stays 0 for an unlisted deviceType, which leaves the stream list empty.
		int streamLength = 0;
		
		List<PmtStream> pmtStreams = new ArrayList<PmtStream>();	
		// device type codes: 7771 is EC5000, the others are EC5100 variants
		switch (deviceType) {
		case 7771:
			streamLength= fillPmtStream4EC5000(pmtStreams, transEncodeParameter, channel, type);
			break;
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			streamLength= fillPmtStream4EC5100(pmtStreams, transEncodeParameter, channel, type);
			break;
		}
		
		if(pmtStreams instanceof ArrayList){
			((ArrayList<PmtStream>)pmtStreams).trimToSize();
		}
		pmtSection.setPmtStreams(pmtStreams);
		
		// The 9 counts the bytes after section_length up to the program info loop: program number
		// 2, version/current flag 1, section numbers 2, PCR PID 2, program_info_length 2. The 4
		// counts the CRC. Example: an EC5000 device with AC3 audio gives video 5 plus audio 12, so
		// streamLength is 17 and section_length is 9+0+17+4 = 30.
		int sectionLength = 9 + pmtSection.getProgramDescriptorsLength() + streamLength + 4;
		pmtSection.setSectionLength(sectionLength);

		if (si != null) {
			si.addPmtSection(pmtSection);
		}
		
		return pmtSection;
	}

	/**
	 * Builds a one-service SDT for the output program and installs it in siModel, replacing any
	 * earlier SDT list and merged SDT section. outputServiceName must be non-null, since getBytes
	 * is called on it directly.
	 */
	public void makeSdtSection(int channel, TransEncodeInfo transEncodeInfo, SIModel siModel, int type) {
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		
		int outputPn =				transEncodeParameter.getOutputProgramNumber();
		String outputServiceName = 	transEncodeParameter.getOutputServiceName();
		
		
		SdtSection sdtSection = new SdtSection();
		// Table id 66 (0x42) is the DVB id for an SDT describing the actual transport stream.
		sdtSection.setTableId(66);
		sdtSection.setSectionSyntaxIndicator(1);
		
		sdtSection.setTransportStreamId(1);
		sdtSection.setVersionNumber(1);
		sdtSection.setCurrentNextIndicator(1);
		sdtSection.setSectionNumber(0);
		sdtSection.setLastSectionNumber(0);
		sdtSection.setOriginalNetworkId(1);
		sdtSection.setSdtServiceScalar(1);
		
		List<SdtService> sdtServices = new ArrayList<SdtService>();
		
		//===========================Service 1================================
		
		SdtService sdtService = new SdtService();
		
		sdtService.setSource(0);
		sdtService.setServiceId(outputPn);									//==SERVICE ID
		sdtService.setEitScheduleFlag(1);
		sdtService.setEitPresentFollowingFlag(1);
		// Running status 4 means "running" in DVB SI.
		sdtService.setRunningStatus(4);
		sdtService.setFreeCaMode(0);
				
		List<Descriptor> descriptors = new ArrayList<Descriptor>();
				
		ServiceDescriptor serviceDescriptor = new ServiceDescriptor();		
		serviceDescriptor.setDescriptorTag(0x48);							//==Service Descriptor
		// Service type 1 is a digital television service in the DVB service descriptor.
		serviceDescriptor.setServiceType(1);
		serviceDescriptor.setServiceName(outputServiceName);				//==SERVICE NAME
					
		// getBytes() with no argument uses the platform default charset, so the buffer and the
		// length below depend on that charset.
		byte[] buffer = outputServiceName.getBytes();
		serviceDescriptor.setServiceNameBuffer(buffer);
		
		serviceDescriptor.setServiceNameCharacterCode(0);					//==SERVICE NAME_ENCODE
		
		int serviceNameLength = serviceDescriptor.getServiceName().getBytes().length;
			
		serviceDescriptor.setServiceNameLength(serviceNameLength);			//==SERVIC_NAME_LENGTH
			
		serviceDescriptor.setServiceProviderName("");						//==PROVIDER NAME					
		String outputServiceProviderName = serviceDescriptor.getServiceProviderName();
		buffer = outputServiceProviderName.getBytes();
		serviceDescriptor.setServiceProviderNameBuffer(buffer);
					
		serviceDescriptor.setProviderNameCharacterCode(0);					//==PROVIDER NAME_ENCODE
			
		int serviceProviderNameLength = serviceDescriptor.getServiceProviderName().getBytes().length;
			
		serviceDescriptor.setServiceProviderNameLength(serviceProviderNameLength);		//==PROVIDER NAME LENGTH
			
		// The 1 is the service_type byte and the 2 covers the two name-length bytes. Example: name
		// "News" encoded as 4 bytes and an empty provider give 1+4+0+2 = 7.
		int descriptorLength = 1 + serviceNameLength + serviceProviderNameLength + 2;
		serviceDescriptor.setDescriptorLength(descriptorLength);

		descriptors.add(serviceDescriptor);								//==SERVICE DESCRIPTOR
				
		// Adds the descriptor tag and length bytes, so the loop length is the descriptor length
		// plus 2, e.g. 7+2 = 9.
		int descriptorsLoopLength = descriptorLength + 2;
		sdtService.setDescriptorLoopLength(descriptorsLoopLength);
		sdtService.setDescriptorScalar(1);
		
		if(descriptors instanceof ArrayList){
			((ArrayList<Descriptor>)descriptors).trimToSize();
		}
		sdtService.setDescriptors(descriptors);

		sdtServices.add(sdtService);
		
		if(sdtServices instanceof ArrayList){
			((ArrayList<SdtService>)sdtServices).trimToSize();
		}
		sdtSection.setSdtServices(sdtServices);								//==We may get more than one record.
		// Each service record carries 5 fixed bytes (service id 2, EIT flags 1, running
		// status/CA/loop length 2) ahead of its descriptors, e.g. 9+5 = 14.
		int sdtRecordLength = descriptorsLoopLength + 5;
		// The 8 covers transport stream id 2, version/current flag 1, section numbers 2, original
		// network id 2 and 1 reserved byte. The 4 is the CRC, so the example gives 8+14+4 = 26.
		int sectionLength = 8 + sdtRecordLength + 4;
		sdtSection.setSectionLength(sectionLength);
		
		List<SdtSection> sdtActualSections = new ArrayList<SdtSection>();
		sdtActualSections.add(sdtSection);
		
		siModel.setSdtActualSections(sdtActualSections);
		siModel.setMergeSdtActualSection(sdtSection);
	}
	
	/**
	 * Swaps the service for the old program number in the merged SDT section for one with the new
	 * number, encoding both names with the charset tied to each descriptor's character code.
	 * Unlike makeSdtSection, it does not touch the section's section_length.
	 */
	public void updateSdtSection(ProgramInfo outProgramInfo, SIModel si, int type) {
		
		int oldPn = 					outProgramInfo.getOldProgramNumber();
		int newPn = 					outProgramInfo.getNewProgramNumber();
		String serviceName = 			outProgramInfo.getServiceName();
		String serviceProviderName = 	outProgramInfo.getServiceProviderName();
		
		// Needs a merged SDT already present in si; this method does not create one.
		SdtSection sdtSection = si.getMergeSdtActualSection();
		
		
		sdtSection.removeSdt(oldPn);
		
			
		SdtService sdtService = new SdtService();
		// Only service id and running status are set here; EIT flags and free CA mode keep
		// whatever SdtService defaults to.
		sdtService.setServiceId(newPn);						//==SERVICE ID
		sdtService.setRunningStatus(4);
						
		List<Descriptor> descriptors = new ArrayList<Descriptor>();
		ServiceDescriptor serviceDescriptor = new ServiceDescriptor();
		serviceDescriptor.setDescriptorTag(0x48);					//==Service Descriptor
		serviceDescriptor.setServiceType(1);
		
		int serviceProviderNameLength = 0;
		int serviceNameLength = 0;
		// If UnsupportedEncodingException is thrown, the trace is printed and any length not yet
		// computed stays 0. The descriptor is still built and added with those values.
		try {
			serviceDescriptor.setServiceProviderName(serviceProviderName);
			byte[] buffer;
			// The charset comes from the descriptor's current provider-name character code, which
			// is not set in this method, so whatever ServiceDescriptor holds by default decides
			// the encoding.
			buffer = (serviceProviderName).getBytes(CharsetDispose.getInstance().getCodeBytes(serviceDescriptor.getProviderNameCharacterCode()));
	
			// The stored length is the encoded byte count plus whatever extra length
			// CharsetDispose reports for that character code.
			serviceProviderNameLength = buffer.length + CharsetDispose.getInstance().computeCharestLength(serviceDescriptor.getProviderNameCharacterCode());
			
			serviceDescriptor.setServiceProviderNameLength(serviceProviderNameLength);
			serviceDescriptor.setServiceProviderNameBuffer(buffer);
	
			
			serviceDescriptor.setServiceName(serviceName);				//==SERIVCE NAME
			buffer = (serviceName).getBytes(CharsetDispose.getInstance().getCodeBytes(serviceDescriptor.getServiceNameCharacterCode()));
			serviceNameLength = buffer.length + CharsetDispose.getInstance().computeCharestLength(serviceDescriptor.getServiceNameCharacterCode());
			serviceDescriptor.setServiceNameBuffer(buffer);
			serviceDescriptor.setServiceNameLength(serviceNameLength);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
			
		// Same layout as in makeSdtSection: 1 service_type byte plus the two name-length bytes,
		// plus the name bytes.
		int descriptorLength = 1 + serviceNameLength + serviceProviderNameLength + 2;
		serviceDescriptor.setDescriptorLength(descriptorLength);
				
		descriptors.add(serviceDescriptor);						//==SERVICE DESCRIPTOR
		
		if(descriptors instanceof ArrayList){
			((ArrayList<Descriptor>)descriptors).trimToSize();
		}
		
		int descriptorLoopLength = descriptorLength + 2;
		sdtService.setDescriptors(descriptors);
		sdtService.setDescriptorScalar(1);
		
		sdtService.setDescriptorLoopLength(descriptorLoopLength);		
		
		sdtSection.addSdt(sdtService);
				
	}
	
	/**
	 * Copies service and provider names from the first ProgramInfo whose new program number equals
	 * the output program number. If none matches, the parameters are left unchanged.
	 */
	public void fillTransEncodeInfo(List<ProgramInfo> outProgramInfos, TransEncodeInfo transEncodeInfo) {	
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		int pn = transEncodeParameter.getOutputProgramNumber();
		
		for (Iterator<ProgramInfo> iterator = outProgramInfos.iterator(); iterator.hasNext();) {
			ProgramInfo outProgramInfo = iterator.next();
			
			int newPn = 											outProgramInfo.getNewProgramNumber();
			
			// Only the entry mapped to the output program is used; the break below stops at the
			// first match, so later duplicates are ignored.
			if (newPn != pn) {
				continue;
			}
			
			String serviceName = 									outProgramInfo.getServiceName();
			String serviceProviderName = 							outProgramInfo.getServiceProviderName();
			
			transEncodeParameter.setOutputServiceName(serviceName);
			transEncodeParameter.setOutputServiceProviderName(serviceProviderName);
			
			break;
		}
		
	}
	
	/**
	 * Adds PMT entries for the EC5100 family and returns the total byte size they add to the
	 * stream loop. Work mode 1 gives video, one audio and an optional inserted audio. Work mode 2
	 * may add a second audio. Any other work mode adds nothing and returns 0.
	 */
	private int fillPmtStream4EC5100(List<PmtStream> pmtStreams, TransEncodeParameter transEncodeParameter, int channel, int type) {
		int workMode = transEncodeParameter.getWorkMode();
		int outputVideoPid = 	transEncodeParameter.getOutputVideoPid();
		int outputAudioPid = 	transEncodeParameter.getOutputAudioPid();
		int audioFormat = 		transEncodeParameter.getAudioFormat();
		PmtStream pmtStream = null;
		int streamLength = 0;
		
		if(workMode == 1) {
			int audioPid4Insert = 	transEncodeParameter.getOutputAudioPid4Insert();
			
			//=================================Video Stream
			pmtStream = createVideoH264Stream(channel, outputVideoPid, type);
			pmtStreams.add(pmtStream);
			// Each entry adds 5 fixed bytes (stream type 1, PID 2, ES info length 2) plus its
			// descriptor bytes.
			streamLength += pmtStream.getEsDescriptorsLength() + 5;
			
			//=================================Audio Stream
			switch(audioFormat) {
			case 0:/*AUDIO_ENCODE_MPEGLAYER2*/
				pmtStream = createAudioMPEG1Layer2Stream(channel, outputAudioPid, type);
				break;
			case 1:/*AUDIO_ENCODE_AC3*/
				pmtStream = createAudioAC3Stream(channel, outputAudioPid, type);
				break;
			case 2:/*AUDIO_ENCODE_MPEG4AAC*/
				pmtStream = createAudioMPEG2AACStream(channel, outputAudioPid, type);
				break;
			default:/*AUDIO_ENCODE_MPEGLAYER2*/
				pmtStream = createAudioMPEG1Layer2Stream(channel, outputAudioPid, type);;
				break;
			}
			pmtStreams.add(pmtStream);
			streamLength += pmtStream.getEsDescriptorsLength() + 5;
			
			//=================================Insert Audio Stream
			if(audioPid4Insert != 0x1FFF) {
				pmtStream = createAudioMPEG1Layer2Stream(channel, audioPid4Insert, type);
				pmtStreams.add(pmtStream);
				streamLength += pmtStream.getEsDescriptorsLength() + 5;
			}
		}
		else if(workMode == 2) {
			int audioPid4Insert = 	transEncodeParameter.getOutputAudioPid4Insert();
			int audio2Format = 		transEncodeParameter.getAudio2Format();
			
			int inputAudio1Pid =	transEncodeParameter.getTranscoderAudioPid();
			// Reads the first input audio PID and compares it with the transcoder audio PID.
			int inputAudio2Pid =	transEncodeParameter.getInputAudioPid1();
			int outputAudio2Pid = 	transEncodeParameter.getOutputAudio2Pid();
			
			//=================================Video Stream
			pmtStream = createVideoH264Stream(channel, outputVideoPid, type);
			pmtStreams.add(pmtStream);
			streamLength += pmtStream.getEsDescriptorsLength() + 5;
			
			//=================================Audio Stream
			switch(audioFormat) {
			case 0:/*AUDIO_ENCODE_MPEGLAYER2*/
				pmtStream = createAudioMPEG1Layer2Stream(channel, outputAudioPid, type);
				break;
			case 1:/*AUDIO_ENCODE_AC3*/
				pmtStream = createAudioAC3Stream(channel, outputAudioPid, type);
				break;
			case 2:/*AUDIO_ENCODE_MPEG4AAC*/
				pmtStream = createAudioMPEG2AACStream(channel, outputAudioPid, type);
				break;
			default:/*AUDIO_ENCODE_MPEGLAYER2*/
				pmtStream = createAudioMPEG1Layer2Stream(channel, outputAudioPid, type);
				break;
			}
			pmtStreams.add(pmtStream);
			streamLength += pmtStream.getEsDescriptorsLength() + 5;
			
			// A second audio entry is declared only when the two input PIDs differ. When they are
			// equal, only one audio entry is produced, for example when both are the same source.
			if(inputAudio1Pid != inputAudio2Pid) {
				//=================================Audio2 Stream
				switch(audio2Format) {
				case 0:/*AUDIO_ENCODE_MPEGLAYER2*/
					pmtStream = createAudioMPEG1Layer2Stream(channel, outputAudio2Pid, type);
					break;
				case 1:/*AUDIO_ENCODE_AC3*/
					pmtStream = createAudioAC3Stream(channel, outputAudio2Pid, type);
					break;
				case 2:/*AUDIO_ENCODE_MPEG4AAC*/
					pmtStream = createAudioMPEG2AACStream(channel, outputAudio2Pid, type);
					break;
				default:/*AUDIO_ENCODE_MPEGLAYER2*/
					pmtStream = createAudioMPEG1Layer2Stream(channel, outputAudio2Pid, type);
					break;
				}
				pmtStreams.add(pmtStream);
				streamLength += pmtStream.getEsDescriptorsLength() + 5;
			}
			
			//=================================Insert Audio Stream
			if(audioPid4Insert != 0x1FFF) {
				pmtStream = createAudioMPEG1Layer2Stream(channel, audioPid4Insert, type);
				pmtStreams.add(pmtStream);
				streamLength += pmtStream.getEsDescriptorsLength() + 5;
			}
		}
		
		return streamLength;
	}
	
	/**
	 * Adds one H.264 video entry and one audio entry for the EC5000 device and returns their
	 * combined loop size. For example, Layer 2 audio gives 5+5 = 10 and AC3 gives 5+12 = 17.
	 */
	private int fillPmtStream4EC5000(List<PmtStream> pmtStreams, TransEncodeParameter transEncodeParameter, int channel, int type) {
		int outputVideoPid = 	transEncodeParameter.getOutputVideoPid();
		int outputAudioPid = 	transEncodeParameter.getOutputAudioPid();
		int audioFormat = 		transEncodeParameter.getAudioFormat();
		
		PmtStream pmtStream = null;
		int streamLength = 0;
		
		//=================================Video Stream
		pmtStream = createVideoH264Stream(channel, outputVideoPid, type);
		pmtStreams.add(pmtStream);
		streamLength += pmtStream.getEsDescriptorsLength() + 5;
		
		//=================================Audio Stream
		switch(audioFormat) {
		case 0:/*AUDIO_ENCODE_MPEGLAYER2*/
			pmtStream = createAudioMPEG1Layer2Stream(channel, outputAudioPid, type);
			break;
		case 1:/*AUDIO_ENCODE_AC3*/
			pmtStream = createAudioAC3Stream(channel, outputAudioPid, type);
			break;
		case 2:/*AUDIO_ENCODE_AAC*/
			pmtStream = createAudioMPEG2AACStream(channel, outputAudioPid, type);
			break;
		default:/*AUDIO_ENCODE_MPEGLAYER2*/
			pmtStream = createAudioMPEG1Layer2Stream(channel, outputAudioPid, type);; 
			break;
		}
		pmtStreams.add(pmtStream);
		streamLength += pmtStream.getEsDescriptorsLength() + 5;

		return streamLength;
	}
	
	/**
	 * Stream type 0x1B marks AVC/H.264 video in MPEG-2 Systems. The PID is set only for type 1 or
	 * 2, matching makePmtSection.
	 */
	private PmtStream createVideoH264Stream(int channel, int outputVideoPid, int type) {
		PmtStream pmtStream = new PmtStream();
		
		pmtStream.setChannel(channel);
		pmtStream.setStreamType(0x1B);
		pmtStream.setElementaryPidType(206);
		switch (type) {
		case 1:
			pmtStream.setElementaryPid(outputVideoPid);
			break;
		case 2:
			pmtStream.setElementaryPid(outputVideoPid);
			pmtStream.setNewElementaryPid(outputVideoPid);
			
			break;
		}
		pmtStream.setEsDescriptorsLength(0);						//==No descriptor 
		return pmtStream;
	}
	
	private PmtStream createAudioMPEG1Layer2Stream(int channel, int outputAudioPid, int type) {
		PmtStream pmtStream = new PmtStream();
		
		pmtStream.setChannel(channel);
		// Stream type 0x03 marks MPEG-1 audio in MPEG-2 Systems.
		pmtStream.setStreamType(0x03);
		pmtStream.setElementaryPidType(204);
		switch (type) {
		case 1:
			pmtStream.setElementaryPid(outputAudioPid);
			break;
		case 2:
			pmtStream.setElementaryPid(outputAudioPid);
			pmtStream.setNewElementaryPid(outputAudioPid);
			
			break;
		}
		pmtStream.setEsDescriptorsLength(0);						//==No descriptor 
		return pmtStream;
	}
	
	private PmtStream createAudioMPEG2AACStream(int channel, int outputAudioPid, int type) {
		PmtStream pmtStream = new PmtStream();
		
		pmtStream.setChannel(channel);
		// Stream type 0x0F marks ADTS AAC audio in MPEG-2 Systems.
		pmtStream.setStreamType(0x0F);
		pmtStream.setElementaryPidType(209);
		switch (type) {
		case 1:
			pmtStream.setElementaryPid(outputAudioPid);
			break;
		case 2:
			pmtStream.setElementaryPid(outputAudioPid);
			pmtStream.setNewElementaryPid(outputAudioPid);
			
			break;
		}
		pmtStream.setEsDescriptorsLength(0);						//==No descriptor 
		return pmtStream;
	}
	
	/**
	 * Builds an AC3 entry as a private-data stream (type 0x06), with an AC3 descriptor that gives
	 * the stream its 7 bytes of ES info.
	 */
	private PmtStream createAudioAC3Stream(int channel, int outputAudioPid, int type) {
		PmtStream pmtStream = new PmtStream();
		
		pmtStream.setChannel(channel);
		pmtStream.setStreamType(0x06);
		pmtStream.setElementaryPidType(208);
		switch (type) {
		case 1:
			pmtStream.setElementaryPid(outputAudioPid);
			break;
		case 2:
			pmtStream.setElementaryPid(outputAudioPid);
			pmtStream.setNewElementaryPid(outputAudioPid);			
			break;
		}
	
		AC3Descriptor ac3Descriptor = new AC3Descriptor();
		ac3Descriptor.setComponentTypeFlag(1);
		ac3Descriptor.setBsidFlag(1);
		ac3Descriptor.setMainidFlag(1);
		ac3Descriptor.setAsvcFlag(1);
		ac3Descriptor.setComponentType(1);
		ac3Descriptor.setBsid(8);
		ac3Descriptor.setMainid(1);
		ac3Descriptor.setAsvc(1);
		ac3Descriptor.setAdditionalInfoLength(0);
		// Five bytes is the flags byte plus the four one-byte fields below, matching the content
		// buffer after its tag and length.
		ac3Descriptor.setDescriptorLength(5);
		
		int[] buffer = new int[7];
		
		buffer[0] = ac3Descriptor.getDescriptorTag();
		buffer[1] = ac3Descriptor.getDescriptorLength();			//5
		// The flags byte is 0xFF, in line with all four flag setters above being set to 1.
		buffer[2] = 0xFF;						
		buffer[3] = ac3Descriptor.getComponentType();
		buffer[4] = ac3Descriptor.getBsid();	
		buffer[5] = ac3Descriptor.getMainid();
		buffer[6] = ac3Descriptor.getAsvc();
		
		ac3Descriptor.setContent(buffer);
		
		// The descriptor is appended to the list the stream already holds, so that list must exist
		// on a new PmtStream.
		List<Descriptor> esDescriptors = pmtStream.getEsDescriptors();
		esDescriptors.add(ac3Descriptor);
		
		if(esDescriptors instanceof ArrayList){
			((ArrayList<Descriptor>)esDescriptors).trimToSize();
		}
		
		// ES info length counts the descriptor body plus its tag and length bytes, 5+2 = 7, so
		// this entry contributes 12 bytes to the stream loop.
		int esInfoLength = ac3Descriptor.getDescriptorLength() + 2;
		pmtStream.setEsDescriptorsLength(esInfoLength);
		
		return pmtStream;
	}

}

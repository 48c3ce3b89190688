/*
 * Writes a transcoder's output settings into the channel-0 entry of an IP-output program list,
 * through one shared instance. The caller passes an encode info whose parameter holds the output
 * program number, PIDs and names. The method changes the matching ProgramInfo and its elementary
 * stream mappings in place and returns nothing.
 */
package com.cysavo.app.content.agent1300EC.content;

import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.content.device.content.ProgramDispose4Get;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

public class ProgramHandle4GET extends ProgramDispose4Get {
	
	private ProgramHandle4GET(){
		
	}
	
	/**
	 * Created when the class loads. The private constructor keeps this the only instance, and both
	 * accessors return it.
	 */
	private static final ProgramHandle4GET instance = new ProgramHandle4GET();
	
	public static ProgramHandle4GET getSharedInstance() {
		return instance;
	}
	
	/**
	 * Both the old and the new field of each value receive the same encoder number. If the list is
	 * empty or no entry has channel 0, nothing changes.
	 */
	public void fillEncodeProgramInfos2IpOutInProgram(TransEncodeInfo transEncodeInfo, List<ProgramInfo> ipOutInProgramInfos) {
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		int encodeProgramNumber = transEncodeParameter.getOutputProgramNumber();
		int encodePmtPid = transEncodeParameter.getOutputPmtPid();
		int encodeVideoPid = transEncodeParameter.getOutputVideoPid();
		int encodeAudioPid = transEncodeParameter.getOutputAudioPid();
		String encodeServiceName = transEncodeParameter.getOutputServiceName();
		byte[] encodeNameBuffer = transEncodeParameter.getEncodeNameBuffer();
		String encodeServiceProviderName = "";
		int encodeNameBufferLength = encodeNameBuffer.length;
		// The provider name is read only when the name buffer is longer than 20 bytes. Otherwise
		// it stays empty and is not written below.
		if(encodeNameBufferLength > 20) {
			encodeServiceProviderName = transEncodeParameter.getOutputServiceProviderName();
		}
		
		int programInfosSize = ipOutInProgramInfos.size();
		for(int i = 0; i < programInfosSize; i++) {
			ProgramInfo progItem = ipOutInProgramInfos.get(i);
			int channel = progItem.getChannel();
			if(channel == 0) {
				progItem.setOldProgramNumber(encodeProgramNumber);
				progItem.setNewProgramNumber(encodeProgramNumber);
				
				progItem.setOldPmtPid(encodePmtPid);
				progItem.setNewPmtPid(encodePmtPid);
				
				// The PCR PID is taken from the video PID, not from a separate parameter.
				progItem.setOldPcrPid(encodeVideoPid);
				progItem.setNewPcrPid(encodeVideoPid);
				
				List<ElementaryPidMapping> elementaryPidInfos = progItem.getElementaryPidInfos();
				if(elementaryPidInfos != null) {
					int elementaryPidInfosSize = elementaryPidInfos.size();
					for(int j = 0; j < elementaryPidInfosSize; j++) {
						ElementaryPidMapping item = elementaryPidInfos.get(j);
						int streamType = item.getStreamType();
						// Stream type 2 gets the video PID and type 3 gets the audio PID. Mappings
						// of any other type keep their PIDs.
						switch(streamType) {
						case 2:
							item.setOldElementaryPid(encodeVideoPid);
							item.setNewElementaryPid(encodeVideoPid);
							break;
						case 3:
							item.setOldElementaryPid(encodeAudioPid);
							item.setNewElementaryPid(encodeAudioPid);
							break;
						default:
							break;
						}
					}
				}
				
				progItem.setServiceName(encodeServiceName);
				if(encodeNameBufferLength > 20) {
					progItem.setServiceProviderName(encodeServiceProviderName);
				}				
				// Only the first channel-0 entry is updated; any later ones are left as they are.
				break;
			}
		}
		
	}
	
	/**
	 * Returns the same singleton as getSharedInstance, typed as the base class.
	 */
	public static ProgramDispose4Get getInstance() {
		return getSharedInstance();
	}
}

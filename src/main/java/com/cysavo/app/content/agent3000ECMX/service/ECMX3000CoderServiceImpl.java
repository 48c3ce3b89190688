/*
 * Keeps an encoder's settings in step between a device reached over SNMP and the coder bean held
 * by the agent delegate. Reading goes through getCoderInfo, which polls one OID per setting and
 * writes each value into the bean's TransEncodeParameter; getData and refreshEncodeInfo both lead
 * there. Writing happens in two ways. applyEncodeInfo validates string input, converts it to ints,
 * sends it with sendEncodeInfo and then records it with updateEncodeInfo, while apply replays a
 * bean already held through applyCodeInfo and sendEncodeInfo. The spatial filter mode and the
 * audio frames per PES share a value with the resolution and the audio source; the bean marks them
 * with bit 16, while the value sent to the device carries only the two low bytes.
 */
package com.cysavo.app.content.agent3000ECMX.service;

import com.cysavo.app.content.agent3000ECMX.ECMX3000AgentDelegate;
import com.cysavo.app.content.agent3000ECMX.content.ValidateECMX3000Values;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000MuxInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000CoderServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import java.util.List;

public class ECMX3000CoderServiceImpl implements ECMX3000CoderServiceIF {
	/**
	 * Set once by the constructor. Every method casts it to ECMX3000AgentDelegate, so an agent of
	 * another type fails with ClassCastException at the first call, not at construction.
	 */
	private AgentDelegateIF agentIF = null;
	
	public ECMX3000CoderServiceImpl(AgentDelegateIF _agentIF) {
		this.agentIF = _agentIF;
	}

	/**
	 * Only an ECMX3000CoderInfoBean is acted on; any other object, null included, is ignored
	 * without error. The bean's stored values are pushed to the device, but the bean itself is not
	 * changed.
	 */
	public void apply(Object o) {
		if (o instanceof ECMX3000CoderInfoBean) {
			System.out.print("copy 3000ECMX encode info");
			ECMX3000CoderInfoBean coderInfoBean = (ECMX3000CoderInfoBean) o;
			applyCodeInfo(coderInfoBean);
		}
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/**
	 * Refreshes the agent's coder bean from the device and always returns null, so callers read
	 * the result from the bean through the agent, not from this return value.
	 */
	public Object getData() {
		getCoderInfo();
		return null;
	}
	
	/**
	 * Returns 0 once the values are sent and stored, 3 when the agent reports status 3, or the
	 * non-zero code from validation; in both non-zero cases nothing reaches the device or the
	 * bean. A videoSpatialFilterMode or audioFramesNumPerPES of -1 leaves that value out of its
	 * packed field.
	 */
	public int applyEncodeInfo(int videoSource, int videoResolution,
			int videoGop, int videoMode, String videoSaturation,
			String videoHue, String videoBrightness, String videoContrast,
			String videoGopSize, int videoAspectRatio,
			int videoSpatialFilterMode, int audioSource, int audioLayer,
			int audioBitRate, int audioChannel, int audioSample,
			String audioLevel, int audioAesGroup,
			int audioFramesNumPerPES, String outBitRate4Encode,
			String encodeProgramNumber, String encodePmtPid,
			String encodeVideoPid, String encodeAudioPid) {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate)this.agentIF;
		ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		
		// Validation checks the new program number and PIDs against those already in use on the
		// first mux output, so the mux bean must hold at least one output; this lookup runs before
		// the status check.
		MuxOutputInfo muxOutPutInfo = muxInfoBean.getMuxOutputInfos().get(0);
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutPutInfo.getMuxOutChnProgramInfo();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutChnProgramInfo.getUsedPidInfos();	
		List<AgentPNInfoMapping> usedPnInfos = muxOutChnProgramInfo.getUsedPnInfos();	
		
		int result = 0;
		// Checked before validation, so status 3 is returned even when the input would also fail
		// validation.
		if(agent.getStatus() == 3){
			result = 3;
			return result;
		}
		result = ValidateECMX3000Values.getInstance().validateEncodeInfo(outBitRate4Encode, 
				videoSource, videoSaturation, videoHue, videoBrightness,videoContrast, videoGop, 
				videoGopSize, audioBitRate, audioChannel, audioLevel, encodeProgramNumber, encodePmtPid, encodeVideoPid, encodeAudioPid,
				usedPidInfos, usedPnInfos);

		// A failed validation returns before any conversion, so stringToInt only sees the eleven
		// strings after validateEncodeInfo has accepted them.
		if (result != 0) {
			return result;
		}
		int	videoSaturationInt = DataTransform.getInstance().stringToInt(videoSaturation);
		int	videoHueInt = DataTransform.getInstance().stringToInt(videoHue);
		int	videoBrightnessInt = DataTransform.getInstance().stringToInt(videoBrightness);
		int	videoContrastInt = DataTransform.getInstance().stringToInt(videoContrast);
		int	videoGopSizeInt = DataTransform.getInstance().stringToInt(videoGopSize);
		int audioLevelInt = DataTransform.getInstance().stringToInt(audioLevel);
		int outBitRate4EncodeInt = DataTransform.getInstance().stringToInt(outBitRate4Encode);
		int encodeProgramNumberInt = DataTransform.getInstance().stringToInt(encodeProgramNumber);
		int encodePmtPidInt = DataTransform.getInstance().stringToInt(encodePmtPid);
		int encodeVideoPidInt = DataTransform.getInstance().stringToInt(encodeVideoPid);
		int encodeAudioPidInt = DataTransform.getInstance().stringToInt(encodeAudioPid);
		
		// The device is written first and the bean second, so the bean reflects the request only
		// after every send call has returned. The two methods pack the shared bytes differently:
		// only the bean copy gains bit 16.
		sendEncodeInfo(videoSource, videoResolution, videoGop,
			videoMode, videoSaturationInt, videoHueInt,
			videoBrightnessInt, videoContrastInt, videoGopSizeInt, videoAspectRatio,
			videoSpatialFilterMode, audioSource, audioLayer,
			audioBitRate, audioChannel, audioSample,
			audioLevelInt, audioAesGroup,
			audioFramesNumPerPES, outBitRate4EncodeInt,
			encodeProgramNumberInt, encodePmtPidInt,
			encodeVideoPidInt, encodeAudioPidInt);
		
		updateEncodeInfo(videoSource, videoResolution, videoGop,
			videoMode, videoSaturationInt, videoHueInt,
			videoBrightnessInt, videoContrastInt, videoGopSizeInt, videoAspectRatio,
			videoSpatialFilterMode, audioSource, audioLayer,
			audioBitRate, audioChannel, audioSample,
			audioLevelInt, audioAesGroup,
			audioFramesNumPerPES, outBitRate4EncodeInt,
			encodeProgramNumberInt, encodePmtPidInt,
			encodeVideoPidInt, encodeAudioPidInt);
		return result;		
	}
	
	/**
	 * Returns 3 without any SNMP traffic when the agent reports status 3, otherwise 0. Read
	 * failures are caught inside getCoderInfo, so they do not change this result.
	 */
	public int refreshEncodeInfo() {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate)this.agentIF;
		int result = 0;
		if(agent.getStatus() == 3){
			result = 3;
			return result;
		}
		getCoderInfo();
		return result;
	}
	
	/**
	 * Each setting is read with its own SNMP get and written into the parameter at once, so an
	 * exception partway leaves the earlier values updated; the catch prints the trace and ends the
	 * read. Resolution and audio source are stored as the device returns them, with no bit 16
	 * added.
	 */
	private void getCoderInfo(){
		try {
			ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate)this.agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp(); 
			ECMX3000CoderInfoBean coderInfoBean = agent.getCoderInfoBean();			
			TransEncodeInfo transEncodeInfo = coderInfoBean.getTransEncodeInfo();	
			// A new TransEncodeInfo is attached to the bean only at the end, after every read has
			// succeeded; an existing one is changed in place as the reads go.
			if (transEncodeInfo == null) {
				transEncodeInfo = new TransEncodeInfo();
			}
			
			TransEncodeParameter transEncodeParameter = transEncodeInfo .getTransEncodeParameter();
			
			int videoSource= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.2.1.0", targetIp);
			transEncodeParameter.setVideoSource(videoSource);
			
			int videoResolution= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.2.2.0", targetIp);
			transEncodeParameter.setVideoResolution(videoResolution);
		
			int videoGop= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.2.3.0", targetIp);
			transEncodeParameter.setVideoGop(videoGop);
			
			int videoMode= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.2.4.0", targetIp);
			transEncodeParameter.setVideoMode(videoMode);
				
			// Saturation, hue, brightness and contrast are read whatever the video source,
			// although sendEncodeInfo and updateEncodeInfo handle them only when the source is 1.
			int videoSaturation= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.2.6.0", targetIp);
			transEncodeParameter.setVideoSaturation(videoSaturation);
			
			int videoHue= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.2.9.0", targetIp);
			transEncodeParameter.setVideoHue(videoHue);
			
			int videoBrightness= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.2.10.0", targetIp);
			transEncodeParameter.setVideoBrightness(videoBrightness);
			
			int videoContrast= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.2.11.0", targetIp);
			transEncodeParameter.setVideoContrast(videoContrast);
			
			int videoGopSize= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.2.12.0", targetIp);
			transEncodeParameter.setVideoGopSize(videoGopSize);
			
			int videoAspectRatio= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.2.13.0", targetIp);
			transEncodeParameter.setVideoAspectRatio(videoAspectRatio);
			
			int audioSource= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.3.1.0", targetIp);
			transEncodeParameter.setAudioSource(audioSource);
			
			int audioLayer= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.3.2.0", targetIp);
			transEncodeParameter.setAudio1Layer(audioLayer);
			
			int audioBitRate= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.3.3.0", targetIp);
			transEncodeParameter.setAudioBitRate(audioBitRate);
			
			int audioChannel= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.3.4.0", targetIp);
			transEncodeParameter.setAudioChannel(audioChannel);
			
			int audioSample= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.3.5.0", targetIp);
			transEncodeParameter.setAudio1Sample(audioSample);
						
			int audioLevel= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.3.6.0", targetIp);
			transEncodeParameter.setAudioLevel(audioLevel);
			
			int audioAesGroup= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.3.7.0", targetIp);
			transEncodeParameter.setAesGroup(audioAesGroup);
		
			// The output bit rate is read after the audio settings, in the same order in which
			// sendEncodeInfo sends them.
			int outBitRate4Encode= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.2.5.0", targetIp);
			transEncodeParameter.setOutBitRate4Encode(outBitRate4Encode);
			
			int encodeProgramNumber= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.5.2.0", targetIp);
			transEncodeParameter.setOutputProgramNumber(encodeProgramNumber);
			
			int encodePmtPid= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.5.3.0", targetIp);
			transEncodeParameter.setOutputPmtPid(encodePmtPid);
			
			int encodeVideoPid= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.5.4.0", targetIp);
			transEncodeParameter.setOutputVideoPid(encodeVideoPid);
			
			int encodeAudioPid= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.5.5.0", targetIp);
			transEncodeParameter.setOutputAudioPid(encodeAudioPid);
								
			coderInfoBean.setTransEncodeInfo(transEncodeInfo);
			
			} catch (Exception e) {
				e.printStackTrace();
			}		
	}
	
	/**
	 * Writes every setting to the device with one SNMP set per OID, in a fixed order. The spatial
	 * filter mode and the frames per PES have no OID of their own here; they are folded into the
	 * resolution and audio source values, and -1 leaves them out.
	 */
	private void sendEncodeInfo(int videoSource, int videoResolution,
			int videoGop, int videoMode, int videoSaturation,
			int videoHue, int videoBrightness, int videoContrast,
			int videoGopSize, int videoAspectRatio,
			int videoSpatialFilterMode, int audioSource, int audioLayer,
			int audioBitRate, int audioChannel, int audioSample,
			int audioLevel, int audioAesGroup,
			int audioFramesNumPerPES, int outBitRate4Encode,
			int encodeProgramNumber, int encodePmtPid,
			int encodeVideoPid, int encodeAudioPid) {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp(); 
		
		snmpManagerIF.sendIntegerToAgent(videoSource, "1.3.6.1.4.1.1070.3.1.1.106.2.1.0", targetIp);
		// the spatial filter mode, if set, travels in the second byte of the resolution value
		if (videoSpatialFilterMode != -1) {
			// For example, filter mode 2 with resolution 5 gives (2<<8)|5 = 0x0205 = 517. Higher
			// bits of either input are dropped, so bit 16 from a stored bean value never reaches
			// the device.
			videoResolution = ((videoSpatialFilterMode&0x00FF)<<8)|(videoResolution&0x00FF);
		} else {
			// A resolution stored by getCoderInfo as 0x0205, without bit 16, arrives here with
			// filter mode -1 and goes out as 5.
			videoResolution = videoResolution&0x00FF;
		}
		snmpManagerIF.sendIntegerToAgent(videoResolution, "1.3.6.1.4.1.1070.3.1.1.106.2.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(videoGop, "1.3.6.1.4.1.1070.3.1.1.106.2.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(videoMode, "1.3.6.1.4.1.1070.3.1.1.106.2.4.0", targetIp);
		// The four picture adjustments are sent only for video source 1; for any other source they
		// are not sent at all.
		if (videoSource == 1) {
			snmpManagerIF.sendIntegerToAgent(videoSaturation, "1.3.6.1.4.1.1070.3.1.1.106.2.6.0", targetIp);
			snmpManagerIF.sendIntegerToAgent(videoHue, "1.3.6.1.4.1.1070.3.1.1.106.2.9.0", targetIp);
			snmpManagerIF.sendIntegerToAgent(videoBrightness, "1.3.6.1.4.1.1070.3.1.1.106.2.10.0", targetIp);
			snmpManagerIF.sendIntegerToAgent(videoContrast, "1.3.6.1.4.1.1070.3.1.1.106.2.11.0", targetIp);
		}
		snmpManagerIF.sendIntegerToAgent(videoGopSize, "1.3.6.1.4.1.1070.3.1.1.106.2.12.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(videoAspectRatio, "1.3.6.1.4.1.1070.3.1.1.106.2.13.0", targetIp);
		
		// the audio frames per PES, if set, travel in the second byte of the audio source value
		if (audioFramesNumPerPES != -1) {
			// Same packing as for the resolution: frames per PES 3 with audio source 1 gives
			// (3<<8)|1 = 0x0301 = 769.
			audioSource = ((audioFramesNumPerPES&0x00FF)<<8)|(audioSource&0x00FF);
		} else {
			audioSource = audioSource&0x00FF;
		}
		snmpManagerIF.sendIntegerToAgent(audioSource, "1.3.6.1.4.1.1070.3.1.1.106.3.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(audioLayer, "1.3.6.1.4.1.1070.3.1.1.106.3.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(audioBitRate, "1.3.6.1.4.1.1070.3.1.1.106.3.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(audioChannel, "1.3.6.1.4.1.1070.3.1.1.106.3.4.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(audioSample, "1.3.6.1.4.1.1070.3.1.1.106.3.5.0", targetIp);
		// A non-negative level is cut to its low 16 bits, so 70000 (0x11170) is sent as 0x1170 =
		// 4464. A negative level is sent unchanged.
		if (audioLevel >= 0) {
			audioLevel = audioLevel&0x00FFFF;
		}
		snmpManagerIF.sendIntegerToAgent(audioLevel, "1.3.6.1.4.1.1070.3.1.1.106.3.6.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(audioAesGroup, "1.3.6.1.4.1.1070.3.1.1.106.3.7.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(outBitRate4Encode, "1.3.6.1.4.1.1070.3.1.1.106.2.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(encodeProgramNumber, "1.3.6.1.4.1.1070.3.1.1.106.5.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(encodePmtPid, "1.3.6.1.4.1.1070.3.1.1.106.5.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(encodeVideoPid, "1.3.6.1.4.1.1070.3.1.1.106.5.4.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(encodeAudioPid, "1.3.6.1.4.1.1070.3.1.1.106.5.5.0", targetIp);
	}
	
	/**
	 * Records the values just sent in the agent's coder bean so that a later apply can replay
	 * them. It changes the bean's existing parameter object in place instead of building a new
	 * one.
	 */
	private void updateEncodeInfo(int videoSource, int videoResolution,
			int videoGop, int videoMode, int videoSaturation,
			int videoHue, int videoBrightness, int videoContrast,
			int videoGopSize, int videoAspectRatio,
			int videoSpatialFilterMode, int audioSource, int audioLayer,
			int audioBitRate, int audioChannel, int audioSample,
			int audioLevel, int audioAesGroup,
			int audioFramesNumPerPES, int outBitRate4Encode,
			int programNumber, int pmtPid,
			int videoPid, int audioPid) {
		
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate)this.agentIF;		
		ECMX3000CoderInfoBean coderInfoBean = agent.getCoderInfoBean();			
		TransEncodeInfo transEncodeInfo = coderInfoBean.getTransEncodeInfo();	
		// A bean with no encode info yet gets a fresh one, attached to the bean right away.
		if (transEncodeInfo == null) {
			transEncodeInfo = new TransEncodeInfo();
			coderInfoBean.setTransEncodeInfo(transEncodeInfo);
		}
		TransEncodeParameter transEncodeParameter = transEncodeInfo .getTransEncodeParameter();
		
		transEncodeParameter.setVideoSource(videoSource);
		// bit 16 marks that the second byte holds the spatial filter mode
		if (videoSpatialFilterMode != -1) {
			// The stored value keeps the low byte of videoResolution, the filter mode in the second
			// byte, and sets bit 16.
			// getVideoSpatialFilterMode reads this flag back when the bean is applied later.
			videoResolution = ((1<<16)&0x00010000)|((videoSpatialFilterMode&0x00FF)<<8)|(videoResolution&0x00FF);
		}
		// Example: filter mode 2 and resolution 5 are stored as 0x10000|0x0200|0x05 = 0x10205 =
		// 66053. With mode -1 the resolution is stored whole, high bits included, unlike the
		// low-byte mask in sendEncodeInfo.
		transEncodeParameter.setVideoResolution(videoResolution);
		transEncodeParameter.setVideoGop(videoGop);
		transEncodeParameter.setVideoMode(videoMode);
		// For any other source the bean keeps the picture adjustments it held before, matching
		// sendEncodeInfo, which leaves them unsent.
		if (videoSource == 1) {
			transEncodeParameter.setVideoSaturation(videoSaturation);
			transEncodeParameter.setVideoHue(videoHue);
			transEncodeParameter.setVideoBrightness(videoBrightness);
			transEncodeParameter.setVideoContrast(videoContrast);
		}
		transEncodeParameter.setVideoGopSize(videoGopSize);
		transEncodeParameter.setVideoAspectRatio(videoAspectRatio);
		
		// bit 16 marks that the second byte holds the audio frames per PES
		if (audioFramesNumPerPES != -1) {
			// The stored value keeps the low byte of audioSource, the frames per PES in the second
			// byte, and sets bit 16.
			// getAudioFramesNumPerPES reads this flag back when the bean is applied later.
			audioSource = ((1<<16)&0x00010000)|((audioFramesNumPerPES&0x00FF)<<8)|(audioSource&0x00FF);
		}
		// With frames per PES -1 the audio source is stored as passed, not masked to its low byte
		// as in sendEncodeInfo.
		transEncodeParameter.setAudioSource(audioSource);
		transEncodeParameter.setAudio1Layer(audioLayer);
		transEncodeParameter.setAudioBitRate(audioBitRate);
		transEncodeParameter.setAudioChannel(audioChannel);
		transEncodeParameter.setAudio1Sample(audioSample);
		// The audio level is stored before the 16-bit cut that sendEncodeInfo applies, so a level
		// above 0xFFFF differs between the bean and the device.
		transEncodeParameter.setAudioLevel(audioLevel);
		transEncodeParameter.setAesGroup(audioAesGroup);
		transEncodeParameter.setOutBitRate4Encode(outBitRate4Encode);
		transEncodeParameter.setOutputProgramNumber(programNumber);
		transEncodeParameter.setOutputPmtPid(pmtPid);
		transEncodeParameter.setOutputVideoPid(videoPid);
		transEncodeParameter.setOutputAudioPid(audioPid);
	}
	
	/**
	 * Replays the bean's stored settings to the device with no validation and no status check,
	 * using getVideoSpatialFilterMode and getAudioFramesNumPerPES to unpack the shared bytes.
	 * Expects the bean to carry encode info already, as getCoderInfo or updateEncodeInfo leave it.
	 */
	private void applyCodeInfo(ECMX3000CoderInfoBean coderInfoBean){			
			TransEncodeInfo transEncodeInfo = coderInfoBean.getTransEncodeInfo();	
			
			TransEncodeParameter transEncodeParameter = transEncodeInfo .getTransEncodeParameter();
			
			int videoSource = transEncodeParameter.getVideoSource();
			
			int videoResolution = transEncodeParameter.getVideoResolution();
		
			int videoGop = transEncodeParameter.getVideoGop();
			
			int videoMode = transEncodeParameter.getVideoMode();
				
			// Picture adjustments are passed on whatever the source; sendEncodeInfo drops them
			// unless the source is 1.
			int videoSaturation = transEncodeParameter.getVideoSaturation();
			
			int	videoHue = transEncodeParameter.getVideoHue();
			
			int videoBrightness = transEncodeParameter.getVideoBrightness();
			
			int	videoContrast = transEncodeParameter.getVideoContrast();
			
			int	videoGopSize = transEncodeParameter.getVideoGopSize();
			
			int videoAspectRatio = transEncodeParameter.getVideoAspectRatio();
			
			// Gives -1 unless bit 16 of the stored resolution is set, in which case it gives the
			// filter mode kept in the second byte, and sendEncodeInfo sends it back there.
			int	videoSpatialFilterMode = getVideoSpatialFilterMode(videoResolution);
			
			int audioSource = transEncodeParameter.getAudioSource();
			
			int audioLayer = transEncodeParameter.getAudio1Layer();
			
			int audioBitRate = transEncodeParameter.getAudioBitRate();
			
			int audioChannel = transEncodeParameter.getAudioChannel();
			
			int audioSample = transEncodeParameter.getAudio1Sample();
						
			int audioLevel = transEncodeParameter.getAudioLevel();
			
			int audioAesGroup = transEncodeParameter.getAesGroup();
			
			// Gives -1 unless bit 16 of the stored audio source is set, in which case it gives the
			// frames per PES kept in the second byte, and sendEncodeInfo sends them back there.
			int	audioFramesNumPerPES = getAudioFramesNumPerPES(audioSource);
		
			int outBitRate4Encode = transEncodeParameter.getOutBitRate4Encode();
			
			int encodeProgramNumber = transEncodeParameter.getOutputProgramNumber();
			
			int encodePmtPid = transEncodeParameter.getOutputPmtPid();
			
			int encodeVideoPid = transEncodeParameter.getOutputVideoPid();
			
			int encodeAudioPid = transEncodeParameter.getOutputAudioPid();
		
			// Trace: a stored resolution of 0x10205 yields filter mode 2 and is sent as 0x0205,
			// the same value applyEncodeInfo sent for mode 2 and resolution 5.
			sendEncodeInfo(videoSource, videoResolution, videoGop,
					videoMode, videoSaturation, videoHue,
					videoBrightness, videoContrast, videoGopSize, videoAspectRatio,
					videoSpatialFilterMode, audioSource, audioLayer,
					audioBitRate, audioChannel, audioSample,
					audioLevel, audioAesGroup,
					audioFramesNumPerPES, outBitRate4Encode,
					encodeProgramNumber, encodePmtPid,
					encodeVideoPid, encodeAudioPid);
	}
	
	/**
	 * Returns the second byte when bit 16 is set, else -1. Example: 0x10205 gives 2, and 0x0205
	 * gives -1. A negative input skips the flag test and also yields -1.
	 */
	private int getVideoSpatialFilterMode(int videoResolution) {
		int	videoSpatialFilterMode = -1;
		int videoSpatialFilterModeFlag = 0;
		if (videoResolution >= 0) {
			videoSpatialFilterModeFlag = (videoResolution & 0x00010000)>>16;
		}
		switch (videoSpatialFilterModeFlag) {
			case 1:
				videoSpatialFilterMode = (videoResolution & 0x0000FF00)>>8;
				break;
			default:
				break;
		}
		return videoSpatialFilterMode;
	}
	
	/**
	 * Mirrors getVideoSpatialFilterMode for the audio source: 0x10301 gives 3 frames per PES,
	 * while 0x0301 or any negative value gives -1.
	 */
	private int getAudioFramesNumPerPES(int audioSource) {
		int audioFramesNumPerPES = -1;
		int audioFramesNumPerPESFlag = 0;
		if (audioSource >= 0) {
			audioFramesNumPerPESFlag = (audioSource & 0x00010000)>>16;
		}
		switch (audioFramesNumPerPESFlag) {
			case 1:
				audioFramesNumPerPES = (audioSource & 0x0000FF00)>>8;
				break;
			default:
				break;
		}
		return audioFramesNumPerPES;
	}
}

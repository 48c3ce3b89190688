/*
 * Moves encoder settings between the delegate's ECMX3000CoderInfoBean and the device over SNMP.
 * Reads pull every encoder OID into the bean's TransEncodeParameter, split the name buffer into
 * service and provider names, and store the read program number and PIDs again as the "old"
 * values. Writes send that parameter back to the same OIDs. applyEncodeInfo checks the status,
 * validates the form values, fills the parameter in place, and only then sends. A completed read
 * and a completed applyEncodeInfo both end by copying the encoder program into the IP bean's
 * output program, so the two beans stay in step.
 */
package com.cysavo.app.content.agent1300EC.service;

import com.cysavo.app.content.agent1300EC.EC1300AgentDelegate;
import com.cysavo.app.content.agent1300EC.content.ProgramHandle4GET;
import com.cysavo.app.content.agent1300EC.content.ValidateEC1300Values;
import com.cysavo.app.content.agent1300EC.service.interfaces.EC1300CoderServiceIF;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.content.device.service.tools.ECServiceDispose;

import java.util.List;

/**
 * Encoder service of the 1300EC. The encoder OIDs are those of the 3000ECMX encoder
 * (1070.3.1.1.106.2 video, .106.3 audio, .106.5 output program); the output program adds the
 * service name buffer (.106.5.6: a 20-byte service name, then the provider name when the buffer is
 * longer than 20 bytes), the TS ID (.106.5.7) and the packet length (.106.5.10).
 */
public class EC1300CoderServiceImpl implements EC1300CoderServiceIF {

	/**
	 * Each scalar OID below is both read in getCoderInfo and written in sendEncodeInfo, so
	 * changing one changes both directions.
	 */
	private static final String OID_VIDEO_SOURCE = "1.3.6.1.4.1.1070.3.1.1.106.2.1.0";
	private static final String OID_VIDEO_RESOLUTION = "1.3.6.1.4.1.1070.3.1.1.106.2.2.0";
	private static final String OID_VIDEO_GOP = "1.3.6.1.4.1.1070.3.1.1.106.2.3.0";
	private static final String OID_VIDEO_MODE = "1.3.6.1.4.1.1070.3.1.1.106.2.4.0";
	private static final String OID_OUT_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.106.2.5.0";
	private static final String OID_VIDEO_SATURATION = "1.3.6.1.4.1.1070.3.1.1.106.2.6.0";
	private static final String OID_VIDEO_HUE = "1.3.6.1.4.1.1070.3.1.1.106.2.9.0";
	private static final String OID_VIDEO_BRIGHTNESS = "1.3.6.1.4.1.1070.3.1.1.106.2.10.0";
	private static final String OID_VIDEO_CONTRAST = "1.3.6.1.4.1.1070.3.1.1.106.2.11.0";
	private static final String OID_VIDEO_GOP_SIZE = "1.3.6.1.4.1.1070.3.1.1.106.2.12.0";
	private static final String OID_VIDEO_ASPECT_RATIO = "1.3.6.1.4.1.1070.3.1.1.106.2.13.0";
	private static final String OID_AUDIO_SOURCE = "1.3.6.1.4.1.1070.3.1.1.106.3.1.0";
	private static final String OID_AUDIO_LAYER = "1.3.6.1.4.1.1070.3.1.1.106.3.2.0";
	private static final String OID_AUDIO_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.106.3.3.0";
	private static final String OID_AUDIO_CHANNEL = "1.3.6.1.4.1.1070.3.1.1.106.3.4.0";
	private static final String OID_AUDIO_SAMPLE = "1.3.6.1.4.1.1070.3.1.1.106.3.5.0";
	private static final String OID_AUDIO_LEVEL = "1.3.6.1.4.1.1070.3.1.1.106.3.6.0";
	private static final String OID_AUDIO_AES_GROUP = "1.3.6.1.4.1.1070.3.1.1.106.3.7.0";
	private static final String OID_PROGRAM_NUMBER = "1.3.6.1.4.1.1070.3.1.1.106.5.2.0";
	private static final String OID_PMT_PID = "1.3.6.1.4.1.1070.3.1.1.106.5.3.0";
	private static final String OID_VIDEO_PID = "1.3.6.1.4.1.1070.3.1.1.106.5.4.0";
	private static final String OID_AUDIO_PID = "1.3.6.1.4.1.1070.3.1.1.106.5.5.0";
	/**
	 * The only OID read and written as a byte array; all others are integers.
	 */
	private static final String OID_SERVICE_NAME = "1.3.6.1.4.1.1070.3.1.1.106.5.6.0";
	private static final String OID_TS_ID = "1.3.6.1.4.1.1070.3.1.1.106.5.7.0";
	private static final String OID_PACKAGE_LENGTH = "1.3.6.1.4.1.1070.3.1.1.106.5.10.0";

	/** length of the service name at the start of the name buffer */
	private static final int SERVICE_NAME_LENGTH = 20;

	/**
	 * Must be an EC1300AgentDelegate, since every SNMP path and status check casts it.
	 */
	private AgentDelegateIF agentIF = null;

	public EC1300CoderServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/**
	 * Anything that is not an ECMX3000CoderInfoBean, or a bean without a TransEncodeInfo, is
	 * ignored. Unlike applyEncodeInfo, this path sends with no status check or validation and does
	 * not update the IP bean.
	 */
	public void apply(Object o) {
		if (o instanceof ECMX3000CoderInfoBean) {
			ECMX3000CoderInfoBean coderInfoBean = (ECMX3000CoderInfoBean) o;
			TransEncodeInfo transEncodeInfo = coderInfoBean.getTransEncodeInfo();
			if (transEncodeInfo != null) {
				sendEncodeInfo(transEncodeInfo.getTransEncodeParameter());
			}
		}
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/**
	 * Reads the encoder into the coder bean; always returns null.
	 */
	public Object getData() {
		// Read failures are caught and logged inside getCoderInfo, so no exception reaches the
		// caller.
		getCoderInfo();
		return null;
	}

	/**
	 * Validates, sends and caches the encoder settings. Returns 0 on success, 3 when the agent
	 * status is 3, or the validator's code. A filter mode, frames per PES or provider name of
	 * -1/null means "not shown".
	 */
	public int applyEncodeInfo(int videoSource, int videoResolution, int videoGop, int videoMode,
			String videoSaturation, String videoHue, String videoBrightness, String videoContrast,
			String videoGopSize, int videoAspectRatio, int videoSpatialFilterMode,
			int audioSource, int audioLayer, int audioBitRate, int audioChannel, int audioSample,
			String audioLevel, int audioAesGroup, int audioFramesNumPerPES,
			String outBitRate4Encode,
			String encodeProgramNumber, String encodePmtPid, String encodeVideoPid, String encodeAudioPid,
			String encodeServiceName, String encodeServiceProviderName,
			String outputTsId, int packageLength) {
		EC1300AgentDelegate agent = (EC1300AgentDelegate) agentIF;
		// Checked first, so with status 3 nothing is validated, changed or sent.
		if (agent.getStatus() == 3) {
			return 3;
		}
		// the colour values are only sent for composite video (source 1)
		if (videoSource != 1) {
			// The validator then receives null for these. The parameter keeps its previous colour
			// values, because they are set below only for source 1.
			videoSaturation = null;
			videoHue = null;
			videoBrightness = null;
			videoContrast = null;
		}
		int result = ValidateEC1300Values.getInstance().validateEncodeInfo(outBitRate4Encode, videoSaturation,
				videoHue, videoBrightness, videoContrast, videoGop, videoGopSize, audioBitRate, audioChannel,
				audioLevel, encodeProgramNumber, encodePmtPid, encodeVideoPid, encodeAudioPid, outputTsId);
		// A non-zero validator code returns before the bean, the parameter or the device is
		// touched.
		if (result != 0) {
			return result;
		}

		ECMX3000CoderInfoBean coderInfoBean = agent.getCoderInfoBean();
		TransEncodeInfo transEncodeInfo = coderInfoBean.getTransEncodeInfo();
		// A new TransEncodeInfo reaches the bean only at the end, after sending.
		if (transEncodeInfo == null) {
			transEncodeInfo = new TransEncodeInfo();
		}
		TransEncodeParameter p = transEncodeInfo.getTransEncodeParameter();
		DataTransform dt = DataTransform.getInstance();

		p.setVideoSource(videoSource);
		// bit 16 marks that the second byte holds the spatial filter mode
		if (videoSpatialFilterMode != -1) {
			// Example: filter mode 2 and resolution 5 give 0x10000 | 0x200 | 0x05 = 66053. Without
			// a filter mode only the low byte is kept, so 5 stays 5.
			p.setVideoResolution((1 << 16) | ((videoSpatialFilterMode & 0xFF) << 8) | (videoResolution & 0xFF));
		} else {
			p.setVideoResolution(videoResolution & 0xFF);
		}
		p.setVideoGop(videoGop);
		p.setVideoMode(videoMode);
		if (videoSource == 1) {
			p.setVideoSaturation(dt.stringToInt(videoSaturation));
			p.setVideoHue(dt.stringToInt(videoHue));
			p.setVideoBrightness(dt.stringToInt(videoBrightness));
			p.setVideoContrast(dt.stringToInt(videoContrast));
		}
		// Numeric strings are converted only after validation passed.
		p.setVideoGopSize(dt.stringToInt(videoGopSize));
		p.setVideoAspectRatio(videoAspectRatio);
		// bit 16 marks that the second byte holds the audio frames per PES
		if (audioFramesNumPerPES != -1) {
			// Example: 3 frames per PES and source 2 give 0x10000 | 0x300 | 0x02 = 66306.
			p.setAudioSource((1 << 16) | ((audioFramesNumPerPES & 0xFF) << 8) | (audioSource & 0xFF));
		} else {
			p.setAudioSource(audioSource & 0xFF);
		}
		p.setAudio1Layer(audioLayer);
		p.setAudioBitRate(audioBitRate);
		p.setAudioChannel(audioChannel);
		p.setAudio1Sample(audioSample);
		p.setAudioLevel(dt.stringToInt(audioLevel));
		p.setAesGroup(audioAesGroup);
		p.setOutBitRate4Encode(dt.stringToInt(outBitRate4Encode));
		p.setOutputProgramNumber(dt.stringToInt(encodeProgramNumber));
		p.setOutputPmtPid(dt.stringToInt(encodePmtPid));
		p.setOutputVideoPid(dt.stringToInt(encodeVideoPid));
		// The PCR PID follows the video PID, as it does on read.
		p.setOutputPcrPid(dt.stringToInt(encodeVideoPid));
		p.setOutputAudioPid(dt.stringToInt(encodeAudioPid));
		// A null name leaves the previous value in place; a non-null name loses its trailing
		// spaces first.
		if (encodeServiceName != null) {
			p.setOutputServiceName(dt.trimStringTrailingSpace(encodeServiceName));
		}
		if (encodeServiceProviderName != null) {
			p.setOutputServiceProviderName(dt.trimStringTrailingSpace(encodeServiceProviderName));
		}
		// A null TS ID keeps the previous value; sendEncodeInfo skips negative TS IDs.
		if (outputTsId != null) {
			p.setOutputTsId(dt.stringToInt(outputTsId));
		}
		p.setOutputTsPacket(packageLength);

		// Order is send, then store in the bean, then push into the IP bean. If sendEncodeInfo
		// throws, the bean is not given a new TransEncodeInfo, but p has already been changed in
		// place.
		sendEncodeInfo(p);
		coderInfoBean.setTransEncodeInfo(transEncodeInfo);
		updateIpOutProgramInfos(agent, transEncodeInfo);
		// Always 0 here, since any other code returned earlier.
		return result;
	}

	/**
	 * Returns 3 without touching the device when the agent status is 3, otherwise reloads the
	 * encoder and returns 0.
	 */
	public int refreshEncodeInfo() {
		EC1300AgentDelegate agent = (EC1300AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		getCoderInfo();
		return 0;
	}

	private void getCoderInfo() {
		// One try covers every read. An exception stops the remaining reads, leaves the fields
		// already set on p changed, skips the bean and IP updates, and is only logged.
		try {
			EC1300AgentDelegate agent = (EC1300AgentDelegate) agentIF;
			SnmpManagerIF snmp = agent.getSnmpManagerIF();
			String ip = agent.getIp();
			ECMX3000CoderInfoBean coderInfoBean = agent.getCoderInfoBean();
			TransEncodeInfo transEncodeInfo = coderInfoBean.getTransEncodeInfo();
			if (transEncodeInfo == null) {
				transEncodeInfo = new TransEncodeInfo();
			}
			TransEncodeParameter p = transEncodeInfo.getTransEncodeParameter();

			p.setVideoSource(snmp.getIntParameterBy(OID_VIDEO_SOURCE, ip));
			p.setVideoResolution(snmp.getIntParameterBy(OID_VIDEO_RESOLUTION, ip));
			p.setVideoGop(snmp.getIntParameterBy(OID_VIDEO_GOP, ip));
			p.setVideoMode(snmp.getIntParameterBy(OID_VIDEO_MODE, ip));
			p.setVideoSaturation(snmp.getIntParameterBy(OID_VIDEO_SATURATION, ip));
			p.setVideoHue(snmp.getIntParameterBy(OID_VIDEO_HUE, ip));
			p.setVideoBrightness(snmp.getIntParameterBy(OID_VIDEO_BRIGHTNESS, ip));
			p.setVideoContrast(snmp.getIntParameterBy(OID_VIDEO_CONTRAST, ip));
			p.setVideoGopSize(snmp.getIntParameterBy(OID_VIDEO_GOP_SIZE, ip));
			p.setVideoAspectRatio(snmp.getIntParameterBy(OID_VIDEO_ASPECT_RATIO, ip));
			p.setAudioSource(snmp.getIntParameterBy(OID_AUDIO_SOURCE, ip));
			p.setAudio1Layer(snmp.getIntParameterBy(OID_AUDIO_LAYER, ip));
			p.setAudioBitRate(snmp.getIntParameterBy(OID_AUDIO_BIT_RATE, ip));
			p.setAudioChannel(snmp.getIntParameterBy(OID_AUDIO_CHANNEL, ip));
			p.setAudio1Sample(snmp.getIntParameterBy(OID_AUDIO_SAMPLE, ip));
			p.setAudioLevel(snmp.getIntParameterBy(OID_AUDIO_LEVEL, ip));
			p.setAesGroup(snmp.getIntParameterBy(OID_AUDIO_AES_GROUP, ip));
			p.setOutBitRate4Encode(snmp.getIntParameterBy(OID_OUT_BIT_RATE, ip));

			int programNumber = snmp.getIntParameterBy(OID_PROGRAM_NUMBER, ip);
			p.setOutputProgramNumber(programNumber);
			// Each read program number and PID is also stored as the old value, the device's
			// setting before any edit.
			p.setOldProgramNumber(programNumber);
			int pmtPid = snmp.getIntParameterBy(OID_PMT_PID, ip);
			p.setOutputPmtPid(pmtPid);
			p.setOldPmtPid(pmtPid);
			// the PCR is carried on the video PID
			int videoPid = snmp.getIntParameterBy(OID_VIDEO_PID, ip);
			p.setOutputVideoPid(videoPid);
			p.setOutputPcrPid(videoPid);
			p.setOldVideoPid(videoPid);
			int audioPid = snmp.getIntParameterBy(OID_AUDIO_PID, ip);
			p.setOutputAudioPid(audioPid);
			p.setOldAudio1Pid(audioPid);

			// The raw buffer is kept so that sendEncodeInfo can reuse its length when writing
			// names back.
			byte[] nameBuffer = snmp.getByteArrayParameterBy(OID_SERVICE_NAME, ip);
			p.setEncodeNameBuffer(nameBuffer);
			fillServiceNames(p, nameBuffer);

			p.setOutputTsId(snmp.getIntParameterBy(OID_TS_ID, ip));
			p.setOutputTsPacket(snmp.getIntParameterBy(OID_PACKAGE_LENGTH, ip));

			coderInfoBean.setTransEncodeInfo(transEncodeInfo);
			updateIpOutProgramInfos(agent, transEncodeInfo);
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * The first 20 bytes are the service name; a longer buffer carries the provider name after
	 * it.
	 */
	private void fillServiceNames(TransEncodeParameter p, byte[] nameBuffer) {
		String serviceName = "";
		String providerName = "";
		if (nameBuffer != null) {
			// A null buffer gives two empty names. Example: a 30-byte buffer gives a 20-byte
			// service name and a 10-byte provider name; a 12-byte buffer gives a 12-byte name and
			// an empty provider. Bytes are decoded with the platform default charset.
			int nameLength = Math.min(SERVICE_NAME_LENGTH, nameBuffer.length);
			serviceName = new String(nameBuffer, 0, nameLength);
			if (nameBuffer.length > SERVICE_NAME_LENGTH) {
				providerName = new String(nameBuffer, SERVICE_NAME_LENGTH, nameBuffer.length - SERVICE_NAME_LENGTH);
			}
		}
		p.setOutputServiceName(DataTransform.getInstance().trimStringTrailingSpace(serviceName));
		p.setOutputServiceProviderName(DataTransform.getInstance().trimStringTrailingSpace(providerName));
	}

	/**
	 * Writes every encoder value to the OID it is read from. The flagged forms of resolution and
	 * audio source (bit 16) go out as filter mode / frames per PES in the second byte.
	 */
	private void sendEncodeInfo(TransEncodeParameter p) {
		EC1300AgentDelegate agent = (EC1300AgentDelegate) agentIF;
		SnmpManagerIF snmp = agent.getSnmpManagerIF();
		String ip = agent.getIp();

		int videoSource = p.getVideoSource();
		snmp.sendIntegerToAgent(videoSource, OID_VIDEO_SOURCE, ip);
		int videoResolution = p.getVideoResolution();
		// A flagged value keeps 16 bits, so 66053 goes out as 0x0205 = 517. An unflagged or
		// negative value keeps only its low byte, so -1 goes out as 255.
		if (videoResolution >= 0 && (videoResolution & 0x10000) != 0) {
			videoResolution &= 0xFFFF;
		} else {
			videoResolution &= 0xFF;
		}
		snmp.sendIntegerToAgent(videoResolution, OID_VIDEO_RESOLUTION, ip);
		snmp.sendIntegerToAgent(p.getVideoGop(), OID_VIDEO_GOP, ip);
		snmp.sendIntegerToAgent(p.getVideoMode(), OID_VIDEO_MODE, ip);
		// Colour values are written only for source 1, the same rule applyEncodeInfo uses.
		if (videoSource == 1) {
			snmp.sendIntegerToAgent(p.getVideoSaturation(), OID_VIDEO_SATURATION, ip);
			snmp.sendIntegerToAgent(p.getVideoHue(), OID_VIDEO_HUE, ip);
			snmp.sendIntegerToAgent(p.getVideoBrightness(), OID_VIDEO_BRIGHTNESS, ip);
			snmp.sendIntegerToAgent(p.getVideoContrast(), OID_VIDEO_CONTRAST, ip);
		}
		snmp.sendIntegerToAgent(p.getVideoGopSize(), OID_VIDEO_GOP_SIZE, ip);
		snmp.sendIntegerToAgent(p.getVideoAspectRatio(), OID_VIDEO_ASPECT_RATIO, ip);

		int audioSource = p.getAudioSource();
		// Same masking as resolution: 66306 goes out as 0x0302 = 770, and an unflagged 2 stays 2.
		if (audioSource >= 0 && (audioSource & 0x10000) != 0) {
			audioSource &= 0xFFFF;
		} else {
			audioSource &= 0xFF;
		}
		snmp.sendIntegerToAgent(audioSource, OID_AUDIO_SOURCE, ip);
		snmp.sendIntegerToAgent(p.getAudio1Layer(), OID_AUDIO_LAYER, ip);
		snmp.sendIntegerToAgent(p.getAudioBitRate(), OID_AUDIO_BIT_RATE, ip);
		snmp.sendIntegerToAgent(p.getAudioChannel(), OID_AUDIO_CHANNEL, ip);
		snmp.sendIntegerToAgent(p.getAudio1Sample(), OID_AUDIO_SAMPLE, ip);
		int audioLevel = p.getAudioLevel();
		// Non-negative levels are cut to 16 bits; a negative level such as -3 is sent unchanged.
		if (audioLevel >= 0) {
			audioLevel &= 0xFFFF;
		}
		snmp.sendIntegerToAgent(audioLevel, OID_AUDIO_LEVEL, ip);
		snmp.sendIntegerToAgent(p.getAesGroup(), OID_AUDIO_AES_GROUP, ip);
		snmp.sendIntegerToAgent(p.getOutBitRate4Encode(), OID_OUT_BIT_RATE, ip);
		snmp.sendIntegerToAgent(p.getOutputProgramNumber(), OID_PROGRAM_NUMBER, ip);
		snmp.sendIntegerToAgent(p.getOutputPmtPid(), OID_PMT_PID, ip);
		snmp.sendIntegerToAgent(p.getOutputVideoPid(), OID_VIDEO_PID, ip);
		snmp.sendIntegerToAgent(p.getOutputAudioPid(), OID_AUDIO_PID, ip);

		// the name buffer keeps the length the device gave: 20 bytes of name, then the provider
		byte[] oldNameBuffer = p.getEncodeNameBuffer();
		// With no buffer read from the device yet, or no service name, the name OID is not written
		// at all.
		if (oldNameBuffer != null && p.getOutputServiceName() != null) {
			byte[] nameBuffer;
			// Example: with a 30-byte old buffer, handleDeviceName gets the name with length 20,
			// an empty field of length 0, and the provider with length 10. With a buffer of 20
			// bytes or fewer, the provider field is empty with length 0.
			if (oldNameBuffer.length > SERVICE_NAME_LENGTH) {
				String providerName = p.getOutputServiceProviderName() == null ? "" : p.getOutputServiceProviderName();
				nameBuffer = ECServiceDispose.getInstance().handleDeviceName(p.getOutputServiceName(),
						SERVICE_NAME_LENGTH, "", 0, providerName, oldNameBuffer.length - SERVICE_NAME_LENGTH);
			} else {
				nameBuffer = ECServiceDispose.getInstance().handleDeviceName(p.getOutputServiceName(),
						SERVICE_NAME_LENGTH, "", 0, "", 0);
			}
			snmp.sendByteArrayToAgent(nameBuffer, OID_SERVICE_NAME, ip);
			// The sent buffer replaces the stored one, so the next send keeps its length.
			p.setEncodeNameBuffer(nameBuffer);
		}
		// A negative TS ID or packet length is not sent.
		if (p.getOutputTsId() >= 0) {
			snmp.sendIntegerToAgent(p.getOutputTsId(), OID_TS_ID, ip);
		}
		if (p.getOutputTsPacket() >= 0) {
			snmp.sendIntegerToAgent(p.getOutputTsPacket(), OID_PACKAGE_LENGTH, ip);
		}
	}

	/**
	 * The IP output carries the encoded program: its channel 0 program follows the encoder's
	 * program number, PIDs and names.
	 */
	private void updateIpOutProgramInfos(EC1300AgentDelegate agent, TransEncodeInfo transEncodeInfo) {
		ECMX3000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		// Nothing is copied until the IP bean holds output infos.
		if (ipOutputInfos == null || ipOutputInfos.isEmpty()) {
			return;
		}
		// The IP output entry is picked by the fixed id 1001. If none matches, it has no program
		// list, or the encoder has no name buffer yet, the IP bean is left unchanged.
		IpOutputInfo ipOutputInfo = ECServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
		if (ipOutputInfo != null && ipOutputInfo.getIpOutInProgramInfos() != null
				&& transEncodeInfo.getTransEncodeParameter().getEncodeNameBuffer() != null) {
			ProgramHandle4GET.getSharedInstance().fillEncodeProgramInfos2IpOutInProgram(transEncodeInfo,
					ipOutputInfo.getIpOutInProgramInfos());
		}
	}
}

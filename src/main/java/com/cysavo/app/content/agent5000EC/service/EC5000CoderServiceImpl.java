/*
 * Reads and writes the device's encoder or transcoder settings over SNMP, one integer OID per
 * parameter, keeping them in the TransEncodeInfo held by the agent's coder bean. getData and
 * refreshCoderInfo read every OID into that shared parameter object. applyEncodeInfo and
 * applyTranscoderInfo first validate the form values against the PIDs and program numbers already
 * used in the first mux output, then write them into the same object, send them and store the
 * object back in the bean; apply re-sends a bean's parameters along the path its work mode picks.
 * Throughout, -1 marks a value not shown or not carried.
 */
package com.cysavo.app.content.agent5000EC.service;

import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000MuxInfoBean;
import com.cysavo.app.content.agent5000EC.EC5000AgentDelegate;
import com.cysavo.app.content.agent5000EC.content.ValidateEC5000Values;
import com.cysavo.app.content.agent5000EC.contentmodel.EC5000CoderInfoBean;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000CoderServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import java.util.List;

/**
 * Coder service of the 5000EC: the encoder (work mode 1) or the transcoder (work mode 2). The OIDs
 * are those of the 3000ECMX encoder where it has the parameter (1070.3.1.1.106.2 video, .106.3
 * audio, .106.5 output program), with the 5000EC's further parameters as further leaves of the
 * same groups. The device reports the length of its coder parameter set (.106.2.20): above 104 it
 * carries the encoder output bit rate, above 128 the aspect ratio, the audio-2 and the inserted
 * audio parameters, above 176 the inserted audio-1 bit rate and channel; the others read as -1
 * and are not sent.
 */
public class EC5000CoderServiceImpl implements EC5000CoderServiceIF {

	// video
	static final String OID_VIDEO_SOURCE = "1.3.6.1.4.1.1070.3.1.1.106.2.1.0";
	static final String OID_VIDEO_MODE = "1.3.6.1.4.1.1070.3.1.1.106.2.4.0";
	static final String OID_ENCODE_OUT_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.106.2.5.0";
	static final String OID_VIDEO_SATURATION = "1.3.6.1.4.1.1070.3.1.1.106.2.6.0";
	static final String OID_VIDEO_HUE = "1.3.6.1.4.1.1070.3.1.1.106.2.9.0";
	static final String OID_VIDEO_BRIGHTNESS = "1.3.6.1.4.1.1070.3.1.1.106.2.10.0";
	static final String OID_VIDEO_CONTRAST = "1.3.6.1.4.1.1070.3.1.1.106.2.11.0";
	static final String OID_VIDEO_ASPECT_RATIO = "1.3.6.1.4.1.1070.3.1.1.106.2.13.0";
	static final String OID_WORK_MODE = "1.3.6.1.4.1.1070.3.1.1.106.2.14.0";
	static final String OID_VIDEO_RATE_CTL = "1.3.6.1.4.1.1070.3.1.1.106.2.15.0";
	static final String OID_VIDEO_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.106.2.16.0";
	static final String OID_VIDEO_YPBPR_BLUE = "1.3.6.1.4.1.1070.3.1.1.106.2.17.0";
	static final String OID_VIDEO_YPBPR_GREEN = "1.3.6.1.4.1.1070.3.1.1.106.2.18.0";
	static final String OID_VIDEO_YPBPR_RED = "1.3.6.1.4.1.1070.3.1.1.106.2.19.0";
	/**
	 * Read before every other OID in getCoderInfo, since its value decides which of the later
	 * parameters are queried at all.
	 */
	static final String OID_CODER_VALUES_LENGTH = "1.3.6.1.4.1.1070.3.1.1.106.2.20.0";
	static final String OID_INPUT_VIDEO_MODE = "1.3.6.1.4.1.1070.3.1.1.106.2.21.0";
	// audio
	static final String OID_AUDIO_SOURCE = "1.3.6.1.4.1.1070.3.1.1.106.3.1.0";
	static final String OID_AUDIO_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.106.3.3.0";
	static final String OID_AUDIO_CHANNEL = "1.3.6.1.4.1.1070.3.1.1.106.3.4.0";
	static final String OID_AUDIO_LEVEL = "1.3.6.1.4.1.1070.3.1.1.106.3.6.0";
	static final String OID_AUDIO_AES_GROUP = "1.3.6.1.4.1.1070.3.1.1.106.3.7.0";
	static final String OID_AUDIO_FORMAT = "1.3.6.1.4.1.1070.3.1.1.106.3.8.0";
	static final String OID_AUDIO2_FORMAT = "1.3.6.1.4.1.1070.3.1.1.106.3.9.0";
	static final String OID_AUDIO_SDI_EMB_4_INSERT = "1.3.6.1.4.1.1070.3.1.1.106.3.10.0";
	static final String OID_AUDIO_LEVEL_4_INSERT = "1.3.6.1.4.1.1070.3.1.1.106.3.11.0";
	static final String OID_AUDIO_SOURCE_4_INSERT = "1.3.6.1.4.1.1070.3.1.1.106.3.12.0";
	static final String OID_AUDIO_BIT_RATE_4_INSERT1 = "1.3.6.1.4.1.1070.3.1.1.106.3.13.0";
	static final String OID_AUDIO_CHANNEL_4_INSERT1 = "1.3.6.1.4.1.1070.3.1.1.106.3.14.0";
	static final String OID_AUDIO_PTS_TIME = "1.3.6.1.4.1.1070.3.1.1.106.3.15.0";
	// output and input program
	static final String OID_OUTPUT_PROGRAM_NUMBER = "1.3.6.1.4.1.1070.3.1.1.106.5.2.0";
	static final String OID_OUTPUT_PMT_PID = "1.3.6.1.4.1.1070.3.1.1.106.5.3.0";
	static final String OID_OUTPUT_VIDEO_PID = "1.3.6.1.4.1.1070.3.1.1.106.5.4.0";
	static final String OID_OUTPUT_AUDIO_PID = "1.3.6.1.4.1.1070.3.1.1.106.5.5.0";
	static final String OID_OUTPUT_PCR_PID = "1.3.6.1.4.1.1070.3.1.1.106.5.12.0";
	static final String OID_OUTPUT_AUDIO2_PID = "1.3.6.1.4.1.1070.3.1.1.106.5.13.0";
	static final String OID_OUTPUT_AUDIO_PID_4_INSERT = "1.3.6.1.4.1.1070.3.1.1.106.5.14.0";
	static final String OID_INPUT_VIDEO_PID = "1.3.6.1.4.1.1070.3.1.1.106.5.15.0";
	static final String OID_INPUT_AUDIO1_PID = "1.3.6.1.4.1.1070.3.1.1.106.5.16.0";
	static final String OID_INPUT_AUDIO2_PID = "1.3.6.1.4.1.1070.3.1.1.106.5.17.0";
	static final String OID_INPUT_PMT_PID = "1.3.6.1.4.1.1070.3.1.1.106.5.18.0";
	static final String OID_INPUT_PCR_PID = "1.3.6.1.4.1.1070.3.1.1.106.5.19.0";
	static final String OID_INPUT_PROGRAM_NUMBER = "1.3.6.1.4.1.1070.3.1.1.106.5.20.0";

	private AgentDelegateIF agentIF = null;

	public EC5000CoderServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/**
	 * Re-sends the settings held in a coder bean.
	 */
	public void apply(Object o) {
		// Anything other than an EC5000CoderInfoBean, or a bean without TransEncodeInfo, sends
		// nothing.
		if (o instanceof EC5000CoderInfoBean) {
			TransEncodeInfo transEncodeInfo = ((EC5000CoderInfoBean) o).getTransEncodeInfo();
			if (transEncodeInfo != null) {
				TransEncodeParameter p = transEncodeInfo.getTransEncodeParameter();
				// Work mode 2 takes the transcoder path; every other value, including -1, takes
				// the encoder path.
				if (p.getWorkMode() == 2) {
					sendTranscoderInfo(p);
				} else {
					sendEncoderInfo(p);
				}
			}
		}
	}

	/**
	 * Reads the coder into the coder bean; always returns null.
	 */
	public Object getData() {
		getCoderInfo();
		return null;
	}

	public int refreshCoderInfo() {
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		// Status 3 is passed back as the result and nothing is read; otherwise the read runs and 0
		// is returned even if it failed, as getCoderInfo only logs its errors.
		if (agent.getStatus() == 3) {
			return 3;
		}
		getCoderInfo();
		return 0;
	}

	public int applyEncodeInfo(int workMode, int videoSource, int audioSource, int videoRateCtl, int videoMode,
			int audio1Format, String audio1BitRate, int audio1Channel, String videoBitRate, String outputVideoPid,
			String outputAudioPid, String outputPmtPid, String outputPcrPid, String outputProgramNumber, int aesGroup,
			String audioLevel, String brightness, String contrast, String saturation, String hue, int blue, int green,
			int red, String encodeOutBitRate, String outputAudioPid4Insert, int audioSdiEmb4Insert,
			String audioLevel4Insert, int audioSource4Insert, String ptsTime, int videoAspectRatio,
			int audioBitRate4Insert1, int audioChannel4Insert1) {
		// Same status check as refreshCoderInfo: status 3 returns 3 before any validation or
		// sending.
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		// Validation runs before anything changes: a nonzero code is returned as is, and neither
		// the parameter object nor the device is touched. The audio-2 output PID slot is null, as
		// the encoder form has none.
		int result = ValidateEC5000Values.getInstance().validateCoderInfo(audio1Format, audio1Channel, audio1BitRate,
				videoBitRate, outputVideoPid, outputAudioPid, outputPmtPid, outputPcrPid, outputProgramNumber,
				audioLevel, brightness, contrast, saturation, hue, encodeOutBitRate, outputAudioPid4Insert, ptsTime,
				null, getUsedPidInfos(agent), getUsedPnInfos(agent));
		if (result != 0) {
			return result;
		}
		// The bean's own parameter object is edited in place when it exists; fields this method
		// does not set, such as the input PIDs and audio-2 values, keep what the last read or
		// apply left.
		TransEncodeInfo transEncodeInfo = getTransEncodeInfo(agent);
		TransEncodeParameter p = transEncodeInfo.getTransEncodeParameter();
		p.setWorkMode(workMode);
		p.setVideoSource(videoSource);
		p.setAudioSource(audioSource);
		p.setVideoRateCtl(videoRateCtl);
		p.setVideoMode(videoMode);
		p.setAudioFormat(audio1Format);
		// String fields go through toInt, so text " 128 " is trimmed before conversion and null
		// becomes -1, which send then skips.
		p.setAudioBitRate(toInt(audio1BitRate));
		p.setAudioChannel(audio1Channel);
		p.setVideoBitRate(toInt(videoBitRate));
		setOutputProgram(p, outputVideoPid, outputAudioPid, outputPmtPid, outputPcrPid, outputProgramNumber);
		p.setAesGroup(aesGroup);
		p.setAudioLevel(toInt(audioLevel));
		p.setVideoBrightness(toInt(brightness));
		p.setVideoContrast(toInt(contrast));
		p.setVideoSaturation(toInt(saturation));
		p.setVideoHue(toInt(hue));
		p.setVideoYPbPrBlue(blue);
		p.setVideoYPbPrGreen(green);
		p.setVideoYPbPrRed(red);
		p.setOutBitRate4Encode(toInt(encodeOutBitRate));
		p.setOutputAudioPid4Insert(toInt(outputAudioPid4Insert));
		p.setAudioSdiEmb4Insert(audioSdiEmb4Insert);
		p.setAudioLevel4Insert(toInt(audioLevel4Insert));
		p.setAudioSource4Insert(audioSource4Insert);
		p.setOutputPtsTime(toInt(ptsTime));
		p.setVideoAspectRatio(videoAspectRatio);
		p.setAudioBitRate4Insert1(audioBitRate4Insert1);
		p.setAudioChannel4Insert1(audioChannel4Insert1);

		// Sent before being stored; if the bean had no TransEncodeInfo, the next line is what puts
		// the new one there.
		sendEncoderInfo(p);
		agent.getCoderInfoBean().setTransEncodeInfo(transEncodeInfo);
		// Always 0 here, since any other validation code returned earlier.
		return result;
	}

	public int applyTranscoderInfo(int workMode, int videoRateCtl, int videoMode, int audioFormat,
			String videoBitRate, String outputVideoPid, String outputAudioPid, String outputPmtPid,
			String outputPcrPid, String outputProgramNumber, int inputVideoMode, int inputVideoPid,
			int inputAudio2Pid, int inputAudio1Pid, int inputPmtPid, int inputPcrPid, int inputProgramNumber,
			String transcoderOutBitRate, String outputAudio2Pid, String outputAudioPid4Insert,
			int audioSdiEmb4Insert, String audioLevel4Insert, int audioSource4Insert, String ptsTime,
			int audio2Format, int videoAspectRatio, int audioBitRate4Insert1, int audioChannel4Insert1) {
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		// The transcoder form has no audio bit rate, channel, level or picture fields, so those
		// slots are passed as null or -1; its audio-2 output PID is validated instead.
		int result = ValidateEC5000Values.getInstance().validateCoderInfo(audioFormat, -1, null, videoBitRate,
				outputVideoPid, outputAudioPid, outputPmtPid, outputPcrPid, outputProgramNumber, null, null, null, null,
				null, transcoderOutBitRate, outputAudioPid4Insert, ptsTime, outputAudio2Pid, getUsedPidInfos(agent),
				getUsedPnInfos(agent));
		if (result != 0) {
			return result;
		}
		TransEncodeInfo transEncodeInfo = getTransEncodeInfo(agent);
		TransEncodeParameter p = transEncodeInfo.getTransEncodeParameter();
		p.setWorkMode(workMode);
		p.setVideoRateCtl(videoRateCtl);
		p.setVideoMode(videoMode);
		p.setAudioFormat(audioFormat);
		p.setVideoBitRate(toInt(videoBitRate));
		setOutputProgram(p, outputVideoPid, outputAudioPid, outputPmtPid, outputPcrPid, outputProgramNumber);
		p.setInputVideoMode(inputVideoMode);
		p.setInputVideoPid(inputVideoPid);
		// The form's audio-2 PID goes into inputAudioPid1 and audio-1 into transcoderAudioPid;
		// getCoderInfo and sendTranscoderInfo use the same pairing with the input audio-2 and
		// audio-1 OIDs, so it must change in all three places together.
		p.setInputAudioPid1(inputAudio2Pid);
		p.setTranscoderAudioPid(inputAudio1Pid);
		p.setInputPmtPid(inputPmtPid);
		p.setInputPcrPid(inputPcrPid);
		p.setInputProgramNumber(inputProgramNumber);
		p.setOutBitRate4Encode(toInt(transcoderOutBitRate));
		p.setOutputAudio2Pid(toInt(outputAudio2Pid));
		p.setOutputAudioPid4Insert(toInt(outputAudioPid4Insert));
		p.setAudioSdiEmb4Insert(audioSdiEmb4Insert);
		p.setAudioLevel4Insert(toInt(audioLevel4Insert));
		p.setAudioSource4Insert(audioSource4Insert);
		p.setOutputPtsTime(toInt(ptsTime));
		p.setAudio2Format(audio2Format);
		p.setVideoAspectRatio(videoAspectRatio);
		p.setAudioBitRate4Insert1(audioBitRate4Insert1);
		p.setAudioChannel4Insert1(audioChannel4Insert1);

		sendTranscoderInfo(p);
		agent.getCoderInfoBean().setTransEncodeInfo(transEncodeInfo);
		return result;
	}

	private void setOutputProgram(TransEncodeParameter p, String videoPid, String audioPid, String pmtPid,
			String pcrPid, String programNumber) {
		p.setOutputVideoPid(toInt(videoPid));
		p.setOutputAudioPid(toInt(audioPid));
		p.setOutputPmtPid(toInt(pmtPid));
		p.setOutputPcrPid(toInt(pcrPid));
		p.setOutputProgramNumber(toInt(programNumber));
	}

	/**
	 * A value the pane did not show (null) stays -1.
	 */
	private int toInt(String value) {
		// Null marks a field the pane did not supply; -1 is also the value send skips, so such a
		// field is left unchanged on the device.
		if (value == null) {
			return -1;
		}
		return DataTransform.getInstance().stringToInt(value.trim());
	}

	private TransEncodeInfo getTransEncodeInfo(EC5000AgentDelegate agent) {
		TransEncodeInfo transEncodeInfo = agent.getCoderInfoBean().getTransEncodeInfo();
		if (transEncodeInfo == null) {
			transEncodeInfo = new TransEncodeInfo();
		}
		return transEncodeInfo;
	}

	/**
	 * PIDs and program numbers in use in the (first) mux output, which the coder's output program
	 * must not take from another input's programme.
	 */
	private List<AgentPIDInfoMapping> getUsedPidInfos(EC5000AgentDelegate agent) {
		MuxOutChnProgramInfo info = getMuxOutChnProgramInfo(agent);
		// Null when the mux bean has no output; the same lookup runs again for the program
		// numbers.
		return info == null ? null : info.getUsedPidInfos();
	}

	private List<AgentPNInfoMapping> getUsedPnInfos(EC5000AgentDelegate agent) {
		MuxOutChnProgramInfo info = getMuxOutChnProgramInfo(agent);
		return info == null ? null : info.getUsedPnInfos();
	}

	private MuxOutChnProgramInfo getMuxOutChnProgramInfo(EC5000AgentDelegate agent) {
		ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		// Only the first mux output is consulted; a missing bean or a null or empty output list
		// gives null.
		if (muxInfoBean == null || muxInfoBean.getMuxOutputInfos() == null || muxInfoBean.getMuxOutputInfos().isEmpty()) {
			return null;
		}
		MuxOutputInfo muxOutputInfo = muxInfoBean.getMuxOutputInfos().get(0);
		return muxOutputInfo.getMuxOutChnProgramInfo();
	}

	private void getCoderInfo() {
		try {
			EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
			SnmpManagerIF snmp = agent.getSnmpManagerIF();
			String ip = agent.getIp();
			EC5000CoderInfoBean coderInfoBean = agent.getCoderInfoBean();
			TransEncodeInfo transEncodeInfo = getTransEncodeInfo(agent);
			TransEncodeParameter p = transEncodeInfo.getTransEncodeParameter();

			// Kept on the bean itself, outside the parameter object.
			int coderValuesLength = snmp.getIntParameterBy(OID_CODER_VALUES_LENGTH, ip);
			coderInfoBean.setCoderValuesLength(coderValuesLength);

			// Every read lands directly in the bean's existing parameter object when there is one;
			// if a read throws, the later reads and the final store are skipped, and the fields
			// already set keep their new values.
			p.setWorkMode(snmp.getIntParameterBy(OID_WORK_MODE, ip));
			p.setVideoSource(snmp.getIntParameterBy(OID_VIDEO_SOURCE, ip));
			p.setAudioSource(snmp.getIntParameterBy(OID_AUDIO_SOURCE, ip));
			p.setVideoRateCtl(snmp.getIntParameterBy(OID_VIDEO_RATE_CTL, ip));
			p.setVideoMode(snmp.getIntParameterBy(OID_VIDEO_MODE, ip));
			p.setAudioFormat(snmp.getIntParameterBy(OID_AUDIO_FORMAT, ip));
			p.setAudioBitRate(snmp.getIntParameterBy(OID_AUDIO_BIT_RATE, ip));
			p.setAudioChannel(snmp.getIntParameterBy(OID_AUDIO_CHANNEL, ip));
			p.setVideoBitRate(snmp.getIntParameterBy(OID_VIDEO_BIT_RATE, ip));
			p.setAesGroup(snmp.getIntParameterBy(OID_AUDIO_AES_GROUP, ip));
			p.setAudioLevel(snmp.getIntParameterBy(OID_AUDIO_LEVEL, ip));
			p.setVideoBrightness(snmp.getIntParameterBy(OID_VIDEO_BRIGHTNESS, ip));
			p.setVideoContrast(snmp.getIntParameterBy(OID_VIDEO_CONTRAST, ip));
			p.setVideoSaturation(snmp.getIntParameterBy(OID_VIDEO_SATURATION, ip));
			p.setVideoHue(snmp.getIntParameterBy(OID_VIDEO_HUE, ip));
			p.setVideoYPbPrBlue(snmp.getIntParameterBy(OID_VIDEO_YPBPR_BLUE, ip));
			p.setVideoYPbPrGreen(snmp.getIntParameterBy(OID_VIDEO_YPBPR_GREEN, ip));
			p.setVideoYPbPrRed(snmp.getIntParameterBy(OID_VIDEO_YPBPR_RED, ip));

			int programNumber = snmp.getIntParameterBy(OID_OUTPUT_PROGRAM_NUMBER, ip);
			p.setOutputProgramNumber(programNumber);
			// The read value is copied into the matching old field too, so right after a read the
			// output and old program number, PMT, video and audio-1 PIDs are equal; the PCR PID
			// gets no old copy.
			p.setOldProgramNumber(programNumber);
			int pmtPid = snmp.getIntParameterBy(OID_OUTPUT_PMT_PID, ip);
			p.setOutputPmtPid(pmtPid);
			p.setOldPmtPid(pmtPid);
			int videoPid = snmp.getIntParameterBy(OID_OUTPUT_VIDEO_PID, ip);
			p.setOutputVideoPid(videoPid);
			p.setOldVideoPid(videoPid);
			int audioPid = snmp.getIntParameterBy(OID_OUTPUT_AUDIO_PID, ip);
			p.setOutputAudioPid(audioPid);
			p.setOldAudio1Pid(audioPid);
			p.setOutputPcrPid(snmp.getIntParameterBy(OID_OUTPUT_PCR_PID, ip));

			p.setInputVideoMode(snmp.getIntParameterBy(OID_INPUT_VIDEO_MODE, ip));
			p.setInputVideoPid(snmp.getIntParameterBy(OID_INPUT_VIDEO_PID, ip));
			// The input audio-1 OID fills transcoderAudioPid and the input audio-2 OID fills
			// inputAudioPid1, matching applyTranscoderInfo and sendTranscoderInfo.
			p.setTranscoderAudioPid(snmp.getIntParameterBy(OID_INPUT_AUDIO1_PID, ip));
			p.setInputAudioPid1(snmp.getIntParameterBy(OID_INPUT_AUDIO2_PID, ip));
			p.setInputPmtPid(snmp.getIntParameterBy(OID_INPUT_PMT_PID, ip));
			p.setInputPcrPid(snmp.getIntParameterBy(OID_INPUT_PCR_PID, ip));
			p.setInputProgramNumber(snmp.getIntParameterBy(OID_INPUT_PROGRAM_NUMBER, ip));

			// Thresholds are strict: a length of 104 gives -1 here, 105 reads the OID. With a
			// length of 120 the output bit rate is read while the ten values below stay -1.
			p.setOutBitRate4Encode(coderValuesLength > 104 ? snmp.getIntParameterBy(OID_ENCODE_OUT_BIT_RATE, ip) : -1);
			boolean has128 = coderValuesLength > 128;
			p.setVideoAspectRatio(has128 ? snmp.getIntParameterBy(OID_VIDEO_ASPECT_RATIO, ip) : -1);
			p.setOutputAudio2Pid(has128 ? snmp.getIntParameterBy(OID_OUTPUT_AUDIO2_PID, ip) : -1);
			p.setAudio2Format(has128 ? snmp.getIntParameterBy(OID_AUDIO2_FORMAT, ip) : -1);
			p.setOutputAudioPid4Insert(has128 ? snmp.getIntParameterBy(OID_OUTPUT_AUDIO_PID_4_INSERT, ip) : -1);
			p.setAudioSdiEmb4Insert(has128 ? snmp.getIntParameterBy(OID_AUDIO_SDI_EMB_4_INSERT, ip) : -1);
			p.setAudioLevel4Insert(has128 ? snmp.getIntParameterBy(OID_AUDIO_LEVEL_4_INSERT, ip) : -1);
			p.setAudioSource4Insert(has128 ? snmp.getIntParameterBy(OID_AUDIO_SOURCE_4_INSERT, ip) : -1);
			p.setOutputPtsTime(has128 ? snmp.getIntParameterBy(OID_AUDIO_PTS_TIME, ip) : -1);
			// A length of exactly 176 still leaves these two at -1; 177 reads them.
			boolean has176 = coderValuesLength > 176;
			p.setAudioBitRate4Insert1(has176 ? snmp.getIntParameterBy(OID_AUDIO_BIT_RATE_4_INSERT1, ip) : -1);
			p.setAudioChannel4Insert1(has176 ? snmp.getIntParameterBy(OID_AUDIO_CHANNEL_4_INSERT1, ip) : -1);

			// Needed when getTransEncodeInfo made a new object; with an existing one it stores the
			// same object again.
			coderInfoBean.setTransEncodeInfo(transEncodeInfo);
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * Sends a value that is set (not -1).
	 */
	private void send(SnmpManagerIF snmp, int value, String oid, String ip) {
		// Only -1 is skipped, so 0 and other negative values are sent as they are; a parameter
		// read as -1 is therefore never written back.
		if (value != -1) {
			snmp.sendIntegerToAgent(value, oid, ip);
		}
	}

	private void sendEncoderInfo(TransEncodeParameter p) {
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		SnmpManagerIF snmp = agent.getSnmpManagerIF();
		String ip = agent.getIp();
		// The work mode is sent first, ahead of the parameters of that mode.
		send(snmp, p.getWorkMode(), OID_WORK_MODE, ip);
		send(snmp, p.getVideoSource(), OID_VIDEO_SOURCE, ip);
		send(snmp, p.getAudioSource(), OID_AUDIO_SOURCE, ip);
		send(snmp, p.getVideoRateCtl(), OID_VIDEO_RATE_CTL, ip);
		send(snmp, p.getVideoMode(), OID_VIDEO_MODE, ip);
		send(snmp, p.getAudioFormat(), OID_AUDIO_FORMAT, ip);
		send(snmp, p.getAudioBitRate(), OID_AUDIO_BIT_RATE, ip);
		send(snmp, p.getAudioChannel(), OID_AUDIO_CHANNEL, ip);
		send(snmp, p.getVideoBitRate(), OID_VIDEO_BIT_RATE, ip);
		// The output program PIDs and number go between the audio and video basics and the picture
		// settings, the same place as in sendTranscoderInfo.
		sendOutputProgram(snmp, p, ip);
		send(snmp, p.getAesGroup(), OID_AUDIO_AES_GROUP, ip);
		send(snmp, p.getAudioLevel(), OID_AUDIO_LEVEL, ip);
		send(snmp, p.getVideoBrightness(), OID_VIDEO_BRIGHTNESS, ip);
		send(snmp, p.getVideoContrast(), OID_VIDEO_CONTRAST, ip);
		send(snmp, p.getVideoSaturation(), OID_VIDEO_SATURATION, ip);
		send(snmp, p.getVideoHue(), OID_VIDEO_HUE, ip);
		send(snmp, p.getVideoYPbPrBlue(), OID_VIDEO_YPBPR_BLUE, ip);
		send(snmp, p.getVideoYPbPrGreen(), OID_VIDEO_YPBPR_GREEN, ip);
		send(snmp, p.getVideoYPbPrRed(), OID_VIDEO_YPBPR_RED, ip);
		sendOptional(snmp, p, ip);
	}

	private void sendTranscoderInfo(TransEncodeParameter p) {
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		SnmpManagerIF snmp = agent.getSnmpManagerIF();
		String ip = agent.getIp();
		// Unlike the encoder path, this sends no video or audio source, audio bit rate, channel,
		// AES group, audio level or picture adjustments, even when the parameter holds values for
		// them.
		send(snmp, p.getWorkMode(), OID_WORK_MODE, ip);
		send(snmp, p.getVideoRateCtl(), OID_VIDEO_RATE_CTL, ip);
		send(snmp, p.getVideoMode(), OID_VIDEO_MODE, ip);
		send(snmp, p.getAudioFormat(), OID_AUDIO_FORMAT, ip);
		send(snmp, p.getVideoBitRate(), OID_VIDEO_BIT_RATE, ip);
		sendOutputProgram(snmp, p, ip);
		send(snmp, p.getInputVideoMode(), OID_INPUT_VIDEO_MODE, ip);
		send(snmp, p.getInputVideoPid(), OID_INPUT_VIDEO_PID, ip);
		send(snmp, p.getTranscoderAudioPid(), OID_INPUT_AUDIO1_PID, ip);
		send(snmp, p.getInputAudioPid1(), OID_INPUT_AUDIO2_PID, ip);
		send(snmp, p.getInputPmtPid(), OID_INPUT_PMT_PID, ip);
		send(snmp, p.getInputPcrPid(), OID_INPUT_PCR_PID, ip);
		send(snmp, p.getInputProgramNumber(), OID_INPUT_PROGRAM_NUMBER, ip);
		// Audio-2 values are sent on the transcoder path only; the encoder path never sends them,
		// though getCoderInfo reads them when the length exceeds 128.
		send(snmp, p.getOutputAudio2Pid(), OID_OUTPUT_AUDIO2_PID, ip);
		send(snmp, p.getAudio2Format(), OID_AUDIO2_FORMAT, ip);
		sendOptional(snmp, p, ip);
	}

	private void sendOutputProgram(SnmpManagerIF snmp, TransEncodeParameter p, String ip) {
		// Shared by both paths; each of these five values is skipped when toInt gave -1.
		send(snmp, p.getOutputVideoPid(), OID_OUTPUT_VIDEO_PID, ip);
		send(snmp, p.getOutputAudioPid(), OID_OUTPUT_AUDIO_PID, ip);
		send(snmp, p.getOutputPmtPid(), OID_OUTPUT_PMT_PID, ip);
		send(snmp, p.getOutputPcrPid(), OID_OUTPUT_PCR_PID, ip);
		send(snmp, p.getOutputProgramNumber(), OID_OUTPUT_PROGRAM_NUMBER, ip);
	}

	/**
	 * The parameters of the longer coder parameter sets; those the device does not carry are -1.
	 */
	private void sendOptional(SnmpManagerIF snmp, TransEncodeParameter p, String ip) {
		// Sent by both paths; on a device with a shorter parameter set these were read as -1 and
		// are skipped, unless an apply method set them from the form.
		send(snmp, p.getOutBitRate4Encode(), OID_ENCODE_OUT_BIT_RATE, ip);
		send(snmp, p.getVideoAspectRatio(), OID_VIDEO_ASPECT_RATIO, ip);
		send(snmp, p.getOutputAudioPid4Insert(), OID_OUTPUT_AUDIO_PID_4_INSERT, ip);
		send(snmp, p.getAudioSdiEmb4Insert(), OID_AUDIO_SDI_EMB_4_INSERT, ip);
		send(snmp, p.getAudioLevel4Insert(), OID_AUDIO_LEVEL_4_INSERT, ip);
		send(snmp, p.getAudioSource4Insert(), OID_AUDIO_SOURCE_4_INSERT, ip);
		send(snmp, p.getOutputPtsTime(), OID_AUDIO_PTS_TIME, ip);
		send(snmp, p.getAudioBitRate4Insert1(), OID_AUDIO_BIT_RATE_4_INSERT1, ip);
		send(snmp, p.getAudioChannel4Insert1(), OID_AUDIO_CHANNEL_4_INSERT1, ip);
	}
}

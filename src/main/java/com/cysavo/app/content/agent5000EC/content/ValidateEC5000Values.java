package com.cysavo.app.content.agent5000EC.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * 校验5000EC类设备输入框的值和格式是否正确的Class. The codes are the ones the 5000EC handlers show
 * (CoderInfoHandle, MuxInfoHandle, IpInfoHandle); the ranges are the ones the panes show in their
 * tool tips.
 */
public class ValidateEC5000Values extends AgentContentBeanValidator {

	public static final int VIDEO_BIT_RATE_RANGE_ERROR = 20;				//视频码率[500~20000]Kb/s
	public static final int OUTPUT_PROGRAM_NUMBER_RANGE_ERROR = 21;		//节目号[1~65535]
	public static final int OUTPUT_VIDEO_PID_RANGE_ERROR = 22;			//Video PID[32~8190]
	public static final int OUTPUT_AUDIO_PID_RANGE_ERROR = 23;			//Audio PID[32~8190]
	public static final int OUTPUT_PMT_PID_RANGE_ERROR = 24;				//PMT PID[32~8190]
	public static final int OUTPUT_PCR_PID_RANGE_ERROR = 25;				//PCR PID[32~8190]
	public static final int AUDIO_LEVEL_RANGE_ERROR = 26;				//音频电平[0~63]
	public static final int AUDIO_BIT_RATE_4_MPEG1_SINGLE_ERROR = 27;	//MPEG1 单声道[32~192]Kb/s
	public static final int AUDIO_BIT_RATE_4_MPEG1_STEREO_ERROR = 28;	//MPEG1 立体声[64~384]Kb/s
	public static final int AUDIO_BIT_RATE_4_AC3_SINGLE_ERROR = 29;		//AC3 单声道[32~320]Kb/s
	public static final int AUDIO_BIT_RATE_4_AC3_STEREO_ERROR = 30;		//AC3 立体声[96~640]Kb/s
	public static final int AUDIO_BIT_RATE_4_AAC_ERROR = 31;				//MPEG2 AAC LC[32~320]Kb/s
	public static final int VIDEO_BRIGHTNESS_RANGE_ERROR = 32;			//亮度[0~255]
	public static final int VIDEO_CONTRAST_RANGE_ERROR = 33;				//对比度[0~255]
	public static final int VIDEO_SATURATION_RANGE_ERROR = 34;			//饱和度[0~255]
	public static final int VIDEO_HUE_RANGE_ERROR = 35;					//色调[0~255]
	public static final int OUTPUT_PID_REPEATED_ERROR = 36;				//输出PID重复
	public static final int VIDEO_BIT_RATE_BIGGER_THAN_OUT_ERROR = 37;	//视频码率大于输出码率
	public static final int VIDEO_BIT_RATE_LESS_300K_THAN_OUT_ERROR = 38;//视频码率须比输出码率小300Kb/s以上
	public static final int ENCODE_OUT_BIT_RATE_RANGE_ERROR = 39;		//编码输出码率[1000~40000]Kb/s
	public static final int AUDIO_PID_4_INSERT_RANGE_ERROR = 40;			//插入音频PID[32~8191], 8191 = 不插入
	public static final int AUDIO_PTS_OFFSET_RANGE_ERROR = 42;			//音频PTS偏移[0~1000]ms
	public static final int OUTPUT_AUDIO2_PID_RANGE_ERROR = 43;			//Audio-2 PID[32~8190]
	public static final int MUX_OUT_BIT_RATE_RANGE_ERROR = 50;			//复用输出码率[1000~99999]Kb/s
	public static final int MUX_OUT_TS_ID_RANGE_ERROR = 51;				//TS ID[0~65535]
	public static final int IP_IN_UDP_PORT_RANGE_ERROR = 60;				//UDP端口[0~65535]
	public static final int IP_IN_TS_BIT_RATE_RANGE_ERROR = 61;			//TS码率[0~99999]Kb/s
	public static final int IP_OUT_TIME_TO_LIVE_RANGE_ERROR = 70;		//TTL[1~255]

	/** audio formats of the coder */
	public static final int AUDIO_FORMAT_MPEG1_LAYER2 = 0;
	public static final int AUDIO_FORMAT_AC3 = 1;
	public static final int AUDIO_FORMAT_AAC = 2;
	/** audio channel selection 0 is single (mono), the others are two-channel */
	public static final int AUDIO_CHANNEL_SINGLE = 0;

	/** the coder's own program (mux input 0) is in the used lists and is not a clash */
	private static final int CODER_CHANNEL = 0;

	/**
	 * Built eagerly; the constructor is private, so every caller shares this one instance.
	 */
	private static final ValidateEC5000Values instance = new ValidateEC5000Values();

	private ValidateEC5000Values() {
	}

	public static ValidateEC5000Values getInstance() {
		return instance;
	}

	/**
	 * The encoder and transcoder settings. A string that is null stands for a field the pane does
	 * not show or the device does not carry, and is not checked; so are the picture values of a
	 * transcoder (null). Returns 0, 1 (empty), 2 (not numeric), a range code above, or
	 * ENCODE_OUT_PROGRAM_NUMBER_EXIST / ..._PCR_PID_... / ..._VIDEO_PID_... / ..._AUDIO_PID_...
	 * when a programme of another input already uses the value in the mux output.
	 */
	public int validateCoderInfo(int audioFormat, int audioChannel, String audioBitRate, String videoBitRate,
			String outputVideoPid, String outputAudioPid, String outputPmtPid, String outputPcrPid,
			String outputProgramNumber, String audioLevel, String brightness, String contrast, String saturation,
			String hue, String encodeOutBitRate, String outputAudioPid4Insert, String ptsTime,
			String outputAudio2Pid, List<AgentPIDInfoMapping> usedPidInfos, List<AgentPNInfoMapping> usedPnInfos) {
		// Both passes below return on the first hit, so an empty field reports 1 even when an
		// earlier field is not numeric.
		String[] fields = { audioBitRate, videoBitRate, outputVideoPid, outputAudioPid, outputPmtPid, outputPcrPid,
				outputProgramNumber, audioLevel, brightness, contrast, saturation, hue, encodeOutBitRate,
				outputAudioPid4Insert, ptsTime, outputAudio2Pid };
		for (String field : fields) {
			// A null field is one the pane does not show and is skipped; only a present but empty
			// field fails.
			if (field != null && isVacantString(field)) {
				return 1;
			}
		}
		for (String field : fields) {
			if (field != null && !isNumeric(field.trim())) {
				return 2;
			}
		}
		// Ranges are checked in this fixed order and the first failure is returned: a video bit
		// rate of 400 with program number 0 gives 20, not 21.
		int result = validateRange(videoBitRate, 500, 20000, VIDEO_BIT_RATE_RANGE_ERROR);
		if (result == 0) {
			result = validateRange(outputProgramNumber, 1, 65535, OUTPUT_PROGRAM_NUMBER_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(outputVideoPid, 32, 8190, OUTPUT_VIDEO_PID_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(outputAudioPid, 32, 8190, OUTPUT_AUDIO_PID_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(outputPmtPid, 32, 8190, OUTPUT_PMT_PID_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(outputPcrPid, 32, 8190, OUTPUT_PCR_PID_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(audioLevel, 0, 63, AUDIO_LEVEL_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateAudioBitRate(audioFormat, audioChannel, audioBitRate);
		}
		if (result == 0) {
			result = validateRange(brightness, 0, 255, VIDEO_BRIGHTNESS_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(contrast, 0, 255, VIDEO_CONTRAST_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(saturation, 0, 255, VIDEO_SATURATION_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(hue, 0, 255, VIDEO_HUE_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(encodeOutBitRate, 1000, 40000, ENCODE_OUT_BIT_RATE_RANGE_ERROR);
		}
		if (result == 0) {
			// This runs only once both bit rates are in range. With an encoder output of 5200,
			// video 5000 gives 38 (only 200Kb/s spare) and video 6000 gives 37.
			result = validateVideoBitRate4Out(videoBitRate, encodeOutBitRate);
		}
		if (result == 0) {
			// 8191 is allowed here, unlike the 8190 cap of the other PIDs, because it means no
			// audio is inserted.
			result = validateRange(outputAudioPid4Insert, 32, 8191, AUDIO_PID_4_INSERT_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(ptsTime, 0, 1000, AUDIO_PTS_OFFSET_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(outputAudio2Pid, 32, 8190, OUTPUT_AUDIO2_PID_RANGE_ERROR);
		}
		if (result == 0) {
			// Duplicates are only looked for after every single value has passed its range.
			result = validatePidRepeated(outputVideoPid, outputAudioPid, outputPmtPid, outputAudio2Pid,
					outputAudioPid4Insert);
		}
		if (result == 0) {
			// Only the program number and the PCR, video and audio PIDs are compared with other
			// inputs; the PMT, audio-2 and inserted PIDs are not.
			result = validateUsedValues(outputProgramNumber, outputPcrPid, outputVideoPid, outputAudioPid,
					usedPidInfos, usedPnInfos);
		}
		return result;
	}

	/**
	 * The mux output: TS ID[0~65535], total bit rate[1000~99999]Kb/s, which must leave the coder's
	 * video bit rate (when known, else -1) 300Kb/s of room.
	 */
	public int validateMuxOutInfo(String tsId, String outTotalBitRate, int videoBitRate) {
		if (isVacantString(tsId) || isVacantString(outTotalBitRate)) {
			return 1;
		}
		if (!isNumeric(tsId.trim()) || !isNumeric(outTotalBitRate.trim())) {
			return 2;
		}
		int result = validateRange(tsId, 0, 65535, MUX_OUT_TS_ID_RANGE_ERROR);
		if (result == 0) {
			result = validateRange(outTotalBitRate, 1000, 99999, MUX_OUT_BIT_RATE_RANGE_ERROR);
		}
		// A negative video bit rate means the coder rate is unknown and skips the room check.
		// Video 9800 with an output of 10000 gives 38.
		if (result == 0 && videoBitRate >= 0) {
			result = validateVideoBitRate4Out(String.valueOf(videoBitRate), outTotalBitRate);
		}
		return result;
	}

	/**
	 * The IP output: TTL[1~255], then the stream IP, subnet mask, gateway and gateway MAC.
	 */
	public int validateIpOutputInfo(String timeToLive, String gatewayMac, String streamIp,
			String streamSubnetMask, String streamGateway) {
		if (isVacantString(timeToLive)) {
			return 1;
		}
		if (!isNumeric(timeToLive.trim())) {
			return 2;
		}
		// TTL is checked before the addresses, whose codes come from the shared address
		// validators.
		int result = validateRange(timeToLive, 1, 255, IP_OUT_TIME_TO_LIVE_RANGE_ERROR);
		if (result == 0) {
			result = validateStreamIPAddress(streamIp);
		}
		if (result == 0) {
			result = validateSubnetMask(streamSubnetMask);
		}
		if (result == 0) {
			result = validateGateWay(streamGateway);
		}
		if (result == 0) {
			result = validateMACAddress(gatewayMac);
		}
		return result;
	}

	/**
	 * The IP input: UDP port[0~65535], TS bit rate[0~99999]Kb/s, then the addresses.
	 */
	public int validateIpInputInfo(String uniMulticastUdpPort, String tsBitRate, String uniMulticastIp,
			String streamIp, String streamSubnetMask, String streamGateway) {
		if (isVacantString(uniMulticastUdpPort) || isVacantString(tsBitRate)) {
			return 1;
		}
		if (!isNumeric(uniMulticastUdpPort.trim()) || !isNumeric(tsBitRate.trim())) {
			return 2;
		}
		int result = validateRange(uniMulticastUdpPort, 0, 65535, IP_IN_UDP_PORT_RANGE_ERROR);
		if (result == 0) {
			result = validateRange(tsBitRate, 0, 99999, IP_IN_TS_BIT_RATE_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateIPAddress(uniMulticastIp);
		}
		if (result == 0) {
			result = validateStreamIPAddress(streamIp);
		}
		if (result == 0) {
			result = validateSubnetMask(streamSubnetMask);
		}
		if (result == 0) {
			result = validateGateWay(streamGateway);
		}
		return result;
	}

	/**
	 * A null (not shown) value passes; otherwise it must lie in [min, max].
	 */
	private int validateRange(String value, int min, int max, int errorCode) {
		// Null stands for a field that is not shown and always passes.
		if (value == null) {
			return 0;
		}
		int v = DataTransform.getInstance().stringToInt(value.trim());
		if (v < min || v > max) {
			return errorCode;
		}
		return 0;
	}

	private int validateAudioBitRate(int audioFormat, int audioChannel, String audioBitRate) {
		// A null bit rate, or a negative format from a disabled list, skips the check.
		if (audioBitRate == null || audioFormat < 0) {
			return 0;
		}
		int bitRate = DataTransform.getInstance().stringToInt(audioBitRate.trim());
		// Any channel other than 0 counts as two-channel, including the -1 a disabled channel list
		// gives.
		boolean single = audioChannel == AUDIO_CHANNEL_SINGLE;
		switch (audioFormat) {
		case AUDIO_FORMAT_MPEG1_LAYER2:
			if (single && (bitRate < 32 || bitRate > 192)) {
				return AUDIO_BIT_RATE_4_MPEG1_SINGLE_ERROR;
			} else if (!single && (bitRate < 64 || bitRate > 384)) {
				return AUDIO_BIT_RATE_4_MPEG1_STEREO_ERROR;
			}
			break;
		case AUDIO_FORMAT_AC3:
			if (single && (bitRate < 32 || bitRate > 320)) {
				return AUDIO_BIT_RATE_4_AC3_SINGLE_ERROR;
			} else if (!single && (bitRate < 96 || bitRate > 640)) {
				return AUDIO_BIT_RATE_4_AC3_STEREO_ERROR;
			}
			break;
		case AUDIO_FORMAT_AAC:
			// AAC has one range for every channel setting.
			if (bitRate < 32 || bitRate > 320) {
				return AUDIO_BIT_RATE_4_AAC_ERROR;
			}
			break;
		// An unknown format passes.
		default:
			break;
		}
		return 0;
	}

	/**
	 * The video bit rate must stay below the output bit rate with at least 300Kb/s to spare.
	 */
	private int validateVideoBitRate4Out(String videoBitRate, String outBitRate) {
		if (videoBitRate == null || outBitRate == null) {
			return 0;
		}
		int video = DataTransform.getInstance().stringToInt(videoBitRate.trim());
		int out = DataTransform.getInstance().stringToInt(outBitRate.trim());
		// Equal rates fail the second test with 38, because their difference of 0 is under 300.
		if (video > out) {
			return VIDEO_BIT_RATE_BIGGER_THAN_OUT_ERROR;
		} else if (out - video < 300) {
			return VIDEO_BIT_RATE_LESS_300K_THAN_OUT_ERROR;
		}
		return 0;
	}

	/**
	 * The video, audio, PMT, audio-2 and inserted audio PIDs must differ (an inserted PID of 8191
	 * means no insertion).
	 */
	private int validatePidRepeated(String videoPid, String audioPid, String pmtPid, String audio2Pid,
			String audioPid4Insert) {
		List<Integer> pids = new ArrayList<Integer>();
		String[] values = { videoPid, audioPid, pmtPid, audio2Pid, audioPid4Insert };
		for (String value : values) {
			if (value == null) {
				continue;
			}
			int pid = DataTransform.getInstance().stringToInt(value.trim());
			// 0x1FFF is 8191, meaning no insertion. Only the inserted PID can reach it, because
			// the other PIDs are capped at 8190 before this check.
			if (pid == 0x1FFF) {
				continue;
			}
			// pid is boxed, so contains compares by value.
			if (pids.contains(pid)) {
				return OUTPUT_PID_REPEATED_ERROR;
			}
			pids.add(pid);
		}
		return 0;
	}

	private int validateUsedValues(String programNumber, String pcrPid, String videoPid, String audioPid,
			List<AgentPIDInfoMapping> usedPidInfos, List<AgentPNInfoMapping> usedPnInfos) {
		// Entries of the coder's own channel are dropped so its current values do not clash with
		// themselves; a null list counts as empty.
		List<AgentPNInfoMapping> otherPns = new ArrayList<AgentPNInfoMapping>();
		if (usedPnInfos != null) {
			for (AgentPNInfoMapping pnInfo : usedPnInfos) {
				if (pnInfo.getChannel() != CODER_CHANNEL) {
					otherPns.add(pnInfo);
				}
			}
		}
		List<AgentPIDInfoMapping> otherPids = new ArrayList<AgentPIDInfoMapping>();
		if (usedPidInfos != null) {
			for (AgentPIDInfoMapping pidInfo : usedPidInfos) {
				if (pidInfo.getChannel() != CODER_CHANNEL) {
					otherPids.add(pidInfo);
				}
			}
		}
		int result = 0;
		// The order is program number, PCR, video, then audio, and the first clash is returned.
		if (programNumber != null) {
			result = validateIsExistProgramNumber(programNumber, otherPns);
		}
		if (result == 0 && pcrPid != null) {
			result = validateIsExistPcrPid(pcrPid, otherPids);
		}
		if (result == 0 && videoPid != null) {
			result = validateIsExistVideoPid(videoPid, otherPids);
		}
		if (result == 0 && audioPid != null) {
			result = validateIsExistAudioPid(audioPid, otherPids);
		}
		return result;
	}
}

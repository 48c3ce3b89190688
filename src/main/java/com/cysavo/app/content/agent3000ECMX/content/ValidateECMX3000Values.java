package com.cysavo.app.content.agent3000ECMX.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;

import java.util.List;

/**
 * 校验3000ECMX类设备输入框的值和格式是否正确的Class. The codes are the ones the 3000ECMX
 * handles show (CoderInfoHandle, MuxInfoHandle, IpInfoHandle); the ranges are the ones the panes
 * show in their tool tips.
 */
public class ValidateECMX3000Values extends AgentContentBeanValidator {

	public static final int ENCODE_OUT_BIT_RATE_RANGE_ERROR = 0xb;				//编码输出码率[1700~20000]Kb/s
	public static final int VIDEO_SATURATION_RANGE_ERROR = 0xc;				//饱和度[0~255]
	public static final int VIDEO_HUE_RANGE_ERROR = 0xd;						//色调[0~255]
	public static final int VIDEO_BRIGHTNESS_RANGE_ERROR = 0xe;				//亮度[0~255]
	public static final int VIDEO_CONTRAST_RANGE_ERROR = 0xf;					//对比度[0~255]
	public static final int VIDEO_GOP_SIZE_RANGE_ERROR = 0x10;					//GOP Size[3~255]
	public static final int VIDEO_GOP_SIZE_4_IBIPBPBPB_ERROR = 0x11;			//GOP IBIPBPBPB: GOP Size为2的倍数
	public static final int VIDEO_GOP_SIZE_4_IBBPBBPBB_ERROR = 0x12;			//GOP IBBPBBPBB: GOP Size为3的倍数
	public static final int AUDIO_BIT_RATE_4_SINGLE_ERROR = 0x13;				//单声道音频码率选择错误
	public static final int AUDIO_BIT_RATE_4_NOT_SINGLE_ERROR = 0x14;			//非单声道音频码率选择错误
	public static final int AUDIO_LEVEL_RANGE_ERROR = 0x15;					//音频电平[0~63]
	public static final int ENCODE_PROGRAM_NUMBER_RANGE_ERROR = 0x1f;			//节目号[1~65535]
	public static final int ENCODE_PMT_PID_RANGE_ERROR = 0x20;					//PMT PID[32~8190]
	public static final int ENCODE_VIDEO_PID_RANGE_ERROR = 0x21;				//Video PID[32~8191]
	public static final int ENCODE_AUDIO_PID_RANGE_ERROR = 0x22;				//Audio PID[32~8191]
	public static final int ENCODE_PID_REPEATED_ERROR = 0x23;					//PMT/Video/Audio PID重复
	public static final int MUX_OUT_BIT_RATE_RANGE_ERROR = 0x24;				//复用输出码率[0~99999]Kb/s
	public static final int MUX_OUT_TS_ID_RANGE_ERROR = 0x25;					//TS ID[0~65535]
	public static final int IP_OUT_TIME_TO_LIVE_RANGE_ERROR = 0x33;			//TTL[1~255]

	/** 编码器通道: its own program is in the used lists and is not a clash */
	private static final int ENCODER_CHANNEL = 0;

	/**
	 * This single instance is built eagerly. The class has no instance fields, so callers can
	 * share it.
	 */
	private static final ValidateECMX3000Values instance = new ValidateECMX3000Values();

	/**
	 * The constructor is protected so subclasses can reuse the checks. Other callers go through
	 * getInstance.
	 */
	protected ValidateECMX3000Values() {
	}

	public static ValidateECMX3000Values getInstance() {
		return instance;
	}

	/**
	 * 校验编码参数. A string that is null stands for a field the pane has disabled and is not
	 * checked. Returns 0, 1 (empty), 2 (not numeric), a range code above, or
	 * ENCODE_OUT_PROGRAM_NUMBER_EXIST / ENCODE_OUT_VIDEO_PID_RANGE_EXIST /
	 * ENCODE_OUT_AUDIO_PID_RANGE_EXIST when another output program already uses the value.
	 */
	public int validateEncodeInfo(String outBitRate4Encode, int videoSource, String videoSaturation,
			String videoHue, String videoBrightness, String videoContrast, int videoGop,
			String videoGopSize, int audioBitRate, int audioChannel, String audioLevel,
			String encodeProgramNumber, String encodePmtPid, String encodeVideoPid, String encodeAudioPid,
			List<AgentPIDInfoMapping> usedPidInfos, List<AgentPNInfoMapping> usedPnInfos) {
		// Only these strings get the empty and numeric checks. videoGop, audioBitRate and
		// audioChannel are combo selections passed as ints, with -1 for a hidden box.
		String[] fields = { outBitRate4Encode, videoSaturation, videoHue, videoBrightness, videoContrast,
				videoGopSize, audioLevel, encodeProgramNumber, encodePmtPid, encodeVideoPid, encodeAudioPid };
		int filled = validateFilledNumbers(fields);
		if (filled != 0) {
			return filled;
		}
		int result = validateEncodeValues(outBitRate4Encode, videoSaturation, videoHue, videoBrightness,
				videoContrast, videoGop, videoGopSize, audioBitRate, audioChannel, audioLevel, encodeProgramNumber,
				encodePmtPid, encodeVideoPid, encodeAudioPid);
		// Each later check runs only while result is 0, so only the first failure is returned.
		// Ranges are checked before the duplicate and in-use checks.
		if (result == 0) {
			result = validatePidRepeated(encodePmtPid, encodeVideoPid, encodeAudioPid, ENCODE_PID_REPEATED_ERROR);
		}
		if (result == 0) {
			result = validateUsedValues(encodeProgramNumber, encodeVideoPid, encodeAudioPid, usedPidInfos, usedPnInfos);
		}
		return result;
	}

	/**
	 * 校验复用输出的Ts Id[0~65535]和总码率[0~99999]Kb/s
	 */
	public int validateMuxOutInfo(String tsId, String outTotalBitRate) {
		// Empty is tested before numeric, so a blank field reports 1, not 2.
		if (isVacantString(tsId) || isVacantString(outTotalBitRate)) {
			return 1;
		}
		if (!isNumeric(tsId.trim()) || !isNumeric(outTotalBitRate.trim())) {
			return 2;
		}
		// TS ID is checked first, so when both values are out of range the TS ID code is returned.
		int result = validateRange(tsId, 0, 65535, MUX_OUT_TS_ID_RANGE_ERROR);
		if (result == 0) {
			result = validateRange(outTotalBitRate, 0, 99999, MUX_OUT_BIT_RATE_RANGE_ERROR);
		}
		return result;
	}

	/**
	 * 校验IP输出: TTL[1~255], then the stream IP, subnet mask, gateway and gateway MAC.
	 */
	public int validateIpOutputInfo(String timeToLive, String gatewayMac, String streamIp,
			String streamSubnetMask, String streamGateway) {
		return validateIpOutputInfo(timeToLive, gatewayMac, streamIp, streamSubnetMask, streamGateway,
				IP_OUT_TIME_TO_LIVE_RANGE_ERROR);
	}

	/**
	 * The same with the code a TTL out of range returns.
	 */
	protected int validateIpOutputInfo(String timeToLive, String gatewayMac, String streamIp,
			String streamSubnetMask, String streamGateway, int timeToLiveRangeError) {
		// Only TTL gets the empty and numeric checks here. The address fields go straight to their
		// own validators.
		if (isVacantString(timeToLive)) {
			return 1;
		}
		if (!isNumeric(timeToLive.trim())) {
			return 2;
		}
		// For example, a TTL of 0 returns the range code without looking at the addresses.
		int result = validateRange(timeToLive, 1, 255, timeToLiveRangeError);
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
	 * 1 when a shown (non-null) field is empty, 2 when one is not a number, otherwise 0.
	 */
	protected int validateFilledNumbers(String[] fields) {
		// There are two passes, so every field is tested for empty before any is tested for
		// numeric. One blank field and one non-numeric field therefore give 1. An empty array
		// gives 0.
		for (String field : fields) {
			if (field != null && isVacantString(field)) {
				return 1;
			}
		}
		for (String field : fields) {
			if (field != null && !isNumeric(field.trim())) {
				return 2;
			}
		}
		return 0;
	}

	/**
	 * The encoder's ranges in the order the encode tab shows them: output bit rate, picture, GOP,
	 * audio, then the programme number and PIDs.
	 */
	protected int validateEncodeValues(String outBitRate4Encode, String videoSaturation, String videoHue,
			String videoBrightness, String videoContrast, int videoGop, String videoGopSize, int audioBitRate,
			int audioChannel, String audioLevel, String encodeProgramNumber, String encodePmtPid,
			String encodeVideoPid, String encodeAudioPid) {
		// Bounds are inclusive, so both 1700 and 20000 pass for the encode bit rate.
		int result = validateRange(outBitRate4Encode, 1700, 20000, ENCODE_OUT_BIT_RATE_RANGE_ERROR);
		if (result == 0) {
			result = validateRange(videoSaturation, 0, 255, VIDEO_SATURATION_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(videoHue, 0, 255, VIDEO_HUE_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(videoBrightness, 0, 255, VIDEO_BRIGHTNESS_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(videoContrast, 0, 255, VIDEO_CONTRAST_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateVideoGopSize(videoGop, videoGopSize);
		}
		if (result == 0) {
			result = validateAudioBitRate(audioChannel, audioBitRate);
		}
		if (result == 0) {
			result = validateAudioLevel(audioLevel);
		}
		if (result == 0) {
			result = validateRange(encodeProgramNumber, 1, 65535, ENCODE_PROGRAM_NUMBER_RANGE_ERROR);
		}
		if (result == 0) {
			// The PMT PID stops at 8190, while the video and audio PIDs allow up to 8191.
			result = validateRange(encodePmtPid, 32, 8190, ENCODE_PMT_PID_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(encodeVideoPid, 32, 8191, ENCODE_VIDEO_PID_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(encodeAudioPid, 32, 8191, ENCODE_AUDIO_PID_RANGE_ERROR);
		}
		return result;
	}

	/**
	 * A null (disabled) value passes; otherwise it must lie in [min, max].
	 */
	protected int validateRange(String value, int min, int max, int errorCode) {
		// A null string is a disabled field, and a disabled field never fails.
		if (value == null) {
			return 0;
		}
		int v = DataTransform.getInstance().stringToInt(value);
		if (v < min || v > max) {
			return errorCode;
		}
		return 0;
	}

	/**
	 * GOP Size[3~255]; GOP mode 2 (IBIPBPBPB) needs an even size, mode 3 (IBBPBBPBB) a multiple
	 * of 3.
	 */
	protected int validateVideoGopSize(int videoGop, String videoGopSize) {
		if (videoGopSize == null) {
			return 0;
		}
		int gopSize = DataTransform.getInstance().stringToInt(videoGopSize);
		// Only the low byte of the GOP selection is compared, so 0x102 counts as mode 2.
		int gop = 0xff & videoGop;
		// Range is tested first, so a size of 2 in mode 2 reports the range code. For example,
		// size 15 fails in mode 2 with 0x11 but passes in mode 3.
		if (gopSize < 3 || gopSize > 255) {
			return VIDEO_GOP_SIZE_RANGE_ERROR;
		} else if (gop == 2 && gopSize % 2 != 0) {
			return VIDEO_GOP_SIZE_4_IBIPBPBPB_ERROR;
		} else if (gop == 3 && gopSize % 3 != 0) {
			return VIDEO_GOP_SIZE_4_IBBPBBPBB_ERROR;
		}
		return 0;
	}

	/**
	 * Channel selections 0, 1 and 2 take bit-rate selections 1~5, channel selection 3 (single)
	 * takes 0~3; -1 (not shown) is not checked.
	 */
	protected int validateAudioBitRate(int audioChannel, int audioBitRate) {
		if (audioChannel == -1 || audioBitRate == -1) {
			return 0;
		}
		// Only the low bytes are compared. A channel above 3 takes any bit rate.
		int channel = 0xff & audioChannel;
		int bitRate = 0xff & audioBitRate;
		if (channel == 0 || channel == 1 || channel == 2) {
			if (bitRate < 1 || bitRate > 5) {
				return AUDIO_BIT_RATE_4_NOT_SINGLE_ERROR;
			}
		} else if (channel == 3) {
			// Masking keeps bitRate non-negative, so only the upper bound matters. For example,
			// channel 3 with code 4 ("256K") fails.
			if (bitRate > 3) {
				return AUDIO_BIT_RATE_4_SINGLE_ERROR;
			}
		}
		return 0;
	}

	/**
	 * Audio level typed in [0~63]; a value flagged 0x10000 is a list index the pane chose and is
	 * not range checked.
	 */
	protected int validateAudioLevel(String audioLevel) {
		if (audioLevel == null) {
			return 0;
		}
		int level = DataTransform.getInstance().stringToInt(audioLevel);
		// For example, 0x10005 (65541) passes as index 5, while 64 without the flag fails.
		if ((level & 0x10000) != 0) {
			return 0;
		}
		if (level < 0 || level > 63) {
			return AUDIO_LEVEL_RANGE_ERROR;
		}
		return 0;
	}

	/**
	 * PMT, video and audio PID must differ from each other; errorCode otherwise.
	 */
	protected int validatePidRepeated(String encodePmtPid, String encodeVideoPid, String encodeAudioPid,
			int errorCode) {
		// If any one PID is disabled, the whole duplicate check is skipped.
		if (encodePmtPid == null || encodeVideoPid == null || encodeAudioPid == null) {
			return 0;
		}
		int pmtPid = DataTransform.getInstance().stringToInt(encodePmtPid);
		int videoPid = DataTransform.getInstance().stringToInt(encodeVideoPid);
		int audioPid = DataTransform.getInstance().stringToInt(encodeAudioPid);
		if (pmtPid == videoPid || pmtPid == audioPid || videoPid == audioPid) {
			return errorCode;
		}
		return 0;
	}

	/**
	 * The program number and PIDs must not be in use by another channel's program in the output.
	 */
	private int validateUsedValues(String encodeProgramNumber, String encodeVideoPid, String encodeAudioPid,
			List<AgentPIDInfoMapping> usedPidInfos, List<AgentPNInfoMapping> usedPnInfos) {
		// The program number is compared with each entry's new program number. Entries of the
		// encoder channel are skipped.
		if (usedPnInfos != null && encodeProgramNumber != null) {
			int pn = DataTransform.getInstance().stringToInt(encodeProgramNumber);
			for (AgentPNInfoMapping pnInfo : usedPnInfos) {
				if (pnInfo.getChannel() != ENCODER_CHANNEL && pnInfo.getNewPn() == pn) {
					return ENCODE_OUT_PROGRAM_NUMBER_EXIST;
				}
			}
		}
		if (usedPidInfos != null) {
			// -1 marks a disabled PID, which is then not compared.
			int videoPid = encodeVideoPid == null ? -1 : DataTransform.getInstance().stringToInt(encodeVideoPid);
			int audioPid = encodeAudioPid == null ? -1 : DataTransform.getInstance().stringToInt(encodeAudioPid);
			for (AgentPIDInfoMapping pidInfo : usedPidInfos) {
				if (pidInfo.getChannel() == ENCODER_CHANNEL) {
					continue;
				}
				// Video is tested before audio for each entry, so a value used by both reports the
				// video code.
				if (videoPid != -1 && pidInfo.getNewPid() == videoPid) {
					return ENCODE_OUT_VIDEO_PID_RANGE_EXIST;
				}
				if (audioPid != -1 && pidInfo.getNewPid() == audioPid) {
					return ENCODE_OUT_AUDIO_PID_RANGE_EXIST;
				}
			}
		}
		return 0;
	}
}

package com.cysavo.app.content.agent1300EC.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

/**
 * 校验1300EC类设备输入框的值和格式是否正确的Class. The codes are the ones the 1300EC handlers
 * show (CoderInfoHandle, IpInfoHandle); the ranges are the ones the panes show in their tool tips.
 */
public class ValidateEC1300Values extends AgentContentBeanValidator {

	public static final int ENCODE_OUT_BIT_RATE_RANGE_ERROR = 11;				//编码输出码率[1700~20000]Kb/s
	public static final int VIDEO_SATURATION_RANGE_ERROR = 12;				//饱和度[0~255]
	public static final int VIDEO_HUE_RANGE_ERROR = 13;						//色调[0~255]
	public static final int VIDEO_BRIGHTNESS_RANGE_ERROR = 14;				//亮度[0~255]
	public static final int VIDEO_CONTRAST_RANGE_ERROR = 15;					//对比度[0~255]
	public static final int VIDEO_GOP_SIZE_RANGE_ERROR = 16;					//GOP Size[3~255]
	public static final int VIDEO_GOP_SIZE_4_IBIPBPBPB_ERROR = 17;			//GOP IBIPBPBPB: GOP Size为2的倍数
	public static final int VIDEO_GOP_SIZE_4_IBBPBBPBB_ERROR = 18;			//GOP IBBPBBPBB: GOP Size为3的倍数
	public static final int AUDIO_BIT_RATE_4_SINGLE_ERROR = 19;				//单声道音频码率选择错误
	public static final int AUDIO_BIT_RATE_4_NOT_SINGLE_ERROR = 20;			//非单声道音频码率选择错误
	public static final int AUDIO_LEVEL_RANGE_ERROR = 21;						//音频电平[0~63]
	public static final int ENCODE_PROGRAM_NUMBER_RANGE_ERROR = 31;			//节目号[1~65535]
	public static final int ENCODE_PMT_PID_RANGE_ERROR = 32;					//PMT PID[32~8190]
	public static final int ENCODE_VIDEO_PID_RANGE_ERROR = 33;				//Video PID[32~8191]
	public static final int ENCODE_AUDIO_PID_RANGE_ERROR = 34;				//Audio PID[32~8191]
	public static final int OUTPUT_TS_ID_RANGE_ERROR = 35;					//TS ID[0~65535]
	public static final int ENCODE_PID_REPEATED_ERROR = 36;					//PMT/Video/Audio PID重复
	public static final int IP_OUT_TIME_TO_LIVE_RANGE_ERROR = 41;				//TTL[1~255]

	private static final ValidateEC1300Values instance = new ValidateEC1300Values();

	private ValidateEC1300Values() {
	}

	public static ValidateEC1300Values getInstance() {
		return instance;
	}

	/**
	 * 校验编码参数. A string that is null stands for a field the pane has disabled and is not
	 * checked. Returns 0, 1 (empty), 2 (not numeric) or a range code above.
	 */
	public int validateEncodeInfo(String outBitRate4Encode, String videoSaturation, String videoHue,
			String videoBrightness, String videoContrast, int videoGop, String videoGopSize,
			int audioBitRate, int audioChannel, String audioLevel,
			String encodeProgramNumber, String encodePmtPid, String encodeVideoPid, String encodeAudioPid,
			String outputTsId) {
		String[] fields = { outBitRate4Encode, videoSaturation, videoHue, videoBrightness, videoContrast,
				videoGopSize, audioLevel, encodeProgramNumber, encodePmtPid, encodeVideoPid, encodeAudioPid,
				outputTsId };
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
			result = validateRange(encodePmtPid, 32, 8190, ENCODE_PMT_PID_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(encodeVideoPid, 32, 8191, ENCODE_VIDEO_PID_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(encodeAudioPid, 32, 8191, ENCODE_AUDIO_PID_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(outputTsId, 0, 65535, OUTPUT_TS_ID_RANGE_ERROR);
		}
		if (result == 0) {
			result = validatePidRepeated(encodePmtPid, encodeVideoPid, encodeAudioPid);
		}
		return result;
	}

	/**
	 * 校验IP输出: TTL[1~255], then the stream IP, subnet mask, gateway and gateway MAC.
	 */
	public int validateIpOutputInfo(String timeToLive, String gatewayMac, String streamIp,
			String streamSubnetMask, String streamGateway) {
		if (isVacantString(timeToLive)) {
			return 1;
		}
		if (!isNumeric(timeToLive.trim())) {
			return 2;
		}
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
	 * A null (disabled) value passes; otherwise it must lie in [min, max].
	 */
	private int validateRange(String value, int min, int max, int errorCode) {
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
	private int validateVideoGopSize(int videoGop, String videoGopSize) {
		if (videoGopSize == null) {
			return 0;
		}
		int gopSize = DataTransform.getInstance().stringToInt(videoGopSize);
		int gop = 0xff & videoGop;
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
	private int validateAudioBitRate(int audioChannel, int audioBitRate) {
		if (audioChannel == -1 || audioBitRate == -1) {
			return 0;
		}
		int channel = 0xff & audioChannel;
		int bitRate = 0xff & audioBitRate;
		if (channel == 0 || channel == 1 || channel == 2) {
			if (bitRate < 1 || bitRate > 5) {
				return AUDIO_BIT_RATE_4_NOT_SINGLE_ERROR;
			}
		} else if (channel == 3) {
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
	private int validateAudioLevel(String audioLevel) {
		if (audioLevel == null) {
			return 0;
		}
		int level = DataTransform.getInstance().stringToInt(audioLevel);
		if ((level & 0x10000) != 0) {
			return 0;
		}
		if (level < 0 || level > 63) {
			return AUDIO_LEVEL_RANGE_ERROR;
		}
		return 0;
	}

	private int validatePidRepeated(String encodePmtPid, String encodeVideoPid, String encodeAudioPid) {
		if (encodePmtPid == null || encodeVideoPid == null || encodeAudioPid == null) {
			return 0;
		}
		int pmtPid = DataTransform.getInstance().stringToInt(encodePmtPid);
		int videoPid = DataTransform.getInstance().stringToInt(encodeVideoPid);
		int audioPid = DataTransform.getInstance().stringToInt(encodeAudioPid);
		if (pmtPid == videoPid || pmtPid == audioPid || videoPid == audioPid) {
			return ENCODE_PID_REPEATED_ERROR;
		}
		return 0;
	}
}

package com.cysavo.app.content.agent1300EC.content;

import com.cysavo.app.content.agent3000ECMX.content.ValidateECMX3000Values;

/**
 * 校验1300EC类设备输入框的值和格式是否正确的Class: the 3000ECMX checks with the codes the
 * 1300EC handlers show (CoderInfoHandle, IpInfoHandle). The encoder codes 11~34 are the
 * 3000ECMX ones; these differ or are the 1300EC's own.
 */
public class ValidateEC1300Values extends ValidateECMX3000Values {

	/**
	 * These codes start above the inherited encoder codes 11 to 34, so they never collide with
	 * them.
	 */
	public static final int OUTPUT_TS_ID_RANGE_ERROR = 35;					//TS ID[0~65535]
	public static final int ENCODE_PID_REPEATED_ERROR = 36;					//PMT/Video/Audio PID重复
	public static final int IP_OUT_TIME_TO_LIVE_RANGE_ERROR = 41;				//TTL[1~255]

	/**
	 * Created once when the class loads; the private constructor keeps this the only instance.
	 */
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
		// The int arguments come in as numbers, not text, so they skip the filled check.
		String[] fields = { outBitRate4Encode, videoSaturation, videoHue, videoBrightness, videoContrast,
				videoGopSize, audioLevel, encodeProgramNumber, encodePmtPid, encodeVideoPid, encodeAudioPid,
				outputTsId };
		// The first nonzero code wins, and no range check runs until every field is filled and
		// numeric.
		int filled = validateFilledNumbers(fields);
		if (filled != 0) {
			return filled;
		}
		// The base check does not see outputTsId, so it is checked here afterwards.
		int result = validateEncodeValues(outBitRate4Encode, videoSaturation, videoHue, videoBrightness,
				videoContrast, videoGop, videoGopSize, audioBitRate, audioChannel, audioLevel, encodeProgramNumber,
				encodePmtPid, encodeVideoPid, encodeAudioPid);
		if (result == 0) {
			// Both ends are accepted: 0 and 65535 pass, 65536 gives 35.
			result = validateRange(outputTsId, 0, 65535, OUTPUT_TS_ID_RANGE_ERROR);
		}
		if (result == 0) {
			// Duplicates are checked only once every range passes; PMT PID 256 with video PID 256
			// gives 36.
			result = validatePidRepeated(encodePmtPid, encodeVideoPid, encodeAudioPid, ENCODE_PID_REPEATED_ERROR);
		}
		return result;
	}

	/**
	 * 校验IP输出: TTL[1~255], then the stream IP, subnet mask, gateway and gateway MAC.
	 */
	@Override
	public int validateIpOutputInfo(String timeToLive, String gatewayMac, String streamIp,
			String streamSubnetMask, String streamGateway) {
		// Passes the 1300EC code, so a TTL of 0 or 256 returns 41.
		return validateIpOutputInfo(timeToLive, gatewayMac, streamIp, streamSubnetMask, streamGateway,
				IP_OUT_TIME_TO_LIVE_RANGE_ERROR);
	}
}

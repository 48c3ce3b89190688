package com.cysavo.app.content.agent3800EC.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

/**
 * 校验3800EC/1520EC类设备复用参数的Class. The codes are the ones MuxInfoHandle shows: 1 empty,
 * 2 not numeric, 11 TS ID out of 0~65535, 12 total bit rate out of 0~max bit rate (Kb/s).
 */
public class ValidateEC3800Values extends AgentContentBeanValidator {

	public static final int MUX_OUT_TS_ID_RANGE_ERROR = 11;
	public static final int MUX_OUT_BIT_RATE_RANGE_ERROR = 12;

	/** The bit rate limit the remux pane starts with, used while the device reports no maximum. */
	public static final int DEFAULT_MAX_BIT_RATE = 108000;

	private static final ValidateEC3800Values instance = new ValidateEC3800Values();

	private ValidateEC3800Values() {
	}

	public static ValidateEC3800Values getInstance() {
		return instance;
	}

	/**
	 * The checks run in order (empty, numeric, TS ID range, bit rate) and stop at the first
	 * failure; 0 means all passed.
	 */
	public int validateMuxInfo(String tsId, String outTotalBitRate, int maxBitRate) {
		if (isVacantString(tsId) || isVacantString(outTotalBitRate)) {
			return 1;
		}
		if (!isNumeric(tsId.trim()) || !isNumeric(outTotalBitRate.trim())) {
			return 2;
		}
		int id = DataTransform.getInstance().stringToInt(tsId.trim());
		// Both bounds are inclusive: 65535 passes and 65536 gives 11.
		if (id < 0 || id > 65535) {
			return MUX_OUT_TS_ID_RANGE_ERROR;
		}
		return validateBitRate(outTotalBitRate, maxBitRate);
	}

	/**
	 * Total bit rate alone (PID remapping): 1 empty, 2 not numeric, 12 out of 0~max bit rate.
	 */
	public int validateBitRate(String outTotalBitRate, int maxBitRate) {
		if (isVacantString(outTotalBitRate)) {
			return 1;
		}
		if (!isNumeric(outTotalBitRate.trim())) {
			return 2;
		}
		// A maximum of 0 or less falls back to 108000, so 110000 with max 0 gives 12.
		int max = maxBitRate > 0 ? maxBitRate : DEFAULT_MAX_BIT_RATE;
		int bitRate = DataTransform.getInstance().stringToInt(outTotalBitRate.trim());
		if (bitRate < 0 || bitRate > max) {
			return MUX_OUT_BIT_RATE_RANGE_ERROR;
		}
		return 0;
	}
}

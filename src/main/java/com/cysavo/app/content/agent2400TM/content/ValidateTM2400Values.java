package com.cysavo.app.content.agent2400TM.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

/**
 * 校验2400TM类设备(及5000TM) Remux输入框的值和格式是否正确
 */
public class ValidateTM2400Values extends AgentContentBeanValidator {

	public static final int MUX_OUT_TS_ID_RANGE_ERROR = 11; // Mux out tsid范围错误[0~65535]
	public static final int MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR = 12; // Mux out total bitrate范围错误[0~216000]

	/** The largest output bit rate (Kb/s), as the 2400TM and 5000TM Remux panes allow and show. */
	public static final int MAX_OUT_TOTAL_BIT_RATE = 216000;

	/**
	 * Stateless singleton, built at class load; the private constructor blocks other instances.
	 */
	private static final ValidateTM2400Values instance = new ValidateTM2400Values();

	private ValidateTM2400Values() {

	}

	public static ValidateTM2400Values getInstance() {
		return instance;
	}

	/**
	 * 校验Remux Output - Ts Id和Total Bit Rate
	 * @return 0 when valid, else 1 为空, 2 非数字, 11 Ts Id范围错误, 12 码率范围错误
	 */
	public int validateMuxInfo(String tsId, String outTotalBitRate) {
		// Checks run in a fixed order and only the first failure is returned, so an empty value
		// reports 1 even if the other one is out of range.
		if (isVacantString(tsId) || isVacantString(outTotalBitRate)) {
			return 1;
		}
		// The numeric check comes before stringToInt, so only digit strings are converted.
		if (!isNumeric(tsId) || !isNumeric(outTotalBitRate)) {
			return 2;
		}
		int id = DataTransform.getInstance().stringToInt(tsId);
		// 65535 is the largest 16-bit TS id; 0 is allowed.
		if (id < 0 || id > 65535) {
			return MUX_OUT_TS_ID_RANGE_ERROR;
		}
		int bitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		if (bitRate < 0 || bitRate > MAX_OUT_TOTAL_BIT_RATE) {
			return MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR;
		}
		return 0;
	}
}

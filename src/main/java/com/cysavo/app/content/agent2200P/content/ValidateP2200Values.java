package com.cysavo.app.content.agent2200P.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

/**
 * 校验2200P类设备输入框的值和格式是否正确的Class
 */
public class ValidateP2200Values extends AgentContentBeanValidator {

	public static final int MUX_OUT_TS_ID_RANGE_ERROR = 11;				//Mux out tsid范围错误[0~65535]
	public static final int MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR = 12;	//Mux out total bitrate范围错误[0~maxBitRate]

	/**
	 * Created when the class loads; the private constructor leaves getInstance as the only way to
	 * obtain it, so all callers share this validator.
	 */
	private static final ValidateP2200Values instance = new ValidateP2200Values();

	private ValidateP2200Values() {

	}

	public static ValidateP2200Values getInstance() {
		return instance;
	}

	/**
	 * 校验Remux Output - Ts Id和Total Bit Rate的字符串是否正确
	 * @param tsId Ts Id字符串
	 * @param outTotalBitRate OutTotalBitRate字符串
	 * @param maxBitRate 输出通道的最大码率(Kb/s)
	 * @return 如果检验正确就返回0，否则返回相应的错误码: 1 为空, 2 非数字, 11 Ts Id范围错误, 12 码率范围错误
	 */
	public int validateMuxInfo(String tsId, String outTotalBitRate, int maxBitRate) {
		// Checks stop at the first non-zero code, so the range checks only ever see strings that
		// are non-empty and numeric in both fields.
		int result = validateVacantString4MuxInfo(tsId, outTotalBitRate);
		if (result == 0) {
			result = validateNumeric4MuxInfo(tsId, outTotalBitRate);
			if (result == 0) {
				result = validateMuxTsId(tsId);
				if (result == 0) {
					result = validateMuxOutTotalBitRate(outTotalBitRate, maxBitRate);
				}
			}
		}
		return result;
	}

	private int validateVacantString4MuxInfo(String tsId, String outTotalBitRate) {
		int result = 0;
		boolean isSuccess = !isVacantString(tsId) && !isVacantString(outTotalBitRate);
		if (!isSuccess) {
			result = 1;
		}
		return result;
	}

	private int validateNumeric4MuxInfo(String tsId, String outTotalBitRate) {
		int result = 0;
		boolean isSuccess = isNumeric(tsId) && isNumeric(outTotalBitRate);
		if (!isSuccess) {
			result = 2;
		}
		return result;
	}

	/**
	 * 校验Ts Id[0~65535]
	 */
	private int validateMuxTsId(String tsId) {
		int result = 0;
		int id = DataTransform.getInstance().stringToInt(tsId);
		// Both bounds are inclusive: 0 and 65535 pass, and 65536 returns 11.
		if (id < 0 || id > 65535) {
			result = MUX_OUT_TS_ID_RANGE_ERROR;
		}
		return result;
	}

	/**
	 * 校验Out Total Bit Rate[0~maxBitRate], the range the pane's field and its warning show
	 */
	private int validateMuxOutTotalBitRate(String outTotalBitRate, int maxBitRate) {
		int result = 0;
		int totalBitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		// Inclusive as well: with maxBitRate 5000, 5000 passes and 5001 returns 12; a negative
		// maxBitRate rejects every value.
		if (totalBitRate < 0 || totalBitRate > maxBitRate) {
			result = MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR;
		}
		return result;
	}
}

/*
 * Checks user-entered TM3000Plus parameter strings before they are used, and reports the outcome
 * as an int code instead of throwing. Each public validate method follows the same order: it
 * returns 1 if an argument is empty, returns 2 if one is not numeric, then converts the values
 * with DataTransform and tests each against a fixed range. It returns the code of the first field
 * that fails, or 0 when all pass. The emptiness and numeric tests are the inherited isVacantString
 * and isNumeric, and the private helpers only combine them for each output type.
 */
package com.cysavo.app.content.agent3000TMPlus.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

/**
 * 验证TM3000Plus参数值
 * 
 *
 */
public class ValidateTM3000PlusValues extends AgentContentBeanValidator {
	/**
	 * Range-failure codes that the methods return alongside 0 (all valid), 1 (an argument is
	 * empty) and 2 (an argument is not numeric). Each method returns only the codes for its own
	 * fields, so callers compare the result against these constants to tell which field was out of
	 * range.
	 */
	public static final int QAM_SYMBOL_RATE_ERROR = 11;
	public static final int QAM_RF_FREQUENCY_ERROR = 12;
	public static final int QAM_RF_LEVEL_ERROR = 13;
	public static final int TUNER_C_FREQUENCY_RANGE_ERROR= 15;
	public static final int TUNER_C_SYMBOL_RATE_RANGE_ERROR= 16;
	public static final int TUNER_DTMB_FREQUENCY_4_DTMB_SIGNAL_TYPE_RANGE_ERROR = 17;
	public static final int TUNER_DTMB_FREQUENCY_4_DVBC_SIGNAL_TYPE_RANGE_ERROR = 18;
	public static final int TUNER_DTMB_SYMBOL_RATE_4_DVBC_SIGNAL_TYPE_RANGE_ERROR = 19;
	public static final int TUNER_LF_ERROR = 21;
	public static final int TNUER_SF_ERROR = 22;
	public static final int TUNER_SR_ERROR = 23;
	public static final int TUNER_MARGIN_ERROR = 24;
	public static final int TUNER_QAMSR_ERROR = 25;
	public static final int TUNER_QAMRF_ERROR = 26;
	public static final int TUNER_FREQUENCY_ERROR = 27;
	public static final int CM_RF_FREQUENCY_ERROR = 31;
	public static final int CM_RF_LEVEL_ERROR = 32;

	/**
	 * Built once when the class loads; because the constructor is private, getInstance is the only
	 * way callers reach a validator.
	 */
	private static final ValidateTM3000PlusValues instance = new ValidateTM3000PlusValues();

	private ValidateTM3000PlusValues() {
		// 私有
	}
	
	/**
	 * 获取单例
	 * 
	 */
	public static ValidateTM3000PlusValues getInstance() {
		return instance;
	}
	
	/**
	 * 验证QAM调制信息
	 * 
	 * @param symbolRate
	 * @param rfFrequency
	 * @param rfLevel
	 * @return
	 */
	public int validateQamOutInfo(String symbolRate, String rfFrequency,
			String rfLevel) {
		// result stays 0 unless a range check below sets it, so a fully valid input falls through
		// to the final return of 0.
		int result = 0;
		boolean isSuccess = false;	
		/* 1、验证空串 */
		isSuccess = hasNoVacantString4QamOutput(symbolRate, rfFrequency, rfLevel);
		if (isSuccess) {
			/* 2、数值型验证 */
			isSuccess = isNumeric4QamOutput(symbolRate, rfFrequency, rfLevel);
			if (isSuccess) {
				/* 转换数值型 */
				int sr = DataTransform.getInstance().stringToInt(symbolRate);
				int freq = DataTransform.getInstance().stringToInt(rfFrequency);
				int level = DataTransform.getInstance().stringToInt(rfLevel);
				/** 3、数值范围验证 */
				
				/* 1)、SR范围验证(2000 ~ 7200) */
				if (sr != -1) {
					if (sr < 2000 || sr > 7200) {
						result = QAM_SYMBOL_RATE_ERROR;
					} else {
						result = 0;
					}
				}
				// Returning here makes the order matter: a bad symbol rate is reported as 11 even
				// if frequency and level are also out of range.
				if(result != 0){
					return result;
				}
				/* 2)、RF频率范围验证(48000 ~ 862000) */
				if (freq != -1) {
					// Example: "474000" lies within 48000 to 862000 and passes, while "40000"
					// returns 12.
					if (freq < 48000 || freq > 862000) {
						result = QAM_RF_FREQUENCY_ERROR;
					} else {
						result = 0;
					}
				}
				if(result != 0){
					return result;
				}
				/* 3)、RF电平范围验证(900 ~ 1200) */
				if (level != -1) {
					// Example: "1300" exceeds 1200, so the method returns 13, but only once symbol
					// rate and frequency have passed.
					if (level < 900 || level > 1200) {
						result = QAM_RF_LEVEL_ERROR;
					} else {
						result = 0;
					}
				}
				if(result != 0){
					return result;
				}

			} else {// 数值型验证
				result = 2;
			}
		} else {// 空串验证
			result = 1;
		}
		return result;
	}

	/**
	 * 验证COFDM调制信息
	 * 
	 * @param rfFrequency
	 * @param rfAttenuation
	 * @return int
	 */
	public int validateCofdmOutInfoType(String rfFrequency,
			String rfAttenuation) {
		int result = 0;
		boolean isSuccess = false;
		/* 1、验证空串 */
		isSuccess = hasNoVacantString4CofdmOutput(rfFrequency, rfAttenuation);
		if (isSuccess) {
			/* 2、数值型验证 */
			isSuccess = isNumeric4CofdmOutput(rfFrequency, rfAttenuation);
			if (isSuccess) {
				int freq = DataTransform.getInstance().stringToInt(rfFrequency);
				int level = DataTransform.getInstance().stringToInt(
						rfAttenuation);
				/* 1)、RF频率范围验证(48000 ~ 862000) */
				if (freq != -1) {
					if (freq < 48000 || freq > 862000) {
						result = CM_RF_FREQUENCY_ERROR;
					} else {
						result = 0;
					}
				}
				if(result != 0){
					return result;
				}
				/* 2)、RF电平范围验证(900 ~ 1200) */
				if (level != -1) {
					if (level < 900 || level > 1200) {
						result = CM_RF_LEVEL_ERROR;
					}
				}
				if(result != 0){
					return result;
				}
			} else {// 数值型验证
				result = 2;
			}
		} else {// 空串验证
			result = 1;
		}
		return result;
	}

	/**
	 * 验证TM二级菜单参数值
	 * 
	 * @param tsID
	 * @return int
	 */
	public int validateTMPrimaryInfoType(String tsID) {
		// Only emptiness is tested here: any non-empty tsID returns 0, whether or not it is
		// numeric, and an empty one returns 1.
		boolean isSuccess = !isVacantString(tsID);
		if (isSuccess) {
			return 0;
		} else {
			return 1;
		}
	}

	/*lf中心频率，一般需要根据lnb查询频率
    sf卫星频率，单位MHz
    sr符号率 波特率*/
	public int validateTunerSInfo(String tunerIF, String satIF, String tunerSR) {
		// All three strings are checked for emptiness before any is checked for being numeric, so
		// an empty field always takes priority over a malformed one.
		if (isVacantString(tunerIF) || isVacantString(satIF)|| isVacantString(tunerSR)) {
			return 1;
		}
		if (isNumeric(tunerIF) && isNumeric(satIF) && isNumeric(tunerSR)) {
			int lf = DataTransform.getInstance().stringToInt(tunerIF);
			int sf = DataTransform.getInstance().stringToInt(satIF);
			int sr = DataTransform.getInstance().stringToInt(tunerSR);
			// The checks run in this order and the first failure is returned: lf range, sf range,
			// the gap between the two, then symbol rate. There is no -1 skip here, so every
			// converted value is range tested.
			if (lf < 1000 || lf > 26500) {
				return TUNER_LF_ERROR;
			}
			if (sf < 1000 || sf > 26500) {
				return TNUER_SF_ERROR;
			}
			// The absolute difference must lie between 950 and 2150. Example: lf 10600 and sf
			// 11700 differ by 1100 and pass, while lf 10600 and sf 10000 differ by 600 and return
			// TUNER_MARGIN_ERROR (24).
			if(Math.abs(lf-sf)<950||Math.abs(lf-sf)>2150){
				return TUNER_MARGIN_ERROR;
			}
			if (sr < 2000 || sr > 45000) {
				return TUNER_SR_ERROR;
			}
			return 0;
		} else {
			return 2;
		}
	}
	
	/**
	 * 验证TUNER_C输入信息
	 * 
	 * @param frequency 频率
	 * @param symbolRate 符号率
	 * @return int
	 */
	public int validateTunerCInfoType(String frequency, String symbolRate) {
		// Each stage runs only when the one before it returned 0, so the result is the code of the
		// first stage that fails: emptiness (1), numeric (2), frequency (15), then symbol rate
		// (16).
		int result = validateTunerCVacantString(frequency, symbolRate);
		if(result == 0){
			result = validateTunerCNumeric(frequency, symbolRate);
			if(result == 0){
				result = validateTunerCFrequency(frequency);
				if(result == 0){
					result = validateTunerCSymbolRate(symbolRate);
				}
			}
		}
		return result;
	}
	
	/**
	 * TUNER_C 空串验证
	 * @param frequency
	 * @param symbolRate
	 * @return
	 */
	private int validateTunerCVacantString(String frequency, String symbolRate){
		int result = 0;
		boolean isSuccess = false;	
		/* 1、验证空串 */
		isSuccess = !isVacantString(frequency) && !isVacantString(symbolRate);
		if(!isSuccess){
			result = 1;
		}
		return result;
	}
	
	/**
	 * TUNER_C 数值类型验证
	 * @param frequency
	 * @param symbolRate
	 * @return
	 */
	private int validateTunerCNumeric(String frequency, String symbolRate){
		int result = 0;
		boolean isSuccess = false;	
		/* 2、数值型验证 */
		isSuccess = isNumeric(frequency) && isNumeric(symbolRate);
		if(!isSuccess){
			result = 2;
		}
		return result;
	}
	
	/**
	 * 验证频率
	 * @param frequency
	 * @return
	 */
	private int validateTunerCFrequency(String frequency){
		int result = 0;
		int freq = DataTransform.getInstance().stringToInt(frequency);
		// Only non-negative converted values are range tested; a negative result from stringToInt
		// leaves the code at 0.
		if(freq >= 0){
			if(freq < 48000 || freq > 862000){
				result = TUNER_C_FREQUENCY_RANGE_ERROR;
			}else{
				result = 0;
			}
		}	
		return result;
	}
	
	/**
	 * 符号率范围验证
	 * @param symbolRate
	 * @return
	 */
	private int validateTunerCSymbolRate(String symbolRate){
		int result = 0;
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		if(sr >= 0){
			// Example: "6875" lies within 1000 to 7000 and passes, while "7500" returns 16.
			if(sr < 1000 || sr > 7000){
				result = TUNER_C_SYMBOL_RATE_RANGE_ERROR;
			}else{
				result = 0;
			}
		}	
		return result;
	}
	
	/**
	 * 验证TUNER_S2输入信息
	 * @param tunerLnbIF
	 * @param tunerS2IF
	 * @param tunerS2SR
	 * @return
	 */
	public int validateTunerS2Info(String tunerLnbIF, String tunerS2IF, String tunerS2SR) {
		// Applies the same limits, order and codes as validateTunerSInfo, here to the LNB
		// frequency, S2 frequency and symbol rate. A range changed in one method is not picked up
		// by the other.
		if (isVacantString(tunerLnbIF) || isVacantString(tunerS2IF)|| isVacantString(tunerS2SR)) {
			return 1;
		}
		if (isNumeric(tunerLnbIF) && isNumeric(tunerS2IF) && isNumeric(tunerS2SR)) {
			int lf = DataTransform.getInstance().stringToInt(tunerLnbIF);
			int sf = DataTransform.getInstance().stringToInt(tunerS2IF);
			int sr = DataTransform.getInstance().stringToInt(tunerS2SR);
			if (lf < 1000 || lf > 26500) {
				return TUNER_LF_ERROR;
			}
			if (sf < 1000 || sf > 26500) {
				return TNUER_SF_ERROR;
			}
			if(Math.abs(lf-sf)<950||Math.abs(lf-sf)>2150){
				return TUNER_MARGIN_ERROR;
			}
			if (sr < 2000 || sr > 45000) {
				return TUNER_SR_ERROR;
			}
			return 0;
		} else {
			return 2;
		}
	}

	/**
	 * 验证输入类型为TUNER_T输入信息
	 * @param tuner_t_frequency
	 * @return
	 */
	public int validateTunerTInfoType(String tuner_t_frequency) {
		if(!isVacantString(tuner_t_frequency)){
			if(isNumeric(tuner_t_frequency)){
				int freq = DataTransform.getInstance().stringToInt(tuner_t_frequency);
					// A frequency passes if it falls in either band, 174000 to 230000 or 470000 to
					// 862000, or if it converts to -1. Example: 200000 is in the first band and
					// returns 0, while 300000 lies between the bands and returns 27.
					if(freq!=-1&&(freq < 174000 || freq > 230000)&&(freq < 470000 || freq > 862000)){
						return TUNER_FREQUENCY_ERROR;
					}return 0;
			}else{
				return 2;
			}
		}
		return 1;
	}
	
	/**
	 * 验证输入类型为TUNER_DTMB_4_DTMB输入信息
	 * @param dtmbFrequency
	 * @return
	 */
	public int validateTunerDTMBInfo4DTMBSignalType(String dtmbFrequency) {
		if(!isVacantString(dtmbFrequency)){
			if(isNumeric(dtmbFrequency)){
				int frequency = DataTransform.getInstance().stringToInt(dtmbFrequency);
					// A negative converted value skips the range test and returns 0; any other
					// value must lie within 48000 to 862000.
					if(frequency >= 0 && (frequency < 48000 || frequency > 862000)){
						return TUNER_DTMB_FREQUENCY_4_DTMB_SIGNAL_TYPE_RANGE_ERROR;
					}return 0;
			}else{
				return 2;
			}
		}
		return 1;
	}

	/**
	 * 验证输入类型为TUNER_DTMB_4_DVBC输入信息
	 * @param dvbcFrequency
	 * @param dvbcTypeSymbolRate
	 * @return
	 */
	public int validateTunerDTMBInfo4DVBCSignalType(String dvbcFrequency, String dvbcTypeSymbolRate) {
		if(!isVacantString(dvbcFrequency)&&!isVacantString(dvbcTypeSymbolRate)){
			if(isNumeric(dvbcFrequency)&&isNumeric(dvbcTypeSymbolRate)){
				int frequency = DataTransform.getInstance().stringToInt(dvbcFrequency);
				int symbolRate = DataTransform.getInstance().stringToInt(dvbcTypeSymbolRate);
					// Frequency is checked before symbol rate, so when both are out of range only
					// 18 is returned. Example: a symbol rate of 6875 lies within 870 to 9000 and
					// passes.
					if(frequency >= 0 && (frequency < 48000 || frequency > 862000)){
						return TUNER_DTMB_FREQUENCY_4_DVBC_SIGNAL_TYPE_RANGE_ERROR;
					}
					if(symbolRate >= 0 && (symbolRate < 870 || symbolRate > 9000)){
						return TUNER_DTMB_SYMBOL_RATE_4_DVBC_SIGNAL_TYPE_RANGE_ERROR;
					}
					return 0;
			}else{
				return 2;
			}
		}
		return 1;
	}

	/**
	 * 判断QAM输出情况下，参数为空串
	 * 
	 * @param symbolRate
	 * @param rfFrequency
	 * @param rfLevel
	 * @return
	 */
	private boolean hasNoVacantString4QamOutput(String symbolRate,
			String rfFrequency, String rfLevel) {
		// True only when none of the three strings is empty; a single empty one makes
		// validateQamOutInfo return 1.
		if ((!isVacantString(symbolRate) && !isVacantString(rfFrequency) && !isVacantString(rfLevel))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断QAM输出情况下，参数为数值型
	 * 
	 * @param symbolRate
	 * @param rfFrequency
	 * @param rfLevel
	 * @return
	 */
	private boolean isNumeric4QamOutput(String symbolRate, String rfFrequency,
			String rfLevel) {
		if (isNumeric(symbolRate) && isNumeric(rfFrequency)
				&& isNumeric(rfLevel)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断COFDM输出情况下，参数为空串
	 * 
	 * @param rfFrequency
	 * @param rfAttenuation
	 * @return
	 */
	private boolean hasNoVacantString4CofdmOutput(String rfFrequency,
			String rfAttenuation) {
		if (!isVacantString(rfFrequency) && !isVacantString(rfAttenuation)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断COFDM输出情况下，参数为数值型
	 * 
	 * @param rfFrequency
	 * @param rfAttenuation
	 * @return
	 */
	private boolean isNumeric4CofdmOutput(String rfFrequency,
			String rfAttenuation) {
		if (isNumeric(rfFrequency) && isNumeric(rfAttenuation)) {
			return true;
		} else {
			return false;
		}
	}
}

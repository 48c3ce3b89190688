/*
 * Validates text-form tuner, multiplexer and RF output settings, returning an int code where 0
 * means success. Each public entry point runs a fixed chain: a blank check that yields 1, then a
 * numeric check that yields 2, then one or more range checks that yield the codes 11 and up
 * declared below. The chain stops at the first nonzero code. Range checks convert the text with
 * DataTransform.stringToInt and skip the test when the converted value is negative (or, in the
 * DTMB checks, exactly -1). The class declares no mutable fields, and one shared instance is
 * reached through getInstance.
 */
package com.cysavo.app.content.agent1300TM.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

/**
 * Blank and numeric tests come from the inherited isVacantString and isNumeric; this class
 * combines them and adds the range limits. Codes 1 and 2 are shared by every chain, so only the
 * range codes tell which check failed.
 */
public class ValidateTM1300Values extends AgentContentBeanValidator {
	
	/** 衛星中間周波数の範囲エラー */
	public static final int TUNER_S_INTERMEDIATE_FREQUENCY_RANGE_ERROR = 11;
	/** 衛星周波数幅エラー */
	public static final int TUNER_S_FREQUENCY_MARGIN_ERROR = 12;
	/** 衛星LNB周波数の範囲エラー */
	public static final int TUNER_S_LNB_LO_FREQUENCY_RANGE_ERROE = 13;
	/** 衛星の入力周波数の範囲エラー */
	public static final int TUNER_S_SATELLITE_FREQUENCY_RANGE_ERROR = 14;
	/** Symbol Rateの範囲エラー */
	public static final int TUNER_S_SYMBOL_RATE_RANGE_ERROR = 15;
	/** ケーブル周波数の範囲エラー */
	public static final int TUNER_C_FREQUENCY_RANGE_ERROR = 16;
	/** Symbol Rateの範囲エラー */
	public static final int TUNER_C_SYMBOL_RATE_RANGE_ERROR = 17;
	/** 地上波周波数の範囲エラー */
	public static final int TUNER_T_FREQUENCY_RANGE_ERROR = 18;
	/** 地上波周波数の範囲エラー(DTMB) */
	public static final int TUNER_DTMB_FREQUENCY_4_DTMB_SIGNAL_TYPE_RANGE_ERROR = 19;
	/** 地上波周波数の範囲エラー(DVB-C) */
	public static final int TUNER_DTMB_FREQUENCY_4_DVBC_SIGNAL_TYPE_RANGE_ERROR = 20;
	/** 地上波シンボルレートの範囲エラー(DVB-C) */
	public static final int TUNER_DTMB_SYMBOL_RATE_4_DVBC_SIGNAL_TYPE_RANGE_ERROR = 21;
	
	/** MuX output TS IDの範囲エラー */
	public static final int MUX_OUTPUT_TS_ID_RANGE_ERROR = 31;
	
	/** QAMシンボルレートの範囲エラー(Annex A) */
	public static final int QAM_SYMBOL_RATE_RANGE_ERROR_4_ANNEX_A = 41;
	/** QAMシンボルレートの範囲エラー(Annex B) */
	public static final int QAM_SYMBOL_RATE_RANGE_ERROR_4_ANNEX_B = 42;
	/** QAM RF周波数の範囲エラー */
	public static final int QAM_RF_FREQUENCY_RANGE_ERROR = 43;
	/** QAM RFレベルの範囲エラー */
	public static final int QAM_RF_LEVEL_RANGE_ERROR = 44;
	
	/** COFDM RF周波数の範囲エラー */
	public static final int COFDM_RF_FREQUENCY_RANGE_ERROR = 51;
	/** COFDM RFレベルの範囲エラー */
	public static final int COFDM_RF_LEVEL_RANGE_ERROR = 52;
	
	/** ATSC RF周波数の範囲エラー */
	public static final int ATSC_RF_FREQUENCY_RANGE_ERROR = 61;
	/** ATSC RFレベルの範囲エラー */
	public static final int ATSC_RF_LEVEL_RANGE_ERROR = 62;
	
	/**
	 * ValidateTM1300Values自身を持つ唯一のオブジェクト
	 */
	private final static ValidateTM1300Values instance = new ValidateTM1300Values();

	/**
	 * ValidateTM1300Valuesオブジェクトを提供します。
	 * 
	 * @return ValidateTM1300Valuesオブジェクトの参照。
	 */
	public static ValidateTM1300Values getInstance() {
		// The instance is built once at class load through the private constructor, so all callers
		// share it; no validator here writes to a field.
		return instance;
	}

	/**
	 * コンストラクタ
	 */
	private ValidateTM1300Values() {
	}
	
	/**
	 * 衛星パラメータ情報(中間周波数)のバリデーションを行います。
	 * 
	 * @return バリデーション成功:0 バリデーション失敗:エラー情報
	 */
	public int validateTunerSInfo(final String aIntermediateFrequency, final String aSymbolRate) {
		// Blank, numeric, intermediate-frequency and symbol-rate checks run in that order, each
		// only if the one before returned 0, so range checks never see blank or non-numeric text.
		int result = 0;
		result = validateTunerSVacantString(aIntermediateFrequency, aSymbolRate);
		// 次のバリデータから判断
		if (result == 0) {
			result = validateTunerSNumeric(aIntermediateFrequency, aSymbolRate);
			// 次のバリデータから判断
			if (result == 0) {
				// For example, an intermediate frequency of 1200 passes on to the symbol-rate
				// check, while 900 returns 11 and the symbol rate is never checked.
				result = validateTunerSIntermediateFrequency(aIntermediateFrequency);
				// 次のバリデータから判断
				if (result == 0) {
					result = validateTunerSSymbolRate(aSymbolRate);
				}
			}
		}
		
		// Holds the first nonzero code, or 0 when every step passed.
		return result;
	}
	
	/**
	 * 衛星パラメータ情報がセットされたオブジェクトのバリデーションを行います。
	 * 
	 * @param 衛星パラメータ情報
	 * @return バリデーション成功:0 バリデーション失敗:エラー情報
	 */
	public int validateTunerSInfo(final String lnbFrequency, final String satelliteFrequency, final String symbolRate) {
		int result = 0;
		
		// This overload checks an LNB local frequency and a satellite frequency instead of an
		// intermediate one; validateTunerSFrequency tests them as a pair and returns 12, 13 or 14
		// depending on which limit was crossed.
		result = validateTunerSVacantString(lnbFrequency, satelliteFrequency, symbolRate);
		// 次のバリデータから判断
		if (result == 0) {
			result = validateTunerSNumeric(lnbFrequency, satelliteFrequency, symbolRate);
			// 次のバリデータから判断
			if (result == 0) {
				result = validateTunerSFrequency(lnbFrequency, satelliteFrequency);
				// 次のバリデータから判断
				if (result == 0) {
					result = validateTunerSSymbolRate(symbolRate);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Tunerのパラメータ情報がセットされたオブジェクトのバリデーションを行います。
	 * 
	 * @param Tunerのパラメータ情報
	 * @return バリデーション成功:0 バリデーション失敗:エラー情報
	 */
	public int validateTunerCInfo(final String frequency, final String symbolRate) {
		int result = 0;
		
		// Cable chain: blank (1), numeric (2), frequency 48000 to 862000 (16), then symbol rate
		// 2000 to 7200 (17).
		result = validateTunerCVacantString(frequency, symbolRate);
		// 次のバリデータから判断
		if (result == 0) {
			result = validateTunerCNumeric(frequency, symbolRate);
			// 次のバリデータから判断
			if (result == 0) {
				result = validateTunerCFrequency(frequency);
				// 次のバリデータから判断
				if (result == 0) {
					result = validateTunerCSymbolRate(symbolRate);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Tuner T Inputのパラメータ情報がセットされたオブジェクトのバリデーションを行います。
	 * 
	 * @param Tunerのパラメータ情報
	 * @return バリデーション成功:0 バリデーション失敗:エラー情報
	 */
	public int validateTunerTInputInfo(final String frequency) {
		int result = 0;
		
		// Terrestrial input has a single field, so the chain is blank (1), numeric (2), then
		// frequency 161000 to 861000 (18).
		result = validateTunerTVacantString(frequency);
		// 次のバリデータから判断
		if (result == 0) {
			result = validateTunerTNumeric(frequency);
			// 次のバリデータから判断
			if (result == 0) {
				result = validateTunerTFrequency(frequency);
			}
		}
		
		return result;
	}
	
	/**
	 * 衛星パラメータ情報がセットされたオブジェクトのバリデーションを行います。
	 * 
	 * @param 衛星パラメータ情報
	 * @return バリデーション成功:0 バリデーション失敗:エラー情報
	 */
	public int validateTunerS2Info(final String lnbFrequency, final String satelliteFrequency, final String symbolRate) {
		int result = 0;
		
		// Runs the same steps with the same limits and codes as the three-argument
		// validateTunerSInfo, so both give identical results for identical input.
		result = validateTunerSVacantString(lnbFrequency, satelliteFrequency, symbolRate);
		// 次のバリデータから判断
		if (result == 0) {
			result = validateTunerSNumeric(lnbFrequency, satelliteFrequency, symbolRate);
			// 次のバリデータから判断
			if (result == 0) {
				result = validateTunerSFrequency(lnbFrequency, satelliteFrequency);
				// 次のバリデータから判断
				if (result == 0) {
					result = validateTunerSSymbolRate(symbolRate);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Tunerのパラメータ情報がセットされたオブジェクトのバリデーションを行います。(DTMB)
	 * 
	 * @param Tunerのパラメータ情報
	 * @return バリデーション成功:0 バリデーション失敗:エラー情報
	 */
	public int validateTunerInputDTMBInfo(final int signalType, final String dtmbTypeFrequency, final String dvbcTypeFrequency, final String dvbcTypeSymbolRate) {
		int result = 0;
		
		// signalType picks which fields matter: 0 checks only dtmbTypeFrequency, 1 checks the two
		// DVB-C fields, and the fields of the other type may be blank.
		result = validateTunerInputDTMBVacantString(signalType, dtmbTypeFrequency, dvbcTypeFrequency, dvbcTypeSymbolRate);
		// 次のバリデータから判断
		if (result == 0) {
			result = validateTunerInputDTMBNumeric(signalType, dtmbTypeFrequency, dvbcTypeFrequency, dvbcTypeSymbolRate);
			// 次のバリデータから判断
			if (result == 0) {
				// A signalType other than 0 or 1 matches no case in any step, so the whole chain
				// returns 0 without checking a field.
				switch (signalType) {
				case 0: // DTMB
					result = validateTunerDTMBInfo4DTMBSignalType(dtmbTypeFrequency);
					break;
				case 1: // DVB-C
					result = validateTunerDTMBInfo4DVBCSignalType(dvbcTypeFrequency, dvbcTypeSymbolRate);
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * MuXのパラメータ情報がセットされたオブジェクトのバリデーションを行います。
	 * 
	 * @param MuXのパラメータ情報
	 * @return バリデーション成功:0 バリデーション失敗:エラー情報
	 */
	public int validateMuxInfo(final String tsId) {
		int result = 0;
		
		// TS id chain: blank (1), numeric (2), then the 0 to 65535 range (31).
		result = validateMuxVacantString(tsId);
		// 次のバリデータから判断
		if (result == 0) {
			result = validateMuxNumeric(tsId);
			// 次のバリデータから判断
			if (result == 0) {
				result = validateMuxTsId(tsId);
			}
		}
		
		return result;
	}
	
	/**
	 * QAM Outputのパラメータ情報がセットされたオブジェクトのバリデーションを行います。
	 * 
	 * @param QAM Outputのパラメータ情報
	 * @return バリデーション成功:0 バリデーション失敗:エラー情報
	 */
	public int validateQAMOutputInfo(final int constellation, final String symbolRate, final String rfFrequency, final String rfLevel) {
		int result = 0;
		
		// All three fields pass the blank and numeric checks before any range test; the range
		// tests then run on symbol rate, RF frequency and RF level in that order, and
		// constellation only affects the symbol-rate limits.
		result = validateQAMOutputVacantString(symbolRate, rfFrequency, rfLevel);
		// 次のバリデータから判断
		if (result == 0) {
			result = validateQAMOutputNumeric(symbolRate, rfFrequency, rfLevel);
			// 次のバリデータから判断
			if (result == 0) {
				// For example, constellation 5 with symbol rate 6500 returns 42 and RF frequency
				// is never checked, while constellation 2 with the same rate passes on.
				result = validateQAMOutputSymbolRate(constellation, symbolRate);
				// 次のバリデータから判断
				if (result == 0) {
					result = validateQAMOutputRFFrequency(rfFrequency);
					// 次のバリデータから判断
					if (result == 0) {
						result = validateQAMOutputRFLevel(rfLevel);
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * COFDM Outputのパラメータ情報がセットされたオブジェクトのバリデーションを行います。
	 * 
	 * @param COFDM Outputのパラメータ情報
	 * @return バリデーション成功:0 バリデーション失敗:エラー情報
	 */
	public int validateCOFDMOutputInfo(final String rfFrequency, final String rfLevel) {
		int result = 0;
		
		// COFDM chain: blank (1), numeric (2), RF frequency 48000 to 860000 (51), then RF level 97
		// to 110 (52).
		result = validateCOFDMOutputVacantString(rfFrequency, rfLevel);
		// 次のバリデータから判断
		if (result == 0) {
			result = validateCOFDMOutputNumeric(rfFrequency, rfLevel);
			// 次のバリデータから判断
			if (result == 0) {
				result = validateCOFDMOutputRFFrequency(rfFrequency);
				// 次のバリデータから判断
				if (result == 0) {
					result = validateCOFDMOutputRFLevel(rfLevel);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * ATSC Outputのパラメータ情報がセットされたオブジェクトのバリデーションを行います。
	 * 
	 * @param ATSC Outputのパラメータ情報
	 * @return バリデーション成功:0 バリデーション失敗:エラー情報
	 */
	public int validateATSCOutputInfo(final String rfFrequency, final String rfLevel) {
		int result = 0;
		
		// ATSC chain: same shape as COFDM, but with 862000 as the upper frequency limit and codes
		// 61 and 62.
		result = validateATSCOutputVacantString(rfFrequency, rfLevel);
		// 次のバリデータから判断
		if (result == 0) {
			result = validateATSCOutputNumeric(rfFrequency, rfLevel);
			// 次のバリデータから判断
			if (result == 0) {
				result = validateATSCOutputRFFrequency(rfFrequency);
				// 次のバリデータから判断
				if (result == 0) {
					result = validateATSCOutputRFLevel(rfLevel);
				}
			}
		}
		
		return result;
	}
	
	private int validateTunerSVacantString(final String aIntermediateFrequency, final String aSymbolRate) {
		int result = 0;
		boolean isSuccess = true;
		
		// && stops at the first blank field, and any blank field gives code 1.
		isSuccess = !isVacantString(aIntermediateFrequency) && !isVacantString(aSymbolRate);
		
		if (!isSuccess) {
			// 未入力エラー
			result = 1;
		}
		
		return result;
	}
	
	private int validateTunerSNumeric(final String aIntermediateFrequency, final String aSymbolRate) {
		int result = 0;
		boolean isSuccess = true;
		
		// This runs only after the blank check has passed, so neither argument is blank per
		// isVacantString; any non-numeric field gives code 2.
		isSuccess = isNumeric(aIntermediateFrequency) && isNumeric(aSymbolRate);
		
		if (!isSuccess) {
			// 数値エラー
			result = 2;
		}
		
		return result;
	}
	
	private int validateTunerSVacantString(final String lnbFrequency, final String satelliteFrequency, final String symbolRate) {
		int result = 0;
		boolean isSuccess = true;
		
		// All three satellite fields must be non-blank; this overload is shared by both
		// three-argument satellite chains.
		isSuccess = !isVacantString(lnbFrequency) && !isVacantString(satelliteFrequency) && !isVacantString(symbolRate);
		
		if (!isSuccess) {
			result = 1;
		}
		
		return result;
	}
	
	private int validateTunerSNumeric(final String lnbFrequency, final String satelliteFrequency, final String symbolRate) {
		int result = 0;
		boolean isSuccess = true;
		
		isSuccess = isNumeric(lnbFrequency) && isNumeric(satelliteFrequency) && isNumeric(symbolRate);
		
		if (!isSuccess) {
			result = 2;
		}
		
		return result;
	}
	
	private int validateTunerSIntermediateFrequency(String aIntermediateFrequency) {
		int result = 0;
		
		// A negative converted value skips the range test and returns 0, so only values from 0 up
		// are held to the 950 to 2150 window, inclusive at both ends.
		int frequency = DataTransform.getInstance().stringToInt(aIntermediateFrequency);
		if (frequency >= 0 && (frequency < 950 || frequency > 2150)) {
			result = TUNER_S_INTERMEDIATE_FREQUENCY_RANGE_ERROR;
		} else {
			result = 0;
		}
		
		return result;
	}
	
	private int validateTunerSFrequency(final String lnbFrequency, final String satelliteFrequency) {
		int result = 0;
		
		// Both values are converted before any test, and if either is negative the whole check
		// returns 0.
		int lnbFreq = DataTransform.getInstance().stringToInt(lnbFrequency);
		int satelliteFreq = DataTransform.getInstance().stringToInt(satelliteFrequency);
		
		if (lnbFreq >= 0 && satelliteFreq >= 0) {
			// Limits are tested in order: LNB 1 to 26500 (else 13), satellite 1000 to 26500 (else
			// 14), then their distance (else 12). Only the first broken limit is reported.
			if (lnbFreq >= 1 && lnbFreq <= 26500) {
				if (satelliteFreq >= 1000 && satelliteFreq <= 26500) {
					// Math.abs makes the order of the two frequencies irrelevant. For example, LNB
					// 10600 and satellite 11700 differ by 1100 and pass, while satellite 12800
					// differs by 2200 and gives 12. An LNB of 0 clears the negative guard but
					// fails the lower bound of 1 and gives 13.
					if (Math.abs(lnbFreq - satelliteFreq) >= 950 && Math.abs(lnbFreq - satelliteFreq) <= 2150) {
						result = 0;
					} else {
						result = TUNER_S_FREQUENCY_MARGIN_ERROR;
					}
				} else {
					result = TUNER_S_SATELLITE_FREQUENCY_RANGE_ERROR;
				}
			} else {
				result = TUNER_S_LNB_LO_FREQUENCY_RANGE_ERROE;
			}
		} else {
			result = 0;
		}
		
		return result;
	}
	
	private int validateTunerSSymbolRate(String aSymbolRate) {
		int result = 0;
		
		// Symbol rates from 1000 to 45000 inclusive pass; negative converted values skip the test.
		int symbolRate = DataTransform.getInstance().stringToInt(aSymbolRate);
		if (symbolRate >= 0 && (symbolRate < 1000 || symbolRate > 45000)) {
			result = TUNER_S_SYMBOL_RATE_RANGE_ERROR;
		} else {
			result = 0;
		}
		
		return result;
	}
	
	private int validateTunerCVacantString(final String aFrequency, final String aSymbolRate) {
		int result = 0;
		boolean isSuccess = true;
		
		isSuccess = !isVacantString(aFrequency) && !isVacantString(aSymbolRate);
		
		if (!isSuccess) {
			result = 1;
		}
		
		return result;
	}
	
	private int validateTunerCNumeric(final String aFrequency, final String aSymbolRate) {
		int result = 0;
		boolean isSuccess = true;
		
		isSuccess = isNumeric(aFrequency) && isNumeric(aSymbolRate);
		
		if (!isSuccess) {
			result = 2;
		}
		
		return result;
	}
	
	private int validateTunerCFrequency(String aFrequency) {
		int result = 0;
		
		int frequency = DataTransform.getInstance().stringToInt(aFrequency);
		// For example, 47999 gives 16 and 48000 passes; negative values are not range-checked.
		if (frequency >= 0 && (frequency < 48000 || frequency > 862000)) {
			result = TUNER_C_FREQUENCY_RANGE_ERROR;
		} else {
			result = 0;
		}
		
		return result;
	}
	
	private int validateTunerCSymbolRate(String aSymbolRate) {
		int result = 0;
		
		int symbolRate = DataTransform.getInstance().stringToInt(aSymbolRate);
		// Cable symbol rate must be 2000 to 7200 inclusive, the same window as the QAM Annex A
		// output check.
		if (symbolRate >= 0 && (symbolRate < 2000 || symbolRate > 7200)) {
			result = TUNER_C_SYMBOL_RATE_RANGE_ERROR;
		} else {
			result = 0;
		}
		
		return result;
	}
	
	private int validateTunerTVacantString(final String aFrequency) {
		int result = 0;
		boolean isSuccess = true;
		
		isSuccess = !isVacantString(aFrequency);
		
		if (!isSuccess) {
			result = 1;
		}
		
		return result;
	}
	
	private int validateTunerTNumeric(final String aFrequency) {
		int result = 0;
		boolean isSuccess = true;
		
		isSuccess = isNumeric(aFrequency);
		
		if (!isSuccess) {
			result = 2;
		}
		
		return result;
	}
	
	private int validateTunerTFrequency(String aFrequency) {
		int result = 0;
		
		int frequency = DataTransform.getInstance().stringToInt(aFrequency);
		// The terrestrial window starts at 161000, higher than the 48000 lower bound used by cable
		// and the RF outputs.
		if (frequency >= 0 && (frequency < 161000 || frequency > 861000)) {
			result = TUNER_T_FREQUENCY_RANGE_ERROR;
		} else {
			result = 0;
		}
		
		return result;
	}
	
	private int validateTunerInputDTMBVacantString(final int signalType, final String dtmbTypeFrequency, final String dvbcTypeFrequency, final String dvbcTypeSymbolRate) {
		int result = 0;
		boolean isSuccess = true;
		
		// Only the fields of the selected signal type are tested; with no matching case isSuccess
		// stays true and the result is 0.
		switch (signalType) {
		case 0: // DTMB
			isSuccess = !isVacantString(dtmbTypeFrequency);
			break;
		case 1: // DVB-C
			isSuccess = !isVacantString(dvbcTypeFrequency) && !isVacantString(dvbcTypeSymbolRate);
			break;
		}
		
		if (!isSuccess) {
			result = 1;
		}
		
		return result;
	}
	
	private int validateTunerInputDTMBNumeric(final int signalType, final String dtmbTypeFrequency, final String dvbcTypeFrequency, final String dvbcTypeSymbolRate) {
		int result = 0;
		boolean isSuccess = true;
		
		// Mirrors the blank check's case split, so a field skipped there is also skipped here.
		switch (signalType) {
		case 0: // DTMB
			isSuccess = isNumeric(dtmbTypeFrequency);
			break;
		case 1: // DVB-C
			isSuccess = isNumeric(dvbcTypeFrequency) && isNumeric(dvbcTypeSymbolRate);
			break;
		}
		
		if (!isSuccess) {
			result = 2;
		}
		
		return result;
	}
	
	private int validateTunerDTMBInfo4DTMBSignalType(String aFrequency) {
		int result = 0;
		
		// The DTMB signal type has a single range check, so this just forwards its code.
		result = validateTunerDTMBFrequency4DTMBType(aFrequency);
		
		return result;
	}
	
	private int validateTunerDTMBInfo4DVBCSignalType(String aFrequency, String aSymbolRate) {
		int result = 0;
		
		// Frequency is tested before symbol rate, so a bad frequency returns 20 and hides any
		// symbol-rate error.
		result = validateTunerDTMBFrequency4DVBCType(aFrequency);
		if (result == 0) {
			result = validateTunerDTMBSymbolRate4DVBCType(aSymbolRate);
		}
		
		return result;
	}
	
	private int validateTunerDTMBFrequency4DTMBType(String aFrequency) {
		int result = 0;
		
		int frequency = DataTransform.getInstance().stringToInt(aFrequency);
		// Unlike the other range checks, only a converted value of exactly -1 skips the test; any
		// other negative number is below 48000 and gives 19.
		if (frequency != -1 && (frequency < 48000 || frequency > 862000)) {
			result = TUNER_DTMB_FREQUENCY_4_DTMB_SIGNAL_TYPE_RANGE_ERROR;
		} else {
			result = 0;
		}
		
		return result;
	}
	
	private int validateTunerDTMBFrequency4DVBCType(String aFrequency) {
		int result = 0;
		
		int frequency = DataTransform.getInstance().stringToInt(aFrequency);
		// Same 48000 to 862000 window as the DTMB type, but reported as 20 so the caller can tell
		// which signal type failed.
		if (frequency != -1 && (frequency < 48000 || frequency > 862000)) {
			result = TUNER_DTMB_FREQUENCY_4_DVBC_SIGNAL_TYPE_RANGE_ERROR;
		} else {
			result = 0;
		}
		
		return result;
	}
	
	private int validateTunerDTMBSymbolRate4DVBCType(String aSymbolRate) {
		int result = 0;
		
		int symbolRate = DataTransform.getInstance().stringToInt(aSymbolRate);
		// Accepts 870 to 9000 inclusive; -1 skips the test, and other negatives give 21.
		if (symbolRate != -1 && (symbolRate < 870 || symbolRate > 9000)) {
			result = TUNER_DTMB_SYMBOL_RATE_4_DVBC_SIGNAL_TYPE_RANGE_ERROR;
		} else {
			result = 0;
		}
		
		return result;
	}
	
	private int validateMuxVacantString(final String aTsId) {
		int result = 0;
		boolean isSuccess = true;
		
		isSuccess = !isVacantString(aTsId);
		
		if (!isSuccess) {
			result = 1;
		}
		
		return result;
	}
	
	private int validateMuxNumeric(final String aTs) {
		int result = 0;
		boolean isSuccess = true;
		
		isSuccess = isNumeric(aTs);
		
		if (!isSuccess) {
			result = 2;
		}
		
		return result;
	}
	
	private int validateMuxTsId(String aTsId) {
		int result = 0;
		
		int id = DataTransform.getInstance().stringToInt(aTsId);
		// Negative ids skip the test, so in effect only ids above 65535 return 31; for example,
		// 65535 passes and 65536 fails.
		if (id >= 0 && (id < 0 || id > 65535)) {
			result = MUX_OUTPUT_TS_ID_RANGE_ERROR;
		} else {
			result = 0;
		}
		
		return result;
	}
	
	private int validateQAMOutputVacantString(final String symbolRate, final String rfFrequency, final String rfLevel) {
		int result = 0;
		boolean isSuccess = true;
		
		// All three QAM fields must be non-blank, even though the constellation may leave the
		// symbol rate unchecked later.
		isSuccess = !isVacantString(symbolRate) && !isVacantString(rfFrequency) && !isVacantString(rfLevel);
		
		if (!isSuccess) {
			result = 1;
		}
		
		return result;
	}
	
	private int validateQAMOutputNumeric(final String symbolRate, final String rfFrequency, final String rfLevel) {
		int result = 0;
		boolean isSuccess = true;
		
		isSuccess = isNumeric(symbolRate) && isNumeric(rfFrequency) && isNumeric(rfLevel);
		
		if (!isSuccess) {
			result = 2;
		}
		
		return result;
	}
	
	private int validateQAMOutputSymbolRate(final int constellation, String aSymbolRate) {
		int result = 0;
		
		int symbolRate = DataTransform.getInstance().stringToInt(aSymbolRate);
		// A negative converted rate returns before the constellation switch, so no Annex limit
		// applies to it.
		if (symbolRate < 0) {
			result = 0;
			return result;
		}
		
		// Constellations 0 to 4 use the Annex A window 2000 to 7200 (code 41), and 5 and 6 use the
		// Annex B window 2000 to 6000 (code 42). Any other constellation matches no case and
		// returns 0.
		switch (constellation) {
		// Annex Aの範囲でチェック
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			if (symbolRate >= 2000 && symbolRate <= 7200) {
				result = 0;
			} else {
				result = QAM_SYMBOL_RATE_RANGE_ERROR_4_ANNEX_A;
			}
			break;
		// Annex Bの範囲でチェック
		case 5:
		case 6:
			if (symbolRate >= 2000 && symbolRate <= 6000) {
				result = 0;
			} else {
				result = QAM_SYMBOL_RATE_RANGE_ERROR_4_ANNEX_B;
			}
			break;
		}
		
		return result;
	}
	
	private int validateQAMOutputRFFrequency(String aRFFrequency) {
		int result = 0;
		
		int rfFrequency = DataTransform.getInstance().stringToInt(aRFFrequency);
		// RF frequency must be 48000 to 862000 inclusive, else 43; negative converted values pass.
		if (rfFrequency >= 0 && (rfFrequency < 48000 || rfFrequency > 862000)) {
			result = QAM_RF_FREQUENCY_RANGE_ERROR;
		} else {
			result = 0;
		}
		
		return result;
	}
	
	private int validateQAMOutputRFLevel(String aRFLevel) {
		int result = 0;
		
		int rfLevel = DataTransform.getInstance().stringToInt(aRFLevel);
		// RF level must be 97 to 110 inclusive, else 44; for example, 96 fails and 110 passes.
		// COFDM and ATSC use the same level window.
		if (rfLevel >= 0 && (rfLevel < 97 || rfLevel > 110)) {
			result = QAM_RF_LEVEL_RANGE_ERROR;
		} else {
			result = 0;
		}
		
		return result;
	}
	
	private int validateCOFDMOutputVacantString(final String aRfFrequency, final String aRfLevel) {
		int result = 0;
		boolean isSuccess = true;
		
		isSuccess = !isVacantString(aRfFrequency) && !isVacantString(aRfLevel);
		
		if (!isSuccess) {
			result = 1;
		}
		
		return result;
	}
	
	private int validateCOFDMOutputNumeric(final String aRfFrequency, final String aRfLevel) {
		int result = 0;
		boolean isSuccess = true;
		
		isSuccess = isNumeric(aRfFrequency) && isNumeric(aRfLevel);
		
		if (!isSuccess) {
			result = 2;
		}
		
		return result;
	}
	
	private int validateCOFDMOutputRFFrequency(String aRFFrequency) {
		int result = 0;
		
		int rfFrequency = DataTransform.getInstance().stringToInt(aRFFrequency);
		// The upper bound here is 860000, so 861000 gives 51 even though the QAM and ATSC checks
		// accept it.
		if (rfFrequency >= 0 && (rfFrequency < 48000 || rfFrequency > 860000)) {
			result = COFDM_RF_FREQUENCY_RANGE_ERROR;
		} else {
			result = 0;
		}
		
		return result;
	}
	
	private int validateCOFDMOutputRFLevel(String aRFLevel) {
		int result = 0;
		
		int rfLevel = DataTransform.getInstance().stringToInt(aRFLevel);
		// Same 97 to 110 level window as QAM, reported as 52.
		if (rfLevel >= 0 && (rfLevel < 97 || rfLevel > 110)) {
			result = COFDM_RF_LEVEL_RANGE_ERROR;
		} else {
			result = 0;
		}
		
		return result;
	}
	
	private int validateATSCOutputVacantString(final String aRfFrequency, final String aRfLevel) {
		int result = 0;
		boolean isSuccess = true;
		
		isSuccess = !isVacantString(aRfFrequency) && !isVacantString(aRfLevel);
		
		if (!isSuccess) {
			result = 1;
		}
		
		return result;
	}
	
	private int validateATSCOutputNumeric(final String aRfFrequency, final String aRfLevel) {
		int result = 0;
		boolean isSuccess = true;
		
		isSuccess = isNumeric(aRfFrequency) && isNumeric(aRfLevel);
		
		if (!isSuccess) {
			result = 2;
		}
		
		return result;
	}
	
	private int validateATSCOutputRFFrequency(String aRFFrequency) {
		int result = 0;
		
		int rfFrequency = DataTransform.getInstance().stringToInt(aRFFrequency);
		// ATSC shares the QAM frequency window of 48000 to 862000, reported as 61.
		if (rfFrequency >= 0 && (rfFrequency < 48000 || rfFrequency > 862000)) {
			result = ATSC_RF_FREQUENCY_RANGE_ERROR;
		} else {
			result = 0;
		}
		
		return result;
	}
	
	private int validateATSCOutputRFLevel(String aRFLevel) {
		int result = 0;
		
		int rfLevel = DataTransform.getInstance().stringToInt(aRFLevel);
		// Level window 97 to 110, reported as 62; negative converted values skip the test.
		if (rfLevel >= 0 && (rfLevel < 97 || rfLevel > 110)) {
			result = ATSC_RF_LEVEL_RANGE_ERROR;
		} else {
			result = 0;
		}
		
		return result;
	}

}

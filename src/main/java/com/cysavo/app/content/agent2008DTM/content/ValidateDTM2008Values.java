/*
 * Checks the string settings a user enters for a device's tuners (DVB-S, DVB-C, DVB-T, DVB-S2),
 * its multiplexer output and its QAM and COFDM outputs, and returns an int status where 0 means
 * valid. Each public validate method runs a fixed chain: an emptiness check, then a numeric check,
 * then one or two range checks. It returns the first non-zero code, so later checks only run on
 * input that passed the earlier ones. Emptiness failures give 1, non-numeric input gives 2, and
 * range failures give one of the constants declared here. Callers share one instance, obtained
 * through getInstance, which holds no state beyond itself.
 */
package com.cysavo.app.content.agent2008DTM.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

public class ValidateDTM2008Values extends AgentContentBeanValidator{
	/**
	 * Range-failure codes are grouped by tens: 11-19 for tuner inputs, 21-22 for multiplexer
	 * output, 31-33 for QAM output and 41-42 for COFDM output, so none collides with the generic
	 * codes 1 (empty) and 2 (not numeric).
	 */
	public final static int TUNER_DVB_S_FREQUENCY_MARGIN_ERROR = 11;
	public final static int TUNER_DVB_S_SYMBOL_RATE_RANGE_ERROR = 12;
	public final static int TUNER_DVB_C_FREQUENCY_RANGE_ERROR = 13;
	public final static int TUNER_DVB_C_SYMBOL_RATE_RANGE_ERROR = 14;
	public final static int TUNER_DVB_T_FREQUENCY_RANGE_ERROR = 15;
	public final static int TUNER_DVB_S2_FREQUENCY_MARGIN_ERROR = 16;
	public final static int TUNER_DVB_S2_LNB_FREQ_RANGE_ERROR = 17;
	public final static int TUNER_DVB_S2_SAT_FREQ_RANGE_ERROR = 18;
	public final static int TUNER_DVB_S2_SYMBOL_RATE_RANGE_ERROR = 19;
	public final static int MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR = 21;
	public final static int MUX_OUT_TS_ID_RANGE_ERROR = 22;
	public final static int QAM_OUTPUT_SYMBOL_RATE_RANGE_ERROR = 31;
	public final static int QAM_OUTPUT_RF_FREQUENCY_RANGE_ERROR = 32;
	public final static int QAM_OUTPUT_RF_ATTENUATION_RANGE_ERROR = 33;
	public final static int COFDM_OUTPUT_RF_FREQUENCY_RANGE_ERROR = 41;
	public final static int COFDM_OUTPUT_RF_ATTENUATION_RANGE_ERROR = 42;
	/**
	 * Created on the first getInstance call and returned unchanged afterwards; the private
	 * constructor keeps other classes from creating more.
	 */
	private static ValidateDTM2008Values instance = null;
	
	public static ValidateDTM2008Values getInstance()
	{
		if(instance == null)
		{
			instance = new ValidateDTM2008Values();
		}
		return instance;
	}
	
	private ValidateDTM2008Values() {}
	
	/**
	 * Returns the first failing code in the order 1, 2, TUNER_DVB_S_FREQUENCY_MARGIN_ERROR,
	 * TUNER_DVB_S_SYMBOL_RATE_RANGE_ERROR; the range checks parse the strings, so they depend on
	 * the numeric check running first.
	 */
	public int validateTunerSInfo(String lnbFrequency, String satelliteFrequency, String symbolRate)
	{
		int result = validateVacantString4TunerSInputInfo(lnbFrequency, satelliteFrequency, symbolRate);
		if(result == 0)
		{
			result = validateNumeric4TunerSInputInfo(lnbFrequency, satelliteFrequency, symbolRate);
			if(result == 0)
			{
				result = validateTunerSFrequencyError(lnbFrequency, satelliteFrequency);
				if(result == 0)
				{
					result = validateTunerSSymbolRateError(symbolRate);
				}
			}
		}
		return result;
	}
	
	public int validateTunerCInfo(String frequency, String symbolRate)
	{
		int result = validateVacantString4TunerCInputInfo(frequency, symbolRate);
		if(result == 0)
		{
			result = validateNumeric4TunerCInputInfo(frequency, symbolRate);
			if(result == 0)
			{
				result = validateTunerCFrequencyError(frequency);
				if(result == 0)
				{
					result = validateTunerCSymbolRateError(symbolRate);
				}
			}
		}
		return result;
	}
	
	public int validateTunerTInfo(String frequency)
	{
		int result = validateVacantString4TunerTInputInfo(frequency);
		if(result == 0)
		{
			result = validateNumeric4TunerTInputInfo(frequency);
			if(result == 0)
			{
				result = validateTunerTFrequencyError(frequency);
			}
		}
		return result;
	}
	
	/**
	 * Same chain as validateTunerSInfo but stricter: both frequencies must first lie within
	 * 1000-26500, then the margin check shared with DVB-S runs, so a bad margin here reports
	 * TUNER_DVB_S_FREQUENCY_MARGIN_ERROR (11) rather than an S2 code.
	 */
	public int validateTunerS2Info(String lnbFrequency, String satelliteFrequency, String symbolRate)
	{
		int result = validateVacantString4TunerS2InputInfo(lnbFrequency, satelliteFrequency, symbolRate);
		if(result == 0)
		{
			result = validateNumeric4TunerS2InputInfo(lnbFrequency, satelliteFrequency, symbolRate);
			if(result == 0)
			{
				result = validateTunerS2FrequencyError(lnbFrequency, satelliteFrequency);
				if(result == 0)
				{
					result = validateTunerS2SymbolRateError(symbolRate);
				}
			}
		}
		return result;
	}
	
	public int validateMuxOutInfo(String tsId, String outTotalBitRate)
	{
		int result = validateVacantString4MuxOutInfo(tsId, outTotalBitRate);
		if(result == 0)
		{
			result = validateNumeric4MuxOutInfo(tsId, outTotalBitRate);
			if(result == 0)
			{
				result = validateMuxOutTSIDError(tsId);
				if(result == 0)
				{
					result = validateMuxOutTotalBitRate(outTotalBitRate);
				}
			}
		}
		return result;
	}
	
	public int validateCofdmOutputInfo(String rfFrequency, String rfAttenuation)
	{
		int result = validateVacantString4CofdmOutputInfo(rfFrequency, rfAttenuation);
		if(result == 0)
		{
			result = validateNumeric4CofdmOutputInfo(rfFrequency, rfAttenuation);
			if(result == 0)
			{
				result = validateCofdmOutRfFrequencyError(rfFrequency);
				if(result == 0)
				{
					result = validateCofdmOutRfAttenuationError(rfAttenuation);
				}
			}
		}
		return result;
	}
	
	/**
	 * Unlike the other chains, symbol rate is range-checked before frequency, and channel and
	 * deviceType get no emptiness or format check; they only select which frequency limits apply.
	 */
	public int validateQamOutputInfo(int channel, String symbolRate, String rfFrequency, int deviceType)
	{
		int result = validateVacantString4QamOutputInfo(symbolRate, rfFrequency);
		if(result == 0)
		{
			result = validateNumeric4QamOutputInfo(symbolRate, rfFrequency);
			if(result == 0)
			{
				result = validateQamOutputSymbolRateError(symbolRate);
				if(result == 0)
				{
					result = validateQamOutputRfFrequencyError(channel, rfFrequency, deviceType);
				}
			}
		}
		return result;
	}
	
	private int validateVacantString4TunerSInputInfo(String lnbFrequency, String satelliteFrequency, String symbolRate)
	{
		int result = 0;
		// Fails with 1 if any one of the three fields is vacant; the || stops at the first vacant
		// one.
		boolean isSuccess = !(isVacantString(lnbFrequency)||isVacantString(satelliteFrequency)||isVacantString(symbolRate));
		if(!isSuccess)
		{
			result = 1;
		}
		return result;
	}
	
	private int validateNumeric4TunerSInputInfo(String lnbFrequency, String satelliteFrequency, String symbolRate)
	{
		int result = 0;
		boolean isSuccess = (isNumeric(lnbFrequency)&&isNumeric(satelliteFrequency)&&isNumeric(symbolRate));
		if(!isSuccess)
		{
			result = 2;
		}
		return result;
	}
	
	private int validateTunerSFrequencyError(String lnbFrequency, String satelliteFrequency)
	{
		int result = 0;
		int lnbFreq = DataTransform.getInstance().stringToInt(lnbFrequency);
		int satFreq = DataTransform.getInstance().stringToInt(satelliteFrequency);
		// The absolute difference must lie within 950-2150 inclusive, whichever value is larger;
		// e.g. 10600 and 11700 differ by 1100 and pass, while 10600 and 12800 differ by 2200 and
		// give 11.
		if((Math.abs(lnbFreq - satFreq)>=950)&&(Math.abs(lnbFreq - satFreq)<=2150))
		{
			result = 0;
		}
		else
		{
			result = TUNER_DVB_S_FREQUENCY_MARGIN_ERROR;
		}
		return result;
	}
	
	private int validateTunerLNBFrequency(String lnbFrequency)
	{
		int result = 0;
		int lf = DataTransform.getInstance().stringToInt(lnbFrequency);
		// Only values below 1000 or above 26500 fail; the bounds themselves pass, and a parsed
		// value of exactly -1 skips the range test.
		if((lf != -1)&&((lf<1000)||(lf>26500)))
		{
			result = TUNER_DVB_S2_LNB_FREQ_RANGE_ERROR;
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	private int validateTunerSatelliteFrequency(String satelliteFrequency)
	{
		int result = 0;
		int sf = DataTransform.getInstance().stringToInt(satelliteFrequency);
		// Same bounds and -1 exemption as the LNB check, but reports code 18.
		if((sf != -1)&&((sf<1000)||(sf>26500)))
		{
			result = TUNER_DVB_S2_SAT_FREQ_RANGE_ERROR;
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	private int validateTunerSSymbolRateError(String symbolRate)
	{
		int result = 0;
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		// Accepts 1-45000 inclusive; 0 and negatives fail, unlike the DVB-C check, which accepts
		// 0.
		if((sr >= 1)&&(sr <= 45_000))
		{
			result = 0;
		}
		else
		{
			result = TUNER_DVB_S_SYMBOL_RATE_RANGE_ERROR;
		}
		return result;
	}

	
	private int validateVacantString4TunerCInputInfo(String frequency, String symbolRate)
	{
		int result = 0;
		boolean isSuccess = !(isVacantString(frequency)||isVacantString(symbolRate));
		if(!isSuccess)
		{
			result = 1;
		}
		return result;
	}
	
	private int validateNumeric4TunerCInputInfo(String frequency, String symbolRate)
	{
		int result = 0;
		boolean isSuccess = (isNumeric(frequency)&&isNumeric(symbolRate));
		if(!isSuccess)
		{
			result = 2;
		}
		return result;
	}
	
	private int validateTunerCFrequencyError(String frequency)
	{
		int result = 0;
		int freq = DataTransform.getInstance().stringToInt(frequency);
		// Accepts 48000-862000 inclusive, checked on the parsed value with no -1 exemption.
		if((freq >= 48000)&&(freq <= 862000))
		{
			result = 0;
		}
		else
		{
			result = TUNER_DVB_C_FREQUENCY_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateTunerCSymbolRateError(String symbolRate)
	{
		int result = 0;
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		// Accepts 0-7000 inclusive.
		if((sr >= 0)&&(sr <= 7000))
		{
			result = 0;
		}
		else
		{
			result = TUNER_DVB_C_SYMBOL_RATE_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateVacantString4TunerTInputInfo(String frequency)
	{
		int result = 0;
		boolean isSuccess = !(isVacantString(frequency));
		if(!isSuccess)
		{
			result = 1;
		}
		return result;
	}
	
	private int validateNumeric4TunerTInputInfo(String frequency)
	{
		int result = 0;
		boolean isSuccess = (isNumeric(frequency));
		if(!isSuccess)
		{
			result = 2;
		}
		return result;
	}
	
	private int validateTunerTFrequencyError(String frequency)
	{
		int result = 0;
		int freq = DataTransform.getInstance().stringToInt(frequency);
		// Accepts 0-870000 inclusive; any negative value fails.
		if((freq >= 0)&&(freq <= 870000))
		{
			result = 0;
		}
		else
		{
			result = TUNER_DVB_T_FREQUENCY_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateVacantString4TunerS2InputInfo(String lnbFrequency, String satelliteFrequency, String symbolRate)
	{
		// Reuses the DVB-S checks, so S2 input gets the same codes 1 and 2.
		return validateVacantString4TunerSInputInfo(lnbFrequency, satelliteFrequency, symbolRate);
	}
	
	private int validateNumeric4TunerS2InputInfo(String lnbFrequency, String satelliteFrequency, String symbolRate)
	{
		return validateNumeric4TunerSInputInfo(lnbFrequency, satelliteFrequency, symbolRate);
	}
	
	private int validateTunerS2FrequencyError(String lnbFrequency, String satelliteFrequency)
	{
		int result = 0;
		// Runs in the order LNB range (17), satellite range (18), then the shared margin check
		// (11); e.g. LNB 9750 and satellite 11000 pass both ranges and differ by 1250, so 0 is
		// returned.
		result = validateTunerLNBFrequency(lnbFrequency);
		if(result == 0)
		{
			result = validateTunerSatelliteFrequency(satelliteFrequency);
			if(result == 0)
			{
				result = validateTunerSFrequencyError(lnbFrequency, satelliteFrequency);
			}
		}
		return result;
	}
	
	private int validateTunerS2SymbolRateError(String symbolRate)
	{
		int result = 0;
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		// The lower bound of 2000 is stricter than the DVB-S minimum of 1; the upper bound of
		// 45000 is the same.
		if((sr >= 2_000)&&(sr <= 45_000))
		{
			result = 0;
		}
		else
		{
			result = TUNER_DVB_S2_SYMBOL_RATE_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateVacantString4MuxOutInfo(String tsId, String outTotalBitRate)
	{
		int result = 0;
		boolean isSuccess = !(isVacantString(tsId)||isVacantString(outTotalBitRate));
		if(!isSuccess)
		{
			result = 1;
		}
		return result;
	}
	
	private int validateNumeric4MuxOutInfo(String tsId, String outTotalBitRate)
	{
		int result = 0;
		boolean isSuccess = (isNumeric(tsId)&&isNumeric(outTotalBitRate));
		if(!isSuccess)
		{
			result = 2;
		}
		return result;
	}
	
	private int validateMuxOutTSIDError(String tsId)
	{
		int result = 0;
		int id = DataTransform.getInstance().stringToInt(tsId);
		// 0-65535 is the span of an unsigned 16-bit value.
		if((id >= 0)&&(id <= 65_535))
		{
			result = 0;
		}
		else
		{
			result = MUX_OUT_TS_ID_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateMuxOutTotalBitRate(String outTotalBitRate)
	{
		int result = 0;
		int bitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		// Accepts 0-150000 inclusive.
		if((bitRate >= 0)&&(bitRate <= 150_000))
		{
			result = 0;
		}
		else
		{
			result = MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateVacantString4CofdmOutputInfo(String rfFrequency, String rfAttenuation)
	{
		int result = 0;
		boolean isSuccess = !(isVacantString(rfFrequency)||isVacantString(rfAttenuation));
		if(!isSuccess)
		{
			result = 1;
		}
		return result;
	}
	
	private int validateNumeric4CofdmOutputInfo(String rfFrequency, String rfAttenuation)
	{
		int result = 0;
		boolean isSuccess = (isNumeric(rfFrequency)&&isNumeric(rfAttenuation));
		if(!isSuccess)
		{
			result = 2;
		}
		return result;
	}
	
	private int validateCofdmOutRfFrequencyError(String rfFrequency)
	{
		int result = 0;
		int rfFreq = DataTransform.getInstance().stringToInt(rfFrequency);
		// Fails below 100000 or above 860000; exactly -1 passes, as in the other checks written
		// with the -1 guard.
		if((rfFreq != -1)&&((rfFreq<100_000)||(rfFreq>860_000)))
		{
			result = COFDM_OUTPUT_RF_FREQUENCY_RANGE_ERROR;
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	private int validateCofdmOutRfAttenuationError(String rfAttenuation)
	{
		int result = 0;
		int atten = DataTransform.getInstance().stringToInt(rfAttenuation);
		// Only 0-9 inclusive pass, apart from -1, which skips the range test.
		if((atten != -1)&&((atten<0)||(atten>9)))
		{
			result = COFDM_OUTPUT_RF_ATTENUATION_RANGE_ERROR;
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	private int validateVacantString4QamOutputInfo(String symbolRate, String rfFrequency)
	{
		int result = 0;
		boolean isSuccess = !(isVacantString(symbolRate)||isVacantString(rfFrequency));
		if(!isSuccess)
		{
			result = 1;
		}
		return result;
	}
	
	private int validateNumeric4QamOutputInfo(String symbolRate, String rfFrequency)
	{
		int result = 0;
		boolean isSuccess = (isNumeric(symbolRate)&&isNumeric(rfFrequency));
		if(!isSuccess)
		{
			result = 2;
		}
		return result;
	}
	
	private int validateQamOutputSymbolRateError(String symbolRate)
	{
		int result = 0;
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		// Passes 2000-7200 inclusive and also -1.
		if((sr != -1)&&((sr < 2000)||(sr > 7200)))
		{
			result = QAM_OUTPUT_SYMBOL_RATE_RANGE_ERROR;
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	private int validateQamOutputRfFrequencyError(int channel, String rfFrequency, int deviceType)
	{
		int result = 0;
		int freq = DataTransform.getInstance().stringToInt(rfFrequency);
		// deviceType is the numeric DTM model id
		switch(deviceType)
		{
		// Models 6521 and 6522 share one limit of 100000-860000 whatever the channel.
		case 6521:
		case 6522:
			if((freq != -1)&&((freq<100_000)||(freq>860_000)))
			{
				result = QAM_OUTPUT_RF_FREQUENCY_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
			break;
		// For 6531 only channel 0 is range-checked, with an upper bound of 858000; channels 1 to 3
		// return 0 unchecked, and any other channel leaves result at its initial 0.
		case 6531:
			if(channel == 0)
			{
				if((freq != -1)&&((freq<100_000)||(freq>858_000)))
				{
					result = QAM_OUTPUT_RF_FREQUENCY_RANGE_ERROR;
				}
				else
				{
					result = 0;
				}
			}
			else if((channel == 1) || (channel == 2) || (channel == 3))
			{
				result = 0;
			}
			break;
		// Any other deviceType skips the frequency check and returns 0.
		default:
			break;
		}
		
		return result;
	}
}

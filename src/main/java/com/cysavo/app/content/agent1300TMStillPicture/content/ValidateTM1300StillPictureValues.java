/*
 * Checks user-entered satellite, cable and terrestrial tuner settings, modulator output settings,
 * the transport stream ID, audio PIDs and PID-filter entries, all given as strings. Each check
 * returns 0 when the value passes, or a nonzero code for the first check that fails. The public
 * entry points run private steps in a fixed order: a vacancy step (usually 1), a numeric step
 * (usually 2), then range steps that return the constants declared below. Values are converted
 * with DataTransform's stringToInt, and most range steps accept a converted value of -1 as in
 * range. One shared instance comes from getInstance, and the PID-filter checks read the list
 * stored by setFilterPids.
 */
package com.cysavo.app.content.agent1300TMStillPicture.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.List;

public class ValidateTM1300StillPictureValues extends AgentContentBeanValidator{
    /**
     * Scanned by both PID-filter checks. It stays null until setFilterPids is called, and a
     * for-each over null throws NullPointerException, so setFilterPids must come before any
     * PID-filter check.
     */
    public List<AgentPIDInfoMapping> filterPids = null;
    /**
     * Result of the last checkPidInFilterPids4Add call: 1 means no entry on that channel already
     * uses the input PID, and 0 means one does. It holds -1 only before the first such call.
     */
    public int pidInFlag = -1;
    /**
     * Same as pidInFlag, but for the output PID; validatePidFilterInfo4Add reads both right after
     * the scan writes them.
     */
    public int pidOutFlag = -1;
    /**
     * Range-step codes start here. They are kept apart from the generic 1 (vacant) and 2 (not
     * numeric) that the vacancy and numeric steps return.
     */
    public static final int TUNER_S_IF_RANGE_ERROR = 11;
    public static final int TUNER_S_SYMBOL_RATE_RANGE_ERROR = 12;
    public static final int TUNER_S_FREQUENCY_DELTA_ERROR = 13;
    public static final int TUNER_S_LNB_FREQUENCY_REEOR = 14;
    public static final int TUNER_S_SAT_FREQUENCY_ERROR = 15;
    public static final int TUNER_C_SYMBOL_RATE_RANGE_ERROR = 16;
    public static final int TUNER_C_FREQUENCY_RANGE_ERROR = 17;
    public static final int TUNER_T_FREQUENCY_RANGE_ERROR = 18;
    
    public static final int QAM_OUT_SYMBOL_RATE_RANGE_ERROR = 21;
    /**
     * The IS_NULL codes 2100, 2200 and 2300 come from validataQAMInputField for an empty string,
     * before the generic vacancy step runs.
     */
    public static final int QAM_OUT_SYMBOL_RATE_IS_NULL = 2100;
    public static final int QAM_OUT_RF_FREQUENCY_RANGE_ERROR = 22;
    public static final int QAM_OUT_RF_FREQUENCY_IS_NULL = 2200;
    public static final int QAM_OUT_RF_LEVEL_RANGE_ERROR = 23;
    public static final int QAM_OUT_RF_LEVEL_IS_NULL = 2300;
    
    public static final int TUNER_S_FREQUENCY_MARGIN_ERROR = 24;
    public static final int TUNER_S_LNB_LO_FREQUENCY_RANGE_ERROE = 25;
    public static final int TUNER_S_SATELLITE_FREQUENCY_RANGE_ERROR = 26;
    
    public static final int CM_RF_FREQUENCY_ERROR = 31;
    public static final int CM_RF_FREQUENCY_IS_NULL = 3100;
    public static final int CM_RF_LEVEL_ERROR = 32;
    public static final int CM_RF_LEVEL_IS_NULL = 3200;
    
    public static final int OUT_TS_ID_ERROR = 42;
    public static final int INPUT_FIELD_IS_NULL = 43;
    
    /**
     * Codes returned by validateAudioPidType. A vacant audio PID also reports 1011.
     */
    public static final int AUDIO_PID_RANGE_ERROR = 1011;
    public static final int AUDIO_PID_STANDARD_ERROR = 1012;
    
    /**
     * Codes returned by the two PID-filter checks: 2011 for a PID outside 0..0x1FFF, 2012 for an
     * input-PID clash and 2013 for an output-PID clash.
     */
    public static final int PID_ERROR = 2011;
    public static final int PID_IN_ERROR = 2012;
    public static final int PID_OUT_ERROR = 2013;
    
    /**
     * Created eagerly. The private constructor blocks other instances, so filterPids and both
     * flags are shared by every caller of getInstance.
     */
    private static ValidateTM1300StillPictureValues instance = new ValidateTM1300StillPictureValues();
    
    public static ValidateTM1300StillPictureValues getInstance()
    {
        return instance;
    }
    
    private ValidateTM1300StillPictureValues()
    {
        
    }
    
    /**
     * Satellite tuner chain: vacancy (1), then numeric (2), then IF in 950..2150 (11), then symbol
     * rate in 2000..45000 (12). Each step runs only if the previous one returned 0.
     */
    public int validateTunerSInputInfo(String intermediateFrequency, String symbolRate)
    {
    	int result = 0;
    	result = validateVacantString4TunerSInputInfo(intermediateFrequency, symbolRate);
    	if(result == 0){
    		result = validateNumeric4TunerSInputInfo(intermediateFrequency, symbolRate);
    		if(result == 0){
    			result = validateTunerSIFRange(intermediateFrequency);
    			if(result == 0){
    				result =validateTunerSSymbolRateRange(symbolRate);
    			}
    		}
    	}
    	return result;
    }
    
    /**
     * Same chain for the LNB/satellite form, with validateTunerSFrequency in place of the single
     * IF range. For example, LNB 9750 and satellite 11700 pass their own ranges and differ by
     * 1950, which is inside 950..2150, so only the symbol rate is left to check.
     */
    public int validateTunerSNewInputInfo(String lnbFrequency,String satelliteFrequency, String symbolRate)
    {
    	int result = 0;
    	result = validateVacantString4TunerSInputInfo(lnbFrequency,satelliteFrequency,symbolRate);
    	if(result == 0){
    		result = validateNumeric4TunerSInputInfo(lnbFrequency,satelliteFrequency,symbolRate);
    		if(result == 0){
    			result = validateTunerSFrequency(lnbFrequency,satelliteFrequency);
    			if(result == 0){
    				result = validateTunerSSymbolRateRange(symbolRate);
    			}
    		}
    	}
    	return result;
    }
    
    /**
     * Cable tuner chain: vacancy (1), numeric (2), frequency in 48000..862000 (17), then symbol
     * rate in 2000..7200 (16).
     */
    public int validateTunerCInputInfo(String frequency,String symbolRate)
    {
    	int result = 0;
    	result = validateVacantString4TunerCInputInfo(frequency, symbolRate);
    	if(result == 0){
    		result = validateNumeric4TunerCInputInfo(frequency,symbolRate);
    		if(result == 0){
    			result = validateTunerCFrequencyRange(frequency);
    			if(result == 0){
    				result = validateTunerCSymbolRateRange(symbolRate);
    			}
    		}
    	}
    	return result;
    }
    
    /**
     * validataQAMInputField runs first, so an empty field gets its own IS_NULL code instead of the
     * generic 1. The chain then runs vacancy, numeric, and the symbol rate, frequency and level
     * ranges in that order. Note that validataQAMInputField takes its arguments as frequency,
     * level, rate.
     */
    public int validateQamOutInfo(String symbolRate, String rfFrequency, String rfLevel)
    {
    	int result = 0;
    	result = validataQAMInputField( rfFrequency, rfLevel, symbolRate);
    	if(result == 0){
    		 result = validateVacantString4QamOutputInfo(symbolRate, rfFrequency, rfLevel);
    		 if(result == 0){
    			 result = validateNumeric4QamOutputInfo(symbolRate, rfFrequency, rfLevel);
    			 if(result ==0 ){
    				 if(result ==0 ){
    					 result = validateQamOutSymbolRateRange(symbolRate);
    					 if(result ==0 ){
    						 result = validateQamOutRfFrequencyRange(rfFrequency);
    						 if(result ==0 ){
    							 result = validateQamOutRfLevelRange(rfLevel);
    						 }
    					 }
    				 }
    			 }
    		 } 
    	}
    	return result;
    }
    
    private int validateVacantString4TunerSInputInfo(String intermediateFrequency, String symbolRate)
    {
    	int result = 0;
    	boolean isSuccess = (!isVacantString(intermediateFrequency) 
                && !isVacantString(symbolRate));
    	if(!isSuccess){
    		result = 1;
    	}
    	return result;
    }
    
    private int validateNumeric4TunerSInputInfo(String intermediateFrequency, String symbolRate)
    {
    	int result = 0;
    	boolean isSuccess = (isNumeric(intermediateFrequency) && isNumeric(symbolRate));
    	if(!isSuccess){
    		result = 2;
    	}
    	return result;
    }
    
    private int validateTunerSIFRange(String intermediateFrequency)
    {
    	int result = 0;
        int tunerIF = DataTransform.getInstance().stringToInt(intermediateFrequency);
        // A value of -1 is let through. Otherwise the IF must lie in 950..2150 inclusive, so 950
        // passes and 2151 returns 11.
        if(tunerIF == -1 || (tunerIF >= 950 && tunerIF <= 2150)){
        	result = 0;
        }else{
        	result = TUNER_S_IF_RANGE_ERROR;
        }
        return result;
    }
    
    private int validateTunerSSymbolRateRange(String symbolRate)
    {
    	int result = 0;
        int sr = DataTransform.getInstance().stringToInt(symbolRate);
        // Inclusive bounds: 27500 passes, 1999 returns 12, and 45001 returns 12.
        if(sr == -1 || (sr >= 2000 && sr <= 45000)){
        	result = 0;
        }else{
        	result = TUNER_S_SYMBOL_RATE_RANGE_ERROR;
        }
        return result;
    }
    
    private int validateVacantString4TunerSInputInfo(String lnbFrequency,String satelliteFrequency,String symbolRate)
    {
    	int result = 0;
        boolean isSuccess = (!isVacantString(lnbFrequency)
                    &&!isVacantString(satelliteFrequency)
                    && !isVacantString(symbolRate));
        if(!isSuccess){
        	result = 1;
        }
        return result;
    }
    
    private int validateNumeric4TunerSInputInfo(String lnbFrequency,String satelliteFrequency,String symbolRate)
    {
    	int result = 0;
    	boolean isSuccess = (isNumeric(lnbFrequency) && isNumeric(satelliteFrequency) && isNumeric(symbolRate));
    	if(!isSuccess){
    		result = 2;
    	}
    	return result;
    }
    
    /**
     * Checks the LNB range, then the satellite range, then their difference. The difference is
     * only computed after both values have passed their own ranges.
     */
    private int validateTunerSFrequency(String lnbFrequency,String satelliteFrequency)
    {
    	int result = 0;
        result = vaildateTunerLNBFrequency(lnbFrequency);
        if(result == 0){
        	result = validateTunerSatFrequency(satelliteFrequency);
        	if(result == 0){
        		result = validateTunerSFrequencyDelta(lnbFrequency,satelliteFrequency);
        	}
        }
    	return result;
    }
    
    private int vaildateTunerLNBFrequency(String lnbFrequency)
    {
    	int result = 0;
        int lf = DataTransform.getInstance().stringToInt(lnbFrequency);
        // Accepts 1000..26500 inclusive, the same span as the satellite check, but a failure
        // returns 14 instead of 15.
        if(lf == -1 || (lf >= 1000 && lf <= 26500)){
        	result = 0;
        }else{
        	result = TUNER_S_LNB_FREQUENCY_REEOR;
        }
        return result;
    }
    
    private int validateTunerSatFrequency(String satelliteFrequency)
    {
        int result = 0;
        int sf = DataTransform.getInstance().stringToInt(satelliteFrequency);
        if(sf == -1 || (sf >= 1000 && sf <= 26500)){
        	result = 0;
        }else{
        	result = TUNER_S_SAT_FREQUENCY_ERROR;
        }
        return result;
    }
    
    private int validateTunerSFrequencyDelta(String lnbFrequency,String satelliteFrequency)
    {
    	int result = 0;
        // Math.abs makes the check work whether the LNB is above or below the satellite frequency.
        // LNB 10600 with satellite 11700 gives 1100 and passes; LNB 9750 with satellite 12750
        // gives 3000 and returns 13. This step has no -1 exemption.
        int lnbFreq = DataTransform.getInstance().stringToInt(lnbFrequency);
        int satFreq = DataTransform.getInstance().stringToInt(satelliteFrequency);
        // the resulting intermediate frequency must lie within 950..2150
        if (Math.abs(lnbFreq - satFreq) < 950 || Math.abs(lnbFreq - satFreq) > 2150)
        {
        	result = TUNER_S_FREQUENCY_DELTA_ERROR;
        }
        return result;
    }
    
    private int validateVacantString4TunerCInputInfo(String frequency,String symbolRate)
    {
    	int result = 0;
    	boolean isSuccess = (!isVacantString(frequency) 
                && !isVacantString(symbolRate)); 
    	if(!isSuccess){
    		result = 1;
    	}
    	return result;
    }
    
    private int validateNumeric4TunerCInputInfo(String frequency,String symbolRate)
    {
    	int result = 0;
    	boolean isSuccess = (isNumeric(frequency) && isNumeric(symbolRate));
    	if(!isSuccess){
    		result = 2;
    	}
    	return result;
    }
    
    private int validateTunerCFrequencyRange(String frequency)
    {
    	int result = 0;
    	int freq = DataTransform.getInstance().stringToInt(frequency);
        // For example, 474000 passes and 900000 returns 17. The bounds match the QAM and COFDM
        // output frequency ranges.
        if(freq == -1 || (freq >= 48000 && freq <= 862000)){
        	result = 0;
        }else{
        	result = TUNER_C_FREQUENCY_RANGE_ERROR;
        }
        return result;
    }
    
    private int validateTunerCSymbolRateRange(String symbolRate)
    {
    	int result = 0;
    	int sr = DataTransform.getInstance().stringToInt(symbolRate);
        // Cable symbol rate uses 2000..7200, a much narrower range than the satellite 2000..45000.
        // For example, 6875 passes and 7201 returns 16.
        if(sr == -1 || (sr >= 2000 && sr <= 7200)){
        	result = 0;
        }else{
        	result = TUNER_C_SYMBOL_RATE_RANGE_ERROR;
        }
        return result;
    }
    
    /**
     * Public single-value terrestrial check with no vacancy or numeric step. It accepts -1,
     * 174000..230000, or 470000..862000. Because && binds tighter than ||, the unbracketed second
     * band still groups as one range. For example, 300000 falls between the bands and returns 18.
     */
    public int validateTunerTFrequencyRange(String frequency)
    {
    	int result = 0;
    	int freq = DataTransform.getInstance().stringToInt(frequency);
        if(freq == -1 || (freq >= 174000 && freq <= 230000) ||
                freq >= 470000 && freq <= 862000){
        	result = 0;
        }else{
        	result = TUNER_T_FREQUENCY_RANGE_ERROR;
        }
        return result;
    }
    
    private int validateVacantString4QamOutputInfo(String symbolRate,String rfFrequency,String rfLevel)
    {
    	int result = 0;
    	boolean isSuccess = (!isVacantString(symbolRate)
                && !isVacantString(rfFrequency)
                && !isVacantString(rfLevel));
    	if(!isSuccess){
    		result = 1;
    	}
    	
        return result;
    }
    
    private int validateNumeric4QamOutputInfo(String symbolRate,String rfFrequency,String rfLevel)
    {
    	int result = 0;
    	boolean isSuccess = (isNumeric(symbolRate) && isNumeric(rfFrequency) && isNumeric(rfLevel));
    	if(!isSuccess){
    		result = 2;
    	}
    	return result;
    }
    
    private int validateQamOutSymbolRateRange(String symbolRate)
    {
    	int result = 0;
    	int sr = DataTransform.getInstance().stringToInt(symbolRate);
        // Same 2000..7200 bounds as the cable symbol rate, but a failure returns 21.
        if(sr == -1 || (sr >= 2000 && sr <= 7200)){
        	result = 0;
        }else{
        	result = QAM_OUT_SYMBOL_RATE_RANGE_ERROR;
        }
        return result;
    }
    
    private int validateQamOutRfFrequencyRange(String rfFrequency)
    {
    	int result = 0;
    	int freq = DataTransform.getInstance().stringToInt(rfFrequency);
        if(freq == -1 || (freq >= 48000 && freq <= 862000)){
        	result = 0;
        }else{
        	result = QAM_OUT_RF_FREQUENCY_RANGE_ERROR;
        }
        return result;
    }
    
    private int validateQamOutRfLevelRange(String rfLevel)
    {
    	int result = 0;
    	int level = DataTransform.getInstance().stringToInt(rfLevel);
        // Output level must lie in 107..120 inclusive. For example, 106 returns 23 and 120 passes.
        if(level == -1 || (level >= 107 && level <= 120)){
        	result = 0;
        }else{
        	result = QAM_OUT_RF_LEVEL_RANGE_ERROR;
        }
        return result;
    }
    
    /**
     * Returns 1 for a vacant value, 2 for a non-numeric one, and 42 outside 0..65535 (0xFFFF).
     * Unlike the tuner checks, -1 fails here because the lower bound is 0.
     */
    public int validateMuxTsId(String tsId)
    {
        if (isVacantString(tsId))
        {
            return 1;
        }
        else
        {
            if (isNumeric(tsId))
            {
                int id = DataTransform.getInstance().stringToInt(tsId);
                
                if (id >= 0 && id <= 0xFFFF)
                {
                    return 0;
                }
                else
                {
                    return OUT_TS_ID_ERROR;
                }
            }
            else
            {
                return 2;
            }
        }
    }
    
    /**
     * COFDM output chain: empty-field codes first, then numeric (2), then frequency 48000..862000
     * (31), then level 97..110 (32). Each range is skipped for -1. Frequency is tested first, so
     * frequency 900000 with level 120 reports only 31.
     */
    public int validateCofdmOutInfoType(String rfFrequency, String rfAttenuation)
    {
    	int result = 0;
    	result = validateCOFDMInputField(rfFrequency, rfAttenuation);
        if(result == 0){
        	result = isNumeric4CofdmOutput(rfFrequency, rfAttenuation);
        	if(result == 0){
        		int cofdmOutFrequency = DataTransform.getInstance().stringToInt(rfFrequency);
                int cofdmOutRFLevel = DataTransform.getInstance().stringToInt(rfAttenuation);
           
                if (cofdmOutFrequency != -1 && (cofdmOutFrequency < 48000 || cofdmOutFrequency > 862000))
                {
                    return CM_RF_FREQUENCY_ERROR;
                }       
                if (cofdmOutRFLevel != -1 &&(cofdmOutRFLevel < 97 || cofdmOutRFLevel > 110))
                {
                    return CM_RF_LEVEL_ERROR;
                }
        	}
        }
        return result;
    }
    /**
     * Returns 2 unless both strings pass isNumeric. It uses the same code as the other numeric
     * steps.
     */
    private int isNumeric4CofdmOutput(String rfFrequency, String rfAttenuation) {
    	if (!(isNumeric(rfFrequency) && isNumeric(rfAttenuation)))
    	{
    		return 2;
    	}else{
    		return 0;
    	}
    }
    
    /**
     * Uses the same two bands as validateTunerTFrequencyRange, written as nested ifs. A value
     * outside the lower band fails only if it is also outside the upper band, so 500000 passes and
     * 250000 returns 18. Vacancy (1) and numeric (2) steps run first.
     */
    public int validateTunerTInfoType(String tuner_t_frequency)
    {
    	if (isVacantString(tuner_t_frequency))
        {
             return 1;
        }
         else
        {
            if (isNumeric(tuner_t_frequency))
            {
                int freq = DataTransform.getInstance().stringToInt(tuner_t_frequency);
                
                if (freq != -1 && (freq < 174000 || freq > 230000))
                {
                    if(freq < 470000 || freq > 862000)
                    {
                        return TUNER_T_FREQUENCY_RANGE_ERROR;
                    }
                }
                
                return 0;
            }
            else
            {
                return 2;
            }
        }
    }
    
    /**
     * A vacant value reports the range code 1011 rather than 1, and a non-numeric one reports 2.
     * Within 0..8191 (0x1FFF), values up to 31 return 1012. For example, 31 returns 1012, 32
     * returns 0, and 8192 returns 1011.
     */
    public int validateAudioPidType(String audioPid)
    {
        if (isVacantString(audioPid))
        {
            return AUDIO_PID_RANGE_ERROR;
        }
        else
        {
            if (isNumeric(audioPid))
            {
                int aPid = DataTransform.getInstance().stringToInt(audioPid);

                if ((aPid >= 0 && aPid <= 0x1FFF))
                {
                    if (aPid <=31 || aPid >8191)
                    {
                        return AUDIO_PID_STANDARD_ERROR;
                    }
                    else
                    {
                        return 0;
                    }
                }
                else
                {
                    return AUDIO_PID_RANGE_ERROR;
                }
            }
            else
            {
                return 2;
            }
        }
    }
    
    /**
     * A vacant PID returns 2002 and a non-numeric one returns 2. Both PIDs must lie in 0..8191, or
     * the method returns 2011. The filterPids field is then scanned for the given channel, and an
     * input-PID clash (2012) is reported ahead of an output-PID clash (2013).
     */
    public int validatePidFilterInfo4Add(List<AgentPIDInfoMapping> filterPidInfos, List<AgentPIDInfoMapping> usedPidInfos, int channel, String pidIn, String pidOut)
    {        
        if (isVacantString(pidIn) || isVacantString(pidOut))
        {
            return 2002;
        }
        
        if (isNumeric(pidIn) && isNumeric(pidOut))
        {
            int inPid = DataTransform.getInstance().stringToInt(pidIn);
            int outPid = DataTransform.getInstance().stringToInt(pidOut);
            if (!(inPid >= 0 && inPid <= 0x1FFF && outPid >= 0 && outPid <= 0x1FFF))
            {
                return PID_ERROR;
            }
            //check pid filter list
            checkPidInFilterPids4Add(channel, inPid, outPid);
            // Reads the flags the scan just wrote. They live on the shared instance instead of
            // being returned, so they must be read straight after the scan.
            if (pidInFlag == 1)
            {
                if (pidOutFlag == 1)
                {
                    return 0;
                }
                else
                {
                    return PID_OUT_ERROR;
                }
            }
            else
            {
                return PID_IN_ERROR;
            }
        }
        else
        {
            return 2;
        }
    }
    
    /**
     * Only the new output PID decides the result. A vacant value returns 2, a non-numeric one
     * 2002, and a value outside 0..8191 returns 2011. A match with any filter entry's new PID
     * returns 2013.
     */
    public int validatePidFilterInfo4Alter(List<AgentPIDInfoMapping> filterPidInfos, List<AgentPIDInfoMapping> usedPidInfos, int curChannel, String pidOut, String curPidOut, AgentPIDInfoMapping selFilterPidInfo)
    {
        boolean isUsed = false;
  
        if (isVacantString(pidOut))
        {
            return 2;
        }
        if (isNumeric(pidOut))
        {
            int outPid = DataTransform.getInstance().stringToInt(pidOut);
            
            if (!(outPid >= 0 && outPid <= 0x1FFF))
            {
                return PID_ERROR;
            }
            //check pid filter list
            isUsed = checkPidInFilterPids4Alter(outPid);
            
            if (!isUsed)
            {
                return 0;
            }
            else
            {
                return PID_OUT_ERROR;
            }
        }
        else
        {
            return 2002;
        }
    }
    
    /**
     * Sets both flags to 1, then walks filterPids in order. It stops at the first entry on the
     * same channel whose old PID equals pidIn (clearing pidInFlag) or whose new PID equals pidOut
     * (clearing pidOutFlag). Because it stops at the first hit, it clears at most one flag, and an
     * entry matching both clears only pidInFlag. An output PID of 0x1FFF never clears pidOutFlag.
     */
    private void checkPidInFilterPids4Add(int source, int pidIn, int pidOut)
    {
        pidInFlag = 1;
        pidOutFlag = 1;
        
        for (AgentPIDInfoMapping pidInfo : filterPids)
        {
            int channel = pidInfo.getChannel();
            int oldPid = pidInfo.getOldPid();
            int newPid = pidInfo.getNewPid();
            
            if ((source == channel) && (pidIn == oldPid))
            {
                pidInFlag = 0;
                break;
            }
            else if ((pidOut != 0x1FFF) && (source == channel) && (pidOut == newPid))
            {
                pidOutFlag = 0;
                break;
            }
            else
            {
                continue;
            }
        }
    }
    
    /**
     * Compares pidOut with every entry's new PID regardless of channel. A pidOut of 0x1FFF skips
     * every entry, so it is never reported as used. An empty list also returns false.
     */
    private boolean checkPidInFilterPids4Alter(int pidOut)
    {
        boolean isUsed = false;
        int newPid;
        for (AgentPIDInfoMapping pidInfo : filterPids)
        {
            newPid = pidInfo.getNewPid();
            
            if (pidOut == 0x1FFF)
            {
                continue;
            }
            
            if (pidOut == newPid)
            {
                isUsed = true;
                break;
            }
        }
        
        return isUsed;
    }
       
    /**
     * Stores the caller's list reference as-is. Both scans read it at call time, so later changes
     * the caller makes to that list affect later checks.
     */
    public void setFilterPids(List<AgentPIDInfoMapping> filterPids)
    {
        this.filterPids = filterPids;
    }
    /**
     * Tests frequency, level and symbol rate in that order without returning early, so when
     * several are empty the last one wins. An empty symbol rate reports 2100 even if the other two
     * are empty too. Null is not caught here, because "".equals(null) is false.
     */
    private int validataQAMInputField(String rfFrequency,String rfLevel,String symbolRate){
    	int result = 0;
    	if("".equals(rfFrequency)){
    		result = QAM_OUT_RF_FREQUENCY_IS_NULL;
    	}
    	if("".equals(rfLevel)){
    		result = QAM_OUT_RF_LEVEL_IS_NULL;
    	}
    	if("".equals(symbolRate)){
    		result = QAM_OUT_SYMBOL_RATE_IS_NULL;
    	}
    	return result;
    }
    /**
     * Same pattern for COFDM: when both are empty, the level code 3200 overwrites the frequency
     * code 3100.
     */
    private int validateCOFDMInputField(String rfFrequency,String rfLevel){
    	int result = 0;
    	if("".equals(rfFrequency)){
    		result = CM_RF_FREQUENCY_IS_NULL;
    	}
    	if("".equals(rfLevel)){
    		result = CM_RF_LEVEL_IS_NULL;
    	}
    	return result;
    }
}

/*
 * Validates device configuration values entered as strings (tuner, IP input and output, COFDM and
 * QAM output, backup channel, filter and mux settings) and reduces each check to an int code,
 * where 0 means valid. Each public validate...Info method runs a fixed chain: a vacancy check that
 * yields 1, a numeric check that yields 2, then range checks that yield their own constants. The
 * chain stops at the first nonzero code, so only the first problem is reported. Range checks parse
 * through the shared DataTransform singleton, and most let a parsed value of -1 pass alongside the
 * stated range.
 */
package com.cysavo.app.content.agent4100PM.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

/**
 * Stateless validator reached only through getInstance; it declares no instance fields of its own,
 * so one object can serve every caller.
 */
public class ValidatePM4100Values extends AgentContentBeanValidator{
	
	/**
	 * The tens digit of each code groups a settings section (1x tuner, 2x IP input, 3x IP output,
	 * 4x COFDM, 5x QAM, 6x backup, 7x mux), so these codes never clash with 0, 1 or 2 from the
	 * generic vacancy and numeric stages.
	 */
	public final static int TUNER_S_FREQUENCY_MARGIN_ERROR = 11;
	public final static int TUNER_S_LNB_LO_FREQUENCY_RANGE_ERROR = 12;
	public final static int TUNER_S_SATELLITE_FREQUENCY_RANGE_ERROR = 13;
	public final static int TUNER_S_SYMBOL_RATE_RANGE_ERROR = 14;
	public final static int TUNER_C_FREQUENCY_RANGE_ERROR = 15;
	public final static int TUNER_C_SYMBOL_RATE_RANGE_ERROR = 16;
	public final static int TUNER_T_FREQUENCY_RANGE_ERROR = 17;
	
	public final static int IP_INPUT_UNI_MULTICAST_UDP_PORT_RANGE_ERROR = 21;
	public final static int IP_INPUT_TS_BIT_RATE_RANGE_ERROR = 22;
	public final static int IP_INPUT_VLAN_ID_RANGE_ERROR = 23;
	public final static int IP_INPUT_VLAN_ID_BACKUP_RANGE_ERROR = 24;
	
	public final static int IP_OUTPUT_TIME_TO_LIVE_RANGE_ERROR = 31;
	
	public final static int COFDM_OUTPUT_RF_FREQUENCY_RANGE_ERROR = 41;
	public final static int COFDM_OUTPUT_RF_ATTENUATION_RANGE_ERROR = 42;
	
	public final static int QAM_OUTPUT_SYMBOL_RATE_RANGE_ERROR = 51;
	public final static int QAM_OUTPUT_RF_FREQUENCY_RANGE_ERROR = 52;
	public final static int QAM_OUTPUT_RF_ATTENUATION_RANGE_ERROR = 53;
	
	public final static int BACKUP_CHANNEL_TS_ID_ERROR = 61;
	public final static int BACKUP_CHANNEL_BIT_RATE_ERROR = 62;
	public final static int BACKUP_CHANNEL_INPUT_ERROR = 63;
	
	public final static int MUX_OUTPUT_MAX_BIT_RATE_RANGE_ERROR = 71;
	public final static int MUX_OUTPUT_TS_ID_RANGE_ERROR = 72;
	
	/**
	 * Created eagerly when the class is initialised, so getInstance needs no locking.
	 */
	private final static ValidatePM4100Values instance = new ValidatePM4100Values();
	
	/**
	 * Private so that the shared instance stays the only one.
	 */
	private ValidatePM4100Values(){}
	
	public static ValidatePM4100Values getInstance(){
		return instance;
	}
	
	/**
	 * The nesting fixes the order: vacancy (1), numeric (2), then LNB range (12), satellite range
	 * (13), their difference (11), and last the symbol rate (14). For example, "9750", "11000",
	 * "50000" passes the frequency checks but returns 14 for the symbol rate.
	 */
	public int validateTunerSInfo(String lnbFrequency,String satelliteFrequency,String symbolRate){
		int result = validateTunerSVacantString(lnbFrequency,satelliteFrequency,symbolRate);
		if(result == 0){
			result = validateTunerSNumeric(lnbFrequency,satelliteFrequency,symbolRate);
			if(result == 0){
				// Frequencies are checked before symbol rate, so when both are out of range the
				// caller sees a frequency code.
				result = validateTunerSFrequency(lnbFrequency,satelliteFrequency);
				if(result == 0){
					result = validateTunerSSymbolRate(symbolRate);
				}
			}
		}
		return result;
	}
	
	/**
	 * Same chain for the C tuner: 1, 2, frequency range (15), then symbol rate range (16).
	 */
	public int validateTunerCInfo(String frequency,String symbolRate){
		int result = validateTunerCVacantString(frequency,symbolRate);
		if(result == 0){
			result = validateTunerCNumeric(frequency,symbolRate);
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
	 * Only one field, so the chain is vacancy (1), numeric (2), then range (17).
	 */
	public int validateTunerTInfo(String frequency){
		int result = validateTunerTVacantString(frequency);
		if(result == 0){
			result = validateTunerTNumeric(frequency);
			if(result == 0){
				result = validateTunerTFrequency(frequency);
			}
		}
		return result;
	}
	
	/**
	 * Uses the same bounds and the same TUNER_S error codes as validateTunerSInfo, so callers
	 * cannot tell S and S2 failures apart by code.
	 */
	public int validateTunerS2Info(String lnbFrequency,String satelliteFrequency,String symbolRate){
		int result = validateTunerS2VacantString(lnbFrequency,satelliteFrequency,symbolRate);
		if(result == 0){
			result = validateTunerS2Numeric(lnbFrequency,satelliteFrequency,symbolRate);
			if(result == 0){
				result = validateTunerS2Frequency(lnbFrequency,satelliteFrequency);
				if(result == 0){
					result = validateTunerS2SymbolRate(symbolRate);
				}
			}
		}
		return result;
	}
	
	/**
	 * The vacancy and numeric stages cover only the port, bit-rate and VLAN strings. The four
	 * address strings go straight to the inherited address checks, whose nonzero results are
	 * passed through unchanged. VLAN fields are examined only when vlanSwitch is 1.
	 */
	public int validateIpInputInfo(String multicastUdpPort,String tsBitRate,String uniMulticastIp,String streamIp,
			String streamSubnetMask,String streamGateway,int vlanSwitch,String vlanId,String vlanIdBackup){
		int result = validateIpInputVacantString(multicastUdpPort,tsBitRate,vlanSwitch,vlanId,vlanIdBackup);
		if(result == 0){
			result = validateIpInputNumeric(multicastUdpPort,tsBitRate,vlanSwitch,vlanId,vlanIdBackup);
			if(result == 0){
				result = validateIpInputMulticastUdpPort(multicastUdpPort);
				if(result == 0){
					result = validateIpInputTsBitRate(tsBitRate);
					if(result == 0){
						result = validateStreamIPAddress(streamIp);
						if(result == 0){
							result = validateSubnetMask(streamSubnetMask);
							if(result == 0){
								result = validateGateWay(streamGateway);
								if(result == 0){
									result = validateIPAddress(uniMulticastIp);
									if(result == 0){
										result = validateIpInputVlanId(vlanSwitch,vlanId);
										if(result == 0){
											result = validateIpInputVlanIdBackup(vlanSwitch,vlanIdBackup);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * TTL is checked through vacancy (1), numeric (2) and range (31) before the stream address,
	 * mask and gateway are handed to the inherited checks.
	 */
	public int validateIpOutputInfo4Single(String timeToLive,String streamIp,
			String streamSubnetMask,String streamGateway){
		int result = validateIpOutput4SingleVacantString(timeToLive);
		if(result == 0){
			result = validateIpOutput4SingleNumeric(timeToLive);
			if(result == 0){
				result = validateIpOutput4SingleTimeToLive(timeToLive);
				if(result == 0){
					result = validateStreamIPAddress(streamIp);
					if(result == 0){
						result = validateSubnetMask(streamSubnetMask);
						if(result == 0){
							result = validateGateWay(streamGateway);
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Frequency is checked before attenuation, so a bad frequency hides a bad attenuation in the
	 * same call.
	 */
	public int validateCOFDMOutputInfo(String rfFrequency,String rfAttenuation){
		int result = validateCOFDMOutputVacantString(rfFrequency,rfAttenuation);
		if(result == 0){
			result = validateCOFDMOutputNumeric(rfFrequency,rfAttenuation);
			if(result == 0){
				result = validateCOFDMOutputRFFrequency(rfFrequency);
				if(result == 0){
					result = validateCOFDMOutputRFAttenuation(rfAttenuation);
				}
			}
		}
		return result;
	}
	
	/**
	 * Order is symbol rate (51), then RF frequency (52), then attenuation (53), each reached only
	 * if the previous one returned 0.
	 */
	public int validateQAMOutputInfo(String symbolRate,String rfFrequency,String rfAttenuation){
		int result = validateQAMOutputVacantString(symbolRate,rfFrequency,rfAttenuation);
		if(result == 0){
			result = validateQAMOutputNumeric(symbolRate,rfFrequency,rfAttenuation);
			if(result == 0){
				result = validateQAMOutputSymbolRate(symbolRate);
				if(result == 0){
					result = validateQAMOutputRFFrequency(rfFrequency);
					if(result == 0){
						result = validateQAMOutputRFAttenuation(rfAttenuation);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Unlike the other entry points, this one is written as early returns. Codes come in this
	 * order: 1 for a vacant tsId or a null array, 2 for a non-numeric tsId, 63 for a channel
	 * clash, 61 for the TS id range, and 62 for the bit rates.
	 */
	public int validateBackupInfo(String tsId,int[] bitRate,int mainInputChannel,int backupInputChannel){
		// A null bitRate is reported as code 1, the same as a blank tsId.
		if(!isVacantString(tsId)&&bitRate != null){
			if(isNumeric(tsId)){
				// The channel clash is tested before the TS id is even parsed, so it wins over an
				// out-of-range id.
				if(checkBackupChannelInfo(mainInputChannel,backupInputChannel)){ //First check Backup Channel Info Error.
					int id = DataTransform.getInstance().stringToInt(tsId);
					// Accepts 1 through 65535 with no -1 exemption. The mux output TS id check
					// accepts 0 and -1 as well.
					if(id >= 1 && id <= 65535){
						if(validateBackupBitRate(bitRate)){
							return 0;
						}else{
							return BACKUP_CHANNEL_BIT_RATE_ERROR;
						}
					}else{
						return BACKUP_CHANNEL_TS_ID_ERROR;
					}
				}else{
					return BACKUP_CHANNEL_INPUT_ERROR;
				}
				
			}else{
				return 2;
			}
		}else{
			return 1;
		}
	}
	
	/**
	 * A failed range check returns MUX_OUTPUT_MAX_BIT_RATE_RANGE_ERROR (71), because no separate
	 * filter code is defined.
	 */
	public int validateFilterOutputInfo(String outTotalBitRate){
		int result = validateFilterOutputVacantString(outTotalBitRate);
		if(result == 0){
			result = validateFilterOutputNumeric(outTotalBitRate);
			if(result == 0){
				result = validateFilterOutputMaxBitRate(outTotalBitRate);
			}
		}
		return result;
	}
	
	/**
	 * The TS id is checked before the bit rate, so an out-of-range id (72) hides an out-of-range
	 * rate (71).
	 */
	public int validateMuxOutputInfo(String tsId,String outTotalBitRate){
		int result = validateMuxOutputVacantString(tsId,outTotalBitRate);
		if(result == 0){
			result = validateMuxOutputNumeric(tsId,outTotalBitRate);
			if(result == 0){
				result = validateMuxOutputTSID(tsId);
				if(result == 0){
					result = validateMuxOutputMaxBitRate(outTotalBitRate);
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns 1 if any one of the three strings is vacant, according to the inherited
	 * isVacantString.
	 */
	private int validateTunerSVacantString(String lnbFrequency,String satelliteFrequency,String symbolRate){
		int result = 0;
		boolean isSuccess = !isVacantString(lnbFrequency)&&!isVacantString(satelliteFrequency)&&
								!isVacantString(symbolRate);
		
		if(!isSuccess){
			result=1;
		}
		return result;
	}
	
	/**
	 * Returns 2 if any of the three fails the inherited isNumeric. It is only reached after the
	 * vacancy stage returned 0.
	 */
	private int validateTunerSNumeric(String lnbFrequency,String satelliteFrequency,String symbolRate){
		int result = 0;
		boolean isSuccess = isNumeric(lnbFrequency)&&isNumeric(satelliteFrequency)&&
								isNumeric(symbolRate);
		
		if(!isSuccess){
			result=2;
		}
		return result;
	}
	
	/**
	 * The LNB range runs first, then the satellite range, then the difference between the two, so
	 * the difference check only sees values that passed both ranges.
	 */
	private int validateTunerSFrequency(String lnbFrequency,String satelliteFrequency){
		int result = validateTunerLNBFrequency(lnbFrequency);
		if(result == 0){
			result = validateTunerSatelliteFrequency(satelliteFrequency);
			if(result == 0){
				result = validateTunerIntermediateFrequency(lnbFrequency,satelliteFrequency);
			}
		}
		return result;
	}
	
	private int validateTunerSSymbolRate(String symbolRate){
		int result = 0;
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		// Accepts 1000 through 45000 or -1; for example 999 or 45001 yields 14.
		if(sr == -1||(sr >= 1000&&sr <= 45000)){
			result=0;
		}else{
			result = TUNER_S_SYMBOL_RATE_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateTunerCVacantString(String frequency,String symbolRate){
		int result = 0;
		boolean isSuccess = !isVacantString(frequency)&&!isVacantString(symbolRate);
		
		if(!isSuccess){
			result=1;
		}
		return result;
	}
	
	private int validateTunerCNumeric(String frequency,String symbolRate){
		int result = 0;
		boolean isSuccess = isNumeric(frequency)&&isNumeric(symbolRate);
		
		if(!isSuccess){
			result=2;
		}
		return result;
	}
	
	private int validateTunerCFrequency(String frequency){
		int result = 0;
		int freq = DataTransform.getInstance().stringToInt(frequency);
		// Accepts 51000 through 858000 inclusive, or -1.
		if(freq == -1||(freq >= 51000&&freq <= 858000)){
			result=0;
		}else{
			result = TUNER_C_FREQUENCY_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateTunerCSymbolRate(String symbolRate){
		int result = 0;
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		// The C tuner range is 1000 through 7000, narrower than the 1000 through 45000 used for S
		// and S2.
		if(sr == -1||(sr >= 1000&&sr <= 7000)){
			result=0;
		}else{
			result = TUNER_C_SYMBOL_RATE_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateTunerTVacantString(String frequency){
		int result = 0;
		boolean isSuccess = !isVacantString(frequency);
		
		if(!isSuccess){
			result=1;
		}
		return result;
	}
	
	private int validateTunerTNumeric(String frequency){
		int result = 0;
		boolean isSuccess = isNumeric(frequency);
		
		if(!isSuccess){
			result=2;
		}
		return result;
	}
	
	private int validateTunerTFrequency(String frequency){
		int result = 0;
		int freq = DataTransform.getInstance().stringToInt(frequency);
		// The lower bound is 0, so any parsed value from 0 through 870000 passes.
		if(freq == -1||(freq >= 0&&freq <= 870000)){
			result=0;
		}else{
			result = TUNER_T_FREQUENCY_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateTunerS2VacantString(String lnbFrequency,String satelliteFrequency,String symbolRate){
		int result = 0;
		boolean isSuccess = !isVacantString(lnbFrequency)&&!isVacantString(satelliteFrequency)&&
								!isVacantString(symbolRate);
		
		if(!isSuccess){
			result=1;
		}
		return result;
	}
	
	private int validateTunerS2Numeric(String lnbFrequency,String satelliteFrequency,String symbolRate){
		int result = 0;
		boolean isSuccess = isNumeric(lnbFrequency)&&isNumeric(satelliteFrequency)&&
								isNumeric(symbolRate);
		
		if(!isSuccess){
			result=2;
		}
		return result;
	}
	
	/**
	 * Identical to validateTunerSFrequency, sharing the LNB, satellite and difference helpers.
	 */
	private int validateTunerS2Frequency(String lnbFrequency,String satelliteFrequency){
		int result = validateTunerLNBFrequency(lnbFrequency);
		if(result == 0){
			result = validateTunerSatelliteFrequency(satelliteFrequency);
			if(result == 0){
				result = validateTunerIntermediateFrequency(lnbFrequency,satelliteFrequency);
			}
		}
		return result;
	}
	
	private int validateTunerS2SymbolRate(String symbolRate){
		int result = 0;
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		// Same bounds and error code as the S tuner symbol rate.
		if(sr == -1||(sr >= 1000&&sr <= 45000)){
			result=0;
		}else{
			result = TUNER_S_SYMBOL_RATE_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateTunerLNBFrequency(String lnbFrequency){
		int result = 0;
		int lnbFreq = DataTransform.getInstance().stringToInt(lnbFrequency);
		// Accepts 1 through 26500 or -1; any other value gives code 12.
		if(lnbFreq == -1||(lnbFreq >= 1&&lnbFreq <= 26500)){
			result=0;
		}else{
			result = TUNER_S_LNB_LO_FREQUENCY_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateTunerSatelliteFrequency(String satelliteFrequency){
		int result = 0;
		int satFreq = DataTransform.getInstance().stringToInt(satelliteFrequency);
		// Same upper bound as the LNB check, but the lower bound is 1000.
		if(satFreq == -1||(satFreq >= 1000&&satFreq <= 26500)){
			result=0;
		}else{
			result = TUNER_S_SATELLITE_FREQUENCY_RANGE_ERROR;
		}
		return result;
	}
	
	/**
	 * Both strings are parsed again here rather than passed as ints from the range checks.
	 */
	private int validateTunerIntermediateFrequency(String lnbFrequency,String satelliteFrequency){
		int result = 0;
		int lnbFreq = DataTransform.getInstance().stringToInt(lnbFrequency);
		int satFreq = DataTransform.getInstance().stringToInt(satelliteFrequency);
		// Math.abs makes the order of the two values irrelevant. For example, LNB 9750 and
		// satellite 11000 differ by 1250, which is inside 950 through 2150 and passes, while 10600
		// and 11000 differ by only 400 and return 11.
		if(Math.abs(lnbFreq - satFreq) >= 950&&Math.abs(lnbFreq - satFreq) <= 2150){
			result=0;
		}else{
			result = TUNER_S_FREQUENCY_MARGIN_ERROR;
		}
		return result;
	}
	
	/**
	 * Port and bit rate must always be present. The two VLAN strings must be present only when
	 * vlanSwitch is 1; any other value skips them, so they may be vacant.
	 */
	private int validateIpInputVacantString(String multicastUdpPort,String tsBitRate,int vlanSwitch,String vlanId,String vlanIdBackup){
		int result = 0;
		boolean isSuccess = !isVacantString(multicastUdpPort)&&!isVacantString(tsBitRate);
		
		if(isSuccess){
			// Reached only when port and bit rate passed, so isSuccess can only turn from true to
			// false here.
			switch (vlanSwitch) {
			case 1: // VLAN enabled
				isSuccess = !isVacantString(vlanId)&&!isVacantString(vlanIdBackup);

				break;
				
			default:
				break;
			}
			if(!isSuccess){
				result=1;
			}
		}else{
			result = 1;
		}
		return result;
	}
	
	/**
	 * Mirrors the vacancy check: the VLAN strings must be numeric only when vlanSwitch is 1.
	 */
	private int validateIpInputNumeric(String multicastUdpPort,String tsBitRate,int vlanSwitch,String vlanId,String vlanIdBackup){
		int result = 0;
		boolean isSuccess = isNumeric(multicastUdpPort)&&isNumeric(tsBitRate);
		
		if(isSuccess){
			switch (vlanSwitch) {
			case 1: // VLAN enabled
				isSuccess = isNumeric(vlanId)&&isNumeric(vlanIdBackup);

				break;
				
			default:
				break;
			}
			if(!isSuccess){
				result=2;
			}
		}else{
			result = 2;
		}
		
		return result;
	}
	
	private int validateIpInputMulticastUdpPort(String multicastUdpPort){
		int result = 0;
		int udpPort = DataTransform.getInstance().stringToInt(multicastUdpPort);
		// Accepts a port of 1 through 65535, or -1; a parsed 0 fails with 21.
		if(udpPort == -1||(udpPort >= 1&&udpPort <= 65535)){
			result=0;
		}else{
			result = IP_INPUT_UNI_MULTICAST_UDP_PORT_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateIpInputTsBitRate(String tsBitRate){
		int result = 0;
		int bitRate = DataTransform.getInstance().stringToInt(tsBitRate);
		// Accepts 0 through 99000 inclusive, or -1.
		if(bitRate == -1||(bitRate >= 0&&bitRate <= 99000)){
			result=0;
		}else{
			result = IP_INPUT_TS_BIT_RATE_RANGE_ERROR;
		}
		return result;
	}
	
	/**
	 * When vlanSwitch is not 1, the method returns 0 without parsing vlanId at all.
	 */
	private int validateIpInputVlanId(int vlanSwitch,String vlanId){
		int result = 0;
		switch (vlanSwitch) {
		case 1: // VLAN enabled
			int id = DataTransform.getInstance().stringToInt(vlanId);
			// Accepts 1 through 4094, or -1; for example, 4095 yields 23.
			if(id == -1||(id >= 1&&id <= 4094)){
				result=0;
			}else{
				result = IP_INPUT_VLAN_ID_RANGE_ERROR;
			}

			break;
			
		default:
			break;
		}
		
		return result;
	}
	
	/**
	 * Reuses the primary VLAN range check and renames only its range error. A 4095 backup id
	 * therefore yields 24 instead of 23, and every other result passes through.
	 */
	private int validateIpInputVlanIdBackup(int vlanSwitch,String vlanIdBackup){
		int result = validateIpInputVlanId(vlanSwitch,vlanIdBackup);
		switch (result) {
		case IP_INPUT_VLAN_ID_RANGE_ERROR:
			result = IP_INPUT_VLAN_ID_BACKUP_RANGE_ERROR;
			break;

		default:
			break;
		}
		return result;
	}
	
	private int validateIpOutput4SingleVacantString(String timeToLive){
		int result = 0;
		boolean isSuccess = !isVacantString(timeToLive);
		
		if(!isSuccess){
			result=1;
		}
		return result;
	}
	
	private int validateIpOutput4SingleNumeric(String timeToLive){
		int result = 0;
		boolean isSuccess = isNumeric(timeToLive);
		
		if(!isSuccess){
			result=2;
		}
		return result;
	}
	
	private int validateIpOutput4SingleTimeToLive(String timeToLive){
		int result = 0;
		int ttl = DataTransform.getInstance().stringToInt(timeToLive);
		// Accepts a TTL of 1 through 255, or -1; 0 and 256 both yield 31.
		if(ttl == -1||(ttl >= 1&&ttl <= 255)){
			result=0;
		}else{
			result = IP_OUTPUT_TIME_TO_LIVE_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateCOFDMOutputVacantString(String rfFrequency,String rfAttenuation){
		int result = 0;
		boolean isSuccess = !isVacantString(rfFrequency)&&!isVacantString(rfAttenuation);
		
		if(!isSuccess){
			result=1;
		}
		return result;
	}
	
	private int validateCOFDMOutputNumeric(String rfFrequency,String rfAttenuation){
		int result = 0;
		boolean isSuccess = isNumeric(rfFrequency)&&isNumeric(rfAttenuation);
		
		if(!isSuccess){
			result=2;
		}
		return result;
	}
	
	private int validateCOFDMOutputRFFrequency(String rfFrequency){
		int result = 0;
		int freq = DataTransform.getInstance().stringToInt(rfFrequency);
		// Accepts 48000 through 860000 inclusive, or -1.
		if(freq == -1||(freq >= 48000&&freq <= 860000)){
			result=0;
		}else{
			result = COFDM_OUTPUT_RF_FREQUENCY_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateCOFDMOutputRFAttenuation(String rfAttenuation){
		int result = 0;
		int atten = DataTransform.getInstance().stringToInt(rfAttenuation);
		// Accepts 0 through 18, or -1; the QAM attenuation check uses the same bounds.
		if(atten == -1||(atten >= 0&&atten <= 18)){
			result=0;
		}else{
			result = COFDM_OUTPUT_RF_ATTENUATION_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateQAMOutputVacantString(String symbolRate,String rfFrequency,String rfAttenuation){
		int result = 0;
		boolean isSuccess = !isVacantString(symbolRate)&&!isVacantString(rfFrequency)&&
				!isVacantString(rfAttenuation);
		
		if(!isSuccess){
			result=1;
		}
		return result;
	}
	
	private int validateQAMOutputNumeric(String symbolRate,String rfFrequency,String rfAttenuation){
		int result = 0;
		boolean isSuccess = isNumeric(symbolRate)&&isNumeric(rfFrequency)&&isNumeric(rfAttenuation);
		
		if(!isSuccess){
			result=2;
		}
		return result;
	}
	
	private int validateQAMOutputSymbolRate(String symbolRate){
		int result = 0;
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		// Accepts 2000 through 7200, or -1; for example, 7201 yields 51.
		if(sr == -1||(sr >= 2000&&sr <= 7200)){
			result=0;
		}else{
			result = QAM_OUTPUT_SYMBOL_RATE_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateQAMOutputRFFrequency(String rfFrequency){
		int result = 0;
		int freq = DataTransform.getInstance().stringToInt(rfFrequency);
		// The upper bound of 860900 is slightly higher than the 860000 of the COFDM frequency
		// check.
		if(freq == -1||(freq >= 48000&&freq <= 860900)){
			result=0;
		}else{
			result = QAM_OUTPUT_RF_FREQUENCY_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateQAMOutputRFAttenuation(String rfAttenuation){
		int result = 0;
		int atten = DataTransform.getInstance().stringToInt(rfAttenuation);
		if(atten == -1||(atten >= 0&&atten <= 18)){
			result=0;
		}else{
			result = QAM_OUTPUT_RF_ATTENUATION_RANGE_ERROR;
		}
		return result;
	}
	
	/**
	 * backupChannel packs two channel numbers into its low 16 bits, and the method returns false
	 * if either one equals chooseChannel. For example, 0x0203 unpacks to 2 and 3, so chooseChannel
	 * 3 gives false and the caller returns 63.
	 */
	private boolean checkBackupChannelInfo(int chooseChannel,int backupChannel){
		boolean choose= true;
		// Bits above the lowest 16 are ignored by these two masks.
		int backup1=(backupChannel >> 8)&0xFF;
		int backup2=backupChannel&0xFF;
		if((backup1==chooseChannel)||(backup2==chooseChannel)){
			
			choose= false;
		} 
		return choose;
		
	}
	
	/**
	 * Reads the array as consecutive (standard, t) pairs and stops at the first bad pair. An empty
	 * array has no pairs and counts as valid.
	 */
	private boolean validateBackupBitRate(int[] bitRate){
		boolean valid = true;
		// Stepping by 2 means bitRate[i] and bitRate[i+1] form one pair.
		for(int i=0,standard;i<bitRate.length;i+=2){
			standard = bitRate[i];
			int t = bitRate[i+1];
			// standard must be 1 through 100000000 and t must be 10000 through 10000000. For
			// example, the pair (5, 9999) fails on t.
			if(standard > 0 && standard <= 100000000){
				if(t >= 10000 && t <= 10000000){
					
				}else{
					valid = false;
					break;
				}
			}else{
				valid = false;
				break;
			}
		}
		return valid;
	}
	
	private int validateFilterOutputVacantString(String outTotalBitRate){
	int result = 0;
		boolean isSuccess = !isVacantString(outTotalBitRate);
		
		if(!isSuccess){
			result=1;
		}
		return result;
	}
	
	private int validateFilterOutputNumeric(String outTotalBitRate){
		int result = 0;
		boolean isSuccess = isNumeric(outTotalBitRate);
		
		if(!isSuccess){
			result=2;
		}
		return result;
	}
	
	private int validateFilterOutputMaxBitRate(String outTotalBitRate){
		int result = 0;
		int bitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		// Accepts 0 through 150000, or -1, the same bounds as the mux output bit-rate check.
		if(bitRate == -1||(bitRate >= 0&&bitRate <= 150000)){
			result=0;
		}else{
			result = MUX_OUTPUT_MAX_BIT_RATE_RANGE_ERROR;
		}
		return result;
	}
	
	/**
	 * Returns 1 when either the TS id or the bit rate is vacant.
	 */
	private int validateMuxOutputVacantString(String tsId,String outTotalBitRate){
		int result = 0;
		boolean isSuccess = !isVacantString(tsId)&&!isVacantString(outTotalBitRate);
		
		if(!isSuccess){
			result=1;
		}
		return result;
	}
	
	/**
	 * Returns 2 when either value fails isNumeric. It only runs after the vacancy stage returned
	 * 0.
	 */
	private int validateMuxOutputNumeric(String tsId,String outTotalBitRate){
		int result = 0;
		boolean isSuccess = isNumeric(tsId)&&isNumeric(outTotalBitRate);
		
		if(!isSuccess){
			result=2;
		}
		return result;
	}
	
	private int validateMuxOutputTSID(String tsId){
		int result = 0;
		int id = DataTransform.getInstance().stringToInt(tsId);
		// Accepts 0 through 65535, or -1, a wider range than the 1 through 65535 required for the
		// backup TS id.
		if(id == -1||(id >= 0&&id <= 65535)){
			result=0;
		}else{
			result = MUX_OUTPUT_TS_ID_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateMuxOutputMaxBitRate(String outTotalBitRate){
		int result = 0;
		int bitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		// Accepts 0 through 150000, or -1; for example, 150001 yields 71.
		if(bitRate == -1||(bitRate >= 0&&bitRate <= 150000)){
			result=0;
		}else{
			result = MUX_OUTPUT_MAX_BIT_RATE_RANGE_ERROR;
		}
		return result;
	}
}

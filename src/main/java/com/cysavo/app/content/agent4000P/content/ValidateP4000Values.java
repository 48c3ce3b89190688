/*
 * Validates device settings that arrive as strings (tuner, decoder with BISS, IP input and output,
 * filter and mux values) and returns an int code, where 0 means every check passed. Each public
 * validate…Info method runs a fixed chain: a vacant-string check (code 1), a numeric check (code
 * 2), per-field range checks that return the class constants, and then the inherited address
 * checks. The chain stops at the first nonzero code, so callers only ever see the earliest
 * failure. Range checks convert values with DataTransform.stringToInt, and most of them skip the
 * range test when the converted value is negative (some skip only on exactly -1). One shared
 * instance is reached through getInstance.
 */
package com.cysavo.app.content.agent4000P.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

/**
 * 数值验证
 * 
 */
public class ValidateP4000Values extends AgentContentBeanValidator {
	// Tuner S
	public static final int TUNER_S_FREQUENCY_MARGIN_ERROR = 11;
	/**
	 * Codes 11 to 14 come from validateTunerSFrequency and validateTunerSSymbolRate. The chains
	 * already use 0 for success, 1 for a vacant value and 2 for a non-numeric value, so these
	 * range codes start above those.
	 */
	public static final int TUNER_S_LNB_LO_FREQUENCY_RANGE_ERROR = 12;
	public static final int TUNER_S_SATELLITE_FREQUENCY_RANGE_ERROR = 13;
	public static final int TUNER_S_SYMBOL_RATE_RANGE_ERROR = 14;

	// Tuner C
	public static final int TUNER_C_FREQUENCY_RANGE_ERROR = 15;
	/**
	 * Returned by validateTunerCFrequency (15) and validateTunerCSymbolRate (16).
	 */
	public static final int TUNER_C_SYMBOL_RATE_RANGE_ERROR = 16;

	// Tuner T
	public static final int TUNER_T_FREQUENCY_RANGE_ERROR = 17;

	// Tuner DTMB
	public static final int TUNER_DTMB_FREQUENCY_4_DTMB_SIGNAL_TYPE_RANGE_ERROR = 18;
	/**
	 * Code 18 is used when signalType is 0. Codes 19 and 20 are used when signalType is 1, for
	 * frequency and symbol rate respectively.
	 */
	public static final int TUNER_DTMB_FREQUENCY_4_DVBC_SIGNAL_TYPE_RANGE_ERROR = 19;
	public static final int TUNER_DTMB_SYMBOL_RATE_4_DVBC_SIGNAL_TYPE_RANGE_ERROR = 20;

	// Decoder
	public static final int DECODER_AUDIO_LEVEL_RANGE_ERROR = 21;

	// BISS
	public static final int BISS_1_KEY_LENGTH_ERROR = 31;
	/**
	 * Codes 31 to 33 report length failures and 34 to 36 report hex failures. Length is checked
	 * before hex, so a value that is both too short and not hex yields the length code.
	 */
	public static final int BISS_E_KEY_LENGTH_ERROR = 32;
	public static final int BISS_E_ID_LENGTH_ERROR = 33;
	public static final int BISS_1_KEY_HEX_ERROR = 34;
	public static final int BISS_E_ID_HEX_ERROR = 35;
	public static final int BISS_E_KEY_HEX_ERROR = 36;

	// Ip Output
	public static final int IP_OUTPUT_TIME_TO_LIVE_RANGE_ERROR = 41;
	/**
	 * These replace the shared port sentinel (100) for the first and the second DVB output port,
	 * so the caller can tell which port failed.
	 */
	public static final int IP_DUAL_OUTPUT_DVB_UNI_MULTICAST_1_UDP_PORT_RANGE_ERROR = 42;
	public static final int IP_DUAL_OUTPUT_DVB_UNI_MULTICAST_2_UDP_PORT_RANGE_ERROR = 43;

	// IpInput
	public static final int IP_INPUT_UNI_MULTICAST_UDP_PORT_RANGE_ERROR = 51;
	/**
	 * Returned by validateIpInputUniMulticastUdpPort (51) and validateIpInputTsBitRate (52).
	 */
	public static final int IP_INPUT_TS_BIT_RATE_RANGE_ERROR = 52;

	// Filter
	public static final int MUX_OUTPUT_MAX_BIT_RATE_RANGE_ERROR = 61;

	// Mux
	public static final int MUX_OUTPUT_TS_ID_RANGE_ERROR = 62;

	// Shared port range result, mapped by callers to their own error code
	private int ipUniMulticastUdpPortRangeError = 100;

	/**
	 * Created eagerly when the class loads, and every caller shares it. Its only instance field is
	 * read but never written in this class.
	 */
	private static final ValidateP4000Values instance = new ValidateP4000Values();

	/**
	 * Returns the same instance on every call.
	 */
	public static ValidateP4000Values getInstance() {
		return instance;
	}

	/**
	 * The private constructor leaves getInstance as the only way to reach an instance.
	 */
	private ValidateP4000Values() {

	}

	/**
	 * Example: LNB 10600, satellite 11700, symbol rate 27500 passes each stage and returns 0. With
	 * satellite 12800 instead, the difference is 2200, which is above 2150, so the method returns
	 * 11 and the symbol rate is never examined.
	 */
	public int validateTunerSInfo(String lnbFrequency, String satelliteFrequency, String symbolRate) {
		int result = validateTunerSVacantString(lnbFrequency, satelliteFrequency, symbolRate);
		if (result == 0) {
			result = validateTunerSNumeric(lnbFrequency, satelliteFrequency, symbolRate);
			if (result == 0) {
				result = validateTunerSFrequency(lnbFrequency, satelliteFrequency);
				if (result == 0) {
					result = validateTunerSSymbolRate(symbolRate);
				}
			}
		}
		return result;
	}

	public int validateTunerCInfo(String frequency, String symbolRate) {
		int result = validateTunerCVacantString(frequency, symbolRate);
		if (result == 0) {
			result = validateTunerCNumeric(frequency, symbolRate);
			if (result == 0) {
				result = validateTunerCFrequency(frequency);
				if (result == 0) {
					result = validateTunerCSymbolRate(symbolRate);
				}
			}
		}
		return result;
	}

	public int validateTunerTInfo(String frequency) {
		int result = validateTunerTVacantString(frequency);
		if (result == 0) {
			result = validateTunerTNumeric(frequency);
			if (result == 0) {
				result = validateTunerTFrequency(frequency);
			}
		}
		return result;
	}

	/**
	 * Runs exactly the same chain and limits as validateTunerSInfo, so both satellite tuner types
	 * share codes 1, 2 and 11 to 14.
	 */
	public int validateTunerS2Info(String lnbFrequency, String satelliteFrequency, String symbolRate) {
		int result = validateTunerSVacantString(lnbFrequency, satelliteFrequency, symbolRate);
		if (result == 0) {
			result = validateTunerSNumeric(lnbFrequency, satelliteFrequency, symbolRate);
			if (result == 0) {
				result = validateTunerSFrequency(lnbFrequency, satelliteFrequency);
				if (result == 0) {
					result = validateTunerSSymbolRate(symbolRate);
				}
			}
		}
		return result;
	}

	/**
	 * signalType 0 checks only the DTMB frequency, and signalType 1 checks only the DVB-C
	 * frequency and symbol rate. Any other value passes every stage with 0, because the vacant and
	 * numeric helpers start from true and the switch below has no default check.
	 */
	public int validateTunerInputDTMBInfo(int signalType, String dtmbTypeFrequency, String dvbcTypeFrequency, String dvbcTypeSymbolRate) {
		int result = validateTunerInputDTMBVacantString(signalType, dtmbTypeFrequency, dvbcTypeFrequency, dvbcTypeSymbolRate);
		if (result == 0) {
			result = validateTunerInputDTMBNumeric(signalType, dtmbTypeFrequency, dvbcTypeFrequency, dvbcTypeSymbolRate);
			if (result == 0) {
				// The stages are not repeated for the unused signal type, so its strings may be
				// empty or non-numeric without causing an error.
				switch (signalType) {
				case 0:
					result = validateTunerDTMBInfo4DTMBSignalType(dtmbTypeFrequency);
					break;
				case 1:
					result = validateTunerDTMBInfo4DVBCSignalType(dvbcTypeFrequency, dvbcTypeSymbolRate);
					break;
				default:
					break;
				}
			}
		}
		return result;
	}

	/**
	 * BISS fields are validated only after the audio level passes its vacant, numeric and range
	 * checks. An audio-level failure therefore hides any BISS problem.
	 */
	public int validateDecoderInfo(String audioLevel, int bissMode, String biss1Key, String bissEId, String bissEKey) {
		int result = validateDecoderVacantString(audioLevel);
		if (result == 0) {
			result = validateDecoderNumeric(audioLevel);
			if (result == 0) {
				result = validateDecoderAudioLevel(audioLevel);
				if (result == 0) {
					result = validateBissInfo(bissMode, biss1Key, bissEId, bissEKey);
				}
			}
		}
		return result;
	}

	/**
	 * Order: port range (51), bit-rate range (52), multicast address through validateIPAddress,
	 * then stream address, subnet mask and gateway through the inherited helpers. Codes from those
	 * helpers are passed through unchanged.
	 */
	public int validateIpInputInfo(String uniMulticastUdpPort, String tsBitRate, String uniMulticastIp, String streamIp, String streamSubnetMask, String streamGateway) {
		int result = validateIpInputVacantString(uniMulticastUdpPort, tsBitRate);
		if (result == 0) {
			result = validateIpInputNumeric(uniMulticastUdpPort, tsBitRate);
			if (result == 0) {
				result = validateIpInputUniMulticastUdpPort(uniMulticastUdpPort);
				if (result == 0) {
					result = validateIpInputTsBitRate(tsBitRate);
					if (result == 0) {
						result = validateIPAddress(uniMulticastIp);
						if (result == 0) {
							result = validateStreamIPAddress(streamIp);
							if (result == 0) {
								result = validateSubnetMask(streamSubnetMask);
								if (result == 0) {
									result = validateGateWay(streamGateway);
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
	 * Checks both stream addresses, then both masks, then both gateways. A bad second address is
	 * therefore reported before a bad first mask.
	 */
	public int validateIpOutputInfo4Dual(String timeToLive, String streamIp1, String streamIp2, String streamSubnetMask1, String streamSubnetMask2, String streamGateway1, String streamGateway2) {
		int result = validateIpOutputVacantString(timeToLive);
		if (result == 0) {
			result = validateIpOutputNumeric(timeToLive);
			if (result == 0) {
				result = validateIpOutputTimeToLive(timeToLive);
				if (result == 0) {
					result = validateStreamIPAddress(streamIp1);
					if (result == 0) {
						result = validateStreamIPAddress(streamIp2);
						if (result == 0) {
							result = validateSubnetMask(streamSubnetMask1);
							if (result == 0) {
								result = validateSubnetMask(streamSubnetMask2);
								if (result == 0) {
									result = validateGateWay(streamGateway1);
									if (result == 0) {
										result = validateGateWay(streamGateway2);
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
	 * Single-stream variant of validateIpOutputInfo4Dual, with the same TTL rule (code 41)
	 * followed by address, mask and gateway.
	 */
	public int validateIpOutputInfo(String timeToLive, String streamIp, String streamSubnetMask, String streamGateway) {
		int result = validateIpOutputVacantString(timeToLive);
		if (result == 0) {
			result = validateIpOutputNumeric(timeToLive);
			if (result == 0) {
				result = validateIpOutputTimeToLive(timeToLive);
				if (result == 0) {
					result = validateStreamIPAddress(streamIp);
					if (result == 0) {
						result = validateSubnetMask(streamSubnetMask);
						if (result == 0) {
							result = validateGateWay(streamGateway);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Ports and TTL go through the vacant, numeric and range stages first. The two DVB multicast
	 * addresses are checked last, after every stream address, mask and gateway, even though their
	 * ports are checked first.
	 */
	public int validateIpDualDvbOutputInfo(String dvbUniMulticastUdpPort1, String dvbUniMulticastUdpPort2, String timeToLive, String streamIp1, String streamIp2, String streamSubnetMask1,
			String streamSubnetMask2, String streamGateway1, String streamGateway2, String dvbUniMulticastIp1, String dvbUniMulticastIp2) {
		int result = validateIpDualDvbOutputVacantString(dvbUniMulticastUdpPort1, dvbUniMulticastUdpPort2, timeToLive);
		if (result == 0) {
			result = validateIpDualDvbOutputNumeric(dvbUniMulticastUdpPort1, dvbUniMulticastUdpPort2, timeToLive);
			if (result == 0) {
				result = validateIpDualDvbOutputUniMulticastUdpPort1(dvbUniMulticastUdpPort1);
				if (result == 0) {
					result = validateIpDualDvbOutputUniMulticastUdpPort2(dvbUniMulticastUdpPort2);
					if (result == 0) {
						result = validateIpOutputTimeToLive(timeToLive);
						if (result == 0) {
							result = validateStreamIPAddress(streamIp1);
							if (result == 0) {
								result = validateStreamIPAddress(streamIp2);
								if (result == 0) {
									result = validateSubnetMask(streamSubnetMask1);
									if (result == 0) {
										result = validateSubnetMask(streamSubnetMask2);
										if (result == 0) {
											result = validateGateWay(streamGateway1);
											if (result == 0) {
												result = validateGateWay(streamGateway2);
												if (result == 0) {
													result = validateIPAddress(dvbUniMulticastIp1);
													if (result == 0) {
														result = validateIPAddress(dvbUniMulticastIp2);
													}
												}
											}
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
	 * Vacant (1), numeric (2), then the 0 to 150000 bit-rate range, which returns code 61.
	 */
	public int validateFilterInfo(String outTotalBitRate) {
		int result = validateFilterVacantString(outTotalBitRate);
		if (result == 0) {
			result = validateFilterNumeric(outTotalBitRate);
			if (result == 0) {
				result = validateFilterOutTotalBitRate(outTotalBitRate);
			}
		}
		return result;
	}

	/**
	 * The TS id is range-checked before the bit rate, so a bad id hides a bad bit rate.
	 */
	public int validateMuxInfo(String tsId, String outTotalBitRate) {
		int result = validateMuxVacantString(tsId, outTotalBitRate);
		if (result == 0) {
			result = validateMuxNumeric(tsId, outTotalBitRate);
			if (result == 0) {
				result = validateMuxTsId(tsId);
				if (result == 0) {
					result = validateMuxOutTotalBitRate(outTotalBitRate);
				}
			}
		}
		return result;
	}

	/**
	 * && stops at the first vacant string, so one empty argument is enough to return 1.
	 */
	private int validateTunerSVacantString(String lnbFrequency, String satelliteFrequency, String symbolRate) {
		int result = 0;
		boolean isSuccess = !isVacantString(lnbFrequency) && !isVacantString(satelliteFrequency) && !isVacantString(symbolRate);
		if (!isSuccess) {
			result = 1;
		}
		return result;
	}

	/**
	 * Reached only when none of the three strings is vacant.
	 */
	private int validateTunerSNumeric(String lnbFrequency, String satelliteFrequency, String symbolRate) {
		int result = 0;
		boolean isSuccess = isNumeric(lnbFrequency) && isNumeric(satelliteFrequency) && isNumeric(symbolRate);
		if (!isSuccess) {
			result = 2;
		}
		return result;
	}

	/**
	 * Example: LNB 5150 with satellite 3700 gives a difference of 1450, which is within 950 to
	 * 2150, so the method returns 0. Abs makes the order irrelevant, so LNB above or below the
	 * satellite frequency both work.
	 */
	private int validateTunerSFrequency(String lnbFrequency, String satelliteFrequency) {
		int result = 0;
		int lnbFreq = DataTransform.getInstance().stringToInt(lnbFrequency);
		int satelliteFreq = DataTransform.getInstance().stringToInt(satelliteFrequency);
		// If either converted value is negative, every range test below is skipped and the method
		// returns 0.
		if (lnbFreq >= 0 && satelliteFreq >= 0) {
			// The LNB range is tested before the satellite range. LNB 0 with satellite 500 returns
			// 12, not 13.
			if (lnbFreq >= 1 && lnbFreq <= 26500) {
				if (satelliteFreq >= 1000 && satelliteFreq <= 26500) {
					if (Math.abs(lnbFreq - satelliteFreq) >= 950 && Math.abs(lnbFreq - satelliteFreq) <= 2150) {
						result = 0;
					} else {
						result = TUNER_S_FREQUENCY_MARGIN_ERROR;
					}
				} else {
					result = TUNER_S_SATELLITE_FREQUENCY_RANGE_ERROR;
				}
			} else {
				result = TUNER_S_LNB_LO_FREQUENCY_RANGE_ERROR;
			}
		} else {
			result = 0;
		}
		return result;
	}

	private int validateTunerSSymbolRate(String symbolRate) {
		int result = 0;
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		// Accepts 1000 to 45000 inclusive. For example, 27500 returns 0 and 500 or 46000 returns
		// 14. A negative converted value skips the test.
		if (sr >= 0 && (sr < 1000 || sr > 45000)) {
			result = TUNER_S_SYMBOL_RATE_RANGE_ERROR;
		} else {
			result = 0;
		}
		return result;
	}

	private int validateTunerCVacantString(String frequency, String symbolRate) {
		int result = 0;
		boolean isSuccess = !isVacantString(frequency) && !isVacantString(symbolRate);
		if (!isSuccess) {
			result = 1;
		}
		return result;
	}

	private int validateTunerCNumeric(String frequency, String symbolRate) {
		int result = 0;
		boolean isSuccess = isNumeric(frequency) && isNumeric(symbolRate);
		if (!isSuccess) {
			result = 2;
		}
		return result;
	}

	private int validateTunerCFrequency(String frequency) {
		int result = 0;
		int freq = DataTransform.getInstance().stringToInt(frequency);
		// Accepts 51000 to 858000 inclusive. For example, 474000 returns 0 and 50000 returns 15.
		if (freq >= 0 && (freq < 51000 || freq > 858000)) {
			result = TUNER_C_FREQUENCY_RANGE_ERROR;
		} else {
			result = 0;
		}
		return result;
	}

	private int validateTunerCSymbolRate(String symbolRate) {
		int result = 0;
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		// Accepts 1000 to 7000 inclusive. For example, 6875 returns 0 and 6900.5 is never reached
		// because the numeric stage runs first.
		if (sr >= 0 && (sr < 1000 || sr > 7000)) {
			result = TUNER_C_SYMBOL_RATE_RANGE_ERROR;
		} else {
			result = 0;
		}
		return result;
	}

	private int validateTunerTVacantString(String frequency) {
		int result = 0;
		boolean isSuccess = !isVacantString(frequency);
		if (!isSuccess) {
			result = 1;
		}
		return result;
	}

	private int validateTunerTNumeric(String frequency) {
		int result = 0;
		boolean isSuccess = isNumeric(frequency);
		if (!isSuccess) {
			result = 2;
		}
		return result;
	}

	private int validateTunerTFrequency(String frequency) {
		int result = 0;
		int freq = DataTransform.getInstance().stringToInt(frequency);
		// Because freq >= 0 is required, only values above 870000 reach the error. For example,
		// 870001 returns 17 and 0 returns 0.
		if (freq >= 0 && (freq < 0 || freq > 870000)) {
			result = TUNER_T_FREQUENCY_RANGE_ERROR;
		} else {
			result = 0;
		}
		return result;
	}

	private int validateTunerInputDTMBVacantString(int signalType, String dtmbTypeFrequency, String dvbcTypeFrequency, String dvbcTypeSymbolRate) {
		int result = 0;
		boolean isSuccess = true;
		// Only the fields used by the selected signal type must be non-vacant. This mirrors the
		// switch in validateTunerInputDTMBInfo.
		switch (signalType) {
		case 0:
			isSuccess = !isVacantString(dtmbTypeFrequency);
			break;
		case 1:
			isSuccess = !isVacantString(dvbcTypeFrequency) && !isVacantString(dvbcTypeSymbolRate);
			break;
		default:
			break;
		}
		if (!isSuccess) {
			result = 1;
		}
		return result;
	}

	private int validateTunerInputDTMBNumeric(int signalType, String dtmbTypeFrequency, String dvbcTypeFrequency, String dvbcTypeSymbolRate) {
		int result = 0;
		boolean isSuccess = true;
		// Same case split as the vacant check, so the numeric stage never looks at fields of the
		// other signal type.
		switch (signalType) {
		case 0:
			isSuccess = isNumeric(dtmbTypeFrequency);
			break;
		case 1:
			isSuccess = isNumeric(dvbcTypeFrequency) && isNumeric(dvbcTypeSymbolRate);
			break;
		default:
			break;
		}
		if (!isSuccess) {
			result = 2;
		}
		return result;
	}

	private int validateTunerDTMBInfo4DTMBSignalType(String dtmbTypeFrequency) {
		return validateTunerDTMBFrequency4DTMBType(dtmbTypeFrequency);
	}

	/**
	 * The frequency is checked before the symbol rate, so a bad frequency (19) hides a bad symbol
	 * rate (20).
	 */
	private int validateTunerDTMBInfo4DVBCSignalType(String dvbcTypeFrequency, String dvbcTypeSymbolRate) {
		int result = validateTunerDTMBFrequency4DVBCType(dvbcTypeFrequency);
		if (result == 0) {
			result = validateTunerDTMBSymbolRate4DVBCType(dvbcTypeSymbolRate);
		}
		return result;
	}

	private int validateTunerDTMBFrequency4DTMBType(String dtmbTypeFrequency) {
		int result = 0;
		int frequency = DataTransform.getInstance().stringToInt(dtmbTypeFrequency);
		// Only exactly -1 skips the range test. Any other negative value, such as -5, is below
		// 48000 and returns 18.
		if (frequency != -1 && (frequency < 48000 || frequency > 862000)) {
			result = TUNER_DTMB_FREQUENCY_4_DTMB_SIGNAL_TYPE_RANGE_ERROR;
		} else {
			result = 0;
		}
		return result;
	}

	private int validateTunerDTMBFrequency4DVBCType(String dvbcTypeFrequency) {
		int result = 0;
		int frequency = DataTransform.getInstance().stringToInt(dvbcTypeFrequency);
		// Same limits (48000 to 862000) and -1 exemption as the DTMB case, but returns 19.
		if (frequency != -1 && (frequency < 48000 || frequency > 862000)) {
			result = TUNER_DTMB_FREQUENCY_4_DVBC_SIGNAL_TYPE_RANGE_ERROR;
		} else {
			result = 0;
		}
		return result;
	}

	private int validateTunerDTMBSymbolRate4DVBCType(String dvbcTypeSymbolRate) {
		int result = 0;
		int symbolRate = DataTransform.getInstance().stringToInt(dvbcTypeSymbolRate);
		// Accepts 870 to 9000 inclusive. For example, 6875 returns 0, 800 returns 20, and -1 skips
		// the test.
		if (symbolRate != -1 && (symbolRate < 870 || symbolRate > 9000)) {
			result = TUNER_DTMB_SYMBOL_RATE_4_DVBC_SIGNAL_TYPE_RANGE_ERROR;
		} else {
			result = 0;
		}
		return result;
	}

	private int validateDecoderVacantString(String audioLevel) {
		int result = 0;
		boolean isSuccess = !isVacantString(audioLevel);
		if (!isSuccess) {
			result = 1;
		}
		return result;
	}

	private int validateDecoderNumeric(String audioLevel) {
		int result = 0;
		boolean isSuccess = isNumeric(audioLevel);
		if (!isSuccess) {
			result = 2;
		}
		return result;
	}

	private int validateDecoderAudioLevel(String audioLevel) {
		int result = 0;
		int level = DataTransform.getInstance().stringToInt(audioLevel);
		// With level >= 0 required, only values above 99 fail. For example, 99 returns 0 and 100
		// returns 21.
		if (level >= 0 && (level < 0 || level > 99)) {
			result = DECODER_AUDIO_LEVEL_RANGE_ERROR;
		} else {
			result = 0;
		}
		return result;
	}

	private int validateBissInfo(int bissMode, String biss1Key, String bissEId, String bissEKey) {
		int result = 0;
		// Mode 1 checks the BISS-1 key, and mode 2 checks the BISS-E id and then the key. Any
		// other mode returns 0 without examining the key strings.
		switch (bissMode) {
		case 1:
			result = validateBiss1Info(biss1Key);
			break;
		case 2:// BISS E
			result = validateBissEInfo(bissEId, bissEKey);
			break;
		default:
			break;
		}
		return result;
	}

	private int validateBiss1Info(String biss1Key) {
		return validateBiss1Key(biss1Key);
	}

	private int validateBiss1Key(String biss1Key) {
		int result = 0;
		// The length test via isLongThan with 12 runs first. The hex test runs only if it passes.
		boolean isSuccess = isLongThan(biss1Key, 12);
		if (isSuccess) {
			isSuccess = isHex(biss1Key);
			if (isSuccess) {
				result = 0;
			} else {
				result = BISS_1_KEY_HEX_ERROR;
			}
		} else {
			result = BISS_1_KEY_LENGTH_ERROR;
		}
		return result;
	}

	private int validateBissEInfo(String bissEId, String bissEKey) {
		// The id is validated before the key, so an id failure (33 or 35) hides a key failure.
		int result = validateBissEId(bissEId);
		if (result == 0) {
			result = validateBissEKey(bissEKey);
		}
		return result;
	}

	private int validateBissEId(String bissEId) {
		int result = 0;
		// Same length-then-hex order as validateBiss1Key, using 14 and returning 33 or 35.
		boolean isSuccess = isLongThan(bissEId, 14);
		if (isSuccess) {
			isSuccess = isHex(bissEId);
			if (isSuccess) {
				result = 0;
			} else {
				result = BISS_E_ID_HEX_ERROR;
			}
		} else {
			result = BISS_E_ID_LENGTH_ERROR;
		}
		return result;
	}

	private int validateBissEKey(String bissEKey) {
		int result = 0;
		// Same pattern with 16, returning 32 for length or 36 for hex.
		boolean isSuccess = isLongThan(bissEKey, 16);
		if (isSuccess) {
			isSuccess = isHex(bissEKey);
			if (isSuccess) {
				result = 0;
			} else {
				result = BISS_E_KEY_HEX_ERROR;
			}
		} else {
			result = BISS_E_KEY_LENGTH_ERROR;
		}
		return result;
	}

	private int validateIpInputVacantString(String uniMulticastUdpPort, String tsBitRate) {
		int result = 0;
		boolean isSuccess = !isVacantString(uniMulticastUdpPort) && !isVacantString(tsBitRate);
		if (!isSuccess) {
			result = 1;
		}
		return result;
	}

	private int validateIpInputNumeric(String uniMulticastUdpPort, String tsBitRate) {
		int result = 0;
		boolean isSuccess = isNumeric(uniMulticastUdpPort) && isNumeric(tsBitRate);
		if (!isSuccess) {
			result = 2;
		}
		return result;
	}

	private int validateIpInputUniMulticastUdpPort(String uniMulticastUdpPort) {
		// The shared helper returns only 0 or the sentinel 100. This method therefore returns 0 or
		// 51.
		int result = validateIpUniMulticastUdpPort(uniMulticastUdpPort);
		if (ipUniMulticastUdpPortRangeError == result) {
			result = IP_INPUT_UNI_MULTICAST_UDP_PORT_RANGE_ERROR;
		}
		return result;
	}

	private int validateIpInputTsBitRate(String tsBitRate) {
		int result = 0;
		int bitRate = DataTransform.getInstance().stringToInt(tsBitRate);
		// With bitRate >= 0 required, only values above 99000 fail. For example, 99000 returns 0
		// and 99001 returns 52.
		if (bitRate >= 0 && (bitRate < 0 || bitRate > 99000)) {
			result = IP_INPUT_TS_BIT_RATE_RANGE_ERROR;
		} else {
			result = 0;
		}
		return result;
	}

	private int validateIpOutputVacantString(String timeToLive) {
		int result = 0;
		boolean isSuccess = !isVacantString(timeToLive);
		if (!isSuccess) {
			result = 1;
		}
		return result;
	}

	private int validateIpOutputNumeric(String timeToLive) {
		int result = 0;
		boolean isSuccess = isNumeric(timeToLive);
		if (!isSuccess) {
			result = 2;
		}
		return result;
	}

	private int validateIpOutputTimeToLive(String timeToLive) {
		int result = 0;
		int ttl = DataTransform.getInstance().stringToInt(timeToLive);
		// Only exactly -1 skips the test. For example, 0 returns 41, 64 returns 0, 256 returns 41,
		// and -3 returns 41.
		if (ttl != -1 && (ttl < 1 || ttl > 255)) {
			result = IP_OUTPUT_TIME_TO_LIVE_RANGE_ERROR;
		} else {
			result = 0;
		}
		return result;
	}

	private int validateIpDualDvbOutputVacantString(String dvbUniMulticastUdpPort1, String dvbUniMulticastUdpPort2, String timeToLive) {
		int result = 0;
		boolean isSuccess = !isVacantString(dvbUniMulticastUdpPort1) && !isVacantString(dvbUniMulticastUdpPort2) && !isVacantString(timeToLive);
		if (!isSuccess) {
			result = 1;
		}
		return result;
	}

	private int validateIpDualDvbOutputNumeric(String dvbUniMulticastUdpPort1, String dvbUniMulticastUdpPort2, String timeToLive) {
		int result = 0;
		boolean isSuccess = isNumeric(dvbUniMulticastUdpPort1) && isNumeric(dvbUniMulticastUdpPort2) && isNumeric(timeToLive);
		if (!isSuccess) {
			result = 2;
		}
		return result;
	}

	private int validateIpDualDvbOutputUniMulticastUdpPort1(String dvbUniMulticastUdpPort1) {
		// Maps the sentinel to 42, so the result is 0 or 42.
		int result = validateIpUniMulticastUdpPort(dvbUniMulticastUdpPort1);
		if (ipUniMulticastUdpPortRangeError == result) {
			result = IP_DUAL_OUTPUT_DVB_UNI_MULTICAST_1_UDP_PORT_RANGE_ERROR;
		}
		return result;
	}

	private int validateIpDualDvbOutputUniMulticastUdpPort2(String dvbUniMulticastUdpPort2) {
		// Maps the sentinel to 43, so the result is 0 or 43.
		int result = validateIpUniMulticastUdpPort(dvbUniMulticastUdpPort2);
		if (ipUniMulticastUdpPortRangeError == result) {
			result = IP_DUAL_OUTPUT_DVB_UNI_MULTICAST_2_UDP_PORT_RANGE_ERROR;
		}
		return result;
	}

	private int validateIpUniMulticastUdpPort(String uniMulticastUdpPort) {
		int result = 0;
		int port = DataTransform.getInstance().stringToInt(uniMulticastUdpPort);
		// Accepts 1 to 65535 inclusive. For example, 0 or 70000 returns the sentinel 100, which
		// each caller maps to its own code. A negative converted value skips the test.
		if (port >= 0 && (port < 1 || port > 65535)) {
			result = ipUniMulticastUdpPortRangeError;
		} else {
			result = 0;
		}
		return result;
	}

	private int validateFilterVacantString(String outTotalBitRate) {
		int result = 0;
		boolean isSuccess = !isVacantString(outTotalBitRate);
		if (!isSuccess) {
			result = 1;
		}
		return result;
	}

	private int validateFilterNumeric(String outTotalBitRate) {
		int result = 0;
		boolean isSuccess = isNumeric(outTotalBitRate);
		if (!isSuccess) {
			result = 2;
		}
		return result;
	}

	private int validateFilterOutTotalBitRate(String outTotalBitRate) {
		int result = 0;
		int bitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		// Only values above 150000 fail. The filter reuses the mux bit-rate code 61.
		if (bitRate >= 0 && (bitRate < 0 || bitRate > 150000)) {
			result = MUX_OUTPUT_MAX_BIT_RATE_RANGE_ERROR;
		} else {
			result = 0;
		}
		return result;
	}

	private int validateMuxVacantString(String tsId, String outTotalBitRate) {
		int result = 0;
		boolean isSuccess = !isVacantString(tsId) && !isVacantString(outTotalBitRate);
		if (!isSuccess) {
			result = 1;
		}
		return result;
	}

	private int validateMuxNumeric(String tsId, String outTotalBitRate) {
		int result = 0;
		boolean isSuccess = isNumeric(tsId) && isNumeric(outTotalBitRate);
		if (!isSuccess) {
			result = 2;
		}
		return result;
	}

	private int validateMuxTsId(String tsId) {
		int result = 0;
		int id = DataTransform.getInstance().stringToInt(tsId);
		// Only values above 65535 fail. For example, 65535 returns 0 and 65536 returns 62.
		if (id >= 0 && (id < 0 || id > 65535)) {
			result = MUX_OUTPUT_TS_ID_RANGE_ERROR;
		} else {
			result = 0;
		}
		return result;
	}

	private int validateMuxOutTotalBitRate(String outTotalBitRate) {
		int result = 0;
		int bitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		// Same 150000 limit and code 61 as validateFilterOutTotalBitRate.
		if (bitRate >= 0 && (bitRate < 0 || bitRate > 150000)) {
			result = MUX_OUTPUT_MAX_BIT_RATE_RANGE_ERROR;
		} else {
			result = 0;
		}
		return result;
	}

}

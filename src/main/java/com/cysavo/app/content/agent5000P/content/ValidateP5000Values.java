/*
 * Checks settings entered as strings for several device pages (tuner, decoder, BISS, IP, gigabit
 * IP, mux and encoder) and returns an int in which 0 means every check passed. Each public
 * validate...Info method runs private steps in a fixed order: a vacancy step that returns 1, a
 * numeric step that returns 2 (1 in the mux numeric step), then range and cross-field checks that
 * return the constants declared here. The first nonzero result ends the chain and is returned.
 * Values are parsed with DataTransform.stringToInt, and a parsed -1 makes each range check pass.
 * Callers share the single instance from getInstance, which holds no mutable state.
 */
package com.cysavo.app.content.agent5000P.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

public class ValidateP5000Values extends AgentContentBeanValidator {
	/**
	 * Result codes are grouped by area: 11–23 tuner, 31 audio level, 41–43 mux output, 51–56 BISS,
	 * 61–62 IP input, 71 IP output, 81–88 gigabit IP and 91–105 encoder. None of them overlaps 0,
	 * 1 or 2, the values the vacancy and numeric steps return, so a caller can tell a range or
	 * cross-field failure from a missing or non-numeric field.
	 */
	public static final int TUNER_S_FREQUENCY_MARGIN_ERROR = 11;
	public static final int TUNER_S_LNB_FREQUENCY_RANGE_ERROR = 12;
	public static final int TUNER_S_SATELLITE_FREQUENCY_RANGE_ERROR = 13;
	public static final int TUNER_S_SYMBOL_RATE_RANGE_ERROR = 14;
	
	public static final int TUNER_C_FREQUENCY_RANGE_ERROR = 15;
	public static final int TUNER_C_SYMBOL_RATE_RANGE_ERROR = 16;
	
	public static final int TUNER_T_FREQUENCY_RANGE_ERROR = 17;
	
	/**
	 * 18 and 19 come from the S2 offset check, which tests the high value first. 20 comes only
	 * from the ISDB-T frequency check.
	 */
	public static final int TUNER_S2_FREQUENCY_OFFSET_HIGH_RANGE_ERROR = 18;
	public static final int TUNER_S2_FREQUENCY_OFFSET_LOW_RANGE_ERROR = 19;
	public static final int TUNER_ISDB_T_FREQUENCY_RANGE_ERROR = 20;
	
	/**
	 * Which of these can occur depends on signalType in validateTunerInputDTMBInfo: 0 can give
	 * only 21, and 1 can give 22 or 23.
	 */
	public static final int TUNER_DTMB_FREQUENCY_4_DTMB_SIGNAL_TYPE_RANGE_ERROR = 21;
	public static final int TUNER_DTMB_FREQUENCY_4_DVBC_SIGNAL_TYPE_RANGE_ERROR = 22;
	public static final int TUNER_DTMB_SYMBOL_RATE_4_DVBC_SIGNAL_TYPE_RANGE_ERROR = 23;
	
	public static final int AUDIO_LEVEL_RANGE_ERROR = 31;
	
	public static final int MUX_OUTPUT_BIT_RATE_RANGE_ERROR = 41;
	public static final int MUX_OUTPUT_TS_ID_RANGE_ERROR = 42;
	public static final int MUX_OUTPUT_AV_SYNC_OFFSET_4_ENCODE_RANGE_ERROR = 43;
	
	/**
	 * For each field the length code (51–53) is tested before the hex code (54–56), so a value
	 * that fails both reports the length code.
	 */
	public static final int BISS_1_KEY_LEN_ERROR = 51;
	public static final int BISS_E_KEY_LEN_ERROR = 52;
	public static final int BISS_E_ID_LEN_ERROR = 53;
	public static final int BISS_1_KEY_HEX_ERROR = 54;
	public static final int BISS_E_ID_HEX_ERROR = 55;
	public static final int BISS_E_KEY_HEX_ERROR = 56;
	
	public static final int IP_INPUT_UNI_MULTICAST_UDP_PORT_RANGE_ERROR = 61;
	public static final int IP_INPUT_TS_BIT_RATE_RANGE_ERROR = 62;
	
	public static final int IP_OUTPUT_TIME_TO_LIVE_RANGE_ERROR = 71;
	
	public static final int GIGABIT_IP_INPUT_UNI_MULTICAST_UDP_PORT_RANGE_ERROR = 81;
	public static final int GIGABIT_IP_INPUT_COLUMN_FEC_UDP_PORT_RANGE_ERROR = 82;
	public static final int GIGABIT_IP_INPUT_ROW_FEC_UDP_PORT_RANGE_ERROR = 83;
	public static final int GIGABIT_IP_INPUT_TS_BIT_RATE_RANGE_ERROR = 84;
	public static final int GIGABIT_IP_OUTPUT_TIME_TO_LIVE_RANGE_ERROR = 85;
	public static final int GIGABIT_IP_OUTPUT_UNI_MULTICAST_UDP_PORT_RANGE_ERROR = 86;
	public static final int GIGABIT_IP_OUTPUT_COLUMN_FEC_UDP_PORT_RANGE_ERROR = 87;
	public static final int GIGABIT_IP_OUTPUT_ROW_FEC_UDP_PORT_RANGE_ERROR = 88;
	
	/**
	 * 92 and 93 depend on the GOP pattern passed to validateEncodeVideoGopSize. 94 is returned for
	 * audio channel 3 and 95 for channels 0–2. 105 is the wider output bit-rate range used only on
	 * the PE5000 encode path.
	 */
	public static final int ENCODE_VIDEO_GOP_SIZE_RANGE_ERROR = 91;
	public static final int ENCODE_VIDEO_GOP_SIZE_BY_GOP_IBIPBPBPB_ERROR = 92;
	public static final int ENCODE_VIDEO_GOP_SIZE_BY_GOP_IBBPBBPBB_ERROR = 93;
	public static final int ENCODE_AUDIO_BIT_RATE_ERROR_4_SINGLE_CHANNEL = 94;
	public static final int ENCODE_AUDIO_BIT_RATE_ERROR_4_NOT_SINGLE_CHANNEL = 95;
	public static final int ENCODE_OUT_BIT_RATE_4_ENCODE_RANGE_ERROR = 96;
	public static final int ENCODE_OUTPUT_PROGRAM_NUMBER_RANGE_ERROR = 97;
	public static final int ENCODE_OUTPUT_PMT_PID_RANGE_ERROR = 98;
	public static final int ENCODE_OUTPUT_VIDEO_PID_RANGE_ERROR = 99;
	public static final int ENCODE_OUTPUT_AUDIO_PID_RANGE_ERROR = 100;
	public static final int ENCODE_OUTPUT_TS_ID_RANGE_ERROR = 101;
	public static final int ENCODE_OUTPUT_PID_REPEAT_ERROR = 102;
	public static final int ENCODE_VIDEO_BIT_RATE_RANGE_ERROR = 103;
	public static final int ENCODE_OUTPUT_PCR_PID_RANGE_ERROR = 104;
	public static final int ENCODE_OUT_BIT_RATE_4_ENCODE_RANGE_ERROR2 = 105;
	
	/**
	 * Created when the class loads; the constructor is private, so getInstance is the only way to
	 * obtain a validator.
	 */
	private final static ValidateP5000Values instance = new ValidateP5000Values();
	
	public static ValidateP5000Values getInstance() {
		return instance;
	}
	
	private ValidateP5000Values() {};
	
	/**
	 * Satellite chain: vacancy, numeric, the LNB/satellite frequency pair, then symbol rate. The
	 * three S2-only arguments of the shared steps are passed as null, so whether this chain gets
	 * past its first two steps depends on how the inherited isVacantString and isNumeric treat
	 * null.
	 */
	public int validateTunerSInfo(String lnbFrequency, String satelliteFrequency, String symbolRate) {
		int result = validateTunerSVacantString(lnbFrequency, satelliteFrequency, symbolRate, null, null, null);
		if(result == 0) {
			result = validateTunerSNumeric(lnbFrequency, satelliteFrequency, symbolRate, null, null, null);
			if(result == 0) {
				result = validateTunerSFrequency(lnbFrequency, satelliteFrequency);
				if(result == 0) {
					result = validateTunerSSymbolRate(symbolRate);
				}
			}
		}
		return result;
	}
	
	/**
	 * Same four-stage order as the S chain, but with a single frequency in 51000–858000 and a
	 * symbol rate in 1000–7000.
	 */
	public int validateTunerCInfo(String frequency, String symbolRate) {
		int result = validateTunerCVacantString(frequency, symbolRate);
		if(result == 0) {
			result = validateTunerCNumeric(frequency, symbolRate);
			if(result == 0) {
				result = validateTunerCFrequency(frequency);
				if(result == 0) {
					result = validateTunerCSymbolRate(symbolRate);
				}
			}
		}
		return result;
	}
	
	/**
	 * Single-field chain in which the parsed frequency must lie in 0–870000. The vacancy and
	 * numeric steps are shared with validateTunerISDB_TInfo, which differs only in its upper
	 * limit.
	 */
	public int validateTunerTInfo(String frequency) {
		int result = validateTunerTVacantString(frequency);
		if(result == 0) {
			result = validateTunerTNumeric(frequency);
			if(result == 0) {
				result = validateTunerTFrequency(frequency);
			}
		}
		return result;
	}
	
	/**
	 * All six strings must be non-vacant and numeric before any range test runs, and the offset
	 * pair is checked last, after frequency and symbol rate. plsGoldCode gets only the vacancy and
	 * numeric tests; no range is applied to it.
	 */
	public int validateTunerS2Info(String lnbFrequency, String satelliteFrequency, String symbolRate, String plsGoldCode, String frequencyOffsetHigh, String frequencyOffsetLow) {
		int result = validateTunerSVacantString(lnbFrequency, satelliteFrequency, symbolRate, plsGoldCode, frequencyOffsetHigh, frequencyOffsetLow);
		if(result == 0) {
			result = validateTunerSNumeric(lnbFrequency, satelliteFrequency, symbolRate, plsGoldCode, frequencyOffsetHigh, frequencyOffsetLow);
			if(result == 0) {
				result = validateTunerSFrequency(lnbFrequency, satelliteFrequency);
				if(result == 0) {
					result = validateTunerSSymbolRate(symbolRate);
					if(result == 0) {
						result = validateTunerS2FrequencyOffset(frequencyOffsetHigh, frequencyOffsetLow);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Reuses the T vacancy and numeric steps. Only the final range differs: 0–999000 here against
	 * 0–870000.
	 */
	public int validateTunerISDB_TInfo(String frequency) {
		int result = validateTunerTVacantString(frequency);
		if(result == 0) {
			result = validateTunerTNumeric(frequency);
			if(result == 0) {
				result = validateTunerISDB_TFrequency(frequency);
			}
		}
		return result;
	}
	
	/**
	 * audio2Level is required, numeric and range-checked only when deviceType is 5000 or 5003. For
	 * any other type no step reads it, so it may be null or empty there.
	 */
	public int validateDecoderInfo(int deviceType, String audio1Level, String audio2Level) {
		int result = validateDecoderVacantString(deviceType, audio1Level, audio2Level);
		if(result == 0) {
			result = validateDecoderNumeric(deviceType, audio1Level, audio2Level);
			if(result == 0) {
				result = validateDecoderAudio1Level(audio1Level);
				if(result == 0) {
					switch(deviceType)
					{
						case 5000:
						case 5003:
							result = validateDecoderAudio2Level(audio2Level);
							break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * bissMode 1 checks only the BISS-1 key, and mode 2 checks the E id and then the E key. Any
	 * other mode returns 0 without reading the strings, and the fields of the inactive mode are
	 * not inspected.
	 */
	public int validateBissInfo(int bissMode, String biss1Key, String bissEId, String bissEKey) {
		int result = 0;
		switch(bissMode)
		{
			case 1:
				result = validateBiss1(biss1Key);
				break;
			case 2:
				result = validateBissE(bissEId, bissEKey);
				break;
		}
		return result;
	}
	
	/**
	 * Only the port and the bit rate go through the vacancy and numeric steps. The four address
	 * strings are handed to inherited checks at the end, in this order: multicast address, stream
	 * address, mask, gateway. Their nonzero results are returned unchanged.
	 */
	public int validateIpInputInfo(String uniMulticastUdpPort, 
								   String tsBitRate, 
								   String uniMulticastIp,
								   String streamIp, 
								   String streamSubnetMask, 
								   String streamGateway) {
		int result = validateIpInputVacantString(uniMulticastUdpPort, tsBitRate);
		if(result == 0) {
			result = validateIpInputNumeric(uniMulticastUdpPort, tsBitRate);
			if(result == 0) {
				result = validateIpInputUniMulticastUdpPort(uniMulticastUdpPort);
				if(result == 0) {
					result = validateIpInputTsBitRate(tsBitRate);
					if(result == 0) {
						result = validateIPAddress(uniMulticastIp);
						if(result == 0) {
							result = validateStreamIPAddress(streamIp);
							if(result == 0) {
								result = validateSubnetMask(streamSubnetMask);
								if(result == 0) {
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
	 * TTL (1–255) is checked first. The gateway MAC is then checked before the stream address,
	 * mask and gateway, so a bad MAC is reported even when the address fields are also wrong.
	 */
	public int validateIpOutputInfo(String timeToLive, String streamIp, String streamSubnetMask, String streamGateway, String gatewayMac) {
		int result = validateIpOutputVacantString(timeToLive);
		if(result == 0) {
			result = validateIpOutputNumeric(timeToLive);
			if(result == 0) {
				result = validateIpOutputTimeToLive(timeToLive);
				if(result == 0) {
					result = validateMACAddress(gatewayMac);
					if(result == 0) {
						result = validateStreamIPAddress(streamIp);
						if(result == 0) {
							result = validateSubnetMask(streamSubnetMask);
							if(result == 0) {
								result = validateGateWay(streamGateway);
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Runs the same TTL stages as validateIpOutputInfo, then checks both interfaces' values
	 * grouped by kind: both stream addresses, both masks, both gateways, both stream MACs and
	 * finally both gateway MACs. The first value that fails in that order decides the result.
	 */
	public int validateIpOutputInfoDual(String timeToLive, String streamIp1, String streamIp2, String streamSubnetMask1, String streamSubnetMask2, String streamGateway1, String streamGateway2, String streamMac1, String streamMac2, String gatewayMac1, String gatewayMac2) {
		int result = validateIpOutputVacantString(timeToLive);
		if(result == 0) {
			result = validateIpOutputNumeric(timeToLive);
			if(result == 0) {
				result = validateIpOutputTimeToLive(timeToLive);
				if(result == 0) {
					result = validateStreamIPAddress(streamIp1);
					if(result == 0) {
						result = validateStreamIPAddress(streamIp2);
						if(result == 0) {
							result = validateSubnetMask(streamSubnetMask1);
							if(result == 0) {
								result = validateSubnetMask(streamSubnetMask2);
								if(result == 0) {
									result = validateGateWay(streamGateway1);
									if(result == 0) {
										result = validateGateWay(streamGateway2);
										if(result == 0) {
											result = validateMACAddress(streamMac1);
											if(result == 0) {
												result = validateMACAddress(streamMac2);
												if(result == 0) {
													result = validateMACAddress(gatewayMac1);
													if(result == 0) {
														result = validateMACAddress(gatewayMac2);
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
	 * All eight numeric fields must pass the vacancy and numeric steps together before any range
	 * test. The ranges then run on the input side first (UniMulticast port, column FEC port, row
	 * FEC port, TS bit rate) and on the output side second (TTL and its three ports). The five
	 * address strings are checked only by the inherited address methods at the end.
	 */
	public int validateGigabitInfo(String ipInUniMulticastUdpPort, 
								   String ipInColumnFecUdpPort, 
								   String ipInRowFecUdpPort, 
								   String ipInTsBitRate, 
								   String ipOutTimeToLive, 
								   String ipOutUniMulticastUdpPort, 
								   String ipOutColumnFecUdpPort, 
								   String ipOutRowFecUdpPort,
								   String ipInUniMulticastIp,
								   String ipOutUniMulticastIp,
								   String localIp,
								   String localSubnetMask,
								   String localGateway) {
		int result = validateGigabitVacantString(ipInUniMulticastUdpPort, 
												 ipInColumnFecUdpPort, 
												 ipInRowFecUdpPort, 
												 ipInTsBitRate, 
												 ipOutTimeToLive, 
												 ipOutUniMulticastUdpPort, 
												 ipOutColumnFecUdpPort, 
												 ipOutRowFecUdpPort);
		if(result == 0) {
			result = validateGigabitNumeric(ipInUniMulticastUdpPort, 
											ipInColumnFecUdpPort, 
											ipInRowFecUdpPort, 
											ipInTsBitRate, 
											ipOutTimeToLive, 
											ipOutUniMulticastUdpPort, 
											ipOutColumnFecUdpPort, 
											ipOutRowFecUdpPort);
			if(result == 0) {
				result = validateGigabitIpInUniMulticastUdpPort(ipInUniMulticastUdpPort);
				if(result == 0) {
					result = validateGigabitIpInColumnFecUdpPort(ipInColumnFecUdpPort);
					if(result == 0) {					
						result = validateGigabitIpInRowFecUdpPort(ipInRowFecUdpPort);
						if(result == 0) {					
							result = validateGigabitIpInTsBitRate(ipInTsBitRate);
							if(result == 0) {					
								result = validateGigabitIpOutTimeToLive(ipOutTimeToLive);
								if(result == 0) {
									result = validateGigabitIpOutUniMulticastUdpPort(ipOutUniMulticastUdpPort);
									if(result == 0) {
										result = validateGigabitIpOutColumnFecUdpPort(ipOutColumnFecUdpPort);
										if(result == 0) {
											result = validateGigabitIpOutRowFecUdpPort(ipOutRowFecUdpPort);
											if(result == 0) {
												// localIp goes through validateIPAddress here. The
												// IP input and output pages instead pass their
												// streamIp to validateStreamIPAddress.
												result = validateIPAddress(ipInUniMulticastIp);
												if(result == 0) {
													result = validateIPAddress(ipOutUniMulticastIp);
													if(result == 0) {
														result = validateIPAddress(localIp);
														if(result == 0) {
															result = validateSubnetMask(localSubnetMask);
															if(result == 0) {
																result = validateGateWay(localGateway);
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
			}
		}
		return result;
	}
	
	/**
	 * avSyncOffset is required, numeric and range-checked (0–15) only for deviceType 5004 or 5005.
	 * Other types need only tsId (0–65535) and the total bit rate (0–150000).
	 */
	public int validateMuxOutInfo(int deviceType, String tsId, String outTotalBitRate, String avSyncOffset) {
		int result = validateMuxOutVacantString(deviceType, tsId, outTotalBitRate, avSyncOffset);
		if(result == 0) {
			result = validateMuxOutNumeric(deviceType, tsId, outTotalBitRate, avSyncOffset);
			if(result == 0) {
				result = validateOutTsId(tsId);
				if(result == 0) {
					result = validateMuxOutTotalBitRate(outTotalBitRate);
					if(result == 0) {
						result = validateAvSyncOffset(deviceType, avSyncOffset);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * videoGop, audio1Channel and audio1BitRate arrive as ints and skip the vacancy and numeric
	 * steps; the seven string fields must all be present and numeric first. The PID uniqueness
	 * check runs last, after each PID has gone through its own 32–8190 range step.
	 */
	public int validateEncodeInputInfo(int videoGop, String videoGopSize, int audio1Channel, int audio1BitRate, String encodeOutBitRate, String outputProgramNumber, String outputPmtPid, String outputVideoPid, String outputAudioPid, String outputTsId) {
		int result = validateEncodeVacantString(videoGopSize, encodeOutBitRate, outputProgramNumber, outputPmtPid, outputVideoPid, outputAudioPid, outputTsId);
		if(result == 0) {
			result = validateEncodeNumeric(videoGopSize, encodeOutBitRate, outputProgramNumber, outputPmtPid, outputVideoPid, outputAudioPid, outputTsId);
			if(result == 0) {
				result = validateEncodeVideoGopSize(videoGop, videoGopSize);
				if(result == 0) {
					result = validateEncodeAudioBitRate(audio1Channel, audio1BitRate);
					if(result == 0) {
						result = validateEncodeOutBitRate(encodeOutBitRate);
						if(result == 0) {	
							result = validateEncodeOutputProgramNumber(outputProgramNumber);
							if(result == 0) {	
								result = validateEncodeOutputPmtPid(outputPmtPid);
								if(result == 0) {	
									result = validateEncodeOutputVideoPid(outputVideoPid);
									if(result == 0) {	
										result = validateEncodeOutputAudioPid(outputAudioPid);
										if(result == 0) {	
											result = validateEncodeOutputTsId(outputTsId);
											if(result == 0) {	
												result = validateEncodeOutPidRepeatInfo(outputPmtPid, outputVideoPid, outputAudioPid);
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
	 * Handles a page with a separate video bit rate and a PCR PID. It calls the eight-argument
	 * overloads of the vacancy and numeric steps, which Java selects by argument count. It uses
	 * the wider 1500–90000 output bit-rate check and compares four PIDs for duplicates instead of
	 * three.
	 */
	public int validatePE5000EncodeInputInfo(String videoBitRate, String encodeOutBitRate, String outputProgramNumber, String outputPmtPid, String outputVideoPid, String outputPcrPid, String outputAudioPid, String outputTSId) {
		int result = validateEncodeVacantString(videoBitRate, encodeOutBitRate, outputProgramNumber, outputPmtPid, outputVideoPid, outputPcrPid, outputAudioPid, outputTSId);
		if(result == 0) {
			result = validateEncodeNumeric(videoBitRate, encodeOutBitRate, outputProgramNumber, outputPmtPid, outputVideoPid, outputPcrPid, outputAudioPid, outputTSId);
			if(result == 0) {
				result = validateVideoBitRate(videoBitRate);
				if(result == 0) {
					result = validateEncodeOutBitRate2(encodeOutBitRate);
					if(result == 0) {	
						result = validateEncodeOutputProgramNumber(outputProgramNumber);
						if(result == 0) {	
							result = validateEncodeOutputPmtPid(outputPmtPid);
							if(result == 0) {
								result = validateEncodeOutputPcrPid(outputPcrPid);
								if(result == 0) {	
									result = validateEncodeOutputVideoPid(outputVideoPid);
									if(result == 0) {	
										result = validateEncodeOutputAudioPid(outputAudioPid);
										if(result == 0) {	
											result = validateEncodeOutputTsId(outputTSId);
											if(result == 0) {	
												result = validateEncodeOutPidRepeatInfo(outputPmtPid, outputVideoPid, outputAudioPid, outputPcrPid);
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
	 * Joins every field with &&, so evaluation stops at the first vacant one. Any vacancy returns
	 * 1, without saying which field it was.
	 */
	private int validateTunerSVacantString(String lnbFrequency, String satelliteFrequency, String symbolRate, String plsGoldCode, String frequencyOffsetHigh, String frequencyOffsetLow)
	{
		int result = 0;
		boolean isSuccess = (!isVacantString(lnbFrequency)) && (!isVacantString(satelliteFrequency)) && (!isVacantString(symbolRate))
				         && (!isVacantString(plsGoldCode)) && (!isVacantString(frequencyOffsetHigh)) && (!isVacantString(frequencyOffsetLow));
		if(!isSuccess)
		{
			result = 1;
		}
		return result;
	}
	
	/**
	 * Uses the same short-circuit form as the vacancy step, and any non-numeric field gives 2.
	 */
	private int validateTunerSNumeric(String lnbFrequency, String satelliteFrequency, String symbolRate, String plsGoldCode, String frequencyOffsetHigh, String frequencyOffsetLow)
	{
		int result = 0;
		boolean isSuccess = isNumeric(lnbFrequency) && isNumeric(satelliteFrequency) && isNumeric(symbolRate)
						 && isNumeric(plsGoldCode) && isNumeric(frequencyOffsetHigh) && isNumeric(frequencyOffsetLow);
		if(!isSuccess)
		{
			result = 2;
		}
		return result;
	}
	
	/**
	 * Range checks run in order: LNB 1–26500, satellite 1000–26500, then the distance between the
	 * two. If either value parses to -1, all three tests are skipped and 0 is returned.
	 */
	private int validateTunerSFrequency(String lnbFrequency, String satelliteFrequency)
	{
		int result = 0;
		int lnbFreq = DataTransform.getInstance().stringToInt(lnbFrequency);
		int satelliteFreq = DataTransform.getInstance().stringToInt(satelliteFrequency);
		if(lnbFreq != -1 && satelliteFreq != -1)
		{
			if(lnbFreq < 1 || lnbFreq > 26500)
			{
				result = TUNER_S_LNB_FREQUENCY_RANGE_ERROR;
			}
			else
			{
				if(satelliteFreq < 1000 || satelliteFreq > 26500)
				{
					result = TUNER_S_SATELLITE_FREQUENCY_RANGE_ERROR;
				}
				else
				{
					// Math.abs takes the difference in either direction, so the LNB may be above
					// or below the satellite frequency. For example, LNB 9750 and satellite 11200
					// give 1450, which passes. LNB 10600 and satellite 11000 give 400, which is
					// below 950, so 11 is returned.
					if((Math.abs(lnbFreq - satelliteFreq) < 950) || (Math.abs(lnbFreq - satelliteFreq) > 2150))
					{//950~2,150MHz
						result = TUNER_S_FREQUENCY_MARGIN_ERROR;
					}
					else
					{
						result = 0;
					}
				}
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * Accepts 1000–45000 inclusive; a parsed -1 passes.
	 */
	private int validateTunerSSymbolRate(String symbolRate)
	{
		int result = 0;
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		if(sr != -1)
		{
			if(sr < 1000 || sr > 45000)
			{
				result = TUNER_S_SYMBOL_RATE_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	private int validateTunerCVacantString(String frequency, String symbolRate)
	{
		int result = 0;
		boolean isSuccess = (!isVacantString(frequency)) && (!isVacantString(symbolRate));
		if(!isSuccess)
		{
			result = 1;
		}
		return result;
	}
	
	private int validateTunerCNumeric(String frequency, String symbolRate)
	{
		int result = 0;
		boolean isSuccess = isNumeric(frequency) && isNumeric(symbolRate);
		if(!isSuccess)
		{
			result = 2;
		}
		return result;
	}
	
	/**
	 * Accepts 51000–858000 inclusive. For example, 474000 passes and 50000 returns 15.
	 */
	private int validateTunerCFrequency(String frequency)
	{
		int result = 0;
		int freq = DataTransform.getInstance().stringToInt(frequency);
		if(freq != -1)
		{
			if(freq < 51000 || freq > 858000)
			{
				result = TUNER_C_FREQUENCY_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * Cable symbol rates are limited to 1000–7000, much narrower than the satellite 1000–45000.
	 * For example, 6875 passes and 7200 returns 16.
	 */
	private int validateTunerCSymbolRate(String symbolRate)
	{
		int result = 0;
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		if(sr != -1)
		{
			if(sr < 1000 || sr > 7000)
			{
				result = TUNER_C_SYMBOL_RATE_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * This single-field step and the numeric step below are shared by the T and ISDB-T chains.
	 */
	private int validateTunerTVacantString(String frequency)
	{
		int result = 0;
		boolean isSuccess = (!isVacantString(frequency));
		if(!isSuccess)
		{
			result = 1;
		}
		return result;
	}
	
	private int validateTunerTNumeric(String frequency)
	{
		int result = 0;
		boolean isSuccess = isNumeric(frequency);
		if(!isSuccess)
		{
			result = 2;
		}
		return result;
	}
	
	/**
	 * With a lower bound of 0, the only failures are negative values other than -1 and values
	 * above 870000.
	 */
	private int validateTunerTFrequency(String frequency)
	{
		int result = 0;
		int freq = DataTransform.getInstance().stringToInt(frequency);
		if(freq != -1)
		{
			if(freq < 0 || freq > 870000)
			{
				result = TUNER_T_FREQUENCY_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * The high and low offsets are tested independently against 1000–5000, high first. A bad high
	 * value returns 18 without looking at the low one, and a -1 on either side skips only that
	 * side. For example, high 2000 with low 6000 returns 19, and high -1 with low 3000 returns 0.
	 */
	private int validateTunerS2FrequencyOffset(String frequencyOffsetHigh, String frequencyOffsetLow)
	{
		int result = 0;
		int freqHigh = DataTransform.getInstance().stringToInt(frequencyOffsetHigh);
		int freqLow = DataTransform.getInstance().stringToInt(frequencyOffsetLow);
		if(freqHigh != -1)
		{
			if(freqHigh < 1000 || freqHigh > 5000)
			{
				result = TUNER_S2_FREQUENCY_OFFSET_HIGH_RANGE_ERROR;
			}
			else
			{
				if(freqLow != -1)
				{
					if(freqLow < 1000 || freqLow > 5000)
					{
						result = TUNER_S2_FREQUENCY_OFFSET_LOW_RANGE_ERROR;
					}
					else
					{
						result = 0;
					}
				}
				else
				{
					result = 0;
				}
			}
		}
		else
		{
			if(freqLow != -1)
			{
				if(freqLow < 1000 || freqLow > 5000)
				{
					result = TUNER_S2_FREQUENCY_OFFSET_LOW_RANGE_ERROR;
				}
				else
				{
					result = 0;
				}
			}
			else
			{
				result = 0;
			}
		}
		return result;
	}
	
	/**
	 * Same shape as the T frequency check, with the upper bound raised to 999000. For example,
	 * 950000 passes here but would fail validateTunerTFrequency.
	 */
	private int validateTunerISDB_TFrequency(String frequency)
	{
		int result = 0;
		int freq = DataTransform.getInstance().stringToInt(frequency);
		if(freq != -1)
		{
			if(freq < 0 || freq > 999000)
			{
				result = TUNER_ISDB_T_FREQUENCY_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * audio1Level is tested first, and the switch overwrites isSuccess only when audio1Level was
	 * present. An empty audio1Level therefore returns 1 whatever audio2Level holds.
	 */
	private int validateDecoderVacantString(int deviceType, String audio1Level, String audio2Level)
	{
		int result = 0;
		boolean isSuccess = (!isVacantString(audio1Level));
		if(isSuccess)
		{
			switch(deviceType)
			{
				case 5000:
				case 5003:
					isSuccess = (!isVacantString(audio2Level));
				break;
			}
		}
		if(!isSuccess)
		{
			result = 1;
		}
		return result;
	}
	
	/**
	 * Mirrors the vacancy step, using isNumeric and returning 2 on failure.
	 */
	private int validateDecoderNumeric(int deviceType, String audio1Level, String audio2Level)
	{
		int result = 0;
		boolean isSuccess = isNumeric(audio1Level);
		if(isSuccess)
		{
			switch(deviceType)
			{
				case 5000:
				case 5003:
					isSuccess = isNumeric(audio2Level);
				break;
			}
		}
		if(!isSuccess)
		{
			result = 2;
		}
		
		return result;
	}
	
	private int validateDecoderAudio1Level(String audio1Level)
	{
		int result = 0;
		int level = DataTransform.getInstance().stringToInt(audio1Level);
		if(level != -1)
		{
			if(level < 0 || level > 99)
			{
				result = AUDIO_LEVEL_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * Both audio levels share the 0–99 range and the same code, 31, so the result does not say
	 * which channel failed.
	 */
	private int validateDecoderAudio2Level(String audio2Level)
	{
		int result = 0;
		int level = DataTransform.getInstance().stringToInt(audio2Level);
		if(level != -1)
		{
			if(level < 0 || level > 99)
			{
				result = AUDIO_LEVEL_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	private int validateBiss1(String biss1Key)
	{
		return validateBiss1Key(biss1Key);
	}
	
	/**
	 * Tests isLongThan(biss1Key, 12) before isHex, so a key that fails both returns 51, not 54.
	 */
	private int validateBiss1Key(String biss1Key)
	{
		int result = 0;
		boolean isSuccess = isLongThan(biss1Key, 12);
		if(isSuccess)
		{
			isSuccess = isHex(biss1Key);
			if(isSuccess)
			{
				result = 0;
			}
			else
			{
				result = BISS_1_KEY_HEX_ERROR;
			}
		}
		else
		{
			result = BISS_1_KEY_LEN_ERROR;
		}
		return result;
	}
	
	/**
	 * The id is checked before the key. A failing id returns 53 or 55, and the key is then not
	 * examined.
	 */
	private int validateBissE(String bissEId, String bissEKey)
	{
		int result = validateBissEId(bissEId);
		if(result == 0)
		{
			result = validateBissEKey(bissEKey);
		}
		return result;
	}
	
	/**
	 * The threshold passed to isLongThan is 14. Failing it returns 53; otherwise isHex decides
	 * between 0 and 55.
	 */
	private int validateBissEId(String bissEId)
	{
		int result = 0;
		boolean isSuccess = isLongThan(bissEId, 14);
		if(isSuccess)
		{
			isSuccess = isHex(bissEId);
			if(isSuccess)
			{
				result = 0;
			}
			else
			{
				result = BISS_E_ID_HEX_ERROR;
			}
		}
		else
		{
			result = BISS_E_ID_LEN_ERROR;
		}
		return result;
	}
	
	/**
	 * The threshold is 16. Failing it returns 52; otherwise isHex decides between 0 and 56.
	 */
	private int validateBissEKey(String bissEKey)
	{
		int result = 0;
		boolean isSuccess = isLongThan(bissEKey, 16);
		if(isSuccess)
		{
			isSuccess = isHex(bissEKey);
			if(isSuccess)
			{
				result = 0;
			}
			else
			{
				result = BISS_E_KEY_HEX_ERROR;
			}
		}
		else
		{
			result = BISS_E_KEY_LEN_ERROR;
		}
		return result;
	}
	
	private int validateIpInputVacantString(String uniMulticastUdpPort, String tsBitRate)
	{
		int result = 0;
		boolean isSuccess = (!isVacantString(uniMulticastUdpPort)) && (!isVacantString(tsBitRate));
		if(!isSuccess)
		{
			result = 1;
		}
		return result;
	}
	
	private int validateIpInputNumeric(String uniMulticastUdpPort, String tsBitRate)
	{
		int result = 0;
		boolean isSuccess = isNumeric(uniMulticastUdpPort) && isNumeric(tsBitRate);
		if(!isSuccess)
		{
			result = 2;
		}
		return result;
	}
	
	/**
	 * Accepts 1–65535, so port 0 returns 61.
	 */
	private int validateIpInputUniMulticastUdpPort(String uniMulticastUdpPort)
	{
		int result = 0;
		int port = DataTransform.getInstance().stringToInt(uniMulticastUdpPort);
		if(port != -1)
		{
			if(port < 1 || port > 65535)
			{
				result = IP_INPUT_UNI_MULTICAST_UDP_PORT_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * Accepts 0–99000 inclusive. This IP input range allows 0, whereas the gigabit input bit rate
	 * starts at 1.
	 */
	private int validateIpInputTsBitRate(String tsBitRate)
	{
		int result = 0;
		int bitRate = DataTransform.getInstance().stringToInt(tsBitRate);
		if(bitRate != -1)
		{
			if(bitRate < 0 || bitRate > 99000)
			{
				result = IP_INPUT_TS_BIT_RATE_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	private int validateIpOutputVacantString(String timeToLive)
	{
		int result = 0;
		boolean isSuccess =  (!isVacantString(timeToLive));
		if(!isSuccess)
		{
			result = 1;
		}
		return result;
	}
	
	private int validateIpOutputNumeric(String timeToLive)
	{
		int result = 0;
		boolean isSuccess = isNumeric(timeToLive);
		if(!isSuccess)
		{
			result = 2;
		}
		return result;
	}
	
	/**
	 * Accepts 1–255, so a TTL of 0 or 256 returns 71.
	 */
	private int validateIpOutputTimeToLive(String timeToLive)
	{
		int result = 0;
		int ttl = DataTransform.getInstance().stringToInt(timeToLive);
		if(ttl != -1)
		{
			if(ttl < 1 || ttl > 255)
			{
				result = IP_OUTPUT_TIME_TO_LIVE_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * The eight gigabit numeric fields must all be non-vacant; the address strings are not part of
	 * this step.
	 */
	private int validateGigabitVacantString(String ipInUniMulticastUdpPort,
			 								String ipInColumnFecUdpPort,
			 								String ipInRowFecUdpPort,
			 								String ipInTsBitRate,
			 								String ipOutTimeToLive,
			 								String ipOutUniMulticastUdpPort,
			 								String ipOutColumnFecUdpPort,
			 								String ipOutRowFecUdpPort)
	{
		int result = 0;
		boolean isSuccess = (!isVacantString(ipInUniMulticastUdpPort)) && (!isVacantString(ipInColumnFecUdpPort))
						 && (!isVacantString(ipInRowFecUdpPort)) && (!isVacantString(ipInTsBitRate))
						 && (!isVacantString(ipOutTimeToLive)) && (!isVacantString(ipOutUniMulticastUdpPort))
						 && (!isVacantString(ipOutColumnFecUdpPort)) && (!isVacantString(ipOutRowFecUdpPort));
		if(!isSuccess)
		{
			result = 1;
		}
		return result;
	}
	
	/**
	 * Runs isNumeric over the same eight fields and returns 2 on any failure.
	 */
	private int validateGigabitNumeric(String ipInUniMulticastUdpPort,
			   
			   String ipInColumnFecUdpPort,
			   String ipInRowFecUdpPort,
			   String ipInTsBitRate,
			   String ipOutTimeToLive,
			   String ipOutUniMulticastUdpPort,
			   String ipOutColumnFecUdpPort,
			   String ipOutRowFecUdpPort)
	{
		int result = 0;
		boolean isSuccess = isNumeric(ipInUniMulticastUdpPort) && isNumeric(ipInColumnFecUdpPort)
						 && isNumeric(ipInRowFecUdpPort) && isNumeric(ipInTsBitRate)
						 && isNumeric(ipOutTimeToLive) && isNumeric(ipOutUniMulticastUdpPort)
						 && isNumeric(ipOutColumnFecUdpPort) && isNumeric(ipOutRowFecUdpPort);
		if(!isSuccess)
		{
			result = 2;
		}
		return result;
	}
	
	/**
	 * The shared helper signals failure with -1, and this wrapper maps it to its own code. The
	 * helper's other result, 0, is returned unchanged. The five other port wrappers below work the
	 * same way.
	 */
	private int validateGigabitIpInUniMulticastUdpPort(String uniMulticastUdpPort)
	{
		int result = validateGigabitUdpPort(uniMulticastUdpPort);
		if(result == -1)
		{
			result = GIGABIT_IP_INPUT_UNI_MULTICAST_UDP_PORT_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateGigabitIpInColumnFecUdpPort(String columnFecUdpPort)
	{
		int result = validateGigabitUdpPort(columnFecUdpPort);
		if(result == -1)
		{
			result = GIGABIT_IP_INPUT_COLUMN_FEC_UDP_PORT_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateGigabitIpInRowFecUdpPort(String rowFecUdpPort)
	{
		int result = validateGigabitUdpPort(rowFecUdpPort);
		if(result == -1)
		{
			result = GIGABIT_IP_INPUT_ROW_FEC_UDP_PORT_RANGE_ERROR;
		}
		return result;
	}
	
	/**
	 * The gigabit input bit rate is 1–100000, which starts at 1, unlike the plain IP input's 0.
	 */
	private int validateGigabitIpInTsBitRate(String tsBitRate)
	{
		int result = 0;
		int bitRate = DataTransform.getInstance().stringToInt(tsBitRate);
		if(bitRate != -1)
		{
			if(bitRate < 1 || bitRate > 100000)
			{
				result = GIGABIT_IP_INPUT_TS_BIT_RATE_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * Same 1–255 rule as the IP output TTL, but reported with code 85.
	 */
	private int validateGigabitIpOutTimeToLive(String timeToLive)
	{
		int result = 0;
		int ttl = DataTransform.getInstance().stringToInt(timeToLive);
		if(ttl != -1)
		{
			if(ttl < 1 || ttl > 255)
			{
				result = GIGABIT_IP_OUTPUT_TIME_TO_LIVE_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	private int validateGigabitIpOutUniMulticastUdpPort(String uniMulticastUdpPort)
	{
		int result = validateGigabitUdpPort(uniMulticastUdpPort);
		if(result == -1)
		{
			result = GIGABIT_IP_OUTPUT_UNI_MULTICAST_UDP_PORT_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateGigabitIpOutColumnFecUdpPort(String columnFecUdpPort)
	{
		int result = validateGigabitUdpPort(columnFecUdpPort);
		if(result == -1)
		{
			result = GIGABIT_IP_OUTPUT_COLUMN_FEC_UDP_PORT_RANGE_ERROR;
		}
		return result;
	}
	
	private int validateGigabitIpOutRowFecUdpPort(String rowFecUdpPort)
	{
		int result = validateGigabitUdpPort(rowFecUdpPort);
		if(result == -1)
		{
			result = GIGABIT_IP_OUTPUT_ROW_FEC_UDP_PORT_RANGE_ERROR;
		}
		return result;
	}
	
	/**
	 * Returns -1 for a parsed value outside 1024–65531, and 0 otherwise, including when the value
	 * parses to -1. For example, port 1000 gives -1, which the input column-FEC wrapper turns into
	 * 82. Port 65532 also gives -1.
	 */
	private int validateGigabitUdpPort(String udpPort)
	{
		int result = 0;
		int port = DataTransform.getInstance().stringToInt(udpPort);
		if(port != -1)
		{
			if(port < 1024 || port > 65531)
			{
				result = -1;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * tsId and outTotalBitRate are required for every device type, and avSyncOffset only for 5004
	 * and 5005. Both failure paths return 1.
	 */
	private int validateMuxOutVacantString(int deviceType, String tsId, String outTotalBitRate, String avSyncOffset)
	{
		int result = 0;
		boolean isSuccess = (!isVacantString(tsId)) && (!isVacantString(outTotalBitRate));
		if(isSuccess)
		{
			if(deviceType == 5004 || deviceType == 5005)
			{
				isSuccess = (!isVacantString(avSyncOffset));
				if(!isSuccess)
				{
					result = 1;
				}
			}
		}
		else
		{
			result = 1;
		}
		return result;
	}
	
	/**
	 * Returns 1 on failure, the same value the mux vacancy step uses, rather than the 2 that the
	 * other numeric steps return.
	 */
	private int validateMuxOutNumeric(int deviceType, String tsId, String outTotalBitRate, String avSyncOffset)
	{
		int result = 0;
		boolean isSuccess = isNumeric(tsId) && isNumeric(outTotalBitRate);
		if(isSuccess)
		{
			if(deviceType == 5004 || deviceType == 5005)
			{
				isSuccess = isNumeric(avSyncOffset);
				if(!isSuccess)
				{
					result = 1;
				}
			}
		}
		else
		{
			result = 1;
		}
		return result;
	}
	
	/**
	 * Accepts a tsId of 0–65535 inclusive and reports failures as 42.
	 */
	private int validateOutTsId(String tsId)
	{
		int result = 0;
		int id = DataTransform.getInstance().stringToInt(tsId);
		if(id != -1)
		{
			if(id < 0 || id > 65535)
			{
				result = MUX_OUTPUT_TS_ID_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * Accepts 0–150000 inclusive, so a total of 0 passes.
	 */
	private int validateMuxOutTotalBitRate(String outTotalBitRate)
	{
		int result = 0;
		int bitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		if(bitRate != -1)
		{
			if(bitRate < 0 || bitRate > 150000)
			{
				result = MUX_OUTPUT_BIT_RATE_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * For device types other than 5004 and 5005 this returns 0 without parsing avSyncOffset. This
	 * matches the vacancy and numeric steps, which also skip it for those types.
	 */
	private int validateAvSyncOffset(int deviceType, String avSyncOffset)
	{
		int result = 0;
		if(deviceType == 5004 || deviceType == 5005)
		{
			int offset = DataTransform.getInstance().stringToInt(avSyncOffset);
			if(offset != -1)
			{
				if(offset < 0 || offset > 15)
				{
					result = MUX_OUTPUT_AV_SYNC_OFFSET_4_ENCODE_RANGE_ERROR;
				}
				else
				{
					result = 0;
				}
			}
			else
			{
				result = 0;
			}
		}
		return result;
	}
	
	/**
	 * Seven-field overload used by validateEncodeInputInfo; any vacant field gives 1.
	 */
	private int validateEncodeVacantString(String videoGopSize, String encodeOutBitRate, String outputProgramNumber, String outputPmtPid, String outputVideoPid, String outputAudioPid, String outputTsId)
	{
		int result = 0;
		boolean isSuccess = (!isVacantString(videoGopSize)) && (!isVacantString(encodeOutBitRate)) && (!isVacantString(outputProgramNumber))
						 && (!isVacantString(outputPmtPid)) && (!isVacantString(outputVideoPid)) && (!isVacantString(outputAudioPid))
						 && (!isVacantString(outputTsId));
		if(!isSuccess)
		{
			result = 1;
		}
		return result;
	}
	
	private int validateEncodeNumeric(String videoGopSize, String encodeOutBitRate, String outputProgramNumber, String outputPmtPid, String outputVideoPid, String outputAudioPid, String outputTsId)
	{
		int result = 0;
		boolean isSuccess = isNumeric(videoGopSize) && isNumeric(encodeOutBitRate) && isNumeric(outputProgramNumber)
						 && isNumeric(outputPmtPid) && isNumeric(outputVideoPid) && isNumeric(outputAudioPid)
						 && isNumeric(outputTsId);
		if(!isSuccess)
		{
			result = 2;
		}
		return result;
	}
	
	/**
	 * videoGop is masked to its low byte, so 258 is treated as 2. The 3–255 size range is tested
	 * first; then pattern 2 needs an even size and pattern 3 a multiple of 3, and other patterns
	 * add no rule. For example, pattern 3 with size 12 passes and size 14 returns 93. When the
	 * size parses to -1 the range test is skipped but the pattern tests still run. Because -1 % 2
	 * and -1 % 3 are -1 in Java, patterns 2 and 3 then return 92 and 93.
	 */
	private int validateEncodeVideoGopSize(int videoGop, String videoGopSize)
	{
		int result = 0;
		int gopSize = DataTransform.getInstance().stringToInt(videoGopSize);
		videoGop = 0x000000FF & videoGop;
		if(gopSize != -1 && (gopSize < 3 || gopSize > 255))
		{
			result = ENCODE_VIDEO_GOP_SIZE_RANGE_ERROR;
		}
		else if(videoGop == 2)//IBIPBPBPB
		{
			if((gopSize % 2) == 0)
			{
				result = 0;
			}
			else
			{
				result = ENCODE_VIDEO_GOP_SIZE_BY_GOP_IBIPBPBPB_ERROR;
			}
		}
		else if(videoGop == 3)//IBBPBBPBB
		{
			if((gopSize % 3) == 0)
			{
				result = 0;
			}
			else
			{
				result = ENCODE_VIDEO_GOP_SIZE_BY_GOP_IBBPBBPBB_ERROR;
			}
		}
		return result;
	}
	
	/**
	 * Either argument being -1 skips the whole check. Both values are masked to their low byte, so
	 * the bit rate lies in 0–255 and only its upper bounds can fail. Channels 0–2 need a bit rate
	 * of 1–5 (else 95), channel 3 needs 0–3 (else 94), and any other channel value passes. For
	 * example, channel 3 with bit rate 4 returns 94, and channel 1 with 0 returns 95.
	 */
	private int validateEncodeAudioBitRate(int audioChannel, int audioBitRate)
	{
		int result = 0;
		if((audioChannel != -1) && (audioBitRate != -1))
		{
			audioChannel = 0x000000FF & audioChannel;
			audioBitRate = 0x000000FF & audioBitRate;
			if(audioChannel == 0 || audioChannel == 1 || audioChannel == 2)
			{
				if(audioBitRate < 1 || audioBitRate > 5)
				{
					result = ENCODE_AUDIO_BIT_RATE_ERROR_4_NOT_SINGLE_CHANNEL;
				}
				else
				{
					result = 0;
				}
			}
			else if(audioChannel == 3)
			{
				if(audioBitRate < 0 || audioBitRate > 3)
				{
					result = ENCODE_AUDIO_BIT_RATE_ERROR_4_SINGLE_CHANNEL;
				}
				else
				{
					result = 0;
				}
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * Used by validateEncodeInputInfo; accepts 1000–15000 inclusive and reports failures as 96.
	 */
	private int validateEncodeOutBitRate(String encodeOutBitRate)
	{
		int result = 0;
		int outBitRate = DataTransform.getInstance().stringToInt(encodeOutBitRate);
		if(outBitRate != -1)
		{
			if(outBitRate < 1000 || outBitRate > 15000)
			{
				result = ENCODE_OUT_BIT_RATE_4_ENCODE_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * Used by the PE5000 path; accepts 1500–90000 inclusive and reports failures as 105. For
	 * example, 20000 passes here but would return 96 from validateEncodeOutBitRate.
	 */
	private int validateEncodeOutBitRate2(String encodeOutBitRate)
	{
		int result = 0;
		int outBitRate = DataTransform.getInstance().stringToInt(encodeOutBitRate);
		if(outBitRate != -1)
		{
			if(outBitRate < 1500 || outBitRate > 90000)
			{
				result = ENCODE_OUT_BIT_RATE_4_ENCODE_RANGE_ERROR2;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * Accepts 0–80000 inclusive. It runs before the output bit-rate check, and no relation between
	 * the two values is enforced.
	 */
	private int validateVideoBitRate(String videoBitRate)
	{
		int result = 0;
		int outBitRate = DataTransform.getInstance().stringToInt(videoBitRate);
		if(outBitRate != -1)
		{
			if(outBitRate < 0 || outBitRate > 80000)
			{
				result = ENCODE_VIDEO_BIT_RATE_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * Accepts program numbers 1–65535, so 0 returns 97.
	 */
	private int validateEncodeOutputProgramNumber(String outputProgramNumber)
	{
		int result = 0;
		int programNumber = DataTransform.getInstance().stringToInt(outputProgramNumber);
		if(programNumber != -1)
		{
			if(programNumber < 1 || programNumber > 65535)
			{
				result = ENCODE_OUTPUT_PROGRAM_NUMBER_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * The PMT, video, PCR and audio PIDs all use 32–8190, so values 0–31 and 8191 or above are
	 * rejected.
	 */
	private int validateEncodeOutputPmtPid(String outputPmtPid)
	{
		int result = 0;
		int pmtPid = DataTransform.getInstance().stringToInt(outputPmtPid);
		if(pmtPid != -1)
		{
			if(pmtPid < 32 || pmtPid > 8190)
			{
				result = ENCODE_OUTPUT_PMT_PID_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	private int validateEncodeOutputVideoPid(String outputVideoPid)
	{
		int result = 0;
		int videoPid = DataTransform.getInstance().stringToInt(outputVideoPid);
		if(videoPid != -1)
		{
			if(videoPid < 32 || videoPid > 8190)
			{
				result = ENCODE_OUTPUT_VIDEO_PID_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}

	/**
	 * An out-of-range PCR PID returns ENCODE_OUTPUT_VIDEO_PID_RANGE_ERROR (99), the same code the
	 * video PID check returns.
	 */
	private int validateEncodeOutputPcrPid(String outputPcrPid)
	{
		int result = 0;
		int videoPid = DataTransform.getInstance().stringToInt(outputPcrPid);
		if(videoPid != -1)
		{
			if(videoPid < 32 || videoPid > 8190)
			{
				result = ENCODE_OUTPUT_VIDEO_PID_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	private int validateEncodeOutputAudioPid(String outputAudioPid)
	{
		int result = 0;
		int audioPid = DataTransform.getInstance().stringToInt(outputAudioPid);
		if(audioPid != -1)
		{
			if(audioPid < 32 || audioPid > 8190)
			{
				result = ENCODE_OUTPUT_AUDIO_PID_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * Same 0–65535 range as validateOutTsId, but reported as 101.
	 */
	private int validateEncodeOutputTsId(String outputTsId)
	{
		int result = 0;
		int tsId = DataTransform.getInstance().stringToInt(outputTsId);
		if(tsId != -1)
		{
			if(tsId < 0 || tsId > 65535)
			{
				result = ENCODE_OUTPUT_TS_ID_RANGE_ERROR;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}
		return result;
	}
	
	/**
	 * Compares the three parsed PIDs pairwise, and any equal pair returns 102. For example, PMT
	 * 256, video 256 and audio 257 return 102, while 256, 257 and 258 return 0.
	 */
	private int validateEncodeOutPidRepeatInfo(String outputPmtPid, String outputVideoPid, String outputAudioPid)
	{
		int result = 0;
		int pmtPid = DataTransform.getInstance().stringToInt(outputPmtPid);
		int videoPid = DataTransform.getInstance().stringToInt(outputVideoPid);
		int audioPid = DataTransform.getInstance().stringToInt(outputAudioPid);
		
		if((pmtPid == videoPid) || (pmtPid == audioPid) || (videoPid == audioPid))
		{
			result = ENCODE_OUTPUT_PID_REPEAT_ERROR;
		}
		return result;
	}
	
	/**
	 * Four-PID overload for the PE5000 path. Its six comparisons cover every pair, so a PCR PID
	 * equal to the audio PID also returns 102.
	 */
	private int validateEncodeOutPidRepeatInfo(String outputPmtPid, String outputVideoPid, String outputAudioPid, String outputPcrPid)
	{
		int result = 0;
		int pmtPid = DataTransform.getInstance().stringToInt(outputPmtPid);
		int videoPid = DataTransform.getInstance().stringToInt(outputVideoPid);
		int audioPid = DataTransform.getInstance().stringToInt(outputAudioPid);
		int pcrPid = DataTransform.getInstance().stringToInt(outputPcrPid);
		
		if((pmtPid == videoPid) || (pmtPid == audioPid) || (pmtPid == pcrPid) || (videoPid == audioPid) || (videoPid == pcrPid) || (audioPid == pcrPid))
		{
			result = ENCODE_OUTPUT_PID_REPEAT_ERROR;
		}
		return result;
	}
	
	/**
	 * Eight-field overload whose parameters put outputPcrPid before outputAudioPid;
	 * validatePE5000EncodeInputInfo passes its arguments in that same order.
	 */
	private int validateEncodeVacantString(String videoBitRate, String encodeOutBitRate, String outputProgramNumber, String outputPmtPid, String outputVideoPid, String outputPcrPid, String outputAudioPid, String outputTSId)
	{
		int result = 0;
		boolean isSuccess = (!isVacantString(videoBitRate)) && (!isVacantString(encodeOutBitRate)) && (!isVacantString(outputProgramNumber))
						 	&& (!isVacantString(outputPmtPid)) && (!isVacantString(outputVideoPid)) && (!isVacantString(outputAudioPid))
						 	&& (!isVacantString(outputPcrPid)) && (!isVacantString(outputTSId));
		if(!isSuccess)
		{
			result = 1;
		}
		return result;
	}
	
	/**
	 * Runs isNumeric over the same eight fields and returns 2 on any failure.
	 */
	private int validateEncodeNumeric(String videoBitRate, String encodeOutBitRate, String outputProgramNumber, String outputPmtPid, String outputVideoPid, String outputPcrPid, String outputAudioPid, String outputTSId)
	{
		int result = 0;
		boolean isSuccess = isNumeric(videoBitRate) && isNumeric(encodeOutBitRate) && isNumeric(outputProgramNumber)
						 	&& isNumeric(outputPmtPid) && isNumeric(outputVideoPid) && isNumeric(outputAudioPid)
						 	&& isNumeric(outputPcrPid) && isNumeric(outputTSId);
		if(!isSuccess)
		{
			result = 2;
		}
		return result;
	}

	/**
	 * signalType 0 validates only dtmbTypeFrequency, and 1 validates the dvbc frequency and then
	 * the dvbc symbol rate. For any other value every step passes and 0 is returned without the
	 * strings being parsed.
	 */
	public int validateTunerInputDTMBInfo(int signalType, String dtmbTypeFrequency, String dvbcTypeFrequency, String dvbcTypeSymbolRate) {
		int result = validateTunerInputDTMBVacantString(signalType, dtmbTypeFrequency, dvbcTypeFrequency, dvbcTypeSymbolRate);
		if(result == 0) {
			result = validateTunerInputDTMBNumeric(signalType, dtmbTypeFrequency, dvbcTypeFrequency, dvbcTypeSymbolRate);
			if(result == 0) {
				switch(signalType) {
					case 0:{
						result = validateTunerDTMBInfo4DTMBSignalType(dtmbTypeFrequency);
					}
					break;
					case 1:{
						result = validateTunerDTMBInfo4DVBCSignalType(dvbcTypeFrequency, dvbcTypeSymbolRate);
					}
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * isSuccess starts true, so a signalType other than 0 or 1 passes this step. Only the fields
	 * of the selected type are tested.
	 */
	private int validateTunerInputDTMBVacantString(int signalType, String dtmbTypeFrequency, String dvbcTypeFrequency, String dvbcTypeSymbolRate) {
		int result = 0;
		boolean isSuccess = true;
		switch(signalType) {
			case 0:{
				isSuccess = (!isVacantString(dtmbTypeFrequency));
			}
			break;
			case 1:{
				isSuccess = (!isVacantString(dvbcTypeFrequency)) && (!isVacantString(dvbcTypeSymbolRate));
			}
			break;
		}
		if(!isSuccess) {
			result = 1;
		}
		return result;
	}
	
	/**
	 * Uses the same switch as the vacancy step and returns 2 on failure.
	 */
	private int validateTunerInputDTMBNumeric(int signalType, String dtmbTypeFrequency, String dvbcTypeFrequency, String dvbcTypeSymbolRate) {
		int result = 0;
		boolean isSuccess = true;
		switch(signalType) {
			case 0:{
				isSuccess = isNumeric(dtmbTypeFrequency);
			}
			break;
			case 1:{
				isSuccess = isNumeric(dvbcTypeFrequency) && isNumeric(dvbcTypeSymbolRate);
			}
			break;
		}
		if(!isSuccess) {
			result = 2;
		}
		return result;
	}
	
	private int validateTunerDTMBInfo4DTMBSignalType(String dtmbTypeFrequency) {
		return validateTunerDTMBFrequency4DTMBType(dtmbTypeFrequency);
	}
	
	/**
	 * The frequency is checked before the symbol rate, and a bad frequency returns 22 without the
	 * symbol rate being parsed.
	 */
	private int validateTunerDTMBInfo4DVBCSignalType(String dvbcTypeFrequency, String dvbcTypeSymbolRate) {
		int result = validateTunerDTMBFrequency4DVBCType(dvbcTypeFrequency);
		if(result == 0) {
			result = validateTunerDTMBSymbolRate4DVBCType(dvbcTypeSymbolRate);
		}
		return result;
	}
	
	/**
	 * Accepts 48000–862000 inclusive. For example, 474000 passes and 870000 returns 21.
	 */
	private int validateTunerDTMBFrequency4DTMBType(String dtmbTypeFrequency) {
		int result = 0;
		int frequency = DataTransform.getInstance().stringToInt(dtmbTypeFrequency);
		if(frequency != -1) {
			if(frequency < 48000 || frequency > 862000) {
				result = TUNER_DTMB_FREQUENCY_4_DTMB_SIGNAL_TYPE_RANGE_ERROR;
			}
			else {
				result = 0;
			}
		}
		else {
			result = 0;
		}
		return result;
	}
	
	/**
	 * Same bounds as the dtmb-type frequency but a different code, 22, so the result shows which
	 * signal type's frequency failed.
	 */
	private int validateTunerDTMBFrequency4DVBCType(String dvbcTypeFrequency) {
		int result = 0;
		int frequency = DataTransform.getInstance().stringToInt(dvbcTypeFrequency);
		if(frequency != -1) {
			if(frequency < 48000 || frequency > 862000) {
				result = TUNER_DTMB_FREQUENCY_4_DVBC_SIGNAL_TYPE_RANGE_ERROR;
			}
			else {
				result = 0;
			}
		}
		else {
			result = 0;
		}
		return result;
	}
	
	/**
	 * Accepts 870–9000 inclusive. For example, 6875 passes and 9500 returns 23.
	 */
	private int validateTunerDTMBSymbolRate4DVBCType(String dvbcTypeSymbolRate) {
		int result = 0;
		int symbolRate = DataTransform.getInstance().stringToInt(dvbcTypeSymbolRate);
		if(symbolRate != -1) {
			if(symbolRate < 870 || symbolRate > 9000) {
				result = TUNER_DTMB_SYMBOL_RATE_4_DVBC_SIGNAL_TYPE_RANGE_ERROR;
			}
			else {
				result = 0;
			}
		}
		else {
			result = 0;
		}
		return result;
	}
}

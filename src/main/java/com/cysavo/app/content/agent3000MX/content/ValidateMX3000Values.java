package com.cysavo.app.content.agent3000MX.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

/**
 * 校验MX3000类设备输入框的值和格式是否正确的Class
 */
public class ValidateMX3000Values extends AgentContentBeanValidator{
	
	public static final int MUX_OUT_TS_ID_RANGE_ERROR = 11;					//Mux out tsid范围错误[0~65535]
	public static final int MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR = 12;		//Mux out total bitrate范围错误[100~108000] or [500~216000]
	
	public static final int GIGABIT_IP_OUT_TIME_TO_LIVE_RANGE_ERROR = 21;					//IP Output - Gigabit IP Setting Time To Live范围错误[1~255]
	public static final int GIGABIT_IP_OUT_UNI_MULTICAST_UDP_PORT_RANGE_ERROR = 22;			//IP Output - Uni Multicast UDP Port范围错误[1024~65531] or [1000~65531]
	public static final int GIGABIT_IP_OUT_COLUMN_FEC_UDP_PORT_RANGE_ERROR = 23;			//IP Output - Column FEC UDP Port范围错误[1000~65531]
	public static final int GIGABIT_IP_OUT_ROW_FEC_UDO_PORT_RANGE_ERROR = 24;				//IP Output - Row FEC UDP Port范围错误[1000~65531]
	public static final int GIGABIT_IP_IN_UNI_MULTICAST_UDP_PORT_RANGE_ERROR = 25;			//IP Input - Uni Multicast UDP Port范围错误[1024~65531] or [1000~65531]
	public static final int GIGABIT_IP_IN_COLUMN_FEC_UDP_PORT_RANGE_ERROR = 26;				//IP Input - Column FEC UDP Port范围错误[1024~65531] or [1000~65531]
	public static final int GIGABIT_IP_IN_ROW_FEC_UDP_PORT_RANGE_ERROR = 27;				//IP Input - Row FEC UDP Port范围错误[1024~65531] or [1000~65531]
	public static final int GIGABIT_IP_IN_FIXED_BIT_RATE_RANGE_ERROR = 28;					//IP Input - Fixed Bit Rate范围错误[1~99999]
	
		
	private static final ValidateMX3000Values instance = new ValidateMX3000Values();
	
	private ValidateMX3000Values(){
		
	}
	
	/**
	 * Returns the one shared instance. The private constructor allows no other.
	 */
	public static ValidateMX3000Values getInstance(){
		return instance;
	}
	
	/**
	 * 校验Mux Out with sync - Ts Id和Mux Out with sync - Total Bit Rate的字符串是否正确
	 * @param deviceType 设备类型
	 * @param tsId Ts Id字符串
	 * @param outTotalBitRate OutTotalBitRate字符串
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	public int validateMuxInfo(int deviceType,String tsId,String outTotalBitRate){
		// The steps run in a fixed order: empty check, then numeric check, then range checks. Each
		// step runs only if the one before it returned 0, so the first failure's code is returned.
		// Code 1 means an empty field, code 2 a non-numeric field, and 11 or 12 a range error.
		int result = validateVacantString4MuxInfo(tsId,outTotalBitRate);
		if(result == 0){
			result = validateNumeric4MuxInfo(tsId,outTotalBitRate);
			if(result == 0){
				result = validateMuxTsId(tsId);
				if(result == 0){
					// The bit rate check runs last, and only after the Ts Id is in range, so a bad
					// Ts Id hides a bad bit rate.
					result = validateMuxOutTotalBitRate(deviceType,outTotalBitRate);
				}
			}
		}
		return result;
	}
	
	/**
	 * Validates the Gigabit IP page and returns 0 or the first error code found. Empty checks give
	 * 1, numeric checks give 2, output range checks give 21 to 24, and input range checks give 25
	 * to 28. Any other code comes from the local address checks in the parent validator. Fields
	 * behind a switch that is not 1 are not checked at all.
	 */
	public int validateGigabitIpInfo(String localStreamIp, String localStreamSubnetMask,String localStreamGateway,String localGatewayMac,
			int ipOutSwitch,int ipOutProtocol,String ipOutTimeToLive,String ipOutUniMulticastUdpPort,
			int ipOutProMpegFecSwitch,String ipOutColumnFecUdpPort,String ipOutRowFecUdpPort,
			int inputChannelSetting,String ipInUniMulticastUdpPort,String ipInColumnFecUdpPort,String ipInRowFecUdpPort,
			int ipInTsClockRecovery,String ipInFixedBitRate,int deviceType){
		// Both output and input fields are checked for emptiness before any are checked for being
		// numeric. So an empty input field returns 1 even when an output field is also
		// non-numeric.
		int result = validateGigabitIpVacantString(ipOutSwitch, ipOutProtocol, ipOutTimeToLive, ipOutUniMulticastUdpPort, 
				ipOutProMpegFecSwitch, ipOutColumnFecUdpPort, ipOutRowFecUdpPort, inputChannelSetting, ipInUniMulticastUdpPort, 
														ipInColumnFecUdpPort, ipInRowFecUdpPort, ipInTsClockRecovery, ipInFixedBitRate);
		if(result == 0){
			result = validateGigabitIpNumeric(ipOutSwitch, ipOutProtocol, ipOutTimeToLive, ipOutUniMulticastUdpPort, 
					ipOutProMpegFecSwitch, ipOutColumnFecUdpPort, ipOutRowFecUdpPort, inputChannelSetting, ipInUniMulticastUdpPort, 
															ipInColumnFecUdpPort, ipInRowFecUdpPort, ipInTsClockRecovery, ipInFixedBitRate);
			if(result == 0){
				result = validateGigabitIpOut(ipOutSwitch, ipOutProtocol, ipOutTimeToLive, ipOutUniMulticastUdpPort, 
											ipOutProMpegFecSwitch, ipOutColumnFecUdpPort, ipOutRowFecUdpPort,deviceType);
				if(result == 0){
					result = validateGigabitIpIn(inputChannelSetting, ipInUniMulticastUdpPort, ipInColumnFecUdpPort, 
							ipInRowFecUdpPort, ipInTsClockRecovery, ipInFixedBitRate,deviceType);
					if(result == 0){
						// The stream IP, mask, gateway and MAC are checked only after every output
						// and input field has passed.
						result = validateGigabitLocal(localStreamIp,localStreamSubnetMask,localStreamGateway,localGatewayMac);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 校验Mux Out with sync - Ts Id和Mux Out with sync - Total Bit Rate的字符串是否为空
	 * @param tsId Ts Id字符串
	 * @param outTotalBitRate OutTotalBitRate字符串
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateVacantString4MuxInfo(String tsId,String outTotalBitRate){
		int result = 0;
		// Both strings must be non-empty. Either one empty gives code 1.
		boolean isSuccess = !isVacantString(tsId) && !isVacantString(outTotalBitRate);
		if(!isSuccess){
			result = 1;
		}
		return result;
	}
	/**
	 * 校验Mux Out with sync - Ts Id和Mux Out with sync - Total Bit Rate的字符串是否为数字
	 * @param tsId Ts Id字符串
	 * @param outTotalBitRate OutTotalBitRate字符串
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateNumeric4MuxInfo(String tsId,String outTotalBitRate){
		int result = 0;
		// Both strings must pass isNumeric. Either one failing gives code 2.
		boolean isSuccess = isNumeric(tsId) && isNumeric(outTotalBitRate);
		if(!isSuccess){
			result = 2;
		}
		return result;
	}
	
	/**
	 * 校验Ts Id[0~65535]
	 * @param tsId Mux Out with sync - Ts Id字符串
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateMuxTsId(String tsId){
		int result = 0;
		// A parsed value of -1 skips the range test below and passes as 0. Inputs reach here only
		// after the numeric check has passed.
		int id = DataTransform.getInstance().stringToInt(tsId);
		// The range is inclusive: 0 and 65535 pass, 65536 gives code 11.
		if(id != -1 && (id < 0 || id > 65535)){
			result = MUX_OUT_TS_ID_RANGE_ERROR;
		}else{
			result = 0;
		}
		return result;
	}
	
	/**
	 * 校验Out Total Bit Rate[100~108000] or [500~216000]
	 * @param deviceType 设备类型
	 * @param outTotalBitRate Out Total Bit Rate字符串
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateMuxOutTotalBitRate(int deviceType,String outTotalBitRate){
		int result = 0;
		// As with the Ts Id, a parsed value of -1 is not range checked.
		int totalBitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		// Only device types 2222 and 2301 have a bit rate range. Any other type returns 0 for any
		// value.
		switch(deviceType){
		case 2222:
			// Device type 2222 allows 100 to 108000 inclusive, so 99 or 108001 gives code 12.
			if(totalBitRate != -1 && (totalBitRate < 100 || totalBitRate > 108000)){
				result = MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR;
			}else{
				result = 0;
			}
			break;
		case 2301:
			// Device type 2301 allows 500 to 216000 inclusive, so 400 fails here even though it
			// would pass for 2222.
			if(totalBitRate != -1 && (totalBitRate < 500 || totalBitRate > 216000)){
				result = MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR;
			}else{
				result = 0;
			}
			break;
		}
		return result;
	}
	
	
	
//----------------------------------------------------Validate Gigabit IP	 Information-----------------------------------------------------------
	
	/**
	 *  校验Gigabit IP中IP Output和IP Input部分是否该输入的地方都已输入
	 * @param ipOutSwitch IP out switch
	 * @param ipOutProtocol IP out protocol
	 * @param ipOutTimeToLive IP out time to live
	 * @param ipOutUniMulticastUdpPort IP out uni multicast UDP port
	 * @param ipOutProMpegFecSwitch IP out prompeg fec switch
	 * @param ipOutColumnFecUdpPort IP out column fec UDP port
	 * @param ipOutRowFecUdpPort IP out row fec UDP port
	 * @param inputChannelSetting input channel setting
	 * @param ipInUniMulticastUdpPort IP in uni multicast UDP port
	 * @param ipInColumnFecUdpPort IP in column fec UDP port
	 * @param ipInRowFecUdpPort IP in row fec UDP port
	 * @param ipInTsClockRecovery IP in ts clock recovery switch
	 * @param ipInFixedBitRate IP in fixed bit rate
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpVacantString(int ipOutSwitch, int ipOutProtocol, String ipOutTimeToLive,
			String ipOutUniMulticastUdpPort, int ipOutProMpegFecSwitch, String ipOutColumnFecUdpPort,
			String ipOutRowFecUdpPort, int inputChannelSetting, String ipInUniMulticastUdpPort,
			String ipInColumnFecUdpPort, String ipInRowFecUdpPort, int ipInTsClockRecovery, String ipInFixedBitRate){
		int result = 0;
		// Output fields are checked before input fields, and input fields are skipped once the
		// output part fails.
		result = validateGigabitIpOutVacantString(ipOutSwitch, ipOutProtocol, ipOutTimeToLive, ipOutUniMulticastUdpPort, 
				ipOutProMpegFecSwitch, ipOutColumnFecUdpPort, ipOutRowFecUdpPort);
		if(result == 0){
			result = validateGigabitIpInVacantString(inputChannelSetting, ipInUniMulticastUdpPort, ipInColumnFecUdpPort, 
					ipInRowFecUdpPort, ipInTsClockRecovery, ipInFixedBitRate);
		}
		return result;
	}

	
	/**
	 *  校验Gigabit IP中IP Output部分是否该输入的地方都已输入
	 * @param ipOutSwitch IP out switch
	 * @param ipOutProtocol IP out protocol
	 * @param ipOutTimeToLive IP out time to live
	 * @param ipOutUniMulticastUdpPort IP out uni multicast UDP port
	 * @param ipOutProMpegFecSwitch IP out prompeg fec switch
	 * @param ipOutColumnFecUdpPort IP out column fec UDP port
	 * @param ipOutRowFecUdpPort IP out row fec UDP port
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpOutVacantString(int ipOutSwitch, int ipOutProtocol, String ipOutTimeToLive,
			String ipOutUniMulticastUdpPort, int ipOutProMpegFecSwitch, String ipOutColumnFecUdpPort,
			String ipOutRowFecUdpPort){
		int result = 0;
		// Nothing is required when the output switch is not 1.
		if(ipOutSwitch == 1){
			boolean isSuccess = !isVacantString(ipOutTimeToLive) && !isVacantString(ipOutUniMulticastUdpPort);
			if(isSuccess){
				// The FEC ports are required only when the protocol is 1 and the FEC switch is 1.
				// Otherwise empty FEC ports pass.
				if(ipOutProtocol == 1){
					if(ipOutProMpegFecSwitch == 1){
						isSuccess = !isVacantString(ipOutColumnFecUdpPort) && !isVacantString(ipOutRowFecUdpPort);
						if(isSuccess){
							result = 0;
						}else{
							result = 1;
						}
					}
				}
			}else{
				result = 1;
			}
		}
		return result;
	}
	
	/**
	 * 校验Gigabit IP中IP Input部分是否该输入的地方都已输入
	 * @param inputChannelSetting input channel setting
	 * @param ipInUniMulticastUdpPort IP in uni multicast UDP port
	 * @param ipInColumnFecUdpPort IP in column fec UDP port
	 * @param ipInRowFecUdpPort IP in row fec UDP port
	 * @param ipInTsClockRecovery IP in ts clock recovery switch
	 * @param ipInFixedBitRate IP in fixed bit rate
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpInVacantString(int inputChannelSetting, String ipInUniMulticastUdpPort,
			String ipInColumnFecUdpPort, String ipInRowFecUdpPort, int ipInTsClockRecovery, String ipInFixedBitRate){
		int result = 0;
		// Input fields are checked only when the channel setting is 1. Any other value returns 0.
		switch(inputChannelSetting){
		case 1:
			// All three input ports are required together. The fixed bit rate is required only
			// when clock recovery is 1.
			boolean isSuccess = !isVacantString(ipInUniMulticastUdpPort) && !isVacantString(ipInColumnFecUdpPort) && 
																							!isVacantString(ipInRowFecUdpPort);
			if(isSuccess){
				if(ipInTsClockRecovery == 1){
					isSuccess = !isVacantString(ipInFixedBitRate);
					if(isSuccess){
						result = 0;
					}else{
						result = 1;
					}
				}
			}else{
				result = 1;
			}
			break;
		}
		return result;
	}
	
	/**
	 * 校验Gigabit IP的IP out和IP In部分的值是否为数字
	 * @param ipOutSwitch IP out switch
	 * @param ipOutProtocol IP out protocol
	 * @param ipOutTimeToLive IP out time to live
	 * @param ipOutUniMulticastUdpPort IP out uni multicast UDP port
	 * @param ipOutProMpegFecSwitch IP out prompeg fec switch
	 * @param ipOutColumnFecUdpPort IP out column fec UDP port
	 * @param ipOutRowFecUdpPort IP out row fec UDP port
	 * @param inputChannelSetting input channel setting
	 * @param ipInUniMulticastUdpPort IP in uni multicast UDP port
	 * @param ipInColumnFecUdpPort IP in column fec UDP port
	 * @param ipInRowFecUdpPort IP in row fec UDP port
	 * @param ipInTsClockRecovery IP in ts clock recovery switch
	 * @param ipInFixedBitRate IP in fixed bit rate
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpNumeric(int ipOutSwitch, int ipOutProtocol, String ipOutTimeToLive,
			String ipOutUniMulticastUdpPort, int ipOutProMpegFecSwitch, String ipOutColumnFecUdpPort,
			String ipOutRowFecUdpPort, int inputChannelSetting, String ipInUniMulticastUdpPort,
			String ipInColumnFecUdpPort, String ipInRowFecUdpPort, int ipInTsClockRecovery, String ipInFixedBitRate){
		int result = 0;
		result = validateGigabitIpOutNumeric(ipOutSwitch, ipOutProtocol, ipOutTimeToLive, ipOutUniMulticastUdpPort, 
				ipOutProMpegFecSwitch, ipOutColumnFecUdpPort, ipOutRowFecUdpPort);
		if(result == 0){
			result = validateGigabitIpInNumeric(inputChannelSetting, ipInUniMulticastUdpPort, ipInColumnFecUdpPort, 
					ipInRowFecUdpPort, ipInTsClockRecovery, ipInFixedBitRate);
		}
		return result;
	}

	/**
	 * 校验Gigabit IP的IP out部分的值是否为数字
	 * @param ipOutSwitch IP out switch
	 * @param ipOutProtocol IP out protocol
	 * @param ipOutTimeToLive IP out time to live
	 * @param ipOutUniMulticastUdpPort IP out uni multicast UDP port
	 * @param ipOutProMpegFecSwitch IP out prompeg fec switch
	 * @param ipOutColumnFecUdpPort IP out column fec UDP port
	 * @param ipOutRowFecUdpPort IP out row fec UDP port
	 * @return 如果验证正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpOutNumeric(int ipOutSwitch, int ipOutProtocol, String ipOutTimeToLive,
			String ipOutUniMulticastUdpPort, int ipOutProMpegFecSwitch, String ipOutColumnFecUdpPort,
			String ipOutRowFecUdpPort){
		int result = 0;
		// This mirrors the empty check. The same switch, protocol and FEC conditions decide which
		// fields must be numeric, and a failure gives code 2.
		if(ipOutSwitch == 1){
			boolean isSuccess = isNumeric(ipOutTimeToLive) && isNumeric(ipOutUniMulticastUdpPort);
			if(isSuccess){
				if(ipOutProtocol == 1){
					if(ipOutProMpegFecSwitch == 1){
						isSuccess = isNumeric(ipOutColumnFecUdpPort) && isNumeric(ipOutRowFecUdpPort);
						if(isSuccess){
							result = 0;
						}else{
							result = 2;
						}
					}
				}
			}else{
				result = 2;
			}
		}
		return result;
	}
	
	/**
	 * 校验Gigabit IP的IP in部分的值是否为数字
	 * @param inputChannelSetting input channel setting
	 * @param ipInUniMulticastUdpPort IP in uni multicast UDP port
	 * @param ipInColumnFecUdpPort IP in column fec UDP port
	 * @param ipInRowFecUdpPort IP in row fec UDP port
	 * @param ipInTsClockRecovery IP in ts clock recovery switch
	 * @param ipInFixedBitRate IP in fixed bit rate
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpInNumeric(int inputChannelSetting, String ipInUniMulticastUdpPort,
			String ipInColumnFecUdpPort, String ipInRowFecUdpPort, int ipInTsClockRecovery, String ipInFixedBitRate){
		int result = 0;
		// Only channel setting 1 is checked, with the fixed bit rate included only when clock
		// recovery is 1, the same as the empty check.
		switch(inputChannelSetting){
		case 1:
			boolean isSuccess = isNumeric(ipInUniMulticastUdpPort) && isNumeric(ipInColumnFecUdpPort) && 
																						isNumeric(ipInRowFecUdpPort);
			if(isSuccess){
				if(ipInTsClockRecovery == 1){
					isSuccess = isNumeric(ipInFixedBitRate);
					if(isSuccess){
						result = 0;
					}else{
						result = 2;
					}
				}
			}else{
				result = 2;
			}
			break;
		}
		return result;
	}
	
	/**
	 * 校验IP Output字段的输入值是否都在有效范围内，如果IP Switch为On，则需要校验随其而变化的其它字段
	 * @param ipOutSwitch IP out switch
	 * @param ipOutProtocol IP out protocol
	 * @param ipOutTimeToLive IP out time to live
	 * @param ipOutUniMulticastUdpPort IP out uni multicast UDP port
	 * @param ipOutProMpegFecSwitch IP out prompeg fec switch
	 * @param ipOutColumnFecUdpPort IP out column fec UDP port
	 * @param ipOutRowFecUdpPort IP out row fec UDP port
	 * @param deviceType 设备类型 
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpOut(int ipOutSwitch, int ipOutProtocol, String ipOutTimeToLive,
			String ipOutUniMulticastUdpPort, int ipOutProMpegFecSwitch, String ipOutColumnFecUdpPort,
			String ipOutRowFecUdpPort,int deviceType){
		int result = 0;
		// Range checks run only when the output switch is 1. The order is TTL, then unicast or
		// multicast port, then column FEC, then row FEC.
		if(ipOutSwitch == 1){
			result = validateGigabitIpOutTimeToLive(ipOutTimeToLive);
			if(result == 0){
				result = validateGigabitIpOutUniMulticastUdpPort(ipOutUniMulticastUdpPort,deviceType);
				if(result == 0){
					result = validateGigabitIpOutColumnFecUdpPort(ipOutProtocol,ipOutProMpegFecSwitch,ipOutColumnFecUdpPort);
					if(result == 0){
						result = validateGigabitIpOutRowFecUdpPort(ipOutProtocol,ipOutProMpegFecSwitch,ipOutRowFecUdpPort);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 校验Time To Live[1~255]
	 * @param ipOutTimeToLive IP out time to live
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpOutTimeToLive(String ipOutTimeToLive){
		int result = 0;
		int ttl = DataTransform.getInstance().stringToInt(ipOutTimeToLive);
		// TTL must be 1 to 255 inclusive, so 0 or 256 gives code 21. A parsed value of -1 passes.
		if(ttl != -1 && (ttl < 1 || ttl > 255)){
			result = GIGABIT_IP_OUT_TIME_TO_LIVE_RANGE_ERROR;
		}else{
			result = 0;
		}
		return result;
	}
	
	/**
	 * 校验UniMulticast UDP Port[1024~65531] or [1000~65531]
	 * @param ipOutUniMulticastUdpPort IP out uni multicast UDP port
	 * @param deviceType 设备类型
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpOutUniMulticastUdpPort(String ipOutUniMulticastUdpPort,int deviceType){
		int result = 0;
		int udpPort = DataTransform.getInstance().stringToInt(ipOutUniMulticastUdpPort);
		// Device type 2301 allows ports from 1000 up, and every other device type from 1024. The
		// upper bound is 65531 for both. For example, 1010 passes for 2301 but gives code 22 for
		// any other type.
		if(deviceType == 2301){
			if(udpPort != -1 && (udpPort < 1000 || udpPort > 65531)){
				result = GIGABIT_IP_OUT_UNI_MULTICAST_UDP_PORT_RANGE_ERROR;
			}else{
				result = 0;
			}
		}else{
			if(udpPort != -1 && (udpPort < 1024 || udpPort > 65531)){
				result = GIGABIT_IP_OUT_UNI_MULTICAST_UDP_PORT_RANGE_ERROR;
			}else{
				result = 0;
			}
		}
		return result;
	}
	
	/**
	 * 校验Column FEC UDP Port[1000~65531]
	 * @param ipOutProtocol IP out protocol
	 * @param ipOutProMpegFecSwitch IP out prompeg fec switch
	 * @param ipOutColumnFecUdpPort IP out column fec UDP port
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpOutColumnFecUdpPort(int ipOutProtocol,int ipOutProMpegFecSwitch,
			String ipOutColumnFecUdpPort){
		int result = 0;
		// The column FEC port has the same 1000 to 65531 range for every device type. It is
		// checked only when the protocol is 1 and the FEC switch is 1.
		if(ipOutProtocol == 1){
			if(ipOutProMpegFecSwitch == 1){
				int udpPort = DataTransform.getInstance().stringToInt(ipOutColumnFecUdpPort);
				// A parsed value of -1 passes without a range check.
				if(udpPort != -1){
					boolean isSuccess = udpPort >= 1000 && udpPort <= 65531;
					if(isSuccess){
						result = 0;
					}else{
						result = GIGABIT_IP_OUT_COLUMN_FEC_UDP_PORT_RANGE_ERROR;
					}
				}else{
					result = 0;
				}
			}
		}
		return result;
	}
	
	/**
	 * 校验Row FEC UDP Port[1000~65531]
	 * @param ipOutProtocol IP out protocol
	 * @param ipOutProMpegFecSwitch IP out prompeg fec switch
	 * @param ipOutRowFecUdpPort IP out row fec UDP port
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpOutRowFecUdpPort(int ipOutProtocol,int ipOutProMpegFecSwitch,
			String ipOutRowFecUdpPort){
		int result = 0;
		// The row FEC port has the same conditions and range as the column port, but gives code
		// 24.
		if(ipOutProtocol == 1){
			if(ipOutProMpegFecSwitch == 1){
				int udpPort = DataTransform.getInstance().stringToInt(ipOutRowFecUdpPort);
				if(udpPort != -1){
					boolean isSuccess = udpPort >= 1000 && udpPort <= 65531;
					if(isSuccess){
						result = 0;
					}else{
						result = GIGABIT_IP_OUT_ROW_FEC_UDO_PORT_RANGE_ERROR;
					}
				}else{
					result = 0;
				}
			}
		}
		return result;
	}
	
	/**
	 * 校验IP Input字段的输入值是否都在有效范围内，如果Input Channel Setting为Multicast，则需要校验随其而变化的其它字段
	 * @param inputChannelSetting Input Channel Setting
	 * @param ipInUniMulticastUdpPort Uni Multicast UDP Port
	 * @param ipInColumnFecUdpPort Column FEC UDP Port
	 * @param ipInRowFecUdpPort Row FEC UDP Port
	 * @param ipInTsClockRecovery IP In Ts Clock Recovery
	 * @param ipInFixedBitRate IP In Fixed Bit Rate
	 * @param deviceType 设备类型
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpIn(int inputChannelSetting, String ipInUniMulticastUdpPort,
			String ipInColumnFecUdpPort, String ipInRowFecUdpPort, int ipInTsClockRecovery, String ipInFixedBitRate,int deviceType){
		int result = 0;
		// Range checks run only for channel setting 1. The order is unicast or multicast port,
		// then column FEC, then row FEC, then fixed bit rate.
		switch(inputChannelSetting){
		case 1:
			result = validateGigabitIpInUniMulticastUdpPort(ipInUniMulticastUdpPort,deviceType);
			if(result == 0){
				result = validateGigabitIpInColumnFecUdpPort(ipInColumnFecUdpPort,deviceType);
				if(result == 0){
					result = validateGigabitIpInRowFecUdpPort(ipInRowFecUdpPort,deviceType);
					if(result == 0){
						result = validateGigabitIpInFixedBitRate(ipInTsClockRecovery,ipInFixedBitRate);
					}
				}
			}
			break;
		}
		return result;
	}
	
	/**
	 * 校验Uni Multicast UDP Port[1024~65531] or [1000~65531]
	 * @param ipInUniMulticastUdpPort Uni Multicast UDP Port
	 * @param deviceType 设备类型
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpInUniMulticastUdpPort(String ipInUniMulticastUdpPort,int deviceType){
		int result = 0;
		int udpPort = DataTransform.getInstance().stringToInt(ipInUniMulticastUdpPort);
		// Device type 2301 allows 1000 to 65531, and other types 1024 to 65531. Unlike the output
		// side, the input FEC ports below use this same device-dependent lower bound.
		if(deviceType == 2301){
			if(udpPort != -1 && (udpPort < 1000 || udpPort > 65531)){
				result = GIGABIT_IP_IN_UNI_MULTICAST_UDP_PORT_RANGE_ERROR;
			}else{
				result = 0;
			}
		}else{
			if(udpPort != -1 && (udpPort < 1024 || udpPort > 65531)){
				result = GIGABIT_IP_IN_UNI_MULTICAST_UDP_PORT_RANGE_ERROR;
			}else{
				result = 0;
			}
		}
		return result;
	}
	
	/**
	 * 检验Column Fec UDP Port[1024~65531] or [1000~65531]
	 * @param ipInColumnFecUdpPort Column Fec UDP Port
	 * @param deviceType 设备类型
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpInColumnFecUdpPort(String ipInColumnFecUdpPort,int deviceType){
		int result = 0;
		int udpPort = DataTransform.getInstance().stringToInt(ipInColumnFecUdpPort);
		// The lower bound is 1000 for 2301 and 1024 otherwise. For example, 1020 passes only for
		// 2301, and fails with code 26 for other types.
		if(deviceType == 2301){
			if(udpPort != -1 && (udpPort < 1000 || udpPort > 65531)){
				result = GIGABIT_IP_IN_COLUMN_FEC_UDP_PORT_RANGE_ERROR;
			}else{
				result = 0;
			}
		}else{
			if(udpPort != -1 && (udpPort < 1024 || udpPort > 65531)){
				result = GIGABIT_IP_IN_COLUMN_FEC_UDP_PORT_RANGE_ERROR;
			}else{
				result = 0;
			}
		}
		return result;
	}
	
	/**
	 * 校验Row Fec UDP Port[1024~65531] or [1000~65531]
	 * @param ipInRowFecUdpPort Row Fec UDP Port
	 * @param deviceType 设备类型
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpInRowFecUdpPort(String ipInRowFecUdpPort,int deviceType){
		int result = 0;
		int udpPort = DataTransform.getInstance().stringToInt(ipInRowFecUdpPort);
		// The bounds are the same as for the column port, but a failure gives code 27.
		if(deviceType == 2301){
			if(udpPort != -1 && (udpPort < 1000 || udpPort > 65531)){
				result = GIGABIT_IP_IN_ROW_FEC_UDP_PORT_RANGE_ERROR;
			}else{
				result = 0;
			}
		}else{
			if(udpPort != -1 && (udpPort < 1024 || udpPort > 65531)){
				result = GIGABIT_IP_IN_ROW_FEC_UDP_PORT_RANGE_ERROR;
			}else{
				result = 0;
			}
		}
		return result;
	}
	
	/**
	 * 校验Fixed Bit Rate[1~99999]
	 * @param ipInTsClockRecovery IP In Ts Clock Recovery
	 * @param ipInFixedBitRate IP In Fixed Bit Rate
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitIpInFixedBitRate(int ipInTsClockRecovery,String ipInFixedBitRate){
		int result = 0;
		// The fixed bit rate is checked only when clock recovery is 1. Otherwise any value passes.
		switch(ipInTsClockRecovery){
		case 1:
			int bitRate = DataTransform.getInstance().stringToInt(ipInFixedBitRate);
			// The range is 1 to 99999 inclusive, so 0 or 100000 gives code 28. A parsed value of
			// -1 passes.
			if(bitRate != -1 && (bitRate < 1 || bitRate > 99999)){
				result = GIGABIT_IP_IN_FIXED_BIT_RATE_RANGE_ERROR;
			}else{
				result = 0;
			}
			break;
		}
		return result;
	}
	
	/**
	 * 校验Local Stream,Gigabit GateWay和Stream IP Address
	 * @param localStreamIp Stream IP Address
	 * @param localStreamSubnetMask Subnet Mask
	 * @param localStreamGateway Gateway
	 * @param localGatewayMac Gateway MAC
	 * @return 如果检验正确就返回0，否则返回相应的错误码
	 */
	private int validateGigabitLocal(String localStreamIp,String localStreamSubnetMask,
			String localStreamGateway,String localGatewayMac){
		int result = 0;
		// The order is IP address, then subnet mask, then gateway, then MAC. The first non-zero
		// code from these inherited checks is returned unchanged.
		result = validateStreamIPAddress(localStreamIp);
		if(result == 0){
			result = validateSubnetMask(localStreamSubnetMask);
			if(result == 0)
			{
				result = validateGateWay(localStreamGateway);
				if(result == 0){
					result = validateMACAddress(localGatewayMac);
				}
			}
		}
		return result;
	}
}

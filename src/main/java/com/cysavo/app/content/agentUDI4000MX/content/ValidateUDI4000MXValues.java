package com.cysavo.app.content.agentUDI4000MX.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

import java.util.List;

/**
 * 校验UDI4000MX类设备输入框的值的Class. Codes: 0 ok, 1 empty, 2 not numeric, the range codes
 * below (the ranges are the ones the panes show in their tool tips), and ParameterValidation's
 * IP_ADDRESS_ERROR, SUBNET_MASK_ERROR and GATEWAY_ERROR for addresses (unicast or multicast). A
 * null string is a field the pane has disabled and is not checked.
 */
public class ValidateUDI4000MXValues extends AgentContentBeanValidator {

	public static final int TS_ID_PREFERENCE_RANGE_ERROR = 11;	// 0~65535
	public static final int ECM_PID_RANGE_ERROR = 12;			// ECM start above ECM stop
	public static final int UDP_PORT_RANGE_ERROR = 13;			// 1~65535
	public static final int TS_BIT_RATE_RANGE_ERROR = 14;		// 0~99000 Kbps
	public static final int MIN_BIT_RATE_RANGE_ERROR = 15;		// 0~149000 Kbps
	public static final int MUX_BIT_RATE_RANGE_ERROR = 16;		// 0~150000 Kbps
	public static final int OUT_TS_ID_RANGE_ERROR = 17;			// 0~65535
	public static final int ORIGINAL_NETWORK_ID_RANGE_ERROR = 18;	// 1~65535
	public static final int OVERFLOW_RANGE_ERROR = 19;			// 0~100
	public static final int SERVICE_ID_IN_EXIST_ERROR = 20;		// service already in the filter

	private static final ValidateUDI4000MXValues instance = new ValidateUDI4000MXValues();

	private ValidateUDI4000MXValues() {
	}

	public static ValidateUDI4000MXValues getInstance() {
		return instance;
	}

	/**
	 * ASI or IP input: the TS ID preference and the ECM range of the program filter (the table
	 * pane's getEcmMinPid/getEcmMaxPid give -1 when a ticked row starts above its stop).
	 */
	public int validateInputFilterInfo(String tsIdPreference, int ecmMinPid, int ecmMaxPid) {
		int result = validateRange(tsIdPreference, 0, 65535, TS_ID_PREFERENCE_RANGE_ERROR);
		// The ECM range is checked only after the TS ID preference passes, so only the first
		// failing code comes back. A -1 from either pane getter means a ticked row starts above
		// its stop.
		if (result == 0 && (ecmMinPid == -1 || ecmMaxPid == -1)) {
			result = ECM_PID_RANGE_ERROR;
		}
		return result;
	}

	public int validateIpInputInfo(String tsIdPreference, String multicastIp, String udpPort, String tsBitRate,
			String streamIp, String streamNetMask, String streamGateway, int ecmMinPid, int ecmMaxPid) {
		int result = validateInputFilterInfo(tsIdPreference, ecmMinPid, ecmMaxPid);
		if (result == 0) {
			result = validateRange(udpPort, 1, 65535, UDP_PORT_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(tsBitRate, 0, 99000, TS_BIT_RATE_RANGE_ERROR);
		}
		// Address checks run after every numeric range. A null address is a field the pane has
		// disabled and is skipped.
		if (result == 0 && multicastIp != null) {
			result = validateIPAddress(multicastIp);
		}
		if (result == 0 && streamIp != null) {
			result = validateIPAddress(streamIp);
		}
		if (result == 0 && streamNetMask != null) {
			result = validateSubnetMask(streamNetMask);
		}
		if (result == 0 && streamGateway != null) {
			result = validateGateWay(streamGateway);
		}
		return result;
	}

	public int validateAsiOutputInfo(String minBitRate, String muxBitRate, String tsId, String originalNetworkId,
			String overflow) {
		int result = validateRange(minBitRate, 0, 149000, MIN_BIT_RATE_RANGE_ERROR);
		if (result == 0) {
			result = validateRange(muxBitRate, 0, 150000, MUX_BIT_RATE_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(tsId, 0, 65535, OUT_TS_ID_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(originalNetworkId, 1, 65535, ORIGINAL_NETWORK_ID_RANGE_ERROR);
		}
		if (result == 0) {
			result = validateRange(overflow, 0, 100, OVERFLOW_RANGE_ERROR);
		}
		return result;
	}

	/**
	 * Service ID dialog: both IDs given and numeric, and the input service not yet in the filter
	 * of that source.
	 */
	public int validateServiceId(List<ProgramFilterInfo> programFilterInfos, int source, String sidIn, String sidOut) {
		if (isVacantString(sidIn) || isVacantString(sidOut)) {
			return 1;
		}
		if (!isNumeric(sidIn) || !isNumeric(sidOut)) {
			return 2;
		}
		// Only the input ID is compared, so a repeated output ID passes.
		int in = DataTransform.getInstance().stringToInt(sidIn.trim());
		if (programFilterInfos != null) {
			for (ProgramFilterInfo programFilterInfo : programFilterInfos) {
				// The same input ID under a different source is allowed.
				if (programFilterInfo.getChannel() == source && programFilterInfo.getIn_serviceId() == in) {
					return SERVICE_ID_IN_EXIST_ERROR;
				}
			}
		}
		return 0;
	}

	private int validateRange(String value, int min, int max, int error) {
		// Null is a disabled field and passes, while an empty string gives 1.
		if (value == null) {
			return 0;
		}
		if (isVacantString(value)) {
			return 1;
		}
		if (!isNumeric(value)) {
			return 2;
		}
		// Parsing to long keeps values past the int range comparable, so 4294967296 yields the
		// range code instead of wrapping.
		long v = Long.parseLong(value.trim());
		return (v < min || v > max) ? error : 0;
	}
}

package com.cysavo.common.tools;

/**
 * 参数校验基类：各校验返回0表示通过，否则返回错误码
 */
public class ParameterValidation {

	public static final int IP_ADDRESS_ERROR = 1001;
	public static final int MAC_ADDRESS_ERROR = 1002;
	public static final int SUBNET_MASK_ERROR = 1003;
	public static final int GATEWAY_ERROR = 1004;
	public static final int STREAM_IP_ADDRESS_ERROR = 1005;

	/**
	 * A dotted IPv4 address, each of the four parts 0-255 (0.0.0.0 is allowed: no address).
	 */
	public int validateIPAddress(String ip) {
		return toIntAddress(ip) == null ? IP_ADDRESS_ERROR : 0;
	}

	/**
	 * A subnet mask: a dotted address whose one bits are contiguous from the left, not 0.0.0.0.
	 */
	public int validateSubnetMask(String mask) {
		Long value = toIntAddress(mask);
		if (value == null || value == 0) {
			return SUBNET_MASK_ERROR;
		}
		long inverted = ~value & 0xFFFFFFFFL;
		// the inverted mask must be of the form 0...01...1
		return (inverted & (inverted + 1)) == 0 ? 0 : SUBNET_MASK_ERROR;
	}

	public int validateGateWay(String gateway) {
		return toIntAddress(gateway) == null ? GATEWAY_ERROR : 0;
	}

	/**
	 * The address of a stream port: a unicast host address (first part 1-223, not 127).
	 */
	public int validateStreamIPAddress(String ip) {
		Long value = toIntAddress(ip);
		if (value == null) {
			return STREAM_IP_ADDRESS_ERROR;
		}
		// The value never exceeds 32 bits, so shifting by 24 leaves just the first part, 0-255.
		long first = value >>> 24;
		return (first >= 1 && first <= 223 && first != 127) ? 0 : STREAM_IP_ADDRESS_ERROR;
	}

	/**
	 * Six hex bytes separated by ':' or '-'.
	 */
	public int validateMACAddress(String mac) {
		if (mac == null || !mac.trim().matches("[0-9a-fA-F]{2}([:-][0-9a-fA-F]{2}){5}")) {
			return MAC_ADDRESS_ERROR;
		}
		return 0;
	}

	/**
	 * @return true for a non-empty run of decimal digits
	 */
	public boolean isNumeric(String str) {
		return str != null && str.trim().matches("[0-9]+");
	}

	/**
	 * @return true for a non-empty run of hex digits
	 */
	public boolean isHex(String str) {
		return str != null && str.trim().matches("[0-9a-fA-F]+");
	}

	/**
	 * @return true when the text is exactly length characters long
	 */
	public boolean isLongThan(String str, int length) {
		return str != null && str.trim().length() == length;
	}

	/**
	 * @return true for null or blank text
	 */
	public boolean isVacantString(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * @return the address as an unsigned 32-bit value, or null when it is not a dotted IPv4
	 *         address
	 */
	private Long toIntAddress(String ip) {
		// One to three digits per part, leading zeros allowed; parseInt reads them as decimal, so
		// "010" is 10. Parts above 255 are rejected below.
		if (ip == null || !ip.trim().matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
			return null;
		}
		long value = 0;
		for (String part : ip.trim().split("\\.")) {
			int n = Integer.parseInt(part);
			if (n > 255) {
				return null;
			}
			value = (value << 8) | n;
		}
		return value;
	}
}

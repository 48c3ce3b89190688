package com.cysavo.common.tools;

import java.nio.charset.Charset;

/**
 * DVB SI文本的字符集(ETSI EN 300 468 附录A)。
 * A character code is the code byte of the text's first byte (0x01-0x0B ISO/IEC 8859-5..15,
 * 0x11 ISO/IEC 10646 BMP, 0x12 KS X 1001, 0x13 GB-2312 (read as GBK), 0x14 Big5, 0x15 UTF-8);
 * the codes 22-25 stand for the three-byte selectors 0x10 0x00 0x01..0x04 (ISO/IEC 8859-1..4);
 * 0 is the default table, written without selector.
 */
public class CharsetDispose {

	private static final CharsetDispose charsetDispose = new CharsetDispose();

	private CharsetDispose() {
	}

	public static CharsetDispose getInstance() {
		return charsetDispose;
	}

	/**
	 * @return the Java charset name for the code, for String.getBytes and new String
	 */
	public String getCodeBytes(int code) {
		switch (code) {
		case 0x01:
			return "ISO-8859-5";
		case 0x02:
			return "ISO-8859-6";
		case 0x03:
			return "ISO-8859-7";
		case 0x04:
			return "ISO-8859-8";
		case 0x05:
			return "ISO-8859-9";
		case 0x06:
			return "ISO-8859-10";
		case 0x07:
			return "x-iso-8859-11";
		// 0x08 has no case, so it falls to the default below, and getCodeByteValues writes no
		// selector for it.
		case 0x09:
			return "ISO-8859-13";
		case 0x0a:
			return "ISO-8859-14";
		case 0x0b:
			return "ISO-8859-15";
		case 0x11:
			return "UTF-16BE";
		case 0x12:
			return "EUC-KR";
		case 0x13:
			return "GBK";
		case 0x14:
			return "Big5";
		case 0x15:
			return "UTF-8";
		case 22:
			return "ISO-8859-1";
		case 23:
			return "ISO-8859-2";
		case 24:
			return "ISO-8859-3";
		case 25:
			return "ISO-8859-4";
		default:
			// Unknown codes, 0 included, use this machine's default charset, so results can differ
			// between platforms.
			return Charset.defaultCharset().name();
		}
	}

	/**
	 * @return the selector bytes written before text of the code; empty for the default table
	 */
	public byte[] getCodeByteValues(int code) {
		if (code >= 22 && code <= 25) {
			// For example, code 22 gives 0x10 0x00 0x01 and code 25 gives 0x10 0x00 0x04.
			return new byte[] { 0x10, 0x00, (byte) (code - 21) };
		}
		// These ranges must match the single-byte cases in getCodeBytes, or the selector and the
		// charset would disagree.
		if ((code >= 0x01 && code <= 0x0b && code != 0x08) || (code >= 0x11 && code <= 0x15)) {
			return new byte[] { (byte) code };
		}
		return new byte[0];
	}

	/**
	 * @return the number of selector bytes the code adds to a text length
	 */
	public int computeCharestLength(int code) {
		// 3 for codes 22-25, 1 for single-byte selectors, 0 otherwise.
		return getCodeByteValues(code).length;
	}

	/**
	 * Whether a decoded text is garbled: it holds replacement characters, or control or
	 * private-use characters that no service name contains.
	 */
	public boolean isMessyCode(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\uFFFD') {
				return true;
			}
			int type = Character.getType(c);
			// Whitespace controls such as tab and newline are allowed; a null text throws.
			if ((type == Character.CONTROL && !Character.isWhitespace(c)) || type == Character.PRIVATE_USE
					|| type == Character.UNASSIGNED) {
				return true;
			}
		}
		return false;
	}
}

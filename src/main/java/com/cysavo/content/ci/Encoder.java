package com.cysavo.content.ci;

import com.cysavo.content.ci.model.OutCIPacket;
import com.cysavo.content.ci.model.OutPinPacket;

import java.nio.charset.Charset;

/**
 * Builds the bytes of the CI menu packets that CiModuleUI writes to 1.3.6.1.4.1.1070.3.1.1.104.11.7.0.
 * <pre>
 * menu request:  [slot][type: '0' | '1' | '2'][level]                   (3 bytes)
 * PIN answer:    [slot]['3'][pin length][pin, ASCII]
 * </pre>
 * Each number takes one byte (slot 1 or 2, level 1..255). The packets the device sends back are
 * read by {@link com.cysavo.content.ci.model.InCIPacket#parse(byte[])}.
 */
public class Encoder {

	/** PIN应答的类型字符 */
	public static final char PIN_TYPE = '3';

	private static final Charset ASCII = Charset.forName("US-ASCII");

	/**
	 * 编码菜单请求包
	 */
	public static byte[] EncodeOutCIPacket(OutCIPacket packet) {
		return new byte[] { (byte) packet.getSlot(), (byte) packet.getType(), (byte) packet.getLevel() };
	}

	/**
	 * 编码PIN应答包; the PIN is cut to 255 characters, the most its length byte can tell.
	 */
	public static byte[] EncodeOutPINPacket(OutPinPacket packet) {
		byte[] pin = packet.getPin() == null ? new byte[0] : packet.getPin().getBytes(ASCII);
		int len = Math.min(pin.length, 255);
		byte[] data = new byte[3 + len];
		data[0] = (byte) packet.getSlot();
		data[1] = (byte) PIN_TYPE;
		data[2] = (byte) len;
		System.arraycopy(pin, 0, data, 3, len);
		return data;
	}
}

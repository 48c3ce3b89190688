package com.cysavo.content.ci.model;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A CI menu screen sent by the device in the description of trap 1.3.6.1.4.1.1070.3.1.1.31 (a hex
 * string, turned into bytes by the trap receiver).
 * <pre>
 * [slot][type: '0' menu | '1' list | '2' enquiry][line count n]
 * n times: [length][text, ISO-8859-1]
 * </pre>
 * Line 0 is the title of the screen, the other lines are its entries: menu entries can be chosen,
 * list lines are only shown, and an enquiry line is the prompt of a PIN request. A packet cut short
 * keeps the lines read so far.
 */
public class InCIPacket {

	private static final Charset TEXT = Charset.forName("ISO-8859-1");

	/** CI卡槽号 */
	private int slot = -1;

	/** 类型字符 '0' / '1' / '2' */
	private char type;

	/** 标题 */
	private String title = "";

	/** 菜单项 */
	private List<String> items = new ArrayList<String>();

	/**
	 * Never returns null; null or 1-byte input gives slot -1, type '\0', an empty title and no
	 * items.
	 */
	public static InCIPacket parse(byte[] data) {
		InCIPacket packet = new InCIPacket();
		if (data == null || data.length < 2) {
			return packet;
		}
		packet.slot = data[0] & 0xFF;
		packet.type = (char) (data[1] & 0xFF);
		// A 2-byte packet has a slot and a type but no lines.
		if (data.length < 3) {
			return packet;
		}
		int count = data[2] & 0xFF;
		int index = 3;
		// Stops after count lines or at the end of data, whichever comes first; a count of 0
		// leaves the title empty.
		for (int i = 0; i < count && index < data.length; i++) {
			int len = data[index++] & 0xFF;
			// A length past the end is cut to the bytes left. Example: length 10 with 4 bytes left
			// reads 4 bytes, and the loop then ends.
			len = Math.min(len, data.length - index);
			String line = new String(data, index, len, TEXT);
			index += len;
			if (i == 0) {
				packet.title = line;
			} else {
				packet.items.add(line);
			}
		}
		return packet;
	}

	public int getSlot() {
		return slot;
	}

	public char getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getItems() {
		// A read-only view; callers cannot add or remove entries through it.
		return Collections.unmodifiableList(items);
	}
}

package com.cysavo.content.ci.model;

/**
 * A CI menu request sent to the device (written by {@link com.cysavo.content.ci.Encoder}).
 * type: '0' asks for the module information, '1' opens the module's main menu, '2' chooses the
 * entry number given by level (1 = first entry) of the menu shown last.
 */
public class OutCIPacket {

	/** CI卡槽号 */
	private int slot;

	/** 请求类型 '0' / '1' / '2' */
	private char type;

	/** 选择的菜单项序号, 从1开始 */
	private int level;

	/**
	 * No checks here. Encoder keeps only the low byte of slot, type and level, so level has to
	 * stay within 1..255.
	 */
	public OutCIPacket(int slot, char type, int level) {
		this.slot = slot;
		this.type = type;
		this.level = level;
	}

	public int getSlot() {
		return slot;
	}

	public char getType() {
		return type;
	}

	public int getLevel() {
		return level;
	}
}

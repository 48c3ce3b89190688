package com.cysavo.content.ci.model;

/**
 * The answer to a CI enquiry (the CAM asking for a PIN), sent to the device through
 * {@link com.cysavo.content.ci.Encoder#EncodeOutPINPacket(OutPinPacket)}.
 */
public class OutPinPacket {

	/** 用户输入的密码 */
	private String pin;

	/** CI卡槽号 */
	private int slot;

	/**
	 * The argument order is pin first, then slot, unlike OutCIPacket. A null pin is sent as an
	 * empty one.
	 */
	public OutPinPacket(String pin, int slot) {
		this.pin = pin;
		this.slot = slot;
	}

	public String getPin() {
		return pin;
	}

	public int getSlot() {
		return slot;
	}
}

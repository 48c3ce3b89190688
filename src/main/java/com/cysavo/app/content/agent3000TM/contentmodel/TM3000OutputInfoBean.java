package com.cysavo.app.content.agent3000TM.contentmodel;

import com.cysavo.content.beans.ModulationOutputInfoBean;

/**
 * Modulation output settings of a TM3000, with the input (tuner) type and the output packet
 * length (0 or 1) read alongside them.
 */
public class TM3000OutputInfoBean extends ModulationOutputInfoBean {

	private static final long serialVersionUID = 1L;

	private int inputType;

	private int packetLength;

	public int getInputType() {
		return inputType;
	}

	/**
	 * These setters fire no property change event, unlike those of TM3000InputInfoBean.
	 */
	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public int getPacketLength() {
		return packetLength;
	}

	public void setPacketLength(int packetLength) {
		this.packetLength = packetLength;
	}
}

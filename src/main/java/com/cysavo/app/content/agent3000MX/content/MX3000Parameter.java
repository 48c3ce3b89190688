/*
 * Integer constants for MX3000 input, source and mux settings, added to those inherited from
 * MXParameter.
 */
package com.cysavo.app.content.agent3000MX.content;

import com.cysavo.content.device.params.MXParameter;

public class MX3000Parameter extends MXParameter {
	public static final int MUX_OUT_CHANNEL_IS_1 = 1111;

	/**
	 * Shares the value 1111 with MUX_OUT_CHANNEL_IS_1, so the two cannot be told apart by value
	 * alone.
	 */
	public static final int  GIGABIT_IP_SETTING_COMMAND = 1111;
	public static final int SOURCE_IS_REMUX_INPUT = 8;
	public static final int INPUT_CHANNEL_IS_GIGABIT_IP_INPUT = 1;
	public static final int INPUT_SOURCE_IS_ASI_8_INPUT_OR_IP_INPUT = 7;
	/**
	 * Channel 0 is the ASI 8 input, while channel 1 above is the gigabit IP input.
	 */
	public static final int INPUT_CHANNEL_IS_ASI_8 = 0;
}

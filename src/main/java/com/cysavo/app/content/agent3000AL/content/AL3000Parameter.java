/*
 * Constants naming the input sources of up to six channels, each with a master and a slave side,
 * both as a display string and as a numeric id. AL3000AgentDelegate pairs each id with its
 * matching string when it builds SourceInfo entries. Ids run 1 to 12 in channel order with master
 * before slave, so channel n master is 2n-1 and its slave is 2n.
 */
package com.cysavo.app.content.agent3000AL.content;

import com.cysavo.common.base.devices.params.AgentParameter;

///////////////////////////////////////////////////////////////////////
//device parameter

public class AL3000Parameter extends AgentParameter {

	// <editor-fold id="Source Is">
	// Source Is

	public static final String SOURCE_IS_CHANNEL_INPUT_1_MASTER_STR_ITEM = "Channel-1 Input Master";

	public static final String SOURCE_IS_CHANNEL_INPUT_1_SLAVE_STR_ITEM = "Channel-1 Input Slave";

	public static final String SOURCE_IS_CHANNEL_INPUT_2_MASTER_STR_ITEM = "Channel-2 Input Master";

	public static final String SOURCE_IS_CHANNEL_INPUT_2_SLAVE_STR_ITEM = "Channel-2 Input Slave";

	public static final String SOURCE_IS_CHANNEL_INPUT_3_MASTER_STR_ITEM = "Channel-3 Input Master";

	public static final String SOURCE_IS_CHANNEL_INPUT_3_SLAVE_STR_ITEM = "Channel-3 Input Slave";

	public static final String SOURCE_IS_CHANNEL_INPUT_4_MASTER_STR_ITEM = "Channel-4 Input Master";

	public static final String SOURCE_IS_CHANNEL_INPUT_4_SLAVE_STR_ITEM = "Channel-4 Input Slave";

	/**
	 * The channel 5 and 6 strings are used only when the device type is 32.
	 */
	public static final String SOURCE_IS_CHANNEL_INPUT_5_MASTER_STR_ITEM = "Channel-5 Input Master";

	public static final String SOURCE_IS_CHANNEL_INPUT_5_SLAVE_STR_ITEM = "Channel-5 Input Slave";

	public static final String SOURCE_IS_CHANNEL_INPUT_6_MASTER_STR_ITEM = "Channel-6 Input Master";

	public static final String SOURCE_IS_CHANNEL_INPUT_6_SLAVE_STR_ITEM = "Channel-6 Input Slave";

	/**
	 * Ids are odd for master and even for slave; a new channel must keep this pattern and be
	 * paired with its string in the delegate.
	 */
	public static final int SOURCE_IS_CHANNEL_1_MASTER = 1;

	public static final int SOURCE_IS_CHANNEL_1_SLAVE = 2;

	public static final int SOURCE_IS_CHANNEL_2_MASTER = 3;

	public static final int SOURCE_IS_CHANNEL_2_SLAVE = 4;

	public static final int SOURCE_IS_CHANNEL_3_MASTER = 5;

	public static final int SOURCE_IS_CHANNEL_3_SLAVE = 6;

	public static final int SOURCE_IS_CHANNEL_4_MASTER = 7;

	public static final int SOURCE_IS_CHANNEL_4_SLAVE = 8;

	/**
	 * Ids 9 to 12 are added to the source list only for device type 32.
	 */
	public static final int SOURCE_IS_CHANNEL_5_MASTER = 9;

	public static final int SOURCE_IS_CHANNEL_5_SLAVE = 10;

	public static final int SOURCE_IS_CHANNEL_6_MASTER = 11;

	public static final int SOURCE_IS_CHANNEL_6_SLAVE = 12;

	// </editor-fold>

}

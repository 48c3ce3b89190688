/*
 * Holds codes and labels for a four-channel device on top of TMParameter. These cover eight input
 * sources, four mux output channels, and the input-channel, function, switch, remap and work-mode
 * codes. It also holds display strings for the input nodes and the two panes.
 */
package com.cysavo.app.content.agent2400TM.content;

import com.cysavo.content.device.params.TMParameter;

public class TM2400Parameter extends TMParameter{
	
    /**
     * Sources 1 to 4 are tuner-or-ASI inputs, and 5 to 8 are IP inputs A to D.
     */
    public static final int INPUT_SOURCE_IS_TUNER_OR_ASI_1 = 1;
	public static final int INPUT_SOURCE_IS_TUNER_OR_ASI_2 = 2;
	public static final int INPUT_SOURCE_IS_TUNER_OR_ASI_3 = 3;
	public static final int INPUT_SOURCE_IS_TUNER_OR_ASI_4 = 4;
	public static final int INPUT_SOURCE_IS_IP_A           = 5;
	public static final int INPUT_SOURCE_IS_IP_B           = 6;
	public static final int INPUT_SOURCE_IS_IP_C           = 7;
	public static final int INPUT_SOURCE_IS_IP_D           = 8;
	
    /**
     * Output channels are numbered 1001 to 1004, with channel n being 1000 + n.
     */
    public static final int MUX_OUTPUT_CHANNEL_IS_1 = 1001;
	public static final int MUX_OUTPUT_CHANNEL_IS_2 = 1002;
	public static final int MUX_OUTPUT_CHANNEL_IS_3 = 1003;
	public static final int MUX_OUTPUT_CHANNEL_IS_4 = 1004;
	
	
	/**
	 * This selector is zero-based: tuner is 0 and ASI is 1.
	 */
	public static final int INPUT_CHANNEL_SETTING_IS_TUNER = 0;
	public static final int INPUT_CHANNEL_SETTING_IS_ASI = 1;
	
	
	public static final int FUNCTION_SELECTION_IS_OFF = 0;
	public static final int FUNCTION_SELECTION_IS_REMUX = 1;
	public static final int FUNCTION_SELECTION_IS_WORKMODEL = 2;
	
	
	public static final int MUX_SWITCH_IS_DISABLED = 0;
	public static final int MUX_SWITCH_IS_ENABLED = 1;
	public static final int CUSTOMISE_PID_SWITCH_IS_DISABLED = 0;
	public static final int CUSTOMISE_PID_SWITCH_IS_ENABLED = 1;
	
	
	
	
	
	public static final int PID_REMAPPING_SOURCE_IS_NONE = 0;
	
	
	/**
	 * Unlike the switch codes, 0 here selects an active mode, mux, rather than off.
	 */
	public static final int WORK_MODE_IS_FILTER = 1;
	public static final int WORK_MODE_IS_MUX = 0;
	
	
	
	
	
	
	
	/**
	 * Node labels are one-based, ASI-1 to ASI-4 and Tuner-1 to Tuner-4, unlike the zero-based
	 * input channel setting.
	 */
	public static final String SOURCE_IS_ASI_1_INPUT_STR_CHANNEL_NODE = "ASI-1";
	public static final String SOURCE_IS_ASI_2_INPUT_STR_CHANNEL_NODE = "ASI-2";
	public static final String SOURCE_IS_ASI_3_INPUT_STR_CHANNEL_NODE = "ASI-3";
	public static final String SOURCE_IS_ASI_4_INPUT_STR_CHANNEL_NODE = "ASI-4";
	public static final String SOURCE_IS_TUNER_1_INPUT_STR_CHANNEL_NODE = "Tuner-1";
	public static final String SOURCE_IS_TUNER_2_INPUT_STR_CHANNEL_NODE = "Tuner-2";
	public static final String SOURCE_IS_TUNER_3_INPUT_STR_CHANNEL_NODE = "Tuner-3";
	public static final String SOURCE_IS_TUNER_4_INPUT_STR_CHANNEL_NODE = "Tuner-4";


	public static final String MUX_PANE = "Mux";
	public static final String FILTER_PANE = "Filter";

}

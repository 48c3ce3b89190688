/*
 * Holds integer codes for another device's parameters on top of TMParameter. It has the same 0/1
 * switches and 1001 output channel as PM1400Parameter, but only two backup remux states and no EIT
 * source set.
 */
package com.cysavo.app.content.agent2400TM.content;

import com.cysavo.content.device.params.TMParameter;

public class PM1420Parameter extends TMParameter{
	
    public static final int MUX_OUTPUT_CHANNEL_IS_1 = 1001;
	
	public static final int REMOVE_CA_IS_NOSELECTED = 0;
	public static final int REMOVE_CA_IS_SELECTED = 1;
	
	public static final int INSERT_EIT_IS_NOSELECTED = 0;
	public static final int INSERT_EIT_IS_SELECTED = 1;
	
	public static final int EIT_REGENERATOR_SWITCH_IS_OFF = 0;
	public static final int EIT_REGENERATOR_SWTICH_IS_ON = 1;
	
	public static final int DYNAMIC_PMT_SWITCH_IS_OFF = 0;
	public static final int DYNAMIC_PMT_SWITCH_IS_ON = 1;
	
	public static final int HD_DESCRIPTION_CONVERT_IS_OFF = 0;
	public static final int HD_DESCRIPTION_CONVERT_IS_ON = 1;
	
	public static final int EIT_REDUCTION_SWITCH_IS_OFF = 0;
	public static final int EIT_REDUCTION_SWITCH_IS_ON = 1;
	
	public static final int BACKUP_REMUX_SWITCH_IS_OFF = 0;
	public static final int BACKUP_REMUX_SWITCH_IS_ON = 1;
	
	
	
	/**
	 * CI is split into CI_1 (3) and CI_2 (4), so IP moves to 5 in the CAT input, CAT priority and
	 * TDT/TOT sets.
	 */
	public static final int CAT_INPUT_SOUCE_IS_MERGE = 0;
	public static final int CAT_INPUT_SOURCE_IS_TUNER = 1;
	public static final int CAT_INPUT_SOURCE_IS_ASI = 2;
	public static final int CAT_INPUT_SOURCE_IS_CI_1 = 3;
	public static final int CAT_INPUT_SOURCE_IS_CI_2 = 4;
	public static final int CAT_INPUT_SOURCE_IS_IP = 5;
	
	
	public static final int CAT_PRIORITY_SOURCE_IS_TUNER = 1;
	public static final int CAT_PRIORITY_SOURCE_IS_ASI = 2;
	public static final int CAT_PRIORITY_SOURCE_IS_CI_1 = 3;
	public static final int CAT_PRIORITY_SOURCE_IS_CI_2 = 4;
	public static final int CAT_PRIORITY_SOURCE_IS_IP = 5;
	
	

	public static final int TDT_TOT_INPUT_SOURCE_IS_NONE = 0;
	public static final int TDT_TOT_INPUT_SOURCE_IS_TUNER = 1;
	public static final int TDT_TOT_INPUT_SOURCE_IS_ASI = 2;
	public static final int TDT_TOT_INPUT_SOURCE_IS_CI_1 = 3;
	public static final int TDT_TOT_INPUT_SOURCE_IS_CI_2 = 4;
	public static final int TDT_TOT_INPUT_SOURCE_IS_IP = 5;
	
	
	/**
	 * The NIT set keeps a single CI, so IP stays at 4 here and differs from its number in the sets
	 * above.
	 */
	public static final int NIT_INPUT_SOURCE_IS_NONE = 0;
	public static final int NIT_INPUT_SOURCE_IS_TUNER = 1;
	public static final int NIT_INPUT_SOURCE_IS_ASI = 2;
	public static final int NIT_INPUT_SOURCE_IS_CI = 3;
	public static final int NIT_INPUT_SOURCE_IS_IP = 4;
}

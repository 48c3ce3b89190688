/*
 * Holds integer codes for a device's parameters on top of TMParameter. On/off switches use 0 and
 * 1, and the backup remux switch has a third value, 2. The CAT, TDT/TOT, NIT and EIT source
 * selectors share one numbering in which 1 to 4 mean tuner, ASI, CI and IP.
 */
package com.cysavo.app.content.agent2400TM.content;

import com.cysavo.content.device.params.TMParameter;

public class PM1400Parameter extends TMParameter{
	
    /**
     * Output channel numbering starts at 1001 rather than 1.
     */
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
	
	/**
	 * Three states: off (0), on with PID backup (1), and SID backup (2).
	 */
	public static final int BACKUP_REMUX_SWITCH_IS_OFF = 0;
	public static final int BACKUP_REMUX_SWITCH_IS_ON_PID_BACKUP = 1;
	public static final int BACKUP_REMUX_SWITCH_IS_SID_BACKUP = 2;
	
	
	
	/**
	 * For CAT input, 0 means merge, while the TDT/TOT, NIT and EIT selectors use 0 for none.
	 */
	public static final int CAT_INPUT_SOUCE_IS_MERGE = 0;
	public static final int CAT_INPUT_SOURCE_IS_TUNER = 1;
	public static final int CAT_INPUT_SOURCE_IS_ASI = 2;
	public static final int CAT_INPUT_SOURCE_IS_CI = 3;
	public static final int CAT_INPUT_SOURCE_IS_IP = 4;
	
	
	/**
	 * Priority codes have no 0 entry and reuse 1 to 4 from the input-source sets.
	 */
	public static final int CAT_PRIORITY_SOURCE_IS_TUNER = 1;
	public static final int CAT_PRIORITY_SOURCE_IS_ASI = 2;
	public static final int CAT_PRIORITY_SOURCE_IS_CI = 3;
	public static final int CAT_PRIORITY_SOURCE_IS_IP = 4;
	
	

	public static final int TDT_TOT_INPUT_SOURCE_IS_NONE = 0;
	public static final int TDT_TOT_INPUT_SOURCE_IS_TUNER = 1;
	public static final int TDT_TOT_INPUT_SOURCE_IS_ASI = 2;
	public static final int TDT_TOT_INPUT_SOURCE_IS_CI = 3;
	public static final int TDT_TOT_INPUT_SOURCE_IS_IP = 4;
	
	
	public static final int NIT_INPUT_SOURCE_IS_NONE = 0;
	public static final int NIT_INPUT_SOURCE_IS_TUNER = 1;
	public static final int NIT_INPUT_SOURCE_IS_ASI = 2;
	public static final int NIT_INPUT_SOURCE_IS_CI = 3;
	public static final int NIT_INPUT_SOURCE_IS_IP = 4;
	
	
	public static final int EIT_INPUT_SOURCE_IS_NONE = 0;
	public static final int EIT_INPUT_SOURCE_IS_TUNER = 1;
	public static final int EIT_INPUT_SOURCE_IS_ASI = 2;
	public static final int EIT_INPUT_SOURCE_IS_CI = 3;
	public static final int EIT_INPUT_SOURCE_IS_IP = 4;
}

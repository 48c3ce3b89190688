/*
 * Holds the integer and string codes for TM3000 Plus settings on top of the TMParameter base. The
 * codes cover input source selection, tuner power and 22 kHz tone, DS3 options, QAM and COFDM
 * output, multiplexer state, bit-rate result types and pane keys. Utility switches on the COFDM
 * bandwidth, QAM order and packet size codes, so a value here must match what callers pass in.
 * Several groups reuse the same number under different names, so a value on its own does not tell
 * which constant was meant.
 */
package com.cysavo.app.content.agent3000TMPlus.content;

import com.cysavo.content.device.params.TMParameter;

public class TM3000PlusParameter extends TMParameter {

    public TM3000PlusParameter() {
        super();
    }
    
    /**
     * BAT insert selection uses 1 and 2, not 0 and 1.
     */
    public static final int MUX_ITEM_INSERT_BAT_IS_SELECTED       = 1;

    
    public static final int MUX_ITEM_INSERT_BAT_IS_NOSELECTED       = 2;

    
    /**
     * Input source codes overlap in pairs: TUNER and ASI2 are both 0, ASI1 and ASI are both 1, and
     * ASI1_ASI2 and ASI_TUNER are both 4. A received 0, 1 or 4 therefore matches two names.
     */
    public static final int INPUT_SOURCE_IS_TUNER       = 0;

    
    public static final int INPUT_SOURCE_IS_ASI2        = 0;

    
    public static final int INPUT_SOURCE_IS_ASI1        = 1;

    
    public static final int INPUT_SOURCE_IS_ASI         = 1;

    
    public static final int INPUT_SOURCE_IS_SPI         = 2;

    
    public static final int INPUT_SOURCE_IS_DS3         = 3;

    
    public static final int INPUT_SOURCE_IS_ASI1_ASI2   = 4;

    
    public static final int INPUT_SOURCE_IS_ASI_TUNER   = 4;

    
    public static final int INPUT_SOURCE_IS_ASI_SPI     = 5;

    
    public static final int INPUT_SOURCE_IS_ASI_DS3     = 6;

    
    /**
     * Node codes for a single TS input channel use the same 0 to 3 as the single-input source
     * codes, and -1 when the node is not known.
     */
    public static final int INPUT_TS_CHANNEL_NODE_IS_TUNER = 0;

    
    public static final int INPUT_TS_CHANNEL_NODE_IS_ASI   = 1;

    public static final int INPUT_TS_CHANNEL_NODE_IS_SPI   = 2;

    
    public static final int INPUT_TS_CHANNEL_NODE_IS_DS3   = 3;

    
    public static final int INPUT_TS_CHANNEL_NODE_IS_UNKNOWN = -1;

    
    /**
     * Tuner power and 22 kHz codes start at 1. LNB_VOL and LNB_22K further down repeat the same
     * numbers.
     */
    public static final int IN_TUNER_POWER_IS_0V        = 1;

    
    public static final int IN_TUNER_POWER_IS_13V       = 2;

    
    public static final int IN_TUNER_POWER_IS_18V       = 3;

    

    
    public static final int IN_TUNER_22KHZ_IS_OFF       = 1;

    
    public static final int IN_TUNER_22KHZ_IS_ON        = 2;

    
    /**
     * The DS3 switches differ in polarity: deinterleave uses 0 for on and 1 for off, while
     * descramble uses 1 for on. Each switch must be compared with its own constant.
     */
    public static final int IN_DS3_DEINTERLEAVE_IS_OFF  = 1;

    
    public static final int IN_DS3_DEINTERLEAVE_IS_ON   = 0;

    
    public static final int IN_DS3_DESCRAMBLE_IS_OFF    = 0;

    
    public static final int IN_DS3_DESCRAMBLE_IS_ON     = 1;

    
    /**
     * Packet size 204 is code 0 and 188 is code 1. Utility.OutputRate_C applies the 188/204
     * scaling only for code 1.
     */
    public static final int OUT_PACKETSIZE_IS_204       = 0;

    
    public static final int OUT_PACKETSIZE_IS_188       = 1;
 
    
    public static final int IN_QAM_NUMBER_IS_16QAM      = 0;

    
    public static final int IN_QAM_NUMBER_IS_32QAM      = 1;

    
    public static final int IN_QAM_NUMBER_IS_64QAM      = 2;

    
    public static final int IN_QAM_NUMBER_IS_128QAM     = 3;

    
    public static final int IN_QAM_NUMBER_IS_256QAM     = 4;

   
    /**
     * Output QAM orders add the B variants 5 and 6, which OutputRate_C handles the same way as
     * 64QAM and 256QAM.
     */
    public static final int OUT_QAM_NUMBER_IS_16QAM     = 0;

    
    public static final int OUT_QAM_NUMBER_IS_32QAM     = 1;

    
    public static final int OUT_QAM_NUMBER_IS_64QAM     = 2;

    
    public static final int OUT_QAM_NUMBER_IS_128QAM    = 3;

    
    public static final int OUT_QAM_NUMBER_IS_256QAM    = 4;
   
    public static final int OUT_QAM_NUMBER_IS_64BQAM    = 5;

    
    public static final int OUT_QAM_NUMBER_IS_256BQAM   = 6;

    
    /**
     * IQ inversion uses 0 for yes and 1 for no, and the COFDM IQ codes below use the same layout.
     */
    public static final int OUT_QAM_IQ_INVERSION_IS_YES = 0;

    public static final int OUT_QAM_IQ_INVERSION_IS_NO  = 1;

    
    public static final int OUT_QAM_MODULATION_IS_OFF   = 0;

    
    public static final int OUT_QAM_MODULATION_IS_ON    = 1;

    
    
    public static final int OUT_DS3_PROTOCOL_IS_FRAMER_MSB   = 0;

    
    public static final int OUT_DS3_PROTOCOL_IS_FRAMER_LSB   = 1;

    
    public static final int OUT_DS3_PROTOCOL_IS_UNFRAMER_MSB = 2;

    
    public static final int OUT_DS3_PROTOCOL_IS_UNFRAMER_LSB = 3;

    
   
    public static final int OUT_DS3_PROTOCOL_IS_DS3_LOOP     = 4;
 
    
    
    /**
     * Multiplexer state is read back as 0 or 1 but written as 0x1111 or 0x1010, so get and set
     * codes are not interchangeable.
     */
    public static final int PROCESS_GET_MULTIPLEXER_IS_ENABLED    = 0;
 
    
 
    public static final int PROCESS_GET_MULTIPLEXER_IS_DISABLED   = 1;

     
    public static final int PROCESS_SET_MULTIPLEXER_IS_ENABLED    = 0x1111;

      
    public static final int PROCESS_SET_MULTIPLEXER_IS_DISABLED   = 0x1010;
  
    
  
    public static final int MODULATION_OUT_TYPE_IS_QAM     = 1;
        
    public static final int MODULATION_OUT_MODE_IS_COFDM   = 2;
    
    public static final int MXMAINCHANNEL_IS_OTHERCHANNEL = 0;
    
    public static final int MXMAINCHANNEL_IS_ASI = 1;
    
    public static final int WORK_MODE_IS_PID_REMAPPING = 0;
    
    public static final int WORK_MODE_IS_MUX = 1;
    
    /**
     * Tuner bandwidth codes do not follow MHz order: 7 MHz is 0, 8 MHz is 1 and 6 MHz is 2, while
     * 5 MHz and AUTO are both 3.
     */
    public static final int TUNER_BANDWIDTH_IS_5MHZ = 3;
    
    public static final int TUNER_BANDWIDTH_IS_6MHZ = 2;
    
    public static final int TUNER_BANDWIDTH_IS_7MHZ = 0;
    
    public static final int TUNER_BANDWIDTH_IS_8MHZ = 1;
    public static final int TUNER_BANDWIDTH_IS_AUTO = 3;
    
    public static final int PROGRAM_IS_FREE = 0;
    
    public static final int PROGRAM_IS_CHARGE = 1;
    
    public static final int QAM_OUTPUT_STATUS_IS_NORMAL         = 0;

    
    public static final int QAM_OUTPUT_STATUS_IS_CLOSE_TO_OVERFLOW = 1;

    
    public static final int QAM_OUTPUT_STATUS_IS_OVERFLOW          = 2;

    /**
     * This is decimal 1111, not the hexadecimal 0x1111 used by the multiplexer set codes.
     */
    public static final int MUX_OUTPUT_CHANNEL_IS_1              = 1111;
    
    public static final int  ASI_OUT_SOURCE_IS_MUX_OUT           =	 0;
  
    public static final int  ASI_OUT_SOURCE_IS_ASI_OR_ASI1_INPUT =	 1;
         
    public static final int  ASI_OUT_SOURCE_IS_DS3_OR_TUNER_INPUT =     2;
    
    public static final int  MODULATION_OUT_SOURCE_IS_MUX_OUT    =	0;
    
    public static final int  MODULATION_OUT_SOURCE_IS_ASI_INPUT  =   1;
    
    public static final int  MODULATION_OUT_SOURCE_IS_TUNER_INPUT =  2;
    
    public static final int  INPUT_TYPE_IS_ASI_TUNER = 4;
    
    /**
     * COFDM bandwidth codes 0, 1 and 2 mean 7M, 6M and 8M. OutputRate_T treats any other code as
     * 8M.
     */
    public static final int  COFDM_OUT_BANDWIDTHS_IS_7M = 0;
    
    public static final int  COFDM_OUT_BANDWIDTHS_IS_6M = 1;
    
    public static final int  COFDM_OUT_BANDWIDTHS_IS_8M = 2;
    
    public static final int  COFDM_STATUS_IS_NORMAL = 0;
     
    public static final int  COFDM_STATUS_IS_NOSUPPORT = 1;

    public static final int  COFDM_STATUS_IS_OVERFLOW = 2;
    
    public static final int  COFDM_OUT_IQ_INVERSION_IS_YES = 0;

    public static final int  COFDM_OUT_IQ_INVERSION_IS_NO  = 1;

    /**
     * These share 0 and 1 with INPUT_TYPE_IS_OLD and INPUT_TYPE_IS_ASI1_ASI2 below.
     * INPUT_TYPE_IS_ASI_TUNER shares 4 with INPUT_TYPE_IS_ASI_DVB_T.
     */
    public static final int INPUT_TYPE_IS_TUNER = 0;
    
    public static final int INPUT_TYPE_IS_ASI = 1;
    

    public static final int LNB_VOL_OFF = 1;
    
    public static final int LNB_VOL_13V = 2;
    
    public static final int LNB_VOL_18V = 3;
    
    public static final int LNB_22K_OFF = 1;
    
    public static final int LNB_22K_ON = 2;      
 
    /**
     * Tuner type codes mostly run from 1 to 5, but the extra variants sit at 101, 10002 and 65541,
     * so a range check on 1 to 5 would not match them.
     */
    public static final int INPUT_TYPE_DVB_S  = 1;
    
    public static final int INPUT_TYPE_DEVB_S_NEW  = 101;
    
    public static final int INPUT_TYPE_DVB_C  = 2;
    
    public static final int INPUT_TYPE_DVB_C_FOR_NXP  = 10002;
    
    public static final int INPUT_TYPE_DVB_T = 3;
    
    public static final int INPUT_TYPE_DS3 = 4;
    
    public static final int INPUT_TYPE_DVB_S2_FOR_BAI_YI = 5;
    
    public static final int INPUT_TYPE_DVB_S2_FOR_SAMSUNG = 65541;
    
    public static final int INPUT_TYPE_IS_OLD       = 0;
    
    public static final int INPUT_TYPE_IS_ASI1_ASI2 = 1;
    
    public static final int INPUT_TYPE_IS_ASI_DS3   = 2;
    
    public static final int INPUT_TYPE_IS_ASI_DVB_C = 3;
    
    public static final int INPUT_TYPE_IS_ASI_DVB_T = 4;
    
    public static final int INPUT_TYPE_IS_ASI_DVB_S = 5;
        
    public static final int INPUT_TYPE_IS_ASI_DVB_S2 = 6;
    
    public static final int INPUT_TYPE_IS_ASI_DTMB_TUNER = 7;
    
    
    

    public static final int APPLY_RESULT_TYPE_IS_POLLING_SETTING = 1;
    
    public static final int APPLY_RESULT_TYPE_IS_BIT_RATE_REFERENCE = 2;

      
  
    /**
     * CHARACTER and MONITOR are the numeric mode codes, and CHARACTER_MODE and MONITOR_MODE below
     * are their string counterparts.
     */
    public static final int CHARACTER = 0;
    
    
    public static final int MONITOR = 1;    
    
    
    /**
     * Pane numbers start at 1, not 0.
     */
    public static final int ASI_INPUT_PANE =1;
    
    public static final int ASI2_INPUT_PANE = 2;
    
    public static final int TUNER_INPUT_PANE = 3;
    
    public static final int DS3_INPUT_PANE = 4;
    
    /**
     * String keys are matched as text, so spaces, underscores and case must stay exactly as
     * written, as in "tuner_S new pane".
     */
    public static final String OLD_INPUTSOURCE = "oldInputPane";  
    
    public static final String NEW_INPUTSOURCE = "newInputPane";  
    
    public static final String TUNER_S_NEW_PANEL = "tuner_S new pane";
        
    public static final String MUX_PANE = "Mux";
	
	
    public static final String MAPPING_PID_PANE = "Mapping Pid";
    
    public static final String TUNER_INPUT_BOUNDBITRATE = "totleBoundBitRate_Tuner";
    
    public static final String TUNER_INPUT_ERRORBOUNDBITRATE = "errorBoundBitRate_Tuner";  
    
    public static final String TS_ID = "tsId";  
    
    public static final String CHARACTER_MODE = "character";
    
    public static final String MONITOR_MODE = "monitor";
    
    
}

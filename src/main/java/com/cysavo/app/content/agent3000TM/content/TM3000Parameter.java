/*
 * Integer codes and string identifiers for TM3000 settings: input source, tuner input channel and
 * type, satellite LNB 22 kHz tone, cable tuner constellation, output modulation type, IQ
 * inversion, output status and ASI output source, plus three input info pane names. Because it
 * extends TMParameter, the shared parameter constants can be reached through this class as well.
 * Many groups reuse the same small numbers, so a code only has meaning together with the field it
 * was read from.
 */
package com.cysavo.app.content.agent3000TM.content;

import com.cysavo.content.device.params.TMParameter;

public class TM3000Parameter extends TMParameter {

    public static final int INPUT_SOURCE_IS_SPI = 2;

    public static final int INPUT_SOURCE_IS_DS3 = 3;

    public static final int INPUT_SOURCE_IS_ASI_SPI = 5;

    public static final int INPUT_SOURCE_IS_ASI_DS3 = 6;

    public static final int INPUT_FIRST_CHANNEL = 0;

    public static final int TUNER_INPUT_CHANNEL_IS_1 = 1;

    /**
     * INPUT_TYPE_IS_DVB_S_NEW and INPUT_TYPE_DVB_C_FOR_NXP are separate codes, so a test against
     * INPUT_TYPE_IS_DVB_S or INPUT_TYPE_IS_DVB_C does not match them.
     */
    public static final int INPUT_TYPE_IS_DVB_S = 1;

    public static final int INPUT_TYPE_IS_DVB_S_NEW = 101;

    public static final int INPUT_TYPE_IS_DVB_C = 2;

    public static final int INPUT_TYPE_DVB_C_FOR_NXP = 10002;

    public static final int INPUT_TYPE_IS_DVB_T = 3;

    public static final int TUNER_S_INPUT_LNB_22KHZ_IS_OFF = 0;

    public static final int TUNER_S_INPUT_LNB_22KHZ_IS_ON = 1;

    public static final int TUNER_C_IN_CONSTELLATION_IS_16QAM = 0;

    public static final int TUNER_C_IN_CONSTELLATION_IS_32QAM = 1;

    public static final int TUNER_C_IN_CONSTELLATION_IS_64QAM = 2;

    public static final int TUNER_C_IN_CONSTELLATION_IS_128QAM = 3;

    public static final int TUNER_C_IN_CONSTELLATION_IS_256QAM = 4;


    public static final int MODULATION_OUTPUT_TYPE_IS_QAM_OUTPUT = 1;

    public static final int MODULATION_OUTPUT_TYPE_IS_COFDM_OUTPUT = 2;

    public static final int QAM_OUT_IQ_INVERSION_IS_YES = 1;

    public static final int QAM_OUT_IQ_INVERSION_IS_NO = 0;

    public static final int QAM_OUTPUT_STATUS_IS_NORMAL = 0;

    public static final int QAM_OUTPUT_STATUS_IS_CLOSE_TO_OVERFLOW = 1;

    public static final int QAM_OUTPUT_STATUS_IS_OVERFLOW = 2;

    /**
     * Codes 0 and 2 mean the same for QAM and COFDM status, but 1 does not: it means close to
     * overflow for QAM and not supported for COFDM.
     */
    public static final int COFDM_OUTPUT_STATUS_IS_NORMAL = 0;

    public static final int COFDM_OUTPUT_STATUS_IS_NOSUPPORT = 1;

    public static final int COFDM_OUTPUT_STATUS_IS_OVERFLOW = 2;

    public static final int ASI_OUTPUT_SOURCE_IS_REMUX_INPUT = 0;

    public static final int ASI_OUTPUT_SOURCE_IS_ASI_INPUT = 1;

    public static final int ASI_OUTPUT_SOURCE_IS_TUNER_INPUT = 2;

    public static final String ASI_INPUT_INFO_PANE = "asiInputInfoPane";

    public static final String TUNERS_INPUT_INFO_PANE = "tunerSInputInfoPane";

    public static final String TUNERC_INPUT_INFO_PANE = "tunerCInputInfoPane";



}

/*
 * Holds the integer codes that the TM5000 mux code compares device and UI values against: bypass
 * switch states, input source identifiers, the first mux output channel, function selection modes,
 * mux switch states and the refresh-all request code.
 */
package com.cysavo.app.content.agent5000TM.content;

import com.cysavo.content.device.params.TMParameter;

public class TM5000Parameter extends TMParameter {

    public static final int BYPASS_SWITCH_IS_OFF = 0;
    public static final int BYPASS_SWITCH_IS_ON = 1;
    public static final int INPUT_SOURCE_IS_TUNER_OR_ASI_A = 161;//a输入通道
    public static final int INPUT_SOURCE_IS_TUNER_OR_ASI_B = 162;//b输入通道
    public static final int INPUT_SOURCE_IS_TUNER_OR_ASI_C = 163;//c输入通道
    public static final int INPUT_SOURCE_IS_TUNER_OR_ASI_D = 164;
    public static final int INPUT_SOURCE_IS_IP_1 = 1;//网络输入通道
    public static final int MUX_OUTPUT_CHANNEL_IS_1 = 1001;//Mux输出通道 1
    /**
     * Function selection does not follow the other pairs: off is 1 and remux is 0, so compare
     * against these names rather than treating 0 as off.
     */
    public static final int FUNCTION_SELECTION_IS_OFF = 1;//No output
    public static final int FUNCTION_SELECTION_IS_REMUX = 0;//repackage
    public static final int MUX_SWITCH_IS_DISABLED = 0;//关闭Mux
    public static final int MUX_SWITCH_IS_ENABLED = 1;//打开Mux
    public static final int GET_DATA_PROCESS_IS_REFRESH_ALL = 2;//获取Mux所有数据
}

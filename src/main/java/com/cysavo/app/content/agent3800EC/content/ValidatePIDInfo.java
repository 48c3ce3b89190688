/*
 * Checks a PID remapping entry, typed as text, before it is added to or changed in a list of
 * existing mappings. It returns 0 when the entry is valid, or else the first error code found.
 * Checks run in a fixed order and stop at the first failure: an empty field gives 1, a non-numeric
 * one 2, an input PID already mapped on the same channel 11, and an output PID already in use 12.
 * One shared instance serves all callers.
 */
package com.cysavo.app.content.agent3800EC.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.List;

public class ValidatePIDInfo extends AgentContentBeanValidator {
    /**
     * Error codes beyond the 1 and 2 that the basic checks return.
     */
    public static final int PID_IN_4_MUX_OUT_EXIST_ERROR = 11;
    public static final int PID_OUT_4_MUX_OUT_EXIST_ERROR = 12;

    private static final ValidatePIDInfo instance = new ValidatePIDInfo();

    public static ValidatePIDInfo getInstance() {
        return instance;
    }

    private ValidatePIDInfo() {
    }

    /**
     * Example: with an existing entry (channel 1, in 100, out 200), adding (1, 100, 300) fails
     * with 11. Adding (2, 100, 200) passes the input check but fails with 12.
     */
    public int validatePidFilterInfo4Add(List<AgentPIDInfoMapping> filterPidInfos, int source, String pidIn, String pidOut) {
        int result = validateVacantString2Mux(pidIn, pidOut);
        if (result == 0) {
            result = validateNumeric2Mux(pidIn, pidOut);
            if (result == 0) {
                result = validatePidInInFilterPidInfos2Mux(filterPidInfos, source, pidIn);
                if (result == 0) {
                    result = validatePidOutInFilterPidInfos2Mux(filterPidInfos, pidOut);
                }
            }
        }
        return result;
    }

    public int validatePidFilterInfo4Alter(List<AgentPIDInfoMapping> filterPidInfos, int source, String pidIn, String pidOut, AgentPIDInfoMapping selFilterPidInfo) {
        int result = validateVacantString2Mux(pidIn, pidOut);
        if (result == 0) {
            result = validateNumeric2Mux(pidIn, pidOut);
            if (result == 0) {

                // Example: a selected entry (2, 100, 200) edited to (2, 100, 300) skips the input
                // check and runs only the output check for 300.
                int selChannel = selFilterPidInfo.getChannel();
                int selOldPid = selFilterPidInfo.getOldPid();
                int selNewPid = selFilterPidInfo.getNewPid();

                int inPid = DataTransform.getInstance().stringToInt(pidIn);
                int outPid = DataTransform.getInstance().stringToInt(pidOut);

                // An edit that leaves channel, PID in and PID out all unchanged skips the clash
                // checks. Otherwise each clash check runs only when its own key changed, so the
                // selected entry does not clash with itself.
                if ((source == selChannel) && (inPid == selOldPid) && (outPid == selNewPid)) {
                    result = 0;
                } else {
                    if ((source != selChannel) || (inPid != selOldPid)) {
                        result = validatePidInInFilterPidInfos2Mux(filterPidInfos, source, pidIn);
                    }
                    if (result == 0 && outPid != selNewPid) {
                        result = validatePidOutInFilterPidInfos2Mux(filterPidInfos, pidOut);
                    }
                }

            }
        }
        return result;
    }

    private int validateVacantString2Mux(String pidIn, String pidOut) {
        int result = 0;
        // A blank value in either field gives 1; neither value is parsed here.
        boolean isSuccess = !isVacantString(pidIn) && !isVacantString(pidOut);
        if (!isSuccess) {
            result = 1;
        }
        return result;
    }

    private int validateNumeric2Mux(String pidIn, String pidOut) {
        int result = 0;
        boolean isSuccess = isNumeric(pidIn) && isNumeric(pidOut);
        if (!isSuccess) {
            result = 2;
        }
        return result;
    }

    private int validatePidInInFilterPidInfos2Mux(List<AgentPIDInfoMapping> filterPidInfos, int source, String pidIn) {
        int result = 0;
        int inPid = DataTransform.getInstance().stringToInt(pidIn);
        for (AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
            int filterChannel = filterPidInfo.getChannel();
            int filterOldPid = filterPidInfo.getOldPid();
            int filterNewPid = filterPidInfo.getNewPid();

            // Entries whose new PID is -1 are skipped. A clash needs both the same channel and the
            // same old PID, so one input PID may appear on different channels.
            if (filterNewPid != -1 && (source == filterChannel) && (inPid == filterOldPid)) {
                result = PID_IN_4_MUX_OUT_EXIST_ERROR;
                break;
            }
        }
        return result;
    }

    private int validatePidOutInFilterPidInfos2Mux(List<AgentPIDInfoMapping> filterPidInfos, String pidOut) {
        int result = 0;
        int outPid = DataTransform.getInstance().stringToInt(pidOut);
        // the null packet PID may be mapped more than once
        if(outPid == 8191){
            return result;
        }
        for (AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
            int filterNewPid = filterPidInfo.getNewPid();
            // Unlike the input check, this one ignores channels: an output PID may appear only
            // once across the whole list, not counting entries whose new PID is -1.
            if (filterNewPid != -1 && (outPid == filterNewPid)) {
                result = PID_OUT_4_MUX_OUT_EXIST_ERROR;
                break;
            }
        }
        return result;
    }
}

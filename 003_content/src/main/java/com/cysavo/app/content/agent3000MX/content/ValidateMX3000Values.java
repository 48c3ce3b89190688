/*
 * Checks MUX and Gigabit IP settings entered as strings and returns one int code: 0 for success,
 * or the code of the first check that fails. Each public entry point runs its checks in fixed
 * stages: a blank check (code 1), then a numeric check (code 2), then per-field range checks
 * (11–12 for MUX, 21–28 for Gigabit IP). It stops at the first nonzero result, so a range check
 * only sees strings that the blank and numeric stages accepted. Int switch arguments decide which
 * Gigabit fields are checked at all, and each stage applies the same switches. The class is
 * reached through one eagerly created instance.
 */
package com.cysavo.app.content.agent3000MX.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

/**
 * Validates MUX and Gigabit IP settings. Results: 0 success, 1 vacant string,
 * 2 non-numeric, otherwise one of the range error codes below.
 */
public class ValidateMX3000Values extends AgentContentBeanValidator {
    /**
     * Range codes are kept apart from 1 (blank) and 2 (non-numeric), so the failing stage can be
     * read from the value: 11–12 come from MUX checks and 21–28 from Gigabit IP checks.
     */
    public static final int MUX_OUT_TS_ID_RANGE_ERROR = 11;
    public static final int MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR = 12;
    public static final int GIGABIT_IP_OUT_TIME_TO_LIVE_RANGE_ERROR = 21;
    public static final int GIGABIT_IP_OUT_UNI_MULTICAST_UDP_PORT_RANGE_ERROR = 22;
    public static final int GIGABIT_IP_OUT_COLUMN_FEC_UDP_PORT_RANGE_ERROR = 23;
    public static final int GIGABIT_IP_OUT_ROW_FEC_UDO_PORT_RANGE_ERROR = 24;
    public static final int GIGABIT_IP_IN_UNI_MULTICAST_UDP_PORT_RANGE_ERROR = 25;
    public static final int GIGABIT_IP_IN_COLUMN_FEC_UDP_PORT_RANGE_ERROR = 26;
    public static final int GIGABIT_IP_IN_ROW_FEC_UDP_PORT_RANGE_ERROR = 27;
    public static final int GIGABIT_IP_IN_FIXED_BIT_RATE_RANGE_ERROR = 28;
    /**
     * Built when the class loads; the private constructor below means no other instance can be
     * created, so every caller shares this one through getInstance.
     */
    private static final ValidateMX3000Values instance = new ValidateMX3000Values();

    private ValidateMX3000Values() {
        super();
    }

    public static ValidateMX3000Values getInstance() {
        return instance;
    }

    /**
     * Returns 0 only when all four stages pass. Example: tsId "" returns 1 before isNumeric is
     * tried, and tsId "70000" with a valid rate passes stages one and two and returns 11, so the
     * bit rate is never range-checked.
     */
    public int validateMuxInfo(int deviceType, String tsId, String outTotalBitRate) {
        int result = 0;

        // The blank check must come first, so that isNumeric and stringToInt are never reached
        // with a blank field.
        result = validateVacantString4MuxInfo(tsId, outTotalBitRate);

        if (result == 0) {
            result = validateNumeric4MuxInfo(tsId, outTotalBitRate);

            if (result == 0) {
                result = validateMuxTsId(tsId);

                if (result == 0) {
                    result = validateMuxOutTotalBitRate(deviceType, outTotalBitRate);
                }
            }
        }

        return result;
    }

    /**
     * Runs five stages: blank, numeric, output ranges, input ranges, then the local IP, subnet
     * mask, gateway and MAC checks inherited from the base validator. The four local strings are
     * passed only to the last stage, so the 1 and 2 stages never look at them, and their failure
     * codes are whatever the inherited methods return.
     */
    public int validateGigabitIpInfo(String localStreamIp, String localStreamSubnetMask, String localStreamGateway, String localGatewayMac, int ipOutSwitch,
            int ipOutProtocol, String ipOutTimeToLive, String ipOutUniMulticastUdpPort, int ipOutProMpegFecSwitch, String ipOutColumnFecUdpPort,
            String ipOutRowFecUdpPort, int inputChannelSetting, String ipInUniMulticastUdpPort, String ipInColumnFecUdpPort, String ipInRowFecUdpPort,
            int ipInTsClockRecovery, String ipInFixedBitRate) {
        int result = 0;

        // Only the switch-selected output and input fields take part here, so with ipOutSwitch off
        // and inputChannelSetting not 1, the first four stages all return 0 and only the local
        // fields are checked.
        result = validateGigabitIpVacantString(ipOutSwitch, ipOutProtocol, ipOutTimeToLive, ipOutUniMulticastUdpPort, ipOutProMpegFecSwitch, ipOutColumnFecUdpPort,
                ipOutRowFecUdpPort, inputChannelSetting, ipInUniMulticastUdpPort, ipInColumnFecUdpPort, ipInRowFecUdpPort, ipInTsClockRecovery, ipInFixedBitRate);
        if (result == 0) {
            result = validateGigabitIpNumeric(ipOutSwitch, ipOutProtocol, ipOutTimeToLive, ipOutUniMulticastUdpPort, ipOutProMpegFecSwitch, ipOutColumnFecUdpPort,
                    ipOutRowFecUdpPort, inputChannelSetting, ipInUniMulticastUdpPort, ipInColumnFecUdpPort, ipInRowFecUdpPort, ipInTsClockRecovery, ipInFixedBitRate);

            if (result == 0) {
                result = validateGigabitIpOut(ipOutSwitch, ipOutProtocol, ipOutTimeToLive, ipOutUniMulticastUdpPort, ipOutProMpegFecSwitch, ipOutColumnFecUdpPort,
                        ipOutRowFecUdpPort);
                if (result == 0) {
                    result = validateGigabitIpIn(inputChannelSetting, ipInUniMulticastUdpPort, ipInColumnFecUdpPort, ipInRowFecUdpPort, ipInTsClockRecovery,
                            ipInFixedBitRate);

                    if (result == 0) {
                        result = validateGigabitLocal(localStreamIp, localStreamSubnetMask, localStreamGateway, localGatewayMac);
                    }
                }
            }
        }

        return result;
    }

    /**
     * validate vacant string for MUX info
     *
     * @param tsId
     * @param outTotalBitRate
     * @return
     */
    private int validateVacantString4MuxInfo(String tsId, String outTotalBitRate) {
        int result = 0;
        // Either field being blank gives 1. Both are always required, unlike the Gigabit fields,
        // which depend on switches.
        boolean isSuccess = !isVacantString(tsId) && !isVacantString(outTotalBitRate);

        if (!isSuccess) {
            result = 1;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * validate numeric string for MUX info
     *
     * @param tsId
     * @param outTotalBitRate
     * @return
     */
    private int validateNumeric4MuxInfo(String tsId, String outTotalBitRate) {
        int result = 0;
        // Reached only after both strings passed the blank check, so a 2 here means a non-empty
        // field that isNumeric rejects.
        boolean isSuccess = isNumeric(tsId) && isNumeric(outTotalBitRate);

        if (!isSuccess) {
            result = 2;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * validate MUX Ts Id range
     *
     * @param tsId
     * @return
     */
    private int validateMuxTsId(String tsId) {
        int result = 0;
        int id = DataTransform.getInstance().stringToInt(tsId);

        // A -1 from stringToInt skips the range test and yields 0. Otherwise 0..65535 is accepted:
        // 65535 passes and 65536 gives 11.
        if ((id != -1) && ((id < 0) || (id > 65535))) {
            result = MUX_OUT_TS_ID_RANGE_ERROR;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * validate MUX output total bit rate range
     *
     * @param deviceType
     * @param outTotalBitRate
     * @return
     */
    private int validateMuxOutTotalBitRate(int deviceType, String outTotalBitRate) {
        int result = 0;
        int totalBitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);

        // There is no default branch, so any deviceType other than 2222 or 2301 returns 0 and its
        // rate is not range-checked.
        switch (deviceType) {
            // For this type the rate must be 100..108000. With 120000 this gives 12, while under
            // 2301 the same 120000 passes. A rate of 300 passes here but fails under 2301.
            case 2222:

                if ((totalBitRate != -1)
                        && ((totalBitRate < 100) || (totalBitRate > 108000))) {
                    result = MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR;
                } else {
                    result = 0;
                }

                break;

            // The range here is 500..216000, wider at the top and narrower at the bottom than for
            // 2222. As above, a -1 from stringToInt is not tested.
            case 2301:

                if ((totalBitRate != -1)
                        && ((totalBitRate < 500) || (totalBitRate > 216000))) {
                    result = MUX_OUT_TOTAL_BIT_RATE_RANGE_ERROR;
                } else {
                    result = 0;
                }

                break;
        }

        return result;
    }

    /**
     * Gigabit IP validate empty string
     *
     * @param ipOutSwitch
     * @param ipOutProtocol
     * @param ipOutTimeToLive
     * @param ipOutUniMulticastUdpPort
     * @param ipOutProMpegFecSwitch
     * @param ipOutColumnFecUdpPort
     * @param ipOutRowFecUdpPort
     * @param inputChannelSetting
     * @param ipInUniMulticastUdpPort
     * @param ipInColumnFecUdpPort
     * @param ipInRowFecUdpPort
     * @param ipInTsClockRecovery
     * @param ipInFixedBitRate
     * @return
     */
    private int validateGigabitIpVacantString(int ipOutSwitch, int ipOutProtocol, String ipOutTimeToLive, String ipOutUniMulticastUdpPort, int ipOutProMpegFecSwitch,
            String ipOutColumnFecUdpPort, String ipOutRowFecUdpPort, int inputChannelSetting, String ipInUniMulticastUdpPort, String ipInColumnFecUdpPort,
            String ipInRowFecUdpPort, int ipInTsClockRecovery, String ipInFixedBitRate) {
        int result = 0;

        // Output fields are checked before input fields, so a blank output field reports 1 and
        // hides any blank input field.
        result = validateGigabitIpOutVacantString(ipOutSwitch, ipOutProtocol, ipOutTimeToLive, ipOutUniMulticastUdpPort, ipOutProMpegFecSwitch,
                ipOutColumnFecUdpPort, ipOutRowFecUdpPort);

        if (result == 0) {
            result = validateGigabitIpInVacantString(inputChannelSetting, ipInUniMulticastUdpPort, ipInColumnFecUdpPort, ipInRowFecUdpPort, ipInTsClockRecovery,
                    ipInFixedBitRate);
        }

        return result;
    }

    /**
     * With ipOutSwitch other than 1 every output string is ignored and 0 is returned. With it on,
     * TTL and the UniMulticast port are always required.
     */
    private int validateGigabitIpOutVacantString(int ipOutSwitch, int ipOutProtocol, String ipOutTimeToLive, String ipOutUniMulticastUdpPort,
            int ipOutProMpegFecSwitch, String ipOutColumnFecUdpPort, String ipOutRowFecUdpPort) {
        int result = 0;
        boolean isSuccess = false;

        // The same ipOutSwitch, ipOutProtocol and ipOutProMpegFecSwitch gating appears in the
        // numeric and range stages, so all three agree on which output fields are in play.
        if (ipOutSwitch == 1) {
            isSuccess = !isVacantString(ipOutTimeToLive) && !isVacantString(ipOutUniMulticastUdpPort);
            if (isSuccess) {
                // FEC ports are only required when protocol 1 is used with Pro-MPEG FEC on
                if ((ipOutProtocol == 1)
                        && (ipOutProMpegFecSwitch == 1)) {
                    isSuccess = !isVacantString(ipOutColumnFecUdpPort) && !isVacantString(ipOutRowFecUdpPort);

                    if (isSuccess) {
                        result = 0;
                    } else {
                        result = 1;
                    }
                }
            } else {
                result = 1;
            }
        }

        return result;
    }

    /**
     * Only inputChannelSetting 1 is checked; any other value leaves result at 0.
     */
    private int validateGigabitIpInVacantString(int inputChannelSetting, String ipInUniMulticastUdpPort, String ipInColumnFecUdpPort, String ipInRowFecUdpPort,
            int ipInTsClockRecovery, String ipInFixedBitRate) {
        int result = 0;
        boolean isSuccess = false;

        // Unlike the output side, the column and row FEC ports here are required whenever the
        // setting is 1, with no FEC switch.
        switch (inputChannelSetting) {
            case 1:
                isSuccess = !isVacantString(ipInUniMulticastUdpPort) && !isVacantString(ipInColumnFecUdpPort) && !isVacantString(ipInRowFecUdpPort);

                if (isSuccess) {
                    // The fixed bit rate is required only when ipInTsClockRecovery is 1. Any other
                    // value accepts a blank rate.
                    if (ipInTsClockRecovery == 1) {
                        isSuccess = !isVacantString(ipInFixedBitRate);

                        if (isSuccess) {
                            result = 0;
                        } else {
                            result = 1;
                        }
                    }
                } else {
                    result = 1;
                }

                break;
        }

        return result;
    }

    /**
     * Mirrors validateGigabitIpVacantString field for field with isNumeric and code 2. Because it
     * runs after that stage, every string it tests is already non-blank.
     */
    private int validateGigabitIpNumeric(int ipOutSwitch, int ipOutProtocol, String ipOutTimeToLive, String ipOutUniMulticastUdpPort, int ipOutProMpegFecSwitch,
            String ipOutColumnFecUdpPort, String ipOutRowFecUdpPort, int inputChannelSetting, String ipInUniMulticastUdpPort, String ipInColumnFecUdpPort,
            String ipInRowFecUdpPort, int ipInTsClockRecovery, String ipInFixedBitRate) {
        int result = 0;

        result = validateGigabitIpOutNumeric(ipOutSwitch, ipOutProtocol, ipOutTimeToLive, ipOutUniMulticastUdpPort, ipOutProMpegFecSwitch, ipOutColumnFecUdpPort,
                ipOutRowFecUdpPort);

        if (result == 0) {
            result = validateGigabitIpInNumeric(inputChannelSetting, ipInUniMulticastUdpPort, ipInColumnFecUdpPort, ipInRowFecUdpPort, ipInTsClockRecovery,
                    ipInFixedBitRate);
        }

        return result;
    }

    /**
     * Same gating as validateGigabitIpOutVacantString: nothing is tested with output off, and the
     * FEC ports are tested only for protocol 1 with FEC switch 1.
     */
    private int validateGigabitIpOutNumeric(int ipOutSwitch, int ipOutProtocol, String ipOutTimeToLive, String ipOutUniMulticastUdpPort, int ipOutProMpegFecSwitch,
            String ipOutColumnFecUdpPort, String ipOutRowFecUdpPort) {
        int result = 0;
        boolean isSuccess = false;

        if (ipOutSwitch == 1) {
            isSuccess = isNumeric(ipOutTimeToLive) && isNumeric(ipOutUniMulticastUdpPort);

            if (isSuccess) {
                if ((ipOutProtocol == 1)
                        && (ipOutProMpegFecSwitch == 1)) {
                    isSuccess = isNumeric(ipOutColumnFecUdpPort) && isNumeric(ipOutRowFecUdpPort);

                    if (isSuccess) {
                        result = 0;
                    } else {
                        result = 2;
                    }
                }
            } else {
                result = 2;
            }
        }

        return result;
    }

    /**
     * Same gating as validateGigabitIpInVacantString, returning 2 where that method returns 1.
     */
    private int validateGigabitIpInNumeric(int inputChannelSetting, String ipInUniMulticastUdpPort, String ipInColumnFecUdpPort, String ipInRowFecUdpPort,
            int ipInTsClockRecovery, String ipInFixedBitRate) {
        int result = 0;
        boolean isSuccess = false;

        switch (inputChannelSetting) {
            case 1:
                isSuccess = isNumeric(ipInUniMulticastUdpPort) && isNumeric(ipInColumnFecUdpPort) && isNumeric(ipInRowFecUdpPort);

                if (isSuccess) {
                    if (ipInTsClockRecovery == 1) {
                        isSuccess = isNumeric(ipInFixedBitRate);

                        if (isSuccess) {
                            result = 0;
                        } else {
                            result = 2;
                        }
                    }
                } else {
                    result = 2;
                }

                break;
        }

        return result;
    }

    /**
     * validate Gigabit IP Out
     *
     * @param ipOutSwitch
     * @param ipOutProtocol
     * @param ipOutTimeToLive
     * @param ipOutUniMulticastUdpPort
     * @param ipOutProMpegFecSwitch
     * @param ipOutColumnFecUdpPort
     * @param ipOutRowFecUdpPort
     * @return
     */
    private int validateGigabitIpOut(int ipOutSwitch, int ipOutProtocol, String ipOutTimeToLive, String ipOutUniMulticastUdpPort, int ipOutProMpegFecSwitch,
            String ipOutColumnFecUdpPort, String ipOutRowFecUdpPort) {
        // Range checks run in the order TTL (21), UniMulticast port (22), column FEC (23), row FEC
        // (24). The two FEC checks apply the protocol and FEC-switch test themselves and return 0
        // when it fails.
        int result = 0;

        if (ipOutSwitch == 1) {
            result = validateGigabitIpOutTimeToLive(ipOutTimeToLive);

            if (result == 0) {
                result = validateGigabitIpOutUniMulticastUdpPort(ipOutUniMulticastUdpPort);
                if (result == 0) {
                    result = validateGigabitIpOutColumnFecUdpPort(ipOutProtocol, ipOutProMpegFecSwitch, ipOutColumnFecUdpPort);
                    if (result == 0) {
                        result = validateGigabitIpOutRowFecUdpPort(ipOutProtocol, ipOutProMpegFecSwitch, ipOutRowFecUdpPort);
                    }

                }
            }
        }

        return result;
    }

    /**
     * validate Gigabit IP Out time-to-live range
     *
     * @param ipOutTimeToLive
     * @return
     */
    private int validateGigabitIpOutTimeToLive(String ipOutTimeToLive) {
        int result = 0;
        int ttl = DataTransform.getInstance().stringToInt(ipOutTimeToLive);

        // TTL must be 1..255: 0 and 256 give 21, and 64 passes. A -1 from stringToInt is let
        // through.
        if ((ttl != -1) && ((ttl < 1) || (ttl > 255))) {
            result = GIGABIT_IP_OUT_TIME_TO_LIVE_RANGE_ERROR;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * validate Gigabit IP Out UDP/Multicast port
     *
     * @param ipOutUniMulticastUdpPort
     * @return
     */
    private int validateGigabitIpOutUniMulticastUdpPort(String ipOutUniMulticastUdpPort) {
        int result = 0;
        int udpPort = DataTransform.getInstance().stringToInt(ipOutUniMulticastUdpPort);

        // The output and input port checks share the bounds 1024..65531: 1023 or 65532 gives the
        // field's own code, and 5000 passes.
        if ((udpPort != -1) && ((udpPort < 1024) || (udpPort > 65531))) {
            result = GIGABIT_IP_OUT_UNI_MULTICAST_UDP_PORT_RANGE_ERROR;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * validate Gigabit IP Out Column FEC UDP port
     *
     * @param ipOutProtocol
     * @param ipOutProMpegFecSwitch
     * @param ipOutColumnFecUdpPort
     * @return
     */
    private int validateGigabitIpOutColumnFecUdpPort(int ipOutProtocol, int ipOutProMpegFecSwitch, String ipOutColumnFecUdpPort) {
        int result = 0;

        // Matches the condition under which the blank and numeric stages required this port.
        // Otherwise the string may be blank and is not parsed.
        if ((ipOutProtocol == 1)
                && (ipOutProMpegFecSwitch == 1)) {
            int udpPort = DataTransform.getInstance().stringToInt(ipOutColumnFecUdpPort);

            if ((udpPort != -1) && ((udpPort < 1024) || (udpPort > 65531))) {
                result = GIGABIT_IP_OUT_COLUMN_FEC_UDP_PORT_RANGE_ERROR;
            } else {
                result = 0;
            }
        }

        return result;
    }

    /**
     * validate Gigabit IP Out Row FEC UDP Port
     *
     * @param ipOutProtocol
     * @param ipOutProMpegFecSwitch
     * @param ipOutRowFecUdpPort
     * @return
     */
    private int validateGigabitIpOutRowFecUdpPort(int ipOutProtocol, int ipOutProMpegFecSwitch, String ipOutRowFecUdpPort) {
        int result = 0;

        if ((ipOutProtocol == 1)
                && (ipOutProMpegFecSwitch == 1)) {
            int udpPort = DataTransform.getInstance().stringToInt(ipOutRowFecUdpPort);

            if ((udpPort != -1) && ((udpPort < 1024) || (udpPort > 65531))) {
                result = GIGABIT_IP_OUT_ROW_FEC_UDO_PORT_RANGE_ERROR;
            } else {
                result = 0;
            }
        }

        return result;
    }

    /**
     * validate Gigabit IP In
     *
     * @param inputChannelSetting
     * @param ipInUniMulticastUdpPort
     * @param ipInColumnFecUdpPort
     * @param ipInRowFecUdpPort
     * @param ipInTsClockRecovery
     * @param ipInFixedBitRate
     * @return
     */
    private int validateGigabitIpIn(int inputChannelSetting, String ipInUniMulticastUdpPort, String ipInColumnFecUdpPort, String ipInRowFecUdpPort,
            int ipInTsClockRecovery, String ipInFixedBitRate) {
        int result = 0;

        // Any inputChannelSetting other than 1 returns 0 without touching the input strings.
        switch (inputChannelSetting) {
            case 1:
                result = validateGigabitIpInUniMulticastUdpPort(ipInUniMulticastUdpPort);
                if (result == 0) {
                    result = validateGigabitIpInColumnFecUdpPort(ipInColumnFecUdpPort);
                    if (result == 0) {
                        result = validateGigabitIpInRowFecUdpPort(ipInRowFecUdpPort);
                        if (result == 0) {
                            // The clock-recovery flag is passed along rather than tested here,
                            // because the fixed-bit-rate check decides for itself whether the rate
                            // applies.
                            result = validateGigabitIpInFixedBitRate(ipInTsClockRecovery, ipInFixedBitRate);
                        }
                    }

                }

                break;
        }

        return result;
    }

    /**
     * validate Gigabit IP In Uni/Multicast UDP port
     *
     * @param ipInUniMulticastUdpPort
     * @return
     */
    private int validateGigabitIpInUniMulticastUdpPort(String ipInUniMulticastUdpPort) {
        int result = 0;
        int udpPort = DataTransform.getInstance().stringToInt(ipInUniMulticastUdpPort);

        if ((udpPort != -1) && ((udpPort < 1024) || (udpPort > 65531))) {
            result = GIGABIT_IP_IN_UNI_MULTICAST_UDP_PORT_RANGE_ERROR;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * validate Gigabit IP In Column FEC UDP port
     *
     * @param ipInColumnFecUdpPort
     * @return
     */
    private int validateGigabitIpInColumnFecUdpPort(String ipInColumnFecUdpPort) {
        int result = 0;
        int udpPort = DataTransform.getInstance().stringToInt(ipInColumnFecUdpPort);

        if ((udpPort != -1) && ((udpPort < 1024) || (udpPort > 65531))) {
            result = GIGABIT_IP_IN_COLUMN_FEC_UDP_PORT_RANGE_ERROR;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * validate Gigabit IP In Row FEC UDP port
     *
     * @param ipInRowFecUdpPort
     * @return
     */
    private int validateGigabitIpInRowFecUdpPort(String ipInRowFecUdpPort) {
        int result = 0;
        int udpPort = DataTransform.getInstance().stringToInt(ipInRowFecUdpPort);

        if ((udpPort != -1) && ((udpPort < 1024) || (udpPort > 65531))) {
            result = GIGABIT_IP_IN_ROW_FEC_UDP_PORT_RANGE_ERROR;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * validate Gigabit IP In Fixed Bit Rate
     *
     * @param ipInTsClockRecovery
     * @param ipInFixedBitRate
     * @return
     */
    private int validateGigabitIpInFixedBitRate(int ipInTsClockRecovery, String ipInFixedBitRate) {
        int result = 0;

        // Only ipInTsClockRecovery 1 is tested. Any other value returns 0, matching the blank and
        // numeric stages, which also skip the rate in that case.
        switch (ipInTsClockRecovery) {
            case 1:
                int bitRate = DataTransform.getInstance().stringToInt(ipInFixedBitRate);

                // The rate must be 1..99999: 0 or 100000 gives 28, and 8000 passes.
                if ((bitRate != -1) && ((bitRate < 1) || (bitRate > 99999))) {
                    result = GIGABIT_IP_IN_FIXED_BIT_RATE_RANGE_ERROR;
                } else {
                    result = 0;
                }

                break;
        }

        return result;
    }

    /**
     * Validate all local info.
     *
     * @param localStreamIp
     * @param localStreamSubnetMask
     * @param localStreamGateway
     * @param localGatewayMac
     * @return
     */
    private int validateGigabitLocal(String localStreamIp, String localStreamSubnetMask, String localStreamGateway, String localGatewayMac) {
        int result = 0;

        // The inherited validators run in the order IP, subnet mask, gateway, MAC, and the first
        // nonzero result is returned unchanged.
        result = validateStreamIPAddress(localStreamIp);

        if (result == 0) {
            result = validateSubnetMask(localStreamSubnetMask);

            if (result == 0) {
                result = validateGateWay(localStreamGateway);

                if (result == 0) {
                    result = validateMACAddress(localGatewayMac);
                }
            }
        }

        return result;
    }
}

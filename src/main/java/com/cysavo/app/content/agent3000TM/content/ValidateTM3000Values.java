/*
 * Checks TM3000 tuner, mux and output settings given as strings and returns 0 when they pass, or
 * an error code at the first failure. Each public method runs the same ladder: a vacant-string
 * check returning 1, a numeric check returning 2, then one or more range checks returning the
 * named codes from 11 upward. Each step runs only if the one before it returned 0. Most private
 * range checks convert with DataTransform.stringToInt, let any negative value through, and test an
 * inclusive range. One eagerly created instance, reached through getInstance, is shared by all
 * callers and keeps no per-call state.
 */
package com.cysavo.app.content.agent3000TM.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

public class ValidateTM3000Values extends AgentContentBeanValidator {

    /**
     * Range error codes start at 11, clear of the literal 1 and 2 returned by the vacant and
     * numeric helpers, and are grouped as 11 to 18 for tuner input, 31 for mux, 41 to 45 for QAM
     * output and 51 to 52 for COFDM output.
     */
    public static final int TUNER_S_INTERMEDIATE_FREQUENCY_RANGE_ERROR = 11;

    public static final int TUNER_S_FREQUENCY_MARGIN_ERROR = 12;

    public static final int TUNER_S_LNB_LO_FREQUENCY_RANGE_ERROR = 13;

    public static final int TUNER_S_SATELLITE_FREQUENCY_RANGE_ERROR = 14;

    public static final int TUNER_S_SYMBOL_RATE_RANGE_ERROR = 15;

    public static final int TUNER_C_FREQUENCY_RANGE_ERROR = 16;

    public static final int TUNER_C_SYMBOL_RATE_RANGE_ERROR = 17;

    public static final int TUNER_T_FREQUENCY_RANGE_ERROR = 18;

    public static final int MUX_OUTPUT_TS_ID_RANGE_ERROR = 31;

    public static final int QAM_SYMBOL_RATE_RANGE_ERROR_4_ANNEX_A = 41;

    public static final int QAM_SYMBOL_RATE_RANGE_ERROR_4_ANNEX_B = 42;

    public static final int QAM_OUTPUT_RF_FREQUENCY_RANGE_ERROR = 43;

    public static final int QAM_OUT_RF_LEVEL_4_20SERIES_RANGE_ERROR = 44;

    public static final int QAM_OUT_RF_LEVEL_4_30SERIES_RANGE_ERROR = 45;

    public static final int COFDM_RF_FREQUENCY_RANGE_ERROR = 51;

    public static final int COFDM_RF_LEVEL_RANGE_ERROR = 52;

    private static final ValidateTM3000Values instance = new ValidateTM3000Values();

    public static ValidateTM3000Values getInstance() {
        return instance;
    }

    /**
     * Private so the instance created above is the only one.
     */
    private ValidateTM3000Values() {
    }

    /**
     * Satellite check using an intermediate frequency instead of an LNB and satellite pair: an
     * intermediate frequency outside 950..2150 gives 11, then a symbol rate outside 1000..45000
     * gives 15.
     */
    public int validateTunerSInputInfo(final String intermediateFrequency,
            final String symbolRate) {
        int result = validateTunerSVacantString(intermediateFrequency,
                symbolRate);
        if (0 == result) {
            result = validateTunerSNumeric(intermediateFrequency, symbolRate);
            if (0 == result) {
                result = validateTunerSIntermediateFrequency(intermediateFrequency);
                if (0 == result) {
                    result = validateTunerSSymbolRate(symbolRate);
                }
            }
        }

        return result;
    }

    /**
     * Satellite check using an LNB and satellite pair: the LNB, satellite and difference checks in
     * validateTunerSFrequency run before the symbol rate check, so a frequency error is reported
     * even if the symbol rate is also out of range. Example: 10600, 11700 and 27500 pass every
     * step and return 0.
     */
    public int validateTunerSInputInfo(final String lnbFrequency,
            final String satelliteFrequency, final String symbolRate) {
        int result = validateTunerSVacantString(lnbFrequency,
                satelliteFrequency, symbolRate);
        if (0 == result) {
            result = validateTunerSNumeric(lnbFrequency, satelliteFrequency,
                    symbolRate);
            if (0 == result) {
                result = validateTunerSFrequency(lnbFrequency,
                        satelliteFrequency);
                if (0 == result) {
                    result = validateTunerSSymbolRate(symbolRate);
                }
            }
        }

        return result;
    }

    /**
     * Cable tuner: frequency must lie in 48000..862000 (code 16), then symbol rate in 2000..7200
     * (code 17).
     */
    public int validateTunerCInputInfo(final String frequency,
            final String symbolRate) {
        int result = validateTunerCVacantString(frequency, symbolRate);
        if (0 == result) {
            result = validateTunerCNumeric(frequency, symbolRate);
            if (0 == result) {
                result = validateTunerCFrequency(frequency);
                if (0 == result) {
                    result = validateTunerCSymbolRate(symbolRate);
                }
            }
        }

        return result;
    }

    /**
     * Terrestrial tuner takes only a frequency, which must lie in 161000..861000 or the method
     * returns code 18.
     */
    public int validateTunerTInputInfo(final String frequency) {
        int result = validateTunerTVacantString(frequency);
        if (0 == result) {
            result = validateTunerTNumeric(frequency);
            if (0 == result) {
                result = validateTunerTFrequency(frequency);
            }
        }

        return result;
    }

    /**
     * Runs the same steps with the same codes as the three-argument validateTunerSInputInfo, so
     * both return equal results for equal input.
     */
    public int validateTunerS2InputInfo(final String lnbFrequency,
            final String satelliteFrequency, final String symbolRate) {
        int result = validateTunerSVacantString(lnbFrequency,
                satelliteFrequency, symbolRate);
        if (0 == result) {
            result = validateTunerSNumeric(lnbFrequency, satelliteFrequency,
                    symbolRate);
            if (0 == result) {
                result = validateTunerSFrequency(lnbFrequency,
                        satelliteFrequency);
                if (0 == result) {
                    result = validateTunerSSymbolRate(symbolRate);
                }
            }
        }

        return result;
    }

    /**
     * The TS ID range step accepts any value up to 65535, so once the vacant and numeric steps
     * pass, this method can only fail with code 31 for values above that.
     */
    public int validateMuxInfo(final String tsId) {
        int result = validateMuxVacantString(tsId);
        if (0 == result) {
            result = validateMuxNumeric(tsId);
            if (0 == result) {
                result = validateMuxTsId(tsId);
            }
        }

        return result;
    }

    /**
     * Steps run in this order: vacant, numeric, symbol rate against constellation, RF frequency in
     * 48000..862000 (code 43), then RF level against deviceType. Example: constellation 5 with
     * symbol rate 6500 stops at code 42, and the RF fields are not checked.
     */
    public int validateQAMOutputInfo(final int deviceType,
            final int constellation, final String symbolRate,
            final String rfFrequency, final String rfLevel) {
        int result = validateQAMOutputVacantString(symbolRate, rfFrequency,
                rfLevel);
        if (0 == result) {
            result = validateQAMOutputNumeric(symbolRate, rfFrequency, rfLevel);
            if (0 == result) {
                result = validateQAMOutputSymbolRate(constellation, symbolRate);
                if (0 == result) {
                    result = validateQAMOutputRFFrequency(rfFrequency);
                    if (0 == result) {
                        result = validateQAMOutputRFLevel(deviceType, rfLevel);
                    }
                }
            }
        }

        return result;
    }

    /**
     * COFDM output has no symbol rate step: vacant, numeric, RF frequency in 48000..860000 (code
     * 51), then RF level in 97..110 (code 52).
     */
    public int validateCOFDMOutputInfo(final String rfFrequency, final String rfLevel) {
        int result = validateCOFDMOutputVacantString(rfFrequency, rfLevel);
        if (0 == result) {
            result = validateCOFDMOutputNumeric(rfFrequency, rfLevel);
            if (0 == result) {
                result = validateCOFDMOutputRFFrequency(rfFrequency);
                if (0 == result) {
                    result = validateCOFDMOutputRFLevel(rfLevel);
                }
            }
        }

        return result;
    }



    /**
     * isVacantString and isNumeric are inherited from AgentContentBeanValidator. The vacant and
     * numeric helpers return the bare codes 1 and 2 for every field group, so the code alone does
     * not tell a caller which field failed.
     */
    private int validateTunerSVacantString(final String intermediateFrequency,
            final String symbolRate) {

        int result = 0;
        boolean isSuccess = true;
        if (isVacantString(intermediateFrequency) || isVacantString(symbolRate)) {
            isSuccess = false;
        }
        if (isSuccess) {

            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    private int validateTunerSNumeric(final String intermediateFrequency,
            final String symbolRate) {

        int result = 0;
        boolean isSuccess = true;
        if (!isNumeric(intermediateFrequency) || !isNumeric(symbolRate)) {
            isSuccess = false;
        }
        if (isSuccess) {

            result = 0;
        } else {
            result = 2;
        }

        return result;
    }

    private int validateTunerSVacantString(final String lnbFrequency,
            final String satelliteFrequency, final String symbolRate) {
        int result = 0;
        boolean isSuccess = true;
        if (isVacantString(lnbFrequency) || isVacantString(satelliteFrequency)
                || isVacantString(symbolRate)) {

            isSuccess = false;
        }
        if (isSuccess) {

            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    private int validateTunerSNumeric(final String lnbFrequency,
            final String satelliteFrequency, final String symbolRate) {
        int result = 0;
        boolean isSuccess = true;
        if (!isNumeric(lnbFrequency) || !isNumeric(satelliteFrequency)
                || !isNumeric(symbolRate)) {
            isSuccess = false;
        }
        if (isSuccess) {

            result = 0;
        } else {
            result = 2;
        }

        return result;
    }

    private int validateTunerSIntermediateFrequency(
            final String intermediateFrequency) {

        int result = 0;
        int frequency = DataTransform.getInstance().stringToInt(
                intermediateFrequency);

        // Negative values pass; otherwise the frequency must lie in 950..2150 inclusive, so 949
        // gives 11 and 950 gives 0.
        if (frequency < 0 || (frequency >= 950 && frequency <= 2150)) {

            result = 0;
        } else {

            result = TUNER_S_INTERMEDIATE_FREQUENCY_RANGE_ERROR;
        }
        return result;
    }

    /**
     * Stops at the first failing check, in this order: LNB frequency (13), satellite frequency
     * (14), then the difference between them (12).
     */
    private int validateTunerSFrequency(final String lnbFrequency,
            final String satelliteFrequency) {

        int result;

        result = vaildateTunerSLNBFrequency(lnbFrequency);
        if (0 == result) {

            result = validateTunerSSatelliteFrequency(satelliteFrequency);
            if (0 == result) {

                result = validateTunerSFrequencyDelta(lnbFrequency,
                        satelliteFrequency);
            }
        }

        return result;

    }

    private int vaildateTunerSLNBFrequency(final String lnbFrequency) {

        int result = 0;
        int frequency = DataTransform.getInstance().stringToInt(lnbFrequency);
        // Negative values pass; otherwise the value must lie in 1..26500, so 0 is the only
        // non-negative value below the range, and it gives 13.
        if (frequency < 0 || (frequency >= 1 && frequency <= 26500)) {

            result = 0;
        } else {

            result = TUNER_S_LNB_LO_FREQUENCY_RANGE_ERROR;
        }
        return result;
    }

    private int validateTunerSSatelliteFrequency(
            final String satelliteFrequency) {

        int result = 0;
        int frequency = DataTransform.getInstance().stringToInt(
                satelliteFrequency);

        // Negative values pass; otherwise the value must lie in 1000..26500.
        if (frequency < 0 || (frequency >= 1000 && frequency <= 26500)) {

            result = 0;
        } else {

            result = TUNER_S_SATELLITE_FREQUENCY_RANGE_ERROR;
        }

        return result;
    }

    private int validateTunerSFrequencyDelta(final String lnbFrequency,
            final String satelliteFrequency) {
        int result = 0;
        int lnbFreq = DataTransform.getInstance().stringToInt(lnbFrequency);
        int satFreq = DataTransform.getInstance().stringToInt(satelliteFrequency);

        // Unlike the single-value checks, negative values get no exemption here: the absolute
        // difference must lie in 950..2150, whichever frequency is larger. Example: LNB 10600 and
        // satellite 11700 differ by 1100 and pass; LNB 9750 and satellite 12750 differ by 3000 and
        // give 12.
        if (Math.abs(lnbFreq - satFreq) < 950
                || Math.abs(lnbFreq - satFreq) > 2150) {

            result = TUNER_S_FREQUENCY_MARGIN_ERROR;
        } else {

            result = 0;
        }
        return result;
    }

    private int validateTunerSSymbolRate(final String symbolRate) {

        int result = 0;
        int sr = DataTransform.getInstance().stringToInt(symbolRate);
        // Negative values pass; otherwise the value must lie in 1000..45000, for both satellite
        // entry points.
        if (sr < 0 || (sr >= 1000 && sr <= 45000)) {

            result = 0;
        } else {

            result = TUNER_S_SYMBOL_RATE_RANGE_ERROR;
        }
        return result;
    }

    private int validateTunerCVacantString(final String frequency,
            final String symbolRate) {
        int result = 0;
        boolean isSuccess = true;
        if (isVacantString(frequency)
                || isVacantString(symbolRate)) {

            isSuccess = false;
        }
        if (isSuccess) {

            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    private int validateTunerCNumeric(final String frequency,
            final String symbolRate) {
        int result = 0;
        boolean isSuccess = true;
        if (!isNumeric(frequency) || !isNumeric(symbolRate)) {
            isSuccess = false;
        }
        if (isSuccess) {

            result = 0;
        } else {
            result = 2;
        }

        return result;
    }

    private int validateTunerCFrequency(final String frequency) {

        int result = 0;
        int freq = DataTransform.getInstance().stringToInt(frequency);
        // Same bounds as the QAM output RF frequency check.
        if (freq < 0 || (freq >= 48000 && freq <= 862000)) {

            result = 0;
        } else {

            result = TUNER_C_FREQUENCY_RANGE_ERROR;
        }
        return result;
    }

    private int validateTunerCSymbolRate(final String symbolRate) {

        int result = 0;
        int sr = DataTransform.getInstance().stringToInt(symbolRate);
        // Same 2000..7200 bounds that the QAM output check applies to constellations 0 to 4.
        if (sr < 0 || (sr >= 2000 && sr <= 7200)) {

            result = 0;
        } else {

            result = TUNER_C_SYMBOL_RATE_RANGE_ERROR;
        }
        return result;
    }

    private int validateTunerTVacantString(final String frequency) {

        int result = 0;
        boolean isSuccess = true;
        if (isVacantString(frequency)) {
            isSuccess = false;
        }
        if (isSuccess) {

            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    private int validateTunerTNumeric(final String frequency) {
        int result = 0;
        boolean isSuccess = true;
        if (!isNumeric(frequency)) {
            isSuccess = false;
        }
        if (isSuccess) {

            result = 0;
        } else {
            result = 2;
        }

        return result;
    }

    private int validateTunerTFrequency(final String frequency) {

        int result = 0;
        int freq = DataTransform.getInstance().stringToInt(frequency);
        if (freq < 0 || (freq >= 161000 && freq <= 861000)) {

            result = 0;
        } else {

            result = TUNER_T_FREQUENCY_RANGE_ERROR;
        }
        return result;
    }

    private int validateMuxVacantString(final String tsId) {

        int result = 0;
        boolean isSuccess = true;
        if (isVacantString(tsId)) {
            isSuccess = false;
        }
        if (isSuccess) {
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    private int validateMuxNumeric(final String tsId) {

        int result = 0;
        boolean isSuccess = true;
        if (!isNumeric(tsId)) {
            isSuccess = false;
        }
        if (isSuccess) {

            result = 0;
        } else {
            result = 2;
        }
        return result;
    }

    private int validateMuxTsId(final String tsId) {

        int result = 0;
        int id = DataTransform.getInstance().stringToInt(tsId);
        // The left test covers every negative value and the right one every value from 0 to 65535,
        // so together they accept anything not above 65535; 65536 gives 31.
        if (id < 0 || (id >= 0 && id <= 65535)) {

            result = 0;
        } else {

            result = MUX_OUTPUT_TS_ID_RANGE_ERROR;
        }
        return result;
    }

    private int validateQAMOutputVacantString(final String symbolRate,
            final String rfFrequency, final String rfLevel) {
        int result = 0;
        boolean isSuccess = true;
        if (isVacantString(symbolRate)
                || isVacantString(rfFrequency)
                || isVacantString(rfLevel)) {
            isSuccess = false;
        }
        if (isSuccess) {

            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    private int validateQAMOutputNumeric(final String symbolRate,
            final String rfFrequency, final String rfLevel) {
        int result = 0;
        boolean isSuccess = true;
        if (!isNumeric(symbolRate) || !isNumeric(rfFrequency)
                || !isNumeric(rfLevel)) {
            isSuccess = false;
        }
        if (isSuccess) {

            result = 0;
        } else {
            result = 2;
        }

        return result;
    }

    private int validateQAMOutputSymbolRate(final int constellation,
            final String symbolRate) {

        int result = 0;
        int sr = DataTransform.getInstance().stringToInt(symbolRate);
        // A negative rate skips the constellation switch and passes.
        if (sr < 0) {

            result = 0;
        } else {

            // Constellations 0 to 4 share 2000..7200 (code 41), 5 and 6 share 2000..6000 (code
            // 42), and any other constellation is not range-checked, so result stays 0. Example:
            // constellation 2 with 6500 passes, but constellation 6 with 6500 gives 42.
            switch (constellation) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                if (sr >= 2000 && sr <= 7200) {

                    result = 0;
                } else {

                    result = QAM_SYMBOL_RATE_RANGE_ERROR_4_ANNEX_A;
                }
                break;
            case 5:
            case 6:
                if (sr >= 2000 && sr <= 6000) {

                    result = 0;
                } else {

                    result = QAM_SYMBOL_RATE_RANGE_ERROR_4_ANNEX_B;
                }
                break;
            default:

                break;
            }

        }

        return result;
    }

    private int validateQAMOutputRFFrequency(final String rfFrequency) {

        int result = 0;
        int freq = DataTransform.getInstance().stringToInt(rfFrequency);
        if (freq < 0 || (freq >= 48000 && freq <= 862000)) {

            result = 0;
        } else {

            result = QAM_OUTPUT_RF_FREQUENCY_RANGE_ERROR;
        }
        return result;
    }

    private int validateQAMOutputRFLevel(final int deviceType,
            final String rfLevel) {
        int result = 0;
        int level = DataTransform.getInstance().stringToInt(rfLevel);
        // A negative level passes before deviceType is looked at.
        if (level < 0) {

            result = 0;
        } else {

            // Device types 1120, 1121 and 1122 allow levels 107..120 (code 44), 1811 allows
            // 100..113 (code 45), and any other device type accepts every level. Example:
            // deviceType 1811 with level 115 gives 45, while 1120 with 115 passes.
            switch (deviceType) {
            case 1120:
            case 1121:
            case 1122:
                if (level >= 107 && level <= 120) {

                    result = 0;
                } else {

                    result = QAM_OUT_RF_LEVEL_4_20SERIES_RANGE_ERROR;
                }
                break;
            case 1811:
                if (level >= 100 && level <= 113) {

                    result = 0;
                } else {

                    result = QAM_OUT_RF_LEVEL_4_30SERIES_RANGE_ERROR;
                }
                break;
            default:
                break;
            }
        }

        return result;
    }

    private int validateCOFDMOutputVacantString(final String rfFrequency, final String rfLevel) {

        int result = 0;
        boolean isSuccess = true;
        if (isVacantString(rfFrequency) || isVacantString(rfLevel)) {

            isSuccess = false;
        }
        if (isSuccess) {

            result = 0;
        } else {
            result = 1;
        }

        return result;
    }

    private int validateCOFDMOutputNumeric(final String rfFrequency, final String rfLevel) {

        int result = 0;
        boolean isSuccess = true;
        if (!isNumeric(rfFrequency) || !isNumeric(rfLevel)) {
            isSuccess = false;
        }
        if (isSuccess) {

            result = 0;
        } else {
            result = 2;
        }

        return result;
    }

    private int validateCOFDMOutputRFFrequency(final String rfFrequency) {

        int result = 0;
        int freq = DataTransform.getInstance().stringToInt(rfFrequency);
        // The upper bound 860000 is below the 862000 used for QAM output, so 861000 passes the QAM
        // check but gives 51 here.
        if (freq < 0 || (freq >= 48000 && freq <= 860000)) {

            result = 0;
        } else {

            result = COFDM_RF_FREQUENCY_RANGE_ERROR;
        }
        return result;
    }

    private int validateCOFDMOutputRFLevel(final String rfLevel) {

        int result = 0;
        int level = DataTransform.getInstance().stringToInt(rfLevel);
        // Negative values pass; otherwise the level must lie in 97..110 with no dependence on
        // device type, unlike the QAM level check.
        if (level < 0 || (level >= 97 && level <= 110)) {

            result = 0;
        } else {

            result = COFDM_RF_LEVEL_RANGE_ERROR;
        }
        return result;
    }
}

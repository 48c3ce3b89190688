package com.cysavo.app.content.agent2008DPM.content;

import com.cysavo.app.content.agent2008DTM.content.ValidateDTM2008Values;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

/**
 * Validates the 2008DPM form fields passed in as strings. Each public method returns 0 when all
 * fields pass, 1 when a field is vacant, 2 when a field is not numeric, or one of the codes below
 * (the codes the DPM2008 handles show). Only the first failure is reported. The tuner panes are
 * the 2008DTM ones, so the tuner checks are those of {@link ValidateDTM2008Values} (codes 11..19).
 */
public class ValidateDPM2008Values extends AgentContentBeanValidator {

	public final static int DECODER_SUBTITLE_LANG_LENGTH_ERROR = 21;
	public final static int DECODER_AUDIO_LEVEL_RANGE_ERROR = 22;
	public final static int BISS_1_KEY_LENGTH_ERROR = 31;
	public final static int BISS_E_KEY_LENGTH_ERROR = 32;
	public final static int BISS_E_ID_LENGTH_ERROR = 33;
	public final static int BISS_1_KEY_HEX_ERROR = 34;
	public final static int BISS_E_KEY_HEX_ERROR = 35;
	public final static int BISS_E_ID_HEX_ERROR = 36;
	public final static int RF_OUTPUT_FREQUENCY_RANGE_ERROR = 41;
	public final static int RF_OUTPUT_ATTENUATION_RANGE_ERROR = 42;

	/**
	 * Single shared instance; the private constructor keeps callers on getInstance.
	 */
	private static final ValidateDPM2008Values instance = new ValidateDPM2008Values();

	public static ValidateDPM2008Values getInstance() {
		return instance;
	}

	private ValidateDPM2008Values() {
	}

	/**
	 * The four tuner checks pass straight through to the 2008DTM validator, so their codes and
	 * ranges are that validator's codes and ranges.
	 */
	public int validateTunerSInfo(String lnbFrequency, String satelliteFrequency, String symbolRate) {
		return ValidateDTM2008Values.getInstance().validateTunerSInfo(lnbFrequency, satelliteFrequency, symbolRate);
	}

	public int validateTunerCInfo(String frequency, String symbolRate) {
		return ValidateDTM2008Values.getInstance().validateTunerCInfo(frequency, symbolRate);
	}

	public int validateTunerTInfo(String frequency) {
		return ValidateDTM2008Values.getInstance().validateTunerTInfo(frequency);
	}

	public int validateTunerS2Info(String lnbFrequency, String satelliteFrequency, String symbolRate) {
		return ValidateDTM2008Values.getInstance().validateTunerS2Info(lnbFrequency, satelliteFrequency, symbolRate);
	}

	/**
	 * RF frequency in MHz, 48..860 ("48MHz-860MHz"); attenuation in dB, 0..9 ("0dB ~ 9dB").
	 */
	public int validateRFOutputInfo(String frequency, String attenuation) {
		int result = 0;
		// Both fields are tested for vacancy before either is tested for being numeric, so an
		// empty attenuation returns 1 even when the frequency is not a number.
		if (isVacantString(frequency) || isVacantString(attenuation)) {
			result = 1;
		} else if (!(isNumeric(frequency) && isNumeric(attenuation))) {
			result = 2;
		} else {
			int freq = DataTransform.getInstance().stringToInt(frequency);
			int atten = DataTransform.getInstance().stringToInt(attenuation);
			// Frequency is range-checked first; an attenuation out of range is reported only when
			// the frequency is within 48..860.
			if ((freq < 48) || (freq > 860)) {
				result = RF_OUTPUT_FREQUENCY_RANGE_ERROR;
			} else if ((atten < 0) || (atten > 9)) {
				result = RF_OUTPUT_ATTENUATION_RANGE_ERROR;
			}
		}
		return result;
	}

	/**
	 * A subtitle language (when one is chosen) is a 3-letter code or "Off"; the audio level is
	 * 0..99; then the keys of the chosen BISS mode: mode 1 a 12-digit hex BISS-1 key, mode 2 a
	 * 14-digit hex BISS-E id and a 16-digit hex BISS-E key. Length is checked before hex content.
	 */
	public int validateDecoderInfo(String dvbSubtitleLang, String ebuSubtitleLang, String audioLevel,
			int bissMode, String biss1Key, String bissEId, String bissEKey) {
		// Subtitles are checked before the audio level, so a bad subtitle hides a vacant or
		// non-numeric level.
		if (!isSubtitleLang(dvbSubtitleLang) || !isSubtitleLang(ebuSubtitleLang)) {
			return DECODER_SUBTITLE_LANG_LENGTH_ERROR;
		}
		if (isVacantString(audioLevel)) {
			return 1;
		}
		if (!isNumeric(audioLevel)) {
			return 2;
		}
		int level = DataTransform.getInstance().stringToInt(audioLevel);
		if ((level < 0) || (level > 99)) {
			return DECODER_AUDIO_LEVEL_RANGE_ERROR;
		}
		int result = 0;
		// Any mode other than 1 or 2, including 0, needs no key and returns 0 without reading the
		// key strings.
		switch (bissMode) {
		case 1:// BISS 1
			result = validateHexKey(biss1Key, 12, BISS_1_KEY_LENGTH_ERROR, BISS_1_KEY_HEX_ERROR);
			break;
		case 2:// BISS E
			result = validateHexKey(bissEId, 14, BISS_E_ID_LENGTH_ERROR, BISS_E_ID_HEX_ERROR);
			// The BISS-E key is checked only once the id passes.
			if (result == 0) {
				result = validateHexKey(bissEKey, 16, BISS_E_KEY_LENGTH_ERROR, BISS_E_KEY_HEX_ERROR);
			}
			break;
		default:
			break;
		}
		return result;
	}

	private boolean isSubtitleLang(String lang) {
		// A null language counts as none chosen and passes. The decoder pane's subtitle getters
		// return null while their combo is disabled.
		return (lang == null) || isLongThan(lang, 3);
	}

	private int validateHexKey(String key, int length, int lengthError, int hexError) {
		// Length comes first, so a short key that also has non-hex characters reports the length
		// code.
		if (!isLongThan(key, length)) {
			return lengthError;
		}
		if (!isHex(key)) {
			return hexError;
		}
		return 0;
	}
}

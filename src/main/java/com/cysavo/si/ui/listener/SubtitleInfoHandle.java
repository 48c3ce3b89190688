/*
 * Handles OK and cancel for the subtitle information dialog. On OK it reads the language code,
 * subtitling type, composition page id and ancillary page id from SubtitleInfoPane. It then runs a
 * chain of checks that stops at the first failure. Only after every check passes does it convert
 * the three numeric fields and ask the pane to add an entry or update one, according to the pane's
 * UI type. Cancel is passed straight to the pane.
 */
package com.cysavo.si.ui.listener;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.Validate;
import com.cysavo.si.ui.SubtitleInfoPane;

public class SubtitleInfoHandle {
	private SubtitleInfoPane pane;

	public SubtitleInfoHandle(SubtitleInfoPane pane) {
		this.pane = pane;
	}

	public void okAction() {
		boolean isSuccess = validateSubtitling();
		if (isSuccess) {
			String iso639LanguageCode = pane.getIso639LanguageCode();
			String subtitlingType = pane.getSubtitlingType();
			String compositionPageId = pane.getCompositionPageId();
			String ancillaryPageId = pane.getAncillaryPageId();
			// Conversion happens only after validateSubtitling succeeded, so stringToInt sees only
			// strings that passed the numeric and range checks.
			int type = DataTransform.getInstance().stringToInt(subtitlingType);
			int comPageId = DataTransform.getInstance().stringToInt(compositionPageId);
			int ancPageId = DataTransform.getInstance().stringToInt(ancillaryPageId);
			// A uiType other than 1 or 2 leaves the pane unchanged even when validation passes.
			byte uiType = pane.getUiType();

			// 1 = add, 2 = update
			if (uiType == 1) {
				pane.addOneSubtitleInfo(iso639LanguageCode, type, comPageId, ancPageId);
			} else if (uiType == 2) {
				pane.updateSubtitleInfo(iso639LanguageCode, type, comPageId, ancPageId);
			}
		}
	}

	public void cancelAction() {
		pane.cancelAction();
	}

	/**
	 * Checks run in a fixed order: non-empty, numeric, language code length, then the three
	 * ranges. The later checks call length() and stringToInt on the fields, so they rely on the
	 * earlier checks having passed.
	 */
	private boolean validateSubtitling() {
		boolean isSuccess;
		isSuccess = validateVacantString4Subtitling();
		if (isSuccess) {
			isSuccess = validateNumeric4Subtitling();
			if (isSuccess) {
				isSuccess = validateIso639LanguageCodeError();
				if (isSuccess) {
					isSuccess = validateSubtitlingTypeError();
					if (isSuccess) {
						isSuccess = validateCompositionPageIdError();
						if (isSuccess) {
							isSuccess = validateAncillaryPageId();
						}
					}
				}
			}
		}
		return isSuccess;
	}

	/**
	 * All four fields share one localized message, and checking stops at the first empty field.
	 */
	private boolean validateVacantString4Subtitling() {
		String iso639LanguageCode = pane.getIso639LanguageCode();
		String subtitlingType = pane.getSubtitlingType();
		String compositionPageId = pane.getCompositionPageId();
		String ancillaryPageId = pane.getAncillaryPageId();
		String errorMessage = LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error");

		boolean isSuccess = !Validate.getInstance().isVacantString(iso639LanguageCode, pane, errorMessage);
		if (isSuccess) {
			isSuccess = !Validate.getInstance().isVacantString(subtitlingType, pane, errorMessage);
			if (isSuccess) {
				isSuccess = !Validate.getInstance().isVacantString(compositionPageId, pane, errorMessage);
				if (isSuccess) {
					isSuccess = !Validate.getInstance().isVacantString(ancillaryPageId, pane, errorMessage);
				}
			}
		}
		return isSuccess;
	}

	/**
	 * The language code is not part of this check because it is text rather than a number.
	 */
	private boolean validateNumeric4Subtitling() {
		String subtitlingType = pane.getSubtitlingType();
		String compositionPageId = pane.getCompositionPageId();
		String ancillaryPageId = pane.getAncillaryPageId();
		String errorMessage = LanguageProSet.getInstance().getLanProperty("Number Format Error");
		boolean isSuccess;
		isSuccess = Validate.getInstance().isNumeric(subtitlingType, pane, errorMessage);
		if (isSuccess) {
			isSuccess = Validate.getInstance().isNumeric(compositionPageId, pane, errorMessage);
			if (isSuccess) {
				isSuccess = Validate.getInstance().isNumeric(ancillaryPageId, pane, errorMessage);
			}
		}

		return isSuccess;
	}

	private boolean validateIso639LanguageCodeError() {
		boolean isSuccess = true;
		String iso639LanguageCode = pane.getIso639LanguageCode();
		int length = iso639LanguageCode.length();
		// The code must be exactly three characters: "eng" passes, while "en" or "engl" fails with
		// a warning.
		if (length != 3) {
			Validate.getInstance().showWarningMessageDialog(pane, "ISO 639 Language Code should be 3 characters");
			isSuccess = false;
		}
		return isSuccess;
	}

	private boolean validateSubtitlingTypeError() {
		boolean isSuccess = true;
		String subtitlingType = pane.getSubtitlingType();
		int type = DataTransform.getInstance().stringToInt(subtitlingType);
		// Accepts 0 to 0xFF (0 to 255), so 256 fails. A failure here is reported only through the
		// return value.
		if (type >= 0 && type <= 0xFF) {
			isSuccess = true;
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}

	private boolean validateCompositionPageIdError() {
		boolean isSuccess = true;
		String compositionPageId = pane.getCompositionPageId();
		int pageId = DataTransform.getInstance().stringToInt(compositionPageId);
		// Page ids must fit in 16 bits, 0 to 0xFFFF (0 to 65535), so 65536 fails. As with the
		// type, a failure is reported only through the return value.
		if (pageId >= 0 && pageId <= 0xFFFF) {
			isSuccess = true;
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}

	private boolean validateAncillaryPageId() {
		boolean isSuccess = true;
		String ancillaryPageId = pane.getAncillaryPageId();
		int pageId = DataTransform.getInstance().stringToInt(ancillaryPageId);
		// Uses the same 16-bit range as the composition page id.
		if (pageId >= 0 && pageId <= 0xFFFF) {
			isSuccess = true;
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}
}

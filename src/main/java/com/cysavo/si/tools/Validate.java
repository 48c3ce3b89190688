package com.cysavo.si.tools;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Input checks of the SI editor. The boolean checks show a warning dialog on failure; the
 * validate*Is* checks only return a code and leave the message to the caller.
 */
public class Validate {

	/**
	 * Created eagerly and the constructor is private, so getInstance always returns this one
	 * object.
	 */
	private static final Validate instance = new Validate();

	public static Validate getInstance() {
		return instance;
	}

	private Validate() {
	}

	/**
	 * @return true (after a warning) when str is null or blank
	 */
	public boolean isVacantString(String str, Component parent, String message) {
		if (str == null || str.trim().length() == 0) {
			showWarningMessageDialog(parent, message);
			return true;
		}
		return false;
	}

	/**
	 * @return true when str is a non-negative decimal integer; otherwise warns and returns false
	 */
	public boolean isNumeric(String str, Component parent, String message) {
		if (isDigits(str)) {
			return true;
		}
		// Character.isDigit also accepts non-ASCII Unicode digits, so this check is broader than
		// [0-9]. Only the characters are checked, not the size of the number.
		showWarningMessageDialog(parent, message);
		return false;
	}

	/**
	 * @return true when str parses as an int; otherwise warns and returns false
	 */
	public boolean isNumber(Component parent, String str, String message) {
		try {
			// parseInt accepts a leading sign, so "-7" passes here but fails isNumeric. A null str
			// throws on trim(), which is caught and ends in the warning.
			Integer.parseInt(str.trim());
			return true;
		} catch (Exception e) {
			showWarningMessageDialog(parent, message);
			return false;
		}
	}

	/**
	 * @return true when min <= value <= max; otherwise warns and returns false
	 */
	public boolean validate(Component parent, double value, double min, double max, String message) {
		// NaN fails both comparisons, so it always gets the warning.
		if (value >= min && value <= max) {
			return true;
		}
		showWarningMessageDialog(parent, message);
		return false;
	}

	/**
	 * @return 0 when pid is usable (32..8191), 11 when above 8191, 12 when in the range 0..31
	 *         reserved by ISO/IEC 13818-1 and DVB (or negative)
	 */
	public int validatePidIsStandard(int pid) {
		if (pid > 8191) {
			return 11;
		}
		if (pid < 32) {
			return 12;
		}
		return 0;
	}

	/**
	 * @return 0 when the program number is 1..65535, else 14
	 */
	public int validatePnIsRange(int programNumber) {
		if (programNumber < 1 || programNumber > 65535) {
			return 14;
		}
		return 0;
	}

	/**
	 * @return 0 when the 5-bit version number is 0..31, else 13
	 */
	public int validateVersionNumberIsRange(int versionNumber) {
		if (versionNumber < 0 || versionNumber > 31) {
			return 13;
		}
		return 0;
	}

	public void showWarningMessageDialog(Component parent, String message) {
		// The message is shown as passed in. Only the title is looked up in the language file.
		MyOptionPane.showMessageDialog(parent, message,
				LanguageProSet.getInstance().getLanProperty("Warning"),
				JOptionPane.WARNING_MESSAGE);
	}

	private boolean isDigits(String str) {
		if (str == null) {
			return false;
		}
		str = str.trim();
		if (str.length() == 0) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}

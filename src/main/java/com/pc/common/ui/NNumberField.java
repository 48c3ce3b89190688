package com.pc.common.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Text field for a non-negative whole number of at most maxLength digits. Input (typed, pasted or
 * set as text) that would give a value above the maximum is refused; a value below the minimum is
 * raised to the minimum when the field loses the focus.
 */
public class NNumberField extends NTextField {

	private static final long serialVersionUID = 1L;

	private int minValue;
	private int maxValue;
	/** False only while setValue writes the text. */
	private boolean rangeChecked = true;

	/**
	 * @param maxLength digits the field accepts
	 * @param minValue  smallest value
	 * @param maxValue  largest value
	 */
	public NNumberField(int maxLength, int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		setDocument(new RangeDocument(maxLength));
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// An empty field stays empty; only a value below the minimum is raised.
				if (getText().trim().length() > 0 && getValue() < NNumberField.this.minValue) {
					setValue(NNumberField.this.minValue);
				}
			}
		});
	}

	/**
	 * Any value that fits in maxLength digits.
	 */
	public NNumberField(int maxLength) {
		this(maxLength, 0, largestOf(maxLength));
	}

	/**
	 * As many digits as the maximum has.
	 */
	public NNumberField(int minValue, int maxValue) {
		// For example, a maximum of 250 allows 3 digits.
		this(String.valueOf(maxValue).length(), minValue, maxValue);
	}

	private static int largestOf(int digits) {
		long largest = 1;
		// Stops once past the int range, so the long never overflows; for example, 3 digits give
		// 999, and 10 or more give Integer.MAX_VALUE.
		for (int i = 0; i < digits && largest <= Integer.MAX_VALUE; i++) {
			largest *= 10;
		}
		return (int) Math.min(largest - 1, Integer.MAX_VALUE);
	}

	/**
	 * The value shown; 0 while the field is empty (callers treat 0 and below as no value).
	 */
	public int getValue() {
		String text = getText().trim();
		if (text.length() == 0) {
			return 0;
		}
		return Integer.parseInt(text);
	}

	/**
	 * Shows the value the program holds (null empties the field). Unlike typed or pasted input it
	 * is not checked against the maximum: a page number may be set before the page count that
	 * raises the maximum.
	 */
	public void setValue(Integer value) {
		// Lets RangeDocument skip the maximum check; finally restores it even if setText throws. A
		// negative value still fails the digit check and leaves the text unchanged.
		rangeChecked = false;
		try {
			setText(value == null ? "" : value.toString());
		} finally {
			rangeChecked = true;
		}
	}

	public int getMinValue() {
		return minValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * Digits only, no more than maxLength of them, and never above the field's maximum.
	 */
	private class RangeDocument extends NNumberTextField {

		private static final long serialVersionUID = 1L;

		RangeDocument(int maxLength) {
			super(maxLength);
		}

		@Override
		protected boolean accept(String text) {
			// The whole resulting text is compared: with maximum 100, typing 5 after "10" gives
			// 105, which is refused. Below 19 digits Long.parseLong cannot overflow.
			return super.accept(text) && (!rangeChecked || text.length() < 19 && Long.parseLong(text) <= maxValue);
		}
	}
}

/*
 * Holds the external clock reference indicator and the clock accuracy integer and exponent.
 * getDescriptor prints each of these, with the inherited tag and length, as a "name = value"
 * string chosen by a reflected Field's name. clone makes a copy, and toString returns only a fixed
 * label.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class SystemClockDescriptor extends Descriptor {
	/**
	 * All three start at -1, so a field left unset shows -1 in the output rather than 0.
	 */
	private int externalClockReferenceIndicator = -1;
	private int clockAccuracyInteger = -1;
	private int clockAccuracyExponent = -1;

	public int getClockAccuracyExponent() {
		return clockAccuracyExponent;
	}

	public void setClockAccuracyExponent(int clockAccuracyExponent) {
		this.clockAccuracyExponent = clockAccuracyExponent;
	}

	public int getClockAccuracyInteger() {
		return clockAccuracyInteger;
	}

	public void setClockAccuracyInteger(int clockAccuracyInteger) {
		this.clockAccuracyInteger = clockAccuracyInteger;
	}

	public int getExternalClockReferenceIndicator() {
		return externalClockReferenceIndicator;
	}

	public void setExternalClockReferenceIndicator(
			int externalClockReferenceIndicator) {
		this.externalClockReferenceIndicator = externalClockReferenceIndicator;
	}

	@Override
	public Object clone() {
		// Only int fields are held, so nothing further needs copying. If super.clone throws, the
		// trace is printed and null is returned.
		SystemClockDescriptor tmpSystemClockDescriptor = null;
		try {
			tmpSystemClockDescriptor = (SystemClockDescriptor) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpSystemClockDescriptor;
	}

	@Override
	public Object getDescriptor(Field f) {
		// The accuracy integer and exponent print as two separate raw numbers, and no combined
		// accuracy is worked out here. Names other than the five handled return null.
		StringBuilder sb = new StringBuilder();
		if (f.getName().equals("descriptorTag")) {
			sb.append("descriptor_tag");
			sb.append(" = ");
			sb.append(this.descriptorTag);
			sb.append(" ");
			sb.append("(0x" + Integer.toHexString(this.descriptorTag) + ")");
		} else if (f.getName().equals("descriptorLength")) {
			sb.append("descriptor_length");
			sb.append(" = ");
			sb.append(this.descriptorLength);
			sb.append(" ");
			sb.append("(");
			sb.append("bytes");
			sb.append(")");
		} else if (f.getName()
				.equals("externalClockReferenceIndicator")) {
			sb.append("external_clock_reference_indicator");
			sb.append(" = ");
			sb.append(this.externalClockReferenceIndicator);
		} else if (f.getName().equals("clockAccuracyInteger")) {
			sb.append("clock_accuracy_integer");
			sb.append(" = ");
			sb.append(this.clockAccuracyInteger);
		} else if (f.getName().equals("clockAccuracyExponent")) {
			sb.append("clock_accuracy_exponent");
			sb.append(" = ");
			sb.append(this.clockAccuracyExponent);
		} else {
			return null;
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("system_clock_descriptor");
		return sb.toString();
	}
}

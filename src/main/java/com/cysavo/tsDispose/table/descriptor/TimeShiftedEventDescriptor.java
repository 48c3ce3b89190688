/*
 * Holds the reference service id and reference event id and prints them, along with the inherited
 * tag and length, one field per call. getDescriptor picks output by the reflected field's name and
 * returns a "name = value" string, or an empty string for any other name. Both own fields are
 * plain ints, so the copy from clone shares no state with the source.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class TimeShiftedEventDescriptor extends Descriptor {

	private int referenceServiceId;
	private int referenceEventId;

	public int getReferenceEventId() {
		return referenceEventId;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param referenceEventId
	 *            the referenceEventId to set
	 */
	public void setReferenceEventId(int referenceEventId) {
		this.referenceEventId = referenceEventId;
	}

	public int getReferenceServiceId() {
		return referenceServiceId;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param referenceServiceId
	 *            the referenceServiceId to set
	 */
	public void setReferenceServiceId(int referenceServiceId) {
		this.referenceServiceId = referenceServiceId;
	}

	/**
	 * Relies on super.clone for a field-by-field copy; if that throws, the stack trace is printed
	 * and null is returned.
	 */
	@Override
	public Object clone() {
		TimeShiftedEventDescriptor tmpTimeShiftedEventDescriptor = null;
		try {
			tmpTimeShiftedEventDescriptor = (TimeShiftedEventDescriptor) super
					.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpTimeShiftedEventDescriptor;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("time_shifted_event_descriptor");
		return sb.toString();
	}

	/**
	 * The tag is printed in decimal and then in hex, so a tag of 78 gives "descriptor_tag = 78
	 * (0x4e)", while the length gets a "(bytes)" suffix.
	 */
	@Override
	public Object getDescriptor(Field f) {
		StringBuilder sb = new StringBuilder();

		if (f.getName().equals("descriptorTag")) {

			sb.append("descriptor_tag");
			sb.append(" = ");
			sb.append(descriptorTag);
			sb.append(" ");
			sb.append("(0x");
			sb.append(Integer.toHexString(descriptorTag));
			sb.append(")");

		} else if (f.getName().equals("descriptorLength")) {
			sb.append("descriptor_length");
			sb.append(" = ");
			sb.append(descriptorLength);
			sb.append(" ");
			sb.append("(");
			sb.append("bytes");
			sb.append(")");

		} else if (f.getName().equals("referenceServiceId")) {
			sb.append("reference_service_id");
			sb.append(" = ");
			sb.append(referenceServiceId);

		} else if (f.getName().equals("referenceEventId")) {
			sb.append("reference_event_id");
			sb.append(" = ");
			sb.append(referenceEventId);

		}

		return sb.toString();
	}
}

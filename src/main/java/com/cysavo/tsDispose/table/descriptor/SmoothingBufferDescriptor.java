/*
 * Holds a leak rate and a size for a smoothing buffer entry. getDescriptor prints each of these,
 * and the inherited tag and length, as a "name = value" string chosen by the reflected Field's
 * name.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class SmoothingBufferDescriptor extends Descriptor {
	/**
	 * Both start at -1, so a value that was never set prints as -1 rather than 0.
	 */
	private int sbLeakRate = -1;
	private int sbSize = -1;

	public int getSbLeakRate() {
		return sbLeakRate;
	}

	public void setSbLeakRate(int sbLeakRate) {
		this.sbLeakRate = sbLeakRate;
	}

	public int getSbSize() {
		return sbSize;
	}

	public void setSbSize(int sbSize) {
		this.sbSize = sbSize;
	}

	@Override
	public Object clone() {
		SmoothingBufferDescriptor tmpSmoothingBufferDescriptor = null;
		try {
			tmpSmoothingBufferDescriptor = (SmoothingBufferDescriptor) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpSmoothingBufferDescriptor;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("smoothing_buffer_descriptor");
		return sb.toString();
	}

	@Override
	public Object getDescriptor(Field f) {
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
		} else if (f.getName().equals("sbLeakRate")) {
			sb.append("sb_leak_rate");
			sb.append(" = ");
			sb.append(this.sbLeakRate);
		} else if (f.getName().equals("sbSize")) {
			sb.append("sb_size");
			sb.append(" = ");
			sb.append(this.sbSize);
		} else {
			// Names other than the four handled return null here, not an empty string.
			return null;
		}
		return sb.toString();
	}
}

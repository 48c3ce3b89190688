/*
 * Holds a run of raw stuffing bytes behind a preset descriptor tag. When getDescriptor is asked
 * for that field, it prints the bytes as hex through the shared DataTransform instance. clone
 * copies the array, so the source and the copy don't share the same bytes.
 */
package com.cysavo.tsDispose.table.descriptor;

import com.cysavo.common.tools.DataTransform;

import java.lang.reflect.Field;

public class StuffingDescriptor extends Descriptor {
	private byte[] stuffingBytes;

	public StuffingDescriptor() {
		this.descriptorTag = 0x42;
	}

	public byte[] getStuffingBytes() {
		return stuffingBytes;
	}

	public void setStuffingBytes(byte[] stuffingBytes) {
		this.stuffingBytes = stuffingBytes;
	}

	@Override
	public Object clone() {
		StuffingDescriptor tmpStuffingDescriptor = null;
		try {
			// The array is swapped for its own copy, so writing into one object's bytes leaves the
			// other's unchanged. A null array becomes an empty one, so a clone that succeeds never
			// holds null here.
			tmpStuffingDescriptor = (StuffingDescriptor) super.clone();

			byte[] tempStuffingBytes;
			if (this.stuffingBytes != null) {
				tempStuffingBytes = this.stuffingBytes.clone();
			} else {
				tempStuffingBytes = new byte[0];
			}

			tmpStuffingDescriptor.setStuffingBytes(tempStuffingBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tmpStuffingDescriptor;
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
		} else if (f.getName().equals("stuffingBytes")) {
			sb.append("stuffing_bytes");
			sb.append(" = ");
			sb.append(DataTransform.getInstance().byteArrayToHexString(
					this.stuffingBytes));
		}
		// A name that matches nothing leaves the builder empty, so an empty string is returned.
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("stuffing_descriptor");
		return sb.toString();
	}
}

/*
 * Carries an int array of private payload bytes and prints it as hex. clone gives the copy its own
 * array, so changing one descriptor's bytes leaves the other's unchanged. getDescriptor returns a
 * formatted string for the tag, the length or the byte array, and an empty string for any other
 * field name.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class UserDefinedDescriptor extends Descriptor {

	private int[] privateBytes = null;

	public int[] getPrivateBytes() {
		return privateBytes;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param privateBytes
	 *            the privateBytes to set
	 */
	public void setPrivateBytes(int[] privateBytes) {
		this.privateBytes = privateBytes;
	}

	@Override
	public Object clone() {
		UserDefinedDescriptor tmpUserDefinedDescriptor = null;
		try {
			tmpUserDefinedDescriptor = (UserDefinedDescriptor) super.clone();
			int[] tempPrivateBytes;
			// A null source array becomes an empty array in the copy, so a clone never holds null
			// bytes.
			if (privateBytes != null) {
				tempPrivateBytes = privateBytes.clone();
			} else {
				tempPrivateBytes = new int[0];
			}
			tmpUserDefinedDescriptor.setPrivateBytes(tempPrivateBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpUserDefinedDescriptor;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("user_defined_descriptor");
		return sb.toString();
	}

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

		} else if (f.getName().equals("privateBytes")) {
			sb.append("private_bytes");
			sb.append(" = ");
			sb.append("0x");
			for (int i : privateBytes) {
				sb.append(" ");
				String hex = Integer.toHexString(i);
				// A single hex digit is padded with a leading zero so each byte shows as two digits.
				sb.append(hex.length() < 2 ? "0" + hex : hex);
			}

		}

		return sb.toString();
	}
}

/*
 * Holds an alignment type, -1 until set, on top of the inherited descriptor tag and length, and
 * renders each of these three as a display string chosen by field name.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

/**
 * data_stream_alignment_descriptor
 * 
 */
public class DataStreamAlignmentDescriptor extends Descriptor {

	private int alignmentType = -1;

	public int getAlignmentType() {
		return alignmentType;
	}

	public void setAlignmentType(int alignmentType) {
		this.alignmentType = alignmentType;
	}
	
	/**
	 * A field-level copy is enough because the only added field is an int.
	 */
	public Object clone() {
		DataStreamAlignmentDescriptor tmpDataStreamAlignmentDescriptor = null;
		try {
			tmpDataStreamAlignmentDescriptor = (DataStreamAlignmentDescriptor) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpDataStreamAlignmentDescriptor;
	}

	public Object getDescriptor(Field f) {
		StringBuilder sb = new StringBuilder();
		// A tag of 82 reads descriptor_tag = 82 (0x52); any field other than the three handled
		// gives null.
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
		} else if (f.getName().equals("alignmentType")){
			sb.append("alignment_type");
			sb.append(" = ");
			sb.append(alignmentType);
		}else{
			return null;
		}
		return sb.toString();
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("data_stream_alignment_descriptor");
		return sb.toString();
	}
}

/*
 * Holds a descriptor with tag 0x70 and a single identifier field, and formats each field as text
 * through getDescriptor, chosen by the reflected field's name.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

/**
 * 类名称：AdaptationFieldDataDescriptor
 * 类描述：适应域数据描述子
 */
public class AdaptationFieldDataDescriptor extends Descriptor {
	
	private int adaptationFieldDataIdentifier;
	
	public AdaptationFieldDataDescriptor() {
		descriptorTag = 0x70;
		// -1 remains until the setter runs, and is printed as adaptation_field_data_identifier =
		// -1.
		adaptationFieldDataIdentifier = -1;
	}

	/**
	 * @return the adaptationFieldDataIdentifier
	 */
	public int getAdaptationFieldDataIdentifier() {
		return adaptationFieldDataIdentifier;
	}

	/**
	 * @param adaptationFieldDataIdentifier the adaptationFieldDataIdentifier to set
	 */
	public void setAdaptationFieldDataIdentifier(int adaptationFieldDataIdentifier) {
		this.adaptationFieldDataIdentifier = adaptationFieldDataIdentifier;
	}
	
	/**
	 * The only own field is an int, so super.clone alone gives an independent copy; on an
	 * exception the trace is printed and null is returned.
	 */
	@Override
	public Object clone() {
		AdaptationFieldDataDescriptor tmpAdaptionFieldDataDescriptor = null;
		try {
			tmpAdaptionFieldDataDescriptor = (AdaptationFieldDataDescriptor)super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return tmpAdaptionFieldDataDescriptor;
	}

	/**
	 * Tag 0x70 prints as "descriptor_tag = 112 (0x70)"; an unmatched field name gives an empty
	 * string.
	 */
	@Override
	public Object getDescriptor(Field f) {
		
		StringBuilder sb = new StringBuilder();
		
		if (f.getName().equals("descriptorTag")) {
			sb.append("descriptor_tag");
			sb.append(" = ");
			sb.append(this.descriptorTag);
			sb.append(" ");
			sb.append("(0x");
			sb.append(Integer.toHexString(this.descriptorTag));
			sb.append(")");
		}else if (f.getName().equals("descriptorLength")) {
			sb.append("descriptor_length");
			sb.append(" = ");
			sb.append(this.descriptorLength);
			sb.append(" ");
			sb.append("(");
			sb.append("bytes");
			sb.append(")");
		}else if (f.getName().equals("adaptationFieldDataIdentifier")) {
			sb.append("adaptation_field_data_identifier");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.adaptationFieldDataIdentifier);
		}
		return sb.toString();
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("adaptation_field_data_descriptor");
		return sb.toString();
	}

}

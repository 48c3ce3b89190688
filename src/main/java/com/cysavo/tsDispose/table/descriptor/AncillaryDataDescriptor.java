/*
 * Holds a descriptor with tag 0x6B and one identifier, and formats each field as a text line
 * chosen by the reflected field's name.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

/**
 * 类名称：AncillaryDataDescriptor
 * 类描述：辅助数据描述子
 */
public class AncillaryDataDescriptor extends Descriptor {
	
	private int ancillaryDataIdentifier;
	
	public AncillaryDataDescriptor() {
		// ancillaryDataIdentifier is left at the int default 0, unlike descriptors that start
		// their values at -1.
		descriptorTag = 0x6B;
	}

	/**
	 * @return the ancillaryDataIdentifier
	 */
	public int getAncillaryDataIdentifier() {
		return ancillaryDataIdentifier;
	}

	/**
	 * @param ancillaryDataIdentifier the ancillaryDataIdentifier to set
	 */
	public void setAncillaryDataIdentifier(int ancillaryDataIdentifier) {
		this.ancillaryDataIdentifier = ancillaryDataIdentifier;
	}

	/**
	 * super.clone copies the int identifier with the rest, so no further copying is needed; an
	 * exception is printed and yields null.
	 */
	@Override
	public Object clone() {
		AncillaryDataDescriptor tmpAncillaryDataDescriptor = null;
		try {
			tmpAncillaryDataDescriptor = (AncillaryDataDescriptor)super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return tmpAncillaryDataDescriptor;
	}

	/**
	 * Tag 0x6B prints as "descriptor_tag = 107 (0x6b)"; a field name not listed returns an empty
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
		}else if (f.getName().equals("ancillaryDataIdentifier")) {
			sb.append("ancillary_data_identifier");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.ancillaryDataIdentifier);
		}
		
		return sb.toString();
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ancillary_data_descriptor");
		return sb.toString();
	}

}

/*
 * Holds a descriptor with tag 0x47 that carries a name string, formatted field by field for
 * display.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

/**
 * 类名称：BouquetNameDescriptor
 * 类描述：表示该子表的名称
 */
public class BouquetNameDescriptor extends Descriptor {
	
	/**
	 * Null until set; a null name prints as "bouquet_name = null" because StringBuilder appends
	 * null as that text.
	 */
	private String bouquetName;
	
	public BouquetNameDescriptor() {
		descriptorTag = 0x47;
	}

	/**
	 * @return the bouquetName
	 */
	public String getBouquetName() {
		return bouquetName;
	}

	/**
	 * @param bouquetName the bouquetName to set
	 */
	public void setBouquetName(String bouquetName) {
		this.bouquetName = bouquetName;
	}

	/**
	 * The copy refers to the same name String; since Strings cannot be changed, setBouquetName on
	 * one object does not affect the other. Exceptions are printed and null is returned.
	 */
	@Override
	public Object clone() {
		BouquetNameDescriptor tmpBouquetNameDescriptor = null;
		try {
			tmpBouquetNameDescriptor = (BouquetNameDescriptor)super.clone();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return tmpBouquetNameDescriptor;
	}

	/**
	 * Tag 0x47 prints as "descriptor_tag = 71 (0x47)"; an unmatched field name gives an empty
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
		}else if (f.getName().equals("bouquetName")) {
			sb.append("bouquet_name");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.bouquetName);
		}
		return sb.toString();
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("bouquet_name_descriptor");
		return sb.toString();
	}

}

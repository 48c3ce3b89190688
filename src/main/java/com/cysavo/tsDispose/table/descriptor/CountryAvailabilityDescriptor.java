/*
 * Represents a country availability descriptor with a flag, a seven-bit reserved value and a
 * country code, plus a list of strings kept alongside. The constructor fills in fixed defaults,
 * clear resets the list and the length, and getDescriptor renders the tag, length, flag, reserved
 * value and country code for display.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CountryAvailabilityDescriptor extends Descriptor {

	private byte countryAvailabilityFlag;
	// 7 bits
	private int reserved;
	private String countryCode;
	
	private List<String> descriptors;

	/**
	 * Starts with tag 0x49, length 1 and reserved set to 0x7f, which is all seven bits set.
	 */
	public CountryAvailabilityDescriptor() {
		descriptorTag = 0x49;
		descriptorLength = 0x1;
		reserved = 0x7f;
	}
	
	public byte getCountryAvailabilityFlag() {
		return countryAvailabilityFlag;
	}

	public void setCountryAvailabilityFlag(byte countryAvailabilityFlag) {
		this.countryAvailabilityFlag = countryAvailabilityFlag;
	}
	
	public String getCountryCode() {
		return countryCode;
	}
	
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public List<String> getDescriptors() {
		return descriptors;
	}

	public void setDescriptors(List<String> descriptors) {
		this.descriptors = descriptors;
	}

	public int getReserved() {
		return reserved;
	}

	public void setReserved(int reserved) {
		this.reserved = reserved;
	}
	
	/**
	 * Leaves descriptors as an empty non-null list, creating it if needed, and zeroes
	 * descriptorLength; all other fields keep their values.
	 */
	public void clear()
	{
		if(this.descriptors == null)
		{
			this.descriptors = new ArrayList<String>();
		}
		else
		{
			this.descriptors.clear();
		}
		
		this.descriptorLength = 0;
	}
	
	/**
	 * The copy gets a new empty descriptors list, so it never shares the source's list and the
	 * source's entries are not carried over.
	 */
	public Object clone() {
		CountryAvailabilityDescriptor tmpCountryAvailabilityDescriptor = null;
		try {
			tmpCountryAvailabilityDescriptor = (CountryAvailabilityDescriptor) super.clone();
			
			List<String> tmpDescriptors = new ArrayList<String>();
			tmpCountryAvailabilityDescriptor.setDescriptors(tmpDescriptors);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpCountryAvailabilityDescriptor;
	}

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
		} else if (f.getName().equals("countryAvailabilityFlag")) {
			sb.append("country_availability_flag");
			sb.append(" = ");
			// The flag is a byte, so it prints as signed decimal; 0xFF would show as -1.
			sb.append(countryAvailabilityFlag);
			return sb.toString();
		} else if (f.getName().equals("reserved")) {
			sb.append("reserved");
			sb.append(" = ");
			sb.append(reserved);
			return sb.toString();
		}else if(f.getName().equals("countryCode")){
			sb.append("country_code");
			sb.append(" = ");
			sb.append(countryCode);
		}else {
			return null;
		}
		return sb.toString();
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("country_availability_descriptor");
		return sb.toString();
	}

}

/*
 * Holds a maximum bitrate descriptor with a single maximum_bit_rate value and renders its fields
 * as "name = value" text for display.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class MaximumBitrateDescriptor extends Descriptor {
	
	/*@descriptor_tag{
	bit-8 value -- 8 string
	}
	@descriptor_length{
	bit-8 skipbits -- 8
	}*/
	
	
	private int maximumBitRate;
	/*maximum_bit_rate:
	22-bit unsigned integer giving the upper bound for the mux-rate field specified in each transport stream packet.*/
	
	public int getMaximumBitRate() {
		return maximumBitRate;
	}
	public void setMaximumBitRate(int maximumBitRate) {
		this.maximumBitRate = maximumBitRate;
	}
	@Override
	public Object clone() {
		MaximumBitrateDescriptor tmpMaximumBitRateDescriptor = null ;
		try
	    {
			// The class adds only an int field, so no deep copying follows this call. On failure
			// the trace is printed and null is returned.
			tmpMaximumBitRateDescriptor =  (MaximumBitrateDescriptor)super.clone();
	    }
	    catch (Exception  e)
	    {
	        e.printStackTrace();
	    }
	    return tmpMaximumBitRateDescriptor;
	}
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("maximum_bitrate_descriptor");

		return sb.toString();
	}
	
	@Override
	public Object getDescriptor(Field f)
	{
		StringBuilder sb = new StringBuilder();
		if(f.getName().equals("descriptorTag"))
		{
			sb.append("descriptor_tag");
			sb.append(" = ");
			sb.append(super.descriptorTag);
			sb.append(" ");
			sb.append("(0x");
			sb.append(Integer.toHexString(descriptorTag));
			sb.append(")");
		}
		else if(f.getName().equals("descriptorLength"))
		{
			sb.append("descriptor_length");
			sb.append(" = ");
			sb.append(descriptorLength);
			sb.append(" ");
			sb.append("(");
			sb.append("bytes");
			sb.append(")");
		} 
		else if(f.getName().equals("maximumBitRate"))
		{
			sb.append("maximum_bit_rate");
			sb.append(" = ");
			// The value is printed as a plain decimal integer with no unit.
			sb.append(this.maximumBitRate);
		} 
		else{
			// Unlike the other descriptors, an unmatched field name here returns null rather than
			// an empty string.
			return null;
		}
		
		return sb.toString();
	}

}

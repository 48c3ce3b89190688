/*
 * Value holder for a cable delivery system descriptor, plus its text rendering. getDescriptor maps
 * a reflected field name to a labelled line, turning the FEC outer and modulation codes into names
 * through two private lookups, while FEC inner is printed as its raw number. clone is shallow for
 * the own int fields and relies on the base class to copy the raw content.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

/**
 * Holds the decoded fields of a cable delivery system descriptor (tag 0x44). Frequency is kept in
 * kHz and the symbol rate in kS/s, the units the decoder and encoder convert the BCD fields to.
 */
public class CableDeliverySystemDescriptor extends Descriptor {
  private int frequency;
  /**
   * fecOuter, modulation and fecInner hold raw codes; only the first two are translated for
   * display.
   */
  private int fecOuter;
  private int modulation;
  private int symbolRate;
  private int fecInner;

  /**
   * Tag 0x44 with a fixed body length of 0x0b (11) bytes.
   */
  public CableDeliverySystemDescriptor() {
    descriptorTag=0x44;
    // An 11-byte body, so the whole descriptor is 13 bytes with tag and length.
    descriptorLength=0x0b;
  }

public int getFrequency() {
	return frequency;
}

public void setFrequency(int frequency) {
	this.frequency = frequency;
}

public int getFecOuter() {
	return fecOuter;
}

public void setFecOuter(int fecOuter) {
	this.fecOuter = fecOuter;
}

public int getModulation() {
	return modulation;
}

public void setModulation(int modulation) {
	this.modulation = modulation;
}

public int getSymbolRate() {
	return symbolRate;
}

public void setSymbolRate(int symbolRate) {
	this.symbolRate = symbolRate;
}

public int getFecInner() {
	return fecInner;
}

public void setFecInner(int fecInner) {
	this.fecInner = fecInner;
}

@Override
public Object clone()
{
	CableDeliverySystemDescriptor tmpCableDeliverySystemDescriptor = null;
	
	try
	{
		// The base clone copies the content array, and the own fields are ints.
		tmpCableDeliverySystemDescriptor =
			(CableDeliverySystemDescriptor)super.clone();
	}
	catch(Exception e)
	{
		// On failure the result is null.
		e.printStackTrace();
	}
	
	return tmpCableDeliverySystemDescriptor;
}

@Override
public Object getDescriptor(Field f)
{
	StringBuilder sb = new StringBuilder();
	
	if(f.getName().equals("descriptorTag"))
	{
		sb.append("descriptor_tag");
		sb.append(" = ");
		sb.append(descriptorTag);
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
	else if(f.getName().equals("frequency"))
	{
		sb.append("frequency");
		sb.append(" = ");
		sb.append(this.frequency);
		// The stored kHz value is printed unscaled; 474000 gives "frequency = 474000 KHz".
		sb.append(" KHz");
	}
	else if(f.getName().equals("fecOuter"))
	{
		sb.append("FEC_outer");
		sb.append(" = ");
		// An unknown code prints the label followed by an empty value.
		sb.append(getFecOuterValue(this.fecOuter));
	}
	else if(f.getName().equals("modulation"))
	{
		sb.append("modulation");
		sb.append(" = ");
		sb.append(getModulationValue(this.modulation));
	}
	else if(f.getName().equals("symbolRate"))
	{
		sb.append("symbol_rate");
		sb.append(" = ");
		sb.append(this.symbolRate);
		sb.append(" KS/s");
	}
	else if(f.getName().equals("fecInner"))
	{
		sb.append("FEC_inner");
		sb.append(" = ");
		// Printed as the raw code with no lookup.
		sb.append(this.fecInner);
	}
	else
	{
		// Any other field, including the base class's content, gives null.
		return null;
	}
	
	return sb.toString();
}

/**
 * Modulation codes of EN 300 468 table 41; unknown codes print as an empty string.
 */
private String getModulationValue(int value) {
	  switch(value)
	  {
	    case 0x00:
	      return "not defined";

	    case 0x01:
	      return "16-QAM";

	    case 0x02:
	      return "32-QAM";

	    case 0x03:
	      return "64-QAM";

	    case 0x04:
	      return "128-QAM";

	    case 0x05:
	      return "256-QAM";

	    default:
	      return "";
	  }
}

/**
 * Outer FEC codes; 2 gives "RS(204/188)", and any code above 2 gives an empty string.
 */
private String getFecOuterValue(int value) {
	  switch(value)
	  {
	    case 0x00:
	      return "not defined";

	    case 0x01:
	      return "no outer FEC coding";

	    case 0x02:
	      return "RS(204/188)";

	    default:
	      return "";
	  }
}

@Override
public String toString()
{
	StringBuilder sb = new StringBuilder();
	
	sb.append("cable_delivery_system_descriptor");
	
	return sb.toString();
}

}

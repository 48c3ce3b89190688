/*
 * Holds the decoded fields of a descriptor with tag 0x43 and renders them as text. A caller passes
 * a reflected Field to getDescriptor, which matches the field's name and returns a "label = value"
 * string. Polarisation, roll-off, modulation system and modulation type go through private lookup
 * methods that turn the raw code into a readable name. The other values are printed as stored
 * integers, and an unrecognised field name gives null.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class SatelliteDeliverySystemDescriptor extends Descriptor {
  private int frequency;
  private int orbitalPosition;
  private int westEastFlag;
  private int polarizaion;
  private int rollOff;
  private int modulationSystem;
  private int modulationType;
  private int symbolRate;
  private int fecInner;

  public SatelliteDeliverySystemDescriptor() {
    // The tag and a fixed length of 11 (0x0b) bytes are set here, and nothing else in this class
    // changes descriptorLength.
    descriptorTag=0x43;
    descriptorLength=0x0b;
  }

public int getFecInner() {
	return fecInner;
}

public void setFecInner(int fecInner) {
	this.fecInner = fecInner;
}

public int getFrequency() {
	return frequency;
}

public void setFrequency(int frequency) {
	this.frequency = frequency;
}

public int getModulationSystem() {
	return modulationSystem;
}

public void setModulationSystem(int modulationSystem) {
	this.modulationSystem = modulationSystem;
}

public int getModulationType() {
	return modulationType;
}

public void setModulationType(int modulationType) {
	this.modulationType = modulationType;
}

public int getOrbitalPosition() {
	return orbitalPosition;
}

public void setOrbitalPosition(int orbitalPosition) {
	this.orbitalPosition = orbitalPosition;
}

public int getPolarizaion() {
	return polarizaion;
}

public void setPolarizaion(int polarizaion) {
	this.polarizaion = polarizaion;
}

public int getRollOff() {
	return rollOff;
}

public void setRollOff(int rollOff) {
	this.rollOff = rollOff;
}

public int getSymbolRate() {
	return symbolRate;
}

public void setSymbolRate(int symbolRate) {
	this.symbolRate = symbolRate;
}

public int getWestEastFlag() {
	return westEastFlag;
}

public void setWestEastFlag(int westEastFlag) {
	this.westEastFlag = westEastFlag;
}

@Override
public Object clone()
{
	SatelliteDeliverySystemDescriptor tmpSatelliteDeliverySystemDescriptor = null;
	
	try
	{
		// If super.clone() throws, the exception is printed and the method returns null instead of
		// a copy.
		tmpSatelliteDeliverySystemDescriptor =
			(SatelliteDeliverySystemDescriptor)super.clone();
		
		
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	
	return tmpSatelliteDeliverySystemDescriptor;
}

@Override
public Object getDescriptor(Field f)
{
	StringBuilder sb = new StringBuilder();
	
	// A null f throws NullPointerException at this first getName() call. Each branch builds one
	// line, so a descriptorTag of 67 gives "descriptor_tag = 67 (0x43)".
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
		// Frequency, orbital position, the west/east flag, symbol rate and FEC are appended as raw
		// integers, with no scaling or unit.
		sb.append(this.frequency);
	}
	else if(f.getName().equals("orbitalPosition"))
	{
		sb.append("orbital_position");
		sb.append(" = ");
		sb.append(this.orbitalPosition);
	}
	else if(f.getName().equals("westEastFlag"))
	{
		sb.append("west_east_flag");
		sb.append(" = ");
		sb.append(this.westEastFlag);
	}
	else if(f.getName().equals("polarizaion"))
	{
		// The label keeps the field's spelling, so a stored value of 2 renders as "polarizaion =
		// Circular - left".
		sb.append("polarizaion");
		sb.append(" = ");
		sb.append(getPolarizaionValue(this.polarizaion));
	}
	else if(f.getName().equals("rollOff"))
	{
		sb.append("roll_off");
		sb.append(" = ");
		sb.append(getRollOffValue(this.rollOff));
	}
	else if(f.getName().equals("modulationSystem"))
	{
		sb.append("modulation_system");
		sb.append(" = ");
		sb.append(getModulationSystemValue(this.modulationSystem));
	}
	else if(f.getName().equals("modulationType"))
	{
		sb.append("modulation_type");
		sb.append(" = ");
		sb.append(getModulationTypeValue(this.modulationType));
	}
	else if(f.getName().equals("symbolRate"))
	{
		sb.append("symbol_rate");
		sb.append(" = ");
		sb.append(this.symbolRate);
	}
	else if(f.getName().equals("fecInner"))
	{
		sb.append("fec_inner");
		sb.append(" = ");
		sb.append(this.fecInner);
	}
	else
	{
		return null;
	}
	
	return sb.toString();
}

/**
 * Maps a two-bit code to a name. Any value outside 0 to 3, including a negative one, yields an
 * empty string, so the line ends in "modulation_type = ".
 */
private String getModulationTypeValue(int modulationType2) {
	  switch(modulationType2)
	  {
	    case 0x00:
	      return "Auto";

	    case 0x01:
	      return "QPSK";

	    case 0x02:
	      return "8PSK";

	    case 0x03:
	      return "16-QAM (n/a for DVB-S2)";

	    default:
	      return "";
	  }
}

/**
 * Only codes 0 and 1 have names, and any other code prints an empty value.
 */
private String getModulationSystemValue(int modulationSystem2) {
	  switch(modulationSystem2)
	  {
	    case 0x00:
	      return "DVB-S";

	    case 0x01:
	      return "DVB-S2";

	    default:
	      return "";
	  }
}

/**
 * Each name starts with a space, so roll-off 1 renders as "roll_off =  α= 0,25" with two spaces
 * after the equals sign. Codes above 3 give "".
 */
private String getRollOffValue(int value) {
	  switch(value)
	  {
	    case 0x00:
	      return " α= 0,35";

	    case 0x01:
	      return " α= 0,25";

	    case 0x02:
	      return " α= 0,20";

	    case 0x03:
	      return " α= reserved";

	    default:
	      return "";
	  }
}

private String getPolarizaionValue(int value) {
	  switch(value)
	  {
	    case 0x00:
	      return "linear - horizontal";

	    case 0x01:
	      return "linear - vertical";

	    case 0x02:
	      return "Circular - left";

	    case 0x03:
	      return "Circular - right";

	    default:
	      return "";
	  }
}

@Override
public String toString()
{
	// Returns only the descriptor's name; its field values come from getDescriptor.
	StringBuilder sb = new StringBuilder();
	
	sb.append("satellite_delivery_system_descriptor");
	
	return sb.toString();
}

}

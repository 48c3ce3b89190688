/*
 * Holds the scrambling mode of a descriptor with tag 0x65 and renders its fields as text through
 * getDescriptor. The mode code is translated into a named scheme or into a reserved, ATIS or
 * user-defined range.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class ScramblingDescriptor extends Descriptor
{
  private int scramblingMode;

  public ScramblingDescriptor()
  {
    descriptorTag=0x65;
    // The value -1 marks the mode as not yet set. It matches no branch of getScramblingModeValue,
    // so it prints as an empty value.
    scramblingMode=-1;
  }

public int getScramblingMode() {
	return scramblingMode;
}

public void setScramblingMode(int scramblingMode) {
	this.scramblingMode = scramblingMode;
}

@Override
public Object clone()
{
	ScramblingDescriptor tmpScramblingDescriptor = null;
	
	try
	{
		tmpScramblingDescriptor = (ScramblingDescriptor)super.clone();
		


	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	
	return tmpScramblingDescriptor;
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
	else if(f.getName().equals("scramblingMode"))
	{
		// The label uses the field name as written and has two spaces before the equals sign. Any
		// field name not matched by these branches falls through and yields an empty string.
		sb.append("scramblingMode");
		sb.append("  = ");
		sb.append(getScramblingModeValue(this.scramblingMode));
	}
	
	return sb.toString();
}

/**
 * Codes are checked in order: single codes 0 to 5, then the ranges 0x06–0x6F, 0x70–0x7F,
 * 0x80–0xFE, then 0xFF. For example, 0x75 gives "ATIS defined", and 0x100 matches nothing and
 * returns "".
 */
private String getScramblingModeValue(int scramblingMode2) {
	  if(scramblingMode2 == 0x00)
	  {
	    return "Reserved for future use";
	  }
	  else if(scramblingMode2 == 0x01)
	  {
	    return "DVB-CSA1";
	  }
	  else if(scramblingMode2 == 0x2)
	  {
	    return "DVB-CSA2";
	  }
	  else if(scramblingMode2 == 0x3)
	  {
	    return "DVB-CSA3 in standard mode";
	  }
	  else if(scramblingMode2 == 0x4)
	  {
	    return "DVB-CSA3 in minimally enhanced mode";
	  }
	  else if(scramblingMode2 == 0x5)
	  {
	    return " DVB-CSA3 in fully enhanced mode";
	  }
	  else if(scramblingMode2 >=0x06 && scramblingMode2 <= 0x6F)
	  {
	    return "Reserved for future use.";
	  }
	  else if(scramblingMode2 >=0x70 && scramblingMode2 <= 0x7F)
	  {
	    return "ATIS defined";
	  }
	  else if(scramblingMode2 >=0x80 && scramblingMode2 <= 0xFE)
	  {
	    return "User defined.";
	  }
	  else if(scramblingMode2 == 0xFF)
	  {
	    return "Reserved for future use.";
	  }
	  else
	  {
	    return "";
	  }
}

@Override
public String toString()
{
	StringBuilder sb = new StringBuilder();
	
	sb.append("scrambling_descriptor");
	
	return sb.toString();
}
}

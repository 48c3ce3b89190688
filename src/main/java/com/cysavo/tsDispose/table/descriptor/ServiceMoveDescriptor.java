/*
 * Holds the new original network, transport stream and service ids of a descriptor with tag 0x60.
 * getDescriptor prints each of them as a "label = value" line.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class ServiceMoveDescriptor extends Descriptor
{
  private int newOriginalNetworkId;
  private int newTransportStreamId;
  private int newServiceId;

  public ServiceMoveDescriptor()
  {
    // Only the tag is set here: the three ids start at 0, and descriptorLength is not assigned.
    descriptorTag=0x60;
  }

public int getNewOriginalNetworkId() {
	return newOriginalNetworkId;
}

public void setNewOriginalNetworkId(int newOriginalNetworkId) {
	this.newOriginalNetworkId = newOriginalNetworkId;
}

public int getNewServiceId() {
	return newServiceId;
}

public void setNewServiceId(int newServiceId) {
	this.newServiceId = newServiceId;
}

public int getNewTransportStreamId() {
	return newTransportStreamId;
}

public void setNewTransportStreamId(int newTransportStreamId) {
	this.newTransportStreamId = newTransportStreamId;
}

@Override
public Object clone()
{
	ServiceMoveDescriptor tmpServiceMoveDescriptor = null;
	
	try
	{
		// If super.clone() fails, the stack trace is printed and null is returned.
		tmpServiceMoveDescriptor =
			(ServiceMoveDescriptor)super.clone();
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	
	return tmpServiceMoveDescriptor;
}

@Override
public String toString()
{
	StringBuilder sb = new StringBuilder();
	
	sb.append("service_move_descriptor");
	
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
	else if(f.getName().equals("newOriginalNetworkId"))
	{
		// Labels drop the "new" prefix, so a newServiceId of 5 prints as "service_id = 5".
		sb.append("original_network_Id");
		sb.append(" = ");
		sb.append(newOriginalNetworkId);
	}
	else if(f.getName().equals("newTransportStreamId"))
	{
		sb.append("transport_stream_id");
		sb.append(" = ");
		sb.append(newTransportStreamId);
	}
	else if(f.getName().equals("newServiceId"))
	{
		sb.append("service_id");
		sb.append(" = ");
		sb.append(newServiceId);
	}
	
	// A field name matched by no branch reaches this line with an empty builder and returns an
	// empty string, not null.
	return sb.toString();
}
}

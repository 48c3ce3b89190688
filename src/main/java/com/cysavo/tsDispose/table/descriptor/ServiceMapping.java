/*
 * Holds one service's id, visibility flag, reserved bits and logical channel number, and can be
 * copied with clone.
 */
package com.cysavo.tsDispose.table.descriptor;

public class ServiceMapping implements Cloneable
{
  private int serviceId;
  private int visibleServideFlag;
  private int reserved;
  private int logicalChannelNumber;

  public ServiceMapping()
  {
    // reserved starts at 1, while the other three fields start at 0.
    reserved = 0x01;
  }

public int getReserved() {
	return reserved;
}

public void setReserved(int reserved) {
	this.reserved = reserved;
}

public int getServiceId() {
	return serviceId;
}

public void setServiceId(int serviceId) {
	this.serviceId = serviceId;
}

public int getVisibleServideFlag() {
	return visibleServideFlag;
}

public void setVisibleServideFlag(int visibleServideFlag) {
	this.visibleServideFlag = visibleServideFlag;
}

public int getLogicalChannelNumber() {
	return logicalChannelNumber;
}

public void setLogicalChannelNumber(int logicalChannelNumber) {
	this.logicalChannelNumber = logicalChannelNumber;
}

@Override
public Object clone()
{
	ServiceMapping tmpServiceMapping = null;
	
	try
	{
		// The class implements Cloneable and holds only int fields, so Object.clone() copies all
		// four values and this catch does not run.
		tmpServiceMapping = (ServiceMapping)super.clone();
	}
	catch(CloneNotSupportedException cnse)
	{
		cnse.printStackTrace();
	}
	
	return tmpServiceMapping;
}
}

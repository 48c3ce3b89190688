package com.cysavo.tsDispose.table.descriptor;

/**
 * One entry of a service list descriptor: a service id and its service type.
 */
public class ServiceList implements Cloneable
{
  /**
   * Decoder fills this from two bytes, so it ranges 0 to 65535; the type comes from one byte, 0 to
   * 255.
   */
  private int serviceId;
  private int serviceType;

  public ServiceList()
  {
  }

public int getServiceId() {
	return serviceId;
}

public void setServiceId(int serviceId) {
	this.serviceId = serviceId;
}

public int getServiceType() {
	return serviceType;
}

public void setServiceType(int serviceType) {
	this.serviceType = serviceType;
}

@Override
public Object clone()
{
	// Both fields are ints, so the shallow copy is already independent of the source.
	ServiceList tmpServiceList = null;
	try
	{
		tmpServiceList = (ServiceList)super.clone();
	}
	catch(Exception e)
	{
		// A failed super.clone is only logged, and the method then returns null.
		e.printStackTrace();
	}
	return tmpServiceList;
}
}

/*
 * Holds a list of ServiceList entries for a descriptor with tag 0x41. clone copies each entry
 * through that entry's own clone(). getDescriptor turns the list into display strings: it returns
 * a List of lines for serviceLists and a single String for the tag and length fields.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ServiceListDescriptor extends Descriptor
{
  private List<ServiceList> serviceLists;

  public ServiceListDescriptor()
  {
    descriptorTag=0x41;
    serviceLists = new ArrayList<ServiceList>();
  }

public List<ServiceList> getServiceLists() {
	return serviceLists;
}

public void setServiceLists(List<ServiceList> serviceLists) {
	this.serviceLists = serviceLists;
}

@Override
public Object clone()
{
	ServiceListDescriptor tmpServiceListDescriptor = null;
	
	try
	{
		tmpServiceListDescriptor =
			(ServiceListDescriptor)super.clone();
		
		// Building a fresh list gives the copy its own list object rather than the original's. A
		// null list on the original becomes an empty list on the copy, and if super.clone() fails,
		// null is returned.
		List<ServiceList> tmpServiceLists =
			new ArrayList<ServiceList>();
		
		if (serviceLists != null)
		{
			for(ServiceList serviceList : serviceLists)
			{
				serviceList = (ServiceList) serviceList.clone();
				tmpServiceLists.add(serviceList);
			}
		}

		tmpServiceListDescriptor.setServiceLists(tmpServiceLists);
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	
	return tmpServiceListDescriptor;
}

@Override
public String toString()
{
	StringBuilder sb = new StringBuilder();
	
	sb.append("service_list_descriptor");
	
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
	else if(f.getName().equals("serviceLists"))
	{
		List<Object> serviceList = new ArrayList<Object>();
		int serviceType;
		int serviceId;
		
		// Each entry adds two strings, "service_id = N" then "service_type = N", so two services
		// give four items. The builder is emptied after each string so that lines don't run
		// together. A null serviceLists throws NullPointerException here, and an empty list
		// returns an empty result list.
		for(ServiceList service : this.serviceLists)
		{
			serviceId   = service.getServiceId();
			serviceType = service.getServiceType();
			
			sb.append("service_id");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(serviceId);
			
			serviceList.add(sb.toString());
			sb.delete(0,sb.length());
			
			sb.append("service_type");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(serviceType);
			
			serviceList.add(sb.toString());
			sb.delete(0,sb.length());
		}
		
		return serviceList;
	}
	else
	{
		return null;
	}
	
	return sb.toString();
}

}

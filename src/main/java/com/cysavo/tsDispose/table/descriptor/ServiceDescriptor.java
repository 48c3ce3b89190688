/*
 * Holds a descriptor with tag 0x48 that carries a service type, a provider name and a service
 * name. Each name is kept as a String, as a raw byte buffer, and with its own length and
 * character-code value. The two length fields feed getDescriptorLength, which derives the total
 * length instead of reading the stored one. getDescriptor turns a reflected field into a "label =
 * value" line and maps the service type code to a name. Lengths, strings and buffers are set
 * independently, so callers must keep them consistent.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class ServiceDescriptor extends Descriptor
{
  private int serviceType;
  private int serviceProviderNameLength;
  private String serviceProviderName;
  private int serviceNameLength;
  private String serviceName;
  private int   serviceNameCharacterCode;
  private int   providerNameCharacterCode;
  private byte[] serviceProviderNameBuffer;
  private byte[] serviceNameBuffer;

public ServiceDescriptor()
  {
    this.descriptorTag=0x48;
    this.serviceType=0x00;
    this.serviceProviderNameLength=0;
    this.serviceNameLength=0;
    // The buffers start as empty arrays rather than null, while both name strings stay null until
    // they are set.
    this.serviceProviderNameBuffer =new byte[0];
    this.serviceNameBuffer = new byte[0];
    // This value of 3 equals what getDescriptorLength returns while both name lengths are zero.
    descriptorLength = 3;
  }

public int getServiceType() {
	return serviceType;
}

public void setServiceType(int serviceType) {
	this.serviceType = serviceType;
}

public int getServiceProviderNameLength() {
	return serviceProviderNameLength;
}

public void setServiceProviderNameLength(int serviceProviderNameLength) {
	this.serviceProviderNameLength = serviceProviderNameLength;
}

public String getServiceProviderName() {
	return serviceProviderName;
}

public void setServiceProviderName(String serviceProviderName) {
	this.serviceProviderName = serviceProviderName;
}

public int getServiceNameLength() {
	return serviceNameLength;
}

public void setServiceNameLength(int serviceNameLength) {
	this.serviceNameLength = serviceNameLength;
}

public String getServiceName() {
	return serviceName;
}

public void setServiceName(String serviceName) {
	this.serviceName = serviceName;
}

@Override
public int getDescriptorLength() {
	// Adds the two name lengths to 3. With a provider name length of 5 and a service name length
	// of 8, the result is 16.
	return serviceNameLength + serviceProviderNameLength + 3;
}

@Override
public Object clone()
{
	ServiceDescriptor tmpServiceDescriptor = null;
	
	try
	{
		tmpServiceDescriptor = (ServiceDescriptor)super.clone();

	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	
	return tmpServiceDescriptor;
}

@Override
public Object getDescriptor(Field f)
{
	StringBuilder sb = new StringBuilder();
	
	if(f.getName().equals("descriptorTag"))
	{
		sb.append("descriptor_tag");
		sb.append(" = ");
		sb.append(this.descriptorTag);
		sb.append(" ");
		
		sb.append("(0x");
		sb.append(Integer.toHexString(this.descriptorTag));
		sb.append(")");
	}
	else if(f.getName().equals("descriptorLength"))
	{
		sb.append("descriptor_length");
		sb.append(" = ");
		// Prints the stored field, which setDescriptorLength writes, not the value computed by
		// getDescriptorLength.
		sb.append(this.descriptorLength);
		sb.append(" ");
		
		sb.append("(");
		sb.append("bytes");
		sb.append(")");
	}
	else if(f.getName().equals("serviceType"))
	{
		sb.append("service_type");
		sb.append(" = ");
		sb.append(getServiceTypeValue(this.serviceType));
	}
	else if(f.getName().equals("serviceProviderNameLength"))
	{
		sb.append("service_provider_name_length");
		sb.append(" = ");
		sb.append(this.serviceProviderNameLength);
		sb.append(" ");
		
		sb.append("(");
		sb.append("bytes");
		sb.append(")");
	}
	else if(f.getName().equals("serviceProviderName"))
	{
		sb.append("service_provider_name");
		sb.append(" = ");
		// A name that was never set is appended by StringBuilder as the text "null".
		sb.append(this.serviceProviderName);
		sb.append(" ");
	}
	else if(f.getName().equals("serviceNameLength"))
	{
		sb.append("service_name_length");
		sb.append(" = ");
		sb.append(this.serviceNameLength);
		sb.append(" ");
		
		sb.append("(");
		sb.append("bytes");
		sb.append(")");
	}
	else if(f.getName().equals("serviceName"))
	{
		sb.append("service_name");
		sb.append(" = ");
		sb.append(this.serviceName);
		sb.append(" ");
	}
	else
	{
		return null;
	}
	
	return sb.toString();
}

/**
 * Named codes are handled by the cases, and the default branch sorts the rest into ranges. For
 * example, 0x14 gives "reserved for future use " and 0x90 gives "user defined ", both with a
 * trailing space. A negative value or one above 0xff matches no range and returns "".
 */
private String getServiceTypeValue(int serviceType) {
	  switch(serviceType)
	  {
	    case 0x01:
	      return "digital television service";

	    case 0x02:
	      return "digital radio sound service";

	    case 0x03:
	      return "Teletext service";

	    case 0x04:
	      return "NVOD reference service";

	    case 0x05:
	      return "NVOD time-shifted service";

	    case 0x06:
	      return "mosaic service";

	    case 0x07:
	      return "FM radio service";

	    case 0x08:
	      return "DVB SRM service";

	    case 0x0a:
	      return "advanced codec digital radio sound service";

	    case 0x0b:
	      return "advanced codec mosaic service";

	    case 0x0c:
	      return "data broadcast service";

	    case 0x0d:
	      return "reserved for Common Interface Usage";

	    case 0x0e:
	      return "RCS Map";

	    case 0x0f:
	      return "RCS FLS";

	    case 0x10:
	      return "DVB MHP service";

	    case 0x11:
	      return "MPEG-2 HD digital television service";

	    case 0x16:
	      return "advanced codec SD digital television service";

	    case 0x17:
	      return "advanced codec SD NVOD time-shifted service";

	    case 0x18:
	      return "advanced codec SD NVOD reference service";

	    case 0x19:
	      return "advanced codec HD digital television service";

	    case 0x1a:
	      return "advanced codec HD NVOD time-shifted service";

	    case 0x1b:
	      return "advanced codec HD NVOD reference service";

	    default:

	      if(serviceType == 0x00 || serviceType == 0xff || serviceType == 0x09
	          || (serviceType >= 0x12 && serviceType <= 0x15)
	          || (serviceType >= 0x1c && serviceType <= 0x7f))
	      {
	        return "reserved for future use ";
	      }
	      else if(serviceType >= 0x80 && serviceType <= 0xfe)
	      {
	        return "user defined ";
	      }

	      return "";
	  }
}

@Override
public String toString()
{
	StringBuilder sb = new StringBuilder();
	
	sb.append("service_descriptor");
	
	return sb.toString();
}

public int getProviderNameCharacterCode() {
	return providerNameCharacterCode;
}

public void setProviderNameCharacterCode(int providerNameCharacterCode) {
	this.providerNameCharacterCode = providerNameCharacterCode;
}

public int getServiceNameCharacterCode() {
	return serviceNameCharacterCode;
}

public void setServiceNameCharacterCode(int serviceNameCharacterCode) {
	this.serviceNameCharacterCode = serviceNameCharacterCode;
}

/**
 * Stores the value that getDescriptor prints on its descriptor_length line; getDescriptorLength
 * does not read it.
 */
@Override
public void setDescriptorLength(int descriptorLength) {
	this.descriptorLength = descriptorLength;
}

public byte[] getServiceNameBuffer() {
	return serviceNameBuffer;
}

/**
 * Keeps the given array itself, so later changes the caller makes to it show through this
 * descriptor. serviceNameLength is not updated from the array's size.
 */
public void setServiceNameBuffer(byte[] serviceNameBuffer) {
	this.serviceNameBuffer = serviceNameBuffer;
}

public byte[] getServiceProviderNameBuffer() {
	return serviceProviderNameBuffer;
}

/**
 * As with the service name buffer, the array is stored as given and serviceProviderNameLength is
 * left unchanged.
 */
public void setServiceProviderNameBuffer(byte[] serviceProviderNameBuffer) {
	this.serviceProviderNameBuffer = serviceProviderNameBuffer;
}
}

/*
 * Holds a version 1 logical channel descriptor with tag 0x83 as a flat array of service mappings,
 * four bytes per service. setServiceMaps also sets the service count and descriptor length, and
 * clone goes through that setter so its copy stays consistent. getDescriptor renders one reflected
 * field at a time, as a string for plain fields or a list of strings for the mappings.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
  *Type for LogicalChannelDescriptorV1
  **/
 public class LogicalChannelDescriptorV1 extends Descriptor
{
    /*@descriptor_tag{
    bit-8  value -- 8
    }
    @descriptor_length{
    	bit-8  num -- 8
    }*/
    /*@number_of_service{
    bit-8  num -- 8
    }*/
    private int numberOfService;
	
    /*for(i = 0; i < number_of service; i++){
    	bit - 32  skipbits -- 32
    }*/
    private ServiceMapping[] serviceMaps;


    public LogicalChannelDescriptorV1()
    {
        descriptorTag = 0x83;
    }


    public int getNumberOfService()
    {
        return numberOfService;
    }

    public void setNumberOfService(int numberOfService)
    {
        this.numberOfService = numberOfService;
    }

    public ServiceMapping[] getServiceMaps()
    {
        return serviceMaps;
    }

    public void setServiceMaps(ServiceMapping[] serviceMaps)
    {
        // A null array is stored as is and leaves the count and length untouched. Otherwise, for
        // example, three services give numberOfService 3 and descriptorLength 4 * 3 = 12.
        if (serviceMaps != null)
        {
            this.numberOfService = serviceMaps.length;
            this.descriptorLength = 4 * numberOfService;
        }
        this.serviceMaps = serviceMaps;
    }

    
    @Override
    public Object clone()
    {
    	LogicalChannelDescriptorV1 tmpLogicalChannelDescriptorV1 =  null;
    	try
    	{
    		tmpLogicalChannelDescriptorV1 =  (LogicalChannelDescriptorV1)super.clone();
			//deep copy
    		ServiceMapping[] tmpServiceMappings;
			if(null!=serviceMaps){
				// Array clone copies only references, so each mapping is cloned too before the
				// copy is handed back.
				tmpServiceMappings = serviceMaps.clone();
				for (int i = 0; i < serviceMaps.length; i++)
		        {
					tmpServiceMappings[i] = (ServiceMapping)serviceMaps[i].clone();
		        }
			}
			else{
				// A null array turns into an empty one, so the copy reports zero services and a
				// length of 0.
				tmpServiceMappings = new ServiceMapping[0];
			}
			tmpLogicalChannelDescriptorV1.setServiceMaps(tmpServiceMappings);
    	}
        catch (Exception  e)
        {
            // On failure the trace is printed and the method returns null if super.clone() threw,
            // or the partly built copy otherwise.
            e.printStackTrace();
        }
        
        return tmpLogicalChannelDescriptorV1;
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
 	else if(f.getName().equals("numberOfService"))
 	{
 		sb.append("number_of_service");
 		sb.append(" = ");
 		sb.append(this.numberOfService);
 	} 
 	else if(f.getName().equals("serviceMaps"))
 	{
 		 // Expects serviceMaps to be set. Every service adds four "name = value" strings to a flat
 		 // list, so two services give eight entries.
 		 List<Object> serviceList = new ArrayList<>();
  		for(ServiceMapping map:serviceMaps)
		{
			int serviceId = map.getServiceId();
			int visibleServideFlag = map.getVisibleServideFlag();
			int reserved = map.getReserved();
			int logicalChannelNumber = map.getLogicalChannelNumber();
			sb.append("service_id");
			sb.append(" = ");
			sb.append(serviceId);
			serviceList.add(sb.toString());
			
			sb.delete(0, sb.length());
			sb.append("visible_servide_flag");
			sb.append(" = ");
			sb.append(visibleServideFlag);
			serviceList.add(sb.toString());
			
			sb.delete(0, sb.length());
			sb.append("reserved");
			sb.append(" = ");
			sb.append(reserved);
			serviceList.add(sb.toString());
			
			sb.delete(0, sb.length());
			sb.append("logical_channel_number");
			sb.append(" = ");
			sb.append(logicalChannelNumber);
			serviceList.add(sb.toString());
			
			// Clearing at the end of each pass lets the next service's first string start from an
			// empty builder.
			sb.delete(0, sb.length());
			
		}
   		return serviceList; 			
 	} 
		
 	// A field name not matched above yields an empty string.
 	return sb.toString();
    }
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("logical_channel_descriptor_v1");
        return sb.toString();
    }

}

/*
 * Holds a logical channel descriptor with tag 0x87 as an array of channel lists, each carrying its
 * own service mappings. Storing lists through setChannelLists, which clone also uses, sets the
 * channel count and descriptor length from the array. getDescriptor takes one reflected field at a
 * time and returns either a single "name = value" string or, for the channel lists, a nested list
 * of strings and maps.
 */
package com.cysavo.tsDispose.table.descriptor;

import com.cysavo.common.tools.DataTransform;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogicalChannelDescriptor extends Descriptor
{
    public LogicalChannelDescriptor()
    {
        super.descriptorTag = 0x87;
    }

    /*@descriptor_tag{
    	bit-8 value -- 8  string
    }*/
    /*@descriptor_length{
    	bit-8  num
    }*/

	
    /*@number_of_channels{
    bit-8 num -- 8
    }*/
    private int numberOfChannels;

	public int getNumberOfChannels()
    {
        return numberOfChannels;
    }

    public void setNumberOfChannels(int numberOfChannels)
    {
        this.numberOfChannels = numberOfChannels;
    }


	public ChannelList[] getChannelLists()
    {
        return channelLists;
    }

    /**
     * Expects a non-null array. The count becomes the array length and the length becomes the sum
     * computed below, overwriting anything set earlier through setNumberOfChannels.
     */
    public void setChannelLists(ChannelList[] channelLists)
    {
        this.channelLists = channelLists;
        this.numberOfChannels = channelLists.length;
        int length = 0;
        for (int i = 0; i < channelLists.length; i++)
        {
            // Each list adds its inner descriptor length, its name length and six more bytes. For
            // example, one list with a descriptor length of 8 and a name length of 4 gives 8 + 4 +
            // 6 = 18.
            length += (channelLists[i].getDescriptorLength() + channelLists[i].getChannelListNameLength() + 6);
        }
        this.descriptorLength = length;
    }

    private ChannelList[] channelLists;
    
    @Override
    public Object clone()
    {
    	LogicalChannelDescriptor tmpLogicalChannelDescriptor =  null;
    	try
    	{
    		tmpLogicalChannelDescriptor =  (LogicalChannelDescriptor)super.clone();
			//deep copy
    		ChannelList[] tmpChannelLists;
			if(null!=channelLists){
				// Array clone copies only references, so each slot is then replaced by a clone of
				// its ChannelList to keep the copy independent of this object.
				tmpChannelLists = channelLists.clone();
				for (int i = 0; i < channelLists.length; i++)
		        {
					tmpChannelLists[i] = (ChannelList)channelLists[i].clone();
		        }
			}
			else{
				// A null array becomes an empty one, so the copy ends with zero channels and a
				// length of 0.
				tmpChannelLists = new ChannelList[0];
			}
			// Going through the setter recomputes the copy's count and length from the cloned
			// array.
			tmpLogicalChannelDescriptor.setChannelLists(tmpChannelLists);
    	}
        catch (Exception  e)
        {
            // On failure the trace is printed and the method returns what it has: null if
            // super.clone() threw, otherwise the partly built copy.
            e.printStackTrace();
        }
        
        return tmpLogicalChannelDescriptor;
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
		sb.append(this.descriptorLength);
		sb.append(" ");
		sb.append("(");
		sb.append("bytes");
		sb.append(")");
	} 
	else if(f.getName().equals("numberOfChannels"))
	{
		sb.append("number_of_channel");
		sb.append(" = ");
		sb.append(numberOfChannels);
	} 
	else if(f.getName().equals("channelLists"))
	{
		
		// Expects channelLists to be set. For each list, six "name = value" strings are added,
		// followed by a map that holds its service strings.
		List<Object> channellist = new ArrayList<>();
		for(ChannelList channeInfo:channelLists)
		{
			int channelListId = channeInfo.getChannelListId();
			int channelListNameLength = channeInfo.getChannelListNameLength();
			String channelListName = channeInfo.getChannelListName();
			byte[] countryCode = channeInfo.getCountryCode();
			// This local is the per-list length and hides the descriptor's own field inside the
			// loop.
			int descriptorLength = channeInfo.getDescriptorLength();
			int numberOfServices = channeInfo.getNumberOfServices();
			ServiceMapping[] serviceMaps = channeInfo.getServiceMaps();
			
			List<Object> serviceMappingList = new ArrayList<>();
			// Each service adds four strings, so a list with two services yields eight entries.
			// The builder is cleared after each string so the next one starts empty.
			for(ServiceMapping serviceMapping:serviceMaps)
			{
				int serviceId = serviceMapping.getServiceId();
				int visibleServideFlag = serviceMapping.getVisibleServideFlag();
				int reserved = serviceMapping.getReserved();
				int logicalChannelNumber = serviceMapping.getLogicalChannelNumber();
				
				sb.append("service_id");
				sb.append(" = ");
				sb.append(serviceId);
				serviceMappingList.add(sb.toString());
				sb.delete(0, sb.length());
				
				sb.append("visible_servide_flag");
				sb.append(" = ");
				sb.append(visibleServideFlag);
				serviceMappingList.add(sb.toString());
				sb.delete(0, sb.length());
				
				sb.append("reserved");
				sb.append(" = ");
				sb.append(reserved);
				serviceMappingList.add(sb.toString());
				sb.delete(0, sb.length());
				
				sb.append("logical_channel_number");
				sb.append(" = ");
				sb.append(logicalChannelNumber);
				serviceMappingList.add(sb.toString());
				sb.delete(0, sb.length());
				
			}
			
			sb.delete(0, sb.length());
			sb.append("channel_list_id");
			sb.append(" = ");
			sb.append(channelListId);
			channellist.add(sb.toString());
			
			sb.delete(0, sb.length());
			sb.append("channel_list_name_length");
			sb.append(" = ");
			sb.append(channelListNameLength);
			channellist.add(sb.toString());
			
			sb.delete(0, sb.length());
			sb.append("channel_list_name");
			sb.append(" = ");
			sb.append(channelListName);
			channellist.add(sb.toString());
			
			sb.delete(0, sb.length());
			sb.append("country_code");
			sb.append(" = ");
			sb.append(DataTransform.getInstance().byteArrayToHexString(countryCode));
			channellist.add(sb.toString());
			
			sb.delete(0, sb.length());
			sb.append("descriptor_length");
			sb.append(" = ");
			sb.append(descriptorLength);
			sb.append("  ");
			sb.append("bytes");
			channellist.add(sb.toString());
			
			sb.delete(0, sb.length());
			sb.append("number_of_service");
			sb.append(" = ");
			sb.append(numberOfServices);
			channellist.add(sb.toString());
			sb.delete(0, sb.length());
			
			// A list with no services gets no service_mapping map, only its six strings.
			if(serviceMappingList.size()!=0){
				Map<String, List< Object>> mapList = new HashMap<>();
				mapList.put("service_mapping", serviceMappingList);
				channellist.add(mapList);
			}
				
			
		 }
		
		return channellist;
		
	} 
		
	
	// Any field name not matched above yields an empty string.
	return sb.toString();
}
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("logical_channel_descriptor");
        return sb.toString();
    }
}

/*
 * Models one channel list entry: an id, a name, a country code and an array of service mappings.
 * Two setters keep derived counts in step with their data, so setServiceMaps and
 * setChannelListName should be used when that data changes. clone copies the arrays so the copy is
 * independent, and getDescriptor turns a reflected field into display text, either one string or a
 * list of strings for the mappings.
 */
package com.cysavo.tsDispose.table.descriptor;

import com.cysavo.common.tools.Translate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ChannelList implements Cloneable{

	/**
	 * channel_list_descriptor
	 */
	private int channelListId;
	private int channelListNameLength;
	private String channelListName;
	
	private byte[] countryCode;
	
	private int descriptorLength;
	private int numberOfServices;

	private ServiceMapping[] serviceMaps;

	public ServiceMapping[] getServiceMaps() {
		return serviceMaps;
	}

	/**
	 * Also recomputes numberOfServices and descriptorLength at four bytes per mapping, so three
	 * mappings give 3 and 12. The length covers only the mappings, and a null array throws
	 * NullPointerException.
	 */
	public void setServiceMaps(ServiceMapping[] serviceMaps) {
		this.serviceMaps = serviceMaps;
		
		// each service mapping takes 4 bytes
		numberOfServices = serviceMaps.length;
		descriptorLength = numberOfServices*4;
	}

	public int getChannelListId() {
		return channelListId;
	}

	public void setChannelListId(int channelListId) {
		this.channelListId = channelListId;
	}

	public int getChannelListNameLength() {
		return channelListNameLength;
	}

	public void setChannelListNameLength(int channelListNameLength) {
		this.channelListNameLength = channelListNameLength;
	}

	public String getChannelListName() {
		return channelListName;
	}

	/**
	 * The length becomes the byte count under the platform default charset, not the character
	 * count, so multibyte characters give a larger value; a null name throws NullPointerException.
	 */
	public void setChannelListName(String channelListName) {
		this.channelListName = channelListName;
		channelListNameLength = channelListName.getBytes().length;
	}

	public byte[] getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(byte[] countryCode) {
		this.countryCode = countryCode;
	}

	public int getDescriptorLength() {
		return descriptorLength;
	}

	public void setDescriptorLength(int descriptorLength) {
		this.descriptorLength = descriptorLength;
	}

	public int getNumberOfServices() {
		return numberOfServices;
	}

	public void setNumberOfServices(int numberOfServices) {
		this.numberOfServices = numberOfServices;
	}
	
	/**
	 * A null array on the source becomes an empty one on the copy. If cloning throws, the stack
	 * trace is printed and null or a partly filled copy is returned.
	 */
	public Object clone() {
		ChannelList tmpChannelList = null;
		try {
			tmpChannelList = (ChannelList) super.clone();
			
			byte[] tempCountryCodes = null;
			if (countryCode != null)
			{
				tempCountryCodes = this.countryCode.clone();
			}
			else
			{
				tempCountryCodes = new byte[0];
			}
			
			tmpChannelList.setCountryCode(tempCountryCodes);
			
			ServiceMapping[] tempServiceMapping = null;
			if (serviceMaps != null)
			{
				tempServiceMapping = this.serviceMaps.clone();
				
				// The array clone copies only references, so each element is replaced with its own
				// clone.
				for(int i=0; i<this.serviceMaps.length; i++)
				{
					tempServiceMapping[i] = (ServiceMapping) serviceMaps[i].clone();
				}
			}
			else
			{
				tempServiceMapping = new ServiceMapping[0];
			}
			// The setter also resets the copy's counts from the copied array, so a source with no
			// mappings yields 0 and 0.
			tmpChannelList.setServiceMaps(tempServiceMapping);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpChannelList;
	}

	/**
	 * Matches on the field's name only: a String for scalar fields, a List for a non-null
	 * serviceMaps, and null otherwise.
	 */
	public Object getDescriptor(Field f) {
		StringBuilder sb = new StringBuilder();
		if(f.getName().equals("channelListId")){
			sb.append("channel_list_id");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(channelListId);
			return sb.toString();
		}else if(f.getName().equals("channelListNameLength")){
			sb.append("channel_list_name_length");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(channelListNameLength);
			sb.append(" ");
			sb.append("bytes");
			return sb.toString();
			
		}else if(f.getName().equals("channelListName")){
			sb.append("channel_list_name");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(channelListName);
			return sb.toString();
		}else if(f.getName().equals("countryCode")){
			sb.append("country_code");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(Translate.getInstance().byteArrayToHexString(countryCode));
			sb.append(" ");
			sb.append("bytes");
			return sb.toString();
		}else if(f.getName().equals("serviceMaps") && serviceMaps != null){
			List<Object> serviceInfo = new ArrayList<Object>();
			// Each mapping adds four entries in fixed order, so two mappings give eight.
			for (ServiceMapping map : serviceMaps) {
				int serviceId = map.getServiceId();
				int visibleServideFlag = map.getVisibleServideFlag();
				int reserved = map.getReserved();
				int logicalChannelNumber = map.getLogicalChannelNumber();
				sb.append("service_id");
				sb.append(" ");
				sb.append("=");
				sb.append(" ");
				sb.append(serviceId);
				serviceInfo.add(sb.toString());
				// The builder is emptied after each entry so that strings do not carry earlier
				// text.
				sb.delete(0, sb.length());
				sb.append("visible_servide_flag");
				sb.append(" ");
				sb.append("=");
				sb.append(" ");
				sb.append(visibleServideFlag);
				serviceInfo.add(sb.toString());
				sb.delete(0, sb.length());
				sb.append("reserved");
				sb.append(" ");
				sb.append("=");
				sb.append(" ");
				sb.append(reserved);
				serviceInfo.add(sb.toString());
				sb.delete(0, sb.length());
				sb.append("logical_channel_number");
				sb.append(" ");
				sb.append("=");
				sb.append(" ");
				sb.append(logicalChannelNumber);
				serviceInfo.add(sb.toString());
				sb.delete(0, sb.length());
				
			}
			return serviceInfo;
		}
		return null;
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("channel_list");
		return sb.toString();
	}
}

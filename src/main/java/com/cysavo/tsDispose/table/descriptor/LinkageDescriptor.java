package com.cysavo.tsDispose.table.descriptor;

import com.cysavo.common.tools.DataTransform;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fields of the linkage descriptor (tag 0x4a). Every int field starts at -1 except
 * linkageType (1) and reservedFutureUse (111), so -1 reads as "not set" in the dump produced by
 * getDescriptor.
 */
public class LinkageDescriptor extends Descriptor {
	/*@descriptor_tag{
		value -- 8, bit - 8  string
	}*/
	
	private int transportStreamId = -1;
	/*transport_stream_id:
	16-bit field which serves as a label for identification of the TS, about which
	the linkage information is given.

	 original_network_id:
	 16-bit field which gives the label of the original_network_id of the originating
	 delivery system about which the linkage information is given.
	*/

	private int originalNetworkId = -1;

	/*service_id:
	16-bit field which identifies the service or the services in the TS about which linkage information is given.*/
	private int serviceId = -1;

	/*linkage_type:
	8-bit field which specifies the type of linkage.
	For future use the values from 0x0E to 0x7F shall be used: If these values are encountered in a descriptor,skip the four subsequent bytes in this section of the descriptor and  
	look for the next descriptor. For private use the values from 0x80 to 0xFE can be used.*/
	private int linkageType = 1;
	
	/*hand_over_type:
	4-bit field only defined when the linkage_type field has a value of 0x08 (mobile hand-over). Any other value indicates it is for private use
	The Hand-over_type together with the origin_type indicate which of the three EITs (present/following and the identification inside the current TS) 
	shall be used as the target for the linkage. When the Hand-over_type field has a value of 0, 1, 2 or 3:
	the values of transport_stream_id, original_network_id and service_id identify service contained in the EIT present/following, regardless of origin_type.*/
	private int handOverType = -1;
	
	/*reserved_future_use:3
	bit - 3   bslbf*/
	private int reservedFutureUse = 111;
	
	/*origin_type:
	1 bit field only defined when the linkage_type field has a value of 0x08 (mobile hand-over) or 0x0D (event linkage). Any other value indicates it is for private use.
	The origin_type together with the Hand-over_type indicate which of the three EITs (present/following and the identification inside the current TS) 
	shall be used as the target for the linkage.
	When the origin_type field has a value of 0:  the values of transport_stream_id, original_network_id and service_id identify a service within this TS.
	When the origin_type field has a value of 1: the values of network_id, original_network_id, transport_stream_id and service_id define the actual target.*/
	private int originType = -1;
	
	/*table_type:
	Allowed values for this 2-bit field are:
	0x00 = either NIT or SDT,<br/>
	0x01 = NIT,<br/>
	0x02 = SDT,<br/>
	0x03 = BAT
	If the table_type field is set to 0x00, the service can be found in either a BAT, the NIT of the current TS or the SDT of the current TS.*/
	private int tableType = -1;
	
	/*bouquet_id
	16-bit field which identifies the bouquet_id of the bouquet which that service can be found.*/
	private int bouquetId = -1;
	
	/*target_event_id
	16 b field identifies the event in the future that replaces the event in the current service described by the event_linkage_info.*/
	private int targetEventId = -1;
	
	/*target_listed
	1 bit field. If set to '1', this field indicates that the event replacing the current event, is contained in an EIT present/following section. 
	If this field is set to '0', the replacing event may or may not be labelled in an EIT section.*/
	private int targetListed = -1;
	
	/*event_simulcast
	1 bit field. If set to '1', this field indicates that the target event is simulcast with the current event.
	If this field is set to '0', the target event may or may not be simulcast with the current event.*/
	private int eventSimulcast = -1;
	
	/**
	 * network_id is only meaningful when origin_type is 1, where it joins original_network_id,
	 * transport_stream_id and service_id to name the target.
	 */
	private int networkId = -1;
	
	/*initial_service_id
		16 bit Field which identifies the service_id of the service in the current TS which the viewer should switch to when being notified 
		that the current service is stopping (or about to stop). This field should be set to 0x0000 if the current service is stopping.*/
	private int initialServiceId = -1;
	
	/**
	 * Raw private bytes with no fixed layout. The dump prints them as hex, or as "0" when null.
	 */
	private byte[] privateDataBytes;
	
	private int privateDataBytesLength;
	
	/**
	 * Starts as an empty list, but the setter can replace it with null, so clone checks for null
	 * before walking it.
	 */
	private List<PlatformIdDataLoop> platformIdLoops = new ArrayList<>();
	
	private int platformIdDataLength;
	public LinkageDescriptor() {
		
		// The tag is set once here. Nothing in this class recomputes descriptorLength when fields
		// change.
		super.descriptorTag=0x4a;
	}
	
	public int getTransportStreamId() {
		return transportStreamId;
	}
	public void setTransportStreamId(int transportStreamId) {
		this.transportStreamId = transportStreamId;
	}
	public int getOriginalNetworkId() {
		return originalNetworkId;
	}
	public void setOriginalNetworkId(int originalNetworkId) {
		this.originalNetworkId = originalNetworkId;
	}
	public int getServiceId() {
		return serviceId;
	}
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
	public int getLinkageType() {
		return linkageType;
	}
	public void setLinkageType(int linkageType) {
		this.linkageType = linkageType;
	}
	public int getHandOverType() {
		return handOverType;
	}
	public void setHandOverType(int handOverType) {
		this.handOverType = handOverType;
	}
	public int getReservedFutureUse() {
		return reservedFutureUse;
	}
	public void setReservedFutureUse(int reservedFutureUse) {
		this.reservedFutureUse = reservedFutureUse;
	}
	public int getOriginType() {
		return originType;
	}
	public void setOriginType(int originType) {
		this.originType = originType;
	}
	public int getTableType() {
		return tableType;
	}
	public void setTableType(int tableType) {
		this.tableType = tableType;
	}
	public int getBouquetId() {
		return bouquetId;
	}
	public void setBouquetId(int bouquetId) {
		this.bouquetId = bouquetId;
	}
	public int getTargetEventId() {
		return targetEventId;
	}
	public void setTargetEventId(int targetEventId) {
		this.targetEventId = targetEventId;
	}
	public int getTargetListed() {
		return targetListed;
	}
	public void setTargetListed(int targetListed) {
		this.targetListed = targetListed;
	}
	public int getEventSimulcast() {
		return eventSimulcast;
	}
	public void setEventSimulcast(int eventSimulcast) {
		this.eventSimulcast = eventSimulcast;
	}
	public int getNetworkId() {
		return networkId;
	}
	public void setNetworkId(int networkId) {
		this.networkId = networkId;
	}
	public int getInitialServiceId() {
		return initialServiceId;
	}
	public void setInitialServiceId(int initialServiceId) {
		this.initialServiceId = initialServiceId;
	}
	
	public byte[] getPrivateDataBytes() {
		return privateDataBytes;
	}

	public void setPrivateDataBytes(byte[] privateDataBytes) {
		this.privateDataBytes = privateDataBytes;
	}

	public int getPrivateDataBytesLength() {
		return privateDataBytesLength;
	}

	public void setPrivateDataBytesLength(int privateDataBytesLength) {
		this.privateDataBytesLength = privateDataBytesLength;
	}

	public List<PlatformIdDataLoop> getPlatformIdLoops() {
		return platformIdLoops;
	}

	public void setPlatformIdLoops(List<PlatformIdDataLoop> platformIdLoops) {
		this.platformIdLoops = platformIdLoops;
	}

	public int getPlatformIdDataLength() {
		return platformIdDataLength;
	}

	public void setPlatformIdDataLength(int platformIdDataLength) {
		this.platformIdDataLength = platformIdDataLength;
	}

	


	/**
	 * Deep copy. privateDataBytes and each PlatformIdDataLoop are cloned, so edits to the copy
	 * never reach the source. A null byte array becomes an empty one in the copy, so the copy and
	 * the source differ on null. If super.clone fails, the exception is printed and null is
	 * returned, so callers must handle a null result.
	 */
	@Override
	public Object clone() {
		LinkageDescriptor tmpLinkageDescriptor = null;
		try
        {
			tmpLinkageDescriptor =  (LinkageDescriptor)super.clone();
			//deep copy
			byte[] tempPrivateDataBytes;
			if(null!=privateDataBytes)
			{
				tempPrivateDataBytes = privateDataBytes.clone();
			}
			else
			{
				tempPrivateDataBytes = new byte[0];
			}
			tmpLinkageDescriptor.setPrivateDataBytes(tempPrivateDataBytes);
			
			List<PlatformIdDataLoop> tmpPlatformIdDataLoops = new ArrayList<>();
			if(null!=platformIdLoops)
			{
				for(PlatformIdDataLoop platformIdDataLoop:platformIdLoops)
				{
					// Only the loop variable is reassigned here, so the source list keeps its own
					// elements.
					platformIdDataLoop = (PlatformIdDataLoop)platformIdDataLoop.clone();
					tmpPlatformIdDataLoops.add(platformIdDataLoop);
				}
			} 
			// The check is always true here, so the copy is always trimmed to its exact size.
			if(tmpPlatformIdDataLoops instanceof ArrayList){
		        ((ArrayList<PlatformIdDataLoop>) tmpPlatformIdDataLoops).trimToSize();
		    }
			tmpLinkageDescriptor.setPlatformIdLoops(tmpPlatformIdDataLoops);
		}
        catch (Exception  e)
        {
            e.printStackTrace();
        }
        
        return tmpLinkageDescriptor;
	}

	/**
	 * Returns one "name = value" line for the given reflected field, or an empty string for any
	 * field not listed. That includes platformIdLoops and platformIdDataLength, which are never
	 * dumped.
	 */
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
		else if(f.getName().equals("transportStreamId"))
		{
			sb.append("transport_stream_id");
			sb.append(" = ");
			sb.append(this.transportStreamId);
		} 
		else if(f.getName().equals("originalNetworkId"))
		{
			sb.append("original_network_id");
			sb.append(" = ");
			sb.append(this.originalNetworkId);
		} 
		else if(f.getName().equals("serviceId"))
		{
			sb.append("service_id");
			sb.append(" = ");
			sb.append(this.serviceId);
		} 
		else if(f.getName().equals("linkageType"))
		{
			sb.append("linkage_type");
			sb.append(" = ");
			// linkage_type and hand_over_type are printed as descriptive text rather than their
			// numbers. A value outside the known ranges prints as an empty string.
			sb.append(getLinkAgeType(this.linkageType));
		} 
		else if(f.getName().equals("handOverType"))
		{
			sb.append("hand_over_type");
			sb.append(" = ");
			sb.append(gethandOverType(handOverType));
		} 
		else if(f.getName().equals("reservedFutureUse"))
		{
			sb.append("reserved_future_use");
			sb.append(" = ");
			sb.append(this.reservedFutureUse);
		} 
		else if(f.getName().equals("originType"))
		{
			sb.append("origin_type");
			sb.append(" = ");
			sb.append(getOriginTypeValue(this.originType));
		} 
		else if(f.getName().equals("tableType"))
		{
			sb.append("table_Type");
			sb.append(" = ");
			sb.append(this.tableType);
		} 
		else if(f.getName().equals("bouquetId"))
		{
			sb.append("bouquet_id");
			sb.append(" = ");
			sb.append(this.bouquetId);
		} 
		else if(f.getName().equals("targetEventId"))
		{
			sb.append("target_event_id");
			sb.append(" = ");
			sb.append(this.targetEventId);
		}
		else if(f.getName().equals("targetListed"))
		{
			sb.append("target_listed");
			sb.append(" = ");
			sb.append(this.targetListed);
		} 
		else if(f.getName().equals("eventSimulcast"))
		{
			sb.append("event_simulcast");
			sb.append(" = ");
			sb.append(this.eventSimulcast);
		}
		else if(f.getName().equals("networkId"))
		{
			sb.append("network_id");
			sb.append(" = ");
			sb.append(this.networkId);
		} 
		else if(f.getName().equals("initialServiceId"))
		{
			sb.append("initial_service_id");
			sb.append(" = ");
			sb.append(this.initialServiceId);
		} 
		else if(f.getName().equals("privateDataBytes"))
		{
			if(null!=privateDataBytes){
				sb.append("privateDataBytes");
				sb.append(" = ");
				sb.append(DataTransform.getInstance().byteArrayToHexString(privateDataBytes));
			}else{
				sb.append("privateDataBytes");
				sb.append(" = ");
				sb.append("0");
			}
		}
		else if(f.getName().equals("privateDataBytesLength"))
		{
			sb.append("private_data_bytes_length");
			sb.append(" = ");
			sb.append(privateDataBytesLength);
			sb.append(" ");
			sb.append("bytes");
		}
		
		
		return sb.toString();
	}
	/**
	 * Maps 0 to "NIT" and 1 to "SDT". Any other value, including the unset -1, gives an empty
	 * string.
	 */
	private String getOriginTypeValue(int originType)
	{
		switch (originType) {
		case 0:
			return "NIT";
			 
		case 1: 
			return "SDT";
					
		default:
			return "";
		}
	}
	

	/**
	 * Labels for the 4-bit hand_over_type. 0 and 4–15 are reserved, and anything outside 0–15
	 * gives an empty string.
	 */
	private String gethandOverType(int handOverType)
	{
		switch (handOverType) {
		case 0:
			return "reserved for future use ";
			 
		case 1: 
			return "DVB hand-over to an identical service in a neighbouring country";
		case 2: 
			return "DVB hand-over to a local variation of the same service ";
		case 3: 
			return "DVB hand-over to an associated service ";
		default:
			if(handOverType>=4&&handOverType<=15){
				return "reserved for future use";
			}
		 
			return "";
		}
	}
	
	/**
	 * Labels for the 8-bit linkage_type. 0x0E–0x7F and 0xFF are reserved and 0x80–0xFE are user
	 * defined. Values outside 0–0xFF, such as -1, give an empty string.
	 */
	private String getLinkAgeType(int linkageType)
	{
		switch (linkageType) {
		case 0x00:
			return "reserved for future use";
			 
		case 0x01: 
			return "information service ";
		case 0x02: 
			return "EPG service";
		case 0x03: 
			return "CA replacement service";
		case 0x04: 
			return "TS containing complete Network/Bouquet SI ";
		case 0x05: 
			return "service replacement service ";
		case 0x06: 
			return "data broadcast service";
		case 0x07: 
			return "RCS Map";
		case 0x08: 
			return "mobile hand-over ";
		case 0x09: 
			return "System Software Update Service ";
		case 0x0A: 
			return "TS containing SSU BAT or NIT ";
		case 0x0B: 
			return "IP/MAC Notification Service";
		case 0x0C: 
			return "TS containing INT BAT or NIT";
		case 0x0D: 
			return "event linkage ";
		default:
			if((linkageType>=0x0E&&linkageType<=0x7F)||linkageType==0xFF){
				return "reserved for future use";
			}else if(linkageType>=0x80&&linkageType<=0xFE){
				return "user defined ";
			}
			return "";
		}
	}
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("link_age_descriptor");
		
		return sb.toString();
	}
	
}

/*
 * Holds a data broadcast id and an array of DataBroadcastId selector entries on top of the
 * inherited tag and length. The id and each selector start at -1 until set. clone deep-copies the
 * array, and getDescriptor renders one reflected field as a string, or as a list of strings for
 * the selectors.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DataBroadcastIdDescriptor extends Descriptor {

	private int dataBroadcastId = -1;
	
	private DataBroadcastId[] dataBroadcastIds;

	/**
	 * Sets only the tag, to 0x66.
	 */
	public DataBroadcastIdDescriptor()
	{
		descriptorTag = 0x66;
	}
	
	public int getDataBroadcastId() {
		return dataBroadcastId;
	}

	public void setDataBroadcastId(int dataBroadcastId) {
		this.dataBroadcastId = dataBroadcastId;
	}

	public DataBroadcastId[] getDataBroadcastIds() {
		return dataBroadcastIds;
	}

	public void setDataBroadcastIds(DataBroadcastId[] dataBroadcastIds) {
		this.dataBroadcastIds = dataBroadcastIds;
	}
	
	/**
	 * The array is copied and each element replaced by its own clone, so the copy shares no
	 * DataBroadcastId objects; a null array becomes an empty one.
	 */
	public Object clone() {
		DataBroadcastIdDescriptor tmpDataBroadcastIdDescriptor = null;
		try {
			tmpDataBroadcastIdDescriptor = (DataBroadcastIdDescriptor) super.clone();
			
			DataBroadcastId[] tempDataBroadcastIds = null;
			if (dataBroadcastIds != null)
			{
				tempDataBroadcastIds = this.dataBroadcastIds.clone();
				
				for(int i=0; i<this.dataBroadcastIds.length; i++)
				{
					tempDataBroadcastIds[i] = (DataBroadcastId)this.dataBroadcastIds[i].clone();
				}
			}
			else
			{
				tempDataBroadcastIds = new DataBroadcastId[0];
			}
			
			tmpDataBroadcastIdDescriptor.setDataBroadcastIds(tempDataBroadcastIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpDataBroadcastIdDescriptor;
	}

	public Object getDescriptor(Field f) {
		StringBuilder sb = new StringBuilder();
		if (f.getName().equals("descriptorTag")) {
			sb.append("descriptor_tag");
			sb.append(" = ");
			sb.append(descriptorTag);
			sb.append(" ");
			sb.append("(0x");
			sb.append(Integer.toHexString(descriptorTag));
			sb.append(")");
		} else if (f.getName().equals("descriptorLength")) {
			sb.append("descriptor_length");
			sb.append(" = ");
			sb.append(descriptorLength);
			sb.append(" ");
			sb.append("(");
			sb.append("bytes");
			sb.append(")");
		} else if(f.getName().equals("dataBroadcastId")){
			sb.append("data_broadcast_id");
			sb.append(" = ");
			sb.append(dataBroadcastId);
		}else if(f.getName().equals("dataBroadcastIds")){
			List<Object> broadcastids = new ArrayList<Object>();
			for(DataBroadcastId broadcastid : dataBroadcastIds){
				int idSelectorByte = broadcastid.getIdSelectorByte();
				sb.append("id_selector_byte");
				sb.append(" = ");
				sb.append(idSelectorByte);
				broadcastids.add(sb.toString());
				sb.delete(0, sb.length());
			}
			return broadcastids;
		}else{
			return sb.toString();
		}
		return sb.toString();
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("data_broadcast_id_descriptor");
		return sb.toString();
	}
}

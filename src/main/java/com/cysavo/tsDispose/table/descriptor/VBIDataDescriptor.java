/*
 * Holds a list of VBI data entries, each with line children, and turns them into output for
 * display. getDescriptor returns a String for the tag or the length, and a nested List for the
 * entries, where a Map gathers each entry's child lines. It returns null for any other field.
 * clone copies the whole tree through VBIData.clone and VBIDataChild.clone, so the copy shares no
 * entry objects with the source.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VBIDataDescriptor extends Descriptor {

	private VBIData[] vbiDatas;

	/**
	 * <p>
	 * 构造函数
	 * </p>
	 */
	public VBIDataDescriptor() {
		// Only the tag is fixed here; descriptorLength keeps whatever value the parent gives it.
		descriptorTag = 0x45;
	}

	public VBIData[] getVbiDatas() {
		return vbiDatas;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param vbiDatas
	 *            the vbiDatas set
	 */
	public void setVbiDatas(VBIData[] vbiDatas) {
		this.vbiDatas = vbiDatas;
	}

	/**
	 * A null vbiDatas becomes an empty array in the copy, so getDescriptor on a clone never loops
	 * over null.
	 */
	@Override
	public Object clone() {
		VBIDataDescriptor tmpVbiDataDescriptor = null;
		VBIData[] tempVbiDatas = null;
		try {
			tmpVbiDataDescriptor = (VBIDataDescriptor) super.clone();
			if (vbiDatas != null) {
				tempVbiDatas = vbiDatas.clone();
				for (int i = 0; i < vbiDatas.length; i++) {
					tempVbiDatas[i] = (VBIData) vbiDatas[i].clone();
				}
			} else {
				tempVbiDatas = new VBIData[0];
			}
			tmpVbiDataDescriptor.setVbiDatas(tempVbiDatas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpVbiDataDescriptor;
	}

	/**
	 * The tag and length branches return straight away, so only the vbiDatas branch reaches the
	 * shared builder-reuse logic below.
	 */
	@Override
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
			return sb.toString();

		} else if (f.getName().equals("descriptorLength")) {
			sb.append("descriptor_length");
			sb.append(" = ");
			sb.append(descriptorLength);
			sb.append(" ");
			sb.append("(");
			sb.append("bytes");
			sb.append(")");
			return sb.toString();

		} else if (f.getName().equals("vbiDatas")) {

			// As a worked example, one entry with id 1, length 2 and one child (parity 1, offset
			// 7) yields ["data_service_id = EBU teletext", "data_service_descriptor_length = 2",
			// {vbi_data_children=["field_parity = 1", "line_off_set = 7"]}].
			List<Object> list = new ArrayList<Object>();
			for (VBIData data : vbiDatas) {
				int dataServiceId = data.getDataServiceId();
				int dataServiceDescriptorLength = data
						.getDataServiceDescriptorLength();
				VBIDataChild[] child = data.getVbiDataChildren();

				// A new map is made for each entry, so each entry's children stay in their own
				// map.
				Map<String, List<Object>> mapList = new HashMap<String, List<Object>>();
				List<Object> childList = new ArrayList<Object>();
				for (VBIDataChild vbiDataChild : child) {

					int fieldParity = vbiDataChild.getFieldParity();
					int lineOffset = vbiDataChild.getLineOffset();
					sb.append("field_parity");
					sb.append(" ");
					sb.append("=");
					sb.append(" ");
					sb.append(fieldParity);
					childList.add(sb.toString());
					// The one builder is shared across all entries, so it has to be cleared after
					// each string; without this, every entry would hold all the text added before
					// it.
					sb.delete(0, sb.length());

					sb.append("line_off_set");
					sb.append(" ");
					sb.append("=");
					sb.append(" ");
					sb.append(lineOffset);
					childList.add(sb.toString());
					sb.delete(0, sb.length());

				}
				sb.append("data_service_id");
				sb.append(" ");
				sb.append("=");
				sb.append(" ");
				sb.append(getDataServiceIdValue(dataServiceId));
				list.add(sb.toString());
				sb.delete(0, sb.length());

				sb.append("data_service_descriptor_length");
				sb.append(" ");
				sb.append("=");
				sb.append(" ");
				sb.append(dataServiceDescriptorLength);
				list.add(sb.toString());
				sb.delete(0, sb.length());

				// Entries with no children add just their two strings and no map.
				if (childList.size() != 0) {
					mapList.put("vbi_data_children", childList);
					list.add(mapList);
				}
			}
			return list;
		}

		return null;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param dataServiceId
	 *            the data service id to get the value
	 * @return the value of data service id to get
	 */
	private String getDataServiceIdValue(int dataServiceId) {
		String retVal = "";

		switch (dataServiceId) {
		case 0x00:
			retVal = "reserved for future use";
			break;
		case 0x01:
			retVal = "EBU teletext";
			break;
		case 0x02:
			retVal = "inverted teletext ";
			break;
		case 0x03:
			retVal = "reserved";
			break;
		case 0x04:
			retVal = "VPS ";
			break;
		case 0x05:
			retVal = "WSS ";
			break;
		case 0x06:
			retVal = "Closed Captioning";
			break;
		case 0x07:
			retVal = "monochrome 4:2:2 samples";
			break;
		// Ids above 0xFF, and negative ids, fall through and return an empty string.
		default:
			if (dataServiceId >= 0x08 && dataServiceId <= 0xFF) {
				retVal = "reserved for future use";

			}
			break;
		}
		return retVal;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("vbi_data_descriptor");
		return sb.toString();
	}
}

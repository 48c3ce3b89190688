/*
 * Holds the fields of an AC3 descriptor with tag 0x6A and formats them for display. Flags and
 * additionalInfoLength start at -1 and keep that value until a setter changes them. clone copies
 * the descriptor with its own additional info array, and getDescriptor returns one "name = value"
 * line per call, picked by the reflected field's name.
 */
package com.cysavo.tsDispose.table.descriptor;

import com.cysavo.common.tools.DataTransform;

import java.lang.reflect.Field;

/**
 * 类名称：AC3Descriptor
 * 类描述：AC3描述子
 */
public class AC3Descriptor extends Descriptor {
	
	private int componentTypeFlag;
	private int bsidFlag;
	private int mainidFlag;
	private int asvcFlag;
	/**
	 * Starts at 0x0F, printed by getDescriptor as 15 under reserved_flag.
	 */
	private int reservedFlags;
	private int componentType;
	private int bsid;
	private int mainid;
	private int asvc;
	private int additionalInfoLength;
	/**
	 * Null until set; clone gives the copy an empty array in that case.
	 */
	private byte[] additionalInfo;
	
	public AC3Descriptor() {
		descriptorTag = 0x6A;
		// Flags start at -1 while componentType, bsid, mainid and asvc start at 0, so in the
		// output an unset flag differs from a field that holds zero.
		componentTypeFlag = -1;
		bsidFlag = -1;
		mainidFlag = -1;
		asvcFlag = -1;
		reservedFlags = 0x0F;
		componentType = 0x00;
		bsid = 0x00;
		mainid = 0x00;
		asvc = 0x00;
		// -1 stays here until setAdditionalInfoLength runs, so it appears as "-1 bytes" in
		// getDescriptor's output.
		additionalInfoLength = -1;
		additionalInfo = null;
	}

	/**
	 * @return the componentTypeFlag
	 */
	public int getComponentTypeFlag() {
		return componentTypeFlag;
	}

	/**
	 * @param componentTypeFlag the componentTypeFlag to set
	 */
	public void setComponentTypeFlag(int componentTypeFlag) {
		this.componentTypeFlag = componentTypeFlag;
	}

	/**
	 * @return the bsidFlag
	 */
	public int getBsidFlag() {
		return bsidFlag;
	}

	/**
	 * @param bsidFlag the bsidFlag to set
	 */
	public void setBsidFlag(int bsidFlag) {
		this.bsidFlag = bsidFlag;
	}

	/**
	 * @return the mainidFlag
	 */
	public int getMainidFlag() {
		return mainidFlag;
	}

	/**
	 * @param mainidFlag the mainidFlag to set
	 */
	public void setMainidFlag(int mainidFlag) {
		this.mainidFlag = mainidFlag;
	}

	/**
	 * @return the asvcFlag
	 */
	public int getAsvcFlag() {
		return asvcFlag;
	}

	/**
	 * @param asvcFlag the asvcFlag to set
	 */
	public void setAsvcFlag(int asvcFlag) {
		this.asvcFlag = asvcFlag;
	}

	/**
	 * @return the reservedFlags
	 */
	public int getReservedFlags() {
		return reservedFlags;
	}

	/**
	 * @param reservedFlags the reservedFlags to set
	 */
	public void setReservedFlags(int reservedFlags) {
		this.reservedFlags = reservedFlags;
	}

	/**
	 * @return the componentType
	 */
	public int getComponentType() {
		return componentType;
	}

	/**
	 * @param componentType the componentType to set
	 */
	public void setComponentType(int componentType) {
		this.componentType = componentType;
	}

	/**
	 * @return the bsid
	 */
	public int getBsid() {
		return bsid;
	}

	/**
	 * @param bsid the bsid to set
	 */
	public void setBsid(int bsid) {
		this.bsid = bsid;
	}

	/**
	 * @return the mainid
	 */
	public int getMainid() {
		return mainid;
	}

	/**
	 * @param mainid the mainid to set
	 */
	public void setMainid(int mainid) {
		this.mainid = mainid;
	}

	/**
	 * @return the asvc
	 */
	public int getAsvc() {
		return asvc;
	}

	/**
	 * @param asvc the asvc to set
	 */
	public void setAsvc(int asvc) {
		this.asvc = asvc;
	}

	/**
	 * @return the additionalInfoLength
	 */
	public int getAdditionalInfoLength() {
		return additionalInfoLength;
	}

	/**
	 * @param additionalInfoLength the additionalInfoLength to set
	 */
	public void setAdditionalInfoLength(int additionalInfoLength) {
		this.additionalInfoLength = additionalInfoLength;
	}

	/**
	 * @return the additionalInfo
	 */
	public byte[] getAdditionalInfo() {
		return additionalInfo;
	}

	/**
	 * @param additionalInfo the additionalInfo to set
	 */
	public void setAdditionalInfo(byte[] additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	/**
	 * super.clone copies the int fields; the additional info array is then cloned so the copy does
	 * not share it. If super.clone throws, the trace is printed and null is returned.
	 */
	@Override
	public Object clone() {
		AC3Descriptor tmpAC3Descriptor = null;
		try {
			tmpAC3Descriptor = (AC3Descriptor)super.clone();
			byte[] tempAdditionalInfos;
			if (this.additionalInfo != null) {
				tempAdditionalInfos = this.additionalInfo.clone();
			}else {
				tempAdditionalInfos = new byte[0];
			}
			tmpAC3Descriptor.setAdditionalInfo(tempAdditionalInfos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return tmpAC3Descriptor;
	}

	/**
	 * Reads only f.getName() and compares it against each field name in turn. For descriptorTag
	 * the line reads "descriptor_tag = 106 (0x6a)", since Integer.toHexString gives lowercase hex;
	 * a name not listed gives an empty string.
	 */
	@Override
	public Object getDescriptor(Field f) {
		
		StringBuilder sb = new StringBuilder();
		
		if (f.getName().equals("descriptorTag")) {
			sb.append("descriptor_tag");
			sb.append(" = ");
			sb.append(this.descriptorTag);
			sb.append(" ");
			sb.append("(0x");
			sb.append(Integer.toHexString(this.descriptorTag));
			sb.append(")");
		}else if (f.getName().equals("descriptorLength")) {
			sb.append("descriptor_length");
			sb.append(" = ");
			sb.append(this.descriptorLength);
			sb.append(" ");
			sb.append("(");
			sb.append("bytes");
			sb.append(")");
		}else if (f.getName().equals("componentTypeFlag")) {
			sb.append("component_type_flag");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.componentTypeFlag);
		}else if (f.getName().equals("bsidFlag")) {
			sb.append("bsid_flag");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.bsidFlag);
		}else if (f.getName().equals("mainidFlag")) {
			sb.append("mainid_flag");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.mainidFlag);
		}else if (f.getName().equals("asvcFlag")) {
			sb.append("asvc_flag");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.asvcFlag);
		}else if (f.getName().equals("reservedFlags")) {
			// The label is reserved_flag, singular, though the field is reservedFlags; anything
			// matching on this output must use the label.
			sb.append("reserved_flag");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.reservedFlags);
		}else if (f.getName().equals("componentType")) {
			sb.append("component_type");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.componentType);
		}else if (f.getName().equals("bsid")) {
			sb.append("bs_Id");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.bsid);
		}else if (f.getName().equals("mainid")) {
			sb.append("main_id");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.mainid);
		}else if (f.getName().equals("asvc")) {
			sb.append("asvc");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.asvc);
		}else if (f.getName().equals("additionalInfoLength")) {
			sb.append("additional_Info_Length");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.additionalInfoLength);
			sb.append(" ");
			sb.append("bytes");
		}else if (f.getName().equals("additionalInfo")) {
			sb.append("additional_Info");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(DataTransform.getInstance().byteArrayToHexString(additionalInfo));
		}
		return sb.toString();
	}
	
	/**
	 * Returns the fixed label AC3_Descriptor whatever the field values.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AC3");
		sb.append("_");
		sb.append("Descriptor");
		return sb.toString();
	}

}

/*
 * Holds the fields of a conditional-access descriptor with tag 0x09 and turns them into display
 * text. clone gives a copy whose private data array is separate from this one, and getDescriptor
 * formats one field per call, chosen by the reflected field's name.
 */
package com.cysavo.tsDispose.table.descriptor;

import com.cysavo.common.tools.DataTransform;

import java.lang.reflect.Field;

/**
 * 类名称：CADescriptor
 * 类描述：条件接收描述子
 */
public class CADescriptor extends Descriptor {
	
	private int caSystemId;
	private int caPid;
	private int newCaPid;
	private int privateDataByteLength;
	/**
	 * Raw private data bytes; may be null until set, and clone replaces null with an empty array
	 * in the copy.
	 */
	private byte[] privateDataByte;
	
	public CADescriptor() {
		descriptorTag = 0x09;
	}

	/**
	 * @return the caSystemId
	 */
	public int getCaSystemId() {
		return caSystemId;
	}

	/**
	 * @param caSystemId the caSystemId to set
	 */
	public void setCaSystemId(int caSystemId) {
		this.caSystemId = caSystemId;
	}

	/**
	 * @return the caPid
	 */
	public int getCaPid() {
		return caPid;
	}

	/**
	 * @param caPid the caPid to set
	 */
	public void setCaPid(int caPid) {
		this.caPid = caPid;
	}
	
	/**
	 * @return the privateDataByteLength
	 */
	public int getPrivateDataByteLength() {
		return privateDataByteLength;
	}

	/**
	 * @param privateDataByteLength the privateDataByteLength to set
	 */
	public void setPrivateDataByteLength(int privateDataByteLength) {
		this.privateDataByteLength = privateDataByteLength;
	}

	/**
	 * @return the privateDataByte
	 */
	public byte[] getPrivateDataByte() {
		return privateDataByte;
	}

	/**
	 * @param privateDataByte the privateDataByte to set
	 */
	public void setPrivateDataByte(byte[] privateDataByte) {
		this.privateDataByte = privateDataByte;
	}
	
	

	public int getNewCaPid() {
		return newCaPid;
	}

	public void setNewCaPid(int newCaPid) {
		this.newCaPid = newCaPid;
	}

	/**
	 * Copies this descriptor through super.clone, then gives the copy its own private data array
	 * so that changes to one array do not show in the other. If super.clone throws, the stack
	 * trace is printed and null is returned.
	 */
	@Override
	public Object clone() {
		CADescriptor tmpCaDescriptor = null;
		try {
			tmpCaDescriptor = (CADescriptor)super.clone();
			byte[] tmpPrivateDataByte;
			if (privateDataByte != null) {
				tmpPrivateDataByte = this.privateDataByte.clone();
			}else {
				tmpPrivateDataByte = new byte[0];
			}
			tmpCaDescriptor.setPrivateDataByte(tmpPrivateDataByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return tmpCaDescriptor;
	}

	/**
	 * Only f.getName() is read. For descriptorTag 9 the result is "descriptor_tag = 9 (0x9)", and
	 * for caPid 256 it is "ca_pid = 256". Any name not listed here, newCaPid included, returns
	 * null instead of a string.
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
		}else if (f.getName().equals("caSystemId")) {
			sb.append("ca_system_id");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.caSystemId);
		}else if (f.getName().equals("caPid")) {
			sb.append("ca_pid");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.caPid);
		}else if (f.getName().equals("privateDataByteLength")) {
			sb.append("private_data_byte_length");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.privateDataByteLength);
			sb.append(" ");
			sb.append("bytes");
		}else if (f.getName().equals("privateDataByte")) {
			sb.append("private_data_byte");
			sb.append(" ");
			sb.append("=");
			String privateData = DataTransform.getInstance().byteArrayToHexString(this.privateDataByte);
			// An empty hex string is shown as 0 so the line still carries a value.
			if (privateData.equals("")) {
				sb.append(" 0 ");
			}else {
				sb.append(privateData);
			}
		}else {
			return null;
		}
		
		return sb.toString();
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CA_descriptor");
		return sb.toString();
	}

}

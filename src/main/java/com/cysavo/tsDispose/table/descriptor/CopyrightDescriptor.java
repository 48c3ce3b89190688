package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CopyrightDescriptor extends Descriptor {

	private int copyrightIdentifier;

	private List<Copyright> copyrights = new ArrayList<Copyright>();

	public List<Copyright> getCopyrights() {
		return copyrights;
	}

	public void setCopyrights(List<Copyright> copyrights) {
		this.copyrights = copyrights;
	}

	public int getCopyrightIdentifier() {
		return copyrightIdentifier;
	}

	public void setCopyrightIdentifier(int copyrightIdentifier) {
		this.copyrightIdentifier = copyrightIdentifier;
	}

	public Object clone() {
		CopyrightDescriptor tmpCopyrightDescriptor = null;
		try {
			tmpCopyrightDescriptor = (CopyrightDescriptor) super.clone();
			List<Copyright> tmpCopyrights = new ArrayList<Copyright>();
			if (copyrights != null)
			{
				for(Copyright copyright: copyrights)
				{
					// Reassigning the loop variable changes only the local reference, not the
					// source list.
					copyright = (Copyright) copyright.clone();
					tmpCopyrights.add(copyright);
				}
			}
			tmpCopyrightDescriptor.setCopyrights(tmpCopyrights);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpCopyrightDescriptor;
	}

	public Object getDescriptor(Field f) {
		StringBuilder sb = new StringBuilder();
		// The tag is shown in decimal and hex, so 13 reads descriptor_tag = 13 (0xd).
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
		} else if (f.getName().equals("copyrightIdentifier")) {
			sb.append("copy_right_identifier");
			sb.append(" = ");
			sb.append(copyrightIdentifier);
		} else if (f.getName().equals("copyrights")) {
			List<Object> copyrightList = new ArrayList<Object>();
			for(Copyright right : copyrights){
				int additionalCopyrightInfo = right.getAdditionalCopyrightInfo();
				sb.append("additional_copy_right_info");
				sb.append(" ");
				sb.append("=");
				sb.append(additionalCopyrightInfo);
				copyrightList.add(sb.toString());
				sb.delete(0, sb.length());
			}
			return copyrightList;
		} else {
			return sb.toString();
		}
		return sb.toString();
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("copy_right_descriptor");
		return sb.toString();
	}
}

/*
 * Carries one component tag and prints it, with the inherited tag and length, as "name = value"
 * text chosen by a reflected Field's name. The constructor presets the tag, so each new instance
 * reports 0x52 until something changes it.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class StreamIdentifierDescriptor extends Descriptor {
	/**
	 * -1 marks a component tag that was never set.
	 */
	private int componentTag = -1;

	public StreamIdentifierDescriptor() {
		this.descriptorTag = 0x52;
	}

	public int getComponentTag() {
		return componentTag;
	}

	public void setComponentTag(int componentTag) {
		this.componentTag = componentTag;
	}

	@Override
	public Object clone() {
		StreamIdentifierDescriptor tmpStreamIdentifierDescriptor = null;
		try {
			tmpStreamIdentifierDescriptor = (StreamIdentifierDescriptor) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpStreamIdentifierDescriptor;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("stream_identifier_descriptor");
		return sb.toString();
	}

	@Override
	public Object getDescriptor(Field f) {
		// The preset tag prints as "descriptor_tag = 82 (0x52)". Names other than the three
		// handled return null.
		StringBuilder sb = new StringBuilder();
		if (f.getName().equals("descriptorTag")) {
			sb.append("descriptor_tag");
			sb.append(" = ");
			sb.append(this.descriptorTag);
			sb.append(" ");
			sb.append("(0x" + Integer.toHexString(this.descriptorTag) + ")");
		} else if (f.getName().equals("descriptorLength")) {
			sb.append("descriptor_length");
			sb.append(" = ");
			sb.append(this.descriptorLength);
			sb.append(" ");
			sb.append("(");
			sb.append("bytes");
			sb.append(")");
		} else if (f.getName().equals("componentTag")) {
			sb.append("component_tag");
			sb.append(" = ");
			sb.append(this.componentTag);
		} else {
			return null;
		}
		return sb.toString();
	}

}

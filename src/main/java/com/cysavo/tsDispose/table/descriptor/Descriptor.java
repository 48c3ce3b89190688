package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

/**
 * 描述子基类。标签未知的描述子直接用本类保存，原始数据（tag、length 和负载）存于 content。
 */
public class Descriptor implements Cloneable {

	// 描述子标签 8bit
	protected int descriptorTag;
	// 描述子长度 8bit，不含 tag 和 length 两个字节
	protected int descriptorLength;
	// 所属输入通道（CA 描述子用于区分来源），0 表示未设置
	private int channel;
	// 原始数据：content[0] 为 tag，content[1] 为 length，其后为负载
	private int[] content;

	public Descriptor() {
	}

	public int getDescriptorTag() {
		return descriptorTag;
	}

	public void setDescriptorTag(int descriptorTag) {
		this.descriptorTag = descriptorTag;
	}

	public int getDescriptorLength() {
		return descriptorLength;
	}

	public void setDescriptorLength(int descriptorLength) {
		this.descriptorLength = descriptorLength;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int[] getContent() {
		return content;
	}

	public void setContent(int[] content) {
		this.content = content;
	}

	/**
	 * The raw content is copied so that a clone never shares it; null stays null.
	 */
	@Override
	public Object clone() {
		Descriptor tmpDescriptor = null;
		try {
			// Object.clone copies every field shallowly, so without the step below the copy would
			// share the content array.
			tmpDescriptor = (Descriptor) super.clone();
			if (content != null) {
				// Copying an int array copies the values themselves, so the copy is fully
				// independent of the original.
				tmpDescriptor.setContent(content.clone());
			}
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace();
		}
		// The class implements Cloneable, so Object.clone does not throw here and the result is
		// not null.
		return tmpDescriptor;
	}

	/**
	 * Display text of one field for the PSI/SI tree; null for fields that are not shown.
	 * Subclasses override it for their own fields.
	 */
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
		} else if (f.getName().equals("content")) {
			// Only the payload after the tag and length bytes is shown, as hex.
			if (content == null || content.length <= 2) {
				// A length of 2 holds only the tag and length bytes, so an empty payload shows
				// nothing.
				return null;
			}
			sb.append("descriptor_data");
			sb.append(" = ");
			sb.append("0x");
			for (int i = 2; i < content.length; i++) {
				// Masking keeps the low byte, so -1 prints as "ff" rather than "ffffffff".
				String hex = Integer.toHexString(content[i] & 0xff);
				// Pads single digits so each byte takes two characters. For example, content {tag,
				// 3, 0x0a, 0xff, 0x05} gives "descriptor_data = 0x0aff05".
				if (hex.length() < 2) {
					sb.append("0");
				}
				sb.append(hex);
			}
		} else {
			return null;
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("unknown_descriptor");
		return sb.toString();
	}
}

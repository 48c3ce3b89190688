/*
 * Models the multilingual network name descriptor, tag 0x5B, which holds a list of
 * MultilingualNetworkName entries. The constructor sets the tag and starts with an empty list.
 * clone builds a fresh list of cloned entries. getDescriptor renders the tag, the length, or, for
 * the list field, three strings per entry, choosing the branch by the reflected field's name.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 多语言网络名描述符（multilingual_network_name_descriptor）
 */
public class MultilingualNetworkNameDescriptor extends Descriptor {

	/** 多语言网络名列表 */
	private List<MultilingualNetworkName> multilingualNetworkNames;

	/**
	 * Creating the list here means a fresh instance can be rendered by getDescriptor without a
	 * null list.
	 */
	public MultilingualNetworkNameDescriptor() {
		descriptorTag = 0x5B;
		multilingualNetworkNames = new ArrayList<MultilingualNetworkName>();
	}

	/**
	 * @return multilingualNetworkNames multilingualNetworkNames
	 */
	public List<MultilingualNetworkName> getMultilingualNetworkNames() {
		return multilingualNetworkNames;
	}

	/**
	 * @param multilingualNetworkNames
	 *            待设置的 multilingualNetworkNames
	 */
	public void setMultilingualNetworkNames(List<MultilingualNetworkName> multilingualNetworkNames) {
		// Keeps the caller's list itself. The list branch of getDescriptor loops over it with no
		// null check, so it must not be null there.
		this.multilingualNetworkNames = multilingualNetworkNames;
	}
	
	@Override
	public Object clone() {
		MultilingualNetworkNameDescriptor tmpMultilingualNetworkNameDescriptor = null;
		try {
			tmpMultilingualNetworkNameDescriptor = (MultilingualNetworkNameDescriptor) super.clone();
			// A new list is always created, so a null list in the original becomes an empty list
			// in the copy.
			List<MultilingualNetworkName> tmpMultilingualNetworkNames = new ArrayList<MultilingualNetworkName>();
			if (multilingualNetworkNames != null) {
				for (MultilingualNetworkName multilingualNetworkName : multilingualNetworkNames) {
					// Reassigning the loop variable only changes the local name; the clone is
					// added to the new list, and the original list keeps its own entries.
					multilingualNetworkName = (MultilingualNetworkName) multilingualNetworkName.clone();
					tmpMultilingualNetworkNames.add(multilingualNetworkName);
				}
			}
			tmpMultilingualNetworkNameDescriptor.setMultilingualNetworkNames(tmpMultilingualNetworkNames);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpMultilingualNetworkNameDescriptor;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Returns only the fixed name, without entries.
		sb.append("multilingual_network_name_descriptor");
		return sb.toString();
	}

	@Override
	public Object getDescriptor(Field f) {
		StringBuilder sb = new StringBuilder();
		// Branches on the reflected field's name; any other name falls through and returns "".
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
		}else if (f.getName().equals("multilingualNetworkNames")) {
			// Adds three strings per entry, in order. For example, code "eng", name "Net" and
			// length 3 give "iso_639_language_code = eng", "network_name = Net" and
			// "network_name_length = 3 bytes". A null code or name appends as "null".
			List<Object> entryList = new ArrayList<Object>();
			for (MultilingualNetworkName multilingualNetworkName : multilingualNetworkNames) {
				String iso639LanguageCode = multilingualNetworkName.getIso639LanguageCode();
				String networkName = multilingualNetworkName.getNetworkName();
				int networkNameLength = multilingualNetworkName.getNetworkNameLength();
				sb.append("iso_639_language_code");
				sb.append(" = ");
				sb.append(iso639LanguageCode);
				entryList.add(sb.toString());
				sb.delete(0, sb.length());
				sb.append("network_name");
				sb.append(" = ");
				sb.append(networkName);
				entryList.add(sb.toString());
				sb.delete(0, sb.length());
				sb.append("network_name_length");
				sb.append(" = ");
				sb.append(networkNameLength);
				sb.append(" ");
				sb.append("bytes");
				entryList.add(sb.toString());
				sb.delete(0, sb.length());
			}
			return entryList;
		}
		// Returned for the tag and length branches and for any unmatched field name; only the list
		// branch returns a List.
		return sb.toString();
	}
	
}

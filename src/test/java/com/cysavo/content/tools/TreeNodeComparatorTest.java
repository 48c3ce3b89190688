/*
 * Checks that a TreeMap ordered by TreeNodeComparator sorts channel names by text first and then
 * by number. ASI-2 comes before ASI-10, the bare IP comes before its numbered names, and IP-01 and
 * IP-1 stay as two separate keys. A TreeMap keeps only one of two keys its comparator calls equal,
 * so all eight surviving proves each pair compares nonzero.
 */
package com.cysavo.content.tools;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/**
 * The order of the channel nodes in the mux panes' trees (MuxInfoPane.treeChannelNodes).
 */
public class TreeNodeComparatorTest {

	@Test
	public void channelNamesSortByTextThenNumber() {
		Map<String, Object> nodes = new TreeMap<String, Object>(new TreeNodeComparator());
		for (String key : new String[] { "IP-10", "ASI-2", "IP-2", "IP", "ASI-10", "IP-1", "Tuner", "IP-01" }) {
			nodes.put(key, key);
		}
		assertEquals(Arrays.asList("ASI-2", "ASI-10", "IP", "IP-01", "IP-1", "IP-2", "IP-10", "Tuner"),
				new ArrayList<String>(nodes.keySet()));
	}
}

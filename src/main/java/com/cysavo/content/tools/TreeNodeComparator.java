package com.cysavo.content.tools;

import java.util.Comparator;

/**
 * Orders tree channel node names such as "ASI-2", "ASI-10", "IP-1" ... "IP-160": the text part
 * alphabetically, then the number that ends the name by its value, so "IP-2" sorts before "IP-10".
 * Names without a trailing number sort before numbered names with the same text.
 */
public class TreeNodeComparator implements Comparator<String> {

	@Override
	public int compare(String o1, String o2) {
		int end1 = digitsStart(o1);
		int end2 = digitsStart(o2);
		// Case-sensitive String.compareTo on the text part, so "ASI-" sorts before "IP-".
		int result = o1.substring(0, end1).compareTo(o2.substring(0, end2));
		if (result != 0) {
			return result;
		}
		String num1 = o1.substring(end1);
		String num2 = o2.substring(end2);
		if (num1.length() == 0 || num2.length() == 0) {
			// An empty number sorts first, e.g. "IP-" before "IP-1".
			return num1.length() - num2.length();
		}
		// 先比较去掉前导0后的长度, 再逐位比较, 不受数字长度限制
		num1 = stripZeros(num1);
		num2 = stripZeros(num2);
		if (num1.length() != num2.length()) {
			return num1.length() - num2.length();
		}
		result = num1.compareTo(num2);
		// Equal values with different padding, such as "IP-01" and "IP-1", fall back to the whole
		// string, so 0 is returned only for equal names.
		return result != 0 ? result : o1.compareTo(o2);
	}

	private static int digitsStart(String s) {
		int i = s.length();
		while (i > 0 && Character.isDigit(s.charAt(i - 1))) {
			i--;
		}
		return i;
	}

	private static String stripZeros(String s) {
		int i = 0;
		// Keeps at least one digit, so "000" becomes "0".
		while (i < s.length() - 1 && s.charAt(i) == '0') {
			i++;
		}
		return s.substring(i);
	}
}

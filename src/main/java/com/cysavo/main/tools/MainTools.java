/*
 * Formats a millisecond duration as text starting with " Spend ", leaving out the hours and
 * minutes parts when they are zero.
 */
package com.cysavo.main.tools;

public class MainTools {
	
	public static String getTime(long time) {
		// For example, 3,725,000 ms becomes 3,725 s, then 1 hour, 2 minutes and 5 seconds; the
		// sub-second remainder is dropped.
		time = time / 1000;
		int hours = (int)(time/3600);
		time = time-hours*3600;
		int minutes = (int)(time /60);
		time = time - minutes*60;
		int seconds = (int)time;
		StringBuffer buf = new StringBuffer();
		buf.append(" Spend ");
		switch (hours) {
		case 0:
			break;

		default:
			buf.append(" hours ");
			buf.append(hours);
		}
		switch (minutes) {
		case 0:
			break;

		default:
			buf.append(" minutes ");
			buf.append(minutes);
		}
		buf.append(seconds);
		buf.append(" seconds");
		return buf.toString();
	}

}

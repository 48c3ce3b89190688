package com.cysavo.tsDispose.table;

import java.lang.reflect.Field;

/**
 * One program entry of a PAT: program number and the PID of its PMT (or of the NIT for program
 * number 0), plus the input source the entry was read from.
 */
public class Pat implements Cloneable {

	private int programNumber;// 16bit
	private int pmtPid;// 13bit
	/**
	 * -1 until setSource is called.
	 */
	private int source = -1;

	public int getProgramNumber() {
		return programNumber;
	}

	public void setProgramNumber(int programNumber) {
		this.programNumber = programNumber;
	}

	public int getPmtPid() {
		return pmtPid;
	}

	public void setPmtPid(int pmtPid) {
		this.pmtPid = pmtPid;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	/**
	 * Only ints, so the shallow copy is complete; null if cloning fails.
	 */
	public Object clone() {
		Pat another = null;
		try {
			// Pat implements Cloneable, so super.clone copies both ints and the source.
			another = (Pat) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return another;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Program number 0 points at the network PID rather than a PMT.
		if (programNumber == 0) {
			sb.append("NIT ");
		} else {
			sb.append("Program ").append(programNumber).append(" ");
		}
		sb.append("[PID").append(" ").append(pmtPid).append(" ");
		// For example, pmtPid 256 prints as "[PID 256 (0x100)]".
		sb.append("(0x").append(Integer.toHexString(pmtPid)).append(")]");
		return sb.toString();
	}

	/**
	 * Display string for programNumber or pmtPid; null for any other field.
	 */
	public Object getPatInfo(Field f) {
		StringBuilder sb = new StringBuilder();
		String fieldName = f.getName();
		if (fieldName.equals("programNumber")) {
			sb.append("program_number = ").append(programNumber).append(" ").append("(0x" + Integer.toHexString(programNumber) + ")");
		} else if (fieldName.equals("pmtPid")) {
			// A PID under program number 0 is labelled network_PID, as in toString.
			if (programNumber == 0) {
				sb.append("network_PID = ");
			} else {
				sb.append("program_map_PID = ");
			}
			sb.append(pmtPid).append(" ").append("(0x" + Integer.toHexString(pmtPid) + ")");
		} else {
			return null;
		}
		return sb.toString();
	}
}

/*
 * Records the section numbers seen so far for one set of sections, together with a buffer and the
 * last section number. isExist checks whether a number has already been added.
 */
package com.cysavo.tsDispose.table;

import java.util.ArrayList;
import java.util.List;

public class Section4Bouquet {
	private byte[] buffer;
	/**
	 * addSectionNumber does not check for repeats, so callers use isExist first if numbers must be
	 * unique.
	 */
	private List<Integer> sectionNumbers = new ArrayList<Integer>();
	private int lastSectionNumber;

	public byte[] getBuffer() {
		return this.buffer;
	}

	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}

	public List<Integer> getSectionNumbers() {
		return this.sectionNumbers;
	}

	public void addSectionNumber(int number) {
		this.sectionNumbers.add(number);
	}

	public int getLastSectionNumber() {
		return this.lastSectionNumber;
	}

	public void setLastSectionNumber(int number) {
		this.lastSectionNumber = number;
	}

	public boolean isExist(int number) {
		for (Integer integer : sectionNumbers) {
			// Unboxes the Integer, so values are compared, not references.
			if (integer == number) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Models one PAT section as header fields, a list of Pat program entries, a 4-byte CRC and an
 * optional raw buffer. addPat, removePat and clearPats keep sectionLength in step with the program
 * list: each entry counts 4 bytes on top of the empty-table value of 9. setPats and
 * setSectionLength replace the list or the length without that bookkeeping, so a caller that uses
 * them must keep the two consistent itself. toString gives a one-line label, getPatSectionInfo
 * renders one field at a time for a reflection-driven display, and clone yields an independent
 * copy.
 */
package com.cysavo.tsDispose.table;

import com.cysavo.common.tools.DataTransform;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * PAT表 Program Association Table (ISO/IEC 13818-1 2.4.4.3)
 */
public class PatSection implements Cloneable {

	private int tableId;// 8bit
	private int sectionSyntaxIndicator;// 1bit
	/**
	 * Counts the bytes after the length field through the CRC; with two programs it is 9 + 2 * 4 =
	 * 17.
	 */
	private int sectionLength;// 12bit
	private int transportStreamId;// 16bit
	private int versionNumber;// 5bit
	private int currentNextIndicator;// 1bit
	private int sectionNumber;// 8bit
	private int lastSectionNumber;// 8bit

	/**
	 * Program entries in insertion order. setPats stores the given list itself, and getPats and
	 * getPatSectionInfo hand out the live list.
	 */
	protected List<Pat> pats;

	protected byte[] crc = new byte[4];// crc            0 < uint32 < MAX(uint32)

	/**
	 * Only setBuffer and clone assign it here; getPatSectionInfo never displays it.
	 */
	private byte[] buffer = null; //原始数据

	public PatSection() {
		// 9 is the section length with no programs: 5 header bytes after the length field plus
		// 4 CRC bytes; addPat grows it by 4 per program.
		sectionLength = 9;
		tableId = 0;
		sectionSyntaxIndicator = 1;
		currentNextIndicator = 1;
		pats = new ArrayList<Pat>();
	}

	/**
	 * 添加节目
	 * @param pat 节目
	 */
	public void addPat(Pat pat) {
		// A null entry is ignored, so the length is not raised for an entry that was never added.
		if (pat == null)
			return;
		pats.add(pat);
		// Each PAT program entry occupies 4 bytes of the section.
		this.sectionLength += 4;
	}

	/**
	 * 删除节目号对应的节目，每删除一项段长度减4
	 * @param programNumber 节目号
	 */
	public void removePat(int programNumber) {
		// The iterator's own remove is used so entries can be dropped during the walk; every entry
		// with the number goes, each lowering the length by 4, and no match leaves both unchanged.
		Iterator<Pat> it = pats.iterator();
		while (it.hasNext()) {
			Pat pat = it.next();
			if (pat.getProgramNumber() == programNumber) {
				it.remove();
				this.sectionLength -= 4;
			}
		}
	}

	/**
	 * 清除节目，段长度回到空表的值
	 */
	public void clearPats() {
		pats.clear();
		// Back to the same empty-table value the constructor sets.
		this.sectionLength = 9;
	}

	/**
	 * Deep copy: the program list, buffer and crc get fresh copies so edits to the clone do not
	 * reach this section. On failure the result may be null.
	 */
	public Object clone() {
		PatSection another = null;
		try {
			// super.clone copies the int fields, but the list and arrays would still be shared, so
			// they are replaced below.
			another = (PatSection) super.clone();
			List<Pat> tmpPats = new ArrayList<Pat>();
			if (pats != null) {
				for (Pat pat : pats) {
					// Each entry goes through Pat.clone instead of being shared by reference.
					tmpPats.add((Pat) pat.clone());
				}
			}
			// The clone always gets a new list, empty when this section's list is null.
			another.setPats(tmpPats);

			if (buffer != null) {
				another.setBuffer(buffer.clone());
			}
			if (crc != null) {
				another.setCrc(crc.clone());
			}
		} catch (Exception e) {
			// If super.clone succeeded before the failure, the partly copied object is returned
			// rather than null.
			e.printStackTrace();
		}
		return another;
	}

	public int getTableId() {
		return tableId;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	public int getSectionSyntaxIndicator() {
		return sectionSyntaxIndicator;
	}

	public void setSectionSyntaxIndicator(int sectionSyntaxIndicator) {
		this.sectionSyntaxIndicator = sectionSyntaxIndicator;
	}

	public int getSectionLength() {
		return sectionLength;
	}

	public void setSectionLength(int sectionLength) {
		this.sectionLength = sectionLength;
	}

	public int getTransportStreamId() {
		return transportStreamId;
	}

	public void setTransportStreamId(int transportStreamId) {
		this.transportStreamId = transportStreamId;
	}

	public int getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(int versionNumber) {
		this.versionNumber = versionNumber;
	}

	public int getCurrentNextIndicator() {
		return currentNextIndicator;
	}

	public void setCurrentNextIndicator(int currentNextIndicator) {
		this.currentNextIndicator = currentNextIndicator;
	}

	public int getSectionNumber() {
		return sectionNumber;
	}

	public void setSectionNumber(int sectionNumber) {
		this.sectionNumber = sectionNumber;
	}

	public int getLastSectionNumber() {
		return lastSectionNumber;
	}

	public void setLastSectionNumber(int lastSectionNumber) {
		this.lastSectionNumber = lastSectionNumber;
	}

	public List<Pat> getPats() {
		return pats;
	}

	public void setPats(List<Pat> pats) {
		this.pats = pats;
	}

	public byte[] getCrc() {
		return crc;
	}

	public void setCrc(byte[] crc) {
		this.crc = crc;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PAT ").append(" ");
		sb.append("version").append(" ").append(versionNumber).append(" ");
		sb.append("Section").append(" ").append(sectionNumber).append(" ");
		// The PAT is always carried on PID 0x0000.
		sb.append("[PID").append(" ").append(0x00).append(" ").append("(").append("0x0000").append(")]");
		return sb.toString();
	}

	/**
	 * Returns the program list itself for the pats field, a display string for other known
	 * fields, and null for any other field.
	 */
	public Object getPatSectionInfo(Field f) {
		// Matching is on the reflected field name, so a renamed field silently drops out of the
		// display.
		String fieldName = f.getName();
		StringBuilder sb = new StringBuilder();
		if (fieldName.equals("tableId")) {
			// The value is shown in decimal and hex; a table id of 0 gives "table_ID = 0 (0x0)
			// PAT".
			sb.append("table_ID = ").append(tableId).append(" ").append("(0x" + Integer.toHexString(tableId) + ")").append(" ").append("PAT");
		} else if (fieldName.equals("sectionSyntaxIndicator")) {
			sb.append("section_Syntax_Indicator = ").append(sectionSyntaxIndicator);
		} else if (fieldName.equals("sectionLength")) {
			sb.append("section_length = ").append(sectionLength);
		} else if (fieldName.equals("transportStreamId")) {
			sb.append("transport_stream_id = ").append(transportStreamId).append(" ").append("(0x" + Integer.toHexString(transportStreamId) + ")");
		} else if (fieldName.equals("versionNumber")) {
			sb.append("version_number = ").append(versionNumber);
		} else if (fieldName.equals("currentNextIndicator")) {
			sb.append("current_next_indicator = ").append(currentNextIndicator);
		} else if (fieldName.equals("sectionNumber")) {
			sb.append("section_number = ").append(sectionNumber);
		} else if (fieldName.equals("lastSectionNumber")) {
			sb.append("last_section_number = ").append(lastSectionNumber);
		} else if (fieldName.equals("pats")) {
			// The live list is returned so the caller can expand the entries itself.
			return pats;
		} else if (fieldName.equals("crc")) {
			sb.append("CRC32 = ").append("0x").append(DataTransform.getInstance().byteArrayToHexString(crc));
		} else {
			return null;
		}
		return sb.toString();
	}
}

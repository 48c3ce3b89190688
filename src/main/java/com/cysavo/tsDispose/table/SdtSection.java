/*
 * Decodes one or more service-description table sections from raw bytes into a header plus a list
 * of SdtService entries, and keeps the section's count and length fields in step when services are
 * added, removed or replaced. analyse parses a single section into a given object. analysisLong
 * splits a buffer of back-to-back sections, runs analyse on each and merges them into one object.
 * The other mutators adjust sdtServiceScalar and sectionLength by 5 bytes plus each service's
 * descriptor loop length, so callers should change the list through them rather than through the
 * public sdtServices field.
 */
package com.cysavo.tsDispose.table;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.tool.Decoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("rawtypes")
public class SdtSection implements Cloneable {
	private int tableId;
	private int sectionSyntaxIndicator;
	/**
	 * Byte count after the 3-byte header, CRC included; 12 means an empty section (8 fixed header
	 * bytes plus the 4-byte CRC).
	 */
	private int sectionLength;
	private int transportStreamId;
	private int versionNumber;
	private int currentNextIndicator;
	private int sectionNumber;
	private int lastSectionNumber;
	private int originalNetworkId;
	/**
	 * Number of service entries, kept equal to sdtServices.size() by analyse, setSdtServices,
	 * addSdt, removeSdt and clearSdts.
	 */
	private int sdtServiceScalar;
	/**
	 * The byte values of the last buffer given to analyse, stored before any parsing so they are
	 * kept even when parsing fails.
	 */
	private int[] ints;

	public List<SdtService> sdtServices;
	/**
	 * analyse fills this array in place, and clone copies only the reference, so a clone and its
	 * source share the same CRC bytes.
	 */
	public byte[] crc = new byte[4];
	/**
	 * Set only by analysisLong, to the whole multi-section input rather than to this one section.
	 */
	private byte[] buffer = null;

	public SdtSection() {
		// Defaults describe a section with no services: table id 0x42, length 12, both indicators
		// 1 and network id 1.
		this.tableId = 0x42;
		this.sectionLength = 12;
		this.sectionSyntaxIndicator = 1;
		this.currentNextIndicator = 1;
		this.originalNetworkId = 1;

		sdtServices = new ArrayList();
	}

	/**
	 * Fills sdtSection from one complete section in buffer and returns 1, or 0 on empty input or
	 * any exception. The method is synchronized on the class, so calls from different threads run
	 * one at a time.
	 */
	public static synchronized int analyse(byte[] buffer,
			SdtSection sdtSection, int sourcePid) {
		try {
			// bit 16 carries the source flag, the low 16 bits the source
			int sourceFlag = (sourcePid & 0x10000) >> 16;
			int source = sourcePid & 0xffff;

			int[] ints = DataTransform.getInstance().byteArrayToIntArray(buffer);
			sdtSection.setInts(ints);
			// Empty input leaves every field except ints as it was.
			if (ints.length == 0)
				return 0;
			// Header layout: byte 0 table id, bytes 1-2 indicator plus 12-bit length, 3-4 stream
			// id, 5 version and current-next bit, 6-7 section numbers, 8-9 network id, byte 10
			// skipped; services start at byte 11.
			sdtSection.tableId = ints[0];
			sdtSection.sectionSyntaxIndicator = (ints[1] & 0x80) / 128;
			// The low 4 bits of byte 1 are the high bits of the length, so bytes 0xF0 0x2A give
			// 0x02A = 42.
			sdtSection.sectionLength = (ints[1] & 0x0F) * 256 + ints[2];
			sdtSection.transportStreamId = ints[3] * 256 + ints[4];
			sdtSection.versionNumber = (ints[5] & 0x3E) / 2;
			sdtSection.currentNextIndicator = (ints[5] & 0x01);
			sdtSection.sectionNumber = ints[6];
			sdtSection.lastSectionNumber = ints[7];
			sdtSection.originalNetworkId = ints[8] * 256 + ints[9];

			// First pass only counts entries, using each entry's loop length to jump to the next
			// one; the second pass decodes them.
			sdtSection.sdtServiceScalar = 0;

			int shifter = 0;
			// The end bound excludes the 4 CRC bytes: with sectionLength 42, entries are read
			// while i < 41.
			for (int i = 11; i < (sdtSection.sectionLength + 3 - 4);) {
				shifter = (ints[i + 3] & 0x0F) * 256 + ints[i + 4];
				i += 5 + shifter;
				sdtSection.sdtServiceScalar++;
			}

			sdtSection.sdtServices = new ArrayList();

			// A new list replaces any earlier services, so calling analyse again on the same
			// object does not append.
			for (int i = 11; i < (sdtSection.sectionLength + 3 - 4);) {
				SdtService sdtService = new SdtService();
				// sourceFlag is only ever 0 or 1; with 1 the entry keeps its default source of -1.
				if (sourceFlag == 0) {
					sdtService.setSource(source);
					sdtService.setServiceId(ints[i] * 256 + ints[i + 1]);
				} else if (sourceFlag == 1) {
					sdtService.setServiceId(ints[i] * 256 + ints[i + 1]);
				}
				sdtService.setEitScheduleFlag((ints[i + 2] & 0x02) >> 1);
				sdtService.setEitPresentFollowingFlag(ints[i + 2] & 0x01);
				sdtService.setRunningStatus((ints[i + 3] & 0xE0) / 32);
				sdtService.setFreeCaMode((ints[i + 3] & 0x10) >> 4);
				sdtService.setDescriptorLoopLength((ints[i + 3] & 0x0F) * 256
						+ ints[i + 4]);

				int descriptorScalar = 0, localLength = 0;
				// Each descriptor is a tag byte, a length byte and that many body bytes, so the
				// cursor moves by 2 + length.
				for (int j = i + 5; j < (i + 5 + sdtService.getDescriptorLoopLength());) {
					localLength = ints[j + 1];
					j = j + 2 + localLength;
					descriptorScalar++;
				}
				sdtService.setDescriptorScalar(descriptorScalar);

				List<Descriptor> descriptors = new ArrayList<Descriptor>();
				for (int j = i + 5; j < (i + 5 + sdtService.getDescriptorLoopLength());) {
					int length = ints[j + 1];

					// Passes the decoder exactly one descriptor, tag and length bytes included.
					int[] tempInts = new int[2 + length];
					System.arraycopy(ints, j, tempInts, 0, 2 + length);

					Descriptor descriptor = Decoder.deocdeDescriptor(
							tempInts, sourceFlag, 4);

					descriptors.add(descriptor);

					j = j + 2 + length;
				}
				if (descriptors instanceof ArrayList) {
					((ArrayList) descriptors).trimToSize();
				}
				sdtService.setDescriptors(descriptors);

				// Moves past the 5-byte entry header and its descriptor loop to the next service.
				i = i + 5 + sdtService.getDescriptorLoopLength();

				sdtSection.sdtServices.add(sdtService);
			}

			// The CRC is the last 4 of the sectionLength + 3 bytes: for sectionLength 42 it is
			// buffer[41..44].
			for (int i = 0; i < 4; i++) {
				sdtSection.crc[i] = buffer[sdtSection.sectionLength - (4 - i)
						+ 3];
			}

			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Shallow copy: the service list, crc and ints arrays are shared with the source object.
	 */
	public Object clone() {
		SdtSection sdt = null;
		try {
			sdt = (SdtSection) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return sdt;
	}

	/**
	 * Walks allSdtBuffer section by section, storing every parsed section in outSiModel and
	 * returning one merged section. Two 35-byte sections (length field 32 each) are cut at offsets
	 * 0 and 35. When nothing parses, the result is a default empty section.
	 */
	public static SdtSection analysisLong(byte[] allSdtBuffer,
			SIModel outSiModel, int sourcePid) {
		int[] ints = DataTransform.getInstance().byteArrayToIntArray(allSdtBuffer);
		int allSectionLength = allSdtBuffer.length;
		int tmpSectionLength = 0;
		int sectionLength = 0;
		List<SdtSection> sdtss = new ArrayList<SdtSection>();
		SdtSection tmpSdt = new SdtSection();
		for (int i = 0; i < allSectionLength;) {
			// Stops when fewer than 3 header bytes remain.
			if (i + 3 > allSectionLength) {
				break;
			}
			sectionLength = (ints[i + 1] & 0x0F) * 256 + ints[i + 2];
			tmpSectionLength = sectionLength + 3;
			// Stops at a section whose declared length runs past the end of the buffer, dropping
			// it and anything after it.
			if (tmpSectionLength > allSectionLength - i) {
				break;
			}
			i += tmpSectionLength;
			byte[] tmpBuffer2 = new byte[sectionLength + 3];
			System.arraycopy(allSdtBuffer, (i - tmpSectionLength),
					tmpBuffer2, 0, tmpBuffer2.length);

			tmpSdt = new SdtSection();
			// The result of analyse is not checked, so a section that failed to parse is still
			// added to the list.
			analyse(tmpBuffer2, tmpSdt, sourcePid);
			sdtss.add(tmpSdt);
		}

		int tableSectionLength = 0;
		try {
			if (sdtss.size() != 0) {
				// The merged section takes its header from the first section; with only one
				// section its service list is the same list object as that section's.
				tmpSdt = (SdtSection) sdtss.get(0).clone();
				List<SdtService> sdtSpi = tmpSdt.getSdtServices();
				// Services are concatenated in section order; duplicate service ids are kept.
				for (int i = 1; i < sdtss.size(); i++) {
					sdtSpi = spliceSdts(sdtSpi, sdtss.get(i).getSdtServices());
				}
				tmpSdt.setSdtServices(sdtSpi);

				tmpSdt.setSdtServiceScalar(sdtSpi.size());

				for (SdtService sdtService : sdtSpi) {
					tableSectionLength += 5
							+ sdtService.getDescriptorLoopLength();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Overwrites the length that setSdtServices computed; both use the loop lengths just
		// recalculated there, so they agree.
		tmpSdt.setSectionLength(12 + tableSectionLength);
		tmpSdt.buffer = allSdtBuffer;
		outSiModel.setSdtActualSections(sdtss);
		return tmpSdt;
	}

	/**
	 * Returns a new list holding sdt's entries then sdtSpi's; neither argument is changed, and the
	 * entries themselves are shared.
	 */
	public static List<SdtService> spliceSdts(List<SdtService> sdt,
			List<SdtService> sdtSpi) {
		List<SdtService> sdts = new ArrayList<SdtService>();
		sdts.addAll(sdt);
		sdts.addAll(sdtSpi);
		return sdts;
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

	/**
	 * Computed from the services rather than read from the field: 8 header bytes, 5 plus the loop
	 * length per service, and 4 CRC bytes. It also refreshes each service's loop length and
	 * descriptor count.
	 */
	public int getSectionLength() {
		int length = calculateLength(this.sdtServices);
		return 8 + length + 4;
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

	public int getOriginalNetworkId() {
		// A stored value of 0, which analyse can write directly, is reported here as 1.
		if (originalNetworkId <= 0) {
			return 1;
		} else {
			return originalNetworkId;
		}
	}

	public void setOriginalNetworkId(int originalNetworkId) {
		if (originalNetworkId <= 0) {
			originalNetworkId = 1;
		}
		this.originalNetworkId = originalNetworkId;
	}

	public int getSdtServiceScalar() {
		return sdtServiceScalar;
	}

	public void setSdtServiceScalar(int sdtServiceScalar) {
		this.sdtServiceScalar = sdtServiceScalar;
	}

	public List<SdtService> getSdtServices() {
		return sdtServices;
	}

	/**
	 * Recounts the services and recomputes the length, which updates each service's own loop
	 * length as a side effect; a null list throws.
	 */
	public void setSdtServices(List<SdtService> sdtServices) {
		this.sdtServices = sdtServices;
		this.sdtServiceScalar = sdtServices.size();
		this.sectionLength = 12 + calculateLength(sdtServices);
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

	public int[] getInts() {
		return ints;
	}

	public void setInts(int[] ints) {
		this.ints = ints;
	}

	/**
	 * Sums 5 + the recalculated loop length for each service: two services with loops of 19 and 0
	 * give 29.
	 */
	private int calculateLength(List<SdtService> sdtServices) {
		int length = 0;
		for (SdtService sdtService : sdtServices) {
			length += (5 + sdtService.reCalculateDescriptorLoopLength());
		}
		return length;
	}

	/**
	 * Returns the first non-null entry whose service id matches, or null if none matches or the
	 * list is null.
	 */
	public SdtService getSdt(int serviceId) {
		SdtService sdtService = null;
		if (sdtServices != null) {
			for (Iterator it = sdtServices.iterator(); it.hasNext();) {
				sdtService = (SdtService) it.next();
				if (sdtService != null && sdtService.getServiceId() == serviceId) {
					return sdtService;
				}
			}
		}
		return null;
	}

	/**
	 * Compares the same service id as getSdt and returns the same entry.
	 */
	public SdtService getSdtByNewServiceId(int serviceId) {
		SdtService sdtService = null;
		if (sdtServices != null) {
			for (Iterator it = sdtServices.iterator(); it.hasNext();) {
				sdtService = (SdtService) it.next();
				if (sdtService != null && sdtService.getServiceId() == serviceId) {
					return sdtService;
				}
			}
		}
		return null;
	}

	/**
	 * Resets to the empty state the constructor describes; the list must not be null.
	 */
	public void clearSdts() {
		sdtServices.clear();
		this.sdtServiceScalar = 0;
		this.sectionLength = 12;
	}

	/**
	 * Scans from the end, so when ids repeat the last matching entry is removed, and only that
	 * one.
	 */
	public SdtService removeSdt(int serviceId) {
		if (sdtServices == null)
			return null;
		SdtService localSdt = null;
		for (int i = sdtServices.size() - 1; i >= 0; i--) {
			SdtService candidate = sdtServices.get(i);
			if (candidate != null && candidate.getServiceId() == serviceId) {
				sdtServices.remove(i);
				localSdt = candidate;
				break;
			}
		}

		if (localSdt == null) {
			return null;
		}

		// Adjusts the counters by the entry's stored loop length, without recalculating it from
		// its descriptors.
		this.sdtServiceScalar -= 1;
		int sdtLength = 5 + localSdt.getDescriptorLoopLength();
		this.sectionLength -= sdtLength;
		return localSdt;
	}

	/**
	 * x must be non-null, as its loop length is read to grow sectionLength.
	 */
	public void addSdt(SdtService x) {
		sdtServices.add(x);
		this.sdtServiceScalar += 1;
		this.sectionLength += (5 + x.getDescriptorLoopLength());
	}

	/**
	 * Turns a reflected field of this class into a display line by its name only, using this
	 * object's value; sdtServices returns the list itself and unknown names return null.
	 */
	public Object getSdtSectionInfo(Field f) {
		String filedName = f.getName();
		StringBuilder sb = new StringBuilder();

		if (filedName.equals("tableId")) {
			sb.append("table_ID = ");
			sb.append(this.tableId);
			sb.append(" ");
			sb.append("(0x" + Integer.toHexString(this.tableId) + ")");
			sb.append(" ");
			sb.append("SDT");
		}

		else if (filedName.equals("sectionSyntaxIndicator")) {
			sb.append("section_Syntax_Indicator = ");
			sb.append(this.sectionSyntaxIndicator);
		}

		else if (filedName.equals("sectionLength")) {
			sb.append("section_length = ");
			sb.append(this.sectionLength);
		}

		else if (filedName.equals("transportStreamId")) {
			sb.append("transport_stream_id = ");
			sb.append(this.transportStreamId);
			sb.append(" ");
			sb.append("(0x");
			sb.append(Integer.toHexString(this.transportStreamId));
			sb.append(")");
		}

		else if (filedName.equals("versionNumber")) {
			sb.append("version_number");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.versionNumber);
		}

		else if (filedName.equals("currentNextIndicator")) {
			sb.append("current_next_indicator = ");
			sb.append(this.currentNextIndicator);
		}

		else if (filedName.equals("sectionNumber")) {
			sb.append("section_number = ");
			sb.append(this.sectionNumber);
		}

		else if (filedName.equals("lastSectionNumber")) {
			sb.append("last_section_number = ");
			sb.append(this.lastSectionNumber);
		}

		else if (filedName.equals("originalNetworkId")) {
			sb.append("original_network_id = ");
			// Shows the raw field, which may differ from getOriginalNetworkId when the stored
			// value is 0.
			sb.append(this.originalNetworkId);
			sb.append("(0x" + Integer.toHexString(this.originalNetworkId) + ")");
		}

		else if (filedName.equals("sdtServices")) {
			return this.sdtServices;
		}

		else if (filedName.equals("crc")) {
			sb.append("CRC32 = ");
			sb.append("0x");
			sb.append(DataTransform.getInstance().byteArrayToHexString(crc));
		}

		else {
			return null;
		}
		return sb.toString();
	}

	/**
	 * The PID text is fixed and does not come from any parsed data.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("SDT");
		sb.append(" ");
		sb.append("Transport");
		sb.append(" ");
		sb.append("Stream");
		sb.append(" ");
		sb.append("ID");
		sb.append(" ");
		sb.append(this.transportStreamId);
		sb.append(" ");
		sb.append("version");
		sb.append(" ");
		sb.append(this.versionNumber);
		sb.append(" ");
		sb.append("Section");
		sb.append(" ");
		sb.append(this.sectionNumber);
		sb.append(" ");
		sb.append("[PID");
		sb.append(" ");
		sb.append("17");
		sb.append(" ");
		sb.append("(0x0011)]");
		return sb.toString();
	}

}

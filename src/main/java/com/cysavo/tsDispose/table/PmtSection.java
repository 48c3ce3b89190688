/*
 * Holds one PMT section: header fields, program-level descriptors, a list of PmtStream elementary
 * streams and the CRC. It also records the section's source channel, its PMT PID and a flag
 * marking it as an input or output copy. The static analyse fills an existing instance from raw
 * section bytes, decoding every descriptor through Decoder and stamping section-level values onto
 * each stream. The insert methods grow the lengths from the empty value of 13 as items are added.
 * The update methods push new elementary and ECM PIDs into streams and CA descriptors,
 * fillOldValue4PmtTable maps an output copy back to input values, and clone and the display
 * methods serve copying and a field-by-field view.
 */
package com.cysavo.tsDispose.table;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.tool.Decoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * PMT表 Program Map Table (ISO/IEC 13818-1 2.4.4.8)
 */
public class PmtSection implements Cloneable {

	private int tableId;// 8bit
	private int sectionSyntaxIndicator;// 1bit
	private int sectionLength;// 12bit
	private int programNumber;// 16bit，输入节目号
	private int versionNumber;// 5bit
	private int currentNextIndicator;// 1bit
	private int sectionNumber;// 8bit
	private int lastSectionNumber;// 8bit
	/**
	 * PID carrying the PCR for this program; analyse copies it into every stream it builds.
	 */
	private int pcrPid;// 13bit
	private int programDescriptorsLength;// 12bit program_info_length

	/**
	 * Program-level descriptors; analyse replaces the list, insertProgramInfoDescriptor appends to
	 * it.
	 */
	protected List<Descriptor> programDescriptors;
	protected List<PmtStream> pmtStreams;

	protected byte[] crc = new byte[4];// crc            0 < uint32 < MAX(uint32)

	/**
	 * analyse seeds it from the parsed program number only when flag is 1; otherwise it stays 0
	 * until set.
	 */
	private int newProgramNumber;// 输出节目号
	/**
	 * Stays -1 until the three-argument constructor or setChannel sets it; getId and the ECM
	 * matching both use it.
	 */
	private int channel = -1;// 来源通道
	/**
	 * With the default -1, toString prints "[PID -1 (0xffffffff)]".
	 */
	private int pmtPid = -1;// PMT 所在 pid
	// 0: input section (CA descriptors fill caPid); 1: output section (they fill newCaPid,
	// streams their new PIDs)
	private int flag;
	private byte[] buffer = null; //原始数据

	public PmtSection() {
		// 13 is the section length with no descriptors and no streams: 9 header bytes after the
		// length field plus 4 CRC bytes; the insert methods grow it from here.
		sectionLength = 13;
		tableId = 2;
		sectionSyntaxIndicator = 1;
		currentNextIndicator = 1;
		programDescriptors = new ArrayList<Descriptor>();
		pmtStreams = new ArrayList<PmtStream>();
	}

	/**
	 * @param channel 第16位为标记位（1：输出），低16位为来源通道
	 * @param programNumber 节目号
	 * @param pmtPid PMT所在pid
	 */
	public PmtSection(int channel, int programNumber, int pmtPid) {
		this();
		// Bit 16 of the channel argument becomes the flag, so 0x10003 gives flag 1 and channel 3.
		this.flag = (channel & 0x10000) >> 16;
		this.channel = channel & 0xffff;
		this.programNumber = programNumber;
		this.pmtPid = pmtPid;
	}

	/**
	 * 分析PMT表
	 * @param buffer 原始码流表
	 * @param pmtSection PMT表，其 flag 决定 CA 描述子与流 PID 填入旧值还是新值
	 * @return 1：成功，0：失败
	 */
	public synchronized static int analyse(byte[] buffer, PmtSection pmtSection) {
		// Any exception while parsing is printed and yields 0; fields already written into
		// pmtSection stay written.
		try {
			int[] ints = DataTransform.getInstance().byteArrayToIntArray(buffer);
			// Empty input returns 0 before pmtSection is touched.
			if (ints.length == 0) {
				return 0;
			}
			// temp is the caller's own object, so results are written in place rather than into a
			// copy.
			PmtSection temp = pmtSection;
			// The flag is read before parsing because it steers descriptor decoding and whether
			// new values are seeded.
			int flag = temp.flag;
			temp.tableId = ints[0];
			temp.sectionSyntaxIndicator = (ints[1] & 0x80) >> 7;
			// section_length counts the bytes after byte 2, so the section ends at 3 +
			// sectionLength with the CRC in its last 4 bytes.
			temp.sectionLength = (ints[1] & 0x0f) << 8 | ints[2];
			// Big-endian bytes 3 and 4; 0x00 0x65 gives program 101.
			temp.programNumber = ints[3] << 8 | ints[4];
			if (flag == 1) {
				temp.newProgramNumber = temp.programNumber;
			}
			// Byte 0xC3 gives version (0xC3 & 0x3e) >> 1 = 1 and current_next_indicator 1.
			temp.versionNumber = (ints[5] & 0x3e) >> 1;
			temp.currentNextIndicator = ints[5] & 0x01;
			temp.sectionNumber = ints[6];
			temp.lastSectionNumber = ints[7];
			// 13-bit PID from bytes 8 and 9; 0xE1 0x00 gives (0x01 << 8) | 0x00 = 256.
			temp.pcrPid = (ints[8] & 0x1f) << 8 | ints[9];
			temp.programDescriptorsLength = (ints[10] & 0x0f) << 8 | ints[11];

			// end is the index of the first CRC byte; a section_length of 23 puts the CRC at bytes
			// 22 to 25 of a 26-byte buffer.
			int end = 3 + temp.sectionLength - 4;
			// program_info descriptors: 2 header bytes plus the body length read at i + 1
			temp.programDescriptors = new ArrayList<Descriptor>();
			// Descriptors start at byte 12, right after program_info_length.
			int index = 12;
			int infoEnd = 12 + temp.programDescriptorsLength;
			while (index < infoEnd) {
				// len is the body length only, so the copy takes len + 2 bytes to include the tag
				// and length.
				int len = ints[index + 1];
				int[] descriptorData = new int[len + 2];
				System.arraycopy(ints, index, descriptorData, 0, len + 2);
				Descriptor descriptor = Decoder.deocdeDescriptor(descriptorData, flag, 2);
				// Each descriptor is tagged with the section's source channel.
				descriptor.setChannel(temp.channel);
				temp.programDescriptors.add(descriptor);
				// Advance past header and body to the next descriptor.
				index += 2 + len;
			}

			// elementary stream loop: stream_type, 13-bit PID, 12-bit ES_info_length, descriptors
			temp.pmtStreams = new ArrayList<PmtStream>();
			// Streams begin right after the program descriptors.
			index = infoEnd;
			// A stream header needs 5 bytes before the CRC. With infoEnd 12 and end 22, one stream
			// at 12 with 5 bytes of descriptors ends at 22, and the loop stops.
			while (index + 5 <= end) {
				PmtStream pmtStream = new PmtStream();
				pmtStream.setStreamType(ints[index]);
				int elementaryPid = (ints[index + 1] & 0x1f) << 8 | ints[index + 2];
				pmtStream.setElementaryPid(elementaryPid);
				if (flag == 1) {
					// An output section starts with the new PID equal to the old one, and the
					// update methods change it later.
					pmtStream.setNewElementaryPid(elementaryPid);
				}
				int esInfoLength = (ints[index + 3] & 0x0f) << 8 | ints[index + 4];
				pmtStream.setEsDescriptorsLength(esInfoLength);
				pmtStream.setChannel(temp.channel);
				// Each stream carries copies of section-level values, so it can be handled without
				// its parent section.
				pmtStream.setPcrPid(temp.pcrPid);
				pmtStream.setPmtPid(temp.pmtPid);
				pmtStream.setProgramNumber(temp.programNumber);

				List<Descriptor> esDescriptors = new ArrayList<Descriptor>();
				int desIndex = index + 5;
				int desEnd = desIndex + esInfoLength;
				while (desIndex < desEnd) {
					int len = ints[desIndex + 1];
					int[] descriptorData = new int[len + 2];
					System.arraycopy(ints, desIndex, descriptorData, 0, len + 2);
					Descriptor descriptor = Decoder.deocdeDescriptor(descriptorData, flag, 2);
					descriptor.setChannel(temp.channel);
					esDescriptors.add(descriptor);
					desIndex += 2 + len;
				}
				pmtStream.setEsDescriptors(esDescriptors);
				temp.pmtStreams.add(pmtStream);
				// The next stream starts right after this stream's descriptors.
				index = desEnd;
			}

			// The CRC is taken from the raw bytes and written into the existing crc array in
			// place.
			for (int n = 0; n < 4; n++)
				temp.crc[n] = buffer[end + n];//大端表示法

			// The raw buffer is kept by reference, not copied.
			temp.buffer = buffer;
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * SIModel 中的键：来源通道&节目号
	 */
	public String getId() {
		// Channel 3 and program 101 give "3&101"; before the channel is set the id reads "-1&101".
		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(channel));
		sb.append("&");
		sb.append(String.valueOf(programNumber));
		return sb.toString();
	}

	/**
	 * 添加节目级描述子，同时增加 program_info_length 和段长度（描述子长度 + 2）
	 * @param descriptor 描述子
	 */
	public void insertProgramInfoDescriptor(Descriptor descriptor) {
		programDescriptors.add(descriptor);
		// A descriptor with body length 6 adds 8 to both program_info_length and section_length.
		int desLength = descriptor.getDescriptorLength() + 2;
		programDescriptorsLength += desLength;
		sectionLength += desLength;
	}

	/**
	 * 添加基本流，段长度增加该流的字节数（5 + ES_info_length）
	 * @param pmtStream 基本流
	 */
	public void insertElementaryStream(PmtStream pmtStream) {
		pmtStreams.add(pmtStream);
		sectionLength += pmtStream.getOneStreamLength();
	}

	/**
	 * Passes the mapping to every stream, and each stream decides whether it matches; a null
	 * stream list makes this a no-op.
	 */
	public void updateNewElementaryPid4PmtTable(ElementaryPidMapping elementaryPidInfo) {
		if (pmtStreams == null)
			return;
		for (PmtStream pmtStream : pmtStreams) {
			pmtStream.updateNewElementaryPid4PmtTable(elementaryPidInfo);
		}
	}

	/**
	 * Program-level CA descriptors are matched on this section's channel and the old CA PID, the
	 * same rule PmtStream applies to its own CA descriptors.
	 */
	public void updateNewEcmPid4PmtTable(ECMPIDMapping ecmPidInfo) {
		int chn = ecmPidInfo.getChannel();
		int oldEcmPid = ecmPidInfo.getOldEcmPid();
		int newEcmPid = ecmPidInfo.getNewEcmPid();
		if (programDescriptors != null) {
			for (Descriptor des : programDescriptors) {
				if (des instanceof CADescriptor) {
					CADescriptor caDes = (CADescriptor) des;
					// The mapping applies only on the same channel and the same old CA PID, and an
					// equal new value is skipped. Mapping (channel 2, 0x100 to 0x200) on channel 2
					// with caPid 0x100 sets newCaPid to 0x200.
					if (chn == this.channel && oldEcmPid == caDes.getCaPid()
							&& newEcmPid != caDes.getNewCaPid()) {
						caDes.setNewCaPid(newEcmPid);
					}
				}
			}
		}
		if (pmtStreams != null) {
			// Stream-level CA descriptors are handled by each stream with the same mapping.
			for (PmtStream pmtStream : pmtStreams) {
				pmtStream.updateNewEcmPid4PmtTable(ecmPidInfo);
			}
		}
	}

	/**
	 * Reverse of the update methods for a PMT read back from an output: restores the input
	 * program number, and the old elementary and CA PIDs from the program's mappings, matched on
	 * their new values.
	 */
	public void fillOldValue4PmtTable(ProgramInfo programInfo) {
		// The number is restored first so the stream loop below copies the restored value into
		// every stream.
		this.programNumber = programInfo.getOldProgramNumber();
		List<ElementaryPidMapping> elementaryPidInfos = programInfo.getElementaryPidInfos();
		List<ECMPIDMapping> ecmPidInfos = programInfo.getEcmPidInfos();
		if (ecmPidInfos != null && programDescriptors != null) {
			for (Descriptor des : programDescriptors) {
				if (des instanceof CADescriptor) {
					CADescriptor caDes = (CADescriptor) des;
					for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
						// The first mapping whose new PID matches wins; with no match caPid keeps
						// its current value.
						if (caDes.getNewCaPid() == ecmPidInfo.getNewEcmPid()) {
							caDes.setCaPid(ecmPidInfo.getOldEcmPid());
							break;
						}
					}
				}
			}
		}
		if (pmtStreams != null) {
			for (PmtStream pmtStream : pmtStreams) {
				pmtStream.setProgramNumber(this.programNumber);
				if (elementaryPidInfos != null) {
					for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
						// Every mapping is offered to every stream, and the stream applies only
						// those that match it.
						pmtStream.fillOldValue4ElementaryPidInfo(elementaryPidInfo);
					}
				}
				if (ecmPidInfos != null) {
					// The whole ECM list goes to each stream at once, unlike the per-mapping call
					// above.
					pmtStream.fillOldValue4EcmPidInfo(ecmPidInfos);
				}
			}
		}
	}

	/**
	 * Deep copy: descriptors, streams, buffer and crc get fresh copies so edits to the clone do
	 * not reach this section. On failure the result may be null.
	 */
	public Object clone() {
		PmtSection another = null;
		try {
			// super.clone shares the lists and arrays, so each is replaced below with a copy.
			another = (PmtSection) super.clone();
			List<Descriptor> tmpDescriptors = new ArrayList<Descriptor>();
			if (programDescriptors != null) {
				for (Descriptor descriptor : programDescriptors) {
					tmpDescriptors.add((Descriptor) descriptor.clone());
				}
			}
			// The clone always gets a new descriptor list, empty when the source list is null.
			another.setProgramDescriptors(tmpDescriptors);

			List<PmtStream> tmpPmtStreams = new ArrayList<PmtStream>();
			if (pmtStreams != null) {
				for (PmtStream pmtStream : pmtStreams) {
					tmpPmtStreams.add((PmtStream) pmtStream.clone());
				}
			}
			// The stream list is likewise always new, holding one PmtStream.clone result per
			// stream.
			another.setPmtStreams(tmpPmtStreams);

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

	public int getProgramNumber() {
		return programNumber;
	}

	public void setProgramNumber(int programNumber) {
		this.programNumber = programNumber;
	}

	public int getNewProgramNumber() {
		return newProgramNumber;
	}

	public void setNewProgramNumber(int newProgramNumber) {
		this.newProgramNumber = newProgramNumber;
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

	public int getPcrPid() {
		return pcrPid;
	}

	public void setPcrPid(int pcrPid) {
		this.pcrPid = pcrPid;
	}

	public int getProgramDescriptorsLength() {
		return programDescriptorsLength;
	}

	public void setProgramDescriptorsLength(int programDescriptorsLength) {
		this.programDescriptorsLength = programDescriptorsLength;
	}

	public List<Descriptor> getProgramDescriptors() {
		return programDescriptors;
	}

	public void setProgramDescriptors(List<Descriptor> programDescriptors) {
		this.programDescriptors = programDescriptors;
	}

	public List<PmtStream> getPmtStreams() {
		return pmtStreams;
	}

	public void setPmtStreams(List<PmtStream> pmtStreams) {
		this.pmtStreams = pmtStreams;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getPmtPid() {
		return pmtPid;
	}

	public void setPmtPid(int pmtPid) {
		this.pmtPid = pmtPid;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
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
		sb.append("PMT ").append(" ");
		sb.append("Program").append(" ").append(programNumber).append(" ");
		sb.append("version").append(" ").append(versionNumber).append(" ");
		// The PMT PID is shown in decimal and hex, for example "[PID 256 (0x100)]".
		sb.append("[PID").append(" ").append(pmtPid).append(" ").append("(0x").append(Integer.toHexString(pmtPid)).append(")]");
		return sb.toString();
	}

	/**
	 * Display strings for the header fields and the CRC, the descriptors as Descriptor[] and the
	 * streams as PmtStream[]; null for any other field.
	 */
	public Object getPmtSectionInfo(Field f) {
		String fieldName = f.getName();
		StringBuilder sb = new StringBuilder();
		if (fieldName.equals("tableId")) {
			sb.append("table_ID = ").append(tableId).append(" ").append("(0x" + Integer.toHexString(tableId) + ")").append(" ").append("PMT");
		} else if (fieldName.equals("sectionSyntaxIndicator")) {
			sb.append("section_Syntax_Indicator = ").append(sectionSyntaxIndicator);
		} else if (fieldName.equals("sectionLength")) {
			sb.append("section_length = ").append(sectionLength);
		} else if (fieldName.equals("programNumber")) {
			sb.append("program_number = ").append(programNumber).append(" ").append("(0x" + Integer.toHexString(programNumber) + ")");
		} else if (fieldName.equals("versionNumber")) {
			sb.append("version_number = ").append(versionNumber);
		} else if (fieldName.equals("currentNextIndicator")) {
			sb.append("current_next_indicator = ").append(currentNextIndicator);
		} else if (fieldName.equals("sectionNumber")) {
			sb.append("section_number = ").append(sectionNumber);
		} else if (fieldName.equals("lastSectionNumber")) {
			sb.append("last_section_number = ").append(lastSectionNumber);
		} else if (fieldName.equals("pcrPid")) {
			sb.append("PCR_PID = ").append(pcrPid).append(" ").append("(0x" + Integer.toHexString(pcrPid) + ")");
		} else if (fieldName.equals("programDescriptorsLength")) {
			sb.append("program_info_length = ").append(programDescriptorsLength);
		} else if (fieldName.equals("programDescriptors")) {
			if (programDescriptors == null)
				return null;
			// Returns a new array of the same descriptor objects: reordering the array leaves the
			// section alone, but editing an element does not.
			return programDescriptors.toArray(new Descriptor[programDescriptors.size()]);
		} else if (fieldName.equals("pmtStreams")) {
			if (pmtStreams == null)
				return null;
			return pmtStreams.toArray(new PmtStream[pmtStreams.size()]);
		} else if (fieldName.equals("crc")) {
			// The four stored CRC bytes are printed as one hex string.
			sb.append("CRC32 = ").append("0x").append(DataTransform.getInstance().byteArrayToHexString(crc));
		} else {
			return null;
		}
		return sb.toString();
	}
}

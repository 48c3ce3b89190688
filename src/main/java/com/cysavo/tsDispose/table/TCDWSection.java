/*
 * Holds one decoded disaster-message section and fills it from raw bytes. The static analyse reads
 * a nine-byte header, then numberOfDisasterCode entries, and finally copies the four bytes that
 * end the section into crc. Each entry has an authority byte, a two-byte code and four
 * length-prefixed text fields that getNameByCode turns into strings. To build a section instead,
 * the constructor seeds tableId and privateSectionLength, and addDisasterCodeInfo adds each
 * entry's encoded size onto the current length rather than recomputing it.
 */
package com.cysavo.tsDispose.table;

import com.cysavo.common.tools.DataTransform;

import java.io.UnsupportedEncodingException;

/**
 * 灾害消息定义
 */
public class TCDWSection {

	private int tableId;

	private int sectionSyntaxIndicator;

	private int privateIndicator;

	private int reserved1;

	private int privateSectionLength;

	private int tableIdExtension;

	private int reserved2;

	private int versionNumber;

	private int currentNextIndicator;

	private int sectionNumber;

	private int lastSectionNumber;

	private int numberOfDisasterCode;

	/**
	 * Set by analyse with one element per count read from byte 8, or replaced as a whole by the
	 * setter and by addDisasterCodeInfo.
	 */
	private DisasterCodeInfo[] disasterCodeInfos;
	/**
	 * CRC32
	 */
	protected byte[] crc = new byte[4];
	/**
	 * The raw bytes analyse parsed, kept by reference; null until a successful analyse or a
	 * setBuffer call.
	 */
	private byte[] buffer = null;

	public TCDWSection() {
		tableId = 2;
		// 10 counts the six bytes from tableIdExtension through numberOfDisasterCode (indexes 3 to
		// 8 as analyse reads them) plus the four CRC bytes; entries are added by
		// addDisasterCodeInfo.
		privateSectionLength = 10;
	}

	public int getCurrentNextIndicator() {
		return currentNextIndicator;
	}

	public void setCurrentNextIndicator(int currentNextIndicator) {
		this.currentNextIndicator = currentNextIndicator;
	}

	public DisasterCodeInfo[] getDisasterCodeInfos() {
		return disasterCodeInfos;
	}

	public void setDisasterCodeInfos(DisasterCodeInfo[] disasterCodeInfos) {
		this.disasterCodeInfos = disasterCodeInfos;
	}

	public int getLastSectionNumber() {
		return lastSectionNumber;
	}

	public void setLastSectionNumber(int lastSectionNumber) {
		this.lastSectionNumber = lastSectionNumber;
	}

	public int getNumberOfDisasterCode() {
		return numberOfDisasterCode;
	}

	public void setNumberOfDisasterCode(int numberOfDisasterCode) {
		this.numberOfDisasterCode = numberOfDisasterCode;
	}

	public int getPrivateIndicator() {
		return privateIndicator;
	}

	public void setPrivateIndicator(int privateIndicator) {
		this.privateIndicator = privateIndicator;
	}

	public int getPrivateSectionLength() {
		return privateSectionLength;
	}

	public void setPrivateSectionLength(int privateSectionLength) {
		this.privateSectionLength = privateSectionLength;
	}

	public int getReserved1() {
		return reserved1;
	}

	public void setReserved1(int reserved1) {
		this.reserved1 = reserved1;
	}

	public int getReserved2() {
		return reserved2;
	}

	public void setReserved2(int reserved2) {
		this.reserved2 = reserved2;
	}

	public int getSectionNumber() {
		return sectionNumber;
	}

	public void setSectionNumber(int sectionNumber) {
		this.sectionNumber = sectionNumber;
	}

	public int getSectionSyntaxIndicator() {
		return sectionSyntaxIndicator;
	}

	public void setSectionSyntaxIndicator(int sectionSyntaxIndicator) {
		this.sectionSyntaxIndicator = sectionSyntaxIndicator;
	}

	public int getTableId() {
		return tableId;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	public int getTableIdExtension() {
		return tableIdExtension;
	}

	public void setTableIdExtension(int tableIdExtension) {
		this.tableIdExtension = tableIdExtension;
	}

	public int getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(int versionNumber) {
		this.versionNumber = versionNumber;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}

	public byte[] getCrc() {
		return crc;
	}

	public void setCrc(byte[] crc) {
		this.crc = crc;
	}

	/**
	 * Each entry adds 7 fixed bytes (authority, two-byte code and the four length bytes analyse
	 * reads) plus its four field lengths, so field lengths 3, 5, 2 and 4 add 28. A null array or
	 * element throws NullPointerException after the field has already been replaced.
	 */
	public void addDisasterCodeInfo(DisasterCodeInfo[] disasterCodeInfos) {
		this.disasterCodeInfos = disasterCodeInfos;
		for (int i = 0; i < disasterCodeInfos.length; i++) {
			privateSectionLength = privateSectionLength + 7;
			int length = disasterCodeInfos[i].getLengthDisasterCode();
			length = length + disasterCodeInfos[i].getLengthDisasterPostion();
			length = length + disasterCodeInfos[i].getLengthDisasterDate();
			length = length
					+ disasterCodeInfos[i].getLengthDisasterCharacteristic();
			privateSectionLength = privateSectionLength + length;
		}
	}

	/**
	 * Returns 1 on success, or 0 when the converted array is empty or any exception occurs, such
	 * as an index past the end of a short buffer; on failure the fields set so far stay in place.
	 * Being static synchronized, it locks the class, so calls for different sections also run one
	 * at a time.
	 */
	public synchronized static int analyse(byte[] buffer, TCDWSection tcdwSection) {
		int reVal = 0;
		try {
			int[] ints = DataTransform.getInstance().byteArrayToIntArray(
					buffer);
			if (ints.length == 0) {
				return 0;
			}
			tcdwSection.tableId = ints[0];
			tcdwSection.sectionSyntaxIndicator = (ints[1] & 0x80) >> 7;
			tcdwSection.privateIndicator = (ints[1] & 0x40) >> 6;
			tcdwSection.reserved1 = (ints[1] & 0x30) >> 4;
			// Example: ints[1] = 0xB0 and ints[2] = 0x14 give syntax indicator 1, private
			// indicator 0, reserved1 3 and a 12-bit length of 20.
			tcdwSection.privateSectionLength = (ints[1] & 0x0f) * 256 + ints[2];
			tcdwSection.tableIdExtension = (ints[3] & 0xFF) * 256 + ints[4];
			// Byte 5 packs reserved2 in the top two bits, a five-bit version in bits 5 to 1 and
			// the current/next flag in bit 0; e.g. 0xC3 gives 3, 1 and 1.
			tcdwSection.reserved2 = ints[5] >> 6;
			tcdwSection.versionNumber = (ints[5] & 0x3E) >> 1;
			tcdwSection.currentNextIndicator = ints[5] & 0x01;
			tcdwSection.sectionNumber = ints[6] & 0xFF;
			tcdwSection.lastSectionNumber = ints[7] & 0xFF;
			tcdwSection.numberOfDisasterCode = ints[8] & 0xFF;
			tcdwSection.disasterCodeInfos = new DisasterCodeInfo[tcdwSection.numberOfDisasterCode];
			// Entries start right after the count byte at index 8; offset then moves forward by
			// each entry's actual size.
			int offset = 9;
			for (int i = 0; i < tcdwSection.numberOfDisasterCode; i++) {
				tcdwSection.disasterCodeInfos[i] = new DisasterCodeInfo();
				// Each entry opens with authority (1 byte), a big-endian two-byte code and the
				// name's one-byte length, which is why offset moves by 4 before the name bytes.
				int authority = ints[offset] & 0xFF;
				int disasterCode = (ints[offset + 1] & 0xFF) * 256
						+ ints[offset + 2];
				int lengthDisasterCode = ints[offset + 3] & 0xFF;
				tcdwSection.disasterCodeInfos[i].setAuthority(authority);
				tcdwSection.disasterCodeInfos[i]
						.setDisasterCode(disasterCode);
				byte[] disasterCodeBytes = new byte[lengthDisasterCode];
				offset += 4;
				for (int j = 0; j < lengthDisasterCode; j++) {
					disasterCodeBytes[j] = (byte) ints[offset + j];
				}
				String disasterCodeName = getNameByCode(disasterCodeBytes);
				tcdwSection.disasterCodeInfos[i]
						.setDisasterCodeName(disasterCodeName);

				offset += lengthDisasterCode;
				// Position, date and characteristic each carry a one-byte length right before
				// their bytes, so offset moves by 1 and then by that length.
				int lengthDisasterPostion = ints[offset];
				byte[] disasterPostionBytes = new byte[lengthDisasterPostion];
				offset += 1;
				for (int j = 0; j < lengthDisasterPostion; j++) {
					disasterPostionBytes[j] = (byte) ints[offset + j];
				}
				String disasterPostion = getNameByCode(disasterPostionBytes);
				tcdwSection.disasterCodeInfos[i]
						.setDisasterPostion(disasterPostion);

				offset += lengthDisasterPostion;
				int lengthDisasterDate = ints[offset];
				byte[] disasterDateBytes = new byte[lengthDisasterDate];
				offset += 1;
				for (int j = 0; j < lengthDisasterDate; j++) {
					disasterDateBytes[j] = (byte) ints[offset + j];
				}
				String disasterDate = getNameByCode(disasterDateBytes);
				tcdwSection.disasterCodeInfos[i].setDisasterDate(disasterDate);

				offset += lengthDisasterDate;
				int lengthDisasterCharacteristic = ints[offset];
				byte[] disasterCharacteristicBytes = new byte[lengthDisasterCharacteristic];
				offset += 1;
				for (int j = 0; j < lengthDisasterCharacteristic; j++) {
					disasterCharacteristicBytes[j] = (byte) ints[offset + j];
				}
				String disasterCharacteristic = getNameByCode(disasterCharacteristicBytes);
				tcdwSection.disasterCodeInfos[i]
						.setDisasterCharacteristic(disasterCharacteristic);

				offset += lengthDisasterCharacteristic;
			}
			// The CRC is the last four bytes covered by the length field: the section spans 3
			// header bytes plus privateSectionLength, so length 20 copies buffer[19] to
			// buffer[22]. It uses the declared length, not offset, so where the entries end does
			// not move the CRC.
			for (int i = 0; i < 4; i++) {
				tcdwSection.crc[i] = buffer[3 + tcdwSection.privateSectionLength
						- (4 - i)];
			}
			tcdwSection.buffer = buffer;
			reVal = 1;
		} catch (Exception e) {
			e.printStackTrace();
			reVal = 0;
		}
		return reVal;
	}

	/**
	 * Decodes a field whose first byte selects the character set; for a listed selector the bytes
	 * after it are decoded, otherwise the whole buffer, that byte included, is decoded. An empty
	 * buffer gives an empty string; a null one throws.
	 */
	public static String getNameByCode(byte[] buffer) {
		String s = null;
		if (buffer.length > 0) {
			try {
				int[] values = DataTransform.getInstance().byteArrayToIntArray(
						buffer);
				// Only selectors 1 to 6, 17 and 20 skip the first byte; 17 decodes the rest as
				// two-byte UCS-2 units.
				switch (values[0]) {
				case 1:
					s = new String(buffer, 1, buffer.length - 1, "ISO-8859-5");
					break;
				case 2:
					s = new String(buffer, 1, buffer.length - 1, "ISO-8859-6");
					break;
				case 3:
					s = new String(buffer, 1, buffer.length - 1, "ISO-8859-7");
					break;
				case 4:
					s = new String(buffer, 1, buffer.length - 1, "ISO-8859-8");
					break;
				case 5:
					s = new String(buffer, 1, buffer.length - 1, "ISO-8859-9");
					break;
				case 6:
					s = new String(buffer, 1, buffer.length - 1, "ISO-8859-10");
					break;
				case 17:
					s = new String(buffer, 1, buffer.length - 1, "iso-10646-ucs-2");
					break;
				case 20:
					s = new String(buffer, 1, buffer.length - 1, "Big5");
					break;
				default:
					// Any other first byte is decoded along with the text in the platform default
					// charset.
					s = new String(buffer);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// If the JVM lacks the named charset, the result is buffer.length zero bytes
				// decoded in the default charset rather than null.
				s = new String(new byte[buffer.length]);
			}
		} else {
			s = new String(buffer);
		}

		return s;
	}
}

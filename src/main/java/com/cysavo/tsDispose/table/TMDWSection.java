/*
 * Holds one decoded location-information section and fills it from raw bytes. The static analyse
 * reads a ten-byte header ending with a location type code and a message count. It then reads that
 * many messages, each a two-byte big-endian length followed by text that getNameByCode decodes,
 * and finally copies the four bytes ending the section into crc. To build a section, the
 * constructor seeds tableId and privateSectionLength, and addInfomationMessage adds each message's
 * encoded size onto the current length.
 */
package com.cysavo.tsDispose.table;

import com.cysavo.common.tools.DataTransform;

import java.io.UnsupportedEncodingException;

/**
 * 位置信息
 * 
 */
public class TMDWSection {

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

	private int locationTypeCode;

	private int numberOfInfomationMessage;

	/**
	 * Set by analyse with one element per count read from byte 9, or replaced as a whole by the
	 * setter and by addInfomationMessage.
	 */
	private InfomationMessage[] infomationMessages;

	/**
	 * CRC32
	 */
	protected byte[] crc = new byte[4];
	/**
	 * The raw bytes analyse parsed, kept by reference; null until a successful analyse or a
	 * setBuffer call.
	 */
	private byte[] buffer = null;

	public TMDWSection() {
		tableId = 3;
		// 11 counts the seven bytes from tableIdExtension through numberOfInfomationMessage
		// (indexes 3 to 9 as analyse reads them) plus the four CRC bytes.
		privateSectionLength = 11;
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

	public int getCurrentNextIndicator() {
		return currentNextIndicator;
	}

	public void setCurrentNextIndicator(int currentNextIndicator) {
		this.currentNextIndicator = currentNextIndicator;
	}

	public InfomationMessage[] getInfomationMessages() {
		return infomationMessages;
	}

	public void setInfomationMessages(InfomationMessage[] infomationMessages) {
		this.infomationMessages = infomationMessages;
	}

	public int getLastSectionNumber() {
		return lastSectionNumber;
	}

	public void setLastSectionNumber(int lastSectionNumber) {
		this.lastSectionNumber = lastSectionNumber;
	}

	public int getLocationTypeCode() {
		return locationTypeCode;
	}

	public void setLocationTypeCode(int locationTypeCode) {
		this.locationTypeCode = locationTypeCode;
	}

	public int getNumberOfInfomationMessage() {
		return numberOfInfomationMessage;
	}

	public void setNumberOfInfomationMessage(int numberOfInfomationMessage) {
		this.numberOfInfomationMessage = numberOfInfomationMessage;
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

	/**
	 * Adds 2 length bytes plus getLengthInfomationMessage() per message, so messages of 5 and 12
	 * bytes take a fresh section from 11 to 32. A second call adds on top of that. A null array
	 * throws after the field has already been replaced.
	 */
	public void addInfomationMessage(InfomationMessage[] infomationMessages) {
		this.infomationMessages = infomationMessages;
		for (int i = 0; i < infomationMessages.length; i++) {
			privateSectionLength = privateSectionLength + 2;
			privateSectionLength = privateSectionLength
					+ infomationMessages[i].getLengthInfomationMessage();
		}
	}

	/**
	 * Returns 1 on success, or 0 when the converted array is empty or any exception occurs, such
	 * as an index past the end of a short buffer; fields set before the failure stay in place.
	 * Being static synchronized, it locks the class, so calls for different sections run one at a
	 * time.
	 */
	public synchronized static int analyse(byte[] buffer,
			TMDWSection tmdwSection) {
		int reVal = 0;
		try {
			int[] ints = DataTransform.getInstance().byteArrayToIntArray(
					buffer);
			if (ints.length == 0) {
				return 0;
			}
			tmdwSection.tableId = ints[0];
			tmdwSection.sectionSyntaxIndicator = (ints[1] & 0x80) >> 7;
			tmdwSection.privateIndicator = (ints[1] & 0x40) >> 6;
			tmdwSection.reserved1 = (ints[1] & 0x30) >> 4;
			// Example: ints[1] = 0xB0 and ints[2] = 0x14 give syntax indicator 1, private
			// indicator 0, reserved1 3 and a 12-bit length of 20.
			tmdwSection.privateSectionLength = (ints[1] & 0x0f) * 256 + ints[2];
			tmdwSection.tableIdExtension = (ints[3] & 0xFF) * 256 + ints[4];
			// Byte 5 packs reserved2 in the top two bits, a five-bit version in bits 5 to 1 and
			// the current/next flag in bit 0; e.g. 0xC3 gives 3, 1 and 1.
			tmdwSection.reserved2 = ints[5] >> 6;
			tmdwSection.versionNumber = (ints[5] & 0x3E) >> 1;
			tmdwSection.currentNextIndicator = ints[5] & 0x01;
			tmdwSection.sectionNumber = ints[6] & 0xFF;
			tmdwSection.lastSectionNumber = ints[7] & 0xFF;
			// This extra byte 8 moves the message count to byte 9 and the first message to offset
			// 10, one later than in the disaster section.
			tmdwSection.locationTypeCode = ints[8] & 0xFF;
			tmdwSection.numberOfInfomationMessage = ints[9] & 0xFF;
			tmdwSection.infomationMessages = new InfomationMessage[tmdwSection.numberOfInfomationMessage];
			int offset = 10;
			for (int i = 0; i < tmdwSection.numberOfInfomationMessage; i++) {
				// Example: length bytes 0x01 and 0x02 give 258 text bytes, read from offset + 2
				// onward.
				int lengthInfomationMessage = (ints[offset] & 0xFF) * 256
						+ ints[offset + 1];
				tmdwSection.infomationMessages[i] = new InfomationMessage();
				byte[] infomationMessageBytes = new byte[lengthInfomationMessage];
				for (int j = 0; j < lengthInfomationMessage; j++) {
					infomationMessageBytes[j] = (byte) ints[offset + 2 + j];
				}
				String infomationMessages = getNameByCode(infomationMessageBytes);
				tmdwSection.infomationMessages[i]
						.setInfomationMessage(infomationMessages);
				// Skips both length bytes and the text so offset lands on the next message's
				// length.
				offset = offset + 2 + lengthInfomationMessage;
			}
			// The section spans 3 header bytes plus privateSectionLength, so the CRC is its last
			// four: with length 20, crc gets buffer[19] to buffer[22], whatever offset reached.
			for (int i = 0; i < 4; i++) {
				tmdwSection.crc[i] = buffer[3 + tmdwSection.privateSectionLength
						- (4 - i)];
			}
			tmdwSection.buffer = buffer;
			reVal = 1;
		} catch (Exception e) {
			e.printStackTrace();
			reVal = 0;
		}
		return reVal;
	}

	/**
	 * The first byte selects the character set; for a listed selector the bytes after it are
	 * decoded, otherwise the whole buffer, that byte included, is decoded. An empty buffer gives an
	 * empty string; a null one throws.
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

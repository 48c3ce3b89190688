/*
 * Models a private section that carries a disaster code and a list of location codes, and parses
 * it from raw bytes. analyse fills a given instance from a buffer: a fixed 12-byte header, then
 * variable-length location entries, then the CRC at the end position set by privateSectionLength.
 * getNameByCode decodes each entry's name. When a section is built instead of parsed, the
 * constructor's base length and addLocationCodeInfos build up privateSectionLength as the byte
 * count after the length field.
 */
package com.cysavo.tsDispose.table;

import com.cysavo.common.tools.DataTransform;

import java.io.UnsupportedEncodingException;

public class TRDWSection {
	
	/***********8位***************/
	private int tableId;
	
	private int sectionSyntaxIndicator;
	private int privateIndicator;
	private int reserved1;
	/***********12位***************/
	private int privateSectionLength;
	
	private int tableIdExtension;
	
	private int reserved2;
	private int versionNumber;
	private int currentNextIndicator;
	
	private int sectionNumber;
	
	private int lastSectionNumber;
	
	private int disasterCode;
	private int locationTypeCode;
	private int countLocationCode;
	/***********8位***************/
	private int numberOfLocationCode;
	
	private LocationCodeInfo[] locationCodeInfos;
	
	/**
	 * Four CRC bytes; analyse writes into this array in place, so an array passed to setCrc must
	 * have at least four entries or parsing fails and returns 0.
	 */
	protected byte[] crc = new byte[4];
	
	/**
	 * Last buffer given to analyse, kept by reference.
	 */
	private byte[] buffer = null;

	public TRDWSection() {
		super();
		tableId = 0x01;
		// 13 counts the bytes after the length field with no location entries: 2 for
		// tableIdExtension, 1 for the version byte, 6 single-byte fields from sectionNumber to
		// numberOfLocationCode, and 4 for the CRC.
		privateSectionLength = 13;
	}

	public int getCountLocationCode() {
		return countLocationCode;
	}

	public void setCountLocationCode(int countLocationCode) {
		this.countLocationCode = countLocationCode;
	}

	public int getCurrentNextIndicator() {
		return currentNextIndicator;
	}

	public void setCurrentNextIndicator(int currentNextIndicator) {
		this.currentNextIndicator = currentNextIndicator;
	}

	public int getDisasterCode() {
		return disasterCode;
	}

	public void setDisasterCode(int disasterCode) {
		this.disasterCode = disasterCode;
	}

	public int getLastSectionNumber() {
		return lastSectionNumber;
	}

	public void setLastSectionNumber(int lastSectionNumber) {
		this.lastSectionNumber = lastSectionNumber;
	}

	public LocationCodeInfo[] getLocationCodeInfos() {
		return locationCodeInfos;
	}

	public void setLocationCodeInfos(LocationCodeInfo[] locationCodeInfos) {
		this.locationCodeInfos = locationCodeInfos;
	}

	public int getLocationTypeCode() {
		return locationTypeCode;
	}

	public void setLocationTypeCode(int locationTypeCode) {
		this.locationTypeCode = locationTypeCode;
	}

	public int getNumberOfLocationCode() {
		return numberOfLocationCode;
	}

	public void setNumberOfLocationCode(int numberOfLocationCode) {
		this.numberOfLocationCode = numberOfLocationCode;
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

	/**
	 * @return the crc
	 */
	public byte[] getCrc() {
		return crc;
	}

	/**
	 * @param crc the crc to set
	 */
	public void setCrc(byte[] crc) {
		this.crc = crc;
	}

	/**
	 * Each entry adds 3 bytes (2 for the code, 1 for the length) plus its name length to the
	 * current privateSectionLength; with one entry of length 5, 13 becomes 21. The sum builds on
	 * whatever value the field already holds, and a null array throws NullPointerException.
	 */
	public void addLocationCodeInfos(LocationCodeInfo[] locationCodeInfos) {
		
		this.locationCodeInfos = locationCodeInfos;
		for (int i = 0; i < locationCodeInfos.length; i++) {
			privateSectionLength = privateSectionLength + 3 + locationCodeInfos[i].getLengthLocationCode();
		}
		
		
	}
	
	/**
	 * Returns 1 when the section is parsed, and 0 for an empty buffer or any exception, such as a
	 * buffer shorter than the lengths read from it; fields set before a failure stay set on
	 * trdwSection. It is static synchronized, so calls run one at a time.
	 */
	public static synchronized int analyse(byte[] buffer,TRDWSection trdwSection){
		try {
			int ints[] = DataTransform.getInstance().byteArrayToIntArray(buffer);
			if (ints.length == 0) {
				return 0;
			}
			trdwSection.tableId = ints[0];
			trdwSection.sectionSyntaxIndicator = (ints[1] & 0x80) >> 7;
			trdwSection.privateIndicator = (ints[1] & 0x40) >> 6;
			trdwSection.reserved1 = (ints[1] & 0x30) >> 4;
			// The length is 12 bits: the low 4 bits of byte 1 times 256, plus byte 2; bytes 0x01
			// and 0x0A give 266.
			trdwSection.privateSectionLength = (ints[1] & 0x0F) * 256 + ints[2];
			trdwSection.tableIdExtension = (ints[3] & 0xFF) * 256 + ints[4];
			trdwSection.reserved2 = ints[5] >> 6;
			trdwSection.versionNumber = (ints[5] & 0x3E) >> 1;
			trdwSection.currentNextIndicator = ints[5] & 0x01;
			trdwSection.sectionNumber = ints[6] & 0xFF;
			trdwSection.lastSectionNumber = ints[7] & 0xFF;
			trdwSection.disasterCode = ints[8] & 0xFF;
			trdwSection.locationTypeCode = ints[9] & 0xFF;
			trdwSection.countLocationCode = ints[10] & 0xFF;
			trdwSection.numberOfLocationCode = ints[11] & 0xFF;
			// Location entries start right after the 12 header bytes. Each is a 2-byte code, a
			// 1-byte length, then that many name bytes, so an entry at 12 with length 5 moves
			// nowIndex to 20.
			int nowIndex = 12;
			trdwSection.locationCodeInfos = new LocationCodeInfo[trdwSection.numberOfLocationCode];
			for (int i = 0; i < trdwSection.numberOfLocationCode; i++) {
				int locationCode = (ints[nowIndex] & 0xFF) * 256 + ints[nowIndex + 1];
				int lengthLocationCode = ints[nowIndex + 2];
				byte[] locationCodeName = new byte[lengthLocationCode];
				for (int j = 0; j < lengthLocationCode; j++) {
					locationCodeName[j] = (byte)ints[nowIndex + 3 + j];
				}
				nowIndex = nowIndex + 3 + lengthLocationCode;
				String locationname = getNameByCode(locationCodeName);
				trdwSection.locationCodeInfos[i] = new LocationCodeInfo();
				trdwSection.locationCodeInfos[i].setLocationCode(locationCode);
				trdwSection.locationCodeInfos[i].setLengthLocationCode(lengthLocationCode);
				trdwSection.locationCodeInfos[i].setLocationCodeName(locationname);
			}
			
			
			// The CRC is the last four bytes of the section, which ends at 3 +
			// privateSectionLength; with a length of 13 they are bytes 12 to 15.
			for (int i = 0; i < 4; i++) {
				trdwSection.crc[i] = buffer[3 + trdwSection.privateSectionLength - (4 - i)];
			}
			
			trdwSection.buffer = buffer;

			return 1;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * The first byte selects the charset; for a listed selector the bytes after it are decoded,
	 * otherwise the whole buffer, that byte included, is decoded. An
	 * empty buffer yields an empty string. An unsupported charset yields a string decoded from a
	 * zeroed array of the same length instead of an exception.
	 */
	public static String getNameByCode(byte[] buffer){
		String s = null;
		if(buffer.length>0){
			try {
				// The int values are used only to read the first byte as the charset selector.
				int[] values = DataTransform.getInstance().byteArrayToIntArray(buffer);
				switch (values[0]) {
				case 0x01:
					s= new String(buffer, 1, buffer.length - 1, "ISO-8859-5");
					break;
				case 0x02:
					s= new String(buffer, 1, buffer.length - 1, "ISO-8859-6");
					break;
				case 0x03:
					s= new String(buffer, 1, buffer.length - 1, "ISO-8859-7");
					break;
				case 0x04:
					s= new String(buffer, 1, buffer.length - 1, "ISO-8859-8");
					break;
				case 0x05:
					s= new String(buffer, 1, buffer.length - 1, "ISO-8859-9");
					break;
				case 0x06:
					s= new String(buffer, 1, buffer.length - 1, "ISO-8859-10");
					break;
				case 0x11:
					s= new String(buffer, 1, buffer.length - 1, "iso-10646-ucs-2");
					break;
				case 0x14:
					s= new String(buffer, 1, buffer.length - 1, "Big5");
					break;
				default:
					s= new String(buffer);
					break;
				}
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				s=  new String(new byte[buffer.length]);
			}
			
		}else{
			s= new String(buffer);
		}
		return s;
	}

}

/*
 * Builds PAT section bytes from a PatSection, reversing the parsing. The array size comes from the
 * stored section length. Header and program entries are packed bit field by bit field, and a CRC
 * is written into the final four bytes.
 */
package com.cysavo.tsDispose.encode;

import com.cysavo.tsDispose.table.Pat;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.tool.CRCDispose;

import java.util.List;

public class PATEncode{

	private final static PATEncode instance = new PATEncode();
	
	public static PATEncode getInstance(){
		return instance;
	}
	private PATEncode(){
	}
	/**
	 * PAT表编码
	 * @param patSection PAT表信息
	 * @return byte[] 编码后的PAT表
	 */
	public byte[] encode(PatSection patSection) {
		
		int sectionLength = patSection.getSectionLength();
		// The section length excludes the first three bytes and is not recomputed from pats, so it
		// has to be 9 plus four per program. For example, two programs need 17, which gives a
		// 20-byte array.
		int packLength = sectionLength + 3;
		byte[] section = new byte[packLength];
		//table id
		section[0] = (byte) (patSection.getTableId() & 0xff);
		// Packs the syntax bit at 0x80, a zero bit, 0x30 for the reserved bits, and the top four
		// bits of the length.
		section[1] = (byte) ((patSection.getSectionSyntaxIndicator() << 7 & 0x80) + 0x0 + 0x30 + (sectionLength >> 8 & 0x0f));
		section[2] = (byte) (sectionLength & 0xff);
		section[3] = (byte) (patSection.getTransportStreamId() >> 8 & 0xff);
		section[4] = (byte) (patSection.getTransportStreamId()  & 0xff);
		// The version is shifted into bits 0x3e under the reserved 0xc0; for example, version 1
		// with current 1 gives 0xC3.
		section[5] = (byte) (0xc0 + (patSection.getVersionNumber()*2 & 0x3e) + (patSection.getCurrentNextIndicator() & 0x01));
		section[6] = (byte) (patSection.getSectionNumber() & 0xff);
		section[7] = (byte) (patSection.getLastSectionNumber() & 0xff);
		
		List<Pat> pats = patSection.getPats();
		int offset = 8;
		for(Pat pat : pats){
			int programNumber = pat.getProgramNumber();
			int pmtPid = pat.getPmtPid();
			section[offset] = (byte) (programNumber >> 8 & 0xff);
			section[offset+1] = (byte) (programNumber & 0xff);
			section[offset+2] = (byte) (0xe0 + (pmtPid >> 8 & 0x1f));
			section[offset+3] = (byte) (pmtPid & 0xff);
			offset += 4;
		}
		// CRC
		byte[] crc = new byte[4];
		// The CRC value is split big-endian into the last four bytes of the section.
		int value = CRCDispose.getInstance().generateCRC(section, packLength-4);
		crc[0] = (byte) ((((value) & 0xff000000) )>> 24);
		crc[1] = (byte) ((((value) & 0xff0000)) >> 16);
		crc[2] = (byte) ((((value) & 0xff00))>> 8);
		crc[3] = (byte) (((value) & 0xff));
		System.arraycopy(crc, 0, section, packLength-4, crc.length);
		
		return section;
	}
}

/*
 * Parses a raw MPEG-2 PAT section into a PatSection. Header fields are decoded from the first
 * eight bytes, and each four-byte program entry after them becomes a Pat. The trailing four bytes
 * are kept as the CRC. Any exception is printed and reported as 0.
 */
package com.cysavo.tsDispose.analyse;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.tsDispose.table.Pat;
import com.cysavo.tsDispose.table.PatSection;

import java.util.ArrayList;
import java.util.List;

public class PATAnalyse {

	private final static PATAnalyse instance = new PATAnalyse();
	
	public static PATAnalyse getInstance(){
		return instance;
	}
	
	private PATAnalyse(){
	}
	
	/**
	 * 分析PAT表信息，填充到PatSection中
	 * @param buffer PAT表原始数据
	 * @param patSection 分析结果
	 * @param channel 第16位为标记位，低16位为来源
	 * @return 1：成功，0：失败
	 */
	public int analyse(byte[] buffer,PatSection patSection, int channel){
		try {
			// Bit 16 of channel decides whether each Pat gets a source. For example, 0x10005 gives
			// flag 1, so no source is set, while 0x00005 sets source 5 on every Pat.
			int flag = (channel & 0x10000)>>16;
			int source = channel & 0x0000ffff;
			int[] ints = DataTransform.getInstance().byteArrayToIntArray(buffer);
			// Empty input returns 0 and leaves patSection untouched.
			if(ints.length == 0){
				return 0;
			}
			// The buffer is stored first, so a later failure leaves patSection holding the buffer
			// but none of the parsed fields, which are only set at the end.
			patSection.setBuffer(buffer);
			
			int tableId = ints[0];
			int sectionSyntaxIndicator = (ints[1] & 0x80) / 0x80;
			int sectionLength = (ints[1] & 0x0f) * 0x100 + ints[2];
			int transportStreamId = (ints[3] & 0xff) * 0x100 + ints[4];
			int versionNumber = (ints[5] & 0x3e) / 2;
			int currentNextIndicator = ints[5] & 0x01;
			int sectionNumber = ints[6];
			int lastSectionNumber = ints[7];
			
			List<Pat> pats = new ArrayList<Pat>();
			int index = 8;
			// The section length counts the bytes after byte 2. Subtracting five header bytes and
			// four CRC bytes leaves the program loop; for example, 17 gives 8, which is two
			// entries at indexes 8 and 12.
			int tmpLength = sectionLength - 9;
			while(tmpLength > 0){
				Pat pat = new Pat();
				int programNumber = (ints[index] & 0xff) << 8 | (ints[index+1] &0xff);
				int pmtPid = ((ints[index+2] & 0x1f) << 8) | (ints[index+3]&0xff);
				//标记位为0时记录数据来源
				switch(flag){
				case 0:
					pat.setSource(source);
					break;
				}
				
				pat.setProgramNumber(programNumber);
				pat.setPmtPid(pmtPid);
				
				index += 4; 
				tmpLength -= 4;
				pats.add(pat);
			}
			byte[] crc = new byte[4];
			// The CRC occupies the last four bytes, starting at 3+sectionLength-4; for length 17
			// that is bytes 16 to 19.
			System.arraycopy(buffer, 3+sectionLength-4, crc, 0, 4);
			
			patSection.setTableId(tableId);
			patSection.setSectionSyntaxIndicator(sectionSyntaxIndicator);
			patSection.setSectionLength(sectionLength);
			patSection.setTransportStreamId(transportStreamId);
			patSection.setVersionNumber(versionNumber);
			patSection.setCurrentNextIndicator(currentNextIndicator);
			patSection.setSectionNumber(sectionNumber);
			patSection.setLastSectionNumber(lastSectionNumber);
			patSection.setPats(pats);
			patSection.setCrc(crc);
			
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}

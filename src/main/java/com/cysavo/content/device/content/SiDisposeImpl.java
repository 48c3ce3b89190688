/*
 * Builds a single 188-byte MPEG-TS packet holding a PAT. makePatTable turns the program list into
 * a PatSection, and getPatSection serialises it to bytes and appends a CRC from CRCDispose.
 * getPatPackage then prefixes the packet header and pointer field and pads the rest with 0xFF. A
 * type of 2 uses each program's output (new) number and PMT PID, and any other type uses the input
 * (old) ones.
 */
package com.cysavo.content.device.content;

import com.cysavo.content.device.content.interfaces.SiDisposeIF;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.Pat;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.tool.CRCDispose;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SiDisposeImpl implements SiDisposeIF {
	private final static SiDisposeIF instance = new SiDisposeImpl();
	
	public static SiDisposeIF getInstance() {
		return instance;
	}
	
	private SiDisposeImpl() {}

	@Override
	public byte[] getPatPackage(final int tsId, 
			final List<ProgramInfo> programInfos, final int type) {

		final byte[] patSection = getPatSection(tsId, programInfos, type);
		// Five bytes precede the section: four header bytes and the pointer field. With two
		// programs the section is 20 bytes, so 25 bytes are copied and the remaining 163 stay
		// 0xFF.
		final int length = patSection.length + 5;
		final byte[] partPatPacket = new byte[length];

		partPatPacket[0] = (byte) 0x47;		//包头
		partPatPacket[1] = (byte) 0x40;		//传输错误指示位/有效载荷单元开始指示位/传输优先级/包ID高5位
		partPatPacket[2] = (byte) 0x00;		//包ID低8位
		partPatPacket[3] = (byte) 0x10;		//传输加密控制/适应域控制/包计数器(4)
		partPatPacket[4] = (byte) 0x00;		//指针域
		//拷贝Pat段数据
		System.arraycopy(patSection, 0, partPatPacket, 5, patSection.length);

		final byte[] allPatPacket = new byte[188];
		Arrays.fill(allPatPacket, (byte) 0xFF);
		// Anything past 188 bytes is cut. The section is 12 bytes plus 4 per program, so with the
		// 5-byte prefix this happens from 43 programs on.
		if (partPatPacket.length <= 188) {
			System.arraycopy(partPatPacket, 0, allPatPacket, 0, partPatPacket.length);
		}else {
			System.arraycopy(partPatPacket, 0, allPatPacket, 0, allPatPacket.length);
		}
		return allPatPacket;
	}

	private byte[] getPatSection(final int tsId, final List<ProgramInfo> programInfos, 
			final int type) {

		final PatSection patSection = makePatTable(tsId, programInfos, type);
		final int sectionLength = patSection.getSectionLength();
		// The section length counts the bytes after the length field, so the three bytes of table
		// id and length are added back: two programs give 9 + 8 = 17 and a 20-byte array.
		final int size = sectionLength + 3;
		final byte[] section = new byte[size];

		section[0] = (byte) (patSection.getTableId() & 0xFF);
		// With syntax indicator 1 and length 17, this byte is 0x80 + 0x30 + 0 = 0xB0; only the low
		// 4 bits of the length's high byte are kept.
		section[1] = (byte) (	(patSection.getSectionSyntaxIndicator() << 7 & 0x80) +
				(3 << 4) + (sectionLength >> 8 & 0xF));	//固定位0与保留位11，即 0x30
		section[2] = (byte) (sectionLength & 0xFF);
		section[3] = (byte) ((patSection.getTransportStreamId() >> 8) & 0xFF);
		section[4] = (byte) (patSection.getTransportStreamId() & 0xFF);
		// The version occupies bits 1 to 5, hence the doubling: version 2 with current/next 1
		// gives 0xC0 + 0x04 + 0x01 = 0xC5.
		section[5] = (byte) (	(3 << 6) + ((patSection.getVersionNumber() * 2) & 0x3E) + 
				(patSection.getCurrentNextIndicator() & 0x1));
		section[6] = (byte) (patSection.getSectionNumber() & 0xFF);
		section[7] = (byte) (patSection.getLastSectionNumber() & 0xFF);

		final List<Pat> pats = patSection.getPats();
		int index = 8;
		for (final Pat pat: pats) {
			final int programNumber = pat.getProgramNumber();
			final int pmtPid = pat.getPmtPid();

			section[index] = (byte) ((programNumber >> 8) & 0xFF);
			section[index + 1] = (byte) (programNumber & 0xFF);
			// The top three bits are set and the PID is limited to 13 bits, split as 5 high bits
			// here and 8 low bits in the next byte.
			section[index + 2] = (byte) ((7 << 5) + ((pmtPid >> 8) & 0x1F));
			section[index + 3] = (byte) (pmtPid & 0xFF);
			index += 4;
		}

		final byte[] crc = new byte[4];
		// The CRC covers every byte except its own four slots at the end, and it is written most
		// significant byte first.
		int crcValue = CRCDispose.getInstance().generateCRC(section, size - 4);
		crc[0] = (byte) ((crcValue & 0xFF000000) >> 24);
		crc[1] = (byte) ((crcValue & 0xFF0000) >> 16);
		crc[2] = (byte) ((crcValue & 0xFF00) >> 8);
		crc[3] = (byte) (crcValue & 0xFF);
		System.arraycopy(crc, 0, section, size - 4, 4);
		return section;
	}

	private PatSection makePatTable(final int tsId, final List<ProgramInfo> programInfos, 
			final int type) {

		final PatSection patSection = new PatSection();
		patSection.setTableId(0x00);
		patSection.setSectionSyntaxIndicator(1);
		patSection.setTransportStreamId(tsId);
		patSection.setVersionNumber(0x02);
		patSection.setCurrentNextIndicator(1);
		patSection.setSectionNumber(0);
		patSection.setLastSectionNumber(0);
		int sectionLength = 9;	//段长度之后的5字节头部 + 4字节CRC
		final List<Pat> pats = patSection.getPats();
		for (final ProgramInfo programInfo: programInfos) {
			int pn = -1, pmtPid = -1;
			//根据调用类型，获取节目号和Pmt Pid
			switch(type) {
			case 2:
				pn = programInfo.getNewProgramNumber();
				pmtPid = programInfo.getNewPmtPid();
				break;
			default:
				pn = programInfo.getOldProgramNumber();
				pmtPid = programInfo.getOldPmtPid();
				break;
			}

			final Pat pat = new Pat();
			pat.setProgramNumber(pn);
			pat.setPmtPid(pmtPid);
			pats.add(pat);
			sectionLength += 4;
		}
		
		if (pats instanceof ArrayList<?>) {
			//释放ArrayList空闲空间
			((ArrayList<?>)pats).trimToSize();
		}
		patSection.setSectionLength(sectionLength);
		return patSection;
	}
}

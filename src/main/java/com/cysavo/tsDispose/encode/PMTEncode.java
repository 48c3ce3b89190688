/*
 * Serialises a PmtSection into PMT section bytes. After twelve fixed header bytes it writes the
 * program descriptors, then each stream's five-byte entry followed by its ES descriptors, and
 * finally a CRC. CA, VBI data, subtitling, AC-3 and enhanced AC-3 descriptors are built by
 * Encoder, and other descriptors are copied from their stored content. Offsets come from the
 * stored length fields, so the section length, the program descriptors length and each ES
 * descriptors length have to agree with the descriptor lists.
 */
package com.cysavo.tsDispose.encode;

import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.descriptor.AC3Descriptor;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.EnhancedAC3Descriptor;
import com.cysavo.tsDispose.table.descriptor.SubtitlingDescriptor;
import com.cysavo.tsDispose.table.descriptor.VBIDataDescriptor;
import com.cysavo.tsDispose.tool.CRCDispose;
import com.cysavo.tsDispose.tool.Encoder;

import java.util.List;

/**
 * pmt表编码
 * 
 */
public class PMTEncode {

	private final static PMTEncode instance = new PMTEncode();
	
	public static PMTEncode getInstance(){
		return instance;
	}
	private PMTEncode(){
	}
	
	/**
	 * PMT表编码
	 * @param pmtSection PMT表信息
	 * @return 编码后的PMT表，段长度为0时返回null
	 */
	public byte[] encode(PmtSection pmtSection) {

		int index = 0;
		int sectionLength = pmtSection.getSectionLength();
		// A zero section length returns null before anything is allocated.
		if (sectionLength == 0){
			return null;
		}
		int packLength = sectionLength + 3;
		byte[] section = new byte[packLength];

		// table id
		section[index] = (byte) (pmtSection.getTableId() & 0xff);
		index = 1;
		section[index] = (byte) ((pmtSection.getSectionSyntaxIndicator() << 7 & 0x80) + 0x0 + 0x30 + (sectionLength >> 8 & 0x0f));
		index = 2;
		section[index] = (byte) (sectionLength & 0xff);
		index = 3;
		section[index] = (byte) (pmtSection.getNewProgramNumber() >> 8 & 0xff);
		index = 4;
		section[index] = (byte) (pmtSection.getNewProgramNumber() & 0xff);
		index = 5;
		section[index] = (byte) (0xc0 + (pmtSection.getVersionNumber() * 2 & 0x3e)
				+ (pmtSection.getCurrentNextIndicator() & 0x01));
		index = 6;
		section[index] = (byte) (pmtSection.getSectionNumber() & 0xff);
		index = 7;
		section[index] = (byte) (pmtSection.getLastSectionNumber() & 0xff);
		index = 8;
		// The PCR PID fills 13 bits under three reserved bits 0xe0; for example, PID 0x100 gives
		// the bytes 0xE1 0x00.
		section[index] = (byte) (0xe0 + (pmtSection.getPcrPid() >> 8 & 0x1f));
		index = 9;
		section[index] = (byte) (pmtSection.getPcrPid() & 0xff);
		index = 10;
		// The program info length field takes the stored value. The loop below keeps its own
		// running sum, which is used only to place each descriptor.
		section[index] = (byte) (0xf0 + (pmtSection.getProgramDescriptorsLength() >> 8 & 0x0f));
		index = 11;
		section[index] = (byte) (pmtSection.getProgramDescriptorsLength() & 0xff);
		List<Descriptor> programDescriptors = pmtSection.getProgramDescriptors();
		if (programDescriptors != null) {
			int programDescriptorsLength = 0;
			for (Descriptor programDescriptor : programDescriptors) {
				// Descriptors start at byte 12, hence 11 plus the running total plus 1. For
				// example, a first descriptor of length 4 fills bytes 12 to 17, and the next one
				// starts at 18.
				int offsetDes = 11 + programDescriptorsLength;
				int desLength = 0;
				//判断相应的描述符是否是CA描述符
				if (!(programDescriptor instanceof CADescriptor)) {
					// Content is read as tag, length, then body, so descriptorLength+2 values are
					// copied.
					for (int j = 0; j < programDescriptor.getDescriptorLength() + 2; j++) {
						section[offsetDes + 1 + j] = (byte) programDescriptor.getContent()[j];
					}
					desLength = programDescriptor.getDescriptorLength();
				} else {
					CADescriptor caDescriptor = (CADescriptor) programDescriptor;
					//描述符编码
					byte[] buffer = Encoder.getInstance().encodeConditionalAccessDescriptor(caDescriptor);
					System.arraycopy(buffer, 0, section, offsetDes + 1, buffer.length);
					desLength = caDescriptor.getDescriptorLength();
				}
				programDescriptorsLength = programDescriptorsLength + desLength + 2;
			}
		}

		List<PmtStream> pmtStreams = pmtSection.getPmtStreams();
		int pmtStreamLength = 0;
		for (PmtStream pmtStream : pmtStreams) {
			// Streams start after the program descriptors, at byte 12 plus the stored descriptors
			// length plus the bytes of earlier streams.
			int offsetPmt = 11 + pmtSection.getProgramDescriptorsLength() + pmtStreamLength;
			section[offsetPmt + 1] = (byte) pmtStream.getStreamType();
			section[offsetPmt + 2] = (byte) (0xe0 + (pmtStream.getNewElementaryPid() >> 8 & 0x1f));
			section[offsetPmt + 3] = (byte) (pmtStream.getNewElementaryPid() & 0xff);
			// The stored ES info length written here also sets where the next stream begins.
			section[offsetPmt + 4] = (byte) (0xf0 + (pmtStream.getEsDescriptorsLength() >> 8 & 0x0f));
			section[offsetPmt + 5] = (byte) (pmtStream.getEsDescriptorsLength() & 0xff);
			List<Descriptor> esDescriptors = pmtStream.getEsDescriptors();
			if (esDescriptors != null) {
				int esDescriptorsLength = 0;
				for (Descriptor esDescriptor : esDescriptors) {
					// ES descriptors begin after the five-byte stream entry, at offsetPmt+6 plus
					// the bytes of earlier descriptors.
					int offsetPmtDes = 11 + pmtSection.getProgramDescriptorsLength() + pmtStreamLength + 5
							+ esDescriptorsLength;
					if (esDescriptor instanceof CADescriptor) {
						//描述符编码
						CADescriptor caDescriptor = (CADescriptor) esDescriptor;
						byte[] buffer = Encoder.getInstance().encodeConditionalAccessDescriptor(caDescriptor);
						System.arraycopy(buffer, 0, section, offsetPmtDes + 1, buffer.length);
						esDescriptorsLength = esDescriptorsLength + caDescriptor.getDescriptorLength() + 2;
					} else if (esDescriptor instanceof VBIDataDescriptor) {
						//描述符编码
						VBIDataDescriptor vbiDataDescriptor = (VBIDataDescriptor) esDescriptor;
						byte[] buffer = Encoder.getInstance().encodeVbiDataDescriptor(vbiDataDescriptor);
						System.arraycopy(buffer, 0, section, offsetPmtDes + 1, buffer.length);
						esDescriptorsLength = esDescriptorsLength + vbiDataDescriptor.getDescriptorLength() + 2;
						buffer = null;
						vbiDataDescriptor = null;
					} else if (esDescriptor instanceof SubtitlingDescriptor) {
						//描述符编码
						SubtitlingDescriptor subtitlingDescriptor = (SubtitlingDescriptor) esDescriptor;
						byte[] buffer = Encoder.getInstance().encodeSubtitlingDescriptor(subtitlingDescriptor);
						System.arraycopy(buffer, 0, section, offsetPmtDes + 1, buffer.length);
						esDescriptorsLength = esDescriptorsLength + subtitlingDescriptor.getDescriptorLength() + 2;
						buffer = null;
						subtitlingDescriptor = null;
					} else if (esDescriptor instanceof AC3Descriptor) {
						//描述符编码
						AC3Descriptor ac3Descriptor = (AC3Descriptor) esDescriptor;
						byte[] buffer = Encoder.getInstance().encodeAC3Descriptor(ac3Descriptor);
						System.arraycopy(buffer, 0, section, offsetPmtDes + 1, buffer.length);
						esDescriptorsLength = esDescriptorsLength + ac3Descriptor.getDescriptorLength() + 2;
					} else if (esDescriptor instanceof EnhancedAC3Descriptor) {
						//描述符编码
						EnhancedAC3Descriptor enhancedAC3Descriptor = (EnhancedAC3Descriptor) esDescriptor;
						byte[] buffer = Encoder.getInstance().encodeEnhancedAC3Descriptor(enhancedAC3Descriptor);
						System.arraycopy(buffer, 0, section, offsetPmtDes + 1, buffer.length);
						esDescriptorsLength = esDescriptorsLength + enhancedAC3Descriptor.getDescriptorLength() + 2;
					} else {
						// Tag and length are written from the getters, and the content is copied
						// from index 2 onward, skipping the tag and length held at its start.
						section[offsetPmtDes + 1] = (byte) esDescriptor.getDescriptorTag();
						section[offsetPmtDes + 2] = (byte) esDescriptor.getDescriptorLength();
						for (int l = 0; l < esDescriptor.getDescriptorLength(); l++) {
							section[offsetPmtDes + 3 + l] = (byte) esDescriptor.getContent()[l + 2];
						}
						esDescriptorsLength = esDescriptorsLength + esDescriptor.getDescriptorLength() + 2;
					}
				}
			}
			// Each stream advances the offset by its five entry bytes plus the stored ES length;
			// for example, 6 bytes of descriptors puts the next stream 11 bytes later.
			pmtStreamLength = pmtStreamLength + 5 + pmtStream.getEsDescriptorsLength();
		}
		// CRC
		byte[] crc = new byte[4];
		// As for the PAT, the CRC is split big-endian into the final four bytes of the section.
		int value = CRCDispose.getInstance().generateCRC(section, packLength-4);
		crc[0] = (byte) ((((value) & 0xff000000) )>> 24);
		crc[1] = (byte) ((((value) & 0xff0000)) >> 16);
		crc[2] = (byte) ((((value) & 0xff00))>> 8);
		crc[3] = (byte) (((value) & 0xff));
		System.arraycopy(crc, 0, section, packLength-4, crc.length);
		
		return section;
	}
}

/*
 * Serializes parsed table objects back into raw MPEG-2 section bytes: PAT, PMT, CAT, SDT, NIT,
 * BAT, EIT, an emergency table and three private sections (TRDW, TCDW, TMDW), plus a parser that
 * builds a NitSection from bracketed text. Each table encoder sizes its array from the object's
 * stored section length plus the 3 leading bytes and packs the header bit fields. It then walks
 * the descriptor and entry loops at offsets taken from the stored loop lengths, hands known
 * descriptor types to the helper encoders near the end of the class, and raw-copies the rest from
 * their content arrays. TsCRC computes a CRC over every byte but the last four, and the result is
 * written big-endian into those four bytes, so it must stay the final step. splitSdt, splitNit and
 * splitNit_new break oversized SDT and NIT objects into pieces below 1024 bytes and renumber them
 * before encoding. The class is a singleton with no other fields, and most table methods are
 * synchronized on that one instance.
 */
package com.cysavo.tsDispose.tool;

import com.cysavo.common.tools.CharsetDispose;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.tsDispose.table.BatList;
import com.cysavo.tsDispose.table.BouquetSection;
import com.cysavo.tsDispose.table.CatSection;
import com.cysavo.tsDispose.table.DisasterCodeInfo;
import com.cysavo.tsDispose.table.Eit;
import com.cysavo.tsDispose.table.EitSection;
import com.cysavo.tsDispose.table.EmergencyTable;
import com.cysavo.tsDispose.table.InfomationMessage;
import com.cysavo.tsDispose.table.LocationCodeInfo;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.NitTransportStream;
import com.cysavo.tsDispose.table.Pat;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.TCDWSection;
import com.cysavo.tsDispose.table.TMDWSection;
import com.cysavo.tsDispose.table.TRDWSection;
import com.cysavo.tsDispose.table.descriptor.AC3Descriptor;
import com.cysavo.tsDispose.table.descriptor.BouquetNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.CableDeliverySystemDescriptor;
import com.cysavo.tsDispose.table.descriptor.ChannelList;
import com.cysavo.tsDispose.table.descriptor.CountryAvailabilityDescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.EmergencyDataDescriptor;
import com.cysavo.tsDispose.table.descriptor.EnhancedAC3Descriptor;
import com.cysavo.tsDispose.table.descriptor.HDSimulcastLogicalChannelDescriptor;
import com.cysavo.tsDispose.table.descriptor.LinkageDescriptor;
import com.cysavo.tsDispose.table.descriptor.LogicalChannelDescriptor;
import com.cysavo.tsDispose.table.descriptor.LogicalChannelDescriptorV1;
import com.cysavo.tsDispose.table.descriptor.MultilingualLoopStruct;
import com.cysavo.tsDispose.table.descriptor.MultilingualNetworkName;
import com.cysavo.tsDispose.table.descriptor.MultilingualNetworkNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.MultilingualServiceNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.NameLoop;
import com.cysavo.tsDispose.table.descriptor.NetworkNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.PlatformIdDataLoop;
import com.cysavo.tsDispose.table.descriptor.PrivateDataSpecifierDescriptor;
import com.cysavo.tsDispose.table.descriptor.SatelliteDeliverySystemDescriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceDescriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceList;
import com.cysavo.tsDispose.table.descriptor.ServiceListDescriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceMapping;
import com.cysavo.tsDispose.table.descriptor.Subtitles;
import com.cysavo.tsDispose.table.descriptor.SubtitlingDescriptor;
import com.cysavo.tsDispose.table.descriptor.TeletextDescriptor;
import com.cysavo.tsDispose.table.descriptor.Teletexts;
import com.cysavo.tsDispose.table.descriptor.TerrestrialDeliverySystemDescriptor;
import com.cysavo.tsDispose.table.descriptor.VBIData;
import com.cysavo.tsDispose.table.descriptor.VBIDataChild;
import com.cysavo.tsDispose.table.descriptor.VBIDataDescriptor;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds no fields besides the shared instance, and each encode method allocates a new array. The
 * synchronized methods therefore only serialize callers on this one object. encodeBouquetSection,
 * encoderTable, encoderNit and the descriptor helpers carry no synchronized modifier.
 */
public class Encoder {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns the same
     * object to every caller.
     */
    private static final Encoder instance = new Encoder();

    public static Encoder getInstance() {
        return instance;
    }

    /**
     * Private so that instance is the only Encoder; callers go through getInstance.
     */
    private Encoder() {
    }

    /**
     * Description: encode method for PAT
     *
     * @param patSection
     * @return byte[]
     */
    public synchronized byte[] encodePatSection(PatSection patSection) {
        // The length is read from the object rather than recomputed from its program list. The
        // object must already hold a section_length that counts 5 header bytes, 4 per program and
        // the 4 CRC bytes; for two programs that is 5 + 8 + 4 = 17.
        int sectionLength;
        int index = 0;
        sectionLength = patSection.getSectionLength();/*获得当前section长度，因为不能保证和原流的section一样长*/
        // section_length counts only the bytes after the first three (table id and the two length
        // bytes), so the buffer is that plus 3. With length 17 the array is 20 bytes and the CRC
        // lands at bytes 16..19.
        int size = sectionLength + 3;
        byte[] section = new byte[size];

        section[index++] = (byte) (patSection.getTableId() & 0xff);//table id
        // Packs the syntax indicator into bit 7, a zero bit 6, both reserved bits 0x30 and the top
        // four bits of the 12-bit length. The fields do not overlap, so + acts as |; syntax 1 with
        // length 17 gives 0x80 + 0x30 + 0 = 0xB0.
        section[index++] = (byte) (((patSection.getSectionSyntaxIndicator() << 7) & 0x80) + 0 + 0x30 + ((sectionLength >> 8) & 0x0f));/*section_syntax_indicator 1bit*/
        section[index++] = (byte) (sectionLength & 0xff);
        section[index++] = (byte) ((patSection.getTransportStreamId() >> 8) & 0xff);
        section[index++] = (byte) (patSection.getTransportStreamId() & 0xff);           //transport stream id
        // Multiplying by 2 shifts the 5-bit version into bits 1..5 under mask 0x3e. The two
        // reserved bits 0xC0 sit above it and current_next_indicator below it; version 3 with
        // indicator 1 gives 0xC0 + 0x06 + 0x01 = 0xC7.
        section[index++] = (byte) (0xC0 + ((patSection.getVersionNumber() * 2) & 0x3e)
                + (patSection.getCurrentNextIndicator() & 0x01));//reserved版本号current_next_indicator
        section[index++] = (byte) (patSection.getSectionNumber() & 0xff);
        section[index++] = (byte) (patSection.getLastSectionNumber() & 0xff);           //section number 和last section number
        List<Pat> pats = patSection.getPats();
        // Program entries start right after the 8 fixed bytes and take 4 bytes each. The list must
        // fit within section_length minus 9 bytes, or the writes leave the array.
        int offset = 8;
        for (Pat pat : pats) {
            int programNumber = pat.getProgramNumber();
            int pmtPid = pat.getPmtPid();
            section[offset++] = (byte) ((programNumber >> 8) & 0xff);
            section[offset++] = (byte) (programNumber & 0xff);
            // Three reserved bits 0xe0 sit above the 13-bit PMT PID; PID 0x1001 becomes 0xF0 0x01.
            section[offset++] = (byte) (0xe0 + ((pmtPid >> 8) & 0x1f));
            section[offset++] = (byte) (pmtPid & 0xff);
        }
        byte[] crc = new byte[4];
        // The CRC covers every byte before the last four, which are still zero here, so all other
        // fields must be written first. The 32-bit result is then stored most significant byte
        // first.
        int c = TsCRC.generateCRC(section, section.length - 4);
        crc[0] = (byte) ((c & 0xff000000) >> 24);
        crc[1] = (byte) ((c & 0x00ff0000) >> 16);
        crc[2] = (byte) ((c & 0x0000ff00) >> 8);
        crc[3] = (byte) (c & 0x000000ff);
        System.arraycopy(crc, 0, section, section.length - 4, 4);
        return section;
    }

    /**
     * Description: encode method for PMT
     *
     * @param pmtSection
     * @return byte[]
     */
    public synchronized byte[] encodePmt(PmtSection pmtSection) {
        // An empty section yields null rather than an empty array, so callers of this method must
        // check for null before using the result.
        if (pmtSection.getSectionLength() == 0) {
            return null;
        }
        int index = 0;
        // Sized from the stored section_length, so program_info_length, each ES_info_length and
        // the descriptor lengths inside must all agree with it. The loops below place bytes by
        // those stored values.
        int size = pmtSection.getSectionLength() + 3;
        byte[] section = new byte[size];

        section[index++] = (byte) (pmtSection.getTableId() & 0xff);                        //table id
        section[index++] = (byte) (((pmtSection.getSectionSyntaxIndicator() << 7) & 0x80) + 0 + 0x30 + ((pmtSection.getSectionLength() >> 8) & 0x0f));/*section_syntax_indicator 1bit*/
        section[index++] = (byte) (pmtSection.getSectionLength() & 0xff);
        section[index++] = (byte) ((pmtSection.getNewProgramNumber() >> 8) & 0xff);
        section[index++] = (byte) (pmtSection.getNewProgramNumber() & 0xff);        //program number
        section[index++] = (byte) (0xC0 + ((pmtSection.getVersionNumber() * 2) & 0x3e)
                + (pmtSection.getCurrentNextIndicator() & 0x01));                //版本号current_next_indicator
        section[index++] = (byte) (pmtSection.getSectionNumber() & 0xff);
        section[index++] = (byte) (pmtSection.getLastSectionNumber() & 0xff);        //section number 和last section number
        // The PCR PID takes the low 13 bits under three set reserved bits. The next two bytes hold
        // four reserved bits 0xf0 over the 12-bit program_info_length.
        section[index++] = (byte) (0xe0 + ((pmtSection.getPcrPid() >> 8) & 0x1f));
        section[index++] = (byte) (pmtSection.getPcrPid() & 0xff);                    //pcr_pid
        section[index++] = (byte) (0xf0 + ((pmtSection.getProgramDescriptorsLength() >> 8) & 0x0f));
        section[index++] = (byte) (pmtSection.getProgramDescriptorsLength() & 0xff);

        List<Descriptor> programDescriptors = pmtSection.getProgramDescriptors();
        if (programDescriptors != null) {
            int info_length = 0;
            for (Descriptor programDescriptor : programDescriptors) {
                // Offsets here are one less than the target byte and every write adds 1, so the
                // first program descriptor lands at byte 12, directly after program_info_length.
                // Each descriptor then moves the cursor by its body length plus the 2 tag and
                // length bytes.
                int offsetDes = 11 + info_length;
                int desLength = 0;
                // Descriptors other than CA are copied whole from their content array, tag and
                // length included, with each int cut to its low byte. CA descriptors are rebuilt
                // so that the remapped CA PID is written instead of the parsed one.
                if (!(programDescriptor instanceof CADescriptor)) {
                    for (int j = 0; j < programDescriptor.getDescriptorLength() + 2; j++) {
                        section[offsetDes + 1 + j] = (byte) programDescriptor.getContent()[j];
                    }
                    desLength = programDescriptor.getDescriptorLength();
                } else {
                    CADescriptor caDescriptor = (CADescriptor) programDescriptor;
                    byte[] buffer = encodeConditionalAccessDescriptor(caDescriptor);
                    System.arraycopy(buffer, 0, section, offsetDes + 1, buffer.length);
                    desLength = caDescriptor.getDescriptorLength();
                }
                info_length = info_length + desLength + 2;
            }
        }

        List<PmtStream> pmtStreams = pmtSection.getPmtStreams();
        int pmtStreamLength = 0;
        for (PmtStream pmtStream : pmtStreams) {
            // The stream loop begins after the 12 fixed bytes and the stored program_info_length.
            // With program_info_length 6 the first stream_type sits at byte 18, and each stream
            // takes 5 bytes plus its ES descriptors.
            int offsetPmt = 11 + pmtSection.getProgramDescriptorsLength() + pmtStreamLength;
            section[offsetPmt + 1] = (byte) pmtStream.getStreamType();//stream type
            // Writes the new elementary PID rather than the parsed one, as 13 bits under three set
            // reserved bits. Four reserved bits over the 12-bit ES_info_length follow.
            section[offsetPmt + 2] = (byte) (0xe0 + ((pmtStream.getNewElementaryPid() >> 8) & 0x1f));//elementary pid
            section[offsetPmt + 3] = (byte) (pmtStream.getNewElementaryPid() & 0xff);
            section[offsetPmt + 4] = (byte) (0xf0 + ((pmtStream.getEsDescriptorsLength() >> 8) & 0x0f));
            section[offsetPmt + 5] = (byte) (pmtStream.getEsDescriptorsLength() & 0xff);/*从这里往前都是固定的*/
            List<Descriptor> esDescriptors = pmtStream.getEsDescriptors();
            if (esDescriptors != null) {
                int esi_length = 0;
                for (Descriptor esDescriptor : esDescriptors) {
                    // ES descriptor cursor: the stream's base, then its 5 fixed bytes, then the
                    // descriptors already written; writes again start at +1.
                    int offsetPmtDes = 11 + pmtSection.getProgramDescriptorsLength() + pmtStreamLength + 5 + esi_length;
                    // CA, VBI data, subtitling, AC3 and enhanced AC3 descriptors are rebuilt from
                    // their fields by the helper encoders. Each helper returns tag, length and
                    // body, so the whole buffer is copied.
                    if (esDescriptor instanceof CADescriptor) {
                        CADescriptor caDescriptor = (CADescriptor) esDescriptor;
                        byte[] buffer = encodeConditionalAccessDescriptor(caDescriptor);
                        System.arraycopy(buffer, 0, section, offsetPmtDes + 1, buffer.length);
                        esi_length = esi_length + caDescriptor.getDescriptorLength() + 2;
                    } else if (esDescriptor instanceof VBIDataDescriptor) {
                        VBIDataDescriptor vbiDataDescriptor = (VBIDataDescriptor) esDescriptor;
                        byte[] buffer = encodeVbiDataDescriptor(vbiDataDescriptor);
                        System.arraycopy(buffer, 0, section, offsetPmtDes + 1, buffer.length);
                        esi_length = esi_length + vbiDataDescriptor.getDescriptorLength() + 2;
                        buffer = null;
                        vbiDataDescriptor = null;
                    } else if (esDescriptor instanceof SubtitlingDescriptor) {
                        SubtitlingDescriptor subtitlingDescriptor = (SubtitlingDescriptor) esDescriptor;
                        byte[] buffer = encodeSubtitlingDescriptor(subtitlingDescriptor);
                        System.arraycopy(buffer, 0, section, offsetPmtDes + 1, buffer.length);
                        esi_length = esi_length + subtitlingDescriptor.getDescriptorLength() + 2;
                        buffer = null;
                        subtitlingDescriptor = null;
                    } else if (esDescriptor instanceof AC3Descriptor) {
                        AC3Descriptor ac3Descriptor = (AC3Descriptor) esDescriptor;
                        byte[] buffer = encodeAC3Descriptor(ac3Descriptor);
                        System.arraycopy(buffer, 0, section, offsetPmtDes + 1, buffer.length);
                        esi_length = esi_length + ac3Descriptor.getDescriptorLength() + 2;
                    } else if (esDescriptor instanceof EnhancedAC3Descriptor) {
                        EnhancedAC3Descriptor enhancedAC3Descriptor = (EnhancedAC3Descriptor) esDescriptor;
                        byte[] buffer = encodeEnhancedAC3Descriptor(enhancedAC3Descriptor);
                        System.arraycopy(buffer, 0, section, offsetPmtDes + 1, buffer.length);
                        esi_length = esi_length + enhancedAC3Descriptor.getDescriptorLength() + 2;
                    } else {
                        // Any other ES descriptor gets its tag and stored length written here.
                        // Only the body is then taken from content, starting at index 2, past the
                        // content's own tag and length.
                        section[offsetPmtDes + 1] = (byte) esDescriptor.getDescriptorTag();
                        section[offsetPmtDes + 2] = (byte) esDescriptor.getDescriptorLength();
                        for (int l = 0; l < esDescriptor.getDescriptorLength(); l++) {
                            section[offsetPmtDes + 3 + l] = (byte) esDescriptor.getContent()[l + 2];
                        }
                        esi_length = esi_length + esDescriptor.getDescriptorLength() + 2;
                    }
                }
            }
            // Advances by the stored ES_info_length, not by esi_length. A stream whose descriptor
            // sizes do not sum to that stored value shifts every later stream.
            pmtStreamLength = pmtStreamLength + 5 + pmtStream.getEsDescriptorsLength();
        }

        byte[] crc = new byte[4];
        int c = TsCRC.generateCRC(section, section.length - 4);
        crc[3] = (byte) (c & 0x000000ff);
        crc[2] = (byte) ((c & 0x0000ff00) >> 8);
        crc[1] = (byte) ((c & 0x00ff0000) >> 16);
        crc[0] = (byte) ((c & 0xff000000) >> 24);
        for (int n = 0; n < 4; n++) {
            // 3 + section_length - (4 - n) equals size - 4 + n, so the four CRC bytes fill the end
            // of the array; for section_length 30 they go to bytes 29..32.
            section[3 + pmtSection.getSectionLength() - (4 - n)] = crc[n];
        }
        return section;
    }

    /**
     * Description: encode method for CAT
     *
     * @param catSection
     * @return byte[]
     */
    public synchronized byte[] encodeCat(CatSection catSection) {
        int index = 0;
        // A null section gives an empty array, unlike encodePmt's null result for an empty PMT.
        if (catSection == null) {
            return new byte[0];
        }
        int size = catSection.getSectionLength() + 3;
        byte[] section = new byte[size];
        section[index++] = (byte) (catSection.getTableId() & 0xff);//table id
        section[index++] = (byte) (((catSection.getSectionSyntaxIndicator() << 7) & 0x80) + 0 + 0x30 + ((catSection.getSectionLength() >> 8) & 0x0f));
        section[index++] = (byte) (catSection.getSectionLength() & 0xff);
        // Bytes 3 and 4 are fixed at 0xff; nothing from the object is written there.
        section[index++] = (byte) 0xff;
        section[index++] = (byte) 0xff;                    //reserved
        section[index++] = (byte) (0xC0 + ((catSection.getVersionNumber() * 2) & 0x3e)
                + (catSection.getCurrentNextIndicator() & 0x01));
        section[index++] = (byte) (catSection.getSectionNumber() & 0xff);
        section[index++] = (byte) (catSection.getLastSectionNumber() & 0xff);
        List<Descriptor> descriptors = catSection.getDescriptors();
        int length = 0;
        for (Descriptor descriptor : descriptors) {
            // Descriptors start at byte 8. Each one gets its tag and stored length written before
            // its body, and the cursor then moves by length + 2.
            int offsetDes = 8 + length;
            CADescriptor caDes;
            int descriptorLength = descriptor.getDescriptorLength();
            section[offsetDes++] = (byte) descriptor.getDescriptorTag();
            section[offsetDes++] = (byte) descriptorLength;
            // CA descriptors are written field by field: the 16-bit CA system id, then three
            // reserved bits over the 13-bit new CA PID. getPrivateDataByteLength bytes of private
            // data follow, and that count must not exceed the array returned by
            // getPrivateDataByte.
            if (descriptor instanceof CADescriptor) {
                caDes = (CADescriptor) descriptor;
                section[offsetDes++] = (byte) ((caDes.getCaSystemId() >> 8) & 0xff);
                section[offsetDes++] = (byte) (caDes.getCaSystemId() & 0xff);
                section[offsetDes++] = (byte) (0xe0 + ((caDes.getNewCaPid() >> 8) & 0x1f));
                section[offsetDes++] = (byte) (caDes.getNewCaPid() & 0xff);
                byte[] byt = new byte[caDes.getPrivateDataByteLength()];
                byt = caDes.getPrivateDataByte();
                for (int j = 0; j < caDes.getPrivateDataByteLength(); j++) {
                    section[offsetDes + j] = byt[j];
                }
            } else {
                // Other descriptors go through DataTransform to turn the int content into bytes.
                // Copying starts at index 2 to skip the content's tag and length, which are
                // already written above.
                int[] content = descriptor.getContent();
                byte[] tmpBuffer = DataTransform.getInstance().intArrayToByteArray(content);
                System.arraycopy(tmpBuffer, 2, section, offsetDes, descriptorLength);
            }
            length = length + descriptorLength + 2;
        }
        byte[] crc = new byte[4];
        int tmp = TsCRC.generateCRC(section, section.length - 4);
        crc[3] = (byte) (tmp & 0x000000ff);
        crc[2] = (byte) ((tmp & 0x0000ff00) >> 8);
        crc[1] = (byte) ((tmp & 0x00ff0000) >> 16);
        crc[0] = (byte) ((tmp & 0xff000000) >> 24);

        for (int n = 0; n < 4; n++) {
            section[3 + catSection.getSectionLength() - (4 - n)] = crc[n];
        }
        return section;
    }

    /**
     * Puts the section in a list, lets splitSdtHelper halve any oversized entry, then numbers the
     * results 0..n-1 and gives each one last_section_number n-1. The input object is modified in
     * place and reused as one of the pieces. A single section under the limit comes back as
     * section 0 of 0.
     */
    public synchronized SdtSection[] splitSdt(SdtSection sdtana) {
        SdtSection[] res = {sdtana};
        LinkedList<SdtSection> l = new LinkedList<SdtSection>();
        l.add(sdtana);
        l = splitSdtHelper(l);
        res = new SdtSection[l.size()];
        for (int i = 0; i < res.length; i++) {
            res[i] = l.get(i);
            res[i].setSectionNumber(i);
            res[i].setLastSectionNumber(res.length - 1);
        }
        return res;
    }

    /**
     * Scans the list for sections whose total size (section_length + 3) reaches 1024. Such a
     * section is removed, its services are split between itself and a clone, and both halves are
     * appended to the end before the same list is rescanned recursively. Split pieces therefore
     * move behind sections that were already small enough.
     */
    public synchronized LinkedList<SdtSection> splitSdtHelper(LinkedList<SdtSection> l) {
        SdtSection sdtana;
        SdtSection tmp;
        SdtService sdtService;
        int n;
        List<SdtService> sdtServices;
        for (int j = 0; j < l.size(); j++) {
            sdtana = l.get(j);
            // The size check depends on getSectionLength reflecting the services present after
            // clearSdts and addSdt, since no length is set here.
            if ((sdtana.getSectionLength() + 3) >= 1024) {
                sdtana = l.remove(j);
                // The clone keeps the header fields for the second half. clearSdts on both objects
                // empties their service lists before the services are dealt out again.
                tmp = (SdtSection) sdtana.clone();
                tmp.clearSdts();
                n = sdtana.getSdtServiceScalar();
                sdtServices = sdtana.getSdtServices();
                sdtana.clearSdts();
                // The first n/2 services stay with the original and the rest go to the clone. For
                // example, 7 services become 3 and 4, and the original order is kept within each
                // half.
                for (int i = 0; i < n; i++) {
                    sdtService = sdtServices.get(i);
                    if (i < (n / 2)) {
                        sdtana.addSdt(sdtService);
                    } else {
                        tmp.addSdt(sdtService);
                    }
                }
                l.add(sdtana);
                l.add(tmp);
                // The recursive call works on the same list object, so after it returns j keeps
                // indexing a list that already holds all further splits.
                l = splitSdtHelper(l);
            }
        }
        return l;
    }

    /**
     * Description: encode method for SDT
     *
     * @param sdtana
     * @return byte[]
     */
    public synchronized byte[] encodeSdt(SdtSection sdtana) {
        int index = 0;
        int size = sdtana.getSectionLength() + 3;
        byte[] section = new byte[size];
        section[index++] = (byte) (sdtana.getTableId() & 0xff);//table id
        // Unlike the PAT, bit 6 (0x40) is set along with the reserved bits, and the fields are
        // joined with |. Syntax 1 and length 0x123 give 0xF1.
        section[index++] = (byte) (((sdtana.getSectionSyntaxIndicator() << 7) & 0x80) | 0x40 | 0x30 | ((sdtana.getSectionLength() >> 8) & 0x0f));
        section[index++] = (byte) (sdtana.getSectionLength() & 0xff);
        section[index++] = (byte) ((sdtana.getTransportStreamId() >> 8) & 0xff);
        section[index++] = (byte) (sdtana.getTransportStreamId() & 0xff);
        section[index++] = (byte) (0xC0 | ((sdtana.getVersionNumber() * 2) & 0x3e)
                | (sdtana.getCurrentNextIndicator() & 0x01));
        section[index++] = (byte) (sdtana.getSectionNumber() & 0xff);
        section[index++] = (byte) (sdtana.getLastSectionNumber() & 0xff);
        section[index++] = (byte) ((sdtana.getOriginalNetworkId() >> 8) & 0xff);
        section[index++] = (byte) (sdtana.getOriginalNetworkId() & 0xff);
        // Byte 10 follows original_network_id and is written as 0xff; the service loop starts at
        // byte 11.
        section[index++] = (byte) 0xff;
        List<SdtService> sdtServices = sdtana.getSdtServices();
        int sdt_length = 0;
        for (SdtService sdtService : sdtServices) {
            // offsetSdt is one before the service's first byte. Each service takes 5 fixed bytes
            // (id, flags, then status and loop length) plus its descriptor loop.
            int offsetSdt = 10 + sdt_length;
            section[offsetSdt + 1] = (byte) ((sdtService.getServiceId() >> 8) & 0xff);
            section[offsetSdt + 2] = (byte) (sdtService.getServiceId() & 0xff);
            // Six reserved bits 0xfc, then the EIT schedule flag in bit 1 and the EIT
            // present/following flag in bit 0.
            section[offsetSdt + 3] = (byte) (0xfc | ((sdtService.getEitScheduleFlag() & 0x01) << 1) | (sdtService.getEitPresentFollowingFlag() & 0x01));
            // running_status fills bits 5..7, free_CA_mode bit 4 and the loop length's top nibble
            // the rest. The loop length is recalculated from the descriptors rather than read as
            // stored; status 4, free CA 0 and length 300 (0x12C) give 0x81 then 0x2C.
            section[offsetSdt + 4] = (byte) (((sdtService.getRunningStatus() & 0x07) << 5) | ((sdtService.getFreeCaMode() & 0x01) << 4)
                    | ((sdtService.reCalculateDescriptorLoopLength() >> 8) & 0x0f));
            section[offsetSdt + 5] = (byte) (sdtService.reCalculateDescriptorLoopLength() & 0xff);

            List<Descriptor> descriptors = sdtService.getDescriptors();
            int des2_length = 0;
            for (Descriptor descriptor : descriptors) {
                // The tag is written first for every descriptor. The helpers below then overwrite
                // it, because their buffers start with tag and length and are copied to the same
                // position.
                int offsetDes = 10 + sdt_length + 5 + des2_length;
                section[offsetDes + 1] = (byte) descriptor.getDescriptorTag();//tag
                byte[] temp;
                ServiceDescriptor serviceDescriptor;
                MultilingualServiceNameDescriptor multilingualServiceDescriptor;
                PrivateDataSpecifierDescriptor privateDataSpecifierDescriptor;
                int b;
                // Service, multilingual service name and private data specifier descriptors are
                // rebuilt from their fields. The cursor advances by each stored descriptor length
                // plus 2, which must match the helper's buffer size.
                if (descriptor instanceof ServiceDescriptor) {
                    serviceDescriptor = (ServiceDescriptor) descriptor;
                    temp = encodeServiceDescriptor(serviceDescriptor);
                    System.arraycopy(temp, 0, section, offsetDes + 1, temp.length);
                    des2_length = des2_length + serviceDescriptor.getDescriptorLength() + 2;
                } else if (descriptor instanceof MultilingualServiceNameDescriptor) {
                    multilingualServiceDescriptor = (MultilingualServiceNameDescriptor) descriptor;
                    temp = encodeMultilingualServiceNameDescriptor(multilingualServiceDescriptor);
                    System.arraycopy(temp, 0, section, offsetDes + 1, temp.length);
                    des2_length = des2_length + multilingualServiceDescriptor.getDescriptorLength() + 2;
                } else if (descriptor instanceof PrivateDataSpecifierDescriptor) {
                    privateDataSpecifierDescriptor = (PrivateDataSpecifierDescriptor) descriptor;
                    temp = encodePrivateDataSpecifierDes(privateDataSpecifierDescriptor);
                    System.arraycopy(temp, 0, section, offsetDes + 1, temp.length);
                    des2_length = des2_length + privateDataSpecifierDescriptor.getDescriptorLength() + 2;
                } else {
                    // Any other descriptor has its stored length written and its body copied from
                    // content index 2 onward.
                    b = descriptor.getDescriptorLength();
                    section[offsetDes + 2] = (byte) b;//length
                    for (int l = 0; l < b; l++) {
                        try {
                            section[offsetDes + 3 + l] = (byte) descriptor.getContent()[2 + l];
                        } catch (ArrayIndexOutOfBoundsException aioobe) {
                            System.err.println("Exception: " + (offsetDes + 3 + l) + "--" + descriptor.getContent()[2 + l]);
                        }
                    }
                    des2_length = des2_length + descriptor.getDescriptorLength() + 2;
                }
            }
            // Advances by the recalculated loop length, the same value written into the service
            // header, so header and placement stay consistent.
            sdt_length = sdt_length + 5 + sdtService.reCalculateDescriptorLoopLength();
        }
        byte[] crc = new byte[4];
        int c = TsCRC.generateCRC(section, section.length - 4);
        crc[3] = (byte) (c & 0x000000ff);
        crc[2] = (byte) ((c & 0x0000ff00) >> 8);
        crc[1] = (byte) ((c & 0x00ff0000) >> 16);
        crc[0] = (byte) ((c & 0xff000000) >> 24);
        for (int n = 0; n < 4; n++) {
            section[3 + sdtana.getSectionLength() - (4 - n)] = crc[n];
        }
        return section;
    }

    /**
     * Description: encoder method for NIT_AC、NIT_OT
     *
     * @param value
     * @param tableId
     * @return Object
     */
    public Object encoderTable(String value, int tableId) {
        Object table;
        // Only table ids 0 and 1 are handled, and the id is passed on as the NitSection flag; any
        // other id returns null.
        if (tableId == 0 || tableId == 1) {
          return encoderNit(value, tableId);
        }
        return null;
    }

    /**
     * Builds a NitSection of the given flag from text such as "[1,2,3]". Splitting on ']' leaves
     * one piece "[1,2,3"; the first character is dropped and the rest is split on commas into "1",
     * "2", "3". DataTransform turns these into bytes for NitSection.analyse to parse.
     */
    public NitSection encoderNit(String nitActual, int flag) {
        NitSection outNit;
        String[] temp;
        String[] snit;
        // Empty text gives a new NitSection with nothing parsed into it. So does text whose split
        // on ']' yields more than one piece; String.split drops trailing empty pieces first.
        if (!"".equals(nitActual)) {
            temp = nitActual.split("]");
            if (temp.length == 1) {
                snit = temp[0].substring(1).split(",");
                outNit = new NitSection(flag);
                NitSection.analyse(DataTransform.getInstance().stringArrayToByteArray(snit), outNit);
            } else {
                outNit = new NitSection(flag);
            }
        } else {
            outNit = new NitSection(flag);
        }
        return outNit;
    }

    /**
     * Checks whether the first nitslength + 1 transport streams fit, so nits must hold at least
     * that many entries. Each stream adds 6 header bytes plus its descriptor length, and the
     * running total adds 6, 10 and the network descriptor loop length. The method returns false as
     * soon as that total exceeds 1024; a network loop of 20 and one stream of 100 give 6 + 106 +
     * 10 + 20 = 142.
     */
    private boolean confirmNits(int nitslength, NitTransportStream[] nits, NitSection nitana) {
        boolean boo = true;
        int totalNit;
        int nwdslength = nitana.getNetworkDescriptorsLength();//networkdes loop length
        int tslenth = 0;
        for (int i = 0; i < (nitslength + 1); i++) {
            tslenth = tslenth + nits[i].getTransportDescriptorsLength() + 6;
            totalNit = 6 + tslenth + 10 + nwdslength;
            if (totalNit > 1024) {
                boo = false;
                break;
            }
        }
        return boo;
    }

    /**
     * Sums 6 header bytes plus the descriptor length for each stream; descriptor lengths 10 and 0
     * give 16 + 6 = 22.
     */
    private int countTsLength(NitTransportStream[] nits) {
        int res = 0;
        for (int i = 0; i < nits.length; i++) {
            res = res + 6 + nits[i].getTransportDescriptorsLength();
        }
        return res;
    }

    /**
     * Returns a new array holding the first validLength streams; a validLength above nits.length
     * throws ArrayIndexOutOfBoundsException.
     */
    private NitTransportStream[] removeNit(int validLength, NitTransportStream[] nits) {
        NitTransportStream[] nitstemp = new NitTransportStream[validLength];
        for (int i = 0; i < validLength; i++) {
            nitstemp[i] = nits[i];
        }
        return nitstemp;
    }

    /**
     * Packs greedily rather than halving. Network descriptors go first, then transport streams,
     * each appended to the current section until adding it would push section_length past 1021
     * (1024 total bytes); at that point a fresh section with the same header starts. Items keep
     * their input order and are added by reference to the new sections, and a null input gives an
     * empty array.
     */
    public synchronized NitSection[] splitNit_new(int nitType, NitSection nitana) {
        NitSection[] res = null;
        if (null != nitana) {
            int current_des_index = 0;                      //当前描述子下标
            int current_nit_index = 0;                      //当前的Nit下标
            int sectionLength = 13;                             //限制的section长度
            int section_number = 0;                      //section序号
            ArrayList<NitSection> nitSections = new ArrayList<NitSection>();//nit list
            // The first section exists before any item is placed, so input with no descriptors or
            // streams still gives one section numbered 0.
            NitSection temp_nitSection = setTableHeader(nitType, nitana);
            temp_nitSection.setSectionNumber(section_number);
            nitSections.add(temp_nitSection);
            if (null != nitana.getNetworkDescriptors()) {
                for (; current_des_index < nitana.getNetworkDescriptors().size(); current_des_index++) {
                    Descriptor networkDescriptor = nitana.getNetworkDescriptors().get(current_des_index);
                    int one_des_length = networkDescriptor.getDescriptorLength() + 2;
                    // Reads the current section's own length each time, so it depends on
                    // insertNetworkDescriptor and addNit keeping that length up to date.
                    sectionLength = temp_nitSection.getSectionLength();
                    sectionLength += one_des_length;
                    // With a current length of 1000 and a descriptor of 30 bytes (28 + 2), the sum
                    // 1030 exceeds 1021, so the descriptor opens section 1. An item that alone
                    // exceeds the limit still gets a section of its own.
                    if (sectionLength > 1021) {
                        section_number++;
                        temp_nitSection = setTableHeader(nitType, nitana);
                        temp_nitSection.setSectionNumber(section_number);
                        temp_nitSection.insertNetworkDescriptor(networkDescriptor);
                        nitSections.add(temp_nitSection);
                    } else {
                        temp_nitSection.insertNetworkDescriptor(networkDescriptor);
                    }
                }
            }
            if (null != nitana.getNitTransportStreams()) {
                for (; current_nit_index < nitana.getNitTransportStreams().size(); current_nit_index++) {
                    NitTransportStream nitTransportStream = nitana.getNitTransportStreams().get(current_nit_index);
                    // A transport stream entry costs its descriptor length plus 6 bytes for its
                    // id, its original network id and its loop length field.
                    int one_ts_length = nitTransportStream.getTransportDescriptorsLength() + 6;
                    sectionLength = temp_nitSection.getSectionLength();
                    sectionLength += one_ts_length;
                    if (sectionLength > 1021) {
                        section_number++;
                        temp_nitSection = setTableHeader(nitType, nitana);
                        temp_nitSection.setSectionNumber(section_number);
                        temp_nitSection.addNit(nitTransportStream);
                        nitSections.add(temp_nitSection);
                    } else {
                        temp_nitSection.addNit(nitTransportStream);
                    }
                }
            }
            // last_section_number can only be set once the count is known, so it is applied to
            // every section after packing.
            int sectionCount = nitSections.size();
            for (NitSection nitSection : nitSections) {
                nitSection.setLastSectionNumber(sectionCount - 1);
            }
            res = nitSections.toArray(new NitSection[nitSections.size()]);
        } else {
            res = new NitSection[0];
        }
        return res;
    }

    /**
     * Starts a fresh NitSection of the given type and copies table id, syntax indicator, network
     * id, version and current_next_indicator from the source. Section number, loops and lengths
     * come from the NitSection constructor.
     */
    private NitSection setTableHeader(int nitType, NitSection nitSection) {
        NitSection tmpNitSection = new NitSection(nitType);
        tmpNitSection.setTableId(nitSection.getTableId());
        tmpNitSection.setSectionSyntaxIndicator(nitSection.getSectionSyntaxIndicator());
        tmpNitSection.setNetworkId(nitSection.getNetworkId());
        tmpNitSection.setVersionNumber(nitSection.getVersionNumber());
        tmpNitSection.setCurrentNextIndicator(nitSection.getCurrentNextIndicator());
        return tmpNitSection;
    }

    /**
     * Halving counterpart of splitNit_new: wraps the section in a list, lets splitNitHelper split
     * it, then numbers the pieces 0..n-1 with last_section_number n-1. A null input gives an empty
     * array.
     */
    public synchronized NitSection[] splitNit(NitSection nitSection) {
        NitSection[] nitSections = {nitSection};
        if (null != nitSection) {
            LinkedList<NitSection> l = new LinkedList<NitSection>();
            l.add(nitSection);
            l = splitNitHelper(l);
            nitSections = new NitSection[l.size()];
            for (int i = 0; i < nitSections.length; i++) {
                nitSections[i] = l.get(i);
                nitSections[i].setSectionNumber(i);
                nitSections[i].setLastSectionNumber(nitSections.length - 1);
            }
        } else {
            nitSections = new NitSection[0];
        }
        return nitSections;

    }

    /**
     * Same halving scheme as splitSdtHelper, except that only transport streams are cleared and
     * shared out. Whatever network descriptors the clone carries stay on both pieces.
     */
    public synchronized LinkedList<NitSection> splitNitHelper(LinkedList<NitSection> l) {
        NitSection nitSection;
        NitSection tmpNitSection;
        NitTransportStream nits;
        int n;
        List<NitTransportStream> nitTransportStreams;
        for (int j = 0; j < l.size(); j++) {
            nitSection = l.get(j);
            if ((nitSection.getSectionLength() + 3) >= 1024) {
                nitSection = l.remove(j);
                tmpNitSection = (NitSection) nitSection.clone();
                tmpNitSection.clearNits();
                // Both pieces restart at 13 plus the network descriptor loop length. The 13 bytes
                // are network_id 2, version 1, section numbers 2, the two 2-byte loop length
                // fields and the 4-byte CRC; addNit then adds to that base.
                tmpNitSection.setSectionLength(13 + tmpNitSection.getNetworkDescriptorsLength());
                n = nitSection.getNitTransportStreamScalar();
                nitTransportStreams = nitSection.getNitTransportStreams();
                nitSection.clearNits();
                nitSection.setSectionLength(13 + tmpNitSection.getNetworkDescriptorsLength());
                for (int i = 0; i < n; i++) {
                    nits = nitTransportStreams.get(i);
                    // The first n/2 streams stay in the original and the rest move to the clone;
                    // for example, 5 streams become 2 and 3.
                    if (i < (n / 2)) {
                        nitSection.addNit(nits);
                    } else {
                        tmpNitSection.addNit(nits);
                    }
                }
                l.add(nitSection);
                l.add(tmpNitSection);
                l = splitNitHelper(l);
            }
        }
        return l;
    }

    public synchronized byte[] encodeNit(NitSection nitana) {
        int index = 0;
        int size ;
        // A null section shows up as the NullPointerException from getSectionLength. Its stack
        // trace is printed and an empty array returned.
        try {
            size = nitana.getSectionLength() + 3;
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            return new byte[0];
        }
        byte[] section = new byte[size];

        section[index++] = (byte) (nitana.getTableId() & 0xff);// 1字节
        // Bit 6 (0x40) and the reserved bits 0x30 are set under the syntax indicator, with the
        // length's top nibble below.
        section[index++] = (byte) (((nitana.getSectionSyntaxIndicator() << 7) & 0x80) + 0x40 + 0x30 + ((nitana.getSectionLength() >> 8) & 0x0f));
        section[index++] = (byte) (nitana.getSectionLength() & 0xff);
        section[index++] = (byte) ((nitana.getNetworkId() >> 8) & 0xff);
        section[index++] = (byte) (nitana.getNetworkId() & 0xff);                // network id
        section[index++] = (byte) (0xC0 + ((nitana.getVersionNumber() * 2) & 0x3e)
                + (nitana.getCurrentNextIndicator() & 0x01));                    //版本号current_next_indicator
        section[index++] = (byte) (nitana.getSectionNumber() & 0xff);
        section[index++] = (byte) (nitana.getLastSectionNumber() & 0xff);        //section number 和last section number
        // Four reserved bits over the 12-bit network_descriptors_length. The loop below and the
        // transport stream loop both use this stored value for placement.
        section[index++] = (byte) (0xF0 + ((nitana.getNetworkDescriptorsLength() >> 8) & 0x0f));
        section[index++] = (byte) (nitana.getNetworkDescriptorsLength() & 0xff);
        List<Descriptor> networkDescriptors = nitana.getNetworkDescriptors();
        if (networkDescriptors != null) {
            int info_length = 0;
            for (Descriptor networkDescriptor : networkDescriptors) {
                // The descriptor cursor starts at 9 and writes at +1, so the first network
                // descriptor sits at byte 10. Tag and stored length are written here for every
                // descriptor.
                int offsetDes = 9 + info_length;
                section[offsetDes + 1] = (byte) networkDescriptor.getDescriptorTag();
                section[offsetDes + 2] = (byte) networkDescriptor.getDescriptorLength();
                // The network name helper returns body bytes only, so it is copied whole after the
                // length. The linkage and multilingual name helpers return tag and length as well,
                // so their copies skip the first 2 bytes.
                if (networkDescriptor instanceof NetworkNameDescriptor) {
                    NetworkNameDescriptor networkNameDescriptor = (NetworkNameDescriptor) networkDescriptor;
                    byte[] temp;
                    temp = encodeNetworkNameDescriptor(networkNameDescriptor);
                    System.arraycopy(temp, 0, section, offsetDes + 3, temp.length);
                } else if (networkDescriptor instanceof LinkageDescriptor) {
                    LinkageDescriptor linkageDescriptor = (LinkageDescriptor) networkDescriptor;
                    byte[] temp;
                    temp = encodeLinkageDescriptor(linkageDescriptor);
                    System.arraycopy(temp, 2, section, offsetDes + 3, temp.length - 2);
                } else if (networkDescriptor instanceof MultilingualNetworkNameDescriptor) {
                    MultilingualNetworkNameDescriptor multilingualNetworkNameDescriptor = (MultilingualNetworkNameDescriptor) networkDescriptor;
                    byte[] temp;
                    temp = encodeMultilingualNetworkNameDescriptor(multilingualNetworkNameDescriptor);
                    System.arraycopy(temp, 2, section, offsetDes + 3, temp.length - 2);
                } else {
                    for (int j = 0; j < networkDescriptor.getDescriptorLength(); j++) {
                        section[offsetDes + j + 3] = (byte) networkDescriptor.getContent()[j + 2];
                    }
                }
                info_length = info_length + networkDescriptor.getDescriptorLength() + 2;
            }
        }
        // transport_stream_loop_length follows the network descriptors at bytes 10 + N and 11 + N,
        // where N is the stored network_descriptors_length; with N = 12 these are bytes 22 and 23.
        section[9 + nitana.getNetworkDescriptorsLength() + 1] = (byte) (0xf0 + ((nitana.getNitTransportStreamsLength() >> 8) & 0x0f));
        section[9 + nitana.getNetworkDescriptorsLength() + 2] = (byte) (nitana.getNitTransportStreamsLength() & 0xff);
        List<NitTransportStream> nitTransportStreams = nitana.getNitTransportStreams();
        int nit_length = 0;
        for (NitTransportStream nitTransportStream : nitTransportStreams) {
            // Each transport stream entry starts one past offsetNit. Ids, original network id and
            // descriptor length take 6 bytes, and descriptors follow from offsetNit + 7.
            int offsetNit = 9 + nitana.getNetworkDescriptorsLength() + 2 + nit_length;
            CableDeliverySystemDescriptor cableDeliverySystemDescriptor;
            TerrestrialDeliverySystemDescriptor terrestrialDeliverySystemDescriptor;
            SatelliteDeliverySystemDescriptor satelliteDeliverySystemDescriptor;
            ServiceListDescriptor serviceListDescriptor;
            LogicalChannelDescriptor logicalChannelDescriptorV2;
            ChannelList channelList;
            LogicalChannelDescriptorV1 logicalChannelDescriptorV1;
            HDSimulcastLogicalChannelDescriptor hdSimulcastLogicalChannelDescriptor;
            PrivateDataSpecifierDescriptor privateDataSpecifierDescriptor;
            LinkageDescriptor linkageDescriptor;
            int b;
            section[offsetNit + 1] = (byte) ((nitTransportStream.getTransportStreamId() >> 8) & 0xff);
            section[offsetNit + 2] = (byte) (nitTransportStream.getTransportStreamId() & 0xff);
            section[offsetNit + 3] = (byte) ((nitTransportStream.getOriginalNetworkId() >> 8) & 0xff);
            section[offsetNit + 4] = (byte) (nitTransportStream.getOriginalNetworkId() & 0xff);
            section[offsetNit + 5] = (byte) (0xf0 + ((nitTransportStream.getTransportDescriptorsLength() >> 8) & 0x0f));
            section[offsetNit + 6] = (byte) (nitTransportStream.getTransportDescriptorsLength() & 0xff);

            List<Descriptor> transportDescriptors = nitTransportStream.getTransportDescriptors();
            int des2_length = 0;
            for (Descriptor transportDescriptor : transportDescriptors) {
                int offset = offsetNit + 6 + des2_length;
                section[offset + 1] = (byte) transportDescriptor.getDescriptorTag();
                int listCount;
                // The cable descriptor is written inline. Frequency goes out as decimal digits,
                // one per nibble, most significant first, with the last nibble zero; 3620000 gives
                // 0x36 0x20 0x00 0x00.
                if (transportDescriptor instanceof CableDeliverySystemDescriptor) {
                    cableDeliverySystemDescriptor = (CableDeliverySystemDescriptor) transportDescriptor;
                    section[offset + 2] = (byte) cableDeliverySystemDescriptor.getDescriptorLength();
                    section[offset + 3] = (byte) ((byte) (cableDeliverySystemDescriptor.getFrequency() / 1000000 * 0x10) + (byte) (cableDeliverySystemDescriptor.getFrequency() % 1000000 / 100000));
                    section[offset + 4] = (byte) ((byte) (cableDeliverySystemDescriptor.getFrequency() % 100000 / 10000 * 0x10) + (byte) (cableDeliverySystemDescriptor.getFrequency() % 10000 / 1000));
                    section[offset + 5] = (byte) ((byte) (cableDeliverySystemDescriptor.getFrequency() % 1000 / 100 * 0x10) + (byte) (cableDeliverySystemDescriptor.getFrequency() % 100 / 10));
                    section[offset + 6] = (byte) ((byte) (cableDeliverySystemDescriptor.getFrequency() % 10) * 0x10);
                    // After the frequency come a 0xff reserved byte, four reserved bits over FEC
                    // outer and the modulation byte. Then 0x00 and the symbol rate as four digits,
                    // ending in FEC inner; symbol rate 6875 with FEC inner 5 gives 0x00 0x68 0x75
                    // 0x05.
                    section[offset + 7] = (byte) 0xff;
                    section[offset + 8] = (byte) (0xf0 + (cableDeliverySystemDescriptor.getFecOuter() & 0x0f));
                    section[offset + 9] = (byte) (cableDeliverySystemDescriptor.getModulation() & 0xff);
                    section[offset + 10] = (byte) 0x00;
                    section[offset + 11] = (byte) ((byte) (cableDeliverySystemDescriptor.getSymbolRate() / 1000 * 0x10) + (byte) (cableDeliverySystemDescriptor.getSymbolRate() % 1000 / 100));
                    section[offset + 12] = (byte) ((byte) (cableDeliverySystemDescriptor.getSymbolRate() % 100 / 10 * 0x10) + (byte) (cableDeliverySystemDescriptor.getSymbolRate() % 10));
                    section[offset + 13] = (byte) (0x00 + (cableDeliverySystemDescriptor.getFecInner() & 0x0f));
                } else if (transportDescriptor instanceof TerrestrialDeliverySystemDescriptor) {
                    // These helpers return tag, length and body. The tag is already in place, so
                    // the copy starts at helper index 1 and lands from offset + 2.
                    terrestrialDeliverySystemDescriptor = (TerrestrialDeliverySystemDescriptor) transportDescriptor;
                    byte[] tsection = encodeTerrestrialDescriptor(terrestrialDeliverySystemDescriptor);
                    System.arraycopy(tsection, 1, section, offset + 2, tsection.length - 1);
                } else if (transportDescriptor instanceof SatelliteDeliverySystemDescriptor) {
                    satelliteDeliverySystemDescriptor = (SatelliteDeliverySystemDescriptor) transportDescriptor;
                    byte[] ssection = encodeSatelliteDescriptor(satelliteDeliverySystemDescriptor);
                    System.arraycopy(ssection, 1, section, offset + 2, ssection.length - 1);
                } else if (transportDescriptor instanceof ServiceListDescriptor) {
                    serviceListDescriptor = (ServiceListDescriptor) transportDescriptor;
                    byte[] temp;
                    temp = encodeServiceListDescriptor(serviceListDescriptor);
                    System.arraycopy(temp, 1, section, offset + 2, temp.length - 1);
                } else if (transportDescriptor instanceof LogicalChannelDescriptor) {
                    // Each channel list is written as id, name length, name, 3-byte country code
                    // and descriptor length, then 4 bytes per service. The cursor moves by 6 +
                    // name length + descriptor length; a 4-byte name with 3 services (length 12)
                    // takes 22 bytes.
                    logicalChannelDescriptorV2 = (LogicalChannelDescriptor) transportDescriptor;
                    section[offset + 2] = (byte) logicalChannelDescriptorV2.getDescriptorLength();
                    int loop;
                    int nameLength;
                    byte[] name;
                    byte[] code;
                    int sCount;
                    loop = 0;
                    for (listCount = 0; listCount < logicalChannelDescriptorV2.getNumberOfChannels(); listCount++) {
                        channelList = logicalChannelDescriptorV2.getChannelLists()[listCount];
                        section[offset + loop + 3] = (byte) channelList.getChannelListId();
                        nameLength = channelList.getChannelListNameLength();
                        section[offset + loop + 4] = (byte) nameLength;
                        // The name is converted with the platform default charset and only
                        // nameLength bytes are copied, so that stored length must not exceed the
                        // converted byte count.
                        name = channelList.getChannelListName().getBytes();
                        for (int nl = 0; nl < nameLength; nl++) {
                            section[offset + loop + 5 + nl] = name[nl];
                        }
                        code = channelList.getCountryCode();
                        section[offset + loop + nameLength + 5] = code[0];
                        section[offset + loop + nameLength + 6] = code[1];
                        section[offset + loop + nameLength + 7] = code[2];
                        section[offset + loop + nameLength + 8] = (byte) channelList.getDescriptorLength();
                        for (sCount = 0; sCount < channelList.getNumberOfServices(); sCount++) {
                            ServiceMapping sm = channelList.getServiceMaps()[sCount];
                            section[offset + loop + nameLength + 9 + (sCount * 4)] = (byte) ((sm.getServiceId() >> 8) & 0xff);
                            section[offset + loop + nameLength + 10 + (sCount * 4)] = (byte) (sm.getServiceId() & 0xff);
                            // Visible flag in bit 7, bit 6 set, and the top 6 bits of the channel
                            // number below; visible 1 with channel 0x105 gives 0xC1 then 0x05.
                            section[offset + loop + nameLength + 11 + (sCount * 4)] = (byte) ((byte) ((sm.getVisibleServideFlag() << 7) & 0x80) + 0x40 + (byte) ((sm.getLogicalChannelNumber() >> 8) & 0x3f));
                            section[offset + loop + nameLength + 12 + (sCount * 4)] = (byte) (sm.getLogicalChannelNumber() & 0xff);
                        }
                        loop = loop + 6 + channelList.getChannelListNameLength() + channelList.getDescriptorLength();
                    }
                } else if (transportDescriptor instanceof LogicalChannelDescriptorV1) {
                    logicalChannelDescriptorV1 = (LogicalChannelDescriptorV1) transportDescriptor;
                    section[offset + 2] = (byte) logicalChannelDescriptorV1.getDescriptorLength();
                    // The V1 form is a flat list of 4-byte service mappings straight after the
                    // length byte, packed the same way as the channel-list services.
                    int start = offset + 3;
                    for (int sc = 0; sc < logicalChannelDescriptorV1.getNumberOfService(); sc++) {
                        ServiceMapping sm = logicalChannelDescriptorV1.getServiceMaps()[sc];
                        section[start + (sc * 4)] = (byte) ((sm.getServiceId() >> 8) & 0xff);
                        section[start + 1 + (sc * 4)] = (byte) (sm.getServiceId() & 0xff);
                        section[start + 2 + (sc * 4)] = (byte) ((byte) ((sm.getVisibleServideFlag() << 7) & 0x80) + 0x40 + (byte) ((sm.getLogicalChannelNumber() >> 8) & 0x3f));
                        section[start + 3 + (sc * 4)] = (byte) (sm.getLogicalChannelNumber() & 0xff);
                    }
                } else if (transportDescriptor instanceof HDSimulcastLogicalChannelDescriptor) {
                    hdSimulcastLogicalChannelDescriptor = (HDSimulcastLogicalChannelDescriptor) transportDescriptor;
                    byte[] temp;
                    temp = encodeHDSimulcastLogicalChannelDes(hdSimulcastLogicalChannelDescriptor);
                    System.arraycopy(temp, 1, section, offset + 2, temp.length - 1);
                } else if (transportDescriptor instanceof PrivateDataSpecifierDescriptor) {
                    privateDataSpecifierDescriptor = (PrivateDataSpecifierDescriptor) transportDescriptor;
                    byte[] temp;
                    temp = encodePrivateDataSpecifierDes(privateDataSpecifierDescriptor);
                    System.arraycopy(temp, 1, section, offset + 2, temp.length - 1);
                } else if (transportDescriptor instanceof LinkageDescriptor) {
                    linkageDescriptor = (LinkageDescriptor) transportDescriptor;
                    byte[] temp;
                    temp = encodeLinkageDescriptor(linkageDescriptor);
                    System.arraycopy(temp, 1, section, offset + 2, temp.length - 1);
                } else {
                    // Any other transport descriptor gets its stored length here and its body from
                    // content index 2.
                    b = transportDescriptor.getDescriptorLength();
                    section[offset + 2] = (byte) b;
                    for (int l = 0; l < b; l++) {
                        try {
                            section[offset + 3 + l] = (byte) transportDescriptor.getContent()[2 + l];
                        } catch (ArrayIndexOutOfBoundsException aioobe) {
                            System.err.println("Exception: " + (offset + 3 + l) + "--" + transportDescriptor.getContent()[2 + l]);
                        }
                    }
                }
                // Descriptors advance by stored length + 2 and streams by 6 + stored transport
                // descriptor length, so those stored values must match what the writers above
                // produce.
                des2_length = des2_length + transportDescriptor.getDescriptorLength() + 2;
            }
            nit_length = nit_length + 6 + nitTransportStream.getTransportDescriptorsLength();
        }

        byte[] crc = new byte[4];
        int tmp = TsCRC.generateCRC(section, section.length - 4);
        crc[3] = (byte) (tmp & 0x000000ff);
        crc[2] = (byte) ((tmp & 0x0000ff00) >> 8);
        crc[1] = (byte) ((tmp & 0x00ff0000) >> 16);
        crc[0] = (byte) ((tmp & 0xff000000) >> 24);
        for (int n = 0; n < 4; n++) {
            section[3 + nitana.getSectionLength() - (4 - n)] = crc[n];
        }
        return section;
    }

    /**
     * Description: encoder method for BAT
     *
     * @param section
     * @return byte[]
     */
    public byte[] encodeBouquetSection(BouquetSection section) {
        int offset = 0;
        int index = 0;
        // Both loop lengths are read from the section object and written as stored. The descriptor
        // offsets below are built from them, so they must match the descriptors' actual sizes.
        int bouquet_descriptor_length = section.getBouquetDescriptorsLength();
        int service_list_loop_length = section.getTransportStreamLoopLength();
        int size = section.getSectionLength() + 3;
        byte[] bytes = new byte[size];

        bytes[index++] = (byte) (section.getTableId() & 0xff);// 1字节
        bytes[index++] = (byte) (((section.getSectionSyntaxIndicator() << 7) & 0x80) | 0x40 | 0x30 | ((section.getSectionLength() >> 8) & 0x0f));
        bytes[index++] = (byte) (section.getSectionLength() & 0xff);// 1字节
        bytes[index++] = (byte) ((section.getBouquetId() >> 8) & 0xff);// 1字节
        bytes[index++] = (byte) (section.getBouquetId() & 0xff);// 1字节
        // Same bit layout as the other headers, using << 1 in place of * 2; version 5 with
        // indicator 1 gives 0xC0 | 0x0A | 0x01 = 0xCB.
        bytes[index++] = (byte) (0xc0 | ((section.getVersionNumber() << 1) & 0x3e) | (section.getCurrentNextIndicator() & 0x01));// 1字节
        bytes[index++] = (byte) (section.getSectionNumber() & 0xff);// 1字节
        bytes[index++] = (byte) (section.getLastSectionNumber() & 0xff);// 1字节
        bytes[index++] = (byte) ((0xf0) | ((bouquet_descriptor_length >> 8) & 0x0f));
        bytes[index++] = (byte) (bouquet_descriptor_length & 0xff);// 1字节
        ArrayList<Descriptor> descriptors = section.getDescriptors();
        Descriptor des;
        if (descriptors != null) {
            int info_length = 0;
            int des_length = 0;
            for (int i = 0; i < descriptors.size(); i++) {
                // index is 10 here, so the cursor starts at 9 and each copy goes to offset + 1,
                // placing the first bouquet descriptor at byte 10.
                offset = index - 1 + info_length;
                des = descriptors.get(i);
                BouquetNameDescriptor bouquet_name;
                byte[] temp;
                CountryAvailabilityDescriptor country;
                PrivateDataSpecifierDescriptor privateDataSpecifierDes;
                // Every helper used here returns tag, length and body, so each buffer is copied
                // whole. Descriptors without a dedicated helper are copied raw from their content
                // by encodeUnknownDescriptor.
                if (des instanceof BouquetNameDescriptor) {
                    bouquet_name = (BouquetNameDescriptor) des;
                    temp = encodeBouquetNameDescriptor(bouquet_name);
                    System.arraycopy(temp, 0, bytes, offset + 1, temp.length);
                    des_length = bouquet_name.getDescriptorLength();
                } else if (des instanceof CountryAvailabilityDescriptor) {
                    country = (CountryAvailabilityDescriptor) des;
                    temp = encodeCountryAvailabilityDescriptor(country);
                    System.arraycopy(temp, 0, bytes, offset + 1, temp.length);
                    des_length = country.getDescriptorLength();
                } else if (des instanceof PrivateDataSpecifierDescriptor) {
                    privateDataSpecifierDes = (PrivateDataSpecifierDescriptor) des;
                    temp = encodePrivateDataSpecifierDes(privateDataSpecifierDes);
                    System.arraycopy(temp, 0, bytes, offset + 1, temp.length);
                    des_length = privateDataSpecifierDes.getDescriptorLength();
                } else {
                    temp = encodeUnknownDescriptor(des);
                    System.arraycopy(temp, 0, bytes, offset + 1, temp.length);
                    des_length = des.getDescriptorLength();
                }
                info_length += des_length + 2;
            }
        }
        // transport_stream_loop_length sits right after the bouquet descriptors at bytes 10 + B
        // and 11 + B, where B is the stored bouquet descriptor length.
        bytes[9 + bouquet_descriptor_length + 1] = (byte) (0xf0 | ((service_list_loop_length >> 8) & 0x0f));
        bytes[9 + bouquet_descriptor_length + 2] = (byte) (service_list_loop_length & 0xff);// 1字节
        ArrayList<BatList> batLists = section.getBatLists();
        BatList batlist;
        if (batLists != null) {
            int info_length = 0;
            for (int i = 0; i < batLists.size(); i++) {
                // Pre-increment writes put the six entry header bytes at offset + 1 through offset
                // + 6. That leaves offset on the last of them, so service_offset + 1 is the first
                // descriptor byte.
                offset = 9 + bouquet_descriptor_length + 2 + info_length;

                batlist = batLists.get(i);
                bytes[++offset] = (byte) ((batlist.getTransportStreamId() >> 8) & 0xff);
                bytes[++offset] = (byte) (batlist.getTransportStreamId() & 0xff);
                bytes[++offset] = (byte) ((batlist.getOriginalNetworkId() >> 8) & 0xff);
                bytes[++offset] = (byte) (batlist.getOriginalNetworkId() & 0xff);
                bytes[++offset] = (byte) (0xf0 + ((batlist.getTransportDescriptorLength() >> 8) & 0x0f));
                bytes[++offset] = (byte) (batlist.getTransportDescriptorLength() & 0xff);

                ArrayList<Descriptor> bat_des = batlist.getDescriptors();
                ServiceListDescriptor service;
                PrivateDataSpecifierDescriptor privateDataSpecifierDes;
                byte[] temp;
                if (bat_des != null) {
                    int service_length = 0;
                    int des_length = 0;
                    for (int j = 0; j < bat_des.size(); j++) {
                        int service_offset = offset + service_length;
                        des = bat_des.get(j);
                        if (des instanceof ServiceListDescriptor) {
                            service = (ServiceListDescriptor) des;
                            temp = encodeServiceListDescriptor(service);
                            System.arraycopy(temp, 0, bytes, service_offset + 1, temp.length);
                            des_length = service.getDescriptorLength();
                        } else if (des instanceof PrivateDataSpecifierDescriptor) {
                            privateDataSpecifierDes = (PrivateDataSpecifierDescriptor) des;
                            temp = encodePrivateDataSpecifierDes(privateDataSpecifierDes);
                            System.arraycopy(temp, 0, bytes, service_offset + 1, temp.length);
                            des_length = privateDataSpecifierDes.getDescriptorLength();
                        } else {
                            temp = encodeUnknownDescriptor(des);
                            System.arraycopy(temp, 0, bytes, service_offset + 1, temp.length);
                            des_length = des.getDescriptorLength();
                        }
                        service_length += des_length + 2;
                    }/*for two loop*/
                }
                // The next entry starts 6 + stored transport descriptor length later, regardless
                // of what the descriptor loop wrote.
                info_length += batlist.getTransportDescriptorLength() + 6;
            }
        }
        byte[] crc = new byte[4];
        int c = TsCRC.generateCRC(bytes, bytes.length - 4);
        crc[3] = (byte) (c & 0x000000ff);
        crc[2] = (byte) ((c & 0x0000ff00) >> 8);
        crc[1] = (byte) ((c & 0x00ff0000) >> 16);
        crc[0] = (byte) ((c & 0xff000000) >> 24);
        for (int n = 0; n < 4; n++) {
            // size - (4 - n) fills the last four bytes with the CRC, most significant byte first.
            bytes[size - (4 - n)] = crc[n];
        }
        return bytes;
    }

    /**
     * Description: encoder method for EIT
     *
     * @param eitana
     * @return byte[]
     */
    public synchronized byte[] encodeEit(EitSection eitana) {
        // This EIT encoder parenthesises each bit field, because in Java addition binds tighter
        // than &.
        int size = eitana.getSection_length() + 3;
        byte[] section = new byte[size];

        // Header bytes are written at fixed positions. / 256 binds tighter than & 0xff, so each
        // high byte is value / 256 masked, the same as a right shift for non-negative values.
        section[0] = (byte) (eitana.getTable_id() & 0xff);// 1字节
        // The syntax indicator times 0x80 lands in bit 7, 0x40 and 0x30 set the reserved bits, and
        // length / 256 gives the top nibble; length 300 yields 0x80 + 0x70 + 1 = 0xF1.
        section[1] = (byte) (((eitana.getSection_syntax_indicator() * 0x80) & 0x80) + 0x40 + 0x30
                + ((eitana.getSection_length() / 256) & 0x0f));
        section[2] = (byte) (eitana.getSection_length() & 0xff);// 1字节
        section[3] = (byte) (eitana.getService_id() / 256 & 0xff);// 1字节		//service id
        section[4] = (byte) (eitana.getService_id() & 0xff);// 1字节
        section[5] = (byte) (0xC0 + ((eitana.getVersion_number() * 2) & 0x3e)
                + (eitana.getCurrent_next_indicator() & 0x01));// 1字节		//版本号current_next_indicator
        section[6] = (byte) (eitana.getSection_number() & 0xff);// 1字节
        section[7] = (byte) (eitana.getLast_section_number() & 0xff);// 1字节		//section number 和last section number
        section[8] = (byte) (eitana.getTransport_stream_id() / 256 & 0xff);// 1字节		//ts id
        section[9] = (byte) (eitana.getTransport_stream_id() & 0xff);// 1字节
        section[10] = (byte) (eitana.getOriginal_network_id() / 256 & 0xff);// 1字节		//on id
        section[11] = (byte) (eitana.getOriginal_network_id() & 0xff);// 1字节
        // segment_last_section_number and last_table_id fill bytes 12 and 13, so the event loop
        // begins at byte 14.
        section[12] = (byte) (eitana.getSegment_last_section_number() & 0xff);// 1字节
        section[13] = (byte) (eitana.getLast_table_id() & 0xff);// 1字节

        // Each event contributes a fixed 12 bytes here (id, 5-byte start time, 3-byte duration,
        // status and length), followed by its descriptors.
        Eit[] eit = eitana.getEits();
        int loopLength = 0;
        // Iterates getEits_scalar entries rather than the array length, so the scalar must not
        // exceed the array returned by getEits.
        for (int i = 0; i < eitana.getEits_scalar(); i++) {
            section[14 + loopLength + 0] = (byte) (eit[i].getEvent_id() / 256 & 0xff);// 1字节
            section[14 + loopLength + 1] = (byte) (eit[i].getEvent_id() & 0xff);// 1字节

            // Start time and duration are copied as 5 and 3 raw bytes from the event, which must
            // already hold them in their encoded form.
            for (int j = 0; j < 5; j++) {
                section[14 + loopLength + 2 + j] = eit[i].getStart_time()[j];
            }

            for (int j = 0; j < 3; j++) {
                section[14 + loopLength + 7 + j] = eit[i].getDuration()[j];
            }

            // Running status times 0x20 fills bits 5..7, free_CA_mode times 16 fills bit 4, and
            // the loop length's top nibble fills the rest; status 4, free CA 0 and loop length
            // 0x123 give 0x81 then 0x23.
            section[14 + loopLength + 10] = (byte) (((eit[i].getRunning_status() * 0x20) & 0xe0)
                    + ((eit[i].getFree_CA_mode() * 16) & 0x10)
                    + ((eit[i].getDescriptors_loop_length() / 256) & 0x0f));
            section[14 + loopLength + 11] = (byte) (eit[i].getDescriptors_loop_length() & 0xff);

            Descriptor[] des = eit[i].getDescriptors();
            int loopLength2 = 0;

            // Copies whole descriptors, tag and length included, until the bytes copied reach the
            // stored loop length. With loop length 20 and descriptors of 10 and 6 body bytes, 12
            // then 8 bytes are copied and the loop stops at 20.
            for (int j = 0; loopLength2 < eit[i].getDescriptors_loop_length(); j++) {
                for (int k = 0; k < des[j].getDescriptorLength() + 2; k++) {
                    section[14 + loopLength + 12 + loopLength2 + k] = (byte) des[j].getContent()[k];
                }
                loopLength2 = loopLength2 + des[j].getDescriptorLength() + 2;
            }

            // The event cursor moves by 12 plus the bytes actually copied, not by the stored loop
            // length.
            loopLength = loopLength + 12 + loopLength2;
        }

        byte[] crc = new byte[4];
        int c = TsCRC.generateCRC(section, size - 4);/*排除crc*/
        crc[3] = (byte) (c & 0x000000ff);
        // The masked value is negative when bit 31 is set, but signed division still leaves the
        // right low byte: 0x80000000 / 16777216 is -128, which casts to 0x80.
        crc[2] = (byte) ((c & 0x0000ff00) / 256);
        crc[1] = (byte) ((c & 0x00ff0000) / 65536);
        crc[0] = (byte) ((c & 0xff000000) / 16777216);
        for (int n = 0; n < 4; n++) {
            section[3 + eitana.getSection_length() - (4 - n)] = crc[n];
        }
        return section;
    }

    /**
     * Description: encode method for the emergency table
     *
     * @param emergencyTable
     * @return byte[]
     */
    public synchronized byte[] encodeEmergencyTable(EmergencyTable emergencyTable) {
        int index = 0;
        // A null table gives an empty array.
        if (emergencyTable == null) {
            return new byte[0];
        }
        int size = emergencyTable.getSectionLength() + 3;
        byte[] section = new byte[size];
        section[index++] = (byte) (emergencyTable.getTableid() & 0xff);    //table id
        // This table has no syntax or reserved bits: byte 1 carries the whole high byte of the
        // length. The 7-byte header of table id, length, transport stream id and original network
        // id is followed directly by descriptors.
        section[index++] = (byte) ((emergencyTable.getSectionLength() >> 8) & 0xff);
        section[index++] = (byte) (emergencyTable.getSectionLength() & 0xff);
        section[index++] = (byte) ((emergencyTable.getTransportStreamId() >> 8) & 0xff);
        section[index++] = (byte) (emergencyTable.getTransportStreamId() & 0xff);        //transport stream id
        section[index++] = (byte) ((emergencyTable.getOriginalNetworkId() >> 8) & 0xff);
        section[index++] = (byte) (emergencyTable.getOriginalNetworkId() & 0xff);        //original network id
        Descriptor[] des = new Descriptor[emergencyTable.getDescriptorScalar()];
        des = emergencyTable.getDescriptors();
        EmergencyDataDescriptor caDes;
        int m, length = 0, i, j, k;
        for (i = 0; i < emergencyTable.getDescriptorScalar(); i++) {
            int offsetDes = 7 + length;
            // Tag and stored length are written for every descriptor before its body.
            section[offsetDes++] = (byte) des[i].getDescriptorTag();//tag
            section[offsetDes++] = (byte) des[i].getDescriptorLength();//length
            if (des[i] instanceof EmergencyDataDescriptor) {
                caDes = (EmergencyDataDescriptor) des[i];
                // & binds tighter than |, so authority fills the high nibble and disaster level
                // the low one; authority 2 with level 3 gives 0x23.
                section[offsetDes++] = (byte) (((caDes.getAuthority() & 0x0f) << 4) | caDes.getDisasterLevel() & 0x0f);
                // Location code and disaster code are cut to one byte each, followed by the
                // position length.
                section[offsetDes++] = (byte) (caDes.getLocationCode() & 0xff);
                section[offsetDes++] = (byte) (caDes.getDisasterCode() & 0xff);
                section[offsetDes++] = (byte) (caDes.getLengthDisasterPosition() & 0xff);
                // Four length-prefixed strings follow: position, date, characteristic and message,
                // each converted with the default charset and placed by the stored lengths.
                // Relative to the first position byte, a 4-byte position, 10-byte date and 6-byte
                // characteristic put the date length at +4 and the characteristic length at +15.
                // The message length then sits at +22 and the message starts at +23.
                for (k = 0; k < caDes.getDisasterPosition().getBytes().length; k++) {
                    section[offsetDes + k] = caDes.getDisasterPosition().getBytes()[k];
                }
                int lengthDisasterPosition = caDes.getLengthDisasterPosition();

                section[offsetDes + lengthDisasterPosition] = (byte) (caDes.getLengthDisasterDate());
                for (k = 0; k < caDes.getDisasterDate().getBytes().length; k++) {
                    section[offsetDes + 1 + lengthDisasterPosition + k] = caDes.getDisasterDate().getBytes()[k];
                }
                int lengthDisasterDate = caDes.getLengthDisasterDate();

                section[offsetDes + 1 + lengthDisasterPosition + lengthDisasterDate] = (byte) (caDes.getLengthDisasterCharacteristic());
                for (k = 0; k < caDes.getDisasterCharacteristic().getBytes().length; k++) {
                    section[offsetDes + 1 + lengthDisasterPosition + lengthDisasterDate + 1 + k] = caDes.getDisasterCharacteristic().getBytes()[k];
                }
                int lengthDisasterCharacteristic = caDes.getLengthDisasterCharacteristic();

                section[offsetDes + 1 + lengthDisasterPosition + 1 + lengthDisasterDate + lengthDisasterCharacteristic] = (byte) (caDes.getLengthInformationMessage());
                for (k = 0; k < caDes.getInformationMessage().getBytes().length; k++) {
                    section[offsetDes + 1 + lengthDisasterPosition + 1 + lengthDisasterDate + 1 + lengthDisasterCharacteristic + k] = caDes.getInformationMessage().getBytes()[k];
                }
            } else {
                m = 2;
                // For other descriptors the content is copied from index 2, skipping the tag and
                // length already written above.
                for (j = 0; j < des[i].getDescriptorLength(); j++) {
                    section[offsetDes + j] = (byte) des[i].getContent()[m++];
                }
            }
            // The cursor moves by stored descriptor length + 2 whatever the branch wrote, so the
            // stored length must cover all four strings and their length bytes.
            length = length + des[i].getDescriptorLength() + 2;
        }

        byte[] crc = new byte[4];
        int tmp = TsCRC.generateCRC(section, section.length - 4);
        crc[3] = (byte) (tmp & 0x000000ff);
        crc[2] = (byte) ((tmp & 0x0000ff00) >> 8);
        crc[1] = (byte) ((tmp & 0x00ff0000) >> 16);
        crc[0] = (byte) ((tmp & 0xff000000) >> 24);
        for (int n = 0; n < 4; n++) {

            section[3 + emergencyTable.getSectionLength() - (4 - n)] = crc[n];
        }
        return section;
    }

    /**
     * Description: encoder method for TRDW
     *
     * @param trdwSection
     * @return byte[]
     */
    public synchronized byte[] encodeTRDWSection(TRDWSection trdwSection) {
        int index = 0;
        // Sized from private_section_length plus the 3 leading bytes, the same way as the standard
        // tables.
        int size = trdwSection.getPrivateSectionLength() + 3;
        byte[] section = new byte[size];
        section[index++] = (byte) (trdwSection.getTableId() & 0xff);
        // The private indicator and first reserved field are masked in place rather than shifted.
        // Their getters must return values already at bit 6 (0x40) and bits 4..5 (0x30); a private
        // indicator of 1 contributes nothing.
        section[index++] = (byte) (((trdwSection.getSectionSyntaxIndicator() << 7) & 0x80)
                + (trdwSection.getPrivateIndicator() & 0x40)
                + (trdwSection.getReserved1() & 0x30)
                + ((trdwSection.getPrivateSectionLength() >> 8) & 0x0f));
        section[index++] = (byte) (trdwSection.getPrivateSectionLength() & 0xff);
        section[index++] = (byte) ((trdwSection.getTableIdExtension() >> 8) & 0xff);
        section[index++] = (byte) (trdwSection.getTableIdExtension() & 0xff);        //table_id_extension
        // The second reserved field is shifted into bits 6..7 without a mask, followed by version
        // in bits 1..5 and current_next_indicator in bit 0; reserved 3, version 1 and indicator 1
        // give 0xC3.
        section[index++] = (byte) ((trdwSection.getReserved2() << 6)
                + ((trdwSection.getVersionNumber() << 1) & 0x3e)
                + (trdwSection.getCurrentNextIndicator() & 0x01));
        section[index++] = (byte) (trdwSection.getSectionNumber() & 0xff);
        section[index++] = (byte) (trdwSection.getLastSectionNumber() & 0xff);        //section number 和last section number
        // Disaster code, location type code, count and number of location codes fill bytes 8..11,
        // each cut to one byte.
        section[index++] = (byte) (trdwSection.getDisasterCode() & 0xff);
        section[index++] = (byte) (trdwSection.getLocationTypeCode() & 0xff);
        section[index++] = (byte) (trdwSection.getCountLocationCode() & 0xff);
        section[index++] = (byte) (trdwSection.getNumberOfLocationCode() & 0xff);
        LocationCodeInfo[] locationCodeInfos = trdwSection.getLocationCodeInfos();
        // Location entries start at byte 12, each a 16-bit code, a length byte, then the name in
        // the default charset. The cursor moves by the stored length, so it must equal the name's
        // byte count or later entries overlap or leave gaps.
        int offset = 12;
        for (int i = 0; i < trdwSection.getNumberOfLocationCode(); i++) {
            section[offset++] = (byte) ((locationCodeInfos[i].getLocationCode() >> 8) & 0xff);
            section[offset++] = (byte) (locationCodeInfos[i].getLocationCode() & 0xff);
            section[offset++] = (byte) (locationCodeInfos[i].getLengthLocationCode() & 0xff);
            for (int j = 0; j < locationCodeInfos[i].getLocationCodeName().getBytes().length; j++) {
                section[offset + j] = locationCodeInfos[i].getLocationCodeName().getBytes()[j];
            }
            offset = offset + locationCodeInfos[i].getLengthLocationCode();
        }
        byte[] crc = new byte[4];
        int c = TsCRC.generateCRC(section, section.length - 4);/*排除crc*/
        crc[3] = (byte) (c & 0x000000ff);
        crc[2] = (byte) ((c & 0x0000ff00) >> 8);
        crc[1] = (byte) ((c & 0x00ff0000) >> 16);
        crc[0] = (byte) ((c & 0xff000000) >> 24);
        for (int n = 0; n < 4; n++) {
            section[3 + trdwSection.getPrivateSectionLength() - (4 - n)] = crc[n];
        }
        return section;
    }

    /**
     * Description: encoder method for TCDW
     *
     * @param tcdwSection
     * @return byte[]
     */
    public synchronized byte[] encodeTCDWSection(TCDWSection tcdwSection) {
        int index = 0;
        int size = tcdwSection.getPrivateSectionLength() + 3;
        byte[] section = new byte[size];
        section[index++] = (byte) (tcdwSection.getTableId() & 0xff);
        section[index++] = (byte) (((tcdwSection.getSectionSyntaxIndicator() << 7) & 0x80)
                + (tcdwSection.getPrivateIndicator() & 0x40)
                + (tcdwSection.getReserved1() & 0x30)
                + ((tcdwSection.getPrivateSectionLength() >> 8) & 0x0f));
        section[index++] = (byte) (tcdwSection.getPrivateSectionLength() & 0xff);
        section[index++] = (byte) ((tcdwSection.getTableIdExtension() >> 8) & 0xff);
        section[index++] = (byte) (tcdwSection.getTableIdExtension() & 0xff);        //table_id_extension
        section[index++] = (byte) ((tcdwSection.getReserved2() << 6)
                + ((tcdwSection.getVersionNumber() << 1) & 0x3e)
                + (tcdwSection.getCurrentNextIndicator() & 0x01));
        section[index++] = (byte) (tcdwSection.getSectionNumber() & 0xff);
        section[index++] = (byte) (tcdwSection.getLastSectionNumber() & 0xff);        //section number 和last section number
        // Byte 8 holds the number of disaster codes, and entries follow from byte 9.
        section[index++] = (byte) (tcdwSection.getNumberOfDisasterCode() & 0xff);
        DisasterCodeInfo[] disasterCodeInfos = tcdwSection.getDisasterCodeInfos();
        int offset = 9;
        // Each entry is an authority byte and a 16-bit disaster code, then four length-prefixed
        // strings (code name, position, date, characteristic) in the default charset. The cursor
        // advances by each stored length rather than by the bytes written.
        for (int i = 0; i < tcdwSection.getNumberOfDisasterCode(); i++) {
            section[offset++] = (byte) (disasterCodeInfos[i].getAuthority() & 0xff);
            section[offset++] = (byte) ((disasterCodeInfos[i].getDisasterCode() >> 8) & 0xff);
            section[offset++] = (byte) (disasterCodeInfos[i].getDisasterCode() & 0xff);
            section[offset++] = (byte) (disasterCodeInfos[i].getLengthDisasterCode() & 0xff);
            int lengthDisasterCode = disasterCodeInfos[i].getLengthDisasterCode();
            for (int j = 0; j < disasterCodeInfos[i].getDisasterCodeName().getBytes().length; j++) {
                section[offset + j] = disasterCodeInfos[i].getDisasterCodeName().getBytes()[j];
            }
            offset = offset + lengthDisasterCode;
            section[offset++] = (byte) (disasterCodeInfos[i].getLengthDisasterPostion() & 0xff);
            int lengthDisasterPostion = disasterCodeInfos[i].getLengthDisasterPostion();
            for (int j = 0; j < disasterCodeInfos[i].getDisasterPostion().getBytes().length; j++) {
                section[offset + j] = disasterCodeInfos[i].getDisasterPostion().getBytes()[j];
            }
            offset = offset + lengthDisasterPostion;
            section[offset++] = (byte) (disasterCodeInfos[i].getLengthDisasterDate() & 0xff);
            int lengthDisasterDate = disasterCodeInfos[i].getLengthDisasterDate();
            for (int j = 0; j < disasterCodeInfos[i].getDisasterDate().getBytes().length; j++) {
                section[offset + j] = disasterCodeInfos[i].getDisasterDate().getBytes()[j];
            }
            offset = offset + lengthDisasterDate;
            section[offset++] = (byte) (disasterCodeInfos[i].getLengthDisasterCharacteristic() & 0xff);
            int lengthDisasterCharacteristic = disasterCodeInfos[i].getLengthDisasterCharacteristic();
            for (int j = 0; j < disasterCodeInfos[i].getDisasterCharacteristic().getBytes().length; j++) {
                section[offset + j] = disasterCodeInfos[i].getDisasterCharacteristic().getBytes()[j];
            }
            offset = offset + lengthDisasterCharacteristic;
        }
        byte[] crc = new byte[4];
        int c = TsCRC.generateCRC(section, section.length - 4);/*排除crc*/
        crc[3] = (byte) (c & 0x000000ff);
        crc[2] = (byte) ((c & 0x0000ff00) >> 8);
        crc[1] = (byte) ((c & 0x00ff0000) >> 16);
        crc[0] = (byte) ((c & 0xff000000) >> 24);
        for (int n = 0; n < 4; n++) {
            section[3 + tcdwSection.getPrivateSectionLength() - (4 - n)] = crc[n];
        }
        return section;
    }

    /**
     * Description: encoder method for TMDW
     *
     * @param tmdwSection
     * @return byte[]
     */
    public synchronized byte[] encodeTMDWSection(TMDWSection tmdwSection) {
        int index = 0;
        int size = tmdwSection.getPrivateSectionLength() + 3;
        byte[] section = new byte[size];
        section[index++] = (byte) (tmdwSection.getTableId() & 0xff);
        section[index++] = (byte) (((tmdwSection.getSectionSyntaxIndicator() << 7) & 0x80)
                + (tmdwSection.getPrivateIndicator() & 0x40)
                + (tmdwSection.getReserved1() & 0x30)
                + ((tmdwSection.getPrivateSectionLength() >> 8) & 0x0f));
        section[index++] = (byte) (tmdwSection.getPrivateSectionLength() & 0xff);
        section[index++] = (byte) ((tmdwSection.getTableIdExtension() >> 8) & 0xff);
        section[index++] = (byte) (tmdwSection.getTableIdExtension() & 0xff);        //table_id_extension
        section[index++] = (byte) ((tmdwSection.getReserved2() << 6)
                + ((tmdwSection.getVersionNumber() << 1) & 0x3e)
                + (tmdwSection.getCurrentNextIndicator() & 0x01));
        section[index++] = (byte) (tmdwSection.getSectionNumber() & 0xff);
        section[index++] = (byte) (tmdwSection.getLastSectionNumber() & 0xff);        //section number 和last section number
        // Location type code and message count take bytes 8 and 9, and messages start at byte 10.
        section[index++] = (byte) (tmdwSection.getLocationTypeCode() & 0xff);
        section[index++] = (byte) (tmdwSection.getNumberOfInfomationMessage() & 0xff);
        InfomationMessage[] infomationMessages = tmdwSection.getInfomationMessages();
        int offset = 10;
        // Each message gets a 16-bit length, then its text in the default charset; the cursor
        // advances by the stored length.
        for (int i = 0; i < tmdwSection.getNumberOfInfomationMessage(); i++) {
            section[offset++] = (byte) ((infomationMessages[i].getLengthInfomationMessage() >> 8) & 0xff);
            section[offset++] = (byte) (infomationMessages[i].getLengthInfomationMessage() & 0xff);
            int lengthInfomationMessage = infomationMessages[i].getLengthInfomationMessage();
            for (int j = 0; j < infomationMessages[i].getInfomationMessage().getBytes().length; j++) {
                int test = infomationMessages[i].getInfomationMessage().getBytes()[j];
                section[offset + j] = infomationMessages[i].getInfomationMessage().getBytes()[j];
            }
            offset = offset + lengthInfomationMessage;
        }
        byte[] crc = new byte[4];
        int c = TsCRC.generateCRC(section, section.length - 4);/*排除crc*/
        crc[3] = (byte) (c & 0x000000ff);
        crc[2] = (byte) ((c & 0x0000ff00) >> 8);
        crc[1] = (byte) ((c & 0x00ff0000) >> 16);
        crc[0] = (byte) ((c & 0xff000000) >> 24);
        for (int n = 0; n < 4; n++) {
            section[3 + tmdwSection.getPrivateSectionLength() - (4 - n)] = crc[n];
        }
        return section;
    }

    /**
     * Builds tag, length, 16-bit CA system id, three set reserved bits over the 13-bit new CA PID,
     * and the private data, into a buffer of stored length + 2. encodePmt uses it for program and
     * ES descriptors; PID 0x0101 becomes 0xE1 0x01.
     */
    public byte[] encodeConditionalAccessDescriptor(CADescriptor des) {
        int index = 0;
        int desLength = des.getDescriptorLength();
        byte[] buffer = new byte[desLength + 2];
        try {
            int desTag = des.getDescriptorTag();
            buffer[index++] = (byte) (desTag & 0xFF);
            buffer[index++] = (byte) (desLength & 0xFF);

            int caSystemId = des.getCaSystemId();
            buffer[index++] = (byte) ((caSystemId & 0xFF00) >> 8);
            buffer[index++] = (byte) (caSystemId & 0xFF);

            int caPid = des.getNewCaPid();
            buffer[index++] = (byte) (0xE0 | ((caPid & 0x1F00) >> 8));
            buffer[index++] = (byte) (caPid & 0xFF);


            // The private data length must fit the buffer. Any exception is printed and the partly
            // filled buffer is still returned.
            int privateDataLength = des.getPrivateDataByteLength();
            byte[] privateDataBuffer = des.getPrivateDataByte();
            System.arraycopy(privateDataBuffer, 0, buffer, index, privateDataLength);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Returns only the name body, not tag or length, since encodeNit writes those itself. Exactly
     * descriptorLength bytes of the default-charset name are taken.
     */
    private byte[] encodeNetworkNameDescriptor(NetworkNameDescriptor des) {
        byte[] section = new byte[des.getDescriptorLength()];
        for (int i = 0; i < des.getDescriptorLength(); i++) {
            section[i] = des.getNetworkName().getBytes()[i];
        }
        return section;
    }

    /**
     * Writes tag, length and 3 bytes per service (16-bit id, type byte). encodeNit copies from
     * index 1 and encodeBouquetSection copies the whole buffer; exceptions are printed and the
     * buffer is returned as filled so far.
     */
    private byte[] encodeServiceListDescriptor(ServiceListDescriptor descriptor) {
        int index = 0;
        int desLength = descriptor.getDescriptorLength();
        byte[] buffer = new byte[desLength + 2];
        try {
            int desTag = descriptor.getDescriptorTag();
            buffer[index++] = (byte) (desTag & 0xFF);
            buffer[index++] = (byte) (desLength & 0xFF);
            List<ServiceList> serviceLists = descriptor.getServiceLists();
            for (ServiceList serviceList : serviceLists) {
                int serviceId = serviceList.getServiceId();
                int serviceType = serviceList.getServiceType();
                buffer[index++] = (byte) ((serviceId & 0xFF00) >> 8);
                buffer[index++] = (byte) (serviceId & 0xFF);
                buffer[index++] = (byte) (serviceType & 0xFF);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Fixed tag byte and stored length come first. DataTransform.bcdStringToByteArray then turns
     * the frequency's decimal string into 4 bytes and the orbital position into 2 bytes.
     */
    private byte[] encodeSatelliteDescriptor(SatelliteDeliverySystemDescriptor des) {
        byte[] section = new byte[des.getDescriptorLength() + 2];
        section[0] = 0x43;
        section[1] = (byte) des.getDescriptorLength();
        int freq = des.getFrequency();
        String freqString = new Integer(freq).toString();
        System.arraycopy(DataTransform.getInstance().bcdStringToByteArray(freqString, 4), 0, section, 2, 4);
        int pos = des.getOrbitalPosition();
        System.arraycopy(DataTransform.getInstance().bcdStringToByteArray(new Integer(pos).toString(), 2), 0, section, 6, 2);
        // West/east flag in bit 7, polarization in bits 5..6, roll-off in bits 3..4, modulation
        // system in bit 2 and modulation type in bits 0..1; values 1, 1, 0, 1, 2 give 0x80 + 0x20
        // + 0x04 + 0x02 = 0xA6.
        section[8] = (byte) ((byte) ((des.getWestEastFlag() * 128) & 0x80) +
                (byte) ((des.getPolarizaion() * 32) & 0x60) +
                (byte) ((des.getRollOff() * 8) & 0x18) +
                (byte) ((des.getModulationSystem() * 4) & 0x04) +
                (byte) ((des.getModulationType()) & 0x03));
        int sr = des.getSymbolRate();
        int fec_inner = des.getFecInner();
        // Only the first 3 of the 4 symbol-rate bytes are copied. Byte 12 is rebuilt from the
        // rate's tens digit in the high nibble and FEC inner in the low nibble, so symbol rate
        // 27500 with FEC inner 3 gives 0x03.
        byte[] temp3 = DataTransform.getInstance().bcdStringToByteArray(new Integer(sr).toString(), 4);
        System.arraycopy(temp3, 0, section, 9, 3);
        section[12] = (byte) ((byte) ((sr % 100 / 10 & 0x0f) * 0x10) + (byte) (fec_inner & 0x0f));
        return section;
    }

    /**
     * Each data service gets an id byte and a length byte. For service ids 1, 2, 4, 5, 6 and 7 one
     * byte per child follows, while other ids leave their bytes zero; the cursor moves by the
     * stored per-service length rather than by the children written.
     */
    public byte[] encodeVbiDataDescriptor(VBIDataDescriptor des) {
        int index = 0;
        int desLength = des.getDescriptorLength();
        byte[] buffer = new byte[desLength + 2];
        int desTag = des.getDescriptorTag();
        buffer[index++] = (byte) (desTag & 0xFF);
        buffer[index++] = (byte) (desLength & 0xFF);
        VBIData[] vbiDatas = des.getVbiDatas();
        int index2 = 0;
        for (VBIData vbiData : vbiDatas) {
            int dataServiceId = vbiData.getDataServiceId();
            int dataServiceDescriptorLength = vbiData.getDataServiceDescriptorLength();
            buffer[index++] = (byte) (dataServiceId & 0xFF);
            buffer[index++] = (byte) (dataServiceDescriptorLength & 0xFF);

            index2 = 0;
            if (dataServiceId == 0x01 || dataServiceId == 0x02 || dataServiceId == 0x04 || dataServiceId == 0x05
                    || dataServiceId == 0x06 || dataServiceId == 0x07) {
                VBIDataChild[] vbiDataChildren = vbiData.getVbiDataChildren();
                for (VBIDataChild vbiDataChild : vbiDataChildren) {
                    int fieldParity = vbiDataChild.getFieldParity();
                    int lineOffset = vbiDataChild.getLineOffset();
                    // 0xC0 reserved bits, field parity in bit 5, line offset in bits 0..4; parity
                    // 1 with offset 7 gives 0xE7.
                    buffer[index + index2++] = (byte) (0xC0 | ((fieldParity & 0x01) << 5)
                            | (lineOffset & 0x1F));
                    vbiDataChild = null;
                }
                vbiDataChildren = null;
            }
            index += dataServiceDescriptorLength;
            vbiData = null;
        }
        vbiDatas = null;
        return buffer;
    }

    /**
     * Tag, length and exactly descriptorLength bytes of the default-charset bouquet name, which
     * must be at least that long.
     */
    private byte[] encodeBouquetNameDescriptor(BouquetNameDescriptor des) {
        byte[] section = new byte[des.getDescriptorLength() + 2];
        section[0] = (byte) (des.getDescriptorTag() & 0xff);
        section[1] = (byte) (des.getDescriptorLength() & 0xff);
        for (int j = 0; j < des.getDescriptorLength(); j++) {
            section[2 + j] = des.getBouquetName().getBytes()[j];
        }
        return section;
    }

    private byte[] encodeCountryAvailabilityDescriptor(CountryAvailabilityDescriptor des) {
        byte[] section = new byte[des.getDescriptorLength() + 2];
        section[0] = (byte) (des.getDescriptorTag() & 0xff);
        section[1] = (byte) (des.getDescriptorLength() & 0xff);
        // The flag shifted by 7 lands in bit 7, with 0x7f filling the reserved bits: flag 1 gives
        // 0xFF and flag 0 gives 0x7F. Higher bits fall outside the byte cast.
        section[2] = (byte) ((((des.getCountryAvailabilityFlag() & 0x0f) << 7) | 0x7f));
        List<String> countryCodes = des.getDescriptors();
        String countryCode;
        if (countryCodes != null) {
            // Each country code takes 3 bytes from byte 3 onward, copied from the first three
            // bytes of the string in the default charset.
            for (int i = 0; i < countryCodes.size(); i++) {
                countryCode = countryCodes.get(i);
                section[3 + i * 3] = countryCode.getBytes()[0];
                section[4 + i * 3] = countryCode.getBytes()[1];
                section[5 + i * 3] = countryCode.getBytes()[2];
            }
        }
        return section;
    }

    /**
     * Writes tag, length, transport stream id, original network id, service id and linkage type at
     * bytes 0..8. From then on index tracks the last byte written and every later field
     * pre-increments it, so which extra fields appear depends on the linkage type.
     */
    public byte[] encodeLinkageDescriptor(LinkageDescriptor des) {
        byte[] section = new byte[des.getDescriptorLength() + 2];
        section[0] = (byte) (des.getDescriptorTag());
        section[1] = (byte) (des.getDescriptorLength());
        section[2] = (byte) (des.getTransportStreamId() >> 8);
        section[3] = (byte) (des.getTransportStreamId());
        section[4] = (byte) (des.getOriginalNetworkId() >> 8);
        section[5] = (byte) (des.getOriginalNetworkId());
        section[6] = (byte) (des.getServiceId() >> 8);
        section[7] = (byte) (des.getServiceId());
        section[8] = (byte) (des.getLinkageType());
        int index = 8;//index from 8
        // For linkage type 0x08 a hand-over byte follows: type in the high nibble, 3 reserved
        // bits, origin type in bit 0. The network id is added only for hand-over types 1..3 and
        // the initial service id only for origin type 0; hand-over 1 with origin 0 fills bytes
        // 9..13, so private data starts at 14.
        if (des.getLinkageType() == 0x08) {
            index++;//==9
            section[index] = (byte) (((des.getHandOverType() & 0x0f) << 4) | ((des.getReservedFutureUse() & 0x07) << 1)
                    | (des.getOriginType() & 0x01));
            if (des.getHandOverType() == 0x01 || des.getHandOverType() == 0x02 || des.getHandOverType() == 0x03) {
                index++;//==10
                section[index] = (byte) (des.getNetworkId() >> 8);
                index++;
                section[index] = (byte) (des.getNetworkId());
            }
            if (des.getOriginType() == 0x00) {
                index++;
                section[index] = (byte) (des.getInitialServiceId() >> 8);
                index++;
                section[index] = (byte) (des.getInitialServiceId());
            }

        }
        if (des.getLinkageType() == 0x0A) {
            index++;
            section[index] = (byte) (des.getTableType());
        }
        if (des.getLinkageType() == 0x0B) {
            index++;
            section[index] = (byte) (des.getPlatformIdDataLength());
            // Each platform entry is a 24-bit platform id and a loop length byte. Then, per name,
            // come a 3-byte language code, a length byte and the name bytes.
            List<PlatformIdDataLoop> platformIdDataLoops = des.getPlatformIdLoops();
            if (platformIdDataLoops != null) {
                if (platformIdDataLoops.size() != 0) {
                    for (PlatformIdDataLoop platformIdDataLoop : platformIdDataLoops) {
                        index++;
                        section[index] = (byte) (platformIdDataLoop.getPlatformId() >> 16);
                        index++;
                        section[index] = (byte) (platformIdDataLoop.getPlatformId() >> 8);
                        index++;
                        section[index] = (byte) (platformIdDataLoop.getPlatformId());
                        index++;
                        section[index] = (byte) (platformIdDataLoop.getPlatformNameLoopLength());
                        List<NameLoop> nameLoops = platformIdDataLoop.getNameLoops();
                        if (nameLoops != null) {
                            if (nameLoops.size() != 0) {
                                for (NameLoop nameloop : nameLoops) {
                                    byte[] language_code = new byte[3];
                                    // Language codes longer than 3 bytes are truncated; shorter
                                    // ones keep trailing zeros from the fresh array.
                                    if (nameloop.getLanguageCode().getBytes().length > 3) {
                                        System.arraycopy(nameloop.getLanguageCode().getBytes(), 0, language_code, 0, 3);
                                    } else {
                                        System.arraycopy(nameloop.getLanguageCode().getBytes(), 0, language_code, 0, nameloop.getLanguageCode().getBytes().length);
                                    }
                                    index++;
                                    section[index] = language_code[0];
                                    index++;
                                    section[index] = language_code[1];
                                    index++;
                                    section[index] = language_code[2];
                                    index++;
                                    section[index] = (byte) (nameloop.getPlatformNameLength());

                                    // All name bytes are written, whatever the stored platform
                                    // name length says.
                                    byte[] name = nameloop.getName().getBytes();
                                    if (name != null && name.length != 0) {
                                        for (int i = 0; i < name.length; i++) {
                                            index++;
                                            section[index] = name[i];
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        // Type 0x0C adds a table type byte and, for table type 2, a 16-bit bouquet id.
        if (des.getLinkageType() == 0x0C) {
            index++;
            section[index] = (byte) (des.getTableType());
            if (des.getTableType() == 0x02) {
                index++;
                section[index] = (byte) (des.getBouquetId() >> 8);
                index++;
                section[index] = (byte) (des.getBouquetId());
            }
        }
        // Private data goes last, getPrivateDataBytesLength bytes from the array, and only when
        // the array is non-empty.
        byte[] privateData = des.getPrivateDataBytes();
        if (privateData != null) {
            if (privateData.length != 0) {
                for (int i = 0; i < des.getPrivateDataBytesLength(); i++) {
                    index++;
                    section[index] = privateData[i];
                }
            }
        }
        return section;
    }

    /**
     * Writes a fixed tag byte and the stored length into a buffer of length + 2.
     */
    private byte[] encodeTeletextDescriptor(TeletextDescriptor des) {
        byte[] section = new byte[des.getDescriptorLength() + 2];
        section[0] = (byte) 0x56;
        section[1] = (byte) des.getDescriptorLength();
        Teletexts[] teletexts = des.getTeletextInfos();
        for (int i = 0, len = teletexts.length; i < len; i++) {
        }
        return section;
    }

    /**
     * Writes 8 bytes per subtitle: 3-byte language code, subtitling type, 16-bit composition page
     * id and 16-bit ancillary page id.
     */
    public byte[] encodeSubtitlingDescriptor(SubtitlingDescriptor des) {
        int index = 0;
        int desLength = des.getDescriptorLength();
        byte[] buffer = new byte[desLength + 2];
        int desTag = des.getDescriptorTag();
        buffer[index++] = (byte) (desTag & 0xFF);
        buffer[index++] = (byte) (desLength & 0xFF);
        Subtitles[] subtitleInfos = des.getSubtitles();
        byte[] lanBuffer;
        int subtitlingType;
        int compositionPageId;
        int ancillaryPageId;
        for (Subtitles subtitleInfo : subtitleInfos) {
            String iso_639_language_code = subtitleInfo.getIso639LanguageCode();
            try {
                lanBuffer = iso_639_language_code.getBytes("ISO-8859-1");
            } catch (UnsupportedEncodingException uee) {
                uee.printStackTrace();
                lanBuffer = new byte[3];
            }
            // Codes shorter than 3 bytes are not copied and their 3 bytes stay zero. index still
            // moves by 3 so the other fields keep their places.
            if (lanBuffer.length >= 3) {
                System.arraycopy(lanBuffer, 0, buffer, index, 3);
            }
            index += 3;

            subtitlingType = subtitleInfo.getSubtitlingType();
            buffer[index++] = (byte) (subtitlingType & 0xFF);

            compositionPageId = subtitleInfo.getCompositionPageId();
            buffer[index++] = (byte) ((compositionPageId & 0xFF00) >> 8);
            buffer[index++] = (byte) (compositionPageId & 0xFF);

            ancillaryPageId = subtitleInfo.getAncillaryPageId();
            buffer[index++] = (byte) ((ancillaryPageId & 0xFF00) >> 8);
            buffer[index++] = (byte) (ancillaryPageId & 0xFF);
        }
        return buffer;
    }

    /**
     * Layout: type, provider name length, an optional charset prefix when the provider code is
     * non-zero, provider name, service name length, optional prefix, service name. With a 1-byte
     * prefix, a 5-byte provider name and a 4-byte service name without prefix, the name length
     * sits at byte 10 and the name at 11..14, filling 15 bytes.
     */
    private byte[] encodeServiceDescriptor(ServiceDescriptor sDes) {
        byte[] section = new byte[sDes.getDescriptorLength() + 2];
        section[0] = (byte) (sDes.getDescriptorTag() & 0xff);
        section[1] = (byte) (sDes.getDescriptorLength() & 0xff);
        section[2] = (byte) sDes.getServiceType();
        section[3] = (byte) sDes.getServiceProviderNameLength();
        int index = 4;
        if (sDes.getProviderNameCharacterCode() != 0) {
            byte[] codeBytes = CharsetDispose.getInstance().getCodeByteValues(sDes.getProviderNameCharacterCode());
            System.arraycopy(codeBytes, 0, section, index, codeBytes.length);
            index += codeBytes.length;

            byte[] providerNameBytes = sDes.getServiceProviderNameBuffer();
            System.arraycopy(providerNameBytes, 0, section, index, providerNameBytes.length);
        } else {
            byte[] providerNameBytes = sDes.getServiceProviderNameBuffer();
            System.arraycopy(providerNameBytes, 0, section, index, providerNameBytes.length);
        }
        // index already includes any provider prefix, so index plus the provider name size is the
        // byte right after the name.
        section[index + sDes.getServiceProviderNameBuffer().length] = (byte) sDes.getServiceNameLength();
        if (sDes.getServiceNameCharacterCode() != 0) {
            byte[] codeBytes = CharsetDispose.getInstance().getCodeByteValues(sDes.getServiceNameCharacterCode());
            // The service-name prefix goes right after its length byte, and index grows by the
            // prefix size so the name follows it.
            System.arraycopy(codeBytes, 0, section, index + sDes.getServiceProviderNameBuffer().length + 1, codeBytes.length);
            index += codeBytes.length;
            byte[] serviceNameBytes = sDes.getServiceNameBuffer();
            System.arraycopy(serviceNameBytes, 0, section, index + sDes.getServiceProviderNameBuffer().length + 1, serviceNameBytes.length);
        } else {
            byte[] serviceNameBytes = sDes.getServiceNameBuffer();
            System.arraycopy(serviceNameBytes, 0, section, index + sDes.getServiceProviderNameBuffer().length + 1, serviceNameBytes.length);
        }
        return section;
    }

    /**
     * Fixed tag byte and length, then the centre frequency as a 32-bit big-endian value produced
     * by dividing by powers of 256.
     */
    private byte[] encodeTerrestrialDescriptor(TerrestrialDeliverySystemDescriptor des) {
        byte[] section = new byte[des.getDescriptorLength() + 2];
        section[0] = (byte) 0x5A;
        section[1] = (byte) des.getDescriptorLength();
        long freq = des.getCentreFrequency();
        section[2] = (byte) (int) ((freq / 0x1000000) & 0xff);
        section[3] = (byte) (int) ((freq / 0x10000) & 0xff);
        section[4] = (byte) (int) ((freq / 0x100) & 0xff);
        section[5] = (byte) (int) (freq & 0xff);
        // Bandwidth fills bits 5..7, with 0x1f setting the reserved bits; bandwidth 0 gives 0x1F.
        section[6] = (byte) ((byte) ((des.getBandwidth() * 32) & 0xe0) + 0x1f);
        // Constellation goes in bits 6..7, hierarchy in 3..5 and the HP code rate in 0..2. The
        // next byte holds the LP code rate in 5..7, guard interval in 3..4, transmission mode in
        // 1..2 and the unmasked other-frequency flag in bit 0.
        section[7] =
                (byte) ((byte) ((des.getConstellation() * 64) & 0xc0) +
                        (byte) ((des.getHierarchyInformaion() * 8) & 0x38) +
                        (byte) ((des.getCodeRateHPStream()) & 0x07));
        section[8] =
                (byte) ((byte) ((des.getCodeRateLPStream() * 32) & 0xe0) +
                        (byte) ((des.getGuardInterval() * 8) & 0x18) +
                        (byte) ((des.getTransmissionMode() * 2) & 0x06) +
                        (byte) (des.getOtherFrequencyFlag()));
        // Bytes 9..12 are reserved and set to 0xff, so the stored length must be at least 11.
        section[12] = (byte) 0xff;
        section[11] = (byte) 0xff;
        section[10] = (byte) 0xff;
        section[9] = (byte) 0xff;
        return section;
    }

    /**
     * Each entry is a 3-byte language code, provider name length, charset prefix, provider name,
     * service name length, prefix and service name. The prefixes come from CharsetDispose for
     * every entry, with no check for a zero code as in encodeServiceDescriptor.
     */
    private byte[] encodeMultilingualServiceNameDescriptor(MultilingualServiceNameDescriptor des) {
        byte[] section = new byte[des.getDescriptorLength() + 2];
        section[0] = (byte) (des.getDescriptorTag() & 0xff);
        section[1] = (byte) (des.getDescriptorLength() & 0xff);
        MultilingualLoopStruct[] multilingualLoopStructs = des.getMultilingualLoopStructs();
        int index = 2;
        for (MultilingualLoopStruct multilingualLoopStruct : multilingualLoopStructs) {
            byte[] languageCode = multilingualLoopStruct.getIso639LanguageCode().getBytes();
            // Exactly 3 bytes of the language code are copied, so a code that converts to fewer
            // bytes throws.
            System.arraycopy(languageCode, 0, section, index, 3);
            index += 3;
            section[index++] = (byte) (multilingualLoopStruct.getServiceProviderNameLength() & 0xFF);
            byte[] serviceProviderCode = CharsetDispose.getInstance().getCodeByteValues(multilingualLoopStruct.getProviderNameCharacterCode());
            System.arraycopy(serviceProviderCode, 0, section, index, serviceProviderCode.length);
            index += serviceProviderCode.length;
            byte[] serviceProviderName = multilingualLoopStruct.getServiceProviderNameBuffer();
            System.arraycopy(serviceProviderName, 0, section, index, serviceProviderName.length);
            index += serviceProviderName.length;
            section[index++] = (byte) (multilingualLoopStruct.getServiceNameLength() & 0xFF);
            byte[] serviceNameCode = CharsetDispose.getInstance().getCodeByteValues(multilingualLoopStruct.getServiceNameCharacterCode());
            System.arraycopy(serviceNameCode, 0, section, index, serviceNameCode.length);
            index += serviceNameCode.length;
            byte[] serviceName = multilingualLoopStruct.getServiceNameBuffer();
            System.arraycopy(serviceName, 0, section, index, serviceName.length);
            index += serviceName.length;
        }
        return section;
    }

    /**
     * Each name gets its language code bytes, converted with the charset name returned by
     * CharsetDispose.getCodeBytes(22) and copied in full rather than fixed at 3. A length byte and
     * the network name in the default charset follow; exceptions are printed and the buffer
     * returned as filled.
     */
    private byte[] encodeMultilingualNetworkNameDescriptor(MultilingualNetworkNameDescriptor descriptor) {
        int index = 0;
        int desLength = descriptor.getDescriptorLength();
        byte[] buffer = new byte[desLength + 2];
        try {
            int desTag = descriptor.getDescriptorTag();
            buffer[index++] = (byte) (desTag & 0xFF);
            buffer[index++] = (byte) (desLength & 0xFF);
            List<MultilingualNetworkName> multilingualNetworkNames = descriptor.getMultilingualNetworkNames();
            for (MultilingualNetworkName multilingualNetworkName : multilingualNetworkNames) {
                String iso639LanguageCode = multilingualNetworkName.getIso639LanguageCode();
                byte[] languageCode = iso639LanguageCode.getBytes(CharsetDispose.getInstance().getCodeBytes(22));
                System.arraycopy(languageCode, 0, buffer, index, languageCode.length);
                index += languageCode.length;
                int networkNameLength = multilingualNetworkName.getNetworkNameLength();
                buffer[index++] = (byte) (networkNameLength & 0xFF);
                byte[] networkNameBuffer = multilingualNetworkName.getNetworkName().getBytes();
                System.arraycopy(networkNameBuffer, 0, buffer, index, networkNameBuffer.length);
                index += networkNameBuffer.length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Tag, length and descriptorLength ints from the specifier array, each cut to its low byte.
     */
    private byte[] encodePrivateDataSpecifierDes(PrivateDataSpecifierDescriptor des) {
        byte[] section = new byte[des.getDescriptorLength() + 2];
        section[0] = (byte) des.getDescriptorTag();
        section[1] = (byte) des.getDescriptorLength();
        int[] privateDataSpecifier = des.getPrivateDataSpecifier();
        for (int i = 0; i < des.getDescriptorLength(); i++) {
            section[2 + i] = (byte) privateDataSpecifier[i];
        }
        return section;
    }

    /**
     * The flags byte carries four flags in bits 7..4 with 0x0F in the low nibble, followed by one
     * byte per set flag in flag order. The rest up to descriptorLength is padded with 0xFF; length
     * 5 with only the component type flag gives 0x8F, the type byte and three 0xFF bytes.
     */
    public byte[] encodeAC3Descriptor(AC3Descriptor des) {
        int desLength = des.getDescriptorLength();
        byte[] section = new byte[desLength + 2];
        int desTag = des.getDescriptorTag();
        int componentTypeFlag = des.getComponentTypeFlag();
        int bsidFlag = des.getBsidFlag();
        int mainidFlag = des.getMainidFlag();
        int asvcFlag = des.getAsvcFlag();
        section[0] = (byte) (desTag & 0xFF);
        section[1] = (byte) (desLength & 0xFF);
        section[2] = (byte) (((componentTypeFlag & 0x01) << 7) | ((bsidFlag & 0x01) << 6) | ((mainidFlag & 0x01) << 5) | ((asvcFlag & 0x01) << 4) | (0x0F));
        int index = 0;
        int tempLength = 0;
        if (componentTypeFlag == 1) {
            int componentType = des.getComponentType();
            section[3 + index++] = (byte) (componentType & 0xFF);
            tempLength++;
        }
        if (bsidFlag == 1) {
            int bsid = des.getBsid();
            section[3 + index++] = (byte) (bsid & 0xFF);
            tempLength++;
        }
        if (mainidFlag == 1) {
            int mainid = des.getMainid();
            section[3 + index++] = (byte) (mainid & 0xFF);
            tempLength++;
        }
        if (asvcFlag == 1) {
            int asvc = des.getAsvc();
            section[3 + index++] = (byte) (asvc & 0xFF);
            tempLength++;
        }
        // Padding fills what the flags byte and the optional fields leave of the stored length;
        // zero or less means no padding.
        int length = desLength - tempLength - 1;
        if (length > 0) {
            byte[] additionalInfo = new byte[length];
            Arrays.fill(additionalInfo, (byte) 0xFF);
            System.arraycopy(additionalInfo, 0, section, 3 + index, length);
        }
        return section;
    }

    /**
     * Eight flag bits fill byte 2. mixinfoexists has no field of its own, while each substream
     * flag adds one byte after asvc; unused length is padded with 0xFF as in encodeAC3Descriptor.
     */
    public byte[] encodeEnhancedAC3Descriptor(EnhancedAC3Descriptor des) {
        int desLength = des.getDescriptorLength();
        byte[] section = new byte[desLength + 2];
        int desTag = des.getDescriptorTag();
        int componentTypeFlag = des.getComponentTypeFlag();
        int bsidFlag = des.getBsidFlag();
        int mainidFlag = des.getMainidFlag();
        int asvcFlag = des.getAsvcFlag();
        int mixinfoexists = des.getMixinfoexists();
        int substream1Flag = des.getSubstream1Flag();
        int substream2Flag = des.getSubstream2Flag();
        int substream3Flag = des.getSubstream3Flag();

        section[0] = (byte) (desTag & 0xFF);
        section[1] = (byte) (desLength & 0xFF);

        section[2] = (byte) (((componentTypeFlag & 0x01) << 7) |
                ((bsidFlag & 0x01) << 6) |
                ((mainidFlag & 0x01) << 5) |
                ((asvcFlag & 0x01) << 4) |
                ((mixinfoexists & 0x01) << 3) |
                ((substream1Flag & 0x01) << 2) |
                ((substream2Flag & 0x01) << 1) |
                (substream3Flag & 0x01));
        int index = 0;
        int tempLength = 0;
        if (componentTypeFlag == 1) {
            int componentType = des.getComponentType();
            section[3 + index++] = (byte) (componentType & 0xFF);
            tempLength++;
        }
        if (bsidFlag == 1) {
            int bsid = des.getBsid();
            section[3 + index++] = (byte) (bsid & 0xFF);
            tempLength++;
        }
        if (mainidFlag == 1) {
            int mainid = des.getMainid();
            section[3 + index++] = (byte) (mainid & 0xFF);
            tempLength++;
        }
        if (asvcFlag == 1) {
            int asvc = des.getAsvc();
            section[3 + index++] = (byte) (asvc & 0xFF);
            tempLength++;
        }
        if (substream1Flag == 1) {
            int substream1 = des.getSubstream1();
            section[3 + index++] = (byte) (substream1 & 0xFF);
            tempLength++;
        }
        if (substream2Flag == 1) {
            int substream2 = des.getSubstream2();
            section[3 + index++] = (byte) (substream2 & 0xFF);
            tempLength++;
        }
        if (substream3Flag == 1) {
            int substream3 = des.getSubstream3();
            section[3 + index++] = (byte) (substream3 & 0xFF);
            tempLength++;
        }
        int length = desLength - tempLength - 1;
        if (length > 0) {
            byte[] additionalInfo = new byte[length];
            Arrays.fill(additionalInfo, (byte) 0xFF);
            System.arraycopy(additionalInfo, 0, section, 3 + index, length);
        }
        return section;
    }

    /**
     * Writes 4 bytes per mapping from byte 2: a 16-bit service id, then the visible flag in bit 7,
     * reserved bits 0x7c and the top 2 bits of a 10-bit channel number. Visible 1 with channel
     * 0x2AB gives 0xFE then 0xAB.
     */
    private byte[] encodeHDSimulcastLogicalChannelDes(HDSimulcastLogicalChannelDescriptor des) {
        byte[] section = new byte[des.getDescriptorLength() + 2];
        section[0] = (byte) des.getDescriptorTag();
        section[1] = (byte) des.getDescriptorLength();
        int temp = 0;
        for (int sc = 0; sc < des.getServiceCount(); sc++) {
            ServiceMapping sm = des.getServiceMappings()[sc];
            section[2 + temp] = (byte) ((sm.getServiceId() >> 8) & 0xff);
            section[3 + temp] = (byte) (sm.getServiceId() & 0xff);
            section[4 + temp] = (byte) ((byte) ((sm.getVisibleServideFlag() << 7) & 0x80) + 0x7c + (byte) ((sm.getLogicalChannelNumber() >> 8) & 0x03));
            section[5 + temp] = (byte) (sm.getLogicalChannelNumber() & 0xff);
            temp = temp + 4;
        }
        return section;
    }

    /**
     * Copies descriptorLength + 2 ints from content, tag and length included, each cut to its low
     * byte.
     */
    private byte[] encodeUnknownDescriptor(Descriptor des) {
        byte[] section = new byte[des.getDescriptorLength() + 2];
        for (int i = 0; i < des.getDescriptorLength() + 2; i++) {
            section[i] = (byte) des.getContent()[i];
        }
        return section;
    }

}

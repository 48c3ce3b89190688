/*
 * Turns one raw descriptor, held as an int array with the tag in element 0, the body length in
 * element 1 and the body from element 2 on, into a typed Descriptor object. deocdeDescriptor is
 * the only public entry: it switches on the tag, creates the matching descriptor class and passes
 * both to a private decoder. Each decoder first stores tag, length and the array through
 * setDescriptorTitle, then pulls fields out with masks, shifts and running offsets. Text fields go
 * through getNameByCode, which reads a leading charset selector byte, decodes the rest, and uses
 * setCode to record the selector and raw bytes on the descriptor types that have slots for them.
 * Many decoders catch and print every exception, so a short or inconsistent array yields a partly
 * filled object rather than an error. Unrecognised tags, and logical channel tags outside the
 * accepted tables or lengths, come back as a plain Descriptor with only the header set.
 */
package com.cysavo.tsDispose.tool;

import com.cysavo.common.tools.CharsetDispose;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.tsDispose.table.descriptor.AC3Descriptor;
import com.cysavo.tsDispose.table.descriptor.AdaptationFieldDataDescriptor;
import com.cysavo.tsDispose.table.descriptor.AncillaryDataDescriptor;
import com.cysavo.tsDispose.table.descriptor.AudioStreamDescriptor;
import com.cysavo.tsDispose.table.descriptor.BouquetNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.CableDeliverySystemDescriptor;
import com.cysavo.tsDispose.table.descriptor.ChannelList;
import com.cysavo.tsDispose.table.descriptor.Copyright;
import com.cysavo.tsDispose.table.descriptor.CopyrightDescriptor;
import com.cysavo.tsDispose.table.descriptor.CountryAvailabilityDescriptor;
import com.cysavo.tsDispose.table.descriptor.DataBroadcastId;
import com.cysavo.tsDispose.table.descriptor.DataBroadcastIdDescriptor;
import com.cysavo.tsDispose.table.descriptor.DataStreamAlignmentDescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.EnhancedAC3Descriptor;
import com.cysavo.tsDispose.table.descriptor.HDSimulcastLogicalChannelDescriptor;
import com.cysavo.tsDispose.table.descriptor.ISO639LanguageDescriptor;
import com.cysavo.tsDispose.table.descriptor.ISO639LanguageInfo;
import com.cysavo.tsDispose.table.descriptor.LinkageDescriptor;
import com.cysavo.tsDispose.table.descriptor.LogicalChannelDescriptor;
import com.cysavo.tsDispose.table.descriptor.LogicalChannelDescriptorV1;
import com.cysavo.tsDispose.table.descriptor.MaximumBitrateDescriptor;
import com.cysavo.tsDispose.table.descriptor.Mosaic;
import com.cysavo.tsDispose.table.descriptor.MosaicChildren;
import com.cysavo.tsDispose.table.descriptor.MosaicDescriptor;
import com.cysavo.tsDispose.table.descriptor.MultilingualLoopStruct;
import com.cysavo.tsDispose.table.descriptor.MultilingualNetworkName;
import com.cysavo.tsDispose.table.descriptor.MultilingualNetworkNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.MultilingualServiceNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.MultiplexBufferUtilizationDescriptor;
import com.cysavo.tsDispose.table.descriptor.NameLoop;
import com.cysavo.tsDispose.table.descriptor.NetworkNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.PlatformIdDataLoop;
import com.cysavo.tsDispose.table.descriptor.PrivateDataSpecifierDescriptor;
import com.cysavo.tsDispose.table.descriptor.SatelliteDeliverySystemDescriptor;
import com.cysavo.tsDispose.table.descriptor.ScramblingDescriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceDescriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceList;
import com.cysavo.tsDispose.table.descriptor.ServiceListDescriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceMapping;
import com.cysavo.tsDispose.table.descriptor.ServiceMoveDescriptor;
import com.cysavo.tsDispose.table.descriptor.SmoothingBufferDescriptor;
import com.cysavo.tsDispose.table.descriptor.StreamIdentifierDescriptor;
import com.cysavo.tsDispose.table.descriptor.Subtitles;
import com.cysavo.tsDispose.table.descriptor.SubtitlingDescriptor;
import com.cysavo.tsDispose.table.descriptor.SystemClockDescriptor;
import com.cysavo.tsDispose.table.descriptor.TeletextDescriptor;
import com.cysavo.tsDispose.table.descriptor.Teletexts;
import com.cysavo.tsDispose.table.descriptor.TerrestrialDeliverySystemDescriptor;
import com.cysavo.tsDispose.table.descriptor.VBIData;
import com.cysavo.tsDispose.table.descriptor.VBIDataChild;
import com.cysavo.tsDispose.table.descriptor.VBIDataDescriptor;
import com.cysavo.tsDispose.table.descriptor.VideoStreamDescriptor;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * 详细信息的解析
 * 
 */
public class Decoder {

    /**
     * 描述字解码
     * 
     * @param section
     * @param type
     *            1: CA descriptor sets the new CA pid; others set the CA pid
     * @param table_id
     *            logical channel descriptors are only decoded for 0x05 and 0x08
     */
    public static Descriptor deocdeDescriptor(int[] section, int type,
            int table_id) {
        // Every branch below assigns this before leaving the switch, so the method never returns
        // null. The decoder is chosen by the tag alone, except for the three logical channel tags,
        // which also check table_id and the length byte.
        Descriptor descriptor;
        // The tag is used as stored, without masking, so the cases only match when elements hold
        // unsigned byte values 0..255.
        int tag = section[0];
        switch (tag) {
        case 2: // video stream descriptor
            descriptor = new VideoStreamDescriptor();
            decodeVideoStreamDescriptor(section, (VideoStreamDescriptor) descriptor);
            break;
        case 3: // audio stream description
            descriptor = new AudioStreamDescriptor();
            decodeAudioStreamDescriptor(section, (AudioStreamDescriptor) descriptor);
            break;
        case 6: // data stream description
            descriptor = new DataStreamAlignmentDescriptor();
            decodeDataStreamAlignmentDescriptor(section, (DataStreamAlignmentDescriptor) descriptor);
            break;
        // This is the only place where the type argument matters: 1 puts the PID in the new-CA-PID
        // slot, and any other value puts it in the ordinary CA PID slot.
        case 9: // CA description
            descriptor = new CADescriptor();
            decodeCaDescriptor(section, (CADescriptor) descriptor, type);
            break;
        case 10: // ISO639 language description
            descriptor = new ISO639LanguageDescriptor();
            decodeISO639LanguageDescriptor(section,
                    (ISO639LanguageDescriptor) descriptor);
            break;
        case 11:
            descriptor = new SystemClockDescriptor();
            decodeSystemClockDescriptor(section,
                    (SystemClockDescriptor) descriptor);
            break;
        case 12:
            descriptor = new MultiplexBufferUtilizationDescriptor();
            decodeMultiplexBufferUtilizationDescriptor(section,
                    (MultiplexBufferUtilizationDescriptor) descriptor);
            break;
        case 13:
            descriptor = new CopyrightDescriptor();
            decodeCopyrightDescriptor(section, (CopyrightDescriptor) descriptor);
            break;
        case 14:
            descriptor = new MaximumBitrateDescriptor();
            decodeMaximumBitrateDescriptor(section,
                    (MaximumBitrateDescriptor) descriptor);
            break;
        case 16:
            descriptor = new SmoothingBufferDescriptor();
            decodeSmoothingBufferDescriptor(section,
                    (SmoothingBufferDescriptor) descriptor);
            break;
        case 64: // network name descriptor
            descriptor = new NetworkNameDescriptor();
            decodeNetworkNameDescriptor(section,
                    (NetworkNameDescriptor) descriptor);
            break;
        case 65: // service list descriptor
            descriptor = new ServiceListDescriptor();
            decodeServiceListDescriptor(section,
                    (ServiceListDescriptor) descriptor);
            break;
        case 67: // satellite deliver descriptor
            descriptor = new SatelliteDeliverySystemDescriptor();
            decodeSatelliteDescriptor(section,
                    (SatelliteDeliverySystemDescriptor) descriptor);
            break;
        case 68: // cable deliver descriptor
            descriptor = new CableDeliverySystemDescriptor();
            decodeCableDeliverDescriptor(section,
                    (CableDeliverySystemDescriptor) descriptor);
            break;
        case 69: // vbi data descriptor
            descriptor = new VBIDataDescriptor();
            decodeVBIDataDescriptor(section, (VBIDataDescriptor) descriptor);
            break;
        case 71: // bouquet name descriptor
            descriptor = new BouquetNameDescriptor();
            decodeBouquetNameDescriptor(section,
                    (BouquetNameDescriptor) descriptor);
            break;
        case 72: // service descriptor
            descriptor = new ServiceDescriptor();
            decodeServiceDescriptor(section, (ServiceDescriptor) descriptor);
            break;
        case 73: // country availability descriptor
            descriptor = new CountryAvailabilityDescriptor();
            decodeCountryAvailabilityDescriptor(section,
                    (CountryAvailabilityDescriptor) descriptor);
            break;
        case 74:
            descriptor = new LinkageDescriptor();
            decodeLinkageDescriptor(section, (LinkageDescriptor) descriptor);
            break;
        case 81: // Mosaic descriptor
            descriptor = new MosaicDescriptor();
            decodeMosaicDescriptor(section, (MosaicDescriptor) descriptor);
            break;
        case 82: // stream identifier descriptor
            descriptor = new StreamIdentifierDescriptor();
            decodeStreamIdentifierDescriptor(section,
                    (StreamIdentifierDescriptor) descriptor);
            break;
        case 86: // teletext descriptor
            descriptor = new TeletextDescriptor();
            decodeTeletextDescriptor(section, (TeletextDescriptor) descriptor);
            break;
        case 89: // subtitling descriptor
            descriptor = new SubtitlingDescriptor();
            decodeSubtitlingDescriptor(section,
                    (SubtitlingDescriptor) descriptor);
            break;
        case 90: // terrestrial deliver descriptor
            descriptor = new TerrestrialDeliverySystemDescriptor();
            decodeTerrestrialDescriptor(section,
                    (TerrestrialDeliverySystemDescriptor) descriptor);
            break;
        case 91:
            descriptor = new MultilingualNetworkNameDescriptor();
            decodeMultilingualNetworkNameDesctiptor(section,
                    (MultilingualNetworkNameDescriptor) descriptor);
            break;
        case 93: // multiling service descriptor
            descriptor = new MultilingualServiceNameDescriptor();
            decodeMultilingualServiceNameDesctiptor(section,
                    (MultilingualServiceNameDescriptor) descriptor);
            break;
        case 95:
            descriptor = new PrivateDataSpecifierDescriptor();
            decodePrivateDataSpecifierDes(section,
                    (PrivateDataSpecifierDescriptor) descriptor);
            break;
        case 96:
            descriptor = new ServiceMoveDescriptor();
            decodeServiceMoveDescriptor(section,
                    (ServiceMoveDescriptor) descriptor);
            break;
        case 101:
            descriptor = new ScramblingDescriptor();
            decodeScramblingDescriptor(section,
                    (ScramblingDescriptor) descriptor);
            break;
        case 102:
            descriptor = new DataBroadcastIdDescriptor();
            decodeDataBroadcastIdDescriptor(section,
                    (DataBroadcastIdDescriptor) descriptor);
            break;
        case 106: // AC3 descriptor
            descriptor = new AC3Descriptor();
            decodeAC3Descriptor(section, (AC3Descriptor) descriptor);
            break;
        case 107:
            descriptor = new AncillaryDataDescriptor();
            decodeAncillaryDataDescriptor(section,
                    (AncillaryDataDescriptor) descriptor);
            break;
        case 112:
            descriptor = new AdaptationFieldDataDescriptor();
            decodeAdaptationFieldDataDescriptor(section,
                    (AdaptationFieldDataDescriptor) descriptor);
            break;
        case 122: // enhanced_ac3_descriptor
            descriptor = new EnhancedAC3Descriptor();
            decodeEnhancedAC3Descriptor(section,
                    (EnhancedAC3Descriptor) descriptor);
            break;
        case 135: // logical_channel_descriptor with channel lists
            // Tag 135 is decoded as a channel-list logical channel descriptor only inside tables
            // 0x05 and 0x08. It also needs a body of at least 6 bytes, the size of one list header
            // with an empty name and no services. In any other case only the header is kept.
            if (table_id == 0x05 || table_id == 0x08) {
                int len = section[1];
                if (len >= 6) {
                    descriptor = new LogicalChannelDescriptor();
                    decodeLogicalChannelDescriptorV2(section,
                            (LogicalChannelDescriptor) descriptor);
                } else {
                    descriptor = new Descriptor();
                    decodeUnknowDescriptor(section, descriptor);
                }
            } else {
                descriptor = new Descriptor();
                decodeUnknowDescriptor(section, descriptor);
            }
            break;
        case 131: // logical channel descriptor version 1
            if (table_id == 0x05 || table_id == 0x08) {
                // Version 1 packs 4 bytes per service, so a body length that is not a multiple of
                // 4 is treated as unknown and only the header is kept. For example, a length of 10
                // leaves remainder 2.
                int len = section[1] % 4;
                if (len == 0) {
                    descriptor = new LogicalChannelDescriptorV1();
                    decodeLogicalChannelDescriptorV1(section,
                            (LogicalChannelDescriptorV1) descriptor);
                } else {
                    descriptor = new Descriptor();
                    decodeUnknowDescriptor(section, descriptor);
                }
            } else {
                descriptor = new Descriptor();
                decodeUnknowDescriptor(section, descriptor);
            }
            break;
        case 136: // HD Simulcast logical channel descriptor
            if (table_id == 0x05 || table_id == 0x08) {
                // No length check is made here, because the HD simulcast decoder gets its service
                // count by integer division and ignores any trailing bytes.
                descriptor = new HDSimulcastLogicalChannelDescriptor();
                decodeHDSimulcastLogicalChannelDes(section,
                        (HDSimulcastLogicalChannelDescriptor) descriptor);
            } else {
                descriptor = new Descriptor();
                decodeUnknowDescriptor(section, descriptor);
            }
            break;
        default:
            // Any tag without a case ends here with only tag, length and content stored.
            descriptor = new Descriptor();
            decodeUnknowDescriptor(section, descriptor);
        }
        return descriptor;
    }

    /**
     * 描述字头信息的赋值
     * 
     * @param section
     *            section数据
     * @param descriptor
     *            描述字对象
     */
    private static void setDescriptorTitle(int[] section,
            Descriptor descriptor) {
        // Every decoder calls this first, so the length getter is valid before any field is
        // parsed, and several decoders read the length back through it instead of from section[1].
        // Neither index is checked, so an array shorter than 2 elements throws here.
        descriptor.setContent(section);
        descriptor.setDescriptorTag(section[0]);
        descriptor.setDescriptorLength(section[1]);
    }

    // Video Stream Descriptor
    private static void decodeVideoStreamDescriptor(int[] section,
            VideoStreamDescriptor descriptor) {
        try {
            setDescriptorTitle(section, descriptor);
            // Only the low 8 bits of the length decide whether the two extension bytes are read. A
            // length of 1 carries just the flag byte; anything greater makes the code read
            // section[3] and section[4].
            int len = section[1] & 0xFF;
            int temp = 0;
            // section[2] packs five fields: bit 7 multiple frame rate, bits 6-3 frame rate code,
            // bit 2 MPEG-1 only, bit 1 constrained parameter and bit 0 still picture. For 0xA9
            // (1010 1001) these come out as 1, 5, 0, 0, 1.
            temp = (section[2] & 0x80) >> 7;
            descriptor.setMultipleFrameRateFlag(temp);
            temp = (section[2] & 0x78) >> 3;
            descriptor.setFrameRateCode(temp);
            temp = (section[2] & 0x04) >> 2;
            descriptor.setMpeg1OnlyFlag(temp);
            temp = (section[2] & 0x02) >> 1;
            descriptor.setConstrainedParameterFlag(temp);
            temp = (section[2] & 0x01);
            descriptor.setStillPictureFlag(temp);
            if (len > 1) {
                temp = section[3] & 0xFF;
                descriptor.setProfileAndLevelIndication(temp);
                // Chroma format is the top two bits of section[4] and the frame rate extension
                // flag is the next bit down. The low five bits are not read.
                temp = (section[4] & 0xC0) >> 6;
                descriptor.setChromaFormat(temp);
                temp = (section[4] & 0x20) >> 5;
                descriptor.setFrameRateExtensionFlag(temp);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller still receives the descriptor with
            // whatever setters ran before the failure.
            e.printStackTrace();
        }
    }

    // Audio Stream Descriptor
    private static void decodeAudioStreamDescriptor(int[] section,
            AudioStreamDescriptor descriptor) {
        try {
            setDescriptorTitle(section, descriptor);
            int temp = 0;
            // Only the upper five bits of the single body byte are used: bit 7 free format, bit 6
            // ID, bits 5-4 layer and bit 3 variable rate. For example, 0x58 (0101 1000) gives 0,
            // 1, 1, 1.
            temp = (section[2] & 0x80) >> 7;
            descriptor.setFreeFormatFlag(temp);
            temp = (section[2] & 0x40) >> 6;
            descriptor.setId(temp);
            temp = (section[2] & 0x30) >> 4;
            descriptor.setLayer(temp);
            temp = (section[2] & 0x08) >> 3;
            descriptor.setVariableRateAudioIndicator(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Data Stream Alignment Descriptor
    private static void decodeDataStreamAlignmentDescriptor(int[] section,
            DataStreamAlignmentDescriptor descriptor) {
        try {
            setDescriptorTitle(section, descriptor);
            // The alignment type is the whole first body byte, stored unmasked.
            descriptor.setAlignmentType(section[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // CA Descriptor
    private static void decodeCaDescriptor(int[] section, CADescriptor des,
            int type) {
        try {
            setDescriptorTitle(section, des);
            int ca_system_id = 0, ca_pid = 0;
            // The CA system ID is the first two body bytes in big-endian order. The PID is 13
            // bits: the low 5 bits of section[4] followed by section[5], so 0xE1 0x00 gives 0x0100
            // = 256.
            ca_system_id = (section[2] & 0xff) << 8 | section[3] & 0xff;
            des.setCaSystemId(ca_system_id);
            ca_pid = ((section[4] & 0x1f) << 8) | (section[5] & 0xff);
            switch (type) {
            case 1:
                des.setNewCaPid(ca_pid);
                break;
            default:
                des.setCaPid(ca_pid);
                break;
            }
            // Private data is whatever follows the four fixed bytes, so a length of 10 copies 6
            // bytes, section[6] to section[11]. A length under 4 gives a negative array size,
            // which throws and is swallowed after both IDs are already set.
            int new_loop = des.getDescriptorLength() - 4;
            byte[] t_byte = new byte[new_loop];
            for (int k = 0; k < new_loop; k++) {
                t_byte[k] = (byte) section[6 + k];
            }
            des.setPrivateDataByteLength(new_loop);
            des.setPrivateDataByte(t_byte);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ISO639 Language Descriptor
    private static void decodeISO639LanguageDescriptor(int[] section,
            ISO639LanguageDescriptor descriptor) {
        try {
            setDescriptorTitle(section, descriptor);
            // Each entry is a 3-character language code plus one audio-type byte, so the count is
            // length / 4 and any leftover bytes are ignored. A length of 9 yields two entries.
            int temp_loop = descriptor.getDescriptorLength() / 4;
            String iso_639_language_code = "";
            int audio_type = 0;
            List<ISO639LanguageInfo> iso639LanguageInfos = descriptor
                    .getIso639LanguageInfos();
            // The list comes from the descriptor itself and is emptied first, so decoding into a
            // reused object replaces its entries rather than appending to them.
            iso639LanguageInfos.clear();
            int offset = 0;
            for (int k = 0; k < temp_loop; k++) {
                // Each element is cast straight to a char, which treats every byte as one
                // character with a value of 0..255.
                iso_639_language_code = String.valueOf((char) section[2
                        + offset])
                        + String.valueOf((char) section[3 + offset])
                        + String.valueOf((char) section[4 + offset]);
                // The audio type is the whole fourth byte of the entry, stored unmasked.
                audio_type = section[5 + offset];
                ISO639LanguageInfo iso639LanguageInfo = new ISO639LanguageInfo();
                iso639LanguageInfo
                        .setIso639LanguageCode(iso_639_language_code);
                iso639LanguageInfo.setAudioType(audio_type);
                iso639LanguageInfos.add(iso639LanguageInfo);
                offset += 4;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads three fields: bit 7 of section[2] is the external clock reference flag, its low 6 bits
     * are the accuracy integer, and the top 3 bits of section[3] are the accuracy exponent. Bit 6
     * of section[2] and the low 5 bits of section[3] are skipped.
     */
    private static void decodeSystemClockDescriptor(int[] section,
            SystemClockDescriptor descriptor) {
        try {
            setDescriptorTitle(section, descriptor);
            int temp = 0;
            temp = (section[2] & 0x80) >> 7;
            descriptor.setExternalClockReferenceIndicator(temp);
            temp = section[2] & 0x3f;
            descriptor.setClockAccuracyInteger(temp);
            temp = (section[3] & 0xe0) >> 5;
            descriptor.setClockAccuracyExponent(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes a validity flag and two 15-bit bounds. The flag is bit 7 of section[2]; the lower
     * bound is its low 7 bits followed by section[3]; the upper bound is the low 7 bits of
     * section[4] followed by section[5]. For 0x81 0x00 the flag is 1 and the lower bound is 0x0100
     * = 256. The second byte of each bound is OR-ed in unmasked, so this relies on elements
     * holding 0..255.
     */
    private static void decodeMultiplexBufferUtilizationDescriptor(
            int[] section, MultiplexBufferUtilizationDescriptor descriptor) {
        try {
            setDescriptorTitle(section, descriptor);
            int temp = 0;
            temp = (section[2] & 0x80) >> 7;
            descriptor.setBoundValidFlag(temp);
            temp = (section[2] & 0x7f) << 8 | section[3];
            descriptor.setLtwOffsetLowerBound(temp);
            temp = (section[4] & 0x7f) << 8 | section[5];
            descriptor.setLtwOffsetUpperBound(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void decodeCopyrightDescriptor(int[] section,
            CopyrightDescriptor descriptor) {
        try {
            setDescriptorTitle(section, descriptor);
            int temp = 0;
            // When the top byte is 0x80 or more, the shifted value passes Integer.MAX_VALUE and
            // the stored identifier is negative.
            temp = (section[2] & 0xff) << 24 | (section[3] & 0xff) << 16
                    | (section[4] & 0xff) << 8 | section[5] & 0xff;
            descriptor.setCopyrightIdentifier(temp);
            // This counts the bytes after the identifier: a length of 7 leaves 3 additional info
            // bytes, section[6] to section[8], while a length of 4 or less leaves the loop empty.
            int length = (section[1] & 0xff) - 4;
            List<Copyright> copyrights = descriptor.getCopyrights();
            // The list is cleared before filling, as with the language list, so entries never
            // accumulate across decodes.
            copyrights.clear();
            for (int i = 0; i < length; i++) {
                temp = section[6 + i];
                Copyright copyright = new Copyright();
                copyright.setAdditionalCopyrightInfo(temp);
                copyrights.add(copyright);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bit rate is a 22-bit value: the low 6 bits of section[2] followed by section[3] and
     * section[4]. For example, 0xC1 0x00 0x00 gives 0x010000 = 65536, with the two top bits of
     * 0xC1 dropped.
     */
    private static void decodeMaximumBitrateDescriptor(int[] section,
            MaximumBitrateDescriptor descriptor) {
        try {
            setDescriptorTitle(section, descriptor);
            int temp = 0;
            temp = (section[2] & 0x3f) << 16 | (section[3] & 0xff) << 8
                    | section[4] & 0xff;
            descriptor.setMaximumBitRate(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds two 22-bit fields the same way as the maximum bit rate: the leak rate from
     * section[2..4] and the buffer size from section[5..7]. A body shorter than 6 bytes throws
     * after the leak rate has been set.
     */
    private static void decodeSmoothingBufferDescriptor(int[] section,
            SmoothingBufferDescriptor descriptor) {
        try {
            setDescriptorTitle(section, descriptor);
            int temp = 0;
            temp = (section[2] & 0x3f) << 16 | (section[3] & 0xff) << 8
                    | section[4] & 0xff;
            descriptor.setSbLeakRate(temp);
            temp = (section[5] & 0x3f) << 16 | (section[6] & 0xff) << 8
                    | section[7] & 0xff;
            descriptor.setSbSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Network Name Descriptor
    private static void decodeNetworkNameDescriptor(int[] section,
            NetworkNameDescriptor descriptor) {
        try {
            setDescriptorTitle(section, descriptor);
            String network_name = "";
            int temp = 0;
            // The whole body is the name, so its length is the length byte masked to 0..255.
            temp = section[1] & 0xFF;
            byte[] t_network_name = new byte[temp];
            for (int k = 0; k < temp; k++) {
                t_network_name[k] = (byte) section[k + 2];
            }
            // Type 1 only matters for service-type receivers. For this class, setCode stores the
            // charset selector and the name bytes that follow it.
            network_name = getNameByCode(t_network_name, descriptor, 1);
            descriptor.setNetworkName(network_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Service List Descriptor
    private static void decodeServiceListDescriptor(int[] section,
            ServiceListDescriptor descriptor) {
        try {
            setDescriptorTitle(section, descriptor);
            // Each entry is a 16-bit service ID followed by a service type byte. The loop counts
            // the remaining length down by 3 and stops at 0 or below, so a length of 7 runs three
            // passes (7, 4, 1), and the third takes its bytes from section[8] to section[10].
            int len = descriptor.getDescriptorLength();
            int offset = 0, id = 0, type = 0;
            List<ServiceList> slList = descriptor.getServiceLists();
            slList.clear();
            while (len > 0) {
                id = (section[2 + offset] & 0xff) << 8 | section[3 + offset]
                        & 0xff;
                type = section[4 + offset] & 0xff;
                ServiceList serviceList = new ServiceList();
                serviceList.setServiceId(id);
                serviceList.setServiceType(type);
                slList.add(serviceList);
                len = len - 3;
                offset += 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frequency, orbital position and symbol rate are passed to DataTransform as groups of bytes,
     * and the returned string is parsed with Integer.parseInt. A non-decimal result throws
     * NumberFormatException, which leaves every later field unset.
     */
    private static void decodeSatelliteDescriptor(int[] section,
            SatelliteDeliverySystemDescriptor descriptor) {
        try {
            setDescriptorTitle(section, descriptor);
            int freq = 0, orbital_position = 0, symbol_rate = 0;
            int[] temp_array = new int[4];
            temp_array[0] = section[2];
            temp_array[1] = section[3];
            temp_array[2] = section[4];
            temp_array[3] = section[5];
            freq = Integer.parseInt(DataTransform.getInstance()
                    .intArrayToBcdString(temp_array));
            descriptor.setFrequency(freq); // 卫星频率

            temp_array = new int[2];
            temp_array[0] = section[6];
            temp_array[1] = section[7];
            orbital_position = Integer.parseInt(DataTransform.getInstance()
                    .intArrayToBcdString(temp_array));
            descriptor.setOrbitalPosition(orbital_position); // 轨道位置
            descriptor.setWestEastFlag((section[8] & 0x80) >> 7); // 0:west 1:east
            descriptor.setPolarizaion((section[8] & 0x60) >> 5); // 极化方式
            descriptor.setRollOff((section[8] & 0x18) >> 3); // 滚降
            descriptor.setModulationSystem((section[8] & 0x04) >> 2); // 是否DVB-S或者DVB-S2
            descriptor.setModulationType(section[8] & 0x03); // 调制类型
            temp_array = new int[4];
            temp_array[0] = section[9];
            temp_array[1] = section[10];
            temp_array[2] = section[11];
            // Only the high nibble of section[12] goes in with the symbol rate bytes; the low
            // nibble is stored separately below as the inner FEC.
            temp_array[3] = (section[12] & 0xf0);
            symbol_rate = Integer.parseInt(DataTransform.getInstance()
                    .intArrayToBcdString(temp_array));
            descriptor.setSymbolRate(symbol_rate);
            descriptor.setFecInner(section[12] & 0x0f); // 前向纠错编码
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same digit-string decoding as the satellite decoder, but divides the frequency by
     * 10 and the symbol rate by 100 before storing them. section[6] and the high nibble of
     * section[7] are not read.
     */
    private static void decodeCableDeliverDescriptor(int[] section,
            CableDeliverySystemDescriptor descriptor) {
        try {
            setDescriptorTitle(section, descriptor);
            int freq = 0, symbolRate = 0;
            int[] tempArray = new int[4];
            tempArray[0] = section[2];
            tempArray[1] = section[3];
            tempArray[2] = section[4];
            tempArray[3] = section[5];
            freq = Integer.parseInt(DataTransform.getInstance()
                    .intArrayToBcdString(tempArray));
            // Integer division drops the last digit, so a parsed value of 3460000 is stored as
            // 346000.
            freq = freq / 10;
            descriptor.setFrequency(freq); // 频率
            descriptor.setFecOuter(section[7] & 0x0f); // FEC Outer
            descriptor.setModulation(section[8] & 0xff); // Modulation

            tempArray = new int[4];
            tempArray[0] = section[9];
            tempArray[1] = section[10];
            tempArray[2] = section[11];
            // As in the satellite decoder, the low nibble of section[12] is masked off here and
            // kept as the inner FEC. A parsed 68750 becomes 687 after the division by 100.
            tempArray[3] = (section[12] & 0xf0);
            symbolRate = Integer.parseInt(DataTransform.getInstance()
                    .intArrayToBcdString(tempArray));
            symbolRate = symbolRate / 100;
            descriptor.setSymbolRate(symbolRate); // 符号率
            descriptor.setFecInner(section[12] & 0x0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks a list of data services, each made of a service ID byte, a length byte and that many
     * data bytes. The header is set outside the try and the result array is assigned after the
     * catch, so services completed before an exception are still stored.
     */
    private static void decodeVBIDataDescriptor(int[] section,
            VBIDataDescriptor des) {
        setDescriptorTitle(section, des);
        int total_len = des.getDescriptorLength(); // 描述字总长度
        int temp_offset_flag = 0;
        ArrayList<VBIData> vbiDatas = new ArrayList<VBIData>();
        try {
            while (total_len > 0) {
                VBIData vbiData = new VBIData(); // vbi_data()对象
                int data_service_id = section[2 + temp_offset_flag] & 0xff; // 获取data_service_id
                int data_service_descriptor_length = section[3
                        + temp_offset_flag] & 0xff; // 获取data_service_descriptor_length的值
                vbiData.setDataServiceId(data_service_id);
                vbiData.setDataServiceDescriptorLength(data_service_descriptor_length);
                // The remaining length is reduced up front by the 2 header bytes plus the
                // service's declared data length, and that count alone ends the outer loop.
                total_len = total_len - 2 - data_service_descriptor_length;

                ArrayList<VBIDataChild> vbiDataChildrens = new ArrayList<VBIDataChild>();
                int t_offset_flag = 0;
                while (data_service_descriptor_length > 0) {
                    // Only service IDs 1, 2, 4, 5, 6 and 7 have their bytes decoded into field
                    // parity (bit 5) and line offset (low 5 bits); for example, 0x2A gives parity
                    // 1 and line offset 10. For any other ID the bytes are stepped over one at a
                    // time, which leaves that service with an empty child array.
                    if (data_service_id == 1 || data_service_id == 2
                            || data_service_id == 4 || data_service_id == 5
                            || data_service_id == 6 || data_service_id == 7) { // 根据data_service_id的值判断是否为有效字段
                        int field_parity = (section[4 + temp_offset_flag
                                + t_offset_flag] & 0x20) >> 5; // 获取field_parity的值
                        int lineOffset = section[4 + temp_offset_flag
                                + t_offset_flag] & 0x1f; // 获取line_offset的值
                        VBIDataChild vbiDataChildren = new VBIDataChild();
                        vbiDataChildren.setFieldParity(field_parity);
                        vbiDataChildren.setLineOffset(lineOffset);
                        vbiDataChildrens.add(vbiDataChildren);
                        t_offset_flag++;
                        data_service_descriptor_length--;
                    } else {
                        t_offset_flag++;
                        data_service_descriptor_length--;
                    }
                }
                vbiData.setVbiDataChildren(vbiDataChildrens
                        .toArray(new VBIDataChild[vbiDataChildrens.size()]));
                // The next service starts after this one's 2 header bytes and its declared data
                // length. The length is read back from the object because the local count was used
                // up by the inner loop.
                temp_offset_flag = temp_offset_flag
                        + vbiData.getDataServiceDescriptorLength() + 2;
                vbiDatas.add(vbiData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        des.setVbiDatas(vbiDatas.toArray(new VBIData[vbiDatas.size()])); // 赋值
    }

    /**
     * The whole body is the bouquet name, decoded through getNameByCode. setCode has no branch for
     * this class, so only the decoded string is kept.
     */
    private static void decodeBouquetNameDescriptor(int[] section,
            BouquetNameDescriptor des) {
        try {
            setDescriptorTitle(section, des);
            String bouquet_name = "";
            int total_len = des.getDescriptorLength();
            byte[] bouquet_name_char = new byte[total_len];
            for (int k = 0; k < total_len; k++) {
                bouquet_name_char[k] = (byte) section[2 + k];
            }
            bouquet_name = getNameByCode(bouquet_name_char, des, 1);
            des.setBouquetName(bouquet_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // service descriptor
    private static void decodeServiceDescriptor(int[] section,
            ServiceDescriptor des) {
        try {
            setDescriptorTitle(section, des);
            // The layout is service type, provider name length, provider name, service name
            // length, service name. The length bytes are used directly as array sizes and offsets.
            des.setServiceType(section[2]); // Set Service Type
            des.setServiceProviderNameLength(section[3]);
            byte[] t_byte = new byte[section[3]];
            int j = 0;
            for (int k = 0; k < t_byte.length; k++) {
                t_byte[k] = (byte) section[4 + k]; // Set Service Provider Name
                                                   // Buffer
            }
            // Type 1 makes setCode record the charset and bytes in the provider-name slots; type 2
            // below fills the service-name slots.
            String serivce_provider_name = getNameByCode(t_byte, des, 1);
            des.setServiceProviderName(serivce_provider_name);
            // The service name length sits right after the provider name, so with a provider
            // length of 3 it is read from section[7].
            des.setServiceNameLength(section[4 + des
                    .getServiceProviderNameLength()]); // Set Service Name Length
            t_byte = new byte[des.getServiceNameLength()];
            // j starts at 1, so the first name byte is section[5 + provider length], the byte
            // after the service name length. With a provider length of 3 and a name length of 2,
            // the name is section[8] and section[9].
            for (int k = 0; k < t_byte.length; k++) {
                j++;
                t_byte[k] = (byte) section[4 + des
                        .getServiceProviderNameLength() + j]; // Set Service
                                                              // Name Buffer
            }
            String serivce_name = getNameByCode(t_byte, des, 2);
            des.setServiceName(serivce_name); // Set Service Name
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Country Availability Descriptor
    private static void decodeCountryAvailabilityDescriptor(int[] section,
            CountryAvailabilityDescriptor des) {
        try {
            setDescriptorTitle(section, des);
            int total_len = des.getDescriptorLength();
            ArrayList<String> code = new ArrayList<String>();
            // The availability flag is bit 7 of section[2]; the rest of that byte is not read.
            byte flag = (byte) ((section[2] & 0x80) >>> 7);
            des.setCountryAvailabilityFlag(flag);
            byte[] country_code = new byte[3];
            // Codes are 3 bytes each after the flag byte, so a length of 7 gives (7 - 1) / 3 = 2
            // codes, from section[3..5] and section[6..8]. Each code goes through getNameByCode,
            // which reads its first byte as a charset selector. A first byte outside the listed
            // cases decodes all three bytes with the platform default charset.
            for (int i = 0; i < (total_len - 1) / 3; i++) {
                country_code[0] = (byte) (section[3 + i * 3] & 0xff);
                country_code[1] = (byte) (section[4 + i * 3] & 0xff);
                country_code[2] = (byte) (section[5 + i * 3] & 0xff);
                code.add(getNameByCode(country_code, des, 1));
            }
            des.setDescriptors(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fixed 7 bytes first: transport stream, original network and service IDs plus the
     * linkage type. It then reads the extra fields that linkage types 0x08, 0x0a, 0x0b and 0x0c
     * carry, and treats whatever is left of the body as private data. index always points at the
     * last byte consumed, so every field read increments it first.
     */
    private static void decodeLinkageDescriptor(int[] section,
            LinkageDescriptor des) {
        try {
            setDescriptorTitle(section, des);
            int index = 0;
            // The length is read again here and set again below, and the private-data tail relies
            // on it to find the last body byte, section[length + 1].
            int descriptor_length = section[1]; // section[0]为0x4a
            int transport_stream_id = (section[2] & 0xff) << 8
                    | (section[3] & 0xff);
            int original_network_id = (section[4] & 0xff) << 8
                    | (section[5] & 0xff);
            int service_id = (section[6] & 0xff) << 8 | (section[7] & 0xff);
            int linkage_type = section[8];
            des.setDescriptorLength(descriptor_length);
            des.setTransportStreamId(transport_stream_id);
            des.setOriginalNetworkId(original_network_id);
            des.setServiceId(service_id);
            des.setLinkageType(linkage_type);
            index = 8;
            // Type 8 has the hand-over type in the high nibble and the origin type in bit 0. A
            // network ID follows only for hand-over types 1 to 3, and an initial service ID only
            // when the origin type is 0, so 0x10 reads both and 0x41 reads neither.
            if (linkage_type == 8) {// if_selector_bytes()
                index++;
                int handOver_type = (section[index] >> 4) & 0x0f;
                int reserved_future_use = (section[index] >> 1) & 0x07;
                int origin_type = section[index] & 0x01;
                des.setHandOverType(handOver_type);
                des.setReservedFutureUse(reserved_future_use);
                des.setOriginType(origin_type);
                if (handOver_type == 0x01 || handOver_type == 0x02
                        || handOver_type == 0x03) {
                    index++;
                    int network_id = (section[index] & 0xff) << 8;
                    index++;
                    network_id = network_id | (section[index] & 0xff);
                    des.setNetworkId(network_id);
                }
                if (origin_type == 0x00) {
                    index++;
                    int initial_service_id = (section[index] & 0xff) << 8;
                    index++;
                    initial_service_id = initial_service_id
                            | (section[index] & 0xff);
                    des.setInitialServiceId(initial_service_id);
                }
            } else if (linkage_type == 0x0a) {
                index++;
                int table_type = section[index] & 0xff;
                des.setTableType(table_type);
            } else if (linkage_type == 0x0b) {
                // Type 0x0b carries a loop of platform entries. Each entry costs 3 ID bytes, 1
                // name-loop length byte and the name loop itself; each name costs 3 language
                // bytes, 1 length byte and the name bytes. Both running lengths are reduced by
                // exactly these amounts until they reach 0 or below.
                index++;// platform_id_data_length
                int platform_id_data_length = section[index] & 0xff;
                des.setPlatformIdDataLength(platform_id_data_length);
                if (platform_id_data_length != 0) {
                    ArrayList<PlatformIdDataLoop> platformIdDataLoops = new ArrayList<PlatformIdDataLoop>();
                    while (platform_id_data_length > 0) {
                        int one_platformIdDataloop_length = 0;// 一个platformIdDataloop的长度
                        PlatformIdDataLoop platformIdDataLoop = new PlatformIdDataLoop();
                        index++;// platform_id
                        int platform_id = (section[index] & 0xff) << 16;
                        index++;
                        platform_id = platform_id | (section[index] & 0xff) << 8;
                        index++;
                        platform_id = platform_id | (section[index] & 0xff);
                        platformIdDataLoop.setPlatformId(platform_id);
                        one_platformIdDataloop_length = one_platformIdDataloop_length + 3;
                        index++;// platform_name_loop_length
                        int platform_name_loop_length = section[index] & 0xff;
                        platformIdDataLoop
                                .setPlatformNameLoopLength(platform_name_loop_length);
                        one_platformIdDataloop_length = one_platformIdDataloop_length + 1;
                        if (platform_name_loop_length != 0) {
                            ArrayList<NameLoop> nameloops = new ArrayList<NameLoop>();
                            while (platform_name_loop_length > 0) {
                                int one_nameloop_length = 0;// 一个nameloop的长度
                                NameLoop nameloop = new NameLoop();
                                byte[] language_code = new byte[3];
                                for (int i = 0; i < 3; i++) {
                                    index++;
                                    language_code[i] = (byte) section[index];
                                }
                                // The language code and the name are decoded with the platform
                                // default charset, not through getNameByCode.
                                nameloop.setLanguageCode(new String(
                                        language_code));
                                one_nameloop_length = one_nameloop_length + 3;
                                index++;// platform_name_length
                                int platform_name_length = section[index] & 0xff;
                                nameloop.setPlatformNameLength(platform_name_length);
                                one_nameloop_length = one_nameloop_length + 1;
                                byte[] name = new byte[platform_name_length];
                                if (platform_name_length > 0) {
                                    for (int i = 0; i < platform_name_length; i++) {
                                        index++;
                                        name[i] = (byte) section[index];
                                    }
                                }
                                nameloop.setName(new String(name));
                                one_nameloop_length = one_nameloop_length
                                        + platform_name_length;
                                platform_name_loop_length = platform_name_loop_length
                                        - one_nameloop_length;
                                nameloops.add(nameloop);
                            }
                            platformIdDataLoop.setNameLoops(nameloops);
                            // The name-loop length is added from the stored field, since the local
                            // counter was used up by the inner loop. An entry with a 9-byte name
                            // loop removes 13 from the platform data length.
                            one_platformIdDataloop_length = one_platformIdDataloop_length
                                    + platformIdDataLoop
                                            .getPlatformNameLoopLength();
                        }
                        platform_id_data_length = platform_id_data_length
                                - one_platformIdDataloop_length;
                        platformIdDataLoops.add(platformIdDataLoop);
                    }
                    des.setPlatformIdLoops(platformIdDataLoops);
                }
            } else if (linkage_type == 0x0c) {
                index++;// table_type
                int table_type = section[index] & 0xff;
                des.setTableType(table_type);
                if (table_type == 0x02) {
                    index++;// bouquet_id
                    int bouquet_id = (section[index] & 0xff) << 8;
                    index++;
                    bouquet_id = bouquet_id | (section[index] & 0xff);
                    des.setBouquetId(bouquet_id);
                }
            }
            // The bytes that remain up to the last body byte, section[length + 1], become private
            // data. For linkage type 0x0a with length 9, index stops at 9 after the table type, so
            // one private byte, section[10], is copied.
            if (index < descriptor_length + 1) {
                byte[] privateDateByte = new byte[(descriptor_length + 1)
                        - index];
                for (int i = 0; i < privateDateByte.length; i++) {
                    index++;
                    privateDateByte[i] = (byte) section[index];
                }
                des.setPrivateDataBytes(privateDateByte);
                des.setPrivateDataBytesLength(privateDateByte.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the header byte and then a variable-length list of logical cells. The array is sized
     * to length - 1, an upper bound since every cell uses at least 4 bytes, and is trimmed at the
     * end to the cells actually read. If an exception is thrown, no mosaics are stored at all.
     */
    private static void decodeMosaicDescriptor(int[] section,
            MosaicDescriptor des) {
        try {
            setDescriptorTitle(section, des);
            int temp = 0;
            temp = section[2];
            // Bit 7 is the entry point flag, bits 6-4 are the horizontal count and bits 2-0 the
            // vertical count; bit 3 is not read.
            des.setMosaicEntryPoint((temp & 0x80) >> 7);
            temp = section[2];
            des.setNumberOfHorizontalElementaryCells((temp & 0x70) >> 4);
            des.setNumberOfVerticalElementaryCells((section[2] & 0x07));
            int len = des.getDescriptorLength() - 1;
            Mosaic[] mosaic = new Mosaic[len];
            int index = 3; // each logical cell starts here and runs to its last linkage field
            int i = 0;
            // The loop ends at the array bound or once index moves past the last body byte,
            // section[length + 1].
            for (; i < len && index < des.getDescriptorLength() + 2; i++) {
                mosaic[i] = new Mosaic();
                // Each cell starts with the logical cell ID in the top 6 bits of its first byte
                // and the presentation info in the low 3 bits of its second. Then comes a count
                // byte and that many elementary cell IDs, taken from the low 6 bits of each byte.
                mosaic[i].setLogicalCellId((section[index] & 0xfc) >> 2);
                mosaic[i].setLogicalCellPresentationInfo((section[index + 1] & 0x07));
                int len_ = section[index + 2];
                mosaic[i].setElementaryCellFieldLength(len_);
                MosaicChildren[] mac = new MosaicChildren[len_];
                for (int j = 0; j < len_; j++) {
                    mac[j] = new MosaicChildren();
                    mac[j].setElementaryCellId((section[index + 3 + j] & 0x3f));
                }
                mosaic[i].setMosaicChildrens(mac);
                // index now points at the cell linkage info byte. Link types 1, 2 or 3, and 4
                // carry 2, 6 and 8 extra bytes, and the final index++ steps past them. A cell
                // starting at 3 with two elementary cells and link type 1 ends with index 11, the
                // first byte of the next cell.
                index += 3 + mac.length;
                mosaic[i].setCellLinkageInfo(section[index]);
                if (section[index] == 0x01) {
                    mosaic[i].setBouquetId(((section[index + 1]) << 8)
                            | (section[index + 2]));
                    index += 2;
                } else if (section[index] == 0x02) {
                    mosaic[i].setOriginalNetworkId(((section[index + 1]) << 8)
                            | (section[index + 2]));
                    mosaic[i].setTransportStreamId(((section[index + 3]) << 8)
                            | (section[index + 4]));
                    mosaic[i].setServiceId(((section[index + 5]) << 8)
                            | (section[index + 6]));
                    index += 6;
                } else if (section[index] == 0x03) {
                    mosaic[i].setOriginalNetworkId(((section[index + 1]) << 8)
                            | (section[index + 2]));
                    mosaic[i].setTransportStreamId(((section[index + 3]) << 8)
                            | (section[index + 4]));
                    mosaic[i].setServiceId(((section[index + 5]) << 8)
                            | (section[index + 6]));
                    index += 6;
                } else if (section[index] == 0x04) {
                    mosaic[i].setOriginalNetworkId(((section[index + 1]) << 8)
                            | (section[index + 2]));
                    mosaic[i].setTransportStreamId(((section[index + 3]) << 8)
                            | (section[index + 4]));
                    mosaic[i].setServiceId(((section[index + 5]) << 8)
                            | (section[index + 6]));
                    mosaic[i].setEventId(((section[index + 7]) << 8)
                            | (section[index + 8]));
                    index += 8;
                }
                index++;
            }
            des.setMosaics(Arrays.copyOf(mosaic, i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the component tag only when the array has a byte after the header. There is no try,
     * so a failure while setting the header reaches the caller.
     */
    private static void decodeStreamIdentifierDescriptor(int[] section,
            StreamIdentifierDescriptor des) {
        setDescriptorTitle(section, des);
        if (section.length > 2) {
            des.setComponentTag(section[2]);
        }

    }

    /**
     * Entries are 5 bytes each: 3 language bytes, a type/magazine byte and a page byte. Only
     * lengths divisible by 5 are decoded; for any other length the stored descriptor length is
     * reset to 0 and no entries are set.
     */
    private static void decodeTeletextDescriptor(int[] section,
            TeletextDescriptor des) {
        try {
            setDescriptorTitle(section, des);
            int total_len = des.getDescriptorLength();
            if (total_len % 5 == 0) {
                String iso_639_language_code;
                int type = 0, magazine = 0, page = 0;
                ArrayList<Teletexts> teletextInfos = new ArrayList<Teletexts>();
                // The inner try keeps entries read before a failure, because the array is assigned
                // after this catch either way.
                try {
                    int index = 0;
                    while (total_len > 0) {
                        Teletexts teletextInfo = new Teletexts();
                        byte[] temp_lan = new byte[3];
                        for (int i = 0; i < temp_lan.length; i++) {
                            temp_lan[i] = (byte) section[i + 2 + index];
                        }
                        try {
                            iso_639_language_code = new String(temp_lan,
                                    "ISO-8859-1");
                        } catch (UnsupportedEncodingException uee) {
                            uee.printStackTrace();
                            iso_639_language_code = String
                                    .valueOf((char) section[index + 2])
                                    + String.valueOf((char) section[index + 3])
                                    + String.valueOf((char) section[index + 4]);
                        }
                        teletextInfo
                                .setIso639LanguageCode(iso_639_language_code);
                        // The type is the top 5 bits and the magazine the low 3 bits of the
                        // entry's fourth byte, so 0x09 gives type 1, magazine 1.
                        type = (section[index + 5] & 0xf8) >> 3;
                        teletextInfo.setTeletextType(type);
                        magazine = section[index + 5] & 0x07;
                        teletextInfo.setTeletextMagazineNumber(magazine);
                        page = (section[index + 6] & 0xff);
                        teletextInfo.setTeletextPageNumber(page);
                        teletextInfos.add(teletextInfo);
                        total_len = total_len - 5;
                        index = index + 5;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                des.setTeletextInfos(teletextInfos.toArray(new Teletexts[teletextInfos
                        .size()]));
            } else {
                // Content and tag stay as setDescriptorTitle left them; only the length is
                // cleared.
                des.setDescriptorLength(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the same shape as the teletext decoder but with 8-byte entries: 3 language bytes, a
     * subtitling type byte, then 16-bit composition and ancillary page IDs. No divisibility check
     * is made; the loop simply counts the length down by 8.
     */
    private static void decodeSubtitlingDescriptor(int[] section,
            SubtitlingDescriptor des) {
        try {
            setDescriptorTitle(section, des);
            String iso_639_language_code = "";
            int type = 0;
            int com_page_id = 0, anc_page_id = 0;
            int total_len = des.getDescriptorLength();
            ArrayList<Subtitles> subtitleInfos = new ArrayList<Subtitles>();
            try {
                int index = 0;
                // A length of 16 gives two entries, starting at section[2] and section[10].
                while (total_len > 0) {
                    Subtitles subtitle = new Subtitles();
                    byte[] temp_lan = new byte[3];
                    for (int i = 0; i < temp_lan.length; i++) {
                        temp_lan[i] = (byte) section[i + 2 + index];
                    }
                    try {
                        iso_639_language_code = new String(temp_lan,
                                "ISO-8859-1");
                    } catch (UnsupportedEncodingException uee) {
                        uee.printStackTrace();
                        iso_639_language_code = String
                                .valueOf((char) section[index + 2])
                                + String.valueOf((char) section[index + 3])
                                + String.valueOf((char) section[index + 4]);
                    }
                    subtitle.setIso639LanguageCode(iso_639_language_code);
                    type = section[index + 5] & 0xff;
                    subtitle.setSubtitlingType(type);
                    com_page_id = ((section[index + 6] & 0xff) << 8)
                            | (section[index + 7] & 0xff);
                    subtitle.setCompositionPageId(com_page_id);
                    anc_page_id = ((section[index + 8] & 0xff) << 8)
                            | (section[index + 9] & 0xff);
                    subtitle.setAncillaryPageId(anc_page_id);
                    total_len = total_len - 8;
                    index = index + 8;
                    subtitleInfos.add(subtitle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            des.setSubtitles(subtitleInfos.toArray(new Subtitles[subtitleInfos
                    .size()]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Terrestrial Deliver Descriptor
    private static void decodeTerrestrialDescriptor(int[] section,
            TerrestrialDeliverySystemDescriptor des) {
        try {
            setDescriptorTitle(section, des);
            int temp = 0;
            // The four frequency bytes are combined as a long so that a top byte of 0x80 or more
            // stays positive; 0x80 0x00 0x00 0x00 gives 2147483648.
            long freq = ((long) (section[2] & 0xff) * 16777216L)
                    + ((long) (section[3] & 0xff) * 65536L)
                    + ((long) (section[4] & 0xff) * 256L)
                    + (long) (section[5] & 0xff);
            des.setCentreFrequency(freq); // Set Centre Frequency

            // Each field is isolated with a mask and then moved down by integer division by a
            // power of two; bandwidth is bits 7-5 of section[6].
            temp = section[6] & 0xe0;
            temp = temp / 32;
            des.setBandwidth(temp);

            // section[7] holds constellation in bits 7-6, hierarchy in bits 5-3 and the
            // high-priority code rate in bits 2-0, so 0x5A gives 1, 3, 2.
            temp = section[7] & 0xc0;
            temp = temp / 64;
            des.setConstellation(temp);

            temp = section[7] & 0x38;
            temp = temp / 8;
            des.setHierarchyInformaion(temp);

            temp = section[7] & 0x07;
            des.setCodeRateHPStream(temp);

            // section[8] holds the low-priority code rate in bits 7-5, the guard interval in bits
            // 4-3 and the transmission mode in bits 2-1; bit 0 is dropped by the division by 2.
            temp = section[8] & 0xff;
            temp = temp / 32;
            des.setCodeRateLPStream(temp);

            temp = section[8] & 0x1f;
            temp = temp / 8;
            des.setGuardInterval(temp);

            temp = section[8] & 0x07;
            temp = temp / 2;
            des.setTransmissionMode(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Multilingual Service Name Descriptor
    private static void decodeMultilingualServiceNameDesctiptor(int[] section,
            MultilingualServiceNameDescriptor des) {
        try {
            setDescriptorTitle(section, des);
            int a = 0, b = 0;
            int service_provider_name_length = 0, service_name_length = 0;
            // The first pass only counts entries so the output array can be sized. Each entry is 5
            // bytes (3 language, 2 length) plus both names, so one with names of 3 and 4 bytes
            // spans 12 bytes. The count is added onto the current getLoopScalar value.
            while (a < des.getDescriptorLength()) {
                service_provider_name_length = section[2 + a + 3];
                service_name_length = section[2 + a + 3
                        + service_provider_name_length + 1];
                des.setLoopScalar(des.getLoopScalar() + 1);
                a = a + 5 + service_provider_name_length + service_name_length;
            }
            String iso_639_language_code = "";
            String serviceProviderName = "";
            String serviceName = "";
            MultilingualLoopStruct mul[] = new MultilingualLoopStruct[des
                    .getLoopScalar()];
            a = 0;
            int loop_count = 0;
            // The second pass walks the same offsets and decodes each entry; the language
            // characters are cast directly from the elements.
            while (a < des.getDescriptorLength()) {
                mul[loop_count] = new MultilingualLoopStruct();
                iso_639_language_code = String
                        .valueOf((char) section[2 + a])
                        + String.valueOf((char) section[2 + a + 1])
                        + String.valueOf((char) section[2 + a + 2]);
                mul[loop_count].setIso639LanguageCode(iso_639_language_code);
                service_provider_name_length = section[2 + a + 3];
                mul[loop_count]
                        .setServiceProviderNameLength(service_provider_name_length);
                byte t[] = new byte[service_provider_name_length];
                for (b = 0; b < service_provider_name_length; b++) {
                    t[b] = (byte) section[2 + a + 3 + 1 + b];
                }
                // Passing the loop struct rather than the descriptor lets setCode record the
                // charset and bytes per entry, using type 1 for the provider name and type 2 for
                // the service name.
                serviceProviderName = getNameByCode(t, mul[loop_count], 1);
                mul[loop_count].setServiceProviderName(serviceProviderName);

                service_name_length = section[2 + a + 3 + 1
                        + service_provider_name_length];
                mul[loop_count].setServiceNameLength(service_name_length);
                t = new byte[service_name_length];
                for (b = 0; b < service_name_length; b++) {
                    t[b] = (byte) section[2 + a + 3 + 1
                            + service_provider_name_length + 1 + b];
                }
                serviceName = getNameByCode(t, mul[loop_count], 2);
                mul[loop_count].setServiceName(serviceName);

                a = a + 5 + mul[loop_count].getServiceProviderNameLength()
                        + mul[loop_count].getServiceNameLength();
                loop_count++;
            }
            des.setMultilingualLoopStructs(mul);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Multilingual Network Name Descriptor
    private static void decodeMultilingualNetworkNameDesctiptor(int[] content,
            MultilingualNetworkNameDescriptor descriptor) {
        try {
            setDescriptorTitle(content, descriptor);
            int desLength = descriptor.getDescriptorLength();
            int i = 0;
            int tempindex = 0;
            List<MultilingualNetworkName> multilingualNetworkNames = descriptor
                    .getMultilingualNetworkNames();
            multilingualNetworkNames.clear();
            // Each entry is 3 language bytes, 1 length byte and that many name bytes. tempindex
            // and desLength move in step, so the loop ends once the body is used up.
            while (desLength > 0) {
                MultilingualNetworkName multilingualNetworkName = new MultilingualNetworkName();
                byte tmpLan[] = new byte[3];
                for (i = 0; i < tmpLan.length; i++) {
                    tmpLan[i] = (byte) content[2 + i + tempindex];
                }
                String iso639LanguageCode = "";
                try {
                    // The language code is decoded with the charset name CharsetDispose returns
                    // for code 22. If that name is not supported, the bytes are cast to chars one
                    // at a time instead.
                    iso639LanguageCode = new String(tmpLan,
                            CharsetDispose.getInstance()
                                    .getCodeBytes(22));
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                    iso639LanguageCode = String
                            .valueOf((char) content[2 + tempindex])
                            + String.valueOf((char) content[2 + tempindex + 1])
                            + String.valueOf((char) content[2 + tempindex + 2]);
                }
                multilingualNetworkName
                        .setIso639LanguageCode(iso639LanguageCode);
                tempindex = tempindex + 3;
                desLength = desLength - 3;

                // 取得网络名称
                int networkNameLength = content[2 + tempindex] & 0xff;
                multilingualNetworkName.setNetworkNameLength(networkNameLength);
                tempindex = tempindex + 1;
                desLength = desLength - 1;
                byte[] networkNameBytes = new byte[networkNameLength];
                for (i = 0; i < networkNameLength; i++) {
                    networkNameBytes[i] = (byte) content[2 + i + tempindex];
                }
                // The outer descriptor is passed, and setCode has no branch for this class, so
                // only the decoded string is kept for each entry.
                String networkName = getNameByCode(networkNameBytes,
                        descriptor, 1); // Set Network Name
                multilingualNetworkName.setNetworkName(networkName);
                tempindex = tempindex + networkNameLength;
                desLength = desLength - networkNameLength;
                multilingualNetworkNames.add(multilingualNetworkName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the whole body into a new int array: section[1] elements starting at section[2]. The
     * specifier is not assembled into a single number.
     */
    private static void decodePrivateDataSpecifierDes(int[] section,
            PrivateDataSpecifierDescriptor des) {
        try {
            setDescriptorTitle(section, des);
            int[] t = new int[section[1]];
            System.arraycopy(section, 2, t, 0, t.length);
            des.setPrivateDataSpecifier(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs at least 8 elements for the three 16-bit IDs; a shorter array keeps only the header.
     * The low byte of each ID is OR-ed in unmasked, which relies on elements holding 0..255.
     */
    private static void decodeServiceMoveDescriptor(int[] section,
            ServiceMoveDescriptor des) {
        setDescriptorTitle(section, des);
        if (section.length < 8) {
            return;
        }
        des.setNewOriginalNetworkId((section[2] << 8) | (section[3]));
        des.setNewTransportStreamId((section[4] << 8) | (section[5]));
        des.setNewServiceId((section[6] << 8) | (section[7]));
    }

    /**
     * Stores the first body byte as the scrambling mode when there is one.
     */
    private static void decodeScramblingDescriptor(int[] section,
            ScramblingDescriptor des) {
        setDescriptorTitle(section, des);
        if (section.length > 2) {
            des.setScramblingMode(section[2]);
        }
    }

    /**
     * Reads a 16-bit broadcast ID, then wraps each following selector byte. The selector count is
     * the smaller of what the length byte claims and what the array holds, clamped at 0. A length
     * of 5 gives min(3, 3) = 3 with a 7-element array and 2 with a 6-element array.
     */
    private static void decodeDataBroadcastIdDescriptor(int[] section,
            DataBroadcastIdDescriptor des) {
        setDescriptorTitle(section, des);
        if (section.length < 4) {
            return;
        }
        des.setDataBroadcastId((section[2] << 8) | section[3]);
        int len = section[1];
        int count = Math.min(len - 2, section.length - 4);
        if (count < 0) {
            count = 0;
        }
        DataBroadcastId[] dataBroadcastIds = new DataBroadcastId[count];
        for (int i = 0; i < count; i++) {
            dataBroadcastIds[i] = new DataBroadcastId();
            dataBroadcastIds[i].setIdSelectorByte(section[4 + i]);
        }
        des.setDataBroadcastIds(dataBroadcastIds);
    }

    // AC3 Descriptor
    private static void decodeAC3Descriptor(int[] section, AC3Descriptor des) {
        // The header is set before the try, so an array too short for it throws to the caller
        // instead of being printed.
        setDescriptorTitle(section, des);
        try {
            int len = section[1];
            int componentTypeFlag;
            // Bits 7-4 of section[2] flag which optional one-byte fields follow. They appear in
            // the order component type, bsid, mainid, asvc, each taking the next byte from
            // section[3] on. With flags 0xA0, only component type (section[3]) and mainid
            // (section[4]) are read.
            componentTypeFlag = (section[2] & 0x80) >> 7;
            des.setComponentTypeFlag(componentTypeFlag);
            int bsidFlag;
            bsidFlag = (section[2] & 0x40) >> 6;
            des.setBsidFlag(bsidFlag);
            int mainidFlag;
            mainidFlag = (section[2] & 0x20) >> 5;
            des.setMainidFlag(mainidFlag);
            int asvcFlag;
            asvcFlag = (section[2] & 0x10) >> 4;
            des.setAsvcFlag(asvcFlag);
            int tempLen = 0;
            int index = 0;
            if (componentTypeFlag == 1) {
                int componetType = section[3 + index];
                des.setComponentType(componetType);
                index++;
                tempLen++;
            }
            if (bsidFlag == 1) {
                int bsid = section[3 + index];
                des.setBsid(bsid);
                index++;
                tempLen++;
            }
            if (mainidFlag == 1) {
                int mainid = section[3 + index];
                des.setMainid(mainid);
                index++;
                tempLen++;
            }
            if (asvcFlag == 1) {
                int asvc = section[3 + index];
                des.setAsvc(asvc);
                index++;
                tempLen++;
            }
            // The additional info length is what the body holds beyond the flag byte and the
            // optional bytes, so a length of 5 with two flags set gives 5 - 1 - 2 = 2. A negative
            // result throws when the array is created, and the exception is printed.
            int addLen = len - 1 - tempLen;
            byte add[] = new byte[addLen];
            Arrays.fill(add, (byte) 1);
            des.setAdditionalInfoLength(addLen);
            des.setAdditionalInfo(add);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Ancillary Data Descriptor
    private static void decodeAncillaryDataDescriptor(int[] section,
            AncillaryDataDescriptor des) {
        // Keeps the first body byte as the identifier when the array is long enough; there is no
        // try block.
        setDescriptorTitle(section, des);
        if (section.length > 2) {
            des.setAncillaryDataIdentifier(section[2]);
        }
    }

    /**
     * Follows the same pattern as the ancillary data decoder: the first body byte, if present, is
     * stored as the identifier.
     */
    private static void decodeAdaptationFieldDataDescriptor(int[] section,
            AdaptationFieldDataDescriptor des) {
        setDescriptorTitle(section, des);
        if (section.length > 2) {
            des.setAdaptationFieldDataIdentifier(section[2]);
        }
    }

    /**
     * Extends the AC3 layout with four more flag bits. mixinfoexists (bit 3) adds no byte here;
     * the three substream flags (bits 2-0) each add one byte after asvc. The additional info
     * length subtracts only the bytes actually read.
     */
    private static void decodeEnhancedAC3Descriptor(int[] section,
            EnhancedAC3Descriptor des) {
        setDescriptorTitle(section, des);
        try {
            int len = section[1];
            int componentTypeFlag;
            componentTypeFlag = (section[2] & 0x80) >> 7;
            des.setComponentTypeFlag(componentTypeFlag);
            int bsidFlag;
            bsidFlag = (section[2] & 0x40) >> 6;
            des.setBsidFlag(bsidFlag);
            int mainidFlag;
            mainidFlag = (section[2] & 0x20) >> 5;
            des.setMainidFlag(mainidFlag);
            int asvcFlag;
            asvcFlag = (section[2] & 0x10) >> 4;
            des.setAsvcFlag(asvcFlag);
            int mixinfoexists;
            mixinfoexists = (section[2] & 0x08) >> 3;
            des.setMixinfoexists(mixinfoexists);
            int substream1Flag;
            substream1Flag = (section[2] & 0x04) >> 2;
            des.setSubstream1Flag(substream1Flag);
            int substream2Flag;
            substream2Flag = (section[2] & 0x02) >> 1;
            des.setSubstream2Flag(substream2Flag);
            int substream3Flag;
            substream3Flag = (section[2] & 0x01);
            des.setSubstream3Flag(substream3Flag);
            int tempLen = 0;
            int index = 0;
            if (componentTypeFlag == 1) {
                int componetType = section[3 + index];
                des.setComponentType(componetType);
                index++;
                tempLen++;
            }
            if (bsidFlag == 1) {
                int bsid = section[3 + index];
                des.setBsid(bsid);
                index++;
                tempLen++;
            }
            if (mainidFlag == 1) {
                int mainid = section[3 + index];
                des.setMainid(mainid);
                index++;
                tempLen++;
            }
            if (asvcFlag == 1) {
                int asvc = section[3 + index];
                des.setAsvc(asvc);
                index++;
                tempLen++;
            }
            if (substream1Flag == 1) {
                int substream1 = section[3 + index];
                des.setSubstream1(substream1);
                index++;
                tempLen++;
            }
            if (substream2Flag == 1) {
                int substream2 = section[3 + index];
                des.setSubstream2(substream2);
                index++;
                tempLen++;
            }
            if (substream3Flag == 1) {
                int substream3 = section[3 + index];
                des.setSubstream3(substream3);
                index++;
                tempLen++;
            }
            // For example, a length of 6 with the component type and substream1 flags set gives 6
            // - 1 - 2 = 3.
            int addLen = len - 1 - tempLen;
            byte add[] = new byte[addLen];
            Arrays.fill(add, (byte) 1);
            des.setAdditionalInfoLength(addLen);
            des.setAdditionalInfo(add);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Logical channel descriptor version 1: 4 bytes per service
    private static void decodeLogicalChannelDescriptorV1(int[] section,
            LogicalChannelDescriptorV1 des) {
        try {
            setDescriptorTitle(section, des);
            // Each service takes four bytes, and the dispatcher only calls this when the length
            // divides by 4, so svLen counts them exactly.
            int svLen = section[1] / 4;
            ServiceMapping serviceMaps[] = new ServiceMapping[svLen];
            for (int sl = 0; sl < svLen; sl++) {
                serviceMaps[sl] = new ServiceMapping();
                // The service ID is two bytes, the visible flag is bit 7 of the third byte, and
                // the channel number is that byte's low 6 bits times 256 plus the fourth byte. For
                // example, 0x12 0x34 0x80 0x05 gives service 4660, flag 1, channel 5. Bit 6 is not
                // read, and reserved is always stored as 1.
                int serviceId = section[2 + sl * 4] * 256
                        + section[3 + sl * 4];
                int tempValue = section[4 + sl * 4];
                int flag = ((tempValue & 0x80) / 128);
                int reserved = 1;
                int lcn = (tempValue & 0x3f) * 256 + section[5 + sl * 4];
                serviceMaps[sl].setServiceId(serviceId);
                serviceMaps[sl].setVisibleServideFlag(flag);
                serviceMaps[sl].setReserved(reserved);
                serviceMaps[sl].setLogicalChannelNumber(lcn);
            }
            des.setServiceMaps(serviceMaps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes two passes over a list of channel lists. Each list is an ID byte, a name length byte,
     * the name, a 3-byte country code, a length byte and that many bytes of 4-byte service
     * mappings, so it spans 6 + name length + mapping length bytes. The first pass counts lists to
     * size the array, and the second decodes them at the same offsets.
     */
    private static void decodeLogicalChannelDescriptorV2(int[] section,
            LogicalChannelDescriptor des) {
        try {
            setDescriptorTitle(section, des);
            int len = section[1];
            int len2 = 0;
            int no_channels = 0;
            // loop is the absolute index of each list's ID byte, so section[1 + loop] is its name
            // length and section[5 + len3 + loop] its mapping length. A list with a 4-byte name
            // and 8 bytes of mappings moves loop from 2 to 20.
            for (int loop = 2; loop < len; loop += len2) {
                int len3 = section[1 + loop];
                int len4 = section[5 + len3 + loop];
                len2 = len3 + len4 + 6;
                no_channels++;
            }
            des.setNumberOfChannels(no_channels);
            ChannelList cl[] = new ChannelList[no_channels];
            int temLen = 0;
            for (int i = 0; i < no_channels; i++) {
                cl[i] = new ChannelList();
                // temLen is the offset of the current list measured from section[2], so its fields
                // sit at 2 + temLen onward.
                int channelListId = section[2 + temLen];
                int channelListNameLength = section[3 + temLen];
                byte[] cln = new byte[channelListNameLength];
                for (int s = 0; s < channelListNameLength; s++)
                    cln[s] = (byte) section[4 + temLen + s];
                byte[] countryCode = new byte[3];
                countryCode[0] = (byte) section[4 + channelListNameLength
                        + temLen];
                countryCode[1] = (byte) section[5 + channelListNameLength
                        + temLen];
                countryCode[2] = (byte) section[6 + channelListNameLength
                        + temLen];
                int descriptorLength = section[7 + channelListNameLength
                        + temLen];
                int svLen = descriptorLength / 4;
                ServiceMapping serviceMaps[] = new ServiceMapping[svLen];
                len2 = channelListNameLength + descriptorLength + 6;
                for (int sl = 0; sl < svLen; sl++) {
                    serviceMaps[sl] = new ServiceMapping();
                    // Mappings are decoded as in version 1: a 16-bit service ID, the visible flag
                    // in bit 7 and a 14-bit channel number.
                    int serviceId = section[8 + channelListNameLength + temLen
                            + sl * 4] * 256
                            + section[9 + channelListNameLength + temLen + sl
                                    * 4];
                    int tempValue = section[10 + channelListNameLength + temLen
                            + sl * 4];
                    int flag = ((tempValue & 0x80) / 128);
                    int reserved = 1;
                    int lcn = (tempValue & 0x3f) * 256
                            + section[11 + channelListNameLength + temLen + sl
                                    * 4];
                    serviceMaps[sl].setServiceId(serviceId);
                    serviceMaps[sl].setVisibleServideFlag(flag);
                    serviceMaps[sl].setReserved(reserved);
                    serviceMaps[sl].setLogicalChannelNumber(lcn);
                }
                temLen += len2;
                cl[i].setChannelListId(channelListId);
                cl[i].setChannelListNameLength(channelListNameLength);
                // The channel list name is decoded with the platform default charset, not through
                // getNameByCode.
                cl[i].setChannelListName(new String(cln));
                cl[i].setCountryCode(countryCode);
                cl[i].setDescriptorLength(descriptorLength);
                cl[i].setNumberOfServices(svLen);
                cl[i].setServiceMaps(serviceMaps);
            }
            des.setChannelLists(cl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description:高清版logical_channel_descriptor解析
     * 
     * @param section
     * @param des
     */
    private static void decodeHDSimulcastLogicalChannelDes(int[] section,
            HDSimulcastLogicalChannelDescriptor des) {
        try {
            setDescriptorTitle(section, des);
            // Uses the same 4-byte mapping as version 1, but the channel number keeps only the low
            // 2 bits of the third byte, for a maximum of 1023. For example, 0x12 0x34 0x83 0xFF
            // gives service 4660, flag 1, channel 1023.
            int descriptorLength = section[1];
            int serviceCount = descriptorLength / 4;
            ServiceMapping[] serviceMappings = new ServiceMapping[serviceCount];
            int temp = 0;
            for (int i = 0; i < serviceCount; i++) {
                serviceMappings[i] = new ServiceMapping();
                int serviceId = (section[2 + temp] << 8) + section[3 + temp];
                int visibleServiceFlag = (section[4 + temp] & 0x80) >> 7;
                int reserved = 1;
                int logicalChannelNumber = ((section[4 + temp] & 0x03) << 8)
                        + section[5 + temp];
                serviceMappings[i].setServiceId(serviceId);
                serviceMappings[i].setVisibleServideFlag(visibleServiceFlag);
                serviceMappings[i].setReserved(reserved);
                serviceMappings[i].setLogicalChannelNumber(logicalChannelNumber);
                temp = temp + 4;
            }
            des.setServiceMappings(serviceMappings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Unknow descriptor
    private static void decodeUnknowDescriptor(int[] section,
            Descriptor descriptor) {
        // Only the header and content are kept; the body is left unparsed.
        setDescriptorTitle(section, descriptor);
    }

    // 获取对应字符集编码名称的String
    private static String getNameByCode(byte[] t_byte, Object des, int type) {
        // The first byte selects the charset and the rest is the text. Listed selectors decode the
        // remaining bytes with the matching charset and call setCode with the selector, while 0x10
        // reads two more selector bytes through getSpecificCharacter. Any unlisted first byte,
        // such as 0x00, 0x08 or anything above 0x15, decodes the whole array, selector included,
        // with the platform default charset and records code 0. An empty array returns an empty
        // string.
        String name = null;
        if (t_byte.length > 0) {
            try {
                int[] first = DataTransform.getInstance()
                        .byteArrayToIntArray(t_byte);
                // t drops the selector byte, so a 1-byte input gives an empty t and an empty name
                // for the listed selectors.
                byte[] t = new byte[t_byte.length - 1];
                System.arraycopy(t_byte, 1, t, 0, t.length);
                switch (first[0]) {
                case 0x01: // ISO_8859-5
                    name = new String(t, "ISO8859-5");
                    setCode(des, t, first[0], type);
                    break;
                case 0x02: // ISO_8859-6
                    name = new String(t, "ISO8859-6");
                    setCode(des, t, first[0], type);
                    break;
                case 0x03: // ISO_8859-7
                    name = new String(t, "ISO8859-7");
                    setCode(des, t, first[0], type);
                    break;
                case 0x04: // ISO_8859-8
                    name = new String(t, "ISO8859-8");
                    setCode(des, t, first[0], type);
                    break;
                case 0x05: // ISO_8859-9
                    name = new String(t, "ISO8859-9");
                    setCode(des, t, first[0], type);
                    break;
                case 0x06: // ISO_8859-10
                    name = new String(t, "ISO8859-10");
                    setCode(des, t, first[0], type);
                    break;
                case 0x07: // ISO_8859-11
                    name = new String(t, "ISO8859-11");
                    setCode(des, t, first[0], type);
                    break;
                case 0x09: // ISO_8859-13
                    name = new String(t, "ISO8859-13");
                    setCode(des, t, first[0], type);
                    break;
                case 0x0a: // ISO_8859-14
                    name = new String(t, "ISO8859-14");
                    setCode(des, t, first[0], type);
                    break;
                case 0x0b: // ISO_8859-15
                    name = new String(t, "ISO8859-15");
                    setCode(des, t, first[0], type);
                    break;
                case 0x10:
                    // For 0x10, t[0] and t[1] choose the ISO 8859 part and the text starts at
                    // t[2]. setCode is called inside getSpecificCharacter with the bytes after
                    // those two.
                    String coding = getSpecificCharacter(t, des, type);
                    name = new String(t, 2, t.length - 2, coding);
                    break;
                case 0x11:
                    name = new String(t, "iso-10646-ucs-2");
                    setCode(des, t, first[0], type);
                    break;
                case 0x12:
                    name = new String(t, "EUC-KR");
                    setCode(des, t, first[0], type);
                    break;
                case 0x13: // GBK
                    name = new String(t, "GBK");
                    setCode(des, t, first[0], type);
                    break;
                case 0x14: // BIG5
                    // The Big5 result is checked with CharsetDispose.isMessyCode. If it is
                    // flagged, the same bytes are decoded again as UCS-2 and recorded under
                    // selector 0x11 instead of 0x14.
                    name = new String(t, "Big5");
                    boolean isMessyCode = CharsetDispose.getInstance()
                            .isMessyCode(name);
                    if (isMessyCode) {
                        name = new String(t, "iso-10646-ucs-2");
                        setCode(des, t, 0x11, type);
                    } else {
                        setCode(des, t, first[0], type);
                    }
                    break;
                case 0x15: // UTF-8
                    name = new String(t, "UTF-8");
                    setCode(des, t, first[0], type);
                    break;
                default:
                    name = new String(t_byte);
                    setCode(des, t_byte, 0, type);
                    break;
                }
            } catch (UnsupportedEncodingException e) {
                // Only encoding-name failures are caught here, and they yield a string of zero
                // bytes as long as the input, decoded with the default charset. Other exceptions,
                // such as a 0x10 selector with fewer than two following bytes, reach the decoder's
                // own handler.
                e.printStackTrace();
                name = new String(new byte[t_byte.length]);
            }
            return name;
        }
        return new String(t_byte);
    }

    /**
     * 对描述字集的一个string变量的字符编码方式赋值
     * 
     * @param des
     *            描述字对象
     * @param t
     *            名称字节缓冲区
     * @param i
     *            字符集
     * @param type
     *            1:提供商名称 ； 2：服务名称
     */
    private static void setCode(Object des, byte[] t, int i, int type) {
        // Only three receiver classes are handled; for any other object, such as the bouquet,
        // country or multilingual network descriptors, the call does nothing. For network names
        // the type is ignored. For the other two, type 1 fills the provider-name slots and any
        // other value the service-name slots.
        if (des instanceof NetworkNameDescriptor) {
            NetworkNameDescriptor network_name_descriptor = (NetworkNameDescriptor) des;
            network_name_descriptor.setNetworkNameCharacterCode(i);
            network_name_descriptor.setNetworkNameBuffer(t);
        } else if (des instanceof ServiceDescriptor) {
            ServiceDescriptor service_descriptor = (ServiceDescriptor) des;
            switch (type) {
            case 1:
                service_descriptor.setProviderNameCharacterCode(i);
                service_descriptor.setServiceProviderNameBuffer(t);
                break;
            default:
                service_descriptor.setServiceNameCharacterCode(i);
                service_descriptor.setServiceNameBuffer(t);
                break;
            }
        } else if (des instanceof MultilingualLoopStruct) {
            MultilingualLoopStruct loppStruct = (MultilingualLoopStruct) des;
            switch (type) {
            case 1:
                loppStruct.setProviderNameCharacterCode(i);
                loppStruct.setServiceProviderNameBuffer(t);
                break;
            default:
                loppStruct.setServiceNameCharacterCode(i);
                loppStruct.setServiceNameBuffer(t);
                break;
            }
        }
    }
    
    // 如果分类代码是0x10的话，取决于后续的两个字节
    private static String getSpecificCharacter(byte[] t, Object des, int type) {
        // t must hold at least two bytes: 0x00 followed by the ISO 8859 part number. The recorded
        // code reuses the one-byte selector values for parts 5 to 15 (part 5 gives 0x01, part 15
        // gives 0x0b) and uses 0x16 to 0x19 for parts 1 to 4. Both routes to the same charset
        // therefore store the same code.
        String coding = null;
        byte[] temp_byte = new byte[t.length - 2];
        System.arraycopy(t, 2, temp_byte, 0, temp_byte.length);
        if (t[0] == 0x00) {
            switch (t[1]) {
            case 0x01:
                coding = "ISO8859-1";
                setCode(des, temp_byte, 0x16, type);
                break;
            case 0x02:
                coding = "ISO8859-2";
                setCode(des, temp_byte, 0x17, type);
                break;
            case 0x03:
                coding = "ISO8859-3";
                setCode(des, temp_byte, 0x18, type);
                break;
            case 0x04:
                coding = "ISO8859-4";
                setCode(des, temp_byte, 0x19, type);
                break;
            case 0x05:
                coding = "ISO8859-5";
                setCode(des, temp_byte, 0x01, type);
                break;
            case 0x06:
                coding = "ISO8859-6";
                setCode(des, temp_byte, 0x02, type);
                break;
            case 0x07:
                coding = "ISO8859-7";
                setCode(des, temp_byte, 0x03, type);
                break;
            case 0x08:
                coding = "ISO8859-8";
                setCode(des, temp_byte, 0x04, type);
                break;
            case 0x09:
                coding = "ISO8859-9";
                setCode(des, temp_byte, 0x05, type);
                break;
            case 0x0a:
                coding = "ISO8859-10";
                setCode(des, temp_byte, 0x06, type);
                break;
            case 0x0b:
                coding = "ISO8859-11";
                setCode(des, temp_byte, 0x07, type);
                break;
            case 0x0d:
                coding = "ISO8859-13";
                setCode(des, temp_byte, 0x09, type);
                break;
            case 0x0e:
                coding = "ISO8859-14";
                setCode(des, temp_byte, 0x0a, type);
                break;
            case 0x0f:
                coding = "ISO8859-15";
                setCode(des, temp_byte, 0x0b, type);
                break;
            default:
                // Unlisted parts and a non-zero first byte return the generic name without calling
                // setCode, so no charset or buffer is recorded for them.
                coding = "ISO8859";
                break;
            }
        } else {
            coding = "ISO8859";
        }
        return coding;
    }
}

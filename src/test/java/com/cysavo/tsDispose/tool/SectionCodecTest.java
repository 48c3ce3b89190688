/*
 * Checks that hand-built PAT, PMT and NIT sections survive a decode-then-encode round trip byte
 * for byte, using the SiGenerator parsers and the Encoder and PATEncode writers. Each round-trip
 * test decodes a fixed byte array, asserts the parsed fields, then encodes the model and compares
 * it with the original bytes, so any drift in field order, bit packing or CRC placement fails
 * there. Further tests cover splitting an oversized bouquet into numbered sections, decoding
 * single descriptors through Decoder, and the section CRC check that AgentChannelBuilder applies.
 * The shared byte arrays are constants and each test clones one before changing it.
 */
package com.cysavo.tsDispose.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cysavo.tsDispose.AgentChannelBuilder;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.encode.PATEncode;
import com.cysavo.tsDispose.table.BatList;
import com.cysavo.tsDispose.table.BouquetSection;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.NitTransportStream;
import com.cysavo.tsDispose.table.Pat;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.CableDeliverySystemDescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.ISO639LanguageDescriptor;
import com.cysavo.tsDispose.table.descriptor.MaximumBitrateDescriptor;
import com.cysavo.tsDispose.table.descriptor.Mosaic;
import com.cysavo.tsDispose.table.descriptor.MosaicDescriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceDescriptor;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Sections built by hand (CRCs computed independently with CRC-32/MPEG-2) are parsed the way
 * AgentChannelBuilder does (SiGenerator) and encoded back the way the mux Apply does.
 */
public class SectionCodecTest {

    /** Output channel 1: bit 16 marks an output, so new PIDs and numbers are filled. */
    private static final int OUT_CHANNEL_1 = 0x10001;

    /** PAT, ts id 42, version 1: programme 1 on PMT PID 0x100, programme 2 on 0x200. */
    static final byte[] PAT = hex("00 B0 11 00 2A C3 00 00 00 01 E1 00 00 02 E2 00 07 61 EA 38");

    /**
     * PMT of programme 1, PCR PID 0x100, a maximum bitrate descriptor; an H.264 stream on 0x100
     * with a CA descriptor (system 0x0B00, ECM PID 0x150) and an MPEG audio stream on 0x101 with
     * an ISO 639 "eng" descriptor.
     */
    static final byte[] PMT = hex("02 B0 28 00 01 C3 00 00 E1 00 F0 05 0E 03 C0 12 34"
            + " 1B E1 00 F0 06 09 04 0B 00 E1 50 03 E1 01 F0 06 0A 04 65 6E 67 00 6A 05 FC D8");

    /** NIT actual, network 1, one transport stream with a cable delivery descriptor. */
    private static final byte[] NIT = hex("40 F0 20 00 01 C3 00 00 F0 00 F0 13 00 01 00 01 F0 0D"
            + " 44 0B 03 46 00 00 FF F2 03 00 68 75 05 4A 01 0F 3A");

    @Test
    public void patWithTwoProgrammesDecodesAndEncodesBack() {
        // The output channel is passed so the parser fills the new-PID and new-number fields as it
        // would for an output.
        PatSection pat = SiGenerator.createPAT(PAT, OUT_CHANNEL_1);

        assertEquals(42, pat.getTransportStreamId());
        assertEquals(1, pat.getVersionNumber());
        assertEquals(2, pat.getPats().size());
        Pat second = pat.getPats().get(1);
        assertEquals(2, second.getProgramNumber());
        assertEquals(0x200, second.getPmtPid());
        // The parsed CRC must be exactly the trailing four bytes of the section, as they stand in
        // the input.
        assertArrayEquals(Arrays.copyOfRange(PAT, PAT.length - 4, PAT.length), pat.getCrc());

        // Both PAT encoders must reproduce the input exactly, so a change to either one's layout
        // or CRC shows up here.
        assertArrayEquals(PAT, PATEncode.getInstance().encode(pat));
        assertArrayEquals(PAT, Encoder.getInstance().encodePatSection(pat));
    }

    @Test
    public void pmtWithDescriptorsDecodesAndEncodesBack() {
        PmtSection pmt = SiGenerator.createPMT(PMT, OUT_CHANNEL_1, 1, 0x100);

        assertEquals("1&1", pmt.getId());
        assertEquals(1, pmt.getNewProgramNumber());
        assertEquals(0x100, pmt.getPcrPid());
        assertEquals(5, pmt.getProgramDescriptorsLength());
        assertTrue(pmt.getProgramDescriptors().get(0) instanceof MaximumBitrateDescriptor);
        assertEquals(2, pmt.getPmtStreams().size());
        PmtStream video = pmt.getPmtStreams().get(0);
        assertEquals(0x1B, video.getStreamType());
        assertEquals(0x100, video.getNewElementaryPid());
        assertEquals(0x150, ((CADescriptor) video.getEsDescriptors().get(0)).getNewCaPid());
        PmtStream audio = pmt.getPmtStreams().get(1);
        assertEquals("eng", ((ISO639LanguageDescriptor) audio.getEsDescriptors().get(0))
                .getIso639LanguageInfos().get(0).getIso639LanguageCode());

        // An exact match also proves the new PIDs and numbers equal the old ones for this channel,
        // or the encoded bytes would differ.
        assertArrayEquals(PMT, Encoder.getInstance().encodePmt(pmt));
        // the clone the mux works on encodes the same
        assertArrayEquals(PMT, Encoder.getInstance().encodePmt((PmtSection) pmt.clone()));
    }

    @Test
    public void nitWithCableDeliveryDescriptorDecodesAndEncodesBack() {
        NitSection nit = SiGenerator.createNIT(NIT, new SIModel(1, SIModel.DEV_IN));

        assertEquals(1, nit.getNetworkId());
        NitTransportStream ts = nit.getNitTransportStreams().get(0);
        CableDeliverySystemDescriptor cable = (CableDeliverySystemDescriptor) ts.getTransportDescriptors().get(0);
        assertEquals(346000, cable.getFrequency());
        assertEquals(6875, cable.getSymbolRate());
        assertEquals(3, cable.getModulation());
        assertEquals(2, cable.getFecOuter());
        assertEquals(5, cable.getFecInner());

        // Comparing against the whole input covers the loop, descriptor lengths and CRC in one
        // check.
        assertArrayEquals(NIT, Encoder.getInstance().encodeNit(nit));
    }

    @Test
    public void bouquetTooLongForTwoSectionsIsSplitIntoThreeWithEveryStream() {
        // Eight streams listing 81 services each (4 fill a section), then one listing none.
        BouquetSection bouquet = new BouquetSection();
        bouquet.clear();
        // Streams 1 to 8 each get one 243-byte (81 times 3) descriptor with tag 0x41; stream 9 has
        // none, so it must still be carried even though it adds no descriptor bytes.
        for (int i = 1; i <= 9; i++) {
            BatList stream = new BatList();
            stream.setTransportStreamId(i);
            if (i < 9) {
                Descriptor serviceList = new Descriptor();
                serviceList.setDescriptorTag(0x41);
                // Only the length is set; the size the split sees comes from this declared length,
                // not from any real body bytes.
                serviceList.setDescriptorLength(81 * 3);
                stream.insertDes(serviceList);
            }
            bouquet.insertBatList(stream);
        }

        // With four full streams per section, eight streams fill two sections and stream 9 forces
        // a third, giving the expected count of 3.
        List<BouquetSection> parts = bouquet.split(bouquet);

        assertEquals(3, parts.size());
        int streams = 0;
        for (BouquetSection part : parts) {
            // 1021 is the section-length bound each split part must stay within.
            assertTrue(part.getSectionLength() <= 1021);
            // Every part carries the same last section number, 2, which is the zero-based index of
            // the third section.
            assertEquals(2, part.getLastSectionNumber());
            streams += part.getBatLists().size();
        }
        // Summing across parts checks that no stream was lost or duplicated by the split.
        assertEquals(9, streams);
        // Stream 9 must open the third part, so the split keeps the streams in insertion order.
        assertEquals(9, parts.get(2).getBatLists().get(0).getTransportStreamId());
    }

    @Test
    public void serviceNameAfterAThreeByteCharsetSelectorDecodesWithoutIt() {
        // Service descriptor, digital television, no provider name, name "News" in ISO 8859-2.
        int[] content = { 0x48, 0x09, 0x01, 0x00, 0x07, 0x10, 0x00, 0x02, 'N', 'e', 'w', 's' };

        // Decoding starts at offset 0 of the int array, whose first element is the descriptor tag.
        ServiceDescriptor service = (ServiceDescriptor) Decoder.deocdeDescriptor(content, 0, 0x42);

        // The result must be the bare name, with none of the selector bytes leaking into it as
        // characters.
        assertEquals("News", service.getServiceName());
    }

    @Test
    public void mosaicDescriptorKeepsItsCells() {
        // Entry point, 2x2 cells; logical cell 5 (video) on elementary cells 1 and 2, linked to
        // service 3 of TS 2 on network 1.
        int[] content = { 0x51, 0x0D, 0x99, 0x17, 0xF9, 0x02, 0xC1, 0xC2, 0x02, 0x00, 0x01, 0x00,
                0x02, 0x00, 0x03 };

        // The mosaic descriptor body is decoded from the same int-array form as the service
        // descriptor above.
        MosaicDescriptor mosaic = (MosaicDescriptor) Decoder.deocdeDescriptor(content, 0, 0x42);

        assertEquals(1, mosaic.getNumberOfHorizontalElementaryCells());
        assertEquals(1, mosaic.getMosaics().length);
        Mosaic cell = mosaic.getMosaics()[0];
        assertEquals(5, cell.getLogicalCellId());
        assertEquals(1, cell.getLogicalCellPresentationInfo());
        // Index 1 is the second of the two elementary cells linked to logical cell 5.
        assertEquals(2, cell.getMosaicChildrens()[1].getElementaryCellId());
        assertEquals(3, cell.getServiceId());
    }

    @Test
    public void sectionCrcIsCheckedAndAWrongOneRefused() throws Exception {
        // CRC-32/MPEG-2 check value
        assertEquals(0x0376E6E7, TsCRC.generateCRC("123456789".getBytes("US-ASCII"), 9));

        // The anonymous subclass stubs the three overridden methods so a builder can be made with
        // a null argument; the CRC check under test uses none of them.
        AgentChannelBuilder builder = new AgentChannelBuilder(null) {
            public SIModel initSiInModel(int channel) { return null; }
            public SIModel initSiOutModel(int outChannel) { return null; }
            protected int validateChannelLock(int channelCode) { return 0; }
        };
        // The method is reached through reflection with access checks turned off, so the test can
        // call it whatever its visibility.
        Method check = AgentChannelBuilder.class.getDeclaredMethod("checkOutCRC", byte[].class);
        check.setAccessible(true);
        // A whole section with its own CRC appended must be accepted.
        assertTrue((Boolean) check.invoke(builder, PMT));

        byte[] payload = PAT.clone();
        // Flipping one bit in the payload and, separately, one in the stored CRC must each make
        // the check fail, so both sides of the comparison are exercised.
        payload[9] ^= 0x01;
        byte[] crc = PAT.clone();
        crc[PAT.length - 1] ^= 0x01;
        assertFalse((Boolean) check.invoke(builder, payload));
        assertFalse((Boolean) check.invoke(builder, crc));
    }

    /**
     * Parses whitespace-separated hex byte tokens; values from 0x80 to 0xFF narrow to negative
     * bytes with the right bit pattern.
     */
    static byte[] hex(String s) {
        // Trimming first stops leading whitespace from producing an empty first token, which
        // parseInt would reject; an empty or non-hex token throws NumberFormatException.
        String[] parts = s.trim().split("\\s+");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }
}

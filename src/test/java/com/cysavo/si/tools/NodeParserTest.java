/*
 * Builds the SI editor's PMT tree for one programme, edits it the way Add and Delete do, and lets
 * NodeParser write the tree back into the ProgramInfo. It then encodes the edited section, checks
 * its CRC and parses it again to confirm that the lengths and descriptors match the edit. Finally
 * it removes the programme's PMT node and checks that the programme ends up without a PMT.
 */
package com.cysavo.si.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.tool.CRCDispose;
import com.cysavo.tsDispose.tool.Encoder;
import com.cysavo.tsDispose.tool.SiGenerator;

import org.junit.Test;

/**
 * The SI editor's PMT tree: built by NodeCreator, edited as SiEditPane's Add/Delete do, read
 * back by NodeParser on OK and encoded for the mux.
 */
public class NodeParserTest {

    /** PMT of programme 1 (see SectionCodecTest): one programme descriptor, two streams. */
    private static final byte[] PMT = hex("02 B0 28 00 01 C3 00 00 E1 00 F0 05 0E 03 C0 12 34"
            + " 1B E1 00 F0 06 09 04 0B 00 E1 50 03 E1 01 F0 06 0A 04 65 6E 67 00 6A 05 FC D8");

    @Test
    public void editedPmtTreeIsReadBackWithMatchingLengths() {
        MuxOutputInfo muxOutputInfo = new MuxOutputInfo(1);
        ProgramInfo programInfo = new ProgramInfo();
        programInfo.setPmtSection(SiGenerator.createPMT(PMT, 0x10001, 1, 0x100));
        muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos().add(programInfo);

        // The created root holds one node per programme; its first child is the PMT node of the
        // single programme added above.
        MyDefaultMutableTreeNode pmts = NodeCreator.getInstance().createPMTNode(muxOutputInfo, 1);
        MyDefaultMutableTreeNode pmtNode = (MyDefaultMutableTreeNode) pmts.getChildAt(0);
        // The three children are the programme descriptor node and one node for each of the two
        // streams.
        assertEquals(3, pmtNode.getChildCount());
        // The node refers to the same ProgramInfo object, which is the one parsePmtNode updates.
        assertTrue(pmtNode.getProgramInfo() == programInfo);

        // delete the programme descriptor, add a stream identifier descriptor to the audio stream
        pmtNode.remove(0);
        // After the programme descriptor is removed, index 1 is the second stream, the audio one.
        MyDefaultMutableTreeNode audio = (MyDefaultMutableTreeNode) pmtNode.getChildAt(1);
        Descriptor streamIdentifier = new Descriptor();
        streamIdentifier.setDescriptorTag(0x52);
        streamIdentifier.setDescriptorLength(1);
        // The content holds the tag, the length and one data byte, 3 bytes in all, to match a
        // descriptor length of 1.
        streamIdentifier.setContent(new int[] { 0x52, 0x01, 0x07 });
        audio.add(new MyDefaultMutableTreeNode(streamIdentifier, programInfo));

        // parsePmtNode rebuilds the PmtSection from the edited tree and stores it in programInfo,
        // so edited is read from there.
        NodeParser.getInstance().parsePmtNode(pmts, muxOutputInfo);

        PmtSection edited = programInfo.getPmtSection();
        assertEquals(0, edited.getProgramDescriptorsLength());
        // The expected section length is 0x28 (40), minus the 5 bytes the test counts for the
        // removed programme descriptor, plus the 3 bytes of the new one: 38.
        assertEquals(0x28 - 5 + 3, edited.getSectionLength());
        byte[] encoded = Encoder.getInstance().encodePmt(edited);
        // The CRC only checks out if the encoder recomputed it over the changed bytes.
        assertTrue(CRCDispose.getInstance().checkOutCRC(encoded));
        PmtSection reread = SiGenerator.createPMT(encoded, 0x10001, 1, 0x100);
        assertEquals(0, reread.getProgramDescriptors().size());
        PmtStream rereadAudio = reread.getPmtStreams().get(1);
        // The audio stream's descriptor length now includes the 3 added bytes, and the new
        // descriptor comes after the one it already had.
        assertEquals(9, rereadAudio.getEsDescriptorsLength());
        assertEquals(0x52, rereadAudio.getEsDescriptors().get(1).getDescriptorTag());

        // deleting the programme's PMT node leaves the programme without a PMT
        pmts.remove(0);
        NodeParser.getInstance().parsePmtNode(pmts, muxOutputInfo);
        assertNull(programInfo.getPmtSection());
        // With the node gone, parsePmtNode clears the section and sets the PMT status to 0.
        assertEquals(0, programInfo.getPmtStatus());
    }

    /**
     * Splits on runs of whitespace and reads each token as base 16. The cast to byte wraps values
     * from 0x80 to 0xFF to negatives. A token that is not hexadecimal throws
     * NumberFormatException.
     */
    private static byte[] hex(String s) {
        String[] parts = s.trim().split("\\s+");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }
}

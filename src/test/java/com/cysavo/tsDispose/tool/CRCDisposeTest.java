package com.cysavo.tsDispose.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CRCDisposeTest {

    /** A PAT section (programme 1 on PID 0x1000) whose MPEG-2 CRC-32 is the well-known 0x2AB104B2. */
    private static final byte[] PAT = { 0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, 0x00, 0x01,
            (byte) 0xF0, 0x00, 0x2A, (byte) 0xB1, 0x04, (byte) 0xB2 };

    @Test
    public void computesAndChecksTheSectionCrc() {
        CRCDispose crc = CRCDispose.getInstance();
        assertEquals(0x2AB104B2, crc.generateCRC(PAT, PAT.length - 4));
        assertTrue(crc.checkOutCRC(PAT));

        byte[] damaged = PAT.clone();
        damaged[9] ^= 0x01;
        assertFalse(crc.checkOutCRC(damaged));
    }
}

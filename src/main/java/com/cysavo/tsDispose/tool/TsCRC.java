package com.cysavo.tsDispose.tool;

/**
 * Static entry to the MPEG-2 section CRC32 (ISO/IEC 13818-1 annex A: polynomial 0x04C11DB7,
 * initial value all ones, no final XOR); the computation itself is CRCDispose's.
 */
public class TsCRC {

    /**
     * Private, so the class is used only through generateCRC.
     */
    private TsCRC() {
    }

    /**
     * CRC32 over the first length bytes of data; callers write it big-endian after them.
     */
    public static int generateCRC(byte[] data, int length) {
        // Every call goes to the shared CRCDispose instance.
        return CRCDispose.getInstance().generateCRC(data, length);
    }
}

/*
 * Computes a 32-bit CRC over a byte range and checks buffers whose last four bytes carry the
 * expected CRC, most significant byte first. generateCRC starts from all ones and feeds each byte
 * through calculateCRC, which shifts the register one bit per round for eight rounds and applies
 * the generator constant when the tested bit is set.
 */
package com.cysavo.tsDispose.tool;

public class CRCDispose {
    
    private static final CRCDispose instance = new CRCDispose();

    public static CRCDispose getInstance() {
        return instance;
    }

    private CRCDispose() {
    }

    // CRC验证，末四个字节
    public boolean checkOutCRC(byte[] buffer) {
        boolean isCRCCheck = true;
        
        int length = buffer.length;

        // The trailing 4 CRC bytes are left out of the sum. A buffer shorter than 4 bytes throws
        // ArrayIndexOutOfBoundsException at the comparison.
        int crc = generateCRC(buffer, length - 4);
        byte b1 = (byte) (crc & 0xff);
        byte b2 = (byte) ((crc & 0xff00) >> 8);
        byte b3 = (byte) ((crc & 0xff0000) >> 16);
        byte b4 = (byte) ((crc & 0xff000000) >> 24);

        // b4 is the top byte, so a computed CRC of 0x12345678 matches only if the buffer ends with
        // 12 34 56 78.
        if (buffer[length - 1] == b1 && buffer[length - 2] == b2
                && buffer[length - 3] == b3 && buffer[length - 4] == b4) {
            isCRCCheck = true;
        } else {
            isCRCCheck =  false;
        }
        
        return isCRCCheck; 
    }

    // 计算CRC32
    public int generateCRC(byte[] data, int length) {
        int i;
        
        // A length of 0 or less returns this start value unchanged; no final inversion is applied.
        int crc = 0xffffffff;
        for(i=0; i<length; i++) {
            crc = calculateCRC(crc, data[i]);
        }

        return crc;
    }

    private int calculateCRC(int crc, byte ch) {
        int crc_poly = 0x4C11DB6;

        int temp3  = 0;
        byte bb3 = 0;

        byte i = 0;
        for (i = 0; i < 8; i++) {
            byte temp = (byte) ((crc >> 24) & 0xFF);
            byte temp2 = (byte) (ch ^ temp);
            ch <<= 1;
            if(bb3!=0) {
                ch++;
            }
            temp3 = crc & 0x80000000;
            if(temp3!=0) {
                bb3=(byte) 1;
            } else {
                bb3=0;
            }
            
            crc <<= 1;
            
            temp3 = temp2 & 0x80;
            if(temp3!=0) {
                crc ++;
            }
            
            if (temp3!=0)
                crc ^= crc_poly;
        }

        return crc;
    }
}

/*
 * A singleton of conversions between files, byte arrays, little-endian integer bytes and hex text.
 * The file methods log any exception and report failure as null or false instead of throwing.
 * byteArrayToHexString writes two lowercase digits per byte. generalHexStringToByteArray reads
 * packed digit pairs, and hexStringToByteArray reads pairs separated by single spaces.
 */
package com.cysavo.common.tools;

import com.cysavo.common.base.log.LogManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * note:转换类
 *
 */
public class Translate {
    private static Translate instance = new Translate();
    public static Translate getInstance() {
        return instance;
    }
    private Translate() {}
    
    /**
     * 将文件内容转换为byte数组
     */
    public byte[] fileToByteArray(String fileName) {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        DataInputStream dis = null;
        byte[] buf = null;
        int length;
        try {
            fis = new FileInputStream(fileName);
            bis = new BufferedInputStream(fis);
            dis = new DataInputStream(bis);
            // The array is sized from available() on the wrapped stream and filled by one read
            // call.
            length = dis.available();
            buf = new byte[length];
            dis.read(buf, 0, length);
            dis.close();
        } catch (Exception e) {
            LogManager.getInstance().getLog(Translate.class).error(e);
            // Any exception, including a missing file, is logged and gives null.
            return null;
        }

        return buf;
    }

    /**
     * 将byte数组生成到文件中
     */
    public boolean byteArrayToFile(byte[] section, String Filename) {
        try {
            // FileOutputStream creates or truncates the file, and close flushes the buffered bytes
            // to it.
            DataOutputStream buffer = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(Filename)));
            buffer.write(section);
            buffer.close();
        } catch (Exception e) {
            LogManager.getInstance().getLog(Translate.class).error(e);
            return false;
        }

        return true;
    }

    /**
     * 将整形数据转换为byte数组
     */
    public boolean intToBytes(int piNumber, int piByteLength, byte[] pbArDest, int piStartPos) {
        // Returns false without writing for a null array, a negative start, a length outside 1 to
        // 4, or an array too short to hold the bytes.
        if ((pbArDest == null) || (piStartPos < 0) || (piByteLength < 1) || (piByteLength > 4) || (pbArDest.length < (piStartPos + piByteLength))) {
            return false;
        }

        // Writes least significant byte first. For 0x12345678 with length 2 at position 0, it
        // stores 0x78 then 0x56 and drops the higher bytes.
        for (int i = 0; i < piByteLength; i++) {
            // 0xff 二进制位是全1
            pbArDest[piStartPos + i] = (byte) ((piNumber >> i * 8) & 0xff); // 位移之后，取最后的8位数据，得到的是最低位
        }

        return true;
    }

    /**
     * 将byte数组转换为Hex字符串
     */
    public String byteArrayToHexString(byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        int value;

        for (int i = 0; i < buffer.length; i++) {
            value = byteToInt(buffer[i]);
            // Pads values below 16 so every byte prints as two digits. Byte 10 becomes 0a, and
            // byte -1 maps to 255 and prints ff.
            if (value < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }

    /**
     * 将字符串转换为byte数组
     */
    public byte[] generalHexStringToByteArray(String s) {
        // Takes consecutive two-digit pairs and ignores an odd trailing digit. "1Aff" gives 0x1A
        // and 255, which the cast stores as -1.
        int l = s.length() / 2;
        byte[] buffer = new byte[l];
        String b;
        int i, j, k;

        j = 0;
        for (i = 0; i < l; i++) {
            k = j + 2;
            b = s.substring(j, k);
            buffer[i] = (byte) Integer.parseInt(b, 16); // 转换成byte
            j = k;
        }
        return buffer;
    }

    /**
     * 将字符串转换为byte数组
     */
    public byte[] hexStringToByteArray(String s) {
        // 去除空白符
        s = s.trim();
        // 数据格式为 1C 1C 1C，以一个空格为分隔符，最后一组后面没有空格，所以需要多加一位
        int l = (s.length() + 1) / 3;
        // For "1C 2D", the trimmed length 5 gives (5+1)/3 = 2 bytes.
        byte[] buffer = new byte[l];
        String b;
        int i, j, k;

        j = 0;
        for (i = 0; i < l; i++) {
            k = j + 3;
            // Takes the two digits at j and skips the following separator: pairs are read at j = 0
            // and j = 3.
            b = s.substring(j, k - 1);
            buffer[i] = (byte) Integer.parseInt(b, 16);// 转换成byte
            j = k;
        }
        return buffer;
    }

    /**
     * 字符串数组转换成byte数组
     */
    public byte[] stringArrayToByteArray(String[] strs) {
        byte[] temp = new byte[strs.length];
        for (int i = 0; i < strs.length; i++) {
            // Each trimmed string is parsed as a signed decimal byte, so it must lie in -128 to
            // 127. For example, " 12 " gives 12.
            temp[i] = Byte.parseByte(strs[i].trim());
        }
        return temp;
    }

    /**
     * 将byte转换为int
     */
    private int byteToInt(byte buffer) {
        int i = -1;

        if (buffer < 0) {
            // Maps a signed byte onto 0 to 255, so -1 + 256 = 255 and -128 becomes 128.
            i = buffer + 256;
        } else {
            i = buffer;
        }
        return i;
    }

}

/*
 * Converts between the binary forms used in device messages and readable text: signed bytes and
 * unsigned 0–255 ints, little-endian multi-byte numbers, dotted IP and colon MAC strings,
 * space-padded ASCII fields, hex and packed BCD strings, and implied-decimal number strings. An
 * eagerly built singleton exposes the methods, which keep no state. byteToInt and intToByte are
 * the single-byte steps the array and MAC methods build on. Pairs such as getIntFromIntArray and
 * intToByteArray4Reverse, or getMacFromIntArray and macToByteArray, read and write the same byte
 * layout.
 */
package com.cysavo.common.tools;

import com.cysavo.common.base.log.LogManager;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据转换类
 * 
 */
public class DataTransform {

    private static final DataTransform instance = new DataTransform();

    private DataTransform() {

    }

    public static DataTransform getInstance() {
        return instance;
    }

    public int[] byteArrayToIntArray(byte[] buffer) {
        // Adds 256 to negative bytes, so -1 becomes 255 and -128 becomes 128; a null buffer gives
        // an empty array.
        if (buffer == null) {
            return new int[0];
        }
        int len = buffer.length;
        int[] ints = new int[len];
        for (int i = 0; i < len; i++) {
            if (buffer[i] < 0)
            {

                ints[i] = buffer[i] + 256;
            }
            else {

                ints[i] = buffer[i];
            }

        }
        return ints;
    }

    public byte[] intArrayToByteArray(int[] buffer) {
        if (buffer == null) {
            return new byte[0];
        }
        int len = buffer.length;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // Inverse of byteArrayToIntArray through intToByte: 255 becomes -1 and 128 becomes
            // -128.
            bytes[i] = intToByte(buffer[i]);
        }
        return bytes;
    }

    /* MAC地址的转换。 */
    public String byteArrayToMac(byte[] buffer) {
        // Two upper-case hex digits per byte joined by colons, e.g. {0, 26, -1} gives "00:1A:FF";
        // an empty array gives an empty string.
        if (buffer == null)
            return null;
        StringBuffer strbuf = new StringBuffer();
        int len = buffer.length;
        for (int i = 0; i < len; i++) {
            int j = byteToInt(buffer[i]);
            if (j < 16)
                strbuf.append("0");
            strbuf.append(Integer.toHexString(j).toUpperCase());
            if (i < len - 1)
                strbuf.append(":");
        }
        strbuf.trimToSize();
        return strbuf.toString();
    }

    /* 字节数组的转换。 */
    public String byteArrayToHexString(byte[] buffer) {
        // Same per-byte formatting as byteArrayToMac, but lower-case and unseparated: {10, -1}
        // gives "0aff". A null buffer throws NullPointerException at buffer.length.
        StringBuffer hexStrBuf = new StringBuffer();
        int length = buffer.length;
        for (int i = 0; i < length; i++) {

            int tempInt = byteToInt(buffer[i]);
            if (tempInt < 16)
                hexStrBuf.append("0");
            hexStrBuf.append(Integer.toHexString(tempInt));

        }

        return hexStrBuf.toString();

    }

    /**
     * 从无符号数组中获取当前字节数组所表示的int值,采用低位字节在前的方式.
     * 
     * @param index
     *            : startIndex
     * @param len
     *            : length
     * @param buffers
     *            : unsigned byte array
     * @return current int value as little endian.
     */
    public int getIntFromIntArray(int index, int len, int[] buffers) {
        if (buffers == null || buffers.length == 0) {
            return -1;
        }
        // The first loop reverses the slice and the second shifts each value into place, so the
        // byte at index ends up lowest: {0x34, 0x12} from index 0 with len 2 gives 0x1234 = 4660.
        // A null or empty array returns -1.
        int result = 0;
        int[] ints = new int[len];
        for (int i = 0; i < len; i++) {
            ints[len - 1 - i] = buffers[index + i];
        }
        for (int i = 0; i < len; i++) {
            result |= (ints[i] << (8 * (len - 1 - i)));
        }

        return result;
    }

    public long getLongFromIntArray(int index, int len, int[] buffers) {
        if (buffers == null || buffers.length == 0) {
            return -1;
        }
        long result = 0;
        int[] ints = new int[len];
        for (int i = 0; i < len; i++) {
            ints[len - 1 - i] = buffers[index + i];
        }
        for (int i = 0; i < len; i++) {
            // The cast to long before shifting lets len reach 8. Four bytes of 255 give 4294967295
            // here, where the int version yields -1.
            result |= ((long) ints[i] << (8 * (len - 1 - i)));
        }

        return result;
    }

    /**
     * 从无符号数组中获取当前字节数组所表示的字符串.
     * 
     * @param index
     *            : startIndex
     * @param len
     *            : length
     * @param bytes
     *            : byte array
     * @return the trimmed string, or null on error.
     */

    public String getStringFromByteArray(int index, int len, byte[] bytes) {
        try {
            if (bytes == null || bytes.length == 0) {
                return null;
            }

            byte[] descBytes = new byte[len];
            // Copies len bytes from index, decodes them with the platform default charset and
            // trims both ends. An index or length past the array end makes arraycopy throw; the
            // exception is logged and turned into null.
            System.arraycopy(bytes, index, descBytes, 0, descBytes.length);
            String name = new String(descBytes);
            name = name.trim();
            return name;

        }
        catch (Exception e) {
            e.printStackTrace();

            LogManager.getInstance().getLog(getClass()).error(e);
            return null;
        }
    }

    /**
     * 从无符号数组中获取当前字节数组所表示的ip.
     * 
     * @param index
     *            : startIndex
     * @param len
     *            : length
     * @param buffers
     *            : unsigned byte array
     * @return ip string in dotted form.
     */
    public String getIpFromIntArray(int index, int len, int[] buffers) {
        if (buffers == null || buffers.length == 0) {
            return null;
        }
        StringBuffer ipStrBuf = new StringBuffer();
        for (int i = 0; i < len; i++) {
            ipStrBuf.append(buffers[index + i]);
            if (i != len - 1) {
                ipStrBuf.append(".");
            }
        }
        ipStrBuf.trimToSize();
        return ipStrBuf.toString();

    }

    /**
     * 从无符号数组中获取当前字节数组所表示的mac.
     * 
     * @param index
     *            : startIndex
     * @param buffers
     *            : unsigned byte array
     * @return mac string separated by ":".
     */
    public String getMacFromIntArray(int index, int[] buffers) {

        if (buffers == null || buffers.length == 0) {
            return null;
        }
        StringBuffer macStrBuf = new StringBuffer();

        // Reads six values but writes the four-byte group from index+3 down to index, then index+5
        // and index+4, in lower-case hex. For example, {0x44, 0x33, 0x22, 0x11, 0x66, 0x55} gives
        // "11:22:33:44:55:66", the layout macToByteArray produces.
        for (int i = 3; i >= 0; i--) {
            if (buffers[index + i] < 16) {
                macStrBuf.append("0").append(Integer.toHexString(buffers[index + i])).append(":");
            }
            else
                macStrBuf.append(Integer.toHexString(buffers[index + i])).append(":");

        }
        for (int i = 5; i >= 4; i--) {
            if (buffers[index + i] < 16) {
                macStrBuf.append("0").append(Integer.toHexString(buffers[index + i]));
            }
            else
                macStrBuf.append(Integer.toHexString(buffers[index + i]));
            if (i != 4)// 若不是最后一个数，则添加“：”
            {
                macStrBuf.append(":");
            }
        }

        macStrBuf.trimToSize();

        return macStrBuf.toString();
    }

    public byte[] intToByteArray4Reverse(int num, int len) {
        byte[] bytes = new byte[len];
        if (num == -1)
            return bytes;
        // Writes the lowest byte first, the inverse of getIntFromIntArray: 0x1234 with len 2 gives
        // {0x34, 0x12}. A num of -1 returns all zeros instead of 0xFF bytes.
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) ((num >> (8 * i)) & 0xff);
        }
        return bytes;

    }

    /**
     * 将字符串转换为相等长度的ASCII字符数组。
     * 
     * @param str
     *            字符串
     * @param len
     *            字符串及转换后的数组长度。
     * @return 按照ASCII码表相应转换后的字节数组
     */
    public byte[] stringToByteArray(String str, int len) {
        byte[] bytes = new byte[len];
        if (str == null) {
            return bytes;
        }
        // Unused positions are filled with spaces (32) and longer text is cut at len: "AB" with
        // len 4 gives {65, 66, 32, 32}. A null string returns zeros, not spaces; getBytes uses the
        // platform default charset.
        Arrays.fill(bytes, (byte) (32));
        byte[] temp = str.getBytes();
        if (temp.length <= len)
            System.arraycopy(temp, 0, bytes, 0, temp.length);
        else
            System.arraycopy(temp, 0, bytes, 0, len);
        return bytes;
    }

    /**
     * 将ip地址字符串转换为字节数组,返回按大尾顺序排列的byte数组
     * 
     * @param ip
     * @return
     */
    public byte[] ipToByteArray(String ip) {
        byte[] bytes = new byte[4];
        if (ip == null)
            return bytes;

        String[] strs = ip.split("\\.");
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) (Integer.parseInt(strs[i]) & 0xff);
        }
        return bytes;
    }

    /**
     * 将mac地址字符串转换为字节数组
     * 
     * @param mac
     * @return
     */
    public byte[] macToByteArray(String mac) {
        byte[] bytes = new byte[8];
        if (mac == null)
            return bytes;

        String[] strs = mac.split(":");
        int[] nums = new int[6];
        for (int i = 0; i < 6; i++) {
            nums[i] = Integer.valueOf(strs[i], 16).intValue();
        }
        // Bytes 0–3 hold the first four MAC parts reversed and bytes 4–5 the last two swapped:
        // "11:22:33:44:55:66" gives 44 33 22 11 66 55 00 00.
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) (nums[3 - i] & 0xff);
        }
        bytes[4] = (byte) (nums[5] & 0xff);
        bytes[5] = (byte) (nums[4] & 0xff);

        /* 最后两个字节置为0 */
        for (int i = 6; i < 8; i++)
            bytes[i] = 0;
        return bytes;
    }

    /****
     * 将字符串转换为int，如果不是数字，就返回－1，方便解析程序判断；
     * 
     * @param str
     * @return
     */
    public int stringToInt(String str) {

        int i = -1;
        // isNumeric accepts only digits, so "-5", "1.0" and "12a" all give -1, as do null and
        // blank strings. A digit string beyond the int range makes parseInt throw
        // NumberFormatException.
        if (str != null) {
            str = str.trim();
            boolean flag = isNumeric(str);
            if (flag && !str.isEmpty())

                i = Integer.parseInt(str);

        }
        return i;
    }

    /****
     * 将一个字节转换为无符号int
     * 
     * @param bt
     * @return
     */
    public int byteToInt(byte bt) {

        int i = -1;

        // -128 becomes 128 and -1 becomes 255; the initial -1 is always overwritten.
        if (bt < 0) {
            i = bt + 256;
        }
        else {
            i = bt;

        }

        return i;
    }

    /*****
     * 将一个整型转换为字节型，传入的数字必须是在0－255之间
     * 
     * @param i
     * @return
     */
    public byte intToByte(int i) {
        byte bt = 0;
        // Values above 127 are shifted down by 256, so 200 becomes -56.
        if (i <= 127) {
            bt = (byte) i;
        }
        else {
            bt = Byte.valueOf((byte) (i - 256));
        }
        return bt;
    }

    /******
     * 将以单个分隔符隔开的两位十六进制字符串（如"0a 1b 2c"）转换为字节数组
     * 
     * @param hexString
     * @return
     */

    public byte[] hexStringToByteArray(String hexString) {
        hexString = hexString.trim();

        // Each byte takes three characters, two hex digits and one separator of any kind, and the
        // last byte has no separator, hence (length + 1) / 3. "0a 1b 2c" has length 8 and yields 3
        // bytes, read from offsets 0, 3 and 6.
        int len = (hexString.length() + 1) / 3;
        byte[] bytes = new byte[len];
        int index = 0;
        for (int i = 0; i < len; i++) {
            index = index + 3;

            String value = hexString.substring(index - 3, index - 1);

            bytes[i] = (byte) Integer.parseInt(value, 16);

        }
        return bytes;
    }

    public String hex2String(String hexString) {
        StringBuffer result = new StringBuffer();
        char c;

        StringTokenizer st = new StringTokenizer(hexString, ":");

        while (st.hasMoreElements()) {

            boolean n = isNumeric(st.nextToken());
            if (n == false) {
                continue;
            }
            int i = Integer.parseInt(st.nextToken(), 16);
            if (i == 0x00)
                break;
            c = (char) i;
            result.append(c);

        }
        result.trimToSize();
        return result.toString();
    }

    public byte[] stringArrayToByteArray(String[] str) {
        int len = str.length;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // Byte.parseByte reads signed decimal, so only -128 to 127 pass; "200" throws
            // NumberFormatException.
            bytes[i] = Byte.parseByte(str[i].trim());
        }
        return bytes;

    }

    public String cleanString(String str) {
        StringBuffer newStr = new StringBuffer();
        char space = " ".charAt(0);
        char[] s = str.toCharArray();
        int len = s.length;
        // Drops only the ASCII space character, so tabs and other whitespace stay: "a b\tc" gives
        // "ab\tc".
        for (int i = 0; i < len; i++) {
            if (s[i] == (space))
                continue;
            else {

                newStr.append(s[i]);
            }
        }
        newStr.trimToSize();
        return newStr.toString();

    }

    public String trimStringTrailingSpace(String oldStr) {

        if (oldStr == null)
            return null;
        char[] value = oldStr.toCharArray();
        int len = oldStr.length();
        int st = 0;
        // Removes trailing characters up to and including ' ', control characters too, while
        // leading ones stay: "  ab \n" gives "  ab". An all-blank string gives an empty one.
        while ((st < len) && (value[len - 1] <= ' ')) {
            len--;
        }
        oldStr = oldStr.substring(0, len);
        return oldStr;

    }

    /**
     * int convert to double
     * 
     * @param source
     *            : source int
     * @param beforeDotCount
     * @param afterDotCount
     * @return
     */

    public String intToDouble(String source, int beforeDotCount, int afterDotCount) {

        StringBuffer end = new StringBuffer();
        int length = source.length();
        // Places a decimal point afterDotCount digits from the right: "12345" with 2 gives
        // "123.45". When there are no more digits than that, zeros are prefixed and "0." is added:
        // "5" gives "0.05" and "45" gives "0.45".
        if (length > afterDotCount) {
            return end.append(source.substring(0, length - afterDotCount)).append(".")
                    .append(source.substring(length - afterDotCount)).toString();
        }
        end.append(source);
        while (end.length() < afterDotCount) {
            end.insert(0, "0");
        }
        return end.insert(0, "0.").toString();
    }

    /**
     * double convert to int
     * 
     * @param source
     *            : source double
     * @param beforeDotCount
     * @param afterDotCount
     * @return
     */
    public String doubleToInt(String source, int beforeDotCount, int afterDotCount) {
        String[] numberArray = source.split("\\.");
        if (numberArray.length < 2) {
            numberArray = new String[] { numberArray[0], "" };
        }
        // Reverses intToDouble: the whole part is left-padded to beforeDotCount digits and the
        // fraction right-padded to afterDotCount, then both are joined without the point. For
        // example, "3.5" with 2 and 2 gives "0350". Longer parts are kept whole, not truncated.
        while (numberArray[0].length() < beforeDotCount) {
            numberArray[0] = "0" + numberArray[0];
        }
        while (numberArray[1].length() < afterDotCount) {
            numberArray[1] = numberArray[1] + "0";
        }
        return numberArray[0] + numberArray[1];
    }

    /**
     * 将int数组转换为实际输出字符串。例：[32,127]转换为“207f”。
     * 
     * @return 二进制码转换后的输出字符串。
     */
    public String intArrayToBcdString(int[] codes) {
        StringBuffer outStr = new StringBuffer();
        int len = codes.length;
        for (int i = 0; i < len; i++) {
            // Two lower-case hex digits per code, so [32, 127] gives "207f" and 5 gives "05".
            if (codes[i] < 0x10) {
                outStr.append("0" + Integer.toHexString(codes[i]));
            }
            else
                outStr.append(Integer.toHexString(codes[i] & 0xff));
        }
        return outStr.toString();
    }

    /**
     * 将stringCode转换为压制型BCDdigit个字节的byte数组
     * 
     * @param stringCode
     *            根据
     * @param digit
     *            BCDInput之长度
     * @return 转换后的字节数组。
     */
    public byte[] bcdStringToByteArray(String stringCode, int digit) {

        // stringCode是压制型
        if (stringCode.length() < digit * 2) {
            // Left-pads with '0' to two characters per byte, then parses each pair as hex: "123"
            // with digit 2 becomes "0123" and gives {0x01, 0x23}. Characters past digit * 2 are
            // ignored.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < (digit * 2) - stringCode.length(); i++) {
                sb.append("0");
            }
            stringCode = sb.append(stringCode).toString();

        }

        byte[] temp = new byte[digit];
        for (int i = 0; i < digit; i++) {
            temp[i] = (byte) Integer.parseInt(stringCode.substring((0) + i * 2, 2 + i * 2), 16);
        }

        return temp;
    }

    public boolean isNumeric(String str) {
        if (str == null) {
            return true;
        }
        // Matches only ASCII digits, so signs, spaces and points return false, while the empty
        // string matches [0-9]*.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!(isNum.matches())) {
            return false;
        }
        return true;
    }
}

/*
 * Stateless helpers for converting bracelet data between forms: bytes to hex text and back, bytes
 * to bit arrays, unsigned lists and little-endian floats, array slicing and concatenation, and
 * protobuf record time fields to a timestamp string.
 */
package com.zaldevel.ble.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zh.ble.wear.protobuf.FitnessProtos;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BleUtils {

    /**
     * Year is printed as is, the other fields zero-padded to two digits; Locale.ENGLISH keeps the
     * digits ASCII whatever the default locale.
     */
    public static String timeToString(int year,int month,int day,int hour,int minute,int second){
        return String.format(Locale.ENGLISH, "%d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }

    public static String getTimeString(FitnessProtos.SEFitnessTypeId proto) {

        return timeToString(proto.getTime().getYear() , proto.getTime().getMonth() , proto.getTime().getDay() , proto.getTime().getHour() , proto.getTime().getMinute() , proto.getTime().getSecond());
    }

    /**
     * Copies the half-open range [start, end); end < start throws NegativeArraySizeException and
     * out-of-range indexes throw ArrayIndexOutOfBoundsException.
     */
    public static String[] arraySub(String array[], int start, int end) {
        String[] sub = new String[end - start];
        int j = 0;
        for (int i = start; i < end; i++) {
            sub[j] = array[i];
            j++;
        }
        return sub;
    }

    public static String[] byteMerger(String[] byte_1, String[] byte_2) {
        String[] byte_3 = new String[byte_1.length+byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }

    public static byte[] byteMerger(byte[] bt1, byte[] bt2){
        byte[] bt3 = new byte[bt1.length+bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    /**
     * binary drops leading zeros, so the digits are right-aligned into the 8 slots with index 0 as
     * the most significant bit; 0x05 gives "101" and the array 0,0,0,0,0,1,0,1.
     */
    public static int[] BinstrToIntArray(byte b) {
        int[] array = new int[8];
        String str = binary(new byte[]{b}, 2);
        for (int i = (str.length() - 1); i >= 0; i--) {
            array[i + 8 - str.length()] = Integer.valueOf(str.substring(i, i + 1));
        }
        return array;
    }

    /**
     * Signum 1 reads the bytes as an unsigned magnitude, so a byte of 0xFF gives "11111111" rather
     * than a negative number.
     */
    public static String binary(byte[] bytes, int radix) {
        return new BigInteger(1, bytes).toString(radix);// 这里的1代表正数
    }

    public static List<Integer> byteArrayToList(byte[] b) {
        List<Integer> list = new ArrayList<>();
        for(int i = 0; i < b.length; i++) {
            list.add(b[i] & 0xff);
        }
        return list;
    }

    /**
     * Pairs adjacent space-separated tokens, so "12 34" yields 0x1234; an empty string gives an
     * empty list and an odd last token is dropped.
     */
    public static List<Integer> stringArrayToList(String str) {
        String[] str_array = str.split(" ");
        List<Integer> list = new ArrayList<>();
        for(int i=0; i + 1<str_array.length; i++) {
            // The ++i consumes the second token of each pair, so together with the loop's i++ the
            // index moves two per pass.
            list.add(Integer.parseInt(str_array[i] + str_array[++i], 16));
        }
        return list;
    }

    /**
     * Each byte becomes two uppercase hex digits and a space, trailing space included; null yields
     * an empty string.
     */
    public static String printHexString(byte[] b) {
        if(b==null)
            return "";
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result.append(hex.toUpperCase()).append(" ");
        }
        return result.toString();
    }


    public static String bytes2HexString(byte[] b) {
        StringBuilder ret = new StringBuilder(b.length);
        if (b.length > 0) {
            for (byte aB : b) {
                ret.append(String.format(Locale.ENGLISH, "%02X ", aB));
            }
        }
        return ret.toString();
    }



    /**
     * Accepts only digits and uppercase A to F; lowercase input throws, which is why
     * hexString2Bytes upper-cases first.
     */
    public static int hex2Dec(char ch) {
        if (ch >= '0' && ch <= '9') return ch - '0';
        else if (ch >= 'A' && ch <= 'F') return ch - 'A' + 10;
        else throw new IllegalArgumentException();
    }

    //16进制字符串转成byte数组
    public static byte[] hexString2Bytes(String hexString) {
        if (TextUtils.isEmpty(hexString)) return new byte[0];
        int len = hexString.length();
        // Odd length is padded with a leading zero: "ABC" becomes "0ABC" and decodes to 0x0A,
        // 0xBC.
        if (len % 2 != 0) {
            hexString = "0" + hexString;
            len++;
        }
        char[] chars = hexString.toUpperCase().toCharArray();
        byte[] bytes = new byte[len >> 1];
        for (int i = 0; i < len; i += 2) {
            bytes[i >> 1] = (byte) (hex2Dec(chars[i]) << 4 | hex2Dec(chars[i + 1]));
        }
        return bytes;
    }

    /**
     * Builds one byte value with bit7 as the highest bit: true for bit7 and bit0 only gives 0x81
     * (129).
     */
    public static int getBinaryValue(boolean bit7,boolean bit6,boolean bit5,boolean bit4,boolean bit3,boolean bit2,boolean bit1,boolean bit0) {
        int value = 0;
        value = bit7?value | 0x80:value;
        value = bit6?value | 0x40:value;
        value = bit5?value | 0x20:value;
        value = bit4?value | 0x10:value;
        value = bit3?value | 0x08:value;
        value = bit2?value | 0x04:value;
        value = bit1?value | 0x02:value;
        value = bit0?value | 0x01:value;
        return value;
    }

    public static boolean getBinaryBit(long value, int pos) {
        return (value & (0x01L<<pos)) != 0;
    }

    /**
     * Reads the first four bytes little-endian into IEEE 754 bits: 00 00 80 3F gives 0x3F800000,
     * which is 1.0f; fewer than four bytes throws.
     */
    public static float getFloat(byte[] b) {
        int accum = 0;
        accum = accum | (b[0] & 0xff) << 0;
        accum = accum | (b[1] & 0xff) << 8;
        accum = accum | (b[2] & 0xff) << 16;
        accum = accum | (b[3] & 0xff) << 24;
        return Float.intBitsToFloat(accum);
    }

    public static byte[] hexString2bytes(String hex) {
        String[] hexStrings = hex.split(" ");
        byte[] bytes = new byte[hexStrings.length];
        for (int i = 0; i < hexStrings.length; i++) {
            try {
                // A parsed value above 0xFF keeps only its low eight bits after the cast; an
                // unparsable token becomes 0 and is logged.
                char val = (char) Integer.parseInt(hexStrings[i], 16);
                bytes[i] = (byte) val;
            } catch (Exception e) {
                bytes[i] = (byte) 0;
                Log.e("命令转换出错",hexStrings[i]);
            }
        }
        return bytes;
    }

    /**
     * Decodes each string with hexString2Bytes and concatenates the results in order; an empty
     * array returns null, not an empty array.
     */
    public static byte[] strings2bytes(String[] hexStrings){
        byte bytes1[] = null;
        for(int i=0;i<hexStrings.length;i++){
            if(bytes1 == null)
                bytes1 = hexString2Bytes(hexStrings[i]);
            else
                bytes1 = byteMerger(bytes1,hexString2Bytes(hexStrings[i]));
        }
        return bytes1;
    }


    /**
     * 16进制转浮点
     * FFF00000 -> NaN
     * FF800000 -> -∞
     * 7F800000 -> +∞
     */
    public static float hexToFloat(String str) {
        // intValue keeps the low 32 bits of the parsed value, which are read as IEEE 754 float
        // bits.
        BigInteger bigInteger = new BigInteger(str, 16);
        return Float.intBitsToFloat(bigInteger.intValue());
    }
}

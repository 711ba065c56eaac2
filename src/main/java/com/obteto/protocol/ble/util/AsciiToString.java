/*
 * Decodes a hex string two digits at a time into characters, so "4142" becomes "AB".
 */
package com.obteto.protocol.ble.util;

/**
 * 进行ascii转字符串工具类
 *
 */

public class AsciiToString {
    /**
     * ascii进制转成字符
     */
    public static String ascii16ToString(String erweima) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sb1 = new StringBuilder();
        // The loop stops before a trailing odd digit, so "414" yields "A". A non-hex pair makes
        // Integer.parseInt throw NumberFormatException.
        for (int i = 0; i < erweima.length() - 1; i += 2) {
            //step 1获取两个字符
            String output = erweima.substring(i, (i + 2));
            //step 2 转成十进制
            int decimal = Integer.parseInt(output, 16);
            //step 3转化为字符
            sb.append((char) decimal);
            //step 4拼接分割出来的十进制数
            sb1.append(decimal);
        }
        //step 5 具体结果
        return sb.toString();
    }

}

/*
 * Signs a request's parameters: the values, without their keys, are joined in ascending key order,
 * skipping the names in SIGN_NO_PARAMS, and the bytes of that string are passed to RSAUtils.sign
 * with the key.
 */
package com.evritro.lenovo.smart.util;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;

public class SignUtils {


    /**
     * 不能参加签名的参数
     */
    public final static List<String> SIGN_NO_PARAMS = new ArrayList<String>(2);

    static {
        SIGN_NO_PARAMS.add("sign");
        SIGN_NO_PARAMS.add("trackList");
    }

    public final static String KEY_SIGN = "sign";

    /**
     * 按key顺序拼接参与签名的参数值
     */
    private static String getParamStr(SortedMap<String, Object> params) {
        StringBuilder stringBuilder = new StringBuilder();
        for (SortedMap.Entry entry : params.entrySet()) {
            if (!SIGN_NO_PARAMS.contains(entry.getKey())) {
                stringBuilder.append(entry.getValue());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * @param params 参数列表
     * @param key    签名用的密钥
     * @Description 取出用于签名的参数，拼接成字符串后签名
     */
    public static String makeSign(SortedMap<String, Object> params, String key) {
        // Removes any existing sign entry from the caller's own map, so the map changes; for {a=1,
        // b=x, sign=s} the signed text is "1x".
        params.remove(KEY_SIGN);
        String contents = getParamStr(params);
        return RSAUtils.sign(contents.getBytes(), key);

    }


}

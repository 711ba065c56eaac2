/*
 * Integer and string codes shared with the bracelet protocol: notification source kinds, interface
 * language codes, and the kinds of bulk data upload.
 */
package com.melrenia.zhbraceletsdk.service;

public class BleConstant {

    /**
     * Notification source codes run from 1 to 11 with no zero entry.
     */
    public static final int NotifaceMsgPhone = 1;
    public static final int NotifaceMsgQq = 2;
    public static final int NotifaceMsgWx = 3;
    public static final int NotifaceMsgMsg = 4;
    public static final int NotifaceMsgSkype = 5;
    public static final int NotifaceMsgWhatsapp = 6;
    public static final int NotifaceMsgFacebook = 7;
    public static final int NotifaceMsgLink = 8;
    public static final int NotifaceMsgTwitter = 9;
    public static final int NotifaceMsgViber = 10;
    public static final int NotifaceMsgLine = 11;
    /**
     * Language codes are consecutive from 0 to 24 except that two entries share one value.
     */
    public static final int values_en = 0;//英语
    public static final int values_zh_rCN = 1;//中文(中国)
    public static final int values_zh_rHK = 2;//中文(香港)
    /**
     * Hong Kong and Taiwan both map to 2, so the bracelet cannot tell them apart and a code of 2
     * cannot be mapped back to a single constant.
     */
    public static final int values_zh_rTW = 2;//中文(台湾)
    public static final int values_ja = 3;//日语
    public static final int values_fr = 4;//法语
    public static final int values_de = 5;//德国
    public static final int values_it = 6;//意大利
    public static final int values_es = 7;//西班牙
    public static final int values_ru = 8;//俄罗斯
    public static final int values_pt = 9;//葡萄牙
    public static final int values_ms = 10;//马来语
    public static final int values_ko = 11;//韩语
    public static final int values_pl = 12;//波兰语
    public static final int values_th = 13;//泰语
    public static final int values_ro = 14;//罗马尼亚语
    public static final int values_bg = 15;//保加利亚语
    public static final int values_hu = 16;//匈牙利
    public static final int values_tr = 17;//土尔其
    public static final int values_cs = 18;//捷克语
    public static final int values_sk = 19;//斯洛伐克
    public static final int values_da = 20;//丹麦语
    public static final int values_nb = 21;//挪威语
    public static final int values_sv = 22;//瑞典语
    public static final int values_tl = 23;//菲律宾语
    public static final int values_uk = 24;//乌克兰





    /**
     * String tags naming the bulk-data kinds; compare them with equals, not ==.
     */
    public static final String UPLOAD_BIG_DATA_LTO = "lto";
    public static final String UPLOAD_BIG_DATA_OTA = "ota";
    public static final String UPLOAD_BIG_DATA_WATCH = "watch";
}

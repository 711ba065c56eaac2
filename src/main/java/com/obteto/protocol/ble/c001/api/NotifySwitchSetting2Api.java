/*
 * Turns fourteen per-app on/off flags into two bitmask bytes and sends them as a switch-setting
 * frame. The device's answer is checked with isNormalAck.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 描述: 消息提醒开关设置
 */

public class NotifySwitchSetting2Api extends BaseBleApiService {
    /**
     * Each flag is expected to be 0 or 1. make() adds the shifted values together, so a flag of 2
     * would carry into the next bit.
     */
    private int qq, weChat, skype, weibo, facebook, twitter, whatsapp, dingding, call, message,
            missCall, calendar, email, line;

    public NotifySwitchSetting2Api(int gennal, int qq, int weChat, int skype, int weibo, int facebook, int twitter,
                                   int whatsapp, int dingding, int call, int message, int missCall,
                                   int calendar, int email, int line) {
        super(gennal);
        this.qq = qq;
        this.weChat = weChat;
        this.skype = skype;
        this.weibo = weibo;
        this.facebook = facebook;
        this.twitter = twitter;
        this.whatsapp = whatsapp;
        this.dingding = dingding;
        this.call = call;
        this.message = message;
        this.missCall = missCall;
        this.calendar = calendar;
        this.email = email;
        this.line = line;

    }

    @Override
    public byte[] make() {

        // The constants 4 and 0x02 set bit 2 of the first byte and bit 1 of the second on every
        // call. With qq=1, weChat=1 and every other flag 0, first = 1 + 2 + 4 = 7 and second =
        // 0x02. In the second byte, dingding takes bit 0 and call through line take bits 2 to 7.
        byte first = (byte) (this.qq + (this.weChat << 1) + (this.skype << 3) + (this.weibo << 4) + (this.facebook << 5) +
                (this.twitter << 6) + (this.whatsapp << 7) + 4);
        byte second = (byte) (this.dingding + 0x02 + (this.call << 2) + (this.message << 3) + (this.missCall << 4) +
                (this.calendar << 5) + (this.email << 6) + (this.line << 7));
        byte[] result = new byte[]{(byte) 0x24, 5, 2, 4, 4, 0, 0, 0};
        result[1] = (byte) makeProtocolLength(result);
        result[5] = first;
        result[6] = second;

        result[7] = makeProtocolCheck(result);
        return result;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte check) {
        return isNormalAck(bytes);
    }

    @Override
    public boolean success(byte[] bytes, byte check) {
        return true;
    }
}

/*
 * Builds the notification frame that tells the device which kind of message arrived, by mapping a
 * MessageType to one bit of a 16-bit mask. The constructor picks the bit and logs the type. make()
 * packs the mask into a fixed frame, answer() says a reply is expected, and callback() accepts
 * that reply through isNormalAck.
 */
package com.obteto.protocol.ble.c001.api;

import com.obteto.core.component.model.api.MessageType;
import com.obteto.core.util.LogUtils;

/**
 * 描述: 描述手环显示的功能
 */

public class Notify2Api extends BaseBleApiService {
    /**
     * 小于2个字节
     */
    private long mPosition;

    /**
     * Each listed type sets exactly one bit, from 1 (DingDing) up to 32768 (Whatsapp). Any other
     * type falls to default and leaves the mask 0. A null type throws NullPointerException at the
     * switch.
     */
    public Notify2Api(int gennal, MessageType type) {
        super(gennal);
        LogUtils.file("消息提醒", type);
        switch (type) {
            case DingDing: //钉钉
                mPosition = 1;
                break;
            case Other1: //预留
                mPosition = 2;
                break;
            case Call: //来电提醒
                mPosition = 4;
                break;
            case Message: //短息提醒（信息提醒）
                mPosition = 8;
                break;
            case MissCall: //未接来电提醒
                mPosition = 16;
                break;
            case Calendar: //日历提醒
                mPosition = 32;
                break;
            case Email: //邮件提醒
                mPosition = 64;
                break;
            case Other2: //预留
                mPosition = 128;
                break;
            case QQ: //QQ
                mPosition = 256;
                break;
            case WeChat: //微信
                mPosition = 512;
                break;
            case TencentWeiBo: //腾讯微博
                mPosition = 1024;
                break;
            case Skype: //Skype
                mPosition = 2048;
                break;
            case Weibo: //微博
                mPosition = 4096;
                break;
            case Facebook: //Facebook
                mPosition = 8192;
                break;
            case Twitter: //Twitter
                mPosition = 16384;
                break;
            case Whatsapp: //Whatsapp
                mPosition = 32768;
                break;
            default:
                break;
        }
    }

    @Override
    public byte[] make() {
        byte[] result = new byte[]{(byte) 0x24, 5, 2, 2, 1, 0, 0, 0};
        result[1] = (byte) makeProtocolLength(result);
        // The mask goes high byte first, unlike NotifyApi. For example, WeChat (512) gives byte 5
        // = 0x02 and byte 6 = 0x00.
        result[5] = (byte) (mPosition >> 8);
        result[6] = (byte) (mPosition);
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

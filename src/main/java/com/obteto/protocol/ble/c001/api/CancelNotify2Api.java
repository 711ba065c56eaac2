/*
 * Builds the frame that turns on one cancel-push bit for a single message type. The constructor
 * maps the type to a bit in a 16-bit mask. make() splits that mask across bytes 5 and 6.
 * callback() accepts the reply only when isNormalAck recognises it.
 */
package com.obteto.protocol.ble.c001.api;

import com.obteto.core.component.model.api.MessageType;

/**
 * Byte[5]~Byte[6] 各bit位置1，设置对应的取消push提醒的状态.
 */
public class CancelNotify2Api extends BaseBleApiService {
    /**
     * One bit is set per instance, and message types with no case below leave this at 0, so both
     * mask bytes then go out as zero.
     */
    private long mPosition;

    public CancelNotify2Api(int BleCallbackTag, MessageType messageType) {
        super(BleCallbackTag);
        // DingDing, Other1 and Other2 take bits 0, 1 and 7. The other types take bits 2–6 and 8–15
        // in case order.
        switch (messageType) {
            case Call:
                mPosition = 1 << 2;
                break;
            case Message:
                mPosition = 1 << 3;
                break;
            case MissCall:
                mPosition = 1 << 4;
                break;
            case Calendar:
                mPosition = 1 << 5;
                break;
            case Email:
                mPosition = 1 << 6;
                break;
            case QQ:
                mPosition = 1 << 8;
                break;
            case WeChat:
                mPosition = 1 << 9;
                break;
            case TencentWeiBo:
                mPosition = 1 << 10;
                break;
            case Skype:
                mPosition = 1 << 11;
                break;
            case Weibo:
                mPosition = 1 << 12;
                break;
            case Facebook:
                mPosition = 1 << 13;
                break;
            case Twitter:
                mPosition = 1 << 14;
                break;
            case Whatsapp:
                mPosition = 1 << 15;
                break;
            case DingDing:
                mPosition = 1 << 0;
                break;
            case Other1:
                mPosition = 1 << 1;
                break;
            case Other2:
                mPosition = 1 << 7;
                break;
        }
    }

    @Override
    public boolean success(byte[] datas, byte mi) {
        return true;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] datas, byte mi) {
        return isNormalAck(datas);
    }

    @Override
    public byte[] make() {
        byte[] ret = {0x24, 0x05, 0x02, 0x02, 0x02, 0x00, 0x00, 0x00};
        ret[1] = (byte) makeProtocolLength(ret);
        // The high byte of the mask goes first. WeChat's 1 << 9 = 0x0200 gives ret[5] = 0x02 and
        // ret[6] = 0x00, while Call's 1 << 2 gives 0x00 and 0x04.
        ret[5] = (byte) (mPosition >> 8);
        ret[6] = (byte) mPosition;
        ret[7] = makeProtocolCheck(ret);
        return ret;
    }
}

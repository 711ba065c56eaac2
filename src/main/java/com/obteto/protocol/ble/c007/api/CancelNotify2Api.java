/*
 * Turns off notifications for one message type. The MessageType is mapped to a single-bit mask,
 * which is sent as four big-endian bytes in a 13-byte frame. The frame layout and reply checks are
 * the same as in CancelNotifyApi, which takes the mask as a raw value instead. A reply matches
 * when the inherited ack check passes and byte 4 equals the tag, and success needs byte 5 to be
 * zero.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.core.component.model.api.MessageType;

public class CancelNotify2Api extends BaseBleApiService {
    /**
     * Bit mask for the type to cancel. A type with no case in the switch leaves it at 0.
     */
    private long mPosition;

    public CancelNotify2Api(int tag, MessageType type) {
        super(tag);
        // Each case sets exactly one bit: QQ is bit 0 and WeChat bit 1, and bits 2, 9 and 15 are
        // never assigned. Switching on a null enum throws NullPointerException.
        switch (type) {
            case QQ:
                mPosition = 1;
                break;
            case WeChat:
                mPosition = 2;
                break;
            case Skype:
                mPosition = 1 << 3;
                break;
            case Weibo:
                mPosition = 1 << 4;
                break;
            case Facebook:
                mPosition = 1 << 5;
                break;
            case Twitter:
                mPosition = 1 << 6;
                break;
            case Whatsapp:
                mPosition = 1 << 7;
                break;
            case Line:
                mPosition = 1 << 8;
                break;
            case Call:
                mPosition = 1 << 10;
                break;
            case Message:
                mPosition = 1 << 11;
                break;
            case MissCall:
                mPosition = 1 << 12;
                break;
            case Calendar:
                mPosition = 1 << 13;
                break;
            case Email:
                mPosition = 1 << 14;
                break;
            case Contact:
                // Masks from bit 16 upward no longer fit in two bytes, so make() sends all four.
                // For example, Instagram's 1 << 21 = 0x200000 is sent as 00 20 00 00.
                mPosition = 1 << 16;
                break;
            case Tim:
                mPosition = 1 << 17;
                break;
            case TaoBao:
                mPosition = 1 << 18;
                break;
            case JD:
                mPosition = 1 << 19;
                break;
            case DingDing:
                mPosition = 1 << 20;
                break;
            case Instagram:
                mPosition = 1 << 21;
                break;
        }
    }

    @Override
    public boolean callback(byte[] values, byte tag) {
        return isNormalAck(values, tag) && values[4] == tag;
    }

    @Override
    public boolean success(byte[] values, byte tag) {
        return isNormalAck(values, tag) && values[5] == 0x00;
    }

    @Override
    public byte[] make() {
        byte[] ret = new byte[]{0x23, 0x01, 0x07, 0x31, 0x00, 0x04, 0x03, 0x04, 0, 0, 0, 0, 0};
        ret[2] = (byte) makeProtocolLength(ret);
        ret[4] = (byte) mTag;
        // The mask is sent most significant byte first. For example, Call's 1 << 10 = 0x400
        // becomes 00 00 04 00.
        ret[8] = (byte) (mPosition >> 24);
        ret[9] = (byte) (mPosition >> 16);
        ret[10] = (byte) (mPosition >> 8);
        ret[11] = (byte) mPosition;
        ret[12] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public boolean answer() {
        return true;
    }
}

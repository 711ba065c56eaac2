/*
 * Sends one command that tells the C007 to turn on a single notification type. The constructor
 * maps a MessageType to a one-bit mask, and make writes that mask high byte first into bytes 8 to
 * 11 of a thirteen-byte frame. callback and success then read the device's acknowledgement.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.core.component.model.api.MessageType;
import com.obteto.core.util.LogUtils;

/**
 * 命令：
 * 1.告诉C007打开某个通知 APP→C007
 */
public class Notify2Api extends BaseBleApiService {
    /**
     * Bit mask for the chosen type; a type with no case in the switch leaves it at 0, so the frame
     * then carries four zero bytes.
     */
    private long mPosition;

    public Notify2Api(int sendPort, MessageType messageType) {
        super(sendPort);
        LogUtils.file("消息提醒", messageType);
        // Each case sets exactly one bit, and bits 2, 9 and 15 are not set by any case; for
        // example Call is bit 10 (1024) and Contact is bit 16 (65536).
        switch (messageType) {
            case QQ:
                mPosition = 1;
                break;
            case WeChat:
                mPosition = 2;
                break;
            case Skype:
                mPosition = 8;
                break;
            case Weibo:
                mPosition = 16;
                break;
            case Facebook:
                mPosition = 32;
                break;
            case Twitter:
                mPosition = 64;
                break;
            case Whatsapp:
                mPosition = 128;
                break;

            case Line:
                mPosition = 256;
                break;

            case Call:
                mPosition = 1024;
                break;

            case Message:
                mPosition = 2048;
                break;

            case MissCall:
                mPosition = 4096;
                break;

            case Calendar:
                mPosition = 8192;
                break;

            case Email:
                mPosition = 16384;
                break;

            case Contact:
                mPosition = 65536;
                break;

            case Tim:
                mPosition = 131072;
                break;

            case TaoBao:
                mPosition = 262144;
                break;
            case JD:
                mPosition = 524288;
                break;

            case DingDing:
                mPosition = 1048576;
                break;

            case Instagram:
                mPosition = 2097152;
                break;

        }
    }

    @Override
    public boolean callback(byte[] data, byte flow) {
        // Accepts a normal acknowledgement only when its byte 4 equals the flow value passed in.
        return this.isNormalAck(data, flow) && (data[4] == flow);
    }

    @Override
    public boolean success(byte[] data, byte flow) {
        // Counts as success only when byte 5 of the acknowledgement is 0.
        return this.isNormalAck(data, flow) && (data[5] == 0x00);
    }

    @Override
    public byte[] make() {
        byte[] v = new byte[]{
                (byte) 0x23, 0x01,    //Head
                (byte) 0x07,    /* Length*/
                (byte) 0x31, /* Port*/
                (byte) 0x0,
                (byte) 0x04, 0x03, (byte) 0x01,    //Command
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x02,//Position
                (byte) 0x00//Checkout
        };
        v[2] = (byte) makeProtocolLength(v);
        v[4] = (byte) mTag;

        // The shifts split the mask high byte first: Instagram 2097152 (0x200000) gives 00 20 00
        // 00, and Call 1024 gives 00 00 04 00.
        v[8] = (byte) (mPosition >> 24);
        v[9] = (byte) (mPosition >> 16);
        v[10] = (byte) (mPosition >> 8);
        v[11] = (byte) mPosition;

        // The checksum is computed last, after the length, tag and mask are in place.
        v[12] = makeProtocolCheck(v);
        return v;

    }

    @Override
    public boolean answer() {
        return true;
    }
}

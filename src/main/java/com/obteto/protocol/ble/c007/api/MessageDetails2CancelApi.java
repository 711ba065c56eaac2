/*
 * Tells the device to cancel a message identified by a 32-bit type and a 16-bit id, both
 * big-endian, in a 15-byte frame. callback accepts any reply that passes isNormalAck without
 * comparing byte 4 to the tag. success always returns true, so the reply's status byte is not
 * examined.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 通知蓝牙设备某条消息已被取消
 */
public class MessageDetails2CancelApi extends BaseBleApiService {

    private int mMessageType;
    private int mMessageId;

    public MessageDetails2CancelApi(int tag, int messageType, int messageId) {
        super(tag);
        mMessageType = messageType;
        mMessageId = messageId;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte flow) {
        return isNormalAck(bytes, flow);
    }

    @Override
    public boolean success(byte[] bytes, byte flow) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] data = {(byte) 0x23, (byte) 0x01, (byte) 0x07, (byte) 0X31, (byte) 0X00,
                (byte) 0X04, (byte) 0X03, (byte) 0X14,                      //数据包协议类控制头，用于标识该数据包
                (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00,        //要取消的消息类型
                (byte) 0X00, (byte) 0X00,                                    //消息ID
                (byte) 0X00};                                                //checksum

        data[2] = (byte) makeProtocolLength(data);
        data[4] = (byte) mTag;

        // Unlike the message detail frames, the type takes four bytes here; e.g. type 0x00000102
        // is written as 00 00 01 02.
        data[8] = (byte) (mMessageType >> 24);
        data[9] = (byte) (mMessageType >> 16);
        data[10] = (byte) (mMessageType >> 8);
        data[11] = (byte) mMessageType;
        // Only the low 16 bits of mMessageId are sent.
        data[12] = (byte) (mMessageId >> 8);
        data[13] = (byte) mMessageId;
        data[14] = makeProtocolCheck(data);
        return data;
    }
}

/*
 * Wraps one segment of message content in a frame. A 12-byte header carries a one-byte message
 * type, a 16-bit message id and a segment index, followed by the caller's bytes and then a
 * checksum. Replies are matched and judged only by the tag echoed in byte 4.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 同步消息详情给蓝牙设备
 */
public class MessageDetails2Api extends BaseBleApiService {

    private int mMessageType;
    private int mMessageId;
    private int mIndex;
    private byte[] mMessage;

    public MessageDetails2Api(int tag, int messageType, int messageId, int index, byte[] message) {
        super(tag);
        mMessageType = messageType;
        mMessageId = messageId;
        mIndex = index;
        mMessage = message;
    }

    @Override
    public boolean answer() {
        return false;
    }

    @Override
    public boolean callback(byte[] bytes, byte flow) {
        return flow == bytes[4];
    }

    @Override
    public boolean success(byte[] bytes, byte flow) {
        return flow == bytes[4];
    }

    @Override
    public byte[] make() {
        byte[] data = {(byte) 0x23, (byte) 0x01, (byte) 0x00, (byte) 0X31, (byte) 0X00, (byte) 0X80,
                (byte) 0X03, (byte) 0X16, (byte) 0X00,                    //数据包协议类控制头，用于标识该数据包
                (byte) 0X00, (byte) 0X00,                                    //消息id
                (byte) 0X00};                                                //消息分段索引

        // The frame is header plus message plus one checksum byte, so a 20-byte message gives a
        // 33-byte frame; mMessage must not be null.
        byte[] newTypeData = new byte[data.length + mMessage.length + 1];    //1bytes for checksum
        System.arraycopy(data, 0, newTypeData, 0, 12);
        System.arraycopy(mMessage, 0, newTypeData, 12, mMessage.length);


        //固定字段
        newTypeData[2] = (byte) makeProtocolLength(newTypeData);
        newTypeData[4] = (byte) mTag;
        // Only the low 8 bits of mMessageType and of mIndex fit into their single bytes.
        newTypeData[8] = (byte) mMessageType;

        newTypeData[9] = (byte) (mMessageId >> 8);    //消息id
        newTypeData[10] = (byte) (mMessageId);

        newTypeData[11] = (byte) mIndex;

        newTypeData[newTypeData.length - 1] = makeProtocolCheck(newTypeData);
        return newTypeData;
    }
}

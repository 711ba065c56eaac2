/*
 * Wraps one segment of message content behind a 10-byte header that holds a one-byte message type
 * and a segment index, with a checksum appended after the caller's bytes. It carries no message
 * id, unlike MessageDetails2Api with its 12-byte header. Replies are matched and judged only by
 * the tag in byte 4.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 同步消息详情给蓝牙设备
 */
public class MessageDetailsApi extends BaseBleApiService {

    private int mMessageType;
    private int mIndex;
    private byte[] mMessage;

    public MessageDetailsApi(int tag, int messageType, int index, byte[] message) {
        super(tag);
        mMessageType = messageType;
        mIndex = index;
        mMessage = message;
    }

    @Override
    public boolean answer() {
        return false;
    }

    @Override
    public boolean callback(byte[] bytes, byte flow) {
        //        判断第四位的流水号与发送的流水号是否一致,暂时只判断流水号就行
        return flow == bytes[4];
    }

    @Override
    public boolean success(byte[] bytes, byte flow) {
//        判断第四位的流水号与发送的流水号是否一致,暂时只判断流水号就行
        return flow == bytes[4];
    }


    @Override
    public byte[] make() {
        byte[] data = {(byte) 0x23, (byte) 0x01, (byte) 0x00, (byte) 0X31, (byte) 0X00, (byte) 0X80,
                (byte) 0X03, (byte) 0X06, (byte) 0X00,                    //数据包协议类控制头，用于标识该数据包
                (byte) 0X00,};                                                //消息分段索引

        // A 5-byte message gives a 16-byte frame: the header in bytes 0 to 9, the message in 10 to
        // 14 and the checksum in 15.
        byte[] newTypeData = new byte[data.length + mMessage.length + 1];    //1bytes for checksum
        System.arraycopy(data, 0, newTypeData, 0, 10);
        System.arraycopy(mMessage, 0, newTypeData, 10, mMessage.length);


        //固定字段
        newTypeData[2] = (byte) makeProtocolLength(newTypeData);
        newTypeData[4] = (byte) mTag;

        // Only the low 8 bits of mMessageType and of mIndex are kept.
        newTypeData[8] = (byte) mMessageType;
        newTypeData[9] = (byte) mIndex;


        newTypeData[newTypeData.length - 1] = makeProtocolCheck(newTypeData);
        return newTypeData;
    }
}

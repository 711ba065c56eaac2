/*
 * Turns do-not-disturb on or off with a single flag byte in a 10-byte frame. Replies must be
 * normal acks that echo the tag, and success needs a zero status in byte 5.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 勿扰开关设置
 */
public class NotDisturbSwitchSettingApi extends BaseBleApiService {

    private boolean mOpen;

    public NotDisturbSwitchSettingApi(int tag, boolean open) {
        super(tag);
        mOpen = open;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte flow) {
        // Byte 4 must equal the tag, so an ack for a different request is not taken as this one's.
        return isNormalAck(bytes, flow) && bytes[4] == flow;
    }

    @Override
    public boolean success(byte[] bytes, byte flow) {
        return isNormalAck(bytes, flow) && bytes[5] == 0;
    }

    @Override
    public byte[] make() {
        byte[] data = {(byte) 0x23, (byte) 0x01, (byte) 0x04, (byte) 0X31, (byte) 0X00,
                (byte) 0X01, (byte) 0X03, (byte) 0X61, (byte) 0X00,        //数据包协议类控制头，用于标识该数据包
                (byte) 0X00};

        //固定字段
        data[2] = (byte) makeProtocolLength(data);
        data[4] = (byte) mTag;
        data[8] = mOpen ? (byte) (1) : (byte) (0); // 0是关闭，1是开启

        data[9] = makeProtocolCheck(data);
        return data;
    }
}

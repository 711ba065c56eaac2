/*
 * Builds a 7-byte acknowledgement frame with the tag in byte 4, a status in byte 5 and a checksum
 * in byte 6. This is the same layout the setting commands here read when they compare byte 4 with
 * the tag and byte 5 with zero. Its own reply checks compare only byte 4.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 正常回复
 */
public class NormalAckApi extends BaseBleApiService {

    private int mStatus;

    public NormalAckApi(int tag, int status) {
        super(tag);
        mStatus = status;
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
        byte[] data = {(byte) 0x23, (byte) 0x01, (byte) 0x01, (byte) 0X31, (byte) 0X00, (byte) 0X00,//数据包协议类控制头，用于标识该数据包
                (byte) 0X00};

        data[2] = (byte) makeProtocolLength(data);
        data[4] = (byte) mTag;
        data[5] = (byte) mStatus;
        data[6] = makeProtocolCheck(data);
        return data;
    }
}

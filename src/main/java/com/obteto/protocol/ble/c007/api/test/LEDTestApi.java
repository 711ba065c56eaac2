package com.obteto.protocol.ble.c007.api.test;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;

/**
 * 打开 / 关闭七彩灯
 * Open / Close Seven-color Lights
 */
public class LEDTestApi extends BaseBleApiService {

    private int mNumber;
    private int mStatus;
    private int mCycle;

    public LEDTestApi(int tag, int number, int status, int cycle) {
        super(tag);
        mNumber = number;
        mStatus = status;
        mCycle = cycle;
    }

    @Override
    public byte[] make() {
        //  发送数据
        //  Send Data
        byte[] makes = new byte[]{0x23, 0x01, 0x03, 0x31, 0x00, 0x04, 0x04, 0x05, 0x00, 0x00, 0x00, 0x00};
        // Byte 2 is replaced by the computed length; number, status and cycle each get one byte,
        // so values above 255 wrap.
        makes[2] = (byte) makeProtocolLength(makes);
        makes[4] = (byte) mTag;
        makes[8] = (byte) mNumber;
        makes[9] = (byte) mStatus;
        makes[10] = (byte) mCycle;
        // Computed last so it covers all three fields.
        makes[11] = makeProtocolCheck(makes);
        return makes;
    }

    @Override
    public boolean callback(byte[] b, byte flag) {
        //  2、蓝牙返回数据
        //  Bluetooth returns the data
        return isNormalAck(b, flag);
    }

    @Override
    public boolean success(byte[] b, byte flag) {
        //  是否校验成功
        //  Is the data successful
        return true;
    }

    @Override
    public boolean answer() {
        //  是否需要回复
        //  Do you need to reply
        return true;
    }
}

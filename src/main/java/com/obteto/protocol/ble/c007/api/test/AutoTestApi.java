package com.obteto.protocol.ble.c007.api.test;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;

/**
 * 自动测试开关
 * On / Shutdown Automatic Tests
 */
public class AutoTestApi extends BaseBleApiService {

    private boolean mStatus;

    public AutoTestApi(int tag, boolean status) {
        super(tag);
        mStatus = status;
    }

    @Override
    public byte[] make() {
        //  发送数据
        //  Send Data
        byte[] makes = new byte[]{0x23, 0x01, 0x03, 0x31, 0x00, 0x04, 0x04, 0x02, 0x00, 0x00};
        // Byte 2 is a placeholder replaced by the computed length.
        makes[2] = (byte) makeProtocolLength(makes);
        makes[4] = (byte) mTag;
        // The boolean goes out as 0x01 for on and 0x00 for off.
        makes[8] = (byte) (mStatus ? 0x01 : 0x00);
        // Written last so the check includes the status byte.
        makes[9] = makeProtocolCheck(makes);
        return makes;
    }

    @Override
    public boolean callback(byte[] b, byte flag) {
        ////  2、蓝牙返回数据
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

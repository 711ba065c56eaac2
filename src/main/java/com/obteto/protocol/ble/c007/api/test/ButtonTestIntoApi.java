package com.obteto.protocol.ble.c007.api.test;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;

/**
 * 按钮测试（进入）
 * Button test(Into)
 */
public class ButtonTestIntoApi extends BaseBleApiService {

    public ButtonTestIntoApi(int tag) {
        super(tag);
    }

    @Override
    public byte[] make() {
        //  发送数据
        //  Send Data
        byte[] makes = new byte[]{0x23, 0x01, 0x03, 0x31, 0x00, 0x04, 0x04, 0x09, 0x00};
        // Byte 2 is replaced by the computed length; this frame has no payload, so the check goes
        // at byte 8.
        makes[2] = (byte) makeProtocolLength(makes);
        makes[4] = (byte) mTag;
        // The check byte follows the header directly because this frame carries no fields.
        makes[8] = makeProtocolCheck(makes);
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

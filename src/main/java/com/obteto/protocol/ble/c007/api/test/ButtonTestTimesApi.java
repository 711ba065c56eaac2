package com.obteto.protocol.ble.c007.api.test;

import com.obteto.protocol.ble.c007.api.BaseModelApiService;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 按钮测试（获取次数）
 * Button test(Get times)
 * 8：ACK
 * 4：正常应答 inner operation
 * 9：按钮测试次数 Number of button tests
 */
public class ButtonTestTimesApi extends BaseModelApiService<Long> {

    private int mId;

    public ButtonTestTimesApi(int tag, int id) {
        super(tag);
        mId = id;
    }

    @Override
    public byte[] make() {
        //  发送数据
        //  Send Data
        byte[] makes = new byte[]{0x23, 0x01, 0x03, 0x31, 0x00, 0x02, 0x04, 0x09, 0x00, 0x00};
        // Byte 2 is replaced by the computed length; the ID gets a single byte, so values above
        // 255 wrap.
        makes[2] = (byte) makeProtocolLength(makes);
        makes[4] = (byte) mTag;
        makes[8] = (byte) mId;
        makes[9] = makeProtocolCheck(makes);
        return makes;
    }

    @Override
    public boolean callback(byte[] b, byte flag) {
        //  2、蓝牙返回数据
        //  Bluetooth returns the data
        if (b.length < 11) {
            return false;
        } else if (8 != ByteHelper.calculateHigh(b[5])) {
            return false;
        } else if (4 != ByteHelper.calculateHigh(b[6])) {
            return false;
        } else if (9 != ByteHelper.calculateHigh(b[7])) {
            return false;
        }
        return true;
    }

    @Override
    public Long onSuccess(byte[] b) {
        //  解析按钮测试次数
        //  Parse the number of button tests
        return Long.valueOf("" + ByteHelper.calculateHigh(b[8], b[9], b[10], b[11]));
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

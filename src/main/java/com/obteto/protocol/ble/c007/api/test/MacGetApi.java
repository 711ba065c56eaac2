package com.obteto.protocol.ble.c007.api.test;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 获取 MAC
 * Get MAC
 */
public class MacGetApi extends BaseBleApiService {

    public MacGetApi(int tag) {
        super(tag);
    }

    @Override
    public byte[] make() {
        //  发送数据
        //  Send Data
        byte[] makes = new byte[]{0x23, 0x01, 0x03, 0x31, 0x00, 0x02, 0x01, 0x11, 0x00};
        makes[2] = (byte) makeProtocolLength(makes);
        makes[4] = (byte) mTag;
        makes[8] = makeProtocolCheck(makes);
        return makes;
    }

    @Override
    public boolean callback(byte[] b, byte flag) {
        //  2、蓝牙返回数据
        //  Bluetooth returns the data
        if (b.length < 15) {
            return false;
        } else if (128 != ByteHelper.calculateHigh(b[5])) {
            return false;
        } else if (1 != ByteHelper.calculateHigh(b[6])) {
            return false;
        } else if (17 != ByteHelper.calculateHigh(b[7])) {
            return false;
        }
        return true;
    }

    @Override
    public String onSuccess(byte[] b) {
        // Cuts the six bytes that make up the MAC.
        byte[] byte1 = ByteHelper.cutBytes(b, 8, 14);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < byte1.length; i++) {
            if (i != byte1.length - 1) {
                // Each byte is appended as two hex digits; for example 0xAB
                // appears as AB, giving text like 0C:AB:...
                sb.append(String.format("%02X", byte1[i] & 0xFF)).append(":");
            } else {
                sb.append(String.format("%02X", byte1[i] & 0xFF));
            }
        }
        return sb.toString();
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

/*
 * Builds a 12-byte frame that starts or stops upload for a 16-bit sensor type. It recognises the
 * reply by three header bytes, and the reply is read on the separate channel named by
 * callbackChannel.
 */
package com.obteto.protocol.ble.c007.api.test;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 打开 / 关闭传感器上传
 * Open / close the sensor upload
 */
public class CallSensorUploadApi extends BaseBleApiService {

    private boolean mStart;

    private int mType;

    public CallSensorUploadApi(int tag, int type, boolean start) {
        super(tag);
        mType = type;
        mStart = start;
    }

    @Override
    public byte[] make() {
        //  发送数据
        //  Send Data
        byte[] makes = new byte[]{0x23, 0x01, 0x06, 0x31, 0x00, 0x04, 0x05, 0x01, 0x00, 0x00, 0x00, 0x00};
        makes[2] = (byte) makeProtocolLength(makes);
        makes[4] = (byte) mTag;
        // The type goes big-endian into bytes 8 and 9, so type 0x0102 becomes 0x01, 0x02.
        makes[8] = (byte) (mType >> 8);
        makes[9] = (byte) mType;
        // The encoding is inverted: start true sends 0x00 and false sends 0x01.
        makes[10] = (byte) (mStart ? 0x00 : 0x01);
        makes[11] = makeProtocolCheck(makes);
        return makes;
    }

    /**
     * A reply needs at least 8 bytes, with bytes 5, 6 and 7 reading 1, 240 and 1 through
     * ByteHelper.calculateHigh; anything else is not taken as this command's reply.
     */
    @Override
    public boolean callback(byte[] b, byte flag) {

        //  2、蓝牙返回数据
        //  Bluetooth returns the data
        if (b.length <= 7) {
            return false;
        } else if (1 != ByteHelper.calculateHigh(b[5])) {
            return false;
        } else if (240 != ByteHelper.calculateHigh(b[6])) {
            return false;
        } else if (1 != ByteHelper.calculateHigh(b[7])) {
            return false;
        }
        return true;
    }

    @Override
    public String callbackChannel() {
        return "0000a802-0000-1000-8000-00805f9b34fb";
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

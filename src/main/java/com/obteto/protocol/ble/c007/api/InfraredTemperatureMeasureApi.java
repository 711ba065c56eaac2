/*
 * Requests an infrared temperature measurement and returns it as a Float. make writes the type
 * selector into byte 8 before computing the check byte. callback accepts replies of at least
 * eleven bytes whose bytes 5, 6 and 7 are 128, 5 and 4.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 请求测量红外的温度
 */
public class InfraredTemperatureMeasureApi extends BaseModelApiService<Float> {

    private int mType; //0：接收不同通道修改  1：接受固定红外精度值

    public InfraredTemperatureMeasureApi(int tag, int type) {
        super(tag);

        mType = type;
    }

    @Override
    public byte[] make() {
        byte[] buffer = {35, 1, 3, 49, 0, 4, 5, 4, 0, 0};

        buffer[2] = (byte)makeProtocolLength(buffer);
        buffer[4] = (byte)mTag;
        buffer[8] = (byte)mType;
        buffer[9] = makeProtocolCheck(buffer);
        return buffer;
    }

    @Override
    public Float onSuccess(byte[] data) {
        // Bytes 9 and 10 are scaled down by ten with no sign handling, so a reading of 365 returns
        // 36.5.
        int temp = ByteHelper.calculateHigh(data[9], data[10]);
        return temp / 10.0f;
    }

    @Override
    public boolean callback(byte[] data, byte tag) {
        int pos = 5;
        int count = data.length;

        // Eleven bytes cover index 10, which onSuccess reads.
        if (count < pos + 6) {
            return false;
        }

        int status = ByteHelper.calculateHigh(data[pos]);

        pos++;

        int state = ByteHelper.calculateHigh(data[pos]);

        pos++;

        int type = ByteHelper.calculateHigh(data[pos]);

        return 128 == status && 5 == state && 4 == type;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] data, byte check) {
        return true;
    }
}

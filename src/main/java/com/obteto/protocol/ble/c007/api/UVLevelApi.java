/*
 * Queries the device's UV reading and reports it as a whole-number index string. callback()
 * recognises the reply by three header bytes. onSuccess() takes a raw count from bytes 12 and 13,
 * rounds it through calculateUv() to half steps capped at 15, and then drops the fraction.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 读取紫外线数据
 */
public class UVLevelApi extends BaseBleApiService {

    public UVLevelApi(int tag) {
        super(tag);
    }

    @Override
    public boolean callback(byte[] values, byte flow) {
        // The header fields are at indexes 5 to 7, so a reply shorter than 8 bytes cannot match.
        if (values.length < 8) return false;

        int category = ByteHelper.calculateHigh(values[5]);
        int type = ByteHelper.calculateHigh(values[6]);
        int keys = ByteHelper.calculateHigh(values[7]);

        return (0x80 == category && 0x05 == type && 0x02 == keys);
    }

    @Override
    public byte[] make() {
        byte[] sendData = {0x23, 0x01, 0x03, 0x31, 0x00, 0x04, 0x05, 0x02, 0x00};
        sendData[4] = (byte) mTag;
        sendData[8] = makeProtocolCheck(sendData);
        return sendData;
    }

    @Override
    public boolean success(byte[] values, byte flow) {
        return true;
    }

    @Override
    public String onSuccess(byte[] values) {
        // 目前去掉小数
        int uv = (int) calculateUv(ByteHelper.calculateLow(values[12], values[13]));
        return String.valueOf(uv);
    }

    /**
     * 计算UV指数值
     *
     * @param uvCount 设备上报的原始值
     * @return UV指数，最大为15
     */
    public float calculateUv(int uvCount) {
        float uv;
        // Integer division here: 220 gives 2.0, 260 gives 2.5 and 190 gives 2.0.
        if ((uvCount % 100) < 30) {
            uv = uvCount / 100;
        } else if ((uvCount % 100) <= 80) {
            uv = (uvCount / 100) + 0.5f;
        } else if ((uvCount % 100) > 99) {
            uv = 0f;
        } else {
            uv = (uvCount / 100) + 1.0f;
        }
        // Results above 15 are clamped, so a count of 1660, which gives 16.5, becomes 15.
        uv = uv > 15 ? 15 : uv;
        return uv;
    }


    @Override
    public boolean answer() {
        return true;
    }
}

/*
 * Writes three unit settings in one frame with command 0x03 0x93 and accepts the normal
 * acknowledgement; SystemSettingStatus2Api reads the same three values back with that command.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 设置计量单位指令
 */
public class SystemSetting2Api extends BaseBleApiService {
    private int mMetricImperial;
    private int mTime;
    private int mTemp;

    public SystemSetting2Api(int tag, int metricImperial, int time, int temp) {
        super(tag);
        mMetricImperial = metricImperial;
        mTime = time;
        mTemp = temp;
    }

    @Override
    public boolean callback(byte[] bytes, byte service_index) {
        return isNormalAck(bytes, service_index);
    }

    @Override
    public byte[] make() {
        // Each int setting is cast to a byte, so only its low 8 bits are sent. Metric/imperial,
        // time and temperature go at offsets 8, 9 and 10, before the check byte.
        byte[] bytes = {(byte) 0x23, 0x01, 0x04, 0x31, 0x00, 0x01, 0x03, (byte) 0x93, 0x00, 0x00, 0x00, 0x00};
        bytes[2] = (byte) makeProtocolLength(bytes);
        bytes[4] = (byte) mTag;
        bytes[8] = (byte) mMetricImperial;
        bytes[9] = (byte) mTime;
        bytes[10] = (byte) mTemp;
        bytes[11] = makeProtocolCheck(bytes);
        return bytes;
    }

    @Override
    public boolean success(byte[] bytes, byte service_index) {
        return true;
    }

    @Override
    public boolean answer() {
        return true;
    }
}

/*
 * Builds the frame that turns the time-correction display mode on or off. The device's reply is
 * matched by its flow byte and accepted when its status byte is zero.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 时间校准数字表盘开关 / 显示模式
 */
public class TimeCorrectionModeApi extends BaseBleApiService {
    /**
     * 是否进入显示模式
     */
    private boolean isInto;

    public TimeCorrectionModeApi(int tag, boolean isInto) {
        super(tag);
        this.isInto = isInto;
    }

    @Override
    public boolean callback(byte[] values, byte flow) {
        return isNormalAck(values, flow) && values[4] == flow;
    }

    @Override
    public boolean success(byte[] values, byte flow) {
        return isNormalAck(values, flow) && values[5] == 0x00;
    }

    @Override
    public byte[] make() {
        byte[] values = {0x23, 0x01, 0x03, 0x31, 0x00, 0x04, 0x03, 0x31, 0x00, 0x00};
        values[2] = (byte) makeProtocolLength(values);
        values[4] = (byte) mTag;
        values[8] = (byte) (isInto ? 0x01 : 0x00);
        // The check byte is computed only after every other byte is set, because makeProtocolCheck
        // is handed the whole filled array.
        values[9] = makeProtocolCheck(values);
        return values;
    }

    @Override
    public boolean answer() {
        return true;
    }

}

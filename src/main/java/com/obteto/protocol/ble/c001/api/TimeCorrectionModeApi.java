/*
 * Enters or leaves the device's time-correction mode and expects an answer, which isNormalAck
 * confirms.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 描述: 进入/退出校时模式
 */
public class TimeCorrectionModeApi extends BaseBleApiService {
    private boolean isInto;
    public TimeCorrectionModeApi(int gennal,boolean isInto) {
        super(gennal);
        this.isInto = isInto;
    }

    @Override
    public boolean success(byte[] bytes, byte check) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] result = new byte[]{(byte) 0x24, 3, 2, 5, 1, 2};
        result[1] = (byte) makeProtocolLength(result);
        // Byte 4 is 1 to enter and 2 to leave. Byte 5 starts as 2 but is replaced by the check
        // byte, which is written after this step.
        result[4] = (byte) (isInto == true ? 1 : 2);
        result[5] = makeProtocolCheck(result);
        return result;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte check) {
        return isNormalAck(bytes);
    }
}

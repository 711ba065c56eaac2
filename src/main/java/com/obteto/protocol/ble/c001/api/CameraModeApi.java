package com.obteto.protocol.ble.c001.api;

/**
 * 获取/停止蓝牙模式
 * <p>
 * 要获取或停止蓝牙模式：
 * 比如：
 * 5/20 D:24 04 02 03 02 01 72
 * 5/20 I:24 04 02 03 02 FF D5->正常返回
 * 5/20 D:24 04 02 03 02 02 73
 * 5/20 I:24 04 02 03 02 FF D5->正常返回
 * Description
 * 命令符
 * 0x24
 * 长度
 * 0x04
 * 数据区
 * [0]0x02
 * Command
 * 0x03
 * [1]index
 * 0x02
 * [2]1：进入摄像模式
 * 2：停止摄像模式
 */
public class CameraModeApi extends BaseBleApiService {

    private boolean isInto;

    public CameraModeApi(int BleCallbackTag, boolean isInto) {
        super(BleCallbackTag);
        this.isInto = isInto;
    }

    @Override
    public boolean success(byte[] datas, byte mi) {
        return true;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] datas, byte mi) {
        return isNormalAck(datas);
    }

    @Override
    public byte[] make() {
        // Byte 1 is recomputed by makeProtocolLength, and byte 5 is overwritten below, so the
        // literal values there are placeholders in the template.
        byte[] ret = {0x24, 0x04, 0x02, 0x03, 0x02, 0x01, 0x00};
        ret[1] = (byte) makeProtocolLength(ret);
        ret[5] = (byte) (isInto ? 0x01 : 0x02);
        // The check byte must be computed last, after every other byte is final. Otherwise it
        // covers stale values.
        ret[6] = makeProtocolCheck(ret);
        return ret;
    }
}

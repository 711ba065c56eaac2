package com.obteto.protocol.ble.c001.api;

/**
 * 普通返回
 * 处理设备主动返回
 * Description
 * 命令符
 * 0x24
 * 长度
 * 0x02
 * 数据区
 * [0]Command id
 * 0x01
 * [1]Sequence
 * 0xAC
 * 备注
 * Command id：接收到的命令符
 * Sequence：为接收到的流水号
 */
public class NormalAckApi extends BaseBleApiService {


    public NormalAckApi(int BleCallbackTag) {
        super(BleCallbackTag);
    }

    @Override
    public boolean success(byte[] datas, byte mi) {
        // This class only stands in for unsolicited device acks. It claims no replies and builds
        // an empty frame.
        return false;
    }

    @Override
    public boolean answer() {
        return false;
    }

    @Override
    public boolean callback(byte[] datas, byte mi) {
        return false;
    }

    @Override
    public byte[] make() {
        return new byte[0];
    }
}

/*
 * Writes a new advertising name to the device. The name's characters are copied after an 8-byte
 * header, and the whole frame, checksum included, is capped at 20 bytes. success needs only
 * isNormalAck and reads no status byte.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 设置蓝牙广播名字
 */
public class ModifyBleNameApi extends BaseBleApiService {

    private String mBleName;

    public ModifyBleNameApi(int tag, String bleName) {
        super(tag);
        mBleName = bleName;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte flow) {
        return isNormalAck(bytes, flow) && bytes[4] == flow;
    }

    @Override
    public boolean success(byte[] bytes, byte flow) {
        return isNormalAck(bytes, flow);
    }


    @Override
    public byte[] make() {
        byte[] data = {(byte) 0x23, (byte) 0x01, (byte) 0x00, (byte) 0X31, (byte) 0X00, (byte) 0X01,
                (byte) 0X00, (byte) 0X03, (byte) 0X00,};                //数据包协议类控制头，用于标识该数据包
        char[] dataAppend = mBleName.toCharArray();

        // 包长最多20字节，名字从第8位开始写入
        byte[] newData = new byte[dataAppend.length + 9 > 20 ? 20 : 9 + dataAppend.length];
        for (int i = 0; i < newData.length - 1; i++) {
            if (i < 8) {
                newData[i] = data[i];
            } else {
                // Each char contributes only its low 8 bits.
                newData[i] = (byte) dataAppend[i - 8];
            }
        }
        //计算固定位置的值
        newData[2] = (byte) makeProtocolLength(newData);
        newData[4] = (byte) mTag;
        newData[newData.length - 1] = makeProtocolCheck(newData);
        return newData;
    }
}

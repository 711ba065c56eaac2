/*
 * Queries the C007 for one day's step count. make sends a nine-byte request with command bytes
 * 0x10 0x03, callback accepts the reply whose bytes 5 to 7 are 8, 16 and 3, and onSuccess reads
 * the count from bytes 8 and 9.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

/**
 * @Description 命令：获取一天的步数统计
 */
public class OneDayStepApi extends BaseModelApiService<Integer> {

    public OneDayStepApi(int port) {
        super(port);
    }

    @Override
    public boolean callback(byte[] data, byte flow) {
        if (data.length <= 7) {
            return false;
        }
        int port = ByteHelper.calculateHigh(data[5]);
        int mtu = ByteHelper.calculateHigh(data[6]);
        int type = ByteHelper.calculateHigh(data[7]);
        // 16 is 0x10, so the accepted reply repeats the request's command bytes 0x10 0x03 in its
        // bytes 6 and 7.
        return (8 == port) && (16 == mtu) && (3 == type);
    }

    @Override
    public boolean success(byte[] data, byte flow) {
        return data.length > 7;
    }


    @Override
    public byte[] make() {
        byte[] analyze = {
                (byte) 0x23, 0x01, (byte) 0x03,//Head
                (byte) 0x31, 0x00,
                (byte) 0x02,    //Mtu
                (byte) 0x10, (byte) 0x03,//Command
                (byte) 0x00
        };
        analyze[2] = (byte)makeProtocolLength(analyze);
        analyze[4] = (byte)mTag;
        analyze[8] = makeProtocolCheck(analyze);

        return analyze;
    }

    @Override
    public Integer onSuccess(byte[] data) {
        // Both bytes are passed to ByteHelper.calculateHigh in frame order, byte 8 first.
        return ByteHelper.calculateHigh(data[8], data[9]);
    }

    @Override
    public boolean answer() {
        return true;
    }
}

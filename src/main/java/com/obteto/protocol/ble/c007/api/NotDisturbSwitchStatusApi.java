/*
 * Builds the request that asks the C007 for its do-not-disturb switch and reads the reply as a
 * Boolean. make fills a nine-byte frame, callback picks out the matching reply, and onSuccess
 * turns byte 8 of that reply into the result.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 命令：获取勿扰开关状态 APP→C007
 */
public class NotDisturbSwitchStatusApi extends BaseModelApiService<Boolean> {
    public NotDisturbSwitchStatusApi(int sendPort) {
        super(sendPort);
    }

    @Override
    public boolean callback(byte[] data, byte flow) {
        if (data.length <= 7) {
            return false;
        }
        int version = ByteHelper.calculateHigh(data[5]);
        int mtu = ByteHelper.calculateHigh(data[6]);
        int type = ByteHelper.calculateHigh(data[7]);
        // Byte 7 must be 97 (0x61), the same value make puts in its second command byte, and
        // checkFlow must also accept the frame.
        return (8 == version) && (3 == mtu) && (97 == type) && checkFlow(data);
    }

    @Override
    public byte[] make() {
        byte[] analyze = {
                (byte) 0x23, 0x01, (byte) 0x04,     //Head
                (byte) 0x31, 0x00,
                (byte) 0x02,//MTU
                (byte) 0x03, (byte) 0x61,   //Command
                (byte) 0x00         //Checksum
        };
        analyze[2] = (byte) makeProtocolLength(analyze);
        analyze[4] = (byte) mTag;
        analyze[8] = makeProtocolCheck(analyze);
        return analyze;
    }

    @Override
    public Boolean onSuccess(byte[] data) {
        int switchStatus = ByteHelper.calculateHigh(data[8]);
        // Only a value of 1 means on; 0 or any other value yields false.
        return 1 == switchStatus;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] data, byte flow) {
        return true;
    }
}

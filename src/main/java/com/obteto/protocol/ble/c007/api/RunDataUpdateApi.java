/*
 * Sends a ten-byte command with command bytes 0x04 0x12 0x02 whose byte 8 carries an on/off flag.
 * Any normal acknowledgement of at least seven bytes is accepted.
 */
package com.obteto.protocol.ble.c007.api;

/**
 *@功能描述 运动模式数据上报
 */

public class RunDataUpdateApi extends BaseBleApiService {

   private boolean mStatus;
    public RunDataUpdateApi(int sendPort,  boolean status) {
        super(sendPort);
        this.mStatus = status;
    }

    @Override
    public boolean callback(byte[] data, byte flow) {
        if (data.length < 7) {
            return false;
        }
        return this.isNormalAck(data,flow);
    }

    @Override
    public byte[] make() {
        byte[] sport = new byte[]{
                (byte) 0x23, 0x01,    //Head
                (byte) 0x4,    /* Length*/
                (byte) 0x31, /* Port*/
                (byte) 0x0,
                (byte) 0x04, (byte) 0x12, (byte) 0x02, //Command
                (byte) 0x00, // Status
                (byte)0x0  //Checkout
        };
        sport[2] = (byte) makeProtocolLength(sport);
        sport[4] = (byte)mTag;
        // true is sent as 1 and false as 0; no other value is possible.
        sport[8] = (byte)(mStatus ? 0x01 : 0x0);
        // Written last, once the status byte is set.
        sport[9] = makeProtocolCheck(sport);
        return sport;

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

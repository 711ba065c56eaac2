/*
 * Sends an interval value in an eleven-byte frame with command bytes 0x02 0x12 0x02 and the value
 * in bytes 8 and 9. Any normal acknowledgement of at least seven bytes is accepted.
 */
package com.obteto.protocol.ble.c007.api;

/**
 *@功能描述 运动模式上报数据的间隔时间
 */

public class RunDataUpdateTimeApi extends BaseBleApiService {

   private int mTime;
    public RunDataUpdateTimeApi(int sendPort,  int time) {
        super(sendPort);
        this.mTime = time;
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
                (byte) 0x02, (byte) 0x12, (byte) 0x02, //Command
                (byte)0x0, (byte)0x0, // Time
                (byte)0x0  //Checkout
        };
        sport[2] = (byte) makeProtocolLength(sport);
        sport[4] = (byte)mTag;
        // High byte first: 300 becomes 0x01 0x2C, and values above 65535 lose their upper bits.
        sport[8] = (byte)((mTime >> 8));
        sport[9] = (byte)mTime;
        // Index 0xa is byte 10, the last one, filled after both time bytes.
        sport[0xa] = makeProtocolCheck(sport);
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

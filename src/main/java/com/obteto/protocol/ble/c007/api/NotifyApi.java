/*
 * Sends the same open-notification frame as Notify2Api, but takes the raw bit mask from the caller
 * instead of mapping a MessageType. make writes the mask high byte first into bytes 8 to 11, and
 * callback and success check bytes 4 and 5 of the acknowledgement.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 命令：
 * 1.告诉C007打开某个通知 APP→C007
 */
public class NotifyApi extends BaseBleApiService {
    private long mPosition;

    public NotifyApi(int sendPort, long value) {
        super(sendPort);
        // Only the low 32 bits reach the frame; a value of 0x100000000 or more loses its upper
        // bits.
        mPosition = value;
    }

    @Override
    public boolean callback(byte[] data, byte flow) {
        return this.isNormalAck(data, flow) && (data[4] == flow);
    }

    @Override
    public boolean success(byte[] data, byte flow) {
        return this.isNormalAck(data, flow) && (data[5] == 0x00);
    }

    @Override
    public byte[] make() {
        byte[] v = new byte[]{
                (byte) 0x23, 0x01,    //Head
                (byte) 0x07,    /* Length*/
                (byte) 0x31, /* Port*/
                (byte) 0x0,
                (byte) 0x04, 0x03, (byte) 0x01,    //Command
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x02,//Position
                (byte) 0x00//Checkout
        };
        v[2] = (byte) makeProtocolLength(v);
        v[4] = (byte) mTag;

        v[8] = (byte) (mPosition >> 24);
        v[9] = (byte) (mPosition >> 16);
        v[10] = (byte) (mPosition >> 8);
        v[11] = (byte) mPosition;

        v[12] = makeProtocolCheck(v);
        return v;

    }

    @Override
    public boolean answer() {
        return true;
    }
}

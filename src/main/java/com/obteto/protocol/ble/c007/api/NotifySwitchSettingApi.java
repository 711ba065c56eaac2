/*
 * Sends the same on/off notification command as NotifySwitchSetting2Api, but the caller supplies
 * the whole 32-bit bitmap as one value. make writes it high byte first into bytes 8 to 11, so byte
 * 11 holds the lowest bits; a value of 0x83 sets only bits 0, 1 and 7 of byte 11.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 命令：
 * 1.告诉C007要关闭或打开那些通知 APP→C007
 */
public class NotifySwitchSettingApi extends BaseBleApiService {
    private long mPosition;

    public NotifySwitchSettingApi(int sendPort, long value) {
        super(sendPort);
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
                (byte) 0x01, 0x03, (byte) 0x02,    //Command
                (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                (byte) 0x00//Checkout
        };
        v[2] = (byte) makeProtocolLength(v);
        v[4] = (byte) mTag;

        // The 0xFF placeholders are replaced by the mask, so every bit that is clear in the value
        // is sent as 0.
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

/*
 * Sends a one-byte on/off setting and checks the device's acknowledgment.
 */
package com.obteto.protocol.ble.c007.api;

public class DisConnectRemindSettingApi extends BaseBleApiService {
    private boolean mRemind;

    public DisConnectRemindSettingApi(int tag, boolean remind) {
        super(tag);
        mRemind = remind;
    }

    @Override
    public boolean callback(byte[] values, byte packet) {
        // Matching needs a normal ack whose byte 4 equals the packet tag passed in.
        return isNormalAck(values, packet) && values[4] == packet;
    }

    @Override
    public boolean success(byte[] values, byte packet) {
        // A zero in byte 5 means the setting was accepted.
        return isNormalAck(values, packet) && values[5] == 0;
    }


    @Override
    public byte[] make() {
        byte[] temp = new byte[]{0x23, 0x01, 0x04, 0x31, 0x00, 0x01, 0x00, 0x11,
                0x00, 0x00};
        temp[2] = (byte) makeProtocolLength(temp);
        temp[4] = (byte) mTag;
        // True is sent as 1 and false as 0.
        temp[8] = (byte) (mRemind ? 1 : 0);
        temp[9] = makeProtocolCheck(temp);
        return temp;
    }

    @Override
    public boolean answer() {
        return true;
    }
}

/*
 * Writes a two-byte target value to the device and waits for a normal acknowledgement whose tag
 * byte matches the request.
 */
package com.obteto.protocol.ble.c007.api;

public class SportAimsSettingApi extends BaseBleApiService {

    private int mAims;

    public SportAimsSettingApi(int tag, int aims) {
        super(tag);
        mAims = aims;
    }

    @Override
    public byte[] make() {
        byte[] value = {0x23, 0x01, 0x05, 0x31, 0x00, 0x01, 0x10, 0x02, 0x00, 0x00, 0x00};
        value[2] = (byte) makeProtocolLength(value);
        value[4] = (byte) mTag;
        // The target is split high byte first: 10000 goes out as 0x27 then 0x10.
        value[8] = (byte) (mAims >> 8);
        value[9] = (byte) mAims;
        value[10] = makeProtocolCheck(value);
        return value;
    }

    @Override
    public boolean callback(byte[] value, byte packId) {

        return isNormalAck(value, packId) && value[4] == packId;
    }

    @Override
    public boolean success(byte[] value, byte packId) {

        // Success also needs a zero status byte at offset 5 of the acknowledgement.
        return isNormalAck(value, packId) && value[5] == 0;
    }

    @Override
    public boolean answer() {
        return true;
    }
}

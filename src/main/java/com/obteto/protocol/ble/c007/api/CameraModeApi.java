/*
 * Enters or leaves camera mode by putting 1 or 0 at index 8 of a 10-byte frame. A reply matches
 * when the inherited ack check passes and its byte 4 equals the tag. Success also needs byte 5 to
 * be zero.
 */
package com.obteto.protocol.ble.c007.api;

public class CameraModeApi extends BaseBleApiService {
    private boolean isInto;

    public CameraModeApi(int tag, boolean isInto) {
        super(tag);
        this.isInto = isInto;
    }

    @Override
    public boolean callback(byte[] values, byte tag) {
        // && short-circuits, so values[4] is read only after isNormalAck has returned true.
        return isNormalAck(values, tag) && values[4] == tag;
    }

    @Override
    public boolean success(byte[] values, byte tag) {
        return isNormalAck(values, tag) && values[5] == 0x00;
    }

    @Override
    public byte[] make() {
        byte[] ret = new byte[]{0x23, 0x01, 0x04, 0x31, 0x00, 0x04, 0x03, 0x21, 0x01, 0x00};
        ret[2] = (byte) makeProtocolLength(ret);
        ret[4] = (byte) mTag;
        ret[8] = (byte) (isInto ? 0x01 : 0x00);
        ret[9] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public boolean answer() {
        return true;
    }
}

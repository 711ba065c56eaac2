/*
 * Builds a 7-byte acknowledgement frame with the tag at byte 4 and a one-byte status at byte 5;
 * replies go through checkFlow and answer reports false.
 */
package com.obteto.protocol.ble.c007.api.ota;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;

public class ReplyNormalAckApi extends BaseBleApiService {

    private final int mStatus;

    public ReplyNormalAckApi(int tag, int status) {
        super(tag);
        mStatus = status;
    }

    @Override
    public byte[] make() {
        byte[] makes = new byte[]{0x23, 0x01, 0x01, 0x31, 0x00, 0x00, 0x00};
        makes[2] = (byte) makeProtocolLength((makes));
        makes[4] = (byte) mTag;
        makes[5] = (byte) mStatus;
        // The check byte is computed only after the tag and status are in place.
        makes[6] = makeProtocolCheck(makes);
        return makes;
    }

    @Override
    public boolean callback(byte[] b, byte flag) {
        return checkFlow(b);
    }

    @Override
    public boolean success(byte[] b, byte flag) {
        return true;
    }

    @Override
    public boolean answer() {
        return false;
    }
}

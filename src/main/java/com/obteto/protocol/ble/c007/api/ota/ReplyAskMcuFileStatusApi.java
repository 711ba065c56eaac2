/*
 * Builds a 12-byte frame carrying the tag, a 16-bit ID and a one-byte status, and accepts replies
 * that pass checkFlow.
 */
package com.obteto.protocol.ble.c007.api.ota;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;

public class ReplyAskMcuFileStatusApi extends BaseBleApiService {

    private final int mId;
    private final int mStatus;

    public ReplyAskMcuFileStatusApi(int tag, int ID, int Status) {
        super(tag);
        mId = ID;
        mStatus = Status;
    }

    @Override
    public byte[] make() {
//        0     1     2     3     4     5     6     7     8     9    10    11
//        [0x23,]  [0x01,]  [0x06,]  [0x31,]    [0x00,]  [0x08,]  [0x06,]  [0x03,]  [0x00,]  [0x00,]  [0x00,]  [0x00,]
        byte[] makes = new byte[]{0x23, 0x01, 0x06, 0x31, 0x00, 0x08, 0x06, 0x03, 0x00, 0x00, 0x00, 0x00};
        makes[2] = (byte) makeProtocolLength((makes));
        makes[4] = (byte) mTag;
        // The ID goes big-endian into bytes 8 and 9, so 300 (0x012C) becomes 0x01 then 0x2C; bits
        // above 16 are dropped.
        makes[8] = (byte) (mId >> 8);
        makes[9] = (byte) mId;
        makes[10] = (byte) mStatus;
        // This is written last so the check covers the ID and status.
        makes[11] = makeProtocolCheck(makes);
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

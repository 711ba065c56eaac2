/*
 * Builds a 19-byte reply frame carrying the file ID, the main, minor and test versions, the file
 * count, the data count and an index, and accepts replies that pass checkFlow.
 */
package com.obteto.protocol.ble.c007.api.ota;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;

public class ReplyAskMcuFileApi extends BaseBleApiService {

    private final int mId;
    private final int mMain;
    private final int mMinor;
    private final int mTest;
    private final int mFileCount;
    private final int mDataCount;
    private final int mIndex;

    /**
     * Values are stored unchecked; make keeps only the low 16 bits of ID, data count and index and
     * only the low 8 bits of the other values.
     */
    public ReplyAskMcuFileApi(int tag, int ID, int main, int minor, int test,
                              int file_count, int data_count, int index) {
        super(tag);
        mId = ID;
        mMain = main;
        mMinor = minor;
        mTest = test;
        mFileCount = file_count;
        mDataCount = data_count;
        mIndex = index;
    }

    @Override
    public byte[] make() {
//        0         1         2         3         4         5         6         7         8         9        10        11        12        13        14        15       16        17        18
//        [0x23,] [0x01,] [0x0C,] [0x31,] [0x00,] [0x08,] [0x06,] [0x02,] [0x00,] [0x00,] [0x00,] [0x00,] [0x00,] [0x00,] [0x00,] [0x00,]   [0x00,]   [0x00,]    [0x00]
        byte[] makes = new byte[]{0x23, 0x01, 0x0C, 0x31, 0x00, 0x08, 0x06, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        makes[2] = (byte) makeProtocolLength((makes));
        makes[4] = (byte) mTag;
        // ID, data count and index are sent big-endian, so an ID of 0x1A2B puts 0x1A at byte 8 and
        // 0x2B at byte 9.
        makes[8] = (byte) (mId >> 8);
        makes[9] = (byte) mId;
        makes[10] = (byte) mMain;
        makes[11] = (byte) mMinor;
        makes[12] = (byte) mTest;
        makes[13] = (byte) mFileCount;
        makes[14] = (byte) (mDataCount >> 8);
        makes[15] = (byte) mDataCount;
        makes[16] = (byte) (mIndex >> 8);
        makes[17] = (byte) mIndex;
        // The check byte is computed last, after every field from byte 2 to byte 17 has been
        // written.
        makes[18] = makeProtocolCheck(makes);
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

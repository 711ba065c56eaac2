/*
 * Requests one directory entry for a style and parses the reply into a DirectoryContentModel
 * appended to the message's contents. The entry asked for is the current size of getContents, so
 * each successful call makes the next call ask for the following entry.
 */
package com.obteto.protocol.ble.c007.api;

import android.util.Log;

import com.obteto.protocol.ble.c007.data.ContentMessage;
import com.obteto.protocol.ble.model.DirectoryContentModel;
import com.obteto.protocol.ble.util.ByteHelper;

public class DirectoryContentApi extends BaseModelApiService<ContentMessage> {
    /**
     * Samples per package, used to round the sample count up to a package total.
     */
    public static final int PER_COUNT = 16;

    private static final int US_1 = 1;
    private static final int MS_1 = 2;
    private static final int S_1 = 3;
    private static final int US_10 = 4;
    private static final int MS_10 = 5;
    private static final int S_10 = 6;
    private ContentMessage mContentMessage;

    public DirectoryContentApi(int tag, ContentMessage contentMessage) {
        super(tag);
        mContentMessage = contentMessage;
    }

    @Override
    public boolean callback(byte[] values, byte packet) {
        if (values.length <= 7) {
            return false;
        }

        int center = ByteHelper.calculateHigh(values[5]);
        int command = ByteHelper.calculateHigh(values[6]);
        int operation = ByteHelper.calculateHigh(values[7]);

        if (0x08 != center || 0xf0 != command || 0x11 != operation) {
            return false;
        }

        // The reply needs at least 8 bytes with 0x08, 0xf0 and 0x11 at bytes 5-7, and then must
        // pass checkFlow.
        return checkFlow(values);
    }

    @Override
    public boolean success(byte[] values, byte packet) {
        // Requires byte 16 to exist, the last byte onSuccess reads.
        return values.length > 16;
    }

    @Override
    public byte[] make() {
        byte[] temp = new byte[]{0x23, 0x01, 0x07, 0x31, 0x00, 0x02, (byte) 0xf0, 0x11,
                0x00, 0x00, 0x00, 0x00, 0x00};
        temp[2] = (byte) makeProtocolLength(temp);
        temp[4] = (byte) mTag;
        temp[8] = (byte) (mContentMessage.getStyle() >> 8);
        temp[9] = (byte) mContentMessage.getStyle();

        temp[10] = (byte) (mContentMessage.getContents().size() >> 8);
        temp[11] = (byte) mContentMessage.getContents().size();

        temp[temp.length - 1] = makeProtocolCheck(temp);
        return temp;
    }

    @Override
    public ContentMessage onSuccess(byte[] values) {
        int utc = ByteHelper.calculateHigh(values[8], values[9], values[10], values[11]);
        int count = ByteHelper.calculateHigh(values[12], values[13]);
        // The high nibble of byte 14 is the unit and its low nibble with byte 15 forms a 12-bit
        // value, so 0x30 0x3C gives unit 3 and value 60, which is 60 seconds. A byte with its top
        // bit set shifts to a negative unit, which falls to the default case, and the int cast
        // turns intervals under one second into 0.
        int time = (int) onSamplingInterval(values[14] >> 4, ByteHelper.calculateHigh(        (byte) (values[14] & 0x0f), values[15]));
        int flag = ByteHelper.calculateHigh(values[16]);
        // Rounds up: a count of 35 gives 2 full packages plus 1, so 3.
        int packageSum = count / PER_COUNT + (count % PER_COUNT > 0 ? 1 : 0);
        DirectoryContentModel model = new DirectoryContentModel(utc, count, time, flag, packageSum);
        Log.i("DataManager", "目录" + mContentMessage.getContents().size() + "内容:" + model.toString());
        mContentMessage.getContents().add(model);
        return mContentMessage;
    }

    /**
     * Converts a unit code and a value to seconds; unknown units are treated like S_10, ten times
     * the value.
     */
    private double onSamplingInterval(int unit, int value) {
        double temp = 0;
        switch (unit) {
            case US_1:
                temp = 1 * value * Math.pow(10, -6);
                break;
            case MS_1:
                temp = 1 * value * Math.pow(10, -3);
                break;
            case S_1:
                temp = 1 * value;
                break;
            case US_10:
                temp = Math.pow(10, -6) * 10 * value;
                break;
            case MS_10:
                temp = Math.pow(10, -3) * 10 * value;
                break;
            case S_10:
            default:
                temp = 10 * value;
                break;
        }
        return temp;
    }


    @Override
    public boolean answer() {
        return true;
    }

}

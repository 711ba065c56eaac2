/*
 * Asks the device how many directory entries and how much data it holds for the message's style,
 * and stores both on the message. onSuccess sets the directory count, a flag for whether any entry
 * exists, and the total data length.
 */
package com.obteto.protocol.ble.c007.api;

import android.util.Log;

import com.obteto.protocol.ble.c007.data.ContentMessage;
import com.obteto.protocol.ble.util.ByteHelper;

public class DirectoryNumberApi extends BaseModelApiService<ContentMessage> {

    private ContentMessage mContentMessage;

    public DirectoryNumberApi(int tag, ContentMessage contentMessage) {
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

        // Matches only on 0x08, 0xf0 and 0x10 at bytes 5-7; unlike the entry and package requests,
        // it does not call checkFlow.
        return 0x08 == center && 0xf0 == command && 0x10 == operation;
    }

    @Override
    public boolean success(byte[] values, byte packet) {
        // Requires byte 15 to exist, the last byte of the four-byte data length.
        return values.length > 15;
    }

    @Override
    public byte[] make() {
        byte[] temp = new byte[]{0x23, 0x01, 0x05, 0x31, 0x00, 0x02, (byte) 0xf0, 0x10,
                0x00, 0x00, 0x00};
        temp[2] = (byte) makeProtocolLength(temp);
        temp[4] = (byte) mTag;
        temp[8] = (byte) (mContentMessage.getStyle() >> 8);
        temp[9] = (byte) mContentMessage.getStyle();
        temp[temp.length - 1] = makeProtocolCheck(temp);
        return temp;
    }

    @Override
    public ContentMessage onSuccess(byte[] values) {
        int model = ByteHelper.calculateHigh(values[8], values[9]);
        // The entry count comes from bytes 10-11 and the data length from bytes 12-15, each most
        // significant byte first.
        int count = ByteHelper.calculateHigh(values[10], values[11]);
        int dataSum = ByteHelper.calculateHigh(values[12], values[13], values[14], values[15]);

        mContentMessage.setDirectoryCount(count);
        mContentMessage.setHaveDirectory(count > 0);
        mContentMessage.setSumDataLength(dataSum);
        Log.i("DataManager", "总目录数:" + mContentMessage.getDirectoryCount());
        Log.i("DataManager", "总数据长度:" + mContentMessage.getSumDataLength());
        return mContentMessage;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public String callbackChannel() {
        // A fixed characteristic UUID in Bluetooth base-UUID form, returned as this command's
        // callback channel.
        return "0000a802-0000-1000-8000-00805f9b34fb";
    }
}

/*
 * Asks the device to delete one directory entry, identified by style and the entry's utc, and
 * steps the message's delete index on success. The constructor picks the entry at
 * getDirectoryDeleteIndex. onSuccess adds one to that index, so building a new instance after each
 * success walks the entries in order.
 */
package com.obteto.protocol.ble.c007.api;

import android.util.Log;

import com.obteto.protocol.ble.c007.data.ContentMessage;
import com.obteto.protocol.ble.model.DirectoryContentModel;
import com.obteto.protocol.ble.util.ByteHelper;

public class DeleteDataByUtcApi extends BaseModelApiService<ContentMessage> {
    private ContentMessage mContentMessage;
    private DirectoryContentModel mDirectoryContentModel;

    public DeleteDataByUtcApi(int tag, ContentMessage contentMessage) {
        super(tag);
        mContentMessage = contentMessage;
        mDirectoryContentModel = mContentMessage.getContents().get(mContentMessage.getDirectoryDeleteIndex());
    }

    @Override
    public boolean callback(byte[] values, byte packet) {
        // A reply needs at least 15 bytes so that the result at byte 14 can be read.
        if (values.length <= 14) {
            return false;
        }

        int center = ByteHelper.calculateHigh(values[5]);
        int command = ByteHelper.calculateHigh(values[6]);
        int operation = ByteHelper.calculateHigh(values[7]);
        int utc = ByteHelper.calculateHigh(values[10], values[11], values[12], values[13]);

        // Only a reply with 0x80, 0xf0 and 0x32 at bytes 5-7 that echoes this entry's utc in bytes
        // 10-13 is taken as the answer to this command.
        return 0x80 == center && 0xf0 == command && 0x32 == operation && utc == mDirectoryContentModel.getUtc();
    }

    @Override
    public boolean success(byte[] values, byte packet) {
        if (values.length <= 14) {
            return false;
        }
        // A zero in byte 14 counts as success; any other value fails.
        return ByteHelper.calculateHigh(values[14]) == 0;
    }

    @Override
    public byte[] make() {
        byte[] temp = new byte[]{0x23, 0x01, 0x09, 0x31, 0x00, 0x04, (byte) 0xf0, 0x32,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        temp[4] = (byte) mTag;
        temp[8] = (byte) (mContentMessage.getStyle() >> 8);
        temp[9] = (byte) mContentMessage.getStyle();

        // The utc is written most significant byte first, the same order callback compares
        // against.
        temp[10] = (byte) (mDirectoryContentModel.getUtc() >> 24);
        temp[11] = (byte) (mDirectoryContentModel.getUtc() >> 16);
        temp[12] = (byte) (mDirectoryContentModel.getUtc() >> 8);
        temp[13] = (byte) (mDirectoryContentModel.getUtc());

        temp[temp.length - 1] = makeProtocolCheck(temp);
        return temp;
    }

    @Override
    public ContentMessage onSuccess(byte[] values) {
        Log.i("DataManager", "删除" + mContentMessage.getDirectoryDeleteIndex() + "目录:" + mDirectoryContentModel.getUtc());
        mContentMessage.setDirectoryDeleteIndex(mContentMessage.getDirectoryDeleteIndex() + 1);
        return mContentMessage;
    }


    @Override
    public boolean answer() {
        return true;
    }
}

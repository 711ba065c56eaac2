/*
 * Fetches the samples of one directory entry from the device as a series of numbered frames and
 * turns them into DataMsg records. The constructor picks the entry at the message's directory
 * package index. make builds the request; callback first waits for a header reply that passes
 * checkCallback, then hands each later frame to receivePackage, which decodes it by its type field
 * and appends to mDataMsgs. Once the entry's count of frames has arrived in order, onSuccess
 * copies the samples into the message and advances the package index, so the next instance reads
 * the next entry.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.core.util.LogUtils;
import com.obteto.protocol.ble.c007.data.ContentMessage;
import com.obteto.protocol.ble.model.DataMsg;
import com.obteto.protocol.ble.model.DirectoryContentModel;
import com.obteto.protocol.ble.util.ByteHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContentPackageApi extends BaseModelApiService<ContentMessage> {
    private static final int STEP_STYLE = 0;
    private static final int SLEEP_STYLE = 1;
    private static final int HEART_RATE_STYLE = 2;
    private static final int BLOOD_PRESSURE_STYLE = 6;
    private static final int INFRARED_TEMP_STYLE = 8;
    private static final int ENVIRONMENT_TEMP_STYLE = 9;
    private static final int AIR_PRESSURE_STYLE = 10;
    private static final int VITALITY_STYLE = 11;

    private ContentMessage mContentMessage;
    /**
     * Index of the next frame expected, starting at 0; it rises by one for each in-order frame of
     * a handled type.
     */
    private int mIndex;
    /**
     * Set once the header reply passes checkCallback; until then no frame is decoded as data, and
     * the header itself is never decoded.
     */
    private boolean mSuccess;
    /**
     * Samples decoded so far, in arrival order; onSuccess hands them all to the message.
     */
    private List<DataMsg> mDataMsgs = new ArrayList<>();
    private DirectoryContentModel mDirectoryContentModel;

    public ContentPackageApi(int tag, ContentMessage contentMessage) {
        super(tag);
        mContentMessage = contentMessage;
        // Reads the entry at getDirectoryPackageIndex, so that index must point into getContents
        // when the instance is built.
        mDirectoryContentModel = mContentMessage.getContents().get(mContentMessage.getDirectoryPackageIndex());
    }

    @Override
    public boolean callback(byte[] values, byte packet) {
        if (!mSuccess) {
            mSuccess = checkCallback(values);
        } else {
            receivePackage(values);
        }
        // Done only after the header and then frames 0 through count-1; with a count of 3, for
        // example, the third data frame returns true.
        return mSuccess && mIndex == mDirectoryContentModel.getCount();
    }

    private void receivePackage(byte[] values) {
        // Bytes 0-1 carry the frame index and bytes 2-3 the data type; samples start at byte 4.
        int index = ByteHelper.calculateHigh(values[0], values[1]);
        int type = ByteHelper.calculateHigh(values[2], values[3]);
        // An out-of-order frame is logged and dropped without advancing mIndex, so only a frame
        // with the expected index moves the transfer on.
        if (index != mIndex) {
            LogUtils.debug("DataManager", "分包数据发生丢失");
            return;
        }

        // local timezone offset in seconds
        int offset = new Date().getTimezoneOffset();
        // getTimezoneOffset is in minutes, west positive; the minutes are kept, e.g. offset
        // -480 gives 28800 seconds and -330 gives 19800.
        int rawOffsetTime = (0 - offset) * 60;

        if (0 == type || 1 == type) {
            // Two bytes per sample from byte 4, stopping at a 0xFFFF marker; each sample is
            // five minutes apart.
            for (int i = 4; i < values.length && !(255 == ByteHelper.calculateHigh(values[i]) && 255 == ByteHelper.calculateHigh(values[i + 1])); i += 2) {
                int value = ByteHelper.calculateHigh(values[i], values[i + 1]);
                int tag = (i - 4) / 2;
                // Frame index times 8 plus the sample's slot gives its position in the entry;
                // frame 2, byte 8 is slot 2 and sample 18, so time = utc + 18*300 - rawOffsetTime
                // = utc + 5400 - rawOffsetTime.
                int time = mDirectoryContentModel.getUtc() + (index * 16 / 2 + tag) * 5 * 60 - rawOffsetTime;
                mDataMsgs.add(new DataMsg(type, value, time));
            }
            mIndex++;
        } else if (2 == type) {
            // One byte per sample, stopping at a 0xFF byte, two minutes apart: frame 1, byte 5 is
            // sample 17, so time = utc + 2040 - rawOffsetTime.
            for (int i = 4; i < values.length && !(255 == ByteHelper.calculateHigh(values[i])); i++) {
                int value = ByteHelper.calculateHigh(values[i]);
                int tag = index * 16 + i - 4;
                int time = mDirectoryContentModel.getUtc() + tag * 2 * 60 - rawOffsetTime;
                mDataMsgs.add(new DataMsg(type, value, time));
            }
            mIndex++;
        } else if (6 == type) {
            // Eight bytes per record: a two-byte max, a two-byte min and a four-byte timestamp
            // carried in the record itself, so the entry's utc is not used here.
            for (int i = 4; i < values.length && !(255 == ByteHelper.calculateHigh(values[i]) && 255 == ByteHelper.calculateHigh(values[i + 1])); i += 8) {
                int max = ByteHelper.calculateHigh(values[i], values[i + 1]);
                int min = ByteHelper.calculateHigh(values[i + 2], values[i + 3]);
                int utc = ByteHelper.calculateHigh(values[i + 4], values[i + 5], values[i + 6], values[i + 7]);
                mDataMsgs.add(new DataMsg(type, max, min, (long) utc - rawOffsetTime));
            }
            mIndex++;
        } else if (8 == type) {
            // Two-byte samples laid out as in types 0 and 1, but spaced by the entry's per-sample
            // time instead of a fixed five minutes.
            for (int i = 4; i < values.length && !(255 == ByteHelper.calculateHigh(values[i]) && 255 == ByteHelper.calculateHigh(values[i + 1])); i += 2) {
                int value = ByteHelper.calculateHigh(values[i], values[i + 1]);
                int tag = index * 16 / 2 + (i - 4) / 2;
                int time = mDirectoryContentModel.getUtc() + tag * mDirectoryContentModel.getPerTime() - rawOffsetTime;
                mDataMsgs.add(new DataMsg(type, value, time));
            }
            mIndex++;
        }
        else if (9 == type) {
            for (int i = 4; i < values.length && !(255 == ByteHelper.calculateHigh(values[i]) && 255 == ByteHelper.calculateHigh(values[i + 1])); i += 2) {
                // Reads the pair as signed 16-bit: a byte shifted right by 7 gives -1 only when
                // its top bit is set, and then two's complement is undone; bytes 0xFF 0xF6 join to
                // 65526, XOR 65535 gives 9, plus 1 gives 10, so the value is -10.
                int value = (values[i] >> 7) == -1 ? - ((ByteHelper.calculateHigh(values[i], values[i + 1]) ^ 65535) + 1)
                        : ByteHelper.calculateHigh(values[i], values[i + 1]);
                int tag = index * 16 / 2 + (i - 4) / 2;
                int time = mDirectoryContentModel.getUtc() + tag * mDirectoryContentModel.getPerTime() - rawOffsetTime;
                mDataMsgs.add(new DataMsg(type, value, time));
            }
            mIndex++;
        }
        else if (10 == type) {
            for (int i = 4; i < values.length && !(255 == ByteHelper.calculateHigh(values[i]) && 255 == ByteHelper.calculateHigh(values[i + 1])); i += 2) {
                int value = ByteHelper.calculateHigh(values[i], values[i + 1]);
                int tag = index * 16 / 2 + (i - 4) / 2;
                int time = mDirectoryContentModel.getUtc() + tag * mDirectoryContentModel.getPerTime() - rawOffsetTime;
                // Integer division drops the last digit, so a raw 10135 is stored as 1013.
                mDataMsgs.add(new DataMsg(type, value / 10, time));
            }
            mIndex++;
        } else if (11 == type) {
            for (int i = 4; i < values.length && !(255 == ByteHelper.calculateHigh(values[i]) && 255 == ByteHelper.calculateHigh(values[i + 1])); i += 2) {
                int value = ByteHelper.calculateHigh(values[i], values[i + 1]);
                int tag = index * 16 / 2 + (i - 4) / 2;
                int time = mDirectoryContentModel.getUtc() + tag * mDirectoryContentModel.getPerTime() - rawOffsetTime;
                mDataMsgs.add(new DataMsg(type, value, time));
            }
            mIndex++;
        }

        LogUtils.debug("DataManager", "分包数据收到" + index + "包,总共有" + mDirectoryContentModel.getCount() + "包");
    }

    private boolean checkCallback(byte[] values) {
        if (values.length <= 7) {
            return false;
        }
        // The header reply must have at least 8 bytes and carry 0x08, 0xf0 and 0x12 at bytes 5 to
        // 7 before checkFlow is consulted.
        int center = ByteHelper.calculateHigh(values[5]);
        int command = ByteHelper.calculateHigh(values[6]);
        int operation = ByteHelper.calculateHigh(values[7]);

        if (0x08 != center || 0xf0 != command || 0x12 != operation) {
            return false;
        }

        return checkFlow(values);
    }

    @Override
    public boolean success(byte[] values, byte packet) {
        return mSuccess;
    }

    @Override
    public byte[] make() {
        // Bytes 8-9 take the style and bytes 10-13 the entry's utc, most significant byte first;
        // the last byte gets the check from makeProtocolCheck, written after every other byte is
        // set.
        byte[] temp = new byte[]{0x23, 0x01, 0x0b, 0x31, 0x00, 0x02, (byte) 0xf0, 0x12,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        temp[2] = (byte) makeProtocolLength(temp);
        temp[4] = (byte) mTag;
        temp[8] = (byte) (mContentMessage.getStyle() >> 8);
        temp[9] = (byte) mContentMessage.getStyle();

        temp[10] = (byte) (mDirectoryContentModel.getUtc() >> 24);
        temp[11] = (byte) (mDirectoryContentModel.getUtc() >> 16);
        temp[12] = (byte) (mDirectoryContentModel.getUtc() >> 8);
        temp[13] = (byte) (mDirectoryContentModel.getUtc());

        // Sample count collected so far, which is 0 on a fresh instance because mDataMsgs starts
        // empty.
        temp[14] = (byte) (mDataMsgs.size() >> 8);
        temp[15] = (byte) mDataMsgs.size();

        temp[temp.length - 1] = makeProtocolCheck(temp);
        return temp;
    }

    @Override
    public ContentMessage onSuccess(byte[] values) {
        // Samples are appended to getDatas, so data from earlier entries is kept.
        mContentMessage.getDatas().addAll(mDataMsgs);
        mContentMessage.setDirectoryPackageIndex(mContentMessage.getDirectoryPackageIndex() + 1);
        return mContentMessage;
    }

    @Override
    public boolean answer() {
        return true;
    }

}

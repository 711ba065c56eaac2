/*
 * Downloads one sport directory entry's samples from the device as a series of numbered packages
 * and decodes them into SceneDataMsg records. The entry is chosen by the message's directory
 * package index at construction. make builds the request carrying the style, the entry's UTC and
 * the count of records already held. The first reply must pass checkCallback before later replies
 * go to receivePackage, which accepts only the package whose number equals mIndex. Once mIndex
 * reaches the entry's count, callback reports completion, and onSuccess appends the records to the
 * shared message and moves its index to the next entry.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.core.util.LogUtils;
import com.obteto.protocol.ble.model.h001.SceneContentMessage;
import com.obteto.protocol.ble.model.h001.SceneDataModel;
import com.obteto.protocol.ble.model.h001.SceneDataMsg;
import com.obteto.protocol.ble.util.ByteHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description 运动分包
 */
public class SportSceneContentPackageApi extends BaseModelApiService<SceneContentMessage> {
    /**
     * Records decoded from every accepted package, in arrival order. Its size is sent in each
     * request and becomes the entry's scene count at the end.
     */
    private List<SceneDataMsg> mDataMsgList = new ArrayList<>();
    private SceneContentMessage mSceneContentMessage;
    private SceneDataModel mSceneDataModel;
    /**
     * Number of the next package expected. It starts at 0 and rises by one only when a package
     * with that number and a known style is decoded.
     */
    private int mIndex;
    /**
     * Set once the first reply passes checkCallback. Until then every reply is treated as the
     * handshake, not as data.
     */
    private boolean mSuccess;
    private static final int RUN_STYLE = 3;//跑步
    private static final int CLIMB_STYLE = 4;//登山
    private static final int SWIM_STYLE = 5;//游泳
    private static final int RUN_NEW_STYLE = 19;//新跑步
    private static final int CLIMB_NEW_STYLE = 20;//新登山
    private static final int SWIM_NEW_STYLE = 21;//新游泳

    public SportSceneContentPackageApi(int tag, SceneContentMessage sceneContentMessage) {
        super(tag);
        mSceneContentMessage = sceneContentMessage;
        // Picks the directory entry at the message's current package index. List.get throws
        // IndexOutOfBoundsException if that index has run past the contents, so instances must not
        // be created once all entries are read.
        mSceneDataModel = sceneContentMessage.getContents().get(mSceneContentMessage.getDirectoryPackageIndex());
    }

    /**
     * Returns true only after the handshake has passed and all packages have been accepted; any
     * other reply keeps the exchange open. With a count of 0, the first valid handshake already
     * completes it.
     */
    @Override
    public boolean callback(byte[] bytes, byte options) {
        if (!mSuccess) {
            mSuccess = checkCallback(bytes);
        } else {
            receivePackage(bytes);
        }
        // Writes the decoded record total onto the directory entry. This runs on every call once
        // all packages are in.
        if (mIndex == mSceneDataModel.getCount()) {
            mSceneContentMessage.getContents().get(mSceneContentMessage.getDirectoryPackageIndex()).setSceneCount(mDataMsgList.size());
        }
        return mSuccess && mIndex == mSceneDataModel.getCount();
    }

    /**
     * Package layout: bytes 0-1 hold the package number, bytes 2-3 the sport style, and records
     * start at byte 4 with a size fixed by the style. Each record's time is the entry's start time
     * plus 10 per slot, minus the zone correction.
     */
    private void receivePackage(byte[] bytes) {
        int mIndexCount = ByteHelper.calculateHigh(bytes[0], bytes[1]);
        int styleCount = ByteHelper.calculateHigh(bytes[2], bytes[3]);
        LogUtils.debug("运动分包", "index = " + mIndexCount);
        LogUtils.debug("运动分包", "mIndex = "+mIndex);
        // A package that arrives out of sequence is logged and dropped without advancing mIndex,
        // so the exchange cannot finish until the expected number arrives.
        if (mIndexCount == mIndex) {
            Date date = new Date();
            // getTimezoneOffset is in minutes and negative east of UTC. For UTC+8 it gives -480,
            // so seconds is 28800, which is subtracted from each timestamp. The full offset in
            // minutes is used, so -330 gives 19800 seconds.
            int zoneOffset = date.getTimezoneOffset();
            int seconds = 0 - zoneOffset * 60;
            // Only the six listed styles are decoded. Any other style leaves mIndex unchanged, so
            // the package counts as not received.
            if (RUN_STYLE == styleCount) {
                // Records are 5 bytes: two 2-byte counts and a 1-byte stride value. A leading 255
                // byte ends the records early.
                for (int i = 4; i < bytes.length; i += 5) {
                    if (255 == ByteHelper.calculateHigh(bytes[i]) && 255 == ByteHelper.calculateHigh(bytes[i])) {
                        break;
                    }
                    int stepCount = ByteHelper.calculateHigh(bytes[i], bytes[i + 1]);
                    int stepUpCount = ByteHelper.calculateHigh(bytes[i + 2], bytes[i + 3]);
                    int strideCount = ByteHelper.calculateHigh(bytes[i + 4]);
                    // Slot number is the package number times 16 divided by the record size, plus
                    // the record's position. For package 2, 32 / 5 = 6 by integer division, so the
                    // third record (i = 14) gets slot 8 and a time of start + 80 - seconds.
                    int currentTime = mIndexCount * 16 / 5 + ((i - 4) / 5);
                    SceneDataMsg sceneDataMsg = new SceneDataMsg(styleCount, mSceneDataModel.getStartTime() + currentTime * 10 - seconds, 0, 0, stepCount, stepUpCount, 0, strideCount);
                    mDataMsgList.add(sceneDataMsg);
                }
                mIndex++;
                LogUtils.debug("运动分包", "跑步分包数据收到" + mIndexCount + "包,总共有" + mSceneDataModel.getCount() + "包");
            } else if (CLIMB_STYLE == styleCount) {
                for (int i = 4; i < bytes.length; i += 5) {
                    if (255 == ByteHelper.calculateHigh(bytes[i]) && 255 == ByteHelper.calculateHigh(bytes[i])) {
                        break;
                    }
                    // A set high bit marks a negative 16-bit value: bytes[i] >> 7 is -1 only for a
                    // negative byte, and -((v ^ 0xFFFF) + 1) turns the combined value v into its
                    // two's-complement value, so v = 0xFFFE gives -2. Climb uses the same rule at
                    // i + 2.
                    int heightCount = (bytes[i] >> 7 == -1) ? -((ByteHelper.calculateHigh(bytes[i], bytes[i + 1]) ^ 0xFFFF) + 1) : ByteHelper.calculateHigh(bytes[i], bytes[i + 1]);
                    int climbCount = (bytes[i + 2] >> 7 == -1) ? -((ByteHelper.calculateHigh(bytes[i + 2], bytes[i + 3]) ^ 0xFFFF) + 1) : ByteHelper.calculateHigh(bytes[i + 2], bytes[i + 3]);
                    int speedCount = ByteHelper.calculateHigh(bytes[i + 4]);
                    int currentTime = mIndexCount * 16 / 5 + ((i - 4) / 5);
                    SceneDataMsg sceneDataMsg = new SceneDataMsg(styleCount, mSceneDataModel.getStartTime() + currentTime * 10 - seconds, heightCount, climbCount, 0, 0, 0, speedCount);
                    mDataMsgList.add(sceneDataMsg);
                }
                mIndex++;
                LogUtils.debug("运动分包", "登山分包数据收到" + mIndexCount + "包,总共有" + mSceneDataModel.getCount() + "包");

            } else if (SWIM_STYLE == styleCount) {
                // Records are 3 bytes: a 2-byte pool count and a 1-byte heart value, so the slot
                // formula divides by 3.
                for (int i = 4; i < bytes.length; i += 3) {
                    if (255 == ByteHelper.calculateHigh(bytes[i]) && 255 == ByteHelper.calculateHigh(bytes[i])) {
                        break;
                    }
                    int poolCount = ByteHelper.calculateHigh(bytes[i], bytes[i + 1]);
                    int heartCount = ByteHelper.calculateHigh(bytes[i + 2]);
                    // Package 1 gives 16 / 3 = 5, so its records take slots 5, 6, 7 and so on.
                    int currentTime = mIndexCount * 16 / 3 + ((i - 4) / 3);
                    SceneDataMsg sceneDataMsg = new SceneDataMsg(styleCount, mSceneDataModel.getStartTime() + currentTime * 10 - seconds, 0, 0, 0, 0, poolCount, heartCount);
                    mDataMsgList.add(sceneDataMsg);
                }
                mIndex++;
                LogUtils.debug("运动分包", "游泳分包数据收到" + mIndexCount + "包,总共有" + mSceneDataModel.getCount() + "包");
            } else if (RUN_NEW_STYLE == styleCount) {
                // Records are 14 bytes: steps (2), step-up (2), stride (1), speed (4), pace (4)
                // and heart (1). The end marker here needs 255 in both of the first two bytes.
                for (int i = 4; i < bytes.length; i += 14) {
                    if (255 == ByteHelper.calculateHigh(bytes[i]) && 255 == ByteHelper.calculateHigh(bytes[i + 1])) {
                        break;
                    }
                    int stepCount = ByteHelper.calculateHigh(bytes[i], bytes[i + 1]);
                    int stepUpCount = ByteHelper.calculateHigh(bytes[i + 2], bytes[i + 3]);
                    int strideCount = ByteHelper.calculateHigh(bytes[i + 4]);
                    // Both 4-byte fields take the negative branch when the first byte's high bit
                    // is set, and are then stored as float.
                    float speedCount = (bytes[i + 5] >> 7 == -1) ? -((ByteHelper.calculateHigh(bytes[i + 5], bytes[i + 6], bytes[i + 7], bytes[i + 8]) ^ 0xFFFFFFFF) + 1) : ByteHelper.calculateHigh(bytes[i + 5], bytes[i + 6], bytes[i + 7], bytes[i + 8]);
                    float paceCount = (bytes[i + 9] >> 7 == -1) ? -((ByteHelper.calculateHigh(bytes[i + 9], bytes[i + 10], bytes[i + 11], bytes[i + 12]) ^ 0xFFFFFFFF) + 1) : ByteHelper.calculateHigh(bytes[i + 9], bytes[i + 10], bytes[i + 11], bytes[i + 12]);
                    int heartCount = ByteHelper.calculateHigh(bytes[i + 13]);
                    // The record offset is added here, so every record in one package gets its own
                    // timestamp.
                    int currentTime = mIndexCount * 16 / 14 + ((i - 4) / 14);
                    SceneDataMsg sceneDataMsg = new SceneDataMsg(styleCount, mSceneDataModel.getStartTime() + currentTime * 10 - seconds, stepCount, stepUpCount, heartCount, 0, 0, 0, 0, strideCount, speedCount, paceCount);
                    mDataMsgList.add(sceneDataMsg);
                }
                mIndex++;
                LogUtils.debug("运动分包", "新跑步分包数据收到" + mIndexCount + "包,总共有" + mSceneDataModel.getCount() + "包");
            } else if (CLIMB_NEW_STYLE == styleCount) {
                // Records are 13 bytes: signed height and climb (2 each), speed (1), then two
                // 4-byte up and down values. The slot base for package 3 is 48 / 13 = 3.
                for (int i = 4; i < bytes.length; i += 13) {
                    if (255 == ByteHelper.calculateHigh(bytes[i]) && 255 == ByteHelper.calculateHigh(bytes[i + 1])) {
                        break;
                    }
                    int heightCount = (bytes[i] >> 7 == -1) ? -((ByteHelper.calculateHigh(bytes[i], bytes[i + 1]) ^ 0xFFFF) + 1) : ByteHelper.calculateHigh(bytes[i], bytes[i + 1]);
                    int climbCount = (bytes[i + 2] >> 7 == -1) ? -((ByteHelper.calculateHigh(bytes[i + 2], bytes[i + 3]) ^ 0xFFFF) + 1) : ByteHelper.calculateHigh(bytes[i + 2], bytes[i + 3]);
                    int speedCount = ByteHelper.calculateHigh(bytes[i + 4]);
                    float upCount = (bytes[i + 5] >> 7 == -1) ? -((ByteHelper.calculateHigh(bytes[i + 5], bytes[i + 6], bytes[i + 7], bytes[i + 8]) ^ 0xFFFFFFFF) + 1) : ByteHelper.calculateHigh(bytes[i + 5], bytes[i + 6], bytes[i + 7], bytes[i + 8]);
                    float downCount = (bytes[i + 9] >> 7 == -1) ? -((ByteHelper.calculateHigh(bytes[i + 9], bytes[i + 10], bytes[i + 11], bytes[i + 12]) ^ 0xFFFFFFFF) + 1) : ByteHelper.calculateHigh(bytes[i + 9], bytes[i + 10], bytes[i + 11], bytes[i + 12]);
                    int currentTime = mIndexCount * 16 / 13 + ((i - 4) / 13);
                    SceneDataMsg sceneDataMsg = new SceneDataMsg(styleCount, mSceneDataModel.getStartTime() + currentTime * 10 - seconds, 0, 0, 0, heightCount, climbCount, 0, 0, speedCount, upCount, downCount);
                    mDataMsgList.add(sceneDataMsg);
                }
                mIndex++;
                LogUtils.debug("运动分包", "新登山分包数据收到" + mIndexCount + "包,总共有" + mSceneDataModel.getCount() + "包");

            } else if (SWIM_NEW_STYLE == styleCount) {
                // Records are 5 bytes: pool number, pool length and speed. Unlike the other
                // styles, a single 255 in the first byte ends the records.
                for (int i = 4; i < bytes.length; i += 5) {
                    if (255 == ByteHelper.calculateHigh(bytes[i])) {
                        break;
                    }
                    int poolNumCount = ByteHelper.calculateHigh(bytes[i], bytes[i + 1]);
                    int poolLengthCount = ByteHelper.calculateHigh(bytes[i + 2], bytes[i + 3]);
                    int speedCount = ByteHelper.calculateHigh(bytes[i + 4]);
                    int currentTime = mIndexCount * 16 / 5 + ((i - 4) / 5);
                    SceneDataMsg sceneDataMsg = new SceneDataMsg(styleCount, mSceneDataModel.getStartTime() + currentTime * 10 - seconds, 0, 0, 0, 0, 0, poolNumCount, poolLengthCount, speedCount, 0, 0);
                    mDataMsgList.add(sceneDataMsg);
                }
                mIndex++;
                LogUtils.debug("运动分包", "新游泳分包数据收到" + mIndexCount + "包,总共有" + mSceneDataModel.getCount() + "包");
            }
        } else {
            // Reached when the package number differs from mIndex; nothing from this package is
            // stored.
            LogUtils.debug("运动分包", "分包数据发生丢失");
        }
    }


    /**
     * Reports only whether the handshake passed, not whether all packages arrived; callback
     * decides completion.
     */
    @Override
    public boolean success(byte[] bytes, byte options) {
        return mSuccess;
    }

    /**
     * Replies of 7 bytes or fewer are rejected before bytes 5-7 are read. A reply with type 0x08,
     * function 0xF2 and command 0x12 is then handed to the inherited checkFlow, whose result
     * becomes mSuccess.
     */
    private boolean checkCallback(byte[] bytes) {
        if (bytes.length <= 7) {
            return false;
        }
        int type = ByteHelper.calculateHigh(bytes[5]);
        int function = ByteHelper.calculateHigh(bytes[6]);
        int command = ByteHelper.calculateHigh(bytes[7]);
        if (0x08 == type && 0xF2 == function && 0x12 == command) {
            return checkFlow(bytes);
        }
        return false;
    }

    @Override
    public byte[] make() {
        // The request is 17 bytes with fixed header bytes; the zeros from byte 8 on are filled in
        // below.
        byte[] requestBytes = {
                35,
                1,
                11,
                49,//请求包
                0,
                2,
                -14,
                18,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
        };
        // Length and tag are written first. Style goes big-endian into bytes 8-9 and the entry's
        // UTC into bytes 10-13.
        requestBytes[2] = (byte) makeProtocolLength(requestBytes);
        requestBytes[4] = (byte) mTag;
        requestBytes[8] = (byte) (mSceneContentMessage.getStyle() >> 8);
        requestBytes[9] = (byte) (mSceneContentMessage.getStyle());
        requestBytes[10] = (byte) (mSceneDataModel.getUtc() >> 24);
        requestBytes[11] = (byte) (mSceneDataModel.getUtc() >> 16);
        requestBytes[12] = (byte) (mSceneDataModel.getUtc() >> 8);
        requestBytes[13] = (byte) (mSceneDataModel.getUtc());
        // Number of records held so far, high byte first. It is 0 on the first request.
        requestBytes[14] = (byte) (mDataMsgList.size() >> 8);
        requestBytes[15] = (byte) (mDataMsgList.size());
        // The check byte is computed last, after every other byte is set, so it covers their final
        // values.
        requestBytes[16] = makeProtocolCheck(requestBytes);
        return requestBytes;
    }

    @Override
    public SceneContentMessage onSuccess(byte[] bytes) {
        // Appends this entry's records to the shared list and moves the package index forward, so
        // the next instance built from the same message reads the following entry.
        mSceneContentMessage.getDatas().addAll(mDataMsgList);
        mSceneContentMessage.setDirectoryPackageIndex(mSceneContentMessage.getDirectoryPackageIndex() + 1);
        return mSceneContentMessage;
    }

    @Override
    public String callbackChannel() {
        return super.callbackChannel();
    }

    @Override
    public boolean answer() {
        return true;
    }
}

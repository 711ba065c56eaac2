/*
 * Requests one sport-scene directory entry from the device and rebuilds it from a reply that
 * arrives as several frames. make() sends the message's style and its current entry count.
 * callback() stores each matching frame in the caller's list until a frame flagged 0xff arrives.
 * onSuccess() then walks those chunks in order, joins fields that straddle chunk boundaries, and
 * appends one SceneDataModel to the message's contents. The style read from the first chunk
 * decides how chunks four to six are parsed, so the chunks must stay in arrival order.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.core.util.LogUtils;
import com.obteto.protocol.ble.model.h001.SceneContentMessage;
import com.obteto.protocol.ble.model.h001.SceneDataModel;
import com.obteto.protocol.ble.util.ByteHelper;

import java.util.List;

public class SportSceneDirectoryContentApi extends BaseModelApiService<SceneContentMessage> {
    /**
     * Entries per package, used only to turn size into packageCount by rounding up: size 31 gives
     * 31 / 15 = 2, plus 1 for the remainder, so 3.
     */
    private static final int PER_COUNT = 15;
    /**
     * Style codes compared against the style read from the first chunk. Codes 3, 4 and 5 stop
     * parsing after chunk four and use the shorter SceneDataModel constructor. Codes 19, 20 and 21
     * read up to chunk six and use the longer one.
     */
    private static final int RUN_STYLE = 3;
    private static final int CLIMB_STYLE = 4;
    private static final int SWIM_STYLE = 5;
    private static final int RUN_NEW_STYLE = 19;
    private static final int CLIMB_NEW_STYLE = 20;
    private static final int SWIM_NEW_STYLE = 21;
    /**
     * Shared with the caller: make() reads its style and content count, and onSuccess() appends to
     * its contents and returns this same object.
     */
    private SceneContentMessage mSceneContentMessage;
    /**
     * Reply chunks in arrival order, owned by the caller; callback() only appends to it, and
     * onSuccess() treats element 0 as the first chunk.
     */
    private List<byte[]> mList;

    public SportSceneDirectoryContentApi(int tag, SceneContentMessage sceneContentMessage, List<byte[]> list) {
        super(tag);
        mSceneContentMessage = sceneContentMessage;
        mList = list;
    }

    @Override
    public boolean callback(byte[] bytes, byte service_index) {
        // Frames of eight bytes or fewer are rejected before offsets 5 to 8 are read, so a short
        // frame cannot throw here.
        if (bytes.length <= 8) {
            return false;
        }
        // A reply matches on type 8 plus the same command and sub-command the request sends at
        // offsets 6 and 7; offset 8 is the package flag tested below.
        int type = ByteHelper.calculateHigh(bytes[5]);
        int command = ByteHelper.calculateHigh(bytes[6]);
        int cmd = ByteHelper.calculateHigh(bytes[7]);
        int packageWhole = ByteHelper.calculateHigh(bytes[8]);

        if (8 == type && 0xf2 == command && 0x11 == cmd) {
            // Each matching frame is stored before the flag is checked, so the final 0xff frame is
            // already in mList when onSuccess() runs; non-matching frames are never stored.
            mList.add(ByteHelper.cutBytes(bytes, 8, bytes.length - 1));
            // Only flag 0xff returns true and ends collection; any other flag keeps the request
            // waiting for more frames.
            if (0xff == packageWhole) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public byte[] make() {
        // 13-byte request. Offsets 8-9 hold the style, high byte first, so style 19 becomes 0x00
        // 0x13. Offsets 10-11 hold the number of entries already in the contents. Because
        // onSuccess() appends one entry for a recognised style, the next request built from the
        // same message sends a count one higher.
        byte[] bytes = {0x23, 0x01, 0x07, 0x31, 0x00, 0x02, (byte) 0xf2, 0x11, 0x00, 0x00, 0x00, 0x00, 0x00};
        bytes[2] = (byte) makeProtocolLength(bytes);
        bytes[4] = (byte) mTag;
        bytes[8] = (byte) (mSceneContentMessage.getStyle() >> 8);
        bytes[9] = (byte) mSceneContentMessage.getStyle();
        // Shifting and casting keep only the two low bytes of the count, so a list longer than
        // 65535 entries would wrap.
        bytes[10] = (byte) (mSceneContentMessage.getContents().size() >> 8);
        bytes[11] = (byte) mSceneContentMessage.getContents().size();
        // The check byte is computed last, so length, tag, style and count are all in place when
        // makeProtocolCheck runs.
        bytes[12] = makeProtocolCheck(bytes);
        return bytes;
    }

    @Override
    public boolean success(byte[] bytes, byte service_index) {
        return true;
    }

    @Override
    public SceneContentMessage onSuccess(byte[] bytes) {
        // With no chunks collected, the message is returned unchanged. Otherwise every field
        // starts at zero and keeps that value unless the branch for its style reads it.
        if (mList.size() > 0) {
            long useTime = 0L;
            long personData = 0L;
            long extendedValue = 0L;
            int runStubOne = 0;
            int packageCount = 0;
            byte pack1Tail = 0;
            int style = 0;
            int size = 0;
            int countData = 0;
            int personId = 0;
            int byte0 = 0;
            int startSpeed = 0;
            int incline = 0;
            int avgSpeedPack = 0;
            int afterPlusTime = 0;
            int afterPlusStepFrequency = 0;
            int afterPlusStepLength = 0;
            byte pack2Tail0 = 0;
            byte pack2Tail1 = 0;
            byte pack2Tail2 = 0;
            byte pack3Tail = 0;
            int afterPlusCadence = 0;
            byte pack4Tail0 = 0;
            byte pack4Tail1 = 0;
            byte pack4Tail2 = 0;
            int startTimeLong = 0;
            int mostIncline = 0;
            int shortDrop = 0;
            int longDrop = 0;
            byte pack5Tail2 = 0;
            byte pack5Tail0 = 0;
            byte pack5Tail1 = 0;
            int swimSumCount = 0;
            int cadenceCount = 0;
            int runStubNewAfter = 0;
            int runStubAfter = 0;
            int afterPlusTimeLeft = 0;
            int afterPlusStepFrequencyLeft = 0;
            int runStubNew = 0;
            int climbTotal = 0;
            int climbStubOne = 0;
            int climbStubTwo = 0;
            int swimStubOne = 0;
            int swimStubTwo = 0;
            int swimStubThree = 0;
            int swimStubFour = 0;
            int swimCircleTime = 0;
            int oneMinuteCount = 0;

            // 每包的最后几个字节与下一包开头的字节拼成一个数值
            for (int i = 0; i < mList.size(); i++) {
                if (i == 0) {
                    byte[] temp = mList.get(i);
                    // The first chunk gives style (2 bytes), useTime (4), size (2) and countData
                    // (2). Style fixes the branch taken for chunks 4 to 6 and for the final
                    // constructor.
                    style = ByteHelper.calculateHigh(temp[1], temp[2]);
                    useTime = ByteHelper.calculateHigh(temp[3], temp[4], temp[5], temp[6]);
                    size = ByteHelper.calculateHigh(temp[7], temp[8]);
                    // packageCount is only stored in the model and logged; the loop runs over
                    // mList.size(), not over this count.
                    packageCount = size / PER_COUNT + (size % PER_COUNT > 0 ? 1 : 0);
                    countData = ByteHelper.calculateHigh(temp[9], temp[10]);
                } else if (1 == i) {
                    byte[] temp = mList.get(i);
                    personId = ByteHelper.calculateHigh(temp[1]);
                    personData = ByteHelper.calculateHigh(temp[2], temp[3], temp[4], temp[5]);
                    byte0 = ByteHelper.calculateHigh(temp[6], temp[7], temp[8], temp[9]);
                    // The last byte of chunk 1 becomes the high byte of startSpeed in chunk 2.
                    pack1Tail = temp[10];
                } else if (2 == i) {
                    byte[] temp = mList.get(i);
                    // startSpeed joins pack1Tail with indices 1-3 of this chunk into four bytes;
                    // incline passes its four bytes through the byte-array overload of
                    // calculateHigh.
                    startSpeed = ByteHelper.calculateHigh(pack1Tail, temp[1], temp[2], temp[3]);
                    incline = ByteHelper.calculateHigh(new byte[]{temp[4], temp[5], temp[6], temp[7]});
                    pack2Tail0 = temp[8];
                    pack2Tail1 = temp[9];
                    pack2Tail2 = temp[10];
                } else if (3 == i) {
                    byte[] temp = mList.get(i);
                    avgSpeedPack = ByteHelper.calculateHigh(pack2Tail0, pack2Tail1, pack2Tail2, temp[1]);
                    afterPlusTime = ByteHelper.calculateHigh(temp[2], temp[3], temp[4], temp[5]);
                    afterPlusStepFrequency = ByteHelper.calculateHigh(temp[6], temp[7], temp[8], temp[9]);
                    // Carried into chunk 4, where each recognised style uses it as the high byte
                    // of a two-byte value.
                    pack3Tail = temp[10];
                } else if (4 == i) {
                    byte[] temp = mList.get(i);
                    // The layout of chunk 4 depends on style, and an unrecognised style leaves
                    // every field from it at zero. The new styles also save tail bytes here for
                    // chunk 5: RUN_NEW and SWIM_NEW keep three, and CLIMB_NEW keeps only the last
                    // one.
                    if (RUN_STYLE == style) {
                        runStubOne = ByteHelper.calculateHigh(pack3Tail, temp[1]);
                        afterPlusCadence = ByteHelper.calculateHigh(temp[2], temp[3], temp[4], temp[5]);
                        afterPlusStepLength = ByteHelper.calculateHigh(temp[6], temp[7]);
                    } else if (CLIMB_STYLE == style) {
                        startTimeLong = ByteHelper.calculateHigh(pack3Tail, temp[1]);
                        mostIncline = ByteHelper.calculateHigh(temp[2], temp[3]);
                        // 有符号的两字节数值
                        shortDrop = temp[4] >> 7 == -1 ? 0 - ((ByteHelper.calculateHigh(temp[4], temp[5]) ^ 0xffff) + 1)
                                : ByteHelper.calculateHigh(temp[4], temp[5]);
                        // Same sign test as shortDrop. A byte with its top bit set shifts right to
                        // -1, and the 16-bit value is then negated by two's complement. So bytes
                        // 0xFF 0xFE, read as 0xFFFE, become -((0xFFFE ^ 0xFFFF) + 1) = -2, while
                        // 0x00 0x05 stays 5.
                        longDrop = temp[6] >> 7 == -1 ? 0 - ((ByteHelper.calculateHigh(temp[6], temp[7]) ^ 0xffff) + 1)
                                : ByteHelper.calculateHigh(temp[6], temp[7]);
                        afterPlusStepLength = ByteHelper.calculateHigh(temp[8], temp[9]);
                    } else if (SWIM_STYLE == style) {
                        swimSumCount = ByteHelper.calculateHigh(pack3Tail, temp[1]);
                        afterPlusStepLength = ByteHelper.calculateHigh(temp[2], temp[3]);
                    } else if (RUN_NEW_STYLE == style) {
                        runStubOne = ByteHelper.calculateHigh(pack3Tail, temp[1]);
                        afterPlusCadence = ByteHelper.calculateHigh(temp[2], temp[3], temp[4], temp[5]);
                        afterPlusStepLength = ByteHelper.calculateHigh(temp[6], temp[7]);
                        pack4Tail0 = temp[8];
                        pack4Tail1 = temp[9];
                        pack4Tail2 = temp[10];
                    } else if (CLIMB_NEW_STYLE == style) {
                        startTimeLong = ByteHelper.calculateHigh(pack3Tail, temp[1]);
                        mostIncline = ByteHelper.calculateHigh(temp[2], temp[3]);
                        // 有符号的两字节数值
                        shortDrop = temp[4] >> 7 == -1 ? 0 - ((ByteHelper.calculateHigh(temp[4], temp[5]) ^ 0xffff) + 1)
                                : ByteHelper.calculateHigh(temp[4], temp[5]);
                        longDrop = temp[6] >> 7 == -1 ? 0 - ((ByteHelper.calculateHigh(temp[6], temp[7]) ^ 0xffff) + 1)
                                : ByteHelper.calculateHigh(temp[6], temp[7]);
                        afterPlusStepLength = ByteHelper.calculateHigh(temp[8], temp[9]);
                        // CLIMB_NEW keeps only index 10, so its extendedValue in chunk 5 is that
                        // byte followed by indices 1-3.
                        pack4Tail2 = temp[10];
                    } else if (SWIM_NEW_STYLE == style) {
                        swimSumCount = ByteHelper.calculateHigh(pack3Tail, temp[1]);
                        afterPlusStepLength = ByteHelper.calculateHigh(temp[2], temp[3]);
                        // SWIM_NEW reads extendedValue entirely inside chunk 4, while RUN_NEW and
                        // CLIMB_NEW build it in chunk 5 from the carried bytes.
                        extendedValue = ByteHelper.calculateHigh(temp[4], temp[5], temp[6], temp[7]);
                        pack4Tail0 = temp[8];
                        pack4Tail1 = temp[9];
                        pack4Tail2 = temp[10];
                    }
                } else if (5 == i) {
                    byte[] temp = mList.get(i);
                    // Chunk 5 is parsed only for the three new styles; for the older styles it and
                    // chunk 6 are ignored.
                    if (RUN_NEW_STYLE == style) {
                        extendedValue = ByteHelper.calculateHigh(pack4Tail0, pack4Tail1, pack4Tail2, temp[1]);
                        cadenceCount = ByteHelper.calculateHigh(temp[2], temp[3], temp[4], temp[5]);
                        afterPlusTimeLeft = ByteHelper.calculateHigh(temp[6], temp[7]);
                        afterPlusStepFrequencyLeft = ByteHelper.calculateHigh(temp[8], temp[9]);
                        // Only index 10 is carried, and it becomes the high byte of runStubNew in
                        // chunk 6.
                        pack5Tail2 = temp[10];
                    } else if (CLIMB_NEW_STYLE == style) {
                        extendedValue = ByteHelper.calculateHigh(pack4Tail2, temp[1], temp[2], temp[3]);
                        cadenceCount = ByteHelper.calculateHigh(temp[4], temp[5], temp[6], temp[7]);
                        pack5Tail0 = temp[8];
                        pack5Tail1 = temp[9];
                        pack5Tail2 = temp[10];
                    } else if (SWIM_NEW_STYLE == style) {
                        // For SWIM_NEW the carried bytes form cadenceCount instead, and
                        // runStubNewAfter comes from this chunk's last byte rather than from chunk
                        // 6.
                        cadenceCount = ByteHelper.calculateHigh(pack4Tail0, pack4Tail1, pack4Tail2, temp[1]);
                        swimStubOne = ByteHelper.calculateHigh(temp[2], temp[3]);
                        swimStubTwo = ByteHelper.calculateHigh(temp[4], temp[5]);
                        swimStubThree = ByteHelper.calculateHigh(temp[6], temp[7]);
                        swimStubFour = ByteHelper.calculateHigh(temp[8], temp[9]);
                        runStubNewAfter = ByteHelper.calculateHigh(temp[10]);
                    }
                } else if (6 == i) {//第七包
                    byte[] temp = mList.get(i);
                    if (RUN_NEW_STYLE == style) {
                        runStubNew = ByteHelper.calculateHigh(pack5Tail2, temp[1]);
                        runStubNewAfter = ByteHelper.calculateHigh(temp[2]);
                        runStubAfter = ByteHelper.calculateHigh(temp[3]);
                    } else if (CLIMB_NEW_STYLE == style) {
                        climbTotal = ByteHelper.calculateHigh(pack5Tail0, pack5Tail1, pack5Tail2, temp[1]);
                        climbStubOne = ByteHelper.calculateHigh(temp[2], temp[3]);
                        climbStubTwo = ByteHelper.calculateHigh(temp[4], temp[5]);
                        runStubNewAfter = ByteHelper.calculateHigh(temp[6]);
                        runStubAfter = ByteHelper.calculateHigh(temp[7]);
                    } else if (SWIM_NEW_STYLE == style) {
                        runStubAfter = ByteHelper.calculateHigh(temp[1]);
                        swimCircleTime = ByteHelper.calculateHigh(temp[2], temp[3]);
                        oneMinuteCount = ByteHelper.calculateHigh(temp[4]);
                    }
                }
            }
            // The three older styles share one shorter constructor and the three new styles share
            // one longer constructor. Since every field defaults to zero, fields a style never
            // reads reach the model as 0. If style matches none of the six codes, nothing is
            // appended, but the message is still returned.
            if (RUN_STYLE == style) {
                mSceneContentMessage.getContents().add(new SceneDataModel(style, useTime, packageCount, size, countData, personId, personData, byte0, startSpeed, incline, avgSpeedPack, afterPlusTime, afterPlusStepFrequency, afterPlusStepLength, runStubOne, afterPlusCadence, startTimeLong, mostIncline, shortDrop, longDrop, swimSumCount));
            } else if (CLIMB_STYLE == style) {
                mSceneContentMessage.getContents().add(new SceneDataModel(style, useTime, packageCount, size, countData, personId, personData, byte0, startSpeed, incline, avgSpeedPack, afterPlusTime, afterPlusStepFrequency, afterPlusStepLength, runStubOne, afterPlusCadence, startTimeLong, mostIncline, shortDrop, longDrop, swimSumCount));
            } else if (SWIM_STYLE == style) {
                mSceneContentMessage.getContents().add(new SceneDataModel(style, useTime, packageCount, size, countData, personId, personData, byte0, startSpeed, incline, avgSpeedPack, afterPlusTime, afterPlusStepFrequency, afterPlusStepLength, runStubOne, afterPlusCadence, startTimeLong, mostIncline, shortDrop, longDrop, swimSumCount));
            } else if (RUN_NEW_STYLE == style) {
                mSceneContentMessage.getContents().add(new SceneDataModel(style, useTime, packageCount, size, countData, personId, personData, extendedValue, byte0, startSpeed, incline, avgSpeedPack, afterPlusTime, afterPlusStepFrequency, afterPlusStepLength, cadenceCount, runStubNewAfter, runStubAfter, runStubOne, afterPlusCadence, afterPlusTimeLeft, afterPlusStepFrequencyLeft, runStubNew, startTimeLong, mostIncline, shortDrop, longDrop, climbTotal, climbStubOne, climbStubTwo, swimSumCount, swimStubOne, swimStubTwo, swimStubThree, swimStubFour, 0, swimCircleTime, oneMinuteCount));
            } else if (CLIMB_NEW_STYLE == style) {
                mSceneContentMessage.getContents().add(new SceneDataModel(style, useTime, packageCount, size, countData, personId, personData, extendedValue, byte0, startSpeed, incline, avgSpeedPack, afterPlusTime, afterPlusStepFrequency, afterPlusStepLength, cadenceCount, runStubNewAfter, runStubAfter, runStubOne, afterPlusCadence, afterPlusTimeLeft, afterPlusStepFrequencyLeft, runStubNew, startTimeLong, mostIncline, shortDrop, longDrop, climbTotal, climbStubOne, climbStubTwo, swimSumCount, swimStubOne, swimStubTwo, swimStubThree, swimStubFour, 0, swimCircleTime, oneMinuteCount));
            } else if (SWIM_NEW_STYLE == style) {
                mSceneContentMessage.getContents().add(new SceneDataModel(style, useTime, packageCount, size, countData, personId, personData, extendedValue, byte0, startSpeed, incline, avgSpeedPack, afterPlusTime, afterPlusStepFrequency, afterPlusStepLength, cadenceCount, runStubNewAfter, runStubAfter, runStubOne, afterPlusCadence, afterPlusTimeLeft, afterPlusStepFrequencyLeft, runStubNew, startTimeLong, mostIncline, shortDrop, longDrop, climbTotal, climbStubOne, climbStubTwo, swimSumCount, swimStubOne, swimStubTwo, swimStubThree, swimStubFour, 0, swimCircleTime, oneMinuteCount));
            }
            LogUtils.debug("运动分包", "一共" + packageCount + "包Style为" + style + "的运动分包");
            return mSceneContentMessage;
        } else {
            return mSceneContentMessage;
        }
    }
}

/*
 * Holds a main service, several write channels and a notify channel, plus a cursor over the write
 * channels that addIndex moves forward and clearIndex resets.
 */
package com.obteto.util.bluetooth;

public class BleChannel {
    //主服务 uuid
    private String mMainService;
    //发送频道
    private String[] mWriteChannels;
    //获取频道 通知频道
    private String mNotifyChannel;

    private int mIndex;

    BleChannel(String mMainService, String[] writeChannel, String notifyChannel) {
        this.mMainService = mMainService;
        this.mWriteChannels = writeChannel;
        this.mNotifyChannel = notifyChannel;
    }

    public String getMainService() {
        return mMainService;
    }

    public String[] getWriteChannels() {
        return mWriteChannels;
    }

    public String getNotifyChannel() {
        return mNotifyChannel;
    }

    public String getWriteChannel() {

        // Past the end of the array it returns an empty string: with two channels, two addIndex
        // calls give index 2 and an empty result. The array must not be null here.
        if (mIndex >= mWriteChannels.length) {

            return "";
        }

        return mWriteChannels[mIndex];
    }

    public void clearIndex() {
        mIndex = 0;
    }

    public void addIndex() {
        mIndex++;
    }
}

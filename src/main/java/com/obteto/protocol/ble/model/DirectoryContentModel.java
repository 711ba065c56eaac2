/*
 * Carries one directory entry's time, packet length, elapsed time, mtu and packet count as five
 * ints set at construction. Plain setters allow later changes, and toString prints every field for
 * logging.
 */
package com.obteto.protocol.ble.model;

public class DirectoryContentModel {
    private int mUtc;
    private int mDataLength;//单次数据包长度
    private int mPerTime;//距离上次读取数据包时刻已过去时间
    private int mMtu;
    private int mCount;//包数量

    /**
     * The parameters arrive as utc, data length, elapsed time, mtu, count, matching the field
     * order; all are ints, so a swap is not caught at compile time.
     */
    public DirectoryContentModel(int utc, int dataLength, int perTime, int mtu, int count) {
        this.mUtc = utc;
        this.mDataLength = dataLength;
        this.mPerTime = perTime;
        this.mMtu = mtu;
        this.mCount = count;
    }


    public int getUtc() {
        return mUtc;
    }

    public void setUtc(int utc) {
        mUtc = utc;
    }

    public int getDataLength() {
        return mDataLength;
    }

    public void setDataLength(int dataLength) {
        mDataLength = dataLength;
    }

    public int getPerTime() {
        return mPerTime;
    }

    public void setPerTime(int perTime) {
        mPerTime = perTime;
    }

    public int getMtu() {
        return mMtu;
    }

    public void setMtu(int mtu) {
        mMtu = mtu;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    /**
     * DirectoryMsg's toString embeds this output whenever a content model is attached, so field
     * renames here change those logs too.
     */
    @Override
    public String toString() {
        return "DirectoryContentModel{" +
                "mUtc=" + mUtc +
                ", mDataLength=" + mDataLength +
                ", mPerTime=" + mPerTime +
                ", mMtu=" + mMtu +
                ", mCount=" + mCount +
                '}';
    }
}

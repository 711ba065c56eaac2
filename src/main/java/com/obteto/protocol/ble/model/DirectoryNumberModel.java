/*
 * Summarises a transfer by data type, packet count and total data length, all three set at
 * construction and mutable afterwards. toString lists them for logs.
 */
package com.obteto.protocol.ble.model;

public class DirectoryNumberModel {

    private int mStyle;//数据类型
    private int mCount;//包总数
    private int mSumDataLength;//数据总长度

    /**
     * The parameters come in style, count, total length order; all are ints, so passing them in
     * another order compiles silently.
     */
    public DirectoryNumberModel(int style, int count, int sumDataLength) {
        this.mStyle = style;
        this.mCount = count;
        this.mSumDataLength = sumDataLength;
    }

    public int getStyle() {
        return mStyle;
    }

    public void setStyle(int style) {
        mStyle = style;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public int getSumDataLength() {
        return mSumDataLength;
    }

    public void setSumDataLength(int sumDataLength) {
        mSumDataLength = sumDataLength;
    }

    @Override
    public String toString() {
        return "DirectoryNumberModel{" +
                "mStyle=" + mStyle +
                ", mCount=" + mCount +
                ", mSumDataLength=" + mSumDataLength +
                '}';
    }
}

/*
 * Mutable holder of a style, a count and a summed data length. Set them all at once through the
 * three-value constructor or one at a time through the setters.
 */
package com.obteto.protocol.ble.model.h001;

public class SceneDirectoryNumberModel {

    private int mStyle;
    private int mCount;
    private int mSumDataLength;


    /**
     * Leaves style, count and summed length at zero.
     */
    public SceneDirectoryNumberModel() {
    }

    /**
     * Arguments are stored in style, count, summed-length order.
     */
    public SceneDirectoryNumberModel(int style, int count, int sumDataLength) {
        mStyle = style;
        mCount = count;
        mSumDataLength = sumDataLength;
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
}

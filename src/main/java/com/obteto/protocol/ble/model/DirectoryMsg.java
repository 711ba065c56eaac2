/*
 * Pairs a packet total and a sequence number, fixed at construction with no setters, with a
 * DirectoryContentModel attached later through its setter.
 */
package com.obteto.protocol.ble.model;

public class DirectoryMsg {
    /**
     * 文件夹封包总数
     */
    private int mCount;
    /**
     * 封包序列号
     */
    private int mStyle;

    /**
     * Null until setDirectoryContentModel runs, and toString then prints "null" in its place.
     */
    private DirectoryContentModel mDirectoryContentModel;


    public DirectoryMsg(int count, int style) {
        this.mCount = count;
        this.mStyle = style;
    }

    public int getCount() {
        return mCount;
    }

    public int getStyle() {
        return mStyle;
    }

    public DirectoryContentModel getDirectoryContentModel() {
        return mDirectoryContentModel;
    }

    public void setDirectoryContentModel(DirectoryContentModel directoryContentModel) {
        mDirectoryContentModel = directoryContentModel;
    }

    @Override
    public String toString() {
        return "DirectoryMsg{" +
                "mCount=" + mCount +
                ", mStyle=" + mStyle +
                ", mDirectoryContentModel=" + mDirectoryContentModel +
                '}';
    }
}

/*
 * Holds the progress of one multi-step health-data fetch: the directory count, the directory
 * entries and data records gathered so far, and indices for the package and delete steps. The
 * is... methods turn these counters into the next step in a fixed order: count, then directories,
 * then packages, then deletion.
 */
package com.obteto.protocol.ble.c007.data;

import com.obteto.protocol.ble.model.DataMsg;
import com.obteto.protocol.ble.model.DirectoryContentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class ContentMessage {

    private int mStyle;
    private int mDirectoryCount;// 文件的个数
    private int mSumDataLength;
    private List<DirectoryContentModel> mContents = new ArrayList<>();// 获取到的文件
    private int mDirectoryPackageIndex;
    private List<DataMsg> mDatas = new ArrayList<>();// 获取到的文件包含的数据
    private boolean haveDirectory = true;
    private int mDirectoryDeleteIndex;

    public ContentMessage(int style) {
        mStyle = style;
    }

    public boolean isHaveDirectory() {
        return haveDirectory;
    }

    public void setHaveDirectory(boolean haveDirectory) {
        this.haveDirectory = haveDirectory;
    }

    public int getDirectoryCount() {
        return mDirectoryCount;
    }

    public void setDirectoryCount(int count) {
        mDirectoryCount = count;
    }

    public int getStyle() {
        return mStyle;
    }

    public void setSumDataLength(int length) {
        mSumDataLength = length;
    }

    public int getSumDataLength() {
        return mSumDataLength;
    }

    /**
     * With a count of 3 and 2 entries fetched this is true; with a count of 0 it is false, because
     * 0 < 0 fails.
     */
    public boolean isNeedReqDirectory() {
        return mContents.size() < mDirectoryCount;
    }

    /**
     * Returns the live list, so callers that add to it change what isNeedReqDirectory answers.
     */
    public List<DirectoryContentModel> getContents() {
        return mContents;
    }

    /**
     * Directory fetching must finish first. With a count of 3, all 3 entries held and a package
     * index of 1, this is true.
     */
    public boolean isNeedReqPackage() {
        return !isNeedReqDirectory() && mDirectoryPackageIndex < mDirectoryCount;
    }

    public int getDirectoryPackageIndex() {
        return mDirectoryPackageIndex;
    }

    public void setDirectoryPackageIndex(int directoryPackageIndex) {
        mDirectoryPackageIndex = directoryPackageIndex;
    }

    public int getDirectoryDeleteIndex() {
        return mDirectoryDeleteIndex;
    }

    public void setDirectoryDeleteIndex(int directoryDeleteIndex) {
        mDirectoryDeleteIndex = directoryDeleteIndex;
    }

    public List<DataMsg> getDatas() {
        return mDatas;
    }


    /**
     * A count of 0 reads as already deleted, so an empty device needs no delete step. Otherwise
     * deletion is done once the delete index reaches the count.
     */
    public boolean isDelete() {
        return mDirectoryDeleteIndex >= mDirectoryCount || mDirectoryCount == 0;
    }
}

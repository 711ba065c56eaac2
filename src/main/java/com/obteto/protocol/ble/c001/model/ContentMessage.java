/*
 * Mutable holder for one content transfer. It keeps header values such as data length, UTC, count,
 * index, per-time and MTU, flags for the BLE link and deletion, and the list of ContentData
 * records. It has no logic of its own, and callers set and read every field through plain
 * accessors.
 */
package com.obteto.protocol.ble.c001.model;

import java.util.ArrayList;
import java.util.List;

public class ContentMessage {

    private int mDataLength;
    private int mUtc;
    private int mCount;
    private int mIndex;
    private int mPerTime;
    private int mMtu;
    /**
     * All boolean flags start false until a setter changes them.
     */
    private boolean isComplete;
    private boolean isNeedChangeBle;
    private boolean isNeedKeepBle;
    /**
     * Starts as an empty list, so getContentDatas is non-null unless setContentDatas is given
     * null.
     */
    private List<ContentData> mContentDatas = new ArrayList<>();

    public boolean isNeedKeepBle() {
        return isNeedKeepBle;
    }

    public void setNeedKeepBle(boolean needKeepBle) {
        isNeedKeepBle = needKeepBle;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public boolean isNeedChangeBle() {
        return isNeedChangeBle;
    }

    public void setNeedChangeBle(boolean needChangeBle) {
        isNeedChangeBle = needChangeBle;
    }

    public int getDataLength() {
        return mDataLength;
    }

    public void setDataLength(int mDataLength) {
        this.mDataLength = mDataLength;
    }

    public int getUtc() {
        return mUtc;
    }

    public void setUtc(int mUtc) {
        this.mUtc = mUtc;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public int getPerTime() {
        return mPerTime;
    }

    public void setPerTime(int mPerTime) {
        this.mPerTime = mPerTime;
    }

    public int getMtu() {
        return mMtu;
    }

    public void setMtu(int mMtu) {
        this.mMtu = mMtu;
    }

    /**
     * Returns the live list, so adding to it changes this message.
     */
    public List<ContentData> getContentDatas() {
        return mContentDatas;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show here.
     */
    public void setContentDatas(List<ContentData> mContentDatas) {
        this.mContentDatas = mContentDatas;
    }

    private boolean isDelete = false;

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }


    /**
     * Public constant 16; nothing in this class reads it.
     */
    public static final int PER_COUNT = 16;
    private static final long ZONE_TIME = 60 * 60;


}

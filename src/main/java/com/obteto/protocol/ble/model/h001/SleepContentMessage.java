/*
 * Tracks progress through sleep directory records: the expected count, package and delete indexes,
 * and the sleep models collected so far. The two boolean methods compare the list size or the
 * delete index against that count.
 */
package com.obteto.protocol.ble.model.h001;

import java.util.ArrayList;
import java.util.List;

public class SleepContentMessage {

    private int mDirectoryCount;
    private int mDirectoryPackageIndex;
    private int mDirectoryDeleteIndex;
    private List<SleepModel> mSleepModels = new ArrayList<>();


    public int getDirectoryCount() {
        return mDirectoryCount;
    }

    public void setDirectoryCount(int directoryCount) {
        mDirectoryCount = directoryCount;
    }

    public List<SleepModel> getSleepModels() {
        return mSleepModels;
    }

    public void setSleepModels(List<SleepModel> sleepModels) {
        mSleepModels = sleepModels;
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

    /**
     * With a count of 3 and two models collected this returns true. The list must not be null,
     * because calling size() on null throws.
     */
    public boolean isNeedReqDirectory() {
        return mSleepModels.size() < mDirectoryCount;
    }

    /**
     * Returns true once the delete index reaches the count, for example index 3 with count 3. It
     * is also true whenever the count is zero, whatever the index.
     */
    public boolean isDelete() {
        return mDirectoryDeleteIndex >= mDirectoryCount || mDirectoryCount == 0;
    }
}

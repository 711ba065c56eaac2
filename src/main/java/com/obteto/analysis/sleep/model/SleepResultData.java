/*
 * Holds the sleep segments for one date, with an int time and a hasData flag, and prints them
 * through toString.
 */
package com.obteto.analysis.sleep.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepResultData {

    /**
     * Starts as an empty ArrayList, so the date-only constructor gives a non-null empty list. The
     * four-argument constructor replaces it with the caller's list, which may be null.
     */
    private List<SleepTreeBeanCompat> mTreeBeen = new ArrayList<>();
    private Date mDate;
    private int mTime;
    /**
     * Defaults to true; only the four-argument constructor or setHasData can make it false.
     */
    private boolean hasData = true;


    public SleepResultData(Date date) {
        this.mDate = date;
    }

    public SleepResultData(List<SleepTreeBeanCompat> treeBeen, int time, Date date, boolean hasData) {
        mTreeBeen = treeBeen;
        mTime = time;
        mDate = date;
        this.hasData = hasData;
    }

    public List<SleepTreeBeanCompat> getmTreeBeen() {
        return mTreeBeen;
    }

    public void setmTreeBeen(List<SleepTreeBeanCompat> mTreeBeen) {
        this.mTreeBeen = mTreeBeen;
    }

    public Date getmDate() {
        return mDate;
    }

    public void setmDate(Date mDate) {
        this.mDate = mDate;
    }

    public int getmTime() {
        return mTime;
    }

    public void setmTime(int mTime) {
        this.mTime = mTime;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    @Override
    public String toString() {
        // Concatenation calls toString on each segment in the list.
        return "SleepResultData{" +
                "mTreeBeen=" + mTreeBeen +
                ", mDate=" + mDate +
                ", mTime=" + mTime +
                ", hasData=" + hasData +
                '}';
    }
}
